package com.zerog.ia.api.designer;

/**
 * A way a built installer can run: with no interface, in a console, or with an AWT or Swing
 * window.
 */
public enum InstallerUIMode {
    /**
     * This order fixes each constant's ordinal and its compareTo order.
     */
    SILENT, CONSOLE, AWT, SWING
}
