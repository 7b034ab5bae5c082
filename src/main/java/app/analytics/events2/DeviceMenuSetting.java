/*
 * Property keys for the device menu event, returned by toString and written by DeviceMenuJson;
 * VOICE_COMMAND_STATUS yields the same "voiceCommands" key as VoiceCommandAttribute.
 */
package app.analytics.events2;

import app.analytics6.TagKey;

public enum DeviceMenuSetting implements TagKey {

	AMAZON_ALEXA("amazonAlexa"),
	GEO_FENCING_STATUS("geofencing"),
	CHIME_VALUE("chime"),
	ENTRY_EXIT_DELAY("entryOrExitDelay"),
	DETERRENCE_STATUS("enhancedDeterrence"),
	OSMV_STATUS("osmvStatusInHomeMode"),
	NUM_SENSOR("numberOfSensors"),
	NUM_FAULT_SENSOR("numberOfFaultySensors"),
	VOICE_COMMAND_STATUS("voiceCommands");

	private final String attrKey;

	DeviceMenuSetting(String key) {
		attrKey = key;
	}

	@Override
	public String toString() {
		return attrKey;
	}
}
