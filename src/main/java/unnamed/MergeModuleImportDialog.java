/*
 * Builds an assistant dialog that asks which install tasks a merge module's actions are imported
 * from and whether its features go in at the top level or as children. It records the answers in
 * public fields for the caller to read. The constructor creates the AssistantDialog, then the
 * widgets, then the layout, then the listeners. actionPerformed is the one listener for all five
 * controls and the dialog itself. It copies each control's state into its matching field and keeps
 * OK disabled while no task box is checked. A caller shows the dialog with setDialogVisible and
 * afterwards reads the answer fields and cancelled.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.border.TitledBorder;

/**
 * The Merge module import customizer dialog.
 */
public class MergeModuleImportDialog implements ActionListener {

    /**
     * Answer fields read by the caller. Their starting values mirror the defaults selected in
     * initComponents, because setSelected fires no ActionEvent and so never updates them. Changing
     * a default widget selection means changing the matching field too.
     */
    public boolean includePostInstall = false;
    public boolean includeInstall = true;
    public AssistantDialog dialog;
    /**
     * Set to true when the dialog reports a button other than button 1; this class never sets it
     * back to false.
     */
    public boolean cancelled = false;
    public boolean importAtTopLevel = true;
    public boolean includePreInstall = false;

    public GridBagConstraints constraints = null;
    
    public MultiLineLabel tasksQuestion;
    public StyledCheckBox preInstallCheckBox;
    public StyledCheckBox installCheckBox;
    public StyledCheckBox postInstallCheckBox;
    
    public MultiLineLabel integrationQuestion;
    public StyledRadioButton topLevelRadio;
    public StyledRadioButton childrenRadio;
    public ButtonGroup featureButtonGroup;
    
    /**
     * initComponents sets the dialog's image and cancel button, so the dialog must exist first.
     * layoutComponents and addListeners use the widgets initComponents creates, so these three
     * calls must stay in this order.
     */
    public MergeModuleImportDialog(Frame parent) {
        super();
        this.dialog =
            new AssistantDialog(parent,
                       LocalizedStrings.get("Designer.Customizer.iaDesigner"),
                       LocalizedStrings.get("Designer.Customizer.DialogCustomizeMerge.iaMergeModuleImportAssistant"),
                       LocalizedStrings.get("Designer.Customizer.DialogCustomizeMerge.importingMergeModuleAddComponents"));
        initComponents();
        layoutComponents();
        addListeners();
    }
        
    private void initComponents() {
        dialog.setImage(ImageLoader.load("com/zerog/ia/installer/images/iaIcon.png"));
        dialog.setCancelButtonVisible(true);
        
        tasksQuestion = new MultiLineLabel(LocalizedStrings.get("Designer.Customizer.DialogCustomizeMerge.qFromWhatTasksShouldActionsBeImported"));
        tasksQuestion.setRows(2);
        preInstallCheckBox = new StyledCheckBox(LocalizedStrings.get("Designer.Customizer.DialogCustomizeMerge.preInstallTasks"));
        installCheckBox = new StyledCheckBox(LocalizedStrings.get("Designer.Customizer.DialogCustomizeMerge.installTask"));
        postInstallCheckBox = new StyledCheckBox(LocalizedStrings.get("Designer.Customizer.DialogCustomizeMerge.postInstallTask"));
        
        integrationQuestion = new MultiLineLabel(LocalizedStrings.get("Designer.Customizer.DialogCustomizeMerge.qHowShouldFeaturesBeIntegrated"));
        integrationQuestion.setRows(2);
        topLevelRadio = new StyledRadioButton(LocalizedStrings.get("Designer.Customizer.DialogCustomizeMerge.importFeaturesAtTopLevel"));
        childrenRadio = new StyledRadioButton(LocalizedStrings.get("Designer.Customizer.DialogCustomizeMerge.importFeaturesAsChildren"));
        // Grouping the two radios makes them mutually exclusive, so selecting one deselects the
        // other.
        featureButtonGroup = new ButtonGroup();
        featureButtonGroup.add(topLevelRadio);
        featureButtonGroup.add(childrenRadio);

        // Defaults
        installCheckBox.setSelected(true);
        topLevelRadio.setSelected(true);
    }
    
    private void addListeners() {
        dialog.addActionListener(this);
        preInstallCheckBox.addActionListener(this);
        installCheckBox.addActionListener(this);
        postInstallCheckBox.addActionListener(this);
        topLevelRadio.addActionListener(this);
        childrenRadio.addActionListener(this);
    }
    
    private void layoutComponents() {
        // Row counter. Each addComponent call takes the current value and then advances it, giving
        // rows 0 through 7 from top to bottom.
        int gridY = 0;
        Container contentPane = dialog.contentPanel;
        // Anything the AssistantDialog had placed in its content panel is discarded before this
        // form is added.
        contentPane.removeAll();
        contentPane.setLayout(new BorderLayout());
        GridBagPanel panel = new GridBagPanel();

        panel.setFont(Fonts.defaultFont);
        panel.setBorder (BorderFactory.createTitledBorder (new PanelBorder(), 
                                                           " " + LocalizedStrings.get("Designer.Customizer.DialogCustomizeMerge.importSettings") + " ",
                                                           TitledBorder.LEFT, TitledBorder.TOP,
                                                           Fonts.titleFont));

        // Questions sit at a left inset of 10 and their options at 30, which indents each group of
        // choices under its question.
        panel.addComponent(tasksQuestion,
                              0, gridY++, GridBagConstraints.REMAINDER, 1, 2,
                              new Insets(0, 10, 0, 10),
                              GridBagConstraints.WEST, 1.0, 0.0);
        panel.addComponent(preInstallCheckBox,
                              0, gridY++, GridBagConstraints.REMAINDER, 1, 2,
                              new Insets(3, 30, 0, 10),
                              GridBagConstraints.WEST, 1.0, 0.0);
        panel.addComponent(installCheckBox,
                              0, gridY++, GridBagConstraints.REMAINDER, 1, 2,
                              new Insets(3, 30, 0, 10),
                              GridBagConstraints.WEST, 1.0, 0.0);
        panel.addComponent(postInstallCheckBox,
                              0, gridY++, GridBagConstraints.REMAINDER, 1, 2,
                              new Insets(3, 30, 0, 10),
                              GridBagConstraints.WEST, 1.0, 0.0);
        // The top inset of 10 separates the second question from the last task check box.
        panel.addComponent(integrationQuestion,
                              0, gridY++, GridBagConstraints.REMAINDER, 1, 2,
                              new Insets(10, 10, 0, 10),
                              GridBagConstraints.WEST, 1.0, 0.0);
        panel.addComponent(topLevelRadio,
                              0, gridY++, GridBagConstraints.REMAINDER, 1, 2,
                              new Insets(3, 30, 0, 10),
                              GridBagConstraints.WEST, 1.0, 0.0);
        panel.addComponent(childrenRadio,
                              0, gridY++, GridBagConstraints.REMAINDER, 1, 2,
                              new Insets(3, 30, 5, 10),
                              GridBagConstraints.WEST, 1.0, 0.0);
        // The filler is the only row with a vertical weight of 1.0, so it takes any extra height
        // and keeps the rows above packed at the top.
        panel.addComponent(new FillerPanel(),
                              0, gridY++, 0, 0, 1,
                              new Insets(0, 0, 0, 0),
                              GridBagConstraints.WEST, 1.0, 1.0);
        ComponentStyler.apply(panel);
        contentPane.add(panel);
        dialog.setResizable(true);
        dialog.pack();

        // Lay out again, add some height, then fix the dialog's size.
        dialog.getContentPane().invalidate();
        dialog.invalidate();
        dialog.validate();
        dialog.doLayout();
        // Width stays at the packed value and height grows by 15 pixels, so a packed size of 400
        // by 300 becomes 400 by 315.
        dialog.setSize(dialog.getSize().width, dialog.getSize().height+15);
        dialog.setResizable(false);
    }
        
    /**
     * The OK-enable step at the end runs after every event, whichever branch matched.
     */
    public void actionPerformed(ActionEvent e) {
        Object source = e.getSource();
        if (source == preInstallCheckBox) {
            includePreInstall = preInstallCheckBox.isSelected();
        } else if (source == installCheckBox) {
            includeInstall = installCheckBox.isSelected();
        } else if (source == postInstallCheckBox) {
            includePostInstall = postInstallCheckBox.isSelected();
        } else if (source == topLevelRadio || source == childrenRadio) {
            // Both radios share this branch; since they are grouped, topLevelRadio's state alone
            // decides the placement.
            importAtTopLevel = topLevelRadio.isSelected();
        } else if (source == dialog) {
            if (dialog.getLastButtonPressed() != 1) {
                cancelled = true;
            }
        }
        // OK stays disabled while all three task boxes are unchecked. For example, unchecking
        // Install when it is the only box checked disables OK, and checking any box enables it
        // again.
        dialog.setOkEnabled(preInstallCheckBox.isSelected() ||
                                 installCheckBox.isSelected() ||
                                 postInstallCheckBox.isSelected());
    }
    
    /**
     * Shows or hides the AssistantDialog built in the constructor.
     */
    public void setDialogVisible(boolean visible) {
        dialog.setVisible(visible);
    }
}
