package unnamed;

/** Another name of the designer's helpers; their static members are reached through it. */
public class DesignerUtil extends com.zerog.ia.designer.util.DesignerUtil {
}
