/*
 * One shared, mutable record of the current device setup, reached through instance and written
 * field by field by its users. reset returns the status and error to their NA values and clears
 * the credentials, identifiers and cancel flag.
 */
package devicesetup;

import app.bluetooth.BleDeviceInfo;
import app.wifi.model.WifiNetwork;

import com.honeywell.granite.framework.diy.domain.network.ble.BleStatus2;
import com.honeywell.granite.framework.diy.domain.network.ble.BleWifiProvisioner;

public final class DeviceSetupState {
    public static final DeviceSetupState instance = new DeviceSetupState();
    public BleStatus2 bleState;
    public boolean cancelled;
    public BleWifiProvisioner bleDeviceInfo;
    public BleDeviceInfo setupStep;
    public String deviceName;
    public WifiNetwork sharedSecret;
    public byte[] sharedSecretBytes;
    public String wifiPassword;
    public String wifiSsid;
    public CameraErrorType cameraError = CameraErrorType.CAMERA_NA;
    public String cameraSerial;
    public String deviceId;

    public final BleWifiProvisioner getBleDeviceInfo() {
        // Created on first use and kept afterwards, so repeated calls return the same provisioner.
        if (this.bleDeviceInfo == null) {
            this.bleDeviceInfo = new BleWifiProvisioner();
        }
        return this.bleDeviceInfo;
    }

    /**
     * Leaves deviceName and the provisioner from getBleDeviceInfo unchanged; every other field
     * goes back to null, NA or false.
     */
    public final void reset() {
        this.setupStep = null;
        this.bleState = BleStatus2.NA;
        this.cameraError = CameraErrorType.CAMERA_NA;
        this.setupStep = null;
        this.sharedSecret = null;
        this.sharedSecretBytes = null;
        this.wifiPassword = null;
        this.wifiSsid = null;
        this.cameraSerial = null;
        this.deviceId = null;
        this.cancelled = false;
    }
}
