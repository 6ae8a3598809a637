package com.zerog.ia.installer.actions;

import com.zerog.ia.installer.FileAction;

/**
 * Installs an archive and expands it at its destination. Its work at install time comes with the installer runtime; the
 * designer tells it apart from plain files (a component's key file must be a plain file).
 */
public class ExpandFile extends FileAction {
}
