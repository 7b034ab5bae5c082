package device.switchmap;

import jalrirex.SetupMode;
import app.bluetooth.BleDeviceInfo;
import com.honeywell.granite.framework.diy.domain.network.ble.BleStatus2;
import com.honeywell.granite.framework.diy.domain.network.ble.BleWifiProvisioner;
import com.honeywell.granite.framework.diy.domain.dorvitix.DiyWifiType;
import security.api.SkipType;
import app.wifi.model.WifiNetwork;

import java.util.ArrayList;
import java.util.UUID;

public final class BleSensorSession {

    /**
     * The shared session object. The constructor is public, so further instances can still be
     * created.
     */
    public static final BleSensorSession instance = new BleSensorSession();

    public static final UUID serviceUuidA = UUID.fromString("0000d300-0000-1000-8000-00805f9b34fb");
    public static final UUID serviceUuidB = UUID.fromString("0000d301-0000-1000-8000-00805f9b34fb");
    public static final UUID serviceUuidC = UUID.fromString("0000d302-0000-1000-8000-00805f9b34fb");
    public static final UUID serviceUuidD = UUID.fromString("0000d303-0000-1000-8000-00805f9b34fb");

    public DasErrorType errorType;
    public BleDeviceInfo device;
    public BleWifiProvisioner provisioner;
    public DiyWifiType wifiType;
    public BleStatus2 state;
    public WifiNetwork pin;
    public byte[] key;
    public SetupMode setupMode;
    public SkipType skipType;
    public final ArrayList pending;
    public boolean ready, connected, enrolled, notified;
    public String mac;
    /** Set when the user turns geofencing on during setup, cleared when the step is skipped. */
    public boolean geofenceEnabled;
    /** Set while the voice-assistant linking step runs, cleared when the user skips it. */
    public boolean alexaSetupActive;
    /** Set once the setup step has configured the device; cleared when the user skips it. */
    public boolean configured;
    /**
     * Set when the user goes on from the base station to adding sensors, cleared when they skip it;
     * the sensor enrollment flow then starts at its first step.
     */
    public boolean sensorFlowEnabled;

    public BleSensorSession () {
        errorType = DasErrorType.DAS_NA;
        setupMode = SetupMode.Diy;
        skipType = SkipType.NA;
        pending = new ArrayList<>();
    }

    /**
     * Created on first call and then reused. reset() does not clear it, so it outlives a reset.
     */
    public final BleWifiProvisioner getBleDevice () {
        if (provisioner==null) {
            provisioner = new BleWifiProvisioner();
        }
        return provisioner;
    }

    /**
     * Strips colons and drops the first two characters, so AA:BB:CC:DD:EE:FF becomes BBCCDDEEFF.
     * device.extra must be non-null and have at least two characters once colons are removed.
     */
    public final String getShortMac() {
        if (device!=null) {
            return device.extra.replace(":", "").substring(2);
        } else {
            return null;
        }
    }

    /**
     * Only these fields return to their defaults. provisioner, wifiType, skipType, mac, ready,
     * connected and enrolled keep their values.
     */
    public final void reset() {
        device = null;
        state = BleStatus2.NA;
        errorType = DasErrorType.DAS_NA;
        pin = null;
        key = null;
        setupMode = SetupMode.Diy;
        // Cleared in place because pending is final, so references to the list held elsewhere stay
        // valid.
        pending.clear();
        notified = false;
    }

    /**
     * Ends the sensor setup: the session goes back to its defaults (see reset()) and the step
     * flags of this run are cleared, so the next setup starts afresh.
     */
    public final void complete() {
        reset();
        geofenceEnabled = false;
        alexaSetupActive = false;
        configured = false;
        sensorFlowEnabled = false;
    }
}
