/*
 * A chooser over a fixed list of target check labels that converts between the list position and
 * an integer target kind. Kinds 1 to 6 follow the order of defaultTargetKindLabels. Kind 0, the
 * respect-installer entry, is offered only when omitInstallerOption is false; it then heads the
 * list and is followed by a separator line. getTargetKind and setTargetKind convert in opposite
 * directions, so any kind from 0 to 6 that is set is read back unchanged.
 */
package com.zerog.ia.designer.customizers;

import java.util.Vector;

import unnamed.LabelChooser;
import unnamed.Localizer;

public class TargetCheckChooser extends LabelChooser {
    public static final String RESPECT_INSTALLER_LABEL = Localizer.get("Designer.Customizer.TargetCheckChooser.respectInstaller");
    public static final String DONT_CHECK_LABEL = Localizer.get("Designer.Customizer.TargetCheckChooser.dontCheck");
    public static final String NEVER_OVERWRITE_LABEL = Localizer.get("Designer.Customizer.TargetCheckChooser.neverOverwrite");
    public static final String OVERWRITE_IF_TARGET_OLDER_LABEL = Localizer.get("Designer.Customizer.TargetCheckChooser.overwriteIfTargeOlder");
    public static final String ASK_FOR_TARGET_NEWER_LABEL = Localizer.get("Designer.Customizer.TargetCheckChooser.askForTargetNewer");
    public static final String PROMPT_IF_TARGET_OLDER_OR_SAME_LABEL = Localizer.get("Designer.Customizer.TargetCheckChooser.promptIfTargetOlderOrSameDontOverwriteTargetNewer");
    public static final String ASK_USER_LABEL = Localizer.get("Designer.Customizer.TargetCheckChooser.askUser");

    /**
     * Six entries; the position plus one gives the target kind.
     */
    public static String[] defaultTargetKindLabels = {
        DONT_CHECK_LABEL,
        NEVER_OVERWRITE_LABEL,
        OVERWRITE_IF_TARGET_OLDER_LABEL,
        ASK_FOR_TARGET_NEWER_LABEL,
        PROMPT_IF_TARGET_OLDER_OR_SAME_LABEL,
        ASK_USER_LABEL
    };

    /**
     * Eight entries; index 1 is a separator line and maps to no kind.
     */
    public static String[] targetKindLabelsWithInstaller = {
        RESPECT_INSTALLER_LABEL,
        "------",
        DONT_CHECK_LABEL,
        NEVER_OVERWRITE_LABEL,
        OVERWRITE_IF_TARGET_OLDER_LABEL,
        ASK_FOR_TARGET_NEWER_LABEL,
        PROMPT_IF_TARGET_OLDER_OR_SAME_LABEL,
        ASK_USER_LABEL
    };

    private boolean omitInstallerOption;

    /**
     * When the flag is false, the six labels passed to super are replaced by the eight-entry list.
     */
    public TargetCheckChooser(boolean omitInstallerOption) {
        super(defaultTargetKindLabels);
        this.omitInstallerOption = omitInstallerOption;
        if (omitInstallerOption==false) {
            Vector v = new Vector();
            for (int i = 0; i < targetKindLabelsWithInstaller.length; i++) {
                v.addElement(targetKindLabelsWithInstaller[i]);

            }
            setItems(v);
        }
    }

    /**
     * With the installer entry, index 4 gives kind 3, which is the label at index 2 of the
     * six-entry list. Selecting the separator, or an index outside the list, throws
     * UnsupportedOperationException.
     */
    public int getTargetKind() {
        int index = getSelectedIndex();
        if (omitInstallerOption) {
            return index+1;
        } else {
            // Account for the separator at index 1
            if (index == 0) {
                return 0;
            }
            else if (index == 1) {
                // The separator is not a selectable option
                throw new UnsupportedOperationException("tried to set to separator");
            } else if (index > 1 && index < targetKindLabelsWithInstaller.length) {
                return index - 1;
            } else {
                throw new UnsupportedOperationException("tried to choose target kind out of bounds");
            }
        }

    }
    /**
     * With the installer entry, kind 0 selects index 0, and kinds 1 to 6 select index kind+1, so
     * kind 6 selects index 7, the last entry; any other kind throws. Without the installer entry,
     * the index is kind-1.
     */
    public void setTargetKind(int targetKind) {
        if (omitInstallerOption) {
            setSelectedIndex(targetKind-1);
        } else {
            if (targetKind == 0) {
                setSelectedIndex(0);
            } else if (targetKind >= 1 && targetKind <= 6) {
                // Skip the separator at index 1
                setSelectedIndex(targetKind + 1);
            } else {
                throw new UnsupportedOperationException("tried to choose target kind out of bounds");                
            }
        }
    }
}
