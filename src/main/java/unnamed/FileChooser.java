package unnamed;

/**
 * Another name of FileChooserDialog.
 */
public class FileChooser extends FileChooserDialog {
    public FileChooser(String title, int mode) {
        // Passes title and mode to FileChooserDialog unchanged.
        super(title, mode);
    }
}
