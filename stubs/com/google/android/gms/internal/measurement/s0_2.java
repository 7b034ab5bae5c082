// Stand-in for the measurement SDK's deferred service call (Play services measurement, not served by any registry),
// written from app/delegate/TaggedDelegate, which queues it on the client's worker when the direct call fails.
package com.google.android.gms.internal.measurement;

import android.os.RemoteException;
import android.util.Log;

/**
 * One service call run on the client's worker. Kind 1 registers the listener wrapper.
 */
public final class s0_2 implements Runnable {
    private final h1_2 client;
    private final d1_2 wrapper;
    private final int kind;

    public s0_2(h1_2 client, d1_2 wrapper, int kind) {
        this.client = client;
        this.wrapper = wrapper;
        this.kind = kind;
    }

    @Override
    public void run() {
        // Without a bound service the listener stays in the client's list only.
        if (kind != 1 || client.f == null) {
            return;
        }
        try {
            client.f.registerOnMeasurementEventListener(wrapper);
        } catch (RemoteException e) {
            Log.w("FA", "Failed to register event listener", e);
        }
    }
}
