package androidx.work;

import android.net.Uri;

/**
 * A content URI whose change starts a work request, and whether changes below it count too (the
 * triggers that CaspianUtilsKt.byteArrayToSetOfTriggers reads back from their stored bytes).
 */
public final class ContentUriTrigger {
    public final boolean triggeredForDescendants;
    public final Uri uri;

    public ContentUriTrigger(boolean triggeredForDescendants, Uri uri) {
        this.triggeredForDescendants = triggeredForDescendants;
        this.uri = uri;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ContentUriTrigger)) {
            return false;
        }
        ContentUriTrigger trigger = (ContentUriTrigger) other;
        return triggeredForDescendants == trigger.triggeredForDescendants && uri.equals(trigger.uri);
    }

    @Override
    public int hashCode() {
        return uri.hashCode() * 31 + (triggeredForDescendants ? 1 : 0);
    }
}
