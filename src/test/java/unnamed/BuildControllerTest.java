/*
 * Runs a full build with several output options and checks each product: the Unix installer, the
 * web installer page, a CD-ROM set split across media, and a read-only merge module. The end of
 * the build is seen through a build observer. The split CD-ROM installer is then run silently to
 * show that its parts rejoin into the original data.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.zerog.ia.api.designer.IAProject;
import com.zerog.ia.designer.build.BuildSettings;
import com.zerog.ia.installer.JarRuns;
import com.zerog.resources.Media;
import com.zerog.resources.Medias;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.attribute.PosixFilePermission;
import java.util.List;
import java.util.Properties;
import java.util.Random;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.zip.ZipFile;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class BuildControllerTest {
    @TempDir
    Path tmp;

    @Test
    void theBuildOptionsMakeTheWebPageTheSplitCdRomAndTheMergeModule() throws Exception {
        // 1536 KB of random bytes, seeded with 1 so every run gets the same content, is more than
        // one 1 MB medium holds, so the CD-ROM output must be split.
        byte[] data = new byte[1536 * 1024];
        new Random(1).nextBytes(data);
        IAProject project = new IAProject("p", tmp.toFile());
        project.addFile(Files.write(tmp.resolve("data.bin"), data).toFile());
        BuildSettings settings = project.installer.getBuildSettings();
        settings.setWantUnixNoVM(true);
        settings.setWantWeb(true);
        settings.setWantCdRom(true);
        settings.setWantMerge(true);
        settings.setMergeReadOnly(true);
        Medias medias = new Medias();
        medias.addEntry(new Media("small", 1));
        project.installer.setSuggestedMedias(medias);

        // The observer puts the result here; poll waits at most 60 seconds, and assertSame shows
        // that the observer got the very object passed to startBuild.
        BlockingQueue results = new ArrayBlockingQueue(1);
        BuildController controller = BuildController.forInstaller(project.installer);
        controller.addBuildObserver((observable, result) -> results.add(result));
        BuildResult result = new BuildResult();
        controller.startBuild(null, result, false);
        assertSame(result, results.poll(60, TimeUnit.SECONDS));
        assertEquals(BuildResult.SUCCEEDED, result.status);
        assertTrue(settings.getProjectBuildDate() != null);

        File output = tmp.resolve("p_Build_Output").toFile();
        assertEquals(new File(output, "p.sh"), result.unixInstaller);
        assertTrue(new File(result.webInstallerDirectory, "install.htm").isFile());
        assertTrue(new File(result.webInstallerDirectory, "p.jar").isFile());

        // the CD-ROM media hold the run file and the jar, cut at 1 MB a medium; the run file on
        // Disk1 joins the parts and installs
        File cdRom = new File(output, "CDROM_Installers");
        // Checks each later disk's part in turn, starting at Disk2, and stops at the first one
        // that is missing.
        for (int part = 2; new File(cdRom, "Disk" + part + "/p.jar." + part).isFile(); part++) {
            assertTrue(new File(cdRom, "Disk" + part + "/p.jar." + part).length() <= 1024 * 1024);
        }
        Path target = tmp.resolve("installed");
        JarRuns.run(0, List.of(new File(cdRom, "Disk1/p.sh").getPath(), "-i", "silent", "-f",
                JarRuns.installProperties(tmp, target).toString()), "");
        assertArrayEquals(data, Files.readAllBytes(target.resolve("data.bin")));

        File module = new File(output, "p.iam.zip");
        // With setMergeReadOnly the module is left without owner write permission.
        assertFalse(Files.getPosixFilePermissions(module.toPath()).contains(PosixFilePermission.OWNER_WRITE));
        try (ZipFile zip = new ZipFile(module)) {
            Properties advertised = new Properties();
            advertised.load(zip.getInputStream(zip.getEntry("advertise.properties")));
            // The advertised space equals the size of the one file, 1572864 bytes.
            assertEquals(Integer.toString(data.length), advertised.getProperty("DISK_SPACE_REQUIRED"));
            String classes = new String(zip.getInputStream(zip.getEntry("iaclassesList.txt")).readAllBytes());
            assertTrue(classes.contains("com.zerog.ia.installer.actions.InstallFile\n"));
            assertTrue(zip.getEntry("InstallScript.iap_xml") != null);
        }
        // Write permission is given back before the temporary folder is removed.
        module.setWritable(true);
    }
}
