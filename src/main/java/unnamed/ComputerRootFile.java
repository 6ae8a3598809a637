package unnamed;

import java.io.File;
import java.util.Vector;

/**
 * The folder above the volumes on Mac OS X, "Computer", as the designer's file chooser shows it:
 * it holds the file system's root and the volumes in /Volumes, and has no parent.
 */
public class ComputerRootFile extends File {
    private String displayName;

    public ComputerRootFile(DesignerFileChooserUI chooserUI, String displayName) {
        // The path is "/"; the name, parent and listing below differ from it.
        super("/");
        this.displayName = displayName;
    }

    public String getName() {
        return displayName;
    }

    /**
     * No parent, so a chooser cannot go above this folder.
     */
    public String getParent() {
        return null;
    }

    public File getParentFile() {
        return null;
    }

    public boolean isDirectory() {
        return true;
    }

    /**
     * The roots come first, then each mounted volume.
     */
    public File[] listFiles() {
        Vector volumes = new Vector();
        File[] roots = File.listRoots();
        for (int i = 0; i < roots.length; i++) {
            volumes.addElement(roots[i]);
        }
        File[] mounted = new File("/Volumes").listFiles();
        // Without a readable /Volumes only the roots are listed.
        for (int i = 0; mounted != null && i < mounted.length; i++) {
            volumes.addElement(mounted[i]);
        }
        return (File[]) volumes.toArray(new File[volumes.size()]);
    }

    public boolean equals(Object other) {
        return other instanceof ComputerRootFile;
    }

    public int hashCode() {
        return displayName.hashCode();
    }
}
