package unnamed;

/**
 * Facts about this system; see SystemUtil.
 */
public class OsInfo extends SystemUtil {
}
