package unnamed;

/**
 * A GridBag panel; see GridBagPanel.
 */
public class LayoutPanel extends GridBagPanel {
}
