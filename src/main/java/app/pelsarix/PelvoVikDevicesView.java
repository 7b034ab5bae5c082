package app.pelsarix;

/**
 * The device selection screen that PelvoVikDevicesDomain reports the fetched device list and
 * errors to; the domain casts it to that screen to show them.
 */
public interface PelvoVikDevicesView {
}
