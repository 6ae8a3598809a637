/*
 * Edits one InstallSet: its name, short name, description and button image. setObject stores the
 * set and refresh fills the fields and enables editing, or clears and disables them when the set
 * is null. Each edit and image choice becomes a PropertyChangeEvent passed to the installer's
 * PropertyChangeManager by firePropertyChange, after which refresh reads the values back from the
 * set. Renaming also derives a short name of at most eight characters and asks the nearest
 * TInstallSets ancestor to refresh its list. Constructor arguments replace the border title,
 * default image directory and default image name; a null argument keeps the built-in value.
 */
package com.zerog.ia.designer.customizers;

import com.zerog.ia.designer.DesignerHost;
import com.zerog.ia.designer.PropertyChangeManager;
import com.zerog.ia.designer.util.DesignerUtil;
import com.zerog.ia.installer.InstallSet;

import java.awt.Component;
import java.awt.Image;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.Customizer;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.BorderFactory;

import unnamed.ImageLoader;
import unnamed.BorderedGridPanel;
import unnamed.ComponentStyler;
import unnamed.ConfirmDialog;
import unnamed.DashboardPanel;
import unnamed.DesignerBorder;
import unnamed.DesignerButton;
import unnamed.DesignerFonts;
import unnamed.DesignerLabel;
import unnamed.DesignerTextArea;
import unnamed.DesignerTextField;
import unnamed.TextChangeEvent;
import unnamed.TextChangeListener;
import unnamed.EnvironmentUtil;
import unnamed.FileChooserDialog;
import unnamed.GridPanel;
import unnamed.GuiUtil;
import unnamed.ImageCanvas;
import unnamed.LocalizedText;

public class InstallSetCust extends BorderedGridPanel implements Customizer, ActionListener, TextChangeListener {
    
    public DesignerHost owner;
    private DesignerTextField shortNameField;
    private DesignerTextField pathField;
    private DesignerTextField nameField;
    private DesignerTextArea descriptionArea;
    private DesignerLabel buttonImageLabel;
    private DesignerButton chooseImageButton;
    private DesignerButton defaultImageButton;
    private ImageCanvas imagePreview;
    private String borderTitle;
    private String defaultImageDir;
    /**
     * Both default-image values are set in the constructor and read by the default button and by
     * clearFields, which joins them with no separator. A custom directory therefore needs its
     * trailing "/".
     */
    private String defaultImageName;
    private static String dir = System.getProperty("user.dir");
    /**
     * Set by setObject and may be null. refresh disables the editing controls while it is null.
     */
    public InstallSet installSet;

    public InstallSetCust() {
        this(null, null, null);
    }
    

    public InstallSetCust(String title, String defaultPath, String imageName) {
        // Built-in values are assigned first and then overwritten by each non-null argument, so
        // the arguments can be given independently. For example, (null, null, "full.png") keeps
        // the title and directory and changes only the image name.
        borderTitle = " " + LocalizedText.get("Designer.Customizer.InstallSetCust.installSet") + " ";
        defaultImageDir = "com/zerog/ia/installer/images/";
        defaultImageName = "typical.png";
        if(title != null) {
            borderTitle = title;
        }
        if(defaultPath != null) {
            defaultImageDir = defaultPath;
        }
        if(imageName != null) {
            defaultImageName = imageName;
        }
        setFont(DesignerFonts.defaultFont);
        setBackground(DashboardPanel.defaultBackground);
        createComponents();
        layoutComponents();
        ComponentStyler.apply(this);
    }

    private void createComponents() {
        nameField = new DesignerTextField();
        shortNameField = new DesignerTextField(10);
        descriptionArea = new DesignerTextArea();
        buttonImageLabel = new DesignerLabel(LocalizedText.get("Designer.Customizer.buttonImage"));
        chooseImageButton = new DesignerButton(LocalizedText.get("Designer.Customizer.chooseImage"));
        defaultImageButton = new DesignerButton(LocalizedText.get("Designer.Customizer.default"));
        pathField = new DesignerTextField();
        // The preview always starts with the built-in typical image at 32x32, not the
        // constructor's default image; refresh or clearFields replaces it later.
        imagePreview = ImageCanvas.create(ImageLoader.load("com/zerog/ia/installer/images/typical.png", 32, 32));
        imagePreview.setSize(32, 32);
        // Listeners are attached as the components are created, before layout.
        nameField.addTextChangeListener(this);
        shortNameField.addTextChangeListener(this);
        descriptionArea.addTextChangeListener(this);
        chooseImageButton.addActionListener(this);
        defaultImageButton.addActionListener(this);
    }

    private void layoutComponents() {
        // A nested grid that pairs a path caption with the path field, so both can sit in the last
        // row under the image buttons.
        GridPanel displayPane = new GridPanel();
        displayPane.addComponent(new DesignerLabel(LocalizedText.get("Designer.Customizer.path")), 0, 0, 1, 1, 0, new Insets(0, 0, 0, 0), 17, 0.0D, 0.0D);
        displayPane.addComponent(pathField, 1, 0, 0, 1, 2, new Insets(0, 5, 0, 0), 17, 1.0D, 0.0D);
        setBorder(BorderFactory.createTitledBorder(new DesignerBorder(), borderTitle, 1, 2, DesignerFonts.titleFont));
        int y = 0;
        addComponent(new DesignerLabel(LocalizedText.get("Designer.Customizer.name")), 0, y, 1, 1, 0, new Insets(0, 10, 0, 0), 17, 0.0D, 0.0D);
        addComponent(nameField, 1, y, 0, 1, 2, new Insets(0, 5, 0, 10), 17, 1.0D, 0.0D);
        y++;
        addComponent(new DesignerLabel(LocalizedText.get("Designer.Customizer.shortName")), 0, y, 1, 1, 0, new Insets(5, 10, 0, 0), 17, 0.0D, 0.0D);
        addComponent(shortNameField, 1, y, 0, 1, 0, new Insets(5, 5, 0, 10), 17, 1.0D, 0.0D);
        y++;
        addComponent(new DesignerLabel(LocalizedText.get("Designer.Customizer.description")), 0, y, 1, 1, 0, new Insets(10, 10, 0, 0), 18, 0.0D, 0.0D);
        addComponent(descriptionArea, 1, y, 0, 1, 1, new Insets(10, 5, 0, 10), 18, 1.0D, 1.0D);
        y++;
        addComponent(buttonImageLabel, 0, y, 1, 1, 0, new Insets(10, 10, 0, 0), 17, 0.0D, 0.0D);
        addComponent(chooseImageButton, 1, y, 1, 1, 2, new Insets(10, 5, 0, 0), 17, 0.0D, 0.0D);
        // The preview sits in the column to the right of the choose button and the default button,
        // which are in the two rows below it.
        addComponent((Component)imagePreview, 2, y, 0, 2, 0, new Insets(10, 10, 0, 10), 18, 1.0D, 0.0D);
        y++;
        addComponent(defaultImageButton, 1, y, 1, 1, 2, new Insets(5, 5, 0, 0), 17, 0.0D, 0.0D);
        y++;
        addComponent(displayPane, 1, y, 0, 0, 2, new Insets(6, 5, 10, 10), 17, 1.0D, 0.0D);
    }
    

    /**
     * Names over 8 characters are cut to their first 8. Null changes nothing.
     */
    private void updateShortName(String theLongName) {
        if(theLongName != null) {
            if(theLongName.length() > 8) {
                // Only the first 8 characters are kept, so "Typical Install" becomes "Typical "
                // with its trailing space. The value is written straight to the set rather than
                // through firePropertyChange.
                installSet.setShortName(theLongName.substring(0, 8));
            } else {
                installSet.setShortName(theLongName);
            }
        }
    }
    

    public void firePropertyChange(Object stuffThatChanged, String detailsType, Object atBeforeValue, Object atAfterValue) {
        // Builds one event from the four arguments and hands it to the manager of the set's
        // installer. With no set there is no installer to reach, so the event is dropped and a
        // message goes to stderr.
        if(installSet != null) {
            PropertyChangeManager pcm = installSet.getInstaller().getPropertyChangeManager();
            PropertyChangeEvent pce = new PropertyChangeEvent(stuffThatChanged, detailsType, atBeforeValue, atAfterValue);
            pcm.propertyChange(pce);
        } else {
            System.err.println("BillboardCust has no Billoard with which to get the installer!!");
        }
    }
    

    public void textChanged(TextChangeEvent event) {
        Component source = (Component)event.getSource();
        if(source == nameField) {
            firePropertyChange(installSet, "installSetName", null, nameField.getText());
            // The short name is derived from the name read back from the set after the event, not
            // from the field, and is then copied into the short-name field.
            updateShortName(installSet.getVisualName());
            shortNameField.setText(installSet.getShortName());
            Component alias = getParent();
            // Walks up the parent chain to the nearest TInstallSets ancestor so its list can show
            // the new name. If there is none, nothing is refreshed.
            while(alias != null && !(alias instanceof TInstallSets)) {
                alias = alias.getParent();
            }
            if(alias != null) {
                ((TInstallSets)alias).refreshList();
            }
        } else if(source == shortNameField) {
            // Edits to the short name or description are forwarded unchanged; unlike the name
            // field they trigger no derived updates. The old value is always passed as null.
            firePropertyChange(installSet, "shortName", null, shortNameField.getText());
        } else if(source == descriptionArea) {
            firePropertyChange(installSet, "description", null, descriptionArea.getText());
        }
    }
    

    public void actionPerformed(ActionEvent event) {
        Component source = (Component)event.getSource();
        if(source == chooseImageButton) {
            FileChooserDialog chooser = new FileChooserDialog(LocalizedText.get("Designer.Customizer.InstallSetCust.chooseImageFile"), 0);
            chooser.setFileFilterEnabled(true);
            chooser.showDialog(GuiUtil.getFrame(this));
            String fileName = chooser.getFile();
            // Cancel or an empty file name does nothing. A chosen file that DesignerUtil.isImage
            // rejects is also ignored, with no message.
            if(fileName != null && !"".equals(fileName)) {
                String pathName = chooser.getDirectory();
                if(DesignerUtil.isImage(fileName)) {
                    // The name is sent before the path, then refresh reloads the preview from the
                    // values now stored on the set.
                    firePropertyChange(installSet, "imageName", null, fileName);
                    firePropertyChange(installSet, "imagePath", null, pathName);
                    refresh();
                }
            }
        } else if(source == defaultImageButton) {
            ConfirmDialog dialog = new ConfirmDialog(GuiUtil.getFrame(this), LocalizedText.get("Designer.Customizer.installAnywhere"), LocalizedText.get("Designer.Customizer.InstallSetCust.useDefaultImage"), LocalizedText.get("Designer.Customizer.InstallSetCust.reallyUseDefaultImage"));
            dialog.setCancelButtonVisible(true);
            dialog.setVisible(true);
            // Only a return value of 1 from getLastButtonPressed applies the default image; every
            // other value leaves the image unchanged.
            switch(dialog.getLastButtonPressed()) {
                case 1: 
                    firePropertyChange(installSet, "imagePath", null, defaultImageDir);
                    // A set whose visible name equals the localized minimal-set name gets
                    // "minimal.png"; every other set gets the default image name. Unlike the
                    // choose branch, the path is sent before the name here.
                    if(installSet.getVisualName().equals(LocalizedText.get("InstallSet.minimal.installSetName"))) {
                        firePropertyChange(installSet, "imageName", null, "minimal.png");
                    } else {
                        firePropertyChange(installSet, "imageName", null, defaultImageName);
                    }
                    refresh();
                    break;
            }
        }
    }

    public void setObject(Object selectedObject) {
        // null is accepted and clears and disables the fields through refresh. Any other object
        // that is not an InstallSet fails the cast with a ClassCastException.
        installSet = (InstallSet)selectedObject;
        refresh();
    }

    /**
     * Registration is ignored; changes leave only through firePropertyChange to the installer's
     * manager.
     */
    public void addPropertyChangeListener(PropertyChangeListener listener) {}
    public void removePropertyChangeListener(PropertyChangeListener listener) {}

    public void refresh() {
        if(installSet != null) {
            setFieldsEditable(true);
            nameField.setText(installSet.getVisualName());
            shortNameField.setText(installSet.getShortName());
            descriptionArea.setText(installSet.getDescription());
            // Path and name are joined directly, so the default directory
            // "com/zerog/ia/installer/images/" and "typical.png" display as
            // "com/zerog/ia/installer/images/typical.png".
            pathField.setText(installSet.getImagePath() + installSet.getImageName());
            // The preview is loaded from the raw image path resolved with EnvironmentUtil, while
            // the text above uses getImagePath, so the two may differ.
            Image image = ImageLoader.load(EnvironmentUtil.resolvePath(installSet.getRawImagePath(), installSet.getImageName()), 32, 32);
            imagePreview.setImage(image);
            imagePreview.repaint();
        } else {
            clearFields();
            setFieldsEditable(false);
        }
    }

    public void setFieldsEditable(boolean editable) {
        nameField.setEditable(editable);
        shortNameField.setEditable(editable);
        descriptionArea.setEditable(editable);
        // The path field stays read-only whatever the argument; it changes only through the image
        // buttons.
        pathField.setEditable(false);
        chooseImageButton.setEnabled(editable);
        defaultImageButton.setEnabled(editable);
    }

    public void clearFields() {
        nameField.setText("");
        shortNameField.setText("");
        pathField.setText("");
        descriptionArea.setText("");
        // With no set, the preview falls back to the constructor's default image rather than the
        // built-in one.
        Image image = ImageLoader.load(defaultImageDir + defaultImageName, 32, 32);
        imagePreview.setImage(image);
        imagePreview.repaint();
    }
}
