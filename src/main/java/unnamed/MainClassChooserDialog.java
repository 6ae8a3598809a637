/*
 * A dialog lists class names so the user can pick one, and leaves the pick in chosenClass once it
 * hides itself. addClasses fills the list, selects the first row, sizes the dialog and centers it,
 * so it must run before setVisible. The OK and Cancel buttons and the list's accept event all go
 * to this object. OK and accept store the selected name, or "" when nothing is selected. Cancel
 * stores null, so a caller can tell a cancel from an empty pick.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Enumeration;

import javax.swing.JPanel;

public class MainClassChooserDialog extends DesignerDialog implements ActionListener, ListActionListener {
    public SelectionList classList;
    public DesignerButton okButton;
    public DesignerButton cancelButton;
    /**
     * When true, every name is added. When false, a name equal to a currently selected list item
     * is skipped.
     */
    public boolean replaceMode = true;
    public String chosenClass;
    
    public MainClassChooserDialog(Frame frame, String title, boolean replace) {
        super(frame, title, true);
        this.replaceMode = replace;
        this.setForeground(Color.black);
        this.setFont(DesignerFonts.standardFont);
        this.getContentPane().setLayout(new BorderLayout());
        GridBagPane pane = new GridBagPane();
        this.getContentPane().add("Center", pane);
        this.okButton = new DesignerButton(LocalizedStrings.get("Designer.Customizer.ok"));
        this.cancelButton = new DesignerButton(LocalizedStrings.get("Designer.Customizer.cancel"));
        JPanel jPanel = new JPanel();
        jPanel.setLayout(new GridLayout(1, 2, 5, 0));
        jPanel.add((Component)this.cancelButton);
        jPanel.add((Component)this.okButton);
        // The list reports a fixed 280 by 330 preferred size, and returns the same value as its
        // minimum.
        this.classList = new SelectionList() {
            public Dimension getMinimumSize() {
                return getPreferredSize();
            }
            
            public Dimension getPreferredSize() {
                return new Dimension(280, 330);
            }
        };
        this.okButton.addActionListener(this);
        this.cancelButton.addActionListener(this);
        this.classList.addListActionListener((ListActionListener)this);
        pane.addComponent(this.classList, 0, 0, 2, 1, 1, new Insets(10, 10, 0, 10), 10, 1.0, 1.0);
        pane.addComponent(jPanel, 0, 1, 2, 1, 0, new Insets(10, 10, 10, 10), 13, 1.0, 0.0);
    }
    
    public void addClasses(Enumeration classNames) {
        // The inner loop's continue block3 moves straight on to the next name once it matches a
        // selected item. For example, with "a.Main" selected, an incoming "a.Main" is skipped and
        // "b.Tool" is added.
        block3 : while (classNames.hasMoreElements()) {
            String className = classNames.nextElement().toString();
            if (this.replaceMode) {
                this.classList.addItem(className);
                continue;
            }
            Object[] selected = this.classList.getSelectedObjects();
            boolean found = false;
            for (int i = 0; i < selected.length; ++i) {
                if (!className.equals(selected[i].toString())) continue;
                found = true;
                continue block3;
            }
            if (found) continue;
            this.classList.addItem(className);
        }
        // The first entry is preselected, so pressing OK at once still yields a name.
        this.classList.select(0);
        this.pack();
        WindowUtil.center(this);
    }
    
    /**
     * Clearing chosenClass first means a cancel reports null, even after an earlier accept.
     */
    private void notifyHidden() {
        this.chosenClass = null;
        this.setVisible(false);
    }
    
    public void actionPerformed(ActionEvent event) {
        Component source = (Component)event.getSource();
        if (source == this.okButton) {
            Object selection = this.classList.getSelectedObject();
            // A missing selection becomes "" rather than null, because null is kept to mean
            // cancel.
            this.chosenClass = selection != null ? selection.toString() : "";
            this.setVisible(false);
        } else if (source == this.cancelButton) {
            this.notifyHidden();
        }
    }
    
    public void onListAccepted(ListActionEvent event) {
        // Only accept events whose source is this dialog's own list are handled.
        if ((Component)event.getSource() == this.classList) {
            Object selection = this.classList.getSelectedObject();
            this.chosenClass = selection != null ? selection.toString() : "";
            this.setVisible(false);
        }
    }
}
