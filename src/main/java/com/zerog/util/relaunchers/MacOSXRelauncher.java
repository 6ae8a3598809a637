/*
 * Relaunches an installer on macOS from a copied location: it works out the source application
 * bundle, copies the installer's archives, property files, icon and optional auth bundle resources
 * next to the target jar, then writes and runs a shell script that starts a new JVM. Paths are
 * derived from canonicalPath, the resolved executable path, so the path fields are valid only once
 * construction has finished. The intended call order after parseArgs is copyInstallFiles before
 * relaunch-time script writing, since createLauncher reads relauncher.properties from the target
 * directory. LaxCommand collects JVM options from the merged properties and renders them as one
 * command line.
 */
package com.zerog.util.relaunchers;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.Enumeration;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.Vector;

import unnamed.AssertUtil;
import unnamed.InstallerUtil;
import unnamed.StreamUtil;
import unnamed.ProcessRunner;

/**
 * A Relauncher implementation for MacOS X
 *
 */
public class MacOSXRelauncher
    extends JavaRelauncher
{
    /**
     * No initializer on purpose: a value assigned while super(args) runs survives, whereas the
     * fields below marked "= null" are reset to null after the superclass constructor returns and
     * then set in this class's constructor.
     */
    private String canonicalPath;

    private String executeZipPath = null;
    private String installScriptZipPath = null;
    private String mediaFilesPath = null;
    private String installedMediasPath = null;
    private String relauncherPropertiesPath = null;

    public static final String fileSeparator = java.io.File.separator;

    /**
     * Entry point: constructs, parses arguments, relaunches, and always ends the JVM with
     * System.exit, using code 0 on success or 1 when any exception escapes.
     */
    public static void main(String[] args) {

        System.out.println("executing from "+System.getProperty("user.dir"));

        int exitCode = 0;

        try {
            MacOSXRelauncher r = new MacOSXRelauncher(args);
            r.parseArgs(args);
            r.relaunch();
        }
        catch (Exception e) {
            e.printStackTrace();
            System.err.println("Exception in main(): [" + e.getClass().getName() + "]" + e.getMessage());
            exitCode = 1;
        }

        System.err.println("Leaving MacOSXRelauncher.main");

        System.exit(exitCode);
    }

    /**
     * Derives every source path from the directory holding canonicalPath, e.g. "/a/b/x.jar" gives
     * "/a/b/Execute.zip" and "/a/b/relauncher.properties"; canonicalPath must already be set when
     * this runs.
     */
    public MacOSXRelauncher(String[] args)    {
        super(args);

        String path = new java.io.File(canonicalPath).getParent()+fileSeparator;

        executeZipPath = path + "Execute.zip";
        installScriptZipPath = path + "installscript.zip";
        mediaFilesPath = path + "MediaFiles.properties";
        installedMediasPath = path + "InstalledMedias.properties";
        relauncherPropertiesPath = path + "relauncher.properties";


        System.out.println("MacOSXRelauncher::()- getCurrentJarFilePath()="+currentJarFilePath);
    }

    /**
     * Copies the installer payload from the source directory into the directory of targetJarFile;
     * the current jar is renamed IAClasses.zip and the icon is taken from the grandparent of the
     * current jar. Any IOException stops the sequence and is only printed, so files after the
     * failing one are not copied.
     */
    public void copyInstallFiles()         {

        File file = new File(executeZipPath);

        try {
            copyFile(file, new File(targetJarFile.getParent(), "Execute.zip"));

            copyFile(new File(installScriptZipPath), new File(targetJarFile.getParent(), "installscript.zip"));

            File currentJar = new File(canonicalPath);

            copyFile(currentJar, new File(targetJarFile.getParent(), "IAClasses.zip"));

            copyExtraFiles();

            copyFile(new File(mediaFilesPath), new File(targetJarFile.getParent(), "MediaFiles.properties"));

            copyFile(new File(installedMediasPath), new File(targetJarFile.getParent(), "InstalledMedias.properties"));

            copyFile(new File(currentJar.getParentFile().getParent(), "SelfExtractor.icns"), new File(targetJarFile.getParent(), "SelfExtractor.icns"));

            copyFile(new File(relauncherPropertiesPath), new File(targetJarFile.getParent(), "relauncher.properties"));

            // Copy the OS X auth-related resources from the source application
            // bundle to the install location.
            if (InstallerUtil.hasAuthApp()) {
                // Source container app.
                File srcApp = new File(InstallerUtil.getAuthAppPath());
                
                // Destination for auth resources.
                File destDir = new File(targetJarFile.getParent(), "auth");
                // mkdir creates only the last level, so it succeeds only if the target directory
                // already exists; missing nested parents are created per file in the copy loop.
                destDir.mkdir();
                
                Vector filesToCopy = new Vector();
                
                // Get the needed files from the application bundle.
                filesToCopy.addElement(new File(srcApp, "Contents/PkgInfo"));
                filesToCopy.addElement(new File(srcApp, "Contents/Info.plist"));
                File macOSDir = new File(srcApp, "Contents/MacOS");
                
                // Takes the first name File.list returns; that order is not defined, so this is
                // predictable only when Contents/MacOS holds one entry.
                filesToCopy.addElement(new File(macOSDir, macOSDir.list()[0]));
                
                // Get the nib resources.
                File nibDir = new File(srcApp, "Contents/Resources/MainMenu.nib");
                // Only the direct children of MainMenu.nib are collected; subdirectories inside it
                // would be opened as files by the copy loop.
                String[] artifacts = nibDir.list();
                for (int i = 0; i < artifacts.length; i++) {
                    filesToCopy.addElement(new File(nibDir, artifacts[i]));                         
                }
                
                // Look for any image resources.
                artifacts = (new File(srcApp, "Contents/Resources")).
                            list(new FilenameFilter() {
                                public boolean accept(File dir, String name) {
                                    // Takes the text after the last dot, so "bg.large.png" yields
                                    // "png"; a name with no dot yields the whole name. Matching is
                                    // case-sensitive, so "PNG" is skipped.
                                    int firstDotIdx = name.lastIndexOf(".");
                                    String ext = name.substring(firstDotIdx + 1);
                                    // Find JPEG, PNG, and TIFF images.
                                    return (("jpg".equals(ext)) ||
                                            ("png".equals(ext)) ||
                                            ("tiff".equals(ext)) ||
                                            ("tif".equals(ext)));
                                }
                            });
                            
                for (int i = 0; i < artifacts.length; i++) {
                    File resourcesDir = new File(srcApp, "Contents/Resources");
                    filesToCopy.addElement(new File(resourcesDir, artifacts[i]));   
                }
                
                // Look for any localized directories.
                artifacts = (new File(srcApp, "Contents/Resources")).
                    list(new FilenameFilter() {
                        public boolean accept(File dir, String name) {
                            // Accepts only directories ending in ".lproj"; their direct children
                            // are collected below, one level deep.
                            return (new File(dir, name).isDirectory() && name.endsWith(".lproj"));
                        }
                    });
                            
                for (int i = 0; i < artifacts.length; i++) {
                    File resourcesDir = new File(srcApp, "Contents/Resources");
                    String[] artifacts2 = (new File(resourcesDir, artifacts[i])).list();
                    for (int j = 0; j < artifacts2.length; j++) {
                        File lprojDir =  new File(resourcesDir, artifacts[i]);
                        filesToCopy.addElement(new File(lprojDir, artifacts2[j]));                         
                    }
                }
                
                // Copy all the files.
                byte[] buf = new byte[2048];
                // Each source path begins with srcApp's path, so stripping that prefix leaves e.g.
                // "/Contents/Info.plist", which is then recreated under the auth directory.
                for (Enumeration e = filesToCopy.elements(); e.hasMoreElements(); ) {
                    File srcPathName = (File)e.nextElement();
                    // Strip the source bundle path to get the path relative to the bundle.
                    String pathName = srcPathName.getPath().substring(
                            srcApp.getPath().length());
                    File destPathName = new File(destDir, pathName);

                    // Parent directories such as auth/Contents/Resources/en.lproj are created on
                    // demand, since the nested layout of the bundle is reproduced.
                    if (!destPathName.getParentFile().exists()) {
                        destPathName.getParentFile().mkdirs();
                    }
                    StreamUtil.copy(
                            new FileInputStream(srcPathName), 
                            new FileOutputStream(destPathName),
                            true);
                }
                
                
            }
        }
        catch(IOException ioe) {
            ioe.printStackTrace();
        }
    }

    /**
     * Returns the classpath for the relaunched JVM: the canonical target jar first, then the three
     * copied archives in the target directory, then the current JVM classpath minus the source
     * entries. Returns null if the target's canonical path cannot be resolved.
     */
    public String getNewClassPath() {
        String executeZipPathLocal = targetJarFile.getParent()+fileSeparator+"Execute.zip";
        String installScriptZipPathLocal = targetJarFile.getParent()+fileSeparator+"installscript.zip";
        String iAClassesZipPathLocal = targetJarFile.getParent()+fileSeparator+"IAClasses.zip";

        String newClassPath = null;
        try {
            String[] elements = {targetJarFile.getCanonicalPath(), executeZipPathLocal, installScriptZipPathLocal, iAClassesZipPathLocal};
            newClassPath = buildClassPath(elements);
        }
        catch(IOException ex) {
            System.err.println("MacOSXRelauncher: getNewClassPath");
            ex.printStackTrace();
        }

        return newClassPath;
    }

    /**
     * Joins with ":" rather than File.pathSeparator, matching macOS. Example: elements
     * {"/t/i.jar","/t/Execute.zip"} and java.class.path "/s/x.jar:/s/lib.jar" with canonicalPath
     * "/s/x.jar" give "/t/i.jar:/t/Execute.zip:/s/lib.jar".
     */
    private String buildClassPath(String[] newClassPath) {
        String returnValue = null;

        if (newClassPath != null) {
            returnValue = newClassPath[0];
            for (int i = 1 ; i < newClassPath.length; i++) {
                returnValue = returnValue + ":" +  newClassPath[i];
            }
        }

        String classPath = System.getProperty("java.class.path");
        StringTokenizer st = new StringTokenizer(classPath, ":");
        String aToken;
        while(st.hasMoreTokens()) {
            aToken = st.nextToken();
            // Exclusion uses exact string equality, so a classpath entry spelled differently from
            // the stored paths, e.g. relative or non-canonical, is kept.
            if ((aToken.compareTo(executeZipPath) != 0)
                && (aToken.compareTo(installScriptZipPath) != 0)
                && (aToken.compareTo(canonicalPath) != 0)) {
                returnValue = returnValue + ":" +  aToken;
            }
        }
        return returnValue;
    }

    /**
     * Writes script.sh into the target directory and runs it with sh; a write failure inside
     * writeLaunchScript is caught there, so the script may still be run.
     */
    public void runLaunchScript() {
        try {
            writeLaunchScript();
            File f = null;

            f = new File(targetJarFile.getParent());
            String[] args = {"sh", f.getCanonicalPath()+fileSeparator+"script.sh"};
            ProcessRunner runner = new ProcessRunner(args,false,false);
            runner.run();
        }
        catch (IOException ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Loads relauncher.properties from the target directory, which copyInstallFiles put there, so
     * that copy must happen first. User properties overwrite keys of the same name, and the merged
     * set is written back to the same file. A failed store is only logged; the launcher is still
     * built from the in-memory properties.
     */
    public LaxCommand createLauncher() throws IOException {
        Properties props = new Properties();
        File pFile = new File(targetJarFile.getParent(), "relauncher.properties");
        FileInputStream fis = new FileInputStream(pFile);
        props.load(fis);

        Enumeration keys = userProperties.keys();
        while(keys.hasMoreElements()) {
            String key = (String)keys.nextElement();
            System.out.println("merging " + key + " from user properties into relauncher properties");
            props.setProperty(key, userProperties.getProperty(key));
        }
        
        if (InstallerUtil.hasAuthApp()) {
            // Point to the OS X auth resources
            props.put("OSX_AUTH_RC",
                (new File(targetJarFile.getParent(), "auth")).getAbsolutePath());
        }

        try {
            System.out.println("saving relauncher properties to: " + pFile.getPath());
            props.store(new FileOutputStream(pFile), "reconfigured lax properties");
        }
        catch(Exception exp) {
            System.err.println("could not store relauncher properties");
        }

        // The LaxCommand reads the debug, extra argument, heap and application settings from the
        // merged properties; icon, classpath and main class are then set directly.
        LaxCommand launcher = new LaxCommand(props);
        launcher.iconPath = (new File(targetJarFile.getParent(), "SelfExtractor.icns")).getPath();
        launcher.addClasspathEntry(getNewClassPath());
        launcher.mainClass = "com.zerog.lax.LAX";
        fis.close();
        return launcher;
    }

    /**
     * The script changes into the target directory, then starts the built command with a trailing
     * "&" so sh returns without waiting for the new JVM. On IOException the script may be left
     * partly written.
     */
    public void writeLaunchScript() {
        PrintWriter out = null;
        try {
            out = new PrintWriter(new FileOutputStream(targetJarFile.getParent()+fileSeparator+"script.sh"));

            out.println ("#!/bin/sh");
            out.println ("cd " + InstallerUtil.quote(targetJarFile.getParent()));

            LaxCommand command;

            command = createLauncher();
            out.println(command.buildCommand() + " &");

            out.flush();
            out.close();
            // Clearing out after a successful close keeps the finally block from closing it a
            // second time.
            out = null;
        }
        catch (java.io.IOException ex) {
            System.err.println(ex.getClass().getName()+": " + ex.getMessage());
            ex.printStackTrace();
        }
        finally {
            if (out != null) {out.close();}
        }

    }

    /**
     * Resolves the superclass's executable file, stores its full canonical path, and returns the
     * enclosing bundle: "/v/Inst.app/Contents/Resources/Java/x.jar" becomes "/v/Inst.app". The
     * last ".app" occurrence wins; without one the file is returned unchanged.
     */
    public File getExecutableFile() throws FileNotFoundException {
        File f = super.getExecutableFile();
        try {
            canonicalPath = f.getCanonicalPath();
            int start = 0;
            int end = canonicalPath.lastIndexOf(".app");
            if (end != -1) {
                f = new File(canonicalPath.substring(start, end+4));
            }
        }
        catch (IOException i) {
            System.err.println(i.getClass().getName()+": " + i.getMessage());
            i.printStackTrace();
        }
        return f;
    }

    /**
     * Accumulates the parts of a java command line; initialize must run before any add method
     * because it creates the vectors.
     */
    private class LaxCommand
    {
        private String javaPath;
        private Vector classPathEntries;
        private Vector jvmOptions;
        private Vector heapOptions;
        private Vector extraArgs;
        public String mainClass;
        public String applicationName;
        public String applicationArgs;
        public String iconPath;
        private Properties systemProperties;

        LaxCommand(Properties props) {
            initialize();

            String debugArgs = props.getProperty("args.debug.location","");
            if (debugArgs.length() > 0) {
                // The debug location is appended verbatim as the jdwp address with server=n, so
                // the started JVM connects out to that address.
                this.addJvmOption("-Xdebug -Xnoagent -Djava.compiler=NONE -Xrunjdwp:transport=dt_socket,server=n,address=" +
                    props.getProperty("args.debug.location")) ;
            }

            if (props.getProperty("args.extra","").length() > 0) {
                // args.extra is added as one element, so spaces inside it reach the command line
                // unchanged.
                this.addExtraArgument(props.getProperty("args.extra"));
            }

            int heapInitial = 0;
            int heapMax = 0;
            if (props.getProperty("heap.initial","").length() > 0) {
                // Integer.parseInt throws NumberFormatException on non-numeric text, which
                // propagates out of the constructor; an absent or empty value leaves 0, which
                // setHeapLimits treats as no flag.
                heapInitial = Integer.parseInt(props.getProperty("heap.initial"));
            }
            if (props.getProperty("heap.max","").length() > 0) {
                heapMax = Integer.parseInt(props.getProperty("heap.max"));
            }

            this.setHeapLimits(heapInitial, heapMax);
            if (props.getProperty("application.name","").length() > 0) {
                this.applicationName = props.getProperty("application.name");
            }
            if (props.getProperty("application.args","").length() > 0) {
                this.applicationArgs = props.getProperty("application.args");
            }

        }

        private void initialize() {
            // Uses the running JVM's home, e.g. java.home "/x/jre" gives "/x/jre/bin/java".
            javaPath = System.getProperty("java.home") + fileSeparator + "bin" + fileSeparator + "java";
            classPathEntries = new Vector();
            jvmOptions = new Vector();
            heapOptions = new Vector();
            extraArgs = new Vector();
            mainClass = new String();
            applicationName = new String("installer");
            applicationArgs = new String();
            iconPath = new String();
            systemProperties = new Properties();
        }

        public void addClasspathEntry(String e) {
            classPathEntries.addElement(e);
        }

        public void addJvmOption(String o) {
            jvmOptions.addElement(o);
        }

        /**
         * Only positive values produce flags, and the number is appended with no unit: 256 gives
         * "-Xmx256".
         */
        public void setHeapLimits(int i, int s) {
            if (i > 0) {
                heapOptions.addElement("-Xms" + i);
            }
            if (s > 0) {
                heapOptions.addElement("-Xmx" + s);
            }
        }

        public void addExtraArgument(String a) {
            extraArgs.addElement(a);
        }

        /**
         * Emits, in order: the java path, JVM options, heap flags, extra arguments, the quoted
         * classpath entries, the auth property, the system properties, the main class and the
         * application arguments. Example: "/x/jre/bin/java -Xmx256 -cp <entry>: com.zerog.lax.LAX
         * ", with the application arguments unquoted and possibly empty.
         */
        public String buildCommand() {
            AssertUtil.check("executable path required", javaPath.length() > 0);
            AssertUtil.check("must specify a main class", mainClass.length() > 0);

            StringBuffer cmd = new StringBuffer();
            cmd.append(javaPath);

            String arg;
            for (int i = 0; i < jvmOptions.size(); i++) {
                arg = (String)jvmOptions.elementAt(i);
                cmd.append(" ").append(arg);
            }

            for (int i = 0; i < heapOptions.size(); i++) {
                arg = (String)heapOptions.elementAt(i);
                cmd.append(" ").append(arg);
            }

            for (int i = 0; i < extraArgs.size(); i++) {
                arg = (String)extraArgs.elementAt(i);
                cmd.append(" ").append(arg);
            }

            if (!classPathEntries.isEmpty()) {
                cmd.append(" -cp ");
                for (int i = 0; i < classPathEntries.size(); i++) {
                    arg = (String)classPathEntries.elementAt(i);
                    // Each entry is followed by ":", so the classpath ends with a trailing
                    // separator.
                    cmd.append(InstallerUtil.quote(arg)).append(":");
                }
            }

            // Pass the auth resources location to the launched application.
            if (InstallerUtil.hasAuthApp()) {
                // Refers to the outer relauncher's targetJarFile to point at the same auth
                // directory that copyInstallFiles fills and that createLauncher stores as
                // OSX_AUTH_RC.
                File authDir = new File(((JavaRelauncher)MacOSXRelauncher.this).targetJarFile.getParent(), "auth");
                cmd.append(" ").append("-DOSX_AUTH_RC=\"").
                    append(authDir.getPath()).append("\"");
            }

            Enumeration e = systemProperties.keys();
            while (e.hasMoreElements()) {
                String key = (String)e.nextElement();
                cmd.append(" ").append("-D").append(InstallerUtil.quote(key)).append("=").append(InstallerUtil.quote(systemProperties.getProperty(key)));
            }

            cmd.append(" ").append(mainClass);
            cmd.append(" ").append(applicationArgs);

            System.out.println("> " + cmd.toString());

            return cmd.toString();
        }
    }
}
