/*
 * Shows a project's merge-module details (name, location, creation date, vendor, version) in
 * read-only fields; only its comment can be edited, and each text change goes to the installer's
 * property change manager. setObject stores the Project and calls refresh, which copies its values
 * into the fields and puts localized placeholder text in place of a blank comment or date. Built
 * without a border, the panel also shows a select button. Choosing a ".iam.zip" file with it
 * repoints the project, cast to DynamicMergeModule, at that file and rebuilds its install phases.
 * The panel height is a fixed value chosen from display settings.
 */
package com.zerog.ia.designer.customizers;

import com.zerog.ia.installer.DynamicMergeModule;
import com.zerog.ia.installer.Project;
import com.zerog.ia.installer.util.IAStatement;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.Customizer;
import java.beans.PropertyChangeEvent;

import javax.swing.BorderFactory;

import unnamed.ComponentStyler;
import unnamed.CustomizerView;
import unnamed.DesignerBorder;
import unnamed.DesignerButton;
import unnamed.DesignerFonts;
import unnamed.DesignerFrame;
import unnamed.DesignerLabel;
import unnamed.DesignerTextArea;
import unnamed.DesignerTextField;
import unnamed.TextChangeEvent;
import unnamed.TextChangeListener;
import unnamed.EnvironmentUtil;
import unnamed.FileChooserDialog;
import unnamed.GuiUtil;
import unnamed.LocalizedText;

public class InstallProductCust extends CustomizingPanel implements Customizer, CustomizerView, TextChangeListener, ActionListener {
    
    /**
     * Null until setObject receives a Project, and refresh does nothing while it is null.
     * textChanged dereferences it without a check, so setObject must run before the comment can be
     * edited.
     */
    public Project project;
    
    private DesignerTextField moduleNameField;
    private DesignerTextField modulePathField;
    private DesignerLabel modulePathLabel;
    private DesignerLabel moduleNameLabel;
    private DesignerButton selectButton;
    private DesignerLabel creationDateLabel;
    private DesignerTextField creationDateField;
    private DesignerTextField versionField;
    private DesignerLabel versionLabel;
    private DesignerLabel vendorLabel;
    private DesignerTextField vendorField;
    private DesignerLabel commentsLabel;
    private DesignerTextArea commentsArea;
    
    /**
     * Chooses between two layouts: a titled border, or no border with a select button beside the
     * path field. The no-argument constructor keeps the border.
     */
    private boolean showBorder = true;
    private static int panelHeight;

    static  {
        // Computed once at class load: 275 on small, low-resolution or compact displays, otherwise
        // 385. getSize reports this height whatever the panel's real size.
        if(EnvironmentUtil.smallDisplay || EnvironmentUtil.lowResolution || EnvironmentUtil.compactMode) {
            panelHeight = 275;
        } else {
            panelHeight = 385;
        }
    }
    


    public InstallProductCust() {
        // Shows the border, so the select button is created but never added to the panel.
        this(true);
    }
    

    public InstallProductCust(boolean showBorder) {
        super();
        this.showBorder = showBorder;
        setFont(DesignerFonts.defaultFont);
        // The order matters: layout needs the components to exist, and the listeners need the
        // components they attach to. The styler runs last so it reaches every child already added.
        createComponents();
        layoutComponents();
        addListeners();
        ComponentStyler.apply(this);
    }

    public void adoptParentBackground() {
        // Needs a parent, so call it only after the panel has been added to a container.
        setBackground(getParent().getBackground());
    }
    

    private void createComponents() {
    
        selectButton = new DesignerButton(LocalizedText.get("Designer.BTMM.Customizer.select"));
        modulePathLabel = new DesignerLabel(LocalizedText.get("Designer.Customizer.InstallProductCust.modulePath"));
        modulePathField = new DesignerTextField();
        // Every field except the comments area is made read-only, so the comment is the only value
        // this panel changes through typing.
        modulePathField.setEditable(false);
        moduleNameLabel = new DesignerLabel(LocalizedText.get("Designer.Customizer.InstallProductCust.moduleName"));
        moduleNameField = new DesignerTextField();
        moduleNameField.setEditable(false);
        creationDateLabel = new DesignerLabel(LocalizedText.get("Designer.Customizer.InstallProductCust.creationDateTime"));
        creationDateField = new DesignerTextField();
        creationDateField.setEditable(false);
        versionLabel = new DesignerLabel(LocalizedText.get("Designer.Customizer.InstallProductCust.version"));
        versionField = new DesignerTextField();
        versionField.setEditable(false);
        vendorLabel = new DesignerLabel(LocalizedText.get("Designer.Customizer.InstallProductCust.vendor"));
        vendorField = new DesignerTextField();
        vendorField.setEditable(false);
        commentsLabel = new DesignerLabel(LocalizedText.get("Designer.Customizer.InstallProductCust.commentsNotes"));
        commentsArea = new DesignerTextArea();
    }

    private void layoutComponents() {
    
        if(showBorder) {
            setBorder(BorderFactory.createTitledBorder(new DesignerBorder(), " " + LocalizedText.get("Designer.Customizer.InstallProductCust.mergeModule") + " ", 1, 2, DesignerFonts.titleFont));
        }
    
        // y counts grid rows: name, then path with the optional button, creation date, vendor and
        // version together, the comments caption, and last the comments area.
        int y = 0;
        addComponent(moduleNameLabel, 0, y, 1, 1, 0, new Insets(0, 10, 0, 0), 17, 0.0D, 0.0D);
        addComponent(moduleNameField, 1, y, 0, 1, 2, new Insets(0, 5, 0, 10), 17, 1.0D, 0.0D);
        y++;
        addComponent(modulePathLabel, 0, y, 1, 1, 0, new Insets(5, 10, 0, 0), 17, 0.0D, 0.0D);
        // Without a border, the path field drops its right inset and leaves the next column to the
        // select button, which takes the 10-pixel right margin instead.
        addComponent(modulePathField, 1, y, !showBorder ? 2 : 0, 1, 2, new Insets(5, 5, 0, !showBorder ? 0 : 10), 17, 1.0D, 0.0D);
        if(!showBorder) {
            addComponent(selectButton, 2, y, 0, 1, 0, new Insets(5, 5, 0, 10), 13, 0.0D, 0.0D);
        }
        y++;
        addComponent(creationDateLabel, 0, y, 1, 1, 0, new Insets(5, 10, 0, 0), 17, 0.0D, 0.0D);
        addComponent(creationDateField, 1, y, 0, 1, 2, new Insets(5, 5, 0, 10), 17, 0.0D, 0.0D);
        y++;
        addComponent(vendorLabel, 0, y, 1, 1, 0, new Insets(5, 10, 0, 0), 17, 0.0D, 0.0D);
        addComponent(vendorField, 1, y, 1, 1, 2, new Insets(5, 5, 0, 10), 17, 1.0D, 0.0D);
        addComponent(versionLabel, 2, y, 1, 1, 0, new Insets(5, 0, 0, 0), 17, 0.0D, 0.0D);
        addComponent(versionField, 3, y, 0, 1, 2, new Insets(5, 5, 0, 10), 17, 1.0D, 0.0D);
        y++;
        addComponent(commentsLabel, 0, y, 0, 1, 2, new Insets(10, 10, 0, 10), 17, 1.0D, 0.0D);
        y++;
        // Last row, with weight 1.0 in both directions, so the comments area takes all spare
        // space.
        addComponent(commentsArea, 0, y, 0, 0, 1, new Insets(1, 10, 10, 10), 10, 1.0D, 1.0D);
    }
    

    private void addListeners() {
        commentsArea.addTextChangeListener(this);
        // The listener is attached even when the button is not laid out; actionPerformed acts only
        // on events from this button.
        selectButton.addActionListener(this);
    }

    public void textChanged(TextChangeEvent event) {
        Object source = event.getSource();
        if(source == commentsArea) {
            // Sends the full current text as the new value, with null as the old value, through
            // the manager owned by the project's installer.
            project.getInstaller().getPropertyChangeManager().propertyChange(new PropertyChangeEvent(project, "comment", null, commentsArea.getText()));
        }
    }

    public void setObject(Object object) {
        // Objects that are not a Project are ignored and the previous project stays shown.
        if(object instanceof Project && object != null) {
            project = (Project)object;
            refresh();
        }
    }
    


    public void refresh() {
        if(project != null) {
            modulePathField.setText(project.getProjectLocation());
            modulePathField.setToolTipText(project.getProjectLocation());
            moduleNameField.setText(project.getName());
            String comment = project.getComment();
            // Whitespace-only counts as blank: a comment of "   " trims to "" and shows the
            // localized prompt text instead.
            if(comment == null || comment.trim().equals("")) {
                commentsArea.setText(LocalizedText.get("Designer.Customizer.InstallProductCust.areaForComment"));
            } else {
                commentsArea.setText(comment);
            }
            String date = project.getDate();
            if(date == null || date.trim().equals("")) {
                // A blank or missing date shows the localized early-access text in the date field.
                creationDateField.setText(LocalizedText.get("Designer.Customizer.InstallProductCust.earlyAccessProject"));
            } else {
                creationDateField.setText(date);
            }
            versionField.setText(project.getVersion());
            vendorField.setText(project.getVendor());
        }
    }

    public Dimension getSize() {
        // Keeps the width the panel was given but fixes the height. Minimum, maximum and preferred
        // sizes all return this, so layout managers cannot stretch the panel vertically.
        return new Dimension(super.getSize().width, panelHeight);
    }

    public Dimension getMaximumSize() {
        return getSize();
    }

    public Dimension getMinimumSize() {
        return getSize();
    }

    public Dimension getPreferredSize() {
        return getSize();
    }

    public void actionPerformed(ActionEvent event) {
        Object source = event.getSource();
        if(source == selectButton) {
            IAStatement statement = new IAStatement(LocalizedText.get("Designer.Customizer.ASubinstaller.chooseMergeModule"));
            statement.setToken("packageKind", LocalizedText.get("Designer.Customizer.ASubinstaller.packageName"));
            FileChooserDialog chooser = new FileChooserDialog(statement.getText(), 0);
            chooser.configure();
            chooser.showDialog(GuiUtil.getFrame(this));
            String filename = chooser.getFile();
            // The test ignores case, so "Setup.IAM.ZIP" is accepted. A cancelled dialog (null) or
            // any other extension leaves the project untouched.
            if(filename != null && filename.toLowerCase().endsWith(".iam.zip")) {
                DynamicMergeModule dmm = (DynamicMergeModule)project;
                // Records which phases exist before they are removed, so only those are recreated
                // afterwards. A project with only an install phase gets back only an install
                // phase.
                boolean hasPreInstall = dmm.getPreInstall() != null;
                boolean hasPostInstall = dmm.getPostInstall() != null;
                boolean hasInstall = dmm.getInstall() != null;
                dmm.removePreInstall();
                dmm.removePostInstall();
                dmm.removeInstall();
                // The new location and name are set while the phases are removed and before they
                // are recreated.
                dmm.setResourcePath(chooser.getDirectory());
                dmm.setResourceName(filename);
                dmm.setName(filename);
                if(hasPreInstall) {
                    dmm.createPreInstall();
                }
                if(hasPostInstall) {
                    dmm.createPostInstall();
                }
                if(hasInstall) {
                    dmm.createInstall();
                }
                // refresh shows the new name and path. The host frame is refreshed only when it is
                // a DesignerFrame.
                refresh();
                Frame parent = GuiUtil.getFrame(this);
                if(parent != null && parent instanceof DesignerFrame) {
                    ((DesignerFrame)parent).refreshAfterMerge();
                }
            }
        }
    }
}
