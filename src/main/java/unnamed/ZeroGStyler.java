package unnamed;

/**
 * Styles a container; see ComponentStyler.
 */
public class ZeroGStyler extends ComponentStyler {
}
