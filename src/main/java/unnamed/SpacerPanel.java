package unnamed;

/**
 * A filler; see FillerPanel.
 */
public class SpacerPanel extends FillerPanel {
}
