/*
 * Display labels for alert kinds, from leak through offline; toString returns the label. NA ("Not
 * Applicable") is the placeholder AlertReceivedEvent seeds into its tags.
 */
package app.analytics10;

import app.analytics6.DisplayLabel;

public enum AlertType implements DisplayLabel
{
    Leak("Leak"),
    High_Humidity("High Humidity"),
    Low_Humidity("Low Humidity"),
    High_Temperature("High Temperature"),
    Low_Temperature("Low Temperature"),
    Low_Battery("Low Battery"),
    Critical_Battery("Critical Battery"),
    Offline("Offline"),
    NA("Not Applicable");

    private AlertType(String name)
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
