package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.Vector;

/**
 * Concatenates several input streams into a single stream that reads them
 * one after another.
 */
public class ZeroGSequenceInputStream extends InputStream {
    private int index=0;
    private InputStream current=null;
    private Vector streams=null;
    private Enumeration streamEnum=null;

    /**
     * Constructor that takes an array of streams.
     * @param streamsArray  The array of input streams.
     */
    public ZeroGSequenceInputStream(InputStream[] streamsArray) {
        streams=new Vector(streamsArray.length);
        for (int i=0; i<streamsArray.length; i++) { 
            streams.addElement(streamsArray[i]);
        }
        // Streams added to the vector after this point are not seen by streamEnum.
        streamEnum=streams.elements();
        index=0;
        current=null;
    }

    /**
     * Constructor which takes no array as an argument.
     */
    public ZeroGSequenceInputStream() {
        streams=new Vector();
        streamEnum=streams.elements();
        index=0;
        current=null;
    }

    /**
     * The current stream.
     * @return  Reference to the current stream.
     */
    private InputStream currentStream() {
        // The first stream is picked lazily on the first read. With no streams at all, current
        // stays null.
        if (current==null) { advanceStream(); }
        return current;
    }

    /**
     * Moves to the next stream.
     * @return  true if there was another stream, false otherwise.
     */
    private boolean advanceStream() {
        if (streamEnum.hasMoreElements()) {
            current=(InputStream)streamEnum.nextElement();
            return true;
        } else { return false; }
    }

    public int read() throws IOException {
        int result;
        if (currentStream()==null) { return -1; }
        result=currentStream().read();
        // A stream's end of input moves the read on to the next stream instead of being returned,
        // so a stream boundary never appears as end of input.
        while (result==-1 && advanceStream()) 
            result=currentStream().read();
        return result;
    }

    public int read(byte[] array) throws IOException {
        int result;
        if (currentStream()==null) { return -1; }
        result=currentStream().read(array);
        while (result==-1 && advanceStream()) 
            result=currentStream().read(array);
        return result;
    }

    public int read(byte[] array, int start, int length) throws IOException {
        int result;
        if (currentStream()==null) { return -1; }
        result=currentStream().read(array,start,length);
        while (result==-1 && advanceStream()) 
            result=currentStream().read(array,start,length);
        return result;
    }

    /**
     * Closes every stream, including ones already read to the end or never reached.
     */
    public void close() throws IOException {
        synchronized(streams) {
            for (Enumeration e = streams.elements(); e.hasMoreElements();) 
                ((InputStream)e.nextElement()).close();
        }
    }
}
