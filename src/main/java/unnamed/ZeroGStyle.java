package unnamed;

/**
 * Styles a container; see ComponentStyler.
 */
public class ZeroGStyle extends ComponentStyler {
}
