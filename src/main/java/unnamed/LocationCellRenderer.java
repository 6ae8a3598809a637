package unnamed;

import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;

/**
 * Draws an entry of the file chooser's location list, a folder path typed or visited: the path
 * with the folder icon.
 */
public class LocationCellRenderer extends DefaultListCellRenderer {
    /**
     * The chooser UI is not kept; the icon comes from the static getter.
     */
    public LocationCellRenderer(DesignerFileChooserUI chooserUI) {
    }

    public Component getListCellRendererComponent(JList list, Object value, int index, boolean selected, boolean focus) {
        // A null entry shows as empty text rather than "null"; every entry gets the folder icon.
        super.getListCellRendererComponent(list, value == null ? "" : value.toString(), index, selected, focus);
        setIcon(DesignerFileChooserUI.getDirectoryIcon());
        return this;
    }
}
