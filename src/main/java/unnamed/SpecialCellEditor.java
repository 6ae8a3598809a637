package unnamed;

import javax.swing.table.TableCellEditor;

/**
 * A cell editor of a key value editor's column whose cells show their whole text as a tool tip.
 */
public interface SpecialCellEditor extends TableCellEditor {
}
