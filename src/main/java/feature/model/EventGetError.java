/*
 * Connection event that carries an error content value. The constructor accepts only a String, but
 * the field is typed Object. Instances compare and hash by that content.
 */
package feature.model;

import support.Preconditions;

public final class EventGetError extends ConnectionEvent {

    public final Object content;

    public EventGetError(String content) {
        this.content = content;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof EventGetError)) {
            return false;
        }
        EventGetError eventGetError = (EventGetError) obj;
        if (!Preconditions.areEqual(this.content, eventGetError.content)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        Object obj = this.content;
        // A null content hashes to 0. Otherwise the content's own hash is used, which keeps
        // hashing consistent with equals.
        return obj == null ? 0 : obj.hashCode();
    }

    @Override
    public final String toString() {
        return "EventGetError(content=" + this.content + ")";
    }
}
