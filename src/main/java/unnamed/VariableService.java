package unnamed;

/**
 * The installer's variables; see com.zerog.ia.installer.util.VariableManager.
 */
public class VariableService extends com.zerog.ia.installer.util.VariableManager {
}
