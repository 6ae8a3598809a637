package com.zerog.ia.script;

/**
 * An object that is saved in a project. Each one has a reference ID that names it within the
 * project.
 */
public interface ScriptObject {
    /**
     * Never null for an AbstractScriptObject, which makes an ID when none is set.
     */
    public String getReferenceID();

    /** Gives the object a new reference ID, as when it is copied into a project. */
    public void resetReferenceID();

    /** Drops the object's reference ID; a new one is made when it is next asked for. */
    public void releaseReferenceID();
}
