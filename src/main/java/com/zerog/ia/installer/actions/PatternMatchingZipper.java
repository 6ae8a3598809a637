package com.zerog.ia.installer.actions;

import com.zerog.ia.installer.FileAction;

/**
 * Installs the files of an archive whose names match its patterns. Its work at install time comes with the installer runtime; the
 * designer tells it apart from plain files (a component's key file must be a plain file).
 */
public class PatternMatchingZipper extends FileAction {
}
