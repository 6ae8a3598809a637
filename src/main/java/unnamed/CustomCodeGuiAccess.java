package unnamed;

/** The install panels' gui access, handed to them in a CustomCodePanelProxy. */
public class CustomCodeGuiAccess {
}
