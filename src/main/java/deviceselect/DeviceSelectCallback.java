package deviceselect;

/**
 * The screen behind a device list (MultiTypeAdapter view type 18): the adapter keeps it as its
 * listener, and a row tap hands the picked device to that screen (ConnectedDevicesFragment).
 */
public interface DeviceSelectCallback {
}
