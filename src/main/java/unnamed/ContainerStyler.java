package unnamed;

/**
 * Styles a container; see ComponentStyler.
 */
public class ContainerStyler extends ComponentStyler {
}
