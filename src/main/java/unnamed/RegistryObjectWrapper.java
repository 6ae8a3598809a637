/*
 * A distinct ObjectWrapper type for registry values that adds no behaviour.
 */
package unnamed;

public class RegistryObjectWrapper extends ObjectWrapper
{
  public RegistryObjectWrapper(Object value)
  {
    super(value);
  }
}
