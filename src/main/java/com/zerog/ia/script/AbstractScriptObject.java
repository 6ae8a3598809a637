package com.zerog.ia.script;

import java.util.UUID;

/**
 * The base of everything saved in a project. The reference ID is made when it is first asked for
 * and is saved with the object, so it stays the same across saves.
 */
public abstract class AbstractScriptObject implements ScriptObject {
    private String referenceID;

    public String getReferenceID() {
        // An object never asked for its ID gets none. After releaseReferenceID, the next call
        // makes a new one.
        if (referenceID == null) {
            resetReferenceID();
        }
        return referenceID;
    }

    public void setReferenceID(String referenceID) {
        this.referenceID = referenceID;
    }

    public void resetReferenceID() {
        // A random UUID, so copies get IDs that do not clash.
        referenceID = UUID.randomUUID().toString();
    }

    public void releaseReferenceID() {
        referenceID = null;
    }
}
