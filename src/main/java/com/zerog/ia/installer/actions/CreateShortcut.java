package com.zerog.ia.installer.actions;

import com.zerog.ia.installer.FileAction;

/**
 * Makes a shortcut (alias, link) to another file action's target.
 */
public class CreateShortcut extends FileAction {
}
