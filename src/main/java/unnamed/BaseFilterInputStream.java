package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * Base of the filter streams. A subclass's read(byte[], int, int) may return 0 while it holds
 * characters back. Inside a chain that 0 is handed to the parent, which may have rewired the chain
 * meanwhile; the outermost stream's read() and read(byte[]) read again until bytes or the end of
 * stream come.
 */
public abstract class BaseFilterInputStream extends InputStream implements ChainedInputStream {
    protected InputStream source;
    protected InputStream parent;
    protected Properties properties;
    protected String params;
    protected String tag;
    protected String kind;
    // true when the parent is a filter of the chain
    protected boolean linked;
    // true when the source is a filter of the chain
    protected boolean sourceIsFilter;

    public BaseFilterInputStream(InputStream s) {
        // Defaults to empty params and no properties.
        this(s, "", null);
    }

    public BaseFilterInputStream(InputStream s, String params, Properties props) {
        setSource(s);
        this.params = params;
        this.properties = props;
    }

    public void setParent(InputStream parent) {
        this.parent = parent;
        // A parent that is not a ChainedInputStream makes this the outermost stream, which retries
        // reads that return 0.
        linked = parent instanceof ChainedInputStream;
    }

    public void setSource(InputStream source) {
        this.source = source;
        sourceIsFilter = source instanceof ChainedInputStream;
    }

    public void resetFilter() throws FilterStreamException {
    }

    /**
     * Takes this filter out of a linked chain: the parent reads this filter's source from now on.
     */
    public void attachFilter(ChainedInputStream f) throws FilterStreamException {
        // With no linked parent nothing is rewired, but f is still reset.
        if (parent != null && linked) {
            ((ChainedInputStream) parent).setSource(source);
            // Only a filter source has a parent to update; a plain stream is just handed to the
            // parent.
            if (sourceIsFilter) {
                ((ChainedInputStream) source).setParent(parent);
            }
        }
        f.resetFilter();
    }

    public int read() throws IOException {
        // Goes through read(byte[]) so the retry loop also covers single bytes. The & 0xff maps a
        // byte to 0..255, so a 0xFF byte is not read as -1.
        byte[] b = new byte[1];
        int rc = read(b);
        return rc < 0 ? -1 : b[0] & 0xff;
    }

    public int read(byte[] b) throws IOException {
        int rc;
        do {
            rc = read(b, 0, b.length);
        } while (rc == 0 && !linked && b.length > 0);
        return rc;
    }
}
