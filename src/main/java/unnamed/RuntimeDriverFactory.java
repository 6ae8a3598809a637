package unnamed;

import com.zerog.ia.installer.si.RuntimeDriver;
import com.zerog.ia.installer.util.magicfolders.MagicFolder;

import java.io.File;

public class RuntimeDriverFactory {

    public RuntimeDriver createDriver() {
        String s = RuntimeAccessSettings.getAccessType();
        System.err.println((new StringBuffer()).append("RUNTIME ACCESS TYPE: ").append(s).toString());
        // Both types use the delegating driver; DelegatingRuntimeDriver picks the class loader
        // later from the same setting.
        if (s.equals("classload") || s.equals("classpath")) {
            String s1 = "";
            if (SystemInfo.isWindows)
                s1 = MagicFolder.get(159).getPath();
            else
                s1 = "/usr";
            File file = new File(s1, "ibm");
            File file1 = new File(file, "common");
            File file2 = new File(file1, "acu");
            // The lib directory is four levels under the base: /usr off Windows, or a MagicFolder
            // path on Windows.
            File file3 = new File(file2, "lib");
            File file4 = new File(SystemInfo.getRuntimeBaseDirectory(), "ibm");
            return (new DelegatingRuntimeDriver(file4, file3));
        }
        // Any other access type throws UnsupportedOperationException.
        if (s.equals("axis"))
            return (new AxisRuntimeDriver());
        else
            throw new UnsupportedOperationException();
    }
}
