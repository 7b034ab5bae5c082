package zwave.navigation;

/**
 * The screen behind the Z-Wave devices list (MultiTypeListAdapter variant 7): a row click fills
 * the shared ZwaveModel with that device and sends this screen on to the device's details. The
 * click handler casts it to the screen it knows (ZWaveDevicesFragment).
 */
public interface NavigationTarget {
}
