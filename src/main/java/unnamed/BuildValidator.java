package unnamed;

import com.zerog.ia.designer.build.BuildSettings;
import com.zerog.ia.installer.Installer;

import java.awt.Frame;
import java.io.File;

/**
 * What must hold before a project is built: at least one installer, merge module or MSI project
 * is chosen, and the build output folder can be made and written to. validate shows what does
 * not hold in a message; the builder asks getProblem itself and logs it.
 */
public class BuildValidator {
    private Frame parent;

    public BuildValidator(Frame parent) {
        this.parent = parent;
    }

    /** Whether the installer can be built; if not, the reason is shown and false returned. */
    public boolean validate(Installer installer) {
        String[] problem = getProblem(installer);
        if (problem == null) {
            return true;
        }
        new ZeroGMessageDialog(parent, LocalizedStrings.get("Designer.Customizer.TBuild.iaBuildWarning"),
                problem[0], problem[1]).setVisible(true);
        return false;
    }

    /** The heading and message of what keeps the installer from being built, or null. */
    public static String[] getProblem(Installer installer) {
        BuildSettings settings = installer.getBuildSettings();
        // Building an MSI alone counts as a choice, so zero builds with an MSI pass.
        if (settings.getNumberOfBuilds() == 0 && !installer.getMsiData().getBuildMsi()) {
            return new String[] { LocalizedStrings.get("Designer.Customizer.TBuild.selectPlatform"),
                    LocalizedStrings.get("Designer.Customizer.TBuild.mustSelectPlatform") };
        }
        File output = ZeroGBuilder.getOutputDirectory(installer);
        // A null folder means the project has no location yet, hence the message to save first.
        if (output == null) {
            return new String[] { LocalizedStrings.get("Designer.Build.BuildValidator.noOutputLocation"),
                    LocalizedStrings.get("Designer.Build.BuildValidator.saveProjectFirst") };
        }
        // Made absolute so the walk up below reaches the real root instead of ending early at a
        // relative path's top.
        File existing = output.getAbsoluteFile();
        // Climbs to the nearest existing ancestor, where the folders would be made. For /out/a/b
        // with only /out existing, /out is checked.
        while (existing != null && !existing.exists()) {
            existing = existing.getParentFile();
        }
        // A plain file in the output's place fails, as does having no existing ancestor at all.
        if ((output.exists() && !output.isDirectory()) || existing == null || !existing.canWrite()) {
            return new String[] { LocalizedStrings.get("Designer.Build.BuildValidator.outputLocation"),
                    LocalizedStrings.get("Designer.Build.BuildValidator.cannotWriteOutput") + " " + output.getAbsolutePath() };
        }
        return null;
    }
}
