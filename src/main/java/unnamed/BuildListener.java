package unnamed;

/**
 * Is told how a build goes.
 */
public class BuildListener {
}
