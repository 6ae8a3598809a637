package com.zerog.ia.installer.actions;

import com.zerog.ia.installer.FileAction;
import com.zerog.ia.installer.IAStatus;
import com.zerog.ia.installer.IAStatusLog;
import com.zerog.ia.installer.uninstall.InstallRecord;
import com.zerog.ia.installer.uninstall.UninstallService;
import com.zerog.ia.installer.InstallPiece;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import unnamed.ResourceDescriptor;
import unnamed.UninstallerContext;
import unnamed.ZeroGProgressListener;

/**
 * Installs one file.
 */
public class InstallFile extends FileAction implements UninstallService {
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
     * The folder that is the classpath root of this class file, which holds the class className
     * (a/b/Main, in slash form): the file's visual parent for a class of no package, else the
     * folder as many levels up as the package has names, each folder on the way named as its
     * package name. Null when the folders do not match the package.
     */
    public FileAction findClasspathRoot(String className) {
        // "a/b/Main" gives {a, b, Main}: the visual parent must be named b, its parent must be
        // named a, and a's parent is the root. "Main" alone skips the loop.
        String[] names = className.split("/");
        InstallPiece folder = getVisualParent();
        for (int i = names.length - 2; i >= 0; i--) {
            if (!(folder instanceof FileAction) || !names[i].equals(((FileAction) folder).getDestinationName())) {
                return null;
            }
            folder = folder.getVisualParent();
        }
        return folder instanceof FileAction ? (FileAction) folder : null;
    }

    /**
     * Copies the file from the installer's payload (payload/REFERENCE_ID, put there by the build)
     * to its destination, making the folders above it.
     */
    public IAStatus installSelf() {
        File destination = getDestinationFile();
        // A missing payload becomes an IOException below, so it is reported as a nonfatal error,
        // as a failed copy is.
        InputStream payload = InstallFile.class.getResourceAsStream("/payload/" + getReferenceID());
        try {
            if (payload == null) {
                throw new IOException("no payload for " + getSourceName());
            }
            InstallRecord.getInstance().makeFolders(this, destination.getParentFile());
            copyStream(payload, new FileOutputStream(destination), null, fileSize);
            // The file is recorded only after the copy has finished, so a failed copy is not
            // listed for the uninstaller.
            InstallRecord.getInstance().recordFile(this, destination);
            return new IAStatus(this, 95);
        } catch (IOException e) {
            return new IAStatus(this, destination + ": " + e.getMessage(), IAStatusLog.NONFATAL_ERROR);
        }
    }

    /** Installed files are removed in the uninstall's files phase. */
    public int getUninstallOrder() {
        return 2001;
    }

    /** Removes the installed file unless the uninstaller keeps it; the file when it stays. */
    public String[] uninstall(ResourceDescriptor resource) {
        File file = new File(resource.getResourcePath());
        // A file that is already gone counts as removed.
        if (UninstallerContext.isUnremovable(file.getPath()) || !file.exists() || file.delete()) {
            return null;
        }
        return new String[] { file.getPath() };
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
            // read returns -1 at the end of the input. The buffer is never empty, so a read of 0
            // bytes does not occur.
            for (int n; (n = in.read(buffer)) > 0;) {
                out.write(buffer, 0, n);
                copied += n;
                if (listener != null && size > 0) {
                    // Worked in long, so large files do not overflow: 4096 of 8192 bytes gives 50.
                    // The value is capped at 100 when the input is longer than size. A size of 0
                    // or less sends no progress.
                    listener.updateProgress((int) Math.min(100, copied * 100 / size));
                }
            }
        } finally {
            in.close();
            out.close();
        }
    }
}
