package unnamed;

/**
 * The tab bar of a tabbed screen: a row of tab buttons.
 */
public class TabBarPanel extends DesignerPanel {
}
