/*
 * Walks the installer's tree of install pieces depth-first and parses class files to find
 * main-class candidates. A standalone .class file is parsed through the shared ClassFileInfo, and
 * the action findClasspathRoot returns for it is recorded. A zip action is always recorded, and
 * its .class entries are parsed when names are being collected. Recorded actions go into a table,
 * and the first action for each key is kept. updateClasspath later uses this table to rebuild the
 * installer classpath. cancel sets a flag that the walk checks at each piece and each zip entry,
 * and scan returns false when that flag was set.
 */
package unnamed;

import com.zerog.ia.designer.customizers.ActionDashboard;
import com.zerog.ia.designer.util.DesignerClassProvider;
import com.zerog.ia.installer.FileAction;
import com.zerog.ia.installer.GhostDirectory;
import com.zerog.ia.installer.InstallPiece;
import com.zerog.ia.installer.Installer;
import com.zerog.ia.installer.actions.InstallFile;
import com.zerog.ia.installer.actions.InstallZipfile;

import java.awt.Container;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class MainClassScanner
{
    public Installer installer;
    /**
     * The same holder is reused for every file. Each parse replaces its stream and then its fields
     * are read.
     */
    public ClassFileInfo classReader = new ClassFileInfo();
    /**
     * Maps a destination path, or a ghost directory's visual name, to the FileAction recorded for
     * it. Rebuilt by each scan.
     */
    public Hashtable actions;
    /**
     * Rebuilt only when collect is true; a scan with collect false leaves the previous list in
     * place.
     */
    public Vector classNames;
    /**
     * Set to the collect flag; nothing here reads it.
     */
    public boolean sDone;
    public boolean stopped;
    
    public MainClassScanner(Installer installer) {
        this.installer = installer;
    }
    
    public boolean scan() {
        return scan(true);
    }
    
    public boolean scan(boolean collect) {
        this.sDone = collect;
        this.stopped = false;
        this.actions = new Hashtable();
        if (collect) {
            this.classNames = new Vector();
        }
        this.scanPiece(this.installer, collect);
        if (collect) {
            String[] names = new String[this.classNames.size()];
            this.classNames.copyInto(names);
            // Names are sorted in their slash form and converted afterwards, so "a/b/Main" is
            // listed as "a.b.Main".
            DesignerUtil.sortStrings(names, 0, names.length - 1);
            this.classNames.removeAllElements();
            for (int i = 0; i < names.length; ++i) {
                this.classNames.addElement(names[i].replace('/', '.'));
            }
        }
        // False when cancel was called while the scan ran.
        return !this.stopped;
    }
    
    public void cancel() {
        this.stopped = true;
    }
    
    public void restoreClasspath() {
        this.updateClasspath(null);
    }
    
    /**
     * Takes every FileAction off the installer classpath and drops plain String entries, then adds
     * each recorded action back. When dashboardParent is a Container, each action's dashboard is
     * given the action if it edits nothing, or refreshed otherwise. restoreClasspath passes null,
     * so no dashboards are touched.
     */
    public void updateClasspath(Object dashboardParent) {
        Vector classpath = this.installer.getClasspath();
        // The loop runs backwards so that remove(i) doesn't shift entries that haven't been
        // visited yet.
        for (int i = classpath.size() - 1; i >= 0; --i) {
            if (classpath.elementAt(i) instanceof String) {
                classpath.remove(i);
                continue;
            }
            // Any entry that isn't a String is cast to FileAction.
            FileAction fileAction = (FileAction)classpath.elementAt(i);
            fileAction.removeFromClasspath();
            if (dashboardParent != null && dashboardParent instanceof Container) {
                ActionDashboard actionDashboard = (ActionDashboard)DesignerClassProvider.getInstance().getDashboard((Container)dashboardParent, fileAction.getClass());
                if (actionDashboard.editedObject == null) {
                    actionDashboard.setObject(fileAction);
                    continue;
                }
                actionDashboard.update();
            }
        }
        // Each action recorded by the last scan is put back on the classpath.
        Enumeration recordedActions = this.actions.elements();
        while (recordedActions.hasMoreElements()) {
            FileAction fileAction = (FileAction)recordedActions.nextElement();
            fileAction.addToClasspath();
            if (dashboardParent == null || !(dashboardParent instanceof Container)) continue;
            ActionDashboard actionDashboard = (ActionDashboard)DesignerClassProvider.getInstance().getDashboard((Container)dashboardParent, fileAction.getClass());
            if (actionDashboard.editedObject == null) {
                actionDashboard.setObject(fileAction);
                continue;
            }
            actionDashboard.update();
        }
    }
    
    public void scanPiece(InstallPiece installPiece, boolean collect) {
        // Checked on entry, so after a cancel the remaining pieces and their children are skipped.
        if (this.stopped) {
            return;
        }
        if (installPiece instanceof InstallZipfile) {
            this.scanZipfile((InstallZipfile)installPiece, collect);
        } else if (installPiece instanceof InstallFile && ((InstallFile)installPiece).getDestinationName() != null && ((InstallFile)installPiece).getDestinationName().endsWith(".class")) {
            this.scanFile((InstallFile)installPiece, collect);
        }
        // Children are visited for every piece type; a null enumeration means the piece is a leaf.
        Enumeration children = installPiece.getVisualChildren();
        if (children != null) {
            while (children.hasMoreElements()) {
                InstallPiece child = (InstallPiece)children.nextElement();
                this.scanPiece(child, collect);
            }
        }
    }
    
    public void scanFile(InstallFile installFile, boolean collect) {
        try {
            FileAction fileAction;
            String key;
            // A file whose source is missing is skipped without a message.
            if (!installFile.checkSourceExists()) {
                return;
            }
            this.classReader.stream = new FileInputStream(installFile.makeSourcePath());
            // Unlike the zip path, this call's boolean result is ignored, and the fields are read
            // anyway.
            ClassFileParser.parse(this.classReader);
            if (collect && this.classReader.isMainCandidate) {
                this.classNames.addElement(this.classReader.className);
            }
            // When findClasspathRoot returns null for the parsed class name, nothing is recorded.
            if ((fileAction = installFile.findClasspathRoot(this.classReader.className)) == null) return;
            // A GhostDirectory is keyed by its visual name and every other action by its
            // destination path. The first action stored under a key wins.
            if (fileAction instanceof GhostDirectory) {
                key = fileAction.getVisualName();
            } else {
                key = fileAction.makeDestinationPath();
            }
            if (this.actions.get(key) != null) return;
            this.actions.put(key, fileAction);
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    public void scanZipfile(InstallZipfile installZipfile, boolean collect) {
        String key;
        if (!installZipfile.checkSourceExists()) {
            return;
        }
        // The zip action is recorded even when collect is false, so updateClasspath still sees it.
        if (this.actions.get(key = installZipfile.makeDestinationPath()) == null) {
            this.actions.put(key, installZipfile);
        }
        if (collect) {
            try {
                ZipFile zipFile = new ZipFile(installZipfile.makeSourcePath());
                Enumeration entries = zipFile.entries();
                // The stopped flag is checked for each entry, so a cancel can stop a large archive
                // partway through.
                while (entries.hasMoreElements() && !this.stopped) {
                    ZipEntry zipEntry = (ZipEntry)entries.nextElement();
                    if (!zipEntry.getName().endsWith(".class")) continue;
                    try {
                        this.classReader.stream = zipFile.getInputStream(zipEntry);
                        // An entry is skipped when parsing fails or the class isn't a main
                        // candidate.
                        if (!ClassFileParser.parse(this.classReader) || !this.classReader.isMainCandidate) continue;
                        this.classNames.addElement(this.classReader.className);
                    }
                    catch (IOException e) {
                        // An I/O failure on one entry is logged, and the loop moves on to the next
                        // entry.
                        System.err.println("Can't access zip entry");
                    }
                }
                // The outer catch is reached only if the archive can't be opened or read.
                return;
            }
            catch (Exception e) {
                System.err.println("Can't access zip file");
            }
        }
    }
}
