/*
 * A list item whose display text is its public value field.
 */
package unnamed;

public class StringItem implements ListItem
{
	public String value;

	public String toString() {
		return value;
	}
}
