package unnamed;

/**
 * A group of radio buttons of which one is selected.
 */
public class RadioButtonGroup extends javax.swing.ButtonGroup {
}
