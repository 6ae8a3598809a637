package com.zerog.ia.installer.util.magicfolders;

/**
 * The folder the product is installed into, $USER_INSTALL_DIR$ (id 155).
 */
public class InstallDirMF extends MagicFolder {
    public InstallDirMF() {
        // MagicFolder.get looks the folder up by this id. The variable name carries no dollar
        // signs.
        super(155, "USER_INSTALL_DIR");
    }
}
