/*
 * Carries the service status across an intent as a Parcel. writeToParcel writes the eight fields
 * in a fixed order, and CREATOR.createFromParcel reads them back in that same order into a new
 * immutable instance. The message list travels as a typed list of StatusMessage. The optional
 * maintenance window is preceded by a 1 or 0 flag, so a missing window comes back as null.
 */
package appstatus.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * The service status that AppStatusChecker builds from the status server's reply and hands to the
 * status screen in an intent: the status name, its localised messages and any maintenance window.
 */
public final class AppStatusData implements Parcelable {
    public static final Parcelable.Creator<AppStatusData> CREATOR = new Parcelable.Creator<AppStatusData>() {
        @Override
        public AppStatusData createFromParcel(Parcel in) {
            String id = in.readString();
            String name = in.readString();
            String status = in.readString();
            String publicUrl = in.readString();
            List<StatusMessage> messages = new ArrayList<>();
            in.readTypedList(messages, StatusMessage.CREATOR);
            // Reads the presence flag that writeToParcel put before the window. 0 yields null and
            // leaves the parcel where createdAt starts; any other value makes
            // ScheduledMaintenance's creator read its start and end strings.
            ScheduledMaintenance timeRange = in.readInt() != 0 ? ScheduledMaintenance.CREATOR.createFromParcel(in) : null;
            String createdAt = in.readString();
            String updatedAt = in.readString();
            return new AppStatusData(id, name, status, publicUrl, messages, timeRange, createdAt, updatedAt);
        }

        @Override
        public AppStatusData[] newArray(int size) {
            return new AppStatusData[size];
        }
    };

    public final String id;
    public final String name;
    public final String status;
    public final String publicUrl;
    public final List<StatusMessage> messages;
    public final ScheduledMaintenance timeRange;
    public final String createdAt;
    public final String updatedAt;

    public AppStatusData(String id, String name, String status, String publicUrl, List<StatusMessage> messages,
                         ScheduledMaintenance timeRange, String createdAt, String updatedAt) {
        this.id = id;
        this.name = name;
        this.status = status;
        this.publicUrl = publicUrl;
        this.messages = messages;
        this.timeRange = timeRange;
        this.createdAt = createdAt;
        this.updatedAt = updatedAt;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // These writes must stay in step with createFromParcel. Reordering or adding a field on
        // one side only moves every later read onto the wrong value.
        dest.writeString(id);
        dest.writeString(name);
        dest.writeString(status);
        dest.writeString(publicUrl);
        dest.writeTypedList(messages);
        // The flag is written for the null case too, so the strings after it stay where the reader
        // expects them.
        if (timeRange != null) {
            dest.writeInt(1);
            timeRange.writeToParcel(dest, flags);
        } else {
            dest.writeInt(0);
        }
        dest.writeString(createdAt);
        dest.writeString(updatedAt);
    }
}
