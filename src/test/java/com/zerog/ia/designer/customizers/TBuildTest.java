/*
 * Drives the Build task screen: choosing a target, building into the output folder, web, CD-ROM
 * and merge-module outputs, the build log, and editing the suggested media. Widgets come either
 * from ScreenTesting's field lookup or from a depth-first search over the component tree. build()
 * clicks Build on the event thread and blocks until the BuildController observer reports a
 * BuildResult. Any click that opens a modal dialog is posted with invokeLater, so this thread
 * stays free to find the dialog with showing() and close it on the event thread. waitUntil polls
 * for screen changes that happen asynchronously.
 */
package com.zerog.ia.designer.customizers;

import static com.zerog.ia.designer.customizers.ScreenTesting.*;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.zerog.ia.designer.gui.zgbutton.ZGTaskButton;
import com.zerog.ia.installer.Installer;
import com.zerog.resources.Media;
import com.zerog.resources.Medias;

import java.awt.Component;
import java.awt.Container;
import java.io.File;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.jar.JarFile;
import java.util.zip.ZipFile;

import javax.swing.AbstractButton;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import unnamed.AlertDialog;
import unnamed.BuildController;
import unnamed.BuildLog;
import unnamed.BuildResult;
import unnamed.OkCancelPanel;
import unnamed.ResourceListEditor;
import unnamed.ScrollingTextArea;
import unnamed.ZeroGDesigner;
import unnamed.ZeroGDialog;
import unnamed.ZeroGMessageDialog;

class TBuildTest {
    @TempDir
    Path tmp;

    TBuild screen(Installer installer) {
        TBuild screen = new TBuild(new ZGTaskButton("Build", null), new ScreenTesting.Host());
        // createUI has to run before setObject, because setObject fills in widgets that createUI
        // creates.
        screen.createUI();
        screen.setObject(installer);
        return screen;
    }

    /** The texts of the labels in the container. */
    static List<String> labels(Container container) {
        // Walks the tree depth-first. Labels inside nested panels are included, so a dialog's
        // message text is found wherever its layout puts it.
        List<String> texts = new ArrayList<>();
        for (Component c : container.getComponents()) {
            if (c instanceof JLabel) {
                texts.add(((JLabel) c).getText());
            }
            if (c instanceof Container) {
                texts.addAll(labels((Container) c));
            }
        }
        return texts;
    }

    /**
     * Returns the first match in depth-first component order, or null if there is none. A matching
     * component is returned before its own children are searched.
     */
    static <T extends Component> T find(Container container, Class<T> type) {
        for (Component c : container.getComponents()) {
            if (type.isInstance(c)) {
                return type.cast(c);
            }
            if (c instanceof Container) {
                T found = find((Container) c, type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Presses Build and waits until the build controller tells the screen the build is over. */
    static BuildResult build(TBuild screen) throws Exception {
        // The observer is registered before the click, so a build that finishes quickly still
        // counts the latch down. The one-element array carries the result out of the lambda.
        CountDownLatch over = new CountDownLatch(1);
        BuildResult[] result = new BuildResult[1];
        BuildController.forInstaller(screen.getInstaller()).addBuildObserver((o, arg) -> {
            result[0] = (BuildResult) arg;
            over.countDown();
        });
        // The click runs later on the event thread, while this thread waits on the latch.
        SwingUtilities.invokeLater(ScreenTesting.<AbstractButton>widget(screen, "buildProjectButton")::doClick);
        assertTrue(over.await(120, TimeUnit.SECONDS), "the build did not report back");
        // The empty task returns only after the events queued ahead of it have run, such as screen
        // updates posted when the build reported back.
        SwingUtilities.invokeAndWait(() -> {
        });
        return result[0];
    }

    @Test
    void buildsTheChosenTargetIntoTheOutputFolderAndRefusesABuildWithNoTarget() throws Exception {
        ZeroGDesigner designer = new ZeroGDesigner(tmp.resolve("p.iap_xml").toFile());
        TBuild screen = null;
        // Uses the TBuild among the designer frame's tasks. If there are several, the last one is
        // kept.
        for (Object task : designer.frame.tasks) {
            if (task instanceof TBuild) {
                screen = (TBuild) task;
            }
        }
        designer.frame.setVisible(true);
        // Clicking the task button brings the Build screen up inside the visible frame.
        screen.taskButton.doClick();
        AbstractButton tryInstaller = widget(screen, "tryInstallerButton");
        // With no build done yet, there is nothing to try, so the button starts disabled.
        assertFalse(tryInstaller.isEnabled());

        AbstractButton build = widget(screen, "buildProjectButton");
        // at the window's first size the Build button has room
        assertTrue(build.isShowing() && build.getWidth() > 0 && build.getHeight() > 0, String.valueOf(build.getBounds()));
        // With no target platform chosen, Build opens a modal refusal. Posting the click means
        // this thread can still find that dialog.
        SwingUtilities.invokeLater(build::doClick);
        ZeroGMessageDialog refused = showing(ZeroGMessageDialog.class);
        // The refusal is recognised by the resource key text that appears among its labels.
        assertTrue(labels(refused).toString().contains("mustSelectPlatform"), labels(refused).toString());
        SwingUtilities.invokeAndWait(refused::dispose);
        assertFalse(screen.buildSucceeded);

        // Checking one target platform is enough to let the build go ahead.
        ScreenTesting.<AbstractButton>widget(screen.targetPlatformsCustomizer, "linuxNoVmCheck").doClick();
        assertTrue(designer.installer.getBuildSettings().getWantLinuxNoVM());
        // a panel action added to a list has no title yet
        designer.installer.getPreInstallActions().add(new com.zerog.ia.installer.actions.DisplayMessage());
        BuildResult result = build(screen);

        assertEquals(BuildResult.SUCCEEDED, result.status);
        assertTrue(screen.buildSucceeded);
        assertTrue(tryInstaller.isEnabled());
        assertTrue(designer.frame.getJMenuBar().getMenu(0).isEnabled(), "the File menu is on again");
        // The output path field must name the same folder that the build result reports.
        File output = new File(ScreenTesting.<JTextField>widget(screen, "outputPathField").getText());
        assertEquals(result.outputDirectory.getAbsoluteFile(), output);
        // Exactly one installer jar is expected. On failure, the message lists what the folder
        // holds.
        File[] jars = output.listFiles((dir, name) -> name.endsWith(".jar"));
        assertEquals(1, jars.length, Arrays.toString(output.list()));
        try (JarFile jar = new JarFile(jars[0])) {
            // The jar must start through the installer's main class and carry the project's
            // install script.
            assertEquals("com.zerog.ia.installer.Main", jar.getManifest().getMainAttributes().getValue("Main-Class"));
            assertNotNull(jar.getEntry("InstallScript.iap_xml"));
        }
        File run = screen.getInstallerFile();
        assertTrue(run.isFile() && run.getParentFile().equals(output), String.valueOf(run));
        designer.frame.dispose();
    }

    @Test
    void webCdRomAndMergeModuleOptionsMakeTheirOutputs() throws Exception {
        // Here the screen is built without a designer frame, and build() waits on the controller
        // in the same way.
        Installer installer = newProject(tmp.toFile());
        TBuild screen = screen(installer);
        TBuild.BuildSettingsCustomizer settings = screen.buildSettingsCustomizer;
        // a project with no option chosen gets the web installers
        assertTrue(ScreenTesting.<AbstractButton>widget(settings, "webInstallersCheck").isSelected());
        // The CD-ROM and merge options are added to the web option, which starts out selected.
        ScreenTesting.<AbstractButton>widget(settings, "cdRomCheck").doClick();
        ScreenTesting.<AbstractButton>widget(settings, "mergeCheck").doClick();
        ScreenTesting.<AbstractButton>widget(screen.targetPlatformsCustomizer, "unixNoVmCheck").doClick();
        assertTrue(installer.getBuildSettings().getWantWeb());
        assertTrue(installer.getBuildSettings().getWantCdRom());
        assertTrue(installer.getBuildSettings().getWantMerge());

        BuildResult result = build(screen);
        assertEquals(BuildResult.SUCCEEDED, result.status);
        assertTrue(new File(result.webInstallerDirectory, "install.htm").isFile());
        assertTrue(ScreenTesting.<AbstractButton>widget(screen, "tryWebInstallerButton").isEnabled());
        File disk1 = new File(result.outputDirectory, "CDROM_Installers/Disk1");
        // The CD-ROM layout puts its single jar under Disk1.
        assertTrue(disk1.list((dir, name) -> name.endsWith(".jar")).length == 1, Arrays.toString(disk1.list()));
        // The merge module is written as an .iam.zip next to the other outputs and must contain
        // the install script.
        File[] modules = result.outputDirectory.listFiles((dir, name) -> name.endsWith(".iam.zip"));
        assertEquals(1, modules.length, Arrays.toString(result.outputDirectory.list()));
        try (ZipFile module = new ZipFile(modules[0])) {
            assertNotNull(module.getEntry("InstallScript.iap_xml"));
        }
    }

    @Test
    void buildLogIsShownRefreshedAfterABuildAndCleared() throws Exception {
        // The message is logged before the screen exists, so the log shown on first load must
        // already hold it.
        BuildLog.getInstance().addMessage("first line of the log");
        TBuild screen = screen(newProject(tmp.toFile()));
        ScrollingTextArea log = TBuild.getLogArea(screen.buildLogCustomizer);
        waitUntil(() -> String.valueOf(log.getText()).contains("first line of the log"));

        BuildLog.getInstance().addMessage("a later line");
        // This is checked right after logging: the shown log does not pick up new lines until
        // Refresh is pressed.
        assertFalse(String.valueOf(log.getText()).contains("a later line"));
        ScreenTesting.<AbstractButton>widget(screen.buildLogCustomizer, "refreshLogButton").doClick();
        waitUntil(() -> String.valueOf(log.getText()).contains("a later line"));

        ScreenTesting.<AbstractButton>widget(screen.targetPlatformsCustomizer, "linuxNoVmCheck").doClick();
        assertEquals(BuildResult.SUCCEEDED, build(screen).status);
        // A finished build writes a line naming the project file to the log, and the screen then
        // shows it.
        waitUntil(() -> String.valueOf(log.getText()).contains("Build of " + screen.getInstaller().getProjectFile()));

        // Clear asks for confirmation in a modal dialog, hence the posted click. The dialog's
        // default button confirms.
        SwingUtilities.invokeLater(ScreenTesting.<AbstractButton>widget(screen.buildLogCustomizer, "clearLogButton")::doClick);
        ZeroGMessageDialog ask = showing(ZeroGMessageDialog.class);
        assertTrue(labels(ask).toString().contains("qReallyReplaceLog"));
        SwingUtilities.invokeAndWait(() -> ask.getRootPane().getDefaultButton().doClick());
        waitUntil(() -> "".equals(log.getText()));
        // Clearing empties both the text area and the log file on disk.
        assertEquals(0, BuildLog.getLogFile().length());
    }

    interface Condition {
        boolean holds() throws Exception;
    }

    /**
     * Checks up to 100 times, 100 ms apart, which is about ten seconds. A final check then
     * asserts, so a condition that never holds fails the test instead of passing silently. For
     * example, a condition that first holds on the third check costs two sleeps.
     */
    static void waitUntil(Condition condition) throws Exception {
        for (int i = 0; i < 100 && !condition.holds(); i++) {
            Thread.sleep(100);
        }
        assertTrue(condition.holds());
    }

    @Test
    void mediaAreEditedAndRemovedAndBadRowsRefusedWithTheirMessage() throws Exception {
        Installer installer = newProject(tmp.toFile());
        // Two 650 MB entries give the size label "650 MB, 650 MB ", where each size is followed by
        // a separator and the last by a space. After the edits below it becomes "4700 MB ".
        Medias two = new Medias();
        two.addEntry(new Media("Disc A", 650));
        two.addEntry(new Media("Disc B", 650));
        installer.setSuggestedMedias(two);
        TBuild screen = screen(installer);
        // The media size label is read after the CD-ROM option is turned on.
        ScreenTesting.<AbstractButton>widget(screen.buildSettingsCustomizer, "cdRomCheck").doClick();
        assertEquals("650 MB, 650 MB ", TBuild.getMediaSizeLabel(screen).getText());

        // Edit Media opens a modal dialog, so the click is posted and the dialog is waited for.
        SwingUtilities.invokeLater(TBuild.getEditMediaButton(screen)::doClick);
        waitUntil(() -> TBuild.getMediaDialog(screen) != null && TBuild.getMediaDialog(screen).isShowing());
        ZeroGDialog dialog = TBuild.getMediaDialog(screen);
        ResourceListEditor editor = TBuild.getMediaEditor(screen);
        // the screen lets media be edited and removed, not added
        assertFalse(editor.addButton.isEnabled());

        // a size that is not a number is refused with its message, and the row keeps its size
        edit(editor, 0, 1, "six hundred");
        assertTrue(refusal(dialog).contains("sizeNotANumber"));
        // The refused cell goes back to its old value, which the table model holds as the string
        // "650".
        assertEquals("650", editor.tableModel.getValueAt(0, 1));
        // so is a blank name
        edit(editor, 1, 0, "");
        assertTrue(refusal(dialog).contains("cantAddEntryWithBlankLabel"));
        assertEquals("Disc B", editor.tableModel.getValueAt(1, 0));

        edit(editor, 0, 0, "DVD");
        edit(editor, 0, 1, "4700");
        // Row selection and Remove run in one event-thread task, so Remove acts on row 1, leaving
        // only the edited first row.
        SwingUtilities.invokeAndWait(() -> {
            table(editor).setRowSelectionInterval(1, 1);
            editor.removeButton.doClick();
        });
        // OK accepts the valid rows and closes the dialog.
        SwingUtilities.invokeAndWait(find(dialog, OkCancelPanel.class).okButton::doClick);
        assertFalse(dialog.isShowing());
        assertEquals("4700 MB ", TBuild.getMediaSizeLabel(screen).getText());

        Medias saved = saveAndReopen(installer).getSuggestedMedias();
        assertEquals(1, saved.size());
        Media dvd = (Media) saved.getEntry(0);
        assertEquals("DVD", dvd.getName());
        // Sizes are entered in MB and stored in bytes, so 4700 MB is 4700 × 1024 × 1024 =
        // 4,928,307,200 bytes. That is above the int range, so the long literal keeps the product
        // from overflowing.
        assertEquals(4700L * 1024 * 1024, saved.getSizeInBytes(0));
    }

    /** Types the text into the cell as the user would, ending the edit. */
    static void edit(ResourceListEditor editor, int row, int column, String text) throws Exception {
        // Selecting the row and starting the edit makes the table's editor component available.
        // stopCellEditing then hands the typed text to the table. The cast assumes that editor is
        // a JTextField.
        SwingUtilities.invokeAndWait(() -> {
            JTable table = table(editor);
            table.setRowSelectionInterval(row, row);
            table.editCellAt(row, column);
            ((JTextField) table.getEditorComponent()).setText(text);
            table.getCellEditor().stopCellEditing();
        });
    }

    static JTable table(ResourceListEditor editor) {
        return editor.table;
    }

    /** Presses OK on the media dialog, which refuses the edited row: the refusal's texts, once it has dropped the edit. */
    static String refusal(ZeroGDialog dialog) throws Exception {
        // OK is posted because the alert it opens is modal and would block this thread.
        SwingUtilities.invokeLater(find(dialog, OkCancelPanel.class).okButton::doClick);
        AlertDialog alert = showing(AlertDialog.class);
        // The alert's texts are read before it is closed.
        String message = labels(alert).toString();
        // the alert's default button drops the invalid edit
        SwingUtilities.invokeAndWait(() -> alert.getRootPane().getDefaultButton().doClick());
        // the OK press goes on once the alert is closed
        SwingUtilities.invokeAndWait(() -> {
        });
        // After a refusal, the media dialog must still be open, so the user can correct the row.
        assertTrue(dialog.isShowing());
        return message;
    }
}
