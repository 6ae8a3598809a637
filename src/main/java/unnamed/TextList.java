package unnamed;

/**
 * Another name of ZeroGList.
 */
public class TextList extends ZeroGList {
}
