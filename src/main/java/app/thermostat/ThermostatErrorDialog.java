/*
 * Specializes the Wi-Fi connected setup screen for a thermostat by supplying the cancel cleanup,
 * the network label, the skip flag target and the error dialog wording; the shared DIY setup state
 * decides between Bluetooth-specific and generic texts.
 */
package app.thermostat;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.diy.model.DiySetupState;

import app.diy.setup4.SetupState;
import app.diy.wifi3.WifiConnectedFragment;
import logging.Logger2;
import support.Preconditions;
import wifi2.WifiSession;

public class ThermostatErrorDialog extends WifiConnectedFragment {
    @Override // app.diy.wifi3.WifiConnectedFragment
    public final void handleCancel() {
        // Cancelling clears the shared setup data, the setup4 state and the Wi-Fi session, so a
        // later setup starts with none of this run's values.
        DiySetupState.mSharedInstance.resetData();
        SetupState.instance.reset();
        Logger2.log(" All config models/ble cleared.");
        WifiSession.instance.disconnect();
    }

    @Override // app.diy.wifi3.WifiConnectedFragment
    public final String getWifiSsid() {
        String string = getString(R.string.thermostat);
        Preconditions.checkNotNullExpressionValue(string, "getString(R.string.thermostat)");
        return string;
    }

    @Override // app.diy.wifi3.WifiConnectedFragment
    public final void setWifiSkipped(boolean value) {
        // The skip choice is stored in the device-setup state's isOnline flag, which is a
        // different SetupState from the one reset in handleCancel.
        app.device.setup.SetupState.instance.isOnline = value;
    }

    @Override // app.diy.wifi3.WifiConnectedFragment
    public final String getErrorDialogMessage() {
        // Bluetooth-capable devices get the Bluetooth wording, and all other devices get the
        // generic disconnect message; the title below makes the same choice.
        if (DiySetupState.mSharedInstance.isBleEnabledDevice()) {
            return getResources().getString(R.string.ble_connection_error_message);
        }
        return getResources().getString(R.string.thermostat_disconnected_new);
    }

    @Override // app.diy.wifi3.WifiConnectedFragment
    public final String getErrorDialogTitle() {
        if (DiySetupState.mSharedInstance.isBleEnabledDevice()) {
            return getResources().getString(R.string.ble_connection_error_title);
        }
        return getResources().getString(R.string.device_disconnected);
    }
}
