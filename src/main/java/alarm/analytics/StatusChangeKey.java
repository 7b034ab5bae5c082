/*
 * Tag keys for the status change event: target status, whether switching failed, bypassed sensors,
 * countdown, seconds taken and the screen it was triggered from.
 */
package alarm.analytics;

import app.analytics6.TagKey;

public enum StatusChangeKey implements TagKey
{
    NEW_STATUS("new status"),
    UNABLE_TO_SWITCH("unable to switch"),
    BYPASS("bypass"),
    COUNTDOWN("countdown"),
    TIME_TO_CHANGE_STATUS("time to change status"),
    UI_TRIGGER("triggered from")
    ;

    private String name;

    StatusChangeKey(String name)
    {
        this.name = name;
    }

    @Override
    public String toString()
    {
        return name;
    }

}
