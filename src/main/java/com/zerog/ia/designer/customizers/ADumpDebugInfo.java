/*
 * Edits a DumpDebugInfo action through a multi-select list of module names, console and file
 * output check boxes, and an output path field. setObject fills the list from the action's
 * uninstall or install modules, then hands the object to the base class. populateFields copies the
 * action's saved state into the widgets. User edits go back to the action through
 * firePropertyChange under the names selectedModules, printingToConsole, printingToFile and
 * outputPath. The loading flag stops list selections made while filling from being sent as edits.
 */
package com.zerog.ia.designer.customizers;

import com.zerog.ia.installer.actions.DumpDebugInfo;

import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.Vector;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import unnamed.DesignerCheckBox;
import unnamed.DesignerFonts;
import unnamed.DesignerLabel;
import unnamed.DesignerList;
import unnamed.DesignerTextField;
import unnamed.LayoutUtil;
import unnamed.Messages;
import unnamed.TextChangeEvent;
import unnamed.TextChangeListener;

public class ADumpDebugInfo extends ActionDashboard implements ActionListener, TextChangeListener, ListSelectionListener {

  private static int smallGap = 10;
  private static int largeGap = 30;

  /**
   * These labels are looked up once, when the class loads, and every instance shares them.
   */
  private static String selectDataKey = Messages.get("Designer.Customizer.ADumpDebugInfo.selectDataToOutput");
  private static String outputDestinationKey = Messages.get("Designer.Customizer.ADumpDebugInfo.outputDestination");
  private static String consoleOptionKey = Messages.get("Designer.Customizer.ADumpDebugInfo.outputToConsole");
  private static String fileOptionKey = Messages.get("Designer.Customizer.ADumpDebugInfo.outputToFile");
  private static String pathKey = Messages.get("Designer.Customizer.path");
  private static String exampleKey = Messages.get("Designer.Customizer.ADumpDebugInfo.example");

  private static int rowSpacing = 5;
  private static boolean defaultEnabled = true;

  /**
   * This is the action being edited, replaced on each setObject. It is also compared with the next
   * object to decide whether the module list must be rebuilt.
   */
  private DumpDebugInfo dumpAction = null;
  private PropertyChangeSupport changeSupport = null;
  /**
   * Set once the module list has been filled for the edited action; another action gets its own
   * list.
   */
  public boolean objectLoaded = false;
  /** While set, the widgets are being filled from the action, and list selections are no edits. */
  private boolean loading = false;

  private DesignerLabel selectDataLabel, destinationLabel, pathLabel, exampleLabel;
  private DesignerList moduleList;
  private DesignerCheckBox consoleCheckBox, fileCheckBox;
  private DesignerTextField outputPathField;

  public ADumpDebugInfo() {
    super(DumpDebugInfo.DISPLAY_NAME);
    setFont(DesignerFonts.defaultFont);
    createComponents();
    layoutComponents();
    addListeners();
    LayoutUtil.apply(super.contentPanel);
  }

  private void createComponents() {
    selectDataLabel = new DesignerLabel(selectDataKey);

    moduleList = new DesignerList();
    moduleList.setSelectionMode(2);

    destinationLabel = new DesignerLabel(outputDestinationKey);
    consoleCheckBox = new DesignerCheckBox(consoleOptionKey);
    fileCheckBox = new DesignerCheckBox(fileOptionKey);
    pathLabel = new DesignerLabel(pathKey);
    outputPathField = new DesignerTextField();
    exampleLabel = new DesignerLabel(exampleKey);
  }

  private void layoutComponents() {
    int row = 0;
    super.contentPanel.addComponent(selectDataLabel, 0, row, 0,1,2, new Insets(5, 10, 0, 10), GridBagConstraints.WEST, 1.0d, 0.0d); row++;
    super.contentPanel.addComponent(moduleList, 0, row, 0,1,1, new Insets(0, 10, 0, 10), GridBagConstraints.WEST, 1.0d, 1.0d); row++;
    super.contentPanel.addComponent(destinationLabel, 0, row, 0,1,0, new Insets(10, 10, 0, 10), GridBagConstraints.WEST, 1.0d, 0.0d); row++;
    super.contentPanel.addComponent(consoleCheckBox, 0, row, 0,1,0, new Insets(5, 30, 0, 10), GridBagConstraints.WEST, 1.0d, 0.0d); row++;
    super.contentPanel.addComponent(fileCheckBox, 0, row, 0,1,0, new Insets(5, 30, 0, 10), GridBagConstraints.WEST, 1.0d, 0.0d); row++;
    super.contentPanel.addComponent(pathLabel, 0, row, 1,1,0, new Insets(5, 50, 0, 0), GridBagConstraints.WEST, 0.0d, 0.0d);
    super.contentPanel.addComponent(outputPathField, 1, row, 0, 1, 2, new Insets(5, 5, 0, 10), GridBagConstraints.WEST, 1.0d, 0.0d); row++;
    super.contentPanel.addComponent(exampleLabel, 1, row, 0, 0, 0, new Insets(-1, 5, 10, 10), GridBagConstraints.NORTHWEST, 1.0d, 0.0d);
  }

  /**
   * The module list is built again for each new object, since it may stand in the other kind of
   * list.
   */
  public void setObject(Object newObject) {
    loading = true;
    // The flag survives only when the same action is set again. Setting action A twice keeps A's
    // list without a refill, while switching to action B clears the flag and forces a rebuild.
    objectLoaded = objectLoaded && newObject == dumpAction;
    dumpAction = (DumpDebugInfo)newObject;

    if (!objectLoaded) {
      // load up the module list with the currently available modules
      moduleList.clearItems();
      Vector unfilteredModNames = null;
      // If the action is one of the installer's uninstall actions, the list shows uninstall module
      // names; any other action gets install module names.
      if (dumpAction.getInstaller().getAllUninstallActions().contains(dumpAction)) {
	unfilteredModNames = dumpAction.getUninstallModules();
      } else {
	unfilteredModNames = dumpAction.getInstallModules();
      }
      // Each element is cast to String, so a non-String entry would throw ClassCastException here.
      for (int i=0; i<unfilteredModNames.size(); i++) {
	moduleList.addItem((String)unfilteredModNames.elementAt(i));
      }
      objectLoaded = true;
    }
    // The list is filled before the base class gets the object, and loading is still set, so
    // selection events raised meanwhile are not sent to the action as edits.
    super.setObject(newObject);
    loading = false;
  }

  private void addListeners() {
    // Add listeners to the fields in this class
    moduleList.addListSelectionListener((ListSelectionListener)this);
    consoleCheckBox.addActionListener(this);
    fileCheckBox.addActionListener(this);
    outputPathField.addTextChangeListener(this);
  }

  /**
   * This reads dumpAction, so setObject must already have stored an action.
   */
  public void populateFields() {
    // update the components
    consoleCheckBox.setSelected(dumpAction.getPrintingToConsole());
    fileCheckBox.setSelected(dumpAction.getPrintingToFile());
    outputPathField.setText(dumpAction.getOutputPath());
    // The path label, field and example are usable only while file output is checked.
    setOutputEnabled(fileCheckBox.isSelected());

    int numOptions = moduleList.getItemCount();
    Vector selections = dumpAction.getSelectedModules();
    // Sized by the number of saved selections, then cut to the matches found, so a saved name
    // that is missing from the list selects nothing.
    int[] indicesToSelect = new int[selections.size()];
    int currentIndex = 0;
    // With the list [A, B, C] and saved selections [C, X], the array has two slots and only C
    // matches, at index 2. currentIndex ends at 1, and copyOf yields [2].
    for (int i=0; i<numOptions; i++) { // step through list
      if (selections.contains(moduleList.getItem(i))) { // currently selected
        indicesToSelect[currentIndex++] = i; // add to the list of indices
      }
    }
    for (int i=0; i<selections.size(); i++) { // step through selections
    }
    // Selecting rows fires valueChanged, which leaves the action as it is while loading.
    loading = true;
    moduleList.setSelectedIndices(java.util.Arrays.copyOf(indicesToSelect, currentIndex));
    loading = false;
  }

  /**
   * The path label, field and example are always enabled or disabled together.
   */
  public void setOutputEnabled(boolean enabled) {
    outputPathField.setEnabled(enabled);
    pathLabel.setEnabled(enabled);
    exampleLabel.setEnabled(enabled);
  }

  /**
   * Every text change sends the field's whole current text as outputPath, with a null old value.
   */
  public void textChanged(TextChangeEvent e) {
    Object source = e.getSource();
    if (source == (Object)outputPathField) {
      firePropertyChange(dumpAction, "outputPath", null, outputPathField.getText());
    }
  }

  // =====================================
  // ListSelectionListener implementation
  // =====================================
  public void valueChanged(ListSelectionEvent e) {
    // Selected rows are turned into their names in index order and sent as one Vector. Clearing
    // the selection sends an empty Vector.
    if (e.getSource()==(Object)moduleList && !loading) {
      int[] indices = moduleList.getSelectedIndices();
      String[] selections = new String[indices.length];
      for (int i=0; i<indices.length; i++) {
	selections[i] = moduleList.getItem(indices[i]);
      }
      firePropertyChange(dumpAction, "selectedModules", null, toVector(selections));
    }
  }

  /**
   * Each check box sends its new state as a Boolean. The file box also enables or disables the
   * path widgets to match.
   */
  public void actionPerformed(ActionEvent e) {
    Object source = e.getSource();
    if (source == (Object)outputPathField) {
      firePropertyChange(dumpAction, "outputPath", null, outputPathField.getText());
    } else if (source == (Object)consoleCheckBox) {
      firePropertyChange(dumpAction, "printingToConsole", null, new Boolean(consoleCheckBox.isSelected()));
    } else if (source == (Object)fileCheckBox) {
      firePropertyChange(dumpAction, "printingToFile", null, new Boolean(fileCheckBox.isSelected()));
      setOutputEnabled(fileCheckBox.isSelected());
    }
  }

  /**
   * Listeners are passed on only when changeSupport exists; otherwise the call does nothing.
   */
  public void addPropertyChangeListener(PropertyChangeListener listener) {
    if (changeSupport != null) {
      changeSupport.addPropertyChangeListener(listener);
    }
  }

  public void removePropertyChangeListener(PropertyChangeListener listener) {
    if (changeSupport != null) {
      changeSupport.removePropertyChangeListener(listener);
    }
  }

  public void propertyChange(PropertyChangeEvent evt) {
  }

  /**
   * Copies the array in order, so ["A", "C"] becomes a Vector holding A then C.
   */
  private Vector toVector(String[] items) {
    Vector result = new Vector();
    for (int i=0; i<items.length; i++) {
      result.addElement(items[i]);
    }
    return result;
  }
}
