package unnamed;

/**
 * Styles a container; see ComponentStyler.
 */
public class ComponentRegistry extends ComponentStyler {
}
