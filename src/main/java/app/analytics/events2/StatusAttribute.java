/*
 * Holds the single "status" property key, used by OsmvHomeModeJson through toString.
 */
package app.analytics.events2;

import app.analytics6.TagKey;

public enum StatusAttribute implements TagKey {
	
	STATUS("status");
	
	private String attrKey;
	
	StatusAttribute(String key) {
		attrKey = key;
	}

	@Override
	public String toString() {
		return attrKey;
	}
}
