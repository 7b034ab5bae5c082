/*
 * Property keys for firmware version and battery, returned by toString and written by
 * DeviceConfigJson.
 */
package app.analytics.events2;

import app.analytics6.TagKey;

public enum DeviceAttribute implements TagKey {
	
	FW_VERSION("fwVersion"),
	BATTERY("battery");
	
	private String attrKey;
	
	DeviceAttribute(String key) {
		attrKey = key;
	}

	@Override
	public String toString() {
		return attrKey;
	}
	
}
