package unnamed;

import java.lang.reflect.Constructor;

import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableCellEditor;

/**
 * Table model used for editing a key value entry collection.
 * Column 0 holds the key, the following columns hold the fields
 * of the entry.  The values of the row being edited are kept in an
 * edit buffer so the row can be restored when its edit is rejected.
 */
public class KeyValueEditorTableModel
extends AbstractTableModel {

    /** Table that contains this model */
    public final JTable table;

    /**
     * The collection of entries this table is currently editing
     */
    public EntryList entries;

    /**
     * Template entry used for the column count and labels.
     */
    public KeyValueEntry templateEntry = null;

    /**
     * Validator used for all entries
     */
    public EntryValidator validator = new DefaultEntryValidator ();

    /** Error message displayed for duplicate entries */
    public static final String duplicateEntryError = Messages.get ("Designer.Customizer.cantAddDuplicateEntry");
    /** Error message displayed for blank entries */
    public static final String blankLabelError = Messages.get ("Designer.Customizer.cantAddEntryWithBlankLabel");

    /** Message displayed for duplicate entries */
    public String duplicateMessage = duplicateEntryError;
    /** Message displayed for blank entries */
    public String blankLabelMessage = blankLabelError;

    /**
     * Class of the entries created by this model
     */
    public Class entryClass;
    /**
     * Used to store the values in the row that is being edited
     */
    public KeyValueEntry editBuffer = null;

    /**
     * Used to determine and partisipate in edit life cycle
     */
    public int editRow = -99;
    /**
     * -99 means no edit, -30 a newly inserted row, -20 an existing row being edited; editRow -99
     * means no row.
     */
    public int editState = -99;

    /**
     * Factory used to create entries; when null, entries are
     * created from the entry class.
     */
    public EntryFactory customizer = null;

    /** What the editor may do with the rows; null allows everything. */
    public EntryMetaInfo metaInfo = null;

    /**
     * Guards validatePendingEdit against re-entrant calls
     */
    public volatile boolean busy = false;

    /**
     * Constructs a table model that will edit a key value collection
     */
    public KeyValueEditorTableModel (EntryList entries, JTable table) {
        this.entries = entries;
        this.table = table;
    }

    /***************************************************************************************************/
    /* TableModel methods                                                                              */
    /***************************************************************************************************/


    /**
     * Sets the list of entries being edited
     */
    public void setEntries (EntryList newEntries) {
        entries = newEntries;
        // This condition can never be true, because null is never an instance of any class; a null
        // list stays null.
        if (entries == null && entries instanceof VectorEntryList) {
            entries = new VectorEntryList ();
        }
        fireTableStructureChanged ();
    }

    /***************************************************************************************************/
    /* Validation and error dialogs                                                                    */
    /***************************************************************************************************/

    /**
     * Checks the row to see if its valid
     */
    public int validateRow (int row) {
        KeyValueEntry entry = getEntry (row);
        // must not have blank labels and duplicates
        if (validator.checksBlankLabels() && !validator.hasLabel (entry)) {
            if (!showBlankLabelError ()) {
               //cancel edit
               return 2;
            }
            else {
                // keep editing
               return 3;
            }
        }
        else if (validator.checksDuplicates() && isDuplicateKey (entry,row)) {
            if (!showDuplicateError ()) {
               //cancel edit
               return 2;
            }
            else {
                // keep editing
               return 3;
            }
        }
        return 1;
    }

    /**
     * Checks to see if there the entry has a duplicate key.
     */
    private boolean isDuplicateKey (KeyValueEntry entry, int row) {
        for (int i = 0; i < entries.size (); i ++) {
            // The row's own position is skipped, so an entry is never counted as its own
            // duplicate.
            if (i != row && entries.getEntry(i) != null) {
                if (validator.sameKey (entries.getEntry(i), entry)) {
                    return true;
                }
            }
        }
        return false;

    }

    /**
     * Display an error message
     */
    private boolean showDuplicateError () {
        return showErrorDialog (duplicateMessage);
    }

    /**
     * Display an error message
     */
    private boolean showBlankLabelError () {
        return showErrorDialog (blankLabelMessage);
    }

    /**
     * Display an error message
     */
    private boolean showErrorDialog (String text) {
        AlertDialog gDl = new AlertDialog (WindowUtil.getFrame (table),
           Messages.get ("Designer.Customizer.warning"),text);
        gDl.setDefaultButtonLabel (Messages.get ("Designer.Gui.KeyValueEditorTableModel.deleteInvalidRow"));

        gDl.setCancelButtonLabel (Messages.get ("Designer.Gui.KeyValueEditorTableModel.keepEditing"));
        gDl.setCancelButtonVisible (true);
        gDl.setVisible (true);
        // Button 1 means "delete invalid row"; that returns false, which callers treat as dropping
        // the edit.
        if (gDl.getLastButtonPressed () == 1) {
            return false;
        }
        return true;
    }

    /***************************************************************************************************/
    /* Manage adding and deleting rows                                                                 */
    /***************************************************************************************************/

    /**
     * Adds a row at the specified index
     */

    public void insertRow (int row) {
        if (row < 0 || row >= getRowCount () + 1) {
            return;
        }
        // set edit state
        editRow = row;
        // Marks the row as new, so finishEdit removes it instead of restoring it.
        editState = -30;

        // create an empty entry and install into model
        KeyValueEntry newEntry = createEntry ();
        // setEntry replaces the entry at row and insertEntry then adds the same object at that
        // index; the effect depends on EntryList.
        setEntry (newEntry, row);
        entries.insertEntry (newEntry, row);
        // tell the world new row is ready
        fireTableDataChanged ();
    }

    /***************************************************************************************************************/
    /* Edit life cycle                                                                                             */
    /* 1) starting to edit a row copies its entry to the edit buffer when the row or edit state changes           */
    /* 2) finish editing deletes a new row or restores an edited row                                              */
    /* 3) commit edit copies the edit buffer back into the entry                                                  */
    /* 4) cancel edit deletes the edited row                                                                      */
    /***************************************************************************************************************/

    /**
     * Update edit buffer
     */
    public void startEditing (int row) {
        // if row exists in the range
        if (row < 0 || row >= getRowCount () + 1) {
            return;
        }
        // A new row keeps state -30 when editing starts, so rejecting it later still deletes it.
        if (editRow == row && editState == -30) {
          return;
        }

        if (editRow != row || editState != -20) {
            // only copy the entry when the row or edit state changes
            copyToEditBuffer (getEntry (row));
        }
        editRow = row;
        editState = -20;
    }

    /**
     * Copies the given entry into the edit buffer
     */
    public void copyToEditBuffer (KeyValueEntry sourceEntry) {
        if (editBuffer == null) {
            editBuffer = createEntry ();
        }
        editBuffer.setKey (sourceEntry.getKey ());
        // The field count comes from the template, so every entry must have at least as many
        // fields as the template.
        int numberFields = getTemplateEntry ().getNumberFields ();
        for (int j = 0; j < numberFields ; j ++) {
            editBuffer.setField (j, sourceEntry.getField(j));
        }
    }

    /**
     * Either deletes the new row or restores the edited row.
     */
    public void finishEdit () {
        if (editState == -99) {
            return;
        }
        if (editState == -30) {
            // the row was newly inserted, so remove it
            cancelEdit ();
        } else if (editState == -20) {
            // restore the values saved when editing started
            commitEdit ();
        }
    }

    /**
     * Deletes the edited row
     */
    public void cancelEdit () {
        deleteRow (editRow);
        editRow = -99;
        editState = -99;
    }

    /**
     * Copies the edit buffer back into the edited entry
     */
    public void commitEdit () {
        // copy the buffered values to the edited entry
        KeyValueEntry entry = getEntry (editRow);
        entry.setKey (editBuffer.getKey ());
        int numberFields = getTemplateEntry ().getNumberFields ();
        for (int j = 0; j < numberFields; j ++) {
            entry.setField (j, editBuffer.getField(j));
        }
        // clear the edit state
        editRow = -99;
        editState = -99;
    }

    /**
     * Validates the pending edit.  Returns true if there is no pending
     * edit or it is valid, false otherwise.
     */
    public boolean validatePendingEdit () {
        // ignore re-entrant calls
        if (busy) {
          // While a validation is running, such as during its error dialog, nested calls report
          // success.
          return true;
        }
        busy = true;
        // if nothing to be edited return true
        if (editRow == -99) {
            busy = false;
            return true;
        }

        switch (validateRow (editRow)) {
            case (3) :
                // select the row again so the user keeps editing it
                reselectRowLater ();
                // Keep editing returns false with the edit state unchanged, and the row is
                // selected again after the current event.
                break;
            case (2) :
                // drop the invalid edit
                finishEdit ();
                busy = false;
                return false;
            case (1) :
                // the row is valid
                busy = false;
                return true;
        }
        busy = false;
        return false;
    }

    private void reselectRowLater () {
        final int row = editRow;
        // select the row once the current event has been handled
        SwingUtilities.invokeLater (new Runnable () {
            public void run () {
                // Runs after the current selection change has finished, so that change does not
                // undo this selection.
                table.setRowSelectionInterval (row, row);
            }

        });

    }

    /***************************************************************************************************/
    /* Cell value get and set                                                                          */
    /***************************************************************************************************/

    /**
     * Puts a specific entry into the list of entries at the given position.
     *
     * @param entry is the given entry where the fields have already been
     *   set, no setting is done by this method.
     * @param row is the postion in the table to place the new entry.
     */
    public void setEntry (KeyValueEntry entry, int row) {
        entries.setEntry (entry, row);
    }

    /**
     * Deletes the entry in the given index
     */
    public void deleteRow (int row) {
        entries.removeEntry (row);

        // Clears the edit state only when the deleted row is the edited one; the index of an
        // edited row below it is not shifted.
        if (this.editRow == row) {
            this.editRow = -99;
            this.editState = -99;
        }

        fireTableRowsDeleted (row, row);
    }

    /**
     * Returns the entry of the specified row
     */
    public KeyValueEntry getEntry (int row) {
        // Allows row == size, one past the end, which reaches entries.getEntry; a negative row
        // prints a stack trace and returns null.
        if (row > entries.size () || row < 0) {
            new Throwable ().printStackTrace (); return null;
        }
        return entries.getEntry(row);
    }

    /**
     * Sets a value in a particular cell
     */
    public void setValueAt (Object value, int row, int col) {
        // A null value is ignored, leaving the cell unchanged.
        if (value == null) {
            return;
        }
        // change the value
        setCellValue (value, row, col);
        fireTableRowsUpdated (row, row);

    }

    /**
     * Sets the value of the specified cell.
     *
     * @return always true
     */
    public boolean setCellValue (Object value, int row, int col) {
        setFieldValue (row, col, value.toString ());
        return true;
    }

    /**
     * Copies the cell value associated with the specified row column
     * into the entry, or into the entry list for special fields.
     */
    public void setFieldValue(int row, int col, String value) {
        KeyValueEntry entry = getEntry (row);
        if (entry.isSpecialField (col - 1)) {
            // just do it.
            entries.setValue (row, col, value);
        }
        else {
            setEntryField (entry, col, value);
        }
    }

    /**
     * Copies the cell value associated with the column into
     * the entry
     */
    private void setEntryField (KeyValueEntry entry, int col, String value) {
        // column 0 holds the key
        if (col == 0) {
            // Column c greater than 0 maps to field c - 1; for example column 2 is field 1.
            entry.setKey (value);
        } else {
            // still access the value field by using one under the key col 1 gets first value field etc.
            entry.setField (col - 1, value);
        }

    }

    /**
     * Sets factory that can create entries, this is used rather then
     * the entry class.  This is optional
     */
    public void setEntryFactory (EntryFactory customizer) {
        this.customizer = customizer;
        // create a template using the factory rather then entry class for initialization
        this.templateEntry = createEntry ();
    }

    /**
     * Returns a new entry
     */
    private KeyValueEntry createEntry () {
        if (customizer == null) {
            try {
                // Needs a public no-argument constructor; if creation fails this returns null and
                // callers then hit a NullPointerException.
                Constructor cons = entryClass.getConstructor (null);
                return (KeyValueEntry) cons.newInstance (null);
            }
            catch (Exception e) {
                return null;
            }
        }
        else {
            return customizer.createEntry ();
        }
    }

    /**
     *
     * Makes a copy of the list so the original entries are not changed
     * while editing.
     *
     * @param origEntries the entries to be copied.
     */

    public EntryList copyEntries (EntryList origEntries) {
        if (origEntries == null) {
            return null;
        }
        EntryList newEntries = origEntries.createEmpty ();
        for (int i = 0; i < origEntries.size (); i ++) {
            KeyValueEntry newEntry = createEntry ();

            KeyValueEntry oldEntry = origEntries.getEntry(i);
            newEntry.setKey (oldEntry.getKey ());
            // Copies as many fields as the source has, which can be more than the template's
            // count.
            for (int j = 0; j < oldEntry.getNumberFields (); j ++) {
                newEntry.setField (j, oldEntry.getField(j));
            }
            newEntries.addEntry (newEntry);
        }
        return newEntries;
    }

    /**
     * Retruns the template entry, creating it if needed.
     */
    private KeyValueEntry getTemplateEntry () {
        if (templateEntry == null) {
            templateEntry = createEntry ();
        }
        return templateEntry;
    }

    public int getColumnCount () {
        // plus 1 is the key column
        return getTemplateEntry ().getNumberFields () + 1;
    }

    public int getRowCount () {
        if (entries == null) {
            return 0;
        }
        return entries.size ();
    }

    /**
     * Returns the key for column 0, otherwise the matching field.
     */
    private String getFieldValue (KeyValueEntry entry, int col) {
        // column 0 holds the key
        if (col == 0) {
            return entry.getKey ();
        } else {
            // still access the value field by using one under the key col 1 gets first value field etc.
            return entry.getField(col - 1);
        }
    }


    /**
     * Returns the key for column 0 and the matching field for the
     * other columns.
     */
    public Object getValueAt (int row, int col) {
        // If the column is a special column then we will retrieve
        // the value from the entry list
        if (getTemplateEntry().isSpecialField (col - 1)) {
            return entries.getValue(row, col);
        }
        else {
            return getFieldValue(getEntry (row), col);
        }
    }

    public boolean isCellEditable (int row, int col) {
        if (metaInfo != null && !metaInfo.canEdit (getEntry (row))) {
            return false;
        }
        // Reads templateEntry directly, so it must have been created, for example through
        // getColumnCount, before this is called.
        if (templateEntry.isSpecialField (col - 1)) {
            return false;
        }
        else {
          return true;
        }
    }

    /**
     * Returns the editor for a specified cell, if any.
     */

    public TableCellEditor getEditor (int row, int col) {
        // Allows row == getRowCount(), one past the end, which passes that row to getEntry.
        if (row >= 0 && row <= getRowCount () && getEntry (row) != null) {
            return (TableCellEditor) getEntry (row).getFieldEditor(col - 1);
        }
        return (TableCellEditor) getTemplateEntry ().getFieldEditor(col - 1);
    }

    /**
     * Returns the name of the column: the key label for column 0,
     * otherwise the label of the matching field.
     */

    public String getColumnName (int col) {
        KeyValueEntry templateEntry = getTemplateEntry ();
        if (col == 0) {
            return templateEntry.getKeyLabel ();
        }
        return templateEntry.getFieldLabel (col - 1);
    }
}
