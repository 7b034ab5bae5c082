/*
 * Lists analytics events as constants that each carry a readable label. Because toString returns
 * that label instead of the constant name, any code that turns an EventLabel into text gets the
 * label. For example, BASE_STATION_PARING yields "Base Station Pairing Successful". The first
 * group covers viewing and changing settings. The second group covers first-time setup and Z-Wave
 * device handling.
 */
package app.analytics8;

import app.analytics6.EventLabel;

public enum AnalyticsEvent implements EventLabel {

	UPDATED_CAMERA_STATUS("Updated Camera Status"),
	CHANGED_DEVICE_MODE("Changed Device Mode"),
	VIEWED_SENSOR_LIST("Viewed Sensors List"),
	VIEWED_ACTIVITY_LOG("Viewed Activity Log"),
	VIEWED_ALARM_ENTRY_DELAY("Viewed Entry Delay Alarm"),
	VIEWED_ALARM("Viewed Alarm"),
	UPDATED_BASE_GEO_FENCE("Updated Base Station Geofence"),
	UPDATED_ENHANCED_DETERRENCE("Updated Enhanced Deterrence Settings"),
	UPDATED_VOICE_COMMAND("Updated Voice Commands"),
	UPDATED_ENTRY_EDIT_DELAY("Updated Entry or Exit Delay"),
	VIEWED_SECURITY_MODES("Viewed About Security Modes"),
	VIEWED_KEY_FOB_SETTINGS("Viewed Key Fob Settings"),
	VIEWED_SENSOR_SETTINGS("Viewed Sensor Settings"),
	VIEWED_Z_WAVE_SETTINGS("Viewed Z-Wave Settings"),
	DELETED_ACCESSORY("Deleted Accessory"),
	UPDATED_BASE_STATION_CHIME("Updated Base Station Chime"),
	UPDATED_OSMV_HOME_MODE("Updated OSMV Status in Home Mode"),
	VIEWED_WHAT_TO_EXPECT("Viewed What To Expect"),

	/**
	 * These constants cover the setup flow, from power-up and pairing through naming, mounting and
	 * testing sensors, and then Z-Wave modes.
	 */
	POWERED_UP("Powered Up"),
	BASE_STATION_PARING("Base Station Pairing Successful"),
	SELECTED_TO_SET_UP_ACCESSORIES("Selected to Set Up Accessories"),
	SEARCHED_FOR_ACCESSORIES("Searched for Accessories"),
	VIEWED_ACCESSORY_OVERVIEW("Viewed Accessory Overview"),
	VIEWED_LOCATE_SENSOR("Viewed Locate Sensor"),
	NAMED_SENSOR("Named Sensor"),
	MOUNTED_SENSOR("Mounted Sensor"),
	PLACED_SENSOR("Placed Sensor"),
	TESTED_SENSOR("Tested Sensor"),
	TESTED_SENSOR_SIGNAL_STRENGTH("Tested Sensor Signal Strength"),
	COMPLETED_ACCESSORY_SETUP("Completed Accessory setup"),
	ALEXA_SETUP("Selected Amazon Alexa Set up"),
	FACIAL_RECOGNITION_SETUP("Selected Facial Recognition Set up"),
	SEARCHED_FOR_BASE_STATIONS("Searched for Base Stations"),
	UPDATED_ZWAVE_STATUS("Updated Z-Wave Status"),
	REPLACED_ZWAVE_DEVICES("Replaced Z-Wave Device"),
	ZWAVE_INCLUSION_MODE("Entered Z-Wave Inclusion Mode"),
	ZWAVE_EXCLUSION_MODE("Entered Z-Wave Exclusion Mode"),
	TOGGLE_ZWAVE_DEVICES("Toggled Z-Wave Devices"),
	FIXED_ZWAVE_DEVICES("Fixed All Z-Wave Devices");

	/**
	 * The label is fixed per constant when the enum is initialized, and it is read only by
	 * toString.
	 */
	private final String eventName;

	AnalyticsEvent(String eventNameText) {
		eventName = eventNameText;
	}

	/**
	 * Overridden so the label text, such as "Viewed Alarm", is what appears wherever the event is
	 * printed or concatenated.
	 */
	@Override
	public String toString() {
		return eventName;
	}
}
