/*
 * Checks that a rule attached to an install action can be added, removed, edited through its
 * dashboard and saved, and that a regular-expression rule is evaluated against the
 * variable-substituted operand. The first test drives the pre-install actions screen and its rules
 * panel, reaching private widgets by field name through ScreenTesting. The edits go straight into
 * the rule object, which the test then compares with the copy in the saved and reopened project.
 * The second test builds a rule without any screen and calls checkRulesSelf after each change.
 */
package com.zerog.ia.designer.customizers;

import static com.zerog.ia.designer.customizers.ScreenTesting.*;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.zerog.ia.designer.gui.zgbutton.ZGTaskButton;
import com.zerog.ia.designer.util.DesignerClassProvider;
import com.zerog.ia.installer.InstallPiece;
import com.zerog.ia.installer.Installer;
import com.zerog.ia.installer.actions.DisplayMessage;
import com.zerog.ia.installer.rules.CompareRegExpression;
import com.zerog.ia.installer.util.VariableManager;

import java.nio.file.Path;
import java.util.Collections;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JList;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class RulesTest {
    @TempDir
    Path tmp;

    @Test
    void aRuleIsAddedEditedRemovedAndKept() throws Exception {
        DesignerClassProvider.getInstance().load();
        Installer installer = newProject(tmp.toFile());
        DisplayMessage action = new DisplayMessage();
        installer.getPreInstallActions().add(action);
        TPreActions screen = new TPreActions(new ZGTaskButton("Pre", null), new Host());
        screen.createUI();
        screen.setObject(installer);
        screen.getTree().selectObject(action);
        AbstractButton add = widget(screen.rulesPanel, "addButton");
        // Two clicks add two rules, and the remove click below deletes one of them. That leaves
        // exactly one rule, which index 0 of the list then selects.
        add.doClick();
        add.doClick();
        assertTrue(installer.getSaveDirty());
        ScreenTesting.<AbstractButton>widget(screen.rulesPanel, "removeButton").doClick();
        ScreenTesting.<JList>widget(screen.rulesPanel, "list").setSelectedIndex(0);

        CompareRegExpression rule = (CompareRegExpression) Collections.list(action.getRules()).get(0);
        // Selecting the rule in the list must have loaded it into the shared dashboard for this
        // rule class, which the assertSame checks.
        RCompareRegExpression dashboard = (RCompareRegExpression) DesignerClassProvider.getInstance().getDashboard(null, CompareRegExpression.class);
        assertSame(rule, dashboard.editedObject);
        // Clearing the dirty flag here means the assertTrue on getSaveDirty further down can only
        // pass because of the dashboard edits.
        installer.setSaveDirty(false);
        type(widget(dashboard, "operandField"), "$OS_NAME$");
        type(widget(dashboard, "regExpressionField"), "Linux.*");
        // Operator index 1 stores the rule as not positive, as the assertFalse on getPositive
        // shows.
        ScreenTesting.<JComboBox>widget(dashboard, "operatorCombo").setSelectedIndex(1);
        assertEquals("$OS_NAME$", rule.getOperandOne());
        assertEquals("Linux.*", rule.getOperandTwo());
        assertFalse(rule.getPositive());
        assertTrue(installer.getSaveDirty());

        InstallPiece kept = (InstallPiece) saveAndReopen(installer).getPreInstallActions().elementAt(0);
        assertEquals(1, kept.getRulesVector().size());
        CompareRegExpression keptRule = (CompareRegExpression) kept.getRulesVector().elementAt(0);
        assertEquals("$OS_NAME$", keptRule.getOperandOne());
        assertEquals("Linux.*", keptRule.getOperandTwo());
        assertFalse(keptRule.getPositive());
        // The reopened rule must belong to the reopened installer, not just be a copy whose fields
        // match.
        assertSame(kept.getInstaller(), keptRule.getInstaller());
    }

    @Test
    void aRuleMatchesTheWholeSubstitutedOperand() {
        // The variable is set before checking because the rule substitutes $RULES_TEST_OS$ into
        // "Linux 6.1" when it is evaluated.
        VariableManager.getInstance().setVariable("RULES_TEST_OS", "Linux 6.1");
        InstallPiece piece = new InstallPiece();
        CompareRegExpression rule = new CompareRegExpression();
        rule.setOperandOne("$RULES_TEST_OS$");
        rule.setOperandTwo("Linux.*");
        piece.addRule(rule);
        assertTrue(piece.checkRulesSelf(null));
        // "Linux" fails against "Linux 6.1", so the pattern has to match the whole substituted
        // string, not just a prefix.
        rule.setOperandTwo("Linux");
        assertFalse(piece.checkRulesSelf(null));
        // Negating the rule turns the failed match into a pass.
        rule.setPositive(false);
        assertTrue(piece.checkRulesSelf(null));
        // "Linux(" is not a valid pattern, and the rule fails even though it is negated, so a bad
        // pattern does not count as a non-match.
        rule.setOperandTwo("Linux(");
        assertFalse(piece.checkRulesSelf(null));
    }
}
