/*
 * Turns a main class found among the installer's files into a launcher action and a shortcut to
 * it. The calls run in order. scanForMainClasses runs a MainClassScanner on a MainClassScanThread
 * behind a wait dialog. chooseMainClass lets the user pick one of the sorted names it found and
 * keeps it in mainClass. createLauncher builds the MakeExecutable and a CreateShortcut that
 * targets it. applySelectedClass copies the chosen class into the launcher, and addShortcut places
 * the shortcut in the install tree. The scanner, the chosen name, the two actions and the
 * cancelled flag are the state these calls pass along.
 */
package unnamed;

import com.zerog.ia.installer.Installer;
import com.zerog.ia.installer.actions.CreateShortcut;
import com.zerog.ia.installer.actions.MakeExecutable;
import com.zerog.ia.installer.util.magicfolders.MagicFolder;

import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Enumeration;

import javax.swing.AbstractButton;

public class LauncherCreator
{
    /**
     * Both stay null until createLauncher builds them; applySelectedClass and addShortcut
     * dereference them.
     */
    public MakeExecutable launcher = null;
    public CreateShortcut shortcut = null;
    
    private static final GridBagConstraints LC = null;
    
    /**
     * Set by each scanForMainClasses call; chooseMainClass reads its classNames, so a scan must
     * run first.
     */
    private MainClassScanner selectedClass;
    /**
     * Left null by a chooser cancel; if no class is found it keeps its earlier value, which
     * chooseMainClass then returns.
     */
    private String mainClass = null;
    
    /**
     * Set from the cancel button's listener and cleared again at the end of scanForMainClasses.
     */
    public boolean cancelled = false;
    
    private Frame frame;
    private Installer installer;
    
    public LauncherCreator(Installer installer, Frame frame)
    {
        this.installer = installer;
        this.frame = frame;
    }
    
    public void scanForMainClasses() {
        selectedClass = new MainClassScanner(installer);
        final DesignerDialog dialog = new DesignerDialog(frame, true);
        GridBagPanel gridBagLayout;
        gridBagLayout = new GridBagPanel();
        DesignerLabel findingLabel = new DesignerLabel(LocalizedStrings.get("Designer.Util.MECreator.findingMainClasses"));
        DesignerLabel waitLabel = new DesignerLabel(LocalizedStrings.get("Designer.Customizer.pleaseWait"));
        Component indicator = (Component) ComponentFactory.create(0);
        AbstractButton cancelButton = new DesignerButton(LocalizedStrings.get("Designer.Customizer.cancel"));
        gridBagLayout.addComponent(findingLabel, 0, 0, 1, 1, 0, new Insets(5, 5, 0, 5), GridBagConstraints.CENTER, 0.0, 0.0);
        gridBagLayout.addComponent(waitLabel, 0, 1, 1, 1, 0, new Insets(5, 5, 0, 5), GridBagConstraints.CENTER, 0.0, 0.0);
        gridBagLayout.addComponent(indicator, 0, 2, 1, 1, 0, new Insets(5, 5, 0, 5), GridBagConstraints.CENTER, 0.0, 0.0);
        gridBagLayout.addComponent(cancelButton, 0, 3, 1, 1, 0, new Insets(5, 5, 5, 5), GridBagConstraints.CENTER, 0.0, 0.0);
        dialog.getContentPane().add("Center", gridBagLayout);
        dialog.pack();
        dialog.setForeground(Color.black);
        dialog.setBackground(DesignerColors.getBackgroundColor());
        dialog.setFont(DesignerFonts.standardFont);
        WindowUtil.center(dialog);
        // The thread gets the dialog so it can hide it when the scan ends; true makes the scan
        // collect class names.
        final MainClassScanThread scanThread = new MainClassScanThread(selectedClass, dialog, true);
        if (DesignerUtil.useHighPriority)
            scanThread.setPriority(8);
        
        // The thread starts before the dialog is shown, so the scan may already be over when the
        // code below runs.
        scanThread.start();
        
        cancelButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent ae) {
                // Setting the scanner's stopped flag halts the walk at the next install piece or
                // zip entry; the scan thread then hides the dialog as usual.
                selectedClass.cancel();
                cancelled = true;
            }
        });
        
        // Once the dialog is open, wait for the scan thread to end and then hide the dialog, in
        // case the scan ended before the dialog became visible.
        dialog.addWindowListener(new WindowAdapter() {
            public void windowOpened(WindowEvent we) {
                // The join runs on its own thread so that waiting for the scan doesn't hold up the
                // thread delivering the window event.
                new Thread() {
                    public void run() {
                        try {
                            scanThread.join();
                        } catch (InterruptedException ie) {
                            // If interrupted, the thread returns without hiding the dialog.
                            return;
                        }
                        dialog.setVisible(false);
                    }
                }.start();
            }
        });
        
        // When the scan thread has already set finished, the dialog is never shown.
        if (!scanThread.finished) {
            dialog.setVisible(true);
        }
        
        // Clears the flag so that a later scan doesn't start as cancelled.
        if (cancelled) {
            cancelled = false;
            return;
        }
        
    }
    
    public String chooseMainClass()
    {
        // scan(true) has already sorted these names and turned slashes into dots.
        Enumeration classNames = selectedClass.classNames.elements();
        if (classNames.hasMoreElements())
        {
            // replace is false, but the new list has nothing selected yet, so addClasses adds
            // every name.
            MainClassChooserDialog chooser = new MainClassChooserDialog(frame, LocalizedStrings.get("Designer.Util.MECreator.chooseMainClass"), false);            chooser.addClasses(classNames);
            frame.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
            chooser.setVisible(true);
            // Holds the selected name on OK or list accept, "" if nothing was selected, or null on
            // cancel.
            mainClass = chooser.chosenClass;
        }
        else
        {
            // With no main classes, only a message is shown and mainClass keeps its earlier value.
            ZeroGMessageDialog message=new ZeroGMessageDialog(frame, LocalizedStrings.get("Designer.Util.MECreator.unableToFindMainClasses"), LocalizedStrings.get("Designer.Util.MECreator.noFilesContainMainClasses"));            message.setVisible(true);
        }
        
        return mainClass;
    }
    
    public void createLauncher()
    {
        // With multiple launchers enabled, each call builds a fresh launcher and doesn't set its
        // installer. Otherwise a second launcher is refused: the call prints a message and
        // returns, and launcher and shortcut keep their old values.
        if (Features.isEnabled(Features.multipleLaunchers)) {
            launcher = new MakeExecutable();
        }
        else {
            if (installer.getWizardME() != null) {
                System.err.println("For some reason, trying to create new launcher. No way!");
                return;
            }
            
            launcher = new MakeExecutable();
            
            if (installer != null) {
                launcher.setInstaller(installer);
            }
        }
        
        shortcut = new CreateShortcut();
        shortcut.setTargetAction(launcher);
        // The shortcut gets no destination name of its own here.
        shortcut.setDestinationName(null);
        
        // Only the first launcher and shortcut are registered as the installer's wizard pair.
        if (installer.getWizardME() == null) {
            installer.setWizardME(launcher);
            installer.setWizardSC(shortcut);
        }
    }
    
    public void applySelectedClass()
    {
        // Needs a non-null mainClass and a created launcher. For "org.example.App", lastDot is 11
        // and the destination name is "App"; a name without a dot is used whole.
        int lastDot = mainClass.lastIndexOf(".");
        String simpleName = (lastDot == -1) ? mainClass : mainClass.substring(lastDot + 1);
        launcher.setDestinationName(simpleName);
        launcher.setMainClass(mainClass);
    }
    
    public CreateShortcut addShortcut() {
        // Needs createLauncher first. The shortcut becomes a visual child of the ghost directory
        // for that magic folder and is then added to the install tree.
        installer.getGhostDirectory(MagicFolder.get(158)).addVisualChild(shortcut);
        shortcut.addToInstallTree();
        return shortcut;
    }
}
