package unnamed;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;
import java.util.zip.ZipEntry;
import java.util.zip.ZipException;
import java.util.zip.ZipFile;

/**
 * Serves resources from its own jars before the parent. Class loading goes through the standard
 * loadClass, so the parent is asked first and findClass is used only when the parent fails.
 */
public class JarDirectoryClassLoader extends ClassLoader {

    private File wrapperDir;
    private File runtimeLibDir;
    private File searchDirs[];
    private Hashtable entryToJar;
    private boolean debug;
    public Vector jarFiles;

    public JarDirectoryClassLoader(File file, File file1) {
        super(ClassLoader.getSystemClassLoader());
        wrapperDir = null;
        runtimeLibDir = null;
        searchDirs = null;
        entryToJar = new Hashtable();
        debug = false;
        // The wrapper directory (file1) is listed before the runtime lib directory.
        File afile[] = {file1, file};
        searchDirs = afile;
        System.err.println((new StringBuffer()).append("Wrapper dir is: ").append(file1).toString());
        System.err.println((new StringBuffer()).append("Runtime Lib dir is: ").append(file).toString());
        collectJars();
        indexJars();
    }

    // Maps every entry name to the jar that contains it.
    private void indexJars() {
        // For a duplicate entry name the first jar in jarFiles wins, so si.jar comes first.
        for (Enumeration enumeration = jarFiles.elements(); enumeration.hasMoreElements(); ) {
            File file = (File) enumeration.nextElement();
            try {
                Enumeration enumeration1 = (new ZipFile(file)).entries();
                while (enumeration1.hasMoreElements()) {
                    ZipEntry zipentry = (ZipEntry) enumeration1.nextElement();
                    if (!entryToJar.containsKey(zipentry.getName()))
                        entryToJar.put(zipentry.getName(), file);
                }
            } catch (ZipException zipexception) {
                System.err.println(zipexception);
                System.err.println((new StringBuffer()).append("file tried was: ").append(file).toString());
            } catch (IOException ioexception) {
                System.err.println(ioexception);
                ioexception.printStackTrace();
            }
        }

    }

    // si.jar is placed first in the search order.
    private void collectJars() {
        // A missing or unreadable directory (File.list gives null) adds no jars.
        jarFiles = new Vector();
        for (int i = 0; i < searchDirs.length; i++) {
            File file = null;
            Vector vector = new Vector();
            file = searchDirs[i];
            String as[] = file.list();
            if (as == null)
                continue;
            for (int j = 0; j < as.length; j++) {
                File file1 = new File(as[j]);
                String s = file1.getName();
                String s1 = s.toLowerCase();
                // The .jar suffix is matched case-insensitively. When several directories hold
                // si.jar, the one found last ends up first.
                if (s1.endsWith(".jar"))
                    if (s1.equals("si.jar")) {
                        File file2 = new File(file, s);
                        jarFiles.insertElementAt(file2, 0);
                        System.err.println((new StringBuffer()).append("adding to jar paths: ").append(file2).toString());
                    } else {
                        File file3 = new File(file, s);
                        jarFiles.addElement(file3);
                        System.err.println((new StringBuffer()).append("adding to jar paths: ").append(file3).toString());
                    }
            }
        }
    }

    /**
     * Prints only when debug is true, and this class never sets it.
     */
    private void log(String s) {
        if (!debug) {
        } else {
            System.err.println(s);
        }
    }

    public InputStream getResourceAsStream(String s) {
        log((new StringBuffer()).append("getting resource ").append(s).toString());
        Enumeration enumeration = jarFiles.elements();
        byte abyte0[] = null;
        // readEntry resolves the jar from the index, not from its argument, so the first call
        // already decides the result.
        for (; abyte0 == null && enumeration.hasMoreElements(); abyte0 = readEntry((File) enumeration.nextElement(), s))
            ;
        if (abyte0 == null) {
            log("delegating to parent");
            // Names absent from every indexed jar fall back to the parent.
            return getParent().getResourceAsStream(s);
        } else {
            log((new StringBuffer()).append("found bytes ").append(abyte0.length).toString());
            return new ByteArrayInputStream(abyte0);
        }
    }

    public byte[] findClassBytes(String s) {
        log((new StringBuffer()).append("trying to find: ").append(s).toString());
        // For example, a.b.C becomes a/b/C.class.
        String s1 = (new StringBuffer()).append(s.replace('.', '/')).append(".class").toString();
        for (Enumeration enumeration = jarFiles.elements(); enumeration.hasMoreElements(); ) {
            File file = (File) enumeration.nextElement();
            byte abyte0[] = readEntry(file, s1);
            if (abyte0 != null)
                return abyte0;
        }

        return null;
    }

    /**
     * file is used only in error messages; the jar actually opened comes from entryToJar.
     */
    private byte[] readEntry(File file, String s) {
        try {
            File file1 = (File) entryToJar.get(s);
            if (file1 == null)
                return null;
            ZipFile zipfile = new ZipFile(file1);
            try {
                ZipEntry zipentry = zipfile.getEntry(s);
                InputStream inputstream = zipfile.getInputStream(zipentry);
                byte abyte0[] = StreamUtil.readAll(inputstream);
                inputstream.close();
                return abyte0;
            } finally {
                zipfile.close();
            }
        } catch (ZipException zipexception) {
            System.err.println(zipexception);
            System.err.println((new StringBuffer()).append("file tried was: ").append(file).toString());
        } catch (IOException ioexception) {
            System.err.println(ioexception);
            ioexception.printStackTrace();
        }
        return null;
    }

    public Class findClass(String s) throws ClassNotFoundException {
        log((new StringBuffer()).append("requesting class load of :").append(s).toString());
        byte abyte0[] = findClassBytes(s);
        if (abyte0 == null)
            throw new ClassNotFoundException(s);
        else
            return defineClass(abyte0, 0, abyte0.length);
    }
}
