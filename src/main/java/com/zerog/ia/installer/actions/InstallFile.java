package com.zerog.ia.installer.actions;

import com.zerog.ia.installer.FileAction;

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
}
