package com.zerog.util.relaunchers;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Properties;
import java.util.Vector;

import unnamed.StreamUtil;

/**
 * Starts the installer again from a copy of itself. The arguments (parseArgs) are the path of the
 * jar to run from (targetJarFile), then properties NAME=VALUE for the new start
 * (userProperties) and files to copy beside it. relaunch copies the installer's files to the
 * target's folder and starts it there, both as the subclass does it on its system.
 */
public abstract class JavaRelauncher {
    /** The installer the relauncher runs from (getExecutableFile). */
    protected String currentJarFilePath;
    protected File targetJarFile;
    protected Properties userProperties = new Properties();
    private Vector extraFiles = new Vector();

    public JavaRelauncher(String[] args) {
        try {
            // Only the running archive is looked up here; args are not read, so parseArgs must be
            // called before relaunch. If no archive is found, the error is printed and
            // currentJarFilePath stays null.
            currentJarFilePath = getExecutableFile().getPath();
        } catch (FileNotFoundException e) {
            System.err.println("JavaRelauncher: " + e.getMessage());
        }
    }

    /** The archive (jar or class folder) of the running installer. */
    public File getExecutableFile() throws FileNotFoundException {
        try {
            // Going through toURI decodes escaped characters such as spaces in the path. A missing
            // code source or a bad URI lands in the catch and ends in the FileNotFoundException
            // below.
            File file = new File(getClass().getProtectionDomain().getCodeSource().getLocation().toURI());
            if (file.exists()) {
                return file;
            }
        } catch (Exception e) {
            // no code source: not found
        }
        throw new FileNotFoundException("Cannot find the archive of the running installer");
    }

    public void parseArgs(String[] args) {
        if (args.length == 0) {
            throw new IllegalArgumentException("The jar to relaunch from must be given");
        }
        // Made absolute so getParentFile is never null for a bare name: "setup.jar" gets the
        // working folder as its parent.
        targetJarFile = new File(args[0]).getAbsoluteFile();
        for (int i = 1; i < args.length; i++) {
            int equals = args[i].indexOf('=');
            // Only an '=' after the first character makes a property: "A=b=c" sets A to "b=c".
            // "=x" and names without '=' are taken as files.
            if (equals > 0) {
                userProperties.setProperty(args[i].substring(0, equals), args[i].substring(equals + 1));
            } else {
                extraFiles.addElement(new File(args[i]));
            }
        }
    }

    /** Copies the installer's files to the target's folder, then starts it from there. */
    public void relaunch() {
        // targetJarFile is set only by parseArgs; without that call this throws
        // NullPointerException. The folder is made before the subclass copies into it.
        targetJarFile.getParentFile().mkdirs();
        copyInstallFiles();
        runLaunchScript();
    }

    public abstract void copyInstallFiles();

    public abstract void runLaunchScript();

    public void copyFile(File from, File to) throws IOException {
        // Made absolute first, so a relative bare name still has a parent folder to create.
        to.getAbsoluteFile().getParentFile().mkdirs();
        StreamUtil.copy(new FileInputStream(from), new FileOutputStream(to), true);
    }

    /** Copies the files given after the target beside it. */
    public void copyExtraFiles() throws IOException {
        for (int i = 0; i < extraFiles.size(); i++) {
            File file = (File) extraFiles.elementAt(i);
            // Each file keeps its own name in the target folder, so of two files with the same
            // name the later one overwrites the earlier.
            copyFile(file, new File(targetJarFile.getParentFile(), file.getName()));
        }
    }
}
