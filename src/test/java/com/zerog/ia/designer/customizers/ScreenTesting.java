package com.zerog.ia.designer.customizers;

import com.zerog.ia.designer.DesignerHost;
import com.zerog.ia.designer.util.DesignerUtil;
import com.zerog.ia.installer.Installer;

import java.io.File;
import java.lang.reflect.Field;

import javax.swing.text.JTextComponent;

import unnamed.InstallerBuilder;

/** What the screen tests share: a project, the screens' own widgets, typing, save and reopen. */
class ScreenTesting {
    /** A designer host that counts the title updates the screens ask for. */
    static class Host implements DesignerHost {
        int titleUpdates;

        public void updateTitle() {
            titleUpdates++;
        }

        public void disableEditMenu() {
        }

        public void enableEditMenu(boolean hasSelection) {
        }

        public void checkPasteItem() {
        }

        public void refreshAfterMerge() {
        }
    }

    static Installer newProject(File dir) {
        return DesignerUtil.installerNewInstaller(new File(dir, "p.iap_xml"), "p");
    }

    /** The screen's widget kept in the named field. */
    static <T> T widget(Object screen, String name) throws Exception {
        for (Class c = screen.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return (T) f.get(screen);
            } catch (NoSuchFieldException e) {
                // look in the superclass
            }
        }
        throw new NoSuchFieldException(name);
    }

    /** Replaces the text of the field as the user would, by editing it. */
    static void type(JTextComponent field, String text) {
        field.selectAll();
        field.replaceSelection(text);
    }

    static Installer saveAndReopen(Installer installer) throws Exception {
        InstallerBuilder.forInstaller(installer).start(null, false).join();
        return InstallerBuilder.load(null, installer.getProjectFile(), false);
    }
}
