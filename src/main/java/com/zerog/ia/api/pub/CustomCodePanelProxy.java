package com.zerog.ia.api.pub;

import unnamed.CustomCodeGuiAccess;
import unnamed.CustomCodeInstallerAccess;
import unnamed.CustomCodeResourceAccess;
import unnamed.CustomCodeSystemAccess;

/** What the wizard hands to an install panel's setupUI: its access to the wizard, resources, system and installer. */
public class CustomCodePanelProxy {
    /**
     * The fields are final, so a proxy keeps the accesses it was made with.
     */
    private final CustomCodeGuiAccess guiAccess;
    private final CustomCodeResourceAccess resourceAccess;
    private final CustomCodeSystemAccess systemAccess;
    private final CustomCodeInstallerAccess installerAccess;

    /**
     * Holds the four accesses as given; none is checked for null.
     */
    public CustomCodePanelProxy(CustomCodeGuiAccess guiAccess, CustomCodeResourceAccess resourceAccess,
            CustomCodeSystemAccess systemAccess, CustomCodeInstallerAccess installerAccess) {
        this.guiAccess = guiAccess;
        this.resourceAccess = resourceAccess;
        this.systemAccess = systemAccess;
        this.installerAccess = installerAccess;
    }
}
