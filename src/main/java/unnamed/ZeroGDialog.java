/*
 * Base for the application's dialogs: it tells a ZeroGOwnerFrame parent whenever it is shown or
 * hidden and registers with JOptionFocusManager while visible. On show it places itself near
 * anchor, or centers itself, unless skipPlacement is set.
 */
package unnamed;

import java.awt.Component;
import java.awt.Frame;
import java.awt.GridBagConstraints;

import javax.swing.JDialog;

public class ZeroGDialog extends JDialog implements ZeroGQuitApprover, ZeroGDialogView {
    public static final GridBagConstraints constraints;
    public boolean skipPlacement = false;
    public Frame parentFrame = null;
    public Component anchor = null;

    static {
        constraints = null;
    }
    
    public ZeroGDialog(Frame frame) {
        this(frame,"",false);
    }
    
    public ZeroGDialog(Frame owner, boolean modal) {
        this(owner,"",modal);
    }
    
    public ZeroGDialog(Frame frame, String title) {
        this(frame,title,false);
    }
    
    public ZeroGDialog(Frame frame, String title, boolean modal) {
        super(frame,title,modal);
        this.parentFrame = frame;
        // The window's close box does nothing, so subclasses decide how the dialog goes away.
        this.setDefaultCloseOperation(0);
        ZeroGGuiUtil.prepareWindow(this);
    }
    
    /**
     * Only non-modal dialogs approve a quit request; a modal one blocks it.
     */
    public boolean quitApprovalRequested() {
        return !this.isModal();
    }
    
    /**
     * Notifies the owner frame before the window actually changes state.
     */
    public void setVisible(boolean vis) {
        if (vis) {
            this.notifyShown();
        } else {
            this.notifyHidden();
        }
        super.setVisible(vis);
    }
    
    public void hide() {
        super.hide();
        this.notifyHidden();
        JOptionFocusManager.getInstance().unregister(this);
    }
    
    private void notifyHidden() {
        if (this.parentFrame instanceof ZeroGOwnerFrame) {
            ((ZeroGOwnerFrame)this.parentFrame).dialogHidden(this);
        }
    }
    
    private void notifyShown() {
        if (this.parentFrame instanceof ZeroGOwnerFrame) {
            ((ZeroGOwnerFrame)this.parentFrame).dialogShown(this);
        }
    }
    
    public void show() {
        // Registration comes before placement and showing, and hide undoes it after notifying.
        JOptionFocusManager.getInstance().register(this);
        this.notifyShown();
        if (this.skipPlacement) {
            super.show();
            return;
        }
        // anchor wins over centering; with anchor null the dialog is centered by ZeroGGuiUtil.
        if (this.anchor != null) {
            ZeroGGuiUtil.placeNear(this,this.anchor);
        } else {
            ZeroGGuiUtil.center(this);
        }
        super.show();
    }
    
    public void addContent(ZeroGDialogContent content) {
        this.getContentPane().add((Component)content);
    }
}
