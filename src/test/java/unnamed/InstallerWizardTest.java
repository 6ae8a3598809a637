/*
 * Drives the designer's installer wizard, run by IADesignerWizard.inkove on a host thread, by
 * clicking through its Swing windows on the event thread. One test steps to the launcher page,
 * lets the main-class chooser scan a compiled jar, and checks the launcher and shortcut the
 * installer gains. The other edits the product name and checks that Advanced Designer opens with
 * that edit. appJar builds the jar, and showing polls for a window of a given type.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.zerog.ia.api.designer.IADesignerWizard;
import com.zerog.ia.api.designer.IAProject;
import com.zerog.ia.installer.Installer;
import com.zerog.ia.installer.actions.CreateShortcut;
import com.zerog.ia.installer.actions.MakeExecutable;
import com.zerog.ia.installer.util.magicfolders.MagicFolder;

import java.awt.Window;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.jar.JarEntry;
import java.util.jar.JarOutputStream;

import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.tools.ToolProvider;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class InstallerWizardTest {
    @TempDir
    Path tmp;

    /** A jar with demo.Main (it has a main method) and demo.Util (it has none). */
    static File appJar(Path dir) throws Exception {
        // The sources are compiled with the running JDK's compiler, which has to be present, and
        // only the two class files go into the jar, with no manifest.
        Path src = Files.createDirectories(dir.resolve("src/demo"));
        Files.writeString(src.resolve("Main.java"), "package demo; public class Main { public static void main(String[] a) { } }");
        // Util's main takes no arguments and is not static, so the chooser is expected to offer
        // only demo.Main.
        Files.writeString(src.resolve("Util.java"), "package demo; public class Util { public void main() { } }");
        Path classes = Files.createDirectories(dir.resolve("classes"));
        assertEquals(0, ToolProvider.getSystemJavaCompiler().run(null, null, null, "-d", classes.toString(),
                src.resolve("Main.java").toString(), src.resolve("Util.java").toString()));
        File jar = dir.resolve("app.jar").toFile();
        try (JarOutputStream out = new JarOutputStream(new FileOutputStream(jar))) {
            for (String name : new String[] { "demo/Main.class", "demo/Util.class" }) {
                out.putNextEntry(new JarEntry(name));
                out.write(Files.readAllBytes(classes.resolve(name)));
            }
        }
        return jar;
    }

    /**
     * Looks every 50 ms, up to 200 times, for a visible window of the given type, and fails the
     * test after about ten seconds without one.
     */
    static <T extends Window> T showing(Class<T> kind) throws InterruptedException {
        for (int i = 0; i < 200; i++) {
            for (Window w : Window.getWindows()) {
                if (kind.isInstance(w) && w.isShowing()) {
                    return kind.cast(w);
                }
            }
            Thread.sleep(50);
        }
        throw new AssertionError("no " + kind.getSimpleName() + " shown");
    }

    /**
     * The designer's wizard on a project holding a jar: Next leads to the launcher step, whose
     * Choose Main Class scans the jar and offers its one main class; the launcher made for it
     * stands in the install folder with a shortcut to it. Exit ends the wizard the host waits for.
     */
    @Test
    void theWizardMakesALauncherForTheMainClassChosen() throws Exception {
        IAProject project = new IAProject("app", tmp.toFile());
        project.addFile(appJar(tmp));
        Installer installer = project.installer;
        IADesignerWizard wizard = new IADesignerWizard(project);
        // Runs on its own thread so the test thread stays free to find and drive the wizard's
        // windows.
        Thread host = new Thread(() -> wizard.inkove(true));
        host.start();

        InstallerWizard frame = showing(InstallerWizard.class);
        SwingUtilities.invokeAndWait(() -> {
            // Two Next clicks move from the first step to the launcher step.
            frame.navigator.nextButton.doClick();
            frame.navigator.nextButton.doClick();
        });
        assertSame(frame.launcherStep, frame.steps.elementAt(frame.getCurrentStep()));
        // Posted with invokeLater rather than invokeAndWait, so the test thread is free to find
        // the chooser while it is open.
        SwingUtilities.invokeLater(frame.launcherStep.chooseButton::doClick);
        MainClassChooserDialog chooser = showing(MainClassChooserDialog.class);
        SwingUtilities.invokeAndWait(() -> {
            assertEquals("demo.Main", chooser.classList.getSelectedObject());
            chooser.okButton.doClick();
        });
        // Lets the work queued by the OK click finish on the event thread before the installer is
        // checked.
        SwingUtilities.invokeAndWait(() -> { });

        MakeExecutable launcher = installer.getWizardME();
        assertEquals("demo.Main", launcher.getMainClass());
        // The launcher takes the class's simple name, Main from demo.Main.
        assertEquals("Main", launcher.getDestinationName());
        // The launcher goes into one ghost directory and its shortcut into another; each is found
        // among that directory's visual children.
        assertTrue(installer.getGhostDirectory(MagicFolder.get(155)).getVisualChildrenVector().contains(launcher));
        CreateShortcut shortcut = installer.getWizardSC();
        assertSame(launcher, shortcut.getTargetAction());
        assertTrue(installer.getGhostDirectory(MagicFolder.get(158)).getVisualChildrenVector().contains(shortcut));
        assertEquals("demo.Main", frame.launcherStep.mainClassLabel.getText());

        SwingUtilities.invokeAndWait(frame.navigator.exitButton::doClick);
        host.join(5000);
        assertFalse(host.isAlive());
        assertFalse(frame.isVisible());
        frame.dispose();
    }

    /** Advanced Designer opens the designer on the wizard's project, with the edits the wizard has not saved. */
    @Test
    void advancedDesignerShowsTheWizardsEdits() throws Exception {
        IADesignerWizard wizard = new IADesignerWizard(new IAProject("app", tmp.toFile()));
        Thread host = new Thread(() -> wizard.inkove(true));
        host.start();
        InstallerWizard frame = showing(InstallerWizard.class);
        // A width above zero shows that the button was laid out with room to be seen.
        assertTrue(frame.navigator.advancedDesignerButton.getWidth() > 0, "Advanced Designer has room");
        SwingUtilities.invokeAndWait(() -> {
            try {
                JTextField productName = ZeroGDesignerTest.productName(frame.steps.elementAt(0));
                // Selecting all and replacing the selection edits the field through its document,
                // as typing would.
                productName.selectAll();
                productName.replaceSelection("Acme");
            } catch (Exception e) {
                throw new AssertionError(e);
            }
            frame.navigator.advancedDesignerButton.doClick();
        });
        DesignerFrame designer = showing(DesignerFrame.class);
        assertEquals("Acme", ZeroGDesignerTest.productName(designer.tasks.elementAt(0)).getText());
        // Opening Advanced Designer also ends the wizard, so the host thread is expected to
        // finish.
        host.join(5000);
        assertFalse(host.isAlive());
        designer.dispose();
        frame.dispose();
    }
}
