package unnamed;

/**
 * Window helpers; see WindowUtil.
 */
public class FrameFinder extends WindowUtil {
}
