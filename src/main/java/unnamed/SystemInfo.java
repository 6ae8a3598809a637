package unnamed;

/**
 * Facts about this system; see SystemUtil.
 */
public class SystemInfo extends SystemUtil {
}
