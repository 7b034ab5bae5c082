/*
 * Holds one setup run's mutable data in public fields, shared through the static instance, plus a
 * BleWifiProvisioner made once per object.
 */
package app.diy.setup;

import app.bluetooth.BleDeviceInfo;

import app.wifi.model.WifiNetwork;

import com.honeywell.granite.framework.diy.domain.network.ble.BleStatus2;
import com.honeywell.granite.framework.diy.domain.network.ble.BleWifiProvisioner;

public final class SetupState {
    public static final SetupState instance = new SetupState();
    public byte[] payload;
    public String ssid;
    public String passphrase;
    public BleStatus2 bleState;
    public BleDeviceInfo session;
    public WifiNetwork network;
    public boolean connected;
    public PairingError errorType;
    public final BleWifiProvisioner helper = new BleWifiProvisioner();

    /**
     * Only errorType starts at NA here; bleState stays null until reset runs.
     */
    public SetupState() {
        this.errorType = PairingError.NA;
    }

    /**
     * Returns each per-run field to null, NA or false; helper is final and survives resets.
     */
    public final void reset() {
        this.session = null;
        this.network = null;
        this.errorType = PairingError.NA;
        this.payload = null;
        this.ssid = null;
        this.passphrase = null;
        this.bleState = BleStatus2.NA;
        this.connected = false;
    }
}
