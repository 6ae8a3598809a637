package unnamed;

/**
 * Facts about this system; see SystemUtil.
 */
public class PlatformInfo extends SystemUtil {
}
