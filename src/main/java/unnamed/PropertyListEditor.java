package unnamed;

/**
 * Another name of ZeroGListEditor.
 */
public class PropertyListEditor extends ZeroGListEditor {
    public PropertyListEditor(Class entryClass) {
        // The entry class passes to ZeroGListEditor unchanged.
        super(entryClass);
    }
}
