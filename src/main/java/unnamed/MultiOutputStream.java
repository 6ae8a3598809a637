/*
 * An OutputStream that passes each byte, flush and close on to every stream added to it, in the
 * order the streams were added. Null streams are ignored when added.
 */
package unnamed;

import java.io.IOException;
import java.io.OutputStream;
import java.util.Vector;

public class MultiOutputStream extends OutputStream {

    private Vector streams;

    public MultiOutputStream() {
        streams = new Vector();
    }

    public void addStream(OutputStream outputstream) {
        if (outputstream != null)
            streams.addElement(outputstream);
    }

    /**
     * Only the single-byte write is overridden, so array writes reach each stream one byte at a
     * time through OutputStream's default loop.
     */
    public void write(int i) throws IOException {
        int j = streams.size();
        // An exception from one stream ends the loop, so the streams after it do not get that
        // byte.
        for (int k = 0; k < j; k++)
            ((OutputStream) streams.elementAt(k)).write(i);

    }

    public void flush() throws IOException {
        int i = streams.size();
        for (int j = 0; j < i; j++)
            ((OutputStream) streams.elementAt(j)).flush();

    }

    // The standard streams are left open.
    public void close() throws IOException {
        int i = streams.size();
        for (int j = 0; j < i; j++) {
            OutputStream outputstream = (OutputStream) streams.elementAt(j);
            if (!outputstream.equals(System.err) && !outputstream.equals(System.out))
                outputstream.close();
        }

    }

    public String toString() {
        return streams.toString();
    }
}
