package unnamed;

import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Insets;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JTextArea;

/**
 * A read-only, transparent text area that breaks its text into lines no wider than the wrap width,
 * measured with its font. With no wrap width (0 or less) only the text's own line breaks count.
 */
public class WrappingTextArea extends JTextArea {
    private String plainText;
    private int wrapWidth;
    /**
     * One line until rewrap has counted them.
     */
    private int wrappedLines = 1;

    public WrappingTextArea(String text) {
        // Null is held as empty text.
        plainText = text == null ? "" : text;
        setEditable(false);
        setOpaque(false);
        setFocusable(false);
        rewrap();
    }

    public void setWrapWidth(int width) {
        // Setting the same width again does not rewrap.
        if (width != wrapWidth) {
            wrapWidth = width;
            rewrap();
        }
    }

    public void setText(String text) {
        plainText = text == null ? "" : text;
        rewrap();
    }

    public void setFont(Font font) {
        super.setFont(font);
        // The text area's constructor sets the font before plainText exists.
        if (plainText != null) {
            rewrap();
        }
    }

    /**
     * Breaks the text again at the wrap width with the current font. Words go on the line while
     * they fit; a word wider than a whole line is cut.
     */
    public void rewrap() {
        Insets insets = getInsets();
        int width = wrapWidth - insets.left - insets.right;
        FontMetrics metrics = getFontMetrics(getFont());
        List<String> lines = new ArrayList<>();
        // CR is dropped, so CR LF breaks once; limit -1 keeps trailing empty lines, so "a\n" gives
        // "a" and an empty line.
        for (String paragraph : plainText.replace("\r", "").split("\n", -1)) {
            if (wrapWidth <= 0) {
                lines.add(paragraph);
            } else {
                // At least 1, so insets as wide as the wrap width still leave a width; then each
                // character stands on a line of its own.
                wrapParagraph(paragraph, metrics, Math.max(width, 1), lines);
            }
        }
        wrappedLines = lines.size();
        String wrapped = String.join("\n", lines);
        // Set only when the wrapped text changes, so an unchanged text sends no document events.
        if (!wrapped.equals(super.getText())) {
            super.setText(wrapped);
        }
    }

    private static void wrapParagraph(String paragraph, FontMetrics metrics, int width, List<String> lines) {
        StringBuilder line = new StringBuilder();
        for (String word : paragraph.split(" ")) {
            // Runs of spaces give empty words, which are skipped, so spaces between words collapse
            // to one.
            if (word.isEmpty()) {
                continue;
            }
            String candidate = line.length() == 0 ? word : line + " " + word;
            if (metrics.stringWidth(candidate) <= width) {
                line.setLength(0);
                line.append(candidate);
                continue;
            }
            if (line.length() > 0) {
                lines.add(line.toString());
                line.setLength(0);
            }
            // A single character wider than the line stays whole. Where "abc" fits and "abcd" does
            // not, "abcdefg" gives abc, def and g.
            while (word.length() > 1 && metrics.stringWidth(word) > width) {
                int end = 1;
                while (end < word.length() && metrics.stringWidth(word.substring(0, end + 1)) <= width) {
                    end++;
                }
                lines.add(word.substring(0, end));
                word = word.substring(end);
            }
            // The last piece of a cut word starts the new line.
            line.append(word);
        }
        // Added even when empty, so an empty paragraph is one empty line.
        lines.add(line.toString());
    }

    /**
     * The number of wrapped lines, but at least the rows set with setRows.
     */
    public int getLineCount() {
        // Rows set with setRows act as a minimum.
        return Math.max(wrappedLines, getRows());
    }

    public int getLineHeight() {
        return getRowHeight();
    }
}
