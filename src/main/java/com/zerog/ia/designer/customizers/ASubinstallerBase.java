/*
 * Provides a designer panel that edits a subinstaller action: whether its package is bundled at
 * build time from a chosen file or located at install time from a typed path, four option check
 * boxes, and the outbound variables passed to it. The constructor builds the widgets, places them
 * in rows and registers this object as their listener, in that order. populateFields copies the
 * edited object's state into the widgets and enables the controls for the chosen mode.
 * actionPerformed and textChanged write widget changes back as property changes, and several of
 * them call populateFields again to refresh the panel. Subclasses supply the package kind text,
 * the accepted file extension and the file chooser setup.
 */
package com.zerog.ia.designer.customizers;

import com.zerog.ia.installer.actions.Subinstaller;
import com.zerog.ia.installer.util.IAStatement;
import com.zerog.ia.installer.util.SubinstallerPackageCustomizee;

import java.awt.Component;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeSupport;
import java.io.File;
import java.util.Vector;

import unnamed.WindowUtil;
import unnamed.ColorScheme;
import unnamed.GridBagPanel;
import unnamed.PathUtil;
import unnamed.Fonts;
import unnamed.ContentPanel;
import unnamed.ActionButton;
import unnamed.TextLabel;
import unnamed.PanelStyler;
import unnamed.EditorDialog;
import unnamed.TextInputField;
import unnamed.FileChooserDialog;
import unnamed.RadioButton;
import unnamed.TextChangeListener;
import unnamed.CheckBox;
import unnamed.SubInstallerVariablesPanel;
import unnamed.RadioButtonGroup;
import unnamed.TextChangeEvent;
import unnamed.LocalizedStrings;
import unnamed.AcceptCancelPanel;

public abstract class ASubinstallerBase
  extends ActionDashboard
  implements ActionListener, TextChangeListener
{
  private PropertyChangeSupport propertyChangeSupport = null;
  
  private TextLabel sourceLabel;
  
  public ActionButton browseButton;
  
  private TextInputField resourcePathField;
  
  private TextLabel locationLabel;
  
  private TextInputField installTimeLocationField;
  
  private TextLabel mergeModuleTypeLabel;
  
  private RadioButton bundleAtBuildTimeButton;
  
  private RadioButton locateAtInstallTimeButton;
  
  private RadioButtonGroup buttonGroup;
  
  private CheckBox inheritsParentInstallDirCheckBox;
  
  private CheckBox showIndeterminateDialogCheckBox;
  
  private CheckBox runPreInstallCheckBox;
  
  private CheckBox runPostInstallCheckBox;
  
  private TextLabel iaVariablesLabel;
  
  private ActionButton editVariablesButton;
  
  private static final String clickEditVariablesLabel = LocalizedStrings.get("Designer.Customizer.ASubinstaller.clickEditVariables");
  
  private SubInstallerVariablesPanel outboundVariablesEditor = null;
  
  private EditorDialog editDialog = null;
  
  /**
   * Set by populateFields, or set lazily from editedObject by the first action or text event if
   * populateFields has not run yet.
   */
  public SubinstallerPackageCustomizee subinstaller;
  
  /**
   * Subclasses may fill this field. It only gets this object as a text listener if it is non-null
   * when addListeners runs, for example when an overriding initComponents assigns it during this
   * constructor.
   */
  public TextInputField extraField;
  
  /**
   * The three setup calls must stay in this order: layout places the widgets that initComponents
   * creates, and addListeners registers on them. Because initComponents calls getPackageKind from
   * this constructor, a subclass's getPackageKind runs before that subclass's own field
   * initializers and must not rely on them.
   */
  public ASubinstallerBase(String name)
  {
    super(name);
    setFont(Fonts.defaultFont);
    initComponents();
    layoutComponents();
    addListeners();
    PanelStyler.apply(this.contentPanel);
  }
  
  public void initComponents()
  {
    // Several labels are built from a localized template whose packageKind token is filled with
    // the subclass's getPackageKind text, so one panel serves each package kind.
    IAStatement localIAStatement = new IAStatement(LocalizedStrings.get("Designer.Customizer.ASubinstaller.mergeModuleType"));
    localIAStatement.setToken("packageKind", getPackageKind());
    this.mergeModuleTypeLabel = new TextLabel(localIAStatement.getText());
    
    localIAStatement = new IAStatement(LocalizedStrings.get("Designer.Customizer.ASubinstaller.bundleAtBuildTime"));
    localIAStatement.setToken("packageKind", getPackageKind());
    this.bundleAtBuildTimeButton = new RadioButton(localIAStatement.getText());
    
    this.sourceLabel = new TextLabel(new StringBuffer().append(LocalizedStrings.get("Designer.Customizer.source")).append(" ").toString());
    this.resourcePathField = new TextInputField("");
    // The source path is only ever set by the browse dialog, never typed, so the field is
    // read-only.
    this.resourcePathField.setEditable(false);
    
    localIAStatement = new IAStatement(LocalizedStrings.get("Designer.Customizer.ASubinstaller.chooseMergeModule"));
    localIAStatement.setToken("packageKind", getPackageKind());
    this.browseButton = new ActionButton(localIAStatement.getText());
    
    localIAStatement = new IAStatement(LocalizedStrings.get("Designer.Customizer.ASubinstaller.locateAtInstallTime"));
    localIAStatement.setToken("packageKind", getPackageKind());
    String label = localIAStatement.getText();
    this.locateAtInstallTimeButton = new RadioButton(label);
    
    this.locationLabel = new TextLabel(LocalizedStrings.get("Designer.Customizer.ASubinstaller.location"));
    this.installTimeLocationField = new TextInputField();
    
    // Grouping the two radio buttons keeps exactly one delivery mode selected at a time.
    this.buttonGroup = new RadioButtonGroup();
    this.buttonGroup.add(this.locateAtInstallTimeButton);
    this.buttonGroup.add(this.bundleAtBuildTimeButton);
    
    localIAStatement = new IAStatement(LocalizedStrings.get("Designer.Customizer.ASubinstaller.inheritsParentInstallDir"));
    localIAStatement.setToken("packageKind", getPackageKind());
    this.inheritsParentInstallDirCheckBox = new CheckBox(localIAStatement.getText());
    
    this.showIndeterminateDialogCheckBox = new CheckBox(LocalizedStrings.get("Designer.Customizer.ASubinstaller.showIndeterminateDialog"));
    
    this.runPreInstallCheckBox = new CheckBox(LocalizedStrings.get("Designer.Customizer.ASubinstaller.runPre"));
    this.runPostInstallCheckBox = new CheckBox(LocalizedStrings.get("Designer.Customizer.ASubinstaller.runPost"));
    
    localIAStatement = new IAStatement(LocalizedStrings.get("Designer.Customizer.ASubinstaller.iaVariablesToPass"));
    localIAStatement.setToken("packageKind", getPackageKind());
    this.iaVariablesLabel = new TextLabel(localIAStatement.getText());
    this.editVariablesButton = new ActionButton(LocalizedStrings.get("Designer.Customizer.ASubinstaller.editVariables"));
  }
  
  public void layoutComponents()
  {
    GridBagPanel variablesRow = new GridBagPanel();
    variablesRow.addComponent(this.iaVariablesLabel, 0, 0, 1, 1, 0, new Insets(0, 0, 0, 0), 16, 0.0D, 0.0D);
    variablesRow.addComponent(this.editVariablesButton, 1, 0, 0, 1, 0, new Insets(0, 5, 0, 0), 17, 1.0D, 0.0D);
    // i is the current row of the content panel. It advances after each row is filled, giving in
    // order the type label, the bundle option, the source row, the install-time option, the
    // location row, the options row and the variables row.
    int i = 0;
    this.contentPanel.addComponent(this.mergeModuleTypeLabel, 0, i, 0, 1, 2, new Insets(5, 10, 0, 10), 17, 1.0D, 0.0D);i++;
    this.contentPanel.addComponent(this.bundleAtBuildTimeButton, 0, i, 0, 1, 2, new Insets(0, 30, 0, 10), 17, 1.0D, 0.0D);i++;
    this.contentPanel.addComponent(this.sourceLabel, 0, i, 1, 1, 0, new Insets(-2, 50, 0, 0), 17, 0.0D, 0.0D);
    this.contentPanel.addComponent(this.resourcePathField, 1, i, 1, 1, 2, new Insets(-2, 5, 0, 0), 17, 1.0D, 0.0D);
    this.contentPanel.addComponent(this.browseButton, 2, i, 0, 1, 0, new Insets(-2, 5, 0, 10), 17, 0.0D, 0.0D);i++;
    this.contentPanel.addComponent(this.locateAtInstallTimeButton, 0, i, 0, 1, 2, new Insets(0, 30, 0, 10), 17, 1.0D, 0.0D);i++;
    this.contentPanel.addComponent(this.locationLabel, 0, i, 1, 1, 2, new Insets(-2, 50, 0, 0), 17, 0.0D, 0.0D);
    this.contentPanel.addComponent(this.installTimeLocationField, 1, i, 0, 1, 2, new Insets(-2, 5, 0, 10), 17, 1.0D, 0.0D);i++;
    GridBagPanel optionsRow = new GridBagPanel();
    // j starts at -1 so that the pre-increments place the four check boxes in columns 0 to 3.
    int j = -1;
    optionsRow.addComponent(this.runPreInstallCheckBox, ++j, 0, 1, 1, 2, new Insets(0, 0, 0, 0), 17, 0.0D, 0.0D);
    optionsRow.addComponent(this.runPostInstallCheckBox, ++j, 0, 1, 1, 2, new Insets(0, 0, 0, 0), 17, 0.0D, 0.0D);
    optionsRow.addComponent(this.inheritsParentInstallDirCheckBox, ++j, 0, 1, 1, 2, new Insets(0, 0, 0, 0), 17, 0.0D, 0.0D);
    optionsRow.addComponent(this.showIndeterminateDialogCheckBox, ++j, 0, 0, 1, 2, new Insets(0, 5, 0, 0), 17, 1.0D, 0.0D);
    this.contentPanel.addComponent(optionsRow, 0, i, 0, 1, 2, new Insets(5, 10, 0, 10), 17, 1.0D, 0.0D);i++;
    this.contentPanel.addComponent(variablesRow, 0, i, 0, 1, 2, new Insets(3, 10, 0, 10), 18, 1.0D, 1.0D);
  }
  
  public void addListeners()
  {
    this.bundleAtBuildTimeButton.addActionListener(this);
    this.locateAtInstallTimeButton.addActionListener(this);
    this.resourcePathField.addTextChangeListener(this);
    this.browseButton.addActionListener(this);
    this.inheritsParentInstallDirCheckBox.addActionListener(this);
    this.showIndeterminateDialogCheckBox.addActionListener(this);
    this.runPreInstallCheckBox.addActionListener(this);
    this.runPostInstallCheckBox.addActionListener(this);
    this.installTimeLocationField.addTextChangeListener(this);
    this.editVariablesButton.addActionListener(this);
    // This double-click handler is created but never registered on any component.
    new MouseAdapter() {
      public void mouseClicked(MouseEvent event) {
        if (event.getClickCount() >= 2) {
          ASubinstallerBase.openVariablesEditorFor(ASubinstallerBase.this);
        }
      }
    };
    if (this.extraField != null) {
      this.extraField.addTextChangeListener(this);
    }
  }
  
  /**
   * editedObject is cast both to SubinstallerPackageCustomizee and to Subinstaller, so it must
   * implement both.
   */
  public void populateFields()
  {
    this.subinstaller = ((SubinstallerPackageCustomizee)this.editedObject);
    
    boolean usesInstallTime = this.subinstaller.getUsesInstallTimeSubInstaller();
    
    // The two radio buttons always mirror the single boolean, so exactly one of them is selected.
    this.bundleAtBuildTimeButton.setSelected(!usesInstallTime);
    this.locateAtInstallTimeButton.setSelected(usesInstallTime);
    this.inheritsParentInstallDirCheckBox.setSelected(this.subinstaller.getInheritsParentInstallDir());
    this.showIndeterminateDialogCheckBox.setSelected(this.subinstaller.getShowIndeterminateDialog());
    
    this.runPreInstallCheckBox.setSelected(((Subinstaller)this.subinstaller).getRunPreInstall());
    this.runPostInstallCheckBox.setSelected(((Subinstaller)this.subinstaller).getRunPostInstall());
    
    // In install-time mode only the location widgets are enabled; in bundle mode only the source
    // field and browse button are. The variables button is enabled in install-time mode, or in
    // bundle mode once the chosen resource exists.
    this.locationLabel.setEnabled(usesInstallTime);
    this.installTimeLocationField.setEnabled(usesInstallTime);
    this.sourceLabel.setEnabled(!usesInstallTime);
    this.resourcePathField.setEnabled(!usesInstallTime);
    this.resourcePathField.setEditable(false);
    this.browseButton.setEnabled(!usesInstallTime);
    this.editVariablesButton.setEnabled((usesInstallTime) || (((Subinstaller)this.subinstaller).resourceExists()));
    
    String resourceName = this.subinstaller.getResourceName();
    String message;
    // A null, empty or whitespace-only resource name shows the localized "none selected" hint in
    // the hint color instead of a path.
    if ((resourceName != null) && (!resourceName.trim().equals("")))
    {
      // The displayed path is the directory, the platform separator and the name. For example,
      // with '/' as separator, directory "lib" and name "a.msm" give "lib/a.msm" before PathUtil
      // converts it for display.
      this.resourcePathField.setText(PathUtil.toDisplayPath(new StringBuffer().append(this.subinstaller.getResourcePath()).append(File.separator).append(resourceName).toString()));
      
      this.resourcePathField.setForeground(ColorScheme.getTextColor());
    }
    else
    {
      IAStatement localIAStatement = new IAStatement(LocalizedStrings.get("Designer.Customizer.ASubinstaller.noMergeModuleSelected"));
      
      localIAStatement.setToken("packageKind", getPackageKind());
      message = localIAStatement.getText();
      this.resourcePathField.setText(message);
      this.resourcePathField.setForeground(ColorScheme.getHintColor());
    }
    String installTimePath = this.subinstaller.getInstallTimeSubInstallerPath();
    // The install-time path follows the same rule: blank or null shows the hint text in the hint
    // color.
    if ((installTimePath != null) && (!installTimePath.trim().equals("")))
    {
      this.installTimeLocationField.setText(installTimePath);
      this.installTimeLocationField.setForeground(ColorScheme.getTextColor());
    }
    else
    {
      IAStatement localIAStatement = new IAStatement(LocalizedStrings.get("Designer.Customizer.ASubinstaller.noInstallTimeMergeModuleLocation"));
      
      localIAStatement.setToken("packageKind", getPackageKind());
      message = localIAStatement.getText();
      this.installTimeLocationField.setText(message);
      this.installTimeLocationField.setForeground(ColorScheme.getHintColor());
    }
  }
  
  public void propertyChange(PropertyChangeEvent event) {}
  
  public void actionPerformed(ActionEvent event)
  {
    // Browse and edit-variables are handled in one else-if chain. The radio and check box sources
    // are each tested by separate ifs after it, so every event falls through all of these tests.
    Component source = (Component)event.getSource();
    
    if (this.subinstaller == null) {
      this.subinstaller = ((Subinstaller)this.editedObject);
    }
    if (source == this.browseButton)
    {
      IAStatement localIAStatement = new IAStatement(LocalizedStrings.get("Designer.Customizer.ASubinstaller.chooseMergeModule"));
      
      localIAStatement.setToken("packageKind", getPackageKind());
      FileChooserDialog fileDialog = new FileChooserDialog(localIAStatement.getText(), 0);
      configureFileChooser(fileDialog);
      
      fileDialog.showDialog(WindowUtil.getFrame(this));
      
      String fileName = fileDialog.getFile();
      // A cancelled dialog gives a null name and changes nothing. Only the file name is
      // lower-cased before the comparison, so getMergeModuleExtension must return lower case:
      // "SETUP.MSM" matches ".msm", but with ".MSM" no file would match.
      if ((fileName != null) && (fileName.toLowerCase().endsWith(getMergeModuleExtension())))
      {
        // The directory and the name are sent as two separate properties, and the advertised
        // variables are reloaded from the new file before the panel is refreshed.
        firePropertyChange(this.subinstaller, "resourcePath", null, fileDialog.getDirectory());
        firePropertyChange(this.subinstaller, "resourceName", null, fileName);
        
        ((Subinstaller)this.subinstaller).loadAdvertisedVariables2();
        markModified();
        populateFields();
      }
      // The dialog is disposed whether or not a file was accepted.
      fileDialog.disposeDialog();
    }
    else if (source == this.editVariablesButton)
    {
      ((Subinstaller)this.subinstaller).loadAdvertisedVariables2();
      openVariablesEditor();
    }
    if ((source == this.bundleAtBuildTimeButton) || (source == this.locateAtInstallTimeButton))
    {
      // Both radio buttons send the same property, using the install-time button's state as the
      // value. populateFields then swaps which widgets are enabled.
      firePropertyChange(this.subinstaller, "usesInstallTimeSubInstaller", null, new Boolean(this.locateAtInstallTimeButton.isSelected()));
      markModified();
      populateFields();
    }
    // Each check box sends only its own property. Unlike the radio buttons, these do not call
    // markModified or populateFields.
    if (source == this.inheritsParentInstallDirCheckBox) {
      firePropertyChange(this.subinstaller, "inheritsParentInstallDir", null, new Boolean(this.inheritsParentInstallDirCheckBox.isSelected()));
    }
    if (source == this.showIndeterminateDialogCheckBox) {
      firePropertyChange(this.subinstaller, "showIndeterminateDialog", null, new Boolean(this.showIndeterminateDialogCheckBox.isSelected()));
    }
    if (source == this.runPreInstallCheckBox) {
      firePropertyChange(this.subinstaller, "runPreInstall", null, new Boolean(this.runPreInstallCheckBox.isSelected()));
    }
    if (source == this.runPostInstallCheckBox) {
      firePropertyChange(this.subinstaller, "runPostInstall", null, new Boolean(this.runPostInstallCheckBox.isSelected()));
    }
  }
  
  /**
   * Of the text fields, only the install-time location is written back. Text set into the
   * read-only source field is ignored here.
   */
  public void textChanged(TextChangeEvent event) {
    Component source = (Component)event.getSource();
    
    if (this.subinstaller == null) {
      this.subinstaller = ((Subinstaller)this.editedObject);
    }
    if (source == this.installTimeLocationField)
    {
      firePropertyChange(this.subinstaller, "installTimeSubInstallerPath", null, this.installTimeLocationField.getText());
      // Typing replaces any hint text, so the color is switched back from the hint color to the
      // normal text color.
      this.installTimeLocationField.setForeground(ColorScheme.getTextColor());
      markModified();
    }
  }
  
  /**
   * Builds a new variables panel and a new dialog on each call and replaces
   * outboundVariablesEditor, which the listeners below read through getOutboundVariablesEditor.
   */
  private void openVariablesEditor()
  {
    final EditorDialog dialog = new EditorDialog(WindowUtil.getFrame(this), true);
    // The second flag is true when bundle-at-build-time is not selected, that is, in install-time
    // mode.
    this.outboundVariablesEditor = new SubInstallerVariablesPanel(1, !this.bundleAtBuildTimeButton.isSelected(), false, true);
    
    this.outboundVariablesEditor.setAtoms(this.subinstaller.getOutboundVariables());
    
    ActionListener acceptListener = new ActionListener() {
      public void actionPerformed(ActionEvent event) {
        dialog.setVisible(false);
        Vector variables = ASubinstallerBase.getOutboundVariablesEditor(ASubinstallerBase.this).getAtoms();
        // A null result is stored as an empty Vector, so the accept path never sets
        // outboundVariables to null.
        if (variables == null) {
          ASubinstallerBase.this.firePropertyChange(ASubinstallerBase.this.subinstaller, "outboundVariables", null, new Vector());
        } else {
          ASubinstallerBase.this.firePropertyChange(ASubinstallerBase.this.subinstaller, "outboundVariables", null, variables);
        }
        ASubinstallerBase.this.populateFields();
      }
    };
    ActionListener cancelListener = new ActionListener() {
      public void actionPerformed(ActionEvent event) {
        dialog.setVisible(false);
      }
    };
    final AcceptCancelPanel editorPanel = new AcceptCancelPanel(this.outboundVariablesEditor, LocalizedStrings.get("Designer.Customizer.TBuild.editAdvertisedVariables"));
    
    editorPanel.addAcceptListener(acceptListener);
    editorPanel.addCancelListener(cancelListener);
    // Closing the window goes through fireCancel, so it behaves the same as pressing Cancel.
    dialog.addWindowListener(new WindowAdapter() {
      public void windowClosing(WindowEvent event) {
        editorPanel.fireCancel();
      }
    });
    // Added through insertCancelListener, so that cancelling or closing the dialog also resets the
    // editors.
    ActionListener resetListener = new ActionListener() {
      public void actionPerformed(ActionEvent event) {
        ASubinstallerBase.getOutboundVariablesEditor(ASubinstallerBase.this).resetEditors();
      }
    };
    editorPanel.validator = this.outboundVariablesEditor;
    editorPanel.insertCancelListener(resetListener);
    
    ContentPanel contentPanel = new ContentPanel();
    contentPanel.addComponent(editorPanel, 0, 0, 0, 0, 1, new Insets(10, 10, 10, 10), 10, 1.0D, 1.0D);
    
    dialog.setContentPane(contentPanel);
    
    dialog.setTitle(LocalizedStrings.get("Designer.Customizer.TBuild.editAdvertisedVariables"));
    // This size is replaced by the setSize(700, 500) call just before the dialog is shown.
    dialog.setSize(500, 600);
    
    dialog.addComponentListener(new ComponentAdapter() {
      public void componentShown(ComponentEvent event) {
        // Each time the dialog is shown, the editor commits its contents.
        ASubinstallerBase.getOutboundVariablesEditor(ASubinstallerBase.this).commit();
      }
      
      // Keeps the visible dialog at least 500 x 600.
      public void componentResized(ComponentEvent event) {
        // Only resizes while the dialog is visible are corrected. For example, 450 x 700 becomes
        // 500 x 700 and 800 x 550 becomes 800 x 600. The 700 x 500 starting size is only raised to
        // a height of 600 when a resize event arrives while the dialog is visible.
        if (dialog.isVisible()) {
          if (dialog.getSize().width < 500) {
            if (dialog.getSize().height < 600) {
              dialog.setSize(500, 600);
            } else {
              dialog.setSize(500, dialog.getSize().height);
            }
          }
          else if (dialog.getSize().height < 600) {
            dialog.setSize(dialog.getSize().width, 600);
          }
        }
      }
    });
    dialog.setSize(700, 500);
    dialog.setVisible(true);
  }
  
  /**
   * Compared against the lower-cased name of the chosen file, so it should be lower case and
   * include the dot if one is required.
   */
  public abstract String getMergeModuleExtension();
  
  /**
   * Called on each new chooser before it is shown, to set it up for this package kind.
   */
  public abstract void configureFileChooser(FileChooserDialog fileDialog);
  
  /**
   * Fills the packageKind token in the labels and messages. It is called during construction as
   * well as later.
   */
  public abstract String getPackageKind();
  
  /**
   * A static entry point that lets the anonymous listener classes reach the private editor method.
   */
  public static void openVariablesEditorFor(ASubinstallerBase base)
  {
    base.openVariablesEditor();
  }
  
  /**
   * Returns null until openVariablesEditor has run once; afterwards it returns the panel from the
   * most recent call.
   */
  public static SubInstallerVariablesPanel getOutboundVariablesEditor(ASubinstallerBase base) {
    return base.outboundVariablesEditor;
  }
}
