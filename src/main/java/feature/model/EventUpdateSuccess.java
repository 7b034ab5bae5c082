/*
 * Connection event for a successful update. It carries any Object as its content, including null.
 * Equality, hashing and the text form all depend on that single value.
 */
package feature.model;

import support.Preconditions;

public final class EventUpdateSuccess extends ConnectionEvent {

    public final Object content;

    public EventUpdateSuccess(Object content) {
        this.content = content;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof EventUpdateSuccess)) {
            return false;
        }
        EventUpdateSuccess eventUpdateSuccess = (EventUpdateSuccess) obj;
        if (!Preconditions.areEqual(this.content, eventUpdateSuccess.content)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        Object obj = this.content;
        // A null content hashes to 0. Otherwise the content's own hash is returned, matching the
        // content-only equals.
        return obj == null ? 0 : obj.hashCode();
    }

    @Override
    public final String toString() {
        return "EventUpdateSuccess(content=" + this.content + ")";
    }
}
