/*
 * Holds one creative's state as public mutable fields on top of BaseMessage: its id and name,
 * image, landscape, thumbnail and HTML locations, an enabled flag, timing values, dismissal state
 * and an untyped property map.
 */
package com.localytics.androidx;

import android.net.Uri;

import java.util.HashMap;

public final class CreativeData extends BaseMessage {
	// Creative properties
	public String creativeId = null;
	public String creativeName = null;
	public Uri imageUri = null;
	public Uri landscapeImageUri = null;
	public Uri thumbnailUri = null;
	public Uri htmlUri = null;
	public boolean enabled;
	/**
	 * The four time fields start at zero until something assigns them.
	 */
	public long expirationTime = 0;
	public long downloadTime = 0;
	public String html = null;
	public long lastShownTime = 0;
	public long lastDismissTime = 0;
	public boolean dismissed = false;

	public final HashMap properties = new HashMap();
}
