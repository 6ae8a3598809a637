/*
 * Exercises the merge module task screen end to end. A helper builds a small merge module, one
 * file plus a pre-install message, and the tests feed it, or a saved project, to the screen
 * through the real file chooser. Static helpers find components by type and button text, answer
 * whichever chooser shows, and poll a condition before flushing the event queue. Each test checks
 * the installer model the screen changed, then saves and reads it back, or builds and runs the
 * installer, to prove the change persists.
 */
package com.zerog.ia.designer.customizers;

import static com.zerog.ia.designer.customizers.ScreenTesting.*;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.zerog.ia.api.designer.IAProject;
import com.zerog.ia.designer.gui.zgbutton.ZGTaskButton;
import com.zerog.ia.installer.DynamicMergeModule;
import com.zerog.ia.installer.InstallPiece;
import com.zerog.ia.installer.Installer;
import com.zerog.ia.installer.JarRuns;
import com.zerog.ia.installer.Project;
import com.zerog.ia.installer.actions.BuildTimeMergeModule;
import com.zerog.ia.installer.actions.DisplayMessage;
import com.zerog.ia.installer.actions.InstallFile;
import com.zerog.ia.installer.actions.Subinstaller;
import com.zerog.ia.installer.util.magicfolders.MagicFolder;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Enumeration;

import javax.swing.AbstractButton;
import javax.swing.JFileChooser;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import unnamed.AssistantDialog;
import unnamed.BuildListener;
import unnamed.DesignerTextArea;
import unnamed.InstallerBuilder;
import unnamed.ZeroGDesigner;

class TProductTest {
    /**
     * JUnit gives each test its own folder, so module builds and project folders from different
     * tests do not mix.
     */
    @TempDir
    Path tmp;

    /** A merge module built by the builder: one file to install and a pre-install message. */
    static File buildMergeModule(File dir) throws Exception {
        dir.mkdirs();
        File readme = new File(dir, "readme.txt");
        Files.writeString(readme.toPath(), "read me");
        IAProject project = new IAProject("mm", dir);
        project.addFile(readme);
        DisplayMessage message = new DisplayMessage();
        message.setTitle("Welcome");
        message.setInstaller(project.installer);
        project.installer.getPreInstallActions().addElement(message);
        // Asks the build for a merge module; the output path checked below is where this test
        // expects it, and the assertion fails if nothing was written there.
        project.installer.getBuildSettings().setWantMerge(true);
        project.build();
        File module = new File(dir, "mm_Build_Output/mm.iam.zip");
        assertTrue(module.isFile(), "no merge module built");
        return module;
    }

    /** The component of the type in the container, with that text when text is not null. */
    static <T extends Component> T find(Container container, Class<T> type, String text) {
        for (Component c : container.getComponents()) {
            // The text is read through AbstractButton, so a non-null text works only for button
            // types; with null any instance of the type matches.
            if (type.isInstance(c) && (text == null || text.equals(((AbstractButton) c).getText()))) {
                return type.cast(c);
            }
            // Depth-first: a match deep in an earlier child wins over a later sibling, and a
            // component of the right type but wrong text is still searched inside.
            if (c instanceof Container) {
                T found = find((Container) c, type, text);
                if (found != null) {
                    return found;
                }
            }
        }
        // Null when nothing matches, which callers turn into a failed assertion or an exception on
        // first use.
        return null;
    }

    /** Picks the file in the file chooser that shows. */
    static void choose(File file) throws Exception {
        JFileChooser chooser = null;
        // Up to 200 rounds of 50 ms, about ten seconds; the sleep runs once more after the chooser
        // is found.
        for (int i = 0; i < 200 && chooser == null; i++) {
            for (Window w : Window.getWindows()) {
                // Any showing window holding a chooser counts, whether nested in a dialog or not;
                // if several show, the last one listed wins.
                if (w.isShowing() && w instanceof Container && find((Container) w, JFileChooser.class, null) != null) {
                    chooser = find((Container) w, JFileChooser.class, null);
                }
            }
            Thread.sleep(50);
        }
        assertNotNull(chooser, "no file chooser shown");
        JFileChooser shown = chooser;
        // Both steps run on the event thread as Swing requires; approving closes the chooser so
        // the queued click can go on with the file.
        SwingUtilities.invokeAndWait(() -> {
            shown.setSelectedFile(file);
            shown.approveSelection();
        });
    }

    /**
     * Polls every 50 ms for at most 200 rounds; a timeout then fails the assertion below instead
     * of hanging the test.
     */
    static void waitUntil(java.util.function.BooleanSupplier done) throws Exception {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
        }
        // The empty task runs only after events already queued, so UI work set off by the change
        // has finished before the caller looks at the screen.
        SwingUtilities.invokeAndWait(() -> { });
        assertTrue(done.getAsBoolean());
    }

    static InstallFile installedFile(Installer installer, String name) {
        // Only the direct visual children of the ghost directory for MagicFolder.get(155) are
        // searched, so files nested in subfolders are not found.
        for (Enumeration e = installer.getGhostDirectory(MagicFolder.get(155)).getVisualChildren(); e.hasMoreElements();) {
            Object piece = e.nextElement();
            // The first match by destination name wins; with none the caller gets null and fails
            // on first use.
            if (piece instanceof InstallFile && name.equals(((InstallFile) piece).getDestinationName())) {
                return (InstallFile) piece;
            }
        }
        return null;
    }

    /**
     * Import Merge Module: the chooser, then the import assistant with the pre-install task ticked
     * too. The module's file comes in below the install folder, its payload taken out into the
     * project's mergeResources, and its pre-install message as a build-time merge module; the
     * module is listed, and the comment typed for it is saved with the project.
     */
    @Test
    void importsAMergeModuleBuiltByTheBuilder() throws Exception {
        // Module and project sit in separate folders, so a file found under the project's
        // mergeResources can only have come from the import.
        File module = buildMergeModule(tmp.resolve("mm").toFile());
        File projectDir = tmp.resolve("p").toFile();
        projectDir.mkdirs();
        Installer installer = newProject(projectDir);
        TProduct screen = new TProduct(new ZGTaskButton("Merge Modules", null), new ScreenTesting.Host());
        screen.createUI();
        screen.setObject(installer);

        AbstractButton importButton = widget(screen, "addButton");
        // The click opens a modal chooser, so it is queued and the test thread goes on to answer
        // the chooser.
        SwingUtilities.invokeLater(importButton::doClick);
        choose(module);
        AssistantDialog assistant = showing(AssistantDialog.class);
        // Both clicks go in one event-thread task; ticking the pre-install tasks box before OK is
        // what brings the module's message in as well.
        SwingUtilities.invokeAndWait(() -> {
            find(assistant, AbstractButton.class, "preInstallTasks").doClick();
            find(assistant, AbstractButton.class, "ok").doClick();
        });
        // Waits until the module is the installer's only suite object before reading the screen's
        // pieces.
        waitUntil(() -> installer.getSuiteObjects().size() == 1);

        Project imported = (Project) screen.getPieces().elementAt(0);
        assertEquals("mm.iam.zip", imported.getName());
        InstallFile readme = installedFile(installer, "readme.txt");
        // makeSourcePath turns the $IA_PROJECT_DIR$ prefix checked below into a real path, here
        // under the project's mergeResources folder.
        File source = new File(readme.makeSourcePath());
        assertEquals("read me", Files.readString(source.toPath()));
        assertTrue(source.getPath().startsWith(new File(projectDir, "mergeResources").getPath()), source.getPath());
        assertTrue(readme.getSourcePath().startsWith("$IA_PROJECT_DIR$"), readme.getSourcePath());
        // The pre-install action appended last is the merged module, holding the module's message
        // as its first child, now owned by this installer.
        InstallPiece last = (InstallPiece) installer.getPreInstallActions().lastElement();
        assertTrue(last instanceof BuildTimeMergeModule);
        assertTrue(last.getVisualChildAt(0) instanceof DisplayMessage);
        assertSame(installer, last.getVisualChildAt(0).getInstaller());

        DesignerTextArea comments = widget(widget(screen, "productPanel"), "commentsArea");
        // Typing in the comments area writes straight into the imported project object, with no
        // save step in between.
        type(comments.textArea, "From the vendor");
        assertEquals("From the vendor", imported.getComment());

        Installer reopened = saveAndReopen(installer);
        Project kept = (Project) reopened.getSuiteObjects().elementAt(0);
        assertEquals("From the vendor", kept.getComment());
        // After reopening, the file's source still resolves to an existing file, so the copied
        // payload survives the save.
        assertTrue(new File(installedFile(reopened, "readme.txt").makeSourcePath()).isFile());
    }

    /**
     * Add Dynamic in the designer's merge module list: the module stands in the project's lists
     * (pre-install, install tree, post-install); unticking its post-install part on its panel
     * takes that part out, Remove takes the rest; each state is saved and read again.
     */
    @Test
    void addsADynamicMergeModuleEditsAndRemovesIt() throws Exception {
        File module = buildMergeModule(tmp.resolve("mm").toFile());
        File projectFile = tmp.resolve("p").resolve("p.iap_xml").toFile();
        projectFile.getParentFile().mkdirs();
        // A full designer on a project file not yet written; the loop takes its merge module
        // screen from the frame's task list.
        ZeroGDesigner designer = new ZeroGDesigner(projectFile);
        TProduct screen = null;
        for (Object task : designer.frame.tasks) {
            if (task instanceof TProduct) {
                screen = (TProduct) task;
            }
        }
        // Selects the screen in the designer, as a user would before using its buttons.
        screen.taskButton.doClick();
        Installer installer = designer.installer;

        AbstractButton addDynamic = widget(screen, "addDynamicButton");
        // Queued for the same reason as the import: the click waits on a modal chooser.
        SwingUtilities.invokeLater(addDynamic::doClick);
        choose(module);
        waitUntil(() -> installer.getSuiteObjects().size() == 1);
        // A dynamic module brings three parts at once; the install part is kept to check later
        // that Remove detaches it.
        DynamicMergeModule dmm = (DynamicMergeModule) installer.getSuiteObjects().elementAt(0);
        assertNotNull(dmm.getPreInstall());
        assertNotNull(dmm.getPostInstall());
        Subinstaller install = dmm.getInstall();
        assertNotNull(install);

        AbstractButton postInstallBox = widget(widget(screen, "dynamicModulePanel"), "importPostInstallBox");
        // Unticking the box drops the post-install part from the model at once; it is checked both
        // in memory and after save and load.
        SwingUtilities.invokeAndWait(postInstallBox::doClick);
        assertNull(dmm.getPostInstall());
        designer.save();
        // Loaded from disk into a new installer, separate from the designer's own, so only saved
        // state is seen.
        Installer reopened = InstallerBuilder.load(null, projectFile, false);
        DynamicMergeModule kept = (DynamicMergeModule) reopened.getSuiteObjects().elementAt(0);
        assertNotNull(kept.getPreInstall());
        assertNull(kept.getPostInstall());
        assertNotNull(kept.getInstall());

        TProduct list = screen;
        // Selection and Remove run together on the event thread; widget throws a checked
        // exception, which the lambda wraps.
        SwingUtilities.invokeAndWait(() -> {
            list.selectPiece(dmm);
            try {
                ScreenTesting.<AbstractButton>widget(list, "removeButton").doClick();
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        });
        assertEquals(0, installer.getSuiteObjects().size());
        // Removal detaches the install part from its parent in the tree, not only from the suite
        // list.
        assertNull(install.getVisualParent());
        designer.save();
        reopened = InstallerBuilder.load(null, projectFile, false);
        assertEquals(0, reopened.getSuiteObjects().size());
        // No pre-install actions are left in the saved project, so the module's pre-install part
        // went with Remove.
        assertTrue(reopened.getPreInstallActions().isEmpty());
        // Disposing the frame keeps its windows out of later window scans such as the one in
        // choose.
        designer.frame.dispose();
    }

    /**
     * Add Dynamic of a second project: the build makes the project a merge module, which the
     * pre-install part reads and the installer bundles; a silent install runs its install, and
     * the installer's uninstaller removes its file.
     */
    @Test
    void aDynamicMergeModuleOfAProjectInstallsAndUninstallsWithTheInstaller() throws Exception {
        Path childDir = Files.createDirectories(tmp.resolve("child"));
        IAProject child = new IAProject("child", childDir.toFile());
        child.addFile(Files.writeString(childDir.resolve("child.txt"), "from the child").toFile());
        DisplayMessage message = new DisplayMessage();
        message.setTitle("Welcome");
        message.setInstaller(child.installer);
        child.installer.getPreInstallActions().addElement(message);
        // The child is only saved, not built; its project file is what the chooser picks below.
        child.save();
        ZeroGDesigner designer = new ZeroGDesigner(tmp.resolve("p").resolve("p.iap_xml").toFile());
        Installer installer = designer.installer;
        // Same screen lookup as above, taking the first TProduct task.
        TProduct screen = (TProduct) designer.frame.tasks.stream().filter(t -> t instanceof TProduct).findFirst().get();
        screen.taskButton.doClick();
        SwingUtilities.invokeLater(ScreenTesting.<AbstractButton>widget(screen, "addDynamicButton")::doClick);
        choose(child.getFile());
        waitUntil(() -> installer.getSuiteObjects().size() == 1);

        installer.getBuildSettings().setWantUnixNoVM(true);
        // The build is started and joined, so the output jar exists before the silent install
        // runs.
        InstallerBuilder.forInstaller(installer).start(null, new BuildListener(), false).join();
        DynamicMergeModule dmm = (DynamicMergeModule) installer.getSuiteObjects().elementAt(0);
        assertTrue(dmm.getPreInstall().getVisualChildAt(0) instanceof DisplayMessage);
        Path target = tmp.resolve("installed");
        // A silent install driven by a properties file naming the target folder; the child's file
        // must land there.
        JarRuns.run(tmp.resolve("p/p_Build_Output/p.jar").toFile(), "", "-i", "silent", "-f",
                JarRuns.installProperties(tmp, target).toString());
        assertEquals("from the child", Files.readString(target.resolve("child.txt")));
        // The uninstaller written by that install must remove the child's file as well.
        JarRuns.run(target.resolve("Uninstall_p/uninstaller.jar").toFile(), "", "-i", "silent");
        assertFalse(Files.exists(target.resolve("child.txt")));
        designer.frame.dispose();
    }
}
