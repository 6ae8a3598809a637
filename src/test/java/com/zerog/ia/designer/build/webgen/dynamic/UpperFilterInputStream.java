/*
 * A WebGen test filter that reads through the wrapped source stream and upper-cases each byte in
 * place before returning the count.
 */
package com.zerog.ia.designer.build.webgen.dynamic;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

import unnamed.BaseFilterInputStream;

/** A WebGen filter for the tests: upper-cases what it reads. */
public class UpperFilterInputStream extends BaseFilterInputStream {
    public UpperFilterInputStream(InputStream s, String params, Properties props) {
        super(s, params, props);
    }

    public int read(byte[] b, int off, int len) throws IOException {
        // At end of stream rc is -1, so the loop is skipped and -1 is passed on; otherwise a read
        // 'a' (97) is widened, upper-cased and narrowed to 'A' (65).
        int rc = source.read(b, off, len);
        for (int i = 0; i < rc; i++) {
            b[off + i] = (byte) Character.toUpperCase((char) b[off + i]);
        }
        return rc;
    }
}
