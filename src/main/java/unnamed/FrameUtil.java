package unnamed;

/**
 * Window helpers; see WindowUtil.
 */
public class FrameUtil extends WindowUtil {
}
