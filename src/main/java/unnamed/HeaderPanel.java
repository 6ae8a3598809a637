package unnamed;

/**
 * A plain panel; see PlainPanel.
 */
public class HeaderPanel extends PlainPanel {
}
