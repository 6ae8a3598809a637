package unnamed;

/**
 * A filler; see FillerPanel.
 */
public class FillerComponent extends FillerPanel {
}
