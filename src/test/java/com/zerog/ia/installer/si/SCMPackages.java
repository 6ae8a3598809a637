/*
 * Writes a small test package, app.zip, holding an XML deployment descriptor and one payload file,
 * and returns it for install tests to use.
 */
package com.zerog.ia.installer.si;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/** A Solution Installation package for the tests: app.zip, with the variables PORT and HOST and one file. */
public class SCMPackages {
    public static File write(Path dir) throws IOException {
        File zip = dir.resolve("app.zip").toFile();
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
            // The descriptor declares PORT with default 8080, HOST with default localhost, and URL
            // as a derived variable without a default.
            add(out, "app.xml", "<?xml version=\"1.0\"?>\n"
                    + "<iudd:iudd xmlns:iudd=\"urn:example:iudd\"><rootIU IUName=\"app\"><variables>"
                    + "<variable name=\"PORT\"><parameter defaultValue=\"8080\"/></variable>"
                    + "<variable name=\"HOST\"><parameter defaultValue=\"localhost\"/></variable>"
                    + "<variable name=\"URL\"><derivedVariable/></variable>"
                    + "</variables></rootIU></iudd:iudd>\n");
            add(out, "FILES/app.txt", "the application");
        }
        // The try block closes the stream before the file is returned, so the zip is complete by
        // the time callers read it.
        return zip;
    }

    private static void add(ZipOutputStream out, String name, String text) throws IOException {
        out.putNextEntry(new ZipEntry(name));
        out.write(text.getBytes(StandardCharsets.UTF_8));
        out.closeEntry();
    }
}
