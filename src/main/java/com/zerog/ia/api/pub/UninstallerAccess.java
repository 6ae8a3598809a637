package com.zerog.ia.api.pub;

import java.io.DataInput;

/**
 * The uninstaller's side of the custom-code API: the log that a custom-code step wrote at install
 * time (InstallerProxy.getLogOutput), read back in the order it was written.
 */
public interface UninstallerAccess {
    /**
     * Values must be read in the types and order in which the install step wrote them.
     */
    DataInput getLogInput();
}
