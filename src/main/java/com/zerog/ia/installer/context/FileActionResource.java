package com.zerog.ia.installer.context;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

/**
 * A file that the build put into the installer for an action to install: its size and its
 * contents.
 */
public class FileActionResource {
    private URL url;

    public FileActionResource(URL url) {
        this.url = url;
    }

    /** The bytes of the file; 0 when it cannot be told. */
    public long getSize() throws IOException {
        URLConnection connection = url.openConnection();
        // Caches are off so no cached connection, or open archive behind it, is shared between
        // calls.
        connection.setUseCaches(false);
        long size = connection.getContentLengthLong();
        // getContentLengthLong gives -1 when the length is unknown; that is reported as 0.
        return size < 0 ? 0 : size;
    }

    public InputStream getInputStream() throws IOException {
        // Each call opens a new connection; the caller closes the stream.
        URLConnection connection = url.openConnection();
        connection.setUseCaches(false);
        return connection.getInputStream();
    }
}
