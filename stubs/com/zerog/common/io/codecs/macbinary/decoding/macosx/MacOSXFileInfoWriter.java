package com.zerog.common.io.codecs.macbinary.decoding.macosx;

import com.zerog.common.io.codecs.macbinary.common.MacFileInfo;
import com.zerog.common.io.codecs.macbinary.decoding.MacFileInfoWriter;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.attribute.UserDefinedFileAttributeView;

/**
 * Stand-in for the native macOS Finder-info writer: it writes the 32-byte Finder info (type,
 * creator, Finder flags, the rest zero) as the file's com.apple.FinderInfo extended attribute,
 * where macOS keeps it; on other systems as a user attribute of that name, where the file system
 * has them. A file system without extended attributes fails with an IOException.
 */
public class MacOSXFileInfoWriter implements MacFileInfoWriter {
    private String target;
    private MacFileInfo info;

    public void setTarget(String path) {
        target = path;
    }

    public void setMacFileInfo(MacFileInfo info) {
        this.info = info;
    }

    public void write() throws IOException {
        ByteBuffer finderInfo = ByteBuffer.allocate(32);
        finderInfo.put(code(info.getFileType())).put(code(info.getCreator())).putShort((short) info.getFinderFlags());
        finderInfo.rewind();
        UserDefinedFileAttributeView view = Files.getFileAttributeView(Paths.get(target), UserDefinedFileAttributeView.class);
        if (view == null) {
            throw new IOException("This file system keeps no extended attributes: " + target);
        }
        try {
            view.write("com.apple.FinderInfo", finderInfo);
        } catch (UnsupportedOperationException e) {
            throw new IOException("Cannot write the Finder info of " + target + ": " + e.getMessage());
        }
    }

    private static byte[] code(String fourChars) {
        byte[] code = new byte[4];
        byte[] chars = fourChars.getBytes(StandardCharsets.ISO_8859_1);
        System.arraycopy(chars, 0, code, 0, Math.min(4, chars.length));
        return code;
    }
}
