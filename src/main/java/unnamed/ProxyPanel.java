package unnamed;

import com.zerog.ia.api.priv.ZGInstallPanelProxy;
import com.zerog.ia.api.pub.CustomCodePanelProxy;

import java.awt.BorderLayout;

import javax.swing.JPanel;

/**
 * The view of an install panel: a Swing panel that the panel's proxy fills in its setupUI and that
 * passes the wizard's calls on to the proxy. Its name, unique, is its card in the wizard.
 */
public class ProxyPanel extends JPanel implements PanelView {
    private final ZGInstallPanelProxy panelProxy;

    public ProxyPanel(ZGInstallPanelProxy panelProxy) {
        // BorderLayout lets the proxy's content fill the panel.
        super(new BorderLayout());
        this.panelProxy = panelProxy;
        // Class name plus this panel's identity hash, as "ClassName@hash", so panels of one proxy
        // class get different card names.
        setName(panelProxy.getClass().getName() + "@" + System.identityHashCode(this));
    }

    public ZGInstallPanelProxy getPanelProxy() {
        return panelProxy;
    }

    public String getTitle() {
        return panelProxy.getTitle();
    }

    public boolean setupUI(CustomCodePanelProxy customCodePanelProxy) {
        // Passes the proxy's result back unchanged.
        return panelProxy.setupUI(customCodePanelProxy);
    }

    public void panelIsDisplayed() {
        panelProxy.panelIsDisplayed();
    }

    public boolean okToContinue() {
        return panelProxy.okToContinue();
    }

    public boolean okToGoPrevious() {
        return panelProxy.okToGoPrevious();
    }
}
