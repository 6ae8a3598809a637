package unnamed;

/**
 * The variable store; see com.zerog.ia.installer.util.VariableManager.
 */
public class VariableManager extends com.zerog.ia.installer.util.VariableManager {
}
