package unnamed;

import com.zerog.ia.api.pub.UninstallerAccess;

import java.io.DataInput;

public class UninstallerAccessImpl implements UninstallerAccess {
    private final String log;
    private DataInput logInput;

    /**
     * log: what the custom-code step wrote at install time, as the product registry kept it (the
     * arguments of its "customcode" resource: one token per value, see StringDataInput); null when
     * it wrote nothing.
     */
    public UninstallerAccessImpl(String log) {
        this.log = log;
    }

    /**
     * The install-time log, read back in the order it was written; every call gives the same
     * reader, which goes on where the last read ended. An empty log reads as end of file.
     */
    public DataInput getLogInput() {
        if (logInput == null) {
            logInput = new StringDataInput(log == null ? "" : log);
        }
        return logInput;
    }
}
