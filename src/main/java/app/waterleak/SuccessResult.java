/*
 * A DeviceState variant that wraps any content object. Equality and hashing delegate to that
 * content, and it prints as Success(content=...).
 */
package app.waterleak;

import support.Preconditions;

public final class SuccessResult extends DeviceState {
    public final Object content;

    public SuccessResult(Object content2) {
        this.content = content2;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof SuccessResult)) {
            return false;
        }
        return Preconditions.areEqual(this.content, ((SuccessResult) other).content);
    }

    @Override
    public final int hashCode() {
        // A null content hashes to 0 instead of throwing, so a result with no content can still be
        // put in a hash-based collection.
        Object obj = this.content;
        if (obj == null) {
            return 0;
        }
        return obj.hashCode();
    }

    @Override
    public final String toString() {
        return "Success(content=" + this.content + ")";
    }
}
