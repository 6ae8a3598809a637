// A stand-in for the Solution Installation runtime's own installer (setup.jar), which the action
// "Install Solution Installation Runtime Engine" bundles and runs with java -jar; this machine has
// no such runtime. The Maven build makes setup.jar of this class and si.jar, a jar holding the
// SCMService stand-in. Run, it puts that si.jar into /usr/ibm/common/acu/lib, where the installer
// looks for the runtime on Unix (it knows no Windows place), and exits with 1 when it cannot.
package com.zerog.acsi.setup;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

/**
 * Installs the runtime's si.jar from this jar into /usr/ibm/common/acu/lib.
 */
public class RuntimeSetup {
    public static void main(String[] args) throws IOException {
        File lib = new File("/usr/ibm/common/acu/lib");
        Files.createDirectories(lib.toPath());
        try (InputStream in = RuntimeSetup.class.getResourceAsStream("/si.jar")) {
            Files.copy(in, new File(lib, "si.jar").toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
        System.out.println("Solution Installation runtime installed in " + lib);
    }
}
