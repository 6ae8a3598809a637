package unnamed;

/**
 * Styles a container; see ComponentStyler.
 */
public class ZeroGComponentStyler extends ComponentStyler {
}
