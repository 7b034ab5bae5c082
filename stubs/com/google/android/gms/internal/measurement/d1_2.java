// Stand-in for the measurement SDK's listener wrapper (Play services measurement, not served by any registry),
// written from app/delegate/TaggedDelegate: it carries an app's OnEventListener to the SDK service.
package com.google.android.gms.internal.measurement;

import android.os.Bundle;

import app.events.OnEventListener;

/**
 * Holds one registered listener and hands each event on to it.
 */
public final class d1_2 {
    public final OnEventListener listener;

    public d1_2(OnEventListener listener) {
        this.listener = listener;
    }

    public void onEvent(String origin, String name, Bundle params, long timestampMillis) {
        listener.onEvent(origin, name, params, timestampMillis);
    }
}
