package unnamed;

import java.io.InputStream;

/**
 * A stream in a chain of filters: it knows the stream it reads (its source) and the stream that
 * reads it (its parent), so a filter can be spliced in or taken out while the chain is read.
 */
public interface ChainedInputStream {
    /**
     * Set whenever the chain is spliced, so this stream knows whom to hand its source to on
     * removal.
     */
    public void setParent(InputStream parent);

    /**
     * The stream this one reads from next.
     */
    public void setSource(InputStream source);

    /**
     * Called once the filter this stream asked to be removed has been taken out of the chain.
     */
    public void resetFilter() throws FilterStreamException;

    /**
     * Called by a source stream that has finished: this stream takes it out of the chain.
     */
    public void attachFilter(ChainedInputStream f) throws FilterStreamException;
}
