/*
 * Checks the class-loading helpers against class files built in memory and jars written to a
 * temporary folder. A hand-built minimal class file is given both to ClassNameReader and to
 * ByteArrayClassLoader, and the loader must return the same Class when the same bytes are defined
 * again. A JarDirectoryClassLoader over two folders must prefer the second folder's jar for a
 * shared resource and define classes itself.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ClassLoadersTest {

    /** A class file of the format ClassNameReader reads: public class p.Q, no members. */
    static byte[] classBytes(String slashName) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        out.writeInt(0xCAFEBABE);
        // Minor version 3 and major version 45 come after the magic number, then a constant pool
        // count of 5, which covers indices 1 to 4.
        out.writeShort(3);
        out.writeShort(45);
        out.writeShort(5);
        // Each Class entry (tag 7) points at the Utf8 entry (tag 1) that follows it; writeUTF
        // supplies the two-byte length a Utf8 entry needs.
        out.writeByte(7);
        out.writeShort(2);
        out.writeByte(1);
        out.writeUTF(slashName);
        out.writeByte(7);
        out.writeShort(4);
        out.writeByte(1);
        out.writeUTF("java/lang/Object");
        // Access flags public and super, this_class at index 1 and super_class at index 3, then
        // zero counts for interfaces, fields, methods and attributes.
        out.writeShort(0x21);
        out.writeShort(1);
        out.writeShort(3);
        for (int i = 0; i < 4; i++) {
            out.writeShort(0);
        }
        return bytes.toByteArray();
    }

    @Test
    void readsTheNameAndDefinesTheClassOnce() throws IOException {
        byte[] bytes = classBytes("p/Q");
        assertEquals("p/Q", ClassNameReader.readClassName(new ByteArrayInputStream(bytes)));
        // The reader returns the internal slash form, while the defined class reports the dotted
        // name.
        Class defined = ByteArrayClassLoader.getInstance(true).defineClassFromBytes(bytes);
        assertEquals("p.Q", defined.getName());
        // A second definition through a fresh getInstance call must return the identical Class,
        // not a new one.
        assertSame(defined, ByteArrayClassLoader.getInstance(true).defineClassFromBytes(bytes));
        // an install script is not cached, and is still defined only once
        byte[] script = classBytes("InstallScript");
        assertSame(ByteArrayClassLoader.getInstance(true).defineClassFromBytes(script), ByteArrayClassLoader.getInstance(true).defineClassFromBytes(script));
    }

    static void jar(File f, String entry, byte[] data) throws IOException {
        // Try-with-resources closes the zip, so the archive is complete before any loader opens
        // it.
        try (ZipOutputStream z = new ZipOutputStream(new FileOutputStream(f))) {
            z.putNextEntry(new ZipEntry(entry));
            z.write(data);
        }
    }

    @Test
    void jarFoldersServeResourcesAndClassesSiJarFirst(@TempDir Path tmp) throws Exception {
        File lib = Files.createDirectory(tmp.resolve("lib")).toFile();
        File wrapper = Files.createDirectory(tmp.resolve("wrap")).toFile();
        // Both folders hold r.txt, so reading si back shows the wrapper folder's jar is searched
        // before lib.
        jar(new File(lib, "other.jar"), "r.txt", "other".getBytes(StandardCharsets.UTF_8));
        jar(new File(wrapper, "si.jar"), "r.txt", "si".getBytes(StandardCharsets.UTF_8));
        jar(new File(lib, "classes.jar"), "p/R.class", classBytes("p/R"));

        JarDirectoryClassLoader loader = new JarDirectoryClassLoader(lib, wrapper);
        assertEquals("si", new String(StreamUtil.readAll(loader.getResourceAsStream("r.txt")), StandardCharsets.UTF_8));
        // p.R exists only in the lib jar, and this loader, not a parent, must be the one that
        // defines it.
        assertSame(loader, loader.loadClass("p.R").getClassLoader());
    }
}
