package com.zerog.ia.installer.actions;

/**
 * The panel on which the end user chooses one of the installer's install sets. A merge module's
 * is left out when the module's actions are merged into a project (ZeroGMergeServices), since
 * the project has its own.
 */
public class ChooseInstallSetAction extends InstallPanelAction {
}
