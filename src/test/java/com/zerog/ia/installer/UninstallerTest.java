package com.zerog.ia.installer;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.zerog.ia.api.designer.IAProject;

import java.io.FileInputStream;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Properties;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class UninstallerTest {
    @TempDir
    Path tmp;

    @Test
    void theInstallWritesAnUninstallerThatRemovesWhatWasInstalledAndItself() throws Exception {
        Path target = install();
        Path uninstaller = target.resolve("Uninstall_p");
        for (String name : new String[] { "uninstaller.jar", "InstallScript.iap_xml", "installvariables.properties" }) {
            assertTrue(Files.isRegularFile(uninstaller.resolve(name)), name);
        }
        Properties settings = new Properties();
        try (InputStream in = new FileInputStream(uninstaller.resolve("uninstaller.properties").toFile())) {
            settings.load(in);
        }
        assertEquals(target.toString(), settings.getProperty("userInstallDir"));
        String registry = Files.readString(uninstaller.resolve(".com.zerog.registry.xml"));
        assertTrue(registry.contains("type=\"file\" name=\"guide.txt\" location=\"" + target.resolve("docs").resolve("guide.txt")), registry);

        // a file changed after the install is removed all the same
        Files.writeString(target.resolve("readme.txt"), "changed");
        run(uninstaller.resolve("uninstaller.jar"), 0, "-i", "silent");
        assertFalse(Files.exists(target), "the install folder, its files and the uninstaller are gone");
    }

    @Test
    void aFolderHoldingAFileTheUserAddedStaysAndTheUninstallIsIncomplete() throws Exception {
        Path target = install();
        Files.writeString(target.resolve("docs").resolve("notes.txt"), "mine");
        run(target.resolve("Uninstall_p").resolve("uninstaller.jar"), 1, "-i", "silent");
        assertTrue(Files.exists(target.resolve("docs").resolve("notes.txt")));
        assertFalse(Files.exists(target.resolve("docs").resolve("guide.txt")));
        assertFalse(Files.exists(target.resolve("readme.txt")));
        assertFalse(Files.exists(target.resolve("Uninstall_p")));
    }

    /** Builds a project of a file and a folder with a file, and installs it silently; the install folder. */
    private Path install() throws Exception {
        Path readme = Files.writeString(tmp.resolve("readme.txt"), "read me");
        Path docs = Files.createDirectories(tmp.resolve("docs"));
        Files.writeString(docs.resolve("guide.txt"), "guide");
        IAProject project = new IAProject("p", tmp.toFile());
        project.addFile(readme.toFile());
        project.addFile(docs.toFile());
        project.build();
        Path target = tmp.resolve("installed");
        Path variables = Files.writeString(tmp.resolve("install.properties"),
                "USER_INSTALL_DIR=" + target.toString().replace("\\", "\\\\") + "\n");
        run(tmp.resolve("p_Build_Output").resolve("p.jar"), 0, "-i", "silent", "-f", variables.toString());
        return target;
    }

    private static void run(Path jar, int exitCode, String... arguments) throws Exception {
        String[] command = new String[arguments.length + 3];
        command[0] = Path.of(System.getProperty("java.home"), "bin", "java").toString();
        command[1] = "-jar";
        command[2] = jar.toString();
        System.arraycopy(arguments, 0, command, 3, arguments.length);
        Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
        String output = new String(process.getInputStream().readAllBytes());
        assertEquals(exitCode, process.waitFor(), output);
    }
}
