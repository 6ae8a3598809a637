package unnamed;

import com.zerog.ia.designer.TaskCustomizer;

/**
 * The header of a list screen's tree; see TreeHeader.
 */
public class TreeRootItem extends TreeHeader {
    /**
     * All arguments go to TreeHeader unchanged.
     */
    public TreeRootItem(TaskCustomizer customizer, int mode, String title, String description) {
        super(customizer, mode, title, description);
    }
}
