/*
 * Tests the actions that install and uninstall a solution package through an installation runtime,
 * and the variable dialog and console that fill in such an action's variables. Each test gets a
 * package zip from SCMPackages.write in the temporary folder. One test drives the actions directly
 * in this VM. The others build an installer with IAProject, run its jar in a separate process
 * through JarRuns, and then inspect the install folder. A package install leaves a properties
 * record under .si with the variables and features it used, and the uninstall removes that record
 * along with the package's files.
 */
package com.zerog.ia.installer;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.zerog.ia.api.designer.IAProject;
import com.ixdaria.afc.util.FileUtil;
import com.zerog.ia.installer.actions.SCMCustomAction;
import com.zerog.ia.installer.actions.SCMInstall;
import com.zerog.ia.installer.actions.SCMRuntimeEngineInstallAction;
import com.zerog.ia.installer.actions.SCMUninstall;
import com.zerog.ia.installer.actions.SCMVariableConsole;
import com.zerog.ia.installer.actions.SCMVariableDialog;
import com.zerog.ia.installer.si.SCMPackages;
import com.zerog.ia.installer.util.VariableManager;

import java.awt.Component;
import java.awt.Container;
import java.beans.Beans;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import javax.swing.JTextField;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import unnamed.PanelView;

class SCMActionsTest {
    @TempDir
    Path tmp;

    @Test
    void theVariablePanelGivesWhatIsEnteredToItsTargetAction() throws Exception {
        // The dialog's fields come out as 8080 and localhost only when the target points at the
        // package zip; withoutPackage's target has no path, and its checkRulesSelf must fail.
        SCMInstall target = new SCMInstall();
        target.setUsesInstallTimeSubInstaller(true);
        target.setInstallTimeSubInstallerPath(SCMPackages.write(tmp).getPath());
        SCMVariableDialog dialog = new SCMVariableDialog();
        dialog.setTargetSCMAction(target);
        SCMVariableDialog withoutPackage = new SCMVariableDialog();
        withoutPackage.setTargetSCMAction(new SCMInstall());
        // Beans design time is a VM-wide flag; the test runs the panel with it off and restores
        // the earlier value in finally, so other tests in the same VM see it unchanged whatever
        // happens here.
        boolean designTime = Beans.isDesignTime();
        Beans.setDesignTime(false);
        try {
            assertTrue(dialog.checkRulesSelf(new Hashtable()));
            assertFalse(withoutPackage.checkRulesSelf(new Hashtable()));
            // setupUI(null) builds the panel, and the test expects one text field per package
            // variable, PORT first and then HOST, in the order find walks the component tree.
            PanelView view = dialog.getInstallPanel();
            assertTrue(view.setupUI(null));
            List<JTextField> fields = find((Container) view);
            assertEquals("8080", fields.get(0).getText());
            assertEquals("localhost", fields.get(1).getText());
            // Only the port is edited; okToContinue hands the field values to the target, so HOST
            // keeps its default and PORT becomes 9090 in the map checked after the finally block.
            fields.get(0).setText("9090");
            assertTrue(view.okToContinue());
        } finally {
            Beans.setDesignTime(designTime);
        }
        assertEquals(Map.of("PORT", "9090", "HOST", "localhost"), target.getVariableValues());
    }

    /**
     * An install whose only install action is the package's asks for its variables, installs it
     * and writes the uninstaller, whose pre-uninstall action removes it.
     */
    @Test
    void aBuiltInstallerAsksForThePackageVariablesAndInstallsThePackageThroughTheRuntime() throws Exception {
        File zip = SCMPackages.write(tmp);
        IAProject project = new IAProject("p", tmp.toFile());
        Installer installer = project.installer;
        // The classpath access type is used here, unlike the classload type in the next test,
        // where a setup action has to put the runtime in place first.
        installer.setRuntimeAccessType("classpath");
        SCMInstall install = new SCMInstall();
        SCMUninstall uninstall = new SCMUninstall();
        // Install and uninstall must name the same zip, because the uninstall removes the package
        // that the install put in.
        for (SCMCustomAction action : new SCMCustomAction[] { install, uninstall }) {
            action.setUsesInstallTimeSubInstaller(true);
            action.setInstallTimeSubInstallerPath(zip.getPath());
        }
        // The features are given with a space after the comma, while the record holds core,docs,
        // so the list is stored without that space.
        install.setFeatures("core, docs");
        // The install action sits under the install folder, and it needs its installer set, as
        // does every action added to a list in this test.
        project.userInstallDirectory.addVisualChild(install);
        install.setInstaller(installer);
        installer.getPreUninstallActions().add(uninstall);
        uninstall.setInstaller(installer);
        // The console is a pre-install action aimed at install, so it prompts for the package
        // variables before any files are laid down.
        SCMVariableConsole console = new SCMVariableConsole();
        console.setTargetSCMAction(install);
        installer.getPreInstallActions().add(console);
        console.setInstaller(installer);
        project.build();

        Path target = tmp.resolve("installed");
        Path variables = JarRuns.installProperties(tmp, target);
        // Console input: 9090 answers the PORT prompt, and the empty line accepts the HOST
        // default, localhost.
        String output = JarRuns.run(tmp.resolve("p_Build_Output").resolve("p.jar").toFile(), "9090\n\n", "-i", "console", "-f", variables.toString());
        assertTrue(output.contains("PORT (default: 8080): "), output);

        assertEquals("the application", Files.readString(target.resolve("FILES").resolve("app.txt")));
        Path recordFile = target.resolve(".si").resolve("app.zip.properties");
        Properties record = new Properties();
        try (InputStream in = new FileInputStream(recordFile.toFile())) {
            record.load(in);
        }
        assertEquals("9090", record.getProperty("variable.PORT"));
        assertEquals("localhost", record.getProperty("variable.HOST"));
        assertEquals("core,docs", record.getProperty("features"));

        // The uninstaller is written into Uninstall_p under the install folder, and its
        // pre-uninstall SCMUninstall has to take away both the package file and the record.
        JarRuns.run(target.resolve("Uninstall_p").resolve("uninstaller.jar").toFile(), "", "-i", "silent");
        assertFalse(Files.exists(target.resolve("FILES").resolve("app.txt")) || Files.exists(recordFile));
    }

    @Test
    void aBuiltInstallerSetsUpTheRuntimeOnceWhereTheClassloadDriverFindsIt() throws Exception {
        // The runtime goes to a fixed folder outside tmp, so the test refuses to run over an
        // existing si.jar and walks up to the highest missing ancestor; finally then deletes only
        // the folders this run created.
        File siJar = new File("/usr/ibm/common/acu/lib/si.jar");
        assertFalse(siJar.exists(), siJar + " stands already");
        File made = siJar;
        while (!made.getParentFile().exists()) {
            made = made.getParentFile();
        }
        try {
            IAProject project = new IAProject("p", tmp.toFile());
            Installer installer = project.installer;
            installer.setRuntimeAccessType("classload");
            SCMRuntimeEngineInstallAction setup = new SCMRuntimeEngineInstallAction();
            installer.getPreInstallActions().add(setup);
            setup.setInstaller(installer);
            SCMInstall install = new SCMInstall();
            install.setUsesInstallTimeSubInstaller(true);
            install.setInstallTimeSubInstallerPath(SCMPackages.write(tmp).getPath());
            project.userInstallDirectory.addVisualChild(install);
            install.setInstaller(installer);
            project.build();

            File jar = tmp.resolve("p_Build_Output").resolve("p.jar").toFile();
            // The same jar installs twice into different folders: the first run must report that
            // it set up the runtime and leave si.jar there, and the second must find it, not
            // install it again, and still install the package.
            String first = JarRuns.run(jar, "", "-i", "silent", "-f", JarRuns.installProperties(tmp, tmp.resolve("one")).toString());
            assertTrue(first.contains("Solution Installation runtime installed in /usr/ibm/common/acu/lib") && siJar.isFile(), first);
            assertEquals("the application", Files.readString(tmp.resolve("one").resolve("FILES").resolve("app.txt")));
            String second = JarRuns.run(jar, "", "-i", "silent", "-f", JarRuns.installProperties(tmp, tmp.resolve("two")).toString());
            assertFalse(second.contains("runtime installed"), second);
            assertTrue(Files.isRegularFile(tmp.resolve("two").resolve("FILES").resolve("app.txt")), second);
        } finally {
            FileUtil.deleteTree(made);
        }
    }

    @Test
    void thePackageIsUninstalledThroughTheRuntimeAndAMissingRuntimeIsAnError() throws Exception {
        File zip = SCMPackages.write(tmp);
        // Nothing is built here: the actions run in this VM, so USER_INSTALL_DIR is set directly
        // in the VariableManager singleton, and the package lands under tmp/app.
        Installer installer = new Installer();
        installer.setRuntimeAccessType("classpath");
        VariableManager.getInstance().setVariable("USER_INSTALL_DIR", tmp.resolve("app").toString());
        SCMInstall install = new SCMInstall();
        SCMUninstall uninstall = new SCMUninstall();
        for (SCMCustomAction action : new SCMCustomAction[] { install, uninstall }) {
            action.setInstaller(installer);
            action.setUsesInstallTimeSubInstaller(true);
            action.setInstallTimeSubInstallerPath(zip.getPath());
        }

        // A working install and a working uninstall both return 95. A second uninstall with
        // nothing left to remove returns 97, and so does an install with runtime access off.
        assertEquals(95, install.installSelf().getStatusCode());
        assertTrue(Files.isRegularFile(tmp.resolve("app").resolve("FILES").resolve("app.txt")));
        assertEquals(95, uninstall.installSelf().getStatusCode());
        assertFalse(Files.exists(tmp.resolve("app").resolve("FILES").resolve("app.txt")));
        assertEquals(97, uninstall.installSelf().getStatusCode());
        installer.setRuntimeAccessType("off");
        assertEquals(97, install.installSelf().getStatusCode());
    }

    /**
     * Collects every JTextField under c depth-first in component order, descending into each child
     * because a JTextField is itself a Container; the test relies on this order for fields.get(0)
     * and fields.get(1).
     */
    private static List<JTextField> find(Container c) {
        List<JTextField> found = new ArrayList<>();
        for (Component child : c.getComponents()) {
            if (child instanceof JTextField) {
                found.add((JTextField) child);
            }
            if (child instanceof Container) {
                found.addAll(find((Container) child));
            }
        }
        return found;
    }
}
