/*
 * A countdown timer whose finish handler runs fallback steps of the cloud connection flow, chosen
 * by timerKind; ticks are ignored and only onFinish acts. With kind 0 it is the configuration
 * timer: if the shared setup state still shows a CloudConnectionPresenter and configuration has
 * not completed, it asks the shared Wi-Fi network logic to join the user-selected home network.
 * When that call returns true, it starts the presenter's homeWifiTimer. Any other kind is that
 * home network timer: if no home connection was reported and the presenter has a view, it posts a
 * success or failure result code to the view. All state is shared through the presenter's fields
 * and DiySetupState.mSharedInstance.
 */
package app.brivotro;

import android.os.CountDownTimer;
import logutil.LogHelper;
import logging.Logger2;
import app.model.DeviceType2;
import app.provision.status.ProvisionResultCode;
import com.honeywell.granite.framework.diy.model.DiySetupState;
import app.crash.report.DeviceHelper;

/**
 * Count down timer for configuration and connection to cloud.
 *
 *
 */
public final class ConnectionTimer extends CountDownTimer {


    /**
     * Presenter whose configDone, bypassConfigError, homeWifiConnected, homeWifiTimer, view and
     * context the finish handler reads or writes.
     */
    public final CloudConnectionPresenter connectionLogic;

    /**
     * Selects the onFinish branch: 0 runs the configuration fallback, and any other value, such as
     * 1 or -1, runs the home network fallback.
     */
    public final int timerKind;

    /**
     * Duration and interval go straight to CountDownTimer as milliseconds until finish and between
     * ticks.
     */
    public ConnectionTimer(final CloudConnectionPresenter inLogic, final long duration, final long interval, final int timerKind) {
        super(duration, interval);
        this.timerKind = timerKind;
        this.connectionLogic = inLogic;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Not required
    }

    @Override
    public void onFinish() {
        // 0: configuration timer; any other value: home network connection timer
        switch (timerKind) {
            case 0:
                Logger2.info("[DIYREG-CloudConnection]", "Callback -> Configuration timer, onFinish()");
                DiySetupState shared = DiySetupState.mSharedInstance;
                // The check makes a late timer do nothing once the user has left the cloud
                // connection screen or configuration has arrived.
                if (shared.mCurrentViewLogic instanceof CloudConnectionPresenter && !connectionLogic.configDone) {
                    String mDeviceType = shared.mDeviceType;
                    // Stays false when the device type is null or unknown to DeviceType2.
                    boolean enableTimerTask = false;
                    if (mDeviceType != null) {
                        DeviceType2 type = DeviceType2.getDeviceType(mDeviceType);
                        enableTimerTask = (type != null ? DeviceType2.isNewRegSupportedDevice(type) : false);
                    }
                    // Only new-registration devices have bypassConfigError reset to false; other
                    // devices keep its current value.
                    if (enableTimerTask) {
                        connectionLogic.bypassConfigError = false;
                    }
                    Logger2.info("[DIYREG-CloudConnection]", "Wifi configuration is not received.");
                    if(shared.mWifiNetworkLogic.connectToUserSelectedHomeWifiNetwork(connectionLogic)) {
                        // Start a timer in case no success/failure callback arrives from the home network.
                        Logger2.info("[DIYREG-CloudConnection]", "Start network connection timer");
                        // The flag is cleared before the timer starts, so the home network timer
                        // sees false unless a success callback sets it first.
                        connectionLogic.homeWifiConnected = false;
                        connectionLogic.homeWifiTimer.start();
                    }
                }
                break;
            default:
                Logger2.info("[DIYREG-CloudConnection]", "Callback -> Connect to user selected home network, onFinish()");
                // The variable declared in case 0 is in scope here but not initialised on this
                // path, so it must be assigned again.
                shared = DiySetupState.mSharedInstance;
                // Results go through the presenter's view, so nothing is posted while it is null.
                if (shared.mCurrentViewLogic instanceof CloudConnectionPresenter && !connectionLogic.homeWifiConnected && connectionLogic.view != null) {
                    boolean isNewRegSupportedDevice = false;
                    String ssid = DeviceHelper.getWifiSsid(connectionLogic.context);
                    LogHelper.logValue("Connected network: ", ssid, "[DIYREG-CloudConnection]");
                    // This is a substring match, so a reported value like "\"HomeNet\"" still
                    // matches the selected SSID "HomeNet"; a null SSID falls through to the else
                    // branch.
                    if (ssid != null && ssid.contains(shared.mUserSelectedHomeNetwork.getSSID())) {
                        Logger2.info("[DIYREG-CloudConnection]", "Post success event on timeout; as mobile is connected to home network");
                        connectionLogic.view.onSocketData(ProvisionResultCode.POST_DEVICE_HOME_WIFI_NETWORK_SUCCESS);
                    } else  {

                        // On the new registration flow the mobile need not be connected to the home network
                        String mDeviceType = shared.mDeviceType;
                        if (mDeviceType != null) {
                            DeviceType2 type = DeviceType2.getDeviceType(mDeviceType);
                            isNewRegSupportedDevice = (type != null ? DeviceType2.isNewRegSupportedDevice(type) : false);
                        }

                        // New-registration devices get a success result even though the phone is
                        // not on the home network.
                        if (isNewRegSupportedDevice) {
                            LogHelper.logValue("Post success event on timeout as App is on new registration flow; mobile is connected to network: ", ssid, "[DIYREG-CloudConnection]");
                            connectionLogic.view.onSocketData(ProvisionResultCode.POST_DEVICE_HOME_WIFI_NETWORK_SUCCESS);
                        } else {
                            // Any other device type, including an unknown one, gets the reconnect
                            // failure code.
                            final ProvisionResultCode resultCode = ProvisionResultCode.POST_RECONNECT_HOME_WIFI_NETWORK_FAILURE;
                            Logger2.warn("[DIYREG-CloudConnection]", "Post failure event on timeout: " + resultCode.name());
                            connectionLogic.view.onSocketData(resultCode);
                        }
                    }
                }
                break;
        }
    }
}
