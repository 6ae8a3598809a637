package unnamed;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Vector;

import javax.swing.DefaultListModel;
import javax.swing.JList;
import javax.swing.JScrollPane;

/**
 * A scrolling list of objects, shown by their text. A double-click on a line or Enter tells the
 * list action listeners that the selection is accepted.
 */
public class SelectionList extends JScrollPane {
    private DefaultListModel<Object> items = new DefaultListModel<Object>();
    private JList<Object> list = new JList<Object>(items);
    /**
     * Entries are cast to ListActionListener when the event is fired.
     */
    private Vector listeners = new Vector();

    public SelectionList() {
        setViewportView(list);
        list.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent e) {
                // locationToIndex gives the nearest line, or -1 when the list is empty, so a
                // double-click on an empty list fires nothing.
                if (e.getClickCount() == 2 && list.locationToIndex(e.getPoint()) >= 0) {
                    fireAccepted();
                }
            }
        });
        list.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent e) {
                // Enter fires even when nothing is selected, so listeners have to allow a null
                // selection.
                if (e.getKeyCode() == KeyEvent.VK_ENTER) {
                    fireAccepted();
                }
            }
        });
    }

    public void addItem(Object item) {
        items.addElement(item);
    }

    /** Selects the line and scrolls it into view; an index past the end selects nothing. */
    public void select(int index) {
        list.setSelectedIndex(index);
        list.ensureIndexIsVisible(index);
    }

    /** The first selected object, or null. */
    public Object getSelectedObject() {
        return list.getSelectedValue();
    }

    /** The selected objects; empty when none is. */
    public Object[] getSelectedObjects() {
        return list.getSelectedValuesList().toArray();
    }

    public void addListActionListener(ListActionListener listener) {
        listeners.addElement(listener);
    }

    private void fireAccepted() {
        ListActionEvent event = new ListActionEvent(this);
        // Listeners are called in the order they were added, on the thread that delivered the
        // click or key.
        for (int i = 0; i < listeners.size(); i++) {
            ((ListActionListener) listeners.elementAt(i)).onListAccepted(event);
        }
    }
}
