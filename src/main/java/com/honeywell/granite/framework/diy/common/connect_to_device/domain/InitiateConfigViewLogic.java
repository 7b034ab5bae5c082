/*
 * Drives the first socket exchange with a device during setup and turns its callbacks into calls
 * on a SetupMessageListener. onStart stops any running session, makes sure DiySetupState has a
 * Wi-Fi reachability manager, and registers this object for socket events; each init callback
 * registers it again. Incoming messages are dispatched by type: an auth reply leads to a device
 * info request or an authentication hook, device info leads to a radio module status request, and
 * an SSID reply records the network and calls the session hook. Going back resets shared setup
 * state but keeps card type, device type and location.
 */
package com.honeywell.granite.framework.diy.common.connect_to_device.domain;

import app.model.DeviceType2;
import app.model.LocationModel;

import com.honeywell.granite.framework.diy.common.connect_to_device.presentation.ConnectToDeviceFragment;
import com.honeywell.granite.framework.diy.domain.DiyStepLogic;
import com.honeywell.granite.framework.diy.domain.network.common.CommonCommunicationLogic;
import com.honeywell.granite.framework.diy.domain.network.common.DiySocketDeviceConfigurationMessageParser;
import com.honeywell.granite.framework.diy.domain.network.wifi.WifiReachability.WifiReachabilityManager;
import com.honeywell.granite.framework.diy.model.DiySection;
import com.honeywell.granite.framework.diy.model.DiySetupState;
import com.honeywell.granite.framework.diy.presentation.fragment.DiyStepFragment;

import app.analytics7.ConnectionKey;
import app.analytics7.ConnectionValue;
import app.analytics7.ThermostatConnectionTracker;

import diy.device.session.AuthRequiredPayload;
import diy.device.session.ConnectionState2;
import diy.device.session.DeviceInfo;
import diy.device.session.DeviceListener;
import diy.device.session.Message2;
import diy.device.session.PinPayload;
import diy.device.session.PinResult;
import diy.device.session.WifiSsidPayload;

import app.setup3.InitListener;
import app.setup3.SetupMessageListener;

import wifi.WifiStateEvent;

import socket.SocketError;
import logging.Logger2;

public class InitiateConfigViewLogic extends DiyStepLogic implements DeviceListener,
                                                                    InitListener {
    private static final String TAG = "DiyCommonInitiateConfigurationViewLogic";

    /**
     * Read once from the shared setup state when this object is constructed; every request and
     * stop call below goes through this instance.
     */
    protected CommonCommunicationLogic mCommunicationLogic = DiySetupState.mSharedInstance.getCommunicationLogic();
    /**
     * Receives the outcomes of the exchange; it can be null, so every call on it is guarded.
     */
    protected SetupMessageListener mDiyInitiateConfigCallback;
    /**
     * Set when an SSID reply arrives and cleared by tagDeviceInfoError after a send failure or a
     * disconnect.
     */
    protected boolean mIsDeviceInfoRequest = false;

    public InitiateConfigViewLogic(DiySection diySection) {
        super(diySection);
    }

    public void setDiyInitiateConfigCallback(SetupMessageListener listener) {
        this.mDiyInitiateConfigCallback = listener;
    }

    /**
     * Clears the pending device info request flag after a socket error.
     *
     * @param reason error info
     */
    private void tagDeviceInfoError(String reason) {
        if (mIsDeviceInfoRequest) {
            mIsDeviceInfoRequest = false;
        }
    }

    public void getDeviceInfo() {
        mCommunicationLogic.requestJasperDeviceInfo();
    }

    public void getRadioModuleStatusRequest() {
        mCommunicationLogic.sendRadioModuleStatusRequest();
    }

    @Override
    public DiyStepFragment getUIFragment() {
        return new ConnectToDeviceFragment();
    }

    /**
     * Called from onMessageReceived when a PinPayload arrives; does nothing unless a subclass
     * overrides it.
     */
    public void onPinGenerationFailed() {
        // override to implement
    }

    /**
     * fetch PIN request
     */
    public void sendPinRequest() {
        Logger2.info("[DIYREG-PIN-AUTH]", "Send Pin Request");
        mCommunicationLogic.sendPinRequest();
    }

    /**
     * Called when an auth reply says authentication is required and the device type matches STORM;
     * it is empty here.
     */
    public void initConnectionAuthenticationRequest() {
        // override to implement
    }

    /**
     * Receives each PinResult message from onMessageReceived; it is empty here.
     */
    public void onConnectionAuthReceived(Message2 message) {
        // override to implement
    }

    /**
     * Called after an SSID reply has been recorded in the shared state; it is empty here.
     */
    public void initIriSession() {
        // override to implement
    }

    public void initiateSocketCommunication() {
        Logger2.info("[DIYREG-Configure]", "Initiate socket communication");
        mCommunicationLogic.startSocketCommunication();
    }

    @Override
    public void onBackPressed() {
        Logger2.info("[DIYREG-Configure]", "Action -> On Back pressed");
        // tag BACK as the connection end state
        ThermostatConnectionTracker tracker = ThermostatConnectionTracker.getInstance();
        // The END_STATE tag is set before tagEvent so that the event is sent with the BACK value.
        tracker.tags.put(ConnectionKey.END_STATE, ConnectionValue.BACK.toString());
        tracker.tagEvent();
        // Stops the socket session before the shared state is cleared and the previous step is
        // shown.
        mCommunicationLogic.stopSocketCommunication();
        // reset configuration data and navigate back.
        DiySetupState sharedState = DiySetupState.mSharedInstance;
        // retain card type, device type and location
        String cardType = sharedState.mCardType;
        String deviceType = sharedState.mDeviceType;
        LocationModel sharedLocation = sharedState.mLocation;
        // resetData clears the shared setup state, so the three values saved just above are put
        // back afterwards, keeping the chosen card type, device type and location for the previous
        // step.
        sharedState.resetData();
        sharedState.mCardType = cardType;
        sharedState.mDeviceType = deviceType;
        sharedState.mLocation = sharedLocation;
        // navigate back
        super.onBackPressed();
    }

    @Override
    public void onDataSendFailed(SocketError kind) {
        Logger2.error("[DIYREG-Configure]", "Callback -> Error encountered while sending data, " + kind.name());
        // An auth-required send failure is reported as onSystemNotReady, and any other error kind
        // becomes onSocketError; in both cases the pending device info flag is cleared afterwards.
        if (SocketError.CONNECTION_NOT_ESTABLISHED_AUTH_REQUIRED == kind) {
            if (mDiyInitiateConfigCallback != null) {
                mDiyInitiateConfigCallback.onSystemNotReady();
            }
        } else if (mDiyInitiateConfigCallback != null) {
            mDiyInitiateConfigCallback.onSocketError();
        }

        tagDeviceInfoError(kind.name());
    }

    @Override
    public void onDeviceStatus(ConnectionState2 status) {
        Logger2.info("[DIYREG-Configure]", "Callback -> Device status received, status: " + status.name());
        // Only Disconnected and CertificateValidationFailed are acted on, and other statuses are
        // only logged; only a disconnect clears the device info flag.
        switch (status) {
            case Disconnected:
                if (mDiyInitiateConfigCallback != null) {
                    mDiyInitiateConfigCallback.onSocketConnectionFailed();
                }
                tagDeviceInfoError(status.name());
                break;
            case CertificateValidationFailed:
                if (mDiyInitiateConfigCallback != null) {
                    mDiyInitiateConfigCallback.onCertificateValidationFail();
                }
                break;
        }
    }

    @Override
    public void onInitDataSendFailed() {
        Logger2.error("[DIYREG-Configure]", "Callback -> Data sending failed during initialization");
        // Registers this object again as the socket listener, as onStart does, before reporting to
        // the listener.
        mCommunicationLogic.setDiySocketCommunicationListener(this);
        if (mDiyInitiateConfigCallback != null) {
            mDiyInitiateConfigCallback.onSocketError();
        }
    }

    @Override
    public void onInitDeviceDisconnected() {
        Logger2.info("[DIYREG-Configure]", "Callback -> Device disconnected during initialization");
        mCommunicationLogic.setDiySocketCommunicationListener(this);
        if (mDiyInitiateConfigCallback != null) {
            mDiyInitiateConfigCallback.onSocketConnectionFailed();
        }
    }

    @Override
    public void onInitMessageReceived(Message2 message) {
        // Messages that arrive during initialization are only logged; type dispatch happens in
        // onMessageReceived.
        Logger2.debug(TAG, "onInitMessageReceived ");
    }

    @Override
    public void onInitialQuestionSuccess() {
        Logger2.info("[DIYREG-Configure]", "Callback -> Initialization successful");
        mCommunicationLogic.setDiySocketCommunicationListener(this);
        if (mDiyInitiateConfigCallback != null) {
            mDiyInitiateConfigCallback.onConfigInitializationSuccess();
        }
    }

    @Override
    public void onMessageReceived(Message2 message) {
        Logger2.info("[DIYREG-Configure]", "Callback -> Device message received");
        // Dispatches by message type; a message that is none of the five types below is only
        // logged.
        if (message instanceof AuthRequiredPayload) {
            DiySetupState sharedState = DiySetupState.mSharedInstance;
            sharedState.mIsAuthenticationRequired = ((AuthRequiredPayload) message).isAuthRequired();
            Logger2.info("[DIYREG-PIN-AUTH]", "Callback -> Connection request response, is auth required: " + sharedState.mIsAuthenticationRequired);
            // If no auth is needed, the exchange goes straight to a device info request for the
            // MAC id. If auth is needed and the device type matches STORM, ignoring case,
            // initConnectionAuthenticationRequest runs; a null device type never matches. Any
            // other type passes the message on to the listener.
            if (!sharedState.mIsAuthenticationRequired) {
                // Send device info request to get the Mac-Id
                Logger2.info("[DIYREG-Configure]", "Callback -> Initiate device info request");
                getDeviceInfo();
            } else if (DeviceType2.STORM.getDeviceTypeValue().equalsIgnoreCase(sharedState.mDeviceType)) {
                initConnectionAuthenticationRequest();
            } else {
                Logger2.info("[DIYREG-Configure]", "Callback -> deliver message to listener");
                // any other message deliver to the listener, to handle auth response.
                if (mDiyInitiateConfigCallback != null) {
                    mDiyInitiateConfigCallback.onMessageReceived(message);
                }
            }
        } else if (message instanceof DeviceInfo) {
            DiySetupState sharedState = DiySetupState.mSharedInstance;
            // The device id is stored as the MAC id for the new registration, and the exchange
            // continues with a radio module status request.
            sharedState.mNewRegistrationMacId = ((DeviceInfo) message).getDeviceId();
            Logger2.info("[DIYREG-Configure]", "Callback -> Device info response, mid: " + sharedState.mNewRegistrationMacId
                                            + ", radio module version: " + ((DeviceInfo) message).getRadioModuleVersion());
            getRadioModuleStatusRequest();
        } else if (message instanceof WifiSsidPayload) {
            String ssid = ((WifiSsidPayload) message).getSsid();
            Logger2.info("[DIYREG-Configure]", "Device already connected to ssid: " + ssid);
            DiySetupState sharedState = DiySetupState.mSharedInstance;
            sharedState.setStatConfiguredNetwork(ssid);
            String newRegistrationMacId = sharedState.mNewRegistrationMacId;
            // Marks a device info request as pending; tagDeviceInfoError clears it on a later
            // failure.
            mIsDeviceInfoRequest = true;
            // init iri session
            initIriSession();
        } else if (message instanceof PinPayload) {
            onPinGenerationFailed();
        } else if (message instanceof PinResult) {
            onConnectionAuthReceived(message);
        }
    }

    @Override
    public void onNetworkChange(WifiStateEvent stateEvent) {
        // override to implement
    }

    @Override
    public void onRemoteConfiguration(DiySocketDeviceConfigurationMessageParser.RemoteConfiguration remoteConfiguration) {
        // override to implement
    }

    @Override
    public void onStart() {
        Logger2.debug(TAG, "onStart");
        // Stops any running session before this object registers itself as the socket listener.
        mCommunicationLogic.stopSocketCommunication();
        DiySetupState diySharedState = DiySetupState.mSharedInstance;

        // The Wi-Fi reachability manager is created only if none exists yet, so one made by an
        // earlier step is kept.
        if (null == diySharedState.mWifiNetworkLogic) {
            diySharedState.mWifiNetworkLogic = new WifiReachabilityManager();
        }
        mCommunicationLogic.setDiySocketCommunicationListener(this);
        // The base onStart runs last, after the listener is in place.
        super.onStart();
    }
}
