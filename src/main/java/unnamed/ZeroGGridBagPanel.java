package unnamed;

/**
 * A GridBag panel; see GridBagPanel.
 */
public class ZeroGGridBagPanel extends GridBagPanel {
}
