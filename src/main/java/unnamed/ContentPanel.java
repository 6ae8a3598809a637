package unnamed;

/**
 * A GridBag panel; see GridBagPanel.
 */
public class ContentPanel extends GridBagPanel {
}
