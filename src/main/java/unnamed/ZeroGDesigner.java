/*
 * Runs the editor window for an installer project. main builds it on the event thread. The
 * constructor builds the File and Edit menus, adds one task screen for each class in TASKS, and
 * opens the project named on the command line if one was given. The installer field holds the
 * current project and is shared by every task screen. pieceSelected and copiedRules decide whether
 * the Edit menu items can be used. Menu choices arrive in actionPerformed, which decides what to
 * do by comparing the event source with each stored item.
 */
package unnamed;

import com.zerog.ia.api.designer.DesignMode;
import com.zerog.ia.designer.DesignerHost;
import com.zerog.ia.designer.TaskCustomizer;
import com.zerog.ia.designer.customizers.TActions;
import com.zerog.ia.designer.customizers.TBuild;
import com.zerog.ia.designer.customizers.TBundles;
import com.zerog.ia.designer.customizers.TComponents;
import com.zerog.ia.designer.customizers.TFileSettings;
import com.zerog.ia.designer.customizers.TInstallSets;
import com.zerog.ia.designer.customizers.TOperation;
import com.zerog.ia.designer.customizers.TPanelHelp;
import com.zerog.ia.designer.customizers.TPlatforms;
import com.zerog.ia.designer.customizers.TPostActions;
import com.zerog.ia.designer.customizers.TPostUninstaller;
import com.zerog.ia.designer.customizers.TPowerUpdateLink;
import com.zerog.ia.designer.customizers.TPreActions;
import com.zerog.ia.designer.customizers.TPreUninstaller;
import com.zerog.ia.designer.customizers.TProduct;
import com.zerog.ia.designer.customizers.TProjInfo;
import com.zerog.ia.designer.gui.zgbutton.ZGTaskButton;
import com.zerog.ia.designer.util.DesignerClassProvider;
import com.zerog.ia.designer.util.DesignerUtil;
import com.zerog.ia.installer.InstallPiece;
import com.zerog.ia.installer.Installer;
import com.zerog.ia.installer.util.ZGPathManager;

import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.beans.XMLDecoder;
import java.beans.XMLEncoder;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.JFileChooser;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.WindowConstants;
import javax.swing.filechooser.FileNameExtensionFilter;

/**
 * The designer: the program that edits an installer project. It opens the main window on the
 * project given on the command line (a new one when the file does not exist yet), or on none,
 * and hosts the task screens.
 *
 * Start: java -cp "target/classes:target/lib/*" unnamed.ZeroGDesigner [project.iap_xml]
 */
public class ZeroGDesigner implements DesignerHost, ActionListener {
    /** The task screens of the main window, in the order of the task list. */
    private static final Class[] TASKS = { TProjInfo.class, TFileSettings.class, TOperation.class, TPanelHelp.class,
            TPlatforms.class, TPowerUpdateLink.class, TPreActions.class, TActions.class, TPostActions.class,
            TPreUninstaller.class, TPostUninstaller.class, TBundles.class, TInstallSets.class, TComponents.class,
            TProduct.class, TBuild.class };

    /**
     * Holds the task screens and the screen now shown, and is the parent of every dialog opened
     * here.
     */
    public DesignerFrame frame = new DesignerFrame();
    /**
     * Stays null until a project is opened; Save and Save As do nothing while it is null.
     */
    public Installer installer;
    private JMenu editMenu = new JMenu(LocalizedStrings.get("Designer.Menu.edit"));
    private JMenuItem copyRulesItem = item("Designer.Menu.copyRules");
    private JMenuItem pasteRulesItem = item("Designer.Menu.pasteRules");
    /** Copies of the rules Copy Rules took. */
    private Vector copiedRules = new Vector();
    /**
     * Set by enableEditMenu and cleared by disableEditMenu; Paste Rules is only offered while it
     * is true.
     */
    private boolean pieceSelected;
    private JMenuItem newItem = item("Designer.Menu.new");
    private JMenuItem openItem = item("Designer.Menu.open");
    private JMenuItem saveItem = item("Designer.Menu.save");
    private JMenuItem saveAsItem = item("Designer.Menu.saveAs");
    private JMenuItem preferencesItem = item("Designer.Menu.preferences");
    private JMenuItem exitItem = item("Designer.Menu.exit");

    public static void main(String[] args) {
        // Only the first argument is used. With no argument the window opens with no project and
        // keeps the default title.
        final File project = args.length > 0 ? new File(args[0]) : null;
        // Builds and shows all Swing components on the event dispatch thread.
        EventQueue.invokeLater(new Runnable() {
            public void run() {
                new ZeroGDesigner(project).frame.setVisible(true);
            }
        });
    }

    public ZeroGDesigner(File project) {
        DesignMode.init();
        DesignerClassProvider.getInstance().load();
        // Option panes opened without a parent are placed over the main window.
        JOptionPane.setRootFrame(frame);
        JMenuBar menus = new JMenuBar();
        JMenu fileMenu = new JMenu(LocalizedStrings.get("Designer.Menu.file"));
        JMenuItem[] items = { newItem, openItem, saveItem, saveAsItem, preferencesItem, exitItem };
        for (int i = 0; i < items.length; i++) {
            fileMenu.add(items[i]);
        }
        menus.add(fileMenu);
        editMenu.add(copyRulesItem);
        editMenu.add(pasteRulesItem);
        // Stays off until a piece with rules is selected or pasting becomes possible.
        editMenu.setEnabled(false);
        menus.add(editMenu);
        frame.setJMenuBar(menus);
        // Screens are added in TASKS order, so showProject opens the TProjInfo screen first.
        for (int i = 0; i < TASKS.length; i++) {
            frame.addTask(createTask(TASKS[i]));
        }
        // Closing the window does nothing by itself and goes through exit(), so the user can still
        // keep unsaved edits.
        frame.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
        frame.addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
                exit();
            }
        });
        if (project != null) {
            openProject(project);
        }
        WindowUtil.packToScreen(frame);
        updateTitle();
    }

    /**
     * Every menu item made here reports to actionPerformed, which tells the items apart by
     * identity.
     */
    private JMenuItem item(String key) {
        JMenuItem item = new JMenuItem(LocalizedStrings.get(key));
        item.addActionListener(this);
        return item;
    }

    private TaskCustomizer createTask(Class taskClass) {
        // Keeps the simple class name, e.g. "com.zerog.ia.designer.customizers.TBuild" gives
        // "TBuild" and the label key "Designer.Task.TBuild".
        String name = taskClass.getName().substring(taskClass.getName().lastIndexOf('.') + 1);
        ZGTaskButton button = new ZGTaskButton(LocalizedStrings.get("Designer.Task." + name), null);
        try {
            TaskCustomizer task;
            try {
                // Tries the constructor that takes the button and host first, and falls back to
                // the no-argument constructor only when that one does not exist.
                task = (TaskCustomizer) taskClass.getConstructor(new Class[] { ZGTaskButton.class, DesignerHost.class })
                        .newInstance(new Object[] { button, this });
            } catch (NoSuchMethodException e) {
                // a screen with no such constructor gets its button and host set here
                task = (TaskCustomizer) taskClass.getConstructor().newInstance();
                task.taskButton = button;
                task.designerHost = this;
            }
            // Runs on both paths, after the button and host are set.
            task.createUI();
            return task;
        } catch (Exception e) {
            // Any failure, including a cast or reflection error, aborts the whole designer
            // constructor with the task's name in the message.
            throw new IllegalStateException("Cannot create the task " + name + ": " + e, e);
        }
    }

    /** Opens the project in file, or makes a new one there when the file does not exist. */
    public void openProject(File file) {
        // An existing file is loaded. A missing path gets a new project whose name is formatted
        // from the file name, so New and Open can share this method.
        Installer opened = file.exists() ? InstallerBuilder.load(frame, file, false)
                : DesignerUtil.installerNewInstaller(file, DesignerUtil.formatProjectFilename(file.getName()));
        // When loading fails, only an error is shown and the current project stays open and
        // unchanged.
        if (opened == null) {
            new ZeroGMessageDialog(frame, LocalizedStrings.get("Designer.Menu.open"), file.getPath(),
                    LocalizedStrings.get("Designer.Error.cannotReadProject")).setVisible(true);
            return;
        }
        showProject(opened);
    }

    /** Shows the project on the task screens, from the first. */
    public void showProject(Installer opened) {
        installer = opened;
        // Every screen gets the new project before the first screen is shown, so no screen shows
        // the old one.
        refreshAfterMerge();
        frame.showTask(((TaskCustomizer) frame.tasks.elementAt(0)).taskButton.getTaskName());
        updateTitle();
    }

    /** Saves the project to its file, and waits until it is written. */
    public void save() {
        try {
            // join blocks the event thread until the writing thread ends, so the title is
            // refreshed only after the file is written.
            InstallerBuilder.forInstaller(installer).start(frame, false).join();
        } catch (InterruptedException e) {
            // Restores the interrupt flag; the title is still refreshed even though the write may
            // not have finished.
            Thread.currentThread().interrupt();
        }
        updateTitle();
    }

    /** False when the user keeps unsaved edits rather than dropping them. */
    private boolean mayDropEdits() {
        // With no project, or no unsaved changes, no question is asked.
        if (installer == null || !installer.getSaveDirty()) {
            return true;
        }
        ZeroGMessageDialog ask = new ZeroGMessageDialog(frame, LocalizedStrings.get("Designer.Menu.exit"),
                LocalizedStrings.get("Designer.Menu.unsavedChanges"), LocalizedStrings.get("Designer.Menu.dropUnsavedChanges"));
        ask.setCancelButtonVisible(true);
        ask.setVisible(true);
        // Only a press of button 1 agrees to drop the edits; cancel or any other result keeps
        // them.
        return ask.getLastButtonPressed() == 1;
    }

    public void exit() {
        if (mayDropEdits()) {
            // Only closes the window; the JVM ends on its own once no windows or other non-daemon
            // threads remain.
            frame.dispose();
        }
    }

    public void actionPerformed(ActionEvent e) {
        Object source = e.getSource();
        // New uses the save dialog (open is false), so the user can name a file that does not
        // exist yet, and openProject then creates a new project there.
        if (source == newItem || source == openItem) {
            if (mayDropEdits()) {
                String path = chooseProjectFile(source == openItem, frame);
                if (path != null) {
                    openProject(new File(path));
                }
            }
        } else if (source == saveItem && installer != null) {
            save();
        } else if (source == saveAsItem && installer != null) {
            String path = chooseProjectFile(false, frame);
            if (path != null) {
                File file = new File(path);
                // The project file is changed before saving so the write goes to the new path. The
                // $IA_PROJECT_DIR$ access path then points at its folder, e.g. /work/app.iap_xml
                // gives /work.
                installer.setProjectFile(file);
                ZGPathManager.getInstance().addAccessPath("$IA_PROJECT_DIR$", file.getAbsoluteFile().getParent());
                save();
            }
        } else if (source == preferencesItem) {
            new DesignerPreferences(frame).setVisible(true);
        } else if (source == exitItem) {
            exit();
        } else if (source == copyRulesItem || source == pasteRulesItem) {
            copyOrPasteRules(source == pasteRulesItem);
        }
    }

    /**
     * Asks for a project file: an existing one to open, or where to put one; null when the user
     * cancels.
     */
    public static String chooseProjectFile(boolean open, Frame parent) {
        JFileChooser chooser = new JFileChooser();
        // The filter only narrows what the dialog lists; the user can still type any name.
        chooser.setFileFilter(new FileNameExtensionFilter(LocalizedStrings.get("Designer.Menu.projectFiles"), "iap_xml"));
        int answer = open ? chooser.showOpenDialog(parent) : chooser.showSaveDialog(parent);
        if (answer != JFileChooser.APPROVE_OPTION) {
            return null;
        }
        String path = chooser.getSelectedFile().getPath();
        // Adds the suffix only for saves: "setup" becomes "setup.iap_xml" and "a.iap_xml" is kept.
        // A chosen file to open is returned as it is.
        return open || path.endsWith(".iap_xml") ? path : path + ".iap_xml";
    }

    public void updateTitle() {
        String title = LocalizedStrings.get("Designer.title");
        if (installer != null) {
            // Gives, e.g., "MyApp - demo.iap_xml" for product MyApp saved as demo.iap_xml.
            title = installer.getInstallerInfoData().getProductName() + " - " + installer.getProjectFile().getName();
        }
        frame.setTitle(title);
    }

    /** No piece is selected: nothing to copy rules from or paste them to. */
    public void disableEditMenu() {
        pieceSelected = false;
        editMenu.setEnabled(false);
    }

    /** A piece is selected; its rules may be copied when it has some. */
    public void enableEditMenu(boolean hasRules) {
        pieceSelected = true;
        // With no rules, both Copy and the whole menu are turned off, and only checkPasteItem can
        // turn the menu back on for pasting.
        copyRulesItem.setEnabled(hasRules);
        editMenu.setEnabled(hasRules);
    }

    /** Rules copied before may be pasted to the selected piece. */
    public void checkPasteItem() {
        // Turns the menu on when pasting is possible but never turns it off; disabling is left to
        // the other two methods.
        boolean canPaste = pieceSelected && !copiedRules.isEmpty();
        pasteRulesItem.setEnabled(canPaste);
        if (canPaste) {
            editMenu.setEnabled(true);
        }
    }

    /** The piece selected on the shown list screen, or null. */
    private InstallPiece selectedPiece() {
        TaskCustomizer task = frame.shownTask;
        // Only a tree screen whose tree exists can give a selection; any other screen gives null,
        // so copying and pasting do nothing.
        Object selected = task instanceof TreeTaskCustomizer && ((TreeTaskCustomizer) task).getTree() != null
                ? ((TreeTaskCustomizer) task).getTree().getSelectedObject() : null;
        return selected instanceof InstallPiece ? (InstallPiece) selected : null;
    }

    /** Copy Rules keeps copies of the selected piece's rules; Paste Rules gives the piece copies of them. */
    private void copyOrPasteRules(boolean paste) {
        InstallPiece piece = selectedPiece();
        if (piece == null) {
            return;
        }
        if (!paste) {
            // A new vector replaces the earlier copies. Copying from a piece with no rules leaves
            // it empty, which turns Paste off.
            copiedRules = new Vector();
            for (Enumeration e = piece.getRules(); e.hasMoreElements();) {
                // Copies are taken when Copy runs, so later edits to the piece's rules do not
                // change what gets pasted.
                copiedRules.addElement(copyOf(e.nextElement()));
            }
        } else {
            for (int i = 0; i < copiedRules.size(); i++) {
                // Each paste copies again, so pasting twice never puts the same rule object on two
                // pieces. resetReferenceID then gives each copy its own ID instead of the source
                // rule's.
                InstallPiece rule = (InstallPiece) copyOf(copiedRules.elementAt(i));
                rule.resetReferenceID();
                piece.addRule(rule);
            }
            // Marks the project as changed and selects the piece again so the screen shows its new
            // rules. The cast holds because selectedPiece only found a piece on a tree screen.
            installer.setDirtyFlags();
            ((TreeTaskCustomizer) frame.shownTask).objectSelected(piece);
        }
        // Runs after both copying and pasting, so Paste follows the current contents of
        // copiedRules.
        checkPasteItem();
    }

    /** A copy of the rule, made through its saved form. */
    private static Object copyOf(Object rule) {
        // The encoder is closed at the end of its try block, which writes out all the XML before
        // the bytes are read back. This only works for objects the bean XML encoder can write and
        // rebuild.
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (XMLEncoder out = new XMLEncoder(bytes)) {
            out.writeObject(rule);
        }
        try (XMLDecoder in = new XMLDecoder(new ByteArrayInputStream(bytes.toByteArray()))) {
            return in.readObject();
        }
    }

    /** Shows the project on every task screen again. */
    public void refreshAfterMerge() {
        // Called after installer is replaced, so every screen, shown or not, gets the same
        // project.
        for (int i = 0; i < frame.tasks.size(); i++) {
            ((TaskCustomizer) frame.tasks.elementAt(i)).setObject(installer);
        }
    }
}
