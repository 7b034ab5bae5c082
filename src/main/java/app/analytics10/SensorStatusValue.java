/*
 * Display values for solution-card tags: NA, online state, trend-graph availability, which graphs
 * were viewed, and plain Yes/No. SolutionCardViewedEvent picks the availability and graph values.
 */
package app.analytics10;

import app.analytics6.DisplayLabel;

public enum SensorStatusValue implements DisplayLabel
{
    NA("Not Applicable"),
    ONLINE("Online"),
    OFFLINE("Offline"),
    
    YES_ALL("Yes - All Days Available"),
    YES_SOME("Yes - Some Days Available"),
    NO_SETUP_DONE("No - Setup Complete"),
    NO_OTHER("No - Other"),
    
    TEMPERATURE_ONLY("Temperature only"),
    HUMIDITY_ONLY("Humidity only"),
    BOTH_GRAPH("Temperature and Humidity"),

    YES("Yes"),
    NO("No");
    
    private SensorStatusValue(String name)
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
