/*
 * Routes device socket events during provisioning into DiyCommonProvisioningLogic. Messages are
 * dispatched by type: device info, heartbeat, device status flags and the status acknowledgement
 * each trigger a step on the logic. In the new registration flow, status and heartbeat messages
 * are dropped before dispatch. Network drops and send failures become socket-connection-failure
 * reports. Connection state changes reach the logic only while a provisioning callback is set.
 */
package com.honeywell.granite.framework.diy.common.provisioning.domain;

import com.honeywell.granite.framework.diy.domain.network.common.DiySocketDeviceConfigurationMessageParser;

import app.registration2.DiyEvent;

import socket.SocketError;

import diy.device.session.ConnectionState2;
import diy.device.session.DeviceInfo;
import diy.device.session.DeviceListener;
import diy.device.session.DeviceStatus;
import diy.device.session.DeviceStatusAck;
import diy.device.session.HeartbeatPayload;
import diy.device.session.Message2;

import logging.Logger2;

import wifi.WifiStateEvent;

public final class ProvisioningSocketListener implements DeviceListener {

    final DiyCommonProvisioningLogic diyCommonProvisioningLogic;

    public ProvisioningSocketListener(DiyCommonProvisioningLogic diyCommonProvisioningLogic) {
        this.diyCommonProvisioningLogic = diyCommonProvisioningLogic;
    }

    @Override
    public void onMessageReceived(Message2 message) {
        // In the new registration flow, only DeviceStatus and HeartbeatPayload are skipped;
        // DeviceInfo and DeviceStatusAck still go through below.
        if (diyCommonProvisioningLogic.isNewRegistrationFlow() && (message instanceof DeviceStatus || message instanceof HeartbeatPayload)) {
            Logger2.info("[DIYREG-Registration]", "onMessageReceived  ignoring as it isNewRegistrationFlow");
            return;
        }

        if (message instanceof DeviceInfo) {
            DeviceInfo deviceInfo = (DeviceInfo) message;
            Logger2.info("[DIYREG-Registration]", "Jasper device Information Response received, deviceId = " + deviceInfo.getDeviceId() + ", radioModuleVersion = " + deviceInfo.getRadioModuleVersion());
            // isP2Pcheck is cleared before the device id is passed on, so onDeviceInfoResponse
            // already sees it false.
            diyCommonProvisioningLogic.isP2Pcheck = false;
            diyCommonProvisioningLogic.onDeviceInfoResponse(deviceInfo.getDeviceId());
        } else if (message instanceof HeartbeatPayload) {
            Logger2.info("[DIYREG-Registration]", "Jasper device info received by the stat successfully");
            // A heartbeat is taken as the stat's confirmation that the device registration info
            // arrived.
            diyCommonProvisioningLogic.onDeviceRegRespReceived();
        } else if (message instanceof DeviceStatus) {
            DeviceStatus deviceStatus = (DeviceStatus) message;
            // The status flags are checked in order and only the first true one is handled; a
            // status with both created-on-LCC and telemetry-open set only triggers
            // onDeviceCreatedInLCC.
            if (deviceStatus.deviceCreatedOnLCC()) {
                Logger2.info("[DIYREG-Registration]", "Jasper device created on LCC message received from stat");
                diyCommonProvisioningLogic.onDeviceCreatedInLCC();
            } else if (deviceStatus.telemetryChannelIsOpen()) {
                diyCommonProvisioningLogic.handleTelemetryOpenResponse();
            } else if (deviceStatus.isProvisioningDownloadOk()) {
                // A successful provisioning download is only logged and starts no step.
                Logger2.info("[DIYREG-Registration]", "isProvisioningDownloadOk");
            } else if (deviceStatus.isDeviceAsyncMessageError()) {
                Logger2.error("[DIYREG-Registration]", "Data async error received from Jasper stat");
                if (null != diyCommonProvisioningLogic.mProvCallback) {
                    // An async error from the device is reported as a comm task failure, but only
                    // when a callback is set.
                    diyCommonProvisioningLogic.mProvCallback.onProvisioningStatusCallBack(DiyEvent.PostCommTaskFailure);
                } else {
                    Logger2.error("[DIYREG-Registration]", "onMessageReceived  isDeviceAsyncMessageError : mProvCallback is null do nothing.");
                }
            }
        } else if (message instanceof DeviceStatusAck) {
            Logger2.info("[DIYREG-Registration]", "Jasper Configuration Done Received, Registration completed");
            diyCommonProvisioningLogic.onConfigurationDoneReceived();
        }
    }

    @Override
    public void onNetworkChange(WifiStateEvent wifiStateEvent) {
        Logger2.error("[DIYREG-Registration]", "Network change callback: networkStatus: " + wifiStateEvent);
        // Only disconnected and connection-failed events are reported as a socket failure; other
        // events are just logged.
        if (wifiStateEvent.equals(WifiStateEvent.PostDisconnected)
                || wifiStateEvent.equals(WifiStateEvent.PostConnectionFailed)) {
            diyCommonProvisioningLogic.sendSocketConnectionFailed();
        }
        // removeListener is called on every network change event, including ones that are not
        // failures.
        diyCommonProvisioningLogic.mCommunicationLogic.removeListener();
    }

    @Override
    public void onRemoteConfiguration(DiySocketDeviceConfigurationMessageParser.RemoteConfiguration remoteConfiguration) {
        diyCommonProvisioningLogic.onRemoteConfigReceived(remoteConfiguration);
    }

    @Override
    public void onDeviceStatus(ConnectionState2 connectionState) {
        // Without a callback, connection state changes are dropped and handleDeviceStatus is never
        // reached.
        if (diyCommonProvisioningLogic.mProvCallback == null) {
            Logger2.error("[DIYREG-Registration]", "onDeviceStatus : mProvCallback is null do nothing.");
            return;
        }

        diyCommonProvisioningLogic.handleDeviceStatus(connectionState);
    }

    @Override
    public void onDataSendFailed(SocketError status) {
        if (diyCommonProvisioningLogic.mProvCallback != null) {
            Logger2.error("[DIYREG-Registration]", "Data Send Failed call back: SocketError: " + status.name());
            // A failed send is reported the same way as a lost connection; with no callback it is
            // only logged.
            diyCommonProvisioningLogic.sendSocketConnectionFailed();
        } else {
            Logger2.error("[DIYREG-Registration]", "Data Send Failed: mProvCallback is null do nothing: " + status.name());
        }
    }
}
