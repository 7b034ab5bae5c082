/*
 * Display labels for status, yes/no and power values. toString returns the readable text, which
 * trackers store as tag values and which CoachMarkTracker compares mode strings against.
 */
package alarm.analytics;

import app.analytics6.DisplayLabel;

public enum ModeValue implements DisplayLabel
{
    HOME("Home"),
    AWAY("Away"),
    NIGHT("Night"),
    OFF("Off"),
    OFFLINE("Offline"),
    YES("Yes"),
    NO("No"),
    NA("N/A"),
    POWER_DISCONNECTED_LOW_BATTERY("Power Disconnected - Low Battery"),
    POWER_DISCONNECTED_RUNNING_ON_BATTERY("Power Disconnected - Running On Battery")
    ;

    private String name;

    ModeValue(String name)
    {
        this.name = name;
    }

    @Override
    public String toString()
    {
        return name;
    }

}
