/*
 * Builds one GridBagConstraints from the given cell, span, fill, insets, anchor and weights, with
 * no internal padding, and adds the component with it.
 */
package unnamed;

import java.awt.Component;
import java.awt.Container;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

/**
 * Places a component in a container laid out by a GridBagLayout.
 */
public class LayoutHelper {
    public static void addToGridBag(Container container, Component component, int x, int y, int width, int height, int fill,
            Insets insets, int anchor, double weightX, double weightY) {
        GridBagConstraints c = new GridBagConstraints(x, y, width, height, weightX, weightY, anchor, fill, insets, 0, 0);
        // A GridBagLayout gets the constraints set directly before the plain add; any other layout
        // receives them as the add call's constraint object.
        if (container.getLayout() instanceof GridBagLayout) {
            ((GridBagLayout) container.getLayout()).setConstraints(component, c);
            container.add(component);
        } else {
            container.add(component, c);
        }
    }
}
