/*
 * Edits one InstallComponent through a designer panel made of text fields, a key-file chooser, an
 * identifier generator and a combo box that sets what the component checks or installs. Nearly
 * every user edit goes through propertyChanged, which wraps it in a PropertyChangeEvent and hands
 * it to the installer's property change manager. refreshFields then copies the component's values
 * back into the widgets. setObject selects the component, passes its dependency to the nested
 * dependency customizer on the second tab, and triggers that refresh. The panel also listens for
 * target changes on the current key file so that the shown key-file path can be redrawn.
 */
package com.zerog.ia.designer.customizers;

import com.zerog.ia.installer.FileAction;
import com.zerog.ia.installer.GhostDirectory;
import com.zerog.ia.installer.InstallComponent;
import com.zerog.ia.installer.VMComponent;
import com.zerog.ia.installer.actions.ExecFile;
import com.zerog.ia.installer.actions.ExpandFile;
import com.zerog.ia.installer.actions.InstallDirectory;
import com.zerog.ia.installer.actions.InstallNTService;
import com.zerog.ia.installer.actions.PatternMatchingZipper;
import com.zerog.ia.installer.util.magicfolders.MagicFolder;
import com.zerog.registry.UUID;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.Customizer;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JTabbedPane;
import javax.swing.border.TitledBorder;

import unnamed.ActionChooserDialog;
import unnamed.ComponentSupport;
import unnamed.DesignerCanvas;
import unnamed.DesignerComboBox;
import unnamed.DesignerFonts;
import unnamed.DesignerLabel;
import unnamed.DesignerTextField;
import unnamed.FeatureSupport;
import unnamed.GridBagDefaults;
import unnamed.GridBagPanel;
import unnamed.GridBagSubPanel;
import unnamed.Messages;
import unnamed.ObjectFilter;
import unnamed.PanelBorder;
import unnamed.PanelColors;
import unnamed.ScrollingTextArea;
import unnamed.SizedButton;
import unnamed.TargetChangeEvent;
import unnamed.TargetListener;
import unnamed.TextChangeEvent;
import unnamed.TextChangeListener;
import unnamed.TextColors;
import unnamed.WindowUtil;

/**
 * Acts as the bean customizer and also as the listener for its own text fields, buttons and combo
 * box, and for target changes of the key file; each of these roles ends in propertyChanged,
 * refreshFields or both.
 */
public class InstallComponentCust extends GridBagPanel implements Customizer, TextChangeListener, ActionListener, TargetListener
{
    /**
     * The component being edited; it is null until setObject receives one, and while it is null
     * refreshFields disables and clears the editable fields.
     */
    public InstallComponent     installComponent;

    /**
     * Tab index 0 holds the component panel and index 1 the dependency customizer, in the order
     * layoutComponents adds them; actionPerformed and refreshFields enable and select tabs by
     * these fixed indexes.
     */
    private JTabbedPane         tabbedPane                = null;

    // These are the fields for the first tab:
    private DesignerTextField       componentNameField        = null;
    private DesignerTextField       shortNameField            = null;
    private DesignerTextField       uniqueIdField             = null;
    private DesignerTextField       versionMajorField         = null;
    private DesignerTextField       versionMinorField         = null;
    private DesignerTextField       versionRevisionField      = null;
    private DesignerTextField       versionSubRevisionField   = null;
    private DesignerTextField       keyFileField              = null;
    private DesignerLabel        nameLabel                 = null;
    private DesignerLabel        shortNameLabel            = null;
    private DesignerLabel        commentLabel              = null;
    private DesignerLabel        uniqueIdLabel             = null;
    private DesignerLabel        versionIdLabel            = null;
    private DesignerLabel        keyFileLabel              = null;
    private DesignerLabel        versionDotOne             = null;
    private DesignerLabel        versionDotTwo             = null;
    private DesignerLabel        versionDotThree           = null;
    private DesignerLabel        compTypeLabel             = null;
    private ScrollingTextArea       commentArea               = null;
    private SizedButton     chooseKeyFileButton       = null;
    /**
     * Shown as the second tab; setObject hands it the component's dependency, and refreshFields
     * asks it to update itself after the tabs are set.
     */
    private ComponentDependencyCustomizer dependencyCustomizer = null;

    /**
     * Holds the version, key file and comment rows, and becomes the first tab of the tabbed pane.
     */
    private GridBagPanel     componentPanel            = null;

    private SizedButton     generateIdButton          = null;

    /**
     * Offers the three option strings below; actionPerformed turns the selection into the
     * checksDependency and hasSomethingToInstall flags, and refreshFields turns the flags back
     * into a selection.
     */
    private DesignerComboBox checksCombo               = null;

    /**
     * The option texts are compared with equals to decide both flags, so the three messages must
     * stay distinct from one another or two options would map to the same flags.
     */
    private static String componentOnlyOption = Messages.get("Designer.Customizer.InstallComponentCust.componentOnly");
    private static String dependencyAndComponentOption = Messages.get("Designer.Customizer.InstallComponentCust.dependencyAndComponent");
    private static String dependencyOnlyOption = Messages.get("Designer.Customizer.InstallComponentCust.dependencyOnly");

    // Repainted when the checks dependency or hasSomethingToInstall bit changes
    public DesignerCanvas          designerCanvas            = null;

    // The current key file; we listen to its target changes.
    public FileAction keyFileAction             = null;

    /**
     *  Create the panel.  Sub panels will be created via method calls.
     */
    public InstallComponentCust()
    {
        // The call order matters: initComponents creates every widget that layoutComponents places
        // and addListeners hooks up, so running either of them first would reach null fields.
        setFont(DesignerFonts.defaultFont);
        initComponents();
        layoutComponents();
        addListeners();
        ComponentSupport.apply(this);
    }

    /**
     *  Create all components
     */
    public void initComponents()
    {
        compTypeLabel = new DesignerLabel(Messages.get("Designer.Customizer.InstallComponentCust.compType"));
        nameLabel = new DesignerLabel(Messages.get("Designer.Customizer.name"));
        componentNameField = new DesignerTextField(20);
        shortNameLabel = new DesignerLabel(Messages.get("Designer.Customizer.InstallComponentCust.shortName"));
        shortNameField = new DesignerTextField(10);
        uniqueIdLabel = new DesignerLabel(Messages.get("Designer.Customizer.InstallComponentCust.uniqueID"));
        uniqueIdField = new DesignerTextField(20);
        versionIdLabel = new DesignerLabel(Messages.get("Designer.Customizer.InstallComponentCust.versionID"));
        versionMajorField = new DesignerTextField(4);
        versionMinorField = new DesignerTextField(4);
        versionRevisionField = new DesignerTextField(4);
        versionSubRevisionField = new DesignerTextField(4);
        versionDotOne = new DesignerLabel(".");
        versionDotTwo = new DesignerLabel(".");
        versionDotThree = new DesignerLabel(".");
        // All four version parts are set to digits only with the same alignment, so they behave
        // alike and textChanged can parse each one the same way.
        versionMajorField.digitsOnly = true;
        versionMajorField.setHorizontalAlignment(4);
        versionMinorField.digitsOnly = true;
        versionMinorField.setHorizontalAlignment(4);
        versionRevisionField.digitsOnly = true;
        versionRevisionField.setHorizontalAlignment(4);
        versionSubRevisionField.digitsOnly = true;
        versionSubRevisionField.setHorizontalAlignment(4);

        // Make this uneditable.

        keyFileLabel = new DesignerLabel(Messages.get("Designer.Customizer.InstallComponentCust.keyFile"));
        // The key file text is for display only; it changes only through refreshFields, after
        // chooseKeyFile has stored a new key file.
        keyFileField = new DesignerTextField();
        keyFileField.setEditable(false);

        chooseKeyFileButton = new SizedButton(Messages.get("Designer.Customizer.InstallComponentCust.chooseKeyFile"), new String[] { Messages.get("Designer.Customizer.InstallComponentCust.chooseKeyFile"), Messages.get("Designer.Customizer.InstallComponentCust.generateIdentifier")});

        commentLabel = new DesignerLabel(Messages.get("Designer.Customizer.comment"));
        commentArea = new ScrollingTextArea("", 2, 20);

        generateIdButton = new SizedButton(Messages.get("Designer.Customizer.InstallComponentCust.generateIdentifier"), new String[] { Messages.get("Designer.Customizer.InstallComponentCust.chooseKeyFile"), Messages.get("Designer.Customizer.InstallComponentCust.generateIdentifier")});

        dependencyCustomizer = new ComponentDependencyCustomizer();

        checksCombo =
        new DesignerComboBox();
        checksCombo.addItem(componentOnlyOption);
        // Only the component-only option is present unless feature 20 is enabled; the two
        // dependency options are then added after it, so selecting either of them in refreshFields
        // depends on that feature.
        if(FeatureSupport.isEnabled(20))
        {
            checksCombo.addItem(dependencyAndComponentOption);
            checksCombo.addItem(dependencyOnlyOption);
        }

        tabbedPane = new JTabbedPane();
        tabbedPane.setFont(DesignerFonts.defaultFont);
    }

    /**
     *  Add all listeners
     */
    public void addListeners()
    {
        // The text listeners feed textChanged and the button and combo listeners feed
        // actionPerformed; both methods tell their sources apart by comparing references with
        // these fields.
        componentNameField.addTextChangeListener(this);
        shortNameField.addTextChangeListener(this);
        uniqueIdField.addTextChangeListener(this);
        versionMajorField.addTextChangeListener(this);
        versionMinorField.addTextChangeListener(this);
        versionRevisionField.addTextChangeListener(this);
        versionSubRevisionField.addTextChangeListener(this);
        commentArea.addTextChangeListener(this);
        chooseKeyFileButton.addActionListener(this);
        generateIdButton.addActionListener(this);
        checksCombo.addActionListener(this);
    }

    /**
     *  Layout all components
     */
    public void layoutComponents()
    {
        int row = 0;

        setBackground(PanelColors.getBackgroundColor());

        componentPanel = new GridBagPanel();

        final GridBagConstraints constraints = GridBagDefaults.constraints;

        // The first tab is the component panel.

        int     INNER_INSET = 5;
        int     VERSION_NUMBER_GAP = 3;

        // There are multiple components on the key file row so it gets its own subpanel
        GridBagSubPanel keyFilePanel = new GridBagSubPanel();
        // In the key file row the read-only field stretches horizontally and the chooser button
        // keeps its own size to the right.
        keyFilePanel.addComponent(keyFileField, 0, 0, 1, 1, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), GridBagConstraints.WEST, 1.0, 0);
        keyFilePanel.addComponent(chooseKeyFileButton, 1, 0, 0, 1, GridBagConstraints.NONE, new Insets(0, 10, 0, 0), GridBagConstraints.WEST, 0, 0);

        // Add a titled border to this panel.
        setBorder(BorderFactory.createTitledBorder(new PanelBorder(), " " + Messages.get("Designer.Customizer.InstallComponentCust.component") + " ", TitledBorder.LEFT, TitledBorder.TOP, DesignerFonts.titleFont));

        // Put the id in a sub panel.  It needs to share room for components with the
        // generate identifier button.
        GridBagSubPanel uniqueIdPanel = new GridBagSubPanel();
        // Same arrangement as the key file row: the identifier field stretches and the generate
        // button sits beside it.
        uniqueIdPanel.addComponent(uniqueIdField, 0, 0, 1, 1, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), GridBagConstraints.WEST, 1.0, 0);
        uniqueIdPanel.addComponent(generateIdButton, 1, 0, 0, 1, GridBagConstraints.NONE, new Insets(0, 10, 0, 0), GridBagConstraints.WEST, 0, 0);

        // Rows in the component panel start at 1 because row is incremented before its first use;
        // the version, key file and comment rows follow in that order.
        row++;

        componentPanel.addComponent(versionIdLabel, 0, row, 1, 1, GridBagConstraints.NONE, new Insets(10, 10, 0, 0), GridBagConstraints.WEST, 0, 0);
        GridBagPanel versionPanel = new GridBagPanel();
        versionPanel.setBackground(PanelColors.getBackgroundColor());

        // Add sub components to the new panel.
        versionPanel.addComponent(versionMajorField, 1, 0, 1, 1, GridBagConstraints.NONE, new Insets(INNER_INSET, 0, 0, 0), GridBagConstraints.WEST, 0, 0);
        // The dot labels are anchored south-west, unlike the fields, so they sit at the bottom of
        // their cells between the version numbers.
        versionPanel.addComponent(versionDotOne, 2, 0, 1, 1, GridBagConstraints.NONE, new Insets(INNER_INSET, VERSION_NUMBER_GAP, 0, 0), GridBagConstraints.SOUTHWEST, 0, 0);
        versionPanel.addComponent(versionMinorField, 3, 0, 1, 1, GridBagConstraints.NONE, new Insets(INNER_INSET, VERSION_NUMBER_GAP, 0, 0), GridBagConstraints.WEST, 0, 0);
        versionPanel.addComponent(versionDotTwo, 4, 0, 1, 1, GridBagConstraints.NONE, new Insets(INNER_INSET, VERSION_NUMBER_GAP, 0, 0), GridBagConstraints.SOUTHWEST, 0, 0);
        versionPanel.addComponent(versionRevisionField, 5, 0, 1, 1, GridBagConstraints.NONE, new Insets(INNER_INSET, VERSION_NUMBER_GAP, 0, 0), GridBagConstraints.WEST, 0, 0);
        versionPanel.addComponent(versionDotThree, 6, 0, 1, 1, GridBagConstraints.NONE, new Insets(INNER_INSET, VERSION_NUMBER_GAP, 0, 0), GridBagConstraints.SOUTHWEST, 0, 0);
        versionPanel.addComponent(versionSubRevisionField, 7, 0, 0, 1, GridBagConstraints.NONE, new Insets(INNER_INSET, VERSION_NUMBER_GAP, 0, 0), GridBagConstraints.WEST, 0, 0);

        // The whole version sub-panel occupies a single cell to the right of the version label.
        componentPanel.addComponent(versionPanel, 1, row, 0, 1, GridBagConstraints.NONE, new Insets(0, INNER_INSET, 0, 0), GridBagConstraints.WEST, 0, 0);

        row++;

        componentPanel.addComponent(keyFileLabel, 0, row, 1, 1, GridBagConstraints.NONE, new Insets(10, 10, 0, 0), GridBagConstraints.WEST, 0, 0);
        componentPanel.addComponent(keyFilePanel, 1, row, 0, 1, GridBagConstraints.HORIZONTAL, new Insets(10, 10, 0, 10), GridBagConstraints.WEST, 1.0, 0);

        row++;

        // The comment label is anchored north-west so it stays at the top while the text area,
        // which fills both ways and carries vertical weight, grows.
        componentPanel.addComponent(commentLabel, 0, row, 1, 1, GridBagConstraints.NONE, new Insets(10, 10, 0, 0), GridBagConstraints.NORTHWEST, 0, 0);
        componentPanel.addComponent(commentArea, 1, row, 0, 0, GridBagConstraints.BOTH, new Insets(10, 10, 10, 10), GridBagConstraints.CENTER, 1.0, 1.0);

        // The order of these two adds fixes the tab indexes: the component panel is 0 and the
        // dependency customizer is 1.
        tabbedPane.add(Messages.get("Designer.Customizer.InstallComponentCust.component"), componentPanel);
        tabbedPane.add(Messages.get("Designer.Customizer.InstallComponentCust.dependency"), dependencyCustomizer);

        // Variable used to position items in all the panels.
        int     ypos = 0;

        // Rows of the outer panel run from 1: the unique id at 1, the names at 2, the component
        // type combo at 3, and the tabbed pane at 4.
        ypos++;
        addComponent(uniqueIdLabel, 0, ypos, 1, 1, GridBagConstraints.NONE, new Insets(5, 10, 0, 0), GridBagConstraints.WEST, 0, 0);
        addComponent(uniqueIdPanel, 1, ypos, 0, 1, GridBagConstraints.HORIZONTAL, new Insets(5, 10, 0, 10), GridBagConstraints.WEST, 1.0, 0);

        ypos++;
        addComponent(nameLabel, 0, ypos, 1, 1, GridBagConstraints.NONE, new Insets(0, 10, 0, 0), GridBagConstraints.WEST, 0, 0);

        GridBagPanel tempPanel = new GridBagPanel();
        tempPanel.setBackground(PanelColors.getBackgroundColor());

        // The full name field and the short name field both carry horizontal weight, so they share
        // the extra width of row 2.
        addComponent(componentNameField, 1, ypos, 1, 1, GridBagConstraints.HORIZONTAL, new Insets(3, 10, 0, 10), GridBagConstraints.WEST, 1.0, 0);
        addComponent(shortNameLabel, 2, ypos, 1, 1, GridBagConstraints.NONE, new Insets(3, 10, 0, 0), GridBagConstraints.WEST, 0, 0);
        addComponent(shortNameField, 3, ypos, 1, 1, GridBagConstraints.HORIZONTAL, new Insets(3, 10, 0, 10), GridBagConstraints.WEST, 1.0, 0);

        // Component type combo box goes on this level too.
        ypos++;
        addComponent(compTypeLabel, 0, ypos, 1, 1, GridBagConstraints.NONE, new Insets(3, 10, 5, 0), GridBagConstraints.WEST, 0, 0);
        addComponent(checksCombo, 1, ypos, 0, 1, GridBagConstraints.HORIZONTAL, new Insets(3, 10, 5, 10), GridBagConstraints.WEST, 1.0, 0);

        ypos++;
        // The tabbed pane fills the last row in both directions and takes all remaining vertical
        // space.
        addComponent(tabbedPane, 0, ypos, 0, 0, GridBagConstraints.BOTH, new Insets(0, 10, 0, 10), GridBagConstraints.CENTER, 1.0, 1.0);

        // Set all the panels to be the same general background color as the dialog.
        tabbedPane.setBackground(PanelColors.getBackgroundColor());
        componentPanel.setBackground(PanelColors.getBackgroundColor());

 	}

    /**
     *  Forward a property change to the installer's property change manager.
     */
    public void propertyChanged(Object source, String propertyName, Object oldValue, Object newValue)
    {
        // When no component is set, the change is dropped and only a message is printed to stderr.
        // Every call in this class passes null as the old value.
        if(installComponent != null)
            installComponent.getInstaller().getPropertyChangeManager().propertyChange(new PropertyChangeEvent(source, propertyName, oldValue, newValue));
        else
            System.err.println(Messages.get("Designer.Customizer.InstallComponentCust.billboardCustHasNoBillboard"));
    }

    /**
     *  Handle button action events
     */
    public void actionPerformed(ActionEvent evt)
    {
        // Sources are compared by reference with this panel's own widgets; an event from any other
        // source falls through every branch and does nothing.
        Object  source = evt.getSource();

        if(source == chooseKeyFileButton)
        {
            chooseKeyFile();
        }

        else if(source == generateIdButton)
        {
            // The fresh identifier is stored through propertyChanged first, and its string form is
            // then shown in the id field.
            UUID    uuid = UUID.generate();
            propertyChanged(installComponent, "uniqueId", null, uuid);
            uniqueIdField.setText(uuid.toString());
        }

        else if(source == checksCombo)
        {
            // Example: choosing "dependency only" sends checksDependency true and
            // hasSomethingToInstall false, enables tab 1 and disables tab 0, and because tab 1 is
            // enabled the second branch below selects tab 1.
            String  selectedOption = checksCombo.getSelectedValue();

         	// The hasSomethingToInstall bit controls whether or not the "Component" tab is
            // available to the user.
            propertyChanged( installComponent, "checksDependency", null,
                    new Boolean(selectedOption.equals(dependencyAndComponentOption) || selectedOption.equals(dependencyOnlyOption)) );
            propertyChanged( installComponent, "hasSomethingToInstall", null,
                    new Boolean(selectedOption.equals(componentOnlyOption) || selectedOption.equals(dependencyAndComponentOption)) );
            // Mapping: component only gives (checks false, install true), dependency and component
            // gives (true, true), and dependency only gives (true, false); tab 1 follows checks
            // and tab 0 follows install.
            tabbedPane.setEnabledAt(1, selectedOption.equals(dependencyAndComponentOption) || selectedOption.equals(dependencyOnlyOption));
            tabbedPane.setEnabledAt(0, selectedOption.equals(componentOnlyOption) || selectedOption.equals(dependencyAndComponentOption));

            // Fix-up the tabbed pane so that we aren't forcing it open to a part of the tab
            // that doesn't exist.
            if(tabbedPane != null && !tabbedPane.isEnabledAt(1))
            {
                tabbedPane.setSelectedIndex(0);
            }
            else if(tabbedPane != null && !tabbedPane.isEnabledAt(0))
            {
                tabbedPane.setSelectedIndex(1);
            }

            // The public designerCanvas must be assigned by whoever creates this panel before the
            // combo fires, so the repaint can show the new flags.
            designerCanvas.repaint();
        }
    }

    /**
     *  Let the user choose a key file
     */
    private void chooseKeyFile()
    {
        // Decides which installer actions the chooser dialog lists as possible key files for this
        // component.
        ObjectFilter filter = new ObjectFilter()
                                 {
                                     /**
                                      * This method returns true if a particular object should be shown by the navigation
                                      * object.
                                      *
                                      * @param candidate The test object.
                                      * @return true if the object should be shown.
                                      */
                                     public boolean accept(Object candidate)
                                     {
                                         // First gate: the candidate must be a FileAction and must
                                         // not be an ExecFile, ExpandFile or InstallNTService, nor
                                         // a PatternMatchingZipper unless it is also an
                                         // InstallDirectory.
                                         if(candidate instanceof FileAction &&
                                            !(candidate instanceof ExecFile) &&
                                            !(candidate instanceof PatternMatchingZipper && !(candidate instanceof InstallDirectory)) &&
                                            !(candidate instanceof ExpandFile) &&
                                            !(candidate instanceof InstallNTService))
                                         {
                                             // File Actions that install into our install components are elegible.

                                             // Install Directories are elegible if they have the component in their vector.
                                             if(candidate instanceof InstallDirectory)
                                             {
                                                 // An install directory is listed only when its
                                                 // install-parents vector contains this component; a
                                                 // null vector falls through to the final return
                                                 // false.
                                                 Vector installParents = ((FileAction)candidate).getInstallParentsVector();
                                                 if(installParents != null)
                                                     return installParents.contains(installComponent);
                                             }
                                             // Ghost Directories are always elegible.
                                             else if(candidate instanceof GhostDirectory)
                                             {
                                                 return true;
                                             }

                                             else // a simple file action
                                             {
                                                 // A plain file action is listed only when its own
                                                 // install component equals this one; a null
                                                 // component also ends in false.
                                                 InstallComponent cmp = ((FileAction)candidate).getInstallComponent();
                                                 if(cmp != null && cmp.equals(installComponent))
                                                     return true;
                                             }
                                         }
                                         return false;
                                     }
                                 };

        // The selection is read right after setVisible returns; a null selection leaves the key
        // file unchanged.
        ActionChooserDialog navDialog = new ActionChooserDialog(WindowUtil.getFrame(this), installComponent.getInstaller(), filter);
        navDialog.setTitle(Messages.get("Designer.Customizer.InstallComponentCust.chooseAKeyFile"));
        navDialog.setVisible(true);
        FileAction  chosenAction = (FileAction)navDialog.getSelectedObject();
        // The filter may list install directories, but choosing one stores nothing. Any other
        // chosen action is stored as keyFile, and refreshFields then moves the target listener to
        // it.
        if(chosenAction != null && !(chosenAction instanceof InstallDirectory))
        {
            System.err.println("InstallComponentCust: chosenAction = "+chosenAction);

            propertyChanged(installComponent, "keyFile", null, chosenAction);
            refreshFields();
        }
    }

    /**
     *  Force the short name to be under the limit. It cant be over 8.
     */
    private void updateShortName( String newShortName )
    {
        // A null name changes nothing. A name over 8 characters is cut to 8 before it is stored.
        if(newShortName!=null)
        {
            // Example: the name "MyApplication" has 13 characters, so substring(0,8) stores
            // "MyApplic". The value is set directly on the component and does not pass through the
            // property change manager.
            if(newShortName.length()>8)
                installComponent.setShortName( newShortName.substring(0,8));
            else
                installComponent.setShortName( newShortName );
        }
    }

    /**
     *  Handle text changes in the fields
     */
    public void textChanged(TextChangeEvent evt)
    {
        Object  source = evt.getSource();
        // A name edit stores the name, derives the short name from getVisualName, shows it,
        // refreshes the enclosing TComponents, and then syncs the dependency name, which also
        // refreshes every field. Each name edit therefore replaces any short name typed earlier.
        if(source == componentNameField)
        {
            propertyChanged(installComponent, "componentName", null, componentNameField.getText());
            updateShortName(installComponent.getVisualName());
            shortNameField.setText(installComponent.getShortName());

            // Let the enclosing TComponents panel refresh itself.
            Component   comp = getParent();
            // Climbs the parent chain until it reaches a TComponents or runs out of parents; with
            // no such ancestor, no list refresh happens.
            while(comp != null && !(comp instanceof TComponents))
                comp = comp.getParent();
            if(comp != null)
                ((TComponents)comp).refreshComponents();

            updateDependencyName();
        }
        else if(source == shortNameField)
        {
            // The short name is stored as typed; the eight-character cut in updateShortName
            // applies only to short names derived from the component name.
            propertyChanged(installComponent, "shortName", null, shortNameField.getText());

            updateDependencyName();
        }
        else if(source == uniqueIdField)
        {
        	String value = uniqueIdField.getText();
            // Text of any length other than 36 is only colored as an error and nothing is stored;
            // text that has the right length but fails to parse is handled the same way, so the
            // last stored identifier remains.
            if(value.length() != 36)
            {
            	uniqueIdField.setForeground(TextColors.getErrorColor());
            }
            else
            {
            	uniqueIdField.setForeground(TextColors.getTextColor());
              	try
              	{
                	UUID    uuid = UUID.parse(value);
                    propertyChanged(installComponent, "uniqueId", null, uuid);
                }
                catch (Exception e)
                {
                	uniqueIdField.setForeground(TextColors.getErrorColor());
              	}
        	}
        }

        else if(source == versionMajorField)
        {
            String  value = versionMajorField.getText();
            // An empty major field stores version major 1, while the field itself stays empty
            // until the next refresh.
            if("".equals(value))
                value = "1";
            try
            {
                propertyChanged(installComponent, "versionMajor", null, new Integer(value));
            }
            catch(Exception e)
            {
                // Text that cannot become an Integer, for example a number too large for an int,
                // only beeps, and the stored version part stays as it was.
                Toolkit.getDefaultToolkit().beep();
            }
        }

        else if(source == versionMinorField)
        {
            String  value = versionMinorField.getText();
            // An empty minor, revision or sub-revision field stores 0, in contrast with the major
            // part's default of 1.
            if("".equals(value))
                value = "0";
            try
            {
                propertyChanged(installComponent, "versionMinor", null, new Integer(value));
            }
            catch(Exception e)
            {
                Toolkit.getDefaultToolkit().beep();
            }
        }

        else if(source == versionRevisionField)
        {
            String  value = versionRevisionField.getText();
            if("".equals(value))
                value = "0";
            try
            {
                propertyChanged(installComponent, "versionRevision", null, new Integer(value));
            }
            catch(Exception e)
            {
                Toolkit.getDefaultToolkit().beep();
            }
        }

        else if(source == versionSubRevisionField)
        {
            String  value = versionSubRevisionField.getText();
            if("".equals(value))
                value = "0";
            try
            {
                propertyChanged(installComponent, "versionSubRevision", null, new Integer(value));
            }
            catch(Exception e)
            {
                Toolkit.getDefaultToolkit().beep();
            }
        }

        else if(source == commentArea)
        {
            // The comment is stored again on every text change of the area, with no checks.
            propertyChanged(installComponent, "comment", null, commentArea.getText());
        }
    }

    /**
     *  Change the installComponentDependency and it's caption when the component name changes
     */
    private void updateDependencyName()
    {
        // The dependency can be null, and then only the refresh runs; otherwise it takes the
        // component's current name. The refresh then re-reads every field from the component.
        if(installComponent.getDependency() != null)
            installComponent.getDependency().setComponentName(installComponent.getComponentName());

        refreshFields();
    }

    /**
     *  Add PropertyChangeListener
     */
    public void addPropertyChangeListener(PropertyChangeListener listener)
    {
    }

    /**
     *  Remove PropertyChangeListener
     */
    public void removePropertyChangeListener(PropertyChangeListener listener)
    {
    }

    /**
     *  Set the Selected install component
     */
    public void setObject(Object bean)
    {
        // The bean is cast without a check, so a non-null bean that is not an InstallComponent
        // throws ClassCastException. A null bean skips the dependency customizer, and the refresh
        // then disables and clears the fields.
        installComponent = (InstallComponent)bean;
        if(bean != null)
        {
            dependencyCustomizer.setObject((Object)installComponent.getDependency());
        }
        refreshFields();
    }

    /**
     *  Target has changed.
     */
    public void targetChanged(TargetChangeEvent evt)
    {
        // Fired by the key file this panel listens to; the refresh re-reads its classpath, which
        // can change with its target.
        refreshFields();
    }

    /**
     *  The component is set, so let's set the fields...
     */
    public void refreshFields()
    {
        // With no component, every editable field is made non-editable and cleared; the true
        // second argument has no effect once the first is false.
        if(installComponent == null)
        {
            setFieldsEnabled(false, true);
        }
        else
        {
            // A VMComponent goes through lockVMComponentFields and not setFieldsEnabled, so its
            // name fields and key-file button are locked.
            if(installComponent instanceof VMComponent)
                lockVMComponentFields();
            else
            {
                // The names of the uninstaller component may not be changed.
                setFieldsEnabled(true, !"Uninstall_ZG-IA".equals(installComponent.getShortName()));
            }

            componentNameField.setText(installComponent.getVisualName());
            shortNameField.setText(installComponent.getShortName());

            // Ensure that we aren't registered to listen for target changes.
            FileAction  keyFile = installComponent.getKeyFile();
            // Invariant: keyFileAction is the one action this panel is registered on, or null. It
            // is released before the key file is chosen again, so switching key files leaves no
            // listener on the old one and repeated refreshes add no duplicate registrations.
            if(keyFileAction != null)
            {
                keyFileAction.removeTargetListener(this);
                keyFileAction = null;
            }

            // If we are the VM component force it to reflect the location of the java path.

            if(installComponent instanceof VMComponent)
            {
                // For the VM component the text is built from the variable name of the magic
                // folder for the JRE install directory, the literal "$/$", and the JRE directory
                // name; no target listener is registered.
                keyFileField.setText(MagicFolder.get(installComponent.getInstaller().getJREInstallDirectory()).getVariableName()+"$/$"+installComponent.getInstaller().getJREDirectoryName());
            }

            // Update the text to specify which key file is being used or that we are using
            // the uniqueId
            else if(keyFile==null ||
                keyFile.getDestinationName()==null || keyFile.getDestinationName().trim().equals(""))
            {
                // A missing key file, or one whose destination name is null or only whitespace,
                // shows the no-key-file message in the error color and gets no listener.
                keyFileField.setText(Messages.get("Designer.Customizer.InstallComponentCust.noKeyFileSelected"));
                keyFileField.setForeground(TextColors.getErrorColor());
            }
            else
            {
                // Listen to the new key file.
                keyFileAction = keyFile;
                // Registering here makes targetChanged call refreshFields, which redraws the
                // classpath shown below.
                keyFileAction.addTargetListener(this);

                // The value of this may change if the target changes
                keyFileField.setText(keyFile.getClasspath());
                keyFileField.setForeground(TextColors.getTextColor());
            }

            uniqueIdField.setText(installComponent.getUniqueId().toString());
            // Resetting the color clears any error color that textChanged left on the id field.
            uniqueIdField.setForeground(TextColors.getTextColor());

            // Concatenating with "" turns each int into its decimal text.
            versionMajorField.setText("" + installComponent.getVersionMajor());
            versionMinorField.setText("" + installComponent.getVersionMinor());
            versionRevisionField.setText("" + installComponent.getVersionRevision());
            versionSubRevisionField.setText("" + installComponent.getVersionSubRevision());
            commentArea.setText(installComponent.getComment());

            boolean checksDependency = installComponent.getChecksDependency();
            boolean hasSomethingToInstall = installComponent.getHasSomethingToInstall();

            // Example: checksDependency true and hasSomethingToInstall false select "dependency
            // only" and switch to tab 1; when both flags are true, the current tab is kept.
            if(checksDependency && hasSomethingToInstall)
            {
                checksCombo.selectItem(dependencyAndComponentOption);
            }
            else if(checksDependency)
            {
                checksCombo.selectItem(dependencyOnlyOption);
                tabbedPane.setSelectedIndex(1);
            }
            else
            {
                checksCombo.selectItem(componentOnlyOption);
                tabbedPane.setSelectedIndex(0);
            }

            // Tabs are enabled straight from the two flags, by the same rule actionPerformed
            // applies when the combo changes.
            tabbedPane.setEnabledAt(1, checksDependency);
            tabbedPane.setEnabledAt(0, hasSomethingToInstall);

            // The nested dependency customizer is updated last, after the combo and the tabs
            // reflect the component.
            dependencyCustomizer.updateFields();
        }
    }

    /**
     *  Lock the name fields and key file button for the VM component.
     */
    private void lockVMComponentFields()
    {
        // Only the two name fields and the key-file button are changed here.
        componentNameField.setEditable(false);
        shortNameField.setEditable(false);
        chooseKeyFileButton.setEnabled(false);
    }

    /**
     *  set up appropriate fields.
     */
    public void setFieldsEnabled( boolean isEnabled, boolean isAllowedToChangeNames)
    {
        // The name fields and the key-file button need both flags, while the other fields need
        // only isEnabled. Example: the uninstaller component gets (true, false), so its comment,
        // identifier and version remain editable while its names and key file are locked.
        componentNameField.setEditable(isEnabled && isAllowedToChangeNames);
        shortNameField.setEditable(isEnabled && isAllowedToChangeNames);
        commentArea.setEditable(isEnabled);
        uniqueIdField.setEditable(isEnabled);
        versionMajorField.setEditable(isEnabled);
        versionMinorField.setEditable(isEnabled);
        versionRevisionField.setEditable(isEnabled);
        versionSubRevisionField.setEditable(isEnabled);
        chooseKeyFileButton.setEnabled(isEnabled && isAllowedToChangeNames);
        generateIdButton.setEnabled(isEnabled);

        // Only a disabled panel has its texts cleared; the key file field and the combo box are
        // not touched here.
        if(!isEnabled)
        {
            componentNameField.setText("");
            shortNameField.setText("");
            commentArea.setText("");
            uniqueIdField.setText("");
            versionMajorField.setText("");
            versionMinorField.setText("");
            versionRevisionField.setText("");
            versionSubRevisionField.setText("");
        }
    }
}
