package unnamed;

/**
 * Window helpers; see WindowUtil.
 */
public class ZeroGGuiUtil extends WindowUtil {
}
