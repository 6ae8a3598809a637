package com.zerog.ia.designer.build;

import com.zerog.ia.installer.Installer;
import com.zerog.ia.installer.actions.SCMRuntimeEngineInstallAction;
import com.zerog.ia.installer.util.ZGPathManager;
import com.zerog.resources.ZGBuildOutputStream;

import java.io.File;
import java.io.IOException;
import java.util.Hashtable;
import java.util.Vector;

import unnamed.BuildLog;
import unnamed.ZeroGBuilder;
import unnamed.ZeroGResourceEntry;

/**
 * What the build puts into the installer for actions that bundle files of the designer's own;
 * the actions call it by reflection from their zipTo.
 */
public class ZipToUtility {
    /** The Solution Installation runtime's own installer, in the designer's folder. */
    public static final String SCM_RUNTIME_SETUP = "$IA_HOME$/resource/si/setup.jar";

    /**
     * The runtime's setup.jar as payload/REFERENCE_ID/setup.jar of each "Install Solution
     * Installation Runtime Engine" action of the installer, where the action reads it at install
     * time. A setup.jar that is not there is an error of the build.
     */
    public static void scmRuntimeEngineInstallZipTo(Installer installer, ZGBuildOutputStream out, Hashtable fileResourceMap) {
        // The $IA_HOME$ path is resolved once, before the loop, and every action bundles the same
        // file.
        File setup = new File(ZGPathManager.getInstance().getSubstitutedFilePath(SCM_RUNTIME_SETUP));
        Vector pieces = ZeroGBuilder.collectPieces(installer);
        for (int i = 0; i < pieces.size(); i++) {
            // Every other piece is passed over, so an installer with no such action gets nothing
            // added.
            if (!(pieces.elementAt(i) instanceof SCMRuntimeEngineInstallAction)) {
                continue;
            }
            SCMRuntimeEngineInstallAction action = (SCMRuntimeEngineInstallAction) pieces.elementAt(i);
            try {
                // The entry name carries the action's reference ID, so each action gets its own
                // copy under the payload folder.
                out.addResource(new ZeroGResourceEntry(ZeroGBuilder.PAYLOAD_FOLDER + action.getReferenceID() + "/setup.jar", 0, -1L,
                        setup.getPath()));
            } catch (IOException e) {
                // The error is logged and the loop goes on, so one failure does not stop the other
                // actions from being bundled.
                BuildLog.getInstance().addError(action.getVisualNameSelf(), setup.getPath(), e,
                        "The Solution Installation runtime's setup.jar cannot be bundled: " + e.getMessage());
            }
        }
    }
}
