/*
 * Reuses the license agreement customizer for an important-note action, relabeling the source file
 * and removing the acceptance label, panel and accept/decline listeners. populateFields loads from
 * the action and refreshes the display.
 */
package com.zerog.ia.designer.customizers;

import com.zerog.ia.installer.actions.ImportantNoteAction;

import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import unnamed.ZeroGStrings;

public class AImportantNoteAction extends ALicenseAgrAction implements ActionListener, ItemListener {
   public AImportantNoteAction() {
      super(ImportantNoteAction.DISPLAY_NAME);
   }

   public void configureLabels() {
      super.configureLabels();
      super.sourceFileLabel.setText(ZeroGStrings.get("Designer.Customizer.AImportantNoteAction.textSourceFile"));
   }

   public void removeFileComponents() {
      // The parent's removals run first, then the acceptance controls leave the content panel.
      super.removeFileComponents();
      ((ActionDashboard)this).contentPanel.remove(super.acceptanceLabel);
      ((ActionDashboard)this).contentPanel.remove(super.acceptancePanel);
   }

   public void removeListeners() {
      super.removeListeners();
      super.acceptButton.removeActionListener(this);
      super.declineButton.removeActionListener(this);
   }

   /**
    * Overrides the parent's handler so item events do nothing here.
    */
   public void itemStateChanged(ItemEvent event) {
   }

   public void populateFields() {
      // Loads from the action without calling the parent's populateFields.
      super.loadFromAction();
      this.updateDisplay();
   }
}
