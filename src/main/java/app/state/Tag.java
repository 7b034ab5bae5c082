/*
 * Immutable wrapper around a single string value, which may be null.
 */
package app.state;

public final class Tag
{
	public final String value;

	public Tag( String value )
	{
		this.value = value;
	}
}
