/*
 * Checks the SCM package dashboard: the same dashboard serves install and uninstall actions, while
 * the runtime-engine action gets a blank panel. Choosing the written package zip in the browse
 * dialog sets the resource name and outbound variables, and the features field is typed. After a
 * save and reopen, the package path, variables and features are checked on the last action in the
 * list.
 */
package com.zerog.ia.designer.customizers;

import static com.zerog.ia.designer.customizers.ScreenTesting.*;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.zerog.ia.designer.util.DesignerClassProvider;
import com.zerog.ia.installer.Installer;
import com.zerog.ia.installer.actions.SCMInstall;
import com.zerog.ia.installer.actions.SCMRuntimeEngineInstallAction;
import com.zerog.ia.installer.actions.SCMUninstall;
import com.zerog.ia.installer.si.SCMPackages;
import com.zerog.ia.installer.util.SubInstallerVariableAtom;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Consumer;

import javax.swing.AbstractButton;
import javax.swing.JFileChooser;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ASCMActionTest {
    @TempDir
    Path tmp;

    @Test
    void thePackageItsVariablesAndFeaturesAreEditedAndKept() throws Exception {
        // The package zip is written into the temp folder first, so the file chooser has a real
        // file to select.
        File zip = SCMPackages.write(tmp);
        Installer installer = newProject(tmp.toFile());
        SCMInstall action = new SCMInstall();
        installer.getActions().add(action);
        action.setInstaller(installer);
        ASCMAction dashboard = (ASCMAction) DesignerClassProvider.getInstance().getDashboard(null, SCMInstall.class);
        assertEquals(dashboard, DesignerClassProvider.getInstance().getDashboard(null, SCMUninstall.class));
        assertTrue(DesignerClassProvider.getInstance().getDashboard(null, SCMRuntimeEngineInstallAction.class) instanceof ABlankPanel);
        dashboard.setObject(action);

        AbstractButton browse = widget(dashboard, "browseButton");
        withDialog(() -> browse.doClick(), dialog -> {
            // Selection and approval run on the event dispatch thread; approveSelection closes the
            // chooser's dialog with an approve result, as the approve button would.
            JFileChooser chooser = find(dialog, JFileChooser.class);
            onEdt(() -> {
                chooser.setSelectedFile(zip);
                chooser.approveSelection();
            });
        });
        type(widget(dashboard, "extraField"), "core, docs");
        assertEquals("app.zip", action.getResourceName());
        // variables joins name=value pairs with single spaces, so this string fixes both the order
        // and the values of the outbound variables.
        assertEquals("PORT=8080 HOST=localhost", variables(action));
        assertEquals("core, docs", action.getFeatures());
        assertTrue(installer.getSaveDirty());

        // lastElement is used because the new action was appended to the actions list.
        SCMInstall kept = (SCMInstall) saveAndReopen(installer).getActions().lastElement();
        assertEquals(zip.getAbsolutePath(), kept.getPackagePath());
        assertEquals("PORT=8080 HOST=localhost", variables(kept));
        assertEquals("core, docs", kept.getFeatures());
    }

    /**
     * Builds name=value pairs in list order, adding a space only between entries; an action with
     * no variables gives an empty string.
     */
    private static String variables(SCMInstall action) {
        StringBuilder text = new StringBuilder();
        for (Object atom : action.getOutboundVariables()) {
            SubInstallerVariableAtom variable = (SubInstallerVariableAtom) atom;
            text.append(text.length() > 0 ? " " : "").append(variable.getName()).append('=').append(variable.getValue());
        }
        return text.toString();
    }

    /** The first component of the type in the container. */
    static <T> T find(Container c, Class<T> type) {
        // Depth first: a direct child of the type wins; otherwise the first child container
        // holding a match is searched again to return it, and null means no match.
        for (Component child : c.getComponents()) {
            if (type.isInstance(child)) {
                return type.cast(child);
            }
            if (child instanceof Container && find((Container) child, type) != null) {
                return find((Container) child, type);
            }
        }
        return null;
    }
}
