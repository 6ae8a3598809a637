/*
 * Checks three text helpers: a reader that takes typed values from space-separated tokens, a
 * tokenizer that splits command-line text while honouring quotes and backslash escapes, and a URL
 * encoder.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.io.StringReader;

import org.junit.jupiter.api.Test;

class TextTest {

    @Test
    void stringDataInputReadsTypedTokens() throws IOException {
        StringDataInput in = new StringDataInput("true 12 h\\u00e9llo 3.5 -1 -1");
        assertTrue(in.readBoolean());
        assertEquals(12, in.readInt());
        assertEquals("h\u00e9llo", in.readUTF());
        assertEquals(3.5, in.readDouble());
        // Each "-1" token is cut down to the type's width, giving 255 for 8 bits and 65535 for 16
        // bits. Once all six tokens are used, readInt throws.
        assertEquals(255, in.readUnsignedByte());
        assertEquals(65535, in.readUnsignedShort());
        assertThrows(IOException.class, in::readInt);
    }

    @Test
    void quotedTokenizerSplitsACommandLine() throws IOException {
        // The two spaces between tokens collapse into one break and the quoted part keeps its
        // space. The backslash makes the following quote an ordinary character, which gives d"e.
        QuotedTokenizer t = new QuotedTokenizer(new StringReader("a  \"b c\" d\\\"e"));
        assertEquals("a", t.nextToken());
        assertEquals(-10, t.tokenType);
        assertEquals("b c", t.nextToken());
        assertEquals(-11, t.tokenType);
        assertEquals("d\"e", t.nextToken());
        assertNull(t.nextToken());
        assertEquals(-1, t.tokenType);

        // A quote that is never closed still yields the text after it, and the token gets a type
        // code of its own.
        QuotedTokenizer open = new QuotedTokenizer(new StringReader("\"open"));
        assertEquals("open", open.nextToken());
        assertEquals(-12, open.tokenType);
    }

    @Test
    void urlEncoderEscapesUnsafeCharacters() {
        // A space becomes +, / is kept, and ? and = become %3F and %3D.
        assertEquals("a+b/c%3Fd%3D", UrlEncoder.encode("a b/c?d="));
    }
}
