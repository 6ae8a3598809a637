package com.zerog.ia.designer.customizers;

import com.zerog.ia.designer.DesignerHost;
import com.zerog.ia.designer.util.DesignerUtil;
import com.zerog.ia.installer.Installer;

import java.awt.Window;
import java.io.File;
import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Consumer;

import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

import unnamed.InstallerBuilder;

/**
 * What the screen tests share: a project, the screens' own widgets, typing, save and reopen, and
 * the handling of a modal dialog a click opens.
 */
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
        // The project file is put in the given folder, so every test gets its own.
        return DesignerUtil.installerNewInstaller(new File(dir, "p.iap_xml"), "p");
    }

    /** The screen's widget kept in the named field. */
    static <T> T widget(Object screen, String name) throws Exception {
        // getDeclaredField sees only the class's own fields, so the walk also reaches widgets that
        // a base screen declares; the most derived class wins.
        for (Class c = screen.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(name);
                // The widget fields need not be public.
                f.setAccessible(true);
                return (T) f.get(screen);
            } catch (NoSuchFieldException e) {
                // look in the superclass
            }
        }
        // Reached only when no class in the chain declares the field.
        throw new NoSuchFieldException(name);
    }

    /** Replaces the text of the field as the user would, by editing it. */
    static void type(JTextComponent field, String text) {
        // Replacing the whole selection also works on an empty field, where the text is simply
        // inserted.
        field.selectAll();
        field.replaceSelection(text);
    }

    static Installer saveAndReopen(Installer installer) throws Exception {
        // join waits for the save to finish before load reads the file back.
        InstallerBuilder.forInstaller(installer).start(null, false).join();
        return InstallerBuilder.load(null, installer.getProjectFile(), false);
    }

    /** The first showing window of the kind, waited for up to ten seconds. */
    static <T extends Window> T showing(Class<T> kind) throws InterruptedException {
        // 200 tries 50 ms apart make the ten seconds.
        for (int i = 0; i < 200; i++) {
            for (Window w : Window.getWindows()) {
                if (kind.isInstance(w) && w.isShowing()) {
                    return kind.cast(w);
                }
            }
            Thread.sleep(50);
        }
        throw new AssertionError("no " + kind.getSimpleName() + " shown");
    }

    /**
     * Runs click on the event thread; it opens a modal dialog, which handle works from another
     * thread until it closes.
     */
    static void withDialog(Runnable click, Consumer<Window> handle) {
        // Windows that are already open are recorded, so the handler picks only the dialog the
        // click opens.
        List<Window> before = Arrays.asList(Window.getWindows());
        AtomicReference<Throwable> failure = new AtomicReference<>();
        // The handler needs its own thread, because the click's invokeAndWait does not return
        // while the modal dialog is up.
        Thread handler = new Thread(() -> {
            Window dialog = null;
            try {
                // Polls for up to ten seconds; if no dialog shows, handle gets null.
                for (int i = 0; i < 200 && dialog == null; i++) {
                    Thread.sleep(50);
                    dialog = Arrays.stream(Window.getWindows()).filter(w -> w.isShowing() && !before.contains(w)).findFirst().orElse(null);
                }
                handle.accept(dialog);
            } catch (Throwable e) {
                failure.set(e);
                // Hiding the dialog after a failure lets the modal click return, so onEdt does not
                // wait forever.
                if (dialog != null) {
                    dialog.setVisible(false);
                }
            }
        });
        handler.start();
        onEdt(click);
        try {
            // Waits up to 20 seconds; a handler still running after that is not reported.
            handler.join(20000);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
        if (failure.get() != null) {
            throw new AssertionError(failure.get());
        }
    }

    static void onEdt(Runnable r) {
        try {
            // This must not be called on the event thread, where invokeAndWait refuses to run.
            SwingUtilities.invokeAndWait(r);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
}
