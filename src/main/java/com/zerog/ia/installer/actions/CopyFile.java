package com.zerog.ia.installer.actions;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

import unnamed.OutputFileFactory;

/**
 * Copies files for the installer's own work.
 */
public class CopyFile {
    /** Copies from to to, making to's folder if needed. */
    public static void copy(File from, File to) throws IOException {
        // The source's length, read as the copy begins, is handed to copyStream.
        InstallFile.copyStream(new FileInputStream(from), OutputFileFactory.getInstance().open(to.getPath()), null, from.length());
    }
}
