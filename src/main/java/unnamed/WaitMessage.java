/*
 * Shows a message window titled with the product name and turns on the wait cursor, and hide takes
 * both away again. Both methods act only when the UI mode is 1 or 2, and the window exists only
 * between show and hide.
 */
package unnamed;

import com.zerog.ia.installer.AAMgr;

import java.awt.Frame;

public class WaitMessage {

    public String message;
    public MessageWindow dialog;

    public WaitMessage(String text) {
        message = "";
        dialog = null;
        message = text;
    }

    public void show() {
        if (RuntimeInfo.getUIMode() == 2 || RuntimeInfo.getUIMode() == 1) {
            String blankMessage = "                                                ";
            // The product name is substituted here and again when it is used as the title, so
            // variables inside the name are resolved as well.
            String productName = VariableManager.getInstance().substitute("$PRODUCT_NAME$");
            dialog =
                    DialogFactory.createMessageWindow((Frame) AAMgr.getInstance().getAAFrame(), VariableManager.getInstance().substitute(productName), blankMessage);
            dialog.setMessage(message);
            AAMgr.getInstance().setWaitCursor(true);
        }
    }

    public void hide() {
        if (RuntimeInfo.getUIMode() == 2 || RuntimeInfo.getUIMode() == 1) {
            AAMgr.getInstance().setWaitCursor(false);
            if (dialog != null) {
                // Waits until the dialog has actually been shown before closing it.
                do
                    try {
                        Thread.sleep(100L);
                    } catch (Exception exception) {
                    }

                while (!dialog.isVisible());
                dialog.setVisible(false);
                dialog.dispose();
                dialog = null;
            }
        }
    }
}
