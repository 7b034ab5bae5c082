/*
 * Alert categories, each tied to a string value, that also serve as a NotificationType.
 */
package app.alarm;

import app.lyric2.NotificationType;

public enum AlertCategory implements NotificationType
{
	PARTITION("Partition"),
	MOTION_DETECTED("MOTIONDETECTED"),
	SENSOR("Sensor"),
	STATUS_CHANGE("STATUSCHANGE"),
	PEOPLE_DETECTION("FaceRecognization"),
	;

	private String mAlertValue;

	AlertCategory(String alertValue)
	{
		this.mAlertValue = alertValue;
	}

	/**
	 * Matches ignoring case, but returns null rather than a default when nothing matches,
	 * including for null input, so callers must check the result.
	 */
	public static AlertCategory getAlertType(String alertValue)
	{
		for (AlertCategory type : AlertCategory.values())
		{
			if (type.mAlertValue.equalsIgnoreCase(alertValue))
			{
				return type;
			}
		}
		return null;
	}

	public String getAlertValue()
	{
		return this.mAlertValue;
	}
}
