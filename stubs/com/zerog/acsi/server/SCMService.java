// A stand-in for the Solution Installation runtime's service class, which the runtime's wrapper jar
// provides and DelegatingRuntimeDriver loads by name; this machine has no such runtime. It does the
// plain part of the runtime's work on a package (a .zip whose top holds an XML deployment descriptor
// with the root element iudd): install unpacks the package's other files into the folder and
// records them, with the features and variables asked for, in FOLDER/.si/PACKAGE.properties;
// uninstall removes the recorded files; verify checks that they are there. The package's own
// install steps are not run. Anything it cannot do is answered "FAILED: why".
package com.zerog.acsi.server;

import com.zerog.ia.installer.si.RuntimeDriver;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Properties;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import javax.xml.parsers.DocumentBuilderFactory;

/**
 * Installs, uninstalls and verifies a Solution Installation package's files in a folder.
 */
public class SCMService implements RuntimeDriver {
    public SCMService() {
    }

    public String install(String file, String[] args, Hashtable vars, String curFolder) {
        try (ZipFile zip = new ZipFile(file)) {
            String descriptor = findDescriptor(zip);
            if (descriptor == null) {
                return "FAILED: " + file + " holds no deployment descriptor";
            }
            File folder = new File(curFolder).getCanonicalFile();
            Properties record = new Properties();
            int count = 0;
            for (Enumeration entries = zip.entries(); entries.hasMoreElements();) {
                ZipEntry entry = (ZipEntry) entries.nextElement();
                if (entry.isDirectory() || entry.getName().equals(descriptor)) {
                    continue;
                }
                File target = new File(folder, entry.getName()).getCanonicalFile();
                if (!target.getPath().startsWith(folder.getPath() + File.separator)) {
                    return "FAILED: " + entry.getName() + " lies outside " + folder;
                }
                target.getParentFile().mkdirs();
                try (InputStream in = zip.getInputStream(entry)) {
                    Files.copy(in, target.toPath(), StandardCopyOption.REPLACE_EXISTING);
                }
                record.setProperty("file." + count++, target.getPath());
            }
            record.setProperty("features", String.join(",", args == null ? new String[0] : args));
            for (Enumeration names = vars == null ? new Hashtable().keys() : vars.keys(); names.hasMoreElements();) {
                Object name = names.nextElement();
                record.setProperty("variable." + name, String.valueOf(vars.get(name)));
            }
            File recordFile = recordFile(folder, file);
            recordFile.getParentFile().mkdirs();
            try (OutputStream out = new FileOutputStream(recordFile)) {
                record.store(out, "Solution Installation package " + file);
            }
            return "SUCCESS: " + count + " files installed in " + folder;
        } catch (Exception e) {
            return "FAILED: " + e;
        }
    }

    public String uninstall(String file, String[] args, Hashtable vars, String curFolder) {
        try {
            File recordFile = recordFile(new File(curFolder).getCanonicalFile(), file);
            Properties record = readRecord(recordFile);
            if (record == null) {
                return "FAILED: " + new File(file).getName() + " is not installed in " + curFolder;
            }
            int count = 0;
            for (int i = 0; record.getProperty("file." + i) != null; i++) {
                if (new File(record.getProperty("file." + i)).delete()) {
                    count++;
                }
            }
            recordFile.delete();
            return "SUCCESS: " + count + " files removed from " + curFolder;
        } catch (IOException e) {
            return "FAILED: " + e;
        }
    }

    public String verify(String file, String[] args, Hashtable vars, String curFolder) {
        try {
            Properties record = readRecord(recordFile(new File(curFolder).getCanonicalFile(), file));
            if (record == null) {
                return "FAILED: " + new File(file).getName() + " is not installed in " + curFolder;
            }
            for (int i = 0; record.getProperty("file." + i) != null; i++) {
                if (!new File(record.getProperty("file." + i)).isFile()) {
                    return "FAILED: " + record.getProperty("file." + i) + " is missing";
                }
            }
            return "SUCCESS";
        } catch (IOException e) {
            return "FAILED: " + e;
        }
    }

    /** The name of the top-level XML entry whose root element is iudd; null: none. */
    private static String findDescriptor(ZipFile zip) {
        for (Enumeration entries = zip.entries(); entries.hasMoreElements();) {
            ZipEntry entry = (ZipEntry) entries.nextElement();
            if (entry.isDirectory() || entry.getName().indexOf('/') >= 0 || !entry.getName().toLowerCase().endsWith(".xml")) {
                continue;
            }
            try (InputStream in = zip.getInputStream(entry)) {
                DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
                factory.setNamespaceAware(true);
                if ("iudd".equals(factory.newDocumentBuilder().parse(in).getDocumentElement().getLocalName())) {
                    return entry.getName();
                }
            } catch (Exception e) {
                // not a descriptor
            }
        }
        return null;
    }

    private static File recordFile(File folder, String packageFile) {
        return new File(new File(folder, ".si"), new File(packageFile).getName() + ".properties");
    }

    private static Properties readRecord(File recordFile) throws IOException {
        if (!recordFile.isFile()) {
            return null;
        }
        Properties record = new Properties();
        try (InputStream in = new FileInputStream(recordFile)) {
            record.load(in);
        }
        return record;
    }
}
