/*
 * InviteEvent that carries the EventList of alert settings; equality and hash depend only on that
 * list.
 */
package caspian.models;

import support.Preconditions;

public final class EventGetSuccess extends InviteEvent {

    public final EventList caspianAlertSettings;

    public EventGetSuccess(EventList caspianAlertSettings) {
        this.caspianAlertSettings = caspianAlertSettings;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof EventGetSuccess)) {
            return false;
        }
        EventGetSuccess eventGetSuccess = (EventGetSuccess) obj;
        return !(Preconditions.areEqual(this.caspianAlertSettings, eventGetSuccess.caspianAlertSettings) ^ true);
    }

    @Override
    public int hashCode() {
        // Delegates straight to the held EventList, so two events hash alike whenever their
        // EventList objects do.
        return this.caspianAlertSettings.hashCode();
    }

    @Override
    public String toString() {
        return "EventGetSuccess(caspianAlertSettings=" + this.caspianAlertSettings + ')';
    }
}
