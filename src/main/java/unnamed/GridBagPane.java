package unnamed;

/**
 * A GridBag panel; see GridBagPanel.
 */
public class GridBagPane extends GridBagPanel {
}
