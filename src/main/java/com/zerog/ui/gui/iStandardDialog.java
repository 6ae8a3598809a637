package com.zerog.ui.gui;

import java.awt.event.ActionListener;
import java.awt.event.WindowListener;

/**
 * An alert dialog as the installer uses it (see unnamed.ZeroGMessageDialog): button labels, the
 * alert level, and which button closed it (1 the default button, 2 Cancel).
 */
public interface iStandardDialog {
    void setAlertLevel(int alertLevel);

    void setDefaultButtonLabel(String label);

    void setCancelButtonLabel(String label);

    void setCancelButtonVisible(boolean visible);

    void addActionListener(ActionListener l);

    /**
     * 1 for the default button, 2 for Cancel. With Cancel hidden, only the default button can set
     * it.
     */
    int getLastButtonPressed();

    void setVisible(boolean visible);

    void dispose();

    void addWindowListener(WindowListener l);
}
