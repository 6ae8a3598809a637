package com.zerog.resources;

import java.util.Enumeration;
import java.util.Vector;

import unnamed.EntryList;
import unnamed.VectorEntryList;

/**
 * The media a CD-ROM installer is split onto, in order: the first part of the installer goes on
 * the first medium, the next on the second, and so on; when there are more parts than media, each
 * further part gets a medium of the last one's size. It is the row list of the media editor, and
 * is saved with the project.
 */
public class Medias extends VectorEntryList {
    /** The medium of a project that names none: a 650 MB CD-ROM. */
    public static final long DEFAULT_SIZE_IN_MB = 650;

    /** The list of the one default medium. */
    public static Medias createDefault() {
        Medias medias = new Medias();
        medias.addEntry(new Media("CD-ROM", DEFAULT_SIZE_IN_MB));
        return medias;
    }

    /** The Media of the list, in order. */
    public Vector getMedias() {
        // The stored Vector itself, so changing it changes the list.
        return entries;
    }

    public void setMedias(Vector medias) {
        entries = medias;
    }

    /** The Media of the list, in order. */
    public Enumeration elements() {
        return entries.elements();
    }

    /**
     * The size in bytes of the medium the part with this index (from 0) goes on: that of the
     * medium at the index, or that of the last medium past the end of the list.
     */
    public long getSizeInBytes(int part) {
        if (entries.isEmpty()) {
            // An empty list acts as the default 650 MB medium, 681574400 bytes.
            return DEFAULT_SIZE_IN_MB * 1024 * 1024;
        }
        // With media of 650 and 700 MB, part 0 gets 650 MB, and parts 1, 2 and after get 700 MB.
        return ((Media) entries.elementAt(Math.min(part, entries.size() - 1))).getSizeInBytes();
    }

    /** The sizes of the media, as the Build screen shows them: "650 MB ", "650 MB, 700 MB ". */
    public String getSizeDescription() {
        StringBuffer description = new StringBuffer();
        for (int i = 0; i < entries.size(); i++) {
            if (i > 0) {
                description.append(", ");
            }
            // Sizes are shown as typed, whether valid or not.
            description.append(((Media) entries.elementAt(i)).getSize()).append(" MB");
        }
        // Always ends in a space; an empty list gives " ".
        return description.append(' ').toString();
    }

    public EntryList createEmpty() {
        return new Medias();
    }
}
