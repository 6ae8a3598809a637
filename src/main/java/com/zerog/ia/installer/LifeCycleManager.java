package com.zerog.ia.installer;

import java.util.Stack;

/**
 * The data of the installer whose work is under way. A parent installer pushes its data while a
 * sub-installer it runs works, and pops it when that is done.
 */
public class LifeCycleManager {
    /**
     * One stack for the whole JVM. Last pushed comes back first; the methods are synchronized so
     * threads take turns.
     */
    private static final Stack metaData = new Stack();

    public static synchronized void pushMetaData(InstallerMetaData data) {
        metaData.push(data);
    }

    /** Takes back the data pushed last; null when none is pushed. */
    public static synchronized InstallerMetaData popMetaData() {
        // An empty stack gives null instead of throwing EmptyStackException.
        return metaData.isEmpty() ? null : (InstallerMetaData) metaData.pop();
    }
}
