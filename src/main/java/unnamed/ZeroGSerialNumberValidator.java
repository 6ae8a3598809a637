package unnamed;

import java.util.Vector;

/**
 * Checks decoded serial numbers. As no serial number decodes (ZeroGSerialNumber), none is valid:
 * after check, the status is 1 (refused) when any was given, 0 when none was.
 */
public class ZeroGSerialNumberValidator {
    private Vector serialNumbers;
    private int status;

    public ZeroGSerialNumberValidator(Vector serialNumbers) {
        this.serialNumbers = serialNumbers;
    }

    public void check() {
        // A null vector counts as none given. Until check runs, the status is the default 0.
        status = serialNumbers == null || serialNumbers.isEmpty() ? 0 : 1;
    }

    public int getStatus() {
        return status;
    }
}
