package unnamed;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Vector;

/**
 * A file with the listings and path forms the uninstaller needs.
 */
public class ExtendedFile extends File {
    public ExtendedFile(String path) {
        super(path);
    }

    /**
     * The absolute paths of what is in this folder, with what is in its subfolders when recursive
     * (a folder before its contents); FileNotFoundException when this is no folder.
     */
    public String[] listContents(boolean recursive) throws FileNotFoundException {
        // A missing path fails here too.
        if (!isDirectory()) {
            throw new FileNotFoundException(getPath() + " is not a folder");
        }
        Vector paths = new Vector();
        addContents(this, recursive, paths);
        String[] result = new String[paths.size()];
        paths.copyInto(result);
        return result;
    }

    private static void addContents(File folder, boolean recursive, Vector paths) {
        // listFiles gives null for an unreadable folder; its contents are skipped and listing goes
        // on.
        File[] files = folder.listFiles();
        for (int i = 0; files != null && i < files.length; i++) {
            // Entries within a folder keep the order listFiles gives them, which is unsorted.
            paths.addElement(files[i].getAbsolutePath());
            if (recursive && files[i].isDirectory()) {
                addContents(files[i], true, paths);
            }
        }
    }

    /** The file's canonical path, or its absolute path when that cannot be told. */
    public static String toCanonicalPath(File file) {
        try {
            // The canonical path resolves links and "." or ".." parts.
            return file.getCanonicalPath();
        } catch (IOException e) {
            return file.getAbsolutePath();
        }
    }
}
