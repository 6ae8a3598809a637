/*
 * Edits a CompareRegExpression rule: an operand, a "matches" or "does not match" choice, and a
 * regular expression. populateFields reads the rule from the inherited editedObject and fills the
 * fields, showing hint-coloured placeholder text for blank operands and selecting the operator
 * from the rule's positive flag. Each edit to either field and each operator change becomes an
 * inherited firePropertyChange call named "operandOne", "operandTwo" or "positive". The expression
 * is test-compiled when shown and on every edit, and turns red when its syntax is invalid.
 */
package com.zerog.ia.designer.customizers;

import com.zerog.ia.installer.rules.CompareRegExpression;

import java.awt.Color;
import java.awt.Component;
import java.awt.Insets;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.Vector;

import unnamed.ColorScheme;
import unnamed.ComponentStyler;
import unnamed.DashboardPanel;
import unnamed.DesignerComboBox;
import unnamed.DesignerLabel;
import unnamed.DesignerTextField;
import unnamed.TextChangeEvent;
import unnamed.TextChangeListener;
import unnamed.LocalizedText;
import unnamed.NoteText;
import unnamed.RegExPattern;
import unnamed.RegExSyntaxException;
import unnamed.SpacerPanel;

public class RCompareRegExpression extends RuleDashboard implements TextChangeListener, ItemListener {
    private DesignerComboBox operatorCombo;
    private DesignerLabel operandLabel;
    private DesignerLabel regExpressionLabel;
    private DesignerLabel installOnlyIfLabel;
    private DesignerTextField operandField;
    private DesignerTextField regExpressionField;
    private NoteText noteLabel;
    private PropertyChangeSupport changeSupport = null;
    /**
     * Cached edited rule. populateFields sets it, and the listeners fill it from editedObject if
     * they run before populateFields.
     */
    private CompareRegExpression rule;
    /**
     * The localized operator strings are read once at class load and serve both as combo items and
     * as the values compared when mapping the selection to the positive flag.
     */
    private static final String matchesText = LocalizedText.get("Designer.Customizer.RCompareRegExpression.matches");
    private static final String doesNotMatchText = LocalizedText.get("Designer.Customizer.RCompareRegExpression.doesNotMatch");
    private static final String noOperandText = LocalizedText.get("Designer.Customizer.noOperandSpecified");
    private static final String noRegExpressionText = LocalizedText.get("Designer.Customizer.RCompareRegExpression.noRegExpressionSpecified");

    public RCompareRegExpression(Color backgroundColor) {
        // The title goes to RuleDashboard, and all widgets are placed in, and styled through, its
        // contentPanel.
        super(LocalizedText.get("Designer.Customizer.RCompareRegExpression.matchRegExpression"));
        createComponents();
        layoutComponents();
        addListeners();
        ComponentStyler.apply(this.contentPanel);
    }
    

    public RCompareRegExpression() {
        this(null);
    }

    private void createComponents() {
        operandLabel = new DesignerLabel(LocalizedText.get("Designer.Customizer.RCompareRegExpression.operand"));
        regExpressionLabel = new DesignerLabel(LocalizedText.get("Designer.Customizer.RCompareRegExpression.regExpression"));
        Vector operatorList = new Vector();
        operatorList.addElement(matchesText);
        operatorList.addElement(doesNotMatchText);
        operatorCombo = new DesignerComboBox(operatorList);
        operandField = new DesignerTextField();
        regExpressionField = new DesignerTextField();
        installOnlyIfLabel = new DesignerLabel(LocalizedText.get("Designer.Customizer.installOnlyIf"));
        noteLabel = new NoteText(LocalizedText.get("Designer.Customizer.noteOperandMayBeVariable"));
    }

    private void layoutComponents() {
        // Four rows: the "install only if" caption, column captions, then operand, operator and
        // expression side by side, then the note. A final spacer with weight 1.0 in both
        // directions takes the leftover space so the rows stay at the top.
        int x = 0;
        contentPanel.addComponent(installOnlyIfLabel, x, 0, 1, 1, 0, new Insets(3, 10, 0, 10), 17, 0.0D, 0.0D);
        contentPanel.addComponent(operandLabel, x, 1, 1, 1, 0, new Insets(7, 10, 0, 0), 17, 0.0D, 0.0D);
        contentPanel.addComponent(regExpressionLabel, x + 2, 1, 1, 1, 0, new Insets(7, 5, 0, 10), 17, 0.0D, 0.0D);
        contentPanel.addComponent(operandField, x, 2, 1, 1, 2, new Insets(1, 10, 0, 0), 10, 1.0D, 0.0D);
        contentPanel.addComponent(operatorCombo, x + 1, 2, 1, 1, 2, new Insets(1, 5, 0, 0), 10, 1.0D, 0.0D);
        contentPanel.addComponent(regExpressionField, x + 2, 2, 1, 1, 2, new Insets(1, 5, 0, 10), 10, 1.0D, 0.0D);
        contentPanel.addComponent(noteLabel, x, 3, 0, 1, 2, new Insets(2, 10, 10, 10), 10, 1.0D, 0.0D);
        contentPanel.addComponent(new SpacerPanel(), 0, 4, 0, 0, 1, new Insets(0, 0, 0, 0), 18, 1.0D, 1.0D);
    }

    private void addListeners() {
        operandField.addTextChangeListener(this);
        regExpressionField.addTextChangeListener(this);
        operatorCombo.addItemListener(this);
    }

    public void populateFields() {
        // Needs editedObject to be a CompareRegExpression already; any other type fails the cast.
        rule = (CompareRegExpression)((DashboardPanel)this).editedObject;
        String op1 = rule.getOperandOne();
        if(op1 == null || op1.trim().equals("")) {
            // The placeholder is real text in the field; only the hint colour marks it as not a
            // value.
            operandField.setText(noOperandText);
            operandField.setForeground(ColorScheme.getHintColor());
        } else {
            operandField.setText(op1);
            operandField.setForeground(ColorScheme.getTextColor());
        }
        String op2 = rule.getOperandTwo();
        if(op2 == null || op2.trim().equals("")) {
            regExpressionField.setText(noRegExpressionText);
            regExpressionField.setForeground(ColorScheme.getHintColor());
        } else {
            regExpressionField.setText(op2);
            // A non-blank expression is checked right away, so an invalid stored pattern is shown
            // in red as soon as the panel is filled.
            checkRegExpression(regExpressionField.getText());
        }
        if(rule.getPositive()) {
            // A positive rule selects the "matches" text; a negative one selects the "does not
            // match" text.
            operatorCombo.selectItem(matchesText);
        } else {
            operatorCombo.selectItem(doesNotMatchText);
        }
    }

    public void textChanged(TextChangeEvent event) {
        Component source = (Component)event.getSource();
        // Edits may arrive before populateFields has run, so the rule is taken from the target
        // when it is still missing.
        if(rule == null) {
            rule = (CompareRegExpression)((DashboardPanel)this).editedObject;
        }
        if(source == operandField) {
            firePropertyChange(rule, "operandOne", null, operandField.getText());
            // Typing in the operand field restores the normal text colour, replacing the hint
            // colour left by the placeholder.
            operandField.setForeground(ColorScheme.getTextColor());
        } else if(source == regExpressionField) {
            firePropertyChange(rule, "operandTwo", null, regExpressionField.getText());
            checkRegExpression(regExpressionField.getText());
        }
    }

    // Marks the field red when the expression does not compile
    private void checkRegExpression(String exp) {
        try {
            // Only whether the constructor throws matters; the pattern itself is not kept. Valid
            // text reverts to the panel's foreground colour.
            RegExPattern regExp = new RegExPattern(exp);
            regExpressionField.setForeground(getForeground());
        }
        catch(RegExSyntaxException fmle) {
            regExpressionField.setForeground(Color.red);
        }
    }

    public void itemStateChanged(ItemEvent ie) {
        Component source = (Component)ie.getSource();
        if(rule == null) {
            rule = (CompareRegExpression)((DashboardPanel)this).editedObject;
        }
        if(source == operatorCombo) {
            // Any selection other than the "matches" text, including the "does not match" text,
            // sends false for "positive".
            if(((String)operatorCombo.getSelectedItem()).equals(matchesText)) {
                firePropertyChange(rule, "positive", null, new Boolean(true));
            } else {
                firePropertyChange(rule, "positive", null, new Boolean(false));
            }
        }
    }

    public void addPropertyChangeListener(PropertyChangeListener listener) {
        if(changeSupport != null) {
            changeSupport.addPropertyChangeListener(listener);
        }
    }

    public void removePropertyChangeListener(PropertyChangeListener listener) {
        if(changeSupport != null) {
            changeSupport.removePropertyChangeListener(listener);
        }
    }
}
