package unnamed;

import java.io.DataInputStream;
import java.io.IOException;

/**
 * Reads a Java class file (the JVM's class file format) from a ClassFileInfo's stream, and fills
 * in the class's name and superclass (slash form, a/b/Main), its source file name, and whether it
 * is a main candidate: it has a public static void main(String[]). The stream is closed after.
 */
public class ClassFileParser {
    private static final int ACC_PUBLIC = 0x0001;
    private static final int ACC_STATIC = 0x0008;

    /** False when the stream holds no class file. */
    public static boolean parse(ClassFileInfo info) throws IOException {
        // Reset first, so a false return or an exception never leaves the previous class's values.
        info.isMainCandidate = false;
        info.className = "";
        info.superClassName = "";
        info.sourceName = "";
        DataInputStream in = new DataInputStream(info.stream);
        try {
            // A stream shorter than four bytes throws EOFException rather than returning false.
            if (in.readInt() != 0xCAFEBABE) {
                return false;
            }
            // Versions are ignored; any version parses as long as its pool tags are known.
            in.readUnsignedShort(); // minor version
            in.readUnsignedShort(); // major version
            Object[] pool = readConstantPool(in);
            in.readUnsignedShort(); // access flags
            // Both are pool indexes of Class entries. A superclass index of 0, as for
            // java/lang/Object, gives "".
            info.className = className(pool, in.readUnsignedShort());
            info.superClassName = className(pool, in.readUnsignedShort());
            int interfaces = in.readUnsignedShort();
            for (int i = 0; i < interfaces; i++) {
                in.readUnsignedShort();
            }
            // Fields come before methods, in the file's order.
            skipMembers(in, false, pool, info);
            skipMembers(in, true, pool, info);
            int attributes = in.readUnsignedShort();
            for (int i = 0; i < attributes; i++) {
                String name = (String) pool[in.readUnsignedShort()];
                int length = in.readInt();
                // A SourceFile attribute of exactly 2 bytes is a pool index to the name, such as
                // "Main.java"; any other length is skipped.
                if ("SourceFile".equals(name) && length == 2) {
                    info.sourceName = (String) pool[in.readUnsignedShort()];
                } else {
                    skip(in, length);
                }
            }
            return true;
        } finally {
            // Also closed on a false return or an exception.
            in.close();
        }
    }

    /** The constant pool: the UTF-8 strings as Strings, a class entry as the Integer index of its name. */
    private static Object[] readConstantPool(DataInputStream in) throws IOException {
        // The count is one more than the number of entries, and slot 0 is unused. A count of 20
        // holds entries 1 to 19.
        Object[] pool = new Object[in.readUnsignedShort()];
        for (int i = 1; i < pool.length; i++) {
            int tag = in.readUnsignedByte();
            switch (tag) {
            case 1: // Utf8
                // readUTF reads the same modified UTF-8, with a 2-byte length, that the class file
                // uses.
                pool[i] = in.readUTF();
                break;
            case 7: // Class
                // Only the name's index is stored; it is resolved after the whole pool is read,
                // since the Utf8 entry may come later.
                pool[i] = new Integer(in.readUnsignedShort());
                break;
            case 8: // String
            case 16: // MethodType
            case 19: // Module
            case 20: // Package
                in.readUnsignedShort();
                break;
            case 15: // MethodHandle
                // A reference-kind byte, then a 2-byte index.
                in.readUnsignedByte();
                in.readUnsignedShort();
                break;
            case 3: // Integer
            case 4: // Float
            case 9: // Fieldref
            case 10: // Methodref
            case 11: // InterfaceMethodref
            case 12: // NameAndType
            case 17: // Dynamic
            case 18: // InvokeDynamic
                // Four bytes each: a value, or two 2-byte indexes.
                in.readInt();
                break;
            case 5: // Long
            case 6: // Double
                in.readLong();
                // Long and Double fill two slots; skipping the second keeps later indexes aligned,
                // and that slot stays null.
                i++; // takes two entries
                break;
            default:
                // Each entry's length depends on its tag, so after an unknown tag nothing further
                // can be read.
                throw new IOException("Not a class file: constant pool tag " + tag);
            }
        }
        return pool;
    }

    /** Reads past n bytes; a zip entry's stream may skip fewer at once, so they are read. */
    private static void skip(DataInputStream in, int n) throws IOException {
        in.readFully(new byte[n]);
    }

    private static String className(Object[] pool, int index) {
        // Index 0 means none; an index that is not a Class entry also gives "".
        if (index == 0 || !(pool[index] instanceof Integer)) {
            return "";
        }
        return (String) pool[((Integer) pool[index]).intValue()];
    }

    /** Reads past the fields or methods; of the methods, notes a public static void main(String[]). */
    private static void skipMembers(DataInputStream in, boolean methods, Object[] pool, ClassFileInfo info) throws IOException {
        int count = in.readUnsignedShort();
        for (int i = 0; i < count; i++) {
            int access = in.readUnsignedShort();
            String name = (String) pool[in.readUnsignedShort()];
            String descriptor = (String) pool[in.readUnsignedShort()];
            // The descriptor means one String[] parameter and a void return. Both flags are
            // required; any other flags are allowed.
            if (methods && "main".equals(name) && "([Ljava/lang/String;)V".equals(descriptor)
                    && (access & (ACC_PUBLIC | ACC_STATIC)) == (ACC_PUBLIC | ACC_STATIC)) {
                info.isMainCandidate = true;
            }
            int attributes = in.readUnsignedShort();
            for (int j = 0; j < attributes; j++) {
                // The attribute's name index is read and ignored; its body is skipped by its
                // length.
                in.readUnsignedShort();
                skip(in, in.readInt());
            }
        }
    }
}
