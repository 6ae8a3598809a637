package com.zerog.ia.installer.actions;

import com.zerog.ia.installer.FileAction;
import com.zerog.ia.installer.IAStatus;
import com.zerog.ia.installer.IAStatusLog;
import com.zerog.ia.installer.PatternAtom;
import com.zerog.ia.installer.SimplePatternMatcher;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.Vector;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

/**
 * Installs the contents of a source folder. The build puts the folder's files in the installer as
 * payload/REFERENCE_ID/PATH; at install time each file the pattern matcher lets through goes to
 * PATH in the folder the action stands in (or in the folder of its destination name, when it has
 * one).
 */
public class InstallDirCont extends FileAction {
    /** What chooses the folder's files; a SimplePatternMatcher holds include and exclude patterns. */
    private Object patternMatcher;

    public Object getPatternMatcher() {
        return patternMatcher;
    }

    public void setPatternMatcher(Object patternMatcher) {
        this.patternMatcher = patternMatcher;
    }

    public IAStatus installSelf() {
        // The folder is the destination itself when a destination name is set; else the
        // destination of a file-action parent; else the folder holding this action's destination.
        File folder = getDestinationName() != null && getDestinationName().trim().length() > 0 ? getDestinationFile()
                : getVisualParent() instanceof FileAction ? ((FileAction) getVisualParent()).getDestinationFile()
                : getDestinationFile().getParentFile();
        // The trailing "/" keeps reference "12" from taking files of "123".
        String prefix = "payload/" + getReferenceID() + "/";
        try {
            Vector paths = listPayload(prefix);
            for (int i = 0; i < paths.size(); i++) {
                String path = (String) paths.elementAt(i);
                // Patterns see only the file name: "docs/a.txt" is tested as "a.txt", so a folder
                // cannot be chosen by name.
                if (!isChosen(path.substring(path.lastIndexOf('/') + 1))) {
                    continue;
                }
                File target = new File(folder, path);
                target.getParentFile().mkdirs();
                InputStream in = InstallDirCont.class.getResourceAsStream("/" + prefix + path);
                InstallFile.copyStream(in, new FileOutputStream(target), null, 0);
            }
            return new IAStatus(this, 95);
        } catch (Exception e) {
            return new IAStatus(this, folder + ": " + e.getMessage(), IAStatusLog.NONFATAL_ERROR);
        }
    }

    /** The paths, below the prefix, of the payload's files: those of the installer's jar, or of its class folder. */
    private static Vector listPayload(String prefix) throws Exception {
        Vector paths = new Vector();
        // The code source is the installer's jar, or a class folder when it runs unpacked.
        File installer = new File(InstallDirCont.class.getProtectionDomain().getCodeSource().getLocation().toURI());
        if (installer.isDirectory()) {
            listFolder(new File(installer, prefix), "", paths);
            return paths;
        }
        try (JarFile jar = new JarFile(installer)) {
            for (Enumeration e = jar.entries(); e.hasMoreElements();) {
                JarEntry entry = (JarEntry) e.nextElement();
                // Folder entries are skipped; folders are made from the file paths when copying.
                if (!entry.isDirectory() && entry.getName().startsWith(prefix)) {
                    paths.addElement(entry.getName().substring(prefix.length()));
                }
            }
        }
        return paths;
    }

    private static void listFolder(File folder, String path, Vector paths) {
        // listFiles gives null for a missing folder, which lists nothing.
        File[] files = folder.listFiles();
        for (int i = 0; files != null && i < files.length; i++) {
            if (files[i].isDirectory()) {
                listFolder(files[i], path + files[i].getName() + "/", paths);
            } else {
                paths.addElement(path + files[i].getName());
            }
        }
    }

    /** Whether a file name passes the patterns: one of the include patterns (when there are any), none of the exclude ones. */
    private boolean isChosen(String name) {
        if (!(patternMatcher instanceof SimplePatternMatcher)) {
            return true;
        }
        SimplePatternMatcher matcher = (SimplePatternMatcher) patternMatcher;
        Vector include = matcher.getIncludePatterns();
        // With no include patterns every name is included; an exclude match wins over an include
        // match.
        return (include == null || include.isEmpty() || matchesAny(include, name)) && !matchesAny(matcher.getExcludePatterns(), name);
    }

    private static boolean matchesAny(Vector patterns, String name) {
        for (int i = 0; patterns != null && i < patterns.size(); i++) {
            PatternAtom pattern = (PatternAtom) patterns.elementAt(i);
            String text = pattern.getMatchString() == null ? "" : pattern.getMatchString();
            String search = pattern.getSearchDescription() == null ? "" : pattern.getSearchDescription();
            // Only the search description ignores case; names are compared case-sensitively. An
            // unknown description means equality, and "Begins With" with an empty match string
            // takes every name.
            if (search.equalsIgnoreCase("Begins With") ? name.startsWith(text)
                    : search.equalsIgnoreCase("Ends With") ? name.endsWith(text)
                    : search.equalsIgnoreCase("Contains") ? name.contains(text) : name.equals(text)) {
                return true;
            }
        }
        return false;
    }
}
