package unnamed;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JPanel;
import javax.swing.WindowConstants;

/**
 * The designer's preferences window (File > Preferences), whose page is the registration form.
 * Register, on once the form is filled in, registers the serial number typed while the form shows
 * its progress dialog; the form tells the answer.
 */
public class DesignerPreferences extends ZeroGDialog implements ActionListener {
    public ZeroGRegistrationPanel registrationPanel;
    public DesignerButton registerButton = new DesignerButton(LocalizedStrings.get("Designer.Preferences.register"));
    public DesignerButton closeButton = new DesignerButton(LocalizedStrings.get("Designer.Preferences.close"));

    public DesignerPreferences(Frame owner) {
        super(owner, LocalizedStrings.get("Designer.Preferences.title"), false);
        registrationPanel = new ZeroGRegistrationPanel(owner);
        // Register follows the form's licensed flag, now and on each change.
        registerButton.setEnabled(registrationPanel.licensed);
        // the form tells through an unnamed property change that its fields were filled or emptied
        registrationPanel.addPropertyChangeListener("", e -> registerButton.setEnabled(registrationPanel.licensed));
        registerButton.addActionListener(this);
        closeButton.addActionListener(this);
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        buttons.add(registerButton);
        buttons.add(closeButton);
        getContentPane().add(registrationPanel, BorderLayout.CENTER);
        getContentPane().add(buttons, BorderLayout.SOUTH);
        // Closing the window disposes of it, like the close button.
        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        // Sized to the form and buttons.
        pack();
    }

    public void actionPerformed(ActionEvent e) {
        if (e.getSource() == registerButton) {
            // Registration runs off the event thread, so the event thread is free to show the
            // progress dialog.
            new Thread() {
                public void run() {
                    registrationPanel.register(registrationPanel.getSerialNumber());
                }
            }.start();
            registrationPanel.showProgressDialog();
        } else {
            // Any other source is the close button.
            dispose();
        }
    }
}
