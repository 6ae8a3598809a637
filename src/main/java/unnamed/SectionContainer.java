package unnamed;

/**
 * A plain panel; see PlainPanel.
 */
public class SectionContainer extends PlainPanel {
}
