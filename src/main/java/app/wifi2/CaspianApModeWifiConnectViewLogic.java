/*
 * Drives the phone side of moving a valve device onto the home Wi-Fi network through the device's
 * access point. Wi-Fi callbacks and delayed steps, named after WifiEvent values, move the phone
 * between the device network and the home network. Socket messages from the device step through
 * PIN auth, a report of the device's joined SSID, and the configuration-done handshake. State
 * lives in boolean flags here and in the DiySetupState singleton's Wi-Fi and socket logic. onStart
 * must run first so both listeners are registered. Results reach the UI only through the
 * ProvisioningListener, and two WifiConfigTimer instances cover device messages that never arrive.
 */
package app.wifi2;

import android.content.Context;
import android.text.TextUtils;

import app.diy.wifi4.DiyCaspianWifiConnectFragment;
import app.wifi.model.WifiNetwork;
import app.wifi3.ProvisioningListener;
import app.wifi3.WifiProvisioningEvent;
import com.honeywell.granite.framework.diy.domain.DiyStepLogic;
import com.honeywell.granite.framework.diy.domain.network.common.DiySocketDeviceConfigurationMessageParser;
import com.honeywell.granite.framework.diy.domain.network.wifi.WifiReachability.WifiNetworkListener;
import com.honeywell.granite.framework.diy.domain.network.wifi.WifiReachability.WifiReachabilityManager;
import com.honeywell.granite.framework.diy.model.DiySection;
import com.honeywell.granite.framework.diy.model.DiySetupState;
import com.honeywell.granite.framework.diy.presentation.fragment.DiyStepFragment;
import com.honeywell.granite.framework.utils.DelayedTaskScheduler;
import com.honeywell.granite.framework.utils.HandlerCompleteListener;

import diy.device.session.AuthRequiredPayload;
import diy.device.session.ConnectionState2;
import diy.device.session.DeviceListener;
import diy.device.session.DeviceStatusAck;
import diy.device.session.DisconnectPayload;
import diy.device.session.Message2;
import diy.device.session.PinResult;
import diy.device.session.WifiSsidPayload;

import app.crash.report.DeviceHelper;
import logging.Logger2;
import socket.SocketError;
import logutil.LogHelper;
import wifi.WifiStateEvent;
import wifi.setup.WifiEvent;

import java.util.List;

/**
 * Every delayed step is scheduled by name on utilityHandler and comes back through
 * onHandlerUtilitComplete, so the same name can cancel a pending step.
 */
public final class CaspianApModeWifiConnectViewLogic extends DiyStepLogic implements WifiNetworkListener, DeviceListener, HandlerCompleteListener {
    /**
     * Mode 0 timer. Three seconds after sendWifiConfigurationDone, if no DeviceStatusAck has set
     * configurationDone, it moves to the home network anyway.
     */
    public final WifiConfigTimer configTimer = new WifiConfigTimer(this, 0);
    public final DelayedTaskScheduler utilityHandler = new DelayedTaskScheduler(this);
    /**
     * Read only to get the phone's current SSID when the discovery timeout or the home network
     * timer fires.
     */
    public Context context;
    /**
     * Mode 1 timer. Thirty seconds after the home network connect request, it checks which network
     * the phone is on and posts success or failure.
     */
    public final WifiConfigTimer homeNetworkTimer = new WifiConfigTimer(this, 1);
    /**
     * Set once the phone is on the device network and a socket start is scheduled. While it is
     * true, later device-network connect events are not acted on again.
     */
    public boolean deviceConnectionStarted;
    /**
     * Cleared when the configuration-done request is sent and set by DeviceStatusAck. The mode 0
     * timer checks it to skip its fallback.
     */
    public boolean configurationDone;
    /**
     * While true, onDeviceStatus drops every status, so a socket disconnect is not reported as a
     * failure. The mode 0 timer clears it for new-registration devices.
     */
    public boolean bypassConfigDoneError;
    /**
     * Guards the disconnect branch of onWifiNetworkChange, so the reconnect and the 45-second
     * timeout are scheduled only once per instance.
     */
    public boolean reconnectingToDevice;
    /**
     * True from the device's DisconnectPayload until the next socket handoff. Network change
     * events are processed only while it is true, and device statuses are ignored meanwhile.
     */
    public boolean homeWifiInProgress;
    /**
     * Set by the 45-second discovery timeout. After that, scanWifiNetworks stops scheduling scans,
     * and a socket start on the wrong network falls back to the manual Wi-Fi check.
     */
    public boolean wifiDiscoveryTimedOut;
    /**
     * Set when the phone joins the device network, so later scan results no longer schedule
     * StatWifiFound.
     */
    public boolean connectedToAp;

    public ProvisioningListener listener;


    public CaspianApModeWifiConnectViewLogic(DiySection section) {
        super(section);
    }

    @Override
    public final DiyStepFragment getUIFragment() {
        return new DiyCaspianWifiConnectFragment();
    }


    /**
     * Cancelling first leaves a single START_SOCKET_COMMUNICATION queued, two seconds out.
     * homeWifiInProgress is cleared so device statuses are handled again.
     */
    public final void startManualSocketConnection() {
        if (utilityHandler != null) {
            utilityHandler.cancel(WifiEvent.START_SOCKET_COMMUNICATION.name());
        }
        Logger2.info("[DIYREG-CloudConnection]", "post manual start socket connection request");
        deviceConnectionStarted = true;
        homeWifiInProgress = false;
        if (utilityHandler != null) {
            utilityHandler.schedule(2000, WifiEvent.START_SOCKET_COMMUNICATION.name());
        }
    }

    /**
     * Detaches from the shared socket logic and drops every pending scheduled step, including the
     * discovery timeout. The Wi-Fi receiver is left registered.
     */
    public final void cleanupConnection() {
        DiySetupState mSharedInstance = DiySetupState.mSharedInstance;
        if (mSharedInstance.getSocketCommLogic() != null) {
            mSharedInstance.getSocketCommLogic().removeListener();
        }
        if (utilityHandler != null) {
            utilityHandler.cancelAll();
        }
    }

    /**
     * Schedules one scan ten seconds out. Once discovery has timed out, nothing more is scheduled.
     */
    public final void scanWifiNetworks() {
        Logger2.info("[DIYREG-CloudConnection]", "Scan Wi-Fi networks");
        if (wifiDiscoveryTimedOut) {
            Logger2.info("[DIYREG-CloudConnection]", "Return -> Scan Wi-Fi networks - Wi-Fi discovery timeout");
            return;
        }
        Logger2.info("[DIYREG-CloudConnection]", "Scan will start after : " + "10" + " sec");
        if (utilityHandler != null) {
            utilityHandler.schedule(10 * 1000, WifiEvent.StatWifiScan.name());
        }
    }

    @Override
    public final void onHandlerUtilitComplete(String utilityName) {
        Logger2.info("[DIYREG-CloudConnection]", "Handler -> Wifi connection status: " + WifiEvent.valueOf(utilityName));
        if (listener == null) {
            return;
        }
        switch (WifiEvent.valueOf(utilityName)) {
            case StatWifiScan:
                Logger2.debug("[DIYREG-CloudConnection]", "Scan Wi-Fi networks");
                DiySetupState mSharedInstance = DiySetupState.mSharedInstance;
                // Passes this object as the listener, so scan results arrive in
                // onWifiScanComplete.
                mSharedInstance.mWifiNetworkLogic.scanWifiNetwork(this, "VALVE", 2500);
                break;

            case StatWifiFound:
                Logger2.debug("[DIYREG-CloudConnection]", "Wi-Fi found");
                mSharedInstance = DiySetupState.mSharedInstance;
                mSharedInstance.mWifiNetworkLogic.connectToDeviceWifiNetwork(mSharedInstance.mDeviceNetwork, this, "VALVE", false);
                break;

            // Fires 45 seconds after the phone lost the device network. Matching here is by
            // substring: a connected SSID such as ABC-1 ext still counts as device network ABC-1,
            // and a manual socket start follows.
            case StatDorviTixTimeout:
                wifiDiscoveryTimedOut = true;
                if (utilityHandler != null) {
                    utilityHandler.cancel(WifiEvent.StatWifiScan.name());
                }
                String connectedWifiNwName = DeviceHelper.getWifiSsid(context);
                LogHelper.logJoined("Device Wi-Fi-discovery-timeout, connected network: ", connectedWifiNwName, "[DIYREG-CloudConnection]");
                if ((connectedWifiNwName != null) && (kotlin.text.StringsKt.contains(connectedWifiNwName, DiySetupState.mSharedInstance.mDeviceNetwork.getSSID(), false))) {
                    Logger2.debug("[DIYREG-CloudConnection]", "Device Wi-Fi-discovery-timeout, On Timeout found mobile is already connected to device");
                    startManualSocketConnection();
                } else {
                    Logger2.debug("[DIYREG-CloudConnection]", "Could not find the device network hence initiate manual check");
                    // remove wifi listener
                    DiySetupState.mSharedInstance.mWifiNetworkLogic.unregisterForNetworkChangeReciever();
                    // The receiver is removed before asking the user to check Wi-Fi by hand, so
                    // later network changes no longer reach onWifiNetworkChange.
                    postErrorEvent(WifiProvisioningEvent.POST_CHECK_MANUAL_WIFI);
                }
                break;

            case START_SOCKET_COMMUNICATION:
                mSharedInstance = DiySetupState.mSharedInstance;
                WifiNetwork connectedWifiNw = mSharedInstance.mWifiNetworkLogic.getConnectedWifiNetwork();
                WifiNetwork deviceWifiNw = mSharedInstance.mDeviceNetwork;
                Logger2.info("[DIYREG-CloudConnection]", "Before socket connection, connected network: " + connectedWifiNw.getSSID());
                Logger2.info("[DIYREG-CloudConnection]", "Before socket connection, device network: " + deviceWifiNw.getSSID());
                // Unlike the timeout check, this needs an exact SSID match. On a match, the
                // pending discovery timeout is cancelled so it cannot post a manual check after
                // the socket has started.
                if (kotlin.jvm.internal.Intrinsics.areEqual(deviceWifiNw.getSSID(), connectedWifiNw.getSSID())) {
                    if(utilityHandler != null) {
                        utilityHandler.cancel(WifiEvent.StatDorviTixTimeout.name());
                    }
                    mSharedInstance.getSocketCommLogic().startSocketCommunication();
                } else {
                    if (wifiDiscoveryTimedOut) {
                        Logger2.debug("[DIYREG-CloudConnection]", "Could not find the device network hence initiate manual check");
                        mSharedInstance.mWifiNetworkLogic.unregisterForNetworkChangeReciever();
                        postErrorEvent(WifiProvisioningEvent.POST_CHECK_MANUAL_WIFI);
                    } else {
                        // Not on the device network and not yet timed out. Nothing is rescheduled,
                        // so the pending 45-second timeout decides the next step.
                        Logger2.info("[DIYREG-CloudConnection]", "Before socket connection: wait for timeout of StatDorviTixTimeout");
                    }
                }
                break;

            default:
                Logger2.debug("DiyCaspianApModeWifiConnectViewLogic", "do nothing");
        }
    }

    /**
     * Forwards any provisioning event to the listener, including the success events
     * WifiConfigTimer sends. With no listener, the event is only logged.
     */
    public final void postErrorEvent(WifiProvisioningEvent aEvent) {
        Logger2.debug("DiyCaspianApModeWifiConnectViewLogic", "errorType: " + aEvent.name());
        if (listener != null) {
            listener.onProvisioningStatus(aEvent);
        }
    }

    /**
     * Tears down socket listening and scheduled steps, then removes the Wi-Fi receiver, before the
     * step framework completes.
     */
    @Override
    public final void onComplete() {
        Logger2.debug("[DIYREG-CloudConnection]", "Oncomplete called");
        cleanupConnection();
        DiySetupState mSharedInstance = DiySetupState.mSharedInstance;
        mSharedInstance.mWifiNetworkLogic.unregisterForNetworkChangeReciever();
        super.onComplete();
    }

    @Override
    public final void onNetworkChange(WifiStateEvent diyWifiNetworkStatus) {

    }

    @Override
    public final void onRemoteConfiguration(DiySocketDeviceConfigurationMessageParser.RemoteConfiguration aRemoteConfig) {
        // Do nothing
    }

    /**
     * A failed send ends the attempt. The listener gets the socket error, then all pending steps
     * are cancelled.
     */
    @Override
    public final void onDataSendFailed(SocketError error) {
        Logger2.error("[DIYREG-CloudConnection]", "Data send failure due to socket error: " + error);
        ProvisioningListener listener1 = this.listener;
        if (listener1 != null) {
            listener1.onSocketError(error);
        }
        cleanupConnection();
    }

    @Override
    public final void onDeviceStatus(ConnectionState2 deviceStatus) {
        Logger2.info("[DIYREG-CloudConnection]", "Device status received,status: " + deviceStatus.name());
        if (homeWifiInProgress) {
            Logger2.info("[DIYREG-CloudConnection]", "Ignore status as end home Wi-Fi is in-progress...");
            return;
        }

        if (bypassConfigDoneError) {
            Logger2.verbose("ignore mByPassConfigDoneError");
            Logger2.info("[DIYREG-CloudConnection]", "Ignore status as bypass-configuration-done-error is set");
            return;
        }
        // Only Disconnected is acted on. It is reported as a failed socket connection and triggers
        // cleanup; any other status is just logged.
        if (deviceStatus == ConnectionState2.Disconnected) {
            ProvisioningListener listener1 = this.listener;
            if (listener1 != null) {
                listener1.onSocketConnectionFailed();
            }
            cleanupConnection();
        } else {
            Logger2.verbose("ignore");
        }
    }

    @Override
    public final void onMessageReceived(Message2 message) {
        Logger2.info("[DIYREG-CloudConnection]", "Device message received");
        DiySetupState mSharedInstance;
        // On the device's disconnect message, the socket is stopped and the network receiver is
        // registered again. This lets the phone's drop from the device network reach
        // onWifiNetworkChange while homeWifiInProgress is true.
        if (message instanceof DisconnectPayload) {
            Logger2.info("[DIYREG-CloudConnection]", "Callback -> Network credentials response received, hence stop socket communication");
            homeWifiInProgress = true;
            mSharedInstance = DiySetupState.mSharedInstance;
            mSharedInstance.getSocketCommLogic().stopSocketCommunication();
            mSharedInstance.mWifiNetworkLogic.registerForNetworkChangeReciever(this);
        } else if (message instanceof WifiSsidPayload) {
            WifiSsidPayload payload = (WifiSsidPayload) message;
            Logger2.info("[DIYREG-CloudConnection]", "Callback -> Radio module status received, device connected to ssid: " + payload.getSsid());
            WifiNetwork deviceConnectedNetwork = new WifiNetwork();
            deviceConnectedNetwork.setSSID(payload.getSsid());
            // A null or empty SSID from the device is reported as a home network failure.
            if (TextUtils.isEmpty(deviceConnectedNetwork.getSSID())) {
                Logger2.info("[DIYREG-CloudConnection]", "Callback ->  Radio module status has empty ssid, post device-home Wi-Fi network failure event");
                postErrorEvent(WifiProvisioningEvent.POST_DEVICE_HOME_WIFI_NETWORK_FAILURE);
            } else {
                mSharedInstance = DiySetupState.mSharedInstance;
                // The device must report exactly the SSID the user chose. It is then told
                // configuration is done, and the three-second configTimer waits for
                // DeviceStatusAck. Any other SSID is reported as a home network failure.
                if (kotlin.jvm.internal.Intrinsics.areEqual(mSharedInstance.mUserSelectedHomeNetwork.getSSID(), deviceConnectedNetwork.getSSID())) {
                    Logger2.info("[DIYREG-CloudConnection]", "device connected to " + deviceConnectedNetwork.getSSID() + ", now requesting device to off AP mode and expose the services");
                    Logger2.logValue(deviceConnectedNetwork.getSSID());
                    mSharedInstance.getSocketCommLogic().sendWifiConfigurationDone();
                    configTimer.start();
                    // Reset so that an ack from an earlier round cannot make this round's timer
                    // skip its fallback.
                    configurationDone = false;
                } else {
                    Logger2.info("[DIYREG-CloudConnection]", "Callback ->  Radio module status has empty ssid, post device-home Wi-Fi network failure event");
                    postErrorEvent(WifiProvisioningEvent.POST_DEVICE_HOME_WIFI_NETWORK_FAILURE);
                }
            }
        } else if (message instanceof AuthRequiredPayload) {
            AuthRequiredPayload authMessage = (AuthRequiredPayload) message;
            Logger2.info("[DIYREG-CloudConnection]", "Connection request response received");
            // A connection response means the socket session is live, so device statuses are
            // handled again. Without auth, the flow goes straight to the radio module status
            // request that a valid PIN would also send.
            homeWifiInProgress = false;
            if (authMessage.isAuthRequired()) {
                mSharedInstance = DiySetupState.mSharedInstance;
                mSharedInstance.getSocketCommLogic().sendAuthData(mSharedInstance.mDevicePin);
            } else {
                DiySetupState.mSharedInstance.getSocketCommLogic().sendRadioModuleStatusRequest();
            }
        } else if (message instanceof PinResult) {
            PinResult pinResultMsg= (PinResult) message;
            Logger2.info("[DIYREG-CloudConnection]", "Pin auth validity received");
            // A valid PIN continues to the radio status request. An invalid one stops the flow
            // with a PIN failure event.
            if (pinResultMsg.isPinValid()) {
                DiySetupState.mSharedInstance.getSocketCommLogic().sendRadioModuleStatusRequest();
            } else if(!pinResultMsg.isPinValid()) {
                    postErrorEvent(WifiProvisioningEvent.POST_PIN_VALIDATION_FAILURE);
            }
        } else if (message instanceof DeviceStatusAck) {
            Logger2.info("[DIYREG-CloudConnection]", "Device Wi-Fi configuration done message received");

            // Cancelling the timer and setting configurationDone stop its fallback. The home
            // network timer starts only if the connect request was accepted.
            configTimer.cancel();
            configurationDone = true;
            if (DiySetupState.mSharedInstance.mWifiNetworkLogic.connectToUserSelectedHomeWifiNetwork(this)) {
                homeNetworkTimer.start();
            }
        }
    }

    @Override
    public final void onStart() {
        DiySetupState mSharedInstance = DiySetupState.mSharedInstance;
        // Creates the shared Wi-Fi logic on first use. Later callbacks here and WifiConfigTimer
        // all use that same object.
        if (mSharedInstance.mWifiNetworkLogic == null) {
            mSharedInstance.mWifiNetworkLogic = new WifiReachabilityManager();
        }
        mSharedInstance.mWifiNetworkLogic.registerForNetworkChangeReciever(this);
        mSharedInstance.getSocketCommLogic().setDiySocketCommunicationListener(this);
        super.onStart();
    }

    @Override
    public final void onWifiNetworkError(WifiStateEvent diyWifiNetworkStatus, WifiNetwork network) {
        Logger2.error("[DIYREG-CloudConnection]", "Callback -> Wi-Fi network error, " + "WifiNetworkStatus: " + diyWifiNetworkStatus.name() +
                ", network: " + network.getSSID());
        // remove wifi listener
        DiySetupState.mSharedInstance.mWifiNetworkLogic.unregisterForNetworkChangeReciever();
    }

    @Override
    public final void onWifiScanComplete(WifiStateEvent diyWifiNetworkStatus, List wifiScanResults) {
        // Once on the device network, further scan results are ignored.
        if (connectedToAp) {
            Logger2.info("[DIYREG-CloudConnection]", "Wi-Fi scan complete event ignored as already connected to AP");
            return;
        }

        Logger2.info("[DIYREG-CloudConnection]", "Wi-Fi scan result contains device network:" +
                wifiScanResults.contains(DiySetupState.mSharedInstance.mDeviceNetwork) + " ");
        // Tries the device network connection one second after any completed scan, whether or not
        // the results listed the device network. The contains check above is only logged.
        if(utilityHandler != null) {
            utilityHandler.schedule(1000, WifiEvent.StatWifiFound.name());
        } else {
            scanWifiNetworks();
        }
    }

    @Override
    public final void onWifiNetworkChange(WifiStateEvent diyWifiNetworkStatus, WifiNetwork network) {
        Logger2.info("[DIYREG-CloudConnection]", "Wi-Fi network change event SSID: " + (network != null ? network.getSSID() : null) + " network status: " + diyWifiNetworkStatus);

        // Network changes are handled only after the device has sent DisconnectPayload. Before
        // that, every event is ignored.
        if (homeWifiInProgress) {
            // On the first drop from the device network, the phone reconnects, rescans in ten
            // seconds, and gives up after 45 seconds. For example, a drop at t=0 gives a scan at
            // 10 s, a connect attempt about a second after its result, and the timeout at 45 s.
            if (!reconnectingToDevice && diyWifiNetworkStatus == WifiStateEvent.PostDisconnected) {
                Logger2.info("[DIYREG-CloudConnection]", "Mobile disconnected from stat device Wi-Fi network");
                reconnectingToDevice = true;
                DiySetupState mSharedInstance = DiySetupState.mSharedInstance;
                mSharedInstance.getSocketCommLogic().setDiySocketCommunicationListener(this);
                mSharedInstance.mWifiNetworkLogic.connectToDeviceWifiNetwork(mSharedInstance.mDeviceNetwork, this, "VALVE", false);
                Logger2.info("[DIYREG-CloudConnection]", "Reconnect to device network");
                scanWifiNetworks();
                if (utilityHandler != null) {
                    utilityHandler.schedule(45 * 1000, WifiEvent.StatDorviTixTimeout.name());
                }
            } else {
                if (!deviceConnectionStarted) {
                    if (network != null) {
                        // A substring match on the device SSID plus PostConnected means the phone
                        // is back on the device. The receiver is removed and a socket start is
                        // scheduled two seconds out, as startManualSocketConnection does.
                        if (kotlin.text.StringsKt.contains(network.getSSID(), DiySetupState.mSharedInstance.mDeviceNetwork.getSSID(), false) && diyWifiNetworkStatus == WifiStateEvent.PostConnected) {
                            connectedToAp = true;
                            if (utilityHandler != null) {
                                utilityHandler.cancel(WifiEvent.StatWifiScan.name());
                            }
                            Logger2.info("[DIYREG-CloudConnection]", "Handling mobile connection with stat");
                            deviceConnectionStarted = true;
                            homeWifiInProgress = false;
                            DiySetupState.mSharedInstance.mWifiNetworkLogic.unregisterForNetworkChangeReciever();
                            if (utilityHandler != null) {
                                utilityHandler.schedule(2000, WifiEvent.START_SOCKET_COMMUNICATION.name());
                            }
                        }
                    }
                }
            }
        }
    }
}
