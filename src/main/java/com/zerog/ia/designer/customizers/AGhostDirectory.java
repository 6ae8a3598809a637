/*
 * A designer customizer for a file action whose destination is a special folder: it shows a note,
 * an "in classpath" checkbox and, for one folder id, a Unix permissions override. populateFields
 * chooses which of these are visible from the destination folder's id and loads their values. The
 * checkboxes and the permissions field then report back: the classpath box calls the action
 * directly, while the other two go through firePropertyChange.
 */
package com.zerog.ia.designer.customizers;

import com.zerog.ia.installer.FileAction;
import com.zerog.ia.installer.InstallPiece;

import java.awt.Component;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import unnamed.ZeroGCheckBox;
import unnamed.TextChangeEvent;
import unnamed.TextChangeListener;
import unnamed.ZeroGFiller;
import unnamed.ZeroGFonts;
import unnamed.ZeroGGridBagPanel;
import unnamed.ZeroGStrings;
import unnamed.ZeroGStyler;
import unnamed.ZeroGTextField;
import unnamed.ZeroGTextLabel;

public class AGhostDirectory extends ActionDashboard implements ActionListener, TextChangeListener {
   private ZeroGTextLabel noteLabel;
   private ZeroGCheckBox inClasspathBox;
   private ZeroGCheckBox overrideUnixBox;
   /**
    * Four columns wide, enough for a permission string such as 0755.
    */
   private ZeroGTextField unixPermsField;
   private ZeroGGridBagPanel unixPermsPanel;

   public AGhostDirectory() {
      super(ZeroGStrings.get("Designer.Customizer.GhostDirectory.magicFolder"));
      this.setFont(ZeroGFonts.defaultFont);
      this.overrideUnixBox = new ZeroGCheckBox(ZeroGStrings.get("Designer.Customizer.overrideUNIXPerms"));
      this.overrideUnixBox.addActionListener(this);
      this.unixPermsField = new ZeroGTextField(4);
      this.unixPermsField.addTextChangeListener(this);
      this.unixPermsPanel = new ZeroGGridBagPanel();
      this.unixPermsPanel.addComponent(this.overrideUnixBox, 0, 0, 1, 1, 0, new Insets(0, 0, 0, 0), 17, 0.0D, 0.0D);
      this.unixPermsPanel.addComponent(this.unixPermsField, 1, 0, 1, 1, 0, new Insets(0, 0, 0, 0), 17, 1.0D, 0.0D);
      this.noteLabel = new ZeroGTextLabel();
      this.inClasspathBox = new ZeroGCheckBox(ZeroGStrings.get("Designer.Customizer.inClasspath"));
      this.inClasspathBox.addActionListener(this);
      int row = 0;
      super.contentPanel.addComponent(this.noteLabel, 0, row, 0, 1, 2, new Insets(10, 10, 0, 10), 17, 1.0D, 0.0D);
      row++;
      super.contentPanel.addComponent(this.inClasspathBox, 0, row, 0, 1, 2, new Insets(10, 30, 0, 10), 17, 1.0D, 0.0D);
      row++;
      super.contentPanel.addComponent(this.unixPermsPanel, 0, row, 0, 1, 2, new Insets(10, 30, 0, 10), 17, 1.0D, 0.0D);
      // Hidden until populateFields finds the folder id that allows Unix permissions.
      this.unixPermsPanel.setVisible(false);
      row++;
      super.contentPanel.addComponent(new ZeroGFiller(), 0, row, 0, 0, 1, new Insets(0, 0, 0, 0), 17, 1.0D, 1.0D);
      ZeroGStyler.apply(super.contentPanel);
   }

   /**
    * Only the field's editability changes; its text is set in populateFields.
    */
   private void setUnixPermsEditable(boolean editable) {
      this.unixPermsField.setEditable(editable);
   }

   /**
    * The heading combines the localized folder label with the object's visual name; the object
    * must be an InstallPiece or the cast fails.
    */
   public void setObject(Object object) {
      super.setObject(object);
      this.setHeading(ZeroGStrings.get("Designer.Customizer.GhostDirectory.magicFolder") + ": " + ((InstallPiece)object).getVisualNameSelf());
   }

   public void populateFields() {
      FileAction fileAction = (FileAction)this.editedObject;
      if(fileAction != null && super.contentPanel != null) {
         // A missing destination folder becomes -1, which matches neither special id, so the
         // permissions row is hidden and the classpath box is shown.
         int folderId = fileAction.getDestinationFolder() == null?-1:fileAction.getDestinationFolder().getId();
         // Only id 155 shows the Unix permissions row; only id 993 hides the classpath box and
         // switches the note text.
         boolean showUnixPerms = folderId == 155;
         boolean notInstalledFolder = folderId == 993;
         this.unixPermsPanel.setVisible(showUnixPerms);
         this.inClasspathBox.setVisible(!notInstalledFolder);
         if(notInstalledFolder) {
            this.noteLabel.setText(ZeroGStrings.get("Designer.Customizer.AGhostDirectory.noteItemsNotInstalled"));
         } else {
            this.noteLabel.setText(ZeroGStrings.get("Designer.Customizer.AGhostDirectory.magicFoldersRepresentSpecialLocations"));
         }

         // Revalidates after the visibility changes so the layout closes or opens the rows and
         // repaints.
         this.noteLabel.invalidate();
         super.contentPanel.invalidate();
         super.contentPanel.validate();
         super.contentPanel.repaint();
         if(showUnixPerms) {
            boolean overrideUnixPermissions = fileAction.getOverrideUnixPermissions();
            if(this.overrideUnixBox != null) {
               this.overrideUnixBox.setSelected(overrideUnixPermissions);
            }

            if(this.overrideUnixBox != null && this.unixPermsField != null) {
               // The permissions text only appears when override is on; otherwise the field is
               // emptied, and it is editable exactly when the checkbox is selected.
               this.unixPermsField.setText(overrideUnixPermissions?fileAction.getUnixPermissions():"");
               this.setUnixPermsEditable(this.overrideUnixBox.isSelected());
            }
         }

         this.inClasspathBox.setSelected(fileAction.isInClasspath());
      } else {
         System.err.println("AGhostDirectory: action or contentPanel was null");
      }

   }

   public void textChanged(TextChangeEvent event) {
      Component source = (Component)event.getSource();
      FileAction fileAction = (FileAction)this.editedObject;
      if(source == this.unixPermsField) {
         // Every keystroke reports the whole field text as the new unixPermissions value.
         this.firePropertyChange(fileAction, "unixPermissions", null, this.unixPermsField.getText());
      }

   }

   public void actionPerformed(ActionEvent event) {
      Component source = (Component)event.getSource();
      FileAction fileAction = (FileAction)this.editedObject;
      // Classpath membership is changed on the action directly rather than through a property
      // change, then the title is refreshed.
      if(source == this.inClasspathBox) {
         if(this.inClasspathBox.isSelected()) {
            fileAction.addToClasspath();
         } else {
            fileAction.removeFromClasspath();
         }

         this.refreshTitle();
      } else if(source == this.overrideUnixBox) {
         boolean selected = this.overrideUnixBox.isSelected();
         this.firePropertyChange(fileAction, "overrideUnixPermissions", null, new Boolean(selected));
         // Repopulates so the permissions field picks up its text and editability for the new
         // checkbox state.
         this.populateFields();
      }

   }

   /**
    * Holds a single listener in the parent's field: a second add replaces the first, and remove
    * clears it whatever listener is passed.
    */
   public void addPropertyChangeListener(PropertyChangeListener listener) {
      super.propertyChangeListener = listener;
   }

   public void removePropertyChangeListener(PropertyChangeListener listener) {
      super.propertyChangeListener = null;
   }

   public void propertyChange(PropertyChangeEvent event) {
   }
}
