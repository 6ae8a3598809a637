/*
 * Edits, in the designer, the Windows default install folder, the default shortcut folder and two
 * Windows build settings. createUI must run first: it makes the two checkboxes, then
 * buildComponents creates the folder choosers and path fields and lays everything out in three
 * bordered panels. loadFields copies the current values from the two magic folder objects and the
 * installer's build settings into the widgets. User edits go back through textChanged,
 * itemStateChanged and actionPerformed, and each of these passes the change to changeProperty
 * inherited from TaskCustomizer. The loading flag is the one piece of state that loadFields shares
 * with the listeners.
 */
package com.zerog.ia.designer.customizers;

import com.zerog.ia.designer.DesignerHost;
import com.zerog.ia.designer.TaskCustomizer;
import com.zerog.ia.designer.build.BuildSettings;
import com.zerog.ia.designer.gui.zgbutton.ZGTaskButton;
import com.zerog.ia.installer.util.magicfolders.InstallDirMF;
import com.zerog.ia.installer.util.magicfolders.MagicFolder;
import com.zerog.ia.installer.util.magicfolders.ShortcutsMF;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.beans.PropertyChangeListener;

import javax.swing.BorderFactory;
import javax.swing.border.TitledBorder;

import unnamed.ComponentRegistry;
import unnamed.DesignerCheckBox;
import unnamed.DesignerColors;
import unnamed.DesignerFonts;
import unnamed.DesignerLabel;
import unnamed.FillerComponent;
import unnamed.GridBagPanel;
import unnamed.Localizer;
import unnamed.MagicFolderChooser;
import unnamed.PanelBorder;
import unnamed.ParentFrameProvider;
import unnamed.TextChangeEvent;
import unnamed.TextChangeListener;
import unnamed.ValidatedTextField;

/**
 * This is a task dialog for the Win32 task.
 */

public class TWin32 extends TaskCustomizer implements ItemListener, TextChangeListener, ActionListener {
    /**
     * Offers the folders added in buildComponents; its selection is stored as the win32MagicFolder
     * of the object from getShortcutFolderMF.
     */
    private MagicFolderChooser shortcutFolderChooser;
    private MagicFolderChooser installFolderChooser;
    /**
     * Only shows a backslash, placed between the chooser and the typed subpath.
     */
    private DesignerLabel shortcutFolderField;
    private DesignerLabel installFolderField;
    /**
     * Subpath under the chosen folder, written to win32MagicFolderPath on every text change.
     */
    private ValidatedTextField shortcutPathField;
    private ValidatedTextField installPathField;

    private DesignerCheckBox include98Checkbox;
    private DesignerCheckBox include64Checkbox;
    /**
     * True only while loadFields sets the choosers, so that itemStateChanged can ignore the events
     * loadFields itself causes.
     */
    private boolean loading;

    public TWin32(ZGTaskButton taskButton, DesignerHost designerHost) {
        super(taskButton, designerHost);
    }

    /**
     * Must run before loadFields, which reads the choosers and fields built here.
     */
    public void createUI() {
        //set the parent
        super.parentFrame = ParentFrameProvider.getParentFrame();

        //add the widgets/components
        setForeground(Color.black);
        setBackground(DesignerColors.getTextColor());
        setFont(DesignerFonts.defaultFont);

        include98Checkbox = new DesignerCheckBox(Localizer.get("Designer.Twin32.includeWin98"));
        include64Checkbox = new DesignerCheckBox(Localizer.get("Designer.Twin32.include64Bit"));

        // Both checkboxes report to actionPerformed, which tells them apart by event source.
        include98Checkbox.addActionListener(this);
        include64Checkbox.addActionListener(this);

        //draw the widgets
        buildComponents();

        //register this customizer's components
        ComponentRegistry.apply(this);
    }

    /**
     * Builds all the internal components
     */
    private void buildComponents() {
        // Each chooser keeps its font name and style but is made smaller by the designer's size
        // decrement, so a 12 point font with a decrement of 2 becomes 10 point.
        shortcutFolderChooser = new MagicFolderChooser();
        shortcutFolderChooser.setFont(new Font(
                shortcutFolderChooser.getFont().getName(),
                shortcutFolderChooser.getFont().getStyle(),
                shortcutFolderChooser.getFont().getSize() - DesignerFonts.getSizeDecrement()));

        installFolderChooser = new MagicFolderChooser();
        installFolderChooser.setFont(new Font(
                installFolderChooser.getFont().getName(),
                installFolderChooser.getFont().getStyle(),
                installFolderChooser.getFont().getSize() - DesignerFonts.getSizeDecrement()));

        shortcutFolderField = new DesignerLabel("\\");
        installFolderField = new DesignerLabel("\\");
        shortcutPathField = new ValidatedTextField(20);
        // Rejects characters that Windows does not allow in a path segment; the backslash is not
        // in the list, so a nested subpath such as a\b can still be typed.
        shortcutPathField.invalidCharacters = "/:*?\"<>|";
        installPathField = new ValidatedTextField(20);
        installPathField.invalidCharacters = "/:*?\"<>|";

        // The shortcut chooser gets eight folders: this first one, which is the id
        // getShortcutFolderMF reads, and seven more added below.
        shortcutFolderChooser.setFolderFlags(132609);
        shortcutFolderChooser.addFolder(MagicFolder.get(158));

        // The install chooser gets fifteen folders, starting with the id getInstallFolderMF reads;
        // they include id 158 and all seven folders the shortcut chooser adds after its first.
        installFolderChooser.setFolderFlags(134927);
        installFolderChooser.addFolder(MagicFolder.get(155));
        installFolderChooser.addFolder(MagicFolder.get(996));
        installFolderChooser.addFolder(MagicFolder.get(156));
        installFolderChooser.addFolder(MagicFolder.get(158));
        installFolderChooser.addFolder(MagicFolder.get(993));
        installFolderChooser.addFolder(MagicFolder.get(1111));
        installFolderChooser.addFolder(MagicFolder.get(1112));
        installFolderChooser.addFolder(MagicFolder.get(995));
        installFolderChooser.addFolder(MagicFolder.get(987));
        installFolderChooser.addFolder(MagicFolder.get(986));
        installFolderChooser.addFolder(MagicFolder.get(983));
        installFolderChooser.addFolder(MagicFolder.get(998));
        installFolderChooser.addFolder(MagicFolder.get(997));
        installFolderChooser.addFolder(MagicFolder.get(999));
        installFolderChooser.addFolder(MagicFolder.get(981));

        shortcutFolderChooser.addFolder(MagicFolder.get(1111));
        shortcutFolderChooser.addFolder(MagicFolder.get(1112));
        shortcutFolderChooser.addFolder(MagicFolder.get(983));
        shortcutFolderChooser.addFolder(MagicFolder.get(998));
        shortcutFolderChooser.addFolder(MagicFolder.get(997));
        shortcutFolderChooser.addFolder(MagicFolder.get(999));
        shortcutFolderChooser.addFolder(MagicFolder.get(981));

        // Text and item events both come back to this customizer, and the handlers tell the two
        // fields and the two choosers apart by source.
        shortcutPathField.addTextChangeListener(this);
        installPathField.addTextChangeListener(this);

        shortcutFolderChooser.addItemListener(this);
        installFolderChooser.addItemListener(this);

        // The folder panels use padding-2 below each row, so with 10 that gap is 8 pixels.
        int padding = 10;

        GridBagPanel leftPanel = new GridBagPanel();
        leftPanel.setBackground(this.getBackground());
        leftPanel.setBorder(BorderFactory.createTitledBorder(
            new PanelBorder(),
            " " + Localizer.get("Designer.Customizer.TWin32.defaultShortcutFolder") + " ", 
            TitledBorder.LEFT, 
            TitledBorder.TOP, 
            DesignerFonts.titleFont));
        // Columns 0 to 2 hold the chooser, the backslash label and the path field; only the path
        // field has weight 1.0, so it takes the spare width up to the panel's right edge.
        leftPanel.addComponent( shortcutFolderChooser, 0, 0, 1, 1, GridBagConstraints.NONE, new Insets( 0, padding, padding-2, 0), GridBagConstraints.CENTER, 0, 0 );
        leftPanel.addComponent( shortcutFolderField, 1, 0, 1, 1, GridBagConstraints.NONE, new Insets( 0, padding, padding-2, 0), GridBagConstraints.CENTER, 0, 0 );
        leftPanel.addComponent( shortcutPathField, 2, 0, GridBagConstraints.REMAINDER, 1, GridBagConstraints.HORIZONTAL, new Insets( 0, padding, padding-2, padding), GridBagConstraints.CENTER, 1.0, 0 );

        GridBagPanel rightPanel = new GridBagPanel();
        rightPanel.setBackground(this.getBackground());
        rightPanel.setBorder(BorderFactory.createTitledBorder(
            new PanelBorder(),
            " " + Localizer.get("Designer.Customizer.defaultInstallFolder") + " ", 
            TitledBorder.LEFT, 
            TitledBorder.TOP, 
            DesignerFonts.titleFont));
        rightPanel.addComponent( installFolderChooser, 0, 0, 1, 1, GridBagConstraints.NONE, new Insets( 0, padding, padding-2, 0), GridBagConstraints.CENTER, 0, 0 );
        rightPanel.addComponent( installFolderField, 1, 0, 1, 1, GridBagConstraints.NONE, new Insets( 0, padding, padding-2, 0), GridBagConstraints.CENTER, 0, 0 );
        rightPanel.addComponent( installPathField, 2, 0, GridBagConstraints.REMAINDER, 1, GridBagConstraints.HORIZONTAL, new Insets( 0, padding, padding-2, padding), GridBagConstraints.CENTER, 1.0, 0 );

        // A null title gives the checkboxes a frame with no heading.
        GridBagPanel checkPanel = new GridBagPanel();
        checkPanel.setBackground(this.getBackground());
        checkPanel.setBorder(BorderFactory.createTitledBorder(
            new PanelBorder(),
            null,
            TitledBorder.LEFT,
            TitledBorder.TOP,
            DesignerFonts.titleFont));
        // The two checkboxes sit in rows 0 and 1 of column 0, aligned left.
        checkPanel.addComponent(include98Checkbox, 0, 0, 1, 1, GridBagConstraints.HORIZONTAL, new Insets(0, padding, padding, 0), GridBagConstraints.WEST, 1.0, 0);
        checkPanel.addComponent(include64Checkbox, 0, 1, 1, 1, GridBagConstraints.HORIZONTAL, new Insets(0, padding, padding, 0), GridBagConstraints.WEST, 1.0, 0);

        // Row 0 is left empty here, and the install panel sits above the shortcut panel even
        // though the shortcut panel is built first.
        this.addComponent(rightPanel, 0, 1, 1, 1, GridBagConstraints.HORIZONTAL, new Insets(padding,padding,0,padding), GridBagConstraints.NORTH, 1.0, 0);
        this.addComponent(leftPanel, 0, 2, 1, 1, GridBagConstraints.HORIZONTAL, new Insets(padding,padding,0,padding), GridBagConstraints.NORTH, 1.0, 0);
        this.addComponent(checkPanel, 0, 3, 1, 1, GridBagConstraints.HORIZONTAL, new Insets(padding,padding,0,padding), GridBagConstraints.NORTH, 1.0, 0);
        // The filler sits in row 4, below the check panel, and takes all spare vertical space, so
        // the panels stay packed at the top.
        this.addComponent(new FillerComponent(), 0, 4, GridBagConstraints.REMAINDER, GridBagConstraints.REMAINDER, GridBagConstraints.BOTH, new Insets(0,0,0,0), GridBagConstraints.CENTER, 1.0, 1.0);
        }

    /**
     * For Magic Folder Path Edit Events
     */
    public void textChanged(TextChangeEvent e) {
        Component source = (Component)e.getSource();

        // The old value is passed as null, and the new value is the field's whole text.
        if( source == shortcutPathField )
            super.changeProperty(getShortcutFolderMF(), "win32MagicFolderPath", null, shortcutPathField.getText());

        else if( source == installPathField )
            super.changeProperty(getInstallFolderMF(), "win32MagicFolderPath", null, installPathField.getText());
    }

    /**
     * For the Choosers
     */
    public void itemStateChanged(ItemEvent e) {
        // While loadFields is filling the choosers, their item events are dropped so they reach no
        // changeProperty call.
        if (loading) return;
        Component source = (Component)e.getSource();

        // The selected folder becomes the win32MagicFolder of the matching magic folder object,
        // with null as the old value.
        if( source == shortcutFolderChooser )
            super.changeProperty(getShortcutFolderMF(), "win32MagicFolder", null, shortcutFolderChooser.getSelectedFolder());

        else if( source == installFolderChooser )
            super.changeProperty(getInstallFolderMF(), "win32MagicFolder", null, installFolderChooser.getSelectedFolder());
    }

    /**
     * Property change listeners are not kept by this customizer.
     */
    public void addPropertyChangeListener( PropertyChangeListener l ) {}
    public void removePropertyChangeListener( PropertyChangeListener l ) {}

    /**
     * Fills the widgets from the current project; the choosers and fields must already exist from
     * createUI.
     */
    public void loadFields() {
        // Setting the choosers fires item events; loading makes itemStateChanged ignore them, so
        // viewing the screen does not change the project.
        loading = true;
        shortcutFolderChooser.setSelectedFolder(getShortcutFolderMF().getWin32MagicFolder());
        shortcutPathField.setText(getShortcutFolderMF().getWin32MagicFolderPath());
        installFolderChooser.setSelectedFolder(getInstallFolderMF().getWin32MagicFolder());
        loading = false;
        installPathField.setText(getInstallFolderMF().getWin32MagicFolderPath());

        // The checkbox states come from the installer's build settings, not from the magic
        // folders.
        BuildSettings buildSettings = getInstaller().getBuildSettings();
        this.include98Checkbox.setSelected(buildSettings.getWindows9xSupport());        
        this.include64Checkbox.setSelected(buildSettings.getWindows64Support());
    }

    /**
     * Casts MagicFolder.get(158) to ShortcutsMF; this is the same id the shortcut chooser lists
     * first.
     */
    private static ShortcutsMF getShortcutFolderMF() {
        return (ShortcutsMF) MagicFolder.get(158);
    }

    /**
     * Casts MagicFolder.get(155) to InstallDirMF; this is the same id the install chooser lists
     * first.
     */
    private static InstallDirMF getInstallFolderMF() {
        return (InstallDirMF) MagicFolder.get(155);
    }

    /**
     * Runs when either checkbox fires an action event.
     */
    public void actionPerformed(ActionEvent e)
    {
        // Fire a change for the build setting whose checkbox was toggled,
        // passing its current value as the old value.
        BuildSettings buildSettings = getInstaller().getBuildSettings();

        // Example: if windows9xSupport is false and the user ticks the box, changeProperty gets
        // FALSE as the old value and TRUE as the new one.
        if (e.getSource() == include98Checkbox)
            super.changeProperty(
                buildSettings, 
                "windows9xSupport",
                buildSettings.getWindows9xSupport() ? Boolean.TRUE : Boolean.FALSE,
                include98Checkbox.isSelected() ? Boolean.TRUE : Boolean.FALSE);
                
        else if (e.getSource() == include64Checkbox)
            super.changeProperty(
                buildSettings, 
                "windows64Support",
                buildSettings.getWindows64Support() ? Boolean.TRUE : Boolean.FALSE,
                include64Checkbox.isSelected() ? Boolean.TRUE : Boolean.FALSE);
    }
}
