/*
 * A combo box of MagicFolder items whose renderer shows each folder as its variable name between
 * dollar signs, while other items show as themselves. The add, get and set methods only wrap the
 * combo box's own item calls with the MagicFolder type.
 */
package unnamed;

import com.zerog.ia.installer.util.magicfolders.MagicFolder;

import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JComboBox;
import javax.swing.JList;

/**
 * A drop-down list of magic folders, each shown as its variable ($USER_INSTALL_DIR$).
 */
public class MagicFolderChooser extends JComboBox {
    /** Display options of the chooser, as a bit set. */
    public int folderFlags;

    public MagicFolderChooser() {
        setRenderer(new DefaultListCellRenderer() {
            public Component getListCellRendererComponent(JList list, Object value, int index, boolean selected, boolean focus) {
                // A folder whose variable name is USER_INSTALL_DIR shows as $USER_INSTALL_DIR$;
                // null or any other value goes to the default renderer unchanged.
                Object shown = value instanceof MagicFolder ? "$" + ((MagicFolder) value).getVariableName() + "$" : value;
                return super.getListCellRendererComponent(list, shown, index, selected, focus);
            }
        });
    }

    public void setFolderFlags(int flags) {
        folderFlags = flags;
    }

    public void addFolder(MagicFolder folder) {
        addItem(folder);
    }

    public MagicFolder getSelectedFolder() {
        // Gives null when nothing is selected; a selected item that is not a MagicFolder throws
        // ClassCastException here.
        return (MagicFolder) getSelectedItem();
    }

    public void setSelectedFolder(MagicFolder folder) {
        setSelectedItem(folder);
    }
}
