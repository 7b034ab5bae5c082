/*
 * Two constant arrays of four int ids each, one for icons and one for texts.
 */
package app.basecard;

public abstract class CardResourceIds {

	public static final int[] iconIds = {
		2130969068,
		2130969070,
		2130969075,
		2130969421
	};

	public static final int[] textIds = {
		2130969094,
		2130969098,
		2130969115,
		2130969120
	};
}
