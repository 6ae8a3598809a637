package com.zerog.ia.designer.util;

import com.zerog.ia.installer.InstallBundle;
import com.zerog.ia.installer.Installer;
import com.zerog.ia.installer.InstallerInfoData;
import com.zerog.ia.installer.util.ZGPathManager;
import com.zerog.ia.installer.util.magicfolders.MagicFolder;

import java.io.File;
import java.util.Arrays;

/**
 * Helpers of the designer.
 */
public class DesignerUtil {
    /** Whether the designer's long background jobs (such as the main-class scan) run at a raised priority. */
    public static boolean useHighPriority = false;

    /**
     * A new project to be saved in projectFile: named name, with the install folder in its install
     * list and one feature, "Application".
     */
    public static Installer installerNewInstaller(File projectFile, String name) {
        Installer installer = new Installer();
        installer.setProjectFile(projectFile);
        // The path manager is shared, so this sets $IA_PROJECT_DIR$ for the whole designer.
        // getAbsoluteFile makes a bare name such as "x.iap" still yield a parent folder instead of
        // null.
        ZGPathManager.getInstance().addAccessPath("$IA_PROJECT_DIR$", projectFile.getAbsoluteFile().getParent());
        InstallerInfoData info = installer.getInstallerInfoData();
        info.setInstallerTitle(name);
        info.setInstallerName(name);
        info.setProductName(name);
        installer.applyMagicFolders();
        installer.getGhostDirectory(MagicFolder.get(155));
        InstallBundle application = new InstallBundle();
        application.setBundleName("Application");
        installer.installBundles.addElement(application);
        application.visualParent = installer;
        return installer;
    }

    /** Whether the file name is that of an image the designer and installer show (GIF, JPEG, PNG). */
    public static boolean isImage(String fileName) {
        // Only the suffix is checked, without regard to case: "LOGO.PNG" is an image. A null name
        // throws.
        String name = fileName.toLowerCase();
        return name.endsWith(".gif") || name.endsWith(".jpg") || name.endsWith(".jpeg") || name.endsWith(".png");
    }

    /**
     * The text with each platform's word for a shortcut (Shortcut on Windows, Alias on Mac OS X,
     * Link on Unix) replaced by the variable $SHORTCUT_NAME$, which stands for the word of the
     * platform the installer runs on; null stays null.
     */
    public static String replacePlatformShortcutNameWithVar(String text) {
        // \b keeps parts of longer words, so "Shortcuts" and "Linked" stay as they are. The match
        // is case-sensitive. \$ puts a literal $ in the replacement, where a bare $ would refer to
        // a group. Example: "Create Alias" gives "Create $SHORTCUT_NAME$".
        return text == null ? null : text.replaceAll("\\b(Shortcut|Alias|Link)\\b", "\\$SHORTCUT_NAME\\$");
    }

    /** Sorts the strings from index from to index to (both included) alphabetically. */
    public static void sortStrings(String[] strings, int from, int to) {
        // The end index of Arrays.sort is exclusive, hence to + 1: from 2 to 4 sorts indices 2, 3
        // and 4. A range of one element or none is left alone.
        if (from < to) {
            Arrays.sort(strings, from, to + 1);
        }
    }

    /** The project file's name without its extension. */
    public static String formatProjectFilename(String fileName) {
        int dot = fileName.lastIndexOf('.');
        // dot > 0 keeps a name that only starts with a dot whole. Only the last extension goes:
        // "a.b.iap" gives "a.b".
        return dot > 0 ? fileName.substring(0, dot) : fileName;
    }

    /** The designer's folder of extra resources: resource/extras in the designer's folder, $IA_HOME$. */
    public static File getResourceExtrasDirectory() {
        String home = ZGPathManager.getInstance().getSubstitutedFilePath("$IA_HOME$");
        return new File(new File(home, "resource"), "extras");
    }
}
