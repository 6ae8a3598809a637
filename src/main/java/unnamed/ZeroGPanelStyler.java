package unnamed;

/**
 * Styles a container; see ComponentStyler.
 */
public class ZeroGPanelStyler extends ComponentStyler {
}
