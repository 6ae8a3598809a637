/*
 * Builds installers with the features from features() and checks which of them an install takes.
 * It covers a silent install of the default set, the restart flag and component lookup recorded
 * for the uninstaller, and the wizard's choose-features step. A feature or set whose rule fails is
 * left out even when chosen. Tests either build and run the installer jar against a temp folder,
 * or drive the wizard in this JVM with its exit caught in a future.
 */
package com.zerog.ia.installer;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.zerog.ia.api.designer.IAProject;
import com.zerog.ia.installer.actions.CustomizeBundles;
import com.zerog.ia.installer.actions.DisplayMessage;
import com.zerog.ia.installer.actions.InstallDirectory;
import com.zerog.ia.installer.actions.RegistryFindAction;
import com.zerog.ia.installer.rules.CompareRegExpression;
import com.zerog.ia.installer.util.VariableManager;
import com.zerog.ia.installer.util.magicfolders.MagicFolder;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Properties;
import java.util.Vector;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import javax.swing.JCheckBox;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import unnamed.ButtonPanel;

class InstallSetsTest {
    @TempDir
    Path tmp;

    /**
     * Gives the installer three features, each installing a folder of its name: main (through a
     * component, which it gives back), extras, and docs, whose rule never holds. Install set Core
     * holds Main and Docs, then set All holds all three.
     */
    static InstallComponent features(Installer installer) {
        // Core is added first, so it is element 0 of the install sets, which the wizard test
        // relies on when it gives Core a failing rule.
        InstallSet core = set(installer, "Core");
        InstallSet all = set(installer, "All");
        // Only Main goes through this component; the caller gets it back to look it up by its id
        // after an install.
        InstallComponent component = new InstallComponent();
        installer.getComponents().addElement(component);
        for (String name : new String[] { "Main", "Extras", "Docs" }) {
            InstallBundle feature = new InstallBundle();
            feature.setBundleName(name);
            installer.installBundles.addElement(feature);
            InstallDirectory folder = new InstallDirectory();
            folder.setDestinationName(name.toLowerCase());
            folder.setShouldUninstall(true);
            // Every folder goes into the same ghost directory whichever feature owns it; feature
            // and set membership decide what installs.
            installer.getGhostDirectory(MagicFolder.get(155)).addVisualChild(folder);
            if (name.equals("Main")) {
                component.addInstallChild(folder);
                feature.addInstallChild(component);
            } else {
                feature.addInstallChild(folder);
            }
            // Extras is left out of Core but, like every feature, added to All below.
            if (!name.equals("Extras")) {
                core.addInstallChild(feature);
            }
            if (name.equals("Docs")) {
                // Docs stays in both sets, yet this rule keeps it from installing.
                feature.addRule(never());
            }
            all.addInstallChild(feature);
        }
        return component;
    }

    private static InstallSet set(Installer installer, String name) {
        InstallSet set = new InstallSet();
        set.setInstallSetName(name);
        installer.getInstallSets().addElement(set);
        return set;
    }

    /**
     * Compares the operands a and b, which the tests rely on never matching, so any piece carrying
     * this rule is skipped.
     */
    private static CompareRegExpression never() {
        CompareRegExpression rule = new CompareRegExpression();
        rule.setOperandOne("a");
        rule.setOperandTwo("b");
        return rule;
    }

    /** Builds the project of features(), with the variables file's lines, and installs it silently; the install folder. */
    private Path install(InstallComponent[] component, String... lines) throws Exception {
        IAProject project = new IAProject("p", tmp.toFile());
        component[0] = features(project.installer);
        project.build();
        Path target = tmp.resolve("installed");
        // Extra lines such as RESTART_NEEDED=YES go into the variables file next to the install
        // target.
        Path variables = JarRuns.installProperties(tmp, target, lines);
        JarRuns.run(tmp.resolve("p_Build_Output").resolve("p.jar").toFile(), "", "-i", "silent", "-f", variables.toString());
        return target;
    }

    @Test
    void aSilentInstallTakesTheFeaturesOfTheDefaultSetWhoseRulesHoldAndTheUninstallerRemovesThem() throws Exception {
        Path target = install(new InstallComponent[1]);
        // Core is the default set: Main; Extras is not in it and the rule of Docs fails
        assertTrue(Files.isDirectory(target.resolve("main")));
        assertFalse(Files.exists(target.resolve("extras")));
        assertFalse(Files.exists(target.resolve("docs")));
        // The uninstaller's registry file names the installed features; Extras must be absent
        // since Core does not hold it.
        String registry = Files.readString(target.resolve("Uninstall_p").resolve(".com.zerog.registry.xml"));
        assertTrue(registry.contains(">Main") && !registry.contains(">Extras"), registry);

        // Uninstalling removes main, whose folder was marked to be uninstalled.
        JarRuns.run(target.resolve("Uninstall_p").resolve("uninstaller.jar").toFile(), "", "-i", "silent");
        assertFalse(Files.exists(target.resolve("main")));
    }

    @Test
    void findComponentCountsTheOneInstalledCopyAndASilentInstallRecordsTheRestartForTheUninstaller() throws Exception {
        InstallComponent[] component = new InstallComponent[1];
        // This line is what the uninstaller settings must record as asking the user about a
        // restart.
        Path target = install(component, "RESTART_NEEDED=YES");
        Properties settings = new Properties();
        try (InputStream in = new FileInputStream(target.resolve("Uninstall_p").resolve("uninstaller.properties").toFile())) {
            settings.load(in);
        }
        assertEquals("true", settings.getProperty("asksUserAboutRestart"));

        VariableManager variables = VariableManager.getInstance();
        // The lookup runs in this JVM against the real install, so the install folder variable is
        // set by hand first.
        variables.setVariable("USER_INSTALL_DIR", target.toString());
        RegistryFindAction find = new RegistryFindAction();
        find.setComponentUUID(component[0].getUniqueId().toString());
        find.setCountVariable("COUNT");
        find.setLocationsVariable("FOUND_AT");
        // One installed copy is expected: count 1, and the target folder as its location.
        find.installSelf();
        assertEquals("1", variables.getVariable("COUNT"));
        assertEquals(target.toString(), variables.getVariable("FOUND_AT"));
    }

    @Test
    void theWizardTicksTheSetItChoseInstallsTheFeaturesTickedOnChooseFeaturesAndEndsOnDone() throws Exception {
        // The wizard installs straight into the temp folder, so features land at its top level.
        VariableManager.getInstance().setVariable("USER_INSTALL_DIR", tmp.toString());
        CompletableFuture<Integer> exit = new CompletableFuture<>();
        // Overriding exit captures the code in a future instead of ending the JVM, which lets the
        // test wait for the wizard to finish.
        Installer installer = new Installer() {
            public void exit(int code) {
                exit.complete(code);
            }
        };
        features(installer);
        // the rule of Core fails: the wizard chooses All
        ((InstallSet) installer.getInstallSets().elementAt(0)).addRule(never());
        installer.getPreInstallActions().add(new CustomizeBundles());
        DisplayMessage last = new DisplayMessage();
        last.setTitle("Finished");
        installer.getPostInstallActions().add(last);
        // Called once every piece is added and before the wizard starts.
        installer.adoptChildren();

        AAMgr wizard = AAMgr.getInstance();
        // Wizard setup runs on the event thread; the choose-features panel is read once this
        // returns.
        SwingUtilities.invokeAndWait(() -> {
            wizard.initialize(installer);
            wizard.startInstall(null);
        });
        // The feature check boxes are reachable only through the private checkBoxes field, read by
        // reflection.
        Field field = wizard.getCustomizePanel().getClass().getDeclaredField("checkBoxes");
        field.setAccessible(true);
        Vector<JCheckBox> boxes = (Vector<JCheckBox>) field.get(wizard.getCustomizePanel());
        // With All chosen every box starts ticked, including Docs, whose rule fails.
        for (JCheckBox box : boxes) {
            assertTrue(box.isSelected(), box.getText());
        }
        SwingUtilities.invokeAndWait(() -> {
            // The first box belongs to Main, the first feature added; unticking it and pressing
            // Next starts the install.
            boxes.elementAt(0).setSelected(false);
            wizard.onNext();
        });
        // Polls for up to ten seconds until the Next button reads Done, which marks the end of the
        // install.
        for (int i = 0; i < 100 && !ButtonPanel.DONE_LABEL.equals(wizard.getAAFrame().getButtonPanel().getNextButton().getText()); i++) {
            Thread.sleep(100);
        }
        assertEquals(ButtonPanel.DONE_LABEL, wizard.getAAFrame().getButtonPanel().getNextButton().getText());
        SwingUtilities.invokeAndWait(wizard::onNext);
        // Pressing Done exits; the future must report code 0 within ten seconds.
        assertEquals(0, exit.get(10, TimeUnit.SECONDS));

        // Main unticked, Extras ticked, Docs ticked but its rule fails
        assertFalse(Files.exists(tmp.resolve("main")));
        assertTrue(Files.isDirectory(tmp.resolve("extras")));
        assertFalse(Files.exists(tmp.resolve("docs")));
    }
}
