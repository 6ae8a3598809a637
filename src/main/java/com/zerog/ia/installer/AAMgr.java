/*
 * Runs the graphical installer or uninstaller wizard through one shared manager that is created
 * and registered when the class loads. initialize builds the frame, hooks this object to the
 * buttons, window and keys, and adds each action's panel to a card panel. startInstall then walks
 * the pre-install action tree one piece at a time, either showing a panel or running an action,
 * and Next/Previous events move through the tree via runCurrentPiece and stepBackFrom.
 * showInstallProgress drops the pre-install tree and shows a progress panel, and startPostInstall
 * walks the post-install tree, ending in exitInstaller when it is empty. The state shared by these
 * steps is currentPiece, plus currentActions, which points at the pre-install vector, the
 * post-install vector or null while progress is shown; button labels and enablement depend on
 * which one it is.
 */
package com.zerog.ia.installer;

import com.zerog.ia.api.priv.ZGInstallPanelProxy;
import com.zerog.ia.api.pub.CustomCodePanelProxy;
import com.zerog.ia.installer.actions.ActionGroup;
import com.zerog.ia.installer.actions.BuildTimeMergeModule;
import com.zerog.ia.installer.actions.CheckDiskSpace;
import com.zerog.ia.installer.actions.CustomizeBundles;
import com.zerog.ia.installer.actions.InstallConsoleAction;
import com.zerog.ia.installer.actions.InstallPanelAction;
import com.zerog.ia.installer.actions.ProgressPanelAction;
import com.zerog.ia.installer.installpanels.CheckDiskSpacePanel;
import com.zerog.ia.installer.installpanels.CustomizeBundlesPanel;
import com.zerog.ia.installer.installpanels.ProgressActionPanel;
import com.zerog.ia.installer.uninstall.InstallRecord;
import com.zerog.ia.installer.util.ExitDialog;
import com.zerog.ia.installer.util.GenericInstallPanel;
import com.zerog.ia.installer.util.Help;
import com.zerog.ia.installer.util.PleaseWaitPanelUser;
import com.zerog.ia.installer.util.ProgressMonitor;
import com.zerog.ia.installer.util.ReplayVariableManager;
import com.zerog.ia.installer.util.VariableManager;
import com.zerog.ia.installer.util.iJumpAction;
import com.zerog.ui.gui.iStandardDialog;

import java.awt.Button;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Frame;
import java.awt.Image;
import java.awt.Panel;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.io.File;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.JPanel;

import unnamed.AAFrame;
import unnamed.ActionButton;
import unnamed.AppEventHandler;
import unnamed.AppRegistry;
import unnamed.ButtonPanel;
import unnamed.CardPanel;
import unnamed.ColorDefaults;
import unnamed.CustomCodeGuiAccess;
import unnamed.CustomCodeInstallerAccess;
import unnamed.CustomCodeResourceAccess;
import unnamed.CustomCodeSystemAccess;
import unnamed.DebugAssert;
import unnamed.DialogFactory;
import unnamed.FrameFactory;
import unnamed.HelpWindow;
import unnamed.ImageLoader;
import unnamed.JumpLabel;
import unnamed.KeyMonitor;
import unnamed.LocaleStrings;
import unnamed.NavigationButton;
import unnamed.PanelView;
import unnamed.ProxyPanel;
import unnamed.QuitApprover;
import unnamed.RuntimeInfo;
import unnamed.SplashWindow;
import unnamed.SystemUtil;
import unnamed.VariableService;

/**
 * One object acts as wizard driver and as listener for its own buttons, window, keys and
 * application events, so every handler reads the same currentPiece and currentActions.
 */
public final class AAMgr extends AAMgrBase implements ActionListener, WindowListener, MouseListener, KeyListener, AppEventHandler {

  private HelpWindow helpWindow;
  /**
   * Static image shown in the frame's side decoration. It is shared by all panels and loaded at
   * 170 by 305, so a panel that names the same path reuses it.
   */
  private static Image panelImage = null;
  /**
   * Image in place during the previous showPanel call. showPanel compares whether this and
   * panelImage are null to decide when to show the blank card first.
   */
  private static Image lastPanelImage = null;
  /**
   * Path of panelImage. It is compared with the next panel's path to skip reloading, and it is
   * handed to panels whose image option is 3 so they inherit it.
   */
  private static String panelImagePath = Installer.defaultPanelImagePath+Installer.defaultPanelImageName;
  /**
   * Label index currently shown in label-style decoration, or -1 for none. Panels with label
   * option 3 copy it into themselves.
   */
  private static int labelIndex = -1;
   private CardPanel cardPanel;
   /**
    * A single panel reused for every action that has no panel of its own. showGenericPanel sets
    * its action field before each display, and it always sits under the card name
    * "GenericInstallPanel".
    */
   private final GenericInstallPanel genericPanel = new GenericInstallPanel();
   /**
    * Proxy of the progress panel, kept so requestQuit can cancel while progress runs.
    * startPostInstall clears it, so a quit after that goes through the normal exit path.
    */
   private ProgressActionPanel progressPanel;
   private CustomCodePanelProxy customPanelProxy;
   /**
    * Disk-space check appended to the pre-install actions. It stays null in the uninstaller, so
    * startInstall and prepareActions check before using it.
    */
   private CheckDiskSpace diskSpaceAction;
   private AAFrame installFrame;
   /**
    * Piece being shown or run. Next, Previous, jumps and the dummy button all move relative to it.
    */
   private InstallPiece currentPiece;
   private Installer installer; 
   /**
    * Created eagerly so the static block below can register it; the constructor is private, so
    * this is the only instance.
    */
   private static final AAMgr instance = new AAMgr(); 
  private SplashWindow splash = null;
   /**
    * Starts true. When false outside the uninstaller, showInstallProgress goes straight to
    * post-install unless the bundled JRE option is 1, and showPanel will not label Next as
    * Install.
    */
   private boolean hasPanels = true;
   /**
    * Shared button whose action event makes the manager run the piece after the current one, so
    * code holding only this button can advance the wizard.
    */
   public static Button dummyButton = new Button();
   /**
    * Button that gets focus after each panel is shown. onNext and onPrevious set it to the button
    * that was pressed, and initialize starts it at Next so it is never null when showPanel needs
    * it.
    */
   public NavigationButton focusButton = null;
    private Container panelContainer = null;
     /**
      * First panel shown in the pre-install phase, recorded by isPanelEligible; when it is shown
      * again, Previous is disabled.
      */
     private PanelView firstPanel = null;
    /**
     * Same as firstPanel for the post-install phase. Its first recording also resets the button
     * panel for post-install.
     */
    private PanelView firstPostPanel = null;
     /**
      * Set while an exit request is handled. A second Exit click in that time only beeps, and
      * requestQuit does not start another request.
      */
     public boolean exitInProgress = false;
       /**
        * Created on first addQuitApprover. requestQuit asks each entry in order, and any single
        * refusal stops the quit.
        */
       private Vector quitApprovers = null;
       /**
        * Tracks activation and iconify events. handleExitRequest beeps before the exit dialog when
        * the frame is not active.
        */
       private boolean windowActive = true;
       /**
        * Static guard so only one version dialog is open at a time. Both ways of closing that
        * dialog reset it.
        */
       private static boolean aboutShown = false;
        /**
         * Set by Control or Alt key presses on the buttons. Together with shiftDown, it makes
         * hovering the Exit button open the version dialog.
         */
        private boolean ctrlDown=false;
    private boolean shiftDown=false;



   static{
        // Registers the single instance, which implements the application event handler interface,
        // so requestQuit and the file and idle callbacks can reach it.
        AppRegistry.register(instance);
   }
   private AAMgr(){
       super();
   }//end AAMgr()
   
   public static AAMgr getInstance(){       
     return instance;
   }//end getInstance()---------------------------------------------------------

   /**
    * Each call adds 20 script increments to the progress monitor. initialize calls it seven times,
    * giving 140 increments while the frame and panels are built.
    */
   private void advanceProgress(){
     for(int i=0; i<20; i++)
       ProgressMonitor.updateScriptIncrement();
   }//end advanceProgress()
   
  /**
   * The order matters. The frame must exist before addListeners, the card panel before any
   * registerPanels call, and diskSpaceAction before prepareActions, which appends it. focusButton
   * is set here so showPanel always has a focus target.
   */
  public void initialize(Installer newInstaller){
   
    installer = newInstaller;
    // The uninstaller gets no disk-space check, so diskSpaceAction stays null.
    if(!RuntimeInfo.isUninstaller())
      diskSpaceAction = new CheckDiskSpace(installer.getSetToInstall(),installer.vmSize());
      advanceProgress();
      // The uninstaller title comes from variable substitution, and the installer title from the
      // installer info data.
      installFrame = FrameFactory.createInstallFrame(
                (RuntimeInfo.isUninstaller())
                 ? VariableService.getInstance().substitute("$UNINSTALLER_TITLE$")
                 : installer.getInstallerInfoData().getInstallerTitle(),
                installer.getInstallFrameConfigurator());
      installFrame.setManager(this);      
      installFrame.setIconImage(ImageLoader.load("com/zerog/ia/installer/images/installIcon.gif"));
      installFrame.setInstallLabels(installer.getInstallLabels());
      installFrame.setBackground(ColorDefaults.getBackgroundColor());
      installFrame.getButtonPanel().setHelpButtonVisible(installer.getUseInstallerHelp());
      if(RuntimeInfo.isUninstaller())
        installFrame.setPanelTitle(VariableService.getInstance().substitute("$UNINSTALLER_TITLE$"));
        // Default focus target until Next or Previous is first pressed.
        focusButton = installFrame.getButtonPanel().getNextButton();
    
      advanceProgress();
         addListeners();
         advanceProgress();


    //the card panel holds the generic panel and all install panels
    cardPanel = new CardPanel();
    // The generic panel is added under a fixed name because showPanel shows it by that name, not
    // by panel.getName().
    cardPanel.add("GenericInstallPanel",(Component)genericPanel.getPanel());

    //create the blank panel
    Container blankContainer = (RuntimeInfo.getUIMode() == RuntimeInfo.SWING)
       ? (new JPanel())
       : new Panel();
    // Blank card that showPanel and isPanelEligible switch to when the side image appears,
    // disappears, or the decoration is hidden. The component is Swing or AWT to match the UI mode.
    cardPanel.add("EmptyInstallPanel", blankContainer);

    advanceProgress();
    //prepare w/ disk space check stuff
    prepareActions(installer.getPreInstallActions());
    advanceProgress();
    //load panels
    registerPanels(installer.getActions());
    advanceProgress();
    //postinstall
    registerPostInstallPanels(installer.getPostInstallActions());
    advanceProgress();
    // The help window is built only here. Code that touches helpWindow relies on
    // getUseInstallerHelp being true, or checks for null.
    if(getInstaller().getUseInstallerHelp())
      setupHelp();
  }//end initialize()

  //adds the disk space check and registers the panels of the actions
  private void prepareActions(Vector actions){
    // With no pre-install vector, a new one is made and written back to the installer. The manager
    // and the installer then hold the same Vector, and in the installer it holds only the
    // disk-space check.
    if(actions == null){
        actions = new Vector();
        if(!RuntimeInfo.isUninstaller())
            actions.addElement(diskSpaceAction);
        installer.setPreInstallActions(actions);
    }
    else{
       // An existing vector is changed in place. The disk-space check goes last, which
       // isLastVisiblePanel and showPanel rely on to label the panel before it Install.
       if(!RuntimeInfo.isUninstaller())
          actions.addElement(diskSpaceAction);
    }
    if(actions != null){
        // Stage 1 stores this vector as preInstallActions. An empty vector, such as the
        // uninstaller's when it had none, is ignored, and the earlier value stays.
        storeActionVector(actions, 1);
        registerPanels(actions);
    }
  }//end prepareActions()-----------------------------------------------------
  
  /**Register them in order! */
  private void registerPanels(Vector toRegister){
    if(toRegister == null)
        return;

     for(int i=0; i < toRegister.size(); i++){
         InstallPiece ip = (InstallPiece)toRegister.elementAt(i);
         if(ip instanceof ActionGroup){
           Vector v = ip.getVisualChildrenVector();
             registerPanels(v);
         }//end if
         else if(ip instanceof InstallPanelAction 
            && ip.getClass() != 
              (cachedInstallPanelClass == null
                ?cachedInstallPanelClass = classForName("com.zerog.ia.installer.actions.InstallPanelAction")
                 : cachedInstallPanelClass)

            ){
            // Actions whose getInstallPanel returns null add nothing.
            PanelView panel = ((InstallPanelAction)ip).getInstallPanel();
           if(panel != null)
                cardPanel.add(panel.getName(),(Component)panel);
         }
     }//end for()
  }//end registerPanels()

 //clears hasPanels when there is nothing left to show
     private void checkVisiblePanels(Enumeration elements){
         //get next elements
         if(elements == null || !elements.hasMoreElements()){
             hasPanels = false;
             return;
         }else{
            InstallPiece ip = (InstallPiece)elements.nextElement();
            if(!elements.hasMoreElements()){
                Enumeration visibles = ip.getVisualChildren();
                if(visibles == null || !visibles.hasMoreElements())
                  hasPanels = false;
            }
         }
     }//end checkVisiblePanels()

   //-------------------------------------------------------------------------
  private void registerPostInstallPanels(Vector panels){
    if (panels!=null){
        storeActionVector(panels,2);
        registerPanels(panels);
    }
  }//end registerPostInstallPanels()
   //----------------------------------------------------------------------------------------------------------------------
  private void addListeners(){
    // The manager handles all four buttons and the shared dummy button in actionPerformed.
    installFrame.getButtonPanel().getExitButton().addActionListener(this);
    installFrame.getButtonPanel().getPreviousButton().addActionListener(this);
    installFrame.getButtonPanel().getNextButton().addActionListener(this);
    installFrame.getButtonPanel().getHelpButton().addActionListener(this);
    dummyButton.addActionListener(this);

    // The window listener is skipped only when the legacy-platform flag is set and the Java
    // version string equals the one tested. In that case closing the window does not route to
    // handleExitRequest.
    if (!SystemUtil.legacyPlatform || !"1.3.0".equals(SystemUtil.javaVersion)){
      installFrame.addWindowListener(this);
    }//end if

    ((Component)installFrame.getButtonPanel().getExitButton()).addKeyListener(this);
    ((Component)installFrame.getButtonPanel().getPreviousButton()).addKeyListener(this);
    ((Component)installFrame.getButtonPanel().getNextButton()).addKeyListener(this);
    ((Component)installFrame.getButtonPanel().getExitButton()).addMouseListener(this);
  }//end addListeners()-----------------------------------------------------------------------------------------------
  /**
   * Stage 1 sets preInstallActions, and any other value sets postInstallActions. Null or empty
   * vectors leave both fields unchanged.
   */
  private void storeActionVector(Vector actions, int stage){
    if(actions == null || actions.size() == 0)
      return;//empty vectors are ignored
    switch(stage){
      case 1: super.preInstallActions = actions;
              break;
      default:super.postInstallActions = actions;                  
    }//end switch()
  }//end storeActionVector()

  public Installer getInstaller(){
    return installer;
  }//end getInstaller()

     /**Inserts newPiece into the same action vector as sibling, right after it.
      */
  public void insertPieceAfter(InstallPiece sibling, InstallPiece newPiece){
    Vector av;
    if(containsPiece(super.preInstallActions, sibling)){
        // Records whether the pre-install phase is the current one, so currentActions is pointed
        // at preInstallActions again after the insert.
        boolean fix = super.preInstallActions.equals(super.currentActions);
        InstallPiece parent = sibling.getVisualParent();

        av = parent == null ? super.preInstallActions : parent.getVisualChildrenVector();
        av.ensureCapacity(av.size() + 1);
        // indexOf finds the first element equal to sibling, so the insert lands after that
        // occurrence.
        av.insertElementAt(newPiece, av.indexOf(sibling) + 1);
        newPiece.visualParent = parent;

        if(fix == true)
          super.currentActions = super.preInstallActions;

        /**Update the datamodel. */
        installer.setPreInstallActions(super.preInstallActions);

    }else if(containsPiece(super.postInstallActions, sibling)){
        boolean fix = super.currentActions == super.postInstallActions;
        InstallPiece parent = sibling.getVisualParent();

        av = parent == null ? super.postInstallActions : parent.getVisualChildrenVector();
        av.ensureCapacity(av.size() + 1);
        av.insertElementAt(newPiece, av.indexOf(sibling) + 1);

        newPiece.visualParent = parent;

        if(fix == true)
          super.currentActions = super.postInstallActions;

           /**Update the datamodel. */
        installer.setPostInstallActions(super.postInstallActions);
    }//end else etc

    // Unlike registerPanels, this adds the panel of a plain InstallPanelAction too, so an inserted
    // panel is in the card panel before runPiece reaches it.
    if(newPiece instanceof InstallPanelAction)
    {
      PanelView panel = ((InstallPanelAction)newPiece).getInstallPanel();
      if(panel != null)
        cardPanel.add(panel.getName(),(Component)panel);
    }

  }//end insertPieceAfter()

   /**
    * Rules run first because they can pick the default install set, and the disk-space check must
    * measure the set that was actually chosen. If no pre-install pieces exist, the splash is
    * disposed and progress starts at once. Otherwise the splash is kept until showPanel first
    * makes the frame visible.
    */
   public void startInstall(SplashWindow spl){
      installFrame.setContentPanel(cardPanel);
      installer.checkInstallerRules();
      installer.checkRulesAndSetDefaultInstallSet();
       if(diskSpaceAction != null)
          diskSpaceAction.setInstallSet(installer.getSetToInstall());
       super.currentActions = super.preInstallActions;
       IAStatusLog.getInstance().setPreInstallWasStarted(true);

       if(super.currentActions == null || super.currentActions.size() == 0){
           if(spl != null){
               spl.setVisible(false);
               spl.dispose();
           }
           showInstallProgress();
           return;
       }//end if

        splash = spl;
      //set focus on next
     installFrame.getButtonPanel().getNextButton().requestFocus();
      // Next gets focus both before and after running the first piece, because running it may
      // build and show a panel that takes focus.
      runPiece((InstallPiece)super.currentActions.elementAt(0));
     installFrame.getButtonPanel().getNextButton().requestFocus();
   }//end startInstall()

   /**
    * Shows the decoration again and switches currentActions to the post-install vector. Clearing
    * progressPanel makes requestQuit use the exit path from now on. An empty post-install vector
    * exits straight away.
    */
   public void startPostInstall(){
      installFrame.setDecorationVisible(true);
     installer.maybeInformUninstallerOfNeedToRestart();
     super.currentActions = super.postInstallActions;
    progressPanel = null;
     IAStatusLog.getInstance().setPostInstallWasStarted(true);
     if(super.currentActions == null || super.currentActions.size() == 0){
       exitInstaller();
       return;
     }//end if

     runPiece((InstallPiece)super.currentActions.elementAt(0));
   }//end startPostInstall()

   /**
    * Must run before showInstallProgress clears the pre-install vectors, because getCustomizePanel
    * finds the panel by searching them.
    */
   private void customizeBundles(){
     CustomizeBundlesPanel customPanel = getCustomizePanel();
     if (customPanel != null){
       customPanel.applySelections();
     }
   }//end customizeBundles()

   /**
    * Looks in the manager's pre-install vector first, then in the installer's, which can be a
    * different Vector object.
    */
   public CustomizeBundlesPanel getCustomizePanel(){
     CustomizeBundlesPanel customizePanel = null;
     if ((customizePanel = findCustomizePanel(super.preInstallActions)) != null){
       return customizePanel;
     }
     return findCustomizePanel(installer.getPreInstallActions());
   }

   /**
    * Checks only the top-level elements, not group children, and returns the proxy of the first
    * customizable bundle action. The assertions require that proxy to be a CustomizeBundlesPanel
    * behind a ProxyPanel; null means none was found.
    */
   private CustomizeBundlesPanel findCustomizePanel(Vector actions){
     if (actions == null)
       return null;
     Enumeration elements = actions.elements();
     while(elements.hasMoreElements()){
         Object o = elements.nextElement();
         if (o instanceof CustomizeBundles){
           CustomizeBundles bundles = (CustomizeBundles) o;
           if (bundles.isCustomizable()){
             PanelView panel = bundles.getInstallPanel();
             DebugAssert.check(panel instanceof ProxyPanel);
             ProxyPanel genPanel = (ProxyPanel) panel;
             ZGInstallPanelProxy panelProxy = genPanel.getPanelProxy();
             DebugAssert.check(panelProxy instanceof CustomizeBundlesPanel);
             return (CustomizeBundlesPanel) panelProxy;
           }
         }
     }//end while
    return null;
   }

   /**
    * Disables Next, Previous and Help, applies bundle choices, then empties and drops both copies
    * of the pre-install vector. The installer gets a fresh empty Vector. With currentActions null,
    * showPanel hides navigation for the progress panel.
    */
   public void showInstallProgress(){
       ButtonPanel buttonPanel = installFrame.getButtonPanel();
       buttonPanel.getNextButton().setEnabled(false);      
       buttonPanel.getPreviousButton().setEnabled(false);      
       buttonPanel.getHelpButton().setEnabled(false);
       customizeBundles();
       ProgressPanelAction progressAction;

       if(super.preInstallActions != null){
           super.preInstallActions.removeAllElements();
           super.preInstallActions = null;
       }//end if

       if(installer.getPreInstallActions() != null){
          installer.getPreInstallActions().removeAllElements();
          installer.setPreInstallActions(new Vector());
       }//end if
    
       super.currentActions = null;

    // With no panels, outside the uninstaller, and with the bundled JRE option other than 1, the
    // progress display is skipped and post-install starts directly.
    if(!(hasPanels) && !RuntimeInfo.isUninstaller() && getInstaller().getBundledJREInstall() != 1){
      startPostInstall();
    }
        else{
             if(helpWindow != null)
                   helpWindow.setVisible(false);
             buttonPanel.showProgressState();
             progressAction = createProgressAction();
          if(progressAction != null)
            showProgressAction(progressAction);
        }//end else

   }//end showInstallProgress()

   /**
    * The progress action is created by name: the uninstall variant in the uninstaller, the install
    * variant otherwise.
    */
   private ProgressPanelAction createProgressAction(){
     String actionName = (RuntimeInfo.isUninstaller())
        ? "UninstallProgressAction" : "InstallProgressAction";
     return (ProgressPanelAction)Action.createInstance(actionName);
   }//end createProgressAction()
   
   /**
    * Chooses the progress screen's image and label, then adds the progress panel to the card panel
    * and shows it. An image is picked only with decoration type 1, and on Windows only when the
    * image option is non-zero. Option 1 uses the installer's panel image, option 2 the progress
    * image, and option 3 keeps the current path; any other value leaves pp null and clears the
    * image.
    */
   private void showProgressAction(ProgressPanelAction action)
   {
     action.setInstaller(installer);
        ProxyPanel genPanel = (ProxyPanel)action.getInstallPanel();

        // Kept so requestQuit can ask the running progress panel to cancel.
        progressPanel = (ProgressActionPanel)genPanel.getPanelProxy();//used for cancelling
        String pp = null;

        if (!RuntimeInfo.isUninstaller()){
          if (installer.getInstallFrameConfigurator().getDecorationType() == 1 && (RuntimeInfo.getPlatform() != RuntimeInfo.WINDOWS || installer.getInstallProgressImageOption() != 0)){
              switch(installer.getInstallProgressImageOption()){

                case 1:{
                  pp = SystemUtil.joinPath(installer.getPanelImagePath(), installer.getPanelImageName());
                  break;
                }
                case 2:{
                  pp = SystemUtil.joinPath(installer.getInstallProgressImagePath(), installer.getInstallProgressImageName());
                  break;
                }
                case 3:{
                  pp = panelImagePath;
                        break;
                }
                default:
                  break;
              }//end switch()
          }

          if (pp != null){
             //only update image if different
             if(!pp.equals(panelImagePath))
               panelImage = ImageLoader.load(pp, 170, 305);
          }
          else{
            pp = null;
            panelImage = null;
          }
          panelImagePath = pp;
        }

        int localLabelIndex = -1;

      // With label decoration, option 2 uses the progress action's own index; every other option
      // carries over the current labelIndex.
      if (installer.getInstallFrameConfigurator().getDecorationType() == 2){

          switch(installer.getInstallProgressLabelOption()){
          case 2:
          {
            localLabelIndex = installer.getInstallProgressLabelIndex();
             break;
          }
          case 3:
          {
            localLabelIndex = labelIndex;
            break;
          }

          default:{
            localLabelIndex = labelIndex;
          }

        }//end switch()

    }//end if

        installFrame.setLabelIndex(localLabelIndex);
        cardPanel.add(genPanel.getName(),(Component)genPanel);
        showPanel((PanelView)genPanel);
   }//end showProgressAction()
        
   /**
    * Writes the install log (not in the uninstaller) and the uninstaller, hides and disposes the
    * frame, empties every action, set, bundle and billboard vector, then exits with status 0.
    */
   public void exitInstaller(){
     if(!RuntimeInfo.isUninstaller())
       IAStatusLog.getInstance().addStatus(IAStatusLog.getInstance().writeInstallLog(installer));
     // what the post-install list recorded (custom code, the install log) is added to the uninstaller
     IAStatusLog.getInstance().addStatus(InstallRecord.writeUninstaller(installer));
     installFrame.setVisible(false);//in case it still is visible
     installFrame.dispose();
     // removeAllElements clears the shared Vector in place before the field is dropped, so any
     // other holder of the same Vector sees it empty too.
     if(super.postInstallActions != null){
         super.postInstallActions.removeAllElements();
         super.postInstallActions = null;
     }//end if

     if(installer.getPostInstallActions() != null){
        installer.getPostInstallActions().removeAllElements();
        installer.setPostInstallActions(new Vector());
     }//end if
     
     if(installer.installSets != null){
       installer.installSets.removeAllElements();
       installer.installSets = null;
     }//end if

     if(installer.installBundles != null){
       installer.installBundles.removeAllElements();
       installer.installBundles = null;
     }//end if

     if(installer.billboards != null){
       installer.billboards.removeAllElements();
       installer.billboards = null;
     }

     if(installer.actions != null){
       installer.actions.removeAllElements();
       installer.actions = null;
     }

     // Everything is released before installer.exit, which ends the run with status 0.
     System.gc();
     installer.exit(0);     
   }//end exitInstaller()   

/**
 * Shows a panel and sets every button to match the current phase and the panel's position in it.
 * The steps are: setup, background, lazy card registration, Next label, Previous state,
 * decoration, the card, frame display, then focus and contextual help. Any RuntimeException skips
 * ahead to the next piece.
 */
private void showPanel(PanelView panel){
  try{
         // A null panel, or a setupUI that returns false, skips the panel. runCurrentPiece moves
         // on from currentPiece.
         if(panel == null || !(panel.setupUI(getCustomPanelProxy()))){
             runCurrentPiece();
               return;
         }//end if
         Color bg = installer.getInstallFrameConfigurator().getBackgroundColor();
         if (RuntimeInfo.isUninstaller()) {
           try {
             // The uninstaller reads its panel color from a variable parsed as a decimal RGB
             // integer; for example "16777215" is 0xFFFFFF, which is white. A value that is not a
             // number keeps the configured color.
             bg = new Color(Integer.parseInt(VariableService.getInstance().substitute("$INSTALLPANEL_COLOR$")));
           } catch (NumberFormatException nfe) {
             // Do nothing.  The default color has already been set
           }
         }
         panel.setBackground(bg);

         //plain install panel actions get their panel added to the card panel here
    if(currentPiece != null && currentPiece.getClass() == (cachedInstallPanelClass == null
                ?cachedInstallPanelClass = classForName("com.zerog.ia.installer.actions.InstallPanelAction")
                 : cachedInstallPanelClass))
             cardPanel.add(panel.getName(),(Component)panel);

     //set default cursor and enable buttons
         if(!(panel instanceof ProxyPanel && ((ProxyPanel)panel).getPanelProxy() instanceof GenericInstallPanel)){
             setNavigationEnabled(true);
             installFrame.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
            }
         installFrame.setPanelTitle(panel.getTitle());
     //rename the next button
     if(super.currentActions == super.preInstallActions && (isLastVisiblePanel(panel,super.currentActions)
                  || panel instanceof CheckDiskSpacePanel
         )){
           if(RuntimeInfo.isUninstaller())
            installFrame.getButtonPanel().getNextButton().setLabel(ButtonPanel.UNINSTALL_LABEL);
           else if(hasPanels)
            installFrame.getButtonPanel().getNextButton().setLabel(ButtonPanel.INSTALL_LABEL);
           else if(super.postInstallActions != null && super.postInstallActions.size() != 0)
            installFrame.getButtonPanel().getNextButton().setLabel(ButtonPanel.NEXT_LABEL);
           else{
                disableKeyMonitoring();
                installFrame.getButtonPanel().getExitButton().setEnabled(false);
                installFrame.getButtonPanel().getNextButton().setLabel(ButtonPanel.DONE_LABEL);
                installFrame.getButtonPanel().getNextButton().requestFocus();
            }//end else all things  

    }else if(super.currentActions == super.postInstallActions
          && (isLastVisiblePanel(panel,super.currentActions))){
           disableKeyMonitoring();
           installFrame.getButtonPanel().getExitButton().setEnabled(false);
           installFrame.getButtonPanel().getNextButton().setLabel(ButtonPanel.DONE_LABEL);
     installFrame.getButtonPanel().getNextButton().requestFocus();
    }//end if
    else if(super.currentActions != null)
           installFrame.getButtonPanel().getNextButton().setLabel(ButtonPanel.NEXT_LABEL);

     //disable previous button if applicable
     if(((super.currentActions == super.preInstallActions 
              && isPanelEligible(panel,super.currentActions))
        || (super.currentActions == super.postInstallActions
              && isPanelEligible(panel,super.currentActions)))){
        installFrame.getButtonPanel().getPreviousButton().setEnabled(false);
        }//end if                         
     else if(super.currentActions != null
              && !(panel instanceof ProxyPanel 
              && ((ProxyPanel)panel).getPanelProxy() instanceof GenericInstallPanel))
        installFrame.getButtonPanel().getPreviousButton().setEnabled(true);

    // currentActions is null only while progress is shown, so navigation is hidden then. In AWT
    // with no image and image decoration, the blank card is shown and the decoration is hidden as
    // well.
    if(super.currentActions == null){//only hides if no new stack exists!
            installFrame.getButtonPanel().hideNavigation();
            if (RuntimeInfo.getUIMode() == RuntimeInfo.AWT && panelImage == null && installer.getInstallFrameConfigurator().getDecorationType() == 1){
              cardPanel.showCard("EmptyInstallPanel");
              installFrame.setDecorationVisible(false);
            }
    }else if(RuntimeInfo.getUIMode() == RuntimeInfo.AWT && installer.getInstallFrameConfigurator().getDecorationType() == 1 &&
             ((panelImage == null && lastPanelImage != null) || (panelImage != null && lastPanelImage == null))){
        cardPanel.showCard("EmptyInstallPanel");
    }//end
    // Updated after the comparison above, so the next call compares against this panel's image.
    lastPanelImage = panelImage;

    installFrame.setPanelImage(panelImage);
    
    // The generic panel always lives under the fixed card name. Other panels use their own name,
    // and in AWT panels without a proxy are laid out again explicitly.
    if(panel instanceof ProxyPanel
        && ((ProxyPanel)panel).getPanelProxy() instanceof GenericInstallPanel){
      panel.invalidate();
      cardPanel.showCard("GenericInstallPanel");
    }//end if
    else{
      cardPanel.showCard(panel.getName());
      if(RuntimeInfo.getUIMode() == RuntimeInfo.AWT 
        && !(panel instanceof ProxyPanel)){
        panel.invalidate();
        panel.validate();
        panel.doLayout();
      }

    }//end else

    //show the frame
    if(!installFrame.isVisible()){
        installFrame.showFrame();
        setKeyMonitoring(true);
        Thread.yield();

        //dispose of the splash
       if(splash != null){
         splash.setVisible(false);
         splash.dispose();
         splash = null;
       }
    }

    Thread.yield();
    focusButton.requestFocus();
    panel.panelIsDisplayed();
    // With contextual help, the help text follows the current panel action. The Help button is
    // enabled only when that action's help says to show it, and otherwise the open help window is
    // hidden. helpWindow exists here because getUseInstallerHelp being true means setupHelp ran.
    if(getInstaller().getUseInstallerHelp() && installer.getContextualHelp() && currentPiece instanceof InstallPanelAction){
       Help help = ((InstallPanelAction)currentPiece).getHelp();
       if(help != null){
         helpWindow.setHelpText(VariableManager.getInstance().substitute((help.getShowHelp()) ? help.getHelpText() : null));
         helpWindow.setHelpTitle(VariableManager.getInstance().substitute((help.getShowHelp() ? help.getTitle()    : null)));
       }//end if
       boolean showing = (help == null) ? false : (help.getShowHelp());
       installFrame.getButtonPanel().getHelpButton().setEnabled(showing);
       if(!showing)
          helpWindow.setVisible(false);
    }//end if

  }catch(RuntimeException it){
    System.err.println("Error running install panel: "+panel.getTitle()
                         +"\n    "+it);
    it.printStackTrace();
    runCurrentPiece();
   }//end catch();
}//end showPanel()

     /**
      * Returns the image path for a panel action. Option 1 is the installer's default image, or
      * null when the action has no installer. Option 2 is the action's own image. Option 3
      * inherits the current shared path and rewrites the action to option 2 with that path and an
      * empty name, so a later visit, such as via Previous, shows the same image. With no current
      * path it becomes option 0. Example: option 3 with panelImagePath "a/b.gif" leaves the action
      * at option 2, path "a/b.gif", and returns "a/b.gif".
      */
     public static String getPanelImage(InstallPanelAction ipa){
       String localStringImagePath = null;

       switch(ipa.getImageOption()){
          case 1:
                  if(ipa.getInstaller() == null)
                      return null;

                  localStringImagePath = SystemUtil.joinPath(ipa.getInstaller().getPanelImagePath(), ipa.getInstaller().getPanelImageName());
            break;
                
          case 2:
              localStringImagePath = SystemUtil.joinPath(ipa.getImagePath(), ipa.getImageName());
            break;

          case 3:
            if(panelImagePath != null){
              ipa.setImageOption(2);
              ipa.setImagePath(panelImagePath);
              ipa.setImageName("");
            }else
              ipa.setImageOption(0);
            localStringImagePath = panelImagePath;
            break;

          default:
            break;
       }
       return localStringImagePath;
     }//end getPanelImage();

     /**
      * Option 2 returns the action's own index. Option 3 freezes the current labelIndex into the
      * action as option 2, so revisits keep it. Any other option returns labelIndex unchanged.
      * Example: labelIndex 4 with option 3 returns 4 and leaves the action at option 2, index 4.
      */
     public static int getLabelIndex(InstallPanelAction ipa) {
       int index = -1;
       switch(ipa.getLabelOption())
       {
       case 2:
               index = ipa.getLabelIndex();
          break;
             case 3:
               ipa.setLabelOption(2);
               ipa.setLabelIndex(labelIndex);
               index = labelIndex;
          break;
        default:
          index = labelIndex;

       }

       return index;
     }//end getLabelIndex()

  /**
   * Used by showGenericPanel to decide whether an action that opens a phase should load the
   * default side image.
   */
  private boolean isFirstPiece(Vector actions, Object inQuestion){
    if(actions == null || actions.isEmpty()) return false;
    // Matches the first element, or the first leaf found through leading ActionGroups. An empty
    // group holds no first piece.
    if(inQuestion == actions.firstElement()) return true;
    if(actions.firstElement() instanceof ActionGroup)
        return isFirstPiece(((ActionGroup)actions.firstElement()).getVisualChildrenVector(),inQuestion);

    return false;
  }//end isFirstPiece()

    /**
     * Searches the vector and, depth-first, the visual children of every ActionGroup in it.
     * Vector.contains matches by equals. A null vector returns false.
     */
    private boolean containsPiece(Vector actionVector, Object pieceRef){
        if(actionVector == null) return false;
        if(actionVector.contains(pieceRef)){
            return true;
        }else{
            for(Enumeration e = actionVector.elements(); e.hasMoreElements(); ){
                InstallPiece p = (InstallPiece)e.nextElement();
                if(p instanceof ActionGroup && containsPiece(p.getVisualChildrenVector(),pieceRef))
                    return true;
            }//end for()
        }//end else
        return false;
    }//end containsPiece()

  /**
   * Makes piece current and descends through leading ActionGroups to their first child. A group
   * whose rules fail is skipped whole, because runCurrentPiece runs the piece after the group that
   * is still current. Panel actions show their panel, console actions are passed over, and other
   * actions either run at once or go through the generic panel, depending on their class.
   */
  public void runPiece(InstallPiece piece){
    currentPiece = piece;
    //descend into action groups until a piece that is not a group is reached
    if(currentPiece instanceof ActionGroup && currentPiece.getVisualChildrenVector() != null){
        do{
            if(!((Action)currentPiece).checkRulesSelf(null)){
                runCurrentPiece();
                return;
            }//end iif
            // Merge modules build their children before the empty check, so it sees the prepared
            // list.
            if(currentPiece instanceof BuildTimeMergeModule)
                ((BuildTimeMergeModule)currentPiece).prepareChildren();
            // A group with no children is passed over.
            if(!hasVisualChildren(currentPiece)){
                runPieceAfter(currentPiece);
                return;
            }
            currentPiece = (InstallPiece)((ActionGroup)currentPiece).getVisualChildrenVector().firstElement();
        }while(currentPiece instanceof ActionGroup);
    }//end iif
    if(currentPiece instanceof InstallPanelAction){
      if(((Action)currentPiece).checkRulesSelf(null)){
        //handle image if necessary
        if(installer.getInstallFrameConfigurator().getDecorationType() == 1){
          String panelImagePath = getPanelImage((InstallPanelAction)currentPiece);
 
          if (panelImagePath != null)
          {
            // The image is loaded only when the path changes or none is loaded yet; returning to a
            // panel with the same path reuses it.
            if(!panelImagePath.equals(AAMgr.panelImagePath) ||  AAMgr.panelImage == null){
              AAMgr.panelImage = ImageLoader.load(panelImagePath, 170, 305);
            }
          }
          else{
            AAMgr.panelImage = null;  
          }
          AAMgr.panelImagePath = panelImagePath;
        }
        else if(installer.getInstallFrameConfigurator().getDecorationType() == 2){
            // Clears the shared static path, because the local variable with this name exists only
            // in the branch above.
            panelImagePath = null;
            labelIndex = getLabelIndex((InstallPanelAction)currentPiece);
            installFrame.setLabelIndex(labelIndex);
        }

        PanelView panel = ((InstallPanelAction)currentPiece).getInstallPanel();
        if(panel != null)
          showPanel(panel);
        else
          runCurrentPiece();
      }
      else
        runCurrentPiece();
    } else if (currentPiece instanceof InstallConsoleAction){
      runCurrentPiece();
    }
    else if(currentPiece instanceof Action){
      Action action = (Action)currentPiece;
      if(action.checkRulesSelf(null)){
        // Navigation stays disabled while an action runs; the next real panel shown by showPanel
        // enables it again.
        setNavigationEnabled(false);

        String myClass = currentPiece.getClass().getName();


        // Dialog and jump actions run without an advance here. The variable and registry actions
        // below run and then advance at once.
        if(myClass.equals("com.zerog.ia.installer.actions.ShowDialogAction")){
          runAction(action, true);
        } else if(myClass.equals("com.zerog.ia.installer.actions.JumpAction")){
               System.err.println("AAMgr: running jump action");
          runAction(action, false);
     }
        else if(myClass.equals(
             "com.zerog.ia.installer.actions.EditVariableTable")
          || myClass.equals(
             "com.zerog.ia.installer.actions.EditMultipleVariables")
          || myClass.equals(
             "com.zerog.ia.installer.actions.GetRegEntry")){
          runAction(action, false);
          runCurrentPiece();//immediate move on
        } else if (myClass.equals("com.zerog.ia.installer.actions.Exec")||
                   myClass.equals("com.zerog.ia.installer.actions.ExecFile") ||
                   myClass.equals("com.zerog.ia.installer.actions.ExecuteScript") ||
                   myClass.equals("com.zerog.ia.installer.actions.NTServiceController")) {
          // Process-running actions go through the generic panel when they wait for their process
          // or ask for a please-wait panel; otherwise they run and advance at once.
          if (action.getWaitForProcess()) {
            showGenericPanel(action);
          } else {
            if (((PleaseWaitPanelUser)action).getShowPleaseWaitPanel()) {
              showGenericPanel(action);
            } else {
              runAction(action, false);
              runCurrentPiece();
            }
          }
        }
        else if(action instanceof PleaseWaitPanelUser) {
          if(((PleaseWaitPanelUser)action).getShowPleaseWaitPanel())
            showGenericPanel(action);
          else {
            runAction(action, false);
            runCurrentPiece();
          }
        } else
          showGenericPanel(action);
      }
      else
        runCurrentPiece();
    }//end if()
  }//end runPiece()---------------------------------------
   
  /**
   * With dialog set, installSelf(false) runs and its result is not logged; otherwise the returned
   * status goes to the status log. Exceptions are printed and swallowed, so callers still advance
   * afterwards.
   */
  private void runAction(Action action, boolean dialog) {
    try{
      if (dialog)
        action.installSelf(false);
      else
        IAStatusLog.getInstance().addStatus(action.installSelf());
    } catch(Exception e) {
      System.err.println("Exception occurred while attempting to run:\n    "+action);
      e.printStackTrace();
    }
  }

  /**
   * Sets the wait cursor and hands the action to the shared generic panel before showing it. When
   * no side image is loaded yet and this action is the first piece of its phase, the default image
   * is loaded, so an opening screen with image decoration still shows one.
   */
  private void showGenericPanel(Action currentAction) {

    installFrame.setCursor(new Cursor(Cursor.WAIT_CURSOR));
    genericPanel.action = currentAction;
    if(panelImage == null && isFirstPiece(super.currentActions,currentPiece) && installer.getInstallFrameConfigurator().getDecorationType() == 1){
      AAMgr.panelImagePath =  Installer.defaultPanelImagePath+Installer.defaultPanelImageName;
      panelImage = ImageLoader.load(AAMgr.panelImagePath, 170, 305);
    }
    showPanel(genericPanel.getPanel());
  }

//walks back to the previous displayable panel or jump
private void stepBackFrom(InstallPiece fromPiece){
    InstallPiece backPiece = fromPiece;   
    while((backPiece = previousPiece(super.currentActions,backPiece)) != null){     
        if(backPiece instanceof InstallPanelAction){
            if(!((InstallPanelAction)backPiece).checkRulesSelf(null))
                continue;
            PanelView panel = ((InstallPanelAction)backPiece).getInstallPanel();
            if (panel == null || !panel.setupUI(getCustomPanelProxy()))
                continue;
            Color bg = installer.getInstallFrameConfigurator().getBackgroundColor();
            if (RuntimeInfo.isUninstaller()) {
                try {
                    bg = new Color(Integer.parseInt(VariableService.getInstance().substitute("$INSTALLPANEL_COLOR$")));
                } catch (NumberFormatException nfe) {
               // Do nothing.  The default color has already been set
                }
            }//end iif
            panel.setBackground(bg);
            // runPiece calls setupUI again through showPanel; the call above only confirms that
            // the panel can be shown before choosing it.
            runPiece(backPiece);
        }//end if()
        else{
            if(!(backPiece instanceof iJumpAction) || !backPiece.checkRulesSelf(null))
                continue;
            JumpLabel previousDestination = ((iJumpAction)backPiece).getPreviousJumpLabel();
            if(previousDestination == null || !containsPiece(super.currentActions,previousDestination))
                continue;
            jumpTo(previousDestination);
        }//end else
        // Reached only after a panel or jump was handled; every skip above continues the walk
        // instead.
        break;
    }//end while()
    // A null backPiece means the walk reached the start with nothing usable. A dialog action then
    // moves forward instead, and anything else prints a warning and a stack trace and stays where
    // it is.
    if(backPiece == null){
        if(fromPiece.getClass().getName().equals("com.zerog.ia.installer.actions.ShowDialogAction"))
            runPieceAfter(fromPiece);
        else if(super.currentActions == super.preInstallActions){
            System.err.println("WARNING: runPreviousInstallPiece exceeded PREINSTALL bounds");
            Thread.dumpStack();
        }
        else if(super.currentActions == super.postInstallActions){
            System.err.println("WARNING: runPreviousInstallPiece exceeded POSTINSTALL bounds");
            Thread.dumpStack();
        }
    }//end if
}//end stepBackFrom()

  /**
   * A label in the current phase continues with the piece after it. An unknown or null label moves
   * on from the current piece, and nothing happens while currentActions is null.
   */
  public void jumpTo(JumpLabel jump){
    if(jump != null && containsPiece(super.currentActions,jump))
        this.runPieceAfter((InstallPiece)jump);
    else if(super.currentActions != null)
         runCurrentPiece();
  }//end jumpTo()---------------------------------------------------------------------------------------

  /**
   * Moves forward from currentPiece; runCurrentPiece, jumps, skips and the dummy button all go
   * through it.
   */
  public void runCurrentPiece(){
    runPieceAfter(currentPiece);
  }//end runCurrentPiece()---------------------------------------------------------------------
  
  /**
   * Steps back from currentPiece to the previous showable panel or jump.
   */
  public void runPreviousPiece(){
    stepBackFrom(currentPiece);
  }//end runPreviousPiece()-------------------------------------------------------------

  /**
   * INSTALL_SUCCESS is set before post-install starts, so post-install rules and panels can read
   * the result.
   */
  public void finishInstallation(){
    VariableService.getInstance().setVariable("INSTALL_SUCCESS",IAStatusLog.getInstance().getInstallSuccess());
    
    startPostInstall();

  }//end finishInstallation()

  public void setNextButtonEnabled(boolean enabled){
    installFrame.getButtonPanel().getNextButton().setEnabled(enabled);   
  }//end setNextButtonEnabled()----------------------------------------------------------------------

  public void setPreviousButtonEnabled(boolean enabled){
    installFrame.getButtonPanel().getPreviousButton().setEnabled(enabled);   
  }//end setPreviousButtonEnabled()---------------------------------------------------------------------

  public void setExitButtonEnabled(boolean enabled){
    installFrame.getButtonPanel().getExitButton().setEnabled(enabled);   
  }//end setExitButtonEnabled()--------------------------------------------------------------------

  /**
   * Returns true when no showable install panel follows currentPiece in its own sibling list, its
   * group's children or the top level. Groups whose rules pass are entered, and non-panel actions,
   * skipped pieces and the disk-space check do not count. Example: with [Welcome, SetVar,
   * CheckDiskSpace], Welcome is last. The generic panel is never last.
   */
  private boolean isLastVisiblePanel(PanelView panel, Vector actions){
     if(actions == null)
         return false;
     if((panel instanceof ProxyPanel
       && (((ProxyPanel)panel).getPanelProxy() instanceof GenericInstallPanel)))
     return false;
        
     //the panel is last if no visible install panel follows the current piece
        InstallPiece piece = currentPiece;
     do{
       if(piece == null)
           return true;
       if(piece.getVisualParent() != null)
           actions = piece.getVisualParent().getVisualChildrenVector();
       else//rootlevel
          actions = super.currentActions;
        piece = nextPiece(actions, piece);
        while(!isSkippable(piece) && hasVisualChildren(piece))
              piece = (InstallPiece)piece.getVisualChildrenVector().firstElement();
     }while(isSkippable(piece) || !(piece instanceof InstallPanelAction) || piece instanceof CheckDiskSpace);
     return false;
  }//end isLastVisiblePanel()

  /**
   * A null piece counts as skippable, which lets callers test it before hasVisualChildren, which
   * dereferences the piece.
   */
  private boolean isSkippable(InstallPiece piece){
       return (piece == null || !piece.checkRulesSelf(null));
  }//end isSkippable

  /**
   * False for a null or empty child vector.
   */
  private boolean hasVisualChildren(InstallPiece piece){
     return (piece.getVisualChildrenVector() != null && piece.getVisualChildrenVector().size() > 0); 
  }//end hasVisualChildren------------------------------------------------------------------------------------

  /**
   * True when panel is the first panel of the current phase. The first call in each phase records
   * that panel, so later calls match only it, and the generic panel is never recorded. The first
   * post-install call also resets the buttons for post-install and focuses Next. On Windows with
   * image decoration and no previous image, it shows the blank card and turns the decoration on. A
   * null vector returns true.
   */
  private boolean isPanelEligible(PanelView panel, Vector actions){
     if(actions == null)
        return true;
        
     if((panel instanceof ProxyPanel
       && (((ProxyPanel)panel).getPanelProxy() instanceof GenericInstallPanel)))
         return false;
     if(actions == super.preInstallActions){
      if (firstPanel == null){
        firstPanel = panel;
        return true;
      }//end if
      else if(firstPanel == panel)
        return true;
      return false;
    }
    else{//postinstall pieces
      if(firstPostPanel == null){
        firstPostPanel = panel;
        installFrame.getButtonPanel().resetForPostInstall();

       installFrame.getButtonPanel().getNextButton().requestFocus();

         if(lastPanelImage == null && RuntimeInfo.getPlatform() == RuntimeInfo.WINDOWS &&
            installer.getInstallFrameConfigurator().getDecorationType() == 1){
             cardPanel.showCard("EmptyInstallPanel");
             installFrame.setDecorationVisible(true);
       }//end iif
        return true;
       }//end if
       else if(firstPostPanel == panel)
        return true;
       return false;
      }//end else
   }//end isPanelEligible()

    /**
     * A panel can veto leaving through okToContinue. Otherwise navigation is disabled, Next
     * becomes the focus target, replay data is recorded while currentPiece is still the panel
     * being left, and the wizard advances. After a RuntimeException the buttons are re-enabled and
     * it tries to advance once more.
     */
    public synchronized void onNext(){
        try{
             if( currentPiece instanceof InstallPanelAction 
              && !((InstallPanelAction)currentPiece).getInstallPanel().okToContinue()){
                return;
            }//end iif
            setNavigationEnabled(false);
            focusButton = installFrame.getButtonPanel().getNextButton();
            replayVariables();
            runCurrentPiece();
        }catch(RuntimeException it){
            System.err.println("Error during installer execution (NEXT):\n    "+it);
            it.printStackTrace();
            setNavigationEnabled(true);
            runCurrentPiece();
        }//end catch()
    }//end onNext()

    /**
     * Mirrors onNext: okToGoPrevious can veto, and replay data is recorded before the step back.
     */
    public synchronized void onPrevious(){
        try{
            if(currentPiece instanceof InstallPanelAction 
              && !(((InstallPanelAction)currentPiece).getInstallPanel().okToGoPrevious()))
                return;
            setNavigationEnabled(false);
            focusButton = installFrame.getButtonPanel().getPreviousButton();
            replayVariables();
            runPreviousPiece();
        }catch(RuntimeException it){
            System.err.println("Error during installer execution (PREV):\n    "+it);
            it.printStackTrace();
            setNavigationEnabled(true);
            runPreviousPiece();
        }//end catch()
    }//end onPrevious()

    /**
     * Help is not affected; only Next, Previous and Exit change together.
     */
    public void setNavigationEnabled(boolean enabled){
        installFrame.getButtonPanel().getNextButton().setEnabled(enabled);
        installFrame.getButtonPanel().getPreviousButton().setEnabled(enabled);
        installFrame.getButtonPanel().getExitButton().setEnabled(enabled);
    }//end setNavigationEnabled()

    public AAFrame getAAFrame(){
        return installFrame;
    }//end getAAFrame()

    public void setWaitCursor(boolean wait){
        // Only the AWT and Swing UI modes change the cursor; other modes do nothing.
        if(RuntimeInfo.getUIMode() == RuntimeInfo.AWT || RuntimeInfo.getUIMode() == RuntimeInfo.SWING){
            if(wait)
                installFrame.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
            else
                installFrame.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
        }//end iif()
    }//end setWaitCursor()

    /**
     * Built on first use and reused for every panel's setupUI, bound to the installer that was set
     * when it was first built.
     */
    private CustomCodePanelProxy getCustomPanelProxy(){
        if(customPanelProxy == null){
            customPanelProxy = new CustomCodePanelProxy(new CustomCodeGuiAccess(),
                                new CustomCodeResourceAccess(),new CustomCodeSystemAccess(),
                                new CustomCodeInstallerAccess(installer));
        }//end iif()

        return customPanelProxy;
    }//end getCustomPanelProxy()

    /**
     * Button events count only when the button is enabled. Exit while an exit is already in
     * progress just beeps. The dummy button advances, and the Help and help-close buttons show or
     * hide the help window.
     */
    public synchronized void actionPerformed(ActionEvent evt) {
        Component c = (Component)evt.getSource();
        ActionButton exitButton = installFrame.getButtonPanel().getExitButton();
        ActionButton prevButton = installFrame.getButtonPanel().getPreviousButton();
        ActionButton nextButton = installFrame.getButtonPanel().getNextButton();

        if (c == exitButton && exitButton.isEnabled()) {
        if (!exitInProgress) {
          handleExitRequest();
        } else {
          Toolkit.getDefaultToolkit().beep();
        }
      }//end if
    else if (c == prevButton && prevButton.isEnabled())
      onPrevious();
    else if (c == nextButton && nextButton.isEnabled())
      onNext();
    else if(c == dummyButton)
        runCurrentPiece();
    else if(c == installFrame.getButtonPanel().getHelpButton()){
        helpWindow.setVisible(true);
    }             
    else if(helpWindow != null && helpWindow.getCloseButton() == c){
        helpWindow.setVisible(false);
    }
    }//end actionPerformed()

    /**
     * Without contextual help, one text and title are set now for the whole run; with it,
     * showPanel replaces them for each panel. The window starts hidden.
     */
    private void setupHelp(){
        helpWindow = FrameFactory.createHelpWindow(installFrame,false,getInstaller().getHtmlHelp());
        helpWindow.getCloseButton().addActionListener(this);
          if(!installer.getContextualHelp()){
            helpWindow.setHelpText(VariableManager.getInstance().substitute(installer.getHelp().getHelpText()));
            helpWindow.setHelpTitle(VariableManager.getInstance().substitute(installer.getHelp().getTitle()));
        }//end if
            helpWindow.setVisible(false);
    }//end setupHelp

    /**
     * Sets exitInProgress while the request is handled. When Next reads Done, exiting means
     * finishing, so it calls onNext. Otherwise it beeps if the frame is not active or not showing,
     * then opens the exit dialog. While progress runs, currentActions is null and nothing is done.
     */
    private void handleExitRequest(){
        exitInProgress = true;
    if(super.currentActions != null){
        NavigationButton nxtButton = installFrame.getButtonPanel().getNextButton();
      if(nxtButton != null && nxtButton.getLabel().equals(ButtonPanel.DONE_LABEL)){
        onNext();
       }//end if            
      else{
         if(!windowActive || !installFrame.isVisible() || !installFrame.isShowing())
               Toolkit.getDefaultToolkit().beep();
      ExitDialog exitDialog = new ExitDialog();
      exitDialog.setVisible(true);
      }//end else
   }//end if
    exitInProgress = false;
    }//end handleExitRequest()

    public void onIdle(){}
    public void onFileOpened(File f){}
    public void onFileClosed(File f){}


    //--------------------
    // AppEventHandler implementation
    //----------------------------------

    public void requestQuit(){
        if(quitApprovers != null){
            int nqa = quitApprovers.size();
            for(int i=0; i<nqa; i++){
                try{
                    if(!(((QuitApprover)quitApprovers.elementAt(i)).quitApprovalRequested())){
                        Toolkit.getDefaultToolkit().beep();
                        return;
                    }//end iif
                }
                catch(Exception ex){
                    ex.printStackTrace();
                    Toolkit.getDefaultToolkit().beep();
                    return;
                }
            }//end for()
        }//end if()
        if(super.currentActions == null && progressPanel != null)
            progressPanel.requestCancel();
        else if(!exitInProgress)
            handleExitRequest();
    }//end requestQuit()

    /**
     * Equal approvers are added only once; removeQuitApprover ignores calls made before any were
     * added.
     */
    public synchronized void addQuitApprover(QuitApprover newQuitApprover){
        if(quitApprovers == null)
            quitApprovers = new Vector();
        if(!quitApprovers.contains(newQuitApprover))
            quitApprovers.addElement(newQuitApprover);
    }//end addQuitApprover()

    public void removeQuitApprover(QuitApprover oldQuitApprover){
        if(quitApprovers != null)
          quitApprovers.removeElement(oldQuitApprover);
    }//end removeQuitApprover()

    /**
     * Used when the Done state is reached, so keys stop driving navigation.
     */
    public void disableKeyMonitoring(){
        setKeyMonitoring(false);
    }//end disableKeyMonitoring

    /**
     * showPanel turns key monitoring on when the frame is first shown.
     */
    private void setKeyMonitoring(boolean newValue){
        if(newValue)
            KeyMonitor.getInstance().register(this);
        else
            KeyMonitor.getInstance().unregister(this);
    }//end setKeyMonitoring()

    //------------------------------------------
    public void windowActivated(WindowEvent e) {
        windowActive = true;
    }
    public void windowDeactivated(WindowEvent e) {
        windowActive = false;
    }
    /**
     * An open help window has setVisible(true) called again when the frame is restored.
     */
    public void windowDeiconified(WindowEvent e) {
        windowActive = true;
        if (helpWindow != null)
          if (helpWindow.isVisible())
            helpWindow.setVisible(true);
    }//end windowDeiconified()
    
    public void windowIconified(WindowEvent e) {
        windowActive = false;
    }
    
    /**
     * Closing the window goes the same way as Exit, but without the exitInProgress check that
     * actionPerformed makes.
     */
    public void windowClosing(WindowEvent e) {
        handleExitRequest();
    }
    
    public void windowClosed(WindowEvent e) {}
    
    public void windowOpened(WindowEvent e) {}

    // for MouseListener
    public void mousePressed(MouseEvent e){
        //nothing
    }

    public void mouseReleased(MouseEvent e){
        //nothing
    }

    public void mouseClicked(MouseEvent e){
        //nothing
    }

    public void mouseExited(MouseEvent e){
        //nothing
    }

    /**
     * This listener is attached only to Exit, so the version dialog opens when the pointer enters
     * Exit while Control or Alt and Shift are held.
     */
    public void mouseEntered(MouseEvent e){
        if (ctrlDown && shiftDown) {
          showVersionInfo();
        }
    }

    // for KeyListener
    public void keyTyped(KeyEvent e) {
      // nothing
    }

    /**
     * Alt and Control both set ctrlDown, so either one works with Shift.
     */
    public void keyPressed(KeyEvent e) {
      final int keyCode = e.getKeyCode();
      switch (keyCode) {
        case KeyEvent.VK_ALT:
        case KeyEvent.VK_CONTROL:
          ctrlDown=true;
          break;
        case KeyEvent.VK_SHIFT:
          shiftDown=true;
          break;
        default:
          break;
      }
    }

    public void keyReleased(KeyEvent e) {
      final int keyCode = e.getKeyCode();
      switch (keyCode) {
        case KeyEvent.VK_ALT:
        case KeyEvent.VK_CONTROL:
          ctrlDown=false;
          break;
        case KeyEvent.VK_SHIFT:
          shiftDown=false;
          break;
        default:
          break;
      }
    }

  /**
   * Opens at most one version dialog at a time. Closing it by the window or by a button disposes
   * it, clears the guard and resets both modifier flags, so the dialog does not reopen on the next
   * hover over Exit.
   */
  private void showVersionInfo() {
    if (aboutShown)
      return;
    aboutShown = true;
    System.getProperty("line.separator");
    String message = Installer.getIACopyright();
    String extraInfo = "This installer was built using:" + "\n" + "InstallAnywhere" + " " + Installer.getScriptBuildInfo() + "\n" + "Date: " + Installer.getDateString() +
                    "\n" + "License ID: " + ProgressMonitor.getScriptIdentifier() + "\n" + "Build ID: " + ProgressMonitor.getBuildIdentifier();
    final iStandardDialog dialog = DialogFactory.createStandardDialog((Frame)installFrame, "InstallAnywhere Version Info", message, extraInfo);
    dialog.setAlertLevel(2);
    dialog.setDefaultButtonLabel(LocaleStrings.get("FolderSelectDialog.okStr"));
    dialog.setCancelButtonLabel(LocaleStrings.get("FolderSelectDialog.cancelStr"));
    dialog.addWindowListener(new WindowAdapter() {
      public void windowClosing(WindowEvent e) {
        dialog.setVisible(false);
        dialog.dispose();
        setAboutShown(false);
        setCtrlDown(AAMgr.this, false);
        setShiftDown(AAMgr.this, false);
      }
    });
    dialog.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        dialog.setVisible(false);
        dialog.dispose();
        setAboutShown(false);
        setCtrlDown(AAMgr.this, false);
        setShiftDown(AAMgr.this, false);
      }
    });
    dialog.setVisible(true);
  }

     /**
      * Records the panel's replay data only when replay recording is on and the current piece is a
      * panel action; other pieces record nothing.
      */
     private void replayVariables(){
         final ReplayVariableManager replayVariableManager = ReplayVariableManager.getInstance();
         if(replayVariableManager.getEnabled()){
             if(currentPiece instanceof InstallPanelAction)
                replayVariableManager.record(((InstallPanelAction)currentPiece).getReplayData());
         }//end if()
     }//end replayVariables


     /** Cached class object of InstallPanelAction, loaded on first use. */
public static Class cachedInstallPanelClass;



/**
 * Turns ClassNotFoundException into NoClassDefFoundError, an unchecked Error, so the class lookup
 * can be used inside expressions without try/catch.
 */
public static Class classForName(String classpath){
    Class c = null;
    try{
     c =   Class.forName(classpath);
    }catch(ClassNotFoundException nodefe){
        throw new NoClassDefFoundError(nodefe.getMessage());
    }//end catch()
    return c;
}//end classForName

     /**
      * Each setter returns the value it assigned; the version dialog's listeners use them to reset
      * state.
      */
     public static boolean setAboutShown(boolean aboutShown1){
         return aboutShown = aboutShown1;
     }

     public static boolean setCtrlDown(AAMgr aamgr, boolean ctrlDown1){
         return aamgr.ctrlDown = ctrlDown1;
     }

     public static boolean setShiftDown(AAMgr aamgr, boolean shiftDown1){
         return aamgr.shiftDown = shiftDown1;
     }

}
