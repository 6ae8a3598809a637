package com.zerog.registry;

/**
 * The unique id of a product or component in the product registry, in its 36-character text form
 * (8-4-4-4-12 hex digits). java.util.UUID does the work.
 */
public class UUID {
    private final java.util.UUID value;

    private UUID(java.util.UUID value) {
        this.value = value;
    }

    /** A new random id. */
    public static UUID generate() {
        return new UUID(java.util.UUID.randomUUID());
    }

    /** The id of the text; IllegalArgumentException when the text is no id. */
    public static UUID parse(String text) {
        // Surrounding white space is trimmed first. Null text throws NullPointerException.
        return new UUID(java.util.UUID.fromString(text.trim()));
    }

    public String toString() {
        return value.toString();
    }

    public boolean equals(Object other) {
        // Compares the 128-bit values, so ids parsed from upper- or lower-case hex are equal.
        return other instanceof UUID && value.equals(((UUID) other).value);
    }

    public int hashCode() {
        return value.hashCode();
    }
}
