package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Stream helpers.
 */
public class StreamUtil {
    /**
     * Reads the stream to its end; the stream stays open.
     */
    public static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ZeroGStreamCopier.copy(in, out);
        return out.toByteArray();
    }
}
