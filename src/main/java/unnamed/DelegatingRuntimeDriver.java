/*
 * Loads the installer runtime's driver class by name and forwards install, uninstall and verify to
 * it unchanged. RuntimeAccessSettings picks the class loader: "classload" builds a
 * JarDirectoryClassLoader over the wrapper and runtime lib directories, and "classpath" uses the
 * system loader. Any other access type is reported as an error when the object is constructed.
 */
package unnamed;

import com.zerog.ia.installer.si.RuntimeDriver;

import java.io.File;
import java.util.Hashtable;

public class DelegatingRuntimeDriver implements RuntimeDriver {

    /**
     * This is left null when initDelegate fails in the constructor, and the forwarding methods
     * then call through that null reference.
     */
    public RuntimeDriver delegate;

    /**
     * Loading errors are printed rather than thrown, so construction always returns an object.
     */
    public DelegatingRuntimeDriver(File runtimeLibDir, File wrapperDir) {
        delegate = null;
        try {
            initDelegate(runtimeLibDir, wrapperDir);
        } catch (Exception exception) {
            System.err.println((new StringBuffer()).append("error initializaing driver: ").append(exception).toString());
            exception.printStackTrace();
        }
    }

    private void initDelegate(File runtimeLibDir, File wrapperDir) throws Exception {
        ClassLoader loader = null;
        if (RuntimeAccessSettings.getAccessType().equals("classload")) {
            loader = new JarDirectoryClassLoader(runtimeLibDir, wrapperDir);
        } else {
            if (RuntimeAccessSettings.getAccessType().equals("classpath"))
                loader = ClassLoader.getSystemClassLoader();
            else
                throw new Exception("RuntimeAccessType not classload or classpath");
        }
        // The loaded class needs a public no-argument constructor and must implement
        // RuntimeDriver. Otherwise newInstance or the cast throws, and the constructor reports the
        // error.
        delegate = (RuntimeDriver) loader.loadClass("com.zerog.acsi.server.SCMService").newInstance();
    }

    public String install(String file, String args[], Hashtable vars, String curFolder) {
        return delegate.install(file, args, vars, curFolder);
    }

    public String uninstall(String file, String args[], Hashtable vars, String curFolder) {
        return delegate.uninstall(file, args, vars, curFolder);
    }

    public String verify(String file, String args[], Hashtable vars, String curFolder) {
        return delegate.verify(file, args, vars, curFolder);
    }
}
