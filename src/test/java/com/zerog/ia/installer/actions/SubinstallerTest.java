/*
 * Builds a child project as a merge module, bundles its build output into a parent project through
 * a Subinstaller action, and installs the parent silently. It then checks that the module's file
 * arrives, that a variable set inside the module comes back to the parent, and that the parent's
 * uninstaller removes the module's file.
 */
package com.zerog.ia.installer.actions;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import com.zerog.ia.api.designer.IAProject;
import com.zerog.ia.installer.JarRuns;
import com.zerog.ia.installer.util.SubInstallerVariableAtom;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Properties;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class SubinstallerTest {
    @TempDir
    Path tmp;

    @Test
    void aMergeModuleBundledIntoTheParentInstallsItsFileAndHandsBackAVariable() throws Exception {
        Path childFolder = Files.createDirectories(tmp.resolve("child"));
        IAProject child = new IAProject("child", childFolder.toFile());
        child.addFile(Files.writeString(childFolder.resolve("child.txt"), "from the module").toFile());
        // With merge wanted, the child build leaves child.iam.zip in child_Build_Output, which the
        // parent's module action points at by folder and name.
        child.installer.getBuildSettings().setWantMerge(true);
        child.build();

        IAProject parent = new IAProject("parent", tmp.toFile());
        parent.addFile(Files.writeString(tmp.resolve("parent.txt"), "from the parent").toFile());
        Subinstaller module = new Subinstaller();
        module.setResourcePath(childFolder.resolve("child_Build_Output").toString());
        module.setResourceName("child.iam.zip");
        // GREETING goes into the module, which hands it back as the parent's CHILD_GREETING
        module.getOutboundVariables().add(new SubInstallerVariableAtom("GREETING", "hello $PRODUCT_NAME$", 0, null, 1, true));
        module.getOutboundVariables().add(new SubInstallerVariableAtom("GREETING", "CHILD_GREETING", 1, null, 1, true));
        parent.userInstallDirectory.addVisualChild(module);
        parent.build();

        Path target = tmp.resolve("installed");
        Path variables = JarRuns.installProperties(tmp, target);
        String output = JarRuns.run(tmp.resolve("parent_Build_Output").resolve("parent.jar").toFile(), "", "-i", "silent", "-f", variables.toString());
        assertEquals("from the module", Files.readString(target.resolve("child.txt")), output);
        Properties installed = new Properties();
        // The parent's recorded install variables hold the value the module handed back.
        try (InputStream in = new FileInputStream(target.resolve("Uninstall_parent").resolve("installvariables.properties").toFile())) {
            installed.load(in);
        }
        assertEquals("hello parent", installed.getProperty("CHILD_GREETING"), output);

        // the parent's uninstaller removes the module's file too
        JarRuns.run(target.resolve("Uninstall_parent").resolve("uninstaller.jar").toFile(), "", "-i", "silent");
        assertFalse(Files.exists(target.resolve("child.txt")));
    }
}
