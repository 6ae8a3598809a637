/*
 * Keeps a project's build choices as string entries in the Properties table it extends, under
 * fixed keys, so the table itself is the only storage. Yes-or-no choices go through getFlag and
 * setFlag, which store "true" or "false" and read a missing or other value as false. Paths, names,
 * the page language and dates are plain strings, with null meaning the key is absent.
 * getNumberOfInstallers counts the platform flags that are set, and getNumberOfBuilds adds the
 * merge module to that count. Anything that puts entries into this table changes what the getters
 * report.
 */
package com.zerog.ia.designer.build;

import java.util.Properties;

/**
 * A project's build settings: which installers a build makes and how, where they go, and when
 * the project was last saved and built. Saved with the project.
 */
public class BuildSettings extends Properties {
    /**
     * Each of these three keys is shared by a getter and a setter. The other keys are written out
     * as literals in both methods of a pair, so a typo in either method would make the pair read
     * and write different entries.
     */
    private static final String OUTPUT_LOCATION = "com.zerog.ia.build.output.location";
    private static final String SAVE_DATE = "com.zerog.ia.project.save.date";
    private static final String BUILD_DATE = "com.zerog.ia.project.build.date";

    /**
     * Boolean.valueOf gives true only for "true", in any letter case. A missing key (null) or any
     * other text reads as false, so a new, empty table wants no platform and no option.
     */
    private boolean getFlag(String key) {
        return Boolean.valueOf(getProperty(key)).booleanValue();
    }

    /**
     * Stores "true" or "false", which getFlag reads back unchanged. Setting false keeps the key
     * with the value "false" rather than removing it.
     */
    private void setFlag(String key, boolean value) {
        setProperty(key, String.valueOf(value));
    }

    public void setWantWindows(boolean want) {
        setFlag("com.zerog.ia.build.platform.windows.vm", want);
    }

    public void setWantWindowsNoVM(boolean want) {
        setFlag("com.zerog.ia.build.platform.windows.novm", want);
    }

    public void setWantUnixNoVM(boolean want) {
        setFlag("com.zerog.ia.build.platform.unix.novm", want);
    }

    public boolean getWindows9xSupport() {
        return getFlag("com.zerog.ia.build.windows.9x.support");
    }

    /**
     * The 9x and 64-bit support flags are not among the platform flags that getNumberOfInstallers
     * counts.
     */
    public void setWindows9xSupport(boolean support) {
        setFlag("com.zerog.ia.build.windows.9x.support", support);
    }

    public boolean getWindows64Support() {
        return getFlag("com.zerog.ia.build.windows.64.support");
    }

    public void setWindows64Support(boolean support) {
        setFlag("com.zerog.ia.build.windows.64.support", support);
    }

    /** The folder builds go to; null for the default beside the project. */
    public String getBuildOutputLocation() {
        // Null while the key is absent, which is the state that restoreDefaultBuildOutputLocation
        // brings about.
        return getProperty(OUTPUT_LOCATION);
    }

    public void setBuildOutputLocation(String location) {
        // Properties is a Hashtable, which throws NullPointerException for a null value. A
        // location can therefore not be cleared by passing null; removing the key in
        // restoreDefaultBuildOutputLocation does that.
        setProperty(OUTPUT_LOCATION, location);
    }

    public void restoreDefaultBuildOutputLocation() {
        remove(OUTPUT_LOCATION);
    }

    /** When the project was last saved, or null. */
    public String getProjectSaveDate() {
        return getProperty(SAVE_DATE);
    }

    public void setProjectSaveDate(String date) {
        // The date is stored as given; no format is checked or parsed here. A null date throws, as
        // with every string setter of this table.
        setProperty(SAVE_DATE, date);
    }

    /** When the project was last built, or null. */
    public String getProjectBuildDate() {
        return getProperty(BUILD_DATE);
    }

    /** When the project was last built. */
    public void setProjectBuildDate(String date) {
        setProperty(BUILD_DATE, date);
    }

    /** Whether the build makes the Windows installer with a bundled VM. */
    public boolean getWantWindows() {
        // Each platform has separate "vm" and "novm" keys, read independently. Both may be true
        // for one platform, and then that platform counts as two installers.
        return getFlag("com.zerog.ia.build.platform.windows.vm");
    }

    public boolean getWantWindowsNoVM() {
        return getFlag("com.zerog.ia.build.platform.windows.novm");
    }

    public boolean getWantAIX() {
        return getFlag("com.zerog.ia.build.platform.aix.vm");
    }

    public void setWantAIX(boolean want) {
        setFlag("com.zerog.ia.build.platform.aix.vm", want);
    }

    public boolean getWantAIXNoVM() {
        return getFlag("com.zerog.ia.build.platform.aix.novm");
    }

    public void setWantAIXNoVM(boolean want) {
        setFlag("com.zerog.ia.build.platform.aix.novm", want);
    }

    public boolean getWantHpUx() {
        return getFlag("com.zerog.ia.build.platform.hpux.vm");
    }

    public void setWantHpUx(boolean want) {
        setFlag("com.zerog.ia.build.platform.hpux.vm", want);
    }

    public boolean getWantHpUxNoVM() {
        return getFlag("com.zerog.ia.build.platform.hpux.novm");
    }

    public void setWantHpUxNoVM(boolean want) {
        setFlag("com.zerog.ia.build.platform.hpux.novm", want);
    }

    public boolean getWantLinux() {
        return getFlag("com.zerog.ia.build.platform.linux.vm");
    }

    public void setWantLinux(boolean want) {
        setFlag("com.zerog.ia.build.platform.linux.vm", want);
    }

    public boolean getWantLinuxNoVM() {
        return getFlag("com.zerog.ia.build.platform.linux.novm");
    }

    public void setWantLinuxNoVM(boolean want) {
        setFlag("com.zerog.ia.build.platform.linux.novm", want);
    }

    public boolean getWantSolaris() {
        return getFlag("com.zerog.ia.build.platform.solaris.vm");
    }

    public void setWantSolaris(boolean want) {
        setFlag("com.zerog.ia.build.platform.solaris.vm", want);
    }

    public boolean getWantSolarisNoVM() {
        return getFlag("com.zerog.ia.build.platform.solaris.novm");
    }

    public void setWantSolarisNoVM(boolean want) {
        setFlag("com.zerog.ia.build.platform.solaris.novm", want);
    }

    /** Whether the build makes the installer for the named Unix platform with a bundled VM. */
    public boolean getWantNamedUnixVM() {
        return getFlag("com.zerog.ia.build.platform.named_unix.vm");
    }

    public void setWantNamedUnixVM(boolean want) {
        setFlag("com.zerog.ia.build.platform.named_unix.vm", want);
    }

    public boolean getWantNamedUnixNoVM() {
        return getFlag("com.zerog.ia.build.platform.named_unix.novm");
    }

    public void setWantNamedUnixNoVM(boolean want) {
        setFlag("com.zerog.ia.build.platform.named_unix.novm", want);
    }

    public boolean getWantNamedUnixVMOrNoVM() {
        // True when either named Unix flag is set. For example, VM false and no-VM true gives
        // true.
        return getWantNamedUnixVM() || getWantNamedUnixNoVM();
    }

    /** Whether the build makes the installer for any other Java platform. */
    public boolean getWantPureJava() {
        return getFlag("com.zerog.ia.build.platform.java.novm");
    }

    public void setWantPureJava(boolean want) {
        setFlag("com.zerog.ia.build.platform.java.novm", want);
    }

    /** The number of platform installers chosen (each target with or without a VM). */
    public int getNumberOfInstallers() {
        // Fifteen flags, one for each target with or without a VM. The web, CD-ROM and merge
        // options are not platforms and are left out of this count.
        boolean[] wanted = { getWantWindows(), getWantWindowsNoVM(), getWantMacOSXNoVM(),
                getWantAIX(), getWantAIXNoVM(), getWantHpUx(), getWantHpUxNoVM(), getWantLinux(),
                getWantLinuxNoVM(), getWantSolaris(), getWantSolarisNoVM(), getWantNamedUnixVM(),
                getWantNamedUnixNoVM(), getWantUnixNoVM(), getWantPureJava() };
        // Example: with Windows with a VM, Linux without a VM and pure Java set, and every other
        // key absent, the loop counts 3.
        int count = 0;
        for (int i = 0; i < wanted.length; i++) {
            if (wanted[i]) {
                count++;
            }
        }
        return count;
    }

    /** The number of builds chosen: the platform installers, and the merge module. */
    public int getNumberOfBuilds() {
        // Continuing that example, setting merge gives 4. Setting the web or CD-ROM options adds
        // nothing.
        return getNumberOfInstallers() + (getWantMerge() ? 1 : 0);
    }

    public boolean getWantWeb() {
        return getFlag("com.zerog.ia.build.options.web");
    }

    public void setWantWeb(boolean want) {
        setFlag("com.zerog.ia.build.options.web", want);
    }

    public boolean getWantCdRom() {
        return getFlag("com.zerog.ia.build.options.cdrom");
    }

    public void setWantCdRom(boolean want) {
        setFlag("com.zerog.ia.build.options.cdrom", want);
    }

    public boolean getWantMerge() {
        return getFlag("com.zerog.ia.build.options.merge");
    }

    public void setWantMerge(boolean want) {
        setFlag("com.zerog.ia.build.options.merge", want);
    }

    /** Whether the merge module is read only (usable only by an install merge module action). */
    public boolean getMergeReadOnly() {
        // Read independently of getWantMerge, which alone decides whether getNumberOfBuilds counts
        // the merge module.
        return getFlag("com.zerog.ia.build.options.merge.readonly");
    }

    public void setMergeReadOnly(boolean readOnly) {
        setFlag("com.zerog.ia.build.options.merge.readonly", readOnly);
    }

    public boolean getWantOptimizationByPlatformWeb() {
        return getFlag("com.zerog.ia.build.options.web.optimize");
    }

    public void setWantOptimizationByPlatformWeb(boolean want) {
        setFlag("com.zerog.ia.build.options.web.optimize", want);
    }

    public boolean getWantOptimizationByPlatformCdRom() {
        return getFlag("com.zerog.ia.build.options.cdrom.optimize");
    }

    public void setWantOptimizationByPlatformCdRom(boolean want) {
        setFlag("com.zerog.ia.build.options.cdrom.optimize", want);
    }

    public boolean getWantOptimizationByPlatformMerge() {
        return getFlag("com.zerog.ia.build.options.merge.optimize");
    }

    public void setWantOptimizationByPlatformMerge(boolean want) {
        setFlag("com.zerog.ia.build.options.merge.optimize", want);
    }

    /** The language code of the web installer's page, or null. */
    public String getWebPageLanguage() {
        return getProperty("com.zerog.ia.build.options.webpage.language");
    }

    public void setWebPageLanguage(String language) {
        setProperty("com.zerog.ia.build.options.webpage.language", language);
    }

    /** The VM pack bundled with each with-VM target, or null. */
    public String getPathToWin32VMPack() {
        return getProperty("com.zerog.ia.build.platform.windows.vmpack");
    }

    public void setPathToWin32VMPack(String path) {
        setProperty("com.zerog.ia.build.platform.windows.vmpack", path);
    }

    public String getPathToAIXVMPack() {
        return getProperty("com.zerog.ia.build.platform.aix.vmpack");
    }

    public void setPathToAIXVMPack(String path) {
        setProperty("com.zerog.ia.build.platform.aix.vmpack", path);
    }

    public String getPathToHpUxVMPack() {
        return getProperty("com.zerog.ia.build.platform.hpux.vmpack");
    }

    public void setPathToHpUxVMPack(String path) {
        setProperty("com.zerog.ia.build.platform.hpux.vmpack", path);
    }

    public String getPathToLinuxVMPack() {
        return getProperty("com.zerog.ia.build.platform.linux.vmpack");
    }

    public void setPathToLinuxVMPack(String path) {
        setProperty("com.zerog.ia.build.platform.linux.vmpack", path);
    }

    public String getPathToSolarisVMPack() {
        return getProperty("com.zerog.ia.build.platform.solaris.vmpack");
    }

    public void setPathToSolarisVMPack(String path) {
        setProperty("com.zerog.ia.build.platform.solaris.vmpack", path);
    }

    public String getPathToUnixVMPack() {
        return getProperty("com.zerog.ia.build.platform.named_unix.vmpack");
    }

    public void setPathToUnixVMPack(String path) {
        setProperty("com.zerog.ia.build.platform.named_unix.vmpack", path);
    }

    /** Whether the build makes a Mac OS X installer (without a VM). */
    public boolean getWantMacOSXNoVM() {
        // Mac OS X has only a no-VM key, and it is one of the fifteen flags that
        // getNumberOfInstallers counts.
        return getFlag("com.zerog.ia.build.platform.macosx.novm");
    }

    public void setWantMacOSXNoVM(boolean want) {
        setFlag("com.zerog.ia.build.platform.macosx.novm", want);
    }

    /** Whether the build makes the installer for any Unix (without a VM). */
    public boolean getWantUnixNoVM() {
        // Also one of the counted flags, apart from the named Unix pair, so it can be set together
        // with either of those.
        return getFlag("com.zerog.ia.build.platform.unix.novm");
    }

    /** The name of the named Unix platform, or null. */
    public String getNamedUnixPlatformName() {
        // Null until setNamedUnixPlatformName is called. The named Unix VM and no-VM flags are
        // read without checking that a name is set.
        return getProperty("com.zerog.ia.build.platform.named_unix.name");
    }

    public void setNamedUnixPlatformName(String name) {
        setProperty("com.zerog.ia.build.platform.named_unix.name", name);
    }
}
