/*
 * Runs the cloud connect step: on start it registers as the BLE socket listener, then follows
 * device messages from credential delivery to a home router connection, reporting outcomes to
 * callback as ProvisionResultCode values. A DisconnectPayload starts a 60 s credential timer; a
 * verified status cancels it and requests radio module status. A WifiSsidPayload matching the
 * user's network sends a Wi-Fi or reconfiguration done status, and the done response reports
 * success or starts a 60 s router timer that a router-connected status cancels. Disconnects, send
 * failures and completion detach the shared listener.
 */
package wifisetup2;

import android.text.TextUtils;

import com.honeywell.granite.framework.diy.domain.DiyStepLogic;
import com.honeywell.granite.framework.diy.domain.network.common.ConfigStatus;
import com.honeywell.granite.framework.diy.domain.network.common.DiySocketDeviceConfigurationMessageParser;
import com.honeywell.granite.framework.diy.model.DiySection;
import com.honeywell.granite.framework.diy.model.DiySetupState;
import com.honeywell.granite.framework.diy.presentation.fragment.DiyStepFragment;
import com.honeywell.granite.framework.utils.DelayedTaskScheduler;
import app.model.DeviceType2;
import diy.device.session.ConnectionState2;
import diy.device.session.DeviceListener;
import diy.device.session.DeviceStatus;
import diy.device.session.DisconnectPayload;
import diy.device.session.Message2;
import diy.device.session.WifiSsidPayload;
import diy.wifisetup.CloudConnectFragment;
import logging.Logger2;
import app.provision.status.ProvisionResultCode;
import calbero.SocketListener;
import socket.SocketError;
import wifi.WifiStateEvent;
import app.wifi.model.WifiNetwork;

public final class WifiCredentialListener extends DiyStepLogic implements DeviceListener {

    /**
     * Holds the named timers "wifiCredentialVerified" and "connectedToHomeRouter", each scheduled
     * for 60000 ms and cancelled by name when its awaited status arrives.
     */
    public final DelayedTaskScheduler timeoutHandler;

    /**
     * When null, every outcome is dropped and onRemoteConfiguration returns without acting.
     */
    public SocketListener callback;
    /**
     * Checked before accepting a router-connected status; reset to false whenever the router timer
     * is started.
     */
    public boolean homeRouterTimedOut = false;
    /**
     * Checked before accepting a verified or failure status; reset to false whenever the
     * credential timer is started.
     */
    public boolean wifiCredentialTimedOut = false;
    /**
     * Set only after the reported SSID matches the user's network; a router-connected status
     * before that is ignored.
     */
    public boolean awaitingHomeRouterResponse = false;

    public WifiCredentialListener(DiySection mDiyFlowModel) {
        super(mDiyFlowModel);
        timeoutHandler = new DelayedTaskScheduler(new com.google.firebase.crashlytics.TaggedCallback(1, this));
    }

    @Override
    public final DiyStepFragment getUIFragment() {
        return new CloudConnectFragment();
    }

    /**
     * Detaches the shared BLE listener, when the comm logic exists, before the base completion
     * runs.
     */
    @Override
    public final void onComplete() {
        Logger2.log("Oncomplete called");

        DiySetupState sharedState = DiySetupState.mSharedInstance;
        if (sharedState.getBleCommLogic() != null) {
            sharedState.getBleCommLogic().removeListener();
        }

        super.onComplete();
    }

    /**
     * The error is passed on and the listener detached only when a callback is set; with no
     * callback the listener stays registered.
     */
    @Override
    public final void onDataSendFailed(SocketError socketError) {
        Logger2.log("onDataSendFailed");

        if (this.callback != null) {
            this.callback.onSocketError(socketError);

            DiySetupState sharedState = DiySetupState.mSharedInstance;
            if (sharedState.getBleCommLogic() != null) {
                sharedState.getBleCommLogic().removeListener();
            }
        }
    }

    /**
     * Only Disconnected acts, reporting a failed connection and detaching the listener, again only
     * when a callback is set.
     */
    @Override
    public final void onDeviceStatus(ConnectionState2 socketConnectionState) {
        Logger2.logValue("onDeviceStatus", socketConnectionState.toString());

        switch (socketConnectionState) {
            case Disconnected:
                if (this.callback != null) {
                    this.callback.onSocketConnectionFailed();

                    DiySetupState sharedState = DiySetupState.mSharedInstance;
                    if (sharedState.getBleCommLogic() != null) {
                        sharedState.getBleCommLogic().removeListener();
                    }
                }
                break;

            default:
                break;
        }
    }

    /**
     * A failure arriving after the credential timeout is only logged; otherwise the credential
     * timer is cancelled so it cannot fire later, and the code is forwarded.
     */
    public final void handleWifiFailure(ProvisionResultCode code) {
        if (wifiCredentialTimedOut) {
            Logger2.log("wifi credential invalid came after timeout of :60 Sec");
        } else {
            timeoutHandler.cancel("wifiCredentialVerified");
            Logger2.log("wifi credential invalid move back to wifi list");
            notifyWifiResult(code);
        }
    }

    /**
     * Forwards the code unchanged; the log line is the same whatever the code.
     */
    public final void notifyWifiResult(ProvisionResultCode code) {
        final String message1 = "lRadioModuleStatus.getSSId() is empty";
        Logger2.log(message1);
        if (callback != null) {
            callback.onSocketData(code);
        }
    }

    @Override
    public final void onMessageReceived(Message2 message) {
        Logger2.logEvent("onMessageReceived");

        // A DisconnectPayload marks credentials as delivered, so the timed-out flag is cleared and
        // the 60000 ms verification timer starts.
        if (message instanceof DisconnectPayload) {
            wifiCredentialTimedOut = false;

            Logger2.log("NetworkCredentialsReceived hence wait for wifi credential verification");
            timeoutHandler.schedule(60000, "wifiCredentialVerified");
        } else if (message instanceof DeviceStatus) {
            DeviceStatus status = (DeviceStatus) message;

            // The status checks are exclusive and run in this order, so a status matching several
            // is handled by the first.
            if (status.wifiCredentialVerified()) {
                if (wifiCredentialTimedOut) {
                    Logger2.log("wifi credential verified came after timeout of :60 Sec");
                } else {
                    timeoutHandler.cancel("wifiCredentialVerified");

                    Logger2.log("wifi credential verified hence sending the radio module status request");
                    DiySetupState.mSharedInstance.getBleCommLogic().sendRadioModuleStatusRequest();
                }
            } else if (status.wifiCredentialInvalid()) {
                // Example: an invalid-credential status inside the 60 s window cancels
                // "wifiCredentialVerified" and sends POST_DEVICE_HOME_WIFI_AUTHENTICATION_FAILURE
                // to callback.
                handleWifiFailure(ProvisionResultCode.POST_DEVICE_HOME_WIFI_AUTHENTICATION_FAILURE);
            } else if (status.unspecifiedError()) {
                handleWifiFailure(ProvisionResultCode.POST_DEVICE_HOME_WIFI_NETWORK_FAILURE);
            } else if (status.wifiNotAvailable()) {
                handleWifiFailure(ProvisionResultCode.POST_DEVICE_HOME_WIFI_NOT_AVAILABLE);
            } else if (status.wifiPasswordInvalid()) {
                handleWifiFailure(ProvisionResultCode.POST_DEVICE_HOME_WIFI_PASSWORD_INVALID);
            } else if (status.deviceConnectedToHomeRouter()) {
                // Success needs both no router timeout and a pending wait set by a matching SSID;
                // only then is the router timer cancelled and
                // POST_DEVICE_HOME_WIFI_NETWORK_SUCCESS sent.
                if (homeRouterTimedOut) {
                    Logger2.log("device Connected To Home Router came after timeout of :60 Sec");
                } else {
                    if (!awaitingHomeRouterResponse) {
                        Logger2.log("deviceConnectedToHomeRouter ignored as 0X0B command response in pending");
                    } else {
                        timeoutHandler.cancel("connectedToHomeRouter");

                        Logger2.log("device Connected To Home Router async msg received");
                        if (callback != null) {
                            callback.onSocketData(ProvisionResultCode.POST_DEVICE_HOME_WIFI_NETWORK_SUCCESS);
                        }
                    }
                }
            }
        } else if (message instanceof WifiSsidPayload) {
            WifiSsidPayload payload = (WifiSsidPayload) message;
            final String message1 = "RadioModuleStatus received, Storm connected to SSId = " + payload.getSsid();
            Logger2.log(message1);

            WifiNetwork speceficNetwork = new WifiNetwork();
            speceficNetwork.setSSID(payload.getSsid());

            // An empty SSID, or one not equal (case-sensitive) to the selected network's SSID, is
            // reported as a network failure, and no done status is sent.
            if (TextUtils.isEmpty(speceficNetwork.getSSID()) || !DiySetupState.mSharedInstance.mUserSelectedHomeNetwork.getSSID().equals(speceficNetwork.getSSID())) {
                notifyWifiResult(ProvisionResultCode.POST_DEVICE_HOME_WIFI_NETWORK_FAILURE);
            } else {
                awaitingHomeRouterResponse = true;
                final String message2 = "Storm connected to :  " + speceficNetwork.getSSID() + " send wifi configuration done";
                Logger2.log(message2);
                Logger2.logSsid(speceficNetwork.getSSID());

                DiySetupState sharedState = DiySetupState.mSharedInstance;

                // resetWifiFlow chooses the reconfiguration done status instead of the Wi-Fi done
                // one; either reply is handled in onRemoteConfiguration.
                if (sharedState.resetWifiFlow) {
                    sharedState.getBleCommLogic().sendDiyConfigStatusReConfigDone();
                } else {
                    sharedState.getBleCommLogic().sendDiyConfigStatusWifiDone();
                }
            }
        }
    }

    /**
     * Wi-Fi state events are ignored by this step.
     */
    @Override
    public final void onNetworkChange(WifiStateEvent wifiStateEvent) {

    }

    @Override
    public final void onRemoteConfiguration(DiySocketDeviceConfigurationMessageParser.RemoteConfiguration config) {
        Logger2.log("onRemoteConfiguration");

        if (config == null || callback == null) {
            Logger2.log("null data");
            return;
        }

        if (config.isResponseInstanceOf(DiySocketDeviceConfigurationMessageParser.ResponseDiyConfigStatus.class)) {

            // Only the first configuration entry is read, so the array must hold at least one
            // element.
            DiySocketDeviceConfigurationMessageParser.ResponseDiyConfigStatus diyStatus = (DiySocketDeviceConfigurationMessageParser.ResponseDiyConfigStatus) config.getCfg()[0];
            ConfigStatus configStatus = new ConfigStatus(diyStatus.getModule());

            // Either done flag leads on: when isNewRegSupportedDevice(STORM) is true success is
            // reported at once; otherwise the router timer starts with its timed-out flag cleared.
            if (configStatus.isWifiConfigDone() || configStatus.isReConfigDone()) {
                if (!DeviceType2.isNewRegSupportedDevice(DeviceType2.STORM)) {
                    homeRouterTimedOut = false;

                    timeoutHandler.schedule(60000, "connectedToHomeRouter");

                    Logger2.log("wait for CONNECTED_HOME_ROUTER_TAG async msg");
                } else {
                    callback.onSocketData(ProvisionResultCode.POST_DEVICE_HOME_WIFI_NETWORK_SUCCESS);
                }
            }
        }
    }

    @Override
    public final void onStart() {
        // Registers this step as the socket listener before the base start runs, so device
        // messages reach it from the start of the step.
        DiySetupState.mSharedInstance.getBleCommLogic().setDiySocketCommunicationListener(this);

        super.onStart();
    }
}
