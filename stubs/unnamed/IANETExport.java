// A stand-in for IANETExport.exe, the Windows .NET tool that turns an exported .zgu into an .iax
// project, which this machine lacks. It takes the tool's arguments (the .zgu, the .iax project it
// starts from, the .iax to write, and -b in batch mode), checks them and reads the .zgu through the
// ZGU model; the conversion itself needs the Windows tool, so it then ends with exit code 1 and an
// error, which IanetExporter.exportIax reports. install() puts a launcher for it where the
// designer looks for the tool.
package unnamed;

import com.zerog.ia.installer.util.ZGPathManager;
import com.zerog.zgu.ZGUInstaller;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintStream;

import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.resource.Resource;

/**
 * Checks an MSI export's files and reports that the .iax cannot be made on this machine.
 */
public class IANETExport {
    /** Where the designer looks for the tool. */
    public static final String PATH = "$IA_HOME$\\resource\\IANET\\IANETExport.exe";

    public static void main(String[] args) {
        System.exit(run(args, System.out, System.err));
    }

    /** Does the stand-in's work; the exit code, 1 on failure. */
    static int run(String[] args, PrintStream out, PrintStream err) {
        String error = "IANETExport.exe " + ResourceStrings.get("Designer.ExportToIANET.Output.Error") + ": ";
        if (args.length < 3) {
            err.println(error + "usage: IANETExport.exe <project.zgu> <project.iax> <output.iax> [-b]");
            return 1;
        }
        File zgu = new File(args[0]);
        if (!zgu.isFile()) {
            err.println(error + "no such file: " + zgu);
            return 1;
        }
        if (!new File(args[1]).isFile()) {
            err.println(error + "no such file: " + args[1]);
            return 1;
        }
        ZguPackageImpl.init();
        Resource resource = new MappedXmlResourceFactory().createResource(URI.createFileURI(zgu.getAbsolutePath()));
        try {
            resource.load(null);
        } catch (IOException e) {
            err.println(error + "cannot read " + zgu + ": " + e.getMessage());
            return 1;
        }
        ZGUInstaller installer = (ZGUInstaller) resource.getContents().get(0);
        out.println("Read " + zgu + ": " + installer.getProductName() + ", "
                + installer.getFeaturesSection().getFeatures().size() + " features, "
                + installer.getFilesSection().getFiles().size() + " files.");
        // Unlike the real tool, this always ends with exit code 1 and never writes the output
        // .iax.
        err.println(error + "the .iax project " + args[2] + " is made by IANETExport.exe, a Windows .NET"
                + " tool that this machine lacks; nothing was written.");
        return 1;
    }

    /**
     * Writes a launcher that runs this stand-in with the current Java and class path at PATH in
     * $IA_HOME$, where exportIax runs the tool; the launcher file.
     */
    public static File install() throws IOException {
        File launcher = new File(ZGPathManager.getInstance().getSubstitutedFilePath(PATH)).getAbsoluteFile();
        launcher.getParentFile().mkdirs();
        String java = new File(new File(System.getProperty("java.home"), "bin"), "java").getPath();
        FileWriter writer = new FileWriter(launcher);
        try {
            writer.write("#!/bin/sh\nexec '" + java + "' -cp '" + System.getProperty("java.class.path") + "' "
                    + IANETExport.class.getName() + " \"$@\"\n");
        } finally {
            writer.close();
        }
        launcher.setExecutable(true);
        return launcher;
    }
}
