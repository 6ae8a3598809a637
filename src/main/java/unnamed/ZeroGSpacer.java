package unnamed;

/**
 * A filler; see FillerPanel.
 */
public class ZeroGSpacer extends FillerPanel {
}
