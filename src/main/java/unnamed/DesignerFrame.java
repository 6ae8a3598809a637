package unnamed;

import com.zerog.ia.designer.TaskCustomizer;
import com.zerog.ia.designer.gui.zgbutton.ZGTaskButton;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.Vector;

import javax.swing.ButtonGroup;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JPanel;

/**
 * The designer's main window: the list of task buttons on the left, and the screen of the chosen
 * task beside it.
 */
public class DesignerFrame extends JFrame implements ActionListener {
    /**
     * One column of task buttons, 2 pixels apart; 0 rows lets it grow with each task.
     */
    private JPanel taskList = new JPanel(new GridLayout(0, 1, 0, 2));
    private CardLayout cards = new CardLayout();
    /**
     * Each task's screen is a card named after its task button.
     */
    private JPanel screens = new JPanel(cards);
    /**
     * Buttons in one group, so only one task is selected at a time.
     */
    private ButtonGroup taskGroup = new ButtonGroup();
    public Vector tasks = new Vector();
    private Vector menusOffForBuild = new Vector();
    /** The task whose screen is shown, or null. */
    public TaskCustomizer shownTask;

    public DesignerFrame() {
        JPanel west = new JPanel(new BorderLayout());
        west.add(taskList, BorderLayout.NORTH);
        getContentPane().add(west, BorderLayout.WEST);
        // the first card, shown until a project is open: no screen takes edits without one
        screens.add(new JPanel(), "");
        getContentPane().add(screens, BorderLayout.CENTER);
    }

    /** Adds a task: its button to the list and its screen to the cards. */
    public void addTask(TaskCustomizer task) {
        ZGTaskButton button = task.taskButton;
        taskGroup.add(button);
        taskList.add(button);
        // The card name must equal the task name that showTask later looks up.
        screens.add(task, button.getTaskName());
        button.addTaskListener(this);
        tasks.addElement(task);
    }

    /** Shows the screen of the task named by the button pressed, once a project is open. */
    public void actionPerformed(ActionEvent e) {
        showTask(e.getActionCommand());
    }

    public void showTask(String taskName) {
        for (int i = 0; i < tasks.size(); i++) {
            TaskCustomizer task = (TaskCustomizer) tasks.elementAt(i);
            if (task.taskButton.getTaskName().equals(taskName)) {
                shownTask = task;
                task.taskButton.setTaskSelected(true);
                // Without an object, the button is selected but the screen stays on the empty
                // card.
                if (task.editedObject != null) {
                    task.setObject(task.editedObject);
                    cards.show(screens, taskName);
                }
            }
        }
    }

    /** Shows the project again on every task screen, after other projects were merged into it. */
    public void refreshAfterMerge() {
        for (int i = 0; i < tasks.size(); i++) {
            TaskCustomizer task = (TaskCustomizer) tasks.elementAt(i);
            if (task.editedObject != null) {
                task.setObject(task.editedObject);
            }
        }
    }

    /** While the project builds, the menus that are on (opening, saving, ...) are turned off. */
    public void buildStarted(File project) {
        JMenuBar menus = getJMenuBar();
        // No menu bar means nothing to turn off.
        for (int i = 0; menus != null && i < menus.getMenuCount(); i++) {
            JMenu menu = menus.getMenu(i);
            // Only menus that were on are noted, so buildFinished leaves already-off ones off.
            if (menu.isEnabled()) {
                menu.setEnabled(false);
                menusOffForBuild.addElement(menu);
            }
        }
    }

    public void buildFinished() {
        for (int i = 0; i < menusOffForBuild.size(); i++) {
            ((JMenu) menusOffForBuild.elementAt(i)).setEnabled(true);
        }
        // Cleared so a later build starts with an empty list.
        menusOffForBuild.removeAllElements();
    }
}
