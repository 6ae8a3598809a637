package unnamed;

/**
 * Facts about this system; see SystemUtil.
 */
public class HostPlatform extends SystemUtil {
}
