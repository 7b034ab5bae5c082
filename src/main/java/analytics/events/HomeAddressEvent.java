/*
 * Singleton event describing edits to a home location. initTags sets ten tags: the yes-no flags to
 * "No", and the duration and both counts to "0". Each mark method flips one flag to "Yes". The
 * marks only change the map, so they can run in any order, and repeating one has no further
 * effect. Nothing in this class sends the event.
 */
package analytics.events;

import app.analytics4.AnalyticsEvent;
import app.analytics6.EventLabel;
import app.analytics6.TaggedEvent;

public final class HomeAddressEvent extends TaggedEvent {


    public static volatile HomeAddressEvent instance;

    public static synchronized HomeAddressEvent getInstance() {

        if (instance == null) {
            instance = new HomeAddressEvent();
        }

        return instance;
    }

    @Override
    public void initTags() {
        // Each flag reads "No" unless its mark method runs after the most recent initTags, which
        // overwrites all ten values.
        tags.put(LocationKey.DURATION, String.valueOf(0));
        tags.put(LocationKey.LOC_NAME_EDITED, YesNoValue.NO.toString());
        tags.put(LocationKey.LOC_ADDRESS_EDITED, YesNoValue.NO.toString());
        tags.put(LocationKey.LOC_CITY_EDITED, YesNoValue.NO.toString());
        tags.put(LocationKey.LOC_STATE_EDITED, YesNoValue.NO.toString());
        tags.put(LocationKey.LOC_ZIP_EDITED, YesNoValue.NO.toString());
        tags.put(LocationKey.LOC_COUNTRY_EDITED, YesNoValue.NO.toString());
        tags.put(LocationKey.LOC_DELETED, YesNoValue.NO.toString());
        tags.put(LocationKey.REMAINING_USERS_ON_LOC, String.valueOf(0));
        tags.put(LocationKey.DEVICES_DELETED, String.valueOf(0));
    }

    @Override
    public EventLabel getEvent() {
        return AnalyticsEvent.HOME_ADDRESS;
    }

    public void markNameEdited()
    {
        tags.put(LocationKey.LOC_NAME_EDITED, YesNoValue.YES.toString());
    }

    public void markAddressEdited()
    {
        tags.put(LocationKey.LOC_ADDRESS_EDITED, YesNoValue.YES.toString());
    }

    public void markCityEdited()
    {
        tags.put(LocationKey.LOC_CITY_EDITED, YesNoValue.YES.toString());
    }

    public void markStateEdited()
    {
        tags.put(LocationKey.LOC_STATE_EDITED, YesNoValue.YES.toString());
    }

    public void markZipEdited()
    {
        tags.put(LocationKey.LOC_ZIP_EDITED, YesNoValue.YES.toString());
    }

    /**
     * Deletion is a separate flag from the edit flags; marking it leaves them as they were.
     */
    public void markDeleted()
    {
        tags.put(LocationKey.LOC_DELETED, YesNoValue.YES.toString());
    }

}
