package com.zerog.ia.designer.customizers;

import com.zerog.awt.ZGStandardDialog;
import com.zerog.ia.designer.DesignerHost;
import com.zerog.ia.designer.TaskCustomizer;
import com.zerog.ia.designer.gui.zgbutton.ZGTaskButton;
import com.zerog.ia.designer.util.MergeServices;
import com.zerog.ia.installer.DynamicMergeModule;
import com.zerog.ia.installer.InstallPiece;
import com.zerog.ia.installer.Project;
import com.zerog.ia.installer.util.ZGPathManager;

import java.io.File;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.Icon;

import unnamed.ZeroGDebug;
import unnamed.ZeroGDesigner;
import unnamed.PieceTreeCellRenderer;
import unnamed.PieceTreeModel;
import unnamed.ZeroGImageIcon;
import unnamed.ZeroGResources;

/**
* Designer list of the imported merge modules.
*/
public class TProduct extends TDesignerList{

    public TProduct(ZGTaskButton parentTb, DesignerHost parentHost) {
        super(parentTb, parentHost);
    }

    /**
     * Create the ui.
     */
    public void createUI() {
        super.createUI();
        
        // Set the custom cell renderer.
        getTree().setCellRenderer(new ProductTreeCellRenderer((PieceTreeModel)getTree().getModel()));
    }

    /**
     *  Lets the user choose a project and imports it as a dynamic merge module.
     */
    private void buildTreePanel(){
        
        final String debugMsgPrefix = "TProduct.mergeDynamic()- ";

        ZGPathManager pathManager = ZGPathManager.getInstance();

        String path = ZeroGDesigner.chooseProjectFile(true, getParentFrame());
        if (path == null) {
            return; // user canceled
        }

        String projPath = pathManager.createPathBasedOnAccessPath(path);
        final File projFile = new File (projPath);

        // Check if it's imported already somehow.
        if (!isProjectImported(projFile)){
        	new ZGStandardDialog(ZeroGResources.get("Designer.DynamicMergeModule.invalid.title"), ZeroGResources.get("Designer.DynamicMergeModule.invalid.reason")).show();
            return;
        }

        // The designer field is reached through a TaskCustomizer cast and then cast to
        // ZeroGDesigner, so this fails with a ClassCastException if the host designer is another
        // type.
        ZeroGDesigner cust = (ZeroGDesigner)((TaskCustomizer)this).designerHost;
        ZeroGDebug.log(debugMsgPrefix + "adding dynamic merge module: " + projFile);
        ZeroGDebug.log(debugMsgPrefix + "adding project...");
        final DynamicMergeModule dynProj = new  DynamicMergeModule();
        dynProj.setProjectLocation(projFile.getPath());

        // The read-only check runs after the location is set, and nothing has been added to the
        // installer yet, so returning here leaves the project unchanged.
        if (dynProj.isReadOnly()){
             new ZGStandardDialog(ZeroGResources.get("Designer.Build.BuildInstaller.iaProjectLoadString"),
                                  ZeroGResources.get("Designer.Build.BuildInstaller.mergeModuleReadOnly")).show();
            return;
        }

        // Update the name of the dynamic merge module to the loaded file.
        dynProj.setInstaller(getInstaller());
        dynProj.setName(projFile.getName());
        // The module gets its installer and name before it is added to the project, so the suite
        // entry is complete when it becomes visible.
        getInstaller().addProject(dynProj);
        DynamicMergeModule dynamicMergeModule = dynProj;

        ZeroGDebug.log(debugMsgPrefix + "adding pre-install...");
        // The pre-install, post-install and install sections are created after the module is
        // registered, and the designer is refreshed only once all three exist.
        dynamicMergeModule.createPreInstall();

        ZeroGDebug.log(debugMsgPrefix + "adding post-install...");
        dynamicMergeModule.createPostInstall();

        ZeroGDebug.log(debugMsgPrefix + "adding install...");
        dynamicMergeModule.createInstall();

        cust.refreshAfterMerge();
        return;
    }

    /**
     *  Imports a merge module through the merge services.
     */
    private void buildCustomizerPanel() {

        MergeServices mergeService = new MergeServices(getInstaller(),
                                                       getParentFrame(),
                                                       ((TaskCustomizer)this).designerHost);
        mergeService.merge();
    }

    /**
     * Checks the specified project against the projects already in the installer.
     *
     * @return false if the project is already imported, true otherwise
     */
    private boolean isProjectImported(File file){

        for(Enumeration e = getInstaller().getSuiteObjects().elements(); e.hasMoreElements();){

            Object object = e.nextElement();
            // Only Project entries in the suite objects are compared; any other object type is
            // skipped.
            if(object instanceof Project){

                String existingPath = ((Project)object).getProjectLocation();
                // The candidate path is rebuilt through the path manager on every pass so it is
                // compared in the same access-path form as stored project locations; an exact
                // string match is required.
                String dynPath = ZGPathManager.getInstance().createPathBasedOnAccessPath(file.getPath());

                if (existingPath.equals(dynPath)){
                    return false;
                }
            }
        }
        // An empty suite object list also yields true, so the first import always proceeds.
        return true;
    }

    /**
     * The custom tree cell renderer for merge modules.
     */
    class ProductTreeCellRenderer extends PieceTreeCellRenderer{

        private final TProduct product;

        public ProductTreeCellRenderer(PieceTreeModel l){
            super(l);
            product = TProduct.this;
        }

        /**
         * Returns the icon associated with the specified object.
         */
        public Icon getPieceIcon(Object o){

            ZeroGImageIcon icon = null;
            if(o instanceof Project){
                // Projects get an icon built from their instance icons; for any other node this
                // returns null, leaving the base renderer to handle it.
                icon = new ZeroGImageIcon((((Project)o).getInstanceIcons()));
            }
            return icon;
        }
    }

    /**
     * Create the customizing panel for the merge modules.
     *
     * @return CustomizingPanel
     */
    public CustomizingPanel createCustomizingPanel(){
        return new InstallProductCust();
    }

    /**
     * Returns the label for the "add" button.
     *
     * @return String
     */
    public String getAddButtonLabel(){
        return ZeroGResources.get("Designer.Customizer.TProduct.importMergeModule");
    }

    /**
     * Returns the label for the "add dynamic" button.
     *
     * @return String
     */
    public String getAddDynamicButtonLabel(){
        return ZeroGResources.get("Designer.Customizer.TProduct.importDynamicMergeModule");
    }

    /**
     * Removal of a piece needs no extra handling in this list.
     */
    public void onPieceRemoved(InstallPiece piece){
    }

    /**
     * Returns the root label of the tree.
     *
     * @return String
     */
    public String getRootLabel(){
        return ZeroGResources.get("Designer.Customizer.TProduct.modules");
    }

    /**
     * Returns the tooltip string for the root node.
     *
     * @return java.lang.String
     */
    public String getRootTooltip() {
    	return ZeroGResources.get("Designer.Customizer.TProduct.importedMergeModulesList");
    }
    
    /**
     * Returns the collection of pieces to be shown in the tree. In this case,
     * it is the list of imported merge modules.
     *
     * @return Vector
     */
    public Vector getPieces(){
        // The tree shows the suite objects, the same collection the duplicate check walks.
        return getInstaller().getSuiteObjects();
    }

    /**
     * Imports a dynamic merge module when true, otherwise a merge module through the merge services.
     */
    public void setEditing(boolean editingMode){
        // False routes to the merge-services import and true to the dynamic import, so the flag
        // selects the import kind rather than an editing state.
        if(!editingMode){
            buildCustomizerPanel();
        }
        else {
            buildTreePanel();
        }
    }
}
