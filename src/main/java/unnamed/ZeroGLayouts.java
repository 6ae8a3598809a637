package unnamed;

import java.awt.GridBagLayout;
import java.awt.LayoutManager;

/**
 * Makes the layouts of the designer's screens.
 */
public class ZeroGLayouts {
    public static LayoutManager createLayout() {
        // A new layout on each call, so no two containers share one.
        return new GridBagLayout();
    }
}
