package com.zerog.ia.designer.util;

import com.zerog.ia.designer.DesignerHost;
import com.zerog.ia.installer.GhostDirectory;
import com.zerog.ia.installer.InstallBundle;
import com.zerog.ia.installer.InstallPiece;
import com.zerog.ia.installer.InstallSet;
import com.zerog.ia.installer.Installer;
import com.zerog.ia.installer.Project;
import com.zerog.ia.installer.actions.BuildTimeMergeModule;
import com.zerog.ia.installer.util.ZGPathManager;
import com.zerog.ia.installer.util.magicfolders.MagicFolder;

import java.awt.Frame;
import java.io.File;
import java.util.Enumeration;
import java.util.Vector;

import unnamed.FileChooserDialog;
import unnamed.LocalizedStrings;
import unnamed.MergeModuleImportDialog;
import unnamed.MergeModuleLoader;
import unnamed.ZeroGMergeServices;
import unnamed.ZeroGMessageDialog;

/**
 * Takes a merge module (NAME.iam.zip, as a merge module build makes it) into a project: the
 * user picks the file and, in the import assistant (MergeModuleImportDialog), the tasks whose
 * actions come in and where its features go. The pre-install and post-install actions come in as
 * a build-time merge module at the end of that list (ZeroGMergeServices); the install task's files
 * and actions go below the project's folders of the same magic folders, with the module's
 * features (at the top level, or below a feature named after the module) and components. The
 * module is then listed among the project's suite objects (TProduct).
 */
public class MergeServices {
    private Installer installer;
    private Frame frame;
    private DesignerHost designer;

    public MergeServices(Installer installer, Frame frame, DesignerHost designer) {
        this.installer = installer;
        this.frame = frame;
        this.designer = designer;
    }

    /**
     * Adds to current each advertised variable (SubInstallerVariableAtom) of fresh that it does
     * not hold yet; those it holds keep the values set in the project.
     */
    public static void mergeAdvertisedVariables(Vector current, Vector fresh) {
        for (Enumeration e = fresh.elements(); e.hasMoreElements();) {
            Object atom = e.nextElement();
            // contains compares with equals, so the atom class's equals decides what counts as
            // already held. New atoms are appended in fresh's order.
            if (!current.contains(atom)) {
                current.addElement(atom);
            }
        }
    }

    /** Asks for the merge module and how to take it in, and takes it in; nothing when the user cancels. */
    public void merge() {
        FileChooserDialog chooser = new FileChooserDialog(LocalizedStrings.get("Designer.Customizer.TProduct.chooseMergeModule"),
                FileChooserDialog.OPEN_DIALOG);
        chooser.configure();
        chooser.addFileFilter(".iam.zip", LocalizedStrings.get("Designer.Customizer.ASubinstaller.mergeModules"));
        chooser.showDialog(frame);
        if (chooser.getFile() == null) {
            return;
        }
        File file = new File(chooser.getDirectory(), chooser.getFile());
        MergeModuleImportDialog options = new MergeModuleImportDialog(frame);
        options.setDialogVisible(true);
        options.dialog.dispose();
        if (options.cancelled) {
            return;
        }
        // The module is read only after the user has confirmed the options. When it cannot be
        // read, nothing in the project has changed yet.
        Installer module = MergeModuleLoader.loadInstaller(file, frame);
        if (module == null) {
            new ZeroGMessageDialog(frame, LocalizedStrings.get("Designer.Customizer.TProduct.importMergeModule"), file.getPath(),
                    LocalizedStrings.get("Designer.Customizer.TProduct.cannotReadMergeModule")).setVisible(true);
            return;
        }
        // The three parts are independent: a pre-install merge that fails does not stop the
        // install or post-install merges.
        if (options.includePreInstall) {
            mergeActions(file, installer.getPreInstallActions());
        }
        if (options.includeInstall) {
            // The parent feature takes the whole file name, extension included, e.g.
            // "Tools.iam.zip".
            mergeInstall(module, options.importAtTopLevel ? null : file.getName());
        }
        if (options.includePostInstall) {
            mergeActions(file, installer.getPostInstallActions());
        }
        // The module is listed among the suite objects even when no part was chosen.
        Project imported = new Project();
        imported.setName(file.getName());
        imported.setProjectLocation(ZGPathManager.getInstance().createPathBasedOnAccessPath(file.getPath()));
        imported.setDate(module.getBuildSettings().getProjectBuildDate());
        imported.setVendor(module.getInstallerInfoData().getVendorName());
        installer.addProject(imported);
        // The project is marked changed and the designer refreshed only after every part is in.
        installer.setDirtyFlags();
        designer.refreshAfterMerge();
    }

    /** The module's actions of the list (pre- or post-install) as a build-time merge module at its end. */
    private void mergeActions(File file, Vector list) {
        BuildTimeMergeModule group = new BuildTimeMergeModule();
        group.setInstaller(installer);
        group.setMergeModulePath(ZGPathManager.getInstance().createPathBasedOnAccessPath(file.getParent()));
        group.setMergeModuleName(file.getName());
        // The group is at the list's end before the merge runs; if the merge fails it is taken out
        // again, leaving the list as it was.
        list.addElement(group);
        ZeroGMergeServices services = new ZeroGMergeServices(group);
        if (services.merge(file)) {
            services.applyLabelIndex();
            // The pieces the merge put in the group are pointed at this project's installer before
            // their IDs are renewed.
            for (Enumeration e = group.getVisualChildren(); e.hasMoreElements();) {
                ((InstallPiece) e.nextElement()).setInstaller(installer);
            }
            renewReferenceIDs(group.getVisualChildrenVector());
        } else {
            list.removeElement(group);
        }
    }

    /**
     * The module's install list below the project's folders (ghost directories) of the same magic
     * folders, its features (at the top level, or below a new feature named parentFeature) and
     * its components; the features are added to each of the project's install sets.
     */
    private void mergeInstall(Installer module, String parentFeature) {
        Vector moved = new Vector();
        // Walks a copy, since the module's pieces are moved out as the loop goes.
        for (Enumeration e = ((Vector) module.getActions().clone()).elements(); e.hasMoreElements();) {
            InstallPiece piece = (InstallPiece) e.nextElement();
            if (piece instanceof GhostDirectory) {
                // Only the folder's children move, into the project's folder for the same magic
                // folder; the module's folder itself stays behind.
                GhostDirectory folder = installer.getGhostDirectory(MagicFolder.get(((GhostDirectory) piece).getDestinationFolderId()));
                // Walks a copy, since each child is removed from piece inside the loop.
                for (Enumeration c = ((Vector) piece.getVisualChildrenVector().clone()).elements(); c.hasMoreElements();) {
                    InstallPiece child = (InstallPiece) c.nextElement();
                    piece.removeVisualChild(child);
                    child.setInstaller(installer);
                    folder.addVisualChild(child);
                    moved.addElement(child);
                }
            } else {
                // Any other top-level piece goes straight under the installer.
                piece.setInstaller(installer);
                installer.addVisualChild(piece);
                moved.addElement(piece);
            }
        }
        renewReferenceIDs(moved);
        Vector features = new Vector();
        // At the top level each module feature becomes a project feature and goes into the install
        // sets itself.
        if (parentFeature == null) {
            features.addAll(module.getInstallBundlesVector());
            for (Enumeration e = features.elements(); e.hasMoreElements();) {
                InstallPiece feature = (InstallPiece) e.nextElement();
                feature.setInstaller(installer);
                installer.installBundles.addElement(feature);
                feature.visualParent = installer;
            }
        } else {
            // Otherwise one new feature holds all of the module's features, and only it goes into
            // the install sets.
            InstallBundle parent = new InstallBundle();
            parent.setBundleName(parentFeature);
            parent.setInstaller(installer);
            for (Enumeration e = module.getInstallBundlesVector().elements(); e.hasMoreElements();) {
                InstallPiece feature = (InstallPiece) e.nextElement();
                feature.setInstaller(installer);
                parent.addVisualChild(feature);
            }
            installer.installBundles.addElement(parent);
            parent.visualParent = installer;
            features.addElement(parent);
        }
        // Every install set gets the new features; a project without install sets gets none.
        for (Enumeration e = installer.getInstallSets().elements(); e.hasMoreElements();) {
            InstallSet set = (InstallSet) e.nextElement();
            for (Enumeration f = features.elements(); f.hasMoreElements();) {
                set.addInstallChild((InstallPiece) f.nextElement());
            }
        }
        for (Enumeration e = module.getComponents().elements(); e.hasMoreElements();) {
            InstallPiece component = (InstallPiece) e.nextElement();
            component.setInstaller(installer);
            // Components are appended without any check for ones the project already has.
            installer.getComponents().addElement(component);
        }
        renewReferenceIDs(module.getInstallBundlesVector());
        renewReferenceIDs(module.getComponents());
    }

    /** Gives the pieces, and those below them, new reference IDs, as pieces copied into a project. */
    private static void renewReferenceIDs(Vector pieces) {
        // A null vector, as for a piece without children, ends that branch of the recursion.
        for (int i = 0; pieces != null && i < pieces.size(); i++) {
            InstallPiece piece = (InstallPiece) pieces.elementAt(i);
            piece.updateReferenceIDs(0);
            renewReferenceIDs(piece.getVisualChildrenVector());
        }
    }
}
