/*
 * A ClipCollection built from another; constructing one also sets the source's currentPage to 3.
 */
package app.devicestate2;

import clip.ClipCollection;

public final class ProfileCopy extends ClipCollection
{

	public ProfileCopy(ClipCollection source) {
		super(source);
		source.currentPage = 3;
	}
}
