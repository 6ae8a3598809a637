package unnamed;

/**
 * A GridBag panel; see GridBagPanel.
 */
public class DesignerPanel extends GridBagPanel {
}
