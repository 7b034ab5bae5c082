/*
 * Tag keys for voice settings; toString returns the phrase, for example "night phrase" for
 * NIGHT_PHRASE.
 */
package app.security2;

import app.analytics6.TagKey;

public enum VoiceSettingKey implements TagKey {
    VOICE_COMMAND("voice commands"),
    TRIGGER_PHRASE("trigger phrase"),
    HOME_PHRASE("home phrase"),
    AWAY_PHRASE("away phrase"),
    NIGHT_PHRASE("night phrase");

    private String name;

    VoiceSettingKey(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
