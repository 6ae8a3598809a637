package unnamed;

/**
 * The three looks of a TriStateCheckBox: clear, checked, and checked in more than one place (mixed).
 */
public enum CheckState {
    /**
     * A TriStateCheckBox shows exactly one of these at a time.
     */
    UNSELECTED,
    SELECTED,
    SELECTED_MULTIPLE
}
