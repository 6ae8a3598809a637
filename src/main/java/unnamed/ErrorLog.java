package unnamed;

/**
 * The log; see DebugLog.
 */
public class ErrorLog extends DebugLog {
}
