package app.diy.analytics;

import app.analytics6.DisplayLabel;

/**
 * Enum class for showing possible sensitivity values camera property attributes
 */
public enum SensitivityValue implements DisplayLabel {
	/**
	 * Display strings sent as sensitivity values. MotionDetectionEvent maps each SensitivityType
	 * to one of these.
	 */
	OFF("Off"),
	LOW("Low"),
	NORMAL("Normal"),
	HIGH("High");

	private final String attrValue;

	SensitivityValue(final String value) {
		attrValue = value;
	}

	@Override
	public String toString() {
		return attrValue;
	}
}
