/*
 * Holds the path pieces from which air filter reminder URLs are assembled.
 */
package airfilter;

public abstract class AirFilterActionMap
{
    /**
     * Base path; the device id goes directly after this trailing slash and before the tag.
     */
    public static final String API_ACTION_AIR_FILTER_REMINDER = "/api/locations/";
    public static final String API_ACTION_AIR_FILTER_REMINDER_TAG = "/AirFilterReminder";

}
