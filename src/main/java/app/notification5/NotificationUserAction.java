/*
 * Holds one action a notification offers the user, as four nullable values. equals, hashCode and
 * toString are value-based, so two actions with the same values compare and hash alike.
 */
package app.notification5;

import androidx.annotation.Nullable;

import support.Preconditions;

/**
 * A user action offered on a notification message.
 */

public final class NotificationUserAction {

    @Nullable
    public final Integer responseTypeId;
    @Nullable
    public final String label;
    @Nullable
    public final String url;
    @Nullable
    public final String additionalText;

    public NotificationUserAction(@Nullable Integer responseTypeId,
                                  @Nullable String label,
                                  @Nullable String url,
                                  @Nullable String additionalText) {
        this.responseTypeId = responseTypeId;
        this.label = label;
        this.url = url;
        this.additionalText = additionalText;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o)
            return true;
        if (!(o instanceof NotificationUserAction))
            return false;
        NotificationUserAction other = (NotificationUserAction) o;
        // Fields are compared in declaration order with Preconditions.areEqual; the first pair it
        // reports unequal ends the check with false.
        if (!Preconditions.areEqual(responseTypeId, other.responseTypeId))
            return false;
        if (!Preconditions.areEqual(label, other.label))
            return false;
        if (!Preconditions.areEqual(url, other.url))
            return false;
        if (!Preconditions.areEqual(additionalText, other.additionalText))
            return false;
        return true;
    }

    @Override
    public final int hashCode() {
        // A 31-multiplier hash with null counted as 0: responseTypeId 1 with the rest null gives
        // 1*31*31*31 = 29791.
        int result = (responseTypeId == null) ? 0 : responseTypeId.hashCode();
        result = result * 31 + ((label == null) ? 0 : label.hashCode());
        result = result * 31 + ((url == null) ? 0 : url.hashCode());
        result = result * 31 + ((additionalText == null) ? 0 : additionalText.hashCode());
        return result;
    }

    @Override
    public final String toString() {
        // Null fields print as the word null; the text begins with a fixed prefix and uses field
        // spellings that differ from this class's names.
        return new StringBuilder("KTNotificationMessageUserAction(responseTypeID=").append(responseTypeId)
                .append(", label=").append(label)
                .append(", URL=").append(url)
                .append(", additionalText=").append(additionalText)
                .append(')')
                .toString();
    }
}
