package unnamed;

import java.io.DataOutput;
import java.io.IOException;

/**
 * Writes DataOutput values as the text StringDataInput reads: one token per value, each followed
 * by a separator. In a token, white space, the backslash and characters outside printable ASCII
 * are written as \\uXXXX escapes, so a string is always one token; an empty string has no token
 * and cannot be written.
 */
public class StringDataOutput implements DataOutput, TokenFormat {
    private final StringBuffer text = new StringBuffer();

    public String escape(String str) {
        StringBuffer out = new StringBuffer(str.length());
        for (int i = 0; i < str.length(); i++) {
            char c = str.charAt(i);
            if (c <= ' ' || c > '~' || c == '\\') {
                String hex = Integer.toHexString(c);
                out.append("\\u").append("0000", hex.length(), 4).append(hex);
            } else {
                out.append(c);
            }
        }
        return out.toString();
    }

    private void token(String value) {
        // Every token, the last one included, is followed by the first separator.
        text.append(value).append(TokenFormat.SEPARATORS[0]);
    }

    /** Writes the byte as one token, as StringDataInput.readFully reads one token per byte. */
    public void write(int b) {
        writeByte(b);
    }

    public void write(byte[] buf) {
        write(buf, 0, buf.length);
    }

    public void write(byte[] buf, int start, int length) {
        for (int i = start; i < start + length; i++) {
            writeByte(buf[i]);
        }
    }

    public void writeBoolean(boolean v) {
        token(String.valueOf(v));
    }

    public void writeByte(int v) {
        // The cast keeps the low 8 bits as a signed value, so 200 is written as -56.
        token(String.valueOf((byte) v));
    }

    public void writeShort(int v) {
        // The same with 16 bits: 40000 is written as -25536.
        token(String.valueOf((short) v));
    }

    public void writeChar(int v) {
        token(escape(String.valueOf((char) v)));
    }

    public void writeInt(int v) {
        token(String.valueOf(v));
    }

    public void writeLong(long v) {
        token(String.valueOf(v));
    }

    public void writeFloat(float v) {
        // String.valueOf writes NaN and Infinity as those words.
        token(String.valueOf(v));
    }

    public void writeDouble(double v) {
        token(String.valueOf(v));
    }

    /** Writes the low byte of each character, one token each. */
    public void writeBytes(String s) {
        for (int i = 0; i < s.length(); i++) {
            // Each char's low byte, signed: 'é' (233) is written as -23.
            writeByte(s.charAt(i));
        }
    }

    public void writeChars(String s) {
        for (int i = 0; i < s.length(); i++) {
            writeChar(s.charAt(i));
        }
    }

    public void writeUTF(String s) throws IOException {
        // An empty token would leave only a separator, which a reader could not tell from no value
        // at all.
        if (s.length() == 0) {
            throw new IOException("An empty string cannot be written as a token.");
        }
        token(escape(s));
    }

    /** The text written so far. */
    public String toString() {
        return text.toString();
    }
}
