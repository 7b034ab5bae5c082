/*
 * Holds the four strings it is given in fields of the BleChangeListener base, plus a read-only
 * view of a caller-supplied list.
 */
package device.sensor;

import java.util.Collections;
import java.util.List;

import app.error.BleChangeListener;

public final class DeviceSnapshot extends BleChangeListener {
    public final List devices;

    public DeviceSnapshot(String str, String str2, String str3, String str4, List list) {
        super(1);
        this.deviceId = str;
        this.id = str2;
        this.name = str3;
        this.location = str4;
        // unmodifiableList wraps rather than copies, so later changes to the caller's list still
        // show through, and a null list throws NullPointerException.
        this.devices = Collections.unmodifiableList(list);
    }
}
