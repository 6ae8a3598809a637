package com.zerog.ia.designer;

import com.zerog.ia.designer.gui.zgbutton.ZGTaskButton;
import com.zerog.ia.installer.InstallPiece;
import com.zerog.ia.installer.Installer;

import java.awt.Component;
import java.awt.Frame;
import java.awt.Insets;
import java.awt.LayoutManager;
import java.beans.PropertyChangeEvent;

import unnamed.WindowUtil;
import unnamed.ZeroGMessageDialog;

/**
 * A task screen of the designer: the screen its task button shows, editing the open project.
 * The host creates it, calls createUI once, then setObject with the project's installer, which
 * loads the screen's fields (loadFields). Edits go to the project through changeProperty.
 */
public abstract class TaskCustomizer extends ObjectCustomizer {
    public ZGTaskButton taskButton;
    public DesignerHost designerHost;
    public Frame parentFrame;
    /** Layout settings a screen may keep; the standard ones are used. */
    public Object defaults;
    public LayoutManager panelLayout;
    public int panelStyle;
    /**
     * Each screen gets its own Insets, so changing one screen's margins leaves the others as they
     * are.
     */
    public Insets taskInsets = new Insets(10, 10, 10, 10);

    public TaskCustomizer() {
    }

    public TaskCustomizer(ZGTaskButton taskButton, DesignerHost designerHost) {
        this.taskButton = taskButton;
        this.designerHost = designerHost;
    }

    /** Builds the screen's components. */
    public abstract void createUI();

    public void setObject(Object object) {
        editedObject = object;
        // Because the fields reload on every setObject, passing a new object always refreshes the
        // screen.
        loadFields();
    }

    /** Shows the edited project's values in the screen's fields. */
    public void loadFields() {
    }

    /** The project the screen edits. */
    public Installer getInstaller() {
        // Null for anything but an InstallPiece, and before setObject; changeProperty needs an
        // InstallPiece as the edited object.
        return editedObject instanceof InstallPiece ? ((InstallPiece) editedObject).getInstaller() : null;
    }

    /**
     * Sets the property of bean to value, through the project's property change manager, which
     * marks the project changed; a null name only marks it changed.
     */
    public void changeProperty(Object bean, String propertyName, Object oldValue, Object value) {
        // The edit goes through the project's manager, so the setter and the changed mark happen
        // in one place.
        getInstaller().getPropertyChangeManager().propertyChange(new PropertyChangeEvent(bean, propertyName, oldValue, value));
    }

    public Frame getParentFrame() {
        // Falls back to the frame that holds this screen when none was given.
        return parentFrame != null ? parentFrame : WindowUtil.getFrame(this);
    }

    /** The folder of the designer's images, as a resource path. */
    public String getImageDirectory() {
        return "com/zerog/ia/designer/images/";
    }

    /** Shows a warning with a title, a heading and a message. */
    public void showWarning(String title, String heading, String message) {
        new ZeroGMessageDialog(getParentFrame(), title, heading, message).setVisible(true);
    }

    /** The task screen the component stands in, or null. */
    public static TaskCustomizer getEnclosingCustomizer(Component component) {
        // The walk starts with the component itself, so a task screen given here is returned as it
        // is.
        for (Component c = component; c != null; c = c.getParent()) {
            if (c instanceof TaskCustomizer) {
                return (TaskCustomizer) c;
            }
        }
        return null;
    }
}
