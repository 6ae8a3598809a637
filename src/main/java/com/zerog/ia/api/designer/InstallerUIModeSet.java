package com.zerog.ia.api.designer;

import java.util.HashSet;

/**
 * The ways a project's installers can run.
 */
public class InstallerUIModeSet extends HashSet<InstallerUIMode> {
}
