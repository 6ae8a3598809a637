/*
 * Shows a designer panel that edits an Installer's classpath list, its bundled virtual machine
 * options and its runtime access type, and writes each user change back through changeProperty.
 * createUI builds the controls, lays them out with buildLayout and then registers this object as
 * their listener, so it must run before loadFields or any handler. loadFields copies installer
 * state into the controls while updatingFromInstaller is set, so the action and item handlers
 * ignore those programmatic changes. The first load also hooks componentShownListener onto each
 * TaskCustomizer ancestor, so the controls reload whenever such an ancestor is shown. Classpath
 * edits change the installer's Vector in place and then rebuild the list from it.
 */
package com.zerog.ia.designer.customizers;

import com.zerog.ia.designer.DesignerHost;
import com.zerog.ia.designer.TaskCustomizer;
import com.zerog.ia.designer.gui.zgbutton.ZGTaskButton;
import com.zerog.ia.installer.FileAction;
import com.zerog.ia.installer.Installer;
import com.zerog.ia.installer.util.Preferences;
import com.zerog.ia.installer.util.magicfolders.MagicFolder;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.beans.PropertyChangeListener;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.border.TitledBorder;

import unnamed.Features;
import unnamed.GridBagPanel;
import unnamed.DesignerFonts;
import unnamed.ContentPanel;
import unnamed.DesignerButton;
import unnamed.DesignerLabel;
import unnamed.ComponentSetup;
import unnamed.PlainPanel;
import unnamed.FilteredTextField;
import unnamed.DesignerRadioButton;
import unnamed.PanelBorder;
import unnamed.DesignerUI;
import unnamed.DesignerLayout;
import unnamed.TextChangeListener;
import unnamed.DesignerCheckBox;
import unnamed.MagicFolderChooser;
import unnamed.DesignerList;
import unnamed.TextChangeEvent;
import unnamed.DesignerStrings;

/**
 * Customizer for the installer's classpath, bundled virtual machine and runtime access settings.
 */
public class TOperation extends TaskCustomizer implements ActionListener, ItemListener, TextChangeListener
{
	private DesignerLabel classpathSettingsLabel;
	private DesignerLabel classpathListLabel;
	private DesignerList classpathList;
	private DesignerButton removeButton;
	private DesignerButton upButton;
	private DesignerButton downButton;
	private MagicFolderChooser jreDirectoryChooser;
	private ButtonGroup bundledJreButtonGroup;
	private DesignerRadioButton alwaysRadio;
	private DesignerRadioButton onlyWhenInstallingRadio;
	private DesignerRadioButton neverRadio;
	private DesignerCheckBox doNotRemoveJreCheckBox;
	private DesignerLabel installBundledVmLabel;
	private DesignerLabel vmInstallFolderLabel;
	private DesignerLabel slashLabel;
	private FilteredTextField jreNameField;
	private DesignerRadioButton offRadio;
	private DesignerRadioButton classloadRadio;
	private DesignerRadioButton classpathRadio;
	private DesignerRadioButton remoteRadio;
	private ButtonGroup runtimeAccessButtonGroup;
	/**
	 * Becomes true after the first loadFields has attached componentShownListener, so later loads
	 * do not add the same listener again; resetting it to false makes the next load attach it once
	 * more to every TaskCustomizer ancestor.
	 */
	public boolean listenersAttached = false;
	// Reloads the controls whenever an enclosing customizer is shown.
	public ComponentAdapter componentShownListener = new ComponentAdapter() {
		public void componentShown(ComponentEvent componentEvent) {
			loadFields();
		}
	};
	// Suppresses change events while the controls are being loaded.
	private boolean updatingFromInstaller = false;

	/**
	 * Every control field stays null until createUI runs, and loadFields and the handlers use
	 * those fields without checking them.
	 */
	public TOperation(ZGTaskButton taskButton, DesignerHost host) {
		super(taskButton, host);
	}
	/**
	 * Creates the user interface for the task customizer.
	 */
	public void createUI() {
		taskInsets = DesignerLayout.getTaskInsets();
		setForeground(Color.black);
		setBackground(DesignerUI.getHighlightColor());
		setFont(DesignerFonts.defaultFont);
		classpathSettingsLabel = new DesignerLabel(DesignerStrings.get("Designer.Customizer.TOperation.finetuneClasspathSettings"));
		classpathListLabel = new DesignerLabel(DesignerStrings.get("Designer.Customizer.TOperation.classpathList"));
		classpathListLabel.setFont(DesignerFonts.labelFont);
		// The anonymous list raises the preferred, minimum and current heights it reports to at
		// least 110, so the layout keeps room for several rows; a reported height of 80 becomes
		// 110, while 150 stays 150, and a null size is returned unchanged.
		classpathList = new DesignerList() {
			public Dimension getPreferredSize() {
				Dimension size = super.getPreferredSize();
				if (size != null) {
					if (size.height < 110) {
						size.height = 110;
					}
				}
				return size;
			}
			public Dimension getMinimumSize() {
				Dimension size = super.getMinimumSize();
				if (size != null) {
					if (size.height < 110) {
						size.height = 110;
					}
				}
				return size;
			}
			public Dimension getSize() {
				Dimension size = super.getSize();
				if (size != null) {
					if (size.height < 110) {
						size.height = 110;
					}
				}
				return size;
			}
		};
		classpathList.setVisibleRows(7);
		removeButton = new DesignerButton(DesignerStrings.get("Designer.Customizer.remove"));
		// Rebuilds the font with the same name and style but a smaller size, reduced by the shared
		// decrement; the next buttons and the folder chooser get the same treatment.
		removeButton.setFont(new Font(removeButton.getFont().getName(),removeButton.getFont().getStyle(),removeButton.getFont().getSize() - DesignerFonts.getSizeDecrement()));
		upButton = new DesignerButton(DesignerStrings.get("Designer.Customizer.TOperation.up"));
		upButton.setFont(new Font(upButton.getFont().getName(),upButton.getFont().getStyle(),upButton.getFont().getSize() - DesignerFonts.getSizeDecrement()));
		downButton = new DesignerButton(DesignerStrings.get("Designer.Customizer.TOperation.down"));
		downButton.setFont(new Font(downButton.getFont().getName(),downButton.getFont().getStyle(),downButton.getFont().getSize() - DesignerFonts.getSizeDecrement()));
		vmInstallFolderLabel = new DesignerLabel(DesignerStrings.get("Designer.Customizer.TOperation.vmInstallFolder"));
		jreDirectoryChooser = new MagicFolderChooser();
		jreDirectoryChooser.setFont(new Font(jreDirectoryChooser.getFont().getName(),jreDirectoryChooser.getFont().getStyle(),jreDirectoryChooser.getFont().getSize() - DesignerFonts.getSizeDecrement()));
		slashLabel = new DesignerLabel("/");
		jreNameField = new FilteredTextField();
		// The listed characters include both slash kinds, the colon and wildcard characters, so
		// the text typed here is a single folder name to place after the chooser's folder and the
		// "/" label.
		jreNameField.invalidCharacters = "\\/:*?\"<>|";
		installBundledVmLabel = new DesignerLabel(DesignerStrings.get("Designer.Customizer.TOperation.installBundledVirtualMachine"));
		bundledJreButtonGroup = new ButtonGroup();
		alwaysRadio = new DesignerRadioButton(DesignerStrings.get("Designer.Customizer.TOperation.always"), false);
		onlyWhenInstallingRadio = new DesignerRadioButton(DesignerStrings.get("Designer.Customizer.TOperation.onlyWhenInstallingLaunchAnywhere"), true);
		neverRadio = new DesignerRadioButton(DesignerStrings.get("Designer.Customizer.TOperation.never"), false);
		bundledJreButtonGroup.add(alwaysRadio);
		bundledJreButtonGroup.add(onlyWhenInstallingRadio);
		bundledJreButtonGroup.add(neverRadio);
		
		// The runtime access radios start with none selected; loadFields selects one only when the
		// stored type matches a known value.
		offRadio = new DesignerRadioButton("off");
		classloadRadio = new DesignerRadioButton("classload");
		classpathRadio = new DesignerRadioButton("classpath");
		remoteRadio = new DesignerRadioButton("remote");
		runtimeAccessButtonGroup = new ButtonGroup();
		runtimeAccessButtonGroup.add(offRadio);
		runtimeAccessButtonGroup.add(classloadRadio);
		runtimeAccessButtonGroup.add(classpathRadio);
		runtimeAccessButtonGroup.add(remoteRadio);
		
		doNotRemoveJreCheckBox = new DesignerCheckBox(DesignerStrings.get("Designer.Customizer.TOperation.doNotRemoveBundledVM"), false);
		jreDirectoryChooser.setFolderFlags(134927);
        // Folders are added by numeric id; loadFields later selects the one matching the
        // installer's stored id, and itemStateChanged writes the chosen id back.
        jreDirectoryChooser.addFolder(MagicFolder.get(7));
        jreDirectoryChooser.addFolder(MagicFolder.get(158));
        jreDirectoryChooser.addFolder(MagicFolder.get(16));
        jreDirectoryChooser.addFolder(MagicFolder.get(996));
        jreDirectoryChooser.addFolder(MagicFolder.get(11));
        jreDirectoryChooser.addFolder(MagicFolder.get(2));
        jreDirectoryChooser.addFolder(MagicFolder.get(22));
        jreDirectoryChooser.addFolder(MagicFolder.get(23));
        jreDirectoryChooser.addFolder(MagicFolder.get(25));
        jreDirectoryChooser.addFolder(MagicFolder.get(24));
        jreDirectoryChooser.addFolder(MagicFolder.get(999));
        jreDirectoryChooser.addFolder(MagicFolder.get(998));
        jreDirectoryChooser.addFolder(MagicFolder.get(997));
        jreDirectoryChooser.addFolder(MagicFolder.get(981));
        jreDirectoryChooser.addFolder(MagicFolder.get(983));
        jreDirectoryChooser.addFolder(MagicFolder.get(1111));
        jreDirectoryChooser.addFolder(MagicFolder.get(1112));
        jreDirectoryChooser.addFolder(MagicFolder.get(993));
		
		// The chooser reports through item events rather than action events, so it is hooked up
		// here and not in registerListeners.
		jreDirectoryChooser.addItemListener(this);
		// Layout comes before listener registration, and ComponentSetup.apply runs last so it is
		// handed the panel after every child has been added.
		buildLayout();
		registerListeners();
		ComponentSetup.apply(this);
	}
	/**
	 * Stacks the sections vertically, using countY so that each optional section shown takes the
	 * next row; with the bundled VM feature off and the runtime preference on, the runtime panel
	 * lands on row 1 and the trailing panel on row 2.
	 */
	private void buildLayout() {
		Container buttonPanel = new PlainPanel();
		buttonPanel.setLayout(new GridLayout(1, 3, 5, 0));
		buttonPanel.add(upButton);
		buttonPanel.add(downButton);
		buttonPanel.add(removeButton);
		ContentPanel classpathSettingsPanel = new ContentPanel();
		classpathSettingsPanel.setBackground(getBackground());
		classpathSettingsPanel.setBorder(
			BorderFactory.createTitledBorder(
				new PanelBorder(),
				" "+DesignerStrings.get("Designer.Customizer.TOperation.classpathSettings")+" ",
				TitledBorder.LEFT,
				TitledBorder.TOP,
				DesignerFonts.titleFont));
		GridBagPanel gbc = new GridBagPanel();
		classpathSettingsPanel.addComponent(classpathSettingsLabel, 0, 0, 0, 1, 2, new Insets(0, 10, 0, 10), GridBagConstraints.WEST, 1.0, 0.0);
		classpathSettingsPanel.addComponent(classpathListLabel, 0, 1, 0, 1, 2, new Insets(5, 10, 0, 10), GridBagConstraints.WEST, 1.0, 0.0);
		classpathSettingsPanel.addComponent(classpathList, 0, 2, 0, 1, 1, new Insets(0, 10, 0, 10), GridBagConstraints.WEST, 1.0, 1.0);
		classpathSettingsPanel.addComponent(buttonPanel, 0, 3, 0, 1, 0, new Insets(5, 10, 10, 10), GridBagConstraints.CENTER, 0.0, 0.0);
		
		int countY = 0;
		
		addComponent(classpathSettingsPanel, 0, countY++, 0, 1, 1, new Insets(10, 10, 0, 10), GridBagConstraints.NORTHWEST, 1.0, 0.0);
		
		// The bundled VM controls are created and wired in any case; when the feature is off they
		// are simply not added, and loadFields still sets their values.
		if(Features.isEnabled(Features.BUNDLED_VM)){
		Container buttonPanel2 = new GridBagPanel();
		// Four rows hold the three install radios and the checkbox below them.
		buttonPanel2.setLayout(new GridLayout(4, 1, 0, 0));
		buttonPanel2.add(alwaysRadio);
		buttonPanel2.add(onlyWhenInstallingRadio);
		buttonPanel2.add(neverRadio);
		buttonPanel2.add(doNotRemoveJreCheckBox);
		GridBagPanel checkboxPanel = new GridBagPanel();
		checkboxPanel.setBorder(
				BorderFactory.createTitledBorder(
						new PanelBorder(),
						" Bundled Virtual Machine ",
						TitledBorder.LEFT,
						TitledBorder.TOP,
						DesignerFonts.titleFont));
		checkboxPanel.addComponent(installBundledVmLabel, 0, 0, 1, 1, 0, new Insets(0, 10, 0, 0), GridBagConstraints.NORTHWEST, 0.0, 0.0);
		checkboxPanel.addComponent(vmInstallFolderLabel, 1, 0, 0, 1, 2, new Insets(0, -5, 0, 10), GridBagConstraints.WEST, 1.0, 0.0);
		checkboxPanel.addComponent(buttonPanel2, 0, 1, 1, 0, 0, new Insets(3, 30, 10, 0), GridBagConstraints.WEST, 0.0, 1.0);
		checkboxPanel.addComponent(jreDirectoryChooser, 1, 1, 1, 1, 0, new Insets(3, 15, 10, 0), GridBagConstraints.WEST, 0.0, 0.0);
		checkboxPanel.addComponent(slashLabel, 2, 1, 1, 1, 0, new Insets(3, 3, 10, 0), GridBagConstraints.WEST, 0.0, 0.0);
		checkboxPanel.addComponent(jreNameField, 3, 1, 0, 1, 2, new Insets(3, 3, 10, 10), GridBagConstraints.WEST, 1.0, 0.0);
		checkboxPanel.addComponent(new DesignerLabel(), 1, 2, 0, 0, 1, new Insets(0, 0, 0, 0), GridBagConstraints.WEST, 1.0, 1.0);
		
		
		addComponent(checkboxPanel, 0, countY++, 1, 1, 2, new Insets(5, 10, 10, 10), GridBagConstraints.NORTHWEST, 1.0, 0.0);
		}
		
		// Built every time, but added to the customizer only when the preference below is on.
		Container buttonPanel3 = new GridBagPanel();
		buttonPanel3.setLayout(new GridLayout(4, 1, 0, 0));
		buttonPanel3.add(offRadio);
		buttonPanel3.add(classloadRadio);
		buttonPanel3.add(classpathRadio);
		buttonPanel3.add(remoteRadio);
		
		if (Preferences.showRuntimeAccessMethod()) {
			GridBagPanel rButtonPanel = new GridBagPanel();
			rButtonPanel.setBorder(
					BorderFactory.createTitledBorder(
							new PanelBorder(),
							" Runtime Access Method ",
							TitledBorder.LEFT,
							TitledBorder.TOP,
							DesignerFonts.titleFont));
			
			rButtonPanel.addComponent(buttonPanel3, 0, 1, 1, 0, 0, new Insets(3, 30, 10, 0), GridBagConstraints.WEST, 0.0, 1.0);
			
			addComponent(rButtonPanel, 0, countY++, 0, 1, 2, new Insets(5, 10, 10, 10), GridBagConstraints.NORTHWEST, 1.0, 0.0);
		}
		
		addComponent(new PlainPanel(), 0, countY++, 0, 0, 2, new Insets(10, 10, 10, 10), GridBagConstraints.NORTHWEST, 1.0, 1.0);
	}
	
	/**
	 * Routes the buttons, the radios, the checkbox and the name field to this object's handlers;
	 * the folder chooser was registered separately in createUI.
	 */
	private void registerListeners() {
		removeButton.addActionListener(this);
		upButton.addActionListener(this);
		downButton.addActionListener(this);
		jreNameField.addTextChangeListener(this);
		alwaysRadio.addActionListener(this);
		onlyWhenInstallingRadio.addActionListener(this);
		neverRadio.addActionListener(this);
		doNotRemoveJreCheckBox.addActionListener(this);
		
		offRadio.addActionListener(this);
		classpathRadio.addActionListener(this);
		classloadRadio.addActionListener(this);
		remoteRadio.addActionListener(this);
	}
	/**
	 * Stores the id of the newly chosen folder as JREInstallDirectory; it returns early while
	 * loadFields is filling the controls, so programmatic selections are not written back as user
	 * edits.
	 */
	public void itemStateChanged(ItemEvent ie){
		if(updatingFromInstaller){
			return;
		}
		Component source = (Component) ie.getSource();
		if(source==jreDirectoryChooser){
			changeProperty(getInstaller(), "JREInstallDirectory", null, new Integer(jreDirectoryChooser.getSelectedFolder().getId()));
		}
	}
	/**
	 * Dispatches on the event source; it does nothing while loadFields is running, so setting
	 * radios and the checkbox during a load does not change the installer.
	 */
	public void actionPerformed(ActionEvent ae) {
		if (updatingFromInstaller) {
			return;
		}
		Component source = (Component) ae.getSource();
		// Removal needs a selection; a FileAction entry removes itself through
		// removeFromClasspath, while any other entry is removed from the vector directly.
		if (source == removeButton) {
			int selectedIndex = classpathList.getSelectedIndex();
			if (selectedIndex >= 0) {
				Object entry = getInstaller().getClasspath().elementAt(selectedIndex);
				if (entry instanceof FileAction) {
					((FileAction) entry).removeFromClasspath();
				} else {
					getInstaller().getClasspath().removeElementAt(selectedIndex);
					// Only the edited object is passed, because the vector was changed in place
					// rather than through a named property.
					changeProperty(editedObject, null, null, null);
				}
				loadFields();
				// After the reload the selection moves to the previous row, for example from index
				// 3 to 2; when the first row was removed, the new first row is selected if any
				// rows remain.
				if (--selectedIndex >= 0) {
					classpathList.select(selectedIndex);
				} else if (classpathList.getItemCount() > 0) {
					classpathList.select(0);
				}
			}
		} else if (source == upButton) {
			int selectedIndex = classpathList.getSelectedIndex();
			// Index 0 is excluded, so the top entry cannot move up; an entry at index 2 is taken
			// out, put back at index 1 and selected there after the reload.
			if (selectedIndex > 0) {
				Vector classpath = getInstaller().getClasspath();
				Object entry = classpath.elementAt(selectedIndex);
				classpath.removeElementAt(selectedIndex);
				classpath.insertElementAt(entry, selectedIndex-1);
				changeProperty(editedObject, null, null, null);
				loadFields();
				classpathList.select(selectedIndex - 1);
			}
		} else if (source == downButton) {
			int selectedIndex = classpathList.getSelectedIndex();
			Vector classpath = getInstaller().getClasspath();
			// Needs a selection that is not the last vector index; with four entries, index 3 is
			// ignored and index 1 moves to 2.
			if (selectedIndex > -1 && selectedIndex < classpath.size() - 1) {
				Object entry = classpath.elementAt(selectedIndex);
				classpath.removeElementAt(selectedIndex);
				classpath.insertElementAt(entry, selectedIndex + 1);
				changeProperty(editedObject, null, null, null);
				loadFields();
				classpathList.select(selectedIndex + 1);
			}
		} else if (source == alwaysRadio) {
			// The codes 1, 2 and 4 stand for always, only when installing and never; loadFields
			// maps the same codes back to the radios.
			changeProperty(getInstaller(), "bundledJREInstall", null, new Integer(1));
			doNotRemoveJreCheckBox.setEnabled(true);
			jreNameField.setEnabled(true);
			jreDirectoryChooser.setEnabled(true);
		} else if (source == onlyWhenInstallingRadio) {
			changeProperty(getInstaller(), "bundledJREInstall", null, new Integer(2));
			doNotRemoveJreCheckBox.setEnabled(true);
			jreNameField.setEnabled(true);
			jreDirectoryChooser.setEnabled(true);
		} else if (source == neverRadio) {
			// Choosing never disables the checkbox, the folder chooser and the name field, since
			// they only matter when a VM is installed; the other two choices enable them again.
			changeProperty(getInstaller(), "bundledJREInstall", null, new Integer(4));
			doNotRemoveJreCheckBox.setEnabled(false);
			jreNameField.setEnabled(false);
			jreDirectoryChooser.setEnabled(false);
		} else if (source == doNotRemoveJreCheckBox) {
			// The checkbox is the inverse of uninstallJRE: checked stores false, unchecked stores
			// true.
			changeProperty(getInstaller(), "uninstallJRE", null, new Boolean(!doNotRemoveJreCheckBox.isSelected()));
		}
		else if(source==offRadio) {
			changeProperty(getInstaller(), "runtimeAccessType", null, "off");
		}
		else if(source==classloadRadio) {
			changeProperty(getInstaller(), "runtimeAccessType", null, "classload");
		}
		else if(source==classpathRadio) {
			changeProperty(getInstaller(), "runtimeAccessType", null, "classpath");
		}
		else if(source==remoteRadio) {
			// The radio labelled "remote" stores "axis", the value loadFields maps back to it.
			changeProperty(getInstaller(), "runtimeAccessType", null, "axis");
		}
	}
	/**
	 * Writes the whole field text as JREDirectoryName on every change event from the name field.
	 */
	public void textChanged(TextChangeEvent se) {
		Component source = (Component) se.getSource();
		if (source == jreNameField) {
			changeProperty(getInstaller(), "JREDirectoryName", null, jreNameField.getText());
		}
	}
	/**
	 * Both listener methods are empty, so listeners passed to them are not kept.
	 */
	public void addPropertyChangeListener(PropertyChangeListener propertyChangeListener) {
	}
	public void removePropertyChangeListener(PropertyChangeListener propertyChangeListener) {
	}
	/**
	 * Reloads the controls from the installer's current settings.
	 */
	public synchronized void loadFields() {
		// The walk starts at this panel, which is itself a TaskCustomizer, and goes up through
		// every parent, adding componentShownListener to each TaskCustomizer it meets.
		if (!listenersAttached) {
			Component ancestor = this;
			while (ancestor != null) {
				if (ancestor instanceof TaskCustomizer) {
					ancestor.addComponentListener(componentShownListener);
				}
				ancestor = ancestor.getParent();
			}
			listenersAttached = true;
		}
		Installer driver = (Installer) editedObject;
		// Set before any control is touched so that the handlers ignore the events caused by
		// filling them.
		updatingFromInstaller = true;
		classpathList.clearItems();
		String column1 = "";
		String column2 = "";
		int indexInstaller = 0;
		Enumeration entries = getInstaller().getClasspath().elements();
		while (entries.hasMoreElements()) {
			Object nextElement = entries.nextElement();
			// A string entry is split at its first '/', or at its first '\' if it has no '/', and
			// shown with the first part in angle brackets; "lib/a.jar" is shown as "<lib>/a.jar".
			// A string with neither separator adds no row.
			if (nextElement instanceof String) {
				int indexOfSlash = ((String) nextElement).indexOf('/');
				if (indexOfSlash == -1) {
					indexOfSlash = ((String) nextElement).indexOf('\\');
				}
				if (indexOfSlash != -1) {
					String item = ((String) nextElement).substring(0, indexOfSlash);
					String name = ((String) nextElement).substring(indexOfSlash + 1);
					String jarName = "<" + item + ">" + "/" + name;
					classpathList.addItem(jarName);
				}
			} else if (nextElement instanceof FileAction) {
				// FileAction entries are shown by their own classpath text.
				classpathList.addItem(((FileAction) nextElement).getClasspath());
			} else {
				// Entries of any other type add no row and are only reported on the error stream.
				System.err.println(nextElement + " is not a valid element for the classpath variable");
			}
		}
        // Selects the chooser folder by the stored numeric id, the same id itemStateChanged saves.
        jreDirectoryChooser.setSelectedFolder(MagicFolder.get(getInstaller().getJREInstallDirectory()));
		jreNameField.setText(getInstaller().getJREDirectoryName());
		// A code other than 1, 2 or 4 leaves the previous radio selection and checkbox state as
		// they were.
		if (getInstaller().getBundledJREInstall() == 1) {
			alwaysRadio.setSelected(true);
			doNotRemoveJreCheckBox.setEnabled(true);
		} else if (getInstaller().getBundledJREInstall() == 2) {
			onlyWhenInstallingRadio.setSelected(true);
			doNotRemoveJreCheckBox.setEnabled(true);
		} else if (getInstaller().getBundledJREInstall() == 4) {
			neverRadio.setSelected(true);
			doNotRemoveJreCheckBox.setEnabled(false);
		}
		// Inverted to match actionPerformed: the box is checked when uninstallJRE is false.
		doNotRemoveJreCheckBox.setSelected(!getInstaller().getUninstallJRE());
		updatingFromInstaller = false;
		
		// A stored type other than the four known strings leaves the current runtime radio
		// selection unchanged.
		String method = getInstaller().getRuntimeAccessType();
		if("off".equals(method)) {
			offRadio.setSelected(true);
		}
		else if("classpath".equals(method)) {
			classpathRadio.setSelected(true);
		}
		else if("classload".equals(method)) {
			classloadRadio.setSelected(true);
		}
		else if("axis".equals(method)) {
			remoteRadio.setSelected(true);
		}
	}
}
