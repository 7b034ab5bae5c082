/*
 * Drives the BLE pairing step for the device chosen in discovery, read from
 * SetupState.connectionState. startBlePairing registers this object as the network logic's
 * listener, turns Bluetooth on if it is off, and otherwise starts pairing with that device.
 * Adapter state changes call back into it: turning off schedules a retry on the main thread after
 * 500 ms, and turning on retries at once. Status, error and device are all read from and written
 * to the shared SetupState.
 */
package app.setup.flow;

import android.bluetooth.BluetoothAdapter;
import android.os.Handler;
import android.os.Looper;

import app.bluetooth.BleDeviceInfo;
import logging.Logger2;
import app.diy.flow2.BlePairingFragment;
import app.diy.setup4.SetupState;

import com.honeywell.granite.framework.diy.domain.network.ble.BleErrorType;
import com.honeywell.granite.framework.diy.domain.network.ble.BlePairingBase;
import com.honeywell.granite.framework.diy.domain.network.ble.BlePairingListener;
import com.honeywell.granite.framework.diy.domain.network.ble.BleStatus2;
import com.honeywell.granite.framework.diy.domain.network.ble.BleWifiProvisioner;
import com.honeywell.granite.framework.diy.model.DiySection;
import com.honeywell.granite.framework.diy.presentation.fragment.DiyStepFragment;

public class StormPairingLogic extends BlePairingBase {
    public static final int defaultValue = 0;

    /**
     * Bound to the main looper, so the delayed retry runs on the UI thread.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Held as a field, so the same Runnable instance is posted each time.
     */
    public final Runnable pairingStarter = () -> startBlePairing(false);

    public StormPairingLogic(DiySection viewModel) {
        super(viewModel);
    }

    @Override
    public void onBleStateChange(int state) {
        Logger2.log("onBleStateChange : " + state);
        switch (state) {
            case BluetoothAdapter.STATE_OFF:
                // The retry finds Bluetooth still off, which leads it to call enableBluetooth
                // rather than pairing.
                handler.postDelayed(pairingStarter, 500);
                break;
            case BluetoothAdapter.STATE_ON:
                startBlePairing(false);
                break;
        }
    }

    @Override
    public void setPairingListener(BlePairingListener listener) {
        super.setPairingListener(listener);

        // A null listener also detaches the network logic's BLE listener, so no callbacks arrive
        // after the screen lets go.
        if (listener == null) {
            getBleNetworkLogic().setBleListener(null);
        }
    }

    @Override
    public void startBlePairing(boolean connectGatt) {
        BleDeviceInfo deviceInfo = SetupState.INSTANCE.connectionState;
        BleWifiProvisioner logic = getBleNetworkLogic();
        // The listener is set before the state check, so the adapter state callbacks that follow
        // enableBluetooth reach onBleStateChange.
        logic.setBleListener(this);
        if (!logic.isBluetoothOn()) {
            Logger2.log("start Ble...");
            logic.enableBluetooth(true);
        } else {
            Logger2.log("start Ble Pairing...");

            // No device means no pairing attempt, and nothing is reported to the listener.
            if(deviceInfo != null) {
                logic.startBlePairing(deviceInfo, 30000, 90);
            }

        }
    }

    @Override
    public DiyStepFragment getUIFragment() {
        return new BlePairingFragment();
    }

    @Override
    public void resetData() {
        SetupState.INSTANCE.reset();
    }

    @Override
    public BleDeviceInfo getBleDevice() {
        return SetupState.INSTANCE.connectionState;
    }

    @Override
    public BleStatus2 getCurrentStatus() {
        return SetupState.INSTANCE.deviceState;
    }

    @Override
    public void setCurrentStatus(BleStatus2 status) {
        SetupState.INSTANCE.deviceState = status;
    }

    @Override
    public void setBleError(BleErrorType e) {
        SetupState.INSTANCE.bleStatus = e;
    }

    @Override
    public BleWifiProvisioner getBleNetworkLogic() {
        return SetupState.INSTANCE.getNetworkLogic();
    }
}
