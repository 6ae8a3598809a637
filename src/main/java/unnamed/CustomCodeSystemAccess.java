package unnamed;

/** The install panels' system access, handed to them in a CustomCodePanelProxy. */
public class CustomCodeSystemAccess {
}
