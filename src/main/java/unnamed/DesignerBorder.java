package unnamed;

/**
 * A group border; see PanelBorder.
 */
public class DesignerBorder extends PanelBorder {
}
