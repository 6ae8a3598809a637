package unnamed;

/**
 * A node of a tree view.
 */
public interface TreeItem {
    public String getName();

    public String getDetail();

    /**
     * TreeItemKind has only BRANCH.
     */
    public TreeItemKind getKind();
}
