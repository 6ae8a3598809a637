package unnamed;

/**
 * A GridBag panel; see GridBagPanel.
 */
public class GridPanel extends GridBagPanel {
}
