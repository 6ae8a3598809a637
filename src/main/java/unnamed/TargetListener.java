package unnamed;

import java.util.EventListener;

/**
 * Is told when a piece it refers to (its target) changes or leaves the project.
 */
public interface TargetListener extends EventListener {
    /**
     * The event's source is the target that changed or left.
     */
    public void targetChanged(TargetChangeEvent event);
}
