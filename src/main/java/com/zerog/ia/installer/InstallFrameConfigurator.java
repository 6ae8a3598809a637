package com.zerog.ia.installer;

import java.awt.Color;

/** How the installer's frame is decorated beside its panels: 1 an image, 2 the list of step labels; and the panels' background. */
public class InstallFrameConfigurator {
    /**
     * Defaults are an image (1) and a white background.
     */
    private int decorationType = 1;
    private Color backgroundColor = Color.white;

    public int getDecorationType() {
        return decorationType;
    }

    public Color getBackgroundColor() {
        return backgroundColor;
    }
}
