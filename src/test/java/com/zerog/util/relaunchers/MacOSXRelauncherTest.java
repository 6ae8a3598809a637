package com.zerog.util.relaunchers;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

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
        Path target = Files.createDirectories(tmp.resolve("it's here"));
        Files.writeString(target.resolve("relauncher.properties"), "heap.max=268435456\n");
        MacOSXRelauncher relauncher = new MacOSXRelauncher(new String[0]);
        relauncher.parseArgs(new String[] { target.resolve("installer.jar").toString(), "heap.initial=16777216" });

        relauncher.writeLaunchScript();

        List<String> script = Files.readAllLines(target.resolve("script.sh"));
        assertEquals("cd '" + tmp + "/it'\\''s here'", script.get(1));
        String command = script.get(2);
        String jar = (target.toRealPath() + "/installer.jar:").replace("'", "'\\''");
        assertTrue(command.contains(" -Xms16777216 -Xmx268435456 -cp '" + jar), command);
        // no application.args: the launcher gets no arguments
        assertTrue(command.endsWith(" com.zerog.lax.LAX  &"), command);
    }
}
