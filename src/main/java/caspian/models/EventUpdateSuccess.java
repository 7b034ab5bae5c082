/*
 * InviteEvent with no fields: every instance equals every other, all of them share the empty
 * string's hash, and toString prints an empty content.
 */
package caspian.models;

import support.Preconditions;

public final class EventUpdateSuccess extends InviteEvent {
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof EventUpdateSuccess) || !Preconditions.areEqual("", "")) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        return "".hashCode();
    }

    @Override
    public String toString() {
        return "EventUpdateSuccess(content=)";
    }
}
