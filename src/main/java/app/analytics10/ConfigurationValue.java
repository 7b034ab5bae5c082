/*
 * Display values for configuration tags: NA as the placeholder, Celsius or Fahrenheit for units,
 * and daily, twice or three times daily for update frequency.
 */
package app.analytics10;

import app.analytics6.DisplayLabel;

public enum ConfigurationValue implements DisplayLabel
{
    NA("Not Applicable"),

    //Temperature Units
    CELSIUS("Celsius"),
    FAHRENHEIT("Fahrenheit"),
    
    //Update Frequency
    DAILY("Daily"),
    TWICE_DAILY("Twice Daily"),
    THREE_TIMES_DAILY("Three Times Daily");
    
    private ConfigurationValue(String name)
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
