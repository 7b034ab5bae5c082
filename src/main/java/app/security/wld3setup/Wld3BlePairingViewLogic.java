package app.security.wld3setup;

import android.bluetooth.BluetoothAdapter;
import android.os.Handler;
import android.os.Looper;

import app.bluetooth.BleDeviceInfo;
import app.diy.pairing4.DiyBlePairingFragment;
import app.geo.TaskRunnable;

import com.honeywell.granite.framework.diy.domain.network.ble.BlePairingBase;
import com.honeywell.granite.framework.diy.domain.network.ble.BlePairingListener;
import com.honeywell.granite.framework.diy.domain.network.ble.BleErrorType;
import com.honeywell.granite.framework.diy.domain.network.ble.BleStatus2;
import com.honeywell.granite.framework.diy.domain.network.ble.BleWifiProvisioner;
import com.honeywell.granite.framework.diy.model.DiySection;
import com.honeywell.granite.framework.diy.presentation.fragment.DiyStepFragment;

import diy.ble2.BleDiyState;

import logging.Logger2;

import support.Preconditions;

public final class Wld3BlePairingViewLogic extends BlePairingBase {

    public static final int NO_FLAG = 0;
    /**
     * A 30000 ms (30 s) pairing timeout with up to 90 retries. Bluetooth-off recovery waits 500
     * ms.
     */
    public final int pairingTimeoutMs = 30000;
    public final int pairingRetries = 90;
    public final int bleOnDelayMs = 500;

    /**
     * Bound to the main looper, so pairingRunnable runs on the UI thread.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    public final TaskRunnable pairingRunnable = new TaskRunnable(14, this);

    public Wld3BlePairingViewLogic(DiySection diySection) {
        super(diySection);
    }

    @Override
    public void onBleStateChange(int currentState) {
        Logger2.trace("onBleStateChange : " + currentState);

        switch (currentState) {
            case BluetoothAdapter.STATE_OFF:
                // When Bluetooth turns off, pairingRunnable is posted to run after bleOnDelayMs
                // (500 ms).
                mainHandler.postDelayed(pairingRunnable, bleOnDelayMs);
                break;
            case BluetoothAdapter.STATE_ON:
                startBlePairing(false);
                break;
            default:
                Logger2.trace("nothing here");
        }
    }

    // Start Ble Pairing
    @Override
    public void startBlePairing() {
        BleDeviceInfo bleDeviceInfo = BleDiyState.deviceInfo;
        BleWifiProvisioner wifiProvisioner = getBleNetworkLogic();
        // The listener is set on every call, before the Bluetooth check.
        wifiProvisioner.setBleListener(this);

        // If Bluetooth is off, only an enable request is made, and pairing does not start in this
        // call.
        if (!wifiProvisioner.isBluetoothOn()) {
            Logger2.trace("Ble is off...");
            wifiProvisioner.enableBluetooth(true);
        } else if (null != bleDeviceInfo) {
            Logger2.trace("start Ble... pairing for wld3");
            wifiProvisioner.startBlePairing(bleDeviceInfo, pairingTimeoutMs, pairingRetries);
        }
    }

    @Override
    public void resetData() {
        Logger2.trace("reset data.....");
        BleDiyState.resetWld3Data();
    }

    @Override
    public void setBleError(BleErrorType bleError) {
        Preconditions.o(bleError, "error");
        // Writes the same shared field as the discovery step, replacing any discovery error.
        BleDiyState.connectionType = bleError;
    }

    @Override
    public void setCurrentStatus(BleStatus2 currentStatus) {
        BleDiyState.bleState = currentStatus;
    }

    @Override
    public BleDeviceInfo getBleDevice() {
        return BleDiyState.deviceInfo;
    }

    @Override
    public DiyStepFragment getUIFragment() {
        return new DiyBlePairingFragment();
    }

    @Override
    public BleWifiProvisioner getBleNetworkLogic() {
        return BleDiyState.getDiyBleNetworkLogic();
    }

    @Override
    public BleStatus2 getCurrentStatus() {
        return BleDiyState.bleState;
    }

    @Override
    public void setPairingListener(BlePairingListener pairingListener) {
        // Only delegates to the base class.
        super.setPairingListener(pairingListener);
    }
}
