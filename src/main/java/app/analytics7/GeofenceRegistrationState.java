/*
 * Records the outcome of geofence registration as an analytics event through one lazily created
 * shared instance. initTags supplies defaults of authorization False and status fail.
 * setRegistrationResult overwrites both and then tags the event.
 */
package app.analytics7;

import app.analytics6.EventLabel;
import app.analytics6.EventName;
import app.analytics6.TaggedEvent;

public final class GeofenceRegistrationState extends TaggedEvent {
    public static volatile GeofenceRegistrationState instance;

    /**
     * Synchronized so two threads making the first call cannot each create an instance. Later
     * calls return the same object.
     */
    public static synchronized GeofenceRegistrationState getInstance() {
        if (instance == null) {
            instance = new GeofenceRegistrationState();
        }
        return instance;
    }

    @Override
    public void initTags() {
        tags.put(RegistrationKey.Authorization, RegistrationValue.FALSE.toString());
        tags.put(RegistrationKey.Status, RegistrationValue.Fail.toString());
    }

    @Override
    public EventLabel getEvent() {
        return EventName.GeofenceRegistration;
    }

    public void setRegistrationResult(boolean status) {
        // Authorization is set to True on every call whatever the result, so only the status tag
        // tells success from failure.
        tags.put(RegistrationKey.Authorization, RegistrationValue.TRUE.toString());
        if (status) {
            tags.put(RegistrationKey.Status, RegistrationValue.Success.toString());
        } else {
            tags.put(RegistrationKey.Status, RegistrationValue.Fail.toString());
        }
        tagEvent();
    }

}
