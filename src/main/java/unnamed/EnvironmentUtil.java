package unnamed;

/**
 * Facts about this system; see SystemUtil.
 */
public class EnvironmentUtil extends SystemUtil {
}
