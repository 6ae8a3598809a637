package unnamed;

import com.zerog.ia.designer.DesignerHost;
import com.zerog.ia.designer.TaskCustomizer;
import com.zerog.ia.designer.gui.zgbutton.ZGTaskButton;

import javax.swing.JTree;

/**
 * A task screen that shows part of the project as a tree.
 */
public abstract class TreeTaskCustomizer extends TaskCustomizer {
    public TreeTaskCustomizer(ZGTaskButton taskButton, DesignerHost designerHost) {
        super(taskButton, designerHost);
    }

    /** The tree of the screen. */
    public abstract JTree getTree();
}
