package unnamed;

/** Another name of the designer's panel base; its static members are reached through it. */
public class DesignerComponent extends com.zerog.ia.designer.DesignerComponent {
}
