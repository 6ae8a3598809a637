/*
 * Runs ZeroGProjectConverter on short Java sources saved as .iap projects in a temporary folder. A
 * successful conversion yields a file of class bytes, which the test defines in its own class
 * loader and inspects by reflection. A failing compile must raise IOException and leave the
 * neighbouring project file unchanged.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ZeroGProjectConverterTest {
    /**
     * JUnit injects a new temporary folder for each test.
     */
    @TempDir
    Path tmp;

    /** A legacy project, shorter and longer than the 2 KB the converter rewrites, becomes the compiled project class. */
    @Test
    void convertsALegacyProjectIntoTheCompiledProjectClass() throws Exception {
        for (String name : new String[] { "small", "large" }) {
            // The 3000-character comment line pushes the large source past 2 KB.
            String padding = name.equals("large") ? "// " + "x".repeat(3000) + "\n" : "";
            File iap = Files.writeString(tmp.resolve(name + ".iap"),
                    "public class InstallScript {\n" + padding + "    public String product = \"" + name + "\";\n}\n").toFile();
            byte[] compiled = Files.readAllBytes(ZeroGProjectConverter.convert(iap, null).toPath());
            // An anonymous subclass exposes the protected defineClass; a null name lets the JVM
            // take the class name from the bytes.
            Class<?> project = new ClassLoader() {
                Class<?> define() {
                    return defineClass(null, compiled, 0, compiled.length);
                }
            }.define();
            assertEquals("IAScript", project.getInterfaces()[0].getName());
            // Reads product from an instance made by the public no-argument constructor, so the
            // field initializer must survive conversion.
            assertEquals(name, project.getField("product").get(project.getConstructor().newInstance()));
        }
    }

    /** A backup whose class does not compile leaves the project beside it as it was. */
    @Test
    void aFailedCompileKeepsTheProjectBesideTheBackup() throws Exception {
        File backup = Files.writeString(tmp.resolve("projBackup.iap"), "public class InstallScript { broken }\n").toFile();
        Path project = Files.writeString(tmp.resolve("proj.iap"), "kept");
        // The bare word broken is not valid in a class body, so compilation fails.
        assertThrows(IOException.class, () -> ZeroGProjectConverter.convert(backup, null));
        assertEquals("kept", Files.readString(project));
    }
}
