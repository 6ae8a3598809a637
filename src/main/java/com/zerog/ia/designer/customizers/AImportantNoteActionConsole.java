/*
 * The console variant of the important-note customizer, built on the console license agreement
 * customizer. After the parent's populateFields it overwrites the title, resource file, existing
 * file path and prompt fields with this action's values. Blank values show a placeholder in hint
 * color instead.
 */
package com.zerog.ia.designer.customizers;

import com.zerog.ia.installer.actions.ImportantNoteActionConsole;
import com.zerog.ia.installer.actions.InstallConsoleAction;

import java.io.File;

import unnamed.ZeroGColors;
import unnamed.ZeroGStrings;
import unnamed.ZeroGUtil;

public class AImportantNoteActionConsole extends ALicenseAgrActionConsole {
   private ImportantNoteActionConsole noteAction;

   public AImportantNoteActionConsole(String title) {
      super(title);
   }

   /**
    * Defaults the dashboard title to the action's display name.
    */
   public AImportantNoteActionConsole() {
      this(ImportantNoteActionConsole.DISPLAY_NAME);
   }

   public void configureLabels() {
      super.configureLabels();
      super.sourceFileLabel.setText(ZeroGStrings.get("Designer.Customizer.AImportantNoteAction.textSourceFile"));
   }

   public void populateFields() {
      // The parent fills its fields first; the lines below then replace them with this note's
      // values.
      super.populateFields();
      this.noteAction = (ImportantNoteActionConsole)((ActionDashboard)this).editedObject;
      String title = this.noteAction.getTitle();
      if(title != null && !title.trim().equals("")) {
         super.titleField.setText(title);
         super.titleField.setForeground(ZeroGColors.getTextColor());
      } else {
         super.titleField.setText(InstallConsoleAction.DEFAULT_TITLE);
         super.titleField.setForeground(ZeroGColors.getHintColor());
      }

      String resourceName = this.noteAction.getResourceName();
      if(resourceName != null && !"".equals(resourceName.trim())) {
         // The field shows the resource path joined to the name with the platform separator, so
         // path "res" and name "note.txt" become "res" + File.separator + "note.txt" before
         // toDisplayPath.
         super.resourceFileField.setText(ZeroGUtil.toDisplayPath(this.noteAction.getResourcePath() + File.separator + resourceName));
         super.resourceFileField.setForeground(ZeroGColors.getTextColor());
      } else {
         super.resourceFileField.setText(ZeroGStrings.get("Designer.Customizer.AImportantNoteActionConsole.notTextFileSelected"));
         super.resourceFileField.setForeground(ZeroGColors.getHintColor());
      }

      String existingFilePath = this.noteAction.getExistingFilePath();
      // A blank or whitespace-only path counts as unset and shows the same placeholder as the
      // resource field.
      if(existingFilePath != null && !"".equals(existingFilePath.trim())) {
         super.existingFilePathField.setText(existingFilePath);
         super.existingFilePathField.setForeground(ZeroGColors.getTextColor());
      } else {
         super.existingFilePathField.setText(ZeroGStrings.get("Designer.Customizer.AImportantNoteActionConsole.notTextFileSelected"));
         super.existingFilePathField.setForeground(ZeroGColors.getHintColor());
      }

      super.promptField.setText(this.noteAction.getStepPrompt());
   }
}
