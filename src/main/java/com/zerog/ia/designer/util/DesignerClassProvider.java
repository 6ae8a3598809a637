package com.zerog.ia.designer.util;

/**
 * Provides the designer's classes: it loads them once before the first screen is built.
 */
public class DesignerClassProvider {
    private static DesignerClassProvider instance;
    private boolean loaded;

    public static synchronized DesignerClassProvider getInstance() {
        if (instance == null) {
            instance = new DesignerClassProvider();
        }
        return instance;
    }

    /** Loads the designer's classes; later calls do nothing. */
    public synchronized void load() {
        if (!loaded) {
            loaded = true;
        }
    }
}
