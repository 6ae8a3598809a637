/*
 * Tests IAProject's model of an installer project: a new project, content added as folders, files
 * and a launcher, and saving then reopening. The helpers read the visual tree through
 * getVisualChildren and treat the first install bundle as the project's feature. filledProject
 * builds the tree that three tests check by position, so the order of its additions matters. The
 * tests expect the content folder at index 0 and the launcher at index 2 under the install folder.
 */
package com.zerog.ia.api.designer;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.zerog.ia.installer.InstallBundle;
import com.zerog.ia.installer.InstallPiece;
import com.zerog.ia.installer.actions.InstallDirectory;
import com.zerog.ia.installer.actions.InstallFile;
import com.zerog.ia.installer.actions.InstallZipfile;
import com.zerog.ia.installer.actions.MakeExecutable;
import com.zerog.ia.installer.util.LAXPropertyData;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Collections;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class IAProjectTest {
    @TempDir
    Path tmp;

    /**
     * Copies the enumeration of visual children into a list so the tests can index and count it.
     */
    static List children(InstallPiece piece) {
        return Collections.list(piece.getVisualChildren());
    }

    /**
     * Takes only the first bundle, which the tests expect to be the Application feature.
     */
    static InstallBundle bundle(IAProject project) {
        return (InstallBundle) project.installer.getInstallBundles().nextElement();
    }

    /** A project holding a folder (a.txt, sub/, lib.jar), a file and a launcher. */
    IAProject filledProject(File projectFile) throws Exception {
        Path content = Files.createDirectories(tmp.resolve("content"));
        Files.writeString(content.resolve("a.txt"), "text");
        Files.createDirectory(content.resolve("sub"));
        // A .jar file, which the tree test expects to become an InstallZipfile rather than a plain
        // InstallFile.
        Files.write(content.resolve("lib.jar"), new byte[] { 1, 2, 3 });
        IAProject project = new IAProject(projectFile);
        project.addFile(content.toFile());
        project.addFile(Files.writeString(tmp.resolve("readme.txt"), "read me").toFile());
        // The launcher test later finds "-x" stored as the lax.command.line.args property.
        project.addLauncher("Run", "a.b.Main", "-x", "-Xmx64m", "lib.jar");
        return project;
    }

    @Test
    void newProjectHasTheInstallFolderAndTheApplicationFeature() {
        IAProject project = new IAProject("p", tmp.toFile());
        assertEquals(new File(tmp.toFile(), "p.iap_xml"), project.getFile());
        assertEquals("USER_INSTALL_DIR", project.userInstallDirectory.getDestinationFolder().getVariableName());
        assertSame(project.installer, project.userInstallDirectory.getVisualParent());
        assertEquals("Application", bundle(project).getBundleName());
        assertEquals("p", project.installer.getInstallerInfoData().getProductName());
    }

    @Test
    void addedContentStandsInTheTreeAndTheFeature() throws Exception {
        IAProject project = filledProject(tmp.resolve("p.iap_xml").toFile());
        // The content folder is the first child, because it was the first thing added.
        InstallDirectory folder = (InstallDirectory) children(project.userInstallDirectory).get(0);
        assertEquals("content", folder.getDestinationName());
        // Folders get 775 and files get 664, as the loop below checks.
        assertEquals("775", folder.getUnixPermissions());
        List files = children(folder);
        // Three children: a.txt, lib.jar and the sub folder.
        assertEquals(3, files.size());
        for (Object o : files) {
            InstallPiece piece = (InstallPiece) o;
            assertTrue(Collections.list(bundle(project).getInstallChildren()).contains(piece));
            if (piece instanceof InstallFile) {
                InstallFile file = (InstallFile) piece;
                // The expected path goes through toRealPath, so any symbolic links in the temp
                // folder's path are resolved before comparing.
                assertEquals(tmp.resolve("content").toRealPath().toString(), file.getSourcePath());
                assertEquals("664", file.getUnixPermissions());
                // Only the file ending in .jar is an InstallZipfile, and a.txt is not.
                assertEquals(file.getSourceName().endsWith(".jar"), file instanceof InstallZipfile);
            } else {
                assertEquals("sub", ((InstallDirectory) piece).getDestinationName());
            }
        }
        assertTrue(project.findFile(tmp.resolve("readme.txt").toFile()));
        assertFalse(project.findFile(tmp.resolve("other.txt").toFile()));
    }

    @Test
    void aLauncherCarriesItsFourLaxProperties() throws Exception {
        IAProject project = filledProject(tmp.resolve("p.iap_xml").toFile());
        // Index 2 is the launcher, after the content folder and the readme file.
        MakeExecutable launcher = (MakeExecutable) children(project.userInstallDirectory).get(2);
        assertEquals("a.b.Main", launcher.getMainClass());
        // The second property, at index 1, holds the command-line arguments.
        LAXPropertyData args = (LAXPropertyData) launcher.getPropertyList().elementAt(1);
        assertEquals("lax.command.line.args", args.getPropertyName());
        assertEquals("-x", args.getPropertyValue());
        assertEquals(4, launcher.getPropertyList().size());
    }

    @Test
    void aSavedProjectOpensAgainTheSame() throws Exception {
        File file = tmp.resolve("p.iap_xml").toFile();
        IAProject project = filledProject(file);
        // Removing AWT gives the save a change to carry over, and SWING must still be present
        // after reopening.
        project.getInstallerUIModes().remove(InstallerUIMode.AWT);
        // Marks the project as having unsaved changes, which isModified reports until save clears
        // them.
        project.installer.setSaveDirty(true);
        assertTrue(project.isModified());
        project.save();
        assertFalse(project.isModified());

        IAProject reopened = new IAProject(file);
        assertFalse(reopened.getInstallerUIModes().contains(InstallerUIMode.AWT));
        assertTrue(reopened.getInstallerUIModes().contains(InstallerUIMode.SWING));
        List top = children(reopened.userInstallDirectory);
        InstallDirectory folder = (InstallDirectory) top.get(0);
        assertSame(reopened.userInstallDirectory, folder.getVisualParent());
        assertEquals(3, folder.getNumberVisualChildren());
        InstallPiece first = folder.getVisualChildAt(0);
        // Reference IDs survive the round trip: the first child matches the first child in the
        // original project.
        assertEquals(folder.getVisualChildAt(0).getReferenceID(),
                ((InstallDirectory) children(project.userInstallDirectory).get(0)).getVisualChildAt(0).getReferenceID());
        assertTrue(Collections.list(bundle(reopened).getInstallChildren()).contains(first));
        // The reopened piece links back to the reopened bundle and installer, not to the objects
        // of the original project.
        assertSame(bundle(reopened), first.installParents.elementAt(0));
        assertSame(reopened.installer, first.getInstaller());
        assertEquals("a.b.Main", ((MakeExecutable) top.get(2)).getMainClass());
        assertTrue(reopened.findFile(tmp.resolve("readme.txt").toFile()));
    }
}
