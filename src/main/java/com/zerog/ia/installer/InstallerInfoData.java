/*
 * Holds four name strings as a plain bean; each starts null, and each setter only replaces its
 * field without checks.
 */
package com.zerog.ia.installer;

/**
 * The names of an installer: its window title, its file name, and the product and vendor it
 * installs.
 */
public class InstallerInfoData {
    private String installerTitle;
    private String installerName;
    private String productName;
    private String vendorName;

    /**
     * Main.setVariables copies this into INSTALLER_TITLE.
     */
    public String getInstallerTitle() {
        return installerTitle;
    }

    public void setInstallerTitle(String installerTitle) {
        this.installerTitle = installerTitle;
    }

    public String getInstallerName() {
        return installerName;
    }

    public void setInstallerName(String installerName) {
        this.installerName = installerName;
    }

    /**
     * Main.setVariables copies this into PRODUCT_NAME and joins it to the user's home folder to
     * form the default USER_INSTALL_DIR.
     */
    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getVendorName() {
        return vendorName;
    }

    public void setVendorName(String vendorName) {
        this.vendorName = vendorName;
    }
}
