/*
 * Drives the designer's file chooser through its own UI class on the event thread. It opens a
 * subfolder from the file list, picks the file there with the Open button and checks the chooser's
 * answer. field reads private members of the UI by reflection, and waitForList polls until the
 * list shows the expected single entry.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;

import javax.swing.AbstractButton;
import javax.swing.JList;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class DesignerFileChooserUITest {
    @TempDir
    Path tmp;

    /**
     * getDeclaredField only sees fields declared on the object's own class, not inherited ones.
     */
    static Object field(Object owner, String name) throws Exception {
        Field f = owner.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(owner);
    }

    /**
     * The designer's file chooser is drawn by its own look: a folder opened from its list shows
     * that folder's files, and the file picked there with its Open button is the chooser's answer.
     */
    @Test
    void opensAFolderAndPicksTheFileChosenInItsList() throws Exception {
        File sub = Files.createDirectory(tmp.resolve("sub")).toFile();
        Files.writeString(sub.toPath().resolve("mm.iam.zip"), "zip");
        FileChooserDialog chooser = new FileChooserDialog("Choose", FileChooserDialog.OPEN_DIALOG);
        assertTrue(chooser.getUI() instanceof DesignerFileChooserUI);
        chooser.setCurrentDirectory(tmp.toFile());
        // Posted with invokeLater, so the test thread is free to drive the dialog while it is
        // shown.
        SwingUtilities.invokeLater(() -> chooser.showDialog(null));
        JList list = (JList) field(chooser.getUI(), "fileList");
        waitForList(chooser, list, "sub");
        SwingUtilities.invokeAndWait(() -> {
            list.setSelectedValue(sub, false);
            ((DesignerFileChooserUI) chooser.getUI()).getFileListAction(list).actionPerformed(null);
        });
        waitForList(chooser, list, "mm.iam.zip");
        SwingUtilities.invokeAndWait(() -> {
            list.setSelectedValue(list.getModel().getElementAt(0), false);
            try {
                ((AbstractButton) field(chooser.getUI(), "approveButton")).doClick();
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        });
        // An empty task on the event thread lets the work queued by the click finish before the
        // answer is read.
        SwingUtilities.invokeAndWait(() -> { });
        assertEquals("mm.iam.zip", chooser.getFile());
        assertEquals(sub.getPath() + File.separator, chooser.getDirectory());
    }

    /**
     * Polls every 50 ms for up to 200 tries, about ten seconds, and returns without failing on
     * timeout, leaving the asserts that follow to fail.
     */
    static void waitForList(FileChooserDialog chooser, JList list, String name) throws Exception {
        for (int i = 0; i < 200 && !(chooser.isShowing() && list.getModel().getSize() == 1
                && ((File) list.getModel().getElementAt(0)).getName().equals(name)); i++) {
            Thread.sleep(50);
        }
    }
}
