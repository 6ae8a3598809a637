/*
 * A modal AWT dialog that shows a text message, an optional image beside it and a button panel,
 * laid out in a LayoutPanel and centred on screen each time it is shown. The constructor builds
 * the components first, then lays them out and packs the dialog. The static create method gives a
 * version with no image that disposes itself when its window is closed. setMessage replaces the
 * text after construction.
 */
package unnamed;

import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dialog;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Image;
import java.awt.Insets;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JOptionPane;

public class MessageDialog extends Dialog implements MessageWindow {

    public TextDisplay messageLabel;
    public ButtonPanel buttonPanel;
    public String text;
    public int style;

    public MessageDialog(Frame f, Image image, String title, String s, int style) {
        super(f, title);
        messageLabel = null;
        buttonPanel = null;
        text = null;
        this.style = 0;
        setModal(true);
        text = s;
        this.style = style;
        initComponents();
        layoutImage(image);
    }

    private void initComponents() throws NoClassDefFoundError {
        buttonPanel = ButtonPanels.create(0);
        messageLabel = ComponentFactory.createTextDisplay(text);
        // The style argument is 1 on Windows or in large-font mode and 0 otherwise. The size is 14
        // in large-font mode and 12 otherwise.
        messageLabel.setFont(new Font("Dialog", SystemInfo.isWindows || SystemInfo.useLargeDialogFont ? 1 : 0, SystemInfo.useLargeDialogFont ? 14 : 12));
        setCursor(new Cursor(3));
    }

    private void layoutImage(Image image) {
        // This margin of 10 is used for the outer insets around the image, message and buttons.
        int i = 10;
        LayoutPanel layoutPanel = new LayoutPanel();
        Object obj = null;
        int j = 0;
        if (image != null) {
            ImageCanvas imageCanvas = new ImageCanvas();
            imageCanvas.setImage(image);
            layoutPanel.addComponent(imageCanvas, 0, j, 1, 0, 0, new Insets(i, i, i, 0), 18, 0.0D, 1.0D);
        }
        layoutPanel.addComponent((Component) messageLabel, 1, j, 0, 1, 2, new Insets(i, 8, 0, i), 18, 1.0D, 0.0D);
        j++;
        layoutPanel.addComponent((Component) buttonPanel, 1, j, 0, 1, 2, new Insets(i, i, i, i), 18, 1.0D, 0.0D);
        add(layoutPanel);
        pack();
        // pack has already sized the dialog to its contents. This keeps it at that size when
        // resizable dialogs are disallowed or the large font is in use.
        if (!SystemInfo.allowResizableDialogs || SystemInfo.useLargeDialogFont)
            setResizable(false);
        repaint();
    }

    /**
     * A message window with no image over the shared owner frame; with no buttons, closing the
     * window disposes it.
     */
    public static MessageDialog create(String title, String message) {
        final MessageDialog dialog = new MessageDialog(JOptionPane.getRootFrame(), null, title, message, 0);
        dialog.addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
                dialog.dispose();
            }
        });
        return dialog;
    }

    public void setMessage(String s) {
        messageLabel.setText(s);
    }

    public void show() {
        // The dialog is centred before every showing, so a dialog shown again after being moved
        // returns to the centre.
        WindowUtil.center(this);
        super.show();
    }
}
