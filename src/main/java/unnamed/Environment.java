package unnamed;

/**
 * Facts about this system; see SystemUtil.
 */
public class Environment extends SystemUtil {
}
