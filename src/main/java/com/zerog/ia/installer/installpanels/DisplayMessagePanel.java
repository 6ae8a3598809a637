package com.zerog.ia.installer.installpanels;

import com.zerog.ia.api.pub.CustomCodePanelProxy;
import com.zerog.ia.installer.actions.DisplayMessage;
import com.zerog.ia.installer.util.VariableManager;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

import javax.swing.JPanel;
import javax.swing.JTextPane;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.StyleConstants;
import javax.swing.text.StyledDocument;


/**
 * The install panel of a DisplayMessage: the message under the panel's title, its lines justified
 * left (0), center (1) or right (2), the text standing at the top (3), in the middle (4) or at the
 * bottom (5) of the panel. Variables in the texts are substituted when the panel is built.
 */
public class DisplayMessagePanel extends ActionInstallPanel {
    private final DisplayMessage action;
    private JTextPane messageView;

    public DisplayMessagePanel(DisplayMessage action) {
        super(action);
        this.action = action;
    }

    public boolean setupUI(CustomCodePanelProxy customCodePanelProxy) {
        if (messageView != null) {
            return true;
        }
        getPanel();
        String text = VariableManager.getInstance().substitute(action.getMessage());
        messageView = new JTextPane();
        // A null message shows as empty rather than failing.
        messageView.setText(text == null ? "" : text);
        messageView.setEditable(false);
        messageView.setOpaque(false);
        SimpleAttributeSet justification = new SimpleAttributeSet();
        int justify = action.getJustification();
        // 0 is left and 2 is right; 1 and any other value center the lines.
        StyleConstants.setAlignment(justification, justify == 0 ? StyleConstants.ALIGN_LEFT
                : justify == 2 ? StyleConstants.ALIGN_RIGHT : StyleConstants.ALIGN_CENTER);
        StyledDocument document = messageView.getStyledDocument();
        // Applied after setText over the whole document, so every paragraph of the message is
        // justified.
        document.setParagraphAttributes(0, document.getLength(), justification, false);

        JPanel area = new JPanel(new GridBagLayout());
        area.setOpaque(false);
        GridBagConstraints c = new GridBagConstraints();
        c.fill = GridBagConstraints.HORIZONTAL;
        c.weightx = 1.0;
        // The weight gives the cell the whole height; only then can the anchor place the text at
        // the top, middle or bottom.
        c.weighty = 1.0;
        int align = action.getAlignment();
        // 3 is top and 5 is bottom; any other value centers the text.
        c.anchor = align == 3 ? GridBagConstraints.NORTH : align == 5 ? GridBagConstraints.SOUTH : GridBagConstraints.CENTER;
        area.add(messageView, c);
        panel.add(area, BorderLayout.CENTER);
        return true;
    }
}
