/*
 * Builds a project holding one file, runs the built installer jar silently in its own process with
 * a variables file that picks the install folder, and checks that the file arrives there with its
 * content.
 */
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
        Path variables = JarRuns.installProperties(tmp, target);
        // The build leaves the jar at p_Build_Output/p.jar under the project folder, and the input
        // is empty because a silent run reads nothing.
        JarRuns.run(tmp.resolve("p_Build_Output").resolve("p.jar").toFile(), "", "-i", "silent", "-f", variables.toString());
        assertEquals("read me", Files.readString(target.resolve("readme.txt")));
    }
}
