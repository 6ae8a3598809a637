package unnamed;

import java.awt.Image;

/**
 * Several images as one icon; see CompositeIcon.
 */
public class ZeroGImageIcon extends CompositeIcon {
    /**
     * The images array goes to CompositeIcon as given; nothing is added.
     */
    public ZeroGImageIcon(Image[] images) {
        super(images);
    }
}
