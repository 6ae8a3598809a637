package unnamed;

import javax.swing.JProgressBar;

/**
 * Makes the small components that installer windows show.
 */
public class ComponentFactory {
    /** A progress bar; kind 0 is a busy bar that shows no amount. */
    public static JProgressBar create(int kind) {
        JProgressBar bar = new JProgressBar();
        // Every kind but 0 gives an ordinary bar that shows its value.
        bar.setIndeterminate(kind == 0);
        return bar;
    }

    public static TextDisplay createTextDisplay(String text) {
        return new TextDisplay(text);
    }
}
