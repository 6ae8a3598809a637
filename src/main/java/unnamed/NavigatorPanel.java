package unnamed;

/**
 * The row of buttons that moves through a wizard's steps: Exit, Previous and Next, and what a
 * subclass adds. The subclass makes the buttons (initButtons) and places them (layoutButtons).
 */
public abstract class NavigatorPanel extends GridBagPanel {
    /**
     * Looked up once, at class load; with no text bundle these show as "exit", "previous" and
     * "next".
     */
    public static final String exitText = LocaleMessages.get("Designer.Wizard.IAWizardNavigator.exit");
    public static final String previousText = LocaleMessages.get("Designer.Wizard.IAWizardNavigator.previous");
    public static final String nextText = LocaleMessages.get("Designer.Wizard.IAWizardNavigator.next");

    public NavigatorButton exitButton;
    public NavigatorButton previousButton;
    public NavigatorButton nextButton;

    public NavigatorPanel() {
        // Runs inside this constructor, before subclass field initializers, so subclass fields set
        // in their declarations are not yet assigned here.
        initButtons();
        layoutButtons();
    }

    public abstract void initButtons();

    public abstract void layoutButtons();
}
