package com.zerog.ia.installer.actions;

import com.zerog.ia.installer.FileAction;

/**
 * Installs the contents of a source folder.
 */
public class InstallDirCont extends FileAction {
}
