package unnamed;

import java.awt.BorderLayout;
import java.awt.Frame;

import javax.swing.BorderFactory;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JProgressBar;

/**
 * A window that shows a message and a moving bar while work of unknown length goes on.
 */
public class ZeroGIndeterminateDialog extends JDialog {
    private JLabel message = new JLabel();
    private JProgressBar bar = new JProgressBar();
    private int displayMode;

    public ZeroGIndeterminateDialog(Frame owner, String title, String text) {
        // Modeless, so the caller's work keeps running while it shows.
        super(owner, title, false);
        bar.setIndeterminate(true);
        message.setText(text);
        getContentPane().setLayout(new BorderLayout(0, 10));
        ((javax.swing.JComponent) getContentPane()).setBorder(BorderFactory.createEmptyBorder(15, 15, 15, 15));
        getContentPane().add(message, BorderLayout.CENTER);
        getContentPane().add(bar, BorderLayout.SOUTH);
        // Sized once here; setMessage does not re-pack, so the size stays as for the first text.
        pack();
        setLocationRelativeTo(owner);
    }

    public void setMessage(String text) {
        message.setText(text);
    }

    /** How the dialog shows the work under way; its callers set it, and it is kept here. */
    public void setDisplayMode(int mode) {
        displayMode = mode;
    }
}
