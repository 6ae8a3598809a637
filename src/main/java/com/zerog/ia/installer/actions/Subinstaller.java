/*
 * Packages a merge module (a nested installer archive) into the parent installer at build time and
 * runs it as a separate installer at install time. At build time, zipTo adds the module as a
 * resource, and loadAdvertisedVariables2 and updatePieceSelf read its advertise.properties and
 * install script to fill the outbound variables and the size. At install time, installSelf calls
 * doInstall, which starts a progress server, picks the modules, and calls runInstallation for each
 * one. runInstallation launches each module through a launcher copy, a shell script or a Java
 * subprocess, and each of these writes the module's properties file with
 * writeSubinstallerProperties. That method also sets the temp file fields and pushes metadata,
 * which loadOutputVariables and applyOutputProperties then read, delete and pop after the process
 * ends.
 */
package com.zerog.ia.installer.actions;

import com.zerog.common.java.util.PropertiesUtil;
import com.zerog.ia.designer.util.MergeServices;
import com.zerog.ia.installer.AAMgr;
import com.zerog.ia.installer.Action;
import com.zerog.ia.installer.DynamicMergeModule;
import com.zerog.ia.installer.IAStatus;
import com.zerog.ia.installer.IAStatusLog;
import com.zerog.ia.installer.InstallPiece;
import com.zerog.ia.installer.InstallerMetaData;
import com.zerog.ia.installer.LifeCycleManager;
import com.zerog.ia.installer.ResourceUser;
import com.zerog.ia.installer.context.FileActionResource;
import com.zerog.ia.installer.util.MergeModuleProgressServer;
import com.zerog.ia.installer.util.SubInstallerVariableAtom;
import com.zerog.ia.installer.util.SubinstallerPackageCustomizee;
import com.zerog.ia.installer.util.VariableManager;
import com.zerog.ia.installer.util.VariablePropertyDataIP;
import com.zerog.ia.installer.util.ZGPathManager;
import com.zerog.ia.script.ScriptObject;
import com.zerog.resources.ZGBuildOutputStream;

import java.awt.Frame;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.BindException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Locale;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.Vector;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import unnamed.ZeroGActionIcons;
import unnamed.BuildLog;
import unnamed.ZeroGIndeterminateDialog;
import unnamed.ZeroGInstallScriptParser;
import unnamed.ZeroGInstallScriptState;
import unnamed.ZeroGJavaLocator;
import unnamed.ZeroGLog;
import unnamed.ZeroGMetaDataRegistry;
import unnamed.OutputFileFactory;
import unnamed.ZeroGPermissions;
import unnamed.ZeroGPlatform;
import unnamed.ZeroGProcessRunner;
import unnamed.ZeroGProgressEvent;
import unnamed.ZeroGProgressListener;
import unnamed.ZeroGResourceEntry;
import unnamed.ZeroGResourceLoader;
import unnamed.RuntimeInfo;
import unnamed.ZeroGStrings;
import unnamed.ZeroGTempFiles;
import com.zerog.ia.installer.uninstall.InstallRecord;
import unnamed.ZeroGUninstallFile;
import unnamed.ZeroGUninstallRecorder;

public class Subinstaller extends Action implements ResourceUser, ZeroGProgressListener,
    SubinstallerPackageCustomizee {
  /**
   * Permission bit checked by both canBeDisplayed and hasInstallPermissions through
   * ZeroGPermissions.isAllowed.
   */
  public static long permissionMask = ZeroGPermissions.subinstallerPermission;

  /**
   * Text that getVisualNameSelf shows in place of a module name when the selected source is blank.
   */
  public static final String noMergeModuleMessage = ZeroGStrings.get(
      "Designer.Action.Subinstaller.noMergeModuleSpecified");

  private static String visualName = ZeroGStrings.get(
      "Designer.Action.Subinstaller.visualName");

  /**
   * The dialog appears only when this is true and the UI mode is Swing or AWT, as
   * isIndeterminateUiEnabled requires.
   */
  private boolean showIndeterminateDialog = true;
  /**
   * Created anew by every doInstall call; it reports module progress back through updateProgress
   * because this action registers as its listener.
   */
  private MergeModuleProgressServer progressServer;
  /**
   * Last percentage passed on as a progress event, so that updateProgress can send only the gain
   * above it.
   */
  private int progressPercent = 0;
  /**
   * Set by writeSubinstallerProperties only when type-1 outbound variables exist;
   * loadOutputVariables reads this file after the module finishes and then deletes it.
   */
  private File outputVariablesFile = null;
  /**
   * Set by writeSubinstallerProperties when parent metadata exists; applyOutputProperties copies
   * every non-reserved entry of this file back, then deletes it.
   */
  private File variableManagerFile = null;
  /**
   * True from the pushMetaData call in writeSubinstallerProperties until the matching popMetaData
   * call in applyOutputProperties.
   */
  private boolean lifeCycleStarted = false;
  /**
   * Stored in the form made by pathManager.createPathBasedOnAccessPath; getResourcePath restores
   * it, and a dynamic merge module keeps its own copy in the project.
   */
  public String resourcePath;
  public String resourceName;
  /**
   * Filled from the advertised size entries or from the parsed install script; getSizeSelf reports
   * it.
   */
  public long sourceSize;
  /**
   * When true, writeSubinstallerProperties passes this installer's substituted USER_INSTALL_DIR to
   * the module.
   */
  public boolean inheritsParentInstallDir = false;
  /**
   * Selects the install-time source (installTimeSubInstallerPath) instead of the build-time
   * bundled resource.
   */
  public boolean usesInstallTimeSubInstaller = false;
  /**
   * Substituted on every read; it may name a folder of .iam.zip files or a single .iam.zip file.
   */
  public String installTimeSubInstallerPath = "";
  /**
   * Holds SubInstallerVariableAtom entries. By type: 0 is passed into the module, 1 is read back
   * from it, 2 names the stderr variable and 3 names the stdout variable.
   */
  public Vector outboundVariables = null;

  /**
   * When false, writeSubinstallerProperties adds subinstaller.no_pre_install=true; runPostInstall
   * likewise adds subinstaller.no_post_install.
   */
  public boolean runPreInstall = true;
  public boolean runPostInstall = true;
  /**
   * For a dynamic merge module, advertised variables are merged again only when the module file is
   * newer than this time in milliseconds.
   */
  public long refreshTime = 0;

  /*
      Variables that are not copied back from the merge module's
      variable manager output file
   */
  private static final Vector reservedPropertyNames;
  /**
   * Absolute path of the temp copy extracted for a build-time module, set by doInstall.
   */
  public String builtMergeModulePath = null;

  /**
   * Cached class object, filled on first use by the conditional in the static block.
   */
  public static Class subinstallerClass;

  static {
    // Registers this action type with its display name and icon; the ternary assigns
    // subinstallerClass if it is still null.
    ZeroGActionIcons.registerAction(
        subinstallerClass == null ? subinstallerClass = classForName(
        "com.zerog.ia.installer.actions.Subinstaller") : subinstallerClass,
              visualName,
              "com/zerog/ia/designer/images/actions/SubInstaller.png");

    // Keys that writeSubinstallerProperties itself puts into the module's properties;
    // applyOutputProperties skips them with indexOf so this plumbing is not copied back as user
    // variables.
    reservedPropertyNames = new Vector();
    reservedPropertyNames.add("MERGE_MODULE");
    reservedPropertyNames.add("ZG_MERGE_PROGRESS_PORT");
    reservedPropertyNames.add("ZG_SUPER_INSTALLER_INSTALLERZIPFILE_DIR");
    reservedPropertyNames.add("ZG_SUPER_INSTALLER_RESOURCE_DIR");
    reservedPropertyNames.add("__subinstaller.output.filename");
    reservedPropertyNames.add("__subinstaller.output.variables");
    reservedPropertyNames.add("__subinstaller.variableManager.filename");
    reservedPropertyNames.add("subinstaller.no_post_install");
    reservedPropertyNames.add("subinstaller.no_pre_install");
  }

  /**
   * The properties of a subinstaller which should be placed
   * into the serialized Subinstaller object
   */
  public static String[] getSerializableProperties() {
    // The eleven field names listed here cover configuration only; per-run state such as
    // progressServer, the temp files, lifeCycleStarted and builtMergeModulePath is not in the
    // list.
    return new String[] {
        "resourcePath", "resourceName", "outboundVariables",
        "usesInstallTimeSubInstaller", "installTimeSubInstallerPath",
        "sourceSize", "inheritsParentInstallDir", "showIndeterminateDialog",
        "runPreInstall", "runPostInstall", "refreshTime"
    };
  }

  /**
   * An install-time module logs its substituted path; a build-time module logs the substituted
   * resource path joined directly to the resource name.
   */
  public String getLogDescription() {
    String substitutedPath;
    if (this.getUsesInstallTimeSubInstaller()) {
      substitutedPath = getInstallTimeSubInstallerPath();
    } else {
      substitutedPath = ZGPathManager.getInstance().getSubstitutedFilePath(
                getResourcePath()) + getResourceName();
    }
    return "Install Merge Module:     " +
        substitutedPath;
  }

  /**
   * When the owning project is a DynamicMergeModule, the resource path and name are read from and
   * written to that project rather than to this action's fields.
   */
  public boolean isDynamicMergeModule() {
    return getProject() instanceof DynamicMergeModule;
  }

  /**
   * Returns the stored form without pathManager.restorePath, unlike getResourcePath.
   */
  public String getStoredResourcePath() {
    return isDynamicMergeModule() ?
        ((DynamicMergeModule) getProject()).getResourcePath()
        : resourcePath;
  }

  public String getResourcePath() {
    return InstallPiece.pathManager.restorePath(
        isDynamicMergeModule() ?
        ( (DynamicMergeModule) getProject()).getResourcePath()
        : resourcePath);
  }

  /**
   * Converts the path once and writes the same value to the dynamic project, when there is one,
   * and to the field, so both stay in step.
   */
  public void setResourcePath(String resourcePath1) {
    if (isDynamicMergeModule()) {
      ( (DynamicMergeModule) getProject()).setResourcePath(
          InstallPiece.pathManager.createPathBasedOnAccessPath(resourcePath1));
    }
    this.resourcePath = InstallPiece.pathManager.createPathBasedOnAccessPath(
        resourcePath1);
  }


  public String getResourceName() {
    return isDynamicMergeModule() ?
        ((DynamicMergeModule) getProject()).getResourceName()
        : resourceName;
  }

  /**
   * Writes the name to the dynamic project, when there is one, and to the field, with no
   * conversion.
   */
  public void setResourceName(String resourceName1) {
    if (isDynamicMergeModule()) {
      ( (DynamicMergeModule) getProject()).setResourceName(
          resourceName1);
    }
    this.resourceName = resourceName1;
  }

  /**
   * On first access, creates the vector with the default INSTALL_SUCCESS atom;
   * loadAdvertisedVariables2 creates an empty vector instead and adds no default.
   */
  public Vector getOutboundVariables() {
    if (outboundVariables == null) {
      outboundVariables = new Vector();
      addDefaultOutboundVariable();
    }
    return outboundVariables;
  }

  /**
   * Type 1 makes INSTALL_SUCCESS an output variable, which loadOutputVariables turns into an
   * IAStatus rather than a variable.
   */
  private void addDefaultOutboundVariable() {
    SubInstallerVariableAtom var = new SubInstallerVariableAtom();
    var.setComment("Get Merge Module success.");
    var.setName("INSTALL_SUCCESS");
    var.setType(1);
    outboundVariables.add(var);

  }

  /**
   * Rebuilds the vector: VariablePropertyDataIP entries are converted into new atoms, atoms are
   * kept by reference, and any other class is logged and dropped.
   */
  public void setOutboundVariables(Vector outboundVariables1) {
    outboundVariables = new Vector();
    for (int i = 0; i < outboundVariables1.size(); i++) {
      if (outboundVariables1.elementAt(i) instanceof VariablePropertyDataIP) {

        ZeroGLog.warning("converting old subinstaller variable property");
        outboundVariables.addElement(
            new SubInstallerVariableAtom( (VariablePropertyDataIP)
                                         outboundVariables1.elementAt(i)));
      } else if (outboundVariables1.elementAt(i) instanceof
                 SubInstallerVariableAtom) {
        SubInstallerVariableAtom lastAtom = (SubInstallerVariableAtom)
            outboundVariables1.elementAt(i);
        outboundVariables.addElement(lastAtom);
      } else {
        ZeroGLog.error(
            new StringBuffer().append(
            "unsupported class for outbound variables ").append(
            outboundVariables1.elementAt(i).getClass()).toString());
      }
    }
  }

  /**
   * Tells whether a key of advertise.properties is an advertised variable
   * rather than a variable attribute or a reserved size entry.
   */
  private static boolean isAdvertisedVariable(String key) {
    // Example: for the keys FOO, FOO.ia_prop_type and DISK_SPACE_REQUIRED, only FOO passes as a
    // variable.
    return
          !key.endsWith(".ia_prop_comment") &&
          !key.endsWith(".ia_prop_phase") &&
          !key.endsWith(".ia_prop_type") &&
          !key.equals("ZG_SUBINSTALLER_SIZE") &&
          !key.equals("DISK_SPACE_REQUIRED"); //these are reserved
  }

  /**
   * Reads advertise.properties from the module zip, builds one atom for each advertised key, sorts
   * them, takes the size, and then merges the atoms into outboundVariables through MergeServices.
   */
  public void loadAdvertisedVariables2() {
    if (!resourceExists()) {
      return;
    }
    File inputFile = getResourceFile();
    ZipFile zip = null;
    Vector newAdvertisedVars = new Vector();
    try {
      // Ensures there is a merge target; unlike getOutboundVariables, this adds no INSTALL_SUCCESS
      // default.
      if (outboundVariables == null) {
        outboundVariables = new Vector();
      }
      zip = new ZipFile(inputFile);
      // read the advertised properties of the merge module
      ZipEntry zipEntry = zip.getEntry("advertise.properties");

      Properties freshProperties = new Properties();
      freshProperties.load(zip.getInputStream(zipEntry));

      for (Enumeration keys = freshProperties.keys(); keys.hasMoreElements(); ) {
        String key = (String) keys.nextElement();
        if (isAdvertisedVariable(key)) {
          String name = key;
          String value = freshProperties.getProperty(key);
          String comment = freshProperties.getProperty(
              key + ".ia_prop_comment");

          // A missing type or phase attribute defaults to 0. Example: FOO=bar with
          // FOO.ia_prop_type=1 gives an atom named FOO with value bar, type 1 and phase 0.
          String temp = freshProperties.getProperty(key +
              ".ia_prop_type", "0");
          int type = Integer.parseInt(temp);
          temp = freshProperties.getProperty(key +
                                             ".ia_prop_phase",
                                             "0");
          int phase = Integer.parseInt(temp);
          SubInstallerVariableAtom atom = new SubInstallerVariableAtom(name,
              value, type, comment, phase, false);
          // Duplicates are detected with Vector.contains, which relies on the atom's equals.
          if (!newAdvertisedVars.contains(atom)) {
            newAdvertisedVars.addElement(atom);
          }
        }
      }
      // For the size, DISK_SPACE_REQUIRED takes precedence over ZG_SUBINSTALLER_SIZE; when neither
      // key is present, sourceSize is left unchanged.
      SubInstallerVariableAtom.sortVariables(newAdvertisedVars);

      // Set the size from the advertised size entries
      if (freshProperties.getProperty("DISK_SPACE_REQUIRED") != null) {
        setSourceSize(Long.parseLong(freshProperties.getProperty(
            "DISK_SPACE_REQUIRED")));
      } else if (freshProperties.getProperty("ZG_SUBINSTALLER_SIZE") != null) {
        setSourceSize(Long.parseLong(freshProperties.getProperty(
            "ZG_SUBINSTALLER_SIZE")));
      }
    } catch (IOException ioe) {
      ZeroGLog.error(new StringBuffer().append(
          "Failed to load advertised properties: ").append(
          ioe.getMessage()).toString());
      ioe.printStackTrace();
      // A read failure leaves the existing outbound variables as they are and skips the merge
      // below.
      return;
    } finally {
      // The zip is closed on every path, including the early return after a read failure.
      if (zip != null) {
        try {
          zip.close();
        } catch (IOException ex2) {
          ZeroGLog.error(
              new StringBuffer().append("Failed to close zip file: ").append(
              ex2.getMessage()).toString());
        }
      }
    }

    /* Now add in the newly discovered advertised properties only */
    if (getProject() instanceof DynamicMergeModule) {
      // Example: with refreshTime 0, the first call merges; refreshTime is then set to now, so
      // later calls merge only after the module file is rebuilt.
      if (getResourceFile().lastModified() > refreshTime) {
        ZeroGLog.log(
            "Subinstaller::loadAdvertisedVariables()- refreshing variables");
        MergeServices.mergeAdvertisedVariables(outboundVariables,
                                         newAdvertisedVars);
        refreshTime = System.currentTimeMillis();
      }
    } else {
      MergeServices.mergeAdvertisedVariables(outboundVariables,
                                          newAdvertisedVars);

    }
  }

  /*
      Also updates the reference IDs of the output variable script objects.
   */
  public void updateReferenceIDs(int pieceType) {
    // Each outbound atom is treated as a ScriptObject: piece type 0 resets its reference ID, and
    // any other type releases it.
    super.updateReferenceIDs(pieceType);
    if (outboundVariables != null) {
      Enumeration e = outboundVariables.elements();
      while (e.hasMoreElements()) {
        ScriptObject script = (ScriptObject) e.nextElement();
        if (pieceType == 0) {
          script.resetReferenceID();
        } else {
          script.releaseReferenceID();
        }
      }
    }
  }

  public boolean getUsesInstallTimeSubInstaller() {
    return usesInstallTimeSubInstaller;
  }

  public void setUsesInstallTimeSubInstaller(boolean usesInstallTimeSubInstaller1) {
    this.usesInstallTimeSubInstaller = usesInstallTimeSubInstaller1;
  }

  public String getInstallTimeSubInstallerPath() {
    return InstallPiece.variableFacade.substitute(installTimeSubInstallerPath);
  }

  public void setInstallTimeSubInstallerPath(String installTimeSubInstallerPath1) {
    this.installTimeSubInstallerPath = installTimeSubInstallerPath1;
  }

  /**
   * Adds only the image entry ball.gif to the build output; any failure is silently ignored.
   */
  public void executeZipTo(ZGBuildOutputStream zipOutputStream,
                           Hashtable resourceLoader) {
    try {
      final String ImageDir = "com/zerog/ia/installer/images/";
      final String ImageName = "ball.gif";
      String iZipPath = ImageDir + File.separator + ImageName;

      ZeroGResourceEntry resZipObj = new ZeroGResourceEntry(ZeroGPlatform.joinPath(ImageDir,
          ImageName),
                                         0,
                                         -1L,
                                         iZipPath);
      zipOutputStream.addResource(resZipObj);
    } catch (Exception e) {}
  }

  /**
   * Only a build-time module is bundled. The entry name is the resource path joined with the
   * resource name, which is the same name extractResourceToTemp looks up at install time.
   */
  public void zipTo(ZGBuildOutputStream zipOutputStream,
                    Hashtable resourceLoader) {
    try {
      if (!getUsesInstallTimeSubInstaller()) {
        // to signify that merge module is a normal resource
        String iZipPath;

        // A blank name is only a build warning, so the build goes on without the module.
        if (getResourceName() == null || getResourceName().trim().equals("")) {
          BuildLog.getInstance().addWarning(getVisualNameSelf() + ": No Merge Module Specified",
                                                   false);
        } else {
          boolean isDynamicMM = false;
          iZipPath = getResourceFile().getPath();
          ZeroGResourceEntry resZipObj = new ZeroGResourceEntry(ZeroGPlatform.joinPath(
              getResourcePath(), getResourceName()),
                                             0,
                                             -1L,
                                             iZipPath);
          zipOutputStream.addResource(resZipObj);
        }
      }
    } catch (IOException ex) {
      ex.printStackTrace();
      BuildLog.getInstance().addError(getVisualNameSelf(), null, null,
                                               "Loading of Merge Module (for installation): " +
                                               getResourcePath() +
                                               getResourceName() +
                                               " has failed: " + ex.getMessage());
    }
  }

  /**
   * Copies the bundled module into a new SubInstallerN.zip in INSTALLER_TEMP_DIR. Example: if
   * SubInstaller1.zip already exists, the copy becomes SubInstaller2.zip, because uniqueName
   * returns the name without the extension.
   */
  private File extractResourceToTemp() {
    String tempDir = InstallPiece.variableFacade.substitute(
        "$INSTALLER_TEMP_DIR$");

    File out = new File(tempDir,
                        uniqueName(tempDir,
                                   "SubInstaller",
                                   ".zip") +
                        ".zip");
    InputStream in = null;
    String fileName = ZeroGPlatform.joinPath(getResourcePath(),
        getResourceName());
    long fileSize = 0;

    ZeroGResourceLoader resourceStore = ZeroGResourceLoader.getInstance();
    try {
      FileActionResource aFileActionResource = resourceStore.getResource(fileName);
      // A zero size or a missing stream returns the target path without copying anything; the
      // message is printed only when the size is positive but there is no stream.
      fileSize = aFileActionResource.getSize();
      in = aFileActionResource.getInputStream();
      if (fileSize == 0 || in == null) {
        if (fileSize > 0) {
          System.err.println("Source file for installation was missing");
        }
        return out;
      }

      InstallFile.copyStream(in,
                                            OutputFileFactory.getInstance().open(out
          .getAbsolutePath()),
                                            this, fileSize);

    } catch (Exception ex) {
      ex.printStackTrace();
      // Any exception during lookup or copy makes the method return null instead of a file.
      return null;
    }
    return out;
  }

  /**
   * Runs the module through a copy of this installer's own launcher. It finds the launcher, writes
   * a rewritten .lax file and the module properties under a unique name in the temp folder, then
   * runs the copy and waits for it.
   */
  private void createLauncherCopy(File installZipFile) {
    // copy the launcher
    File userDir = new File(System.getProperty(
        "user.dir"));
    String extension = "";
    String userArg = null;
    String[] files;
    File laxPropsFile = null;

    if (ZeroGPlatform.isWindows) {
      extension = ".exe";
      // On Windows, the launcher is taken from lax.generated.launcher.name; when that is blank,
      // the first .exe file in the working folder, in File.list order, is used.
      userArg = InstallPiece.variableFacade.substitute(
          "$lax.generated.launcher.name$");
      if (userArg == null || userArg.equals("")) {
        files = userDir.list();
        for (int i = 0; i < files.length; i++) {
          if (files[i].toLowerCase().endsWith(extension)) {
            File aFile = new File(userDir, files[i]);
            if (aFile.exists() && aFile.isFile()) {
              userArg = aFile.getAbsolutePath();
              break;
            }
          }
        }

      }
    } else { // unix installers use "install" as the launcher
      // On Unix the launcher is the file install in the working folder.
      userArg = new File(userDir, "install").getAbsolutePath();
      // On Unix the launcher is "install" and its companion file is "mnlmb", which is copied only
      // when ZeroGPlatform.USES_NATIVE_LAUNCHER is set.
      laxPropsFile = new File(userDir, "mnlmb");
    }

    if (userArg == null || userArg.equals("")) {
      System.err.println("$lax.generated.launcher.name$ does not exist");
    } else {
      File launcherFile = new File(userArg);
      if (launcherFile.exists()) {
        String parentDir = launcherFile.getParent();
        String tempDir = InstallPiece.variableFacade.substitute(
            "$INSTALLER_TEMP_DIR$");
        // Find a unique launcher name for the copy
        String launcherName = launcherFile.getName();
        // Example: setup.exe becomes setup, and uniqueName then yields a name such as setup1, so
        // the copies are setup1.exe, setup1.lax and setup1.properties in the temp folder.
        if (launcherName.lastIndexOf(".") != -1) {
          launcherName = launcherName.substring(0,
              launcherName.lastIndexOf("."));
        }
        String uniqueLauncherName = uniqueName(parentDir,
                                               launcherName, extension);
        // The .lax file beside the original launcher supplies the starting settings for the copy.
        File laxFile = new File(parentDir, launcherName + ".lax");

        File copyOfLauncherFile = new File(tempDir,
            uniqueLauncherName + extension);
        File copyOfLaxFile = new File(tempDir,
            uniqueLauncherName + ".lax");

        try {
          // A missing or unreadable .lax file throws into the catch below, so neither the
          // properties file nor the launch happens.
          Properties props = new Properties();
          // A missing .lax file skips the whole copy block, and the launcher copy is then not
          // run.
          props.load(new FileInputStream(laxFile));
          // The copy's .lax file is given the unique name as lax.application.name, so it matches
          // the copied launcher.
          props.put("lax.application.name",
                              uniqueLauncherName);
          writeLaxProperties(copyOfLaxFile,
                             parentDir, props,
                             new File(tempDir, uniqueLauncherName +
                                      ".properties"),
                             installZipFile);
          // copy the launcher exe
          CopyFile.copy(launcherFile, copyOfLauncherFile);
          // copy unicows.dll on Win9X
          if (ZeroGPlatform.isWin9x) {
            File unicowsDll = new File(launcherFile.getParent(),
                                       "unicows.dll");
            // On Win9x, unicows.dll is copied next to the launcher copy when it exists beside the
            // original; otherwise only a message is printed.
            if (unicowsDll.exists()) {
              File copyOfUnicowsDll = new File(copyOfLauncherFile.getParent(),
                  "unicows.dll");
              CopyFile.copy(unicowsDll, copyOfUnicowsDll);
            } else {
              System.err.println(
                  "Win9X, could not locate unicows.dll to copy. (" +
                  unicowsDll +
                  ")");
            }
          }
          if (ZeroGPlatform.USES_NATIVE_LAUNCHER) {
            CopyFile.copy(laxPropsFile,
                                              new File(tempDir, "mnlmb"));
          }
        } catch (Exception ex) {
          ex.printStackTrace();
          ZeroGLog.error("Subinstaller launcher copy failed: " + ex.getMessage());
          return;
        }

        // Create the Subinstaller's properties
        writeSubinstallerProperties(tempDir,
                                    uniqueLauncherName + ".properties");
        // A one-element command, so runCommand runs the launcher copy with no arguments.
        String[] command = {
            copyOfLauncherFile.getAbsolutePath()};
        runCommand(command);
      } else {
        System.err.println("original launcher does not exist");
      }
    }
  }

  /**
   * Writes a shell script that starts the LAX main class on a new .lax file, with the module zip
   * first on the class path, writes the module properties, and then runs the script.
   */
  private void writeInstallScript(File installZipFile) {
    String tempDir = InstallPiece.variableFacade.substitute(
        "$INSTALLER_TEMP_DIR$");

    String laxFileName = "mergeModuleLax";
    // Example: in an empty temp folder, the lax file is mergeModuleLax1.lax, and the script and
    // properties are mergeModuleLax11.bat and mergeModuleLax11.properties, because the later names
    // build on laxFileName.
    laxFileName = uniqueName(tempDir,
                             laxFileName, ".lax");
    String scriptFileName = uniqueName(tempDir,
                                laxFileName, ".bat");

    String propertiesFileName = uniqueName(tempDir,
                                    laxFileName, ".properties");

    File laxFile = new File(tempDir, laxFileName + ".lax");
    File scriptFile = new File(tempDir, scriptFileName + ".bat");

    writeLaxProperties(laxFile, null, null,
                       new File(tempDir, propertiesFileName + ".properties"),
                       installZipFile);

    StringBuffer scriptContents = new StringBuffer();

    scriptContents.append("#!/bin/sh\n");
    scriptContents.append(
        "echo \"Initiating Merge Module installation...\"\n");
    scriptContents.append(
        "cd \"" + tempDir + "\"\n");
    scriptContents.append("\"");
    scriptContents.append(ZeroGJavaLocator.getJavaExecutable());
    scriptContents.append("\"");
    scriptContents.append(" -cp ");
    // The class path is quoted: single quotes on Unix, double quotes elsewhere.
    scriptContents.append(buildQuotedClassPath(installZipFile, true));
    String x = InstallPiece.variableFacade.
        substitute("$lax.nl.java.option.java.heap.size.max$");
    // When the heap variables substitute to an empty string, these fixed defaults are used
    // instead.
    String queriedHeapMax = "".equals(x) ? "50331648" : x;
    x = InstallPiece.variableFacade.
        substitute("$lax.nl.java.option.java.heap.size.initial$");
    String queriedHeapInitial = "".equals(x) ? "16777216" : x;
    scriptContents.append(" -noverify");
    // A legacy platform gets the -ms and -mx options; every other platform gets -Xms and -Xmx.
    if (ZeroGPlatform.legacyPlatform) {
      scriptContents.append(" -ms" + queriedHeapInitial);
      scriptContents.append(" -mx" + queriedHeapMax);
    } else {
      scriptContents.append(" -Xms" + queriedHeapInitial);
      scriptContents.append(" -Xmx" + queriedHeapMax);
    }

    scriptContents.append(" -Dlax.debug.level=3 -Dlax.debug.all=true");
    scriptContents.append(" com.zerog.lax.LAX");
    scriptContents.append(" \"");
    scriptContents.append(laxFile.getAbsolutePath());
    scriptContents.append("\"");
    // tell lax not to use a temp file
    scriptContents.append(" lax_no_temp_file\n");

    scriptContents.append(
        "echo \"...Install Merge Module script complete.\"\n");
    scriptContents.append("##### SCRIPT END ############");

    try {
      ASCIIFileManipulator fm = new ASCIIFileManipulator();
      fm.writeFile(null, scriptFile.getAbsolutePath(),
                                        scriptContents.toString(), null, false,
                                        null, false);

      // Create the Subinstaller's properties
      writeSubinstallerProperties(tempDir,
                                  propertiesFileName + ".properties");
      // On Unix the script is passed to /bin/sh, so it does not need to be executable; elsewhere
      // the script path itself is run.
      if (ZeroGPlatform.isUnix) {
        runCommand(new String[] {
                   "/bin/sh", scriptFile.getAbsolutePath()});
      } else {
        runCommand(new String[] {
                   scriptFile.getAbsolutePath()});
      }
    } catch (Exception ex) {
      ex.printStackTrace();
    }
  }

  /**
   * Starts a Java process on this installer's Main class in silent mode with -f and the module
   * properties file and -l and the current locale, then waits for it to end.
   */
  private void runInSubprocess(File installZipFile) {
    String javaHome = System.getProperty("java.home") +
        ZeroGPlatform.fileSeparator + "bin";
    String javaExec = (new File(javaHome, "java")).
        getAbsolutePath();
    // The runtime classes: the jar this installer runs from, wherever the working folder is.
    String currInstallerAbsPath = ZeroGPlatform.getResourceLocation(
        "com/zerog/ia/installer/Main.class");
    String installZipAbsPath = installZipFile.getAbsolutePath();
    String tempDir = (new File(installZipAbsPath)).getParent();
    // The properties file is named after this installer and placed in the folder that holds the
    // module zip.
    String propertiesFileName = getInstaller().getInstallerInfoData().
        getInstallerName() + ".properties";
    File propFile = new File(tempDir, propertiesFileName);
    writeSubinstallerProperties(tempDir, propertiesFileName);

    if (ZeroGPlatform.useJavaFromPath) {
      javaExec = "java";
    }

    String classpath;
    if (ZeroGPlatform.useJavaFromPath) {
      // the merge module has the same name as the installer, so the
      // extracted merge module is put first instead
      String installerZipForSA = installZipAbsPath;
      // With useJavaFromPath, java is resolved through PATH and the current java.class.path
      // follows the module zip; otherwise the location of Main.class follows it. Either way the
      // zip comes first.
      classpath = installerZipForSA + ZeroGPlatform.pathSeparator +
          System.getProperty("java.class.path");
    } else {
      classpath = installZipAbsPath + ZeroGPlatform.pathSeparator +
          currInstallerAbsPath;
    }

    ZeroGLog.debug("javaExec is :" + javaExec);
    ZeroGLog.debug("classpath is :" + classpath);
    ZeroGLog.debug("propFile.getAbsolutePath :" +
                       propFile.getAbsolutePath());
    String[] JAVA_OPTS = new String[] {
        "-classpath", classpath, "com.zerog.ia.installer.Main", "-i", "silent",
        "-f", propFile.getAbsolutePath(), "-l",
        ZeroGStrings.getLocale().toString()
    };

    ZeroGProcessRunner slr = new ZeroGProcessRunner(javaExec, JAVA_OPTS);
    // Waiting for completion ensures that the module's output files exist when runInstallation
    // reads them next.
    slr.waitForCompletion = true;
    slr.captureOutput = false;
    slr.run();

  }

  /**
   * Chooses the launch method: on Windows or with a native launcher, and not in subprocess mode, a
   * launcher copy; in any other non-subprocess case, a shell script; in subprocess mode, a Java
   * subprocess. Each of these waits for the process to end, so the two reads that follow see the
   * module's finished output.
   */
  public void runInstallation(File installZipFile) {
    if ( (ZeroGPlatform.isWindows || ZeroGPlatform.USES_NATIVE_LAUNCHER) &&
        !ZeroGPlatform.isSubprocessMode()) {
      createLauncherCopy(installZipFile);
    } else {
      if (!ZeroGPlatform.isSubprocessMode()) {
        writeInstallScript(installZipFile);
      } else {
        runInSubprocess(installZipFile);
      }
    }
    loadOutputVariables();
    applyOutputProperties();
  }

  /**
   * Reads the file the module wrote at __subinstaller.output.filename and handles only type-1
   * atoms; the file is deleted afterwards so the next module run in doInstall cannot pick up stale
   * values.
   */
  private void loadOutputVariables() {
    VariableManager varManager = VariableManager.getInstance();

    if (outputVariablesFile != null && outputVariablesFile.exists()) {
      try {
        Properties outputVars = new Properties();
        FileInputStream outputVarsIn = new FileInputStream(outputVariablesFile);
        try {
          outputVars.load(outputVarsIn);
        } finally {
          outputVarsIn.close();
        }
        Enumeration e = outboundVariables.elements();
        while (e.hasMoreElements()) {
          SubInstallerVariableAtom varAtom = (SubInstallerVariableAtom) e.
              nextElement();
          if (1 == varAtom.getType()) {
            if (outputVars.getProperty(varAtom.getName()) != null) {
              // INSTALL_SUCCESS is turned into an IAStatus with the
              // matching code instead of being set as a variable.
              if ("INSTALL_SUCCESS".equals(varAtom.getName())) {
                // The mapping is WARNING to 98, NONFATAL_ERROR to 97 and FATAL_ERROR to 96, with
                // any other value giving 99. Example: SUCCESS gives 99.
                String sccStr = outputVars.getProperty(varAtom.getName());
                ZeroGLog.log(
                    "setting INSTALL_SUCCESS to " +
                                   sccStr);
                int code = -1;
                if ("WARNING".equals(sccStr)) {
                  code = 98;
                } else if ("NONFATAL_ERROR".equals(sccStr)) {
                  code = 97;
                } else if ("FATAL_ERROR".equals(sccStr)) {
                  code = 96;
                } else {
                  code = 99;
                }
                IAStatus stts = new IAStatus(this, code);
                IAStatusLog.getInstance().addStatus(stts);
              }
              // RESTART_NEEDED is only set when the merge module's value is affirmative
              else if (!"RESTART_NEEDED".equals(
                    varAtom.
                    getName()) || isAffirmative(outputVars.getProperty(
                    "RESTART_NEEDED"))) {
                // The returned value is stored under the variable named by the atom's value;
                // RESTART_NEEDED reaches this branch only when isAffirmative accepts it.
                varManager.setVariable(varAtom.getValue(),
                                  outputVars.getProperty(varAtom.getName()));
              } else {
                ZeroGLog.log("Not overwriting RESTART_NEEDED");
              }
            } else {
              // When the module did not report the name, the variable named by the atom's name is
              // set to the text <null>.
              varManager.setVariable(varAtom.getName(), "<null>");
            }

            ZeroGLog.log(
                "SubInstaller Output Variable: " + varAtom.getName() + "=" +
                               varManager.getVariable(
                varAtom.getName()));
          }
        }

      } catch (IOException ex) {
        ZeroGLog.error(
            "Subinstaller Output Variable Load Failed: " +
                           ex.getMessage());
      } finally {
        outputVariablesFile.delete();
      }
    }
  }

  /**
   * Copies every key from the module's variable manager file into this action's metadata variable
   * manager, except the reserved names.
   */
  private void applyOutputProperties() {
    if (variableManagerFile != null && variableManagerFile.exists()) {
      try {
        Properties outputVars = new Properties();
        FileInputStream outputVarsIn = new FileInputStream(variableManagerFile);
        try {
          outputVars.load(outputVarsIn);
        } finally {
          outputVarsIn.close();
        }
        VariableManager targetVM = ZeroGMetaDataRegistry.instance.getMetaData(this).
            getVariableManager();
        Enumeration e = outputVars.propertyNames();
        while (e.hasMoreElements()) {
          String key = (String) e.nextElement();
          String val = outputVars.getProperty(key);
          boolean bPut = reservedPropertyNames.indexOf(key) == -1;
          if (bPut) {
            targetVM.setVariable(key, val);
          }
        }
      } catch (IOException ex) {
        ex.printStackTrace();
      } finally {
        // In the finally block the file is removed and the metadata pushed by
        // writeSubinstallerProperties is popped, after the entries have been read.
        variableManagerFile.delete();
        if (lifeCycleStarted) {
          LifeCycleManager.popMetaData();
          lifeCycleStarted = false;
        }
      }
    }
  }

  /**
   * Example: Yes and TRUE give true, while 1, no and null give false; the English locale keeps the
   * case folding independent of the default locale.
   */
  private boolean isAffirmative(String str) {
    boolean bRet = false;
    if (str == null) {
      return false;
    }

    if ("yes".equals(str.toLowerCase(Locale.ENGLISH)) ||
        "true".equals(str.toLowerCase(Locale.ENGLISH))) {
      bRet = true;
    }
    return bRet;
  }

  /**
   * Counts up from 1 until baseName + counter + extension does not exist in parentDir, and returns
   * the name without the extension. Example: with foo1.zip and foo2.zip present, it returns foo3.
   */
  private String uniqueName(String parentDir, String baseName,
                            String extension) {
    int counter = 1;
    File nameTest = new File(parentDir, baseName + counter + extension);
    while (nameTest.exists()) {
      counter++;
      nameTest = new File(parentDir, baseName + counter + extension);
    }
    return baseName + counter;
  }

  /**
   * Unquoted form, used for lax.class.path.
   */
  private String buildClassPath(File installerFile) {
    return buildQuotedClassPath(installerFile, false);
  }

  /**
   * The given file comes first, followed by each entry of ZeroGPlatform.classPath made absolute.
   * Entries ending in Installer.zip are skipped. Example on Unix with quoting:
   * a.jar:/x/Installer.zip gives '/tmp/S1.zip':'/cwd/a.jar'.
   */
  private String buildQuotedClassPath(File installerFile,
                                      boolean singleQuoteIt) {
    String quote = "";
    // *nix can only handle them if single quoted
    if (singleQuoteIt && ZeroGPlatform.isUnix) {
      // No quotes at all when singleQuoteIt is false.
      quote = "'";
    } else if (singleQuoteIt) {
      quote = "\"";
    }
    String pathSeperator = System.getProperty("path.separator");
    StringTokenizer classPathTokenizer
        = new StringTokenizer(ZeroGPlatform.classPath,
                              pathSeperator);
    StringBuffer classPathBuffer = new StringBuffer(quote);

    classPathBuffer.append(installerFile.getAbsolutePath());
    classPathBuffer.append(quote);
    while (classPathTokenizer.hasMoreTokens()) {
      String tok = classPathTokenizer.nextToken();
      if (tok.endsWith("Installer.zip")) {
        /* the installer itself is left out of the merge module class path */
        continue;
      }
      classPathBuffer.append(pathSeperator);
      classPathBuffer.append(quote);
      classPathBuffer.append(new File(tok).getAbsolutePath());
      classPathBuffer.append(quote);
    }
    return classPathBuffer.toString();
  }

  /**
   * Builds the .lax settings for a launched installer: the custom table first, then the VM, the
   * main class and method, the resource folder, the arguments and the class path, each of which
   * replaces the same key from the table.
   */
  private void writeLaxProperties(File laxFile, String installerPathIfExe,
                                  Properties customTable,
                                  File propertiesFile, File installerFile) {
    Properties laxProps = new Properties();
    // merge the launcher's lax properties
    if (customTable != null) {
      PropertiesUtil.mergeIntoProps(laxProps, customTable);
    }
    laxProps.
        put("lax.nl.current.vm",
            new File(ZeroGJavaLocator.getJavaExecutable())
            .getAbsolutePath());
    // With logging enabled, the module's stdout and stderr go to sub.<resourceName>.N.log under
    // USER_INSTALL_DIR, and that file is recorded with the uninstall recorder.
    if (ZeroGLog.isEnabled()) {
      ZeroGLog.log(
          "Subinstaller:: configuring debugging for merge module");
      String mmLogDir = VariableManager.getInstance().substitute(
          "$USER_INSTALL_DIR$");
      File mmLogFile = new File(new File(mmLogDir),
                                "sub." + getResourceName() + ".0.log");
      // Example: if sub.X.0.log exists, the post-increment makes the first retry name .0 again and
      // the next one .1.
      int i = 0;
      while (mmLogFile.exists()) {
        mmLogFile = new File(new File(mmLogDir),
                             "sub." + getResourceName() + "." + (i++) +
                             ".log");
      }
      laxProps.
          put("lax.stderr.redirect",
              mmLogFile.getPath());
      laxProps.
          put("lax.stdout.redirect",
              mmLogFile.getPath());
      // make sure to delete mm log file
      ZeroGUninstallRecorder.getInstance().addEntry(
          new ZeroGUninstallFile(this.getInstallComponent(),
                                    mmLogFile.getPath(), true));

    }
    laxProps.
        put("lax.main.class",
            "com.zerog.ia.installer.Main");
    if (System.getProperty("lax.resource.dir") != null) {
      laxProps.put("lax.resource.dir",
                   System.getProperty("lax.resource.dir"));
    } else if (!ZeroGPlatform.suppressResourceDirWarning) {
      System.err.println("lax.resource.dir was null");
    }

    laxProps.
        put("lax.main.method", "main");

    // Example: C:\Temp\setup1.properties becomes -f "C:/Temp/setup1.properties" -l en_US, with the
    // backslashes turned into forward slashes.
    laxProps.put("lax.command.line.args",
                 new StringBuffer().
                 append("-f \"").
                 append(propertiesFile.getAbsolutePath().replace( '\\', '/')).
                 append("\"").
                 append(" -l ").
                 append(ZeroGStrings.
                        getLocale().toString()).
                 toString());

    laxProps.
        put("lax.class.path", buildClassPath(installerFile));
    PrintStream propertiesPS = null;
    try {
      // Keys are written as they are; each value goes through writeEscapedProperty, which also
      // ends the line.
      propertiesPS = new PrintStream(new BufferedOutputStream(new
          FileOutputStream(
          laxFile)));
      propertiesPS.
          println("# Install Merge Module Properties/Variables File");

      propertiesPS.println();
      Enumeration keys = laxProps.keys();
      while (keys.hasMoreElements()) {
        String key = (String) keys.nextElement();
        propertiesPS.print(key);
        propertiesPS.print("=");
        writeEscapedProperty(propertiesPS,
                             laxProps.getProperty(key));
      }
    } catch (Exception e) {
      e.printStackTrace();
    } finally {
      if (propertiesPS != null) {
        propertiesPS.flush();
        propertiesPS.close();
      }
    }

  }

  /**
   * Writes a property value to the stream, escaping tabs, line breaks,
   * backslashes and characters that are not printable ASCII, and ends
   * the line.
   *
   * @param  out  the target stream
   * @param  propertyValue  the String to escape
   */
  public static void writeEscapedProperty(PrintStream out,
                                          String propertyValue) {
    // Writes the four hex digits from shifts of 12, 8, 4 and 0 for characters below space or at
    // 127 and above. Example: a tab becomes \t and a backslash becomes \\.
    int len = propertyValue.length();
    boolean prevWasSpace = false;
    for (int i = 0; i < len; i++) {
      char ch = propertyValue.charAt(i); // read one char
      switch (ch) {
        case '\r':
          out.write('\\');
          out.write('r');
          break;
        case '\n':
          out.write('\\');
          out.write('n');
          break;

        case '\t':
          out.write('\\');
          out.write('t');
          break;

        case '\\':
          out.write('\\');
          out.write('\\');
          break;

        default:
          if (ch < ' ' ||
              ch >= 127 ||
              (prevWasSpace && ch == ' ')) {
            out.write('\\');
            out.write('u');
            out.write(ZeroGPlatform.toHexDigit(
                (int) ch >> 12));
            out.write(ZeroGPlatform.toHexDigit(
                (int) ch >> 8));
            out.write(ZeroGPlatform.toHexDigit(
                (int) ch >> 4));
            out.write(ZeroGPlatform.toHexDigit(
                (int) ch >> 0));
          } else {
            out.write(ch);
          }
      }
      prevWasSpace = false;
    }
    out.println("");
  }

  /**
   * Writes the properties/variables file that is passed to the merge module.
   */
  private void writeSubinstallerProperties(String tempDir,
                                           String propertiesFileName) {
    // Builds the -f properties file in this order: the parent metadata's variables, plumbing keys,
    // lax.nl.env values, type-0 inputs, output bookkeeping and the install folder. A later put
    // wins, so a type-0 atom replaces a parent variable of the same name.
    String data = null;

    System.out.println(
        "Subinstaller variable dir: " +
                       tempDir);
    Properties p = new Properties();
    InstallerMetaData parentMetaData = ZeroGMetaDataRegistry.instance.getMetaData(this);
    if (parentMetaData != null) {
      // Pairs with popMetaData in applyOutputProperties; lifeCycleStarted records that the push
      // happened.
      LifeCycleManager.pushMetaData(parentMetaData);
      lifeCycleStarted = true;

      // The merge module writes its variables back to a file of its own,
      // which is read into this installer's VariableManager afterwards.
      Enumeration e = parentMetaData.getVariableManager().
          getVariableNames();
      // Every parent variable is copied as its toString value.
      while (e.hasMoreElements()) {
        String key = e.nextElement().toString();
        p.put(key,
              parentMetaData.getVariableManager().getVariable(
                  key).toString());
      }
      try {
        // The same fixed name in the shared temp folder is used for every run, which is why
        // applyOutputProperties deletes the file after reading it.
        variableManagerFile = new File(ZeroGTempFiles.getTempDirectory(),
                                       "variableManager.output");
        p.put("__subinstaller.variableManager.filename",
                         variableManagerFile.
                         getAbsolutePath());
      } catch (Exception ex) {
        ex.printStackTrace();
      }
    }

    // The module always runs silently and is marked as a merge module.
    p.put("INSTALLER_UI", "SILENT");
    p.put("MERGE_MODULE", "true");

    System.err.println(
        "******************Subinstaller is outputting variables***************");
    System.err.println(p.toString());

    // Values already present in the runtime properties take precedence over this installer's own
    // resource and zip folders.
    String iSuperInstallerResourceDir = RuntimeInfo.getProperties().
        getProperty("ZG_SUPER_INSTALLER_RESOURCE_DIR",
                    ZeroGPlatform.getResourceDirectory().getAbsolutePath());
    String iSuperInstallerInstallerZipFileDir = RuntimeInfo.getProperties().
        getProperty("ZG_SUPER_INSTALLER_INSTALLERZIPFILE_DIR",
                    ZeroGPlatform.getInstallerZipDirectory());
    p.put("ZG_SUPER_INSTALLER_RESOURCE_DIR",
                     iSuperInstallerResourceDir);
    p.put("ZG_SUPER_INSTALLER_INSTALLERZIPFILE_DIR",
                     iSuperInstallerInstallerZipFileDir);

    if (!runPostInstall) {
      p.put("subinstaller.no_post_install", "true");
    }

    if (!runPreInstall) {
      p.put("subinstaller.no_pre_install", "true");
    }

    // Forwards the port that doInstall published, so the module can report progress to
    // progressServer.
    if (VariableManager.getInstance().substitute("$ZG_MERGE_PROGRESS_PORT$") != null) {
      p.put("ZG_MERGE_PROGRESS_PORT",
                       VariableManager.getInstance().substitute("$ZG_MERGE_PROGRESS_PORT$"));
    }
    Enumeration e = InstallPiece.variableFacade.getVariableNames();
    while (e.hasMoreElements()) {
      String key = (String) e.nextElement();
      // Every lax.nl.env variable is passed on with its substituted value.
      if (key.startsWith("lax.nl.env")) {
        data = InstallPiece.variableFacade.substitute("$" + key + "$");
        p.put(key, data);
      }
    }
    e = outboundVariables.elements();
    Vector alphaOutputVariables = new Vector();
    while (e.hasMoreElements()) {
      SubInstallerVariableAtom varAtom = (SubInstallerVariableAtom) e.
          nextElement();
      // Example: an atom named DEST with the value $USER_INSTALL_DIR$/sub is passed as
      // DEST=/opt/app/sub when USER_INSTALL_DIR is /opt/app.
      if (0 == varAtom.getType()) {
              p.put(varAtom.getName(),
                               VariableManager.getInstance().substitute(varAtom.
            getValue()));
      }
      else if (1 == varAtom.getType()) {
        // The type-1 names are sent as the Vector's toString form, for example [INSTALL_SUCCESS,
        // RESULT].
        alphaOutputVariables.addElement(varAtom.getName());
      }
    }
    try {
      if (alphaOutputVariables.size() > 0) {
        ZeroGLog.log(
            "SubInstaller OUTPUT Variables: " +
                           alphaOutputVariables.toString());
        outputVariablesFile = new File(ZeroGTempFiles.getTempDirectory(),
                                       "subinstaller.output");
        p.put(
            "__subinstaller.output.filename",
                        outputVariablesFile.
                        getAbsolutePath());
        p.put(
            "__subinstaller.output.variables",
                        alphaOutputVariables.toString());
      }
    } catch (Exception ex) {
      ex.printStackTrace();
    }
    if (getInheritsParentInstallDir()) {
      // Written under the key $USER_INSTALL_DIR exactly as shown.
      p.put("$USER_INSTALL_DIR",
                       VariableManager.getInstance().substitute(
                           "$USER_INSTALL_DIR$"));
    }

    try {
      p.store(new FileOutputStream(new File(tempDir,
          propertiesFileName)),
                         "Install Merge Module Properties/Variables File");
    } catch (Exception e1) {
      e1.printStackTrace();
    }
  }

  /**
   * Brackets the module run with beginAction and endAction on the uninstall recorder. Any
   * Throwable from doInstall becomes a status with code 97 and its text, and the progress server
   * is stopped.
   */
  public IAStatus installSelf() {
    System.out.println("INSTALLSELF SUBINSTALLER");

    ZeroGUninstallRecorder.getInstance().beginAction();
    // what the parent recorded so far is written first: the merge module adds its own records to
    // that registry, and the parent's later records are added to the merged one
    InstallRecord.writeUninstaller(getInstaller());

    // Status code 95 is kept only if doInstall does not return a status of its own.
    IAStatus installStatus = new IAStatus(this, 95);
    try {
      installStatus = doInstall();
    } catch (Throwable ex) {
      installStatus = new IAStatus(this, ex.toString(),
                                   97);
      ex.printStackTrace();
      progressServer.stop();
    }
    ZeroGUninstallRecorder.getInstance().endAction(getInstaller(), //the InstallPiece
                                      getInstaller().getPreInstallActions().
                                      contains(this)); //is pre?
    return installStatus;
  }

  /**
   * Silent and console modes never create the dialog, so aNotice stays null there.
   */
  private boolean isIndeterminateUiEnabled() {
    return showIndeterminateDialog &&
        (RuntimeInfo.getUIMode() == RuntimeInfo.SWING ||
         RuntimeInfo.getUIMode() == RuntimeInfo.AWT);
  }

  /**
   * Finds the merge modules to install and runs each of them.
   */

  public IAStatus doInstall() throws Exception {
    // Starts progress reporting, shows the optional dialog, collects the modules, runs each one in
    // turn and then stops the server and closes the dialog.
    IAStatus returnStatus = new IAStatus(this, 95);

    File[] mergeModules = null;
    ZeroGIndeterminateDialog aNotice = null;

    // The port is published as ZG_MERGE_PROGRESS_PORT only when start succeeds; a BindException is
    // swallowed and the port variable is not set.
    progressServer = new MergeModuleProgressServer();
    try {
      progressServer.setPath(InstallPiece.variableFacade.substitute(
          "$INSTALLER_TEMP_DIR$"));
      progressServer.start();
      // now set the port so build-time processes can query it...
      VariableManager.getInstance().setVariable(
          "ZG_MERGE_PROGRESS_PORT",
          String.valueOf( (progressServer.getPort())));
    } catch (BindException bex) {}

    // The listener is added even when binding failed.
    progressServer.addProgressListener(this);
    if (isIndeterminateUiEnabled()) {
      String defMsg = ZeroGStrings.get("Indeterminate.mergemodule") +
          " ";
      
      // A blank placeholder, since setMessage puts the real text in right after the dialog is
      // created.
      String shortMsg = "                                                ";
      
      String title = InstallPiece.variableFacade.substitute("$PRODUCT_NAME$");

      aNotice = new ZeroGIndeterminateDialog(
          (Frame) AAMgr.getInstance().getAAFrame(),
          InstallPiece.variableFacade.substitute(title),
          shortMsg);
      progressServer.setDialog(aNotice);
      aNotice.setMessage(defMsg);
      aNotice.show();
      AAMgr.getInstance().setWaitCursor(true);
    }

    // A folder source yields every entry ending in .iam.zip, matched case-sensitively; a file
    // source must end in .iam.zip in any case. Anything else adds a warning. Example: a folder
    // with a.iam.zip and b.txt yields one module.
    if (usesInstallTimeSubInstaller) {
      String storedSource1 = getInstallTimeSubInstallerPath();
      if (storedSource1 == null ||
          storedSource1.trim().equals("")) {
        returnStatus.appendMessage(
            "No path specified for install-time Merge Modules",
            98);
      } else {
        File storedSource = new File(storedSource1);
        if (storedSource.exists()) {
          if (storedSource.isDirectory()) {
            String[] foundFiles = storedSource.list();
            Vector mergeModulesV = new Vector();
            for (int i = 0; i < foundFiles.length; i++) {
              if (foundFiles[i].endsWith(".iam.zip")) {
                mergeModulesV.addElement(
                    new File(storedSource1, foundFiles[i]));
              }
            }
            int numModules = mergeModulesV.size();
            if (numModules > 0) {
              mergeModules = new File[numModules];

              mergeModulesV.copyInto(mergeModules);
            } else {
              returnStatus.appendMessage("No Merge Modules found at location " +
                  storedSource1, IAStatusLog.WARNING);
            }
          } else if (storedSource1.toLowerCase().endsWith(".iam.zip")) {
            mergeModules = new File[1];
            mergeModules[0] = storedSource;
          } else {
            returnStatus.appendMessage("No Merge Modules found at location " +
                storedSource1, IAStatusLog.WARNING);
          }
        } else {
          returnStatus.appendMessage("No Merge Modules found at location " +
              storedSource1, IAStatusLog.WARNING);
        }
      }
    } else {
      if (getResourceName() == null ||
          getResourceName().trim().equals("")) {
        returnStatus.appendMessage("No Merge Modules were specified",
                                       98);
      } else {
        // A build-time module is installed from its extracted temp copy.
        mergeModules = new File[1];
        mergeModules[0] = extractResourceToTemp();

        builtMergeModulePath = (mergeModules[0]).getAbsolutePath();
      }
    }
    if (mergeModules != null) {

      // Each module adds an Installing message with code 94 and runs to completion before the next
      // one starts.
      for (int i = 0; i < mergeModules.length; i++) {
        returnStatus.appendMessage("Installing: " +
                                       mergeModules[i].getName(),
                                       94);
        if (isIndeterminateUiEnabled()) {
          aNotice.setDisplayMode(7);
        }

        runInstallation(mergeModules[i]);
      }
    }
    // The progress server is stopped once every module has run.
    progressServer.stop();
    // The cursor and dialog are reset only when the same condition that showed them still holds.
    if (isIndeterminateUiEnabled()) {
      AAMgr.getInstance().setWaitCursor(
          false);
      if (aNotice != null) {
        // Polls every 100 ms until the dialog reports visible, then hides and disposes of it.
        do {
          try {
            Thread.sleep(100);
          } catch (Exception ex) {}
        } while (!aNotice.isVisible());
        aNotice.setVisible(false);
        aNotice.dispose();
      }
    }
    return returnStatus;
  }

  /**
   * Example: the base name, then the build-time label, then the resource name, or
   * noMergeModuleMessage when the name is blank.
   */
  public String getVisualNameSelf() {
    StringBuffer returnString = new StringBuffer(visualName);
    String nameString = null;
    if (usesInstallTimeSubInstaller) {
      returnString.append(ZeroGStrings.get(
          "Designer.Action.Subinstaller.installTime") +
                                               " ");
      nameString = getInstallTimeSubInstallerPath();
      if (nameString == null ||
          nameString.trim().equals("")) {
        nameString = noMergeModuleMessage;
      }
    } else {
      returnString.append(ZeroGStrings.get(
          "Designer.Action.Subinstaller.buildTime") + " ");
      nameString = getResourceName();
      if (nameString == null ||
          nameString.trim().equals("")) {
        nameString = noMergeModuleMessage;
      }
    }
    returnString.append(nameString);
    return returnString.toString();
  }

  /**
   * Invalid when the selected source is blank: the path for install-time, the resource name for
   * build-time.
   */
  public boolean isInInvalidState() {
    if ( (usesInstallTimeSubInstaller && (getInstallTimeSubInstallerPath() == null ||
                                          getInstallTimeSubInstallerPath().trim().equals(""))) ||
        (!usesInstallTimeSubInstaller && (getResourceName() == null ||
                                          getResourceName().trim().equals("")))) {
      return true;
    } else {
      return false;
    }
  }

  /**
   * A null path or name gives false without touching the file system.
   */
  public boolean resourceExists() {
    if (getResourcePath() == null || getResourceName() == null) {
      return false;
    }
    return getResourceFile().exists();
  }

  /**
   * The merge module file the build bundles: for a dynamic merge module, the one built from its
   * project (DynamicMergeModule.getMergeModuleFile).
   */
  public File getResourceFile() {
    // For a dynamic merge module, the project's built file; otherwise the substituted resource
    // path joined with the name.
    return isDynamicMergeModule() ?
        ((DynamicMergeModule) getProject()).getMergeModuleFile()
        : new File(InstallPiece.pathManager.getSubstitutedFilePath(
            getResourcePath()), getResourceName());
  }

  /**
   * Refreshes the advertised variables, then parses InstallScript.iap_xml from the module, so the
   * script's size replaces the advertised size; the parser state is reset after parsing.
   */
  public void updatePieceSelf() {
    if (resourceExists()) {
      loadAdvertisedVariables2();

      try {
        File resourceFile = getResourceFile();
        ZipFile resourceZipFile = new ZipFile(resourceFile);
        ZipEntry installScriptEntry = resourceZipFile.getEntry(
            "InstallScript.iap_xml");
        InstallPiece mergedPiece = ZeroGInstallScriptParser.parse(resourceZipFile.getInputStream(
            installScriptEntry));
        ZeroGInstallScriptState.getInstance().reset();
        setSourceSize(mergedPiece.getSize());
      } catch (IOException ioe) {
        ioe.printStackTrace();
      }
    }
  }

  public static boolean canBeDisplayed() {
    return
        ZeroGPermissions.isAllowed(permissionMask);
  }

  /**
   * This action can never be placed among the pre-install or post-install actions.
   */
  public static boolean canBePreAction() {
    return
          false;
  }

  public static boolean canBePostAction() {
    return
          false;
  }

  public boolean hasInstallPermissions() {
    return
        ZeroGPermissions.isAllowed(permissionMask);
  }

  /**
   * Returns null when the resource path is null or empty; otherwise returns a reader over
   * iaclassesList.txt inside the module zip.
   */
  private BufferedReader openClassesList() throws Exception {
    BufferedReader returnReader = null;
    if ( (getResourcePath() == null) || "".equals(getResourcePath())) {
      return returnReader; // null
    }
    File zipFile = getResourceFile();
    ZipFile zipArchive = new ZipFile(zipFile);
    ZipEntry ms = zipArchive.getEntry("iaclassesList.txt");
    returnReader = new BufferedReader(new InputStreamReader(zipArchive.
        getInputStream(ms)));
    return returnReader;
  }

  /**
   * A missing ProductRegistryLoader class is skipped without a message.
   */
  private boolean isIgnoredClass(String advertisedClassName) {
    return advertisedClassName.equals(
        "com.zerog.ia.installer.actions.ProductRegistryLoader")
        ;
  }

  /**
   * Loads each line of iaclassesList.txt as a class name; names that cannot be found are left out,
   * and install-time modules return an empty vector.
   */
  public Vector getAdvertisedClasses() {
    Vector returnVector = new Vector();
    if (getUsesInstallTimeSubInstaller()) {
      return returnVector; // no classes advertised in such cases
    }
    BufferedReader classesListReader = null;
    try {
      classesListReader = openClassesList();
      if (classesListReader != null) {
        String iAdvertisedClassName = classesListReader.readLine();
        while (iAdvertisedClassName != null) {
          try {
            Class aClass = Class.forName(iAdvertisedClassName);
            returnVector.addElement(aClass);
          } catch (ClassNotFoundException cnfe) {
            if (!isIgnoredClass(iAdvertisedClassName)) {
              System.err.println(
                  "Advertised classes not found " +
                                 cnfe);
              cnfe.printStackTrace();
            }
          }
          iAdvertisedClassName = classesListReader.readLine();
        }

      }
    } catch (Exception ex) {
      System.err.println(
          "Error reading merge module classes needed list.");
      ex.printStackTrace();
    }
    return returnVector;
  }

  public void setSourceSize(long sourceSize1) {
    this.sourceSize = sourceSize1;
  }

  public long getSourceSize() {
    return sourceSize;
  }

  public long getSizeSelf() {
    return getSourceSize();
  }

  public boolean getInheritsParentInstallDir() {
    return inheritsParentInstallDir;
  }

  public void setInheritsParentInstallDir(boolean inheritsParentInstallDir1) {
    this.inheritsParentInstallDir = inheritsParentInstallDir1;
  }

  public void setShowIndeterminateDialog(boolean show) {
    showIndeterminateDialog = show;
  }

  public boolean getShowIndeterminateDialog() {
    return this.showIndeterminateDialog;
  }

  /**
   * Sends only increases, as a fraction of the whole. Example: 30 and then 55 gives an increment
   * of 0.25, while a later 50 is ignored.
   */
  public void updateProgress(int percent) {
    if (percent > progressPercent) {
      ZeroGProgressEvent progEvent = new ZeroGProgressEvent(this);
      float temp = ( ( (float) percent - (float) progressPercent) / 100.0f);
      progressPercent = percent;
      progEvent.increment = temp;
      processEvent(progEvent);
    }
  }

  /* Nothing to do when the installation completes. */
  public void onInstallComplete() {
  }

  /**
   * Return name of the variable program error output will be stored in
   * @return String
   */
  public String getStderrVariableName() {
    // The first type-2 atom names the variable; without one, MERGEMODULE_STDERR is used.
    // getStdoutVariableName does the same with type 3.
    String ret = "MERGEMODULE_STDERR";
    Enumeration e = outboundVariables.elements();
    while (e.hasMoreElements()) {
      SubInstallerVariableAtom varAtom = (SubInstallerVariableAtom) e.
          nextElement();
      if (varAtom.getType() == 2) {
        ret = varAtom.getName();
        break;
      }
    }
    return ret;
  }

  public String getStdoutVariableName() {
    String ret = "MERGEMODULE_STDOUT";
    Enumeration e = outboundVariables.elements();
    while (e.hasMoreElements()) {
      SubInstallerVariableAtom varAtom = (SubInstallerVariableAtom) e.
          nextElement();
      if (varAtom.getType() == 3) {
        ret = varAtom.getName();
        break;
      }
    }
    return ret;
  }

  /**
   * Splits the array into a command and its arguments; for example, /bin/sh and a script path give
   * the command /bin/sh with one argument. It waits for the process and stores the captured output
   * in the named variables.
   */
  private void runCommand(String[] c) {
    String command = c[0];
    String[] args = new String[c.length - 1];
    for (int i = 1; i < c.length; i++) {
      args[i - 1] = c[i];
    }

    ZeroGProcessRunner slr = new ZeroGProcessRunner(command, args);
    String stdoutVar = getStdoutVariableName();

    String stderrVar = getStderrVariableName();

    ZeroGLog.debug("stdout: " + stdoutVar);
    ZeroGLog.debug("stderr: " + stderrVar);

    slr.waitForCompletion = true;
    slr.setShowWindow(false);
    // only if vars are mapped...
    slr.captureOutput = (stdoutVar.trim().length() > 0) ||
        (stderrVar.trim().length() > 0);
    slr.run();

    VariableManager vm = VariableManager.getInstance();

    if (stdoutVar.trim().length() > 0) {
      vm.setVariable(stdoutVar, slr.output.toString());
    }
    if (stderrVar.trim().length() > 0) {
      vm.setVariable(stderrVar, slr.errorOutput.toString());
    }

  }

  public boolean getRunPostInstall() {
    return runPostInstall;
  }

  public void setRunPostInstall(boolean runPostInstall1) {
    this.runPostInstall = runPostInstall1;
  }

  public boolean getRunPreInstall() {
    return runPreInstall;
  }

  public void setRunPreInstall(boolean runPreInstall1) {
    this.runPreInstall = runPreInstall1;
  }

  public long getRefreshTime() {
    return refreshTime;
  }

  public void setRefreshTime(long refreshTime1) {
    this.refreshTime = refreshTime1;
  }

  /**
   * A ClassNotFoundException is rethrown as NoClassDefFoundError, so the static registration fails
   * loudly if the class is missing.
   */
  public static Class classForName(String name) {
    try {
      return Class.forName(name);
    } catch (ClassNotFoundException e) {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }

}
