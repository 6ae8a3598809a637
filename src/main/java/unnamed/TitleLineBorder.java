package unnamed;

/**
 * A group border; see PanelBorder.
 */
public class TitleLineBorder extends PanelBorder {
}
