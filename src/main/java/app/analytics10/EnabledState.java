/*
 * Display labels for on/off settings, Enabled or Disabled. NA is the placeholder that
 * AlertsNotificationsViewedEvent seeds into its tags.
 */
package app.analytics10;

import app.analytics6.DisplayLabel;

public enum EnabledState implements DisplayLabel
{
    NA("Not Applicable"),
    ENABLED("Enabled"),
    DISABLED("Disabled");
    
    private EnabledState(String name)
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
