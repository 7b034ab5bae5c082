package alvono;

import android.os.Handler;
import android.os.Looper;

import com.honeywell.granite.framework.diy.domain.network.ble.BlePairingBase;
import com.honeywell.granite.framework.diy.domain.network.ble.BlePairingListener;
import com.honeywell.granite.framework.diy.domain.network.ble.BleErrorType;
import com.honeywell.granite.framework.diy.domain.network.ble.BleStatus2;
import com.honeywell.granite.framework.diy.domain.network.ble.BleWifiProvisioner;
import com.honeywell.granite.framework.diy.model.DiySection;
import com.honeywell.granite.framework.diy.presentation.fragment.DiyStepFragment;

import app.bluetooth.BleDeviceInfo;
import app.ble.state.BleSessionState;
import app.diy.pairing3.DiyCaspianBlePairingFragment;
import logging.Logger2;
import app.geo.TaskRunnable;

/**
 * Pairing step of the BLE flow. Device and status are read from BleSessionState, where the
 * discovery step wrote them.
 */
public final class BlePairingViewLogic extends BlePairingBase {
    public static final int DEFAULT_STATE = 0;
    /**
     * Passed straight to startBlePairing as the timeout (30000 ms) and retry limit (90).
     */
    public final int pairingTimeoutMs = 30000;
    public final int pairingRetryLimit = 90;
    public final int bleRestartDelayMs = 500;
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    public final TaskRunnable bleRestartTask = new TaskRunnable(13, this);

    public BlePairingViewLogic(DiySection diySection) {
        super(diySection);
    }

    @Override
    public final BleDeviceInfo getBleDevice() {
        return BleSessionState.connectionInfo;
    }

    @Override
    public final BleWifiProvisioner getBleNetworkLogic() {
        return BleSessionState.getBleNetworkLogic();
    }

    @Override
    public final BleStatus2 getCurrentStatus() {
        return BleSessionState.networkStatus;
    }

    @Override
    public final DiyStepFragment getUIFragment() {
        return new DiyCaspianBlePairingFragment();
    }

    @Override
    public final void onBleStateChange(int i) {
        Logger2.log("onBleStateChange : " + i);
        // 10: Bluetooth turned off, 12: Bluetooth turned on
        if (i == 10) {
            // After Bluetooth goes off, the restart task runs 500 ms later on the main thread. Any
            // other state is ignored.
            this.mainHandler.postDelayed(this.bleRestartTask, this.bleRestartDelayMs);
        } else if (i == 12) {
            startBlePairing(false);
        }
    }

    @Override
    public final void resetData() {
        BleSessionState.resetState();
    }

    @Override
    public final void setBleError(BleErrorType bleErrorType) {
        BleSessionState.bleStep = bleErrorType;
    }

    @Override
    public final void setCurrentStatus(BleStatus2 bleStatus) {
        BleSessionState.networkStatus = bleStatus;
    }

    @Override
    public final void setPairingListener(BlePairingListener blePairingListener) {
        super.setPairingListener(blePairingListener);
    }

    @Override
    public final void startBlePairing(boolean z) {
        // If Bluetooth is off, this only asks to enable it. Pairing starts when state 12 reaches
        // onBleStateChange, which calls back in here.
        BleDeviceInfo bleDeviceInfo = BleSessionState.connectionInfo;
        BleWifiProvisioner bleNetworkLogic = getBleNetworkLogic();
        // Set on every call, before either branch, so Bluetooth state callbacks reach this step.
        bleNetworkLogic.setBleListener(this);
        if (!bleNetworkLogic.isBluetoothOn()) {
            Logger2.log("start Ble...");
            bleNetworkLogic.enableBluetooth(true);
        } else {
            Logger2.log("start Ble Pairing...");
            // With no selected device, nothing starts and no error is reported.
            if (bleDeviceInfo != null) {
                bleNetworkLogic.startBlePairing(bleDeviceInfo, this.pairingTimeoutMs, this.pairingRetryLimit);
            }
        }
    }
}
