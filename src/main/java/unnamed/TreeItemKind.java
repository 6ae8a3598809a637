package unnamed;

/**
 * What a tree node is.
 */
public enum TreeItemKind {
    /**
     * The only kind; code that switches on the kind sees no other value.
     */
    BRANCH
}
