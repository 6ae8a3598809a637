package com.zerog.ia.installer.util.magicfolders;

/**
 * The folder the product's shortcuts go into, $USER_SHORTCUTS$ (id 158).
 */
public class ShortcutsMF extends MagicFolder {
    public ShortcutsMF() {
        super(158, "USER_SHORTCUTS");
    }
}
