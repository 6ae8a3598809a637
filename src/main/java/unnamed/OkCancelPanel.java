/*
 * A panel that places a content component, optionally framed by a titled border, above a Cancel
 * and an OK button. Each button click is passed on to its own list of listeners as an ActionEvent.
 * The event's source is the content component, and its command is "Cancel" or "Accepted". An OK
 * click fires only when no validator is set, or when the validator reports no modifications.
 */
package unnamed;

import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JComponent;

public class OkCancelPanel extends GridBagPanel implements ActionListener {
    public DesignerButton cancelButton;
    public DesignerButton okButton;
    public JComponent content;
    public Vector cancelListeners = new Vector();
    public Vector acceptListeners = new Vector();
    /**
     * While this reports isModified as true, OK clicks are ignored.
     */
    public Modifiable validator = null;
    /**
     * When false, the content goes into the layout directly, with no bordered wrapper.
     */
    public boolean titled = true;
    
    public OkCancelPanel(JComponent jComponent, String string) {
        this(jComponent, string, true);
    }
    
    public OkCancelPanel(JComponent jComponent, String string, boolean titled) {
        this.titled = titled;
        this.content = jComponent;
        // Must come before registerListeners, because buildLayout is what creates the buttons.
        this.buildLayout(string);
        this.setSize(200, 200);
        this.registerListeners();
    }
    
    private void registerListeners() {
        this.okButton.addActionListener(this);
        this.cancelButton.addActionListener(this);
    }
    
    public void addAcceptListener(ActionListener actionListener) {
        this.acceptListeners.addElement(actionListener);
    }
    
    public void addCancelListener(ActionListener actionListener) {
        this.cancelListeners.addElement(actionListener);
    }
    
    /**
     * Puts the listener first, so it runs before any listener added earlier.
     */
    public void insertCancelListener(ActionListener actionListener) {
        this.cancelListeners.insertElementAt(actionListener, 0);
    }
    
    public void fireCancel() {
        // 1001 is ActionEvent.ACTION_PERFORMED. The event's source is the content component, not
        // this panel.
        ActionEvent actionEvent = new ActionEvent(this.content, 1001, "Cancel");
        // The size is read again on each pass, so a listener added during dispatch is also called.
        for (int i = 0; i < this.cancelListeners.size(); ++i) {
            ((ActionListener)this.cancelListeners.elementAt(i)).actionPerformed(actionEvent);
        }
    }
    
    public void fireAccept() {
        ActionEvent actionEvent = new ActionEvent(this.content, 1001, "Accepted");
        for (int i = 0; i < this.acceptListeners.size(); ++i) {
            ((ActionListener)this.acceptListeners.elementAt(i)).actionPerformed(actionEvent);
        }
    }
    
    public void buildLayout(String string) {
        this.cancelButton = new DesignerButton(LocalizedStrings.get("Designer.Customizer.cancel"));
        this.okButton = new DesignerButton(LocalizedStrings.get("Designer.Customizer.ok"));
        PlainPanel buttonPanel = new PlainPanel();
        buttonPanel.setLayout(new GridLayout(1, 2, 10, 0));
        buttonPanel.add(this.cancelButton);
        buttonPanel.add(this.okButton);
        JComponent panel;
        if (this.titled) {
            panel = new GridBagPane();
            ((GridBagPane)panel).addComponent(this.content, 0, 0, 0, 0, 1, new Insets(5, 10, 10, 10), 10, 1.0, 1.0);
            // The title is padded with one space on each side.
            panel.setBorder(BorderFactory.createTitledBorder(new DesignerBorder(), " " + string + " ", 1, 2, DesignerFonts.titleFont));
        } else {
            panel = this.content;
        }
        // The content takes row 0 and the button row takes row 1.
        int row = 0;
        this.addComponent(panel, 0, row++, 0, 1, 1, new Insets(0, 0, 0, 0), 18, 1.0, 1.0);
        this.addComponent(buttonPanel, 0, row++, 0, 0, 0, new Insets(10, 0, 0, 0), 13, 1.0, 0.0);
    }
    
    public void actionPerformed(ActionEvent actionEvent) {
        Object object = actionEvent.getSource();
        if (object == this.okButton) {
            // An OK click with a modified validator does nothing, and no event is fired.
            if (this.validator == null || !this.validator.isModified()) {
                this.fireAccept();
            }
        } else if (object == this.cancelButton) {
            this.fireCancel();
        }
    }
}
