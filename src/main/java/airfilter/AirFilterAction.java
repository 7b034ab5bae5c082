/*
 * Lists the air filter reminder requests, each with a readable name that callers receive when told
 * which request finished.
 */
package airfilter;

import app.error.HasReadableName;

public enum AirFilterAction implements HasReadableName
{
    PUT_AIR_FILTER_REMINDER("Alert Save Air Filter Reminder" ),
    GET_AIR_FILTER_REMINDER("Alert Fetch Air Filter Reminder" );

    /**
     * Fixed per constant by the constructor and returned unchanged by getReadableName.
     */
    private final String name;

    AirFilterAction( final String name )
    {
        this.name = name;
    }

    @Override
    public String getReadableName()
    {
        return this.name;
    }
}
