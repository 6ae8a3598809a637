package unnamed;

/**
 * A group border; see PanelBorder.
 */
public class GroupBorder extends PanelBorder {
}
