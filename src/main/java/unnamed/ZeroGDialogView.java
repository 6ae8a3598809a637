/*
 * Window operations that callers need from a dialog, letting code show, size, fill and dispose it
 * without naming the concrete ZeroGDialog class.
 */
package unnamed;

import java.awt.Dimension;
import java.awt.event.WindowListener;

public interface ZeroGDialogView {
    void show();

    void addContent(ZeroGDialogContent content);

    void dispose();

    void repaint();

    void setSize(int width, int height);

    Dimension getSize();

    void setResizable(boolean resizable);

    void addWindowListener(WindowListener windowListener);

    void pack();

    void setVisible(boolean visible);

    boolean isVisible();
}
