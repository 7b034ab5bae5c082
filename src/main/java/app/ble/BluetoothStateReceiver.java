/*
 * On every broadcast, whatever its intent, re-reads whether location is enabled and emits that
 * value only when it differs from the one held in the shared AtomicBoolean.
 */
package app.ble;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.google.android.gms.internal.measurement.TaggedPair;

import java.util.concurrent.atomic.AtomicBoolean;

import rx.Emitter;

public final class BluetoothStateReceiver extends BroadcastReceiver {

    public final TaggedPair provider;
    public final AtomicBoolean wasEnabled;
    public final Emitter stateEmitter;

    public BluetoothStateReceiver(final TaggedPair provider, final AtomicBoolean wasEnabled, final Emitter stateEmitter) {
        this.provider = provider;
        this.wasEnabled = wasEnabled;
        this.stateEmitter = stateEmitter;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        final boolean isEnabled = ((LocationStatusProvider)this.provider.f).isLocationEnabled();
        // The swap succeeds only on a change: with false stored, a true reading emits true, while
        // a repeated true reading fails the swap and emits nothing.
        if(this.wasEnabled.compareAndSet(!isEnabled, isEnabled)) {
            this.stateEmitter.onNext(isEnabled);
        }
    }

}
