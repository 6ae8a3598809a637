package com.zerog.ia.installer;

/**
 * A component: a unit of files that is installed, versioned and uninstalled as one.
 */
public class InstallComponent extends InstallPiece {
}
