/*
 * Writes the decoded parts of a MacBinary file to disk on Mac OS X. The data fork goes to the
 * target file and the resource fork to the same path with "/rsrc" appended. Finder metadata is
 * written through a MacOSXFileInfoWriter, and then the native lock flag is set. Each fork method
 * opens its own buffered stream, hands length to the inherited pipeStreams for the copy, and then
 * flushes and closes the stream.
 */
package com.zerog.common.io.codecs.macbinary.decoding.macosx;

import com.zerog.common.io.codecs.macbinary.common.MacFileInfo;
import com.zerog.common.io.codecs.macbinary.decoding.BaseMBDecoder;
import com.zerog.common.io.codecs.macbinary.decoding.MacFileInfoWriter;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import unnamed.NativeFileAccess;

public class MBDecoder extends BaseMBDecoder {
    /**
     * Appended to the target's absolute path so that the resource fork is opened for writing as if
     * it were a separate file.
     */
    private static final String RESOURCE_FORK_ACCESS_EXT = "/rsrc";

    public void writeDataFork(InputStream inputStream, File file, long length) throws IOException {
        OutputStream bufferedOutputStream = new BufferedOutputStream(new FileOutputStream(file));
        pipeStreams(inputStream, bufferedOutputStream, length);
        bufferedOutputStream.flush();
        bufferedOutputStream.close();
    }

    public void writeResourceFork(InputStream inputStream, File file, long length) throws IOException {
        OutputStream bufferedOutputStream = new BufferedOutputStream(new FileOutputStream(new StringBuffer().append(file.getAbsolutePath()).append(RESOURCE_FORK_ACCESS_EXT).toString()));
        pipeStreams(inputStream, bufferedOutputStream, length);
        bufferedOutputStream.flush();
        bufferedOutputStream.close();
    }

    public void writeMacFileInfo(MacFileInfo macFileInfo, File file) throws IOException {
        MacFileInfoWriter macFileInfoWriter = new MacOSXFileInfoWriter();
        macFileInfoWriter.setTarget(file.getAbsolutePath());
        macFileInfoWriter.setMacFileInfo(macFileInfo);
        macFileInfoWriter.write();
        // The lock is applied last, after the info writer has finished with the path.
        setFileLock(file.getAbsolutePath(), macFileInfo.isLocked());
    }

    private void setFileLock(String path, boolean locked) throws IOException {
        NativeFileAccess.getInstance().setFileLocked(path, locked);
    }
}
