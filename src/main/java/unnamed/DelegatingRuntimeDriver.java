package unnamed;

import com.zerog.ia.installer.si.RuntimeDriver;

import java.io.File;
import java.util.Hashtable;

public class DelegatingRuntimeDriver implements RuntimeDriver {

    public RuntimeDriver delegate;

    /**
     * Failures are only logged, which leaves delegate null, so install, uninstall and verify then
     * throw NullPointerException.
     */
    public DelegatingRuntimeDriver(File file, File file1) {
        delegate = null;
        try {
            initDelegate(file, file1);
        } catch (Exception exception) {
            System.err.println((new StringBuffer()).append("error initializaing driver: ").append(exception).toString());
            exception.printStackTrace();
        }
    }

    private void initDelegate(File file, File file1) throws Exception {
        ClassLoader classloader = null;
        // classload reads jars from the two directories. classpath uses the system loader, so the
        // service class must already be on the classpath.
        if (RuntimeAccessSettings.getAccessType().equals("classload")) {
            classloader = new JarDirectoryClassLoader(file, file1);
        } else {
            if (RuntimeAccessSettings.getAccessType().equals("classpath"))
                classloader = ClassLoader.getSystemClassLoader();
            else
                throw new Exception("RuntimeAccessType not classload or classpath");
        }
        // The class must implement RuntimeDriver and have a public no-argument constructor.
        delegate = (RuntimeDriver) classloader.loadClass("com.zerog.acsi.server.SCMService").newInstance();
    }

    public String install(String s, String as[], Hashtable hashtable, String s1) {
        return delegate.install(s, as, hashtable, s1);
    }

    public String uninstall(String s, String as[], Hashtable hashtable, String s1) {
        return delegate.uninstall(s, as, hashtable, s1);
    }

    public String verify(String s, String as[], Hashtable hashtable, String s1) {
        return delegate.verify(s, as, hashtable, s1);
    }
}
