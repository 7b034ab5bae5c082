/*
 * InviteEvent that carries an error payload. The field is typed Object, but the constructor only
 * accepts a String.
 */
package caspian.models;

import support.Preconditions;

public final class EventGetError extends InviteEvent {
    public final Object content;

    public EventGetError(String content) {
        this.content = content;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof EventGetError)) {
            return false;
        }
        EventGetError eventGetError = (EventGetError) obj;
        // Equality depends only on the payload.
        return !(Preconditions.areEqual(this.content, eventGetError.content) ^ true);
    }

    @Override
    public int hashCode() {
        Object obj = this.content;
        // A null payload hashes to 0 instead of being dereferenced.
        if (obj == null) {
            return 0;
        }
        return obj.hashCode();
    }

    @Override
    public String toString() {
        return "EventGetError(content=" + this.content + ')';
    }
}
