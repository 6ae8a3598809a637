package com.zerog.ia.installer;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.zerog.ia.api.designer.IAProject;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class MainTest {
    @TempDir
    Path tmp;

    @Test
    void aBuiltInstallerRunSilentlyInstallsItsFilesIntoTheChosenFolder() throws Exception {
        Path source = Files.writeString(tmp.resolve("readme.txt"), "read me");
        IAProject project = new IAProject("p", tmp.toFile());
        project.addFile(source.toFile());
        project.build();
        Path target = tmp.resolve("installed");
        Path variables = Files.writeString(tmp.resolve("install.properties"),
                "USER_INSTALL_DIR=" + target.toString().replace("\\", "\\\\") + "\n");

        File jar = tmp.resolve("p_Build_Output").resolve("p.jar").toFile();
        String java = Path.of(System.getProperty("java.home"), "bin", "java").toString();
        Process run = new ProcessBuilder(java, "-jar", jar.getPath(), "-i", "silent", "-f", variables.toString())
                .redirectErrorStream(true).start();
        String output = new String(run.getInputStream().readAllBytes());
        assertEquals(0, run.waitFor(), output);
        assertEquals("read me", Files.readString(target.resolve("readme.txt")));
    }
}
