package unnamed;

import com.zerog.ia.installer.context.FileActionResource;

import java.net.URL;

/**
 * Finds the resources the build put into the running installer, on its class path.
 */
public class ZeroGResourceLoader {
    private static final ZeroGResourceLoader instance = new ZeroGResourceLoader();

    public static ZeroGResourceLoader getInstance() {
        return instance;
    }

    /** The resource the build stored under name (see ZeroGResourceEntry), or null if there is none. */
    public FileActionResource getResource(String name) {
        // The name is normalised as the build stored it, since class loader lookups take relative,
        // '/' separated names.
        URL url = ZeroGResourceLoader.class.getClassLoader().getResource(ZeroGResourceEntry.toEntryName(name));
        return url == null ? null : new FileActionResource(url);
    }
}
