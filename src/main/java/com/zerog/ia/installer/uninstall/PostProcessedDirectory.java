package com.zerog.ia.installer.uninstall;

import java.io.FileNotFoundException;
import java.util.Vector;

import unnamed.ExtendedFile;
import unnamed.ResourceDescriptor;

/**
 * Removes a folder ("post_processed_dir") only once the uninstaller has ended: uninstall notes
 * the folder, and the uninstaller hands its contents and itself to what deletes its own files
 * after it exits (Uninstaller.getUnremovablePaths).
 */
public class PostProcessedDirectory implements UninstallService {
    private final Vector roots = new Vector();

    public int getUninstallOrder() {
        // 11001 falls in phase 11 (cleaning up), ahead of the other services of that phase.
        return 11001;
    }

    public String[] uninstall(ResourceDescriptor resource) {
        roots.addElement(resource.getResourcePath());
        // Nothing is removed now, so nothing is reported left behind; the folder goes after the
        // uninstaller exits.
        return null;
    }

    /** The folder noted last, or null before any. */
    public String getRootDirectory() {
        return roots.isEmpty() ? null : (String) roots.lastElement();
    }

    /** Each folder noted followed by what is in it, a folder before its contents. */
    public String[] pathsForPostProcessDelete() {
        Vector paths = new Vector();
        for (int i = 0; i < roots.size(); i++) {
            ExtendedFile root = new ExtendedFile((String) roots.elementAt(i));
            paths.addElement(root.getAbsolutePath());
            // A folder that is gone already adds only its own path.
            try {
                String[] contents = root.listContents(true);
                for (int j = 0; j < contents.length; j++) {
                    paths.addElement(contents[j]);
                }
            } catch (FileNotFoundException e) {
                // the folder is gone already
            }
        }
        String[] result = new String[paths.size()];
        paths.copyInto(result);
        return result;
    }
}
