package com.honeywell.granite.framework.diy.domain.network.ble;

/**
 * Runs BleWifiProvisioner.onTimeout for its owner; every index value leads to that same call.
 */
public final class BleDelayedAction implements Runnable {
    public final int index;
    public final BleWifiProvisioner owner;

    public BleDelayedAction(BleWifiProvisioner owner, int index) {
        this.index = index;
        this.owner = owner;
    }

    @Override
    public final void run() {
        switch (index) {
            case 0:
                owner.onTimeout();
                return;
            default:
                owner.onTimeout();
                return;
        }
    }
}
