/*
 * Grafts the actions of a separately saved installer into a build-time merge module. merge loads
 * that installer and takes its pre-install or post-install actions to match the module's own
 * position. It then merges external property files into the module's installer and adds every
 * action except choose-install-set ones as visual children of the module. applyLabelIndex, run
 * after merge, gives the added install panels the label index of the nearest install panel before
 * the module, or a default when none exists.
 */
package unnamed;

import com.zerog.ia.designer.util.ExternalPropertySaver;
import com.zerog.ia.installer.Action;
import com.zerog.ia.installer.InstallPiece;
import com.zerog.ia.installer.Installer;
import com.zerog.ia.installer.actions.BuildTimeMergeModule;
import com.zerog.ia.installer.actions.ChooseInstallSetAction;
import com.zerog.ia.installer.actions.InstallPanelAction;

import java.awt.Frame;
import java.io.File;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

public class ZeroGMergeServices {
    private BuildTimeMergeModule module;
    public Installer installer;
    
    public ZeroGMergeServices(BuildTimeMergeModule module){
        this.module = module;
    }
    
    public boolean merge(File fileToMerge){
        String cn = "BuildTimeMergeServices.merge(File)- ";
        // Keeps the loaded installer in a field that mergeExternalProperties reads, so this must
        // run first.
        installer = MergeModuleLoader.loadInstaller(fileToMerge,  new Frame());
        // A file that fails to load leaves the module unchanged and reports false.
        if (installer == null){return false;};            
        Vector actionsToMerge = null;
        if (module.isPreInstallAction()){
            actionsToMerge = installer.getPreInstallActions();
            System.out.println(cn+"acquired "+actionsToMerge.size()+" pre-install actions from the merge module");
        } else if (module.isPostInstallAction()){
            actionsToMerge = installer.getPostInstallActions();
            System.out.println(cn+"acquired "+actionsToMerge.size()+" post-install actions from the merge module");
        } else {
            // The module is expected to be either pre-install or post-install; anything else stops
            // the merge with an exception.
            throw new IllegalStateException("target action is not a pre- nor post- install action. this shouldn't be able to happen. please rep" +
            "ort to Example Software.");
        }
        
        this.mergeExternalProperties();
        
        for (Enumeration e = actionsToMerge.elements(); e.hasMoreElements(); ){
            InstallPiece installPiece = (InstallPiece)e.nextElement();
            if (installPiece instanceof ChooseInstallSetAction){
                continue; // skip the choose install set action ... 
            }
            module.addVisualChild(installPiece);
        }  
        
        return true;
    }
    
    private void mergeExternalProperties(){
        Hashtable props = ZeroGExternalProperties.getAll();
        ExternalPropertySaver externalPropertySaver = (ExternalPropertySaver)module.getInstaller().getExternalPropertySaver();
        // With no saver on the module's installer, the properties are not merged and the merge
        // still succeeds.
        if (externalPropertySaver != null){
            externalPropertySaver.mergeExternalPropertyFiles(props, installer);
        }
    }
    
    public void applyLabelIndex(){
        setPanelLabelIndex(findLabelIndex());
    }
    
    public void setPanelLabelIndex(int index){
        // Only direct visual children of the module that are install panel actions get the index;
        // other children are left alone.
        for (Enumeration e = module.getVisualChildren(); e.hasMoreElements(); ){
            Object child = e.nextElement();
            if (child instanceof InstallPanelAction){
                InstallPanelAction ipa = (InstallPanelAction)child;
                ipa.setLabelIndex(index);
                System.err.println("set install panel action label index to "+index);
            }
        }
    }
    
    /**
     * Finds the label index of the nearest install panel action before the module,
     * walking up through its visual parents.
     */
    private int findLabelIndex(){
        Action currentVisualParent = module;
        InstallPanelAction parentPanel = this.findPanelAction(this.module);
        // Climbs one visual parent at a time until some level has an install panel before it or
        // the top level is reached; currentVisualParent then holds the last action checked.
        while (parentPanel == null && currentVisualParent.getVisualParent() != null){
            currentVisualParent = (Action)currentVisualParent.getVisualParent();
            parentPanel = this.findPanelAction(currentVisualParent);
        }
        int labelIndex;
        if (parentPanel == null){
            // With no panel anywhere above, the top-level action decides: pre-install gives 0,
            // otherwise the installer's install progress label index.
            labelIndex = defaultLabelIndex(currentVisualParent);
        } else {
            labelIndex = parentPanel.getLabelIndex();
        }
        return labelIndex;
    }
    
    private InstallPanelAction findPanelAction(Action action){
        Vector vec = siblingActions(action);
        // coming from the bottom
        int idx = vec.indexOf(action);
        while(true){
            idx--;
            if (idx < 0){
                return null;
            }
            Object sibling = vec.elementAt(idx);
            if (sibling instanceof InstallPanelAction){
                return (InstallPanelAction)vec.elementAt(idx);
            }            
        } 
    }
    
    private static int defaultLabelIndex(Action action){
        if (action.isPreInstallAction()){
            return 0;
        } else {
            return action.getInstaller().getInstallProgressLabelIndex();
        }
    }
    
    private static Vector siblingActions(Action action){
        // Top-level actions have no visual parent, so their siblings are the installer's
        // pre-install or post-install list.
        if (action.getVisualParent() == null){
            if (action.isPreInstallAction()){
                return action.getInstaller().getPreInstallActions();
            } else {
                return action.getInstaller().getPostInstallActions();
            }
        } else {
            return action.getVisualParent().getVisualChildrenVector();
        }   
    }
}
