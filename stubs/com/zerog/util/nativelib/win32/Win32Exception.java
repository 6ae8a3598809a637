// A stand-in for the Windows native library's error type: a Windows registry call that failed,
// or that cannot be made because this system has no Windows registry.
package com.zerog.util.nativelib.win32;

/**
 * A failed Windows call, with its Windows error code where there is one.
 */
public class Win32Exception extends Exception {
    private final int errorCode;

    public Win32Exception(String message, int errorCode) {
        super(message);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
