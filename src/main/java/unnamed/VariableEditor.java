package unnamed;

/**
 * An editor that OkCancelPanel can ask whether it holds an edit that is not valid yet; see
 * Modifiable.
 */
public interface VariableEditor extends Modifiable {
}
