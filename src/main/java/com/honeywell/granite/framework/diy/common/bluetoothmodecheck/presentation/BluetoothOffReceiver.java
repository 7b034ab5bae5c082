package com.honeywell.granite.framework.diy.common.bluetoothmodecheck.presentation;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Registered by BluetoothOffFragment for BluetoothAdapter.ACTION_STATE_CHANGED: hands the adapter's new state
 * to the screen, which moves on once Bluetooth is on.
 */
public final class BluetoothOffReceiver extends BroadcastReceiver {
    private final BluetoothOffFragment fragment;

    public BluetoothOffReceiver(BluetoothOffFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (BluetoothAdapter.ACTION_STATE_CHANGED.equals(intent.getAction())) {
            fragment.handleBluetoothMode(intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR));
        }
    }
}
