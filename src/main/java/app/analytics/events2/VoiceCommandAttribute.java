/*
 * Holds one property key, "voiceCommands", returned by toString; DeviceMenuSetting uses the same
 * string.
 */
package app.analytics.events2;

import app.analytics6.TagKey;

public enum VoiceCommandAttribute implements TagKey {
	
	VOICE_CMD_TOGGLE("voiceCommands");
	
	private String attrKey;
	
	private VoiceCommandAttribute(String key) {
		attrKey = key;
	}

	@Override
	public String toString() {
		return attrKey;
	}
	
}
