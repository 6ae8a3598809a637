/*
 * Exercises the dashboard for a scrolling message step. Typed title, prompt and HTML text must
 * reach the action, choosing HTML must enable the open-links option, and the preview must render
 * the message with installer variables filled in. The edited values are checked again after the
 * project is saved and reopened, and find locates the preview's editor pane.
 */
package com.zerog.ia.designer.customizers;

import static com.zerog.ia.designer.customizers.ScreenTesting.*;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.zerog.ia.designer.util.DesignerClassProvider;
import com.zerog.ia.installer.Installer;
import com.zerog.ia.installer.actions.DisplayScrollingMessage;
import com.zerog.ia.installer.util.VariableManager;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.nio.file.Path;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JEditorPane;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import unnamed.DesignerTextArea;

class ADisplayScrollingMessageTest {
    @TempDir
    Path tmp;

    @Test
    void editsTheHtmlMessageKeepsItAndPreviewsIt() throws Exception {
        Installer installer = newProject(tmp.toFile());
        DisplayScrollingMessage action = new DisplayScrollingMessage();
        installer.getPreInstallActions().add(action);
        action.setInstaller(installer);
        ADisplayScrollingMessage dashboard = (ADisplayScrollingMessage) DesignerClassProvider.getInstance().getDashboard(null, DisplayScrollingMessage.class);
        dashboard.setObject(action);
        AbstractButton links = widget(dashboard, "openLinksCheckBox");
        // The open-links box starts disabled and becomes enabled once htmlRadio is chosen.
        assertTrue(!links.isEnabled());

        type(widget(dashboard, "titleField"), "Read me");
        type(widget(dashboard, "promptField"), "Please read:");
        String html = "<html><body>News of $PRODUCT$, <a href=\"http://example.com\">more</a></body></html>";
        type(ScreenTesting.<DesignerTextArea>widget(dashboard, "messageArea").textArea, html);
        ScreenTesting.<AbstractButton>widget(dashboard, "htmlRadio").doClick();
        assertTrue(links.isEnabled());
        links.doClick();
        assertEquals("Read me", action.getTitle());
        assertEquals("Please read:", action.getStepPrompt());
        // The message is kept exactly as typed, with $PRODUCT$ still unresolved; the value is
        // filled in only when shown in the preview.
        assertEquals(html, action.getMessageText());
        assertTrue(action.getIsHtml());
        assertTrue(action.getOpenExternalLinks());
        assertTrue(installer.getSaveDirty());

        // PRODUCT is set on the shared VariableManager instance so the preview shows Widget in
        // place of $PRODUCT$.
        VariableManager.getInstance().setVariable("PRODUCT", "Widget");
        ScreenTesting.<AbstractButton>widget(dashboard, "previewButton").doClick();
        JDialog preview = null;
        // The last showing JDialog is taken as the preview. Unlike the input-dialog test, there is
        // no ZeroGDialog filter here.
        for (Window w : Window.getWindows()) {
            if (w instanceof JDialog && w.isShowing()) {
                preview = (JDialog) w;
            }
        }
        assertNotNull(preview);
        JEditorPane shown = find(preview.getContentPane(), JEditorPane.class);
        assertEquals("text/html", shown.getContentType());
        // The document text holds the rendered words without tags, so the link shows only as its
        // text: News of Widget, more.
        String text = shown.getDocument().getText(0, shown.getDocument().getLength());
        assertTrue(text.contains("News of Widget, more"), text);
        preview.dispose();

        DisplayScrollingMessage kept = (DisplayScrollingMessage) saveAndReopen(installer).getPreInstallActions().elementAt(0);
        assertEquals("Read me", kept.getTitle());
        assertEquals("Please read:", kept.getStepPrompt());
        assertEquals(html, kept.getMessageText());
        assertTrue(kept.getIsHtml());
        assertTrue(kept.getOpenExternalLinks());
    }

    /**
     * Searches depth first in child order and returns the first component of the type, or null if
     * there is none. A matching component is returned without looking inside it, and a null result
     * would make the caller's getContentType call fail.
     */
    private static <T> T find(Container c, Class<T> type) {
        for (Component child : c.getComponents()) {
            if (type.isInstance(child)) {
                return type.cast(child);
            }
            if (child instanceof Container) {
                T found = find((Container) child, type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
