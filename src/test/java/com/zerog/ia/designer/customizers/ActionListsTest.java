/*
 * Checks the five action-list screens: pre-install, install, post-install, pre-uninstall and
 * post-uninstall. shown builds a screen, binds it to the installer and puts it in a visible frame.
 * add presses Add on a later event-queue turn, polls for the chooser dialog, selects the named
 * action there and presses its add button. The main test adds, moves, nests, un-nests and removes
 * pieces, then checks the saved nesting; another checks that each screen lists its own vector and
 * offers ActionGroup; the last checks that a piece inside a build-time merge module shows the
 * read-only panel.
 */
package com.zerog.ia.designer.customizers;

import static com.zerog.ia.designer.customizers.ScreenTesting.*;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.zerog.ia.designer.gui.zgbutton.ZGTaskButton;
import com.zerog.ia.designer.util.DesignerClassProvider;
import com.zerog.ia.installer.InstallPiece;
import com.zerog.ia.installer.Installer;
import com.zerog.ia.installer.actions.ActionGroup;
import com.zerog.ia.installer.actions.BuildTimeMergeModule;
import com.zerog.ia.installer.actions.DisplayMessage;

import java.awt.Window;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.Vector;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import unnamed.DesignerButton;
import unnamed.DragDropTree;

class ActionListsTest {
    @TempDir
    Path tmp;

    static <T extends TAbstractPrePostActionCust> T shown(T screen, Installer installer) {
        screen.createUI();
        screen.setObject(installer);
        JFrame frame = new JFrame();
        frame.getContentPane().add(screen);
        frame.setSize(900, 600);
        // The frame is made visible so components can report isShowing, which the read-only test
        // relies on; callers dispose of it through getWindowAncestor.
        frame.setVisible(true);
        return screen;
    }

    static void click(Object screen, String button) throws Exception {
        ScreenTesting.<AbstractButton>widget(screen, button).doClick();
    }

    /** Presses Add and picks the named action in the chooser that opens. */
    static void add(TAbstractPrePostActionCust screen, String actionName) throws Exception {
        // The click is queued with invokeLater so this thread stays free to look for the chooser;
        // if the click ran here and the chooser blocked until closed, the polling below would
        // never start.
        SwingUtilities.invokeLater(() -> {
            try {
                click(screen, "addButton");
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        });
        JDialog chooser = null;
        // Polls up to 100 times at 50 ms, about five seconds. Each pass keeps the last showing
        // JDialog found. If none appears, chooser stays null and the lookup below has no dialog to
        // search.
        for (int i = 0; i < 100 && chooser == null; i++) {
            Thread.sleep(50);
            for (Window w : Window.getWindows()) {
                if (w instanceof JDialog && w.isShowing()) {
                    chooser = (JDialog) w;
                }
            }
        }
        final JDialog dialog = chooser;
        SwingUtilities.invokeAndWait(() -> {
            JList list = (JList) find(dialog.getContentPane(), JList.class);
            list.setSelectedValue(actionName, false);
            // The dialog's buttons are taken from the second child of its content pane, and every
            // child there is cast to DesignerButton; only the one labelled "add" is clicked.
            for (java.awt.Component c : ((java.awt.Container) dialog.getContentPane().getComponent(1)).getComponents()) {
                if (((DesignerButton) c).getText().equals("add")) {
                    ((DesignerButton) c).doClick();
                }
            }
        });
        // An empty task waits until the events queued by the add click have run, so the lists are
        // settled before the test reads them.
        SwingUtilities.invokeAndWait(() -> { });
    }

    /**
     * Depth-first search in component order, returning the first component of the given type or
     * null when there is none.
     */
    static java.awt.Component find(java.awt.Container c, Class type) {
        for (java.awt.Component child : c.getComponents()) {
            if (type.isInstance(child)) {
                return child;
            }
            if (child instanceof java.awt.Container) {
                java.awt.Component found = find((java.awt.Container) child, type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    void actionsAreAddedMovedGroupedRemovedAndKept() throws Exception {
        DesignerClassProvider.getInstance().load();
        Installer installer = newProject(tmp.toFile());
        ActionGroup a = new ActionGroup();
        ActionGroup b = new ActionGroup();
        installer.getPreInstallActions().addAll(Arrays.asList(a, b));
        TPreActions screen = shown(new TPreActions(new ZGTaskButton("Pre", null), new Host()), installer);
        DragDropTree tree = screen.getTree();
        Vector list = installer.getPreInstallActions();

        // With group a selected, Add puts the new action inside a as its first visual child, gives
        // it the installer and marks the project dirty.
        tree.selectObject(a);
        add(screen, "Action Group");
        InstallPiece inA = a.getVisualChildAt(0);
        assertSame(installer, inA.getInstaller());
        assertTrue(installer.getSaveDirty());

        // With no selection, Add inserts the new group at the top of the list, giving [added, a,
        // b] and three entries.
        tree.clearTreeSelection();
        add(screen, "Action Group");
        assertEquals(3, list.size());
        InstallPiece added = (InstallPiece) list.elementAt(0);

        tree.selectObject(added);
        // Two moves down take added from first to last: [added, a, b] becomes [a, added, b], then
        // [a, b, added].
        click(screen, "moveDownButton");
        click(screen, "moveDownButton");
        assertEquals(Arrays.asList(a, b, added), list);

        tree.selectObject(b);
        // Moving b right nests it in the entry above it, a, and removes it from the top-level
        // list.
        click(screen, "moveRightButton");
        assertEquals(Arrays.asList(a, added), list);
        assertSame(a, b.getVisualParent());

        tree.selectObject(b);
        // Moving left puts b back at top level right after its former parent, with no visual
        // parent.
        click(screen, "moveLeftButton");
        assertEquals(Arrays.asList(a, b, added), list);
        assertEquals(null, b.getVisualParent());

        tree.selectObject(added);
        click(screen, "removeButton");
        assertEquals(Arrays.asList(a, b), list);

        tree.selectObject(b);
        // b is nested in a again before saving, so the reopened list holds only a, with two
        // children: the group added into it first, and b.
        click(screen, "moveRightButton");
        Installer reopened = saveAndReopen(installer);
        assertEquals(1, reopened.getPreInstallActions().size());
        assertEquals(2, ((InstallPiece) reopened.getPreInstallActions().elementAt(0)).getNumberVisualChildren());
        SwingUtilities.getWindowAncestor(screen).dispose();
    }

    @Test
    void eachListShowsItsOwnActionsAndOffersWhatItAllows() throws Exception {
        DesignerClassProvider.getInstance().load();
        Installer installer = newProject(tmp.toFile());
        Host host = new Host();
        TAbstractPrePostActionCust[] screens = { new TPreActions(null, host), new TActions(null, host),
                new TPostActions(null, host), new TPreUninstaller(null, host), new TPostUninstaller(null, host) };
        Vector[] lists = { installer.getPreInstallActions(), installer.getActions(), installer.getPostInstallActions(),
                installer.getPreUninstallActions(), installer.getPostUninstallActions() };
        for (int i = 0; i < screens.length; i++) {
            ActionGroup group = new ActionGroup();
            lists[i].add(group);
            screens[i].createUI();
            screens[i].setObject(installer);
            // The tree root has as many children as its vector has entries, so each screen shows
            // its own list.
            assertEquals(lists[i].size(), screens[i].treeModel.getChildCount(screens[i].treeModel.getRoot()));
            assertTrue(screens[i].propertiesPanel.getOfferedClasses().contains(ActionGroup.class));
        }
        // Binding the screens and adding groups directly to the vectors leaves the project
        // unmarked for saving.
        assertFalse(installer.getSaveDirty());
    }

    @Test
    void aPieceOfAMergeModuleShowsItIsReadOnly() throws Exception {
        Installer installer = newProject(tmp.toFile());
        BuildTimeMergeModule module = new BuildTimeMergeModule();
        DisplayMessage inModule = new DisplayMessage();
        module.addVisualChild(inModule);
        installer.getPostInstallActions().add(module);
        TPostActions screen = shown(new TPostActions(new ZGTaskButton("Post", null), new Host()), installer);
        screen.getTree().selectObject(inModule);
        // For a piece inside a merge module, the properties panel shows the read-only panel.
        assertTrue(find(screen.propertiesPanel, AReadOnly.class).isShowing());
        screen.getTree().selectObject(module);
        // For the module itself, the read-only panel is either absent or hidden.
        assertTrue(find(screen.propertiesPanel, AReadOnly.class) == null || !find(screen.propertiesPanel, AReadOnly.class).isShowing());
        SwingUtilities.getWindowAncestor(screen).dispose();
    }
}
