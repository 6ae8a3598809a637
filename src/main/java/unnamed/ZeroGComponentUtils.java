package unnamed;

/**
 * Window helpers; see WindowUtil.
 */
public class ZeroGComponentUtils extends WindowUtil {
}
