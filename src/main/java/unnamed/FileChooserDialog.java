package unnamed;

import java.awt.Component;
import java.awt.Frame;
import java.io.File;
import java.util.Vector;

import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.filechooser.FileFilter;
import javax.swing.filechooser.FileSystemView;

/**
 * The designer's Swing file chooser: a titled open or save dialog that gives the chosen folder and
 * file name (both null when the user cancels), drawn by DesignerFileChooserUI. It also picks
 * folders (chooseFolder).
 */
public class FileChooserDialog extends JFileChooser {
    /** Folder of the last file chosen in any chooser; configure starts there. */
    private static File lastDirectory;

    /** The frame the dialog was last shown over, the owner of the chooser's own alerts. */
    public Frame ownerFrame;
    /** Set while a selection made by a click in the file list is passed to the chooser. */
    public boolean selectionFromList;
    /**
     * Honoured only while the chooser's UI shows the box; see isCreateEnclosingFolder.
     */
    private boolean createEnclosingFolder;
    private boolean fileFilterEnabled = true;
    private Vector addedFilters = new Vector();
    private File chosenFile;
    private JDialog dialog;

    /** mode is OPEN_DIALOG (0) or SAVE_DIALOG (1). */
    public FileChooserDialog(String title, int mode) {
        setDialogTitle(title);
        setDialogType(mode);
    }

    /** The chooser is drawn by the designer's own chooser look, DesignerFileChooserUI. */
    public void updateUI() {
        // The accept-all filter belongs to the current UI. It is removed before the swap and the
        // new UI's filter is added after, so it is never listed twice.
        if (isAcceptAllFileFilterUsed()) {
            removeChoosableFileFilter(getAcceptAllFileFilter());
        }
        if (getFileSystemView() == null) {
            // The file system view is set before DesignerFileChooserUI is made, since the new UI
            // works from it.
            setFileSystemView(FileSystemView.getFileSystemView());
        }
        // Runs on every look-and-feel change too, so this chooser never takes the platform's own
        // chooser look.
        setUI(new DesignerFileChooserUI(this));
        if (isAcceptAllFileFilterUsed()) {
            addChoosableFileFilter(getAcceptAllFileFilter());
        }
    }

    /** Sets the chooser up to pick one file, starting in the folder of the last file chosen. */
    public void configure() {
        setFileSelectionMode(FILES_ONLY);
        setMultiSelectionEnabled(false);
        // lastDirectory is static, so every chooser starts where the last approved choice was
        // made.
        if (lastDirectory != null) {
            setCurrentDirectory(lastDirectory);
        }
    }

    /**
     * Offers, and turns on, a filter showing only files ending in extension (any letter case), and
     * folders to move through.
     */
    public void addFileFilter(final String extension, final String description) {
        FileFilter filter = new FileFilter() {
            public boolean accept(File file) {
                // Folders always pass so the user can move through them. The test is
                // case-insensitive: extension "iap" matches "Setup.IAP". It also matches "fooiap"
                // unless the caller includes the dot.
                return file.isDirectory() || file.getName().toLowerCase().endsWith(extension.toLowerCase());
            }

            public String getDescription() {
                return description;
            }
        };
        // The filter is kept even while filtering is off, so turning it back on restores it.
        addedFilters.addElement(filter);
        if (fileFilterEnabled) {
            addChoosableFileFilter(filter);
            setFileFilter(filter);
        }
    }

    /** Whether the filters given to addFileFilter apply; when off, every file is shown. */
    public void setFileFilterEnabled(boolean enabled) {
        fileFilterEnabled = enabled;
        // This drops every added filter, leaving only the accept-all filter when it is used.
        resetChoosableFileFilters();
        if (enabled) {
            for (int i = 0; i < addedFilters.size(); i++) {
                addChoosableFileFilter((FileFilter) addedFilters.elementAt(i));
                // The last filter added ends up selected.
                setFileFilter((FileFilter) addedFilters.elementAt(i));
            }
        }
    }

    /** Proposes a file name, in the current folder. */
    public void setFile(String name) {
        // The name is taken relative to the current folder; null clears the selection.
        setSelectedFile(name == null ? null : new File(getCurrentDirectory(), name));
    }

    /** Shows the modal dialog over the parent's frame and keeps the user's choice. */
    public void showDialog(Component parent) {
        ownerFrame = parent == null ? null : WindowUtil.getFrame(parent);
        // Cleared first, so a cancel leaves getFile and getDirectory null.
        chosenFile = null;
        // A null button text keeps the default Open or Save label. Closing the window counts as no
        // approval.
        if (showDialog(parent, null) != APPROVE_OPTION) {
            return;
        }
        File chosen = getSelectedFile();
        // A folder chooser approved with nothing selected picks the folder it shows.
        if (chosen == null && isDirectorySelectionEnabled()) {
            chosen = getCurrentDirectory();
        }
        if (chosen != null) {
            // Made absolute so a relative name still yields a parent folder.
            chosenFile = chosen.getAbsoluteFile();
            // This is null for a file at a file system root, and the next configure keeps its
            // folder.
            lastDirectory = chosenFile.getParentFile();
        }
    }

    /** The chosen file's name, or null when nothing was chosen. */
    public String getFile() {
        return chosenFile == null ? null : chosenFile.getName();
    }

    /** The chosen file's folder, ending with a separator, or null when nothing was chosen. */
    public String getDirectory() {
        // The same applies to a root itself, which has no parent.
        if (chosenFile == null || chosenFile.getParent() == null) {
            return null;
        }
        String parent = chosenFile.getParent();
        // For example "/home/a" gives "/home/a/", while "C:\" is left unchanged.
        return parent.endsWith(File.separator) ? parent : parent + File.separator;
    }

    /** Closes the dialog window if it is still there. */
    public void disposeDialog() {
        if (dialog != null) {
            dialog.dispose();
            dialog = null;
        }
    }

    protected JDialog createDialog(Component parent) {
        // Kept so disposeDialog can close the window from outside.
        dialog = super.createDialog(parent);
        return dialog;
    }

    /**
     * Whether the chosen name also names a new folder to put the file in: only where the chooser
     * offers that choice (DesignerFileChooserUI shows its check box).
     */
    public boolean isCreateEnclosingFolder() {
        // Both the caller's flag and the box shown by the UI are needed.
        return createEnclosingFolder && getUI() instanceof DesignerFileChooserUI
                && ((DesignerFileChooserUI) getUI()).isCreateEnclosingFolderVisible();
    }

    public void setCreateEnclosingFolder(boolean create) {
        createEnclosingFolder = create;
    }

    /**
     * Lets the user pick a folder, starting in startDirectory (the home folder when null). Gives
     * the folder's path, or null when the user cancels.
     */
    public static String chooseFolder(Frame owner, String startDirectory, String title) {
        FileChooserDialog chooser = new FileChooserDialog(title, OPEN_DIALOG);
        // In this mode only folders can be chosen, so chosenFile is the folder.
        chooser.setFileSelectionMode(DIRECTORIES_ONLY);
        if (startDirectory != null) {
            chooser.setCurrentDirectory(new File(startDirectory));
        }
        chooser.showDialog(owner);
        return chooser.chosenFile == null ? null : chooser.chosenFile.getPath();
    }
}
