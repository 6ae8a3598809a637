package unnamed;

/**
 * A group of radio buttons of which one is selected.
 */
public class RadioGroup extends javax.swing.ButtonGroup {
}
