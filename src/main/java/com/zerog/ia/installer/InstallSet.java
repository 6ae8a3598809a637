package com.zerog.ia.installer;

/**
 * An install set: a choice of features the end user can pick as a whole.
 */
public class InstallSet extends InstallPiece {
}
