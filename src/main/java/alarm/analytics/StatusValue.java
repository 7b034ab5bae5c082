/*
 * Display labels for the cancel status event. Only Away and Night exist as target statuses, with
 * N/A as the default.
 */
package alarm.analytics;

import app.analytics6.DisplayLabel;

public enum StatusValue implements DisplayLabel
{
    AWAY("Away"),
    NIGHT("Night"),
    NA("N/A"),
    DASHBOARD("dashboard"),
    PRIMARY_CARD("solutioncard")
    ;

    private String name;

    StatusValue(String name)
    {
        this.name = name;
    }

    @Override
    public String toString()
    {
        return name;
    }

}
