package unnamed;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Copies one stream into another. The static form uses a shared buffer that is locked for each
 * read-and-write step, so concurrent static copies take turns per chunk rather than mixing data.
 */
public class ZeroGStreamCopier implements Runnable {
    private BufferedInputStream input ;
    private BufferedOutputStream output ;
    private static byte []sharedBuffer = null;

    /** A copier whose run copies in into out. */
    public ZeroGStreamCopier (InputStream in, OutputStream out) {
	input = new BufferedInputStream(in);
	output = new BufferedOutputStream(out);
    }

    private static byte []getSharedBuffer() {
	// The shared 16 KB buffer is created lazily without a lock.
	if (sharedBuffer == null)
	    sharedBuffer = new byte[16384];
	return sharedBuffer;
    }

    public static void copy (InputStream in, OutputStream out, byte []buffer) throws IOException {
	int read = 0;
	while (read != -1) {
	    synchronized (buffer) {
		read = in.read(buffer);
		if (read != -1)
		    out.write(buffer,0,read);
	    }
	}
	out.flush();
    }

    public static void copy (InputStream in, OutputStream out) throws IOException {
	getSharedBuffer();
	copy(in,out,getSharedBuffer());
    }

    /**
     * The thread form uses its own 1 KB buffer and always flushes and closes both streams, even
     * after a copy error.
     */
    public void run() {
	byte[] buffer = new byte[1024];
        try {
            copy(input, output, buffer);
        } catch (IOException e1) {
	    // ignored; the streams are closed below
	} finally {
	    try {
		if (output != null) {
		    output.flush();
		    output.close();
		}
		if (input != null) {
		    input.close();
		}
	    } catch (IOException e1) {
		// only occurs if we can't close the 
		// streams, we can't take any reasonable
		// action, so ignore it
	    }
        }
    }
}
