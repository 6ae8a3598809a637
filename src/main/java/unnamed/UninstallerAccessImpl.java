package unnamed;

import com.zerog.ia.api.pub.UninstallerAccess;

import java.io.DataInput;

public class UninstallerAccessImpl implements UninstallerAccess {

    /**
     * Always returns null; no log input is provided by this implementation.
     */
    public DataInput getLogInput() {
        return null;
    }
}
