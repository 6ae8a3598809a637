/*
 * Exercises the stream helpers on short UTF-8 strings. The helpers under test are a stream that
 * ends right after a marker, a fan-out output stream, a sequence of input streams, a copier used
 * both as a static call and as a runnable, and a template stream that replaces zgw blocks through
 * the filter named in the tag.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Properties;

import org.junit.jupiter.api.Test;

class StreamsTest {

    static InputStream in(String s) {
        return new ByteArrayInputStream(s.getBytes(StandardCharsets.UTF_8));
    }

    /**
     * Drains the stream with StreamUtil and decodes it as UTF-8, so assertions compare text.
     */
    static String readAll(InputStream in) throws IOException {
        return new String(StreamUtil.readAll(in), StandardCharsets.UTF_8);
    }

    @Test
    void markerStreamEndsAfterItsMarker() throws IOException {
        int[] marker = { 'E', 'N', 'D' };
        // The marker itself is returned, and what follows it, here xyz, never is.
        assertEquals("abcEND", readAll(new MarkerInputStream(in("abcENDxyz"), marker)));

        // block reads at an offset, and a marker that ends a block: the next read is the end
        MarkerInputStream m = new MarkerInputStream(in("abEND!!"), marker);
        byte[] b = new byte[8];
        // Reading at offset 3 fills b[3] to b[7]; the count of 5 is the bytes up to and including
        // END.
        assertEquals(5, m.read(b, 3, 5));
        assertEquals("abEND", new String(b, 3, 5, StandardCharsets.UTF_8));
        assertEquals(-1, m.read(b, 0, 8));
    }

    @Test
    void multiOutputWritesToAllAndSequenceJoins() throws IOException {
        ByteArrayOutputStream a = new ByteArrayOutputStream(), b = new ByteArrayOutputStream();
        MultiOutputStream multi = new MultiOutputStream();
        multi.addStream(a);
        multi.addStream(b);
        // The empty middle stream must be skipped without ending the sequence, so both sinks
        // receive abcd.
        ZeroGStreamCopier.copy(new ZeroGSequenceInputStream(new InputStream[] { in("ab"), in(""), in("cd") }), multi);
        assertEquals("abcd", a.toString());
        assertEquals("abcd", b.toString());
        // the thread form copies its own streams
        new ZeroGStreamCopier(in("ef"), a).run();
        assertEquals("abcdef", a.toString());
    }

    @Test
    void webGenPassesTextAndSplicesNamedFilters() throws IOException {
        Properties props = new Properties();
        // A tag that is not zgw stays plain text.
        assertEquals("a<b>c", readAll(new WebGenInputStream(in("a<b>c"), props)));
        // The Upper filter turns the enclosed y into Y, while the text around the block is
        // untouched.
        assertEquals("xYz", readAll(new WebGenInputStream(in("x<zgw Upper>y</zgw>z"), props)));
        // no filter class of that name: the placebo passes the block through
        assertEquals("xyz", readAll(new WebGenInputStream(in("x<zgw Missing=1 2>y</zgw>z"), props)));
    }
}
