/*
 * Immutable value holding an optional reminder flag and its remindOn string, both of which may be
 * null. Equality, hashing and the text form are all based on the two field values, so two
 * instances with the same contents are interchangeable.
 */
package feature.model;

import app.deviceflow.LogUtils;
import support.Preconditions;

public final class CustomInfo {

    public final Boolean remind;
    public final String remindOn;

    public CustomInfo(Boolean remind, String remindOn) {
        this.remind = remind;
        this.remindOn = remindOn;
    }

    @Override
    public final boolean equals(final Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof CustomInfo)) {
            return false;
        }
        final CustomInfo that = (CustomInfo) other;
        if (!Preconditions.areEqual(this.remind, that.remind)) {
            return false;
        }
        if (!Preconditions.areEqual(this.remindOn, that.remindOn)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        final Boolean remind = this.remind;
        final String remindOn = this.remindOn;

        // Each null field contributes 0. remind's hash is weighted by 31 and remindOn's hash is
        // added unweighted. For example, remind=true with remindOn=null gives 1231 * 31 = 38161.
        return (remindOn != null ? remindOn.hashCode() : 0) + ((remind == null ? 0 : remind.hashCode()) * 31);
    }

    @Override
    public final String toString() {
        final StringBuilder sb = new StringBuilder("CustomInfo(remind=").append(this.remind).append(", remindOn=");

        return LogUtils.appendStringAndChar(sb, this.remindOn, ')');
    }
}
