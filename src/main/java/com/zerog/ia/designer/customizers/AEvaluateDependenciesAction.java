/*
 * Shows a fixed block of localized help text about evaluating dependencies in an action panel
 * titled "Evaluate Dependencies". The text is built once in the constructor and laid out as the
 * panel's only component.
 */
package com.zerog.ia.designer.customizers;

import java.awt.Insets;

import unnamed.DesignerColors;
import unnamed.DesignerFonts;
import unnamed.LocalizedStrings;
import unnamed.WrappingTextArea;

/**
 * Panel with only fixed help text. There is nothing to read from the action, so populateFields
 * is empty.
 */
public class AEvaluateDependenciesAction extends ActionDashboard {
  private WrappingTextArea helpText;

  public AEvaluateDependenciesAction() {
    super("Evaluate Dependencies");
    buildHelpText();
    layoutComponents();
  }

  public void populateFields() {
  }

  private void buildHelpText() {
    // Joins five localized paragraphs, keys text.1 through text.5, each followed by a blank line,
    // so the text also ends with "\n\n". It is then shown in the description font and normal text
    // colour.
    StringBuffer descriptionText = new StringBuffer();
    String key = "Designer.AEvaluateDependenciesAction.text.1";
    descriptionText.append(new StringBuffer().append(LocalizedStrings.get(key)).append("\n\n").toString());
    key = "Designer.AEvaluateDependenciesAction.text.2";
    descriptionText.append(new StringBuffer().append(LocalizedStrings.get(key)).append("\n\n").toString());
    key = "Designer.AEvaluateDependenciesAction.text.3";
    descriptionText.append(new StringBuffer().append(LocalizedStrings.get(key)).append("\n\n").toString());
    key = "Designer.AEvaluateDependenciesAction.text.4";
    descriptionText.append(new StringBuffer().append(LocalizedStrings.get(key)).append("\n\n").toString());
    key = "Designer.AEvaluateDependenciesAction.text.5";
    descriptionText.append(new StringBuffer().append(LocalizedStrings.get(key)).append("\n\n").toString());
    this.helpText = new WrappingTextArea(descriptionText.toString());
    this.helpText.setForeground(DesignerColors.getTextColor());
    this.helpText.setFont(DesignerFonts.descriptionFont);
  }

  private void layoutComponents() {
    // The help text is the single component, placed at the first grid cell with a 5-pixel inset on
    // every side.
    super.contentPanel.addComponent(this.helpText, 0, 0, 0, 0, 1, new Insets(5, 5, 5, 5), 10, 1.0D, 1.0D);
  }
}
