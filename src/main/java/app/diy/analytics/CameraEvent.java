/*
 * Lists the camera analytics event labels. Each constant holds a human-readable name, and toString
 * returns that name instead of the enum constant's name, so the name is the text reported for the
 * event.
 */
package app.diy.analytics;

import app.analytics6.EventLabel;

/**
 * Constants that represent the style of event.
 */
public enum CameraEvent implements EventLabel {
	CAMERA_PLUGGED_IN("Plugged In"),
	SEARCHED_FOR_CAMERAS("Searched for Cameras"),
	CAMERA_PAIRING_SUCCESS("Camera Pairing Successful"),
	VIEWED_LIVE_STREAM("Viewed Camera Live Stream"),
	RESTART_LIVE_STREAM("Restarted Camera Live Stream"),
	VIEWED_ACTIVITY_LOG("Viewed Activity Log"),
	TAKEN_SNAPSHOT("Taken Snapshot"),
	PUSH_TO_TALK("Used Push To Talk"),
	CLIP_VIEWED("Clip Viewed"),
	CLIP_SAVED("Clip Saved"),
	CLIP_DELETED("Clip Deleted"),
	TOGGLED_CAMERA_STATUS("Toggled Camera Status"),
	UPDATED_CAMERA_MODE("Updated Camera Mode"),
	UPDATED_CAMERA_STATUS("Updated Camera Status"),
	UPDATED_SOUND_DETECTION("Updated Sound Detection"),
	UPDATED_NIGHT_VISION("Updated Night Vision"),
	UPDATED_VIDEO_QUALITY("Updated Video Quality"),
	UPDATED_CAMERA_LED("Updated Camera LED"),
	UPDATED_CAMERA_MICROPHONE("Updated Camera Microphone");

	private final String attrName;

	CameraEvent(String name) { attrName = name; }

	/**
	 * Renaming a constant leaves the reported text unchanged, while editing its string changes
	 * what analytics receives.
	 */
	@Override
	public String toString() { return attrName; }
}
