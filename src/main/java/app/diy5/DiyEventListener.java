/*
 * Routes device-session and BLE callbacks to one of several setup step logics, picked by the mode
 * given at construction. Each branch casts the stored step to the type that mode serves, so the
 * caller must pair the mode with a matching step or the cast fails. The same mode number serves a
 * different step per callback family. For BLE connection events, mode 0 drives a Wi-Fi connect
 * step. For socket events, mode 0 drives BrileTorLogic, mode 1 a Jasper view step, and other modes
 * a PIN flow. BLE provisioning runs as a chain: a confirmed public-key write leads to the
 * phone-nonce write, then a device-nonce read, then key derivation and an encrypted device-id
 * write, whose confirmation posts the done result. Results reach screens either as posted flow
 * events or as tasks run on the UI thread.
 */
package app.diy5;

import android.util.Base64;

import com.honeywell.granite.basecard.CardType;
import com.honeywell.granite.framework.diy.domain.DiyStepLogic;
import com.honeywell.granite.framework.diy.domain.network.ble.BleEventListener;
import com.honeywell.granite.framework.diy.domain.network.ble.BleMode;
import com.honeywell.granite.framework.diy.domain.network.ble.BleStatus2;
import com.honeywell.granite.framework.diy.domain.network.common.CommonCommunicationLogic;
import com.honeywell.granite.framework.diy.domain.network.common.DiySocketDeviceConfigurationMessageParser.RemoteConfiguration;
import com.honeywell.granite.framework.diy.domain.network.common.DiySocketDeviceConfigurationMessageParser.ResponseCmd;
import com.honeywell.granite.framework.diy.model.DiySetupState;
import com.honeywell.granite.framework.diy.util.BleUuids;
import com.honeywell.granite.framework.diy.util.DiyCodecUtils;

import app.model.DeviceType2;
import app.diy.model.OptionItem2;
import app.diy.setup.PairingError;
import app.diy.setup.SetupState;
import app.diy.registration3.ProvisioningEvent;
import app.diy.registration3.WldCloudConnection;
import app.diy.flow5.PinAuthListener;
import app.peltavio.PinAuthFlow;
import app.diy6.ConfigCompleteFragment;
import app.diy6.FlowRunnable;
import app.lyric.util2.LyricUtils;
import app.setup.ConnectionEvent;
import app.setup.ConnectionStateSwitchMap;
import app.setup.DiyFlowEvent;
import app.setup.WifiConnectStep;
import app.setup.WifiListPresenter;
import app.ui.progress.ProgressDialogs;
import app.util.fan.CommonUtils;
import socket.SocketError;
import diymodel.DiyScreenType;
import app.diyconfig.ConfigAnswer;
import app.diyconfig.ConfigQuestionStore;
import logging.Logger2;
import logutil.LogHelper;
import diy.device.session.ConnectionState2;
import diy.device.session.DeviceListener;
import diy.device.session.DeviceStatusAck;
import diy.device.session.Message2;
import diy.device.session.PinResult;
import diy.pin.PinAuthFragment;
import diy.pin.PinScreenTask;
import wifi.WifiStateEvent;
import wifi.provisioning.WifiOperation;
import app.wifi.model.WifiNetwork;

import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.interfaces.ECPublicKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.X509EncodedKeySpec;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public final class DiyEventListener implements DeviceListener, BleEventListener {
    /**
     * Step this listener reports to; every branch casts it to the type that its mode and callback
     * expect.
     */
    public final DiyStepLogic logic;
    /**
     * Fixed at construction; values without an explicit case take each method's default branch.
     */
    public final int mode;

    public DiyEventListener(DiyStepLogic stepLogic, int variant) {
        super();
        this.mode = variant;
        this.logic = stepLogic;
    }

    /**
     * Only mode 1 uses the scan result; every other mode ignores it. A null list posts the
     * no-networks event, while an empty list still posts the found event with nothing added.
     */
    @Override
    public final void onBleAvailableNetworkList(ArrayList networks) {
        DiyStepLogic stepLogic = this.logic;
        switch(this.mode) {
            case 0: {
                return;
            }
            case 1: {
                WifiListPresenter presenter = (WifiListPresenter)stepLogic;
                if(networks == null) {
                    presenter.postEvent(ConnectionEvent.onBleNoDorviTix);
                    return;
                }

                // pendingList and wifiList grow together, so each option item matches a network.
                // The contains check relies on WifiNetwork equality, so a network reported in
                // several scans is added only once.
                for(Object item: networks) {
                    WifiNetwork network = (WifiNetwork)item;
                    Logger2.log("DIYWLDDorviTixAndSelectionLogic::onBleAvailableNetworkList ::" + network.getSSID());
                    if(!presenter.pendingList.contains(network)) {
                        presenter.pendingList.add(network);
                        presenter.wifiList.add(new OptionItem2(network.getSSID(), network));
                    }
                }

                presenter.postEvent(ConnectionEvent.onBleDorviTix);
                return;
            }
            case 2: {
                return;
            }
            default: {
                return;
            }
        }
    }

    /**
     * Records the BLE status in shared setup state before reacting, in every mode. Mode 0 maps the
     * status to the numbered cases below, each named by its log line. Mode 1 reacts only to
     * disconnect and timeout. Any other mode posts the BLE-timeout provisioning result whatever
     * the status is.
     */
    @Override
    public final void onBleDeviceConnected(BleMode bleMode, BleStatus2 status) {
        switch(this.mode) {
            case 0: {
                Logger2.logEvent(("WLD : BLE : onBleDeviceConnected : Mode -> " + bleMode + " Status -> " + status));
                SetupState.instance.bleState = status;
                // The switch map turns the enum ordinal into a case number. A status whose entry
                // matches no case falls to default and changes nothing beyond bleState.
                switch(ConnectionStateSwitchMap.bleStatusMap[status.ordinal()]) {
                    // On Wi-Fi success the BLE side stops its Wi-Fi attempt and wifiConnected is
                    // set, so a later disconnect (case 9) fetches the device instead of failing.
                    // The WLDTimeout watchdog is cancelled and then rescheduled for 60000 ms,
                    // giving the cloud-connect phase a fresh 60 seconds; cancelling first stops
                    // the earlier deadline from firing.
                    case 1: {
                        Logger2.logEvent("WifiConnected");
                        ((WifiConnectStep)this.logic).bleDevice.stopConnectingWifi();
                        ((WifiConnectStep)this.logic).wifiConnected = true;
                        ((WifiConnectStep)this.logic).checkInHandler.cancel("WLDTimeout");
                        ((WifiConnectStep)this.logic).checkInHandler.schedule(60000, "WLDTimeout");
                        ((WifiConnectStep)this.logic).postFlowEvent(DiyFlowEvent.ON_CONNECTING_TO_HONEYWELL_CLOUD);
                        return;
                    }
                    // Cloud connected: the same 60-second watchdog restarts for the activation
                    // phase.
                    case 2: {
                        Logger2.logEvent("CloudConnected");
                        ((WifiConnectStep)this.logic).checkInHandler.cancel("WLDTimeout");
                        ((WifiConnectStep)this.logic).checkInHandler.schedule(60000, "WLDTimeout");
                        ((WifiConnectStep)this.logic).postFlowEvent(DiyFlowEvent.ON_ACTIVATING);
                        return;
                    }
                    // Final success: the watchdog is stopped without rescheduling, and the BLE
                    // listener is cleared so no further BLE status reaches this step while the
                    // device is fetched.
                    case 3: {
                        Logger2.logEvent("CloudConnectStateCheckingSuccess");
                        ((WifiConnectStep)this.logic).checkInHandler.cancel("WLDTimeout");
                        ((WifiConnectStep)this.logic).bleDevice.setBleListener(null);
                        ((WifiConnectStep)this.logic).fetchDevice();
                        ((WifiConnectStep)this.logic).postFlowEvent(DiyFlowEvent.ON_FINALIZING);
                        return;
                    }
                    // Every failure case below cancels the watchdog first, so it cannot report a
                    // timeout after the failure has been handled.
                    case 9: {
                        ((WifiConnectStep)this.logic).checkInHandler.cancel("WLDTimeout");
                        Logger2.logEvent("DisConnected");
                        Logger2.logState(("processBleDisConnectedStatus(), isConnectedWifi: " + ((WifiConnectStep)this.logic).wifiConnected));
                        // A drop before Wi-Fi connected is a failure. A paired device records the
                        // Wi-Fi failure error and an unpaired one the pairing failure; both then
                        // post the BLE-disconnected event.
                        if(!((WifiConnectStep)this.logic).wifiConnected) {
                            Logger2.logDetail(("processBleDisConnectedStatus(), isBlePaired: " + ((WifiConnectStep)this.logic).bleDevice.isBlePaired()));
                            if(((WifiConnectStep)this.logic).bleDevice.isBlePaired()) {
                                SetupState.instance.errorType = PairingError.WifiConnectionFailure;
                            }
                            else {
                                SetupState.instance.errorType = PairingError.PairingFailed;
                            }

                            ((WifiConnectStep)this.logic).postFlowEvent(DiyFlowEvent.ON_BLE_DISCONNECTED);
                            return;
                        }

                        ((WifiConnectStep)this.logic).fetchDevice();
                        return;
                    }
                    // Cases 10 and 8 both stop the Wi-Fi attempt and hand off to handleErrors2,
                    // passing true only for the password-invalid status.
                    case 10: {
                        ((WifiConnectStep)this.logic).checkInHandler.cancel("WLDTimeout");
                        Logger2.logEvent("WifiConnectionError");
                        ((WifiConnectStep)this.logic).bleDevice.stopConnectingWifi();
                        ((WifiConnectStep)this.logic).handleErrors2(false);
                        return;
                    }
                    case 8: {
                        ((WifiConnectStep)this.logic).checkInHandler.cancel("WLDTimeout");
                        Logger2.logEvent("NetworkConnectPasswordInvalid");
                        ((WifiConnectStep)this.logic).bleDevice.stopConnectingWifi();
                        ((WifiConnectStep)this.logic).handleErrors2(true);
                        return;
                    }
                    // Cases 7 to 4 each record a specific PairingError and post a failure flow
                    // event. Cases 6, 5 and 4 share the cloud-connection-failed event and differ
                    // only in the stored error type.
                    case 7: {
                        Logger2.logEvent("CloudDisconnected");
                        ((WifiConnectStep)this.logic).checkInHandler.cancel("WLDTimeout");
                        SetupState.instance.errorType = PairingError.WiFiPasswordIncorrect;
                        ((WifiConnectStep)this.logic).postFlowEvent(DiyFlowEvent.ON_NETWORK_CONNECT_PASSWORD_INVALID);
                        return;
                    }
                    case 6: {
                        Logger2.logEvent("CloudInternetConnectionFailed");
                        ((WifiConnectStep)this.logic).checkInHandler.cancel("WLDTimeout");
                        SetupState.instance.errorType = PairingError.PostCloudConnectStateInternetFailed;
                        ((WifiConnectStep)this.logic).postFlowEvent(DiyFlowEvent.ON_CLOUD_CONNECTION_FAILED);
                        return;
                    }
                    case 5: {
                        Logger2.logEvent("CloudConnectionFailed");
                        ((WifiConnectStep)this.logic).checkInHandler.cancel("WLDTimeout");
                        SetupState.instance.errorType = PairingError.PostCloudDisconnected;
                        ((WifiConnectStep)this.logic).postFlowEvent(DiyFlowEvent.ON_CLOUD_CONNECTION_FAILED);
                        return;
                    }
                    case 4: {
                        Logger2.logEvent("CloudConnectStateCheckingFailed");
                        ((WifiConnectStep)this.logic).checkInHandler.cancel("WLDTimeout");
                        SetupState.instance.errorType = PairingError.PostCloudConnectStateCheckingFailed;
                        ((WifiConnectStep)this.logic).postFlowEvent(DiyFlowEvent.ON_CLOUD_CONNECTION_FAILED);
                        return;
                    }
                    default: {
                        return;
                    }
                }
            }
            // Statuses other than DisConnected and Timeout leave the Wi-Fi list step unchanged
            // apart from bleState.
            case 1: {
                SetupState.instance.bleState = status;
                if(status == BleStatus2.DisConnected) {
                    ((WifiListPresenter)this.logic).postEvent(ConnectionEvent.onDetectorConnectionLost);
                    return;
                }

                if(status == BleStatus2.Timeout) {
                    ((WifiListPresenter)this.logic).postEvent(ConnectionEvent.onNetworkUnavailable);
                    return;
                }

                break;
            }
            // No status check here: any connection callback is reported to the cloud provisioning
            // step as a BLE connection timeout.
            default: {
                SetupState.instance.bleState = status;
                ((WldCloudConnection)this.logic).postResult(ProvisioningEvent.onBleConnectionTimeout, null);
                break;
            }
        }
    }

    /**
     * Scan discovery results are not acted on in any mode.
     */
    @Override
    public final void onBleDeviceDisCovered(List devices) {
    }

    /**
     * Only mode 1 reacts. Any BLE error is reported as the network being unavailable, and the
     * error value itself is only logged.
     */
    @Override
    public final void onBleError(WifiOperation error) {
        DiyStepLogic stepLogic = this.logic;
        switch(this.mode) {
            case 0: {
                return;
            }
            case 1: {
                Logger2.log(("Ble Error : " + error));
                ((WifiListPresenter)stepLogic).postEvent(ConnectionEvent.onNetworkUnavailable);
                return;
            }
            case 2: {
                return;
            }
            default: {
                return;
            }
        }
    }

    /**
     * Modes 0 and 1 ignore reads. Otherwise, reads of two characteristics drive the cloud
     * provisioning step, and reads of any other UUID do nothing.
     */
    @Override
    public final void onBleReadEvent(UUID uuid, byte[] data) {
        switch(this.mode) {
            case 0: {
                return;
            }
            case 1: {
                return;
            }
            default: {
                // Software-version read: the raw bytes become the device id using the platform
                // default charset. The session MAC is applied to the CRC codec before the device
                // is registered through the consumer API, with the step as its callback. The
                // connecting result is posted as soon as addDevice returns.
                if(uuid.equals(BleUuids.UUID_SW)) {
                    ((WldCloudConnection)this.logic).deviceId = new String(data);
                    String macAddress = SetupState.instance.session.address;
                    DiyCodecUtils.applyMacToCrcAlgorithm(macAddress);
                    // The device type comes from shared setup state when WLD is a Titan-supported
                    // type; otherwise it is the leak-detector card type name.
                    String deviceType = DeviceType2.isTitanSupportedDevice(DeviceType2.WLD)
                            ? DiySetupState.mSharedInstance.mDeviceType
                            : CardType.LeakDetector.toString();
                    String passphrase = SetupState.instance.passphrase;
                    ((WldCloudConnection)this.logic).consumerApi.addDevice(macAddress, deviceType, null, passphrase, DiySetupState.mSharedInstance.mLocation.locationId, ((WldCloudConnection)this.logic), true);
                    ((WldCloudConnection)this.logic).postResult(ProvisioningEvent.onConnectingToHoneywell, null);
                    LogHelper.appendAndLog(new StringBuilder("DeviceSoftwareVersionReadEvent"), ((WldCloudConnection)this.logic).deviceId);
                }
                else if(uuid.equals(BleUuids.UUID_DEVICE_NONCE)) {
                    ((WldCloudConnection)this.logic).encryptedKey = data;
                    // Strip the PEM header and footer before decoding the key
                    byte[] keyBytes = Base64.decode(((WldCloudConnection)this.logic).publicKey
                            .replace("-----BEGIN PUBLIC KEY-----\r\n", "")
                            .replace("\r\n-----END PUBLIC KEY-----", ""), 0);
                    // Device-nonce read: the nonce is kept as encryptedKey. The step's PEM public
                    // key, once stripped and Base64-decoded with default flags, is parsed as an
                    // X.509 EC key. A parse failure is logged and leaves the key null instead of
                    // ending the handler here.
                    ECPublicKey publicKey;
                    try {
                        publicKey = (ECPublicKey)KeyFactory.getInstance("EC").generatePublic(new X509EncodedKeySpec(keyBytes));
                    }
                    catch(NoSuchAlgorithmException | InvalidKeySpecException exception) {
                        Logger2.logException(("GetKeyFromBase64(): " + exception.getMessage()), exception);
                        publicKey = null;
                    }

                    // The ECDH secret from that public key and the step's private key is combined
                    // with the device nonce and the phone nonce (sharedSecret, sent earlier from
                    // onBleWriteStatus) to derive the payload key stored in SetupState. That key
                    // encrypts partnerReference's bytes with the AES-CBC helper. The result is
                    // written to the device-id characteristic, and the confirmation of that write
                    // finishes provisioning.
                    try {
                        byte[] secret = CommonUtils.computeEcdhSecret(publicKey, ((WldCloudConnection)this.logic).bleDeviceInfo.privateKey);
                        Logger2.log("After EncyptionUtil.GenerateSecret()");
                        SetupState.instance.payload = CommonUtils.deriveKeyFromParts(secret, ((WldCloudConnection)this.logic).encryptedKey, ((WldCloudConnection)this.logic).sharedSecret);
                        byte[] encryptedId = DiyCodecUtils.encryptAesCbcCiper(SetupState.instance.payload, new byte[16], ((WldCloudConnection)this.logic).partnerReference.getBytes());
                        if(encryptedId != null) {
                            ((WldCloudConnection)this.logic).bleService.writeBleDeviceInfo(BleUuids.UUID_DEVICE_ID, encryptedId);
                            return;
                        }
                    }
                    catch(Exception exception) {
                        // Any exception during secret computation, key derivation or encryption
                        // ends this path with the no-shared-secret result.
                        Logger2.error("kz.c", "Unable to continue, sharedSecret is null");
                        ((WldCloudConnection)this.logic).postResult(ProvisioningEvent.onNoSharedSecret, null);
                        Logger2.logDetail(("GenerateSecret exception " + exception));
                        return;
                    }

                    // Reached only when encryption returned null; it is reported the same way as
                    // an exception.
                    Logger2.error("kz.c", "Unable to continue, sharedSecret is null");
                    ((WldCloudConnection)this.logic).postResult(ProvisioningEvent.onNoSharedSecret, null);
                }

                break;
            }
        }
    }

    /**
     * Raw BLE state changes are not acted on in any mode.
     */
    @Override
    public final void onBleStateChange(int state) {
    }

    /**
     * For modes other than 0 and 1, each confirmed write triggers the next handshake step: public
     * key, then phone-nonce write, then device-nonce read, whose result is handled in
     * onBleReadEvent.
     */
    @Override
    public final void onBleWriteStatus(UUID uuid) {
        switch(this.mode) {
            case 0: {
                return;
            }
            case 1: {
                return;
            }
            default: {
                if(uuid.equals(BleUuids.UUID_PUBLIC_KEY)) {
                    Logger2.log("PublicKeySetStatusSuccess");
                    // The phone nonce sent to the device is the step's sharedSecret, the same
                    // bytes later mixed into the payload key.
                    byte[] phoneNonce = ((WldCloudConnection)this.logic).sharedSecret;
                    ((WldCloudConnection)this.logic).bleService.writeBleDeviceInfo(BleUuids.UUID_PHONE_NONCE, phoneNonce);
                }
                else if(uuid.equals(BleUuids.UUID_PHONE_NONCE)) {
                    Logger2.log("PhoneNonceSetStatusSuccess");
                    ((WldCloudConnection)this.logic).bleService.readBleDeviceInfo(BleUuids.UUID_DEVICE_NONCE);
                }
                else if(uuid.equals(BleUuids.UUID_DEVICE_ID)) {
                    // A device-id confirmation ends provisioning successfully; a confirmation for
                    // any other UUID is reported as a timeout.
                    Logger2.log("DeviceIdSetStatusSuccess");
                    ((WldCloudConnection)this.logic).postResult(ProvisioningEvent.onProvisioningDone, null);
                }
                else {
                    ((WldCloudConnection)this.logic).postResult(ProvisioningEvent.onTimeOut, null);
                }

                break;
            }
        }
    }

    /**
     * Mode 0 requires the callback to be a ConfigCompleteFragment and runs FlowRunnable selector 0
     * on its UI thread. Mode 1 forwards the socket error to the view listener when one is set.
     * Other modes report the failure to the PIN flow.
     */
    @Override
    public final void onDataSendFailed(SocketError error) {
        DiyStepLogic stepLogic = this.logic;
        switch(this.mode) {
            case 0: {
                Logger2.error("[DIYREG-Configure]", ("Data send failure due to socket error: " + error));
                RegistrationCallback callback = ((BrileTorLogic)stepLogic).callback;
                if(callback != null) {
                    ConfigCompleteFragment fragment = (ConfigCompleteFragment)callback;
                    Logger2.error("[DIYREG-Configure]", ("Callback -> Received socket error, navigate to Install Flow; Reason: " + error.name()));
                    fragment.requireActivity().runOnUiThread(new FlowRunnable(fragment, 0));
                }

                break;
            }
            case 1: {
                Logger2.error("[DIYREG-Configure]", ("Data send failure due to socket error: " + error));
                DiyViewListener viewListener = ((JasperViewLogic)stepLogic).viewListener;
                if(viewListener != null) {
                    viewListener.onSocketError(error);
                }

                break;
            }
            default: {
                // The pending PIN timeout is removed first so it cannot fire after this failure.
                // PinScreenTask selector 3 runs only while the fragment's activity has not been
                // destroyed.
                Logger2.error("[DIYREG-PIN-AUTH]", ("Socket communication failure, Reason: " + error.name()));
                ((PinAuthFlow)stepLogic).mainHandler.removeCallbacks(((PinAuthFlow)stepLogic).timeoutTask);
                PinAuthListener view = ((PinAuthFlow)stepLogic).view;
                if(view != null) {
                    PinAuthFragment fragment = (PinAuthFragment)view;
                    if(!fragment.isActivityDestroyed()) {
                        fragment.getActivity().runOnUiThread(new PinScreenTask(fragment, 3));
                    }
                }

                break;
            }
        }
    }

    /**
     * In modes 0 and 1 only Disconnected changes anything. Mode 0 runs FlowRunnable selector 2
     * when a callback is set, and mode 1 calls onConfigured on the view listener.
     */
    @Override
    public final void onDeviceStatus(ConnectionState2 status) {
        DiyStepLogic stepLogic = this.logic;
        switch(this.mode) {
            case 0: {
                if(status == ConnectionState2.Disconnected) {
                    Logger2.error("[DIYREG-Configure]", ("Received device status: " + status.name()));
                    RegistrationCallback callback = ((BrileTorLogic)stepLogic).callback;
                    if(callback != null) {
                        ConfigCompleteFragment fragment = (ConfigCompleteFragment)callback;
                        Logger2.error("[DIYREG-Configure]", "Callback -> Device error in setting IRI value, navigate to Install Flow");
                        fragment.requireActivity().runOnUiThread(new FlowRunnable(fragment, 2));
                    }
                }

                return;
            }
            case 1: {
                if(status == ConnectionState2.Disconnected) {
                    Logger2.error("[DIYREG-Configure]", ("Received device status: " + status.name()));
                    DiyViewListener viewListener = ((JasperViewLogic)stepLogic).viewListener;
                    if(viewListener != null) {
                        viewListener.onConfigured();
                    }
                }

                return;
            }
            // In the PIN flow every status clears the timeout task, not only a disconnect. Only
            // Disconnected also shows PinScreenTask selector 4, and only while the activity is
            // alive.
            default: {
                Logger2.info("[DIYREG-PIN-AUTH]", ("Device status received, status: " + status.name()));
                ((PinAuthFlow)stepLogic).mainHandler.removeCallbacks(((PinAuthFlow)stepLogic).timeoutTask);
                switch(status) {
                    case Disconnected: {
                        Logger2.error("[DIYREG-PIN-AUTH]", "Socket communication failure, Reason: Socket disconnected");
                        PinAuthListener view = ((PinAuthFlow)stepLogic).view;
                        if(view != null) {
                            PinAuthFragment fragment = (PinAuthFragment)view;
                            if(!fragment.isActivityDestroyed()) {
                                Logger2.error("[DIYREG-PIN-AUTH]", "Callback -> Error in socket connection, connect back to home network");
                                fragment.getActivity().runOnUiThread(new PinScreenTask(fragment, 4));
                            }
                        }

                        break;
                    }
                    default: {
                        break;
                    }
                }

                return;
            }
        }
    }

    @Override
    public final void onMessageReceived(Message2 message) {
        DiyStepLogic stepLogic = this.logic;
        switch(this.mode) {
            case 0: {
                // A DeviceStatusAck ends configuration. The callback on the fragment's view logic
                // is cleared before navigating, so later mode-0 socket events seen through that
                // logic find no callback and do not navigate again. The progress dialog is
                // dismissed before FlowRunnable selector 1 runs.
                if((message instanceof DeviceStatusAck)) {
                    Logger2.info("[DIYREG-Configure]", "Received IRI Configuration Done message");
                    RegistrationCallback callback = ((BrileTorLogic)stepLogic).callback;
                    if(callback != null) {
                        ConfigCompleteFragment fragment = (ConfigCompleteFragment)callback;
                        Logger2.info("[DIYREG-Configure]", "Callback -> Auto Next, Configuration (IRI) Completed");
                        ((BrileTorLogic)fragment.mViewLogic).callback = null;
                        ProgressDialogs.dismiss();
                        fragment.requireActivity().runOnUiThread(new FlowRunnable(fragment, 1));
                    }
                }

                break;
            }
            // Mode 1 only logs socket messages; its configuration data arrives through
            // onRemoteConfiguration.
            case 1: {
                Logger2.debug("DiyJasperViewLogic", "onMessageReceived successful");
                break;
            }
            default: {
                // In the PIN flow the timeout task is removed after every message, whatever its
                // type or result.
                Logger2.info("[DIYREG-PIN-AUTH]", "Socket message received");
                // Only PinResult messages change the flow; any other message just falls through to
                // the timeout removal.
                if((message instanceof PinResult)) {
                    if(((PinResult)message).isPinValid()) {
                        Logger2.info("[DIYREG-PIN-AUTH]", "Valid PIN");
                        // A valid PIN is saved as the device PIN. A new JasperDiyInitLogic then
                        // becomes the socket listener, with the PIN flow as its own listener. It
                        // is registered before openConfigurationSession so the session's replies
                        // reach it.
                        DiySetupState.mSharedInstance.mDevicePin = ((PinAuthFlow)stepLogic).pendingPin;
                        JasperDiyInitLogic initLogic = new JasperDiyInitLogic();
                        initLogic.listener = ((PinAuthFlow)stepLogic);
                        CommonCommunicationLogic communicationLogic = initLogic.communicationLogic;
                        communicationLogic.setDiySocketCommunicationListener(initLogic);
                        communicationLogic.openConfigurationSession();
                    }
                    else if(((PinResult)message).isConnectionClosed()) {
                        // With the PIN not valid, a closed connection shows PinScreenTask selector
                        // 1, and any other invalid result shows selector 0. Each is shown only
                        // while the fragment's activity exists.
                        Logger2.error("[DIYREG-PIN-AUTH]", "Socket connection closed, PIN auth aborted!");
                        PinAuthListener view = ((PinAuthFlow)stepLogic).view;
                        if(view != null) {
                            PinAuthFragment fragment = (PinAuthFragment)view;
                            if(!fragment.isActivityDestroyed()) {
                                fragment.getActivity().runOnUiThread(new PinScreenTask(fragment, 1));
                            }
                        }
                    }
                    else if(!((PinResult)message).isPinValid()) {
                        Logger2.warn("[DIYREG-PIN-AUTH]", "Invalid PIN");
                        PinAuthListener view = ((PinAuthFlow)stepLogic).view;
                        if(view != null) {
                            PinAuthFragment fragment = (PinAuthFragment)view;
                            if(!fragment.isActivityDestroyed()) {
                                fragment.getActivity().runOnUiThread(new PinScreenTask(fragment, 0));
                            }
                        }
                    }
                }

                ((PinAuthFlow)stepLogic).mainHandler.removeCallbacks(((PinAuthFlow)stepLogic).timeoutTask);
                break;
            }
        }
    }

    /**
     * Wi-Fi state changes are not handled in any mode.
     */
    @Override
    public final void onNetworkChange(WifiStateEvent event) {
    }

    /**
     * Only mode 1 handles remote configuration. It walks the device's configuration questions one
     * GetNext at a time, stores each answer in ConfigQuestionStore, and tells the view when a
     * question or the summary is ready.
     */
    @Override
    public final void onRemoteConfiguration(RemoteConfiguration configuration) {
        switch(this.mode) {
            case 1: {
                Logger2.info("[DIYREG-Configure]", "Remote config message received");
                // A null configuration is only logged. Nothing is requested, so the flow waits for
                // another message.
                if(configuration == null) {
                    Logger2.warn("[DIYREG-Configure]", "RemoteConfiguration not available");
                }
                else if(configuration.isSessionResponse() && (!configuration.isSessionOpenResponse())) {
                    // A session response other than the open response means configuration is done,
                    // and the view is told it is ready.
                    Logger2.info("[DIYREG-Configure]", "IRI completed. Navigate next");
                    DiyViewListener viewListener = ((JasperViewLogic)this.logic).viewListener;
                    if(viewListener != null) {
                        viewListener.onViewReady();
                    }
                }
                else {
                    // Takes the first ResponseCmd in cfg, or null when cfg is empty or holds none.
                    // A null command in a GetNext reply means no questions remain.
                    Object[] cfg = configuration.getCfg();
                    int length = cfg.length;
                    int index = 0;
                    ResponseCmd responseCmd = null;
                    while(index < length) {
                        Object item = cfg[index];
                        if((item instanceof ResponseCmd)) {
                            responseCmd = (ResponseCmd)item;
                            break;
                        }

                        ++index;
                    }

                    ConfigQuestionStore store = ConfigQuestionStore.INSTANCE;
                    JasperViewLogic jasperLogic = (JasperViewLogic)this.logic;
                    // A Set ISU acknowledgement for the current question requests the next
                    // question, starting from that question's id.
                    if(store.currentAnswer != null && jasperLogic.communicationLogic.isResponseFromSetISU(configuration, store.currentAnswer.id)) {
                        Logger2.info("[DIYREG-Configure]", "Received device message for Set ISU");
                        jasperLogic.fireGetNext(store.currentAnswer.id);
                    }
                    else if(jasperLogic.pendingRefresh || (store.currentAnswer != null && jasperLogic.communicationLogic.isResponseFromGetNext(configuration, store.currentAnswer.id))) {
                        // GetNext replies for the current question, or any message while
                        // pendingRefresh is set, produce the next answer.
                        Map answers = store.answers;
                        if(responseCmd == null) {
                            Logger2.info("[DIYREG-Configure]", "IRI completed. Show summary screen");
                            ConfigAnswer summaryAnswer = new ConfigAnswer();
                            summaryAnswer.viewType = DiyScreenType.SUMMARY;
                            // 1001 is both the summary answer's id and its key in answers, and the
                            // summary becomes the current screen.
                            summaryAnswer.id = 1001;
                            store.currentAnswer = summaryAnswer;
                            answers.put(1001, summaryAnswer);
                            DiyViewListener viewListener = jasperLogic.viewListener;
                            if(viewListener != null) {
                                viewListener.onMessageReceived();
                            }
                        }
                        else {
                            Logger2.info("[DIYREG-Configure]", "Received response for GetNext IRI request");
                            Logger2.debug("[DIYREG-Configure]", ("Received IRI GetNext response::" + responseCmd.toString()));
                            // Answers are keyed by the command index. A null item is skipped by
                            // asking for the next index. An excluded id is stored but not shown,
                            // and the next one is fetched: for example, index 7 with an excluded
                            // id stores answers[7] and calls fireGetNext(7). Any other answer
                            // becomes current, and the view is notified.
                            ConfigAnswer answer = LyricUtils.createSettingItem(responseCmd);
                            if(answer == null) {
                                jasperLogic.fireGetNext(responseCmd.getIndex());
                            }
                            else if(JasperViewLogic.excludedQuestionIds.contains(answer.id)) {
                                answers.put(responseCmd.getIndex(), answer);
                                jasperLogic.fireGetNext(responseCmd.getIndex());
                            }
                            else {
                                store.currentAnswer = answer;
                                answers.put(responseCmd.getIndex(), answer);
                                DiyViewListener viewListener = jasperLogic.viewListener;
                                if(viewListener != null) {
                                    viewListener.onMessageReceived();
                                }
                            }
                        }
                    }
                    else {
                        // Messages that match neither the current Set ISU nor a GetNext reply are
                        // logged and ignored.
                        Logger2.warn("[DIYREG-Configure]", "Device message not supported!");
                    }
                }

                return;
            }
            // Modes other than 1 ignore remote configuration messages.
            default: {
                return;
            }
        }
    }

    /**
     * Service discovery is not acted on in any mode.
     */
    @Override
    public final void onServiceDiscovered() {
    }
}
