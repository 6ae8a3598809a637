package unnamed;

/**
 * A GridBag panel; see GridBagPanel.
 */
public class ZeroGGridPanel extends GridBagPanel {
}
