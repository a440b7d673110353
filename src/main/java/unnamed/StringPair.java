/*
 * Immutable pair of two strings with a static CREATOR built from ChannelRegistry.
 */
package unnamed;

public final class StringPair
{
	public static final ChannelRegistry CREATOR = new ChannelRegistry(6);
	public final String first;
	public final String second;

	public StringPair(String first, String second)
	{
		this.first = first;
		this.second = second;
	}

}
