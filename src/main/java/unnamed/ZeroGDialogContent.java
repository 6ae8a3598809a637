package unnamed;

/**
 * A component that a ZeroGDialog shows as its content (implemented by Component subclasses).
 */
public interface ZeroGDialogContent {
}
