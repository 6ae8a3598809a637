package unnamed;

/**
 * Styles a container; see ComponentStyler.
 */
public class PanelStyler extends ComponentStyler {
}
