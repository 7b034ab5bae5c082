/*
 * Analytics event for viewing the main security settings. Its tags start with geofencing and entry
 * delay Disabled, the two voice toggles Off and every count at zero.
 */
package app.security2;

import app.analytics.events3.AnalyticsEvent;
import app.analytics6.EventLabel;
import app.analytics6.TaggedEvent;

public final class SecurityMainSettingsAnalytics extends TaggedEvent {
    public static volatile SecurityMainSettingsAnalytics instance;

    @Override
    public final EventLabel getEvent() {
        return AnalyticsEvent.SECURITY_MAIN_SETTINGS_VIEWED;
    }

    @Override
    public final void initTags() {
        this.tags.put(SecuritySettingField.GEOFENCE, ToggleState.DISABLED.toString());
        this.tags.put(SecuritySettingField.ALEXA, ToggleState.OFF.toString());
        this.tags.put(SecuritySettingField.VOICE_COMMANDS, ToggleState.OFF.toString());
        // Entry/exit delay, chime settings, sensor count and issue count are numeric tags, stored
        // as the string "0" until real values are put.
        this.tags.put(SecuritySettingField.EXIT_ENTRY_DELAY, String.valueOf(0));
        this.tags.put(SecuritySettingField.CHIME_SETTINGS, String.valueOf(0));
        this.tags.put(SecuritySettingField.SENSOR_COUNT, String.valueOf(0));
        this.tags.put(SecuritySettingField.ENTRY_DELAY, ToggleState.DISABLED.toString());
        this.tags.put(SecuritySettingField.ISSUE_COUNT, String.valueOf(0));
    }

}
