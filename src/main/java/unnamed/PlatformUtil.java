package unnamed;

/**
 * Facts about this system; see SystemUtil.
 */
public class PlatformUtil extends SystemUtil {
}
