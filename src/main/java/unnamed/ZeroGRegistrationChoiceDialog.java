package unnamed;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Frame;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Asked when the registration could not be sent: the user chooses to try again (selection 0), to
 * save the registration to a file to send by mail (1) or to give up (3); closing the window
 * leaves selection -1.
 */
public class ZeroGRegistrationChoiceDialog extends JDialog {
    /**
     * Stays -1 when the window is closed without pressing a button.
     */
    public int selection = -1;

    public ZeroGRegistrationChoiceDialog(Frame owner, boolean modal) {
        super(owner, LocalizedStrings.get("Designer.Preferences.RegistrationPanel.iaRegistrationManager"), modal);
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT, 6, 0));
        buttons.add(button("Designer.Preferences.RegistrationPanel.retry", 0));
        buttons.add(button("Designer.Preferences.RegistrationPanel.saveToFile", 1));
        // Cancel stores 3, not 2, as the class comment lists; keep these numbers as they are.
        buttons.add(button("Designer.Preferences.RegistrationPanel.cancel", 3));
        JPanel content = new JPanel(new BorderLayout(12, 12));
        content.setBorder(BorderFactory.createEmptyBorder(12, 12, 12, 12));
        content.add(new JLabel(LocalizedStrings.get("Designer.Preferences.RegistrationPanel.unableToConnect")), BorderLayout.CENTER);
        content.add(buttons, BorderLayout.SOUTH);
        setContentPane(content);
        pack();
        // Placed after pack, so the centring uses the final size.
        setLocationRelativeTo(owner);
    }

    private JButton button(String key, final int choice) {
        JButton button = new DesignerButton(LocalizedStrings.get(key));
        button.addActionListener(e -> {
            // Set before hiding, so when a modal show returns, the choice is already in place.
            selection = choice;
            setVisible(false);
        });
        return button;
    }
}
