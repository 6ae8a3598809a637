/*
 * A label that wraps its text over several lines, using a WrappingTextArea inside a GridBagPanel.
 * The wrap width follows the parent's width, or 400 when there is no parent. Every size query
 * keeps the panel's width but replaces its height with one computed from the wrapped line count.
 */
package unnamed;

import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Insets;

public class MultiLineLabel extends GridBagPanel {

    public WrappingTextArea textArea;
    private int cachedRows = -1;

    public MultiLineLabel() {
        this("");
    }

    public MultiLineLabel(String s) {
        this(s, new Insets(0, 0, 4, 0));
    }

    public MultiLineLabel(String s, Insets insets) {
        textArea = new WrappingTextArea(s);
        setFont(Fonts.labelFont);
        addComponent(textArea, 0, 0, 0, 0, 1, insets, 18, 1.0D, 1.0D);
    }

    public void setText(String text) {
        textArea.setText(text);
        // revalidate makes the layout ask for sizes again, so the line count of the new text
        // changes the height.
        revalidate();
    }

    public void setRows(int rows) {
        textArea.setRows(rows);
    }

    public void setFont(Font font) {
        super.setFont(font);
        // The panel's constructor sets a font before the text area exists.
        if (textArea != null)
            textArea.setFont(font);
    }

    /**
     * Wraps the text to the width of the container the label is in (400 before it has one).
     */
    public void fitToWidth() {
        Container container = getParent();
        textArea.setWrapWidth(container != null ? container.getWidth() : 400);
        textArea.rewrap();
        revalidate();
    }

    public boolean isFocusTraversable() {
        return false;
    }

    public void paint(Graphics g) {
        Container container = getParent();
        Dimension dimension = container.getSize();
        int i = dimension.width;
        // The wrap width is updated to the parent's current width before painting, but the text is
        // not rewrapped here.
        textArea.setWrapWidth(i);
        super.paint(g);
    }

    public Dimension getSize() {
        Dimension dimension = super.getSize();
        return new Dimension(dimension.width, computeHeight());
    }

    public Dimension getMaximumSize() {
        Dimension dimension = super.getMaximumSize();
        return new Dimension(dimension.width, computeHeight());
    }

    public Dimension getMinimumSize() {
        Dimension dimension = super.getMinimumSize();
        return new Dimension(dimension.width, computeHeight());
    }

    public Dimension getPreferredSize() {
        Dimension dimension = super.getPreferredSize();
        // Unlike getSize, this rewraps first, so the preferred height follows the current parent
        // width.
        if (getParent() != null)
            textArea.setWrapWidth(getParent().getBounds().width);
        else
            textArea.setWrapWidth(400);
        textArea.rewrap();
        return new Dimension(dimension.width, computeHeight());
    }

    private int computeHeight() {
        // Each line takes the text area's line height plus 15 pixels. For example, 3 lines with a
        // line height of 16 give 3 × 31 = 93.
        return textArea.getLineCount() * (textArea.getLineHeight() + 15);
    }
}
