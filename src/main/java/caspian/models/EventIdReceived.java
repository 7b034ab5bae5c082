/*
 * InviteEvent that carries a single integer event ID. Two instances are equal exactly when their
 * IDs match, and the hash is Integer.hashCode of the ID, which is the int value itself.
 */
package caspian.models;

public final class EventIdReceived extends InviteEvent {
    public final int eventId;

    public EventIdReceived(int eventId) {
        this.eventId = eventId;
    }

    @Override
    public int hashCode() {
        return Integer.hashCode(this.eventId);
    }

    @Override
    public String toString() {
        return "EventIdReceived(eventId=" + this.eventId + ')';
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof EventIdReceived)) {
            return false;
        }
        return this.eventId == ((EventIdReceived) other).eventId;
    }
}
