/*
 * Tag keys for alert-received analytics; toString returns each key's readable text.
 */
package app.analytics10;

import app.analytics6.TagKey;

public enum AlertDetailKey implements TagKey
{
    EventType("Event Type"),
    Time("Time");

    private AlertDetailKey(String name)
    {
        this.name = name;
    }

    @Override
    public String toString()
    {
        return name;
    }

    private String name;
}
