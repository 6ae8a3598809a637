/*
 * Builds a project whose post-install list holds a custom action naming a class that does not
 * exist, installs it in console mode and checks how the failure is reported. The run must end with
 * exit code 1 and print the reason on the console. The XML install log marks the run and that
 * action FATAL_ERROR, while the earlier file install succeeded. Running the uninstaller afterwards
 * leaves the log in place.
 */
package com.zerog.ia.installer;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.zerog.ia.api.designer.IAProject;
import com.zerog.ia.installer.actions.CustomAction;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import unnamed.XmlElement;
import unnamed.XmlSearch;
import unnamed.XmlUtil;

class InstallLogTest {
    @TempDir
    Path tmp;

    @Test
    void aFailingCustomCodeClassEndsTheInstallWithOneAndTheConsoleAndTheXmlLogSayWhy() throws Exception {
        IAProject project = new IAProject("p", tmp.toFile());
        project.addFile(Files.writeString(tmp.resolve("readme.txt"), "read me").toFile());
        CustomAction missing = new CustomAction();
        missing.setCustomClassName("no.such.Action");
        project.installer.getPostInstallActions().add(missing);
        project.build();

        Path target = tmp.resolve("installed");
        Path variables = JarRuns.installProperties(tmp, target);
        // The first argument gives the exit code the run is expected to end with, 1 here.
        String output = JarRuns.run(1, tmp.resolve("p_Build_Output").resolve("p.jar").toFile(), "", "-i", "console", "-f", variables.toString());
        assertTrue(output.contains("Cannot load the custom code no.such.Action"), output);

        XmlElement log = XmlUtil.read(target.resolve("p_InstallLog.xml").toFile());
        assertEquals("FATAL_ERROR", log.getAttribute("status"));
        XmlElement file = action(log, "readme.txt");
        // The file was installed before the post-install failure, so its own entry still reads
        // SUCCESS.
        assertEquals("SUCCESS", file.getAttribute("status"));
        XmlElement custom = action(log, "Execute Custom Code: no.such.Action");
        assertEquals("FATAL_ERROR", custom.getAttribute("status"));
        assertTrue(custom.text.startsWith("Cannot load the custom code no.such.Action"), custom.text);

        // the project does not have the uninstaller remove the log
        File uninstaller = target.resolve("Uninstall_p").resolve("uninstaller.jar").toFile();
        JarRuns.run(uninstaller, "", "-i", "silent");
        assertTrue(Files.exists(target.resolve("p_InstallLog.xml")));
    }

    /**
     * Returns the first action element whose name matches; failing with an AssertionError instead
     * of returning null keeps the callers' assertions short.
     */
    private static XmlElement action(XmlElement log, String name) {
        for (Object element : XmlSearch.findElements(log, "action")) {
            if (name.equals(((XmlElement) element).getAttribute("name"))) {
                return (XmlElement) element;
            }
        }
        throw new AssertionError("no action " + name + " in the log");
    }
}
