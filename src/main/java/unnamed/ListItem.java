package unnamed;

/**
 * An item of a list view; it shows as its toString().
 */
public interface ListItem {
}
