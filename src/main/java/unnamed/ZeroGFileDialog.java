package unnamed;

/**
 * Another name of FileChooserDialog.
 */
public class ZeroGFileDialog extends FileChooserDialog {
    /**
     * Title and mode go to FileChooserDialog unchanged; nothing is added here.
     */
    public ZeroGFileDialog(String title, int mode) {
        super(title, mode);
    }
}
