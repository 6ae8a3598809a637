/*
 * Tests the launch script of the macOS relauncher. One test reads the generated script directly:
 * it checks shell quoting of a path holding an apostrophe and the merging of heap settings from
 * relauncher.properties with those passed as arguments. The other runs the relauncher from a built
 * installer jar and waits for the silent install it starts to finish.
 */
package com.zerog.util.relaunchers;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.zerog.ia.api.designer.IAProject;
import com.zerog.ia.installer.JarRuns;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class MacOSXRelauncherTest {
    @TempDir
    Path tmp;

    @Test
    void theLaunchScriptRunsTheLauncherFromTheTargetWithTheMergedSettings() throws Exception {
        // The apostrophe exercises the script's single-quote escaping, where each ' is written as
        // '\''.
        Path target = Files.createDirectories(tmp.resolve("it's here"));
        Files.writeString(target.resolve("relauncher.properties"), "heap.max=268435456\n");
        MacOSXRelauncher relauncher = new MacOSXRelauncher(new String[0]);
        // The first argument names the jar inside the target folder; heap.initial comes from the
        // arguments and heap.max from the properties file there, and both must reach the command.
        relauncher.parseArgs(new String[] { target.resolve("installer.jar").toString(), "heap.initial=16777216" });

        relauncher.writeLaunchScript();

        List<String> script = Files.readAllLines(target.resolve("script.sh"));
        assertEquals("cd '" + tmp + "/it'\\''s here'", script.get(1));
        String command = script.get(2);
        // The classpath uses the jar's real path, while the cd line uses the folder as given.
        String jar = (target.toRealPath() + "/installer.jar:").replace("'", "'\\''");
        assertTrue(command.contains(" -Xms16777216 -Xmx268435456 -cp '" + jar), command);
        // no application.args: the launcher gets no arguments
        assertTrue(command.endsWith(" com.zerog.lax.LAX  &"), command);
    }

    @Test
    void theLaunchScriptStartsTheInstallerThroughTheLauncher() throws Exception {
        IAProject project = new IAProject("p", tmp.toFile());
        project.addFile(Files.writeString(tmp.resolve("readme.txt"), "read me").toFile());
        project.build();
        Path contents = Files.createDirectories(tmp.resolve("Setup.app/Contents"));
        Path jar = Files.copy(tmp.resolve("p_Build_Output/p.jar"), contents.resolve("p.jar"));
        // Empty files with these names are placed next to the jar, except the last, which goes in
        // Setup.app itself.
        for (String name : new String[] { "Execute.zip", "installscript.zip", "MediaFiles.properties", "InstalledMedias.properties", "../SelfExtractor.icns" }) {
            Files.createFile(contents.resolve(name));
        }
        Path variables = JarRuns.installProperties(tmp, tmp.resolve("installed"));
        Files.writeString(contents.resolve("relauncher.properties"), "lax.main.class=com.zerog.ia.installer.Main\n"
                + "lax.command.line.args=-f \"" + variables + "\"\napplication.args=-i silent\n");

        JarRuns.run(0, List.of(Path.of(System.getProperty("java.home"), "bin", "java").toString(), "-cp", jar.toString(),
                "com.zerog.util.relaunchers.MacOSXRelauncher", tmp.resolve("target/p.jar").toString()), "");

        // script.sh starts the launcher in the background: wait for the install, then for its end
        Path installed = tmp.resolve("installed/readme.txt");
        // Polls every 100 ms for at most 600 tries, about a minute.
        for (int i = 0; i < 600 && !Files.exists(installed); i++) {
            Thread.sleep(100);
        }
        // Any process whose command line mentions the target folder is waited on until it exits.
        ProcessHandle.allProcesses().filter(p -> p.info().commandLine().orElse("").contains(tmp + "/target/"))
                .forEach(p -> p.onExit().join());
        assertEquals("read me", Files.readString(installed));
    }
}
