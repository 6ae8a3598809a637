package unnamed;

/**
 * Holds one value, so that it can be handed around as an object of its own kind.
 */
public class ObjectWrapper {
    public Object value;

    public ObjectWrapper(Object value) {
        this.value = value;
    }

    public String toString() {
        // A null value shows as "null" instead of throwing.
        return String.valueOf(value);
    }
}
