package unnamed;

/**
 * Styles a container; see ComponentStyler.
 */
public class ComponentSetup extends ComponentStyler {
}
