package unnamed;

/**
 * An editor shown in an OK/Cancel dialog; OK is refused while isModified says its pending edit is
 * not valid.
 */
public interface ValueEditor extends Modifiable {
}
