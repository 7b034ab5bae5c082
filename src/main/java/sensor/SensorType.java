/*
 * Each sensor type bundles Android resource IDs for its section title, title, list icon, type
 * icon, activation instruction and activation icon, plus the string used on the server side.
 * getSensorType turns a server string back into a constant, falling back to Unknown.
 * getAmplitudeValue gives the label used for analytics.
 */
package sensor;

import com.honeywell.android.lyric.R;

public enum SensorType {
	CONTACT (R.string.sensor_contact_section_title, R.string.sensor_door_contact_title,R.drawable.ic_icn_access_sensor, R.drawable.ic_icn_access_sensor,R.string.sensor_door_contact_activation,R.drawable.ic_door_sensor_activation,"Contact"),
	MINI_CONTACT(R.string.sensor_contact_section_title, R.string.sensor_door_contact_title,R.drawable.ic_icn_access_sensor, R.drawable.ic_icn_access_sensor,R.string.sensor_door_contact_activation,R.drawable.ic_door_sensor_activation,"MiniContact"),
	MOTION(R.string.sensor_motion_section_title, R.string.sensor_door_Motion_title,R.drawable.ic_motion_sensor_small, R.drawable.ic_motion_sensor_small,R.string.sensor_door_contact_activation,R.drawable.ic_door_sensor_activation,"Motion"),
	OSMV(R.string.sensor_outdoor_motion_section_title, R.string.sensor_outdoor_Motion_title,R.drawable.ic_motionviewer_small, R.drawable.ic_motion_sensor_small,R.string.sensor_door_contact_activation,R.drawable.ic_door_sensor_activation,"Osmv"),
	ISMV(R.string.sensor_indoor_motion_section_title, R.string.sensor_indoor_Motion_title,R.drawable.ic_motionviewer_small, R.drawable.ic_motion_sensor_small,R.string.sensor_door_contact_activation,R.drawable.ic_door_sensor_activation,"Ismv"),
	KEYFOB(R.string.keyfob_section_title, R.string.sensor_keyfob_title,R.drawable.ic_keyfob_sensor, R.drawable.ic_keyfob,R.string.sensor_keyfob_activation,R.drawable.ic_keyfob_activation, "Keyfob"),
	SMOKE_CO_COMBO_DETECTOR(R.string.sensor_smoke_co_combo_section_title, R.string.sensor_smoke_co_combo_title,R.drawable.ic_smoke_co_combo_sensor, R.drawable.ic_smoke_co_combo_sensor,R.string.sensor_smoke_co_combo_activation,R.drawable.ic_smoke_co_combo_detector_pull_tabs, "SmokeCoComboDetector"),
	CO_DETECTOR(R.string.co_detector_section_title, R.string.co_detector_title,R.drawable.ic_smoke_co_combo_sensor, R.drawable.ic_smoke_co_combo_sensor,R.string.sensor_smoke_co_combo_activation,R.drawable.ic_smoke_detector_pull_tabs, "Co"),
	SMOKE_DETECTOR(R.string.smoke_detector_section_title, R.string.smoke_detector_title,R.drawable.ic_smoke_co_combo_sensor, R.drawable.ic_smoke_co_combo_sensor,R.string.sensor_smoke_co_combo_activation,R.drawable.ic_smoke_detector_pull_tabs, "Smoke"),
	HEAT_DETECTOR(R.string.heat_detector_section_title, R.string.heat_detector_title,R.drawable.ic_smoke_co_combo_sensor, R.drawable.ic_smoke_co_combo_sensor,R.string.sensor_smoke_co_combo_activation,R.drawable.ic_smoke_detector_pull_tabs, "Heat"),
	/**
	 * The fallback constant reuses the motion section title and title strings, with access-sensor
	 * icons.
	 */
	Unknown (R.string.sensor_motion_section_title, R.string.sensor_door_Motion_title,R.drawable.ic_access_sensor, R.drawable.ic_access_sensor,R.string.sensor_door_contact_activation,R.drawable.ic_door_sensor_activation, "Unknown");

	private final int sectionTitle;
	private final int title;
	private final int typeIcon;
	private final int activationInstruction;
	private final int activationIcon;
	private final int sensorListIcon;
	/**
	 * Not final, but it is assigned only in the constructor.
	 */
	private String mServerValue;

	/**
	 * Parameter order differs from field order: the list icon comes third and the type icon
	 * fourth. For KEYFOB that gives list icon ic_keyfob_sensor and type icon ic_keyfob.
	 */
	SensorType(int sectionTitle, int title, int sensorListIcon, int typeIcon, int activationInstruction,  int activationIcon, String serverValue) {
		this.sectionTitle = sectionTitle;
		this.title = title;
		this.typeIcon = typeIcon;
		this.activationInstruction = activationInstruction;
		this.activationIcon = activationIcon;
		this.sensorListIcon = sensorListIcon;
		mServerValue = serverValue;
	}

	public static SensorType getSensorType(String type) {

		for (SensorType sensorType : SensorType.values()) {
			// Matching ignores case and the first match in declaration order wins, so "contact"
			// yields CONTACT. Null or an unknown string matches nothing.
			if (sensorType.getServerValue().equalsIgnoreCase(type))
				return sensorType;
		}

		return SensorType.Unknown;
	}

	public int getActivationIcon() {
		return activationIcon;
	}

	public int getActivationInstruction() {
		return activationInstruction;
	}

	public String getAmplitudeValue() {
		// Starts from the server value, which stays the label for constants not named in the
		// switch. For example, SMOKE_DETECTOR gives "Smoke" and MINI_CONTACT gives "MiniContact".
		String ampStr = mServerValue;

		// Only these five constants get a readable label in place of the server value.
		switch (this) {
			case CONTACT:
				ampStr = "Contact Sensor";
				break;
			case MOTION:
				ampStr = "Motion Sensor";
				break;
			case ISMV:
				ampStr = "Indoor Motion Viewer";
				break;
			case OSMV:
				ampStr = "Outdoor Motion Viewer";
				break;
			case KEYFOB:
				ampStr = "Key Fob";
				break;

			default:
				break;
		}
		return ampStr;
	}

	public int getSectionTitle() {
		return sectionTitle;
	}
	
	public int getSensorListIcon() {
		return sensorListIcon;
	}

	public String getServerValue() {
		return mServerValue;
	}

	public int getTitle() {
		return title;
	}

	public int getTypeIcon() {
		return typeIcon;
	}

}
