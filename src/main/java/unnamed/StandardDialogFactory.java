package unnamed;

/**
 * Makes the installer's dialogs; see DialogFactory.
 */
public class StandardDialogFactory extends DialogFactory {
}
