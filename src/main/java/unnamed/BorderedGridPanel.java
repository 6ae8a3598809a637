package unnamed;

/**
 * A GridBag panel; see GridBagPanel.
 */
public class BorderedGridPanel extends GridBagPanel {
}
