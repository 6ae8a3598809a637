package unnamed;

/**
 * Facts about this system; see SystemUtil.
 */
public class Globals extends SystemUtil {
}
