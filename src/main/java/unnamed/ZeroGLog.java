package unnamed;

/**
 * The log; see DebugLog.
 */
public class ZeroGLog extends DebugLog {
}
