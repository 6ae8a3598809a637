/*
 * Builds an installer that uses Axis runtime access and holds two SCM install actions: one for a
 * valid package and one for a zip without a deployment descriptor. It runs the installer silently
 * against a local SCM service server. It checks that the valid package's file is installed and
 * recorded under .si, and that the install log names the refused package.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.zerog.acsi.server.SCMServiceServer;
import com.zerog.ia.api.designer.IAProject;
import com.zerog.ia.installer.JarRuns;
import com.zerog.ia.installer.actions.SCMInstall;
import com.zerog.ia.installer.si.SCMPackages;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.apache.axis.transport.http.SimpleAxisServer;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class AxisRuntimeDriverTest {
    @TempDir
    Path tmp;

    @Test
    void anInstallerWithAxisAccessInstallsThroughTheServiceAndLogsARefusedPackage() throws Exception {
        File bad = tmp.resolve("bad.zip").toFile();
        // The only entry is an empty FILES/bad.txt, so this zip has no descriptor.
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(bad))) {
            out.putNextEntry(new ZipEntry("FILES/bad.txt"));
        }
        IAProject project = new IAProject("p", tmp.toFile());
        project.installer.setRuntimeAccessType("axis");
        for (File zip : new File[] { SCMPackages.write(tmp), bad }) {
            SCMInstall install = new SCMInstall();
            install.setUsesInstallTimeSubInstaller(true);
            install.setInstallTimeSubInstallerPath(zip.getPath());
            project.userInstallDirectory.addVisualChild(install);
            install.setInstaller(project.installer);
        }
        project.build();

        Path target = tmp.resolve("installed");
        // Port 0 lets the system pick a free port; the real one is read back from the socket and
        // passed to the installer in scm.service.address.
        SimpleAxisServer server = SCMServiceServer.start(0, true);
        try {
            JarRuns.run(1, List.of(Path.of(System.getProperty("java.home"), "bin", "java").toString(),
                    "-Dscm.service.address=http://127.0.0.1:" + server.getServerSocket().getLocalPort() + "/axis/services/scmservice",
                    "-jar", tmp.resolve("p_Build_Output").resolve("p.jar").toString(),
                    "-i", "silent", "-f", JarRuns.installProperties(tmp, target).toString()), "");
        } finally {
            // The server is stopped even when the run fails, so it does not outlive the test.
            server.stop();
        }
        assertEquals("the application", Files.readString(target.resolve("FILES").resolve("app.txt")));
        assertTrue(Files.readString(target.resolve(".si").resolve("app.zip.properties")).contains("FILES"));
        String log = Files.readString(target.resolve("p_InstallLog.xml"));
        assertTrue(log.contains(bad.getPath() + " holds no deployment descriptor"), log);
    }
}
