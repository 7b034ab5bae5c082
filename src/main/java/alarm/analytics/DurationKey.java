/*
 * The single tag key for a duration value; toString returns its lowercase label.
 */
package alarm.analytics;

import app.analytics6.TagKey;

public enum DurationKey implements TagKey
{
    DURATION("duration")
    ;

    private String name;

    DurationKey(String name)
    {
        this.name = name;
    }

    @Override
    public String toString()
    {
        return name;
    }

}
