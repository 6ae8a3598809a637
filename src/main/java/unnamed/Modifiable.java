/*
 * Declares one query that reports whether the implementer has been modified.
 */
package unnamed;

public abstract interface Modifiable
{
	public abstract boolean isModified();
}
