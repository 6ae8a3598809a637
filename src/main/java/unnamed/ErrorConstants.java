package unnamed;

/**
 * Marks a class that holds error messages.
 */
public interface ErrorConstants {
}
