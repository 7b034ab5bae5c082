/*
 * Display labels for how the bypass alert was answered, with N/A as the default before any answer.
 */
package alarm.analytics;

import app.analytics6.DisplayLabel;

public enum ResultValue implements DisplayLabel
{
    OK("Ok"),
    CANCEL("Cancel"),
    NA("N/A")
    ;

    private String name;

    ResultValue(String name)
    {
        this.name = name;
    }

    @Override
    public String toString()
    {
        return name;
    }

}
