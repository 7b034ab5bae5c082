/*
 * Screen labels for where a settings view was opened; toString returns the text. SCREEN_TYPE_CARD
 * has the same "Device Card" text as AlarmDeviceScreenValue.
 */
package app.analytics.events2;

import app.analytics6.DisplayLabel;

public enum SettingsDeviceScreenValue implements DisplayLabel {
    SCREEN_TYPE_SETTINGS("Settings"),
    SCREEN_TYPE_CARD("Device Card");
    
    private final String value;

    SettingsDeviceScreenValue(String str) {
        this.value = str;
    }

    @Override
    public final String toString() {
        return this.value;
    }
}
