package unnamed;

/**
 * Window helpers; see WindowUtil.
 */
public class ParentFrameProvider extends WindowUtil {
}
