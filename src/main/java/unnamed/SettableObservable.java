/*
 * Makes Observable's protected changed flag settable from outside in one call.
 */
package unnamed;

import java.util.Observable;

public class SettableObservable extends Observable {
    public void setChangedFlag(boolean changed) {
        if (changed) {
            this.setChanged();
        } else {
            this.clearChanged();
        }

    }

}
