/*
 * Defines classes from raw class-file bytes through one lazily created shared loader, which caches
 * them by binary name. loadClass asks the parent or system loader first and uses the cache only
 * when that lookup fails.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.util.Hashtable;

public class ByteArrayClassLoader extends ClassLoader
{
  public ClassLoader parentLoader = getClass().getClassLoader();
  /**
   * Maps binary class name to the Class made by defineClassFromBytes; loadClass reads it only
   * after the parent lookup throws.
   */
  public Hashtable classCache = new Hashtable(10);
  private static ByteArrayClassLoader instance;

  private ByteArrayClassLoader(boolean register)
  {
    if (register)
    {
      ClassLoaderRegistry.register(this);
    }
  }

  /**
   * The flag counts only on the first call, which creates the instance; later calls return that
   * instance whatever they pass.
   */
  public static ByteArrayClassLoader getInstance(boolean register) {
    if (instance == null) {
      instance = new ByteArrayClassLoader(register);
    }
    return instance;
  }

  public Class loadClass(String name, boolean resolve) throws ClassNotFoundException {
    Class loadedClass = null;
    try {
      if (this.parentLoader != null)
        loadedClass = this.parentLoader.loadClass(name);
      else {
        loadedClass = findSystemClass(name);
      }
    } catch (ClassNotFoundException e) {
      loadedClass = (Class)this.classCache.get(name);
      if (loadedClass == null) {
        throw e;
      }
    }
    if ((resolve) && (loadedClass != null)) {
      resolveClass(loadedClass);
    }
    return loadedClass;
  }

  public Class defineClassFromBytes(byte[] bytes) throws LinkageError {
    Class definedClass = null;

    // The name is read before defining, so bytes for an already cached name, or for an install
    // script this loader defined before, reuse that class instead of being defined again.
    String className = ClassNameReader.readClassName(new ByteArrayInputStream(bytes)).replace('/', '.');

    // Class files store names with slashes, so a/b/C is looked up as a.b.C. Both lookups run
    // before defineClass because defining a name this loader already defined throws LinkageError.
    if (this.classCache.containsKey(className))
    {
      definedClass = (Class)this.classCache.get(className);
    }
    else if ((definedClass = findLoadedClass(className)) == null)
    {
      definedClass = defineClass(bytes, 0, bytes.length);
      resolveClass(definedClass);

      // install scripts are never cached
      if (!definedClass.getName().toLowerCase().equals("installscript")) {
        // The test compares the whole lower-cased name, so it matches InstallScript in any letter
        // case only when the class sits in no package.
        this.classCache.put(definedClass.getName(), definedClass);
      }
    }

    return definedClass;
  }
}
