/*
 * Exports a designer project toward MSI. It builds an installer with two bundles that share one
 * component holding a folder and a file, sets the MSI options and calls the exporter, whose
 * exportIax is expected to fail with the converter's error naming the .iax project. The test then
 * expects a p.zgu in the project folder, loads it through EMF and checks its product, features,
 * files, directories and relationships against the project.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.zerog.ia.designer.util.DesignerUtil;
import com.zerog.ia.installer.GhostDirectory;
import com.zerog.ia.installer.InstallBundle;
import com.zerog.ia.installer.InstallComponent;
import com.zerog.ia.installer.Installer;
import com.zerog.ia.installer.actions.InstallDirectory;
import com.zerog.ia.installer.actions.InstallFile;
import com.zerog.ia.installer.util.MsiData;
import com.zerog.ia.installer.util.ZGPathManager;
import com.zerog.ia.installer.util.magicfolders.MagicFolder;
import com.zerog.zgu.DirectoryType;
import com.zerog.zgu.FeatureType;
import com.zerog.zgu.FileType;
import com.zerog.zgu.PathListType;
import com.zerog.zgu.RelationshipType;
import com.zerog.zgu.ZGUInstaller;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;

import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.resource.Resource;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class IanetExporterTest {
    @TempDir
    Path tmp;

    @Test
    void msiExportWritesTheZguAndRunsTheConverter() throws Exception {
        File dir = tmp.toFile();
        Installer installer = DesignerUtil.installerNewInstaller(new File(dir, "p.iap_xml"), "p");
        installer.getInstallerInfoData().setVendorName("Example Vendor");
        // The new installer's first bundle is the one the export later names Application.
        InstallBundle application = (InstallBundle) installer.getInstallBundlesVector().elementAt(0);
        InstallBundle help = new InstallBundle();
        help.setBundleName("Help");
        help.setDescription("The manuals");
        installer.getInstallBundlesVector().addElement(help);
        help.visualParent = installer;
        InstallComponent docs = new InstallComponent();
        docs.setComponentName("Docs");
        installer.getComponents().addElement(docs);
        docs.visualParent = installer;
        application.addInstallChild(docs);
        // Docs sits in both bundles, so the file it holds is expected to relate to two
        // destinations in the export.
        help.addInstallChild(docs);

        File source = new File(dir, "src");
        Files.createDirectories(source.toPath());
        Files.writeString(new File(source, "readme.txt").toPath(), "read me");
        GhostDirectory installFolder = installer.getGhostDirectory(MagicFolder.get(155));
        InstallDirectory folder = new InstallDirectory();
        folder.setDestinationName("doc");
        installFolder.addVisualChild(folder);
        InstallFile file = new InstallFile();
        file.setSourcePath(source.getPath());
        file.setSourceName("readme.txt");
        file.setDestinationName("readme.txt");
        folder.addVisualChild(file);
        // Both the folder and the file are listed under Docs, and the file is also a visual child
        // of the folder.
        docs.addInstallChild(folder);
        docs.addInstallChild(file);

        // what the Build screen's MSI tab stores: build an MSI from a new project at the chosen path;
        // the build then exports as ZeroGBuilder does, in batch mode
        MsiData msi = installer.getMsiData();
        msi.setBuildMsi(true);
        msi.setUpdate(false);
        // The location holds a variable that resolves to the project folder, where p.iax is
        // written next.
        msi.setNewLocation("$IA_PROJECT_DIR$" + File.separator + "p.iax");
        Files.writeString(new File(dir, "p.iax").toPath(), "<project/>");

        ZGPathManager paths = ZGPathManager.getInstance();
        // Keeps the old $IA_HOME$ setting; when it is unset the literal $IA_HOME$ comes back, and
        // the finally block checks for that to decide whether to remove or restore the path.
        String home = paths.getSubstitutedFilePath("$IA_HOME$");
        paths.addAccessPath("$IA_HOME$", new File(dir, "home").getPath());
        try {
            IANETExport.install();
            IanetExporter exporter = new IanetExporter(installer);
            exporter.exportProject("$IA_PROJECT_DIR$" + File.separator + "p");
            // The test expects this call to throw, with a message that starts with the converter's
            // error and the resolved .iax path.
            Exception refused = assertThrows(Exception.class, () -> exporter.exportIax(true));
            assertTrue(refused.getMessage().startsWith("IANETExport.exe Error: the .iax project "
                    + new File(dir, "p.iax")), refused.getMessage());
        } finally {
            // Restores $IA_HOME$ even when the export fails, so later tests see the old path
            // manager setting.
            if (home.equals("$IA_HOME$")) {
                paths.removeAccessPath("$IA_HOME$");
            } else {
                paths.addAccessPath("$IA_HOME$", home);
            }
        }

        // Loads p.zgu with the mapped XML resource factory; the first root object is the
        // ZGUInstaller.
        Resource resource = new MappedXmlResourceFactory().createResource(URI.createFileURI(new File(dir, "p.zgu").getPath()));
        resource.load(null);
        ZGUInstaller zgu = (ZGUInstaller) resource.getContents().get(0);
        assertEquals("p", zgu.getProductName());
        assertEquals("Example Vendor", zgu.getVendorName());
        FeatureType first = (FeatureType) zgu.getFeaturesSection().getFeatures().get(0);
        FeatureType second = (FeatureType) zgu.getFeaturesSection().getFeatures().get(1);
        assertEquals("Application", first.getName());
        assertEquals("Help", second.getName());
        assertEquals("The manuals", second.getDescription());

        assertEquals(1, zgu.getFilesSection().getFiles().size());
        FileType exported = (FileType) zgu.getFilesSection().getFiles().get(0);
        assertEquals("readme.txt", exported.getSourcePath().getName());
        assertEquals(source.getPath(), ((PathListType) exported.getSourcePath().getPathList().get(0)).getSimple());
        DirectoryType exportedFolder = (DirectoryType) zgu.getDirectoriesSection().getDirectories().get(0);
        assertEquals("doc", exportedFolder.getDestinationPath().getName());
        assertEquals("USER_INSTALL_DIR", ((PathListType) exportedFolder.getDestinationPath().getPathList().get(0)).getPathRef());
        // The file's destination points at the exported folder by its ID rather than by a path.
        assertEquals(exportedFolder.getID(), ((PathListType) exported.getDestinationPath().getPathList().get(0)).getDirectoryRef());
        RelationshipType contains = (RelationshipType) zgu.getRelationshipsSection().getRelationships().get(0);
        assertEquals(exported.getID(), contains.getSource().getID());
        assertEquals(2, contains.getDestination().size());
    }
}
