package appstatus.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A planned maintenance window of the service, as the status server sends it: start and end
 * time strings, either of which may be missing.
 */
public final class ScheduledMaintenance implements Parcelable {
    public static final Parcelable.Creator<ScheduledMaintenance> CREATOR = new Parcelable.Creator<ScheduledMaintenance>() {
        @Override
        public ScheduledMaintenance createFromParcel(Parcel in) {
            return new ScheduledMaintenance(in.readString(), in.readString());
        }

        @Override
        public ScheduledMaintenance[] newArray(int size) {
            return new ScheduledMaintenance[size];
        }
    };

    public final String start;
    public final String end;

    public ScheduledMaintenance(String start, String end) {
        this.start = start;
        this.end = end;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(start);
        dest.writeString(end);
    }
}
