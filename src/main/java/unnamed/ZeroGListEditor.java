package unnamed;

/**
 * An editor of a list of rows in a table with Add and Remove buttons, and its OK/Cancel dialog
 * (showEditorDialog); see KeyValueEditor.
 */
public class ZeroGListEditor extends KeyValueEditor {
    /**
     * The entry class goes to KeyValueEditor as given; nothing is added.
     */
    public ZeroGListEditor(Class entryClass) {
        super(entryClass);
    }
}
