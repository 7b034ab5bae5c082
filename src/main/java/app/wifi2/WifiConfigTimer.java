/*
 * Fires a single delayed fallback for the Wi-Fi connect logic, reading and writing the owner's
 * public flags and listener. Interval and total length are equal: 30 s for mode 1, 3 s otherwise.
 * So onTick does no work and onFinish does the whole job.
 */
package app.wifi2;

import android.os.CountDownTimer;

import app.model.DeviceType2;
import app.wifi3.ProvisioningListener;
import app.wifi3.WifiProvisioningEvent;
import com.honeywell.granite.framework.diy.model.DiySetupState;
import app.crash.report.DeviceHelper;
import logging.Logger2;
import logutil.LogHelper;

public final class WifiConfigTimer extends CountDownTimer {
    public final CaspianApModeWifiConnectViewLogic owner;
    public final int mode;

    // mode 1 waits for the home network connection, any other mode for the configuration-done message
    public WifiConfigTimer(CaspianApModeWifiConnectViewLogic owner, int mode) {
        super(mode == 1 ? 30000L : 3000L, mode == 1 ? 30000L : 3000L);
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final void onTick(long millisecond) {
    }

    @Override
    public final void onFinish() {
        int timerMode = this.mode;

        CaspianApModeWifiConnectViewLogic owner = this.owner;
        switch (timerMode) {
            // Configuration-done timeout. If DeviceStatusAck already arrived, nothing happens.
            // Otherwise the owner moves to the home network as the ack path would, and the
            // 30-second timer starts only if the connect request is accepted.
            case 0:
                Logger2.info("[DIYREG-CloudConnection]", "Callback -> Configuration timer, onFinish()");
                if (owner.configurationDone) {
                    return;
                }
                // For new-registration devices, the owner's bypass flag is cleared so device
                // statuses are handled again.
                if(DeviceType2.isNewRegSupportedDevice(DeviceType2.CASPIAN))
                    owner.bypassConfigDoneError = false;
                Logger2.info("[DIYREG-CloudConnection]","Wifi configuration is not received.");
                if (DiySetupState.mSharedInstance.mWifiNetworkLogic.connectToUserSelectedHomeWifiNetwork(owner)) {
                    Logger2.info("[DIYREG-CloudConnection]", "Start network connection timer");
                    owner.homeNetworkTimer.start();
                }
                return;

            default:
                Logger2.info("[DIYREG-CloudConnection]", "Callback -> Connect to user selected home " + "network, onFinish()");
                String connectedWifiNwName = DeviceHelper.getWifiSsid(owner.context);
                LogHelper.logJoined("Connected network: ", connectedWifiNwName, "[DIYREG-CloudConnection]");
                // A substring match against the user's chosen home SSID counts as success.
                if ((connectedWifiNwName != null) && (kotlin.text.StringsKt.contains(connectedWifiNwName, DiySetupState.mSharedInstance.mUserSelectedHomeNetwork.getSSID(), false))) {
                    Logger2.info("[DIYREG-CloudConnection]", "Post success event on timeout; as mobile is connected to home network");
                    owner.postErrorEvent(WifiProvisioningEvent.POST_DEVICE_HOME_WIFI_NETWORK_SUCCESS);
                }
                else {
                    // When the phone is on some other network, new-registration device types still
                    // get a success event, sent straight to the listener. Other types get a
                    // reconnect failure.
                    if (DeviceType2.isNewRegSupportedDevice(DeviceType2.getDeviceType(DiySetupState.mSharedInstance.mDeviceType))) {
                        LogHelper.logJoined("Post success event on timeout as App is on new registration flow; mobile is connected to network: ", connectedWifiNwName, "[DIYREG-CloudConnection]");
                        ProvisioningListener callback = owner.listener;
                        if(callback != null)
                            callback.onProvisioningStatus(WifiProvisioningEvent.POST_DEVICE_HOME_WIFI_NETWORK_SUCCESS);

                    } else {
                        Logger2.warn("[DIYREG-CloudConnection]", "Post failure event on timeout: POST_RECONNECT_HOME_WIFI_NETWORK_FAILURE");
                        owner.postErrorEvent(WifiProvisioningEvent.POST_RECONNECT_HOME_WIFI_NETWORK_FAILURE);
                    }
                }
        }
    }
}
