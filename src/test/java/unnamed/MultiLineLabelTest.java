/*
 * Checks that the multi-line label's preferred height follows its number of wrapped lines. Each
 * line takes the text area's line height plus 15 pixels, text wraps into more lines as the parent
 * gets narrower, and setRows reserves room for that many lines.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import javax.swing.JPanel;

import org.junit.jupiter.api.Test;

class MultiLineLabelTest {

    /** The label's preferred height when its parent is the given width wide. */
    private static int heightAt(MultiLineLabel label, int parentWidth) {
        // The label takes its width from its parent, so it is put in a panel sized to the width
        // under test and 300 pixels high.
        JPanel parent = new JPanel();
        parent.add(label);
        parent.setSize(parentWidth, 300);
        return label.getPreferredSize().height;
    }

    @Test
    void wrapsLongTextIntoMoreLinesWhenNarrow() {
        String text = "Choose the tasks from which the actions of the merge module should be imported into this project.";
        MultiLineLabel label = new MultiLineLabel(text);
        int wide = heightAt(label, 2000);
        int narrowHeight = heightAt(label, 120);
        int lineHeight = label.textArea.getLineHeight() + 15;
        assertEquals(lineHeight, wide);
        // At a parent width of 120 pixels the long sentence must wrap into four or more lines.
        assertTrue(narrowHeight >= 4 * lineHeight, "narrow height " + narrowHeight);
    }

    @Test
    void setRowsKeepsRoomForThatManyLines() {
        MultiLineLabel label = new MultiLineLabel("Short question?");
        label.setRows(2);
        assertEquals(2 * (label.textArea.getLineHeight() + 15), heightAt(label, 2000));
    }
}
