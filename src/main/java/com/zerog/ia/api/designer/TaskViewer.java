/*
 * Turns a TaskCustomizer class into a Swing component showing a project's installer.
 * createDisplayComponent reflectively builds the customizer from a fresh ZGTaskButton and the
 * designer host, creates its UI, binds it to the installer, and for tree customizers marks the
 * project modified on every tree model change. Static setup runs DesignMode.init and loads the
 * designer classes before any viewer is used.
 */
package com.zerog.ia.api.designer;

import com.zerog.ia.designer.DesignerHost;
import com.zerog.ia.designer.TaskCustomizer;
import com.zerog.ia.designer.gui.zgbutton.ZGTaskButton;
import com.zerog.ia.designer.util.DesignerClassProvider;

import java.lang.reflect.Constructor;

import javax.swing.JComponent;
import javax.swing.event.TreeModelEvent;
import javax.swing.event.TreeModelListener;

import unnamed.TreeTaskCustomizer;

public class TaskViewer {
    private DesignerHost designerHost;
    private String displayName;
    private Class customizerClass;
    /**
     * Cached Class objects for the constructor lookup, filled lazily on the first
     * newTaskCustomizer call.
     */
    public static Class zgTaskButtonClass;
    public static Class designerHostClass;

    static {
        DesignMode.init();
        DesignerClassProvider.getInstance().load();
    }

    public TaskViewer(DesignerHost host, String displayName, Class taskCustomizerClass) {
        this.designerHost = host;
        this.displayName = displayName;
        this.customizerClass = taskCustomizerClass;
    }

    public String getDisplayName() {
        return this.displayName;
    }

    public JComponent createDisplayComponent(IAProject project) {
        // The argument order matches the parameter types (ZGTaskButton, DesignerHost) that
        // newTaskCustomizer looks up.
        TaskCustomizer customizer = newTaskCustomizer(this.customizerClass, new Object[]{new ZGTaskButton(this.displayName, null), this.designerHost});
        customizer.createUI();
        customizer.setObject(project.installer);
        listenToInstallTreeCustomizer(project, customizer);
        return customizer;
    }

    /**
     * Only the public two-argument constructor is tried. If it is missing, if construction throws
     * (the trace goes to stderr), or if the result isn't a TaskCustomizer, an
     * IllegalArgumentException is thrown.
     */
    private static TaskCustomizer newTaskCustomizer(Class clazz, Object[] initargs) {
        Constructor constructor;
        try {
            constructor = clazz.getConstructor(zgTaskButtonClass == null ? (zgTaskButtonClass = classForName("com.zerog.ia.designer.gui.zgbutton.ZGTaskButton")) : zgTaskButtonClass, designerHostClass == null ? (designerHostClass = classForName("com.zerog.ia.designer.DesignerHost")) : designerHostClass);
        } catch (NoSuchMethodException e) {
            constructor = null;
        }
        if (constructor != null) {
            try {
                Object newCustomizer = constructor.newInstance(initargs);
                if (newCustomizer instanceof TaskCustomizer) {
                    return (TaskCustomizer) newCustomizer;
                }
            } catch (Exception e2) {
                e2.printStackTrace(System.err);
            }
        }
        throw new IllegalArgumentException(new StringBuffer().append("TaskViewer: The ").append(clazz.getName()).append(" class is not of type TaskCustomizer ").append("or it does not provide the expected constructor, which must be either ").append("TaskCustomizer(ZGTaskButton) or TaskCustomizer(ZGTaskButton, DesignerGUI).").toString());
    }

    private void listenToInstallTreeCustomizer(final IAProject iAProject, TaskCustomizer taskCustomizer) {
        // Only TreeTaskCustomizer instances get a listener, and every one of the four tree events
        // sets modified to true.
        if (taskCustomizer instanceof TreeTaskCustomizer) {
            ((TreeTaskCustomizer) taskCustomizer).getTree().getModel().addTreeModelListener(new TreeModelListener() {
                @Override
                public void treeNodesChanged(TreeModelEvent treeModelEvent) {
                    iAProject.setModified(true);
                }

                @Override
                public void treeNodesInserted(TreeModelEvent treeModelEvent) {
                    iAProject.setModified(true);
                }

                @Override
                public void treeNodesRemoved(TreeModelEvent treeModelEvent) {
                    iAProject.setModified(true);
                }

                @Override
                public void treeStructureChanged(TreeModelEvent treeModelEvent) {
                    iAProject.setModified(true);
                }
            });
        }
    }

    /**
     * Rethrowing as NoClassDefFoundError turns the checked exception into an Error, so the inline
     * lookups in newTaskCustomizer need no catch for it.
     */
    public static Class classForName(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
