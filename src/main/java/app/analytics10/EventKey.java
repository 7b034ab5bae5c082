/*
 * Tag keys that SetupFlowTracker writes. DURATION is written on every finish call and END_STATE on
 * all but a refresh answered YES. DETECTOR_NOT_FOUND and REFRESH_CLICKED come only from their own
 * finish methods.
 */
package app.analytics10;

import app.analytics6.TagKey;

public enum EventKey implements TagKey
{
    NA("Not Available"),
    DURATION("Duration"),
    END_STATE("End State"),
    
    // Detector Not Found Key
    DETECTOR_NOT_FOUND("Detector Not Found Response"),
    REFRESH_CLICKED("Refresh Clicked");

    private EventKey(String name)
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
