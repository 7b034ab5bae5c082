// Stand-in for the BLE adapter library's adapter factory (com.polidea.multiplatformbleadapter, not served),
// written from the classes that implement it (app/support/AppUtils, app/geofence9/ScreenEventHandler).
// No real radio is behind it.
package com.polidea.multiplatformbleadapter;

import android.content.Context;

/**
 * Makes the BLE adapter for the given context.
 */
public interface BleAdapterCreator {
    BleAdapter b(Context context);
}
