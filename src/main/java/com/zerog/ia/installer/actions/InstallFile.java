package com.zerog.ia.installer.actions;

import com.zerog.ia.installer.FileAction;
import com.zerog.ia.installer.IAStatus;
import com.zerog.ia.installer.IAStatusLog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import unnamed.ZeroGProgressListener;

/**
 * Installs one file.
 */
public class InstallFile extends FileAction {
    private long fileSize;

    public long getFileSize() {
        return fileSize;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    public long getSizeSelf() {
        return fileSize;
    }

    /**
     * Copies the file from the installer's payload (payload/REFERENCE_ID, put there by the build)
     * to its destination, making the folders above it.
     */
    public IAStatus installSelf() {
        File destination = getDestinationFile();
        InputStream payload = InstallFile.class.getResourceAsStream("/payload/" + getReferenceID());
        try {
            if (payload == null) {
                throw new IOException("no payload for " + getSourceName());
            }
            destination.getParentFile().mkdirs();
            copyStream(payload, new FileOutputStream(destination), null, fileSize);
            return new IAStatus(this, 95);
        } catch (IOException e) {
            return new IAStatus(this, destination + ": " + e.getMessage(), IAStatusLog.NONFATAL_ERROR);
        }
    }

    /**
     * Copies in to out, closing both, and tells listener (which may be null) the percentage of
     * size bytes copied as the copy goes.
     */
    public static void copyStream(InputStream in, OutputStream out, ZeroGProgressListener listener, long size)
            throws IOException {
        try {
            byte[] buffer = new byte[8192];
            long copied = 0;
            for (int n; (n = in.read(buffer)) > 0;) {
                out.write(buffer, 0, n);
                copied += n;
                if (listener != null && size > 0) {
                    listener.updateProgress((int) Math.min(100, copied * 100 / size));
                }
            }
        } finally {
            in.close();
            out.close();
        }
    }
}
