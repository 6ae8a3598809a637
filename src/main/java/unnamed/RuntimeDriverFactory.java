/*
 * Chooses the runtime driver from the access type in RuntimeAccessSettings. "classload" and
 * "classpath" give a DelegatingRuntimeDriver, "axis" gives an AxisRuntimeDriver, and any other
 * value throws UnsupportedOperationException.
 */
package unnamed;

import com.zerog.ia.installer.si.RuntimeDriver;
import com.zerog.ia.installer.util.magicfolders.MagicFolder;

import java.io.File;

public class RuntimeDriverFactory {

    public RuntimeDriver createDriver() {
        String accessType = RuntimeAccessSettings.getAccessType();
        System.err.println((new StringBuffer()).append("RUNTIME ACCESS TYPE: ").append(accessType).toString());
        if (accessType.equals("classload") || accessType.equals("classpath")) {
            String basePath = "";
            if (SystemInfo.isWindows)
                basePath = MagicFolder.get(159).getPath();
            else
                basePath = "/usr";
            // The chain of directories builds basePath/ibm/common/acu/lib, which outside Windows
            // is /usr/ibm/common/acu/lib.
            File ibmDir = new File(basePath, "ibm");
            File commonDir = new File(ibmDir, "common");
            File acuDir = new File(commonDir, "acu");
            File acuLibDir = new File(acuDir, "lib");
            File runtimeIbmDir = new File(SystemInfo.getRuntimeBaseDirectory(), "ibm");
            // The acu lib directory is passed as the wrapper directory and the runtime's ibm
            // directory as the runtime lib directory, so JarDirectoryClassLoader lists the acu
            // jars (other than si.jar) first.
            return (new DelegatingRuntimeDriver(runtimeIbmDir, acuLibDir));
        }
        if (accessType.equals("axis"))
            return (new AxisRuntimeDriver());
        else
            throw new UnsupportedOperationException();
    }
}
