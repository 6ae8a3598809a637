package unnamed;

/**
 * Another name of FileChooserDialog.
 */
public class DesignerFileChooser extends FileChooserDialog {
    /**
     * mode is passed to FileChooserDialog unchanged.
     */
    public DesignerFileChooser(String title, int mode) {
        super(title, mode);
    }
}
