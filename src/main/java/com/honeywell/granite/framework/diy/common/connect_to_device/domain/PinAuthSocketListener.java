/*
 * Receives device session events for CommonPinViewLogic and advances its PIN flow. A valid
 * PinResult stores the PIN in DiySetupState and requests device info. The DeviceInfo reply stores
 * the device id and moves on to the radio-module and session checks. A WifiSsidPayload records the
 * configured network and goes to the session check. Failures are reported through
 * owner.sendCallback, and each message, send failure or device status cancels the owner's PIN
 * timeout.
 */
package com.honeywell.granite.framework.diy.common.connect_to_device.domain;

import com.honeywell.granite.framework.diy.domain.network.common.DiySocketDeviceConfigurationMessageParser.RemoteConfiguration;
import com.honeywell.granite.framework.diy.model.DiySetupState;

import diy.device.session.DeviceInfo;
import diy.device.session.DeviceListener;
import diy.device.session.PinResult;
import diy.device.session.Message2;
import diy.device.session.ConnectionState2;
import diy.device.session.WifiSsidPayload;

import socket.SocketError;
import wifi.WifiStateEvent;
import logging.DiyLog;

public final class PinAuthSocketListener implements DeviceListener {

    /**
     * Uses the owner's package-level members directly: mPin, getDeviceInfo, the check methods,
     * removeTimer and sendCallback.
     */
    private final CommonPinViewLogic owner;

    public PinAuthSocketListener(CommonPinViewLogic diyLyricPinViewLogic) {
        this.owner = diyLyricPinViewLogic;
    }

    @Override
    public void onMessageReceived(Message2 socketMessage) {
        DiyLog.debug("[DIYREG-PIN-AUTH]", "Socket message received");
        if (socketMessage instanceof PinResult) {
            DiyLog.debug("DiyCommonPinViewLogic", "PinAuthValidity ");
            // Order matters: validity is checked first, then a closed connection. A result that is
            // both invalid and closed therefore reports PIN_VALIDITY_CONNECTION_CLOSED, not
            // INVALID_PIN.
            if (((PinResult) socketMessage).isPinValid()) {
                DiyLog.info("[DIYREG-PIN-AUTH]", "Valid PIN");
                // Stores the PIN that the owner last sent, not a value taken from the message.
                DiySetupState.mSharedInstance.mDevicePin = owner.mPin;
                owner.getDeviceInfo();
            } else if (((PinResult) socketMessage).isConnectionClosed()) {
                DiyLog.error("[DIYREG-PIN-AUTH]", "Socket connection closed, PIN auth aborted!");
                owner.sendCallback(CallbackType.PIN_VALIDITY_CONNECTION_CLOSED);
            } else if (!((PinResult) socketMessage).isPinValid()) {
                DiyLog.warn("[DIYREG-PIN-AUTH]", "Invalid PIN");
                owner.sendCallback(CallbackType.INVALID_PIN);
            }

        } else if (socketMessage instanceof DeviceInfo) {
            DiyLog.info("[DIYREG-PIN-AUTH]", "Device info received, mid: " + ((DeviceInfo) socketMessage).getDeviceId());
            DiySetupState.mSharedInstance.mNewRegistrationMacId = ((DeviceInfo) socketMessage).getDeviceId();
            owner.checkForRadioModuleStatus();
        } else if (socketMessage instanceof WifiSsidPayload) {
            DiyLog.info("[DIYREG-Configure]", "Device already connected to ssid: " + ((WifiSsidPayload) socketMessage).getSsid());
            DiySetupState.mSharedInstance.setStatConfiguredNetwork(((WifiSsidPayload) socketMessage).getSsid());
            String mNewRegistrationMacId = DiySetupState.mSharedInstance.mNewRegistrationMacId;
            owner.checkForIriSession();
        }
        // Runs for every message type, including ones that match no branch above.
        owner.removeTimer();
    }

    @Override
    public void onRemoteConfiguration(RemoteConfiguration remoteConfiguration) {
    }

    @Override
    public void onDataSendFailed(SocketError socketError) {
        DiyLog.error("[DIYREG-PIN-AUTH]", "Socket communication failure, Reason: " + socketError.name());
        // The timer is cancelled before reporting, so a later timeout does not also report
        // PIN_VALIDITY_CONNECTION_CLOSED.
        owner.removeTimer();
        owner.sendCallback(CallbackType.SOCKET_ERROR);
    }

    @Override
    public void onNetworkChange(WifiStateEvent wifiStateEvent) {
    }

    @Override
    public void onDeviceStatus(ConnectionState2 connectionState) {
        DiyLog.info("[DIYREG-PIN-AUTH]", "Device status received, status: " + connectionState.name());
        // The timer is cancelled for every status, although only Disconnected reports an outcome.
        owner.removeTimer();

        switch (connectionState) {
            case Disconnected:
                DiyLog.error("[DIYREG-PIN-AUTH]", "Socket communication failure, Reason: Socket disconnected");
                owner.sendCallback(CallbackType.SOCKET_CONNECTION_FAILED);
                break;
        }
    }
}
