/*
 * Builds the button row of a wizard navigator. initButtons creates the exit, advanced-designer,
 * previous and next buttons with localized labels, and layoutButtons places them in a single row,
 * so initButtons must run first. The buttons vector of label strings is given to the exit,
 * previous and next buttons, but not to the advanced-designer button.
 */
package unnamed;

import java.awt.Insets;
import java.util.Vector;

public class DesignerWizardNavigator extends NavigatorPanel {
    public NavigatorButton advancedDesignerButton;

    /**
     * These labels are looked up once, when the class is loaded, so a later change of locale does
     * not alter them.
     */
    public static final String advancedDesignerText = LocaleMessages.get("Designer.Wizard.IAWizardNavigator.advancedDesigner");
    public static final String aboutText = LocaleMessages.get("Designer.Wizard.IAWizardNavigator.about");
    public static final String buildText = LocaleMessages.get("Designer.Wizard.IAWizardNavigator.build");
    public static final String tryItText = LocaleMessages.get("Designer.Wizard.IAWizardNavigator.tryIt");

    /**
     * Holds the labels exit, about, try-it, previous and next, in that order; initButtons fills
     * it.
     */
    public Vector buttons;

    public void initButtons() {
        buttons = new Vector(4);
        buttons.addElement(exitText);
        buttons.addElement(aboutText);
        buttons.addElement(tryItText);
        buttons.addElement(previousText);
        buttons.addElement(nextText);

        exitButton = new NavigatorButton(exitText, buttons);
        exitButton.setNavigatorStyle(true);

        advancedDesignerButton = new NavigatorButton(advancedDesignerText);
        advancedDesignerButton.setNavigatorStyle(true);

        previousButton = new NavigatorButton(previousText, buttons);
        previousButton.setNavigatorStyle(true);

        nextButton = new NavigatorButton(nextText, buttons);
        nextButton.setNavigatorStyle(true);

        // Mnemonics are set only when not on macOS, and only for the exit and advanced-designer
        // buttons.
        if (!SystemUtil.isMacOSX && !SystemUtil.isMacOSX) {
            exitButton.setMnemonic('x');
            advancedDesignerButton.setMnemonic('a');
        }
    }

    public void layoutButtons() {
      // With feature flag 17 off, all four buttons fill columns 0 to 3. With it on, only exit,
      // previous and advanced-designer are placed, in columns 0 to 2, and the next button is not
      // added.
      if (!FeatureFlags.isEnabled(17)) {
        addComponent(exitButton, 0, 0, 1, 1, 0, new Insets(10, 10, 10, 0), 17, 0.0D, 0.0D);
        addComponent(advancedDesignerButton, 1, 0, 1, 1, 0, new Insets(10, 10, 10, 0), 17, 1.0D, 0.0D);
        addComponent(previousButton, 2, 0, 1, 1, 0, new Insets(10, 10, 10, 0), 13, 0.0D, 0.0D);
        addComponent(nextButton, 3, 0, 1, 1, 0, new Insets(10, 10, 10, 10), 13, 0.0D, 0.0D);
      } else {
        addComponent(exitButton, 0, 0, 1, 1, 0, new Insets(10, 10, 10, 0), 17, 0.0D, 0.0D);
        addComponent(previousButton, 1, 0, 1, 1, 0, new Insets(10, 10, 10, 0), 13, 0.0D, 0.0D);
        addComponent(advancedDesignerButton, 2, 0, 1, 1, 0, new Insets(10, 10, 10, 10), 13, 1.0D, 0.0D);
      }
    }
}
