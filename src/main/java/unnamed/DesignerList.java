package unnamed;

/**
 * Another name of ZeroGList.
 */
public class DesignerList extends ZeroGList {
}
