// Stand-in for the BLE adapter's bond-state receiver (multiplatform BLE adapter, not served by any registry), written
// from app/support2/AppEnvironment, which registers it for BOND_STATE_CHANGED and unregisters it on cancellation.
package receivers;

import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import rx.Emitter;

/** Hands each bond-state change (BluetoothDevice.EXTRA_BOND_STATE) to the subscriber's emitter. */
public final class BondStateReceiver extends BroadcastReceiver {
    public final Object owner;
    public final Emitter emitter;
    public final int kind;

    public BondStateReceiver(Object owner, Emitter emitter, int kind) {
        this.owner = owner;
        this.emitter = emitter;
        this.kind = kind;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (BluetoothDevice.ACTION_BOND_STATE_CHANGED.equals(intent.getAction())) {
            emitter.onNext(intent.getIntExtra(BluetoothDevice.EXTRA_BOND_STATE, BluetoothDevice.ERROR));
        }
    }
}
