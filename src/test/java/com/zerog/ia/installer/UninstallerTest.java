/*
 * Checks what an installed product's uninstaller does. install() builds a project with a file and
 * a folder, turns on a plain-text install log that the uninstaller is to remove, adds a
 * pre-uninstall debug dump, and installs the project silently. Each test then runs the uninstaller
 * jar that was written and inspects the install folder. A clean uninstall removes the whole
 * folder, while a file the user added keeps its folder and makes the uninstaller exit with 1.
 */
package com.zerog.ia.installer;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.zerog.ia.api.designer.IAProject;
import com.zerog.ia.installer.actions.DumpDebugInfo;

import java.io.FileInputStream;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Properties;
import java.util.Vector;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class UninstallerTest {
    @TempDir
    Path tmp;

    @Test
    void theInstallWritesAnUninstallerThatRemovesWhatWasInstalledWithTheLogAndItself() throws Exception {
        Path target = install();
        Path uninstaller = target.resolve("Uninstall_p");
        // The uninstaller folder must hold the jar, the install script and the recorded install
        // variables alongside it.
        for (String name : new String[] { "uninstaller.jar", "InstallScript.iap_xml", "installvariables.properties" }) {
            assertTrue(Files.isRegularFile(uninstaller.resolve(name)), name);
        }
        Properties settings = load(uninstaller.resolve("uninstaller.properties"));
        assertEquals(target.toString(), settings.getProperty("userInstallDir"));
        String registry = Files.readString(uninstaller.resolve(".com.zerog.registry.xml"));
        // The registry records each installed file by name together with its full location,
        // including the folder it sits in.
        assertTrue(registry.contains("type=\"file\" name=\"guide.txt\" location=\"" + target.resolve("docs").resolve("guide.txt")), registry);
        // the plain-text install log names each action with its status
        String log = Files.readString(target.resolve("p_InstallLog.log"));
        assertTrue(log.contains("Status: SUCCESS") && log.contains("SUCCESS  readme.txt") && log.contains("SUCCESS  guide.txt"), log);
        // the installer's temporary folder went as it ended
        assertFalse(Files.exists(Path.of(load(uninstaller.resolve("installvariables.properties")).getProperty("INSTALLER_TEMP_DIR"))));

        // a file changed after the install is removed all the same
        Files.writeString(target.resolve("readme.txt"), "changed");
        // run checks for exit code 0, so the changed readme does not count as a failure of the
        // uninstall.
        JarRuns.run(uninstaller.resolve("uninstaller.jar").toFile(), "", "-i", "silent");
        assertFalse(Files.exists(target), "the install folder, its files, the log and the uninstaller are gone");
        // the pre-uninstall debug action named the categories it removed from
        assertTrue(Files.readString(tmp.resolve("debug.txt")).contains(System.lineSeparator() + "Files" + System.lineSeparator()));
    }

    @Test
    void aFolderHoldingAFileTheUserAddedStaysAndTheUninstallIsIncomplete() throws Exception {
        Path target = install();
        Files.writeString(target.resolve("docs").resolve("notes.txt"), "mine");
        // Exit code 1 marks the incomplete uninstall; the installed files around the user's file
        // still go, and so does the uninstaller folder.
        JarRuns.run(1, target.resolve("Uninstall_p").resolve("uninstaller.jar").toFile(), "", "-i", "silent");
        assertTrue(Files.exists(target.resolve("docs").resolve("notes.txt")));
        assertFalse(Files.exists(target.resolve("docs").resolve("guide.txt")));
        assertFalse(Files.exists(target.resolve("readme.txt")));
        assertFalse(Files.exists(target.resolve("Uninstall_p")));
    }

    /**
     * Builds a project of a file and a folder with a file, with a plain-text install log that the
     * uninstaller removes, and installs it silently; the install folder.
     */
    private Path install() throws Exception {
        Path readme = Files.writeString(tmp.resolve("readme.txt"), "read me");
        Path docs = Files.createDirectories(tmp.resolve("docs"));
        Files.writeString(docs.resolve("guide.txt"), "guide");
        IAProject project = new IAProject("p", tmp.toFile());
        project.addFile(readme.toFile());
        project.addFile(docs.toFile());
        project.installer.setInstallLogFormat(1);
        project.installer.setInstallLogUninstall(true);
        DumpDebugInfo dump = new DumpDebugInfo();
        // Only the uninstall categories module is dumped, and it goes to a file rather than the
        // console.
        dump.setSelectedModules(new Vector(List.of("Uninstall Categories")));
        dump.setPrintingToFile(true);
        dump.setOutputPath(tmp.resolve("debug.txt").toString());
        project.installer.setPreUninstallActions(new Vector(List.of(dump)));
        project.build();
        Path target = tmp.resolve("installed");
        Path variables = JarRuns.installProperties(tmp, target);
        JarRuns.run(tmp.resolve("p_Build_Output").resolve("p.jar").toFile(), "", "-i", "silent", "-f", variables.toString());
        return target;
    }

    /**
     * Reads a properties file and closes the stream once it is loaded.
     */
    private static Properties load(Path file) throws Exception {
        Properties properties = new Properties();
        try (InputStream in = new FileInputStream(file.toFile())) {
            properties.load(in);
        }
        return properties;
    }
}
