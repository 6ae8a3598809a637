/*
 * A JTabbedPane that adds no members or behaviour of its own.
 */
package unnamed;

import javax.swing.JTabbedPane;

public class TabbedPanel extends JTabbedPane {
}
