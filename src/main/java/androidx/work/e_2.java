package androidx.work;

import android.net.Uri;

/**
 * A content URI whose change starts a work request, and whether changes below it count too (the
 * triggers that CaspianUtilsKt.byteArrayToSetOfTriggers reads back from their stored bytes).
 */
public final class e_2 {
    public final boolean triggeredForDescendants;
    public final Uri uri;

    public e_2(boolean triggeredForDescendants, Uri uri) {
        this.triggeredForDescendants = triggeredForDescendants;
        this.uri = uri;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof e_2)) {
            return false;
        }
        e_2 trigger = (e_2) other;
        return triggeredForDescendants == trigger.triggeredForDescendants && uri.equals(trigger.uri);
    }

    @Override
    public int hashCode() {
        return uri.hashCode() * 31 + (triggeredForDescendants ? 1 : 0);
    }
}
