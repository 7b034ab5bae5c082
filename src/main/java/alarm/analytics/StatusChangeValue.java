/*
 * Display labels for status change tags: target modes, Yes/No outcomes, the N/A default, and the
 * lowercase source names used for the trigger tag.
 */
package alarm.analytics;

import app.analytics6.DisplayLabel;

public enum StatusChangeValue implements DisplayLabel
{
    HOME("Home"),
    AWAY("Away"),
    NIGHT("Night"),
    OFF("Off"),
    YES("Yes"),
    NO("No"),
    NA("N/A"),
    DASHBOARD("dashboard"),
    PRIMARY_CARD("solutioncard")
    ;

    private String name;

    StatusChangeValue(String name)
    {
        this.name = name;
    }

    @Override
    public String toString()
    {
        return name;
    }

}
