package unnamed;

/**
 * The log; see DebugLog.
 */
public class ZeroGDebug extends DebugLog {
}
