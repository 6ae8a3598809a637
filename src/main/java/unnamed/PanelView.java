package unnamed;

import com.zerog.ia.api.pub.CustomCodePanelProxy;

import java.awt.Color;

/** What the wizard's card panel shows of an install panel; ProxyPanel is the view of a ZGInstallPanelProxy. */
public interface PanelView {
    String getName();

    String getTitle();

    /**
     * The preview calls this with null.
     */
    boolean setupUI(CustomCodePanelProxy customCodePanelProxy);

    void panelIsDisplayed();

    boolean okToContinue();

    boolean okToGoPrevious();

    void setBackground(Color color);

    /**
     * Component methods, so a Swing panel such as ProxyPanel has them already.
     */
    void invalidate();

    void validate();

    void doLayout();
}
