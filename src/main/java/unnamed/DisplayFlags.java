package unnamed;

/**
 * Facts about this system; see SystemUtil.
 */
public class DisplayFlags extends SystemUtil {
}
