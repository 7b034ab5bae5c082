/*
 * Values written into the enrollment event's tags as strings through toString, which returns each
 * constant's label rather than its name.
 */
package app.offer.analytics;

import app.analytics6.DisplayLabel;

public enum EnrollmentStatus implements DisplayLabel
{
    DIY("DIY"),
    NO_OFFERS_AVAILABLE("No Offers Available"),
    DOOR_SENSOR_ATTENTION("Door Sensor - Attention"),
    THERMOSTAT_ALREADY_ENROLLED("Thermostat Already Enrolled"),
    SKIPPED_OFFERS("Skipped Offers"),
    SKIPPED_LEARN_MORE("Skipped Learn More"),
    VIEWED_OFFER("Viewed Offer"),
    ERROR_ENROLLMENT("Error Enrollment"),
    UNSUPPORTED_DEVICE("Unsupported Device"),
    DEMAND_RESPONSE("Demand Response"),
    ERROR_ENCOUNTERED("Error Encountered"),
    YES("Yes"),
    NO("No"),
    NA("N/A"),
    BACK("Back"),
    INFO("Info"),
    /**
     * Shares the label "DIY" with the DIY constant above, so once turned into a tag string the two
     * cannot be told apart.
     */
    SOURCE_DIY("DIY"),
    SOURCE_SETTINGS("Settings"),
    SOURCE_BANNER_DASHBOARD("Dashboard")
    ;

    private String name;

    EnrollmentStatus(String name)
    {
        this.name = name;
    }

    @Override
    public String toString()
    {
        return name;
    }
}
