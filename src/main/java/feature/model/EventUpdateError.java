/*
 * Connection event that carries the content of a failed update. The constructor takes a String,
 * which is stored as an Object. Equality and hashing depend only on that content.
 */
package feature.model;

import support.Preconditions;

public final class EventUpdateError extends ConnectionEvent {

    public final Object content;

    public EventUpdateError(String content) {
        this.content = content;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof EventUpdateError)) {
            return false;
        }
        EventUpdateError eventUpdateError = (EventUpdateError) obj;
        if (!Preconditions.areEqual(this.content, eventUpdateError.content)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // A null content hashes to 0. Any other content uses its own hashCode, in line with the
        // content-only equals.
        Object obj = this.content;
        return obj == null ? 0 : obj.hashCode();
    }

    @Override
    public final String toString() {
        return "EventUpdateError(content=" + this.content + ")";
    }
}
