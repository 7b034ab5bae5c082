package app.bluetooth;

import android.bluetooth.BluetoothDevice;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.Locale;

/**
 *
 *      This class holds a base android.bluetooth.BluetoothDevice together with its name
 *      and the hardware address of the device.
 */
public final class BleDeviceInfo implements Parcelable {
    /**
     * flag and level are mutable and play no part in equality.
     */
    public boolean                           flag;
    public int                               level;
    public final BluetoothDevice             device;
    public final String                      name;
    public final String                      address;
    public final String                      extra;


    public BleDeviceInfo(final BluetoothDevice device, final String name, final String address, final String extra) {
        this.device = device;
        this.name = name;
        this.address = address;
        this.extra = extra;
    }

    private BleDeviceInfo(final Parcel in) {
        this.device = in.readParcelable(BluetoothDevice.class.getClassLoader());
        this.name = in.readString();
        this.address = in.readString();
        this.extra = in.readString();
        this.flag = in.readInt() != 0;
        this.level = in.readInt();
    }

    public static final Parcelable.Creator<BleDeviceInfo> CREATOR = new Parcelable.Creator<BleDeviceInfo>() {
        @Override public BleDeviceInfo createFromParcel(final Parcel in) {
            return new BleDeviceInfo(in);
        }

        @Override public BleDeviceInfo[] newArray(final int size) {
            return new BleDeviceInfo[size];
        }
    };

    /**
     * No file descriptors are written.
     */
    @Override public int describeContents() {
        return 0;
    }

    @Override public boolean equals(final Object obj) {
        // Devices are equal when their addresses match ignoring case. address must be non-null.
        if (obj == null) return false;
        return (obj instanceof BleDeviceInfo) && ((BleDeviceInfo) obj).address.equalsIgnoreCase(address);
    }

    @Override public int hashCode() {
        // Only address is hashed, so sets of devices key on address.
        return address.toUpperCase(Locale.ROOT).hashCode();
    }

    /**
     * Write this object to a {@link Parcel}. The order that fields are written
     * to the Parcel must match the order that they are read from the Parcel.
     *
     * @param parcel  The parcel to write the bytes to.
     * @param flags   Additional flags about how to write the data.
     */
    @Override public void writeToParcel(final Parcel parcel, final int flags) {
        // Write order is device, name, address, extra, flag (1/0), level. Any reader must follow
        // the same order.
        parcel.writeParcelable(device, flags);
        parcel.writeString(name);
        parcel.writeString(address);
        parcel.writeString(extra);
        parcel.writeInt(flag ? 1 : 0);
        parcel.writeInt(level);
    }
}
