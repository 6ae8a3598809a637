package com.zerog.ia.installer;

import com.zerog.ia.installer.rules.CompareRegExpression;
import com.zerog.ia.installer.util.VariableManager;
import com.zerog.ia.installer.util.ZGPathManager;
import com.zerog.ia.script.AbstractScriptObject;

import java.awt.Image;
import java.beans.Transient;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import unnamed.ActionRegistry;
import unnamed.TargetChangeEvent;
import unnamed.TargetListener;

/**
 * A piece of an installer project. Pieces form the visual tree that the designer shows (visual
 * parent and children) and are grouped by the install parents that hold them (features and
 * components). The children are saved with the project through their bean properties; the links
 * back to the parents are made again when a project is read (adoptChildren).
 */
public class InstallPiece extends AbstractScriptObject {
    /** The access paths and the variables, as the pieces reach them. */
    public static final ZGPathManager pathManager = ZGPathManager.getInstance();
    public static final VariableManager variableFacade = VariableManager.getInstance();
    /**
     * Public and transient. The add and remove methods and adoptChildren set these fields
     * directly, and they are not saved.
     */
    public transient InstallPiece visualParent;
    public transient Vector visualChildren;
    public transient Vector installParents;
    private Vector installChildren;
    private Vector rules;
    private transient Vector targetListeners;
    private Installer installer;
    private boolean nodeExpanded;

    /**
     * The installer set on this piece, else the one its visual parent belongs to.
     */
    @Transient
    public Installer getInstaller() {
        // Walks up the visual parents until one holds an installer. The result is null when none
        // does.
        if (installer == null && visualParent != null) {
            return visualParent.getInstaller();
        }
        return installer;
    }

    public void setInstaller(Installer installer) {
        this.installer = installer;
    }

    /** Not saved: the parents are linked again when a project is read (adoptChildren). */
    @Transient
    public InstallPiece getVisualParent() {
        return visualParent;
    }

    public void setVisualParent(InstallPiece visualParent) {
        this.visualParent = visualParent;
    }

    public Vector getVisualChildrenVector() {
        return visualChildren;
    }

    public void setVisualChildrenVector(Vector visualChildren) {
        this.visualChildren = visualChildren;
    }

    public Enumeration getVisualChildren() {
        return (visualChildren == null ? new Vector() : visualChildren).elements();
    }

    public void addVisualChild(InstallPiece child) {
        // Appends at the end.
        addVisualChild(child, getNumberVisualChildren());
    }

    /**
     * index must be 0 to getNumberVisualChildren(), else insertElementAt throws. The child is not
     * taken out of a former parent's list; remove it there first.
     */
    public void addVisualChild(InstallPiece child, int index) {
        if (visualChildren == null) {
            visualChildren = new Vector();
        }
        visualChildren.insertElementAt(child, index);
        child.visualParent = this;
    }

    public void removeVisualChild(InstallPiece child) {
        if (visualChildren != null && visualChildren.removeElement(child)) {
            // visualParent is cleared only when the child was in this list.
            child.visualParent = null;
        }
    }

    public InstallPiece getVisualChildAt(int index) {
        // index must be below getNumberVisualChildren(). With no list at all this throws.
        return (InstallPiece) visualChildren.elementAt(index);
    }

    public int getIndexOfVisualChild(InstallPiece child) {
        return visualChildren == null ? -1 : visualChildren.indexOf(child);
    }

    public int getNumberVisualChildren() {
        return visualChildren == null ? 0 : visualChildren.size();
    }

    /**
     * Gives this piece a new reference ID (pieceType 0, as when it is copied into a project) or
     * drops it (any other type).
     */
    public void updateReferenceIDs(int pieceType) {
        if (pieceType == 0) {
            resetReferenceID();
        } else {
            releaseReferenceID();
        }
    }

    /** The bytes this piece installs itself: none, unless the piece says otherwise. */
    public long getSizeSelf() {
        return 0;
    }

    /** The bytes this piece and the pieces below it install. */
    public long getSize() {
        // Sums over the visual tree only; install children are not counted.
        long size = getSizeSelf();
        for (Enumeration e = getVisualChildren(); e.hasMoreElements();) {
            size += ((InstallPiece) e.nextElement()).getSize();
        }
        return size;
    }

    public boolean isNodeExpanded() {
        return nodeExpanded;
    }

    public void setNodeExpanded(boolean nodeExpanded) {
        this.nodeExpanded = nodeExpanded;
    }

    public String getVisualName() {
        return getVisualNameSelf();
    }

    /**
     * The name this piece shows in the designer's trees.
     */
    public String getVisualNameSelf() {
        return ActionRegistry.getName(getClass());
    }

    /**
     * Makes child one of the pieces this piece installs, and this piece one of its install
     * parents.
     */
    public void addInstallChild(InstallPiece child) {
        if (installChildren == null) {
            installChildren = new Vector();
        }
        // Adding the same child twice lists it twice on both sides. removeInstallChild drops one
        // entry from each side.
        if (child.installParents == null) {
            child.installParents = new Vector();
        }
        installChildren.addElement(child);
        child.installParents.addElement(this);
    }

    /** Undoes addInstallChild. */
    public void removeInstallChild(InstallPiece child) {
        if (installChildren != null) {
            installChildren.removeElement(child);
        }
        if (child.installParents != null) {
            child.installParents.removeElement(this);
        }
    }

    /** The features, components and folders that install this piece; null while there are none. */
    @Transient
    public Vector getInstallParentsVector() {
        return installParents;
    }

    public Vector getInstallChildrenVector() {
        return installChildren;
    }

    public void setInstallChildrenVector(Vector installChildren) {
        this.installChildren = installChildren;
    }

    public Enumeration getInstallChildren() {
        return (installChildren == null ? new Vector() : installChildren).elements();
    }

    /**
     * Links the pieces below this one back to it, as their visual parent and install parent, and
     * its rules to it, through which they reach the installer.
     */
    public void adoptChildren() {
        // Recurses through the visual tree only. Install parents are appended, not replaced, so
        // each read project must be adopted once; a second pass lists every parent twice.
        for (Enumeration e = getVisualChildren(); e.hasMoreElements();) {
            InstallPiece child = (InstallPiece) e.nextElement();
            child.visualParent = this;
            child.adoptChildren();
        }
        for (Enumeration e = getInstallChildren(); e.hasMoreElements();) {
            InstallPiece child = (InstallPiece) e.nextElement();
            if (child.installParents == null) {
                child.installParents = new Vector();
            }
            child.installParents.addElement(this);
        }
        for (Enumeration e = getRules(); e.hasMoreElements();) {
            Object rule = e.nextElement();
            // Rules that are not pieces are skipped; they need no link to reach the installer.
            if (rule instanceof InstallPiece) {
                ((InstallPiece) rule).visualParent = this;
            }
        }
    }

    /** The features that install this piece, themselves or through its components. */
    private void collectFeatures(Vector features) {
        // An install set holds features, not the piece through a feature, so it is not followed.
        // Components and folders are followed up. There is no visited set, so install parents must
        // not form a cycle, and a feature reached two ways is listed twice.
        for (Enumeration e = (installParents == null ? new Vector() : installParents).elements(); e.hasMoreElements();) {
            InstallPiece parent = (InstallPiece) e.nextElement();
            if (parent instanceof InstallBundle) {
                features.addElement(parent);
            } else if (!(parent instanceof InstallSet)) {
                parent.collectFeatures(features);
            }
        }
    }

    /**
     * The first feature of this piece that the install takes: one the installer's set to install
     * holds (any while there is no set) and whose rules hold; null when it takes none.
     */
    @Transient
    public InstallBundle getFeatureToInstall() {
        Vector features = new Vector();
        collectFeatures(features);
        return featureToInstall(features);
    }

    /** Whether the install takes this piece: it belongs to no feature, or to one the install takes. */
    @Transient
    public boolean isToBeInstalled() {
        Vector features = new Vector();
        collectFeatures(features);
        // A piece in no feature is always installed.
        return features.isEmpty() || featureToInstall(features) != null;
    }

    /** The first of this piece's features that the install takes (getFeatureToInstall). */
    private InstallBundle featureToInstall(Vector features) {
        // Without an installer there is no set, and any feature whose rules hold is taken.
        InstallSet set = getInstaller() == null ? null : getInstaller().getSetToInstall();
        for (int i = 0; i < features.size(); i++) {
            InstallBundle feature = (InstallBundle) features.elementAt(i);
            // && binds tighter than ||: with a set, the feature must be among its install
            // children.
            if ((set == null || set.getInstallChildrenVector() != null && set.getInstallChildrenVector().contains(feature))
                    && feature.checkRulesSelf(null)) {
                return feature;
            }
        }
        return null;
    }

    public boolean isVisualAncestorOf(InstallPiece piece) {
        // Starts at the parent, so a piece is never its own ancestor.
        for (InstallPiece p = piece.getVisualParent(); p != null; p = p.getVisualParent()) {
            if (p == this) {
                return true;
            }
        }
        return false;
    }

    /** The icons this piece shows in the designer's trees: that of its class. */
    public Image[] getInstanceIcons() {
        return new Image[] { ActionRegistry.getIcon(getClass()) };
    }

    public void addTargetListener(TargetListener listener) {
        if (targetListeners == null) {
            targetListeners = new Vector();
        }
        targetListeners.addElement(listener);
    }

    public void removeTargetListener(TargetListener listener) {
        if (targetListeners != null) {
            targetListeners.removeElement(listener);
        }
    }

    /** Tells the pieces that refer to this one that it changed or left the project. */
    public void notifyAllTargetListeners() {
        if (targetListeners != null) {
            TargetChangeEvent event = new TargetChangeEvent(this);
            // A copy is walked, so listeners may remove themselves while they are told.
            Vector listeners = (Vector) targetListeners.clone();
            for (int i = 0; i < listeners.size(); i++) {
                ((TargetListener) listeners.elementAt(i)).targetChanged(event);
            }
        }
    }

    /**
     * Takes this piece out of the project: out of its visual parent, out of the pieces that
     * install it and that it installs, and out of the installer's lists.
     */
    public void removeFromTrees() {
        // Read first: getInstaller may come from the visual parent, which the next step clears.
        Installer owner = getInstaller();
        if (visualParent != null) {
            visualParent.removeVisualChild(this);
        }
        if (installParents != null) {
            // Copies are walked because removeInstallChild edits these very vectors.
            for (Enumeration e = ((Vector) installParents.clone()).elements(); e.hasMoreElements();) {
                ((InstallPiece) e.nextElement()).removeInstallChild(this);
            }
        }
        if (installChildren != null) {
            for (Enumeration e = ((Vector) installChildren.clone()).elements(); e.hasMoreElements();) {
                removeInstallChild((InstallPiece) e.nextElement());
            }
        }
        // The lists are skipped when this piece is its own installer.
        if (owner != null && owner != this) {
            Vector[] lists = { owner.getActions(), owner.getPreInstallActions(), owner.getPostInstallActions(),
                    owner.getPreUninstallActions(), owner.getPostUninstallActions(), owner.getInstallSets(),
                    owner.getInstallBundlesVector(), owner.getComponents(), owner.getSuiteObjects(), owner.getClasspath() };
            for (int i = 0; i < lists.length; i++) {
                // removeElement drops only the first entry, so a piece listed twice keeps one.
                lists[i].removeElement(this);
            }
            owner.setDirtyFlags();
        }
    }

    public Enumeration getRules() {
        return (rules == null ? new Vector() : rules).elements();
    }

    /** The rules of this piece, saved with it; null while there are none. */
    public Vector getRulesVector() {
        return rules;
    }

    public void setRulesVector(Vector rules) {
        this.rules = rules;
    }

    /** Adds the rule, which reaches the installer through this piece. */
    public void addRule(InstallPiece rule) {
        if (rules == null) {
            rules = new Vector();
        }
        rules.addElement(rule);
        // Through this link the rule's getInstaller finds the installer.
        rule.visualParent = this;
    }

    public void removeRule(InstallPiece rule) {
        if (rules != null && rules.removeElement(rule)) {
            rule.visualParent = null;
        }
    }

    /**
     * Whether this piece's own rules all hold, so that the installer runs it (a piece without
     * rules always runs). errors, which may be null, is handed to each rule.
     */
    public boolean checkRulesSelf(Hashtable errors) {
        for (Enumeration e = getRules(); e.hasMoreElements();) {
            // Stops at the first rule that fails; later rules are not evaluated.
            if (!checkRule(e.nextElement(), errors)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Whether one rule of this piece holds: a CompareRegExpression is evaluated; any other object
     * holds.
     */
    protected boolean checkRule(Object rule, Hashtable errors) {
        // errors is not used here. evaluate is called with no arguments.
        return !(rule instanceof CompareRegExpression) || ((CompareRegExpression) rule).evaluate();
    }
}
