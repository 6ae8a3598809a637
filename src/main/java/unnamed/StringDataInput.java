/*
 * Implements DataInput over a string of text tokens rather than binary data. The constructor
 * splits the text on TokenFormat.SEPARATORS, and each typed read takes the next token and parses
 * it. Values must therefore be read in the order they were written. Characters and strings go
 * through StringUtil's escaped-Unicode conversion. Running out of tokens raises
 * IOException("EOF"), and skipBytes and readLine always throw.
 */
package unnamed;

import com.zerog.common.java.lang.StringUtil;

import java.io.DataInput;
import java.io.IOException;
import java.util.StringTokenizer;

public class StringDataInput implements DataInput, TokenFormat {
    public String text;

    public StringTokenizer tokenizer;

    public StringDataInput(String text) {
        this.text = text;
        String separator = new String(TokenFormat.SEPARATORS);
        tokenizer = new StringTokenizer(this.text, separator);
    }

    public String unescape(String str) {
        return StringUtil.convertFromEscapedUnicode(str);
    }

    public String nextToken() throws IOException {
        if (tokenizer.hasMoreElements()) {
            return (String)tokenizer.nextElement();
        }
        else {
            throw new IOException("EOF");
        }

    }

    public void readFully(byte[] buf) throws IOException {
        readFully(buf, 0, buf.length);
    }

    public void readFully(byte[] buf, int start, int length) throws IOException {
        // max is the last index filled. For example, start 2 and length 3 fill indices 2, 3 and 4,
        // which needs buf.length of at least 5. Each byte consumes one token.
        int max = start + length - 1;
        if (max + 1 > buf.length) {
            throw new IOException("off + len > b.length");
        }
        for (int i = start; i <= max; ++i) {
            buf[i] = readByte();
        }
    }

    public int skipBytes(int n) throws IOException {
        throw new IOException("skipBytes() is unsupported.");
    }

    public boolean readBoolean() throws IOException {
        // Boolean.valueOf gives true only for the token "true", ignoring case; any other token
        // reads as false instead of failing.
        return Boolean.valueOf(nextToken()).booleanValue();
    }

    public byte readByte() throws IOException {
        // A non-numeric token, or one outside -128..127, raises NumberFormatException rather than
        // IOException.
        return Byte.valueOf(nextToken()).byteValue();
    }

    public int readUnsignedByte() throws IOException {
        // The token is parsed as a signed byte, so "255" is rejected; "-1" is what reads as 255.
        short s = (short)Byte.valueOf(nextToken()).byteValue();
        return toUnsignedByte(s);
    }

    /**
     * A negative byte value reads as its unsigned counterpart, so -1 gives 255.
     */
    public int toUnsignedByte(short s) {
        return s & 0xFF;
    }

    public short readShort() throws IOException {
        return Short.valueOf(nextToken()).shortValue();
    }

    public int readUnsignedShort() throws IOException {
        return toUnsignedShort(Short.valueOf(nextToken()).shortValue());
    }

    /**
     * A negative short value reads as its unsigned counterpart, so -1 gives 65535.
     */
    public int toUnsignedShort(short s) {
        return s & 0xFFFF;
    }

    public char readChar() throws IOException {
        // Only the first character of the unescaped token is kept.
        return unescape(nextToken()).charAt(0);
    }

    public int readInt() throws IOException {
        return Integer.valueOf(nextToken()).intValue();
    }

    public long readLong() throws IOException {
        return Long.valueOf(nextToken()).longValue();
    }

    public float readFloat() throws IOException {
        return Float.valueOf(nextToken()).floatValue();
    }

    public double readDouble() throws IOException {
        return Double.valueOf(nextToken()).doubleValue();
    }

    public String readLine() throws IOException {
        throw new IOException("readLine() is unsupported. Use readUTF instead.");
    }

    public String readUTF() throws IOException {
        // The string is one token, so its text cannot contain a separator character.
        return unescape(nextToken());
    }
}
