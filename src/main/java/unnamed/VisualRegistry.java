package unnamed;

/**
 * The registry of action classes; see ActionRegistry.
 */
public class VisualRegistry extends ActionRegistry {
}
