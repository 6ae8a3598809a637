package unnamed;

/**
 * Styles a container; see ComponentStyler.
 */
public class LayoutUtil extends ComponentStyler {
}
