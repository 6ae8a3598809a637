/*
 * Builds the installer's ordered list of step labels from its panel actions, and tells each panel
 * which label it shows and how many labels exist. It clears the list, walks the pre-install
 * actions, appends the install-progress label, walks the post-install actions, then stamps the
 * total on every panel. labelIndex and lastLabel are static state shared by the helpers and reset
 * at the start of each build.
 */
package unnamed;

import com.zerog.ia.designer.util.DesignerUtil;
import com.zerog.ia.installer.Installer;
import com.zerog.ia.installer.actions.ActionGroup;
import com.zerog.ia.installer.actions.InstallPanelAction;

import java.util.Vector;

public class InstallLabelBuilder
{
  private static int labelIndex;
  private static String lastLabel = null;

  public static void buildInstallLabels(Installer installer)
  {
    Vector installLabels = installer.getInstallLabels();
    Vector preactions = installer.getPreInstallActions();
    Vector actions = installer.getPostInstallActions();

    // Reset Index variables
    installLabels.removeAllElements();
    // Starting at -1 gives the first added label index 0.
    labelIndex = -1;
    lastLabel = null;

    // Traverse PreInstallActions
    InstallLabelBuilder.collectLabels(installLabels, preactions);

    // Add the InstallProgressLabel to the labels array
    labelIndex++;
    // Setting lastLabel here means a first post-install panel with this same title shares the
    // progress label's index instead of adding one.
    lastLabel = LocaleStrings.get("InstallProgressUI.installingStr");
    installLabels.addElement(lastLabel);
    installer.setInstallProgressLabelIndex(labelIndex);
    installer.setInstallProgressLabelOption(2);

    // Traverse PostInstallActions
    InstallLabelBuilder.collectLabels(installLabels, actions);

    // labelIndex holds the last index used, so adding one gives the label count; three labels
    // leave it at 2 and pass 3.
    InstallLabelBuilder.assignLabelIndex(preactions, labelIndex + 1);
    InstallLabelBuilder.assignLabelIndex(actions, labelIndex + 1);
  }

  private static void collectLabels(Vector installLabels, Vector actions)
  {
    if (actions == null)
      return;

    int size = actions.size();
    for (int counter2 = 0; counter2 < size; counter2++)
    {
      Object action = actions.elementAt(counter2);
      if (action instanceof InstallPanelAction)
      {
        addActionLabel(installLabels, (InstallPanelAction)action);
      }
      else if (action instanceof ActionGroup)
      {
        // Groups are walked recursively through their visual children, in order.
        collectLabels(installLabels, ((ActionGroup)action).getVisualChildrenVector());
      }
    }
  }

  private static void addActionLabel(Vector installLabels, InstallPanelAction ipa)
  {
    // a panel with no title shows the default one (ActionInstallPanel)
    String label = DesignerUtil.replacePlatformShortcutNameWithVar(ipa.getTitle() != null ? ipa.getTitle() : InstallPanelAction.DEFAULT_TITLE);

    // Add the label unless it repeats the previous one
    if (!label.equalsIgnoreCase(lastLabel))
    {
      installLabels.addElement(label);
      labelIndex++;
    }
    lastLabel = label;
    ipa.setLabelOption(2);
    // A skipped repeat still gets the index of the label it repeats; titles License, license,
    // Finish give indexes 0, 0, 1, since the comparison ignores case.
    ipa.setLabelIndex(labelIndex);
  }

  private static void assignLabelIndex(Vector actions, int index)
  {
    if (actions == null) return;

    int size = actions.size();
    for (int counter2 = 0; counter2 < size; counter2++)
    {
      Object action = actions.elementAt(counter2);
      if (action instanceof InstallPanelAction)
      {
        InstallPanelAction ipa = (InstallPanelAction)action;
        ipa.setLabelCount(index);
      }
      else if (action instanceof ActionGroup)
      {
        assignLabelIndex(((ActionGroup)action).getVisualChildrenVector(), index);
      }
    }
  }

}
