package unnamed;

import com.zerog.ia.designer.customizers.ActionDashboard;

import java.awt.Color;

/**
 * A dashboard; see ActionDashboard.
 */
public abstract class DashboardPanel extends ActionDashboard {
    /** The background of the designer's dashboards and panels. */
    public static Color defaultBackground = DesignerColors.getBackgroundColor();

    /**
     * The name goes to ActionDashboard unchanged; subclasses supply the rest.
     */
    public DashboardPanel(String name) {
        super(name);
    }
}
