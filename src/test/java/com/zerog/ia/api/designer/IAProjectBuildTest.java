/*
 * Builds a one-file project end to end and opens the jar it produces. The test checks the
 * manifest's main class and that the installer classes are packed in. It reads the stored install
 * script back to find the file under the folder given by MagicFolder.get(155). It then checks that
 * the file's bytes are stored under payload/ by its reference ID, and that the build log names the
 * jar.
 */
package com.zerog.ia.api.designer;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.zerog.ia.installer.Installer;
import com.zerog.ia.installer.actions.InstallFile;
import com.zerog.ia.installer.util.magicfolders.MagicFolder;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.jar.JarFile;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import unnamed.BuildLog;
import unnamed.InstallerBuilder;

class IAProjectBuildTest {
    @TempDir
    Path tmp;

    @Test
    void aBuiltProjectIsAnInstallerJarHoldingTheProjectAndItsFiles() throws Exception {
        Path source = Files.writeString(tmp.resolve("readme.txt"), "read me");
        IAProject project = new IAProject("p", tmp.toFile());
        project.addFile(source.toFile());
        project.build();

        // Output goes to a folder named after the project plus "_Build_Output" inside the folder
        // the project was created in, here tmp.
        File jar = tmp.resolve("p_Build_Output").resolve("p.jar").toFile();
        try (JarFile built = new JarFile(jar)) {
            assertEquals("com.zerog.ia.installer.Main", built.getManifest().getMainAttributes().getValue("Main-Class"));
            assertNotNull(built.getEntry("com/zerog/ia/installer/Installer.class"));
            Installer script = InstallerBuilder.read(built.getInputStream(built.getEntry("InstallScript.iap_xml")));
            InstallFile file = (InstallFile) script.getGhostDirectory(MagicFolder.get(155)).getVisualChildAt(0);
            assertEquals("readme.txt", file.getSourceName());
            // The payload entry is found through the reference ID read from the script, so this
            // checks that the script and the stored bytes agree.
            byte[] payload = built.getInputStream(built.getEntry("payload/" + file.getReferenceID())).readAllBytes();
            assertEquals("read me", new String(payload));
        }
        assertTrue(Files.readString(BuildLog.getLogFile().toPath()).contains("Installer: " + jar));
    }
}
