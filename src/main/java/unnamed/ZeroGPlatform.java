package unnamed;

/**
 * Facts about this system; see SystemUtil.
 */
public class ZeroGPlatform extends SystemUtil {
}
