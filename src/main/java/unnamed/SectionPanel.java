package unnamed;

/**
 * A plain panel; see PlainPanel.
 */
public class SectionPanel extends PlainPanel {
}
