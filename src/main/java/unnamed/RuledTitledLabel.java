package unnamed;

import com.zerog.ia.designer.TaskCustomizer;

/**
 * The header of a list screen's tree; see TreeHeader.
 */
public class RuledTitledLabel extends TreeHeader {
    /**
     * Passes every argument to TreeHeader unchanged.
     */
    public RuledTitledLabel(TaskCustomizer customizer, int mode, String title, String description, String rightText) {
        super(customizer, mode, title, description, rightText);
    }
}
