/*
 * Provides a Swing file-chooser delegate for a JFileChooser that must be a FileChooserDialog,
 * since several actions and listeners cast it to that type. BasicFileChooserUI.installUI sets it
 * up in a fixed order: installStrings loads the label texts first, installComponents builds and
 * lays out the widgets, and installListeners wires the actions and registers the property
 * listener. That listener routes chooser events to the private on* handlers. Navigation from the
 * combo boxes, buttons and file list always ends in setCurrentDirectory. recordDirectoryChange
 * keeps the back and forward stacks and the recent-path combo in step, guided by flags the back
 * and forward actions set just before they navigate. The anonymous inner classes reach private
 * state through the static accessors that take the instance as _this.
 */
package unnamed;

import com.zerog.ia.designer.util.DesignerUtil;
import com.zerog.ia.installer.util.IAStatement;
import com.zerog.ia.installer.util.Preferences;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;
import java.io.IOException;
import java.util.Hashtable;
import java.util.Stack;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.AbstractListModel;
import javax.swing.Action;
import javax.swing.ComboBoxModel;
import javax.swing.DefaultComboBoxModel;
import javax.swing.DefaultListCellRenderer;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.UIManager;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.filechooser.FileFilter;
import javax.swing.filechooser.FileSystemView;
import javax.swing.plaf.basic.BasicFileChooserUI;
import javax.swing.text.JTextComponent;

/**
 * Replaces the base chooser layout with a folder combo, path combo, navigation buttons, file list,
 * name and filter fields, and approve/cancel buttons. Most widget fields are null until
 * installComponents runs, so the public setters below must not be called before installUI.
 */
public class DesignerFileChooserUI extends BasicFileChooserUI
{

    private JPanel contentPanel;
    public TextLabel directoryLabel;
    /**
     * Holds either a DirectoryModel or a DefaultComboBoxModel that is rebuilt on each directory
     * change, depending on the mac flag at creation time.
     */
    private JComboBox directoryComboBox;
    /**
     * Its runtime type decides which directory-change handler the property listener calls:
     * DirectoryModel goes to onDirectoryChanged, anything else to onDirectoryChangedCombo.
     */
    private AbstractListModel directoryModel;
    private AbstractAction directoryComboAction;
    public TextLabel pathLabel;
    public ToolButton goButton;
    private JComboBox locationComboBox;
    private AbstractAction locationComboAction;
    /**
     * Shared by all instances; setLocationDirectory uses it to beep when a typed path is not an
     * existing directory.
     */
    private static final Toolkit toolkit = Toolkit.getDefaultToolkit();
    private static Icon directoryIcon;
    public TextLabel fileNameLabel;
    private JTextField fileNameField;
    public TextLabel filesOfTypeLabel;
    private FilterModel filterModel;
    private JComboBox filterComboBox;
    private JList fileList;
    public ToolButton backButton;
    public ToolButton forwardButton;
    public ToolButton upButton;
    public ToolButton openButton;
    public ToolButton homeButton;
    public ToolButton favoritesButton;
    /**
     * Directories that were left, pushed by recordDirectoryChange and popped by backAction; the
     * top entry is the most recent.
     */
    private Stack backHistory;
    /**
     * Filled only when recordForward is set during a change, which is what backAction arranges;
     * forward navigation pops from here.
     */
    private Stack forwardHistory;
    private LabeledButton newFolderButton;
    private OptionCheckBox createEnclosingCheckBox;
    private LabeledButton approveButton;
    private LabeledButton cancelButton;
    private DesignerComboBox languageCombo;
    private TextLabel inputLanguageLabel;
    /**
     * Draws a two-pixel etched rule: a darker line at y 0 and a brighter line at y 1, both derived
     * from the parent's background. All reported heights are forced to 3 so the layout never
     * stretches it vertically.
     */
    private static final PlainPanel separator = new PlainPanel() {
        public void paintComponent(
                Graphics g)
        {
            super.paintComponent(g);
            Dimension dimension = getSize();
            g.setColor(getParent().getBackground().darker());
            g.drawLine(0, 0, dimension.width, 0);
            g.setColor(getParent().getBackground().brighter());
            g.drawLine(0, 1, dimension.width, 1);
        }

        public Dimension getPreferredSize()
        {
            return fixHeight(super.getPreferredSize());
        }

        public Dimension getMinimumSize()
        {
            return fixHeight(super.getMinimumSize());
        }

        public Dimension getSize()
        {
            return fixHeight(super.getSize());
        }

        // Mutates and returns the Dimension it is given. Component.getSize and the size getters
        // return new objects, so this does not alter shared state. A null input passes through
        // unchanged.
        private Dimension fixHeight(
                Dimension dimension)
        {
            if(dimension != null)
                dimension.height = 3;
            return dimension;
        }
    };
    private static final Insets zeroInsets = new Insets(0, 0, 0, 0);
    /**
     * These defaults are combined into the static Dimension objects in the static block;
     * getPreferredSize and getMinimumSize return those objects.
     */
    private static int preferredWidth = 500;
    private static int preferredHeight = 300;
    private static Dimension preferredSize;
    private static int minimumWidth = 400;
    private static int minimumHeight = 200;
    private static Dimension minimumSize;
    private static int panelWidth = 400;
    private static int panelHeight = 100;
    private static Dimension panelMinimumSize;
    /**
     * True only when the look-and-feel description contains "mac" and os.name contains "mac os x",
     * both compared in lower case. It switches the directory model, the Go button style, the cell
     * rendering and the parent navigation.
     */
    private static final boolean mac;
    private static Icon hardDriveIcon;
    private static Icon computerIcon;
    private static Icon upArrowIcon;
    private static Icon leftArrowIcon;
    private static Icon rightArrowIcon;
    private static Icon downArrowIcon;
    private static Icon homeIcon;
    private static Icon favoritesIcon;
    private static Icon goIcon;
    private int lookupIndex;
    private static final String folderText;
    private int fileNameMnemonic;
    private String fileNameLabelText;
    private int filesOfTypeMnemonic;
    private String filesOfTypeLabelText;
    private String upFolderToolTipText;
    private String upFolderAccessibleName;
    private String homeText;
    private String homeAccessibleName;
    private String newFolderToolTipText;
    private String newFolderAccessibleName;
    private String listViewToolTipText;
    private String listViewAccessibleName;
    private String detailsViewToolTipText;
    private String detailsViewAccessibleName;
    /**
     * Defaults to false; layoutComponents adds the input-language row only when this is true.
     */
    private boolean inputLanguageShown;
    private JFileChooser chooser;
    /**
     * Lazily filled cache for getDriveRoots; it stays in use for the lifetime of the class.
     */
    private static File roots[];
    private JLabel volumeLabel;
    /**
     * recordHistory, recordForward and clearForward tell the next recordDirectoryChange call how
     * to update the stacks. That call resets them to true, false and true, so any override lasts
     * for exactly one directory change.
     */
    private boolean recordHistory = true;
    private boolean recordForward;
    private boolean clearForward = true;
    /**
     * Raised while code itself changes the location combo, so locationComboAction does not
     * navigate in response to those changes.
     */
    private boolean ignoreLocationEvents;
    public Action goAction;
    public Action newFolderAction;
    public Action fileListAction;
    public Action backAction;
    public Action forwardAction;
    public Action homeAction;
    public Action favoritesAction;
    public Action createEnclosingAction;
    public Action approveAction;
    public Action parentAction;
    public static final GridBagConstraints gridConstraints;

    /**
     * Builds all the actions here, before installUI creates any component. Their bodies only touch
     * components at run time, after installComponents has created them.
     */
    public DesignerFileChooserUI(
            JFileChooser fc)
    {
        super(fc);
        // only reacts while the combo box itself changes the selection (see setSelectedIndex below)
        directoryComboAction = new AbstractAction("DirectoryComboBoxAction") {

            public void actionPerformed(
                    ActionEvent e)
            {
                if(!ignoreDirectoryComboEvents)
                    getFileChooser().setCurrentDirectory((File)getDirectoryComboBox(DesignerFileChooserUI.this).getSelectedItem());
            }

        };
        locationComboBox = null;
        // Uses the public list field's selection when that list is set and has one. Otherwise it
        // uses the combo's current item (typed or picked) and hands it to setLocationDirectory.
        locationComboAction = new AbstractAction("LocationComboBoxAction") {

            public void actionPerformed(
                    ActionEvent e)
            {
                if(!ignoreLocationEvents)
                {
                    String path = null;
                    if(list != null)
                        path = (String)list.getSelectedValue();
                    if(path == null)
                        path = (String)getLocationComboBox(DesignerFileChooserUI.this).getSelectedItem();
                    setLocationDirectory(DesignerFileChooserUI.this, path);
                }
            }

            public JList list = null;

        };
        backHistory = new Stack();
        forwardHistory = new Stack();
        goAction = new AbstractAction() {

            public void actionPerformed(
                    ActionEvent e)
            {
                // Unlike locationComboAction, this ignores ignoreLocationEvents and always reads
                // the combo's current item.
                setLocationDirectory(DesignerFileChooserUI.this, (String)getLocationComboBox(DesignerFileChooserUI.this).getSelectedItem());
            }

        };
        newFolderAction = new AbstractAction() {

            public void actionPerformed(
                    ActionEvent e)
            {
                // A one-element array lets the anonymous Enter listener record the outcome.
                // Captured locals must be final, but an array element can still change.
                final boolean confirmedByEnter[] = {
                        false
                };
                final FileChooserDialog chooser = (FileChooserDialog)getFileChooser();
                final ZeroGMessageDialog dialog = new ZeroGMessageDialog(chooser.ownerFrame, LocalizedStrings.get("Designer.Customizer.iaDesigner"), LocalizedStrings.get("Designer.Gui.ZGFileChooser.createNewFolder"), LocalizedStrings.get("Designer.Gui.ZGFileChooser.enterFolderName"), 3, true);
                dialog.setCancelButtonVisible(true);
                final InputField newFolderNameField = new InputField();
                newFolderNameField.setText(LocalizedStrings.get("Designer.Gui.ZGFileChooser.newFolder"));
                newFolderNameField.addTextChangeListener(new TextChangeListener() {

                    public void textChanged(
                            TextChangeEvent e)
                    {
                        // OK stays disabled while the trimmed name is empty. Enter in the field
                        // bypasses this check, so an empty name can still reach the creation step
                        // below.
                        dialog.setOkEnabled(!newFolderNameField.getText().trim().equals(""));
                    }

                });
                // Enter closes the dialog directly. The flag is how the code after setVisible
                // learns that this path confirmed the name.
                newFolderNameField.addActionListener(new ActionListener() {

                    public void actionPerformed(
                            ActionEvent e)
                    {
                        confirmedByEnter[0] = true;
                        dialog.setVisible(false);
                        dialog.dispose();
                    }

                });
                Container contentContainer = dialog.contentContainer;
                contentContainer.removeAll();
                contentContainer.add(newFolderNameField);
                dialog.addWindowListener(new WindowAdapter() {

                    public void windowOpened(
                            WindowEvent e)
                    {
                        // Focus is requested before and after selecting all, so the suggested name
                        // is highlighted and replaced by typing.
                        newFolderNameField.requestFocus();
                        newFolderNameField.selectAll();
                        newFolderNameField.requestFocus();
                    }

                });
                // The dialog is packed and validated while resizable, then locked to that size
                // before it is shown.
                dialog.setResizable(true);
                dialog.pack();
                dialog.getContentPane().invalidate();
                dialog.invalidate();
                dialog.validate();
                dialog.setResizable(false);
                dialog.setVisible(true);
                // The folder is created either when Enter is pressed in the name field (confirmedByEnter[0]) or
                // when the dialog reports button 1.
                if(confirmedByEnter[0] || dialog.getLastButtonPressed() == 1)
                {
                    // Uses the untrimmed field text as the folder name, relative to the chooser's
                    // current directory.
                    File file = new File(chooser.getCurrentDirectory(), newFolderNameField.getText());
                    if(file.exists())
                    {
                        IAStatement existsMessage = new IAStatement(LocalizedStrings.get("Designer.Gui.ZGFileChooser.folderNameAlreadyExistsSt"));
                        existsMessage.replaceVariable("#FOLDER_NAME#", newFolderNameField.getText());
                        ZeroGMessageDialog existsDialog = new ZeroGMessageDialog(chooser.ownerFrame, LocalizedStrings.get("Designer.Customizer.iaDesigner"), LocalizedStrings.get("Designer.Gui.ZGFileChooser.unableToCreateDesiredFolder"), existsMessage.toString(), 1, true);
                        existsDialog.setVisible(true);
                        // Re-enters this same action so a fresh name dialog appears after the
                        // "already exists" message. Each repeated collision adds one nested call.
                        actionPerformed(e);
                    } else
                    {
                        // The return value of mkdirs is not used; success is judged by checking
                        // afterwards that the path exists and is a directory.
                        file.mkdirs();
                        if(file.exists() && file.isDirectory())
                        {
                            // Moves into the new folder and rescans so the file list shows its
                            // empty contents.
                            chooser.setCurrentDirectory(file);
                            chooser.rescanCurrentDirectory();
                        } else
                        {
                            IAStatement permissionMessage = new IAStatement(LocalizedStrings.get("Designer.Gui.ZGFileChooser.folderNamePermSt"));
                            permissionMessage.replaceVariable("#FOLDER_NAME#", newFolderNameField.getText());
                            ZeroGMessageDialog errorDialog = new ZeroGMessageDialog(chooser.ownerFrame, LocalizedStrings.get("Designer.Customizer.iaDesigner"), LocalizedStrings.get("Designer.Gui.ZGFileChooser.unableToCreateDesiredFolder"), permissionMessage.toString(), 1, true);
                            errorDialog.setVisible(true);
                        }
                    }
                }
            }

        };
        // Pops the previous directory. With recordHistory off, the directory being left is not
        // pushed back onto backHistory. With recordForward on, it goes onto forwardHistory
        // instead. Trace: at /a, open /b gives back=[/a]. Back then pops /a, and
        // recordDirectoryChange(/b, /a) pushes /b to forward, giving back=[] and forward=[/b].
        backAction = new AbstractAction() {

            public void actionPerformed(
                    ActionEvent e)
            {
                if(!getBackHistory(DesignerFileChooserUI.this).empty())
                {
                    setRecordHistory(DesignerFileChooserUI.this, false);
                    setRecordForward(DesignerFileChooserUI.this, true);
                    getFileChooser().setCurrentDirectory((File)getBackHistory(DesignerFileChooserUI.this).pop());
                }
            }

        };
        // recordHistory on makes the left directory go onto backHistory. clearForward off keeps
        // the remaining forward entries, which a normal change would wipe. Continuing the trace,
        // forward pops /b, and recordDirectoryChange(/a, /b) gives back=[/a] and forward=[].
        forwardAction = new AbstractAction() {

            public void actionPerformed(
                    ActionEvent e)
            {
                if(!getForwardHistory(DesignerFileChooserUI.this).empty())
                {
                    setRecordHistory(DesignerFileChooserUI.this, true);
                    setRecordForward(DesignerFileChooserUI.this, false);
                    setClearForward(DesignerFileChooserUI.this, false);
                    getFileChooser().setCurrentDirectory((File)getForwardHistory(DesignerFileChooserUI.this).pop());
                }
            }

        };
        // The home directory is resolved once, in the instance initializer, when the action is
        // built. It is not recomputed on each click.
        homeAction = new AbstractAction() {
            public void actionPerformed(
                    ActionEvent e)
            {
                getFileChooser().setCurrentDirectory(homeDirectory);
            }

            public File homeDirectory;

            {
                homeDirectory = null;
                String homePath = null;
                // On Windows the order is the lax.nl.env.USERPROFILE property, then user.home,
                // then "/". A bare drive such as "D:" gets a trailing backslash so the File names
                // the drive root rather than a drive-relative path.
                if(Platform.isWindows)
                {
                    homePath = System.getProperty("lax.nl.env.USERPROFILE");
                    if(homePath == null)
                    {
                        homePath = System.getProperty("user.home");
                        if(homePath == null)
                            homePath = "/";
                    }
                    if(homePath.endsWith(":"))
                        homePath = (new StringBuffer()).append(homePath).append("\\").toString();
                } else
                if(Platform.useRootAsHome)
                    homePath = "/";
                else
                    homePath = System.getProperty("user.home");
                // Other platforms use "/" when Platform.useRootAsHome is set, else user.home. A
                // null result also falls back to "/".
                if(homePath != null)
                    homeDirectory = new File(homePath);
                else
                    homeDirectory = new File("/");
            }
        };
        // Mirrors the checkbox into the dialog and persists it under the same preference key that
        // createDirectoryComponents reads at startup. It saves immediately so the choice survives
        // a restart.
        createEnclosingAction = new AbstractAction() {

            public void actionPerformed(
                    ActionEvent e)
            {
                ((FileChooserDialog)getFileChooser()).setCreateEnclosingFolder(getCreateEnclosingCheckBox(DesignerFileChooserUI.this).isSelected());
                Preferences.getInstance().setBoolean("designer.newproject.dialog.create.folder", getCreateEnclosingCheckBox(DesignerFileChooserUI.this).isSelected());
                Preferences.getInstance().save();
            }

        };
        // Handles the approve button. The name comes from the text field in save dialogs (dialog
        // type 1 is JFileChooser.SAVE_DIALOG) and from the file list's selection otherwise. Blank
        // or missing names do nothing. With create-enclosing on, the target directory becomes
        // current/F, where F is DesignerUtil.formatProjectFilename(name). The selected file is
        // then F/name, with the name left unformatted.
        approveAction = new AbstractAction() {

            public void actionPerformed(
                    ActionEvent e)
            {
                FileChooserDialog chooser = (FileChooserDialog)getFileChooser();
                File currentDirectory = chooser.getCurrentDirectory();
                FileSystemView fsv = chooser.getFileSystemView();
                String filename = null;
                if(chooser.getDialogType() == 1)
                {
                    filename = getFileName();
                } else
                {
                    File newFile = (File)getFileList(DesignerFileChooserUI.this).getSelectedValue();
                    if(newFile != null)
                        filename = newFile.getName();
                }
                if(filename != null)
                    filename = filename.trim();
                if(filename == null || filename.equals(""))
                    return;
                if(chooser.isCreateEnclosingFolder())
                {
                    currentDirectory = new File(currentDirectory, DesignerUtil.formatProjectFilename(filename));
                    // An existing plain file where the enclosing folder should go stops the
                    // approval. An existing directory is reused as is.
                    if(currentDirectory.exists())
                    {
                        if(!currentDirectory.isDirectory())
                        {
                            (new ZeroGMessageDialog(chooser.ownerFrame, LocalizedStrings.get("Designer.Customizer.iaDesigner"), LocalizedStrings.get("Designer.Customizer.path"), LocalizedStrings.get("Designer.Gui.ZGFileChooser.badFolderAlreadyExists"), 1, true)).setVisible(true);
                            return;
                        }
                    } else
                    if(!currentDirectory.mkdirs())
                    {
                        (new ZeroGMessageDialog(chooser.ownerFrame, LocalizedStrings.get("Designer.Customizer.iaDesigner"), LocalizedStrings.get("Designer.Customizer.path"), LocalizedStrings.get("Designer.Gui.ZGFileChooser.badFolderNoPerm"), 1, true)).setVisible(true);
                        return;
                    }
                }

                fsv.createFileObject(filename);
                File selectedFile = fsv.createFileObject(currentDirectory, filename);
                boolean isDirectory = selectedFile.isDirectory();
                boolean canTraverse = chooser.isTraversable(selectedFile);
                boolean useDirs = chooser.isDirectorySelectionEnabled();
                boolean useFiles = chooser.isFileSelectionEnabled();
                // A traversable directory is opened rather than approved when directory selection
                // is off. Otherwise the selection is approved only if its kind (file or directory)
                // matches the enabled selection mode. A mismatch falls through silently.
                if(isDirectory && canTraverse && !useDirs)
                    chooser.setCurrentDirectory(selectedFile);
                else
                if(!isDirectory && useFiles || isDirectory && useDirs)
                {
                    // Save dialogs check for overwrites: a same-named directory is refused
                    // outright, and an existing file asks for confirmation. Only a last-button
                    // value of 2 cancels; any other value goes on to replace.
                    if(chooser.getDialogType() == 1 && selectedFile.exists())
                    {
                        if(selectedFile.isDirectory())
                        {
                            (new ZeroGMessageDialog(chooser.ownerFrame, LocalizedStrings.get("Designer.Customizer.iaDesigner"), LocalizedStrings.get("Designer.Gui.ZGFileChooser.cannotReplaceFolderWithFileSameName"), LocalizedStrings.get("Designer.Gui.ZGFileChooser.cannotDuplicateFolderName"), 1, true)).setVisible(true);
                            return;
                        } else
                        {
                            IAStatement titleStatement = new IAStatement(LocalizedStrings.get("Designer.Gui.ZGFileChooser.fileAlreadyExists"));
                            IAStatement detailStatement = new IAStatement(LocalizedStrings.get("Designer.Gui.ZGFileChooser.fileAlreadyExistsInDir"));
                            titleStatement.replaceVariable("#FILENAME#", filename);
                            detailStatement.replaceVariable("#FILENAME#", filename);
                            detailStatement.replaceVariable("#DIRECTORY#", currentDirectory.toString());
                            ZeroGMessageDialog warning = new ZeroGMessageDialog(chooser.ownerFrame, LocalizedStrings.get("Designer.Customizer.iaDesigner"), titleStatement.toString(), (new StringBuffer()).append(detailStatement.toString()).append(LocalizedStrings.get("Designer.Gui.ZGFileChooser.qShouldIAReplaceExistingFile")).toString(), 0, true);
                            warning.setCancelButtonVisible(true);
                            warning.setVisible(true);
                            if(warning.getLastButtonPressed() == 2)
                                return;
                        }
                    }
                    // Sets the file before approveSelection so listeners of the approval see the
                    // final choice.
                    chooser.setSelectedFile(selectedFile);
                    chooser.approveSelection();
                }
            }

        };
        // On macOS a root directory, or a volume directly under /Volumes, steps up to a synthetic
        // "computer" root. Elsewhere, going up needs a non-blank name and a parent, so a root such
        // as "/" (whose getName is empty) stays put.
        parentAction = new AbstractAction() {

            public void actionPerformed(
                    ActionEvent e)
            {
                if(isMac() && getFileChooser().getCurrentDirectory().getParent() == null)
                    getFileChooser().setCurrentDirectory(new ComputerRootFile(DesignerFileChooserUI.this, LocalizedStrings.get("Designer.Gui.ZGFileChooser.computer")));
                else
                if(isMac() && getFileChooser().getCurrentDirectory().getParent().equalsIgnoreCase("/Volumes"))
                    getFileChooser().setCurrentDirectory(new ComputerRootFile(DesignerFileChooserUI.this, LocalizedStrings.get("Designer.Gui.ZGFileChooser.computer")));
                else
                if(!getFileChooser().getCurrentDirectory().getName().trim().equals("") && getFileChooser().getCurrentDirectory().getParent() != null)
                    getFileChooser().changeToParentDirectory();
            }

        };
        chooser = fc;
    }

    /**
     * BasicFileChooserUI.installUI calls installDefaults (and through it installStrings), then
     * installComponents, then installListeners, so the overrides below run in that order.
     */
    public void installUI(
            JComponent c)
    {
        super.installUI(c);
    }

    /**
     * Clears every child of the chooser, including the components layoutComponents added directly
     * to it.
     */
    public void uninstallComponents(
            JFileChooser fc)
    {
        if(fc != null)
            fc.removeAll();
    }

    /**
     * The checkbox starts hidden after layout; callers that offer the option make it visible
     * through this method after installUI.
     */
    public void setCreateEnclosingFolderVisible(
            boolean visible)
    {
        createEnclosingCheckBox.setVisible(visible);
    }

    public boolean isCreateEnclosingFolderVisible()
    {
        return createEnclosingCheckBox.isVisible();
    }

    public void setCreateEnclosingFolderSelected(
            boolean selected)
    {
        createEnclosingCheckBox.setSelected(selected);
    }

    public boolean isCreateEnclosingFolderSelected()
    {
        return createEnclosingCheckBox.isSelected();
    }

    public void setFileNameVisible(
            boolean visible)
    {
        fileNameField.setVisible(visible);
        fileNameLabel.setVisible(visible);
    }

    /**
     * Builds every widget but adds none to the chooser; layoutComponents places them and
     * installListeners connects them. The folder caption falls back to the same localized key when
     * the static folderText is null or empty.
     */
    private void createDirectoryComponents(
            JFileChooser fc)
    {
        directoryLabel = new TextLabel(((folderText == null || "".equals(folderText)) ? LocalizedStrings.get("Designer.Gui.ZGFileChooser.folder") : folderText));
        directoryComboBox = new JComboBox() {

            // Clears the guard only for the duration of this call, so only selections routed
            // through setSelectedIndex reach directoryComboAction. Model replacement and
            // setSelectedItem calls leave the guard raised and do not navigate.
            public void setSelectedIndex(
                    int index)
            {
                ignoreDirectoryComboEvents = false;
                super.setSelectedIndex(index);
                ignoreDirectoryComboEvents = true;
            }

        };
        directoryComboBox.putClientProperty("JComboBox.lightweightKeyboardNavigation", "Lightweight");
        directoryComboBox.setRenderer(createDirectoryCellRenderer(fc));
        // The macOS path starts with an empty plain model that onDirectoryChangedCombo rebuilds on
        // each change. Other platforms use DirectoryModel, which is updated in place.
        if(mac)
            directoryModel = new DefaultComboBoxModel();
        else
            directoryModel = createDirectoryModel(fc);
        directoryComboBox.setModel((ComboBoxModel)directoryModel);
        upButton = new ToolButton(upArrowIcon);
        upButton.setToolTipText(LocalizedStrings.get("Designer.Gui.ZGFileChooser.upOneFolder"));
        upButton.setMargin(zeroInsets);
        openButton = new ToolButton(downArrowIcon);
        openButton.setToolTipText(LocalizedStrings.get("Designer.Gui.ZGFileChooser.openSelectedFolder"));
        openButton.setMargin(zeroInsets);
        backButton = new ToolButton(leftArrowIcon);
        backButton.setToolTipText(LocalizedStrings.get("Designer.Gui.ZGFileChooser.goBack"));
        backButton.setMargin(zeroInsets);
        forwardButton = new ToolButton(rightArrowIcon);
        forwardButton.setToolTipText(LocalizedStrings.get("Designer.Gui.ZGFileChooser.goForward"));
        forwardButton.setMargin(zeroInsets);
        homeButton = new ToolButton(homeIcon);
        homeButton.setToolTipText((homeText == null || "".equals(homeText) ? LocalizedStrings.get("Designer.Gui.ZGFileChooser.home") : homeText));
        homeButton.setMargin(zeroInsets);
        favoritesButton = new ToolButton(favoritesIcon);
        favoritesButton.setToolTipText(LocalizedStrings.get("Designer.Gui.ZGFileChooser.favorites"));
        favoritesButton.setMargin(zeroInsets);
        pathLabel = new TextLabel(LocalizedStrings.get("Designer.Customizer.path"));
        // keeps only the most recently added action listener
        locationComboBox = new JComboBox() {

            // Keeping only one listener means a repeated installListeners call cannot make one
            // selection navigate twice.
            public void addActionListener(
                    ActionListener actionListener)
            {
                if(listener != null)
                    removeActionListener(listener);
                listener = actionListener;
                super.addActionListener(actionListener);
            }

            private ActionListener listener;

            {
                listener = null;
            }

        };
        locationComboBox.putClientProperty("JComboBox.lightweightKeyboardNavigation", "Lightweight");
        locationComboBox.setEditable(true);
        locationComboBox.setRenderer(new LocationCellRenderer(this));
        JTextComponent editorComponent = (JTextComponent)locationComboBox.getEditor().getEditorComponent();
        // Every edit to the path text closes the recent-path popup, so it does not cover the field
        // while a path is typed.
        editorComponent.getDocument().addDocumentListener(new DocumentListener() {

            public void changedUpdate(
                    DocumentEvent e)
            {
                getLocationComboBox(DesignerFileChooserUI.this).hidePopup();
            }

            public void insertUpdate(
                    DocumentEvent e)
            {
                getLocationComboBox(DesignerFileChooserUI.this).hidePopup();
            }

            public void removeUpdate(
                    DocumentEvent e)
            {
                getLocationComboBox(DesignerFileChooserUI.this).hidePopup();
            }

        });
        // Fills the path combo from preferences before any action listener is attached.
        loadRecentLocations(Preferences.getInstance());
        // The macOS build shows an icon-only Go button; other platforms use a text label instead.
        if(mac)
            goButton = new ToolButton(goIcon);
        else
        {
            goButton = new ToolButton();
            goButton.setLabel(LocalizedStrings.get("Designer.Gui.ZGFileChooser.go"));
        }
        goButton.setToolTipText(LocalizedStrings.get("Designer.Gui.ZGFileChooser.goToSpecifiedDirectory"));
        goButton.setMargin(zeroInsets);
        // fileNameLabelText and filesOfTypeLabelText are already set here because installStrings
        // runs before installComponents.
        fileNameLabel = new TextLabel(fileNameLabelText);
        fileNameField = new InputField();
        filesOfTypeLabel = new TextLabel(filesOfTypeLabelText);
        filterModel = createFilterModel();
        filterComboBox = new JComboBox(filterModel);
        filterComboBox.setRenderer(createFilterCellRenderer());
        // Both the approve and cancel labels are passed to each LabeledButton, together with
        // setUniformSize, so the two buttons can be sized from the same texts.
        String filePaneFilterText[] = {
                getApproveButtonText(fc), cancelButtonText
        };
        newFolderButton = new LabeledButton(LocalizedStrings.get("Designer.Gui.ZGFileChooser.new"), UIManager.getIcon("FileView.directoryIcon"));
        newFolderButton.setHorizontalTextPosition(2);
        newFolderButton.setToolTipText(LocalizedStrings.get("Designer.Gui.ZGFileChooser.createNewFolder"));
        createEnclosingCheckBox = new OptionCheckBox(LocalizedStrings.get("Designer.Customizer.ZGFileChooserUI.createEnclosingFolder"));
        // The stored preference (default true) sets both the checkbox and the dialog flag, so they
        // start in agreement.
        boolean activateCreate = Preferences.getInstance().getBoolean("designer.newproject.dialog.create.folder", true);
        createEnclosingCheckBox.setSelected(activateCreate);
        ((FileChooserDialog)fc).setCreateEnclosingFolder(activateCreate);
        approveButton = new LabeledButton(getApproveButtonText(fc), filePaneFilterText);
        approveButton.setUniformSize(true);
        approveButton.setToolTipText(getApproveButtonToolTipText(fc));
        cancelButton = new LabeledButton(cancelButtonText, filePaneFilterText);
        cancelButton.setUniformSize(true);
        cancelButton.setToolTipText(cancelButtonToolTipText);
        // The language combo lists every locale from LocaleList by display name and preselects the
        // current UI locale's name.
        languageCombo = new DesignerComboBox();
        LocaleItem allloc[] = LocaleList.getLocales();
        for(int i = 0; i < allloc.length; i++)
        {
            languageCombo.addItem(allloc[i].getDisplayName());
        }

        languageCombo.selectItem(LocalizedStrings.getLocale().getDisplayName());
        inputLanguageLabel = new TextLabel(LocalizedStrings.get("Designer.Gui.ZGFileChooser.inputLanguage"));
    }

    /**
     * Rows on the chooser are: 0 for the folder and path panel, 1 for the file list with the
     * accessory panel to its east, 2 for the name/filter panel with the new-folder button beside
     * it, 3 for the separator, and 6 for the button row.
     */
    private void layoutComponents(
            JFileChooser fc)
    {
        fc.setLayout(new GridBagLayout());
        Container navigationPanel = new PlainPanel();
        navigationPanel.setLayout(new GridLayout(1, 4, 10, 0));
        navigationPanel.add(upButton);
        navigationPanel.add(backButton);
        navigationPanel.add(forwardButton);
        navigationPanel.add(openButton);
        GridBagPanel locationPanel = new GridBagPanel();
        locationPanel.addComponent(directoryLabel, 0, 0, 1, 1, 1, new Insets(0, 0, 0, 0), 17, 0.0D, 0.0D);
        locationPanel.addComponent(directoryComboBox, 1, 0, 1, 1, 2, new Insets(0, 5, 0, 0), 17, 1.0D, 0.0D);
        locationPanel.addComponent(navigationPanel, 2, 0, 1, 1, 0, new Insets(0, 10, 0, 0), 17, 0.0D, 0.0D);
        locationPanel.addComponent(new PlainPanel(), 3, 0, 1, 1, 2, new Insets(0, 10, 0, 0), 17, 0.0D, 0.0D);
        locationPanel.addComponent(homeButton, 4, 0, 1, 1, 1, new Insets(0, 10, 0, 0), 17, 0.0D, 0.0D);
        locationPanel.addComponent(favoritesButton, 5, 0, 0, 1, 1, new Insets(0, 10, 0, 0), 17, 0.0D, 0.0D);
        locationPanel.addComponent(pathLabel, 0, 1, 1, 1, 0, new Insets(10, 0, 0, 0), 17, 0.0D, 0.0D);
        locationPanel.addComponent(locationComboBox, 1, 1, 4, 1, 2, new Insets(10, 5, 0, 0), 17, 1.0D, 0.0D);
        locationPanel.addComponent(goButton, 5, 1, 0, 1, 1, new Insets(10, 10, 0, 0), 17, 0.0D, 0.0D);
        addToLayout(fc, locationPanel, 0, 0, 0, 1, 2, new Insets(10, 10, 0, 10), 17, 1, 0);
        contentPanel = new JPanel(new BorderLayout());
        JPanel filePanel = createFileListPanel(fc);
        filePanel.setMinimumSize(panelMinimumSize);
        contentPanel.add(filePanel, "Center");
        contentPanel.add(getAccessoryPanel(), "East");
        // An accessory set before installation is moved into the accessory panel here. Later
        // changes go through onAccessoryChanged.
        JComponent accessory = fc.getAccessory();
        if(accessory != null)
            getAccessoryPanel().add(accessory);
        addToLayout(fc, contentPanel, 0, 1, 0, 1, 1, new Insets(10, 10, 0, 10), 17, 1, 1);
        GridBagPanel fileNamePanel = new GridBagPanel();
        fileNamePanel.addComponent(fileNameLabel, 0, 0, 1, 1, 0, new Insets(0, 0, 10, 0), 17, 0.0D, 0.0D);
        fileNamePanel.addComponent(fileNameField, 1, 0, 0, 1, 2, new Insets(0, 5, 10, 0), 17, 1.0D, 0.0D);
        fileNamePanel.addComponent(filesOfTypeLabel, 0, 1, 1, 1, 0, new Insets(0, 0, 0, 0), 17, 0.0D, 0.0D);
        fileNamePanel.addComponent(filterComboBox, 1, 1, 0, 1, 2, new Insets(0, 5, 0, 0), 17, 1.0D, 0.0D);
        if(inputLanguageShown)
        {
            fileNamePanel.addComponent(inputLanguageLabel, 0, 2, 1, 1, 0, new Insets(5, 0, 0, 0), 17, 0.0D, 0.0D);
            fileNamePanel.addComponent(languageCombo, 1, 2, 1, 1, 0, new Insets(5, 5, 0, 0), 17, 1.0D, 0.0D);
        }
        addToLayout(fc, fileNamePanel, 0, 2, 1, 1, 2, new Insets(10, 10, 0, 0), 17, 1, 0);
        addToLayout(fc, newFolderButton, 1, 2, 0, 1, 0, new Insets(10, 30, 0, 10), 12, 0, 0);
        GridBagPanel buttonPanel = new GridBagPanel();
        buttonPanel.addComponent(createEnclosingCheckBox, 0, 0, 1, 1, 2, new Insets(0, 0, 0, 0), 17, 0.0D, 0.0D);
        // The checkbox takes part in layout but starts hidden; setCreateEnclosingFolderVisible
        // reveals it.
        createEnclosingCheckBox.setVisible(false);
        buttonPanel.addComponent(new PlainPanel(), 1, 0, 1, 1, 0, new Insets(0, 0, 0, 0), 17, 1.0D, 0.0D);
        buttonPanel.addComponent(cancelButton, 2, 0, 1, 1, 0, new Insets(0, 10, 0, 0), 13, 0.0D, 0.0D);
        buttonPanel.addComponent(approveButton, 3, 0, 0, 1, 0, new Insets(0, 10, 0, 0), 13, 0.0D, 0.0D);
        addToLayout(fc, separator, 0, 3, 0, 1, 2, new Insets(10, 10, 0, 10), 17, 1, 0);
        addToLayout(fc, buttonPanel, 0, 6, 0, 1, 2, new Insets(10, 10, 10, 10), 13, 1, 0);
    }

    /**
     * super.installListeners registers the listener from createPropertyChangeListener on the
     * chooser. That listener must exist before the buttons can drive directory changes and have
     * the UI follow them.
     */
    protected void installListeners(
            JFileChooser fc)
    {
        super.installListeners(fc);
        directoryComboBox.addActionListener(directoryComboAction);
        upButton.addActionListener(getChangeToParentDirectoryAction());
        // getFileListAction caches its action on first use, so this is the call that fixes the
        // list it checks.
        openButton.addActionListener(getFileListAction(fileList));
        backButton.addActionListener(backAction);
        forwardButton.addActionListener(forwardAction);
        homeButton.addActionListener(getGoHomeAction());
        favoritesButton.addActionListener(getFavoritesAction(favoritesButton));
        locationComboBox.addActionListener(locationComboAction);
        goButton.addActionListener(goAction);
        // Enter in the name field runs the base class approve-selection action, not approveAction,
        // so the enclosing-folder and overwrite checks in approveAction are not applied on this
        // path.
        fileNameField.addActionListener(getApproveSelectionAction());
fileNameField.addFocusListener(new FocusAdapter() {
public void focusGained(
FocusEvent e)
{
        // Typing a name clears the list selection, so a previously clicked entry does not stay
        // selected next to the typed name.
        getFileList(DesignerFileChooserUI.this).clearSelection();
}
});
// The filter model is attached to the chooser itself so it hears choosable-filter changes.
fc.addPropertyChangeListener(filterModel);
newFolderButton.addActionListener(getNewFolderAction());
createEnclosingCheckBox.addActionListener(createEnclosingAction);
approveButton.addActionListener(approveAction);
cancelButton.addActionListener(getCancelSelectionAction());
    }

    public void installComponents(
            JFileChooser fc)
    {
        // Components must exist before layout and listener installation (installUI's next step),
        // which both use them.
        createDirectoryComponents(fc);
        layoutComponents(fc);
    }

    /**
     * Reads keys designer.addfiles.dialog.recent.0 through .14. Missing paths and paths that no
     * longer exist are skipped, so the remaining entries close up in order. The first entry is
     * selected while events are suppressed, so loading never navigates. Nothing happens before the
     * combo exists.
     */
    public void loadRecentLocations(
            Preferences preferences)
    {
        if(locationComboBox != null)
        {
            locationComboBox.removeAllItems();
            ignoreLocationEvents = true;
            for(int i = 0; i < 15; i++)
            {
                String filepath = preferences.getString((new StringBuffer()).append("designer.addfiles.dialog.recent.").append(i).toString(), null);
                if(filepath != null && (new File(filepath)).exists())
                    locationComboBox.addItem(filepath);
            }

            if(locationComboBox.getItemCount() != 0)
                locationComboBox.setSelectedIndex(0);
            ignoreLocationEvents = false;
        }
    }

    /**
     * Writes the first at most 15 combo items back under the same keys that loadRecentLocations
     * reads. It does not call save(), so the caller must persist the preferences.
     */
    public void saveRecentLocations(
            Preferences preferences)
    {
        int max = Math.min(locationComboBox.getItemCount(), 15);
        for(int i = 0; i < max; i++)
            preferences.setString((new StringBuffer()).append("designer.addfiles.dialog.recent.").append(i).toString(), (String)locationComboBox.getItemAt(i));

    }

    /**
     * Runs during installUI before installComponents. The home text comes from the localized
     * strings instead of the UIManager defaults used for the other labels.
     */
    public void installStrings(
            JFileChooser fc)
    {
        super.installStrings(fc);
        fileNameMnemonic = UIManager.getInt("FileChooser.fileNameLabelMnemonic");
        fileNameLabelText = UIManager.getString("FileChooser.fileNameLabelText");
        filesOfTypeMnemonic = UIManager.getInt("FileChooser.filesOfTypeLabelMnemonic");
        filesOfTypeLabelText = UIManager.getString("FileChooser.filesOfTypeLabelText");
        upFolderToolTipText = UIManager.getString("FileChooser.upFolderToolTipText");
        upFolderAccessibleName = UIManager.getString("FileChooser.upFolderAccessibleName");
        homeText = LocalizedStrings.get("Designer.Gui.ZGFileChooser.home");
        homeAccessibleName = UIManager.getString("FileChooser.homeFolderAccessibleName");
        newFolderToolTipText = UIManager.getString("FileChooser.newFolderToolTipText");
        newFolderAccessibleName = UIManager.getString("FileChooser.newFolderAccessibleName");
        listViewToolTipText = UIManager.getString("FileChooser.listViewButtonToolTipText");
        listViewAccessibleName = UIManager.getString("FileChooser.listViewButtonAccessibleName");
        detailsViewToolTipText = UIManager.getString("FileChooser.detailsViewButtonToolTipText");
        detailsViewAccessibleName = UIManager.getString("FileChooser.detailsViewButtonAccessibleName");
    }

    /**
     * Builds the file list over the base class model. It wires selection into the chooser, double
     * clicks into the base listener, and clicks into the Open button's enabled state.
     */
    public JPanel createFileListPanel(
            final JFileChooser fc)
    {
        JPanel fileListPanel = new JPanel(new BorderLayout());
        fileList = new JList();
        fileList.setCellRenderer(new DefaultListCellRenderer() {

            public Component getListCellRendererComponent(
                    JList list,
                    Object value,
                    int index,
                    boolean isSelected,
                    boolean cellHasFocus)
            {
                // Passes false for cellHasFocus so cells never draw the focus border.
                super.getListCellRendererComponent(list, value, index, isSelected, false);
                File file = (File)value;
                String fileName = getFileChooser().getName(file);
                // On macOS the root "/" entry is shown under the boot volume name instead of its
                // own name.
                if(isMac() && file.isDirectory() && file.getParent() == null && "/".equals(fileName))
                    setText(Platform.getBootVolumeName());
                else
                    setText(fileName);
                Icon fileIcon = getFileChooser().getIcon(file);
                setIcon(fileIcon);
                return this;
            }

        });
        // Mode 2 is ListSelectionModel.MULTIPLE_INTERVAL_SELECTION and 0 is SINGLE_SELECTION;
        // onMultiSelectionChanged keeps this in step later.
        if(fc.isMultiSelectionEnabled())
            fileList.setSelectionMode(2);
        else
            fileList.setSelectionMode(0);
        fileList.setModel(getModel());
        fileList.addListSelectionListener(new ListSelectionListener() {

            public void valueChanged(
                    ListSelectionEvent e)
            {
                // Ignores intermediate events during a drag, so the chooser is updated once per
                // finished gesture.
                if(e.getValueIsAdjusting())
                    return;
                FileChooserDialog relevantFc = (FileChooserDialog)getFileChooser();
                JList list = (JList)e.getSource();
                File selectedFile = (File)list.getSelectedValue();
                if(selectedFile != null)
                {
                    // The flag is raised only around setSelectedFile, so FileChooserDialog can
                    // tell list-driven selections apart from other ones.
                    relevantFc.selectionFromList = true;
                    relevantFc.setSelectedFile(selectedFile);
                    relevantFc.selectionFromList = false;
                }
                if(!relevantFc.isMultiSelectionEnabled())
                    return;
                // In multi-selection mode the full selection also goes to setSelectedFiles, after
                // the single selected file above.
                Object filesObjs[] = list.getSelectedValues();
                if(filesObjs != null)
                {
                    File files[] = new File[filesObjs.length];
                    for(int i = 0; i < filesObjs.length; i++)
                        files[i] = (File)filesObjs[i];

                    relevantFc.setSelectedFiles(files);
                }
            }

        });
        fileList.addMouseListener(createDoubleClickListener(fc, fileList));
        fileList.addMouseListener(new MouseAdapter() {
            // Release is routed to the click handler, so the Open button's state also follows
            // selections that end without a clean click.
            public void mouseReleased(
                    MouseEvent e)
            {
                mouseClicked(e);
            }

            public void mouseClicked(
                    MouseEvent e)
            {
                File newFile = (File)getFileList(DesignerFileChooserUI.this).getSelectedValue();
                if(newFile == null)
                    openButton.setEnabled(false);
                else
                    openButton.setEnabled(newFile.isDirectory());
                // A disabled button cannot keep focus usefully, so focus moves on. The same
                // pattern recurs wherever a navigation button is disabled.
                if(!openButton.isEnabled() && openButton.hasFocus())
                    openButton.transferFocus();
            }

        });
        JScrollPane fileListSP = new JScrollPane(fileList);
        fileListPanel.add(fileListSP, "Center");
        return fileListPanel;
    }

    /**
     * Detaches listeners before super.uninstallUI, which removes the base property listener.
     */
    public void uninstallUI(
            JComponent c)
    {
        c.removePropertyChangeListener(filterModel);
        cancelButton.removeActionListener(getCancelSelectionAction());
        approveButton.removeActionListener(getApproveSelectionAction());
        fileNameField.removeActionListener(getApproveSelectionAction());
        directoryComboBox.removeActionListener(directoryComboAction);
        locationComboBox.removeActionListener(locationComboAction);
        upButton.removeActionListener(getChangeToParentDirectoryAction());
        openButton.removeActionListener(getFileListAction(fileList));
        backButton.removeActionListener(backAction);
        forwardButton.removeActionListener(forwardAction);
        homeButton.removeActionListener(getGoHomeAction());
        favoritesButton.removeActionListener(getFavoritesAction(favoritesButton));
        goButton.removeActionListener(goAction);
        newFolderButton.removeActionListener(getNewFolderAction());
        super.uninstallUI(c);
    }

    /**
     * Returns the shared static Dimension objects built in the static block. Every instance
     * reports the same sizes, and the maximum is Integer.MAX_VALUE in both directions.
     */
    public Dimension getPreferredSize(
            JComponent c)
    {
        return preferredSize;
    }

    public Dimension getMinimumSize(
            JComponent c)
    {
        return minimumSize;
    }

    public Dimension getMaximumSize(
            JComponent c)
    {
        return new Dimension(0x7fffffff, 0x7fffffff);
    }

    /**
     * Mirrors the chooser's selected file into the list. If the file is in the current model it is
     * selected and scrolled into view, and Open is enabled only for directories. Otherwise the
     * list is cleared and Open is disabled.
     */
    public void updateListSelection()
    {
        JFileChooser _fc = getFileChooser();
        File selectedFile = _fc.getSelectedFile();
        if(selectedFile != null && getModel().contains(selectedFile))
        {
            openButton.setEnabled(selectedFile.isDirectory());
            fileList.setSelectedIndex(getModel().indexOf(selectedFile));
            fileList.ensureIndexIsVisible(fileList.getSelectedIndex());
        } else
        {
            openButton.setEnabled(false);
            fileList.clearSelection();
        }
        if(!openButton.isEnabled() && openButton.hasFocus())
            openButton.transferFocus();
    }

    /**
     * In save dialogs a selected non-directory copies its display name into the name field. A null
     * selection clears the field in every dialog type. The list is then synced.
     */
    private void onSelectedFileChanged(
            PropertyChangeEvent e)
    {
        File f = (File)e.getNewValue();
        if(f != null)
        {
            if(getFileChooser().getDialogType() == 1 && !f.isDirectory())
                setFileName(getFileChooser().getName(f));
        } else
        {
            setFileName(null);
        }
        updateListSelection();
    }

    /**
     * Used with DirectoryModel. It flushes the icon cache, clears the selection, updates the
     * model's ancestor chain, and disables Up at a root (a directory with no parent). A null
     * directory leaves the model and Up as they were.
     */
    private void onDirectoryChanged(
            PropertyChangeEvent e)
    {
        JFileChooser _fc = getFileChooser();
        clearIconCache();
        fileList.clearSelection();
        File currentDirectory = _fc.getCurrentDirectory();
        openButton.setEnabled(false);
        if(currentDirectory != null)
        {
            DirectoryModel.setDirectory((DirectoryModel)directoryModel, currentDirectory);
            if(currentDirectory.getParent() == null)
                upButton.setEnabled(false);
            else
                upButton.setEnabled(true);
        }
        if(!openButton.isEnabled() && openButton.hasFocus())
            openButton.transferFocus();
        if(!upButton.isEnabled() && upButton.hasFocus())
            upButton.transferFocus();
    }

    /**
     * Used with the plain combo model (the macOS path). It builds a fresh model of the current
     * directory and its ancestors, and disables Up when the selected item is the synthetic
     * computer root. DefaultComboBoxModel selects the first element added, which here is the
     * current directory itself.
     */
    private void onDirectoryChangedCombo(
            PropertyChangeEvent e)
    {
        JFileChooser _fc = getFileChooser();
        clearIconCache();
        fileList.clearSelection();
        File currentDirectory = _fc.getCurrentDirectory();
        openButton.setEnabled(false);
        directoryModel = new DefaultComboBoxModel();
        addDirectoryAncestors(currentDirectory);
        directoryComboBox.setModel((ComboBoxModel)directoryModel);
        upButton.setEnabled(!(((DefaultComboBoxModel)directoryModel).getSelectedItem() instanceof ComputerRootFile));
        if(!openButton.isEnabled() && openButton.hasFocus())
            openButton.transferFocus();
        if(!upButton.isEnabled() && upButton.hasFocus())
            upButton.transferFocus();
    }

    private void onFileFilterChanged(
            PropertyChangeEvent e)
    {
        clearIconCache();
        fileList.clearSelection();
    }

    private void onFileSelectionChanged(
            PropertyChangeEvent e)
    {
        clearIconCache();
        fileList.clearSelection();
    }

    /**
     * Turning multi-selection off also drops any multi-file selection held by the chooser, not
     * just the list's highlight.
     */
    private void onMultiSelectionChanged(
            PropertyChangeEvent e)
    {
        if(getFileChooser().isMultiSelectionEnabled())
            fileList.setSelectionMode(2);
        else
        {
            fileList.setSelectionMode(0);
            fileList.clearSelection();
            getFileChooser().setSelectedFiles(null);
        }
    }

    /**
     * Swaps the old accessory for the new one in the accessory panel; either value may be null.
     */
    private void onAccessoryChanged(
            PropertyChangeEvent e)
    {
        if(getAccessoryPanel() != null)
        {
            if(e.getOldValue() != null)
                getAccessoryPanel().remove((JComponent)e.getOldValue());
            JComponent accessory = (JComponent)e.getNewValue();
            if(accessory != null)
                getAccessoryPanel().add(accessory, "Center");
        }
    }

    /**
     * Text, tooltip and mnemonic are refreshed together, because the base helpers derive each from
     * the current dialog type and custom text.
     */
    private void onApproveTextChanged(
            PropertyChangeEvent e)
    {
        JFileChooser fc = getFileChooser();
        approveButton.setText(getApproveButtonText(fc));
        approveButton.setToolTipText(getApproveButtonToolTipText(fc));
        approveButton.setMnemonic(getApproveButtonMnemonic(fc));
    }

    private void onDialogTypeChanged(
            PropertyChangeEvent e)
    {
        JFileChooser fc = getFileChooser();
        approveButton.setText(getApproveButtonText(fc));
        approveButton.setToolTipText(getApproveButtonToolTipText(fc));
        approveButton.setMnemonic(getApproveButtonMnemonic(fc));
    }

    private void onApproveMnemonicChanged(
            PropertyChangeEvent e)
    {
        approveButton.setMnemonic(getApproveButtonMnemonic(getFileChooser()));
    }

    /**
     * Dispatches on the names of JFileChooser's property constants. Names not matched here are
     * ignored.
     */
    public PropertyChangeListener createPropertyChangeListener(
            JFileChooser fc)
    {
        return new PropertyChangeListener() {

            public void propertyChange(
                    PropertyChangeEvent e)
            {
                String propertyName = e.getPropertyName();
                // Directory changes go to whichever handler matches the model type chosen at
                // creation, so each platform path updates its own combo model.
                if(propertyName.equals("SelectedFileChangedProperty"))
                    onSelectedFileChanged(DesignerFileChooserUI.this, e);
                else
                if(propertyName.equals("directoryChanged"))
                    if(getDirectoryModel(DesignerFileChooserUI.this) instanceof DirectoryModel)
                        onDirectoryChanged(DesignerFileChooserUI.this, e);
                    else
                        onDirectoryChangedCombo(DesignerFileChooserUI.this, e);
                else
                if(propertyName.equals("fileFilterChanged"))
                    onFileFilterChanged(DesignerFileChooserUI.this, e);
                else
                if(propertyName.equals("fileSelectionChanged"))
                    onFileSelectionChanged(DesignerFileChooserUI.this, e);
                else
                if(propertyName.equals("MultiSelectionEnabledChangedProperty"))
                    onMultiSelectionChanged(DesignerFileChooserUI.this, e);
                else
                if(propertyName.equals("AccessoryChangedProperty"))
                    onAccessoryChanged(DesignerFileChooserUI.this, e);
                else
                if(propertyName.equals("ApproveButtonTextChangedProperty"))
                    onApproveTextChanged(DesignerFileChooserUI.this, e);
                else
                if(propertyName.equals("DialogTypeChangedProperty"))
                    onDialogTypeChanged(DesignerFileChooserUI.this, e);
                else
                if(propertyName.equals("ApproveButtonMnemonicChangedProperty"))
                    onApproveMnemonicChanged(DesignerFileChooserUI.this, e);
            }

        };
    }

    /**
     * Scrolls only when the file is in the current listing; other files are ignored.
     */
    public void ensureFileIsVisible(
            JFileChooser fc,
            File file)
    {
        if(getModel().contains(file))
            fileList.ensureIndexIsVisible(getModel().indexOf(file));
    }

    /**
     * Invalidating before validating forces the model to reread the directory, rather than keep
     * its cached listing.
     */
    public void rescanCurrentDirectory(
            JFileChooser fc)
    {
        getModel().invalidateFileCache();
        getModel().validateFileCache();
    }

    /**
     * Returns null before installComponents has created the field; setFileName is likewise a no-op
     * then.
     */
    public String getFileName()
    {
        if(fileNameField != null)
            return fileNameField.getText();
        else
            return null;
    }

    public void setFileName(
            String fileName)
    {
        if(fileNameField != null)
            fileNameField.setText(fileName);
    }

    /**
     * No separate directory-name field exists: the getter always returns null and the setter
     * ignores its argument.
     */
    public String getDirectoryName()
    {
        return null;
    }

    public void setDirectoryName(
            String directoryName)
    {
    }

    /**
     * Renders folder-combo entries: a null value gives an empty cell. On macOS, parentless entries
     * show "computer" or the boot volume name. Elsewhere the icon is indented by nesting depth.
     */
    public DefaultListCellRenderer createDirectoryCellRenderer(
            final JFileChooser fc)
    {
        return new DefaultListCellRenderer() {

            public Component getListCellRendererComponent(
                    JList list,
                    Object value,
                    int index,
                    boolean isSelected,
                    boolean cellHasFocus)
            {
                super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
                File file = (File)value;
                if(file == null)
                {
                    setText("");
                    return this;
                }
                String fileName = getFileChooser().getName(file);
                String parentPath = file.getParent();
                if(parentPath == null)
                    parentPath = "";
                if(isMac() && parentPath.trim().equals(""))
                {
                    if(file instanceof ComputerRootFile)
                        setText(LocalizedStrings.get("Designer.Gui.ZGFileChooser.computer"));
                    else
                        setText(Platform.getBootVolumeName());
                } else
                {
                    setText(fileName);
                }
                // nesting depth, used to indent the icon
                int depth = 0;
                // Depth counts parent steps to the root; /home/u gives 2 (/home, then /). Index -1
                // is the closed combo's display of the selection, which stays at depth 0, as do
                // all macOS entries.
                if(!isMac() && index != -1)
                {
                    for(File parent = file; parent.getParent() != null; depth++)
                        parent = getFileChooser().getFileSystemView().createFileObject(parent.getParent());

                }
                Icon icon;
                // On macOS, top-level entries and volumes under /Volumes use the bundled computer
                // icon for the synthetic root and the chooser's icon otherwise.
                if(isMac() && file.isDirectory() && (parentPath.trim().equals("") || parentPath.trim().equalsIgnoreCase("/Volumes")))
                {
                    if(file instanceof ComputerRootFile)
                        icon = getComputerIcon();
                    else
                        icon = getFileChooser().getIcon(file);
                } else
                {
                    icon = getFileChooser().getIcon(file);
                }
                // One IndentIcon per renderer is reused for every cell; this works because each
                // cell is painted before the next render call sets the fields again.
                indentIcon.icon = icon;
                indentIcon.indent = depth;
                setIcon(indentIcon);
                return this;
            }

            public IndentIcon indentIcon = new IndentIcon(DesignerFileChooserUI.this);

        };
    }

    /**
     * The constructor reads the chooser's current directory, so this must be called after
     * installUI has given the UI its chooser.
     */
    public DirectoryModel createDirectoryModel(
            JFileChooser fc)
    {
        return new DirectoryModel();
    }

    /**
     * Builds the cache on first call. On Windows, when java.version starts with the checked
     * prefix, it probes the letters a to z as "x:\" and keeps the ones that exist. In every other
     * case it uses an empty array. Later calls return the same array.
     */
    public static File[] getDriveRoots()
    {
        if(roots == null)
            if(Platform.isWindows && System.getProperty("java.version").startsWith("1.5"))
            {
                Vector tempVector = new Vector();
                StringBuffer buff = new StringBuffer();
                for(char letter = 'a'; letter <= 'z'; letter++)
                {
                    buff.delete(0, buff.length());
                    buff.append(letter).append(":\\");
                    File tempFile = new File(buff.toString());
                    if(tempFile.exists())
                        tempVector.addElement(tempFile);
                }

                roots = new File[tempVector.size()];
                for(int i = 0; i < tempVector.size(); i++)
                    roots[i] = (File)tempVector.elementAt(i);

            } else
            {
                roots = new File[0];
            }
        return roots;
    }

    /**
     * Adds the directory first and then recurses on its parent, so the model lists the current
     * folder at the top and the root at the bottom. Trace on macOS: /Users/a gives /Users/a,
     * /Users, /, then a new computer root. /Volumes/Disk stops at /Volumes, giving /Volumes/Disk,
     * then the computer root.
     */
    private void addDirectoryAncestors(
            File file)
    {
        ((DefaultComboBoxModel)directoryModel).addElement(file);
        String parentPath = file.getParent();
        if(mac)
        {
            if(parentPath != null && parentPath.equalsIgnoreCase("/Volumes"))
                parentPath = null;
        }
        if(parentPath != null)
        {
            addDirectoryAncestors(new File(parentPath));
            // Reached when the directory just added sits directly under "/"; the label is created
            // lazily on the first such case.
            if(parentPath.equals("/"))
            {
                if(volumeLabel == null)
                    volumeLabel = new JLabel();
                volumeLabel.setText(LocalizedStrings.get("Designer.Gui.ZGFileChooser.zgVolumeLabel"));
            }
        } else
        if(mac && !(file instanceof ComputerRootFile))
            ((DefaultComboBoxModel)directoryModel).addElement(new ComputerRootFile(this, LocalizedStrings.get("Designer.Gui.ZGFileChooser.computer")));
    }

    /**
     * Shows each filter by its description; a null value keeps the empty text set by the
     * superclass.
     */
    public DefaultListCellRenderer createFilterCellRenderer()
    {
        return new DefaultListCellRenderer() {

            public Component getListCellRendererComponent(
                    JList list,
                    Object value,
                    int index,
                    boolean isSelected,
                    boolean cellHasFocus)
            {
                super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
                FileFilter filter = (FileFilter)value;
                if(filter != null)
                    setText(filter.getDescription());
                return this;
            }

        };
    }

    /**
     * The model reads the chooser's filters in its constructor, so it too must be created after
     * the UI has its chooser.
     */
    public FilterModel createFilterModel()
    {
        return new FilterModel();
    }

    /**
     * Ignores null. On Windows a bare drive such as "D:" becomes "D:\" first. Only an existing
     * directory is opened; anything else beeps and leaves the directory unchanged. Location events
     * are suppressed while the change runs.
     */
    private void setLocationDirectory(
            String path)
    {
        if(path != null)
        {
            ignoreLocationEvents = true;
            if(Platform.isWindows && path.endsWith(":"))
                path = (new StringBuffer()).append(path).append('\\').toString();
            File f = new File(path);
            if(f.exists() && f.isDirectory())
                getFileChooser().setCurrentDirectory(f);
            else
                toolkit.beep();
            ignoreLocationEvents = false;
        }
    }

    /**
     * Empties both stacks but leaves the Back and Forward buttons as they are until the next
     * recordDirectoryChange.
     */
    public void clearHistory()
    {
        backHistory.removeAllElements();
        forwardHistory.removeAllElements();
    }

    /**
     * newDirectory must not be null. Revisiting the same directory counts as no previous
     * directory, so nothing is pushed. The display path is moved to the top of the recent list: it
     * is removed and reinserted, so it never appears twice. The flags are then reset to their
     * defaults.
     */
    public synchronized void recordDirectoryChange(
            File previousDirectory,
            File newDirectory)
    {
        if(newDirectory.equals(previousDirectory))
            previousDirectory = null;
        if(previousDirectory != null && recordHistory)
        {
            // A normal forward move pushes the old directory and wipes the forward stack.
            // forwardAction keeps the stack by clearing clearForward first.
            backHistory.push(previousDirectory);
            if(clearForward)
                forwardHistory.removeAllElements();
        }
        boolean backEnabled = !backHistory.empty();
        backButton.setEnabled(backEnabled);
        if(previousDirectory != null && recordForward)
            forwardHistory.push(previousDirectory);
        forwardButton.setEnabled(!forwardHistory.empty());
        if(!forwardButton.isEnabled() && forwardButton.hasFocus())
            forwardButton.transferFocus();
        if(!backButton.isEnabled() && backButton.hasFocus())
            backButton.transferFocus();
        String path = PathUtil.toDisplayPath(newDirectory);
        ignoreLocationEvents = true;
        locationComboBox.removeItem(path);
        locationComboBox.insertItemAt(path, 0);
        locationComboBox.setSelectedIndex(0);
        ignoreLocationEvents = false;
        recordHistory = true;
        recordForward = false;
        clearForward = true;
    }

    public JButton getApproveButton(
            JFileChooser fc)
    {
        return approveButton;
    }

    public Action getNewFolderAction()
    {
        return newFolderAction;
    }

    /**
     * Created once. The list passed on the first call is kept only for the null check; the work
     * always reads the UI's own file list. Later arguments are ignored.
     */
    public Action getFileListAction(
            JList list)
    {
        if(fileListAction == null)
            fileListAction = new AbstractAction() {

                public void actionPerformed(
                        ActionEvent e)
                {
                    if(targetList == null)
                        return;
                    // Only the lowest selected index is opened, and only if the chooser considers
                    // it traversable.
                    int selection = getFileList(DesignerFileChooserUI.this).getMinSelectionIndex();
                    if(selection >= 0)
                    {
                        File newFile = (File)getFileList(DesignerFileChooserUI.this).getModel().getElementAt(selection);
                        if(getFileChooser().isTraversable(newFile))
                        {
                            // On macOS a parentless entry first changes to /Volumes and then to
                            // the entry. Two directory changes therefore fire, and both are seen
                            // by the property listener.
                            if(isMac() && newFile.getParent() == null)
                                getFileChooser().setCurrentDirectory(new File("/Volumes"));
                            getFileList(DesignerFileChooserUI.this).clearSelection();
                            getFileChooser().setCurrentDirectory(newFile);
                        }
                    }
                }

                public JList targetList;

            {
                targetList = list;
            }
            };
        return fileListAction;
    }

    public Action getGoHomeAction()
    {
        return homeAction;
    }

    /**
     * Created once per UI, anchored to the button from the first call. The menu is built when the
     * action is created and rebuilt only after "add to favorites", so favorites or recents changed
     * elsewhere appear after that rebuild.
     */
    public Action getFavoritesAction(
            JButton button)
    {
        if(favoritesAction == null)
            favoritesAction = new AbstractAction() {

                public void actionPerformed(
                        ActionEvent e)
                {
                    if(popupMenu == null)
                        buildMenu();
                    // Shows the menu just below the button's lower edge.
                    popupMenu.show(menuButton, 0, menuButton.getSize().height);
                }

                private void buildMenu()
                {
                    popupMenu = new JPopupMenu();
                    listener = new ActionListener() {

                        public void actionPerformed(
                                ActionEvent e)
                        {
                            // The table maps each menu item to a File for navigation, or to a
                            // marker string for the add command. Items with no entry, such as the
                            // placeholder, do nothing.
                            Object target = favorites.get(e.getSource());
                            if(target instanceof File)
                                getFileChooser().setCurrentDirectory((File)target);
                            else
                            if(target instanceof String && "ADD_FOLDER_TO_FAVORITES".equals((String)target))
                            {
                                // Adds the current directory and rebuilds the menu, so the next
                                // click shows it.
                                FavoriteDirectories.getInstance().addFavorite(getFileChooser().getCurrentDirectory());
                                buildMenu();
                            }
                        }

                    };
                    favorites = new Hashtable();
                    File favDir[] = FavoriteDirectories.getInstance().getFavorites();
                    File recDir[] = FavoriteDirectories.getInstance().getRecent();
                    // Order: favorites, a separator if both groups exist, recents, a separator,
                    // then the add item. The placeholder appears only when both arrays are null.
                    // An empty but non-null favorites array adds no items and no placeholder.
                    if(favDir != null)
                    {
                        JMenuItem tempMenuItem;
                        for(int i = 0; i < favDir.length; i++)
                        {
                            tempMenuItem = new JMenuItem(favDir[i].getName());
                            tempMenuItem.addActionListener(listener);
                            tempMenuItem.setFont(UiFonts.menuFont);
                            popupMenu.add(tempMenuItem);
                            favorites.put(tempMenuItem, favDir[i]);
                        }

                    } else
                    if(recDir == null)
                    {
                        JMenuItem tempMenuItem = new JMenuItem(LocalizedStrings.get("Designer.Gui.ZGFileChooser.noFavoritesSpecified"));
                        tempMenuItem.setFont(UiFonts.menuFont);
                        popupMenu.add(tempMenuItem);
                    }
                    if(recDir != null)
                    {
                        JMenuItem tempMenuItem;
                        if(favDir != null)
                            popupMenu.addSeparator();
                        for(int i = 0; i < recDir.length; i++)
                        {
                            tempMenuItem = new JMenuItem(recDir[i].getName());
                            tempMenuItem.addActionListener(listener);
                            tempMenuItem.setFont(UiFonts.menuFont);
                            popupMenu.add(tempMenuItem);
                            favorites.put(tempMenuItem, recDir[i]);
                        }

                    }
                    popupMenu.addSeparator();
                    JMenuItem mi = new JMenuItem(LocalizedStrings.get("Designer.Gui.ZGFileChooser.addToFavorites"));
                    mi.addActionListener(listener);
                    mi.setFont(UiFonts.menuFont);
                    popupMenu.add(mi);
                    favorites.put(mi, "ADD_FOLDER_TO_FAVORITES");
                }

                public JPopupMenu popupMenu;
                public Hashtable favorites;
                public JButton menuButton;
                public ActionListener listener;

            {
                menuButton = button;
                buildMenu();
            }
            };
        return favoritesAction;
    }

    public Action getChangeToParentDirectoryAction()
    {
        return parentAction;
    }

    /**
     * Passes every argument unchanged to LayoutHelper.addToGridBag; the weights are whole numbers
     * here, unlike GridBagPanel.addComponent's doubles.
     */
    public static void addToLayout(
            Container container,
            Component component,
            int x,
            int y,
            int width,
            int height,
            int fill,
            Insets insets,
            int anchor,
            int weightX,
            int weightY)
    {
        LayoutHelper.addToGridBag(container, component, x, y, width, height, fill, insets, anchor, weightX, weightY);
    }

    /**
     * The static accessors from here on take the instance as _this. The anonymous actions and
     * listeners use them to read and change private state.
     */
    public static AbstractAction getDirectoryComboAction(
            DesignerFileChooserUI _this)
    {
        return _this.directoryComboAction;
    }

    public static AbstractAction getLocationComboAction(
            DesignerFileChooserUI _this)
    {
        return _this.locationComboAction;
    }

    public static Icon getDirectoryIcon()
    {
        return directoryIcon;
    }

    public static JComboBox getLocationComboBox(
            DesignerFileChooserUI _this)
    {
        return _this.locationComboBox;
    }

    public static JList getFileList(
            DesignerFileChooserUI _this)
    {
        return _this.fileList;
    }

    public static boolean isMac()
    {
        return mac;
    }

    /**
     * These static forwarders let the property listener reach the private handlers, one per event
     * name.
     */
    public static void onSelectedFileChanged(
            DesignerFileChooserUI _this,
            PropertyChangeEvent e)
    {
        _this.onSelectedFileChanged(e);
    }

    public static AbstractListModel getDirectoryModel(
            DesignerFileChooserUI _this)
    {
        return _this.directoryModel;
    }

    public static void onDirectoryChanged(
            DesignerFileChooserUI _this,
            PropertyChangeEvent e)
    {
        _this.onDirectoryChanged(e);
    }

    public static void onDirectoryChangedCombo(
            DesignerFileChooserUI _this,
            PropertyChangeEvent e)
    {
        _this.onDirectoryChangedCombo(e);
    }

    public static void onFileFilterChanged(
            DesignerFileChooserUI _this,
            PropertyChangeEvent e)
    {
        _this.onFileFilterChanged(e);
    }

    public static void onFileSelectionChanged(
            DesignerFileChooserUI _this,
            PropertyChangeEvent e)
    {
        _this.onFileSelectionChanged(e);
    }

    public static void onMultiSelectionChanged(
            DesignerFileChooserUI _this,
            PropertyChangeEvent e)
    {
        _this.onMultiSelectionChanged(e);
    }

    public static void onAccessoryChanged(
            DesignerFileChooserUI _this,
            PropertyChangeEvent e)
    {
        _this.onAccessoryChanged(e);
    }

    public static void onApproveTextChanged(
            DesignerFileChooserUI _this,
            PropertyChangeEvent e)
    {
        _this.onApproveTextChanged(e);
    }

    public static void onDialogTypeChanged(
            DesignerFileChooserUI _this,
            PropertyChangeEvent e)
    {
        _this.onDialogTypeChanged(e);
    }

    public static void onApproveMnemonicChanged(
            DesignerFileChooserUI _this,
            PropertyChangeEvent e)
    {
        _this.onApproveMnemonicChanged(e);
    }

    public static Icon getComputerIcon()
    {
        return computerIcon;
    }

    public static void setLocationDirectory(
            DesignerFileChooserUI _this,
            String path)
    {
        _this.setLocationDirectory(path);
    }

    public static JComboBox getDirectoryComboBox(
            DesignerFileChooserUI _this)
    {
        return _this.directoryComboBox;
    }

    public static Stack getBackHistory(
            DesignerFileChooserUI _this)
    {
        return _this.backHistory;
    }

    /**
     * Each flag setter stores the value and returns it. backAction and forwardAction use them to
     * steer the next recordDirectoryChange.
     */
    public static boolean setRecordHistory(
            DesignerFileChooserUI _this,
            boolean recordHistory)
    {
        _this.recordHistory = recordHistory;
        return recordHistory;
    }

    public static boolean setRecordForward(
            DesignerFileChooserUI _this,
            boolean recordForward)
    {
        _this.recordForward = recordForward;
        return recordForward;
    }

    public static Stack getForwardHistory(
            DesignerFileChooserUI _this)
    {
        return _this.forwardHistory;
    }

    public static boolean setClearForward(
            DesignerFileChooserUI _this,
            boolean clearForward)
    {
        _this.clearForward = clearForward;
        return clearForward;
    }

    public static OptionCheckBox getCreateEnclosingCheckBox(
            DesignerFileChooserUI _this)
    {
        return _this.createEnclosingCheckBox;
    }

    /**
     * Combo model that lists the drive roots, then the file-system roots, then the current
     * directory's ancestor chain spliced in after one anchor entry. ancestorStart is that anchor's
     * index (-1 when unset), and ancestorCount is the number of chain entries that follow it.
     */
    protected class DirectoryModel extends AbstractListModel
            implements ComboBoxModel
    {

        public void setSelectedItem(
                Object item)
        {
            selected = (File)item;
            // The range -1, -1 tells listeners that the selection changed rather than any element.
            fireContentsChanged(this, -1, -1);
        }

        public Object getSelectedItem()
        {
            return selected;
        }

        public int getSize()
        {
            return items.size();
        }

        public Object getElementAt(
                int index)
        {
            return items.elementAt(index);
        }

        public void fireContentsChanged(
                Object source,
                int index0,
                int index1)
        {
            super.fireContentsChanged(source, index0, index1);
        }

        public static void setDirectory(
                DirectoryModel model,
                File file)
        {
            model.insertAncestors(file);
        }

        public Vector items;
        public int ancestorStart;
        public int ancestorCount;
        public File selected;

        /**
         * Fills the fixed entries once. Drive roots come first, so on Windows they appear even
         * when the file-system view reports other roots.
         */
        public DirectoryModel()
        {
            items = new Vector();
            ancestorStart = -1;
            ancestorCount = 0;
            selected = null;
            File rootsX[] = getDriveRoots();
            for(int i = 0; i < rootsX.length; i++)
                items.addElement(rootsX[i]);

            rootsX = getFileChooser().getFileSystemView().getRoots();
            for(int j = 0; j < rootsX.length; j++)
                items.addElement(rootsX[j]);

            File f = getFileChooser().getCurrentDirectory();
            if(f != null)
                insertAncestors(f);
        }

        /**
         * Removes ancestorCount entries, always at ancestorStart + 1. Each removal shifts the rest
         * up, so the whole chain after the anchor goes and the anchor stays. An anchor appended by
         * insertAncestors therefore remains in items.
         */
        private void clearAncestors()
        {
            if(ancestorStart >= 0)
            {
                for(int i = ancestorStart; i < ancestorStart + ancestorCount; i++)
                    items.removeElementAt(ancestorStart + 1);

            }
            ancestorStart = -1;
            ancestorCount = 0;
            selected = null;
        }

        /**
         * Works on the canonical path, so links and ".." resolve to the real chain. Null input
         * changes nothing. If canonicalization fails after a previous selection, the model is left
         * cleared with no selection.
         */
        private void insertAncestors(
                File file)
        {
            if(file == null)
                return;
            if(selected != null)
                clearAncestors();
            File canonFile;
            try
            {
                canonFile = getFileChooser().getFileSystemView().createFileObject(file.getCanonicalPath());
            } catch(IOException ioe)
            {
                return;
            }
            File f = canonFile;
            Vector shortcuts = new Vector(10);
            // Collects each directory from the target upward, excluding the parentless top, which
            // is left in f. Any collected entry already in items becomes the anchor; the highest
            // one found wins.
            while(f.getParent() != null) 
            {
                shortcuts.addElement(f);
                if(items.contains(f))
                {
                    ancestorStart = items.indexOf(f);
                }
                f = getFileChooser().getFileSystemView().createFileObject(f.getParent());
            }
            ancestorCount = shortcuts.size();
            // If no fixed root matched, the topmost directory is used. It is either located in
            // items or appended, and either way it becomes the anchor.
            if(ancestorStart < 0)
                if(items.contains(f))
                    ancestorStart = items.indexOf(f);
                else
                {
                    items.addElement(f);
                    ancestorStart = items.size() - 1;
                }
            // Each insert goes directly after the anchor and pushes earlier ones down, so the
            // chain ends up top-down. For /home/u/docs with / at k: / at k, /home at k+1, /home/u
            // at k+2, docs at k+3, and ancestorCount is 3.
            for(int i = 0; i < shortcuts.size(); i++)
                items.insertElementAt(shortcuts.elementAt(i), ancestorStart + 1);

            setSelectedItem(canonFile);
        }


    }

    /**
     * Combo model over the chooser's choosable filters. It also listens to the chooser, so the
     * list refreshes when that set changes. Selection goes straight to the chooser's file filter,
     * not to a stored field.
     */
    protected class FilterModel extends AbstractListModel
            implements ComboBoxModel, PropertyChangeListener
    {

        public void propertyChange(
                PropertyChangeEvent e)
        {
            if(e.getPropertyName() == "ChoosableFileFilterChangedProperty")
            {
                // Replaces the array with the new value from the event and tells the combo to
                // reload everything.
                filters = (FileFilter[])e.getNewValue();
                fireContentsChanged(this, -1, -1);
            }
        }

        public void setSelectedItem(
                Object item)
        {
            // Null selections are ignored, so the combo cannot clear the chooser's filter.
            if(item != null)
            {
                getFileChooser().setFileFilter((FileFilter)item);
                fireContentsChanged(this, -1, -1);
            }
        }

        /**
         * If the active filter is not in the list (compared by identity), it is added as a
         * choosable filter. That fires the change event above and refreshes the array, so the
         * combo shows it.
         */
        public Object getSelectedItem()
        {
            FileFilter filter = getFileChooser().getFileFilter();
            boolean found = false;
            if(filter != null)
            {
                for(int i = 0; i < filters.length; i++)
                    if(filters[i] == filter)
                        found = true;

                if(!found)
                    getFileChooser().addChoosableFileFilter(filter);
            }
            return getFileChooser().getFileFilter();
        }

        public int getSize()
        {
            if(filters != null)
                return filters.length;
            else
                return 0;
        }

        public Object getElementAt(
                int index)
        {
            // Indexes past the end return the active filter instead of throwing.
            if(index > getSize() - 1)
                return getFileChooser().getFileFilter();
            if(filters != null)
                return filters[index];
            else
                return null;
        }

        public FileFilter filters[];

        public FilterModel()
        {
            filters = getFileChooser().getChoosableFileFilters();
        }
    }


    /**
     * Runs once per class load: it sizes the shared Dimension objects, detects macOS and loads the
     * icons. The hard-drive and computer icons are set only on macOS and stay null elsewhere,
     * where the code never reads them.
     */
    static 
    {
        preferredSize = new Dimension(preferredWidth, preferredHeight);
        minimumSize = new Dimension(minimumWidth, minimumHeight);
        panelMinimumSize = new Dimension(panelWidth, panelHeight);
        mac = UIManager.getLookAndFeel().toString().toLowerCase().indexOf("mac") != -1 && System.getProperty("os.name").toLowerCase().indexOf("mac os x") != -1;
        if(mac)
        {
            hardDriveIcon = UIManager.getIcon("FileView.hardDriveIcon");
            computerIcon = new ImageIcon(ImageResources.load("com/zerog/ia/designer/images/macosx/computer.png"));
        }
        upArrowIcon = new ImageIcon(ImageResources.load("com/zerog/ia/designer/images/triArrowUp.png"));
        leftArrowIcon = new ImageIcon(ImageResources.load("com/zerog/ia/designer/images/triArrowLeft.png"));
        rightArrowIcon = new ImageIcon(ImageResources.load("com/zerog/ia/designer/images/triArrowRight.png"));
        downArrowIcon = new ImageIcon(ImageResources.load("com/zerog/ia/designer/images/triArrowDown.png"));
        homeIcon = new ImageIcon(ImageResources.load("com/zerog/ia/designer/images/home.png"));
        favoritesIcon = new ImageIcon(ImageResources.load("com/zerog/ia/designer/images/favorites.png"));
        goIcon = new ImageIcon(ImageResources.load("com/zerog/ia/designer/images/macosx/goText.png"));
        directoryIcon = UIManager.getIcon("FileView.directoryIcon");
        folderText = LocalizedStrings.get("Designer.Gui.ZGFileChooser.folder");
        roots = null;
        gridConstraints = new GridBagConstraints();
    }

    /**
     * Though declared last, this initializer runs before the constructor body, because instance
     * initializers run right after super(). The guard is therefore raised before any combo event
     * can arrive.
     */
    private boolean ignoreDirectoryComboEvents = true;
}
