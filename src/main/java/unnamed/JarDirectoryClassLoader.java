/*
 * A class loader that reads classes and resources from the jar files found directly in two
 * directories, with the system class loader as its parent. The constructor first lists the jars
 * (collectJars) and then maps every entry name to its jar (indexJars). Each later lookup opens
 * only the jar the index names, reads the entry into memory and closes the jar again. Classes are
 * defined from those bytes, and resources not found in any indexed jar are looked up through the
 * parent.
 */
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

public class JarDirectoryClassLoader extends ClassLoader {

    private File wrapperDir;
    private File runtimeLibDir;
    private File searchDirs[];
    /**
     * Maps each entry name to its jar File and is filled once by indexJars. An entry that is in no
     * indexed jar is never read from the jars.
     */
    private Hashtable entryToJar;
    private boolean debug;
    public Vector jarFiles;

    public JarDirectoryClassLoader(File runtimeLibDirectory, File wrapperDirectory) {
        super(ClassLoader.getSystemClassLoader());
        wrapperDir = null;
        runtimeLibDir = null;
        searchDirs = null;
        entryToJar = new Hashtable();
        debug = false;
        // The wrapper directory is listed before the runtime lib directory.
        File dirs[] = {wrapperDirectory, runtimeLibDirectory};
        searchDirs = dirs;
        System.err.println((new StringBuffer()).append("Wrapper dir is: ").append(wrapperDirectory).toString());
        System.err.println((new StringBuffer()).append("Runtime Lib dir is: ").append(runtimeLibDirectory).toString());
        // collectJars must run before indexJars, because indexJars walks jarFiles.
        collectJars();
        indexJars();
    }

    // Maps every entry name to the jar that contains it.
    private void indexJars() {
        // For a duplicate entry name the first jar in jarFiles wins, so si.jar comes first.
        for (Enumeration jars = jarFiles.elements(); jars.hasMoreElements(); ) {
            File jar = (File) jars.nextElement();
            try {
                Enumeration entries = (new ZipFile(jar)).entries();
                while (entries.hasMoreElements()) {
                    ZipEntry entry = (ZipEntry) entries.nextElement();
                    if (!entryToJar.containsKey(entry.getName()))
                        entryToJar.put(entry.getName(), jar);
                }
            } catch (ZipException e) {
                System.err.println(e);
                System.err.println((new StringBuffer()).append("file tried was: ").append(jar).toString());
            } catch (IOException e) {
                System.err.println(e);
                e.printStackTrace();
            }
        }

    }

    // si.jar is placed first in the search order.
    private void collectJars() {
        // A missing or unreadable directory (File.list gives null) adds no jars.
        jarFiles = new Vector();
        for (int i = 0; i < searchDirs.length; i++) {
            File dir = searchDirs[i];
            String names[] = dir.list();
            if (names == null)
                continue;
            for (int j = 0; j < names.length; j++) {
                // Only the name part of each listed file is kept, and the jar File is rebuilt
                // against its directory. The si.jar test uses the lower-cased name, so "Si.JAR"
                // matches it while the File keeps the original spelling.
                File listed = new File(names[j]);
                String fileName = listed.getName();
                String lowerName = fileName.toLowerCase();
                if (lowerName.endsWith(".jar"))
                    if (lowerName.equals("si.jar")) {
                        File jar = new File(dir, fileName);
                        // Each si.jar goes to index 0. With one in each directory, the wrapper
                        // copy is inserted first and the runtime lib copy is inserted after it,
                        // pushing the wrapper copy to index 1, so the runtime lib copy is searched
                        // first. Other jars are appended, wrapper directory jars before runtime
                        // lib jars.
                        jarFiles.insertElementAt(jar, 0);
                        System.err.println((new StringBuffer()).append("adding to jar paths: ").append(jar).toString());
                    } else {
                        File jar = new File(dir, fileName);
                        jarFiles.addElement(jar);
                        System.err.println((new StringBuffer()).append("adding to jar paths: ").append(jar).toString());
                    }
            }
        }
    }

    private void log(String message) {
        // Messages print only while debug is true, and nothing in this class sets it to true.
        if (!debug) {
        } else {
            System.err.println(message);
        }
    }

    public InputStream getResourceAsStream(String name) {
        log((new StringBuffer()).append("getting resource ").append(name).toString());
        Enumeration jars = jarFiles.elements();
        byte bytes[] = null;
        // The loop stops at the first non-null result. readEntry looks the name up in entryToJar
        // whatever jar is passed, so every call makes the same lookup and the first call already
        // decides.
        for (; bytes == null && jars.hasMoreElements(); bytes = readEntry((File) jars.nextElement(), name))
            ;
        if (bytes == null) {
            log("delegating to parent");
            // A resource missing from the index is handed to the system class loader.
            return getParent().getResourceAsStream(name);
        } else {
            log((new StringBuffer()).append("found bytes ").append(bytes.length).toString());
            return new ByteArrayInputStream(bytes);
        }
    }

    public byte[] findClassBytes(String className) {
        log((new StringBuffer()).append("trying to find: ").append(className).toString());
        // For example, "a.b.C" becomes the entry name "a/b/C.class".
        String entryName = (new StringBuffer()).append(className.replace('.', '/')).append(".class").toString();
        for (Enumeration jars = jarFiles.elements(); jars.hasMoreElements(); ) {
            File jar = (File) jars.nextElement();
            byte bytes[] = readEntry(jar, entryName);
            if (bytes != null)
                return bytes;
        }

        return null;
    }

    /**
     * requestedJar is used only in error messages; the jar actually opened comes from entryToJar.
     */
    private byte[] readEntry(File requestedJar, String entryName) {
        try {
            File jar = (File) entryToJar.get(entryName);
            if (jar == null)
                return null;
            ZipFile zip = new ZipFile(jar);
            try {
                ZipEntry entry = zip.getEntry(entryName);
                // The entry exists in this jar because the index was built from this jar's own
                // entry list.
                InputStream in = zip.getInputStream(entry);
                byte bytes[] = StreamUtil.readAll(in);
                in.close();
                return bytes;
            } finally {
                zip.close();
            }
        } catch (ZipException e) {
            System.err.println(e);
            System.err.println((new StringBuffer()).append("file tried was: ").append(requestedJar).toString());
        } catch (IOException e) {
            System.err.println(e);
            e.printStackTrace();
        }
        return null;
    }

    /**
     * loadClass is not overridden, so standard parent-first delegation reaches this method only
     * for names the system class loader cannot load.
     */
    public Class findClass(String name) throws ClassNotFoundException {
        log((new StringBuffer()).append("requesting class load of :").append(name).toString());
        byte bytes[] = findClassBytes(name);
        // defineClass is called without a name, so the class name comes from the class bytes
        // themselves.
        if (bytes == null)
            throw new ClassNotFoundException(name);
        else
            return defineClass(bytes, 0, bytes.length);
    }
}
