package unnamed;

import java.io.IOException;
import java.io.InputStream;

/**
 * Filter that passes its input through unchanged; used when a requested
 * filter could not be instantiated.
 */
public class PlaceboFilterInputStream extends BaseFilterInputStream {

  public boolean finished = false;
  public PlaceboFilterInputStream(InputStream s) { 
    super(s); 
    tag="P";
    kind="Plac";
  }
    /**
     * In a linked chain, hands the parent this stream's source, removing the placebo. Otherwise it
     * only marks itself finished. The given stream is always reset.
     */
    public void attachFilter(ChainedInputStream f) throws FilterStreamException {
      if (parent != null) {
        if (linked) {
          ((ChainedInputStream) parent).setSource(source);
          if (sourceIsFilter) {
            // the Placebo was just taken off the end if the stack.
            ((ChainedInputStream) source).setParent(parent);
          }
        } else {
          finished = true;
        }
      } else {
        finished=true;
      }
      f.resetFilter();
    } // method attachFilter()    
    public int read(byte b[], int off, int len)
        throws IOException {
        int ch = 0;
        ch = source.read(b,off,len);
	return ch;
    }
}
