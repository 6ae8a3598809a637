package unnamed;

import javax.swing.DefaultListModel;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * A scrolling list of text lines. Its selection listeners get events whose source is this list.
 */
public class ZeroGList extends JScrollPane {
    /**
     * All line changes go through this model; the JList shows it.
     */
    private DefaultListModel<String> items = new DefaultListModel<String>();
    private JList<String> list = new JList<String>(items);

    public ZeroGList() {
        setViewportView(list);
    }

    public void addItem(String item) {
        items.addElement(item);
    }

    /** Shows these lines instead of the present ones. */
    public void setItems(String[] lines) {
        // Clears first, so each call replaces the lines rather than appending.
        items.clear();
        for (int i = 0; i < lines.length; i++) {
            items.addElement(lines[i]);
        }
    }

    public void clearItems() {
        items.clear();
    }

    public String getItem(int index) {
        // An index outside 0 to count-1 throws.
        return items.getElementAt(index);
    }

    public int getItemCount() {
        return items.getSize();
    }

    /** Selects the line and scrolls it into view. */
    public void select(int index) {
        list.setSelectedIndex(index);
        list.ensureIndexIsVisible(index);
    }

    /** How many lines show without scrolling. */
    public void setVisibleRows(int rows) {
        list.setVisibleRowCount(rows);
    }

    /** A ListSelectionModel mode: 0 one line, 1 one range, 2 any lines. */
    public void setSelectionMode(int mode) {
        list.setSelectionMode(mode);
    }

    /** The first selected line's index, or -1. */
    public int getSelectedIndex() {
        return list.getSelectedIndex();
    }

    public int[] getSelectedIndices() {
        return list.getSelectedIndices();
    }

    public void setSelectedIndices(int[] indices) {
        list.setSelectedIndices(indices);
    }

    public void addListSelectionListener(final ListSelectionListener listener) {
        // Each call adds a new wrapper, so one listener added twice is called twice.
        list.addListSelectionListener(new ListSelectionListener() {
            public void valueChanged(ListSelectionEvent e) {
                // Rebuilt with this scroll pane as source, keeping the indexes and the adjusting
                // flag.
                listener.valueChanged(new ListSelectionEvent(ZeroGList.this, e.getFirstIndex(), e.getLastIndex(), e.getValueIsAdjusting()));
            }
        });
    }
}
