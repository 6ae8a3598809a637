/*
 * Edits three installer-wide file settings: the timestamp given to installed files, whether in-use
 * files are replaced after a restart, and the default overwrite check. createUI builds the
 * controls, lays them out and then attaches the listeners, so it must run before loadFields, which
 * copies the installer's current values into the controls. After that, each control event writes
 * one installer property through changeProperty. The timestamp behavior is stored as 0 for install
 * time, 1 for preserving the timestamp and 2 for a specified time, which is kept in a separate
 * property in milliseconds.
 */
package com.zerog.ia.designer.customizers;

import com.zerog.ia.designer.DesignerHost;
import com.zerog.ia.designer.TaskCustomizer;
import com.zerog.ia.designer.gui.zgbutton.ZGTaskButton;
import com.zerog.ia.installer.Installer;

import java.awt.Color;
import java.awt.Component;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;

import unnamed.BackgroundColors;
import unnamed.ComponentStyler;
import unnamed.CustomizerDefaults;
import unnamed.DateTimePicker;
import unnamed.Fonts;
import unnamed.GridBagPanel;
import unnamed.Messages;
import unnamed.PlainPanel;
import unnamed.StyledCheckBox;
import unnamed.StyledRadioButton;
import unnamed.TextLabel;
import unnamed.TitleLineBorder;

public class TFileSettings extends TaskCustomizer
    implements ActionListener, ItemListener
{
    private StyledRadioButton installTimeRadio;
    private StyledRadioButton preserveTimeRadio;
    private StyledRadioButton specifyTimeRadio;
    /**
     * Grouping the three radios makes them mutually exclusive, so only one timestamp behavior can
     * be selected at a time.
     */
    private ButtonGroup timestampGroup = new ButtonGroup();
    private TextLabel timestampLabel;
    private DateTimePicker timestampPicker;
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd kk:mm:ss");
    private StyledCheckBox rebootCheckBox;
    public TextLabel overwriteLabel;
    private TargetCheckChooser targetChooser;

    public TFileSettings(ZGTaskButton button, DesignerHost host)
    {
        super(button, host);
    }

    public void loadFields()
    {
        // Only 0, 1 and 2 are handled; any other value leaves the radios and the picker as they
        // were.
        switch(getInstaller().getFileModificationTimestampBehavior())
        {
        case 0:
            installTimeRadio.setSelected(true);
            timestampPicker.setEnabled(false);
            break;

        case 1:
            preserveTimeRadio.setSelected(true);
            timestampPicker.setEnabled(false);
            break;

        case 2:
            specifyTimeRadio.setSelected(true);
            timestampPicker.setEnabled(true);
            // Only in the specified-time case is the stored millisecond value loaded into the
            // picker, through a Calendar.
            long timestamp = ((Installer)super.editedObject).getFileModificationTimestamp();
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(new Date(timestamp));
            timestampPicker.setCalendar(calendar);
            break;
        }
        // The checkbox shows the inverse of neverReboots: neverReboots true leaves the box
        // unchecked, and false checks it.
        rebootCheckBox.setSelected(!getInstaller().getNeverReboots());
        targetChooser.setTargetKind(getInstaller().getDefaultTargetCheckKind());
    }

    public void createUI()
    {
        super.defaults = CustomizerDefaults.getDefaults();
        setForeground(Color.black);
        setBackground(BackgroundColors.getBackgroundColor());
        setFont(Fonts.customizerFont);
        installTimeRadio = new StyledRadioButton(Messages.get("Designer.Customizer.TFileSettings.installTimeTimestamp"));
        preserveTimeRadio = new StyledRadioButton(Messages.get("Designer.Customizer.TFileSettings.preserveTimestamp"));
        specifyTimeRadio = new StyledRadioButton(Messages.get("Designer.Customizer.TFileSettings.specifyTimestamp"));
        timestampPicker = new DateTimePicker();
        timestampPicker.setBackground(getBackground());
        timestampLabel = new TextLabel("How should timestamps on files be handled:");
        timestampGroup.add(installTimeRadio);
        timestampGroup.add(preserveTimeRadio);
        timestampGroup.add(specifyTimeRadio);
        rebootCheckBox = new StyledCheckBox(Messages.get("Designer.Customizer.TFileSettings.replaceInuseFilesAfterRestart"));
        overwriteLabel = new TextLabel(Messages.get("Designer.Customizer.TFileSettings.ifFileAlreadyExists"));
        targetChooser = new TargetCheckChooser(true);
        buildLayout();
        addListeners();
        ComponentStyler.apply(this);
    }

    public void buildLayout()
    {
        int row = 0;
        GridBagPanel modificationGroup = new GridBagPanel();
        modificationGroup.setBorder(BorderFactory.createTitledBorder(new TitleLineBorder(), " " + Messages.get("Designer.Customizer.TFileSettings.fileModificationBehavior") + " ", 1, 2, Fonts.borderTitleFont));
        modificationGroup.addComponent(preserveTimeRadio, 0, 0, 0, 1, 0, new Insets(0, 10, 0, 0), 17, 0.0D, 0.0D);
        modificationGroup.addComponent(installTimeRadio, 0, 1, 0, 1, 0, new Insets(5, 10, 0, 0), 17, 0.0D, 0.0D);
        // The specify radio and the picker share row 2, with the picker in column 1, so the picker
        // sits beside the option that enables it.
        modificationGroup.addComponent(specifyTimeRadio, 0, 2, 1, 0, 0, new Insets(5, 10, 10, 0), 18, 0.0D, 1.0D);
        modificationGroup.addComponent(timestampPicker, 1, 2, 0, 0, 0, new Insets(10, 5, 10, 10), 18, 1.0D, 1.0D);
        // row counts up 0, 1, 2 for the three groups, which leaves row 3 for the filler.
        addComponent(modificationGroup, 0, row++, 0, 1, 2, new Insets(10, 10, 0, 10), 18, 1.0D, 0.0D);
        GridBagPanel inUseGroup = new GridBagPanel();
        inUseGroup.setBorder(BorderFactory.createTitledBorder(new TitleLineBorder(), " " + Messages.get("Designer.Customizer.TFileSettings.inUseFileBehavior") + " ", 1, 2, Fonts.borderTitleFont));
        inUseGroup.addComponent(rebootCheckBox, 0, 0, 1, 1, 0, new Insets(0, 10, 5, 0), 17, 1.0D, 0.0D);
        addComponent(inUseGroup, 0, row++, 0, 1, 2, new Insets(5, 10, 0, 10), 18, 1.0D, 0.0D);
        GridBagPanel overwriteGroup = new GridBagPanel();
        overwriteGroup.setBorder(BorderFactory.createTitledBorder(new TitleLineBorder(), " " + Messages.get("Designer.Customizer.TFileSettings.defaultFileOverwriteBehavior") + " ", 1, 2, Fonts.borderTitleFont));
        overwriteGroup.addComponent(overwriteLabel, 0, 0, 1, 1, 0, new Insets(0, 10, 0, 0), 17, 0.0D, 0.0D);
        overwriteGroup.addComponent(targetChooser, 0, 1, 1, 1, 0, new Insets(5, 10, 5, 0), 17, 1.0D, 0.0D);
        addComponent(overwriteGroup, 0, row++, 1, 1, 2, new Insets(5, 10, 5, 10), 18, 1.0D, 0.0D);
        PlainPanel filler = new PlainPanel();
        // The filler has weighty 1.0 and the groups 0.0, so spare height goes to the filler and
        // the groups stay at the top.
        addComponent(filler, 0, row++, 0, 0, 1, new Insets(10, 10, 10, 10), 10, 1.0D, 1.0D);
    }

    public void addListeners()
    {
        installTimeRadio.addActionListener(this);
        preserveTimeRadio.addActionListener(this);
        specifyTimeRadio.addActionListener(this);
        // Every property change from the picker is treated as carrying a Calendar and stored as
        // the file timestamp.
        timestampPicker.addPropertyChangeListener(new PropertyChangeListener() {

            private final TFileSettings owner = TFileSettings.this;

            public void propertyChange(PropertyChangeEvent event)
            {
                setTimestampFromEvent(owner, (Calendar)event.getNewValue());
            }

        }
);
        rebootCheckBox.addActionListener(this);
        targetChooser.addItemListener(this);
    }

    public void actionPerformed(ActionEvent event)
    {
        Component source = (Component)event.getSource();
        // Writes the inverse of the box, matching loadFields: checking the box stores neverReboots
        // false.
        if(source == rebootCheckBox)
            changeProperty(getInstaller(), "neverReboots", null, new Boolean(!rebootCheckBox.isSelected()));
        else
        if(source == installTimeRadio)
        {
            // The property is written only when the radio is selected, but the picker is disabled
            // either way.
            if(installTimeRadio.isSelected())
            {
                changeProperty(getInstaller(), "fileModificationTimestampBehavior", null, new Integer(0));
                // A behavior other than a specified time has no explicit timestamp, so -1 is
                // stored.
                setTimestamp(null);
            }
            timestampPicker.setEnabled(false);
        } else
        if(source == preserveTimeRadio)
        {
            if(preserveTimeRadio.isSelected())
            {
                changeProperty(getInstaller(), "fileModificationTimestampBehavior", null, new Integer(1));
                setTimestamp(null);
            }
            timestampPicker.setEnabled(false);
        } else
        if(source == specifyTimeRadio)
            if(specifyTimeRadio.isSelected())
            {
                changeProperty(getInstaller(), "fileModificationTimestampBehavior", null, new Integer(2));
                // The picker's current value is stored at once, so the saved timestamp matches
                // what the picker shows even if it is never edited.
                setTimestamp(timestampPicker.getCalendar());
                timestampPicker.setEnabled(true);
            }
    }

    // stores -1 when no explicit timestamp is given
    private void setTimestamp(Calendar calendar)
    {
        // A null calendar keeps -1; otherwise the value is its milliseconds, so a Calendar holding
        // Date(5000) stores 5000.
        long timestamp = -1L;
        if(calendar != null)
            timestamp = calendar.getTime().getTime();
        changeProperty(getInstaller(), "fileModificationTimestamp", null, new Long(timestamp));
    }

    public void itemStateChanged(ItemEvent event)
    {
        // The property is written only when the chosen kind differs from the stored one, so
        // re-selecting the stored kind records no change.
        if(targetChooser.getTargetKind() != getInstaller().getDefaultTargetCheckKind())
            changeProperty(getInstaller(), "defaultTargetCheckKind", null, new Integer(targetChooser.getTargetKind()));
    }

    /**
     * The picker's anonymous listener uses this static method to reach the private setTimestamp on
     * the customizer it captured.
     */
    public static void setTimestampFromEvent(TFileSettings customizer, Calendar calendar)
    {
        customizer.setTimestamp(calendar);
    }
}
