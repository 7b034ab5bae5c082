/*
 * Immutable holder that pairs an id string with an enabled flag, both set once in the constructor.
 */
package com.localytics.androidx;

public final class AdInfo {
	public final String id;
	public final boolean enabled;

	public AdInfo(final String id, final boolean enabled) {
		this.id = id;
		this.enabled = enabled;
	}
}
