package unnamed;

import com.zerog.ia.designer.TaskCustomizer;
import com.zerog.ia.designer.util.DesignerClassProvider;
import com.zerog.ia.installer.InstallPiece;
import com.zerog.ia.installer.rules.CompareRegExpression;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Enumeration;

import javax.swing.DefaultListCellRenderer;
import javax.swing.DefaultListModel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * The rules tab of a list screen: the rules of the selected piece, which decide at install time
 * whether it runs. Rules are added to and removed from the piece here, and the selected rule's
 * dashboard, below the list, edits it.
 */
public class RulesPanel extends PlainPanel implements ActionListener, ListSelectionListener {
    private TaskCustomizer owner;
    private InstallPiece piece;
    /**
     * A copy of the piece's rules that the list shows; actionPerformed keeps it in step with the
     * piece.
     */
    private DefaultListModel rules = new DefaultListModel();
    private JList list = new JList(rules);
    private DesignerButton addButton = new DesignerButton(LocalizedStrings.get("Designer.RulesPanel.add"));
    private DesignerButton removeButton = new DesignerButton(LocalizedStrings.get("Designer.RulesPanel.remove"));
    private CardLayout cards = new CardLayout();
    private JPanel dashboards = new JPanel(cards);

    public RulesPanel(TaskCustomizer owner) {
        this.owner = owner;
        setLayout(new BorderLayout());
        // Single selection, so Remove and the dashboard always act on exactly one rule.
        list.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        list.setCellRenderer(new DefaultListCellRenderer() {
            public Component getListCellRendererComponent(JList l, Object rule, int index, boolean selected, boolean focused) {
                // A rule that is an InstallPiece shows its visual name; anything else shows its
                // toString text.
                Object name = rule instanceof InstallPiece ? ((InstallPiece) rule).getVisualName() : rule;
                return super.getListCellRendererComponent(l, name, index, selected, focused);
            }
        });
        JScrollPane scroller = new JScrollPane(list);
        // The list sits in the NORTH region, which keeps this preferred height and leaves the rest
        // of the panel to the dashboard.
        scroller.setPreferredSize(new Dimension(200, 100));
        PlainPanel buttons = new PlainPanel();
        buttons.setLayout(new FlowLayout(FlowLayout.LEFT));
        buttons.add(addButton);
        buttons.add(removeButton);
        PlainPanel top = new PlainPanel();
        top.setLayout(new BorderLayout());
        top.add(scroller, BorderLayout.CENTER);
        top.add(buttons, BorderLayout.SOUTH);
        // A blank card, so the card layout has something to show before any rule is picked.
        dashboards.add(new PlainPanel(), "");
        add(top, BorderLayout.NORTH);
        add(dashboards, BorderLayout.CENTER);
        list.addListSelectionListener(this);
        addButton.addActionListener(this);
        removeButton.addActionListener(this);
        // Starts with no piece, so Add and Remove both begin disabled.
        setSelectedObject(null);
    }

    /** Shows the rules of the piece, or none, with no rule selected. */
    public void setSelectedObject(Object piece) {
        // Anything but an InstallPiece, null included, clears the panel.
        this.piece = piece instanceof InstallPiece ? (InstallPiece) piece : null;
        rules.clear();
        if (this.piece != null) {
            for (Enumeration e = this.piece.getRules(); e.hasMoreElements();) {
                rules.addElement(e.nextElement());
            }
        }
        addButton.setEnabled(this.piece != null);
        // Hides the dashboard and turns Remove off until a rule is chosen.
        showRule(null);
    }

    public void valueChanged(ListSelectionEvent event) {
        // Also fires when the selection is cleared, and the null it then gets hides the dashboard.
        showRule(list.getSelectedValue());
    }

    /** Shows the dashboard of the rule; no rule, or one without a dashboard, shows none. */
    private void showRule(Object rule) {
        removeButton.setEnabled(rule != null);
        // Looked up by the rule's class, so each kind of rule has its own dashboard.
        Dashboard dashboard = rule == null ? null : (Dashboard) DesignerClassProvider.getInstance().getDashboard(this, rule.getClass());
        ActionPropertiesPanel.showDashboard(dashboards, cards, dashboard, rule);
    }

    /**
     * Add gives the piece a new rule and selects it; Remove takes the selected rule away. The list
     * screen's buttons and Edit menu then follow the piece's rules.
     */
    public void actionPerformed(ActionEvent event) {
        if (event.getSource() == addButton) {
            // A new rule is always a CompareRegExpression, which is then edited in its dashboard.
            CompareRegExpression rule = new CompareRegExpression();
            // The piece changes first and the list model after it, so the list mirrors the piece.
            piece.addRule(rule);
            rules.addElement(rule);
            // Selecting the rule fires valueChanged, which shows its dashboard and enables Remove.
            list.setSelectedValue(rule, true);
        } else {
            // Any other source is Remove, which is enabled only while a rule is selected, so a
            // rule is there to take.
            InstallPiece rule = (InstallPiece) list.getSelectedValue();
            piece.removeRule(rule);
            // Removing the selected element clears the selection, which hides its dashboard.
            rules.removeElement(rule);
        }
        // Either change marks the project as needing to be saved.
        owner.getInstaller().setDirtyFlags();
        if (owner instanceof TreeTaskCustomizer) {
            ((TreeTaskCustomizer) owner).updateButtonStates(piece);
        }
    }
}
