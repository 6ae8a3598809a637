package unnamed;

import javax.swing.Icon;
import javax.swing.ImageIcon;

/**
 * The images of a tab-like button in its states: the pointer over it, pressed down, up, pressed
 * while selected, and the pointer over it while selected.
 */
public class TabImages {
    /**
     * Image paths as given to ImageLoader; each getter loads its image again and makes a new icon
     * on every call.
     */
    private String over;
    private String down;
    private String up;

    public TabImages(String over, String down, String up, String downSelected, String overSelected) {
        this.over = over;
        this.down = down;
        this.up = up;
    }

    public Icon getOverIcon() {
        return new ImageIcon(ImageLoader.load(over));
    }

    public Icon getDownIcon() {
        return new ImageIcon(ImageLoader.load(down));
    }

    public Icon getUpIcon() {
        return new ImageIcon(ImageLoader.load(up));
    }
}
