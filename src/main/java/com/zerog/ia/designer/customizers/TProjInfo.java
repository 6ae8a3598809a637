/*
 * Edits a project's installer title, installer name and product name. It also shows where the
 * project is saved and when it was last saved and built, plus an optional build output location
 * and the installation log settings. createUI builds the components, lays them out and registers
 * the panel as their listener, so it must run before loadFields, which fills those components from
 * the installer and its installer info data. User edits flow back through actionPerformed for
 * check boxes, radio buttons and location buttons, and through textChanged for text fields, each
 * writing via changeProperty. The build location components exist only when the BUILD_OUTPUT
 * feature is enabled, so every use of them repeats that feature check or a null check.
 */
package com.zerog.ia.designer.customizers;

import com.zerog.ia.designer.DesignerHost;
import com.zerog.ia.designer.TaskCustomizer;
import com.zerog.ia.designer.build.BuildSettings;
import com.zerog.ia.designer.gui.zgbutton.ZGTaskButton;
import com.zerog.ia.designer.util.DesignerUtil;
import com.zerog.ia.installer.util.Preferences;
import com.zerog.ia.installer.util.ZGPathManager;

import java.awt.Color;
import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.SwingConstants;
import javax.swing.border.TitledBorder;

import unnamed.ZeroGFeatures;
import unnamed.ZeroGComponentUtils;
import unnamed.ZeroGMessageDialog;
import unnamed.ZeroGGridBagPanel;
import unnamed.ZeroGFonts;
import unnamed.ZeroGFixedSizeButton;
import unnamed.ZeroGLabel;
import unnamed.ZeroGStyle;
import unnamed.ZeroGSpacer;
import unnamed.ZeroGTextField;
import unnamed.ZeroGFolderChooser;
import unnamed.ZeroGRadioButton;
import unnamed.ZeroGGroupBorder;
import unnamed.ZeroGColors;
import unnamed.ZeroGLayouts;
import unnamed.TextChangeListener;
import unnamed.ZeroGCheckBox;
import unnamed.TextChangeEvent;
import unnamed.ZeroGResources;

/**
 * Designer panel for the project information, project locations and installation log settings.
 */
public class TProjInfo extends TaskCustomizer implements ActionListener, TextChangeListener{

    /**
     * Set true by the warning thread once the installer-name dialog closes; nothing shown here
     * resets it, so this panel shows that warning at most once.
     */
    private boolean dialogShowing;
    /**
     * True from the moment the warning thread is started until its dialog returns, so further
     * keystrokes cannot queue a second warning.
     */
    private boolean warningPending = false;
    /**
     * Limits the product-name compatibility warning to one showing per panel instance; it is never
     * cleared here.
     */
    private boolean productNameWarned = false;
    private boolean installerNameWarned = false;
    private ZeroGLabel installerTitleLabel;
    private ZeroGLabel installerNameLabel;
    private ZeroGLabel uniqueIdLabel;
    private ZeroGLabel titleBarLabel;

    private ZeroGTextField installerNameField;
    private ZeroGTextField installerTitleField;
    private ZeroGCheckBox generateLogCheckBox;
    private ZeroGCheckBox uninstallLogCheckBox;

    private ZeroGRadioButton plainTextFormatButton;
    private ZeroGRadioButton xmlFormatButton;
    /**
     * Created with the panel; createUI adds both log format buttons to it so selecting one clears
     * the other.
     */
    private ButtonGroup  formatButtonGroup = new ButtonGroup();

    private ZeroGLabel saveLocationLabel;
    private ZeroGTextField saveLocationField;

    private ZeroGLabel buildLocationLabel;
    private ZeroGTextField buildLocationField;

    /**
     * These two buttons are created only when BUILD_OUTPUT is enabled and stay null otherwise,
     * which is why actionPerformed null-checks them.
     */
    private ZeroGFixedSizeButton chooseBuildLocationButton;
    private ZeroGFixedSizeButton restoreDefaultButton;

    private ZeroGLabel lastSavedLabel;
    private ZeroGTextField lastSavedField;

    private ZeroGLabel lastBuiltLabel;
    private ZeroGTextField lastBuiltField;

    private ZeroGLabel productNameLabel;
    private ZeroGTextField productNameField;

    /**
     * Non-null only while an installer-name warning is queued or on screen; the warning thread
     * sets it back to null after the dialog closes.
     */
    private ZeroGMessageDialog warningDialog;

    public TProjInfo(ZGTaskButton parentTb, DesignerHost parentHost) {
        super(parentTb, parentHost);
    }

    /**
     * Creates the ui objects.
     */
    public void createUI() {

        super.panelLayout = ZeroGLayouts.createLayout();

        // Set some component parameters.
        setForeground(Color.black);
        setBackground(ZeroGColors.getHighlightColor());
        setFont(ZeroGFonts.defaultFont);

        // InstallerInfo Data fields
        installerTitleLabel = new ZeroGLabel( ZeroGResources.get("Designer.Customizer.TProjInfo.installerTitle"));
        installerTitleField = new ZeroGTextField();

        installerNameLabel = new ZeroGLabel( ZeroGResources.get("Designer.Customizer.TProjInfo.installerName"));
        installerNameField = new ZeroGTextField();

        productNameLabel = new ZeroGLabel( ZeroGResources.get("Designer.Customizer.TProjInfo.productName"));
        productNameField = new ZeroGTextField();

        uniqueIdLabel = new ZeroGLabel( ZeroGResources.get("Designer.Customizer.TProjInfo.uniqeID"), SwingConstants.LEFT);

        // Installation log fields.
        generateLogCheckBox = new ZeroGCheckBox( ZeroGResources.get("Designer.Customizer.TProjInfo.generateInstallLog") );
        uninstallLogCheckBox = new ZeroGCheckBox(ZeroGResources.get("Designer.Customizer.TProjInfo.uninstallInstallLog"));

        plainTextFormatButton = new ZeroGRadioButton(ZeroGResources.get("Designer.Customizer.TProjInfo.plaintTextFormat"));
        xmlFormatButton = new ZeroGRadioButton(ZeroGResources.get("Designer.Customizer.TProjInfo.xmlFormat"));

        // Project locations fields
        saveLocationLabel = new ZeroGLabel( ZeroGResources.get("Designer.Customizer.TProjInfo.saveLocation"));
        saveLocationField = new ZeroGTextField();
        saveLocationField.setEditable(false);

       	// The build location label, field and buttons are created only under this feature;
       	// addListeners, layoutComponents and loadFields test the same flag before touching them.
       	if (ZeroGFeatures.isEnabled(ZeroGFeatures.BUILD_OUTPUT)){
			buildLocationLabel = new ZeroGLabel( ZeroGResources.get("Designer.Customizer.TProjInfo.buildLocation"));
			buildLocationField = new ZeroGTextField();
			buildLocationField.setEditable(false);

			String chooseString = ZeroGResources.get("Designer.Customizer.choose");
			String defaultString = ZeroGResources.get("Designer.Customizer.default");
	        // Both buttons receive the same two-label array; the first entry is the choose label
	        // padded with two spaces on each side.
	        String menu[] = new String[] {"  " + chooseString + "  ", defaultString};

			chooseBuildLocationButton = new ZeroGFixedSizeButton(menu[0], menu);
			restoreDefaultButton = new ZeroGFixedSizeButton(menu[1], menu);
		}

        lastSavedLabel = new ZeroGLabel( ZeroGResources.get("Designer.Customizer.TProjInfo.lastSaved"));
        lastSavedField = new ZeroGTextField();
        lastSavedField.setEditable(false);

        lastBuiltLabel = new ZeroGLabel( ZeroGResources.get("Designer.Customizer.TProjInfo.lastBuilt"));
        lastBuiltField = new ZeroGTextField();
        lastBuiltField.setEditable(false);

        // Group all the log format radio buttons together.
        formatButtonGroup.add(xmlFormatButton);
        formatButtonGroup.add(plainTextFormatButton);

        titleBarLabel  = new ZeroGLabel(ZeroGResources.get("Designer.Customizer.TProjInfo.displayedOnTitleBar"));
        titleBarLabel.setFont(ZeroGFonts.smallFont);

        // Components must exist before layout and listener registration, and the style is applied
        // last so it reaches every added component.
        layoutComponents();
        addListeners();
        ZeroGStyle.apply(this);
    }

    /**
     * Associate all the listeners with the components on the panel.
     */
    private void addListeners(){
        // Text fields report through textChanged; the check boxes and radio buttons below report
        // through actionPerformed.
        installerTitleField.addTextChangeListener(this);
        installerNameField.addTextChangeListener(this);
        productNameField.addTextChangeListener(this);
        // Same feature test as in createUI; without it these calls would hit null buttons when the
        // feature is off.
        if (ZeroGFeatures.isEnabled(ZeroGFeatures.BUILD_OUTPUT)){
        	chooseBuildLocationButton.addActionListener(this);
        	restoreDefaultButton.addActionListener(this);
        }

        generateLogCheckBox.addActionListener(this);
        uninstallLogCheckBox.addActionListener(this);
        plainTextFormatButton.addActionListener(this);
        xmlFormatButton.addActionListener(this);

    }

    /**
     * Ask the user if they really mean to restore the default location.
     */
    private boolean confirmRestoreDefault(){
        String title = ZeroGResources.get("Designer.Customizer.TProjInfo.qRestoreDefaultBuildLocation");
        String head = title;
        String name = ZeroGResources.get("Designer.Customizer.TProjInfo.qReallyRestore");

        ZeroGMessageDialog dialog = new ZeroGMessageDialog(ZeroGComponentUtils.getFrame(this), title, head, name);
        dialog.setCancelButtonVisible(true);
        dialog.setVisible(true);

        // Only a last-pressed value of 1 counts as confirmation; any other value, including
        // closing with the cancel button, returns false and leaves the location alone.
        boolean restore = (dialog.getLastButtonPressed() == 1) ? true : false;
        return restore;
    }


    /**
     * Lays out all the components that make up this panel.
     */
    private void layoutComponents(){

        // InstallerInfo Data fields
        ZeroGGridBagPanel installerInfoPanel = new ZeroGGridBagPanel();
        installerInfoPanel.setBorder(BorderFactory.createTitledBorder(new ZeroGGroupBorder(), " " + ZeroGResources.get("Designer.Customizer.TProjInfo.projectInfo") + " ", TitledBorder.LEFT, TitledBorder.TOP, ZeroGFonts.titleFont));
        // Each label shares a row with its field and the field's row++ advances the counter: title
        // row 0, title-bar hint row 1, installer name row 2, product name row 3.
        int row = 0;

        installerInfoPanel.addComponent(installerTitleLabel, 0, row, 1, 1, GridBagConstraints.NONE, new Insets(0, 10, 0, 0), GridBagConstraints.WEST, 0, 0);
        installerInfoPanel.addComponent(installerTitleField, 1, row++, GridBagConstraints.REMAINDER, 1, GridBagConstraints.HORIZONTAL, new Insets(0, 5, 0, 10), GridBagConstraints.WEST, 1.0, 0);
        // The hint sits under the title field in column 1; the top inset of -1 pulls it one pixel
        // closer to that field.
        installerInfoPanel.addComponent(titleBarLabel, 1, row++, GridBagConstraints.REMAINDER, 1, GridBagConstraints.HORIZONTAL, new Insets(-1, 5, 0, 10), GridBagConstraints.WEST, 1.0, 0);
        installerInfoPanel.addComponent(installerNameLabel, 0, row, 1, 1, GridBagConstraints.NONE, new Insets(3, 10, 10, 0), GridBagConstraints.WEST, 0, 0);
        installerInfoPanel.addComponent(installerNameField, 1, row++, GridBagConstraints.REMAINDER, 1, GridBagConstraints.HORIZONTAL, new Insets(3, 5, 10, 10), GridBagConstraints.WEST, 1.0, 0);

        installerInfoPanel.addComponent(productNameLabel, 0, row, 1, 1, GridBagConstraints.NONE, new Insets(0, 10, 0, 0), GridBagConstraints.WEST, 0, 0);
        installerInfoPanel.addComponent(productNameField, 1, row++, GridBagConstraints.REMAINDER, 1, GridBagConstraints.HORIZONTAL, new Insets(0, 5, 0, 10), GridBagConstraints.WEST, 1.0, 0);

        // Project Locations fields
        ZeroGGridBagPanel projectLocsPanel = new ZeroGGridBagPanel();
        projectLocsPanel.setBorder(BorderFactory.createTitledBorder(new ZeroGGroupBorder(), " " + ZeroGResources.get("Designer.Customizer.TProjInfo.projectLocations") + " ", TitledBorder.LEFT, TitledBorder.TOP, ZeroGFonts.titleFont));

        // This panel uses fixed rows 0, 1 and 2; when BUILD_OUTPUT is off, row 1 is simply left
        // empty.
        projectLocsPanel.addComponent(saveLocationLabel, 0, 0, 1, 1, GridBagConstraints.NONE, new Insets(0, 10, 0, 0), GridBagConstraints.WEST, 0, 0);
        projectLocsPanel.addComponent(saveLocationField, 1, 0, GridBagConstraints.REMAINDER, 1, GridBagConstraints.HORIZONTAL, new Insets(0, 5, 0, 10), GridBagConstraints.WEST, 1.0, 0);

       	if (ZeroGFeatures.isEnabled(ZeroGFeatures.BUILD_OUTPUT)){
 			projectLocsPanel.addComponent(buildLocationLabel, 0, 1, 1, 1, GridBagConstraints.NONE, new Insets(10, 10, 0, 0), GridBagConstraints.WEST, 0, 0);
			projectLocsPanel.addComponent(buildLocationField, 1, 1, 1, 1, GridBagConstraints.HORIZONTAL, new Insets(10, 5, 0, 0), GridBagConstraints.WEST, 1.0, 0);
			projectLocsPanel.addComponent(chooseBuildLocationButton, 2, 1, 1, 1, GridBagConstraints.NONE, new Insets(10, 5, 0, 0), GridBagConstraints.WEST, 0, 0);
			projectLocsPanel.addComponent(restoreDefaultButton, 3, 1, GridBagConstraints.REMAINDER, 1, GridBagConstraints.NONE, new Insets(10, 5, 0, 10), GridBagConstraints.WEST, 0, 0);
		}

        projectLocsPanel.addComponent(lastSavedLabel, 0, 2, 1, 1, GridBagConstraints.NONE, new Insets(10, 10, 10, 0), GridBagConstraints.WEST, 0, 0);

		// Nested panel so the last-saved field, last-built label and last-built field share one
		// row inside column 1 of the locations panel.
		ZeroGGridBagPanel projectDateLabelPanel = new ZeroGGridBagPanel();
		projectDateLabelPanel.addComponent(lastSavedField, 0, 0, 1, 1, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), GridBagConstraints.WEST, 1.0, 0);
 		projectDateLabelPanel.addComponent(lastBuiltLabel, 1, 0, 1, 1, GridBagConstraints.NONE, new Insets(0, 10, 0, 5), GridBagConstraints.WEST, 0, 0);
		projectDateLabelPanel.addComponent(lastBuiltField, 2, 0, GridBagConstraints.REMAINDER, 1, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), GridBagConstraints.WEST, 1.0, 0);

  		projectLocsPanel.addComponent(projectDateLabelPanel, 1, 2, GridBagConstraints.REMAINDER, 1, GridBagConstraints.HORIZONTAL, new Insets(10, 5, 10, 10), GridBagConstraints.WEST, 1.0, 0);

// Add all the panels to the main panel.

        row = 0;
        // A grid width of 0 equals GridBagConstraints.REMAINDER and an anchor of 17 equals
        // GridBagConstraints.WEST, so this matches the call below; the outer rows go info 0,
        // locations 1, log 2 when present, then the spacer.
        addComponent(installerInfoPanel, 0, row++, 0, 1, GridBagConstraints.HORIZONTAL, new Insets(10, 10, 0, 10), 17, 1.0, 0);
        addComponent(projectLocsPanel, 0, row++, 0, 1, GridBagConstraints.HORIZONTAL, new Insets(5, 10, 0, 10), GridBagConstraints.WEST, 1.0, 0);

		// Only add the installation log fields when that feature is enabled.
		if ( ZeroGFeatures.isEnabled(ZeroGFeatures.INSTALL_LOG) ){

			ZeroGGridBagPanel installLogPanel = new ZeroGGridBagPanel();
			installLogPanel.setBorder(BorderFactory.createTitledBorder(new ZeroGGroupBorder(), " " + ZeroGResources.get("Designer.Customizer.TProjInfo.installationLog") + " ", TitledBorder.LEFT, TitledBorder.TOP, ZeroGFonts.titleFont));

			installLogPanel.addComponent(generateLogCheckBox, 0, 0, 1, 1,GridBagConstraints.NONE, new Insets(0, 10, 0, 10), GridBagConstraints.WEST, 0, 0);
			installLogPanel.addComponent(plainTextFormatButton, 1, 0, 1, 1,GridBagConstraints.NONE, new Insets(0, 5, 0, 0), GridBagConstraints.WEST, 0, 0);
			installLogPanel.addComponent(xmlFormatButton, 2, 0, GridBagConstraints.REMAINDER, 1,GridBagConstraints.NONE, new Insets(0, 5, 0, 10), GridBagConstraints.WEST, 1.0, 0);

			// Placed on the second row with a left inset of 30 so it appears indented under the
			// generate-log check box it depends on.
			installLogPanel.addComponent(uninstallLogCheckBox, 0, 1, 1, 1,GridBagConstraints.NONE, new Insets(5, 30, 10, 10), GridBagConstraints.WEST, 0, 0);

			addComponent(installLogPanel, 0, row++, 0, 1, GridBagConstraints.HORIZONTAL, new Insets(5, 10, 0, 10), GridBagConstraints.WEST, 1.0, 0);
		}

// Add a spacer at the end to take up the remaining space.

        addComponent(new ZeroGSpacer(), 0, row, 0, GridBagConstraints.REMAINDER, GridBagConstraints.BOTH, new Insets(10, 10, 10, 10), GridBagConstraints.CENTER, 1.0, 1.0);
    }

    /**
     * Refresh our fields in the GUI from the project.
     */
    public void loadFields(){
        // The save location shows the absolute path of the project file, so that file must already
        // be set on the installer.
        String path = getInstaller().getProjectFile().getAbsolutePath();
        saveLocationField.setText(path);
        saveLocationField.setToolTipText(path);

        productNameField.setText( getInstaller().getInstallerInfoData().getProductName());
        
       	// Only filled when the build location components were created in createUI.
       	if (ZeroGFeatures.isEnabled(ZeroGFeatures.BUILD_OUTPUT)){
       		updateBuildOutputField();
        }
        refreshSaveDates();

        installerTitleField.setText( getInstaller().getInstallerInfoData().getInstallerTitle());
        installerNameField.setText( getInstaller().getInstallerInfoData().getInstallerName() );

        // The uninstall check box keeps its stored selection but is enabled only while logging
        // itself is enabled.
        generateLogCheckBox.setSelected(getInstaller().getInstallLogEnabled());
        uninstallLogCheckBox.setEnabled(getInstaller().getInstallLogEnabled());
        uninstallLogCheckBox.setSelected(getInstaller().getInstallLogUninstall());

        // Refresh the format buttons.
        xmlFormatButton.setSelected(getInstaller().getInstallLogFormat()==0);
        // Format 0 selects the XML button and 1 the plain text button; any other stored value
        // leaves neither selected.
        plainTextFormatButton.setSelected(getInstaller().getInstallLogFormat()==1);
        xmlFormatButton.setEnabled(getInstaller().getInstallLogEnabled());
        plainTextFormatButton.setEnabled(getInstaller().getInstallLogEnabled());

    }

    /**
     * A null save or build date is shown as the resource's placeholder text instead of an empty
     * field.
     */
    public void refreshSaveDates(){
        // refresh the date field
        String saveDate = getInstaller().getBuildSettings().getProjectSaveDate();
        if (saveDate != null){
            lastSavedField.setText(saveDate);
        }
        else {
            lastSavedField.setText(ZeroGResources.get("Designer.Customizer.TProjInfo.projectNotSaved"));
        }


        String buildDate = getInstaller().getBuildSettings().getProjectBuildDate();
        if (buildDate != null){
            lastBuiltField.setText(buildDate);
        }
        else {
            lastBuiltField.setText(ZeroGResources.get("Designer.Customizer.TProjInfo.projectNotBuilt"));
        }
    }

    /**
     * Refresh the build output field.
     */
    private void updateBuildOutputField(){

        // A null location means no custom folder was chosen, so a default is derived from the
        // project file.
        String buildOutPath = getInstaller().getBuildSettings().getBuildOutputLocation();

        if (buildOutPath == null){

            String projName = DesignerUtil.formatProjectFilename(getInstaller().getProjectFile().getName());
            // A formatted name of 37 characters is kept whole, while 38 or more is cut to its
            // first 36; e.g. a 40-character name becomes 36 characters.
            if(projName.length() > 37)
                projName = projName.substring(0, 36);
            // Spaces become underscores before the suffix, e.g. "My Project" yields
            // "My_Project_Build_Output".
            projName = projName.replace(' ', '_');
            String projBuildDetailsName = projName + "_Build_Output";

            // The default folder sits beside the project file, and its absolute path is then
            // passed through the path manager before display.
            File buildOutputFile = new File(getInstaller().getProjectFile().getParent(), projBuildDetailsName);
            String absoluteBuildOutputPath = buildOutputFile.getAbsolutePath();
            buildOutPath = ZGPathManager.getInstance().createPathBasedOnAccessPath(absoluteBuildOutputPath);
        }

        buildLocationField.setText(buildOutPath);
        buildLocationField.setToolTipText(buildOutPath);
    }

    /**
     * Handles the installation log check boxes, the log format buttons and the build location buttons.
     */
     public void actionPerformed(ActionEvent e){

        Component source = (Component)e.getSource();

        // Turning logging on or off writes both the enabled flag and the uninstall flag's current
        // state, then enables or disables the uninstall box and both format buttons to match.
        if (source == generateLogCheckBox){
             changeProperty(getInstaller(), "installLogEnabled", null, new Boolean(generateLogCheckBox.isSelected()));
             changeProperty(getInstaller(), "installLogUninstall", null, new Boolean(uninstallLogCheckBox.isSelected()));
             xmlFormatButton.setEnabled(generateLogCheckBox.isSelected());
             plainTextFormatButton.setEnabled(generateLogCheckBox.isSelected());
             uninstallLogCheckBox.setEnabled(generateLogCheckBox.isSelected());
        }

       // This chain runs after the test above, but a source matching the generate-log box cannot
       // match any branch here.
       if (source == uninstallLogCheckBox){
            changeProperty(getInstaller(), "installLogUninstall", null, new Boolean(uninstallLogCheckBox.isSelected()));
       }
       else if (source == xmlFormatButton){
            // A radio button fires on every click, so only a button that ends up selected writes
            // the format: 0 for XML, 1 for plain text.
            if (xmlFormatButton.isSelected()){
                 changeProperty(getInstaller(), "installLogFormat", null, new Integer(0));
            }
       }
       else if (source == plainTextFormatButton){
            if (plainTextFormatButton.isSelected()){
                 changeProperty(getInstaller(), "installLogFormat", null, new Integer(1));
            }
       }
       else if ((chooseBuildLocationButton != null) && (source == chooseBuildLocationButton)){
       		String buildOutputPath = getInstaller().getBuildSettings().getBuildOutputLocation();
       		File buildOutputFolder = null;
       		if (buildOutputPath != null){
       			ZGPathManager.getInstance().getSubstitutedFilePath(buildOutputPath);
       			buildOutputFolder = new File(buildOutputPath);
       		}
       		else {
       			// With no stored location the chooser starting point is derived from the project's
       			// folder.
       			buildOutputFolder = new File(getInstaller().getProjectFile().getParent());
       		}
			String chooserTitle = ZeroGResources.get("Designer.Customizer.TProjInfo.chooseOutputFolder");
			// The chooser starts at the parent of that folder, e.g. a stored "/work/out" opens at
			// "/work", and a project in "/work/proj" with no stored location also opens at
			// "/work".
			String startDir = buildOutputFolder.getParent();
			String chosenFilePath = ZeroGFolderChooser.chooseFolder(ZeroGComponentUtils.getFrame(this), startDir, chooserTitle);
			// A null return means the chooser was cancelled, and the current location is kept.
			if (chosenFilePath != null){
				BuildSettings buildSettings = getInstaller().getBuildSettings();
				buildSettings.setBuildOutputLocation(chosenFilePath);

				// The field shows the value read back from BuildSettings, not the raw chooser
				// result.
				String outputPath = buildSettings.getBuildOutputLocation();

		        buildLocationField.setText(outputPath);
        		buildLocationField.setToolTipText(outputPath);
				// The location was set directly on BuildSettings, so changeProperty is called
				// afterwards with no property name or values.
				changeProperty(getInstaller(), null, null, null);
			}

       }
       else if ((restoreDefaultButton != null) && (source == restoreDefaultButton)){
       		// Prompt to confirm.
       		if (confirmRestoreDefault()){
 				getInstaller().getBuildSettings().restoreDefaultBuildOutputLocation();
				changeProperty(getInstaller(), null, null, null);
       			// Redisplays whatever BuildSettings now reports, or the derived default when it
       			// reports null.
       			updateBuildOutputField();
       		}
       }

    }

    /**
     * Listen for the text field changes.
     */
    public void textChanged(TextChangeEvent e){
        Component source = (Component)e.getSource();

        if(source == installerTitleField){
            // Title changes are stored on the installer info data and the designer's title is
            // refreshed to match.
            changeProperty(getInstaller().getInstallerInfoData(), "installerTitle", null, installerTitleField.getText());
            super.designerHost.updateTitle();
        }
        else if(source == productNameField){

            String productName = productNameField.getText();
            // Warns once when the name ends in a character that is not a letter or digit, e.g.
            // "Widget 2.0." warns but "Widget 2.0" does not; an empty name is skipped, and the
            // name is stored either way.
            if(!productNameWarned && productName.length() > 0 && !Character.isLetterOrDigit(productName.charAt(productName.length()-1))){
                 showWarning(ZeroGResources.get("Designer.Customizer.TProjInfo.compatibilityWarning"), ZeroGResources.get("Designer.Customizer.TProjInfo.incompatibleProductName"), ZeroGResources.get("Designer.Customizer.TProjInfo.mightHaveProblems"));
                 productNameWarned = true;
            }

            changeProperty(getInstaller().getInstallerInfoData(), "productName", null, productNameField.getText());
            super.designerHost.updateTitle();
        }
        else if(source == installerNameField){

            final Preferences preferences = Preferences.getInstance();
            String installerName = installerNameField.getText();
            // Warns when the name has 9 or more characters or contains a space, e.g. "MyInstaller"
            // (11) or "My App", but not "Setup"; the preference must still allow it, no warning
            // may be queued or shown, the panel must be on screen, and no earlier warning may have
            // closed.
            if ((installerName.length() >= 9 || installerName.indexOf(" ") != -1)
                    && preferences.getBoolean("designer.installer-name.invalid.asl")
                    && warningDialog == null
                    && isShowing()
                    && dialogShowing == false
                    && warningPending == false){
                        warningDialog = new ZeroGMessageDialog(ZeroGComponentUtils.getFrame(this), ZeroGResources.get("Designer.Customizer.TProjInfo.compatibilityWarning"), ZeroGResources.get("Designer.Customizer.TProjInfo.incompatibleInstallerName"), ZeroGResources.get("Designer.Customizer.TProjInfo.platformsMessage"));
                        warningDialog.setCheckboxVisible(true);
                        warningDialog.setCheckboxText(ZeroGResources.get("Designer.Customizer.TProjInfo.dontShowAgain"));
                        // The dialog is shown from a separate thread, so this listener returns
                        // without waiting for the dialog to be dismissed.
                        Thread thread = new Thread(){

                            public void run() {
                                 warningDialog.show();
                                 warningPending = false;
                                 // Selecting the dialog's check box stores false for this
                                 // preference, which turns the warning off in later checks, and
                                 // the preferences are saved immediately.
                                 preferences.setBoolean("designer.installer-name.invalid.asl", !warningDialog.isCheckboxSelected());
                                 preferences.save();
                                 dialogShowing = true;
                                 warningDialog = null;
                            }
                        };
                        thread.start();
                        warningPending = true;
            }

            // The stored name is trimmed, e.g. " Setup " becomes "Setup", although the length and
            // space test above used the untrimmed text.
            changeProperty(getInstaller().getInstallerInfoData(), "installerName", null, installerNameField.getText().trim());

        }
    }
}
