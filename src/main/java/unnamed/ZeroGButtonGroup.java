package unnamed;

/**
 * A group of radio buttons of which one is selected.
 */
public class ZeroGButtonGroup extends javax.swing.ButtonGroup {
}
