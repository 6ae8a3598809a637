package unnamed;

/**
 * A filler; see FillerPanel.
 */
public class ZeroGFillerPanel extends FillerPanel {
}
