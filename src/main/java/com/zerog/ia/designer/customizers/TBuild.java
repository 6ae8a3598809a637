/*
 * Builds the designer panel that drives a project build. It assembles up to four tabs (target
 * platforms, build settings, build log, MSI export), chosen by edition-feature and host checks,
 * above an output-location box and buttons to build and to try the results. Clicking build
 * validates the settings, registers this object as an observer of the installer's BuildController
 * and starts a build with a fresh BuildResult. The controller later calls update, which records
 * success, unregisters, marks the log stale and calls loadFields to reset the buttons and the
 * output path from that result. The inner panels write the installer's BuildSettings or MsiData
 * through changeProperty, and several of them call back into loadFields. createUI must run before
 * anything else, and the edit-media button and media labels are TBuild fields that only
 * BuildSettingsCustomizer.initComponents fills.
 */
package com.zerog.ia.designer.customizers;

import com.zerog.ia.designer.DesignerHost;
import com.zerog.ia.designer.TaskCustomizer;
import com.zerog.ia.designer.build.BuildSettings;
import com.zerog.ia.designer.gui.zgbutton.ZGTaskButton;
import com.zerog.ia.installer.DynamicMergeModule;
import com.zerog.ia.installer.Installer;
import com.zerog.ia.installer.util.IAStatement;
import com.zerog.ia.installer.util.MsiData;
import com.zerog.ia.installer.util.Preferences;
import com.zerog.ia.installer.util.ZGPathManager;
import com.zerog.resources.Medias;

import edu.stanford.cs.ejalbert.BrowserLauncher;

import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.beans.PropertyChangeListener;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Observable;
import java.util.Observer;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ScrollPaneConstants;
import javax.swing.border.TitledBorder;

import unnamed.ActionButton;
import unnamed.BuildController;
import unnamed.BuildLog;
import unnamed.BuildResult;
import unnamed.BuildValidator;
import unnamed.CheckBox;
import unnamed.ComboBox;
import unnamed.ComponentStyler;
import unnamed.DesignerColors;
import unnamed.DesignerDialog;
import unnamed.DesignerFrame;
import unnamed.EditionFeatures;
import unnamed.EditorPanel;
import unnamed.EntryMetaInfo;
import unnamed.FileChooser;
import unnamed.FileUtil;
import unnamed.Fonts;
import unnamed.GridBagPanel;
import unnamed.HostPlatform;
import unnamed.KeyValueEntry;
import unnamed.ImagePanel;
import unnamed.LocaleItem;
import unnamed.LocaleList;
import unnamed.ZeroGMessageDialog;
import unnamed.IanetExporter;
import unnamed.NativeLauncher;
import unnamed.OsInfo;
import unnamed.PanelBorder;
import unnamed.RadioButton;
import unnamed.RadioGroup;
import unnamed.ResourceListEditor;
import unnamed.ScrollingTextArea;
import unnamed.Strings;
import unnamed.TabbedPanel;
import unnamed.TextBlock;
import unnamed.TextChangeEvent;
import unnamed.TextChangeListener;
import unnamed.TextInput;
import unnamed.TextLabel;
import unnamed.ThemeColors;
import unnamed.VMPack;
import unnamed.VariablesTabbedPane;
import unnamed.VMPackRegistry;
import unnamed.WindowUtil;
import unnamed.ZeroGDialog;

/**
 * The customizer for the build task.
 */
public class TBuild extends TaskCustomizer implements ActionListener, Observer {
    /**
     * Class object for the media resource type, resolved lazily through class$ the first time
     * showMediaEditor runs and reused on later calls.
     */
    public static Class mediaClass;

    /**
     * Created only when the BUILD_OPTIONS feature is enabled and null otherwise, which is why
     * loadFields and update test it before use.
     */
    public BuildLogCustomizer buildLogCustomizer;
    /**
     * Created only on an MSI-capable host with edition feature 20 enabled; layoutUI adds its tab
     * only when it is non-null, and loadFields asks it to refresh its .NET-dependent state.
     */
    public MSICustomizer msiCustomizer;

    /**
     * These three labels belong to TBuild but are created by
     * BuildSettingsCustomizer.initComponents, so they stay null whenever that panel is not built;
     * the static setters below can replace them.
     */
    private TextLabel splitToFitLabel;
    private TextLabel mediaSizeLabel;
    private TextLabel mediaLabel;

    /**
     * Performs the same BUILD_OPTIONS test that decides whether BuildSettingsCustomizer exists, so
     * it guards each use of editMediaButton, which only that panel creates.
     */
    private boolean isBuildEnabled() {
        return(EditionFeatures.isEnabled(EditionFeatures.BUILD_OPTIONS));
    }

    /**
     * Replaced by a new editor each time showMediaEditor runs; the accept listener reads the
     * edited entries back from whichever editor is current.
     */
    private ResourceListEditor mediaEditor = null;

    /**
     * Set by showMediaEditor; the accept and cancel listeners hide this dialog before acting.
     */
    private ZeroGDialog mediaDialog = null;

    /**
     * One size step smaller than a sample button's font, computed once in createUI and shared with
     * the inner panels for their smaller buttons.
     */
    private Font customFont = null;

    private boolean initialized = false;

    /**
     * True only after update receives a BuildResult whose status is SUCCEEDED. setObject, show
     * (when the project is dirty) and a VM pack change clear it, and loadFields enables the try
     * and open buttons only while it is true.
     */
    public boolean buildSucceeded = false;

    /**
     * A new BuildResult is created for each build that starts; it stays null before the first
     * build, and then getInstallerFile returns null.
     */
    private BuildResult buildResult = null;

    private String pendingText = null;

    /**
     * Only stores the button and host in the base class; no components exist until createUI runs.
     */
    public TBuild(ZGTaskButton button,DesignerHost host) {
        super(button,host);
    }

    /**
     * Component creation comes first, because layoutUI, registerListeners and the inner panels'
     * refresh methods all dereference the fields filled here.
     */
    public void createUI() {
        this.setForeground(Color.black);
        this.setBackground(DesignerColors.getBackgroundColor());
        this.setFont(Fonts.defaultFont);

        //figure out custom font
        Component sampleButton = new ActionButton(Strings.get("Designer.Customizer.TBuild.temp"));
        // Same face and style as a plain ActionButton, reduced by Fonts.getSizeDecrement points:
        // with a 12-point button font and a decrement of 2 the result is 10 points.
        customFont = new Font(sampleButton.getFont().getName(), sampleButton.getFont().getStyle(), (sampleButton.getFont().getSize() -
                Fonts.getSizeDecrement()));

        Object dummyLog = null;
        
        buildPanel = new TabbedPanel();
        buildPanel.setFont(Fonts.defaultFont);
        // On Mac OS X the tab panel is made transparent; elsewhere it takes this panel's
        // background colour.
        if (OsInfo.isMacOSX) {
            buildPanel.setOpaque(false);
        } else {
            buildPanel.setBackground(this.getBackground());
        }
        
        // The target-platform tab exists only while edition feature 17 is off; actionPerformed
        // tests the same flag to decide whether at least one platform must be chosen.
        if (!EditionFeatures.isEnabled(17)) {
            targetPlatformsCustomizer = new TargetPlatformsCustomizer();
            targetPlatformsCustomizer.setBackground(getBackground());
            targetPlatformsCustomizer.initComponents();
        }
        // initComponents of the settings panel also creates editMediaButton and the three media
        // labels used by TBuild, so it has to run before those fields are touched below.
        if (EditionFeatures.isEnabled(EditionFeatures.BUILD_OPTIONS)) {
            buildSettingsCustomizer = new BuildSettingsCustomizer();
            buildSettingsCustomizer.setBackground(getBackground());
            buildSettingsCustomizer.initComponents();
            
            buildLogCustomizer = new BuildLogCustomizer();
            buildLogCustomizer.setBackground(getBackground());
            buildLogCustomizer.initComponents();
        }

        if (HostPlatform.MSI_CAPABLE && EditionFeatures.isEnabled(20)) {
            msiCustomizer = new MSICustomizer();
            msiCustomizer.setBackground(getBackground());
            msiCustomizer.initComponents();
        }

        outputLocationLabel = new TextLabel(Strings.get("Designer.Customizer.TBuild.buildProductsLocatedAt"));
        outputPathField = new TextInput();
        outputPathField.setEditable(false);

        // Each of the three main buttons receives the same list of all three labels together with
        // setUniformSize(true).
        String[] actionCmds=new String[]{Strings.get("Designer.Customizer.TBuild.buildProject"),
                                    Strings.get("Designer.Customizer.TBuild.tryInstaller"),
                                    Strings.get("Designer.Customizer.TBuild.tryWebInstaller")};
                                    
        String cmd = Strings.get("Designer.Customizer.TBuild.buildProject");
        buildProjectButton = new ActionButton(cmd, actionCmds);
        buildProjectButton.setFont(customFont);
        buildProjectButton.setUniformSize(true);

        cmd = Strings.get("Designer.Customizer.TBuild.tryInstaller");
        tryInstallerButton = new ActionButton(cmd, actionCmds);
        tryInstallerButton.setFont(customFont);
        tryInstallerButton.setUniformSize(true);

        cmd = Strings.get("Designer.Customizer.TBuild.tryWebInstaller");
        tryWebInstallerButton = new ActionButton(cmd, actionCmds);
        tryWebInstallerButton.setFont(customFont);
        tryWebInstallerButton.setUniformSize(true);

        // The label names the Finder on Mac OS X and Explorer elsewhere; the handler likewise runs
        // open or explorer.exe, and layoutUI places this button only on Mac OS X and Windows.
        cmd = Strings.get("Designer.Customizer.TBuild.openInExplorer");
        if (OsInfo.isMacOSX) {
            cmd = Strings.get("Designer.Customizer.TBuild.openInFinder");
        }
        openInExplorerButton = new ActionButton(cmd);
        openInExplorerButton.setFont(customFont);

        // editMediaButton exists only when the settings panel was built, so without this guard the
        // call would throw a NullPointerException.
        if (isBuildEnabled()) {
            editMediaButton.setFont(customFont);
        }

        // Layout comes after every component exists, listeners after layout, and styling last so
        // it reaches every child already added.
        layoutUI();
        registerListeners();

        ComponentStyler.apply(this);
    }

    ///GUI components
    private TabbedPanel buildPanel;
    public TargetPlatformsCustomizer targetPlatformsCustomizer;
    public BuildSettingsCustomizer buildSettingsCustomizer;

    private TextLabel outputLocationLabel;
    private TextInput outputPathField;

    private ActionButton buildProjectButton;

    private ActionButton tryInstallerButton;

    private ActionButton tryWebInstallerButton;

    private ActionButton openInExplorerButton;

    private ActionButton editMediaButton;

    /**
     * Places the tab panel in row 0, the output box in row 1 and the three action buttons in row 2
     * of this panel's grid.
     */
    private void layoutUI() {
        boolean isEnterprise = EditionFeatures.isEnabled(EditionFeatures.BUILD_OPTIONS);
        
        // tighter spacing on small screens
        int addOnSpace = 0;
        // On screens 600 pixels tall or less, 5 is subtracted from several top insets: the tab
        // panel's 5 becomes 0, the output box's 15 becomes 10 and the button row's 30 becomes 25.
        if (Toolkit.getDefaultToolkit().getScreenSize().height <= 600) addOnSpace = 5;

        // Tabs are added in a fixed order (targets, settings, log, MSI); only those whose panels
        // were created in createUI appear.
        if (!EditionFeatures.isEnabled(17))
            buildPanel.add(targetPlatformsCustomizer, Strings.get("Designer.Customizer.TBuild.buildTargets"));
        if (EditionFeatures.isEnabled(EditionFeatures.BUILD_OPTIONS))
            buildPanel.add(buildSettingsCustomizer, Strings.get("Designer.Customizer.TBuild.buildSettings"));
        // The log tab title is padded with spaces on both sides of the localized text.
        if (EditionFeatures.isEnabled(EditionFeatures.BUILD_OPTIONS))
            buildPanel.add(buildLogCustomizer, "    " + Strings.get("Designer.Customizer.TBuild.buildLog") + "     ");
        if (msiCustomizer != null)
            buildPanel.add(msiCustomizer, Strings.get("Designer.Customizer.MsiCustomizer.msiExport"));


        GridBagPanel outputPanel = new GridBagPanel();
        outputPanel.setBackground(this.getBackground());

        outputPanel.setBorder(BorderFactory.createTitledBorder(new PanelBorder(), " " +
		Strings.get("Designer.Customizer.TBuild.outputLocation") +
		" ", TitledBorder.LEFT, TitledBorder.TOP, Fonts.titleFont));

        // the open button sits next to the output path only on Mac OS X and Windows
        if (!OsInfo.isMacOSX && !OsInfo.isWindows) {
            // Without the open button the label and the path field each span the whole row.
            outputPanel.addComponent(outputLocationLabel, 0, 0, 0, 1, GridBagConstraints.HORIZONTAL,
                            new Insets(3, 10, 0, 10), GridBagConstraints.WEST, 1, 0);

            outputPanel.addComponent(outputPathField, 0, 1, 0, 1, GridBagConstraints.HORIZONTAL,
                            new Insets(5, 10, 10, 10), GridBagConstraints.WEST, 1, 0);
        } else {
            outputPanel.addComponent(outputLocationLabel, 0, 0, 0, 1, GridBagConstraints.HORIZONTAL,
                            new Insets(3, 10, 0, 10), GridBagConstraints.WEST, 1, 0);
            // Here the path field takes one cell so that the open button fits after it in the same
            // row; the field carries the horizontal weight and the button does not.
            outputPanel.addComponent(outputPathField, 0, 1, 1, 1, GridBagConstraints.HORIZONTAL,
                            new Insets(5, 10, 10, 5), GridBagConstraints.WEST, 1, 0);
            outputPanel.addComponent(openInExplorerButton, 1, 1, 0, 1, GridBagConstraints.HORIZONTAL,
                            new Insets(5, 5, 10, 10), GridBagConstraints.WEST, 0, 0);
        }

        // Row counter shared by the three addComponent groups below.
        int row = 0;
        // With build options the tab panel fills both directions and takes the vertical weight;
        // otherwise it keeps its natural height and the button row receives the vertical weight
        // instead.
        if (EditionFeatures.isEnabled(EditionFeatures.BUILD_OPTIONS)) {
            addComponent(buildPanel, 0, row, 0, 1, GridBagConstraints.BOTH, new Insets(5 - addOnSpace, 10, 0, 10), GridBagConstraints.NORTHWEST, 1, 1);
        } else {
            addComponent(buildPanel, 0, row, 0, 1, GridBagConstraints.HORIZONTAL, new Insets(5 - addOnSpace, 10, 0, 10),
                        GridBagConstraints.NORTHWEST, 1, 0);
        }
        row++;
        addComponent(outputPanel, 0, row, 0, 1, GridBagConstraints.HORIZONTAL, new Insets(15 - addOnSpace, 10, 0, 10),
                        GridBagConstraints.NORTHWEST, 1, 0);

        // Vertical weight of the button row: 0 when the tabs stretch, 1 otherwise, so in the
        // smaller edition the extra height goes to this row and the buttons, anchored south, sit
        // at the bottom.
        int weightY = (isEnterprise) ? 0 : 1;
        row++;
        // The build button is anchored bottom-left and takes the horizontal weight, pushing the
        // web and try buttons to the right edge.
        addComponent(buildProjectButton, 0, row, 1, 1, GridBagConstraints.NONE, new Insets(30 - addOnSpace, 12, 10, 0),
                        GridBagConstraints.SOUTHWEST, 1, weightY);
        addComponent(tryWebInstallerButton, 1, row, 1, 1, GridBagConstraints.NONE, new Insets(30 - addOnSpace, 0, 10, 10),
                        GridBagConstraints.SOUTHEAST, 0, weightY);
        addComponent(tryInstallerButton, 2, row, 1, 1, GridBagConstraints.NONE, new Insets(30 - addOnSpace, 0, 10, 12),
                        GridBagConstraints.SOUTHEAST, 0, weightY);
    }

    /**
     * All TBuild buttons report to the single actionPerformed below, which tells them apart by
     * source identity.
     */
    public void registerListeners() {
        buildProjectButton.addActionListener(this);
        tryInstallerButton.addActionListener(this);
        tryWebInstallerButton.addActionListener(this);

        openInExplorerButton.addActionListener(this);

        // The edit-media button is registered only when it exists, matching the guard in createUI.
        if (isBuildEnabled()) {
            editMediaButton.addActionListener(this);
        }
    }

    /**
     * buildSucceeded is cleared before the base class receives the new object, so the try and open
     * controls do not reflect a build made for a previously edited object.
     */
    public void setObject(Object o) {
        buildSucceeded = false;
        super.setObject(o);
    }

    /**
     * Refreshes every existing sub-panel from the current settings, then sets the output controls
     * from buildSucceeded and buildResult; update, show, the media editor and VM pack changes all
     * end by calling it.
     */
    public void loadFields() {

        getInstaller();

        if (targetPlatformsCustomizer != null) {
            targetPlatformsCustomizer.refreshFromSettings();
        }
        if (buildSettingsCustomizer != null) {
            buildSettingsCustomizer.refreshFromSettings();
        }

        // ensureLogLoaded rereads the log file only when it has been marked stale, and scrolls to
        // its end either way.
        if (buildLogCustomizer != null) {
            buildLogCustomizer.ensureLogLoaded();
        }

        if (msiCustomizer != null) {
            msiCustomizer.refreshNetState();
        }

        // Without a successful build both try buttons and the open button are disabled and the
        // output path is cleared.
        if (buildSucceeded == false) {
            tryInstallerButton.setEnabled(false);
            tryWebInstallerButton.setEnabled(false);
            outputPathField.setText("");
            openInExplorerButton.setEnabled(false);
        } else {
            // A success flag with no result object leaves the controls exactly as they were.
            if (buildResult == null)
                return;

            openInExplorerButton.setEnabled(true);
            
            // The try button is enabled only when the installer chosen for this host platform was
            // produced and exists on disk.
            tryInstallerButton.setEnabled(getInstallerFile() != null && getInstallerFile().exists());

            File f = buildResult.outputDirectory;
            if (f != null) {
                outputPathField.setText(f.getAbsolutePath());
                outputPathField.setToolTipText(f.getAbsolutePath());

                BuildSettings settings = getInstaller().getBuildSettings();
                // The web button is enabled only when web installers are wanted, at least one
                // installer is configured and an output directory was recorded; this branch does
                // not disable it.
                if (settings.getWantWeb() && settings.getNumberOfInstallers() > 0)
                    tryWebInstallerButton.setEnabled(true);
            } else {
                outputPathField.setText("");
                outputPathField.setToolTipText(null);
            }
        }
    }

    /**
     * Dispatches on the event source: build, try installer, try web installer, open output folder,
     * or edit media.
     */
    public void actionPerformed(ActionEvent ae) {
        Component source = (Component) ae.getSource();
        Installer ia = getInstaller();
        if (source == buildProjectButton) {
            BuildSettings settings = ia.getBuildSettings();

            // With the target tab present, a build needs at least one platform selected or an MSI
            // build requested; otherwise a warning is shown and nothing starts.
            if (!EditionFeatures.isEnabled(17) && settings.getNumberOfBuilds() == 0 && !ia.getMsiData().getBuildMsi()) {
                showBuildWarning(Strings.get("Designer.Customizer.TBuild.selectPlatform"),
                        Strings.get("Designer.Customizer.TBuild.mustSelectPlatform"));
                return;
            }

            // Under edition feature 17 the Mac OS X no-VM build is forced on and the listed
            // settings keys for every other platform are removed before validation.
            if (EditionFeatures.isEnabled(17)) {

                settings.setWantMacOSXNoVM(true);
                settings.remove("com.zerog.ia.build.platform.aix.vm");
                settings.remove("com.zerog.ia.build.platform.aix.novm");
                settings.remove("com.zerog.ia.build.platform.hpux.vm");
                settings.remove("com.zerog.ia.build.platform.hpux.novm");
                settings.remove("com.zerog.ia.build.platform.solaris.vm");
                settings.remove("com.zerog.ia.build.platform.solaris.novm");
                settings.remove("com.zerog.ia.build.platform.linux.vm");
                settings.remove("com.zerog.ia.build.platform.linux.novm");
                settings.remove("com.zerog.ia.build.platform.named_unix.vm");
                settings.remove("com.zerog.ia.build.platform.named_unix.novm");
                settings.remove("com.zerog.ia.build.platform.unix.novm");
                settings.remove("com.zerog.ia.build.platform.windows.vm");
                settings.remove("com.zerog.ia.build.platform.windows.novm");
                settings.remove("com.zerog.ia.build.platform.java.novm");
            }

            // The validator is given the window's frame and the installer; a false result stops
            // here, before the cursor changes or an observer is registered.
            if(!new BuildValidator(WindowUtil.getFrame(TBuild.this)).validate(getInstaller()))return;

            if (targetPlatformsCustomizer != null) {
                // When either named-unix build is wanted the name must be non-empty, and the value
                // from getUnixPlatformName (the field text or its default text) is copied into the
                // settings.
                if (settings.getWantNamedUnixVM() || settings.getWantNamedUnixNoVM()) {
                    if (targetPlatformsCustomizer.getUnixPlatformName() == null ||
                                targetPlatformsCustomizer.getUnixPlatformName().equals("")) {
                        showBuildWarning(Strings.get("Designer.Customizer.TBuild.unixPlatformName"),
                                    Strings.get("Designer.Customizer.TBuild.mustSpecifyUnixPlatformName"));
                        return;
                    }
                    settings.setNamedUnixPlatformName(
                                targetPlatformsCustomizer.getUnixPlatformName());
                }
            }

            // The wait cursor set here is reset in update when the controller reports back.
            Window w = WindowUtil.getFrame(this);
            w.setCursor(new Cursor(Cursor.WAIT_CURSOR));
            // The observer is registered before startBuild so that a result reported by the
            // controller reaches update.
            BuildController.forInstaller(ia).addBuildObserver(TBuild.this);
            Frame f = WindowUtil.getFrame(TBuild.this);
            if (f instanceof DesignerFrame) {
                ((DesignerFrame) f).buildStarted(ia.getProjectFile());
            }
            
            // When the preference is set, dynamic merge modules are refreshed before the build
            // starts.
            if (Preferences.getInstance().getBoolean("designer.btmm.refresh.build")) {
                DynamicMergeModule.refreshAll(ia);
            }
            // A fresh BuildResult is handed to the controller, which fills it; loadFields and
            // getInstallerFile read it afterwards through the buildResult field.
            buildResult=new BuildResult();
            BuildController.forInstaller(ia).startBuild(w, buildResult, true);
        } else if (source == tryInstallerButton) {
            // The installer for this host comes from getInstallerFile; when none exists the
            // failure is only printed to standard error and no dialog appears.
            File f = getInstallerFile();
            String f1String = (f == null) ? ("null") : (FileUtil.getPath(f));
            if (f == null || !f.exists()) {
                System.err.println("Cannot execute desired installer: " + f1String);
                return;
            }

            // Platforms are checked in this order: the native launcher, Mac OS X application
            // launch, running the file with /bin/sh on Unix, and otherwise a direct command line.
            if (OsInfo.USES_NATIVE_LAUNCHER) {
                NativeLauncher.launch(f);
			} else if (OsInfo.isMacOSX) {
				NativeLauncher.launchMacApplication(f);
			} else if (OsInfo.isUnix) {
				OsInfo.execCommandLine(new String[]{
									"/bin/sh",
									f1String}, false, "", true, false);
            } else {
                String wantsInst = f1String;
                String[] cmd=null;

                // MSI packages are launched through msiexec
                if (wantsInst.endsWith(".msi")) {
                    cmd=new String[]{
                                    "msiexec",
                                    "/i",
                                    wantsInst,
                                    "REINSTALLMODE=vomus"};
                } else {
                    cmd=new String[]{
                                    wantsInst};
                }

                OsInfo.execCommandLine(cmd, false, "", true, false);
            }
        } else if (source == tryWebInstallerButton) {
            // Assumes a web installer directory exists. The button is enabled only when the
            // settings request web installers and loadFields saw an output directory.
            String url = new File(buildResult.webInstallerDirectory, "install.htm").toURI().toString();
            try {
                BrowserLauncher.openURL(url);
            } catch (IOException ioe) {
                System.err.println(ioe);
                IAStatement ias = new IAStatement(Strings.get("Designer.Customizer.unableToOpenWebpageSt"));
                ias.replaceVariable("#URL@", url);
                showBuildWarning(Strings.get("Designer.Customizer.TBuild.errorOpeningInstallWebPage"), ias.toString());
            }
        } else if (source == openInExplorerButton) {
            // The output directory path is wrapped in double quotes so that a path containing
            // spaces reaches explorer.exe or open as one argument.
            String cmd = "explorer.exe ";
            if (OsInfo.isMacOSX) {
                cmd = "open ";
            }
            OsInfo.execCommandLine(cmd + "\"" +
                            buildResult.outputDirectory.getAbsolutePath() + "\"", false, "", false);
        } else if (source == editMediaButton) {
            showMediaEditor();
        }
    }

    /*
     * Refreshes the build controls when the project has unsaved changes.
     */
    public void show() {
        // After the base class shows the panel, unsaved project changes mean the last build may no
        // longer match, so the success flag is cleared and the controls are refreshed.
        super.show();

        Installer ia = getInstaller();
        if (ia.getSaveDirty()) {
            buildSucceeded = false;
            loadFields();
        }
    }

    /*
     * Called by the build controller when a build reports back.
     */
    public void update(Observable observable,Object arg) {
        // The cursor is reset for every notification, but only a BuildResult argument ends the
        // build handling below.
        Window w = WindowUtil.getFrame(TBuild.this);

        w.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
        if (arg instanceof BuildResult) {
            // Any status other than SUCCEEDED leaves the try and open buttons disabled after
            // loadFields runs.
            buildSucceeded = (((BuildResult) arg).status == BuildResult.SUCCEEDED);
            // The observer is removed after each build; actionPerformed registers it again for the
            // next one.
            BuildController.forInstaller(getInstaller()).removeBuildObserver(TBuild.this);
            Frame f = WindowUtil.getFrame(TBuild.this);
            if (f instanceof DesignerFrame) {
                ((DesignerFrame) f).buildFinished();
            }
            // The build wrote to the log, so loadFields reads it again.
            if (buildLogCustomizer != null) {
                buildLogCustomizer.logLoaded = false;
            }

            loadFields();
        }
    }

    private void showBuildWarning(String title,String msg) {
        // Each build warning uses the same heading string with the caller's title and message, and
        // the dialog is shown at once.
        new ZeroGMessageDialog(WindowUtil.getFrame(this), Strings.get("Designer.Customizer.TBuild.iaBuildWarning"), title, msg).setVisible(true);
    }

    /*
     * Picks the built installer that runs on the current platform.
     */
    public File getInstallerFile() {
        // With no build started there is nothing to run on any platform.
        if (buildResult == null) {
            return null;
        }

        // The first matching platform wins. On Windows the default installer is preferred and the
        // MSI package is used only when no default installer exists and the settings request an
        // MSI build; the native-launcher branch is reached only when the host is not Windows.
        if (OsInfo.isWindows) {
            File defaultInstaller = getDefaultInstallerFile();
            if ((defaultInstaller == null)
                        && getInstaller().getMsiData().getBuildMsi()) {
                return buildResult.msiInstaller;
            }
            return defaultInstaller;
        } else if (OsInfo.USES_NATIVE_LAUNCHER) {
            return getWindowsInstallerFile();
        } else if (OsInfo.isMacOSX) {
            return getMacInstallerFile();
        } else if (OsInfo.isUnix) {
            return getUnixInstallerFile();
        }

        return null;
    }

    /**
     * Takes the primary Mac installer and falls back to the alternate file when the primary is
     * null.
     */
    private File getMacInstallerFile() {
        File f = buildResult.macInstaller;
        if (f == null) {
            f = buildResult.macInstallerFallback;
        }
        return f;
    }

    /**
     * Tries three result slots in a fixed order and returns the first non-null one, or null when
     * all three are empty.
     */
    private File getDefaultInstallerFile() {
        File f = buildResult.defaultInstaller;
        if (f == null) {
            f = buildResult.defaultInstallerAlt;
        }
        if (f == null) {
            f = buildResult.defaultInstallerFallback;
        }
        return f;
    }

    /**
     * Same three-step fallback as the default installer, over the Windows installer slots.
     */
    private File getWindowsInstallerFile() {
        File f = buildResult.windowsInstaller;

        if (f == null) {
            f = buildResult.windowsInstallerAlt;
        }
        if (f == null) {
            f = buildResult.windowsInstallerFallback;
        }
        return f;
    }

    /**
     * Picks the installer of the host's Unix flavour only when the settings wanted that flavour
     * with or without a VM, then falls back to the generic Unix slots. On Linux with neither Linux
     * flag set, for example, the Linux slots are skipped and unixInstaller is tried first.
     */
    private File getUnixInstallerFile() {
        BuildSettings bs = ((Installer) super.editedObject).getBuildSettings();
        File f = null;

        if (OsInfo.IS_LINUX && (bs.getWantLinux() || bs.getWantLinuxNoVM())) {
            f = buildResult.linuxInstaller;
            if (f == null) {
                f = buildResult.linuxInstallerAlt;
            }
            if (f == null) {
                f = buildResult.linuxInstallerFallback;
            }
        } else if ((OsInfo.IS_SOLARIS_SPARC ||
                    OsInfo.IS_SOLARIS_X86) &&
                    (bs.getWantSolaris() || bs.getWantSolarisNoVM())) {
            f = buildResult.solarisInstaller;
            if (f == null) {
                f = buildResult.solarisInstallerAlt;
            }
            if (f == null) {
                f = buildResult.solarisInstallerFallback;
            }
        } else if (OsInfo.IS_HP_UX && (bs.getWantHpUx() || bs.getWantHpUxNoVM())) {
            f = buildResult.hpUxInstaller;
            if (f == null) {
                f = buildResult.hpUxInstallerAlt;
            }
            if (f == null) {
                f = buildResult.hpUxInstallerFallback;
            }

        } else if (OsInfo.IS_AIX && (bs.getWantAIX() || bs.getWantAIXNoVM())) {
            f = buildResult.aixInstaller;
            if (f == null) {
                f = buildResult.aixInstallerAlt;
            }
            if (f == null) {
                f = buildResult.aixInstallerFallback;
            }
        }

        // These generic Unix slots are also the result on a Unix host that matches none of the
        // four flavours above.
        if (f == null) {
            f = buildResult.unixInstaller;
        }
        if (f == null) {
            f = buildResult.unixInstallerFallback;
        }
        return f;
    }

    /**
     * Settings tab for the three distribution kinds (web, CD-ROM, merge module), their
     * optimisation options, the web page language and the advertised variables; at least one
     * distribution kind is kept selected at all times.
     */
    class BuildSettingsCustomizer extends GridBagPanel implements ActionListener,ItemListener {
        /**
         * The enclosing TBuild, through which every change goes to changeProperty and
         * getInstaller.
         */
        private final TBuild tBuild;
        private CheckBox optimizeWebCheck;
        private CheckBox optimizeCdRomCheck;
        private CheckBox optimizeMergeCheck;
        private CheckBox webInstallersCheck;
        private CheckBox cdRomCheck;
        private CheckBox mergeCheck;
        private CheckBox mergeReadOnlyCheck;
        private ActionButton editAdvertisedVariablesButton;
        /**
         * Created anew each time the advertised-variables dialog opens; the static accessor
         * returns the most recent one.
         */
        private VariablesTabbedPane advertisedVariablesEditor = null;
        private ComboBox languageCombo;
        private TextLabel webPageLabel;

        public BuildSettingsCustomizer() {
            super();
            tBuild = TBuild.this;
        }

        /**
         * Creates this tab's controls and also the media controls stored on TBuild, then lays out,
         * registers listeners and applies styling in that order.
         */
        public void initComponents() {
            optimizeWebCheck = new CheckBox(Strings.get("Designer.Customizer.TBuild.optimizeInstallerSizeRecommended"));
            optimizeCdRomCheck=new CheckBox(Strings.get("Designer.Customizer.TBuild.optimizeInstallerSize"));
            optimizeMergeCheck=new CheckBox(Strings.get("Designer.Customizer.TBuild.optimizeModuleSize"));

            webInstallersCheck=new CheckBox(Strings.get("Designer.Customizer.TBuild.buildWebInstallers"));
            cdRomCheck=new CheckBox(Strings.get("Designer.Customizer.TBuild.buildCDROMinstallers"));
            mergeCheck=new CheckBox(Strings.get("Designer.Customizer.TBuild.buildTemplateModule"));
            mergeReadOnlyCheck=new CheckBox("Read Only (Usable only in an 'Install Merge Module' action)");
            mergeReadOnlyCheck = new CheckBox(Strings.get("Designer.Customizer.TBuild.readOnlyModule"));

            splitToFitLabel=new TextLabel(Strings.get("Designer.Customizer.TBuild.splitToFit"));
            // Placeholder text until refreshFromSettings replaces it with the installer's
            // suggested media description.
            mediaSizeLabel=new TextLabel(new Long(650).toString() + " MB ");
            mediaSizeLabel.setForeground(Color.darkGray);
            mediaLabel=new TextLabel(Strings.get("Designer.Customizer.TBuild.media"));
            editMediaButton=new ActionButton(Strings.get("Designer.Customizer.TBuild.editMedia"));

            editAdvertisedVariablesButton=new ActionButton(Strings.get(
                        "Designer.Customizer.TBuild.editAdvertisedVariablesButton"));

            editAdvertisedVariablesButton.setFont(customFont);
            webPageLabel=new TextLabel(Strings.get(
                        "Designer.Customizer.TBuild.webPageDisplayedIn"));
            languageCombo=new ComboBox();
            languageCombo.setEditable(false);
            LocaleItem[] languages=LocaleList.getLocales();
            // Each locale is wrapped in a ComboLocale so the combo shows its display name while
            // the language code remains available for storing.
            for(int j=0;j<languages.length;j++) {
                languageCombo.addItem(new ComboLocale(languages[j]));
            }
            layoutPanel();
            registerListeners();

            ComponentStyler.apply(this);
        }

        public void layoutPanel() {
            // Spacer of 10 pixels when edition feature 17 is on and 0 otherwise; it is used as a
            // bottom and right inset in the web and CD-ROM groups.
            int pieceNo_spacer_size = (!EditionFeatures.isEnabled(17)) ? (0) : (10);

            //web
            GridBagPanel webPanel=new GridBagPanel();
            webPanel.setBackground(super.getBackground());

            webPanel.setBorder(BorderFactory.createTitledBorder(new PanelBorder(),
                        Strings.get("Designer.Customizer.TBuild.webInstallerOptions"), TitledBorder.LEFT,
                        TitledBorder.TOP, Fonts.titleFont));
            webPanel.addComponent(webInstallersCheck, 0, 0, 2, 1, GridBagConstraints.HORIZONTAL, new Insets(3, 10,
                        pieceNo_spacer_size, 10), GridBagConstraints.WEST,
                        1, 0);

            // With feature 17 on, the web optimisation check is not laid out, yet it is still
            // created, listened to and updated by refreshFromSettings.
            if (!EditionFeatures.isEnabled(17)) {
                webPanel.addComponent(optimizeWebCheck, 0, 1, 2, 1, GridBagConstraints.HORIZONTAL, new Insets(3, 30,
                                pieceNo_spacer_size, 10), GridBagConstraints.WEST, 1, 0);
            }
            
            webPanel.addComponent(webPageLabel, 0, 2, 1, 1, GridBagConstraints.NONE,
                        new Insets(3, 30, 10, pieceNo_spacer_size),
                        GridBagConstraints.WEST, 0, 0);
            webPanel.addComponent(languageCombo, 1, 2, 1, 1, GridBagConstraints.NONE,
                        new Insets(3, 10, 10, 10),
                        GridBagConstraints.WEST, 0, 0);
            //cdrom
            GridBagPanel cdRomPanel=new GridBagPanel();
            cdRomPanel.setBackground(super.getBackground());

            cdRomPanel.setBorder(BorderFactory.createTitledBorder(new PanelBorder(),
                        Strings.get("Designer.Customizer.TBuild.cdromInstallerOptions"), TitledBorder.LEFT,
                        TitledBorder.TOP, Fonts.titleFont));
            cdRomPanel.addComponent(cdRomCheck, 0, 0, 0, 1, GridBagConstraints.HORIZONTAL, new Insets(3,10, pieceNo_spacer_size,
                        10), GridBagConstraints.WEST, 1, 0);
            
            cdRomPanel.addComponent(optimizeCdRomCheck, 0, 1, 0, 1, GridBagConstraints.HORIZONTAL,
                        new Insets(3, 30, 2, 10), GridBagConstraints.WEST, 1, 0);

            // The split label, the size label, the media label and the edit button share row 2, in
            // that order from left to right.
            cdRomPanel.addComponent(splitToFitLabel, 0, 2, 1, 1, GridBagConstraints.NONE,
                        new Insets(3, 30, 10, 0),
                                GridBagConstraints.WEST, 0, 0);
                                
            cdRomPanel.addComponent(mediaSizeLabel, 1, 2, 1, 1, GridBagConstraints.NONE,
                        new Insets(3, 0, 10, 0),
                        GridBagConstraints.WEST, 0, 0);
            cdRomPanel.addComponent(mediaLabel, 2, 2, 1, 1, GridBagConstraints.NONE,
                        new Insets(3, 0, 10, 0),
                        GridBagConstraints.WEST, 0, 0);
            cdRomPanel.addComponent(editMediaButton, 3, 2, 0, 1, GridBagConstraints.NONE,
                        new Insets(0, 30, 10, 10),
                        GridBagConstraints.WEST, 1, 0);

            //merge
            GridBagPanel mergePanel=new GridBagPanel();
            mergePanel.setBackground(super.getBackground());

            mergePanel.setBorder(BorderFactory.createTitledBorder(new PanelBorder()," " +
                        Strings.get("Designer.Customizer.TBuild.mergeModuleOptions") +
                        " ", TitledBorder.LEFT, TitledBorder.TOP, Fonts.titleFont));
            mergePanel.addComponent(mergeCheck, 0, 0, 0, 1, GridBagConstraints.HORIZONTAL,
                    new Insets(3,10,0,10),
                    GridBagConstraints.WEST,1,0);

            // The merge optimisation check is left out of the layout under the same feature
            // condition as the web one.
            if (!EditionFeatures.isEnabled(17)) {
                mergePanel.addComponent(optimizeMergeCheck,0,1,0,1,GridBagConstraints.HORIZONTAL,
                        new Insets(3,30,0,10),
                        GridBagConstraints.WEST,1,0);
            }

            mergePanel.addComponent(mergeReadOnlyCheck,0,2,1,1,GridBagConstraints.HORIZONTAL,
                    new Insets(3,30,0,10),
                    GridBagConstraints.WEST,1,0);

            mergePanel.addComponent(editAdvertisedVariablesButton, 0, 3, 1, 1, GridBagConstraints.NONE,
                        new Insets(7, 30, 10, 10),
                                GridBagConstraints.WEST, 1, 0);

            //Overalls
            addComponent(webPanel, 0, 0, 1, 1, GridBagConstraints.HORIZONTAL,
                    new Insets(5, 10, 0,10),
                    GridBagConstraints.WEST, 1, 0);
            addComponent(cdRomPanel, 0, 1, 1, 1, GridBagConstraints.HORIZONTAL,
                    new Insets(10, 10, 0, 10),
                    GridBagConstraints.WEST, 1, 0);
            addComponent(mergePanel, 0, 2, 1, 1,GridBagConstraints.HORIZONTAL,
                    new Insets(10,10,10,10),
                    GridBagConstraints.WEST,1, 0);

            // An empty label placed last with both weights set to 1 absorbs all spare space and
            // keeps the three groups at the top.
            addComponent(new TextLabel(), 0, 3, 0, 0, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), GridBagConstraints.CENTER, 1, 1);
        }

        public void registerListeners() {
            optimizeWebCheck.addActionListener(this);
            optimizeCdRomCheck.addActionListener(this);
            optimizeMergeCheck.addActionListener(this);

            webInstallersCheck.addActionListener(this);
            cdRomCheck.addActionListener(this);
            mergeCheck.addActionListener(this);
            mergeReadOnlyCheck.addActionListener(this);
            editAdvertisedVariablesButton.addActionListener(this);
            languageCombo.addItemListener(this);
        }

        /**
         * Copies the stored settings into the controls, enables the dependent controls, forces a
         * web build when no distribution kind is selected, and selects the stored web page
         * language.
         */
        public void refreshFromSettings() {
            BuildSettings bs = getInstaller().getBuildSettings();
            optimizeWebCheck.setSelected(bs.getWantOptimizationByPlatformWeb());

            optimizeCdRomCheck.setSelected(bs.getWantOptimizationByPlatformCdRom());
            optimizeMergeCheck.setSelected(bs.getWantOptimizationByPlatformMerge());

            webInstallersCheck.setSelected(bs.getWantWeb());
            // Each optimisation option and each dependent control is enabled only while its
            // distribution kind is selected.
            optimizeWebCheck.setEnabled(bs.getWantWeb());

            cdRomCheck.setSelected(bs.getWantCdRom());
            optimizeCdRomCheck.setEnabled(bs.getWantCdRom());
           
            editMediaButton.setEnabled(bs.getWantCdRom());
            splitToFitLabel.setEnabled(bs.getWantCdRom());
            mediaSizeLabel.setEnabled(bs.getWantCdRom());
            mediaLabel.setEnabled(bs.getWantCdRom());

            // Without suggested media the size label shows the default 650 MB text; otherwise it
            // shows the description the media object provides.
            Medias suggestedMedias=getInstaller().getSuggestedMedias();
            if(suggestedMedias==null) {
                mediaSizeLabel.setText(new Long(650).toString() + " MB ");
            } else {
                mediaSizeLabel.setText(suggestedMedias.getSizeDescription());
            }

            mergeCheck.setSelected(bs.getWantMerge());
            optimizeMergeCheck.setEnabled(bs.getWantMerge());
            mergeReadOnlyCheck.setSelected(bs.getMergeReadOnly());
            // The read-only option and the advertised-variables button follow the merge check's
            // state as just set from the settings.
            mergeReadOnlyCheck.setEnabled(mergeCheck.isSelected());

            editAdvertisedVariablesButton.setEnabled(mergeCheck.isSelected());

            // None of the three kinds selected breaks the at-least-one rule, so web is selected
            // and stored as wanted; the enabling checks below read the checkbox and so follow the
            // forced value.
            if (webInstallersCheck.isSelected() ||
                        cdRomCheck.isSelected() ||
                        mergeCheck.isSelected()) {
            }
            else {
                webInstallersCheck.setSelected(true);
                tBuild.changeProperty(bs, "wantWeb", (Object)null, new Boolean(true));
            }
            // The first locale whose language code equals the stored language is selected; with no
            // match the combo keeps its current selection. itemStateChanged ignores this selection
            // because it matches the stored value.
            for (int i = 0; i < languageCombo.getItemCount(); i++) {
                if (((ComboLocale) languageCombo.getItemAt(i)).locale.javaLocale.getLanguage()
                            .equals(bs.getWebPageLanguage())) {
                    languageCombo.setSelectedIndex(i);
                    break;
                }
            }
            webPageLabel.setEnabled(webInstallersCheck.isSelected());
            languageCombo.setEnabled(webInstallersCheck.isSelected());
        }
        /**
         * Each option writes its new state into BuildSettings through changeProperty, passing null
         * as the old value, then updates the controls that depend on it.
         */
        public void actionPerformed(ActionEvent ae) {
            Component source = (Component) ae.getSource();

            BuildSettings buildSettings = tBuild.getInstaller().getBuildSettings();
            if (source == optimizeWebCheck) {
                tBuild.changeProperty(buildSettings, "wantOptimizationByPlatformWeb",
                        (Object)null,
                        new Boolean(optimizeWebCheck.isSelected()));
            } else if (source == optimizeCdRomCheck) {
                tBuild.changeProperty(buildSettings,
                        "wantOptimizationByPlatformCdRom",
                        (Object)null,
                        new Boolean(optimizeCdRomCheck.isSelected()));
            } else if (source == optimizeMergeCheck) {
                tBuild.changeProperty(buildSettings, "wantOptimizationByPlatformMerge",
                        (Object)null,
                        new Boolean(optimizeMergeCheck.isSelected()));

            } else if (source == webInstallersCheck) {
                // requireDistributionOption runs before storing: if the web box was the last one
                // selected and is now cleared, it is re-checked and a warning appears, so true is
                // stored again.
                requireDistributionOption(webInstallersCheck);
                tBuild.changeProperty(buildSettings, "wantWeb",
                        (Object)null,
                        new Boolean(webInstallersCheck.isSelected()));
                optimizeWebCheck.setEnabled(webInstallersCheck.isSelected());
                languageCombo.setEnabled(webInstallersCheck.isSelected());
                webPageLabel.setEnabled(webInstallersCheck.isSelected());
            } else if (source == cdRomCheck) {
                requireDistributionOption(cdRomCheck);
                tBuild.changeProperty(buildSettings, "wantCdRom",
                        (Object)null,
                        new Boolean(cdRomCheck.isSelected()));
                optimizeCdRomCheck.setEnabled(cdRomCheck.isSelected());
                editMediaButton.setEnabled(cdRomCheck.isSelected());
                splitToFitLabel.setEnabled(cdRomCheck.isSelected());
                // Toggling CD-ROM also refreshes the size text from the installer's current
                // suggested media, falling back to the 650 MB default.
                Medias suggestedMedias = tBuild.getInstaller().getSuggestedMedias();
                mediaSizeLabel.setText(suggestedMedias == null ? new Long(650).toString() + " MB "
                        : suggestedMedias.getSizeDescription());
                mediaSizeLabel.setEnabled(cdRomCheck.isSelected());
                mediaLabel.setEnabled(cdRomCheck.isSelected());
            } else if (source == mergeCheck) {
                requireDistributionOption(mergeCheck);
                tBuild.changeProperty(buildSettings, "wantMerge",
                        (Object)null,
                        new Boolean(mergeCheck.isSelected()));
                editAdvertisedVariablesButton.setEnabled(mergeCheck.isSelected());
                mergeReadOnlyCheck.setEnabled(mergeCheck.isSelected());
                optimizeMergeCheck.setEnabled(mergeCheck.isSelected());

            } else if (source == mergeReadOnlyCheck) {
                tBuild.changeProperty(buildSettings, "mergeReadOnly",
                        (Object)null,
                        new Boolean(mergeReadOnlyCheck.isSelected()));
            } else if (source == editAdvertisedVariablesButton) {
                showAdvertisedVariablesDialog();
            }
        }
        /**
         * Opens an editor for the installer's advertised variables; accepting stores the edited
         * list and refreshes this tab, while cancelling or closing the window leaves the installer
         * unchanged.
         */
        private void showAdvertisedVariablesDialog()
        {
            final DesignerDialog settingsDialog = new DesignerDialog(WindowUtil.getFrame(this), true);
            advertisedVariablesEditor = new VariablesTabbedPane();
            // saveListener is registered as the cancel listener and only hides the dialog.
            ActionListener saveListener = new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    settingsDialog.setVisible(false);
                }
            };
            advertisedVariablesEditor.setInstaller(tBuild.getInstaller());
            ActionListener okListener = new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    settingsDialog.setVisible(false);
                    Vector newValue = advertisedVariablesEditor.getVariables();
                    // A null list from the editor is stored as an empty Vector, so the
                    // advertisedVariables property receives a list in both branches.
                    if(newValue==null){
                      tBuild.changeProperty(tBuild.getInstaller(),"advertisedVariables",
                                                            (Object) null, new Vector());
                    } else {
                      tBuild.changeProperty(tBuild.getInstaller(),"advertisedVariables",
                                                            (Object) null, newValue);
                    }
                    refreshFromSettings();
                }
            };
            EditorPanel variablesPanel = new EditorPanel(advertisedVariablesEditor, Strings.get("Designer.Customizer.TBuild.editAdvertisedVariables"));
            variablesPanel.addAcceptListener(okListener);
            variablesPanel.addCancelListener(saveListener);
            settingsDialog.addWindowListener(new WindowAdapter() {
                public void windowClosing(WindowEvent e) {
                    // Closing the window is routed through the panel's cancel path, so the abort
                    // listener and saveListener run just as for the cancel button.
                    variablesPanel.fireCancel();
                }
            });
            ActionListener abortListener = new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    advertisedVariablesEditor.abort();
                }
            };
            variablesPanel.validator = advertisedVariablesEditor;
            // Cancelling therefore also calls abort on the editor, besides hiding the dialog.
            variablesPanel.insertCancelListener(abortListener);
            GridBagPanel overalls = new GridBagPanel();
            overalls.addComponent(variablesPanel, 0, 0, 0, 0, GridBagConstraints.BOTH, new Insets(10, 10, 10, 10),
                        GridBagConstraints.CENTER, 1, 1);
            settingsDialog.setContentPane(overalls);
            settingsDialog.setTitle(Strings.get("Designer.Customizer.TBuild.editAdvertisedVariables"));
            // The resize listener keeps the visible dialog at least 500 pixels wide and 600 tall:
            // resizing to 450 by 700 gives 500 by 700, and 800 by 400 gives 800 by 600.
            settingsDialog.setSize(500, 600);
            settingsDialog.addComponentListener(new ComponentAdapter() {
                public void componentShown(ComponentEvent e) {
                }

                public void componentResized(ComponentEvent e) {
                    if (settingsDialog.isVisible()) {
                        if (settingsDialog.getSize().width < 500) {
                            if (settingsDialog.getSize().height < 600) {
                                settingsDialog.setSize(500, 600);
                            } else {
                                settingsDialog.setSize(500,
                                            settingsDialog.getSize().height);
                            }
                        } else if (settingsDialog.getSize().height < 600) {
                            settingsDialog.setSize(settingsDialog.getSize().width,
                                        600);
                        }
                    }
                }
            });
            // The dialog is shown at 700 by 500; the size limits above apply only to resizes made
            // while it is visible.
            settingsDialog.setSize(700, 500);
            settingsDialog.setVisible(true);

        }

        /**
         * Called after a click has already changed the box: if all three kinds are now cleared,
         * the clicked box is selected again and a warning explains that one option is required.
         * The caller then stores the box's resulting state.
         */
        private void requireDistributionOption(CheckBox checkBox) {
            if (webInstallersCheck.isSelected() || cdRomCheck.isSelected() ||
                        mergeCheck.isSelected())
                return;

            checkBox.setSelected(true);
            showWarning(tBuild, Strings.get("Designer.Customizer.TBuild.distributionOptionsError"),
                        Strings.get("Designer.Customizer.TBuild.mustSelectBuildOption"));
        }

        public void itemStateChanged(ItemEvent e) {
            ComboLocale cl = (ComboLocale) languageCombo.getSelectedItem();
            // Only a language chosen other than the stored one is stored: showing the stored
            // language again on a refresh leaves the project unchanged.
            if (e.getSource() == languageCombo && e.getStateChange() == ItemEvent.SELECTED
                        && !cl.locale.javaLocale.getLanguage().equals(tBuild.getInstaller().getBuildSettings().getWebPageLanguage())) {
                // The old value given to changeProperty is the raw stored property under the web
                // page language key, and the new value is the chosen locale's language code.
                tBuild.changeProperty(tBuild.getInstaller().getBuildSettings(),
                            "webPageLanguage",
                            tBuild.getInstaller().getBuildSettings().getProperty("com.zerog.ia.build.options.webpage.language"),
                            cl.locale.javaLocale.getLanguage());
            }
        }

        /**
         * Combo entry wrapping a LocaleItem; toString gives the display name shown in the list,
         * while the wrapped locale supplies the stored language code.
         */
        class ComboLocale {
            public LocaleItem locale;

            public ComboLocale(LocaleItem locale) {
                super();
                this.locale = locale;
            }
            public String toString() {
                return locale.getDisplayName();
            }
        }
    }

    /**
     * Platform tab: one row per target platform with a no-VM check, and where VM packs apply a
     * with-VM check and a combo of installed VM packs; select-all and download buttons sit below
     * the grid.
     */
    class TargetPlatformsCustomizer extends GridBagPanel implements ActionListener,TextChangeListener {
        private final TBuild tBuild;

        /**
         * Small font applied to the VM combos and the two bottom buttons.
         */
        private final Font font = Fonts.smallFont;
        /**
         * Address opened by the download button.
         */
        private final String vmPacksUrl =
                    "http://www.vendor.example/goto/vmpacks/";
        
        /**
         * Localized text used as the name of the placeholder pack; disableVmPlatform compares a
         * pack's name against it before storing a path.
         */
        private final String noVmPacksText;
        /**
         * Default named-unix platform name, substituted by getUnixPlatformName whenever the field
         * is blank.
         */
        private final String unixWithVmText;
        private TextLabel windowsLabel;
        private TextLabel macOSXLabel;
        private TextLabel unixAllLabel;
        private TextLabel aixLabel;
        private TextLabel hpUxLabel;
        private TextLabel linuxLabel;
        private TextLabel solarisLabel;
        private TextInput unixPlatformNameField;
        private TextLabel otherJavaLabel;

        private CheckBox windowsNoVmCheck;
        private CheckBox macOSXNoVmCheck;
        private CheckBox unixNoVmCheck;
        private CheckBox aixNoVmCheck;
        private CheckBox hpUxNoVmCheck;
        private CheckBox linuxNoVmCheck;
        private CheckBox solarisNoVmCheck;
        private CheckBox namedUnixNoVmCheck;
        private CheckBox pureJavaCheck;
        private CheckBox windowsVmCheck;
        private CheckBox aixVmCheck;
        private CheckBox hpUxVmCheck;
        private CheckBox linuxVmCheck;
        private CheckBox solarisVmCheck;
        private CheckBox namedUnixVmCheck;

        private ComboBox windowsVmCombo;
        private ComboBox aixVmCombo;
        private ComboBox hpUxVmCombo;
        private ComboBox linuxVmCombo;
        private ComboBox solarisVmCombo;
        private ComboBox unixVmCombo;

        private ActionButton selectAllButton;
        private ActionButton downloadVmPacksButton;

        private TextLabel withoutVmLabel;
        private TextLabel withVmLabel;
        private TextLabel vmToBundleLabel;

        private VMPackRegistry vmPackRegistry = null;
        /**
         * Placeholder pack with empty identifiers, placed in a VM combo that has no real packs so
         * that the combo shows noVmPacksText.
         */
        public VMPack noVmPlaceholder = null;
        private Vector windowsVmPacks = null;
        private Vector aixVmPacks = null;
        private Vector hpUxVmPacks = null;
        private Vector solarisVmPacks = null;
        private Vector linuxVmPacks = null;
        private Vector unixVmPacks = null;
        /**
         * While true, onVmComboChanged ignores combo events, so filling or reselecting combos in
         * code does not store paths or reload fields.
         */
        public boolean updatingCombos = false;

        /**
         * The checks counted by updateSelectAllLabel and toggled by setAllPlatforms; the
         * named-unix pair is included only when edition feature 20 is on.
         */
        public Vector platformCheckboxes=null;
        public Vector selectedPlatforms=null;
        /**
         * Both counts are recomputed by updateSelectAllLabel and compared by the select-all
         * handler to choose between selecting and clearing.
         */
        public int enabledHalfCount = 0;
        public int selectedCount = 0;


        public TargetPlatformsCustomizer() {
            super();
            tBuild = TBuild.this;
            noVmPacksText = Strings.get(
                        "Designer.Customizer.TBuild.noVMpacksInstalled");
            unixWithVmText = Strings.get(
                        "Designer.Customizer.TBuild.unixWithVM");
        }

        public void initComponents() {
           try{
            vmPackRegistry = VMPackRegistry.getInstance();
           } catch(Exception exc){
             exc.printStackTrace();
           }

            // Pack lists are read once here; the combos are built from them and
            // refreshFromSettings checks these same vectors for empty platforms.
            windowsVmPacks = vmPackRegistry.getWindowsVMPacks();
            aixVmPacks = vmPackRegistry.getAixVMPacks();
            hpUxVmPacks = vmPackRegistry.getHpUxVMPacks();
            linuxVmPacks = vmPackRegistry.getLinuxVMPacks();
            solarisVmPacks = vmPackRegistry.getSolarisVMPacks();
            unixVmPacks = vmPackRegistry.getUnixVMPacks();

            // The placeholder's executable path is empty and its name is the localized text, which
            // the combo displays.
            noVmPlaceholder = new VMPack("", "", "");
            noVmPlaceholder.put("vm.exe.path", "");
            noVmPlaceholder.put("vm.name", noVmPacksText);

            this.setFont(Fonts.defaultFont);
            windowsLabel=new TextLabel(Strings.get("Designer.Customizer.windows"));

            macOSXLabel=new TextLabel(Strings.get("Designer.Customizer.macOSX"));
            unixAllLabel=new TextLabel(Strings.get("Designer.Customizer.TBuild.unixAll"));
            aixLabel=new TextLabel(Strings.get("Designer.Customizer.TBuild.aix"));
            hpUxLabel=new TextLabel(Strings.get("Designer.Customizer.TBuild.hpux"));
            linuxLabel=new TextLabel(Strings.get("Designer.Customizer.TBuild.linux"));
            solarisLabel=new TextLabel(Strings.get("Designer.Customizer.TBuild.solaris"));
            unixPlatformNameField=new TextInput();
            // Assigned as the field's invalid characters: backslash, slash, colon, asterisk,
            // question mark, double quote, angle brackets, vertical bar and space.
            unixPlatformNameField.invalidCharacters="\\/:*?\"<>| ";
            otherJavaLabel=new TextLabel(Strings.get("Designer.Customizer.TBuild.otherJavaPlatforms"));

            windowsNoVmCheck=new CheckBox();
            macOSXNoVmCheck = new CheckBox();
            unixNoVmCheck=new CheckBox();
            aixNoVmCheck=new CheckBox();
            hpUxNoVmCheck=new CheckBox();
            linuxNoVmCheck=new CheckBox();
            solarisNoVmCheck=new CheckBox();
            namedUnixNoVmCheck=new CheckBox();
            pureJavaCheck=new CheckBox();
            windowsVmCheck=new CheckBox();
            aixVmCheck=new CheckBox();
            hpUxVmCheck=new CheckBox();
            linuxVmCheck=new CheckBox();
            solarisVmCheck=new CheckBox();
            namedUnixVmCheck=new CheckBox();

            // Vector order sets the order in which setAllPlatforms fires its synthetic events.
            platformCheckboxes=new Vector();
            platformCheckboxes.addElement(windowsNoVmCheck);
            platformCheckboxes.addElement(macOSXNoVmCheck);
            platformCheckboxes.addElement(pureJavaCheck);
            platformCheckboxes.addElement(windowsVmCheck);
            platformCheckboxes.addElement(aixVmCheck);
            platformCheckboxes.addElement(hpUxVmCheck);
            platformCheckboxes.addElement(linuxVmCheck);
            platformCheckboxes.addElement(solarisVmCheck);
            platformCheckboxes.addElement(unixNoVmCheck);
            platformCheckboxes.addElement(aixNoVmCheck);
            platformCheckboxes.addElement(hpUxNoVmCheck);
            platformCheckboxes.addElement(linuxNoVmCheck);
            platformCheckboxes.addElement(solarisNoVmCheck);
            if (EditionFeatures.isEnabled(20)) {
                platformCheckboxes.addElement(namedUnixVmCheck);
                platformCheckboxes.addElement(namedUnixNoVmCheck);
            }
            
            // The combos are built while updatingCombos is true, so events fired while they fill
            // are ignored by onVmComboChanged.
            updatingCombos = true;
            windowsVmCombo = new ComboBox(windowsVmPacks);
            aixVmCombo = new ComboBox(aixVmPacks);
            hpUxVmCombo = new ComboBox(hpUxVmPacks);
            linuxVmCombo = new ComboBox(linuxVmPacks);
            solarisVmCombo = new ComboBox(solarisVmPacks);
            unixVmCombo = new ComboBox(unixVmPacks);
            Thread.yield();
            updatingCombos = false;
            
            windowsVmCombo.setFont(font);
            aixVmCombo.setFont(font);
            hpUxVmCombo.setFont(font);
            linuxVmCombo.setFont(font);
            solarisVmCombo.setFont(font);
            unixVmCombo.setFont(font);

            // The initial select-all text is replaced by a localized label the first time
            // updateSelectAllLabel runs.
            String cmd = " Deselect All ";
            String[] actionCmds=new String[]{" Select All ", " Deselect All "};
            selectAllButton=new ActionButton(cmd, actionCmds);
            downloadVmPacksButton=new ActionButton( Strings.get(
                        "Designer.Customizer.TBuild.downloadAdditonalVMpacks"));
            withoutVmLabel=new TextLabel(Strings.get(
                        "Designer.Customizer.TBuild.withoutVM"));
            withVmLabel=new TextLabel(Strings.get(
                        "Designer.Customizer.TBuild.withVM"));
            vmToBundleLabel=new TextLabel(Strings.get(
                        "Designer.Customizer.TBuild.vmToBundleWithInstaller"));

            selectAllButton.setFont(font);
            downloadVmPacksButton.setFont(font);

            layoutPlatforms();
            registerListeners();
            ComponentStyler.apply(this);
        }

        /**
         * Lays the grid out in four columns (platform label, no-VM check, with-VM check, VM
         * combo): a header row, one row per platform, then the select-all and download buttons.
         */
        public void layoutPlatforms() {
            GridBagPanel platformsPanel=new GridBagPanel() {
                // underline the column headers
                public void paintComponent(Graphics g) {
                    // After normal painting, a one-pixel line is drawn along the bottom edge of
                    // each header label: a label at (100, 5) sized 60 by 16 gets a line from (100,
                    // 20) to (159, 20).
                    super.paintComponent(g);
                    int x=withVmLabel.getLocation().x;
                    int y=withVmLabel.getLocation().y;
                    int w=withVmLabel.getSize().width;
                    int h=withVmLabel.getSize().height;
                    g.setColor(Color.black);
                    g.drawLine(x,y+h-1,x+w-1,y+h-1);

                    x=withoutVmLabel.getLocation().x;
                    y=withoutVmLabel.getLocation().y;
                    w=withoutVmLabel.getSize().width;
                    h=withoutVmLabel.getSize().height;
                    g.drawLine(x,y+h-1,x+w-1,y+h-1);

                    x=vmToBundleLabel.getLocation().x;
                    y=vmToBundleLabel.getLocation().y;
                    w=vmToBundleLabel.getSize().width;
                    h=vmToBundleLabel.getSize().height;
                    g.drawLine(x,y+h-1,x+w-1,y+h-1);

                }
            };
            platformsPanel.setBackground(getBackground());
            // The title text depends on the BUILD_OPTIONS feature.
            platformsPanel.setBorder(BorderFactory.createTitledBorder(new PanelBorder(),
                        ((EditionFeatures.isEnabled(EditionFeatures.BUILD_OPTIONS))?
                         (" " + Strings.get("Designer.Customizer.TBuild.buildModuleFor") + " "):
                         (" " + Strings.get("Designer.Customizer.TBuild.platforms") + " ")), TitledBorder.LEFT,
                        TitledBorder.TOP, Fonts.titleFont));
            int y=0;

            //header row
            platformsPanel.addComponent(new TextLabel(), 0, y, 1, 1,
                        GridBagConstraints.HORIZONTAL, new Insets(-3, 10, 5, 20),
                                GridBagConstraints.WEST, 1, 0);
            platformsPanel.addComponent(withoutVmLabel, 1, y, 1, 1,
                        GridBagConstraints.NONE, new Insets(-3, 0, 5, 40),
                                GridBagConstraints.CENTER, 0, 0);
            platformsPanel.addComponent(withVmLabel, 2, y, 1, 1,
                        GridBagConstraints.NONE, new Insets(-3, 10, 5, 0),
                                GridBagConstraints.CENTER, 0, 0);
            platformsPanel.addComponent(vmToBundleLabel, 3, y, 1, 1,
                        GridBagConstraints.NONE, new Insets(-3, 20, 5, 10),
                                GridBagConstraints.CENTER, 1, 0);
            y++;

            layoutRow(y, platformsPanel, macOSXLabel, macOSXNoVmCheck, null, null);
            y++;

            layoutRow(y, platformsPanel, windowsLabel, windowsNoVmCheck, windowsVmCheck, windowsVmCombo);
            y++;

            layoutRow(y, platformsPanel, aixLabel, aixNoVmCheck, aixVmCheck, aixVmCombo);
            y++;

            layoutRow(y, platformsPanel, hpUxLabel, hpUxNoVmCheck, hpUxVmCheck, hpUxVmCombo);
            y++;

            layoutRow(y, platformsPanel, linuxLabel, linuxNoVmCheck, linuxVmCheck, linuxVmCombo);
            y++;

            layoutRow(y, platformsPanel, solarisLabel, solarisNoVmCheck, solarisVmCheck, solarisVmCombo);

            // The named-unix row appears only with BUILD_OPTIONS, and its editable name field
            // stands in the label column.
            if (EditionFeatures.isEnabled(EditionFeatures.BUILD_OPTIONS)) {
                y++;
                layoutRow(y, platformsPanel, unixPlatformNameField, namedUnixNoVmCheck, namedUnixVmCheck, unixVmCombo);
            }
            y++;

            layoutRow(y, platformsPanel, unixAllLabel, unixNoVmCheck, null, null);
            y++;

            layoutRow(y, platformsPanel, otherJavaLabel, pureJavaCheck, null, null);
            y++;

            //bottom row
            platformsPanel.addComponent(new TextLabel(), 0, y, 1, 1,
                        GridBagConstraints.HORIZONTAL, new Insets(10, 10, 10, 20),
                        GridBagConstraints.NORTHWEST, 1, 1);

            platformsPanel.addComponent(selectAllButton, 1, y, 2, 1,
                        GridBagConstraints.NONE, new Insets(10, 0, 10, 0),
                                GridBagConstraints.NORTH, 0, 1);
            platformsPanel.addComponent(downloadVmPacksButton, 3, y, 1, 1,
                        GridBagConstraints.HORIZONTAL, new Insets(10, 20, 10, 10),
                                GridBagConstraints.NORTH, 1, 1);

            addComponent(platformsPanel, 0, 0, 0, 0, GridBagConstraints.BOTH, new Insets(2, 7, 7, 7),
              GridBagConstraints.CENTER, 1, 1);
        }
        /**
         * Rows whose platform has no VM option pass null for the VM check and combo and get only
         * the label and the no-VM check.
         */
        private void layoutRow(int y, GridBagPanel platformsPanel,Component label,CheckBox noVmCheck, CheckBox vmCheck, ComboBox vmCombo) {
            int yInset = 3;
            platformsPanel.addComponent(label, 0, y, 1, 1,
                        GridBagConstraints.HORIZONTAL, new Insets(1, 10, 0, 20),
                                GridBagConstraints.WEST, 1, 0);
            platformsPanel.addComponent(noVmCheck, 1, y, 1, 1,
                        GridBagConstraints.NONE, new Insets(yInset, 0, 0, 40),
                                GridBagConstraints.CENTER, 0, 0);
            if (vmCheck != null && vmCombo != null) {
                platformsPanel.addComponent(vmCheck, 2, y, 1, 1,
                            GridBagConstraints.NONE, new Insets(yInset, 10, 0, 0),
                                    GridBagConstraints.CENTER, 0, 0);
                platformsPanel.addComponent(vmCombo, 3, y, 1, 1,
                            GridBagConstraints.HORIZONTAL, new Insets(yInset, 20, 0, 10),
                                    GridBagConstraints.CENTER, 1, 0);
            }
        }

        public void registerListeners() {
            unixPlatformNameField.addTextChangeListener(this);

            windowsNoVmCheck.addActionListener(this);
            macOSXNoVmCheck.addActionListener(this);
            unixNoVmCheck.addActionListener(this);
            pureJavaCheck.addActionListener(this);
            aixNoVmCheck.addActionListener(this);
            hpUxNoVmCheck.addActionListener(this);
            linuxNoVmCheck.addActionListener(this);
            solarisNoVmCheck.addActionListener(this);
            namedUnixNoVmCheck.addActionListener(this);
            windowsVmCheck.addActionListener(this);
            aixVmCheck.addActionListener(this);
            hpUxVmCheck.addActionListener(this);
            linuxVmCheck.addActionListener(this);
            solarisVmCheck.addActionListener(this);
            namedUnixVmCheck.addActionListener(this);

            windowsVmCombo.addActionListener(this);
            aixVmCombo.addActionListener(this);
            hpUxVmCombo.addActionListener(this);
            linuxVmCombo.addActionListener(this);
            solarisVmCombo.addActionListener(this);
            unixVmCombo.addActionListener(this);

            selectAllButton.addActionListener(this);
            downloadVmPacksButton.addActionListener(this);
        }

        /**
         * Blank or whitespace-only text yields the default name; other text is returned untrimmed,
         * so " hp " comes back as " hp ".
         */
        public String getUnixPlatformName() {
            String name = unixPlatformNameField.getText();
            if (name == null || name.trim().equals("")) {
                name = unixWithVmText;
            }
            return name;
        }

        /**
         * Loads combos and checks from BuildSettings while updatingCombos is set, turns off VM
         * builds for platforms without packs, fixes the named-unix field, then updates the
         * select-all label before any warning is shown.
         */
        public void refreshFromSettings() {
            BuildSettings buildSettings = tBuild.getInstaller().getBuildSettings();

            updatingCombos = true;
            // For each platform the stored pack path is selected in its combo, or
            // disableVmPlatform handles a path no installed pack matches; the named-unix combo
            // pairs with namedUnixVmCheck.
            selectVmPackPath(windowsVmPacks, buildSettings.getPathToWin32VMPack(),
                        windowsVmCombo, windowsVmCheck, "pathToWin32VMPack");
            selectVmPackPath(aixVmPacks, buildSettings.getPathToAIXVMPack(),
                        aixVmCombo, aixVmCheck, "pathToAIXVMPack");
            selectVmPackPath(hpUxVmPacks, buildSettings.getPathToHpUxVMPack(),
                        hpUxVmCombo, hpUxVmCheck, "pathToHpUxVMPack");
            selectVmPackPath(linuxVmPacks, buildSettings.getPathToLinuxVMPack(),
                        linuxVmCombo, linuxVmCheck, "pathToLinuxVMPack");
            selectVmPackPath(solarisVmPacks, buildSettings.getPathToSolarisVMPack(),
                        solarisVmCombo, solarisVmCheck, "pathToSolarisVMPack");
            selectVmPackPath(unixVmPacks, buildSettings.getPathToUnixVMPack(),
                        unixVmCombo, namedUnixVmCheck, "pathToUnixVMPack");
            windowsNoVmCheck.setSelected(buildSettings.getWantWindowsNoVM());
            macOSXNoVmCheck.setSelected(buildSettings.getWantMacOSXNoVM());
            unixNoVmCheck.setSelected(buildSettings.getWantUnixNoVM());
            aixNoVmCheck.setSelected(buildSettings.getWantAIXNoVM());
            hpUxNoVmCheck.setSelected(buildSettings.getWantHpUxNoVM());
            linuxNoVmCheck.setSelected(buildSettings.getWantLinuxNoVM());
            solarisNoVmCheck.setSelected(buildSettings.getWantSolarisNoVM());
            namedUnixNoVmCheck.setSelected(buildSettings.getWantNamedUnixNoVM());
            pureJavaCheck.setSelected(buildSettings.getWantPureJava());

            // Clear the VM selection of every platform that has no installed VM pack.
            Vector platformsWithoutVMPacks = new Vector();
            // With no Windows packs the VM check is cleared; if the settings still want a Windows
            // VM build, that flag is stored as false and the platform is added to the warning
            // list. The five blocks below repeat this for each platform.
            if (windowsVmPacks == null || windowsVmPacks.size() <= 0) {
                windowsVmCheck.setSelected(false);
                if (buildSettings.getWantWindows()) {
                    tBuild.changeProperty(buildSettings, "wantWindows", (Object) null, new Boolean(false));
                    platformsWithoutVMPacks.addElement("Windows");
                }
            } else {
                windowsVmCheck.setSelected(buildSettings.getWantWindows());
            }

            if (aixVmPacks == null || aixVmPacks.size() <= 0) {
                aixVmCheck.setSelected(false);
                if (buildSettings.getWantAIX()) {
                    tBuild.changeProperty(buildSettings, "wantAIX", (Object) null, new Boolean(false));
                    platformsWithoutVMPacks.addElement("AIX");
                }
            } else {
                aixVmCheck.setSelected(buildSettings.getWantAIX());
            }

            if (hpUxVmPacks == null || hpUxVmPacks.size() <= 0) {
                hpUxVmCheck.setSelected(false);
                if (buildSettings.getWantHpUx()) {
                    tBuild.changeProperty(buildSettings, "wantHpUx", (Object) null, new Boolean(false));
                    platformsWithoutVMPacks.addElement("HP-UX");
                }
            } else {
                hpUxVmCheck.setSelected(buildSettings.getWantHpUx());
            }

            if (linuxVmPacks == null || linuxVmPacks.size() <= 0) {
                linuxVmCheck.setSelected(false);
                if (buildSettings.getWantLinux()) {
                    tBuild.changeProperty(buildSettings, "wantLinux", (Object) null, new Boolean(false));
                    platformsWithoutVMPacks.addElement("Linux");
                }
            } else {
                linuxVmCheck.setSelected(buildSettings.getWantLinux());
            }

            if (solarisVmPacks == null || solarisVmPacks.size() <= 0) {
                solarisVmCheck.setSelected(false);
                if (buildSettings.getWantSolaris()) {
                    tBuild.changeProperty(buildSettings, "wantSolaris", (Object) null, new Boolean(false));
                    platformsWithoutVMPacks.addElement("Solaris");
                }
            } else {
                solarisVmCheck.setSelected(buildSettings.getWantSolaris());
            }

            if (unixVmPacks == null || unixVmPacks.size() <= 0) {
                unixPlatformNameField.setEnabled(false);
                namedUnixVmCheck.setSelected(false);

                if (buildSettings.getWantNamedUnixVM()) {
                    tBuild.changeProperty(buildSettings, "wantNamedUnixVM", (Object) null, new Boolean(false));
                    // For named unix the warning lists the platform name stored in the settings.
                    platformsWithoutVMPacks.addElement(buildSettings.getNamedUnixPlatformName());
                }
            } else {
                unixPlatformNameField.setEnabled(buildSettings.getWantNamedUnixVMOrNoVM());
                namedUnixVmCheck.setSelected(buildSettings.getWantNamedUnixVM());
            }

            // With no stored name the field is reset to the default only when it is blank or
            // already shows the default, so text typed by the user stays; a stored name always
            // replaces the field's text.
            if (buildSettings.getNamedUnixPlatformName() == null ||
                        buildSettings.getNamedUnixPlatformName().trim().equals("")) {
                if (getUnixPlatformName() == null ||
                            getUnixPlatformName().trim().equals("") ||
                            getUnixPlatformName().equals(unixWithVmText)) {
                    unixPlatformNameField.setText(unixWithVmText);
                }
            } else {
                unixPlatformNameField.setText(buildSettings.getNamedUnixPlatformName());
            }
            // The name field's final enabled state follows whether either named-unix build is
            // wanted.
            unixPlatformNameField.setEnabled(buildSettings.getWantNamedUnixVMOrNoVM());

            namedUnixNoVmCheck.setSelected(buildSettings.getWantNamedUnixNoVM());
            
            updateSelectAllLabel();
            updatingCombos = false;
            // The warning appears only after updatingCombos is cleared and the controls have been
            // updated.
            if(platformsWithoutVMPacks.size()>0){
              showMissingVmWarning(platformsWithoutVMPacks);
            }
        }

        /**
         * Alert the user that there are no VM packs installed for the given platforms.
         */
        private void showMissingVmWarning(Vector platformNames) {
            // The template's #VM_PACKS# variable is replaced by a bulleted list of the affected
            // platforms.
            IAStatement notFoundStatement = new IAStatement(
                        Strings.get("Designer.Customizer.TBuild.vmSt"));

            StringBuffer defaultVMsBuffer = new StringBuffer();

            // For the names Linux and AIX the buffer becomes four spaces, a dash and Linux on one
            // line, then the same for AIX, each ending in a newline.
            int numFound = platformNames.size();
            for (int i = 0; i < numFound; i++) {
                defaultVMsBuffer.append("    - " + platformNames.elementAt(i) +
                            "\n");
            }

            notFoundStatement.replaceVariable("#VM_PACKS#",
                        defaultVMsBuffer.toString());
            ZeroGMessageDialog notFound;
            notFound = new ZeroGMessageDialog(WindowUtil.getFrame(this),
                        Strings.get("Designer.Customizer.TBuild.vmResourcesNotFound"),
                        notFoundStatement.toString());
            // The dialog is made non-modal when the build controller asks for non-modal dialogs.
            if (BuildController.forInstaller(tBuild.getInstaller()).nonModalDialogs) {
                notFound.setModal(false);
            }
            notFound.setVisible(true);
        }

        private void selectVmPackPath(Vector vmPacks, String pathToVMPack,
                    ComboBox vmCombo, CheckBox vmCheck,
                    String vmComboBuildSettingsName) {
            
            // Selects the matching pack; when the stored path matches none, disableVmPlatform
            // either disables the platform or substitutes the first pack.
            VMPack vmPack = findVmPackByPath(vmPacks, pathToVMPack);
            if (vmPack != null) {
                vmCombo.setSelectedItem(vmPack);
            } else {
                disableVmPlatform(vmPacks, vmCombo, vmCheck, vmComboBuildSettingsName);
            }
        }

        private VMPack findVmPackByPath(Vector vmPacks, String pathToVMPack) {
            VMPack matchingPack = null;
            // A linear scan comparing each pack's path with the stored one; a null list, no match
            // or a null stored path returns null.
            for (int i = 0; vmPacks != null && i < vmPacks.size(); i++) {
                if (((VMPack) vmPacks.elementAt(i)).path.equals(pathToVMPack)) {
                    matchingPack = (VMPack) vmPacks.elementAt(i);
                    break;
                }
            }
            return matchingPack;
        }

        private void disableVmPlatform(Vector vmPacks, ComboBox vmCombo,
                    CheckBox vmCheck, String vmPackPathName) {
            BuildSettings buildSettings = tBuild.getInstaller().getBuildSettings();
            // No packs: the VM check and combo are disabled and the placeholder is added (only if
            // the combo is empty) and selected.
            if (vmPacks == null || vmPacks.size() < 1) {
                vmCheck.setEnabled(false);

                if (vmCombo.getItemCount() == 0) {
                    vmCombo.addItem(this.noVmPlaceholder);
                }

                vmCombo.setSelectedItem(this.noVmPlaceholder);
                vmCombo.setEnabled(false);
            } else {
                // Packs exist but none matched: the first pack is selected and its path stored
                // under the given settings property, unless that pack is the placeholder named
                // with noVmPacksText.
                vmCombo.setSelectedIndex(0);
                if (!((VMPack) vmCombo.getSelectedItem()).getName().equals(noVmPacksText)) {
                    tBuild.changeProperty(buildSettings, vmPackPathName, (Object) null,
                                ((VMPack) vmCombo.getSelectedItem()).path);
                }
            }

        }

        /*
         * Stores the edited unix platform name in the build settings.
         */
        public void textChanged(TextChangeEvent e) {
            // Blank text is stored as the default name, because the stored value comes from
            // getUnixPlatformName and not from the raw field.
            tBuild.changeProperty(
                        tBuild.getInstaller().getBuildSettings(),
                        "namedUnixPlatformName", (Object) null, getUnixPlatformName());
        }

        public void actionPerformed(ActionEvent e) {
            Component source = (Component) e.getSource();

            BuildSettings buildSettings = tBuild.getInstaller().getBuildSettings();

            if (source == selectAllButton) {
                // Selects every enabled platform when fewer than half are selected and clears them
                // all otherwise: with 13 enabled, half is 7, so 6 selected means select all.
                setAllPlatforms((selectedCount < enabledHalfCount));
                updateSelectAllLabel();
            } else if (source == downloadVmPacksButton) {
                String url = vmPacksUrl;
                try {
                    BrowserLauncher.openURL(url);
                } catch (IOException ioe) {
                    System.err.println(ioe);
                    StringBuffer warning = new StringBuffer();
                    // On failure a message containing the address is shown in a warning dialog.
                    warning.append("InstallAnywhere was unable to open the Acme VMPack web page in your ");
                    warning.append("system's default browser.  To view the web page, please visit the Acme ");
                    warning.append("VMPack web site at: <");
                    warning.append(url);
                    warning.append(">.");

                    showWarning(tBuild, Strings.get(
                                "Designer.Customizer.TBuild.errorOpeningVMwebPage"), warning.toString());
                }
            } else if (source instanceof ComboBox)
                onVmComboChanged((ComboBox) source, buildSettings);
            else if (source == windowsNoVmCheck) {
                tBuild.changeProperty(buildSettings, "wantWindowsNoVM", (Object) null,
                            new Boolean(windowsNoVmCheck.isSelected()));
                updateSelectAllLabel();
            } else if (source == windowsVmCheck) {
                tBuild.changeProperty(buildSettings, "wantWindows", (Object) null,
                            new Boolean(windowsVmCheck.isSelected()));
                updateSelectAllLabel();
            } else if (source == macOSXNoVmCheck) {
                tBuild.changeProperty(buildSettings, "wantMacOSXNoVM", (Object) null,
                            new Boolean(macOSXNoVmCheck.isSelected()));
                updateSelectAllLabel();
            }  else if (source == hpUxVmCheck) {
                tBuild.changeProperty(buildSettings, "wantHpUx", (Object) null,
                            new Boolean(hpUxVmCheck.isSelected()));
                updateSelectAllLabel();
            } else if (source == hpUxNoVmCheck) {
                tBuild.changeProperty(buildSettings, "wantHpUxNoVM", (Object) null,
                            new Boolean(hpUxNoVmCheck.isSelected()));
                updateSelectAllLabel();
            } else if (source == solarisVmCheck) {
                tBuild.changeProperty(buildSettings, "wantSolaris", (Object) null,
                            new Boolean(solarisVmCheck.isSelected()));
                updateSelectAllLabel();
            } else if (source == solarisNoVmCheck) {
                tBuild.changeProperty(buildSettings, "wantSolarisNoVM", (Object) null,
                            new Boolean(solarisNoVmCheck.isSelected()));
                updateSelectAllLabel();
            } else if (source == aixVmCheck) {
                tBuild.changeProperty(buildSettings, "wantAIX", (Object) null,
                            new Boolean(aixVmCheck.isSelected()));
                updateSelectAllLabel();
            } else if (source == aixNoVmCheck) {
                tBuild.changeProperty(buildSettings, "wantAIXNoVM", (Object) null,
                            new Boolean(aixNoVmCheck.isSelected()));
                updateSelectAllLabel();
            } else if (source == linuxVmCheck) {
                tBuild.changeProperty(buildSettings, "wantLinux", (Object) null,
                            new Boolean(linuxVmCheck.isSelected()));
                updateSelectAllLabel();
            } else if (source == linuxNoVmCheck) {
                tBuild.changeProperty(buildSettings, "wantLinuxNoVM", (Object) null,
                            new Boolean(linuxNoVmCheck.isSelected()));
                updateSelectAllLabel();
            } else if (source == unixNoVmCheck) {
                tBuild.changeProperty(buildSettings, "wantUnixNoVM", (Object) null,
                            new Boolean(unixNoVmCheck.isSelected()));
                updateSelectAllLabel();
            } else if (source == namedUnixNoVmCheck) {
                tBuild.changeProperty(buildSettings, "wantNamedUnixNoVM", (Object) null,
                            new Boolean(namedUnixNoVmCheck.isSelected()));
                // Selecting either named-unix build enables the name field, and a blank field or
                // one showing the default text is reset to the default.
                unixPlatformNameField.setEnabled(namedUnixNoVmCheck.isSelected() ||
                            namedUnixVmCheck.isSelected());
                if (getUnixPlatformName() == null ||
                            getUnixPlatformName().trim().equals("") ||
                            getUnixPlatformName().equals(unixWithVmText)) {
                    unixPlatformNameField.setText(unixWithVmText);
                }
                updateSelectAllLabel();
            } else if (source == namedUnixVmCheck) {
                tBuild.changeProperty(buildSettings, "wantNamedUnixVM", (Object) null,
                            new Boolean(namedUnixVmCheck.isSelected()));
                unixPlatformNameField.setEnabled(namedUnixNoVmCheck.isSelected() ||
                            namedUnixVmCheck.isSelected());
                if (getUnixPlatformName() == null ||
                            getUnixPlatformName().trim().equals("") ||
                            getUnixPlatformName().equals(unixWithVmText)) {
                    unixPlatformNameField.setText(unixWithVmText);
                }
                updateSelectAllLabel();
            } else if (source == pureJavaCheck) {
                tBuild.changeProperty(buildSettings, "wantPureJava", (Object) null,
                            new Boolean(pureJavaCheck.isSelected()));
                updateSelectAllLabel();
            }
        }
        private void onVmComboChanged(ComboBox combo, BuildSettings buildSettings) {
            // The flag is set while combos are built or refreshed from settings.
            if (updatingCombos) return; // ignore events fired while the combos are being filled
            
            String separator = "------";
            
            VMPack pack = (VMPack) combo.getSelectedItem();
            // Choosing the separator entry stores nothing; loadFields only resynchronises the
            // controls.
            if (pack.getName().equals(separator)) {
                tBuild.loadFields();
                return;
            }
            // A real pack choice marks the project as needing both a rebuild and a save before its
            // path is stored.
            tBuild.getInstaller().setBuildDirty(true);
            tBuild.getInstaller().setSaveDirty(true);
            
            String packPath = pack.path;
            pack.prepare();
            // The combo identity decides which settings property receives the chosen pack's path.
            if (combo == windowsVmCombo) {
                tBuild.changeProperty(buildSettings, "pathToWin32VMPack", (Object) null, packPath);
            } else if (combo == aixVmCombo) {
                tBuild.changeProperty(buildSettings, "pathToAIXVMPack", (Object) null, packPath);
            } else if (combo == hpUxVmCombo) {
                tBuild.changeProperty(buildSettings, "pathToHpUxVMPack", (Object) null, packPath);
            } else if (combo == linuxVmCombo) {
                tBuild.changeProperty(buildSettings, "pathToLinuxVMPack", (Object) null, packPath);
            } else if (combo == solarisVmCombo) {
                tBuild.changeProperty(buildSettings, "pathToSolarisVMPack", (Object) null, packPath);
            } else if (combo == unixVmCombo) {
                tBuild.changeProperty(buildSettings, "pathToUnixVMPack", (Object) null, packPath);
            }
            // The last build used the previous VM pack, so it is treated as not succeeded and
            // loadFields disables the try and open controls.
            tBuild.buildSucceeded = false;
            tBuild.loadFields();
        }
        private void updateSelectAllLabel() {
            // Counts enabled and selected-and-enabled checks, skipping null entries; disabled but
            // selected checks are not counted.
            int enabled=0;
            selectedCount=0;
            for(Enumeration en=platformCheckboxes.elements();en.hasMoreElements();) {
                CheckBox platformCb=(CheckBox) en.nextElement();
                if(platformCb!=null) {
                    if(platformCb.isEnabled()) {
                        enabled++;
                    }
                    if(platformCb.isEnabled() && platformCb.isSelected()) {
                        selectedCount++;
                    }
                }
            }
            // enabledHalfCount is half the enabled count rounded up: 15 enabled gives 8 and 14
            // gives 7.
            enabledHalfCount = (int) ((0.0+enabled+1)/2.0);
            if(selectedCount < enabledHalfCount) {
                selectAllButton.setText(Strings.get("Designer.Customizer.selectAll"));
            } else {
                selectAllButton.setText(Strings.get("Designer.Customizer.deselectAll"));
            }

            // When no installer file exists for this host platform, the try button on TBuild is
            // disabled as well.
            if(getInstallerFile()==null) {
                getTryInstallerButton(TBuild.this).setEnabled(false);
            }
        }

        /*
         * Selects or clears every enabled platform and stores each change as if the user had clicked it.
         */
        private void setAllPlatforms(boolean selectAllPlatforms) {
            System.currentTimeMillis();
            // Only enabled checks change; each gets a synthetic action event so that
            // actionPerformed stores its flag and updates the label just as a click would.
            for(Enumeration en=platformCheckboxes.elements();en.hasMoreElements();) {
                CheckBox check=(CheckBox) en.nextElement();
                if(check!=null && check.isEnabled()) {
                    check.setSelected(selectAllPlatforms);
                    ActionEvent fakeEvent=new ActionEvent(check, ActionEvent.ACTION_PERFORMED, "");
                    actionPerformed(fakeEvent);
                }
            }
        }
    }


    /**
     * Log tab: shows the build log file read-only, with buttons to reread it and to delete and
     * recreate it.
     */
    class BuildLogCustomizer extends GridBagPanel implements ActionListener {
        private final TBuild tBuild;

        private ScrollingTextArea logArea;
        private ActionButton clearLogButton;
        private ActionButton refreshLogButton;

        /**
         * False means the next ensureLogLoaded rereads the file; update sets it to false after
         * each build.
         */
        private boolean logLoaded = false;


        public BuildLogCustomizer() {
            super();
            tBuild = TBuild.this;
        }

        public void initComponents() {
            logArea = new ScrollingTextArea();
            logArea.setLineWrap(false);
            logArea.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_ALWAYS);
            logArea.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
            logArea.setFont(Fonts.defaultFont);
            logArea.setEditable(false);
            logArea.setBackground(Color.white);

            String cmd = Strings.get("Designer.Customizer.TBuild.clearLog");
            String[] actionCmds=new String[]{Strings.get("Designer.Customizer.TBuild.clearLog"),
                                        Strings.get("Designer.Customizer.TBuild.refreshLog")};
            // The clear and refresh buttons are built from the same label list.
            clearLogButton = new ActionButton(cmd, actionCmds);
            refreshLogButton = new ActionButton(actionCmds[1], actionCmds);
            
            layoutPanel();
            registerListeners();

            ComponentStyler.apply(this);
        }

        public void layoutPanel() {
            GridBagPanel logPanel = new GridBagPanel();
            logPanel.setBackground(getBackground());
            logPanel.setBorder(BorderFactory.createTitledBorder(new PanelBorder()," " +
                        Strings.get("Designer.Customizer.TBuild.buildLog") +
                        " ", TitledBorder.LEFT, TitledBorder.TOP, Fonts.titleFont));
            logPanel.addComponent(logArea, 0, 0, 0,
                    1, GridBagConstraints.BOTH, new Insets(3, 10, 0, 10), GridBagConstraints.WEST,
                    1, 1);

            logPanel.addComponent(refreshLogButton, 0, 1, 1, 1, GridBagConstraints.NONE,
                        new Insets(10, 10, 10, 0),
                                GridBagConstraints.EAST, 1, 0);
            logPanel.addComponent(clearLogButton, 1, 1, 0, 1, GridBagConstraints.NONE,
                        new Insets(10, 10, 10, 10),
                                GridBagConstraints.EAST, 0, 0);

            this.addComponent(logPanel, 0, 0, 0,
                    0, GridBagConstraints.BOTH, new Insets(5, 10, 10, 10), GridBagConstraints.WEST,
                    1, 1);
        }

        public void registerListeners() {
            clearLogButton.addActionListener(this);

            refreshLogButton.addActionListener(this);
        }

        /*
         * Loads the log the first time the tab is refreshed and after each build, and scrolls to
         * its end.
         */
        public synchronized void ensureLogLoaded() {
            // The log is read from disk once and again after each build. Later refreshes only
            // scroll, and the explicit refresh and clear buttons reload it.
            if (!logLoaded) {
                logLoaded = true;
                reloadLog();
            }
            // The reload runs on a separate thread, so this scroll can happen before any text
            // arrives; the thread scrolls to the end again once it has read the file.
            logArea.getVerticalScrollBar().setValue(Integer.MAX_VALUE);
        }

        /**
         * The existence check happens on the calling thread and the file is read on a new thread
         * line by line, each line followed by the platform line separator; a missing file shows a
         * notice instead.
         */
        public void reloadLog() {
            File logFile = BuildLog.getLogFile();
            if (logFile.exists()) {
                new Thread() {
                    public void run() {
                        try {
                            logArea.setText("");
                            File logFile2 = BuildLog.getLogFile();

                            BufferedReader reader;
                            reader = new BufferedReader(new FileReader(logFile2));
                            String line = reader.readLine();
                            while (line != null) {
                                logArea.append(line);
                                logArea.append(System.getProperty("line.separator"));
                                line = reader.readLine();
                            }
                            reader.close();

                            logArea.getVerticalScrollBar().setValue(Integer.MAX_VALUE);
                        } catch (Exception e) {
                            // Any read error is printed and the text area keeps whatever was
                            // appended up to that point.
                            e.printStackTrace();
                        }
                    }
                }.start();
            } else {
                logArea.setText(Strings.get("Designer.Customizer.TBuild.logDoesNotYetExist"));
            }
        }

        public void actionPerformed(ActionEvent ae) {
            Component source = (Component) ae.getSource();
            // Clearing is offered only when a log file exists; otherwise the button does nothing.
            if (source == clearLogButton) {
                if (BuildLog.getLogFile().exists()) {
                    ZeroGMessageDialog warning = new ZeroGMessageDialog(WindowUtil.getFrame(
                                tBuild), Strings.get(
                                "Designer.Customizer.iaDesigner"), Strings.get(
                                "Designer.Customizer.TBuild.deleteExistingLog"),
                                Strings.get(
                                "Designer.Customizer.TBuild.qReallyReplaceLog"));
                    warning.setDefaultButtonLabel(Strings.get("Designer.Customizer.delete"));
                    warning.setCancelButtonVisible(true);
                    warning.setVisible(true);
                    // Only a last-pressed value of 1 deletes the log; the file is then recreated
                    // empty and reread.
                    if (warning.getLastButtonPressed() == 1) {
                        BuildLog.getLogFile().delete();
                        try {
                            BuildLog.getLogFile().createNewFile();
                        } catch (IOException ioe) {
                            logArea.setText("BuildLog cannot be created");
                        }
                        reloadLog();
                    }
                }
            } else if (source == refreshLogButton) {
                reloadLog();
            }
        }
    }

    /**
     * MSI export tab: edits the installer's MsiData (whether to build an MSI, and whether to
     * update an existing source project or use a new location); the controls depend on
     * IanetExporter availability and on .NET Framework 1.1 being present.
     */
    class MSICustomizer extends GridBagPanel implements ActionListener {
        private final TBuild tBuild;

        private TextInput sourcePathField;
        private CheckBox buildMsiCheck;
        private RadioButton updateExistingRadio;
        private RadioButton useNewRadio;
        private TextLabel pathLabel;
        private ActionButton chooseButton;

        private ActionButton downloadNetButton;
        private RadioGroup radioGroup;

        private GridBagPanel sourcePanel;
        private TextLabel netNotInstalledLabel;
        private TextBlock netBlurbArea;
        private ImagePanel netImage;

        public MSICustomizer() {
            super();
            tBuild = TBuild.this;
        }

        /**
         * Creates the controls and lays them out through buildSourcePanel; the two radio buttons
         * share one RadioGroup.
         */
        public void initComponents() {
            netImage=new ImagePanel();
            netImage.loadImage("com/zerog/ia/designer/images/ianet.png");
            downloadNetButton=new ActionButton(Strings.get("Designer.Customizer.MsiCustomizer.downloadNET"));
            netBlurbArea=new TextBlock(Strings.get("Designer.Customizer.MsiCustomizer.NETBlurb"));

            radioGroup = new RadioGroup();

            updateExistingRadio = new RadioButton(Strings.get("Designer.Customizer.MsiCustomizer.updateExisting"));
            useNewRadio = new RadioButton(Strings.get("Designer.Customizer.MsiCustomizer.useNew"));
            radioGroup.add(updateExistingRadio);
            radioGroup.add(useNewRadio);
            sourcePathField = new TextInput();
            sourcePathField.setEditable(false);

            pathLabel = new TextLabel(Strings.get("Designer.Customizer.path"));
            chooseButton = new ActionButton(Strings.get("Designer.Customizer.choose"));

            buildMsiCheck = new CheckBox(Strings.get("Designer.Customizer.MsiCustomizer.buildMSI"));
            buildSourcePanel();

            registerListeners();
        }
        public void disableControls() {
            // The build-MSI check is cleared only on screen; the stored MsiData value is not
            // changed here.
            updateExistingRadio.setEnabled(false);
            useNewRadio.setEnabled(false);
            sourcePathField.setEnabled(false);
            buildMsiCheck.setSelected(false);
            buildMsiCheck.setEnabled(false);

            chooseButton.setEnabled(false);
        }
        public void registerListeners() {
            updateExistingRadio.addActionListener(this);
            useNewRadio.addActionListener(this);
            chooseButton.addActionListener(this);
            buildMsiCheck.addActionListener(this);
            downloadNetButton.addActionListener(this);
        }

        public void refreshNetState() {
            // Called from loadFields: without IanetExporter every control is disabled, otherwise
            // updateUI resynchronises them with MsiData.
            if(!IanetExporter.isIanetAvailable()) {
                disableControls();
            } else {
                updateUI();
            }
        }

        /**
         * The layout is decided once, when the tab is built: availability of IanetExporter at that
         * moment chooses how the build check is placed and whether a notice label appears.
         */
        public void buildSourcePanel() {
            this.sourcePanel = new GridBagPanel();
            this.sourcePanel.setBackground(this.getBackground());

            this.sourcePanel.setBorder(BorderFactory.createTitledBorder(new PanelBorder()," " +
                        Strings.get("Designer.Customizer.MsiCustomizer.sourceProject") + " ", TitledBorder.LEFT,
                        TitledBorder.TOP, Fonts.titleFont));

            this.sourcePanel.addComponent(updateExistingRadio, 0, 0, 0, 1, GridBagConstraints.NONE,
                        new Insets(5, 5, 3, 5),
                                GridBagConstraints.WEST, 1, 0);

            this.sourcePanel.addComponent(useNewRadio, 0, 1, 0, 1, GridBagConstraints.NONE,
                        new Insets(5, 5, 3, 5),
                                GridBagConstraints.WEST, 1, 0);

            this.sourcePanel.addComponent(pathLabel, 0, 2, 1, 1, GridBagConstraints.NONE,
                    new Insets(0, 30, 5, 5),
                            GridBagConstraints.WEST, 0, 0);
            this.sourcePanel.addComponent(sourcePathField, 1, 2, 1, 1, GridBagConstraints.HORIZONTAL,
                    new Insets(0, 5, 5, 5),
                            GridBagConstraints.WEST, 0.5, 0);
            this.sourcePanel.addComponent(chooseButton, 2, 2, 1, 1, GridBagConstraints.NONE,
                    new Insets(0, 5, 5, 5),
                            GridBagConstraints.WEST, 0.5, 0);

            int ypos=0;
            if(!IanetExporter.isIanetAvailable()) {

                addComponent(buildMsiCheck, 0, ypos, 1, 1, GridBagConstraints.NONE, new Insets(10, 10, 5, 5),
                        GridBagConstraints.NORTHWEST, 0, 0);

                // The notice text depends on whether .NET Framework 1.1 is installed.
                netNotInstalledLabel =
                            new TextLabel(Strings.get((IanetExporter.isDotNetFramework11Installed()) ?
                                                        "Designer.Customizer.MsiCustomizer.DOTNETNotInstalled" :
                                                        "Designer.Customizer.MsiCustomizer.NETNotInstalled"));
                netNotInstalledLabel.setFont(Fonts.noticeFont);

                addComponent(netNotInstalledLabel, 1, ypos, 0, 1, GridBagConstraints.NONE, new Insets(14, 30, 0, 0),
                        GridBagConstraints.NORTHWEST, 1, 0);
            } else {
                addComponent(buildMsiCheck, 0, ypos, 0, 1, GridBagConstraints.NONE, new Insets(10, 10, 5, 5),
                        GridBagConstraints.NORTHWEST, 1, 0);
            }

            // Row positions trace as: build check at 0, source panel at 1, image at 2, text block
            // at 4 and download button at 6, with rows 3 and 5 left empty.
            ypos++;
            addComponent(this.sourcePanel, 0, ypos, 0, 1, GridBagConstraints.HORIZONTAL, new Insets(5, 10, 5, 10),
                            GridBagConstraints.NORTHWEST, 1, 0);
            ypos++;

            addComponent(netImage, 0, ypos++, 0, 1, GridBagConstraints.NONE, new Insets(10, 10, 5, 10),
                        GridBagConstraints.NORTHWEST, 1, 0);
            ypos++;
            addComponent(netBlurbArea, 0, ypos++, 0, 1, GridBagConstraints.BOTH, new Insets(5, 10, 5, 10),
                        GridBagConstraints.NORTHWEST, 1, 1);
            ypos++;
            // The download button is added only when .NET Framework 1.1 is not installed.
            if(!IanetExporter.isDotNetFramework11Installed()) {
                addComponent(downloadNetButton, 0, ypos++, 0, 1, GridBagConstraints.NONE, new Insets(5, 10, 10, 10),
                        GridBagConstraints.SOUTHEAST, 1, 0);
            }

        }

        /**
         * Each control writes straight into MsiData and every path ends in updateUI, so the
         * radios, path field and check are redrawn from the stored values.
         */
        public void actionPerformed(ActionEvent ae) {
            Installer ia = getInstaller();
            Object source = ae.getSource();
            if (source == this.updateExistingRadio || source == this.useNewRadio) {
                ia.getMsiData().setUpdate(this.updateExistingRadio.isSelected());
            } else if (chooseButton == source) {
                FileChooser saveFileChooser = new FileChooser(Strings.get(
                            "Designer.Customizer.DesignerGUI.saveProjectAs"),
                            0);
                saveFileChooser.configure();
                saveFileChooser.showDialog(this);
                if (saveFileChooser.getFile() != null) {
                    // The chosen directory is converted through ZGPathManager's access-path method
                    // and the file name is appended to that result with no separator added here.
                    String newLocation = ZGPathManager.getInstance().createPathBasedOnAccessPath(saveFileChooser.getDirectory());
                    newLocation += saveFileChooser.getFile();
                    ia.getMsiData().setNewLocation(newLocation);
                }
            } else if (buildMsiCheck == source) {
                ia.getMsiData().setBuildMsi(buildMsiCheck.isSelected());
            } else if(downloadNetButton==source){
                openNetDownloadPage();
            }
            updateUI();
        }

        private void openNetDownloadPage() {
            // Any failure to open the browser is ignored without a message.
            String url="http://www.vendor.example";
            try {
                BrowserLauncher.openURL(url);
            } catch (IOException ioe) {
            }
        }

        public void updateUI() {
            // The controls are synced only once pathLabel and chooseButton exist, so a call before
            // initComponents only runs the base class update.
            super.updateUI();

            boolean netInstalled=IanetExporter.isDotNetFramework11Installed();
            
            if (pathLabel != null && chooseButton != null) {
                MsiData msi = getInstaller().getMsiData();
                // Updating counts only when the flag is set and an update location exists: a set
                // flag with a null location selects the new-location radio instead.
                boolean update = msi.getUpdate() && msi.getUpdateLocation() != null;

                sourcePathField.setText(msi.getNewLocation());
                updateExistingRadio.setSelected(update);
                updateExistingRadio.setEnabled(msi.getUpdateLocation() != null &&
                            netInstalled);
                useNewRadio.setSelected(!update);
                // The update radio's label gains the existing location in parentheses when there
                // is one.
                updateExistingRadio.setText(Strings.get("Designer.Customizer.MsiCustomizer.updateExisting")+((msi.getUpdateLocation() == null) ? ("") : ("( " + msi.getUpdateLocation() + " )")));

                pathLabel.setEnabled(!update && netInstalled);
                chooseButton.setEnabled(!update && netInstalled);
                // The path field uses normal text colour only while the new-location choice is
                // active and .NET is installed, and the hint colour otherwise.
                sourcePathField.setForeground(!update && netInstalled ?
                            ThemeColors.getTextColor() :
                            ThemeColors.getHintColor());

                // Build MSI Checkbox
                this.buildMsiCheck.setSelected(msi.getBuildMsi());
                this.buildMsiCheck.setEnabled(netInstalled);

                useNewRadio.setEnabled(netInstalled);
            }
        }
    }

    public static void showWarning(TBuild build,String title,String msg) {
        // Static entry point that the inner panels use to show a warning through their TBuild
        // instance.
        build.showBuildWarning(title, msg);
    }

    /*--- Getters/Setters ---*/
    public static TextLabel getWithVmLabel(TargetPlatformsCustomizer tpc) {
        return tpc.withVmLabel;
    }

    public static TextLabel getWithoutVmLabel(TargetPlatformsCustomizer ptd) {
        return ptd.withoutVmLabel;
    }

    public static TextLabel getVmToBundleLabel(TargetPlatformsCustomizer tpc) {
        return tpc.vmToBundleLabel;
    }

    public static ScrollingTextArea getLogArea(BuildLogCustomizer buildLogCustomizer) {
        return buildLogCustomizer.logArea;
    }

    public static VariablesTabbedPane getAdvertisedVariablesEditor(BuildSettingsCustomizer bsc) {
        return bsc.advertisedVariablesEditor;
    }

    public static TBuild getTBuild(BuildSettingsCustomizer bsc) {
        return bsc.tBuild;
    }

    /**
     * Listeners passed to these two methods are not stored.
     */
    public void addPropertyChangeListener(PropertyChangeListener listener) {
    }
    public void removePropertyChangeListener(PropertyChangeListener listener) {
    }

    private void showMediaEditor() {
        // The editor starts from the installer's suggested media, or from a default set when none
        // has been saved.
        Medias currentInput = getInstaller().getSuggestedMediasWithDefault();
        System.err.println("showing media editor");
        // The media Class is resolved through class$ on the first call and cached in mediaClass
        // for later ones.
        mediaEditor = new ResourceListEditor((mediaClass == null) ? (mediaClass = class$("com.zerog.resources.Media")) : mediaClass);
        mediaEditor.setEntries(currentInput);
        // The table lets existing entries be edited but allows no adding, swapping or sorting.
        mediaEditor.tableModel.metaInfo = new EntryMetaInfo() {
            public boolean canAdd() {
                return false;
            }
            public boolean canSwap(KeyValueEntry vis, KeyValueEntry entry) {
                return false;
            }
            public boolean canSort() {
                return false;
            }
            public boolean canEdit(KeyValueEntry entry) {
                return true;
            }
        };
        ActionListener actionAccept = new ActionListener() {
            private final TBuild build;

            {
				// The instance initializer captures the enclosing TBuild for use in the accept
				// handler.
				build = TBuild.this;
			}

            public void actionPerformed(ActionEvent e) {
                mediaDialog.setVisible(false);
                // The accept handler merges the edited entries into a Medias object and stores it
                // as suggestedMedias; loadFields then refreshes the settings tab, which redraws
                // the size label.
                Medias newInput = (Medias) mediaEditor.mergeEntries();
                build.changeProperty(build.getInstaller(), "suggestedMedias", null, newInput);
                build.loadFields();
            }
        };
        ActionListener actionCancel = new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                mediaDialog.setVisible(false);
            }
        };

        GridBagPanel dialogForecastPane = new GridBagPanel();
        dialogForecastPane.setBorder(BorderFactory.createTitledBorder(new PanelBorder(), " " +
                    Strings.get("Designer.Resources.Media.title") + " ", TitledBorder.LEFT, TitledBorder.TOP,
                    Fonts.titleFont));
        TextBlock blurb = new TextBlock(Strings.get("Designer.Resources.Media.explanation"));
        blurb.setFont(Fonts.defaultFont);
        dialogForecastPane.addComponent(blurb, 0, 0, 0, 1, GridBagConstraints.HORIZONTAL,
                    new Insets(0, 10, 0, 10),
                                         GridBagConstraints.WEST, 1, 0);

        // The dialog is built by ResourceListEditor's helper with the explanation panel, the
        // editor and both listeners, then shown at 700 by 500.
        mediaDialog = ResourceListEditor.showEditorDialogWithPanel(
                    this, Strings.get("Designer.Customizer.TBuild.editMedia"),
                    mediaEditor,
                    dialogForecastPane, actionAccept,
                    actionCancel);
        mediaDialog.setSize(700, 500);
        mediaDialog.setVisible(true);
    }

    public static TextLabel setSplitToFitLabel(TBuild build,TextLabel label) {
        // Each setter returns the value it assigned, so a call can be used inline.
        return build.splitToFitLabel = label;
    }

    public static TextLabel setMediaSizeLabel(TBuild build,TextLabel label) {
        return build.mediaSizeLabel = label;
    }

    public static TextLabel getMediaSizeLabel(TBuild build) {
        return build.mediaSizeLabel;
    }

    public static TextLabel setMediaLabel(TBuild build,TextLabel label) {
        return build.mediaLabel = label;
    }

    public static ActionButton setEditMediaButton(TBuild build,ActionButton button) {
        return build.editMediaButton = button;
    }

    public static Font getCustomFont(TBuild build) {
        return build.customFont;
    }

    public static TextLabel getSplitToFitLabel(TBuild build) {
        return build.splitToFitLabel;
    }

    public static TextLabel getMediaLabel(TBuild build) {
        return build.mediaLabel;
    }

    public static ActionButton getEditMediaButton(TBuild build) {
        return build.editMediaButton;
    }

    public static ActionButton getTryInstallerButton(TBuild build) {
        return build.tryInstallerButton;
    }

    public static Class class$(String name) {
        try {
            // A missing class is rethrown as NoClassDefFoundError carrying the original message.
            return Class.forName(name);
        } catch(ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

    public static ZeroGDialog getMediaDialog(TBuild build) {
        return build.mediaDialog;
    }

    public static ResourceListEditor getMediaEditor(TBuild build) {
        return build.mediaEditor;
    }
}
