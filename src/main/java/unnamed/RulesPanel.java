package unnamed;

import com.zerog.ia.installer.InstallPiece;

import java.awt.BorderLayout;
import java.util.Enumeration;

import javax.swing.DefaultListModel;
import javax.swing.JList;
import javax.swing.JScrollPane;

/**
 * The rules tab of a list screen: the rules of the selected piece, which decide at install time
 * whether it runs.
 */
public class RulesPanel extends PlainPanel {
    private DefaultListModel rules = new DefaultListModel();

    public RulesPanel(TreeTaskCustomizer owner) {
        setLayout(new BorderLayout());
        add(new JScrollPane(new JList(rules)), BorderLayout.CENTER);
    }

    /** Shows the rules of the piece, or none. */
    public void setSelectedObject(Object piece) {
        rules.clear();
        if (piece instanceof InstallPiece) {
            for (Enumeration e = ((InstallPiece) piece).getRules(); e.hasMoreElements();) {
                Object rule = e.nextElement();
                rules.addElement(rule instanceof InstallPiece ? ((InstallPiece) rule).getVisualName() : rule);
            }
        }
    }
}
