package unnamed;

/**
 * Styles a container; see ComponentStyler.
 */
public class ZeroGPanelUtil extends ComponentStyler {
}
