/*
 * Contract for items that expose a key string and a display name.
 */
package unnamed;

public abstract interface Identifiable
{
	public abstract String getKey();
	public abstract String getDisplayName();
}
