/*
 * Supplies the JSON keys for the motion-detection event: enabled flag, zone count, selected zones
 * and sensitivity.
 */
package app.diy.analytics;

import app.analytics6.TagKey;

/**
 * Enum class for sharing camera property attributes
 */
public enum MotionDetectionAttribute implements TagKey {
	MOTION_ENABLED("motionDetection"),
	NO_ZONES("numberOfZones"),
	ZONE_SELECTED("zoneSelected"),
	SENSITIVITY("motionSensitivity");

	private final String attrKey;

	MotionDetectionAttribute(final String key) {
		attrKey = key;
	}

	@Override
	public String toString() {
		return attrKey;
	}
}
