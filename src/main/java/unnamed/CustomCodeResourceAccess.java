package unnamed;

/** The install panels' resource access, handed to them in a CustomCodePanelProxy. */
public class CustomCodeResourceAccess {
}
