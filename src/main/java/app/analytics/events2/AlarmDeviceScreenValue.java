/*
 * Lists the screens an alarm-device view can come from. toString yields display text such as
 * "Alarm", which is written as the screen type value.
 */
package app.analytics.events2;

import app.analytics6.DisplayLabel;

public enum AlarmDeviceScreenValue implements DisplayLabel {
    SCREEN_TYPE_ALARM("Alarm"),
    SCREEN_TYPE_CARD("Device Card");
    
    private final String value;

    AlarmDeviceScreenValue(String str) {
        this.value = str;
    }

    @Override
    public final String toString() {
        return this.value;
    }
}
