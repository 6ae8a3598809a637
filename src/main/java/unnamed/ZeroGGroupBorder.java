package unnamed;

/**
 * A group border; see PanelBorder.
 */
public class ZeroGGroupBorder extends PanelBorder {
}
