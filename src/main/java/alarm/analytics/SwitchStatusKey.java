/*
 * Tag keys for the cancel status event. UI_TRIGGER uses the same "triggered from" label as
 * StatusChangeKey.
 */
package alarm.analytics;

import app.analytics6.TagKey;

public enum SwitchStatusKey implements TagKey
{
    SWITCHING_TO_STATUS("switching to status"),
    COUNTDOWN("countdown"),
    SECONDS_LEFT("seconds left"),
    UI_TRIGGER("triggered from")
    ;

    private String name;

    SwitchStatusKey(String name)
    {
        this.name = name;
    }

    @Override
    public String toString()
    {
        return name;
    }

}
