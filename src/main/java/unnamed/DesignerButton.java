package unnamed;

import java.awt.Dimension;

import javax.swing.Icon;
import javax.swing.JButton;

/**
 * A push button. One made with a list of labels can keep the size of its widest label
 * (setUniformSize), so that it does not change size when its label does.
 */
public class DesignerButton extends JButton {
    private String[] labels;
    private boolean uniformSize;

    public DesignerButton(String text) {
        super(text);
    }

    public DesignerButton(Icon icon) {
        super(icon);
    }

    public DesignerButton(String text, Icon icon) {
        super(text, icon);
    }

    public DesignerButton(String text, String[] labels) {
        super(text);
        this.labels = labels;
        this.uniformSize = true;
    }

    public void setUniformSize(boolean uniformSize) {
        this.uniformSize = uniformSize;
        // Revalidated so the layout asks for the new preferred size.
        revalidate();
    }

    public Dimension getPreferredSize() {
        Dimension size = super.getPreferredSize();
        // Without labels the size follows the text alone.
        if (uniformSize && labels != null) {
            int textWidth = getFontMetrics(getFont()).stringWidth(getText());
            for (int i = 0; i < labels.length; i++) {
                // Swaps the current text's width for each label's and keeps the widest: 70 wide
                // with text 50, a label 80 wide gives 100.
                size.width = Math.max(size.width, size.width - textWidth + getFontMetrics(getFont()).stringWidth(labels[i]));
            }
        }
        return size;
    }
}
