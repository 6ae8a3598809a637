package unnamed;

import com.zerog.resources.Media;

import java.awt.event.ActionEvent;

/**
 * A key value editor of resource rows, such as the media a CD-ROM build splits onto. It adds
 * rows only when its table model's meta info allows it, and refuses a row with a blank name, a
 * name already used, or, for a medium, a size that is not a whole number of MB, each with its own
 * message.
 */
public class ResourceListEditor extends KeyValueEditor {
    public ResourceListEditor(Class entryClass) {
        super(entryClass);
        // Replaces the model's validator so that a refused row shows the message of its own
        // reason.
        tableModel.validator = new DefaultEntryValidator() {
            /** The model shows the blank label message for a row refused here: it is set to the reason. */
            public boolean hasLabel(KeyValueEntry entry) {
                if (!super.hasLabel(entry)) {
                    // Set on every refusal, since an earlier refusal of a medium may have left the
                    // size message in place.
                    tableModel.blankLabelMessage = KeyValueEditorTableModel.blankLabelError;
                    return false;
                }
                if (entry instanceof Media && !((Media) entry).hasValidSize()) {
                    tableModel.blankLabelMessage = LocalizedStrings.get("Designer.Resources.Media.sizeNotANumber");
                    return false;
                }
                return true;
            }
        };
    }

    private boolean canAdd() {
        // Without meta info there is no limit on adding rows.
        return tableModel.metaInfo == null || tableModel.metaInfo.canAdd();
    }

    public void addNotify() {
        super.addNotify();
        // Checked again when the editor is shown, so a disabled editor or a model that forbids
        // adding leaves Add off.
        addButton.setEnabled(isEnabled() && canAdd());
    }

    public void actionPerformed(ActionEvent ev) {
        // Refuses the add here too, in case the button's state changed after addNotify.
        if (ev.getSource() == addButton && !canAdd()) {
            return;
        }
        super.actionPerformed(ev);
    }
}
