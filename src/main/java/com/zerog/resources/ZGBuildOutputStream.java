package com.zerog.resources;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashSet;
import java.util.Set;
import java.util.jar.JarOutputStream;
import java.util.jar.Manifest;
import java.util.zip.CRC32;
import java.util.zip.ZipEntry;

import unnamed.StreamUtil;
import unnamed.ZeroGResourceEntry;

/**
 * The archive a build writes (the installer jar), to which the pieces of the project add the
 * files they need at install time as resources.
 */
public class ZGBuildOutputStream extends JarOutputStream {
    /**
     * Entry names already written. A jar may hold each name once, and putNextEntry throws
     * ZipException on a repeat.
     */
    private final Set addedResources = new HashSet();

    public ZGBuildOutputStream(OutputStream out) throws IOException {
        super(out);
    }

    /** An installer jar, which starts with its manifest. */
    public ZGBuildOutputStream(OutputStream out, Manifest manifest) throws IOException {
        super(out, manifest);
    }

    /**
     * Adds the resource's source, a file or else a resource of this program's class path, under
     * the resource's entry name; a resource added before (a module two sub-installers bundle) is
     * not added again.
     */
    public void addResource(ZeroGResourceEntry resource) throws IOException {
        // Checked by entry name alone, before reading, so a later resource with the same name but
        // another source is skipped.
        if (!addedResources.add(resource.getEntryName())) {
            return;
        }
        byte[] data = read(resource.sourcePath);
        ZipEntry entry = new ZipEntry(resource.getEntryName());
        // A stored entry needs its size, compressed size and CRC-32 before putNextEntry, or
        // ZipOutputStream throws. Deflated entries get them while writing.
        if (resource.method == ZipEntry.STORED) {
            CRC32 crc = new CRC32();
            crc.update(data);
            entry.setMethod(ZipEntry.STORED);
            entry.setSize(data.length);
            entry.setCompressedSize(data.length);
            entry.setCrc(crc.getValue());
        }
        putNextEntry(entry);
        write(data);
        closeEntry();
    }

    private static byte[] read(String sourcePath) throws IOException {
        File file = new File(sourcePath);
        // A path that is not a file is looked up as a class-path resource, under its entry name
        // form.
        InputStream in = file.isFile() ? new FileInputStream(file)
                : ZGBuildOutputStream.class.getClassLoader().getResourceAsStream(ZeroGResourceEntry.toEntryName(sourcePath));
        // getResourceAsStream gives null for a missing resource, which becomes an IOException
        // naming the path.
        if (in == null) {
            throw new IOException("No such file: " + sourcePath);
        }
        try {
            return StreamUtil.readAll(in);
        } finally {
            // Closed even when reading fails.
            in.close();
        }
    }
}
