package unnamed;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.GridBagConstraints;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.EventObject;
import java.util.Vector;

import javax.swing.DefaultCellEditor;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.JToolTip;
import javax.swing.JViewport;
import javax.swing.ListSelectionModel;
import javax.swing.ScrollPaneConstants;
import javax.swing.border.EtchedBorder;
import javax.swing.event.CellEditorListener;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TableModelListener;
import javax.swing.table.DefaultTableColumnModel;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellEditor;

/**
 * Editor for a collection of key value entries shown in a table, with
 * buttons to add and remove rows.  The pending edit is validated when
 * the selection changes and when a row is added.
 */
public class KeyValueEditor
extends GridBagPanel
implements ActionListener,
           ListSelectionListener,
           ValueEditor {

    /***************************/
    /* Model related data      */

    /**
     * Original entries, kept so the editor can be reloaded and so the
     * edited entries can be merged with them
     */
    public EntryList entries;

    /** Table model used for editing the entries */
    public KeyValueEditorTableModel tableModel;

    /** Class of the entries held/created by this editor */
    public Class entryClass;


    /*******************************/
    /* GUI and related data        */

    /** Main editing table used by this key value editor */
    public EditableTable table;

    public TextButton addButton;

    public TextButton removeButton;

    /** Scroll pane to display the table  */
    public JScrollPane scrollPane;

    /**
     * Flag to avoid duplicate add actions
     * Only allows one action at a time
     */
    public volatile boolean busy = false;


    /**
     * Constructs an editor for entries of the given class.
     * @param entryClass All entry objects must be of the specified type
     */
    public KeyValueEditor (Class entryClass) {
        // Lays the components out immediately; subclasses that arrange their own layout call the
        // two-argument constructor with false.
        this (entryClass, true);
    }

    /**
     * Constructs an editor for entries of the given class.
     * @param entryClass All entry objects must be of the specified type
     * @param create Whether or not UI components will be laid out at
     *    construction or whether the subclass will do it.
     */
    public KeyValueEditor (Class entryClass, boolean create) {
        this.entryClass = entryClass;
        // Components are always created, even when layout is deferred, so a subclass doing its own
        // layout finds addButton, removeButton and scrollPane already set.
        createComponents ();
        if (create) {
            layoutComponents ();
        }
    }

    /***************************************************************************************************/
    /* Layout                                                                                          */
    /***************************************************************************************************/

    public void layoutComponents () {
        // button box
        PlainPanel buttonBox = new PlainPanel ();
        GridLayout grid = new GridLayout (1,2,10,0);
        buttonBox.setLayout (grid);
        buttonBox.add (addButton);
        buttonBox.add (removeButton);

        // layout the scroll pane and the button box
        addComponent (scrollPane, 0,0,0,1,1, new Insets (0,0,0,0), GridBagConstraints.NORTHWEST, 1.0, 1.0);
        // gridx 1, gridy 1, anchored EAST, puts the buttons at the bottom right under the table;
        // weighty 0 keeps all extra height in the table.
        addComponent (buttonBox, 1,1,0,0,0, new Insets (10,0,0,0), GridBagConstraints.EAST, 1.0, 0.0);
    }

    /***************************************************************************************************/
    /* Component Creation                                                                              */
    /***************************************************************************************************/

    public void createComponents () {
        // create the table
        table = new EditableTable ();
        // The model starts with no entries; getRowCount reports 0 until setEntries supplies a
        // list.
        tableModel = new KeyValueEditorTableModel (null, table);
        tableModel.entryClass = entryClass;
        table.setModel (tableModel);
        table.setSelectionMode (ListSelectionModel.SINGLE_SELECTION);
        table.setCellSelectionEnabled(true);
table.getColumnModel().getSelectionModel().setSelectionMode (ListSelectionModel.SINGLE_SELECTION);
        table.setAutoCreateColumnsFromModel(true);
        table.getSelectionModel().addListSelectionListener (this);
        // Selected rows get a fully transparent background (alpha 0), so selection shows no
        // highlight colour and only the text colour is set.
        table.setSelectionBackground (new Color (255, 255, 255, 0));
        table.setSelectionForeground (ColorScheme.getTextColor());
        table.setRowSelectionAllowed(true);
        table.setColumnSelectionAllowed(false);
        table.setRowHeight(20);
        scrollPane = new JScrollPane ();
        // The scroll pane built here replaces the one on the line before, which is never used.
        scrollPane = JTable.createScrollPaneForTable(table);

        // This is only a fallback; EditableTable overrides getToolTipText and returns null unless
        // the mouse is over a SpecialCellEditor column.
        table.setToolTipText ("Blank Field");
        scrollPane.getViewport ().setBackground(Color.white);
        scrollPane.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);

        // create the button
        addButton = new TextButton (Messages.get ("Designer.Customizer.add"));
        addButton.addActionListener(this);
        removeButton = new TextButton (Messages.get ("Designer.Customizer.remove"));
        removeButton.addActionListener(this);
    }

    /***************************************************************************************************/
    /* Add listeners to model                                                                          */
    /***************************************************************************************************/

    /**
     * Add listeners to detect collection changes
     */
    public void addTableModelListener (TableModelListener l) {
        tableModel.addTableModelListener (l);
    }

    /***************************************************************************************************/
    /* Select entry in table                                                                           */
    /***************************************************************************************************/

    /**
     * If there are entries in the table and none are selected then
     * select the first entry in the table.
     */
    public void selectFirstRow () {
        EntryList entries = tableModel.entries;
        if (entries == null || entries.size() < 1) {
            return;
        }
        if (table.getSelectedRow() == -1) {
            table.setRowSelectionInterval(0, 0);
        }
    }

    /***************************************************************************************************/
    /* Open dialog / new dialog configured with this editor                                            */
    /***************************************************************************************************/

    /**
     * Creates a modal dialog allowing user to edit this key value
     * style of data.
     */
    public static StandardDialog showEditorDialog (Component parent, String title, KeyValueEditor editor, ActionListener okListener, ActionListener cancelListener) {
        return showEditorDialogWithPanel (parent, title, editor, null, okListener, cancelListener);
    }

    /**
     * Creates a modal dialog allowing user to edit this key value
     * style of data, with an optional extra panel above the editor.
     */
    public static StandardDialog showEditorDialogWithPanel (Component parent, String title, KeyValueEditor editor, Component extraPanel, ActionListener okListener, ActionListener cancelListener) {
        // create the controlling panel
        final EditorControlPanel controlPanel = new EditorControlPanel (editor, title);
        controlPanel.addAcceptListener (okListener);
        controlPanel.addCancelListener (cancelListener);

        // create a modal dialog box
        final StandardDialog gDlg = new StandardDialog (WindowUtil.getFrame (parent), true);
        // closing the window cancels the edit
        gDlg.addWindowListener (new WindowAdapter () {
            public void windowClosing (WindowEvent ev) {
                // Closing the dialog with the window frame goes through the same cancel path as
                // the Cancel button.
                controlPanel.fireCancel ();
            }
        });
        ActionListener reloadAction = new ActionListener () {
            public void actionPerformed (ActionEvent ev) {
                // Reload throws away table edits by copying the original entries into the table
                // again.
                editor.reload ();
            }
        };

        controlPanel.validator = editor;
        controlPanel.insertCancelListener (reloadAction);

        GridBagPanel panel = new GridBagPanel ();
        if (extraPanel == null) {
            panel.addComponent (controlPanel, 0, 0, 0, 0, 1, new Insets (10,10,10,10), GridBagConstraints.CENTER, 1.0, 1.0);
        }
        else {
            // The extra panel spans two columns in row 0 and takes no extra height, so the control
            // panel in row 1 gets all vertical growth.
            panel.addComponent (extraPanel, 0, 0, 0, 1, 2, new Insets (10,10,0,10), GridBagConstraints.WEST, 1.0, 0.0);
            panel.addComponent (controlPanel, 0, 1, 0, 0, 1, new Insets (10,10,10,10), GridBagConstraints.NORTHWEST, 1.0, 1.0);
        }
        gDlg.setContentPane (panel);
        gDlg.setTitle (title);
        // size it:
        gDlg.setSize (500, 600);
        gDlg.addComponentListener (new ComponentAdapter() {
            public void componentShown (ComponentEvent ev) {
                editor.selectFirstRow ();
            }

            public void componentResized (ComponentEvent ev) {
                // Grows the dialog back up to 500x600 when it is shrunk below that; each dimension
                // is checked on its own, so a 450x700 resize becomes 500x700.
                if (gDlg.isVisible()) {
                    int w = 500;
                    int h = 600;

                    if (gDlg.getSize().width < w) {
                        if (gDlg.getSize().height < h)
                            gDlg.setSize(w, h);
                        else
                            gDlg.setSize(w, gDlg.getSize().height);
                    }
                    else {
                        if (gDlg.getSize().height < h)
                            gDlg.setSize(gDlg.getSize().width, h);
                    }
                }
            }

        });


        // all done and ready to show
        return gDlg;
    }

    /***************************************************************************************************/
    /* Configure editor with collection of entries                                                     */
    /***************************************************************************************************/

    public void setEntryVector (Vector newEntries) {
        if (newEntries == null) {
           // A null vector is treated as an empty list, so the model always receives a non-null
           // list from this path.
           newEntries = new Vector ();
        }
        setEntries (new VectorEntryList (newEntries));
    }

    public Vector getEntries () {
        // mergeEntries runs twice here, and it changes the edited list on every call.
        if (mergeEntries () == null) {
            return new Vector ();
        }
        return mergeEntries ().toVector();
    }

    public void setEntries (EntryList newEntries) {
        entries = newEntries;
        // The table edits a copy, so the originals stay unchanged until mergeEntries swaps
        // matching originals back in.
        tableModel.setEntries (tableModel.copyEntries (entries));
        // A fresh header is installed on every load, with column dragging disabled, so column
        // indices stay lined up with key and field positions.
        JTableHeader tableHeader = new JTableHeader (table.getColumnModel());
        tableHeader.setReorderingAllowed (false);
        table.setTableHeader (tableHeader);
        tableModel.fireTableDataChanged ();
    }

    /***************************************************************************************************/
    /* Revert to last time values set                                                                  */
    /***************************************************************************************************/

    /**
     * Reloads the list of entries
     */
    public void reload () {
        // Rebuilds the table from the original entries, dropping every edit made since the last
        // setEntries.
        setEntries (entries);
    }

    /***************************************************************************************************/
    /* Compare two entries                                                                             */
    /***************************************************************************************************/

    /**
     * Tests whether two entries are the same.
     */
    private boolean sameEntry (KeyValueEntry entry1, KeyValueEntry entry2) {
        if (entry1 == null || entry2 == null) {
            // Two nulls count as equal; one null and one non-null do not.
            return entry2 == entry1;
        }
        if (!sameString (entry1.getKey(), entry2.getKey())) {
            return false;
        }
        if (entry1.getNumberFields() != entry2.getNumberFields()) {
            return false;
        }
        for (int i = 0; i < entry1.getNumberFields (); i ++) {
            if (!sameString (entry1.getField(i), entry2.getField(i))) {
                return false;
            }
        }
        return true;
    }

    /**
     * Tests whether two strings are the same.
     */
    private boolean sameString (String first, String second) {
        if (first == null && second != null) {
            return false;
        }
        if (second == null && first != null) {
            return false;
        }
        // Reached only when both are null or both are non-null, so equals is never called on null.
        return (( first == null && second == null ) || first.equals(second));
    }

    /***************************************************************************************************/
    /* Get user updated entries                                                                        */
    /***************************************************************************************************/

    /**
     * Returns the entries in the table merged with the
     * original entries: an edited entry equal to an original
     * one is replaced by the original entry object.
     */
    public EntryList mergeEntries () {
        ZeroGnjPlaceholderCheck:
        {
        }
        // the edited entry list
        EntryList newEntries = tableModel.entries;
        if (newEntries == null) {
            // Returns null when the model holds no list; getEntries turns that into an empty
            // Vector.
            return newEntries;
        }
        if (entries == null) {
            return newEntries;
        }
        int oldSize = entries.size();
        // With no originals there is nothing to substitute, so the edited list is returned
        // unchanged.
        if (oldSize <= 0) {
            return newEntries;
        }

        // for each entry in the new entries, look for an entry in the old entries
        // that compares equal.  If one is found use the old entry in its place.
        int newSize = newEntries.size();
        for (int i = 0; i < newSize; i ++) {
            KeyValueEntry newE = newEntries.getEntry(i);
            // look for an old one to modify
            for (int j = 0; j < oldSize; j ++) {
                KeyValueEntry oldE = entries.getEntry(j);
                // see if they are similar enough that we should use the old entry
                if (sameEntry (oldE, newE)) {
                    // replace the new entry with the old one
                    newEntries.removeEntry(i);
                    KeyValueEntry newEntry = oldE;
                    newEntries.setEntry (newEntry, i);
                    // Since the two already compare equal, copying the key and fields back changes
                    // no values.
                    newEntry.setKey (newE.getKey());
                    int fields = newE.getNumberFields();
                    for (int k = 0; k < fields; k ++) {
                        newEntry.setField (k, newE.getField(k));
                    }
                    break;
                }

            }
        }
        return newEntries;
    }

    /***************************************************************************************************/
    /* Action processing                                                                               */
    /***************************************************************************************************/

    /**
     * Makes sure only one add action is performed at a time.
     */
    public synchronized boolean tryStartAction () {
        // The check and the set run under one lock, so only one caller gets true until
        // finishAction clears the flag.
        if (!busy) {
            busy = true;
            return true;
        }
        return false;
    }

    public void finishAction () {
        busy = false;
    }

    /**
     * Turn editing capabilities on or off for this editor
     */
    public void setEnabled (boolean enabled) {
        super.setEnabled (enabled);
        addButton.setEnabled (enabled);
        removeButton.setEnabled (enabled);
        table.setEnabled (enabled);
    }

    /**
     * Handle add/remove
     */
    public void actionPerformed (ActionEvent ev) {
        if (ev.getSource () == addButton) {
            if (tryStartAction ()) {
                table.requestFocus();

                // do add
                // get the selected row before commiting the edit
                // since commiting is going to change the selection
                int selRow = table.getSelectedRow();
                table.commitEdit();

                // if the current selected row could not be validated
                if (!tableModel.validatePendingEdit ()) {
                    // restore the original selected row
                    if (selRow >= 0 && selRow < tableModel.getRowCount()) {
                        table.setRowSelectionInterval (selRow,selRow);
                    }
                    finishAction ();
                    return;
                }
                // With no row selected, or an index past the end, the new row goes after the last
                // row; in an empty table this gives -1 and the row goes in at 0.
                if (selRow == -1 || selRow >= tableModel.getRowCount()) {
                    // substitute the last row
                    selRow = tableModel.getRowCount () - 1;
                }
                int newRow = 0;
                // if table is empty default to new row at the beginning
                if (tableModel.getRowCount () == 0) {
                    newRow = 0;
                }
                // Insert the new row after the current selected row
                else {
                    // Example: with row 2 selected the new row is inserted at index 3.
                    newRow = selRow + 1;
                }
                tableModel.insertRow (newRow);
                // Checks the old selected row, not newRow; it is -1 only in an empty table, and
                // then no row is selected after the insert.
                if (selRow >= 0 && selRow < tableModel.getRowCount()) {
                    table.setRowSelectionInterval (newRow,newRow);
                    table.setColumnSelectionInterval (0, 0);
                }
                finishAction ();
            }
        }
        else if (ev.getSource () == removeButton) {
            int selRow = table.getSelectedRow ();
            // If the editor is editing the cell we're going to
            // delete then stop etiting
            if (table.isEditingCell ()) {
                // The editor is dropped without committing, so text typed into the row being
                // deleted is lost.
                table.removeEditor();
            }
            if (selRow != -1 && tableModel.getRowCount () != 0) {
                tableModel.deleteRow (selRow);
                // if we deleted the first row
                if (selRow == 0 && tableModel.getRowCount () != 0) {
                    // After deleting row 0 the new first row is selected; otherwise the row above
                    // the deleted one is.
                    table.setRowSelectionInterval (0,0);
                }
                else {
                    if (selRow - 1 >= 0 && selRow - 1 < tableModel.getRowCount()) {
                        table.setRowSelectionInterval (selRow - 1,selRow - 1);
                    }
                }
            }
        }
        // Runs after both add and remove, and after any other action source.
        scrollToSelectedRow();
    }

    /**
     *  scroll pane so the selected row is visible
     */
    public void scrollToSelectedRow () {
        // if there is a valid row selected
        if (table.getSelectedRow() > -1 && table.getSelectedRow () < tableModel.getRowCount ()) {
            // the selected row in units of rows
            int selRow = table.getSelectedRow ();
            // the units of a row in pixels
            int rowHeight = table.getRowHeight ();

            // the selected row in units of pixels
            int selRowPixelTop = selRow * (rowHeight + table.getRowMargin());
            int selRowPixelBottom = selRowPixelTop + rowHeight;
            // the height and top of the viewport
            int viewPortHeight = scrollPane.getViewport().getBounds().height;
            int viewPortTop = scrollPane.getViewport().getViewPosition().y;
            int viewPortBottom = viewPortTop + viewPortHeight;

            // smallest y we can scroll to
            int scrollY;
            final int minScrollY = 0;
            // largest y we can scroll to
            final int maxScrollY = table.getRowCount () * rowHeight;

            // if the selected row cell is above the view port top
            if (selRowPixelTop < viewPortTop) {
               // A row above the view is scrolled to the top edge, a row below it to the bottom
               // edge; a visible row leaves the position unchanged.
               scrollY = selRowPixelTop;
            }
            // else check the cell bottom
            else if (selRowPixelBottom > viewPortBottom) {
               scrollY = selRowPixelBottom - viewPortHeight;
            }
            else {
              scrollY = viewPortTop;
            }
            if (scrollY < minScrollY) {
              scrollY = minScrollY;
            }

            if (scrollY > maxScrollY) {
              scrollY = maxScrollY;
            }

            scrollPane.getViewport ().setViewPosition ( new Point (scrollPane.getViewport ().getViewPosition ().x, scrollY));
        }

    }

    /**
     * Handle selection.  If another row than the one being edited
     * is selected then validate the pending edit.
     */
    public void valueChanged (ListSelectionEvent ev) {
         if (!ev.getValueIsAdjusting ()) {
            if (table.getSelectedRow () > -1 && table.getSelectedRow () < tableModel.getRowCount ()) {
                // Validation runs only when the selection moves to a row other than the one being
                // edited, so clicking within the edited row does not trigger it.
                if (ev.getFirstIndex () != -1 && tableModel.editRow != table.getSelectedRow ()) {
                    tableModel.validatePendingEdit ();
                }
            }
         }
         // scroll to the selected row
         if (!ev.getValueIsAdjusting ()) {
            // Scrolling runs for every final selection event, whether or not validation ran.
            scrollToSelectedRow();
        }
    }

    /***************************************************************************************************/
    /* Are we dirty and need saving?                                                                   */
    /***************************************************************************************************/

    /**
     * Commits and validates the edited value.  Returns true if the
     * pending edit is not valid, false otherwise.
     */
    public boolean isModified () {
        table.commitEdit ();
        boolean valid = tableModel.validatePendingEdit ();
        if (!valid) {
            return true;
        }
        return false;
    }

    /***************************************************************************************************/
    /* Class to allow us to set tool tip per cell                                                      */
    /***************************************************************************************************/

    /**
     * Table that tracks the mouse position and shows a wrapped tool tip
     * for cells in a special column.
     */
    protected class EditableTable
    extends JTable
    implements CellEditorListener {

        /** Current mouse x and y location in the table */
        public int mouseX = -1;
        public int mouseY = -1;

        /**
         * Create a table with added mouse listeners to detect cell location
         */
        public EditableTable () {
            // Only movement updates the stored position; the tool tip code reads these fields
            // later to find the cell under the mouse.
            addMouseMotionListener (new MouseMotionAdapter () {
                public void mouseMoved (MouseEvent ev) {
                    mouseX = ev.getX ();
                    mouseY = ev.getY ();
                }
            });
        }

        /**
         * Called when the contents of a cell is committed.
         */

        public void editingStopped (ChangeEvent ev) {
            super.editingStopped (ev);
        }

        /**
         * If a component is being edited in this JTable object then get the component and
         * use its value as the value for the underlying data model
         */
        public void commitEdit () {
            if (getCellEditor() == null) {
                return;
            }
            if (isEditingCell () && getCellEditor () != null) {
                TableCellEditor editor = getCellEditor ();
                // if the editor wraps a text field use the field's text
                if (editor instanceof DefaultCellEditor &&
                    ((DefaultCellEditor)editor).getComponent() instanceof JTextField) {
                    JTextField stringField = (JTextField) ((DefaultCellEditor) editor).getComponent ();
                    // Takes the text field's text directly instead of the editor's value, so typed
                    // but unconfirmed text is also stored.
                    tableModel.setValueAt (stringField.getText (), table.getEditingRow(), table.getEditingColumn());
                }
                // handle other editors
                else {
                    tableModel.setValueAt (getCellEditor().getCellEditorValue (), table.getEditingRow(), table.getEditingColumn());
                }
                // Removes the editor without calling stopCellEditing, so the value is not stored a
                // second time.
                removeEditor ();
            }
        }

        /**
         * If we are in the process of editing a cell then return true
         */
        public boolean isEditingCell () {
            int editingRow = getEditingRow ();
            int editingColumn = getEditingColumn ();

            if (getCellEditor () == null || editingRow == -1 || editingColumn == -1) {
                return false;
            }
            return true;
        }

        /**
         * Returns a point that is the cell the mouse is currently over
         */
        private Point cellAtMouse () {
            // Integer division already truncates, so Math.round does not change the result; the
            // row margin is ignored.
            int row = Math.round (mouseY / rowHeight);

            int col = ((DefaultTableColumnModel)getColumnModel ()).getColumnIndexAtX (mouseX);

            return new Point (row, col);
        }

        /**
         * Checks whether the mouse is over the special column, the column
         * whose editor is a SpecialCellEditor.
         */
        private boolean isOverSpecialCell () {
            Point cell = cellAtMouse ();

            int specialCol = cell.y;

            //if the special column has a custom editor then it is overSpecialCell
            if (tableModel.getEditor (-1, specialCol) instanceof SpecialCellEditor) {
                return true;
            }
            else {
                return false;
            }
        }

        /**
         * Inserts line breaks into string so it fits to a given widht.
         */
        private String wrapTooltipText (String text) {
            // Lines break at 40 characters, extended by up to 30 more to finish a word. Example: a
            // 90 character text with no spaces gives lines of 70 and 20.
            final int charsPerLine = 40;
            final int charLimit = 30;
            String wrappedText =
                "<HTML><font face=\"sans serif\" size=\"-1\">";

            int left = 0;
            int right;
            int len = text.length();
            while (left < len) {
                right = left + charsPerLine;

                // did we go to far?
                if (right < len) {
                    // can we fit all of the next word within the char limit?
                    int charsAdded = 0;
                    while (right < len && text.charAt(right) !=  ' ' &&
                           charsAdded < charLimit) {
                        charsAdded ++;
                        right ++;
                    }
                }
                else {
                    right = len;
                }

                String segment = text.substring (left, right);

                // right++ skips the break character, so the space at a line break is dropped.
                wrappedText += "&nbsp;" + segment + ((right++ < len) ? "<br>" : "");
                left = right;
            }


            wrappedText += "</font></HTML>";
            return wrappedText;
        }

        /**
         * Returns the text (in a table cell) associated with the current
         * mouse position.  Returns an empty string if the cell has no value.
         */
        private String cellValueText () {
            Point cell = cellAtMouse ();
            Object o = tableModel.getValueAt (cell.x, cell.y);
            return (o == null) ? "" : o.toString ();
        }

        /**
         * Returns the tool tip text based on row and column of mouse cursor
         */
        public String getToolTipText () {
            if (isOverSpecialCell ()) {
                return wrapTooltipText (cellValueText ());
            }
            return null;
        }

        public JToolTip createToolTip () {
            JToolTip jToolTip = new JToolTip ();
            return jToolTip;
        }

        /**
         * Start editing the cell at row and col.  Before we do that check to make sure
         * we are finished with the previous edit.
         */
        public boolean editCellAt (int row, int column, EventObject e) {
            // validate pending edit
            if (tableModel.editRow != -99 && tableModel.editRow != row) {
                commitEdit ();
                if (!tableModel.validatePendingEdit ()) {
                    return false;
                }
            }

            // if we are starting a new edit we need to call start editing
            // with the row
            boolean rValue = super.editCellAt (row, column, e);
            // startEditing runs even when super.editCellAt returned false, so the edit buffer can
            // track a row that is not being edited.
            tableModel.startEditing (row);

            return rValue;
        }

        public TableCellEditor getCellEditor (int row, int col) {
            TableCellEditor tmpEditor = tableModel.getEditor (row, col);
            if (tmpEditor == null) {
                tmpEditor = super.getCellEditor (row, col);
                // Cell editors need a double click to start, whether they come from the entry or
                // from the table default.
                if (tmpEditor != null && tmpEditor instanceof DefaultCellEditor) {
                    ((DefaultCellEditor) tmpEditor).setClickCountToStart(2);
                }
                return tmpEditor;
            }
            else if (tmpEditor instanceof DefaultCellEditor){
                ((DefaultCellEditor) tmpEditor).setClickCountToStart(2);
            }
            return tmpEditor;
        }

        /**
         * Selects a single row in the table.
         */

        public void setRowSelectionInterval (int index0, int index1) {
            super.setRowSelectionInterval (index0, index1);
        }

        /**
         * Gives the enclosing scroll pane an etched border.
         */
        public void configureEnclosingScrollPane () {
            super.configureEnclosingScrollPane ();
            Container p = getParent ();
            if (p instanceof JViewport) {
                p = p.getParent ();
                if (p instanceof JScrollPane) {
                    JScrollPane scrollPane = (JScrollPane)p;
                    JViewport viewport = scrollPane.getViewport ();
                    // The border is applied only when this table is the view directly inside the
                    // scroll pane.
                    if (viewport == null || viewport.getView () != this) {
                        return;
                    }
                    scrollPane.setBorder (new EtchedBorder ());
                }
            }
        }
    }

}
