/*
 * Gives each alert notification setting its property key, returned by toString, which
 * NotificationSettingsJson uses as JSON property names.
 */
package app.analytics.events2;

import app.analytics6.TagKey;

public enum AlertType implements TagKey {
	
	FACE_ALERT("cameraFaceDetectionAlertNotification"),
	MOTION_ALERT("motionEventAlertNotification"),
	MOTION_EMAIL("motionEventEmailNotification");
	
	private String attrKey;
	
	AlertType(String key) {
		attrKey = key;
	}

	@Override
	public String toString() {
		return attrKey;
	}
	
}
