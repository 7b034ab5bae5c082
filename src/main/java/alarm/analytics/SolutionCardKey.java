/*
 * Tag keys for the solution card event: card status, sensor issues, system issues and a duration.
 */
package alarm.analytics;

import app.analytics6.TagKey;

public enum SolutionCardKey implements TagKey
{
    STATUS("status"),
    SENSOR_ISSUES("sensor issues"),
    SYSTEM_ISSUES("system issues"),
    DURATION("duration")
    ;

    private String name;

    SolutionCardKey(String name)
    {
        this.name = name;
    }

    @Override
    public String toString()
    {
        return name;
    }

}
