package unnamed;

/**
 * Facts about this system; see SystemUtil.
 */
public class PlatformFlags extends SystemUtil {
}
