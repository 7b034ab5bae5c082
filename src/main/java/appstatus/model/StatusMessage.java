/*
 * Sends one status message through a Parcel as three strings, and CREATOR rebuilds it from them.
 */
package appstatus.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One localised text of the service status: its locale ("en", "fr_ca"), a title and the text
 * shown under it.
 */
public final class StatusMessage implements Parcelable {
    public static final Parcelable.Creator<StatusMessage> CREATOR = new Parcelable.Creator<StatusMessage>() {
        @Override
        public StatusMessage createFromParcel(Parcel in) {
            // Java evaluates these arguments left to right, so the three reads return locale,
            // title and description in the order writeToParcel wrote them. Reordering either side
            // swaps the fields.
            return new StatusMessage(in.readString(), in.readString(), in.readString());
        }

        @Override
        public StatusMessage[] newArray(int size) {
            return new StatusMessage[size];
        }
    };

    public final String locale;
    public final String title;
    public final String description;

    public StatusMessage(String locale, String title, String description) {
        this.locale = locale;
        this.title = title;
        this.description = description;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(locale);
        dest.writeString(title);
        dest.writeString(description);
    }
}
