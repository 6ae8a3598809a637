package unnamed;

/**
 * A filler; see FillerPanel.
 */
public class ZeroGFiller extends FillerPanel {
}
