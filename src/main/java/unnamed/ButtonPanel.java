package unnamed;

import java.awt.BorderLayout;
import java.awt.FlowLayout;

import javax.swing.JPanel;

/**
 * The installer's navigation row: Help and Cancel (the exit button) on the left, Previous and Next
 * on the right. Next is relabelled Install, Uninstall or Done on the last step of a stage.
 */
public class ButtonPanel extends JPanel {
    /**
     * The labels are read once, when the class loads.
     */
    public static final String NEXT_LABEL = LocaleStrings.get("ButtonPanel.next");
    public static final String INSTALL_LABEL = LocaleStrings.get("ButtonPanel.install");
    public static final String UNINSTALL_LABEL = LocaleStrings.get("ButtonPanel.uninstall");
    public static final String DONE_LABEL = LocaleStrings.get("ButtonPanel.done");

    private final NavigationButton helpButton = new NavigationButton(LocaleStrings.get("ButtonPanel.help"));
    private final NavigationButton exitButton = new NavigationButton(LocaleStrings.get("ButtonPanel.cancel"));
    private final NavigationButton previousButton = new NavigationButton(LocaleStrings.get("ButtonPanel.previous"));
    private final NavigationButton nextButton = new NavigationButton(NEXT_LABEL);
    /**
     * Keeps the wanted Help visibility, so resetForPostInstall restores it rather than always
     * showing Help.
     */
    private boolean helpButtonVisible = true;

    public ButtonPanel() {
        super(new BorderLayout());
        // Transparent, like both rows below, so whatever is behind the panel shows through.
        setOpaque(false);
        JPanel left = new JPanel(new FlowLayout(FlowLayout.LEFT, 6, 0));
        JPanel right = new JPanel(new FlowLayout(FlowLayout.RIGHT, 6, 0));
        left.setOpaque(false);
        right.setOpaque(false);
        left.add(helpButton);
        left.add(exitButton);
        right.add(previousButton);
        right.add(nextButton);
        add(left, BorderLayout.WEST);
        add(right, BorderLayout.EAST);
    }

    public NavigationButton getNextButton() {
        return nextButton;
    }

    public NavigationButton getPreviousButton() {
        return previousButton;
    }

    public NavigationButton getExitButton() {
        return exitButton;
    }

    public NavigationButton getHelpButton() {
        return helpButton;
    }

    public void setHelpButtonVisible(boolean visible) {
        helpButtonVisible = visible;
        // hideNavigation and showProgressState hide Help without changing this flag.
        helpButton.setVisible(visible);
    }

    /** While installing, only the exit button stays, to stop the install. */
    public void showProgressState() {
        helpButton.setVisible(false);
        previousButton.setVisible(false);
        nextButton.setVisible(false);
        // The exit button is shown even if it was hidden earlier.
        exitButton.setVisible(true);
    }

    /** Hides every button. */
    public void hideNavigation() {
        helpButton.setVisible(false);
        exitButton.setVisible(false);
        previousButton.setVisible(false);
        nextButton.setVisible(false);
    }

    /** Shows the buttons again for the steps after the install; Next keeps the label the wizard gave it. */
    public void resetForPostInstall() {
        helpButton.setVisible(helpButtonVisible);
        exitButton.setVisible(true);
        previousButton.setVisible(true);
        nextButton.setVisible(true);
        // Next is enabled again whatever state it was left in.
        nextButton.setEnabled(true);
    }
}
