package com.zerog.common.io.codecs.macbinary.decoding;

import com.zerog.common.io.codecs.macbinary.common.MacFileInfo;

import java.io.IOException;

/**
 * Gives a file on disk the Macintosh facts (type, creator, Finder flags) of a MacFileInfo.
 */
public interface MacFileInfoWriter {
    void setTarget(String path);

    void setMacFileInfo(MacFileInfo info);

    /**
     * Applies the info given to setMacFileInfo to the path given to setTarget.
     */
    void write() throws IOException;
}
