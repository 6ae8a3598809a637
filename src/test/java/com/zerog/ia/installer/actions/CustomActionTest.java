/*
 * Builds installers whose actions run custom code classes and checks what those classes do at
 * install and at uninstall. MARKER is Java source that is compiled at test time against the test
 * class path and packed into a jar of its own, so it is a custom class shipped in a separate
 * archive. Its install writes a marker file and logs the file's path, and its uninstall reads that
 * path back from the log and renames the file. The other custom classes are found on the class
 * path by name. installWith runs the jar with a chosen user.home and extra system properties, so
 * their effects on the home folder can be checked.
 */
package com.zerog.ia.installer.actions;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import com.ixdaria.obi.ia.AobServiceCustomAction;
import com.ixdaria.obi.ia.GetNameAction;
import com.ixdaria.obi.ia.Pre_Action_CustomCode;
import com.ixdaria.obi.ia.installdirCustomAction;
import com.zerog.ia.api.designer.IAProject;
import com.zerog.ia.installer.JarRuns;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.attribute.PosixFilePermissions;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.jar.JarEntry;
import java.util.jar.JarOutputStream;

import javax.tools.ToolProvider;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class CustomActionTest {
    @TempDir
    Path tmp;

    /**
     * The install writes PRODUCT_NAME and OBM_HOME joined by |, so one file shows both
     * substitutions; the path written with writeUTF is what the uninstall reads with readUTF, so
     * the two calls must stay paired.
     */
    static final String MARKER = "package marker;\n"
            + "import com.zerog.ia.api.pub.*;\n"
            + "import java.nio.file.*;\n"
            + "public class Marker extends CustomCodeAction {\n"
            + "  public void install(InstallerProxy ip) throws InstallException {\n"
            + "    try {\n"
            + "      Path dir = Files.createDirectories(Path.of(ip.substitute(\"$USER_INSTALL_DIR$\")));\n"
            + "      Files.writeString(dir.resolve(\"marker.txt\"), ip.substitute(\"$PRODUCT_NAME$|$OBM_HOME$\"));\n"
            + "      ip.getLogOutput().writeUTF(dir.resolve(\"marker.txt\").toString());\n"
            + "    } catch (Exception e) { throw new InstallException(e.toString()); }\n"
            + "  }\n"
            + "  public void uninstall(UninstallerProxy up) throws InstallException {\n"
            + "    try {\n"
            + "      Path marker = Path.of(up.getLogInput().readUTF());\n"
            + "      Files.move(marker, marker.resolveSibling(\"unmarked.txt\"));\n"
            + "    } catch (Exception e) { throw new InstallException(e.toString()); }\n"
            + "  }\n"
            + "  public String getInstallStatusMessage() { return \"Marking\"; }\n"
            + "  public String getUninstallStatusMessage() { return \"Unmarking\"; }\n"
            + "}\n";

    /** The marker class compiled against the runtime into a jar of its own. */
    File markerJar() throws Exception {
        Path source = Files.createDirectories(tmp.resolve("src/marker")).resolve("Marker.java");
        Files.writeString(source, MARKER);
        Path classes = Files.createDirectories(tmp.resolve("classes"));
        // The compiler gets the test's own class path so that CustomCodeAction and the proxy types
        // resolve; a result of 0 means it compiled.
        assertEquals(0, ToolProvider.getSystemJavaCompiler().run(null, null, null, "-d", classes.toString(), "-cp",
                System.getProperty("java.class.path"), source.toString()));
        File jar = tmp.resolve("custom.jar").toFile();
        // Only the class file goes into the jar, under its package path, which matches the class
        // name set on the action.
        try (JarOutputStream out = new JarOutputStream(Files.newOutputStream(jar.toPath()))) {
            out.putNextEntry(new JarEntry("marker/Marker.class"));
            out.write(Files.readAllBytes(classes.resolve("marker/Marker.class")));
        }
        return jar;
    }

    @Test
    void aBuiltInstallerRunsTheCustomClassesInstallAndItsUninstallerTheirUninstallWithTheLogAndTheRenamedProductsFiles() throws Exception {
        IAProject project = new IAProject("p", tmp.toFile());
        CustomAction name = new CustomAction();
        name.setCustomClassName(GetNameAction.class.getName());
        CustomAction lastDir = new CustomAction();
        lastDir.setCustomClassName(installdirCustomAction.class.getName());
        // installdirCustomAction is recorded before GetNameAction renames the product: still one product
        project.installer.getPreInstallActions().add(lastDir);
        project.installer.getPreInstallActions().add(name);
        project.addFile(Files.writeString(tmp.resolve("readme.txt"), "read me").toFile());
        CustomAction marker = new CustomAction();
        marker.setCustomClassName("marker.Marker");
        // The archive path tells the action where to load a class that is not on the installer's
        // own class path.
        marker.setArchivePath(markerJar().getPath());
        // in the post-install list, the last one the uninstaller is written after
        project.installer.getPostInstallActions().add(marker);
        marker.setInstaller(project.installer);
        project.build();

        Path target = tmp.resolve("installed");
        // OBM_HOME names a folder that is never created, so the marker text is expected to end
        // with an empty value after the bar.
        Path variables = JarRuns.installProperties(tmp, target, "OBM_HOME=" + JarRuns.escape(tmp.resolve("gone")));
        JarRuns.run(tmp.resolve("p_Build_Output").resolve("p.jar").toFile(), "", "-i", "silent", "-f", variables.toString());
        // GetNameAction named the product, installdirCustomAction cleared the missing OBM_HOME
        assertEquals("ABC Company|", Files.readString(target.resolve("marker.txt")));

        // the uninstaller gives the marker's uninstall what its install logged: the marker's path
        File uninstaller = target.resolve("Uninstall_ABC Company").resolve("uninstaller.jar").toFile();
        JarRuns.run(uninstaller, "", "-i", "silent");
        assertEquals("ABC Company|", Files.readString(target.resolve("unmarked.txt")));
        // readme.txt is gone as well, so the ordinary file removal runs alongside the custom
        // uninstall.
        assertFalse(Files.exists(target.resolve("readme.txt")));
    }

    @Test
    void aReinstallRestoresTheLogThatTheUninstallerSavedInTheUsersHome() throws Exception {
        Path home = tmp.resolve("home");
        // A saved log sits under the home's .obm/log before the install; the action must move it
        // into the install folder's log folder and remove .obm.
        Files.writeString(Files.createDirectories(home.resolve(".obm/log")).resolve("backup.log"), "saved");

        Path target = installWith(Pre_Action_CustomCode.class, home);
        assertEquals("saved", Files.readString(target.resolve("log/backup.log")));
        assertFalse(Files.exists(home.resolve(".obm")));
    }

    @Test
    void anInstallOnAMacLetsOnlyTheOwnerWriteTheDataFolderInTheUsersHome() throws Exception {
        Path home = Files.createDirectories(tmp.resolve("home"));

        // The os.name override applies only in the child VM that runs the installer, so the class
        // takes its Mac path there while the test VM keeps its own value.
        installWith(AobServiceCustomAction.class, home, "-Dos.name=Mac OS X");
        assertEquals("rwxr-xr-x", PosixFilePermissions.toString(Files.getPosixFilePermissions(home.resolve(".obm"))));
    }

    /**
     * Builds an installer whose post-install list runs the custom class, and installs it silently
     * in a VM with that home folder and the system properties given; the install folder.
     */
    private Path installWith(Class customClass, Path home, String... systemProperties) throws Exception {
        IAProject project = new IAProject("p", tmp.toFile());
        CustomAction action = new CustomAction();
        action.setCustomClassName(customClass.getName());
        project.installer.getPostInstallActions().add(action);
        project.build();
        Path target = tmp.resolve("installed");
        // The installer runs in a child VM, so user.home and the extra properties go before -jar,
        // where they set that VM's properties instead of becoming installer arguments.
        List<String> command = new ArrayList<>(List.of(Path.of(System.getProperty("java.home"), "bin", "java").toString(), "-Duser.home=" + home));
        command.addAll(Arrays.asList(systemProperties));
        command.addAll(List.of("-jar", tmp.resolve("p_Build_Output").resolve("p.jar").toString(), "-i", "silent", "-f",
                JarRuns.installProperties(tmp, target).toString()));
        JarRuns.run(0, command, "");
        return target;
    }
}
