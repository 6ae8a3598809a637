package unnamed;

import com.zerog.ia.designer.DesignerHost;
import com.zerog.ia.designer.TaskCustomizer;
import com.zerog.ia.designer.customizers.TActions;
import com.zerog.ia.designer.customizers.TBuild;
import com.zerog.ia.designer.customizers.TProjInfo;
import com.zerog.ia.designer.gui.zgbutton.ZGTaskButton;
import com.zerog.ia.designer.util.DesignerClassProvider;
import com.zerog.ia.installer.Installer;
import com.zerog.ia.installer.actions.MakeExecutable;
import com.zerog.ia.installer.util.magicfolders.MagicFolder;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Component;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Vector;

import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.WindowConstants;

/**
 * The designer's wizard: a window that takes the user through the making of an installer for a
 * project in steps (project information, the files to install, the launcher of the product's main
 * class, the build), with the navigation row of DesignerWizardNavigator. Exit and Advanced
 * Designer save the project and end the wizard (exitWizard); Advanced Designer then opens the
 * project in the designer's main window.
 */
public class InstallerWizard extends JFrame implements DesignerHost, ActionListener {
    /**
     * null stands for the launcher step, which is no task screen. The position in this array is
     * the step's index.
     */
    private static final Class[] STEPS = { TProjInfo.class, TActions.class, null, TBuild.class };

    public Installer installer;
    public DesignerWizardNavigator navigator = new DesignerWizardNavigator();
    /** The step screens, in order: task screens, and the launcher step. */
    public Vector steps = new Vector();
    public LauncherStep launcherStep;
    private CardLayout cards = new CardLayout();
    private JPanel stepPanel = new JPanel(cards);
    private int current;

    public InstallerWizard(Installer installer) {
        this.installer = installer;
        DesignerClassProvider.getInstance().load();
        for (int i = 0; i < STEPS.length; i++) {
            Component step = STEPS[i] == null ? (launcherStep = new LauncherStep()) : createTask(STEPS[i]);
            steps.addElement(step);
            // Each card is named by its index as text, as showStep looks it up.
            stepPanel.add(step, Integer.toString(i));
        }
        getContentPane().add(stepPanel, BorderLayout.CENTER);
        getContentPane().add(navigator, BorderLayout.SOUTH);
        navigator.exitButton.addActionListener(this);
        navigator.advancedDesignerButton.addActionListener(this);
        navigator.previousButton.addActionListener(this);
        navigator.nextButton.addActionListener(this);
        // Closing the window goes through exitWizard, so it saves as Exit does.
        setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
        addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
                exitWizard(true);
            }
        });
        WindowUtil.packToScreen(this);
        showStep(0);
        updateTitle();
    }

    private TaskCustomizer createTask(Class taskClass) {
        // The simple class name makes the text key: TBuild gives "Designer.Task.TBuild".
        String name = taskClass.getName().substring(taskClass.getName().lastIndexOf('.') + 1);
        ZGTaskButton button = new ZGTaskButton(LocalizedStrings.get("Designer.Task." + name), null);
        try {
            // Each task class needs a public (ZGTaskButton, DesignerHost) constructor. Any failure
            // aborts the wizard's construction.
            TaskCustomizer task = (TaskCustomizer) taskClass.getConstructor(new Class[] { ZGTaskButton.class, DesignerHost.class })
                    .newInstance(new Object[] { button, this });
            task.createUI();
            return task;
        } catch (Exception e) {
            throw new IllegalStateException("Cannot create the step " + name + ": " + e, e);
        }
    }

    /** Shows the step of that index, with the project loaded into it. */
    public void showStep(int index) {
        // index is not checked; one out of range throws from elementAt.
        current = index;
        Object step = steps.elementAt(index);
        // Task screens get the project each time they are shown, so they reflect edits made on
        // other steps.
        if (step instanceof TaskCustomizer) {
            ((TaskCustomizer) step).setObject(installer);
        } else {
            launcherStep.refresh();
        }
        cards.show(stepPanel, Integer.toString(index));
        // Previous is off on the first step, Next on the last; the checks in actionPerformed match
        // this.
        navigator.previousButton.setEnabled(index > 0);
        navigator.nextButton.setEnabled(index < steps.size() - 1);
    }

    public int getCurrentStep() {
        return current;
    }

    public void actionPerformed(ActionEvent e) {
        Object source = e.getSource();
        if (source == navigator.previousButton && current > 0) {
            showStep(current - 1);
        } else if (source == navigator.nextButton && current < steps.size() - 1) {
            showStep(current + 1);
        } else if (source == navigator.exitButton) {
            exitWizard(true);
        } else if (source == navigator.advancedDesignerButton) {
            // The save is finished before the designer opens the same project.
            exitWizard(true);
            ZeroGDesigner designer = new ZeroGDesigner(null);
            designer.showProject(installer);
            designer.frame.setVisible(true);
        }
    }

    /** Ends the wizard: saves the project first when save is true, and closes the window. */
    public void exitWizard(boolean save) {
        if (save) {
            try {
                // join holds the calling thread until the save thread ends. When interrupted, the
                // flag is restored and the window closes without waiting.
                InstallerBuilder.forInstaller(installer).start(this, false).join();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        // The window is hidden, not disposed.
        setVisible(false);
    }

    public void updateTitle() {
        // The product name is read when this runs; call it again after the name changes.
        setTitle(LocalizedStrings.get("Designer.Wizard.title") + " - " + installer.getInstallerInfoData().getProductName());
    }

    public void disableEditMenu() {
    }

    public void enableEditMenu(boolean hasSelection) {
    }

    public void checkPasteItem() {
    }

    /** Shows the project again on the step shown. */
    public void refreshAfterMerge() {
        // Rerunning showStep loads the project again into the screen shown.
        showStep(current);
    }

    /**
     * The step that makes the product's launcher: Choose Main Class scans the project's files for
     * main classes, lets the user pick one, and puts a launcher for it in the install folder with
     * a shortcut to it (LauncherCreator).
     */
    public class LauncherStep extends GridBagPanel implements ActionListener {
        public DesignerButton chooseButton = new DesignerButton(LocalizedStrings.get("Designer.Wizard.chooseMainClass"));
        public DesignerLabel mainClassLabel = new DesignerLabel("");

        LauncherStep() {
            addComponent(new DesignerLabel(LocalizedStrings.get("Designer.Wizard.launcherExplanation")), 0, 0, 1, 1, 2,
                    new Insets(10, 10, 0, 10), 18, 1.0, 0.0);
            addComponent(chooseButton, 0, 1, 1, 1, 0, new Insets(10, 10, 0, 10), 18, 0.0, 0.0);
            addComponent(mainClassLabel, 0, 2, 1, 1, 2, new Insets(10, 10, 0, 10), 18, 1.0, 1.0);
            chooseButton.addActionListener(this);
        }

        /** Shows the main class of the wizard's launcher, if there is one. */
        public void refresh() {
            MakeExecutable launcher = installer.getWizardME();
            mainClassLabel.setText(launcher == null ? LocalizedStrings.get("Designer.Wizard.noLauncher") : launcher.getMainClass());
        }

        public void actionPerformed(ActionEvent e) {
            LauncherCreator creator = new LauncherCreator(installer, InstallerWizard.this);
            creator.scanForMainClasses();
            String mainClass = creator.chooseMainClass();
            // A cancelled or empty choice changes nothing.
            if (mainClass == null || mainClass.length() == 0) {
                return;
            }
            // The first choice creates the launcher, puts it in the project's MagicFolder 155
            // folder and adds a shortcut. Later choices only change the existing launcher's class.
            if (installer.getWizardME() == null) {
                creator.createLauncher();
                installer.getGhostDirectory(MagicFolder.get(155)).addVisualChild(creator.launcher);
                creator.launcher.addToInstallTree();
                creator.addShortcut();
            } else {
                creator.launcher = installer.getWizardME();
            }
            creator.applySelectedClass();
            // Marks the project as changed so the launcher is saved.
            installer.setDirtyFlags();
            refresh();
        }
    }
}
