/*
 * Modal picker over the installer's piece tree. The constructor walks the tree from the
 * installer's visual children, keeps the pieces the filter accepts in a list model, and shows each
 * one by its visual name. The OK and Cancel buttons record the outcome in selectedObject and hide
 * the dialog.
 */
package unnamed;

import com.zerog.ia.installer.InstallPiece;
import com.zerog.ia.installer.Installer;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Enumeration;

import javax.swing.DefaultListModel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
 * Modal list of the pieces of the installer's install list that the filter accepts, named by
 * where they are installed. After it hides, getSelectedObject gives the piece chosen with OK, or
 * null on Cancel.
 */
public class ActionChooserDialog extends DesignerDialog implements ActionListener {
    private final DefaultListModel pieces = new DefaultListModel();
    private final JList pieceList = new JList(pieces);
    private final DesignerButton okButton = new DesignerButton(LocalizedStrings.get("Designer.Customizer.ok"));
    private final DesignerButton cancelButton = new DesignerButton(LocalizedStrings.get("Designer.Customizer.cancel"));
    /**
     * Stays null until a button is pressed; pressing OK with no row selected also leaves it null.
     */
    private Object selectedObject;

    public ActionChooserDialog(Frame frame, Installer installer, ObjectFilter filter) {
        super(frame, "", true);
        // Every accepted piece at any depth is listed, each parent ahead of its children.
        addAccepted(installer.getVisualChildren(), filter);
        pieceList.setCellRenderer(new javax.swing.DefaultListCellRenderer() {
            public java.awt.Component getListCellRendererComponent(JList list, Object value, int index, boolean selected, boolean focus) {
                // Each list element is an InstallPiece, so the renderer swaps in its visual name
                // before the default rendering.
                return super.getListCellRendererComponent(list, ((InstallPiece) value).getVisualName(), index, selected, focus);
            }
        });
        JScrollPane scroller = new JScrollPane(pieceList);
        scroller.setPreferredSize(new Dimension(320, 300));
        JPanel buttons = new JPanel(new GridLayout(1, 2, 5, 0));
        buttons.add(cancelButton);
        buttons.add(okButton);
        okButton.addActionListener(this);
        cancelButton.addActionListener(this);
        GridBagPane pane = new GridBagPane();
        getContentPane().setLayout(new BorderLayout());
        getContentPane().add(pane, BorderLayout.CENTER);
        pane.addComponent(scroller, 0, 0, 2, 1, 1, new Insets(10, 10, 0, 10), 10, 1.0, 1.0);
        pane.addComponent(buttons, 0, 1, 2, 1, 0, new Insets(10, 10, 10, 10), 13, 1.0, 0.0);
        pack();
        WindowUtil.center(this);
    }

    /**
     * Walks the tree in pre-order: a piece is tested, then its children, before its next sibling.
     * Rejected pieces are still descended into, so an accepted child of a rejected parent still
     * appears.
     */
    private void addAccepted(Enumeration children, ObjectFilter filter) {
        while (children.hasMoreElements()) {
            InstallPiece piece = (InstallPiece) children.nextElement();
            if (filter.accept(piece)) {
                pieces.addElement(piece);
            }
            addAccepted(piece.getVisualChildren(), filter);
        }
    }

    public Object getSelectedObject() {
        return selectedObject;
    }

    public void actionPerformed(ActionEvent event) {
        // Any source other than okButton counts as Cancel and resets the choice to null, replacing
        // any earlier pick.
        selectedObject = event.getSource() == okButton ? pieceList.getSelectedValue() : null;
        // Only hides the dialog; nothing here disposes it.
        setVisible(false);
    }
}
