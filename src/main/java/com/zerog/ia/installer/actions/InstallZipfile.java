package com.zerog.ia.installer.actions;

/**
 * Installs a zip or jar archive as one file.
 */
public class InstallZipfile extends InstallFile {
}
