/*
 * Empty marker interface with no members; implementers gain only the type.
 */
package unnamed;

public interface BuildErrors {
}
