package unnamed;

/**
 * Window helpers; see WindowUtil.
 */
public class SwingUtil extends WindowUtil {
}
