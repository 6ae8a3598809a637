package com.zerog.ia.installer.actions;

import com.zerog.ia.installer.InstallComponent;

import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.Charset;

import unnamed.OutputFileFactory;
import unnamed.ZeroGUninstallFile;
import unnamed.ZeroGUninstallRecorder;

/**
 * Writes the text files the installer makes.
 */
public class ASCIIFileManipulator {
    /**
     * Writes text to the file at path: in encoding (null for this system's), added to the end of
     * the file when append is set, with each line ending as lineSeparator (null to keep them as
     * they are). When recordForUninstall is set, the file is recorded as belonging to component
     * (which may be null), so the uninstaller removes it.
     */
    public void writeFile(InstallComponent component, String path, String text, String encoding, boolean append,
            String lineSeparator, boolean recordForUninstall) throws IOException {
        if (lineSeparator != null) {
            // CRLF is made LF first, so it is not doubled. For example, "a\r\nb" with "\r\n" gives
            // "a\r\nb", not "a\r\r\nb". A lone CR stays as it is.
            text = text.replace("\r\n", "\n").replace("\n", lineSeparator);
        }
        // Only the non-append case goes through OutputFileFactory.
        OutputStream out = append ? new java.io.FileOutputStream(path, true) : OutputFileFactory.getInstance().open(path);
        try (Writer writer = new OutputStreamWriter(out, encoding == null ? Charset.defaultCharset() : Charset.forName(encoding))) {
            writer.write(text);
        }
        // Recorded only after the write completes; a failed write throws first and records
        // nothing.
        if (recordForUninstall) {
            ZeroGUninstallRecorder.getInstance().addEntry(new ZeroGUninstallFile(component, path, true));
        }
    }
}
