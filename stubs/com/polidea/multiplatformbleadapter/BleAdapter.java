// Stand-in for the BLE adapter library's adapter type (com.polidea.multiplatformbleadapter, not served),
// written from its callers (the BleAdapterCreator factories app/support/AppUtils and app/geofence9/ScreenEventHandler
// return one). The project's files call no member on it. No real radio is behind it.
package com.polidea.multiplatformbleadapter;

/**
 * The BLE adapter that a {@link BleAdapterCreator} factory hands out.
 */
public interface BleAdapter {
}
