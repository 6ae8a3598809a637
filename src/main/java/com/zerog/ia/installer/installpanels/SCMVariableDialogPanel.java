/*
 * Builds, once, a grid of label and text-field rows, one per component in the action's GUI groups,
 * each field holding its substituted default. okToContinue then passes each field's text to the
 * target action, keyed by its label. The names and fields vectors are filled together by setupUI,
 * so values are passed only after it has run.
 */
package com.zerog.ia.installer.installpanels;

import com.zerog.ia.api.pub.CustomCodePanelProxy;
import com.zerog.ia.installer.actions.GetUserInput;
import com.zerog.ia.installer.actions.SCMCustomAction;
import com.zerog.ia.installer.util.GUIComponentData;
import com.zerog.ia.installer.util.GUIGroupData;
import com.zerog.ia.installer.util.ISCMVariableAction;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * The install panel of an SCMVariableDialog: the prompt over a field for each variable of the
 * target action's Solution Installation package, labelled with its name and holding its default.
 * On going on, the target action gets what was entered as the values of those variables.
 */
public class SCMVariableDialogPanel extends ActionInstallPanel {
    private final GetUserInput action;
    /**
     * Guards against setupUI running again on redisplay, which would add duplicate rows and grow
     * both vectors.
     */
    private boolean built;
    /**
     * Parallel to fields: the label at index i names the variable whose value is in field i.
     */
    private Vector names = new Vector();
    private Vector fields = new Vector();

    public SCMVariableDialogPanel(GetUserInput action) {
        super(action);
        this.action = action;
    }

    public boolean setupUI(CustomCodePanelProxy customCodePanelProxy) {
        if (built) {
            return true;
        }
        built = true;
        getPanel();
        addPrompt(substitute(action.getPrompt()));
        JPanel rows = new JPanel(new GridBagLayout());
        rows.setOpaque(false);
        Vector groups = action.getGuiGroups();
        for (int i = 0; i < groups.size(); i++) {
            Vector components = ((GUIGroupData) groups.elementAt(i)).getComponents();
            for (int j = 0; j < components.size(); j++) {
                GUIComponentData data = (GUIComponentData) components.elementAt(j);
                // Variables in the default are substituted once, at build time, and not again if
                // they change later.
                JTextField field = new JTextField(substitute(data.getDefaultValue()));
                // names.size() before the add is the row index, so the third component lands on
                // row 2.
                place(rows, new JLabel(data.getLabel()), 0, names.size(), 0.0);
                place(rows, field, 1, names.size(), 1.0);
                names.addElement(data.getLabel());
                fields.addElement(field);
            }
        }
        addScrolling(rows, names.size());
        return true;
    }

    private static void place(JPanel rows, java.awt.Component c, int x, int y, double weightx) {
        GridBagConstraints constraints = new GridBagConstraints();
        constraints.gridx = x;
        constraints.gridy = y;
        constraints.weightx = weightx;
        // Only the field column stretches and takes the spare width (weight 1.0); labels keep
        // their natural size.
        constraints.fill = x == 1 ? GridBagConstraints.HORIZONTAL : GridBagConstraints.NONE;
        constraints.anchor = GridBagConstraints.WEST;
        constraints.insets = new Insets(5, x == 1 ? 5 : 0, 0, 0);
        rows.add(c, constraints);
    }

    /** Gives the target action the values entered. */
    public boolean okToContinue() {
        // The action must implement ISCMVariableAction or this cast fails.
        SCMCustomAction target = ((ISCMVariableAction) action).getTargetSCMAction();
        // With no target action, nothing is set but the panel still lets the user continue.
        for (int i = 0; target != null && i < names.size(); i++) {
            target.setVariableValue((String) names.elementAt(i), ((JTextField) fields.elementAt(i)).getText());
        }
        return true;
    }
}
