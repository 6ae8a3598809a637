package unnamed;

import javax.swing.ButtonModel;
import javax.swing.JCheckBox;

/**
 * A check box with a third, mixed look: SELECTED_MULTIPLE is drawn checked and pressed (shaded).
 */
public class TriStateCheckBox extends JCheckBox {

    public void setState(CheckState state) {
        ButtonModel model = getModel();
        // Mixed is drawn as armed and pressed, and stays selected.
        boolean mixed = state == CheckState.SELECTED_MULTIPLE;
        if (mixed) {
            model.setArmed(true);
            model.setPressed(true);
        } else {
            // Disarm before releasing, or the release would toggle the box.
            model.setArmed(false);
            model.setPressed(false);
        }
        // SELECTED and SELECTED_MULTIPLE both check the box; only UNSELECTED clears it.
        setSelected(state != CheckState.UNSELECTED);
    }
}
