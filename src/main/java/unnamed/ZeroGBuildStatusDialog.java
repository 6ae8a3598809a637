/*
 * Shows a build-progress window with a status line and a progress bar, which is determinate when a
 * positive step count is given. It can also carry a splash image, a collapsible console for detail
 * text and a cancel button. A ZeroGBuildThread registers itself through setBuildThread, which is
 * also what wires the cancel button. The build then drives the dialog through setStatusText,
 * incrementProgress, appendDetail, completeProgress and removeProgress. Cancelling only sets a
 * request flag on that thread, and showing or hiding the details pane resizes the window by 150
 * pixels in a step deferred onto the event queue.
 */
package unnamed;

import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.GridBagConstraints;
import java.awt.Image;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JProgressBar;
import javax.swing.SwingUtilities;

public class ZeroGBuildStatusDialog extends ZeroGDialog implements ActionListener, Runnable {
    public JLabel statusLabel;
    public ZeroGButton cancelButton;
    private Component progressBar;
    private ZeroGGridPanel layoutPanel;
    private static final GridBagConstraints gridConstraints;
    private final int spacing = 5;
    private Frame owner;
    private JLabel splashLabel;
    private ImageIcon splashIcon;
    private Image splashImage;
    private boolean cancellable;
    private boolean detailed;
    private ZeroGBuildThread buildThread;
    /**
     * Number of steps the progress bar counts to; zero or less selects the other progress
     * component and makes incrementProgress do nothing.
     */
    private int totalSteps = -1;
    private int completedSteps = 0;
    /**
     * Base window size before any splash image; the constructor picks it from the cancellable and
     * detailed flags, and showDetails and hideDetails grow and shrink the height by 150.
     */
    private int dialogHeight = 125;
    private int dialogWidth = 460;
    private ZeroGButton detailsButton;
    private ImageIcon disclosedIcon = new ImageIcon(ImageLoader.load("com/zerog/ia/designer/images/disclosed.png"));
    private ImageIcon undisclosedIcon = new ImageIcon(ImageLoader.load("com/zerog/ia/designer/images/undisclosed.png"));
    /**
     * Tracks which state the details toggle is in; it flips immediately on a click while the
     * resize itself runs later.
     */
    private boolean detailsShown = false;
    private ZeroGConsoleArea detailsArea;
    private ZeroGFillerPanel progressPanel;
    /**
     * Next free grid row in layoutPanel while buildLayout adds components from top to bottom.
     */
    public int row = 0;

    static {
        gridConstraints = null;
    }
    
    public ZeroGBuildStatusDialog(Frame owner, String title, boolean modal, boolean cancellable, boolean detailed, int totalSteps) {
        super(owner,title,modal);
        this.statusLabel = new JLabel("                                   ");
        // Cursor type 3 is the AWT wait cursor; removeProgress resets it to the default.
        this.setCursor(new Cursor(3));
        // Size table: neither option gives 250 by 105, details only 460 by 125, cancel only 250 by
        // 125 and both 460 by 145, so the width stays at the 460 default whenever details are
        // present.
        if (!cancellable) {
            if (!detailed) {
                this.dialogHeight = 105;
                this.dialogWidth = 250;
            } else {
                this.dialogHeight = 125;
            }
        } else if (!detailed) {
            this.dialogHeight = 125;
            this.dialogWidth = 250;
        } else {
            this.dialogHeight = 145;
        }
        this.detailed = detailed;
        this.totalSteps = totalSteps;
        this.owner = owner;
        this.cancellable = cancellable;
        // 0 is DO_NOTHING_ON_CLOSE, so the window's close box cannot dismiss the dialog during a
        // build.
        this.setDefaultCloseOperation(0);
        this.setFont(ZeroGFonts.dialogFont);
        this.setForeground(Color.black);
        this.setBackground(ZeroGColors.getBackgroundColor());
        this.buildLayout();
        // On platforms without a fixed dialog size, the fields are reloaded from the size
        // buildLayout actually set, so they include any splash image before the details toggle
        // adds or subtracts height.
        if (ZeroGPlatform.fixedDialogSize && !ZeroGPlatform.packedDialogSize) {
            this.setResizable(false);
        } else {
            this.dialogWidth = this.getSize().width;
            this.dialogHeight = this.getSize().height;
            this.setSize(this.dialogWidth, this.dialogHeight);
            this.setResizable(false);
        }
    }
    
    private void buildLayout() {
        // A positive step count asks the factory for a different component; later code casts it to
        // JProgressBar in incrementProgress, completeProgress and actionPerformed.
        if (this.totalSteps > 0) {
            this.progressBar = (Component)ComponentFactory.create(1);
        } else {
            this.progressBar = (Component)ComponentFactory.create(0);
        }
        this.progressBar.setSize(new Dimension(280, 16));
        this.layoutPanel = new ZeroGGridPanel();
        int gap = 4;
        if (ZeroGPlatform.wideMargins) {
            gap = 6;
        }
        this.row = 0;
        // The splash row only appears for a cancellable dialog with that feature enabled, and it
        // shifts every later row down by one.
        if (ZeroGFeatures.isEnabled(10) && this.cancellable) {
            this.splashImage = ImageLoader.load("com/zerog/ia/designer/images/nowBuildSplash.png");
            this.splashIcon = new ImageIcon(this.splashImage);
            this.splashLabel = new JLabel(this.splashIcon);
            this.layoutPanel.addComponent(this.splashLabel, 0, this.row, 0, 1, 0, new Insets(3, 3, 0, 3), 10, 1.0, 0.0);
            ++this.row;
        }
        this.layoutPanel.addComponent(this.statusLabel, 0, this.row, 0, 1, 2, new Insets(5, 5, 0, 5), 18, 1.0, 0.0);
        ++this.row;
        // Without details the bar gets a 10-pixel bottom inset, because only the filler follows
        // it.
        this.layoutPanel.addComponent(this.progressBar, 0, this.row, 0, 1, 2, new Insets(5, gap * 5, this.detailed ? 0 : 10, gap * 5), 10, 1.0, 0.0);
        ++this.row;
        if (this.detailed) {
            this.detailsArea = new ZeroGConsoleArea();
            this.detailsArea.setFont(new Font("Courier", 0, 11));
            this.detailsArea.setEditable(false);
            this.detailsArea.setLineWrap(false);
            this.detailsArea.setBackground(Color.black);
            this.detailsArea.setForeground(Color.green);
            this.detailsArea.setVerticalScrollBarPolicy(22);
            this.detailsArea.setHorizontalScrollBarPolicy(32);
            this.detailsButton = new ZeroGButton(ZeroGResources.get("Designer.Gui.DialogBuildStatus.clickArrowToDiscloseDetails"));
            this.detailsButton.setFont(ZeroGFonts.smallFont);
            this.detailsButton.setMargin(new Insets(0, 0, 0, 0));
            this.detailsButton.addActionListener(this);
            this.detailsButton.setIcon(this.undisclosedIcon);
            this.detailsButton.setPressedIcon(this.disclosedIcon);
            this.detailsButton.setBorderPainted(false);
            this.detailsButton.setFocusPainted(false);
            this.detailsButton.setContentAreaFilled(false);
            this.detailsButton.setOpaque(false);
            this.layoutPanel.addComponent((Component)this.detailsButton, 0, this.row, 0, 1, 0, new Insets(5, 0, 0, 5), 18, 1.0, 0.0);
            ++this.row;
            this.layoutPanel.addComponent((Component)this.detailsArea, 0, this.row, 0, 1, 1, new Insets(0, 5, 5, 5), 18, 1.0, 1.0);
            ++this.row;
            // The console starts hidden; progressPanel, which carries the same vertical weight,
            // takes the space until showDetails swaps the two.
            this.detailsArea.setVisible(false);
        }
        this.progressPanel = new ZeroGFillerPanel();
        // The filler takes up spare vertical room, so the rows above stay packed at the top while
        // details are hidden.
        this.layoutPanel.addComponent(this.progressPanel, 0, this.row, 0, 1, 1, new Insets(5, 5, 5, 5), 18, 1.0, 1.0);
        if (this.cancellable) {
            // actionPerformed treats a click as a cancel request only while the button's label
            // equals the cancel text.
            this.cancelButton = new ZeroGButton(ZeroGResources.get("Designer.Customizer.cancel"), new String[]{ZeroGResources.get("Designer.Customizer.cancel"), ZeroGResources.get("Designer.Customizer.ok")});
            // Gives the button the normal cursor so it still looks clickable while the dialog
            // shows the wait cursor.
            this.cancelButton.setCursor(new Cursor(0));
            ZeroGGridPanel bottomPanel = new ZeroGGridPanel();
            bottomPanel.addComponent(this.cancelButton, 0, 0, 1, 1, 0, new Insets(5, 10, 10, 10), 13, 1.0, 1.0);
            this.getContentPane().add("South", bottomPanel);
            // Making cancel the default button lets Enter trigger it, but its listener is only
            // attached later by setBuildThread.
            this.getRootPane().setDefaultButton(this.cancelButton);
        }
        this.getContentPane().add("Center", this.layoutPanel);
        // With a splash, the window grows by the image height plus 3 and widens to fit the image;
        // e.g. a 400 by 200 image with a 250 by 125 base gives 403 by 328.
        if (this.splashLabel != null) {
            this.setSize(Math.max(this.splashImage.getWidth(this) + 3, this.dialogWidth), this.splashImage.getHeight(this) + 3 + this.dialogHeight);
        } else {
            this.setSize(this.dialogWidth, this.dialogHeight);
        }
        this.validate();
    }
    
    private void showDetails() {
        // Must alternate with hideDetails; each call changes dialogHeight by 150, so two shows in
        // a row would leave the window 300 pixels taller.
        this.dialogHeight += 150;
        this.setSize(this.dialogWidth, this.dialogHeight);
        this.detailsArea.setVisible(true);
        this.progressPanel.setVisible(false);
        this.validate();
        this.repaint();
    }
    
    private void hideDetails() {
        this.detailsArea.setVisible(false);
        this.progressPanel.setVisible(true);
        this.dialogHeight -= 150;
        this.setSize(this.dialogWidth, this.dialogHeight);
        this.validate();
        this.repaint();
    }
    
    public void appendDetail(String detail) {
        // Dialogs built without details have no console, so detail text is dropped.
        if (this.detailsArea != null) {
            this.detailsArea.append(detail);
            // Jumps to the bottom only when the user isn't dragging either scroll bar, so reading
            // older output isn't interrupted; the oversized value is clamped to the scroll bar's
            // maximum.
            if (!this.detailsArea.getVerticalScrollBar().getValueIsAdjusting() && !this.detailsArea.getHorizontalScrollBar().getValueIsAdjusting()) {
                this.detailsArea.getVerticalScrollBar().setValue(Integer.MAX_VALUE);
            }
        }
    }
    
    public void beginUpdate() {
    }
    
    public void endUpdate() {
    }
    
    public void removeProgress() {
        this.setCursor(new Cursor(0));
        // In a detailed dialog the bar stays in place and only the wait cursor is cleared.
        if (!this.detailed) {
            this.layoutPanel.remove(this.progressBar);
            this.layoutPanel.repaint();
            this.layoutPanel.validate();
            this.layoutPanel.repaint();
        }
    }
    
    public void setBuildThread(ZeroGBuildThread buildThread) {
        this.buildThread = buildThread;
        // Cancel clicks reach actionPerformed only after this runs, since buildLayout never
        // registers the listener.
        if (this.cancelButton != null) {
            this.cancelButton.addActionListener(this);
        }
    }
    
    public void actionPerformed(final ActionEvent e) {
        if (e.getSource() == this.cancelButton) {
            if (((ZeroGButton)e.getSource()).getLabel().equals(ZeroGResources.get("Designer.Customizer.cancel"))) {
                // Near the end a cancel click is ignored; e.g. with 4 steps the third increment
                // sets 75 and a click still cancels, while the fourth sets 100 and it no longer
                // does.
                if (((JProgressBar)this.progressBar).getValue() < 95) {
                    // Only a flag is set on the build thread; the button is disabled so the
                    // request is sent once, and the label says cancelling until the build reacts.
                    this.buildThread.requestCancel();
                    this.cancelButton.setEnabled(false);
                    this.setStatusText(ZeroGResources.get("Designer.Gui.DialogBuildStatus.cancellingBuild"));
                }
            }
        } else if (e.getSource() == this.detailsButton) {
            final ZeroGButton button = (ZeroGButton)e.getSource();
            // Icons and label flip at once, while the window resize is queued.
            if (this.detailsShown) {
                this.detailsShown = false;
                this.detailsButton.setIcon(this.undisclosedIcon);
                this.detailsButton.setPressedIcon(this.disclosedIcon);
                // The anonymous Thread is never started; invokeLater just runs its run method on
                // the event dispatch thread after this click has been handled.
                SwingUtilities.invokeLater(new Thread() {
                    public void run() {
                        hideDetailsLater(ZeroGBuildStatusDialog.this);
                    }
                });
                this.detailsButton.setLabel(ZeroGResources.get("Designer.Gui.DialogBuildStatus.clickArrowToDiscloseDetails"));
            } else {
                this.detailsShown = true;
                this.detailsButton.setIcon(this.disclosedIcon);
                this.detailsButton.setPressedIcon(this.undisclosedIcon);
                SwingUtilities.invokeLater(new Thread() {
                    public void run() {
                        showDetailsLater(ZeroGBuildStatusDialog.this);
                    }
                });
                this.detailsButton.setLabel(ZeroGResources.get("Designer.Gui.DialogBuildStatus.clickArrowToHideDetails"));
            }
        }
    }
    
    public void setStatusText(String message) {
        this.statusLabel.setText(message);
        // Invalidating and revalidating the label lets it take its new preferred width, since it
        // started as a run of spaces.
        this.statusLabel.invalidate();
        this.statusLabel.validate();
        this.statusLabel.repaint();
    }
    
    public void incrementProgress() {
        if (this.totalSteps > 0) {
            // The pre-increment counts this step before dividing, and the int cast truncates; e.g.
            // 3 of 8 steps gives 0.375 and a value of 37.
            final float progressFloat = ++this.completedSteps / (float)this.totalSteps;
            final int progress = (int)(progressFloat * 100.0f);
            ((JProgressBar)this.progressBar).setValue(progress);
        }
    }
    
    /**
     * Forcing the bar to 100 also stops actionPerformed from accepting further cancel clicks.
     */
    public void completeProgress() {
        ((JProgressBar)this.progressBar).setValue(100);
    }
    
    public void setVisible(boolean vis) {
        super.setVisible(vis);
        if (vis) {
            // Paints the bar straight away through its own graphics, which is null while the
            // component isn't displayable.
            final Graphics g = this.progressBar.getGraphics();
            if (g != null) {
                this.progressBar.paint(g);
            }
        }
    }
    
    /**
     * Lets the dialog be shown by handing it to anything that runs a Runnable, such as the event
     * queue.
     */
    public void run() {
        this.setVisible(true);
        this.invalidate();
        this.validate();
        this.repaint();
    }
    
    /**
     * Static entry points used by the queued runnables in actionPerformed.
     */
    public static void hideDetailsLater(final ZeroGBuildStatusDialog dialog) {
        dialog.hideDetails();
    }
    
    public static void showDetailsLater(final ZeroGBuildStatusDialog dialog) {
        dialog.showDetails();
    }
}
