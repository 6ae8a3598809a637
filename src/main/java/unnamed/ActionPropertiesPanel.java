package unnamed;

import com.zerog.ia.designer.AbstractActionsContainer;
import com.zerog.ia.designer.util.DesignerClassProvider;
import com.zerog.ia.installer.Action;
import com.zerog.ia.installer.InstallPiece;
import com.zerog.ia.installer.actions.BuildTimeMergeModule;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.FlowLayout;
import java.awt.ItemSelectable;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.lang.reflect.Method;
import java.util.Vector;

import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
 * The properties tab of a list screen: the dashboard of the selected piece. It also adds actions:
 * it offers the registered action classes that may stand in the screen's list (their static
 * canBeDisplayed and the list's canBe...Action allow it) and tells its item listeners of the new
 * action.
 */
public class ActionPropertiesPanel extends AbstractActionsContainer implements ItemSelectable {
    private TreeTaskCustomizer owner;
    private Vector listeners = new Vector();
    private CardLayout cards = new CardLayout();
    private JPanel dashboards = new JPanel(cards);
    private Object selected;

    public ActionPropertiesPanel(TreeTaskCustomizer owner) {
        this.owner = owner;
        setLayout(new BorderLayout());
        // The empty card, named "", shown when there is no piece or no dashboard.
        dashboards.add(new PlainPanel(), "");
        add(dashboards, BorderLayout.CENTER);
    }

    public void addItemListener(ItemListener listener) {
        listeners.addElement(listener);
    }

    public void removeItemListener(ItemListener listener) {
        listeners.removeElement(listener);
    }

    public Object[] getSelectedObjects() {
        // null, not an empty array, when nothing is selected.
        return selected == null ? null : new Object[] { selected };
    }

    /**
     * Shows the dashboard of the piece; a piece with none, or no piece, shows an empty tab. A piece
     * of a merge module cannot be edited: it shows the read-only notice.
     */
    public void setSelectedObject(Object piece) {
        selected = piece;
        // The dashboard is chosen by class. The ReadOnly class stands in for the piece's class for
        // pieces inside a merge module, so they all get the read-only dashboard. A null piece
        // gives no dashboard and the empty card.
        Dashboard dashboard = piece == null ? null : (Dashboard) DesignerClassProvider.getInstance().getDashboard(this,
                isInMergeModule(piece) ? ReadOnly.class : piece.getClass());
        showDashboard(dashboards, cards, dashboard, piece);
    }

    /** Shows the dashboard, set to the piece, as a card of the panel; no dashboard shows none. */
    static void showDashboard(JPanel dashboards, CardLayout cards, Dashboard dashboard, Object piece) {
        if (dashboard == null) {
            cards.show(dashboards, "");
            return;
        }
        String name = dashboard.getClass().getName();
        // Each dashboard is added only once, under its class name; later selections reuse the
        // card.
        if (dashboard.getParent() != dashboards) {
            dashboards.add(dashboard, name);
        }
        // Set to the piece before it is shown, so the card never shows the previous piece's
        // values.
        dashboard.setObject(piece);
        cards.show(dashboards, name);
    }

    private static boolean isInMergeModule(Object piece) {
        // Starts at the parent, so a merge module itself is editable; only pieces somewhere below
        // one are read-only. The piece must be an InstallPiece, or the cast fails.
        for (InstallPiece p = ((InstallPiece) piece).getVisualParent(); p != null; p = p.getVisualParent()) {
            if (p instanceof BuildTimeMergeModule) {
                return true;
            }
        }
        return false;
    }

    /** Stands for the pieces that cannot be edited, whose dashboard is AReadOnly. */
    private static class ReadOnly {
    }

    /** Shows the selected piece's dashboard again. */
    public void refresh() {
        // Looks up the dashboard again and resets it to the same piece, so it shows the piece's
        // current values.
        setSelectedObject(selected);
    }

    /** The action classes that may be added to the screen's list, by their names. */
    public Vector getOfferedClasses() {
        Vector offered = new Vector();
        Vector classes = ActionRegistry.getActionClasses();
        for (int i = 0; i < classes.size(); i++) {
            Class c = (Class) classes.elementAt(i);
            // A class is offered only if both its static canBeDisplayed and the owner's check on a
            // new instance allow it. One instance of each registered class is created on every
            // call.
            if (allows(c, "canBeDisplayed") && owner.checkPredicate(Action.createInstance(c.getName()))) {
                offered.addElement(c);
            }
        }
        return offered;
    }

    private static boolean allows(Class c, String predicate) {
        try {
            // getMethod finds only public methods, inherited ones included. A missing method
            // allows the class. A method that is not static fails on the null target, and one that
            // throws or does not return a Boolean also fails; all of these reject the class in the
            // catch below.
            Method method = c.getMethod(predicate);
            return ((Boolean) method.invoke(null)).booleanValue();
        } catch (NoSuchMethodException e) {
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /** Asks which action to add; the chosen one is made and handed to the item listeners. */
    public void addAction() {
        final Vector offered = getOfferedClasses();
        // names[i] belongs to offered[i], so the index selected in the list maps back to its
        // class.
        String[] names = new String[offered.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = ActionRegistry.getName((Class) offered.elementAt(i));
        }
        final JList list = new JList(names);
        final JDialog chooser = new JDialog(WindowUtil.getFrame(this), LocalizedStrings.get("Designer.Customizer.chooseAction"), true);
        final DesignerButton add = new DesignerButton(LocalizedStrings.get("Designer.Customizer.add"));
        DesignerButton cancel = new DesignerButton(LocalizedStrings.get("Designer.Customizer.cancel"));
        add.addActionListener(e -> {
            int index = list.getSelectedIndex();
            // The modal chooser is closed before the action is made. With no selection, nothing is
            // added.
            chooser.dispose();
            if (index >= 0) {
                actionAdded(Action.createInstance(((Class) offered.elementAt(index)).getName()));
            }
        });
        cancel.addActionListener(e -> chooser.dispose());
        list.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent e) {
                if (e.getClickCount() == 2) {
                    // A double-click acts as Add, with the same no-selection rule.
                    add.doClick();
                }
            }
        });
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        buttons.add(cancel);
        buttons.add(add);
        chooser.getContentPane().add(new JScrollPane(list), BorderLayout.CENTER);
        chooser.getContentPane().add(buttons, BorderLayout.SOUTH);
        chooser.pack();
        ownerWindow = chooser;
        WindowUtil.center(chooser);
        // Modal: returns only after Add or Cancel disposes the chooser.
        chooser.setVisible(true);
    }

    private void actionAdded(InstallPiece action) {
        // The installer is set before any listener sees the new action.
        action.setInstaller(owner.getInstaller());
        // The event's item is the new action, reported as SELECTED.
        ItemEvent event = new ItemEvent(this, ItemEvent.ITEM_STATE_CHANGED, action, ItemEvent.SELECTED);
        for (int i = 0; i < listeners.size(); i++) {
            ((ItemListener) listeners.elementAt(i)).itemStateChanged(event);
        }
    }

    /** Forgets the piece just taken out of the list. */
    public void removeAction() {
        setSelectedObject(null);
    }
}
