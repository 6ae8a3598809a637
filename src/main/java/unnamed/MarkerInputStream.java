package unnamed;

import java.io.IOException;
import java.io.InputStream;

/**
 * Passes bytes through until the marker sequence has been read in full, then reports end of
 * stream; the marker bytes themselves are returned to the caller.
 */
public class MarkerInputStream extends InputStream {
	public InputStream input;

	public int[] marker;

	public int matched;

	/**
	 * The marker must not be empty, or every read indexes marker[0] out of bounds.
	 */
	public MarkerInputStream(InputStream input, int[] marker) {
		this.input = null;
		this.marker = null;
		this.matched = 0;

		// input will do the dirty work
		this.input = input;

		// the marker
		this.marker = marker;
	}

	/**
		Reads one byte; returns -1 once the marker sequence has been read.
	*/
	public int read() throws IOException {
		int result = -1;

		// null input stream?
		if ( input == null ) {
			return result;
		}

		// the end of the input stream has been reached (due to
		// encountering the marker series)
		if ( matched == marker.length ) {
			return result;
		}

		result = input.read();
		// still matching
		if ( result == marker[matched] ) {
			++matched;

			return result;
		} else {
			// didn't match completely
			matched = 0;
			// try to match from here, start with position 0
			// may throw ArrayIndexOutOfBoundsException
			// if the marker array is ill-formed
			if ( result == marker[matched] ) {
				++matched;
			}

			return result;
		}
	}

	/**
		The byte stream is terminated by the sequence of marker characters.
	*/
	public int read(byte[] buffer) throws IOException {
		return read( buffer, 0, buffer.length );
	}

	/**
	 * The marker is checked after the underlying read, so bytes read past it are zeroed and the
	 * returned count stops at the marker's end; once the marker is complete, -1 is returned.
	 */
	public int read(byte[] buffer, int offset, int length) throws IOException {
		int result = -1;
		boolean stop = false;

		int read = 0;

		// null input stream, or the marker already read?
		if ( input == null || matched == marker.length ) {
			return result;
		}

		read = input.read( buffer, offset, length );
		result = read;

		// find out where the marker sequence ends
		for ( int i = 0; i < read && stop == false; ++i ) {
			// the end of the stream has been reached (due to found marker)
			if ( matched == marker.length ) {
				result = i;
				stop = true;

				// zero the rest of the bytes read
				for ( int j = i; j < read; ++j ) {
					buffer[offset + j] = 0x00000000;
				}
			}

			// still matching
			else if ( ( buffer[offset + i] & 0xff ) == marker[matched] ) {
				++matched;
			} else {
				// didn't match completely
				matched = 0;
				// try to match from here, start with position 0
				// may throw ArrayIndexOutOfBoundsException
				// if the marker array is ill-formed
				if ( ( buffer[offset + i] & 0xff ) == marker[matched] ) {
					++matched;
				}
			}
		}

		return result;
	}

	/**
		Reads up to n bytes; returns how many were read before the marker
		sequence was complete, or -1 if it was not reached.
	*/
	public long skip(long n) throws IOException {
		long result = -1;
		boolean stop = false;
		int read = -1;

		// null input stream?
		if ( input == null ) {
			return result;
		}

		// Returns -1 unless the marker was complete before n bytes were consumed.
		for ( int i = 0; i < n && stop == false; ++i ) {
			// the end of the stream has been reached (due to found marker)
			if ( matched == marker.length ) {
				result = i;
				stop = true;
			} else {
				read = input.read();

				// still matching
				if ( read == marker[matched] ) {
					++matched;
				} else {
					// didn't match completely
					matched = 0;
					// try to match from here, start with position 0
					// may throw ArrayIndexOutOfBoundsException
					// if the marker array is ill-formed
					if ( read == marker[matched] ) {
						++matched;
					}
				}
			}
		}

		return result;
	}

	public int available() throws IOException {
		return input.available();
	}

	/**
	 * Sets input to null, so later reads return -1 but available() throws NullPointerException.
	 */
	public void close() throws IOException {
		input.close();
		input = null;
	}

	/**
		Closes the underlying stream if it is still open.
	*/
	public void finalize() throws IOException {
		if ( input != null ) {
			close();
		}
	}
}
