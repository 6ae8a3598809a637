package unnamed;

/**
 * A GridBag panel; see GridBagPanel.
 */
public class GridBagSubPanel extends GridBagPanel {
}
