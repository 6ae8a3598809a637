package com.zerog.common.io.codecs.macbinary.decoding;

import com.zerog.common.io.codecs.macbinary.common.MacFileInfo;

import java.io.EOFException;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

/**
 * Decodes a MacBinary (I, II or III) stream into a file. The stream is a 128-byte header, an
 * optional secondary header, the data fork and the resource fork, each padded to a multiple of
 * 128 bytes. The header holds (offsets in bytes) the name's length (1) and the name (2..64), the
 * type (65) and creator (69), the high byte of the Finder flags (73), the protected flag (81, low
 * bit), the lengths of the data fork (83) and resource fork (87), and from MacBinary II on the low
 * byte of the Finder flags (101) and the secondary header's length (120). A subclass writes the
 * forks and the Finder facts where its system keeps them.
 */
public abstract class BaseMBDecoder {
    private static final int BLOCK = 128;

    public abstract void writeDataFork(InputStream inputStream, File file, long length) throws IOException;

    public abstract void writeResourceFork(InputStream inputStream, File file, long length) throws IOException;

    public abstract void writeMacFileInfo(MacFileInfo macFileInfo, File file) throws IOException;

    /**
     * Writes the stream's data fork to the file, then its resource fork when it has one, then
     * its Finder facts, which it gives back.
     */
    public MacFileInfo decode(InputStream in, File file) throws IOException {
        byte[] header = new byte[BLOCK];
        readFully(in, header);
        int nameLength = header[1] & 0xFF;
        // Bytes 0, 74 and 82 are zero in every MacBinary header, and a name holds 1 to 63
        // characters; anything else is refused before any fork is written.
        if (header[0] != 0 || header[74] != 0 || header[82] != 0 || nameLength < 1 || nameLength > 63) {
            throw new IOException("Not a MacBinary stream");
        }
        // Byte 122 is the lowest version needed to read the stream; 129 and up means MacBinary II
        // or later, which alone carries the low flags byte and the secondary header.
        boolean version2 = (header[122] & 0xFF) >= 129;
        // For example, a high flags byte of 0x01 and a low byte of 0x20 give Finder flags of
        // 0x0120.
        MacFileInfo info = new MacFileInfo(new String(header, 2, nameLength, StandardCharsets.ISO_8859_1),
                new String(header, 65, 4, StandardCharsets.ISO_8859_1), new String(header, 69, 4, StandardCharsets.ISO_8859_1),
                (header[73] & 0xFF) << 8 | (version2 ? header[101] & 0xFF : 0), (header[81] & 1) != 0);
        // The lengths are big-endian and unsigned, held as long so that lengths of 2 GB and more
        // stay positive.
        long dataLength = readInt(header, 83);
        long resourceLength = readInt(header, 87);
        if (version2) {
            // The secondary header is padded to whole blocks like the forks, so its padding is
            // skipped with it.
            skip(in, padded((header[120] & 0xFF) << 8 | header[121] & 0xFF));
        }
        writeDataFork(in, file, dataLength);
        // The padding after a fork: a 300-byte data fork is followed by 84 bytes, reaching 384.
        skip(in, padded(dataLength) - dataLength);
        // A resource fork of length zero is never handed to the subclass.
        if (resourceLength > 0) {
            writeResourceFork(in, file, resourceLength);
            skip(in, padded(resourceLength) - resourceLength);
        }
        // The Finder facts go last, after both forks are written.
        writeMacFileInfo(info, file);
        return info;
    }

    /** Copies exactly length bytes from in to out; a stream that ends before is an error. */
    protected void pipeStreams(InputStream in, OutputStream out, long length) throws IOException {
        byte[] buffer = new byte[8192];
        while (length > 0) {
            // It reads no more than the bytes still owed, so the bytes of the next fork stay in
            // the stream.
            int n = in.read(buffer, 0, (int) Math.min(buffer.length, length));
            if (n < 0) {
                throw new EOFException("The MacBinary stream ends inside a fork");
            }
            out.write(buffer, 0, n);
            length -= n;
        }
    }

    private static long padded(long length) {
        // Rounds up to a whole block: 0 stays 0, 1 and 128 give 128, and 129 gives 256.
        return (length + BLOCK - 1) / BLOCK * BLOCK;
    }

    private static long readInt(byte[] bytes, int offset) {
        // The first byte is widened to long before its shift, so a byte of 0x80 or more does not
        // make the length negative.
        return (long) (bytes[offset] & 0xFF) << 24 | (bytes[offset + 1] & 0xFF) << 16 | (bytes[offset + 2] & 0xFF) << 8
                | bytes[offset + 3] & 0xFF;
    }

    private static void readFully(InputStream in, byte[] bytes) throws IOException {
        for (int done = 0; done < bytes.length;) {
            int n = in.read(bytes, done, bytes.length - done);
            if (n < 0) {
                throw new EOFException("The MacBinary header is cut short");
            }
            done += n;
        }
    }

    private void skip(InputStream in, long length) throws IOException {
        // The skipped bytes are read and thrown away, so a stream that ends early fails with the
        // same EOFException as one that ends inside a fork.
        pipeStreams(in, OutputStream.nullOutputStream(), length);
    }
}
