package unnamed;

import java.awt.Color;
import java.io.IOException;
import java.net.URL;

import javax.swing.JEditorPane;
import javax.swing.text.AbstractDocument;
import javax.swing.text.Document;
import javax.swing.text.html.HTMLEditorKit;

/**
 * A view of an HTML page. The page is read at once, and the pane's font and text color apply to
 * the text the page does not style itself.
 */
public class HtmlPane extends JEditorPane {
    /** An empty pane. */
    public HtmlPane() {
        setEditorKitForContentType("text/html", new HTMLEditorKit() {
            public Document createDefaultDocument() {
                // A load priority of -1 makes the document load synchronously, so setPage returns
                // only once the whole page is read.
                Document document = super.createDefaultDocument();
                ((AbstractDocument) document).setAsynchronousLoadPriority(-1);
                return document;
            }
        });
        setContentType("text/html");
        // Without this the HTML kit's own default font and color would style plain text, and
        // setTextColor would not reach it.
        putClientProperty(JEditorPane.HONOR_DISPLAY_PROPERTIES, Boolean.TRUE);
    }

    /** A pane showing the page at url; fails when the page cannot be read. */
    public HtmlPane(URL url) throws IOException {
        this();
        setPage(url);
    }

    public void setTextColor(Color color) {
        setForeground(color);
    }
}
