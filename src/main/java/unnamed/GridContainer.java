package unnamed;

/**
 * A GridBag panel; see GridBagPanel.
 */
public class GridContainer extends GridBagPanel {
}
