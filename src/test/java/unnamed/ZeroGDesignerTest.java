/*
 * Drives the project designer from end to end on project files in a temporary folder. It opens a
 * project, clicks each of its 16 task buttons, edits the product name on the project info screen,
 * then saves and reopens the project. It also checks that the window and its Build button fit on
 * the screen, that every control on every task screen and action dashboard has room to show, that
 * no screen takes edits before a project exists, and that the Edit menu copies a rule from one
 * action and pastes it to another. Private fields and methods are reached by reflection.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.zerog.ia.designer.TaskCustomizer;
import com.zerog.ia.designer.customizers.TAbstractPrePostActionCust;
import com.zerog.ia.designer.customizers.TBuild;
import com.zerog.ia.designer.customizers.TPreActions;
import com.zerog.ia.designer.customizers.TProjInfo;
import com.zerog.ia.installer.Action;
import com.zerog.ia.installer.InstallPiece;
import com.zerog.ia.installer.actions.DisplayMessage;
import com.zerog.ia.installer.rules.CompareRegExpression;

import java.awt.Component;
import java.awt.Container;
import java.awt.GraphicsEnvironment;
import java.awt.Rectangle;
import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JList;
import javax.swing.JMenu;
import javax.swing.JScrollBar;
import javax.swing.JSpinner;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ZeroGDesignerTest {
    @TempDir
    Path tmp;

    @Test
    void opensAProjectShowsEachTaskAndSavesEdits() throws Exception {
        File file = tmp.resolve("p.iap_xml").toFile();
        ZeroGDesigner designer = new ZeroGDesigner(file);
        // Nothing creates the project file before the designer opens it. The frame still lists 16
        // task customizers, and clicking each one's button must show it editing the designer's
        // installer.
        assertEquals(16, designer.frame.tasks.size());
        for (Object o : designer.frame.tasks) {
            TaskCustomizer task = (TaskCustomizer) o;
            task.taskButton.doClick();
            assertTrue(task.isVisible());
            assertSame(designer.installer, task.editedObject);
        }

        JTextField productName = productName(designer.frame.tasks.elementAt(0));
        // Selecting all and replacing the selection types Acme as a user would. The frame title
        // must then start with the new name, and the installer must be marked unsaved.
        productName.selectAll();
        productName.replaceSelection("Acme");
        assertTrue(designer.frame.getTitle().startsWith("Acme"));
        assertTrue(designer.installer.getSaveDirty());

        designer.save();
        assertFalse(designer.installer.getSaveDirty());
        designer.frame.dispose();

        // A second designer on the same file reads the saved name back, and the field taken from
        // the first designer holds Acme too.
        ZeroGDesigner again = new ZeroGDesigner(file);
        assertEquals("Acme", again.installer.getInstallerInfoData().getProductName());
        assertEquals("Acme", productName.getText());
        again.frame.dispose();
    }

    /** On a screen smaller than the window's content (Xvfb's 1280x1024) the window fits it, and Build is on it. */
    @Test
    void opensNoLargerThanTheScreenWithBuildOnIt() throws Exception {
        ZeroGDesigner designer = new ZeroGDesigner(tmp.resolve("p.iap_xml").toFile());
        designer.frame.setVisible(true);
        // Build is the last task. Its button is a private field of the build screen, so it is read
        // by reflection.
        TaskCustomizer build = (TaskCustomizer) designer.frame.tasks.lastElement();
        build.taskButton.doClick();
        designer.frame.validate();
        Field field = TBuild.class.getDeclaredField("buildProjectButton");
        field.setAccessible(true);
        Component button = (Component) field.get(build);
        // The maximum window bounds leave out screen insets such as taskbars, so both the whole
        // frame and the button's on-screen rectangle must lie inside them.
        Rectangle screen = GraphicsEnvironment.getLocalGraphicsEnvironment().getMaximumWindowBounds();
        assertTrue(screen.contains(designer.frame.getBounds()), designer.frame.getBounds() + " on " + screen);
        assertTrue(button.isShowing() && screen.contains(new Rectangle(button.getLocationOnScreen(), button.getSize())));
        designer.frame.dispose();
    }

    /**
     * At its first size every task screen, and the dashboard of every action its lists offer (put
     * in and selected as Add does), gives each control that shows room: 12 pixels each way, and 40
     * wide for a text field, list, table or combo box (an empty table may have no height).
     */
    @Test
    void everyControlOfEveryScreenAndDashboardHasRoom() throws Exception {
        ZeroGDesigner designer = new ZeroGDesigner(tmp.resolve("p.iap_xml").toFile());
        designer.frame.setVisible(true);
        // actionAdded is private, so it is fetched by reflection and later called on the event
        // thread.
        Method added = ActionPropertiesPanel.class.getDeclaredMethod("actionAdded", InstallPiece.class);
        added.setAccessible(true);
        List<String> faults = new ArrayList<>();
        for (Object o : designer.frame.tasks) {
            TaskCustomizer task = (TaskCustomizer) o;
            // Clicking and validating run on the event thread and finish before the check starts,
            // so the layout that gets checked is the screen at its first size.
            SwingUtilities.invokeAndWait(task.taskButton::doClick);
            SwingUtilities.invokeAndWait(task::validate);
            withoutRoom(task, task.getClass().getSimpleName(), faults);
            // Only the pre- and post-action list screens are searched for offered classes. Each
            // class is created by name and added in turn, and the dashboard is then checked under
            // a name of the form task/action class.
            if (task instanceof TAbstractPrePostActionCust) {
                TreeTaskCustomizer list = (TreeTaskCustomizer) task;
                for (Object offered : list.propertiesPanel.getOfferedClasses()) {
                    SwingUtilities.invokeAndWait(() -> {
                        try {
                            added.invoke(list.propertiesPanel, Action.createInstance(((Class) offered).getName()));
                        } catch (ReflectiveOperationException e) {
                            throw new AssertionError(e);
                        }
                        task.validate();
                    });
                    withoutRoom(task, task.getClass().getSimpleName() + "/" + ((Class) offered).getSimpleName(), faults);
                }
            }
        }
        designer.frame.dispose();
        // Faults are gathered before the test fails, so a single run lists every cramped control,
        // one per line.
        assertTrue(faults.isEmpty(), String.join("\n", faults));
    }

    /**
     * Walks the component tree depth first and adds a line to faults for each showing text
     * component, list, table, combo box or button whose visible part is too small. A component
     * that is not showing, a scroll bar or a spinner is skipped together with everything inside
     * it, and the parts inside a combo box are never visited.
     */
    private static void withoutRoom(Component c, String screen, List<String> faults) {
        if (!c.isShowing() || c instanceof JScrollBar || c instanceof JSpinner) {
            return;
        }
        boolean wide = c instanceof JTextComponent || c instanceof JList || c instanceof JTable || c instanceof JComboBox;
        if (wide || c instanceof AbstractButton) {
            // getVisibleRect is the part not clipped by ancestors, so a control cut off by a
            // scroll pane or a narrow parent counts as too small.
            Rectangle shown = ((JComponent) c).getVisibleRect();
            boolean emptyTable = c instanceof JTable && ((JTable) c).getRowCount() == 0;
            // && binds before ||, so an empty table is excused from the height rule only. For
            // example, a JButton labelled OK shown at 10x20 fails on width and is recorded as the
            // screen name followed by ": JButton OK shows 10x20".
            if (shown.width < (wide ? 40 : 12) || shown.height < 12 && !emptyTable) {
                faults.add(screen + ": " + c.getClass().getSimpleName()
                        + (c instanceof AbstractButton ? " " + ((AbstractButton) c).getText() : "") + " shows " + shown.width + "x" + shown.height);
            }
        }
        if (c instanceof Container && !(c instanceof JComboBox)) {
            for (Component child : ((Container) c).getComponents()) {
                withoutRoom(child, screen, faults);
            }
        }
    }

    /** The product name field of the project info screen. */
    static JTextField productName(Object projectInfo) throws Exception {
        // Reads the private field from the given object, which must be the project info screen's
        // class or a subclass of it.
        Field field = TProjInfo.class.getDeclaredField("productNameField");
        field.setAccessible(true);
        return (JTextField) field.get(projectInfo);
    }

    /** With no project open, no task screen is shown to take edits; once New makes one, its edits save. */
    @Test
    void noScreenTakesEditsUntilNewMakesAProject() throws Exception {
        // A designer with no file has no project, so the product name field is not showing even
        // after its task is clicked.
        ZeroGDesigner designer = new ZeroGDesigner(null);
        designer.frame.setVisible(true);
        TaskCustomizer info = (TaskCustomizer) designer.frame.tasks.elementAt(0);
        info.taskButton.doClick();
        assertFalse(productName(info).isShowing());

        File file = tmp.resolve("new.iap_xml").toFile();
        // what File > New does with the file chosen
        designer.openProject(file);
        assertTrue(productName(info).isShowing());
        // Nothing is selected, so replaceSelection inserts Acme at the caret, and saving then
        // writes it into the new file.
        productName(info).replaceSelection("Acme");
        designer.save();
        assertTrue(Files.readString(file.toPath()).contains("Acme"));
        designer.frame.dispose();
    }

    @Test
    void theEditMenuCopiesARuleJustAddedAndPastesItToAnother() throws Exception {
        ZeroGDesigner designer = new ZeroGDesigner(tmp.resolve("p.iap_xml").toFile());
        DisplayMessage ruled = new DisplayMessage();
        DisplayMessage plain = new DisplayMessage();
        for (DisplayMessage action : new DisplayMessage[] { ruled, plain }) {
            // Both actions go into the pre-install list and get the installer set before the frame
            // is shown.
            designer.installer.getPreInstallActions().add(action);
            action.setInstaller(designer.installer);
        }
        designer.frame.setVisible(true);
        TreeTaskCustomizer list = null;
        for (Object task : designer.frame.tasks) {
            if (task instanceof TPreActions) {
                list = (TreeTaskCustomizer) task;
                list.taskButton.doClick();
            }
        }
        // Menu 1 is read as the Edit menu. It must stay disabled while the selected action, plain,
        // has no rule.
        JMenu edit = designer.frame.getJMenuBar().getMenu(1);
        list.getTree().selectObject(plain);
        assertFalse(edit.isEnabled());
        list.getTree().selectObject(ruled);
        Field add = RulesPanel.class.getDeclaredField("addButton");
        add.setAccessible(true);
        ((AbstractButton) add.get(list.rulesPanel)).doClick();
        // After the Add button of the rules panel is clicked, the test expects a
        // regular-expression comparison as the first rule of the selected action.
        CompareRegExpression rule = (CompareRegExpression) ruled.getRulesVector().elementAt(0);
        rule.setOperandTwo("Linux.*");
        // Item 0 is clicked to copy the selected rule, and item 1 to paste it once plain is
        // selected.
        assertTrue(edit.isEnabled() && edit.getItem(0).isEnabled());
        edit.getItem(0).doClick();
        list.getTree().selectObject(plain);
        assertTrue(edit.isEnabled() && edit.getItem(1).isEnabled());
        edit.getItem(1).doClick();

        CompareRegExpression pasted = (CompareRegExpression) plain.getRulesVector().elementAt(0);
        // The pasted rule must be a separate object with its own reference ID and the copied
        // operand. It must also have the installer set, and the project must be marked unsaved.
        assertNotSame(rule, pasted);
        assertNotEquals(rule.getReferenceID(), pasted.getReferenceID());
        assertEquals("Linux.*", pasted.getOperandTwo());
        assertSame(designer.installer, pasted.getInstaller());
        assertTrue(designer.installer.getSaveDirty());
        designer.frame.dispose();
    }
}
