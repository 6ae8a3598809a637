package unnamed;

import java.awt.Component;
import java.awt.Font;

/**
 * A tabbed pane whose tabs can take a font style, one for the chosen tab and one for the others.
 */
public class DesignerTabbedPane extends TabbedPanel {
    public DesignerTabbedPane() {
    }

    /** placement: a JTabbedPane tab placement, or 0 for the top. */
    public DesignerTabbedPane(int placement) {
        if (placement != 0) {
            setTabPlacement(placement);
        }
    }

    /** Adds a tab; its title shows in activeStyle while chosen and in inactiveStyle otherwise. */
    public void addPanel(String title, Component panel, final int activeStyle, final int inactiveStyle) {
        addTab(title, panel);
        // The tab just added is last; its index stays fixed in the listener below.
        final int index = getTabCount() - 1;
        final javax.swing.JLabel label = new javax.swing.JLabel(title);
        // The label replaces the tab's title text for display.
        setTabComponentAt(index, label);
        Runnable restyle = new Runnable() {
            public void run() {
                label.setFont(label.getFont().deriveFont(getSelectedIndex() == index ? activeStyle : inactiveStyle));
            }
        };
        // Styled once now, then again at every change of the chosen tab.
        restyle.run();
        addChangeListener(e -> restyle.run());
    }
}
