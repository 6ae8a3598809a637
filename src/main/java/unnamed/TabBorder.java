package unnamed;

/**
 * A group border; see PanelBorder.
 */
public class TabBorder extends PanelBorder {
}
