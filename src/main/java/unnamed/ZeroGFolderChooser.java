package unnamed;

/**
 * Another name of FileChooserDialog.
 */
public class ZeroGFolderChooser extends FileChooserDialog {
    /**
     * Title and mode go to FileChooserDialog unchanged; nothing is added here.
     */
    public ZeroGFolderChooser(String title, int mode) {
        super(title, mode);
    }
}
