/*
 * Parses a class file just far enough to get its own class name. It checks the header, reads the
 * constant pool into an array indexed by pool slot, skips the access flags, then follows the
 * this_class index through the pool. Only strings and the two-byte indexes of tags 7 and 8 are
 * kept; other entries are read and dropped so the stream stays aligned.
 */
package unnamed;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Reads the name of the class defined by a class file, taken from its
 * constant pool.
 */
public class ClassNameReader {
    /**
     * Wraps the stream so both overloads share one parser.
     */
    public static synchronized String readClassName(InputStream in) {
	return ClassNameReader.readClassName(new DataInputStream(in));
    }

    public static String readClassName(DataInputStream in) {
	int magic = 0;
	try {
	    magic = in.readInt();
	} catch (IOException e) {
	    e.printStackTrace();
	}
	if (magic != -889275714) {
	    throw new Error(
		    new StringBuffer().append("wrong magic: ").append(magic)
			    .append(", expected ").append(-889275714)
			    .toString());
	}
	int skipped = 0;
	// minor version, ignored
	try {
	    in.readShort();
	} catch (IOException e) {
	    e.printStackTrace();
	}
	short version = 0;
	try {
	    version = in.readShort();
	} catch (IOException e) {
	    e.printStackTrace();
	}
	if (version != 45) {
	    throw new Error(new StringBuffer().append("wrong version: ")
		    .append(version).append(", expected ").append(45)
		    .toString());
	}
	byte[] tags = null;
	try {
	    // The count includes the unused slot 0, so a count of 10 gives slots 1 to 9.
	    tags = new byte[in.readShort()];
	} catch (IOException e) {
	    e.printStackTrace();
	}
	Object[] constants = null;
	try {
	    constants = new Object[tags.length];
	    for (int index = 1; index < constants.length; ++index) {
		int slot = index;
		switch (tags[index] = in.readByte()) {
		case 1: {
		    constants[slot] = in.readUTF();
		    break;
		}
		case 7:
		case 8: {
		    // Boxed so the final lookup can read it back as a Number index.
		    constants[slot] = new Integer(in.readShort());
		    continue;
		}
		case 9:
		case 10:
		case 11:
		case 12: {
		    constants[slot] = null;
		    in.readShort();
		    in.readShort();
		    break;
		}
		case 3: {
		    constants[slot] = null;
		    in.readInt();
		    break;
		}
		case 4: {
		    constants[slot] = null;
		    in.readFloat();
		    break;
		}
		// long and double entries take two slots
		case 5: {
		    // The post-increment makes the loop skip the next slot, leaving it null with tag 0, so
		    // a long at slot 4 covers slots 4 and 5.
		    constants[index++] = null;
		    in.readLong();
		    break;
		}
		case 6: {
		    constants[index++] = null;
		    in.readDouble();
		    break;
		}
		default:
		    throw new Error(new StringBuffer()
			    .append("invalid constant type: ")
			    .append(tags[index]).toString());
		}
	    }
	} catch (IOException e) {
	    e.printStackTrace();
	}
	try {
	    // skip access flags, then resolve this_class to its name
	    in.skip(2);
	    // Example: if this_class reads 3 and slot 3 holds Integer 5, the name returned is the
	    // string in slot 5.
	    return (String) constants[((Number) constants[in.readShort()]).intValue()];
	} catch (IOException e) {
	    e.printStackTrace();
	}
	return null;
    }

}
