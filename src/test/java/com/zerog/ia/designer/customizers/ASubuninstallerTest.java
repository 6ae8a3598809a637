/*
 * Builds a runnable uninstaller.jar during the test and checks that the Subuninstaller dashboard
 * stores the uninstaller's folder, its UI mode and the name of an output variable. It also checks
 * that these survive saveAndReopen and that running the reopened action launches that jar.
 * uninstallerFolder compiles a one-class program with the system Java compiler, packs it into
 * Uninstall_mm/uninstaller.jar with a manifest that names its main class, and returns the folder.
 * The program prints the arguments it receives, so the variable named in the stdout field ends up
 * holding exactly what the action passed to the uninstaller.
 */
package com.zerog.ia.designer.customizers;

import static com.zerog.ia.designer.customizers.ScreenTesting.*;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.zerog.ia.designer.util.DesignerClassProvider;
import com.zerog.ia.installer.Installer;
import com.zerog.ia.installer.actions.Subuninstaller;
import com.zerog.ia.installer.util.VariableManager;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.jar.Attributes;
import java.util.jar.JarEntry;
import java.util.jar.JarOutputStream;
import java.util.jar.Manifest;

import javax.swing.AbstractButton;
import javax.swing.JTextField;
import javax.tools.ToolProvider;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ASubuninstallerTest {
    @TempDir
    Path tmp;

    /** A folder with an uninstaller.jar whose main class prints its arguments. */
    static File uninstallerFolder(Path dir) throws Exception {
        Path src = Files.createDirectories(dir.resolve("src"));
        Files.writeString(src.resolve("Uninstall.java"),
                "public class Uninstall { public static void main(String[] a) { System.out.print(String.join(\" \", a)); } }");
        // A return value of 0 means compilation succeeded, with Uninstall.class written next to
        // the source in src. getSystemJavaCompiler returns null on a runtime without a compiler,
        // so this test needs a JDK.
        assertEquals(0, ToolProvider.getSystemJavaCompiler().run(null, null, null, "-d", src.toString(), src.resolve("Uninstall.java").toString()));
        File folder = Files.createDirectories(dir.resolve("Uninstall_mm")).toFile();
        Manifest manifest = new Manifest();
        manifest.getMainAttributes().put(Attributes.Name.MANIFEST_VERSION, "1.0");
        // The manifest's Main-Class names Uninstall as the jar's entry point, so the jar can be
        // started without naming a class.
        manifest.getMainAttributes().put(Attributes.Name.MAIN_CLASS, "Uninstall");
        try (JarOutputStream jar = new JarOutputStream(new FileOutputStream(new File(folder, "uninstaller.jar")), manifest)) {
            // The entry sits at the jar root because Uninstall is declared without a package.
            jar.putNextEntry(new JarEntry("Uninstall.class"));
            jar.write(Files.readAllBytes(src.resolve("Uninstall.class")));
        }
        return folder;
    }

    /**
     * The sub-uninstaller's dashboard: the uninstaller's folder, the silent mode and the variable
     * for its output are kept with the project; run, the action starts that uninstaller silently.
     */
    @Test
    void editsTheUninstallerToRunAndRunsIt() throws Exception {
        File folder = uninstallerFolder(tmp);
        Installer installer = newProject(tmp.toFile());
        Subuninstaller action = new Subuninstaller();
        action.setInstaller(installer);
        installer.getPostUninstallActions().addElement(action);

        DesignerClassProvider.getInstance().load();
        ASubuninstaller dashboard = (ASubuninstaller) DesignerClassProvider.getInstance().getDashboard(null, Subuninstaller.class);
        dashboard.setObject(action);
        // The folder path, not the jar path, is typed, and it is what getCommandLineArgs returns
        // after reopening.
        type(ScreenTesting.<JTextField>widget(dashboard, "commandLineField"), folder.getPath());
        // The third mode button is stored as UI mode 2, as the assertion after reopening shows.
        ScreenTesting.<AbstractButton>widget(dashboard, "uiModeThreeButton").doClick();
        type(ScreenTesting.<JTextField>widget(dashboard, "stdoutField"), "UNINSTALL_OUTPUT");

        Installer reopened = saveAndReopen(installer);
        Subuninstaller kept = (Subuninstaller) reopened.getPostUninstallActions().elementAt(0);
        assertEquals(folder.getPath(), kept.getCommandLineArgs());
        assertEquals(2, kept.getUIMode());
        // The reopened action is the one run, so launching the jar depends only on the settings
        // kept with the project; the test expects status code 95 from it.
        assertEquals(95, kept.installSelf().getStatusCode());
        // Uninstall joins its arguments with single spaces, so "-i silent" means the action passed
        // the two arguments -i and silent. The second argument shows the variable's actual value
        // when the check fails.
        assertTrue(VariableManager.getInstance().getVariable("UNINSTALL_OUTPUT").equals("-i silent"),
                VariableManager.getInstance().getVariable("UNINSTALL_OUTPUT"));
    }
}
