package com.zerog.ia.installer.actions;

/** The installer's progress stage (AAMgr creates it by name; the uninstaller has its own). */
public class InstallProgressAction extends ProgressPanelAction {
}
