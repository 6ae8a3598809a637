/*
 * IOException subtype for filter stream failures, with optional message constructor.
 */
package unnamed;

import java.io.IOException;

public class FilterStreamException extends IOException {
    public FilterStreamException() { super(); }
    public FilterStreamException (String s) { super(s);}
}
