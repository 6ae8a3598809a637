package unnamed;

import com.zerog.ia.installer.Installer;

import java.awt.Frame;
import java.awt.GraphicsEnvironment;
import java.awt.Window;
import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.Observable;
import java.util.Observer;
import java.util.WeakHashMap;

import javax.swing.SwingUtilities;

/**
 * Starts the builds of one project (one controller per installer) and tells its observers, the
 * Build screen, the BuildResult when a build is over. The build itself is ZeroGBuilder's, run on
 * a ZeroGBuildThread.
 */
public class BuildController extends Observable {
    /**
     * Installers are weak keys; each controller holds its installer only weakly, so the value does
     * not keep its key reachable.
     */
    private static final Map controllers = new WeakHashMap();

    /** Weak, so that the map's entry goes with a project that is closed. */
    private final WeakReference installer;

    /** Whether the Build screen's messages about this project leave the designer usable. */
    public boolean nonModalDialogs = false;

    private BuildController(Installer installer) {
        this.installer = new WeakReference(installer);
    }

    /**
     * Synchronized so two callers never make two controllers for one installer.
     */
    public static synchronized BuildController forInstaller(Installer installer) {
        BuildController controller = (BuildController) controllers.get(installer);
        if (controller == null) {
            controller = new BuildController(installer);
            controllers.put(installer, controller);
        }
        return controller;
    }

    public void addBuildObserver(Observer observer) {
        addObserver(observer);
    }

    public void removeBuildObserver(Observer observer) {
        deleteObserver(observer);
    }

    /**
     * Builds the project on a worker thread, filling result. With showProgress a progress dialog
     * stands over parent's frame while the build runs. When the build is over the observers are
     * told, on the Swing thread, with result.
     */
    public void startBuild(Window parent, final BuildResult result, boolean showProgress) {
        Installer installer = (Installer) this.installer.get();
        ZeroGBuildStatusDialog dialog = null;
        // Without a parent, or when headless, no dialog is shown, but the build still runs and the
        // observers are still told.
        if (showProgress && parent != null && !GraphicsEnvironment.isHeadless()) {
            Frame frame = WindowUtil.getFrame(parent);
            dialog = new ZeroGBuildStatusDialog(frame, LocalizedStrings.get("Designer.Gui.DialogBuildStatus.title"),
                    false, true, true, ZeroGBuilder.countSteps(installer, installer.getBuildSettings()));
            WindowUtil.center(dialog);
            dialog.setVisible(true);
        }
        // A final copy, so the listener below can see it.
        final ZeroGBuildStatusDialog progress = dialog;
        ZeroGBuilder builder = new ZeroGBuilder(result, new BuildListener() {
            public void buildFinished(final BuildResult finished) {
                // buildFinished runs on the build thread; invokeLater moves the dialog's disposal
                // and the notification onto the Swing thread.
                SwingUtilities.invokeLater(new Runnable() {
                    public void run() {
                        if (progress != null) {
                            progress.dispose();
                        }
                        // Without setChanged, Observable.notifyObservers tells no one.
                        setChanged();
                        notifyObservers(finished);
                    }
                });
            }
        });
        builder.setBusy(true);
        new ZeroGBuildThread(installer.getBuildSettings(), installer, builder, progress).start();
    }
}
