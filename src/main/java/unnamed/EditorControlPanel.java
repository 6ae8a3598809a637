package unnamed;

import javax.swing.JComponent;

/**
 * A content component above a Cancel/OK row; see OkCancelPanel.
 */
public class EditorControlPanel extends OkCancelPanel {
    public EditorControlPanel(JComponent content, String title) {
        // Passes content and title on unchanged; OkCancelPanel does the layout.
        super(content, title);
    }
}
