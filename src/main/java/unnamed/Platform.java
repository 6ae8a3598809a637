package unnamed;

/**
 * Facts about this system; see SystemUtil.
 */
public class Platform extends SystemUtil {
}
