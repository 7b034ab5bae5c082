/*
 * Immutable device summary that crosses Android component boundaries as a Parcelable.
 * writeToParcel and the Parcel constructor handle the same eleven fields in the same order. That
 * order differs from declaration order: description comes after count. CREATOR is obtained from
 * CreatorFactory with code 0x14.
 */
package app.card;

import android.os.Parcel;
import android.os.Parcelable;

import parcelcreators.CreatorFactory;

public final class DeviceSummary implements Parcelable {
    
	public static final Parcelable.Creator<DeviceSummary> CREATOR = new CreatorFactory(0x14);
	
	public final int id;
	
	public final String name;
	
	public final String description;
	
	public final String iconUrl;
	
	public final String colorHex;
	
	public final String category;
	
	public final String status;
	
	public final String location;
	
	public final String owner;
	
	public final int count;
	
	public final int version;
	
	
	public DeviceSummary(int id, String name, String description, String iconUrl, String color, String category, String status, String location, String owner, int count, int version) {
		this.id = id;		
		this.name = name;
		this.description = description;
		this.iconUrl = iconUrl;
		this.colorHex = color;
		this.category = category;
		this.status = status;
		this.location = location;
		this.owner = owner;
		this.count = count;
		this.version = version;
	}
	
	/**
	 * Returns 0 because no file descriptors are written.
	 */
	@Override
	public final int describeContents() {
		return 0;
	}
	
	@Override
	public final void writeToParcel(Parcel parcel, int flags) {
		parcel.writeInt(this.id);
		parcel.writeString(this.name);
		parcel.writeString(this.iconUrl);
		parcel.writeString(this.colorHex);
		parcel.writeString(this.category);
		parcel.writeString(this.status);
		parcel.writeString(this.location);
		parcel.writeString(this.owner);
		parcel.writeInt(this.count);
		parcel.writeString(this.description);
		parcel.writeInt(this.version);	
	}	
	
	
	/**
	 * Reads the fields back in exactly the order writeToParcel wrote them.
	 */
	public DeviceSummary(Parcel parcel) {
		id = parcel.readInt();
		name = parcel.readString();
		iconUrl = parcel.readString();
		colorHex = parcel.readString();
		category = parcel.readString();
		status = parcel.readString();
		location = parcel.readString();
		owner = parcel.readString();
		count = parcel.readInt();
		description = parcel.readString();
		version = parcel.readInt();			
	}	
	
	
}
