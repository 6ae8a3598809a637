package unnamed;

import java.awt.Frame;
import java.io.File;

/**
 * Tells the user where the registration was saved, to send it by mail.
 */
public class ZeroGSavedFileDialog extends ZeroGMessageDialog {
    public ZeroGSavedFileDialog(Frame owner, boolean modal) {
        super(owner, LocalizedStrings.get("Designer.Preferences.RegistrationPanel.iaRegistrationManager"),
                LocalizedStrings.get("Designer.Preferences.RegistrationPanel.registrationSaved"), "", 2, modal);
    }

    /** The folder and name of the saved file, which the dialog shows. */
    public void setFile(String directory, String fileName) {
        // Earlier content is cleared, so repeated calls show one path only; pack then fits the
        // dialog to it.
        contentContainer.removeAll();
        contentContainer.add(new DesignerLabel(new File(directory, fileName).getPath()));
        pack();
    }
}
