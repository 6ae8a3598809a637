/*
 * Renders a Boolean table cell as a tri-state check box inside a GridBagPanel. It returns that
 * panel for cells with a value and a blank FillerPanel otherwise. A true value shows as
 * SELECTED_MULTIPLE when the row's InstallPiece, found through the enclosing TreeTable, has more
 * than one install parent. Other true values show as SELECTED, and false shows as UNSELECTED.
 */
package unnamed;

import com.zerog.ia.installer.InstallPiece;

import java.awt.Component;
import java.awt.Container;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.util.Collection;

import javax.swing.JTable;
import javax.swing.JViewport;
import javax.swing.table.TableCellRenderer;

/**
 * Table cell renderer drawing a tri-state check box. A selected install piece
 * that has more than one install parent is drawn in the multiple state.
 */
public class TriStateCheckBoxRenderer extends TriStateCheckBox implements TableCellRenderer{

    private GridBagPanel renderer = new GridBagPanel();
    private FillerPanel emptyRenderer = new FillerPanel();
    private int width;


    private static final GridBagConstraints defaultConstraints = null;

    public TriStateCheckBoxRenderer(int width){
        this.width = width;
        // Equivalent to !Globals.nativeLook || !Colors.useSystemColors(): the text colour is
        // forced unless the native look is using system colours.
        if ((!Globals.nativeLook) || (Globals.nativeLook && !Colors.useSystemColors())) {
            setForeground(Colors.getTextColor());
        }
        // The 10 sits where other addComponent calls pass an anchor, and it equals
        // GridBagConstraints.CENTER.
        renderer.addComponent(this, 0, 0, 0, 0, 0, new Insets(0, 0, 0, 0), 10, 0.0, 0.0);
    }

    //implements javax.swing.table.TableCellRenderer
    public Component getTableCellRendererComponent(JTable table,
                                                   Object value,
                                                   boolean isSelected,
                                                   boolean hasFocus,
                                                   int row,
                                                   int column) {
        if (value != null && isValidCell(table, row, column)) {
            boolean select = ((Boolean)value).booleanValue();
            boolean isMulti = false;
            if (select == true) {
                // The lookup expects the table inside a JViewport inside a TreeTable. On any other
                // chain it logs to standard error and leaves isMulti false, so the box shows plain
                // SELECTED. For example, a checked row whose piece has two install parents shows
                // SELECTED_MULTIPLE.
                Component parentScrollPane = table.getParent();
                if (parentScrollPane instanceof JViewport) {
                    Container parentTreeTable =
                        ((JViewport)parentScrollPane).getParent();
                    if (parentTreeTable instanceof TreeTable) {
                        Collection parentColl =
                            ((InstallPiece)((TreeTable)parentTreeTable)
                            .getTree().getNodeForRow(row)).installParents;
                        isMulti = parentColl.size()>1;
                    }else{
                        System.err.println("GrandParent was not a TreeTable");
                    }
                }else{
                    System.err.println("Parent was not a JViewport");
                }
            }
            super.setState((select==true) ?
                     (isMulti ? CheckState.SELECTED_MULTIPLE : CheckState.SELECTED) :
                     CheckState.UNSELECTED);
            return renderer;
        }
        return emptyRenderer;
    }

    /**
     * Reports the width given to the constructor rather than the laid-out width.
     */
    public int getWidth(){
        return width;
    }

    /**
     * As in Swing's default renderers, these calls do nothing, since the component only paints
     * each cell and is not kept in a live hierarchy.
     */
    public void validate() { }
    public void invalidate() { }
    public void repaint(long tm, int x, int y, int width, int height) { }
    public void firePropertyChange(String propertyName, Object oldValue, Object newValue) {}
    /**
     * Returns true for every cell, so here only a null value selects the empty renderer.
     */
    public boolean isValidCell(JTable table, int row, int column){
        return true;
    }
}
