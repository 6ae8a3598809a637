package unnamed;

/**
 * Window helpers; see WindowUtil.
 */
public class GuiUtil extends WindowUtil {
}
