package com.zerog.ia.installer.actions;

import com.zerog.ia.installer.FileAction;
import com.zerog.ia.installer.IAStatus;
import com.zerog.ia.installer.IAStatusLog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Installs an archive and expands it at its destination. The designer tells it apart from plain
 * files (a component's key file must be a plain file). At install time the zip archive from the
 * installer's payload (payload/REFERENCE_ID) is expanded into the folder the action stands in,
 * each entry at its path there.
 */
public class ExpandFile extends FileAction {
    public IAStatus installSelf() {
        // Entries go into the folder that holds the destination file, not into a folder of the
        // destination's own name.
        File folder = getDestinationFile().getParentFile();
        InputStream payload = ExpandFile.class.getResourceAsStream("/payload/" + getReferenceID());
        // An installer without this payload gives a non-fatal error rather than an exception.
        if (payload == null) {
            return new IAStatus(this, "no payload for " + getSourceName(), IAStatusLog.NONFATAL_ERROR);
        }
        try (ZipInputStream zip = new ZipInputStream(payload)) {
            for (ZipEntry entry; (entry = zip.getNextEntry()) != null;) {
                File target = new File(folder, entry.getName());
                if (entry.isDirectory()) {
                    target.mkdirs();
                    continue;
                }
                // Parent folders are made for every file, since an archive need not list a folder
                // before its files. The size passed on is -1 when the archive does not record it.
                target.getParentFile().mkdirs();
                // the archive stays open for its next entry
                InstallFile.copyStream(new FilterInputStream(zip) {
                    public void close() {
                    }
                }, new FileOutputStream(target), null, entry.getSize());
            }
            return new IAStatus(this, 95);
        } catch (IOException e) {
            // The first read or write failure stops the expansion; entries already written stay on
            // disk.
            return new IAStatus(this, folder + ": " + e.getMessage(), IAStatusLog.NONFATAL_ERROR);
        }
    }
}
