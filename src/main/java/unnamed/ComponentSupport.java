package unnamed;

/**
 * Styles a container; see ComponentStyler.
 */
public class ComponentSupport extends ComponentStyler {
}
