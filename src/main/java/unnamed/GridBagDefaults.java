package unnamed;

import java.awt.GridBagConstraints;

/** The constraints a GridBag layout starts from. */
public class GridBagDefaults {
    /**
     * One shared object: a field set on it is seen by every user of it.
     */
    public static final GridBagConstraints constraints = new GridBagConstraints();
}
