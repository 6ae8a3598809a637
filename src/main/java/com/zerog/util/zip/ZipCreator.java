package com.zerog.util.zip;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashSet;
import java.util.Set;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Writes a zip archive, such as the one the build collects the actions' custom code in: files are
 * added under entry names, each name once.
 */
public class ZipCreator {
    private ZipOutputStream out;
    private Set names = new HashSet();

    public ZipCreator(OutputStream out) {
        this.out = new ZipOutputStream(out);
    }

    /** Adds the file as the entry name; a name already added is left as it is. */
    public void addFile(File file, String name) throws IOException {
        // Backslashes become '/', so "a\b.txt" and "a/b.txt" are one entry name.
        String entryName = name.replace('\\', '/');
        // The name is claimed before the file is opened; if opening fails, the name stays taken
        // and a later add under it is skipped.
        if (!names.add(entryName)) {
            return;
        }
        try (InputStream in = new FileInputStream(file)) {
            ZipEntry entry = new ZipEntry(entryName);
            entry.setTime(file.lastModified());
            out.putNextEntry(entry);
            in.transferTo(out);
            out.closeEntry();
        }
    }

    /**
     * Finishes the archive and closes the stream given to the constructor.
     */
    public void close() throws IOException {
        out.close();
    }
}
