/*
 * Tag keys for the bypass alert event. Each constant carries a lowercase label that toString
 * returns instead of the constant name.
 */
package alarm.analytics;

import app.analytics6.TagKey;

public enum BypassKey implements TagKey
{
    BYPASS_SENSOR_RESPONSE("bypass sensor response"),
    BYPASS_SENSOR_COUNT("bypass sensor count"),
    BYPASS("bypass")
    ;

    private String name;

    BypassKey(String name)
    {
        this.name = name;
    }

    @Override
    public String toString()
    {
        return name;
    }

}
