package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Stream helpers.
 */
public class StreamUtil {
    /**
     * Reads the stream to its end; the stream stays open.
     */
    public static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // The whole stream is held in memory before the array is returned.
        ZeroGStreamCopier.copy(in, out);
        return out.toByteArray();
    }

    /** Copies the stream to its end into out; with close, closes both afterwards. */
    public static void copy(InputStream in, OutputStream out, boolean close) throws IOException {
        try {
            ZeroGStreamCopier.copy(in, out);
        } finally {
            if (close) {
                in.close();
                out.close();
            }
        }
    }
}
