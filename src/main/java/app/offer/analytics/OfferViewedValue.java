/*
 * Values for the offer viewed event's tags. toString returns the label, so SOURCE_BANNER_DASHBOARD
 * is recorded as "Dashboard".
 */
package app.offer.analytics;

import app.analytics6.DisplayLabel;

public enum OfferViewedValue implements DisplayLabel
{
    BACK("Back"),
    CLOSE("Close"),
    DEMAND_RESPONSE("Demand Response"),
    NA("N/A"),
    SOURCE_DIY("DIY"),
    SOURCE_SETTINGS("Settings"),
    SOURCE_BANNER_DASHBOARD("Dashboard");

    private String name;

    OfferViewedValue(String name)
    {
        this.name = name;
    }

    @Override
    public String toString()
    {
        return name;
    }
}
