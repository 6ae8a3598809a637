package unnamed;

/**
 * Window helpers; see WindowUtil.
 */
public class ZeroGUtil extends WindowUtil {
}
