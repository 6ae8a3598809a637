package unnamed;

import java.io.File;

/**
 * Finds the Java program of the VM this runs on, to start other Java programs with.
 */
public class ZeroGJavaLocator {
    public static String getJavaExecutable() {
        File bin = new File(System.getProperty("java.home"), "bin");
        // For example, java.home /opt/jdk gives /opt/jdk/bin/java; on Windows, java.exe.
        return new File(bin, SystemUtil.isWindows ? "java.exe" : "java").getAbsolutePath();
    }
}
