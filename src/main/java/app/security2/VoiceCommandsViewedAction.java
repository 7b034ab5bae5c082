/*
 * Analytics event for viewing voice commands. initTags starts the voice command tag at "Off" and
 * the trigger, home, away and night phrase tags at "N/A", and getEvent returns
 * VOICE_COMMANDS_VIEWED.
 */
package app.security2;

import app.analytics.events3.AnalyticsEvent;
import app.analytics6.EventLabel;
import app.analytics6.TaggedEvent;

public final class VoiceCommandsViewedAction extends TaggedEvent {
    public static volatile VoiceCommandsViewedAction instance = null;

    /**
     * Synchronized, so only one instance is created even when first calls race.
     */
    public static synchronized VoiceCommandsViewedAction getInstance() {
        if (instance == null) {
            instance = new VoiceCommandsViewedAction();
        }
        return instance;
    }

    @Override
    public final void initTags() {
        tags.put(VoiceSettingKey.VOICE_COMMAND, SwitchState.OFF.toString());
        tags.put(VoiceSettingKey.TRIGGER_PHRASE, SwitchState.NOT_AVAILABLE.toString());
        tags.put(VoiceSettingKey.HOME_PHRASE, SwitchState.NOT_AVAILABLE.toString());
        tags.put(VoiceSettingKey.AWAY_PHRASE, SwitchState.NOT_AVAILABLE.toString());
        tags.put(VoiceSettingKey.NIGHT_PHRASE, SwitchState.NOT_AVAILABLE.toString());
    }

    @Override
    public final EventLabel getEvent() {
        return AnalyticsEvent.VOICE_COMMANDS_VIEWED;
    }
}
