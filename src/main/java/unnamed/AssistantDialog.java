/*
 * Builds a modal step dialog and reports how it was closed. The constructor lays out every part
 * once, and OK, Cancel and the window's close box all go through close, which records the button
 * code, hides the dialog and then sends one ActionEvent to each registered listener.
 * setVisible(true) resets the code to 0 on each showing, so a caller should read
 * getLastButtonPressed only after the modal show returns or from inside a listener.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Image;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.event.EventListenerList;

/**
 * A modal assistant step: an image on the left, a heading and a line below it, the step's own
 * panel (contentPanel), and OK and Cancel. A button closes the dialog and then tells the action
 * listeners, with the dialog as the event's source; getLastButtonPressed tells which: 1 for OK,
 * 2 for Cancel, 0 when the window was closed.
 */
public class AssistantDialog extends JDialog {
    /** The panel the step's widgets go in. */
    public JPanel contentPanel = new JPanel(new BorderLayout());

    private final JLabel imageLabel = new JLabel();
    private final JButton okButton = new DesignerButton(LocalizedStrings.get("Designer.Customizer.ok"));
    private final JButton cancelButton = new DesignerButton(LocalizedStrings.get("Designer.Customizer.cancel"));
    private final EventListenerList listeners = new EventListenerList();
    private int lastButtonPressed;

    public AssistantDialog(Frame parent, String title, String header, String subHeader) {
        super(parent, title, true);
        JLabel headerLabel = new JLabel(header);
        headerLabel.setFont(headerLabel.getFont().deriveFont(Font.BOLD));
        JLabel subHeaderLabel = new JLabel(subHeader);
        subHeaderLabel.setFont(subHeaderLabel.getFont().deriveFont(Font.PLAIN));
        JPanel heading = new JPanel(new BorderLayout(0, 4));
        heading.add(headerLabel, BorderLayout.NORTH);
        heading.add(subHeaderLabel, BorderLayout.CENTER);

        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT, 6, 0));
        // Cancel starts hidden, and a step that offers it must call setCancelButtonVisible(true).
        cancelButton.setVisible(false);
        buttons.add(cancelButton);
        buttons.add(okButton);
        // The pressed button's action command becomes the command of the event the listeners
        // receive.
        okButton.addActionListener(e -> close(1, e.getActionCommand()));
        cancelButton.addActionListener(e -> close(2, e.getActionCommand()));
        addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
                close(0, null);
            }
        });

        JPanel center = new JPanel(new BorderLayout(0, 10));
        center.add(heading, BorderLayout.NORTH);
        center.add(contentPanel, BorderLayout.CENTER);
        JPanel content = new JPanel(new BorderLayout(12, 12));
        content.setBorder(BorderFactory.createEmptyBorder(12, 12, 12, 12));
        imageLabel.setVerticalAlignment(JLabel.TOP);
        content.add(imageLabel, BorderLayout.WEST);
        content.add(center, BorderLayout.CENTER);
        content.add(buttons, BorderLayout.SOUTH);
        setContentPane(content);
        // The default close is switched off, so the close box only runs the window listener above,
        // which reports 0 through close and does not hide the window silently.
        setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
        // Enter presses OK while it is enabled, so it also ends the dialog with code 1.
        getRootPane().setDefaultButton(okButton);
    }

    private void close(int button, String command) {
        // The code is set and the dialog hidden before any listener runs, so a listener that reads
        // getLastButtonPressed sees this press.
        lastButtonPressed = button;
        setVisible(false);
        ActionEvent event = new ActionEvent(this, ActionEvent.ACTION_PERFORMED, command);
        // The listeners are copied into an array first, so a listener that adds or removes
        // listeners does not change who is told in this round.
        ActionListener[] all = listeners.getListeners(ActionListener.class);
        for (int i = 0; i < all.length; i++) {
            all[i].actionPerformed(event);
        }
    }

    /** Centers the dialog over its owner and forgets the last button before showing it. */
    public void setVisible(boolean visible) {
        // Only showing resets the code, so hiding through close keeps the value close has just
        // set.
        if (visible) {
            lastButtonPressed = 0;
            setLocationRelativeTo(getOwner());
        }
        super.setVisible(visible);
    }

    public void setImage(Image image) {
        // A null image clears the icon.
        imageLabel.setIcon(image == null ? null : new ImageIcon(image));
    }

    public void setCancelButtonVisible(boolean visible) {
        cancelButton.setVisible(visible);
    }

    public void setOkEnabled(boolean enabled) {
        okButton.setEnabled(enabled);
    }

    public int getLastButtonPressed() {
        return lastButtonPressed;
    }

    public void addActionListener(ActionListener listener) {
        listeners.add(ActionListener.class, listener);
    }

    public void removeActionListener(ActionListener listener) {
        listeners.remove(ActionListener.class, listener);
    }
}
