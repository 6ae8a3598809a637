package com.zerog.common.io.codecs.macbinary.common;

/**
 * The Macintosh facts of a file that a MacBinary header carries besides its forks: its name, its
 * four-character type and creator codes, its Finder flags and whether it is locked.
 */
public class MacFileInfo {
    private final String name;
    private final String fileType;
    private final String creator;
    /**
     * A 16-bit value: the high byte comes from the header, and the low byte from MacBinary II on,
     * otherwise zero.
     */
    private final int finderFlags;
    private final boolean locked;

    public MacFileInfo(String name, String fileType, String creator, int finderFlags, boolean locked) {
        this.name = name;
        this.fileType = fileType;
        this.creator = creator;
        this.finderFlags = finderFlags;
        this.locked = locked;
    }

    public String getName() {
        return name;
    }

    public String getFileType() {
        return fileType;
    }

    public String getCreator() {
        return creator;
    }

    public int getFinderFlags() {
        return finderFlags;
    }

    public boolean isLocked() {
        return locked;
    }
}
