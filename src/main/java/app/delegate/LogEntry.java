/*
 * Holds one parcelable log record: uid, pid, tag strings, an extra string, an event type, an
 * immutable event list and an optional parent record. The constructor turns the incoming list into
 * an AbstractImmutableList, copying partial views and plain lists. equals, hashCode and toString
 * work on these fields, and writeToParcel emits them as numbered fields inside one object header.
 */
package app.delegate;

import android.os.Parcel;
import android.os.Parcelable;
import android.os.Process;

import app.creator.ParcelCreatorFactory;
import app.diy3.JsonUtils;
import parcelwriter.FeatureFlags;
import app.lyric.util2.LyricUtils;
import app.safeparcel.SafeParcelable;

import java.util.Arrays;
import java.util.List;

public final class LogEntry extends SafeParcelable {
    public static final Parcelable.Creator<LogEntry> CREATOR = new ParcelCreatorFactory(27);
    public final int uid;
    public final int pid;
    public final String tag;
    public final String subTag;
    public final String extra;
    public final int eventType;
    public final AbstractImmutableList events;
    public final LogEntry parent;

    static {
        Process.myUid();
        Process.myPid();
    }

    /**
     * tag is dereferenced by equals and toString, so it must not be null; subTag, extra and parent
     * may be null.
     */
    public LogEntry(int uid, int pid, String tag, String subTag, String extra, int eventType, List list, LogEntry parent) {
        this.uid = uid;
        this.pid = pid;
        this.tag = tag;
        this.subTag = subTag;
        this.extra = extra;
        this.eventType = eventType;
        AbstractImmutableList immutableEvents;
        // A list from the immutable hierarchy is reused as it is unless it is a partial view; its
        // elements are not checked for null here.
        if (list instanceof AbstractCollectionBase) {
            immutableEvents = (AbstractImmutableList) list;
            // A partial view gets copied into its own list.
            if (immutableEvents.isPartialView()) {
                Object[] items = immutableEvents.toArray();
                int length = items.length;
                if (length == 0) {
                    immutableEvents = RegularImmutableList.EMPTY;
                } else {
                    immutableEvents = new RegularImmutableList(length, items);
                }
            }
        } else {
            // Any other list is copied to an array and scanned; the first null throws
            // NullPointerException with a message built from "at index " and its position, 2 for a
            // list [a, b, null].
            Object[] items = list.toArray();
            int length = items.length;
            for (int index = 0; index < length; index++) {
                if (items[index] == null) {
                    throw new NullPointerException(JsonUtils.formatIndex("at index ", index));
                }
            }
            // Empty input of either kind maps to the shared RegularImmutableList.EMPTY rather than
            // a new zero-length list.
            if (length == 0) {
                immutableEvents = RegularImmutableList.EMPTY;
            } else {
                immutableEvents = new RegularImmutableList(length, items);
            }
        }
        this.events = immutableEvents;
        this.parent = parent;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj instanceof LogEntry) {
            LogEntry logEntry = (LogEntry) obj;
            // Every field takes part: tag uses plain equals, the nullable strings and parent go
            // through LyricUtils.equalsNullable, and events is compared by its own equals.
            if (this.uid == logEntry.uid && this.pid == logEntry.pid && this.eventType == logEntry.eventType && this.tag.equals(logEntry.tag) && LyricUtils.equalsNullable(this.subTag, logEntry.subTag) && LyricUtils.equalsNullable(this.extra, logEntry.extra) && LyricUtils.equalsNullable(this.parent, logEntry.parent) && this.events.equals(logEntry.events)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Only uid, tag, subTag and extra are hashed; all four are compared in equals, so equal
        // entries share a hash, while entries differing only in pid, eventType, parent or events
        // collide.
        return Arrays.hashCode(new Object[]{Integer.valueOf(this.uid), this.tag, this.subTag, this.extra});
    }

    @Override
    public final String toString() {
        String str = this.tag;
        // The builder capacity is the tag length plus 18 plus the subTag length, an estimate;
        // StringBuilder grows if it is exceeded.
        int length = str.length() + 18;
        String str2 = this.subTag;
        if (str2 != null) {
            length += str2.length();
        }
        StringBuilder sb = new StringBuilder(length);
        sb.append(this.uid);
        sb.append("/");
        sb.append(str);
        if (str2 != null) {
            sb.append("[");
            // A subTag that begins with the tag is printed without that prefix: uid 1000, tag
            // "net", subTag "net.wifi" gives "1000/net[.wifi]".
            if (str2.startsWith(str)) {
                sb.append(str2, str.length(), str2.length());
            } else {
                sb.append(str2);
            }
            sb.append("]");
        }
        String str3 = this.extra;
        if (str3 != null) {
            sb.append("/");
            // extra is never printed as text, only as the hex of its String hash, after another
            // slash.
            sb.append(Integer.toHexString(str3.hashCode()));
        }
        return sb.toString();
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        // Fields are written with ids 1 to 8 after beginObjectHeader, whose returned start
        // position finishObjectHeader needs to close the header; the parent goes in as a nested
        // parcelable with the caller's flags.
        int headerStart = FeatureFlags.beginObjectHeader(parcel, 20293);
        FeatureFlags.writeInt(parcel, 1, this.uid);
        FeatureFlags.writeInt(parcel, 2, this.pid);
        FeatureFlags.writeString(parcel, 3, this.tag);
        FeatureFlags.writeString(parcel, 4, this.subTag);
        FeatureFlags.writeInt(parcel, 5, this.eventType);
        FeatureFlags.writeString(parcel, 6, this.extra);
        FeatureFlags.writeParcelable(parcel, 7, this.parent, flags);
        FeatureFlags.writeList(parcel, 8, this.events);
        FeatureFlags.finishObjectHeader(parcel, headerStart);
    }
}
