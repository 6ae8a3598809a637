package com.zerog.ia.installer.actions;

import com.zerog.ia.installer.Action;
import com.zerog.ia.installer.util.Help;

import java.beans.Transient;
import java.util.Properties;

import unnamed.LocalizedStrings;
import unnamed.PanelView;

/**
 * An action that shows a panel of the installer's wizard: the panel's title, which step label of
 * the wizard it marks (label index and option), and the image beside it (image option, path and
 * name).
 */
public class InstallPanelAction extends Action {
    /** The title shown while none is set. */
    public static final String DEFAULT_TITLE = LocalizedStrings.get("InstallPanelAction.defaultTitle");

    protected String title;
    private int labelIndex;
    private int labelOption;
    private int labelCount;
    private int imageOption;
    private String imagePath;
    private String imageName;
    private Help help;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getLabelIndex() {
        return labelIndex;
    }

    public void setLabelIndex(int labelIndex) {
        this.labelIndex = labelIndex;
    }

    public int getLabelOption() {
        return labelOption;
    }

    public void setLabelOption(int labelOption) {
        this.labelOption = labelOption;
    }

    /** The number of step labels the wizard shows, as the build counted them. */
    public int getLabelCount() {
        return labelCount;
    }

    public void setLabelCount(int labelCount) {
        this.labelCount = labelCount;
    }

    public int getImageOption() {
        return imageOption;
    }

    public void setImageOption(int imageOption) {
        this.imageOption = imageOption;
    }

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public String getImageName() {
        return imageName;
    }

    public void setImageName(String imageName) {
        this.imageName = imageName;
    }

    /** The help shown for this panel when the installer's help is per panel; null: none. */
    public Help getHelp() {
        return help;
    }

    public void setHelp(Help help) {
        this.help = help;
    }

    /**
     * The variables that the end user's answers on this panel set, for a response file; null
     * for a panel that asks nothing.
     */
    @Transient
    public Properties getReplayData() {
        // @Transient makes Java's bean encoders, such as XMLEncoder, leave this property out.
        return null;
    }

    /** The title, or the action's name while it has none. */
    public String getVisualNameSelf() {
        // A title of only spaces counts as none.
        return title != null && title.trim().length() > 0 ? title : super.getVisualNameSelf();
    }

    /** The panel the wizard shows for this action; each kind of panel action gives its own. */
    public PanelView getInstallPanel() {
        // Null here. A subclass with a panel returns that panel instead.
        return null;
    }
}
