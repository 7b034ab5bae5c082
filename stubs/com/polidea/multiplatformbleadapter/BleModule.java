// Stand-in for the BLE adapter library's default adapter (com.polidea.multiplatformbleadapter, not served),
// written from its caller (app/support/AppUtils builds it from a Context). No real radio is behind it.
package com.polidea.multiplatformbleadapter;

import android.content.Context;

/**
 * The adapter made for one context; it keeps the context it was made for.
 */
public class BleModule implements BleAdapter {
    public final Context context;

    public BleModule(Context context) {
        this.context = context;
    }
}
