/*
 * Runs a phone-to-camera pairing exchange over BLE and then registers the camera. It reads the
 * camera's device id, certificate data and nonce, writes the phone's public key and a random
 * nonce, derives a shared secret, and reads an encrypted device PIN. With that PIN it either
 * registers the camera at once (when aesHandler is set) or shows an encrypted QR code, polls the
 * camera's QR verification state and checks the phone PIN read back. Each BLE read or write
 * completion requests the next step, and outcomes become ProvisioningState values that setState
 * posts back to onHandlerUtilitComplete, which updates the screen and analytics. Registration
 * results are copied into the shared DeviceSetupState singleton.
 */
package app.provisioning6;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;

import dialog.DialogParams;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.basecard.CardType;
import com.honeywell.granite.framework.diy.domain.DiyStepLogic;
import com.honeywell.granite.framework.diy.domain.network.ble.BleEventListener;
import com.honeywell.granite.framework.diy.domain.network.ble.BleMode;
import com.honeywell.granite.framework.diy.domain.network.ble.BleStatus2;
import com.honeywell.granite.framework.diy.domain.network.ble.BleWifiProvisioner;
import com.honeywell.granite.framework.diy.model.CertificateSource;
import com.honeywell.granite.framework.diy.model.DiySection;
import com.honeywell.granite.framework.diy.model.DiySetupState;
import com.honeywell.granite.framework.diy.presentation.fragment.DiyStepFragment;
import com.honeywell.granite.framework.domain.storage.SharedPrefManager;
import com.honeywell.granite.framework.utils.DelayedTaskScheduler;
import com.honeywell.granite.framework.utils.HandlerCompleteListener;
import com.honeywell.granite.restclient.base.EmptyResponse;
import com.honeywell.granite.restclient.base.GraniteRestFacade;
import com.honeywell.granite.restclient.base.RequestCallback;
import com.honeywell.granite.restclient.diy.response.camera.GetCameraDeviceResponseModel;
import com.honeywell.granite.restclient.titan.diy.response.CreateDeviceResponse;

import activitylog.HandlerUtilityCallback;

import app.camera.api.SetupState;
import app.camera.api.ProvisionManager;
import app.camera.status.CameraSetupTracker;
import app.camera.status.DiyFlowKey;
import app.camera.status.DiyFlowValue;
import app.camera.status.DiyCameraFlowEvent;
import app.camera.status.PairingOutcome;
import network.ErrorResponse;
import camera.diy.flow.DiyCameraEvent;
import diy.CreateDeviceResponseParser;
import app.util.fan.CommonUtils;
import devicesetup.DeviceSetupState;
import app.model.DeviceType2;
import diy2.DialogClickListener;
import app.camera.overlay.DialogButton;
import app.camera.overlay.MessageDialogFragment;
import app.error.HasReadableName;
import app.ble2.BleCharacteristic;
import security.certificate.CertificateHolder;
import logging.Logger2;
import app.deviceflow.LogUtils;
import wifi.provisioning.WifiOperation;
import app.delegate.ResultCallbacks;
import registration.CameraRegistrationApi;
import camera.diy.scanqr.CameraDiyScanQrFragment;
import app.geofence9.ScreenEventHandler;
import device.switchmap.SensorSetupData;
import app.event.rebate.CertificateValidatedEvent;
import app.event.rebate.CommonResponse;
import app.event.rebate.QrCodeGeneratedEvent;
import app.event.rebate.QrCodeValidatedEvent;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

public final class CameraPairingController extends DiyStepLogic implements BleEventListener, RequestCallback, HandlerCompleteListener {
    /**
     * Delay handed to stateHandler.schedule by setState, so every state change is posted with zero
     * delay instead of running inline.
     */
    public static final int DEFAULT_SETUP_TIMEOUT = 0;
    /**
     * Taken from DeviceSetupState in initialize; every read and write of the pairing chain goes
     * through it, so initialize must run before any BLE callback can make progress.
     */
    public BleWifiProvisioner bleDevice;
    /**
     * Holds the phone's key pair: the public key is written to the camera and the private key is
     * one input of the shared secret.
     */
    public CertificateHolder keyPairGenerator;
    /**
     * Collects the pairing data as the chain advances: name from the device id read, serial from
     * the certificate read, certificate from the nonce read, nonce and payloadText from the write
     * steps, payloadBytes from the derived key and token from the decrypted device PIN.
     */
    public SensorSetupData pairingSession;
    /**
     * Rendered in the device PIN step and only put on screen when GENERATE_QRCODE reaches
     * onHandlerUtilitComplete.
     */
    public Bitmap qrBitmap;
    public Context context;
    /**
     * Screen updated by onHandlerUtilitComplete; while it is null, posted states are dropped, and
     * every handled state casts it to CameraDiyScanQrFragment.
     */
    public PairingView view;
    /**
     * Posts state names back to this controller's onHandlerUtilitComplete; setState recreates it
     * if it was cleared.
     */
    public DelayedTaskScheduler stateHandler;
    /**
     * Carries the camera timeout keyed "CameraTimeout"; unlike stateHandler it reports through a
     * HandlerUtilityCallback built on this controller.
     */
    public final DelayedTaskScheduler timeoutTimer;

    /**
     * Last state passed to setState; the screen update itself is driven by the posted name, not by
     * this field.
     */
    public ProvisioningState state;
    /**
     * When non-null, the device PIN step skips the QR screen and registers the camera directly,
     * and registration outcomes are reported to the ProvisionManager held in its target.
     */
    public ScreenEventHandler aesHandler;

    /**
     * Passed to the registration call made by registerCamera.
     */
    public final GraniteRestFacade requestHelper;

    /**
     * Both schedulers are created here, but BLE wiring, keys and the session wait for initialize,
     * which needs a Context.
     */
    public CameraPairingController(DiySection section) {
        super(section);
        HandlerUtilityCallback handlerCallback = new HandlerUtilityCallback(this);
        requestHelper = new GraniteRestFacade();
        this.timeoutTimer = new DelayedTaskScheduler(handlerCallback);
        this.stateHandler = new DelayedTaskScheduler(this);
    }

    /**
     * Records the state and schedules its name with zero delay, so the screen work in
     * onHandlerUtilitComplete runs after the current callback returns.
     */
    public void setState(ProvisioningState state) {
        this.state = state;

        if (this.stateHandler == null) {
            this.stateHandler = new DelayedTaskScheduler(this);
        }
        //Posting event to next screen
        this.stateHandler.schedule(DEFAULT_SETUP_TIMEOUT, state.name());
    }

    /**
     * Cancelling before scheduling keeps a single pending timeout; each call, including every
     * retry from the QR state read, restarts the 60000 ms (60 second) window before asking the
     * camera for its QR state.
     */
    public void readQrCode() {
        Logger2.debug("ux.c", "Step-7 readQRCode");
        timeoutTimer.cancel("CameraTimeout");
        timeoutTimer.schedule(60000, "CameraTimeout");
        bleDevice.readBleDeviceInfo(BleCharacteristic.UUID_QR_VERIFICATION_STATE.getUUID());
    }

    @Override
    public DiyStepFragment getUIFragment() {
        return new CameraDiyScanQrFragment();
    }

    /**
     * Entry point of the chain: it must run before any BLE event, since every later step uses
     * bleDevice, pairingSession, keyPairGenerator and context set here.
     */
    public void initialize(Context context) {
        bleDevice = DeviceSetupState.instance.getBleDeviceInfo();
        bleDevice.setBleListener(this);
        this.context = context;

        //Generate key pair
        keyPairGenerator = new CertificateHolder();
        pairingSession = new SensorSetupData(1);
        try {
            // A key-generation failure reports an error status, moves to CERTIFICATION_ERROR and
            // returns before any BLE request is sent.
            keyPairGenerator.generateKeyPair();
        } catch (IOException e) {
            Logger2.error("generateKeyPair(): " + e.getMessage(), e);
            CertificateValidatedEvent.getInstance().submitCertificateStatus(CommonResponse.ERROR.toString(), e.getMessage());
            setState(ProvisioningState.CERTIFICATION_ERROR);
            return;
        }

        // Start the exchange by reading the device id
        bleDevice.readBleDeviceInfo(BleCharacteristic.UUID_DEVICE_ID.getUUID());
    }

    @Override
    public void onServiceDiscovered() {

    }

    @Override
    public void onBleStateChange(int newState) {

    }

    @Override
    public void onBleDeviceDisCovered(List results) {

    }

    /**
     * Only Timeout and DisConnected end pairing with BLE_PAIRING_ERROR; every other status is
     * ignored here.
     */
    @Override
    public void onBleDeviceConnected(BleMode mode, BleStatus2 status) {
        switch (status) {
            case Timeout:
            case DisConnected:
                setState(ProvisioningState.BLE_PAIRING_ERROR);
                break;
        }
    }

    @Override
    public void onBleAvailableNetworkList(ArrayList list) {

    }

    /**
     * Each case stores what it read and requests the next characteristic, so the order is device
     * id, certificate, nonce, then, after the writes in onBleWriteStatus, device PIN, QR state and
     * phone PIN; unknown UUIDs are ignored.
     */
    @Override
    public void onBleReadEvent(UUID uuid, byte[] value) {
        BleCharacteristic characteristic = BleCharacteristic.fromString(uuid);
        if (characteristic == null) {
            return;
        }

        switch (characteristic) {
            case UUID_DEVICE_ID:
                // Device id read
                pairingSession.name = new String(value);
                bleDevice.readBleDeviceInfo(BleCharacteristic.UUID_DEVICE_PUBLIC_CERTIFICATE.getUUID());
                break;
            case UUID_DEVICE_PUBLIC_CERTIFICATE:
                // Device certificate read
                String cameraSerial = new String(value);
                // Case 0 and default do the same thing, so every sensor type takes this branch;
                // the same holds for the other sensorType switches.
                switch (pairingSession.sensorType) {
                    case 0:
                    default:
                        pairingSession.serial = cameraSerial;
                        break;
                }
                bleDevice.readBleDeviceInfo(BleCharacteristic.UUID_DEVICE_NONCE.getUUID());
                Logger2.debug("ux.c", "onBleReadEvent: DevicePublicCertificateReadEvent");
                break;
            case UUID_DEVICE_NONCE:
                // Device nonce read, send the phone's public key
                switch (pairingSession.sensorType) {
                    case 0:
                    default:
                        // The bytes read from the nonce characteristic are kept in the certificate
                        // field and later become the third input of generateSharedSecret.
                        pairingSession.certificate = value;
                        break;
                }

                // The EC public key is encoded before writing; completion of this write continues
                // in onBleWriteStatus under UUID_PUBLIC_KEY.
                byte[] publicKeyInEtsi = CommonUtils.encodeEcPublicKey(keyPairGenerator.publicKey);
                Logger2.verbose("PublicKey : ->" + CommonUtils.bytesToHex(publicKeyInEtsi));
                bleDevice.writeBleDeviceInfo(BleCharacteristic.UUID_PUBLIC_KEY.getUUID(), publicKeyInEtsi);
                Logger2.debug("ux.c", "onBleReadEvent: DeviceNonceReadEvent");
                break;
            case UUID_DEVICE_PIN:
                // Device pin read
                try {
                    // Decrypts with payloadBytes, the shared secret stored in onBleWriteStatus, so
                    // this read depends on that step having succeeded.
                    byte[] b = CommonUtils.decryptAes(pairingSession.getPayloadBytes(), value);
                    String devicePin = new String(b);
                    switch (pairingSession.sensorType) {
                        case 0:
                        default:
                            pairingSession.token = devicePin;
                            break;
                    }
                } catch (Exception e) {
                    Logger2.error("onDevicePinRead(): " + e.getMessage(), e);
                    CertificateValidatedEvent.getInstance().submitCertificateStatus(CommonResponse.ERROR.toString(), e.getMessage());
                    setState(ProvisioningState.CERTIFICATION_ERROR);
                    return;
                }

                // With aesHandler set, the QR round trip is skipped and registration starts
                // straight from the device PIN step.
                if (aesHandler != null) {
                    registerCamera();
                } else {
                    CertificateValidatedEvent.getInstance().submitCertificateStatus(CommonResponse.SUCCESS.toString(), CommonResponse.NOT_APPLICABLE.toString());
                    // Generate the QR code shown to the camera
                    try {
                        String message;
                        switch (pairingSession.sensorType) {
                            case 0:
                            default:
                                message = pairingSession.token;
                                break;
                        }
                        // The QR value is built from the decrypted token, the six-digit
                        // payloadText and the shared secret; the camera later has to return that
                        // payloadText as the phone PIN.
                        String qrValue = CommonUtils.encryptRoundTrip(message, pairingSession.getPayloadText(), pairingSession.getPayloadBytes());
                        // The bitmap size comes from the qr_code_size dimension resource, so the
                        // context from initialize is required here.
                        qrBitmap = ResultCallbacks.createQrCodeBitmap(context.getResources().getDimensionPixelOffset(R.dimen.qr_code_size), context, qrValue);
                        setState(ProvisioningState.GENERATE_QRCODE);
                    } catch (Exception e) {
                        Logger2.error("generateQR(): " + e.getMessage(), e);
                        QrCodeGeneratedEvent.getInstance().submitQrCodeStatus(CommonResponse.ERROR.toString(), e.getMessage());
                        setState(ProvisioningState.CERTIFICATION_ERROR);
                    }
                }

                Logger2.debug("ux.c", "onBleReadEvent: DevicePinReadEvent");
                break;
            case UUID_QR_VERIFICATION_STATE:
                // QR code state read
                byte[] b = new byte[0];
                try {
                    b = CommonUtils.decryptAes(pairingSession.getPayloadBytes(), value);
                } catch (Exception e) {
                    timeoutTimer.cancel("CameraTimeout");
                    setState(ProvisioningState.TIMEOUT_QRCODE);
                    LogUtils.logExceptionWithStack(e, new StringBuilder("onBleReadEvent(): "), e);
                }
                Logger2.debug("ux.c", "QR_CODE::ReadQRCode:" + b);
                // The decrypted bytes are compared as hex text: a single byte 0x01 gives "01",
                // while an empty array gives "", which matches none of the branches, so no further
                // read is sent.
                String qrCode = CommonUtils.bytesToHex(b);
                // "01" is the valid state: the timeout is cancelled and the phone PIN is read.
                // "02" and "00" call readQrCode again, which restarts the 60 second timer, so
                // polling continues until a valid state or the timeout.
                if (qrCode.equals("01")) {
                    Logger2.debug("ux.c", "QR_CODE::QrCodeState:  QR_CODE_READ_STATE_VALID");
                    timeoutTimer.cancel("CameraTimeout");
                    Logger2.debug("ux.c", "Step-8 readPhonePin");
                    bleDevice.readBleDeviceInfo(BleCharacteristic.UUID_PHONE_PIN.getUUID());
                } else if (qrCode.equals("02")) {
                    Logger2.debug("ux.c", "QR_CODE::QrCodeState:  QR_CODE_READ_STATE_NOT_VALID");
                    readQrCode();
                } else if (qrCode.equals("00")) {
                    Logger2.debug("ux.c", "QR_CODE::QrCodeState:  QR_CODE_NOT_READ_STATE");
                    readQrCode();
                }
                break;
            case UUID_PHONE_PIN:
                // Phone pin read back from the camera
                byte[] pinBytes = new byte[0];
                try {
                    // A decryption failure moves to PHONE_PIN_ERROR and returns without comparing
                    // anything.
                    pinBytes = CommonUtils.decryptAes(pairingSession.getPayloadBytes(), value);
                } catch (Exception e) {
                    setState(ProvisioningState.PHONE_PIN_ERROR);
                    LogUtils.logExceptionWithStack(e, new StringBuilder("onBleReadEvent(): "), e);
                    return;
                }
                String phonePin = new String(pinBytes);
                Logger2.info("QR_CODE::Phone PIN READ");
                // Succeeds only if the camera returns exactly the six-digit payloadText generated
                // after the nonce write, for example "004217"; any other value gives
                // PHONE_PIN_ERROR.
                if (phonePin.equals(pairingSession.getPayloadText())) {
                    Logger2.debug("ux.c", "QR_CODE::ReadPhonePin: Success::Now start provisioning");
                    setState(ProvisioningState.SCAN_SUCCESS_QRCODE);
                } else {
                    Logger2.debug("ux.c", "QR_CODE::ReadPhonePin: Failed");
                    setState(ProvisioningState.PHONE_PIN_ERROR);
                }
                break;
        }
    }

    @Override
    public void onBleWriteStatus(UUID uuid) {
        BleCharacteristic characteristic = BleCharacteristic.fromString(uuid);
        if (characteristic == null) {
            return;
        }

        switch (characteristic) {
            case UUID_PUBLIC_KEY:
                //Generate the app Nonce
                SecureRandom random = new SecureRandom();
                // A 28-byte random nonce is stored in the session before writing, because key
                // derivation needs it once the write completes.
                byte[] phoneNonce = new byte[28];
                random.nextBytes(phoneNonce);
                switch (pairingSession.sensorType) {
                    case 0:
                    default:
                        pairingSession.nonce = phoneNonce;
                        break;
                }

                bleDevice.writeBleDeviceInfo(BleCharacteristic.UUID_PHONE_NONCE.getUUID(), phoneNonce);
                break;
            case UUID_PHONE_NONCE:
                // Phone nonce written: derive the shared secret

                // Generate random pin to be sent
                String payloadText = String.format(Locale.US, "%06d", new SecureRandom().nextInt(1000000));
                switch (pairingSession.sensorType) {
                    case 0:
                    default:
                        pairingSession.payloadText = payloadText;
                        break;
                }

                byte[] key = null;
                try {
                    // The key is derived from the camera serial, the phone's private key, the
                    // bytes from the nonce read and the phone nonce.
                    key = CommonUtils.generateSharedSecret(
                                    pairingSession.serial,
                                    keyPairGenerator.privateKey,
                                    pairingSession.certificate,
                                    pairingSession.nonce);
                    } catch (UnsupportedEncodingException | NoSuchAlgorithmException | IllegalStateException | NullPointerException e) {
                    LogUtils.logExceptionWithStack(e, new StringBuilder("fetchSharedSecretKey(): "), e);
                }

                if (key == null) {
                    setState(ProvisioningState.CERTIFICATION_ERROR);
                    return;
                } else {
                    switch (pairingSession.sensorType) {
                        case 0:
                        default:
                            pairingSession.payloadBytes = key;
                            break;
                    }
                    // Also stored globally, where checkAesKeyAndNotify looks for it after
                    // registration succeeds.
                    DeviceSetupState.instance.sharedSecretBytes = key;
                }
                // The device PIN is requested only once the shared secret has been stored.
                bleDevice.readBleDeviceInfo(BleCharacteristic.UUID_DEVICE_PIN.getUUID());
                break;
        }
    }

    /**
     * A failed registration request notifies the AES handler, if any, and moves to
     * PROVISIONING_ERROR.
     */
    @Override
    public void onError(HasReadableName request, ErrorResponse error) {
        Logger2.debug("ux.c", "PROVISIONING CALL failed :: onError");
        notifyAesFailed();
        setState(ProvisioningState.PROVISIONING_ERROR);
    }

    /**
     * Reads names, device type and location from the shared setup singletons and uses the device
     * id read over BLE; the result comes back through onData or onError on this controller.
     */
    public void registerCamera() {
        String deviceName = DeviceSetupState.instance.setupStep.name;
        String deviceNickName = DeviceSetupState.instance.deviceName;
        String deviceType = DiySetupState.mSharedInstance.mDeviceType;

        String deviceId = pairingSession.name;

        // Uses the fixed CertificateSource constant unless the setup state supplies its own
        // certificate source type.
        String certificateSourceType = CertificateSource.HONEYWELL.getSource();
        if (DiySetupState.mSharedInstance.getDeviceCertificateSourceType() != null) {
            certificateSourceType = DiySetupState.mSharedInstance.getDeviceCertificateSourceType().getSource();
        }

        CameraRegistrationApi.instance.forDeviceType(DeviceType2.getDeviceType(deviceType))
                .addCameraDevice(deviceName, deviceType, CardType.Camera.toString(), deviceNickName,
                deviceId, DiySetupState.mSharedInstance.mLocation.locationId,
                certificateSourceType, this, requestHelper);
    }

    @Override
    public void onData(EmptyResponse response) {
        Logger2.debug("ux.c", "PROVISIONING CALL :: onData");
        boolean success;
        if (response instanceof GetCameraDeviceResponseModel) {
            GetCameraDeviceResponseModel model = (GetCameraDeviceResponseModel) response;

            // All four fields must be non-empty; they are copied into the DeviceSetupState fields
            // exactly as mapped below.
            if (!model.mCHAPIdeviceID.isEmpty() && !model.mProvisioningUrl.isEmpty() && !model.mRegistrationId.isEmpty() && !model.mThumbprint.isEmpty()) {
                DeviceSetupState.instance.wifiPassword = model.mCHAPIdeviceID;
                DeviceSetupState.instance.wifiSsid = model.mProvisioningUrl;
                DeviceSetupState.instance.cameraSerial = model.mRegistrationId;
                DeviceSetupState.instance.deviceId = model.mThumbprint;
                // setState comes before checkAesKeyAndNotify, so the AES callback fires before the
                // posted screen update runs.
                setState(ProvisioningState.PROVISIONING_SUCCESS);
                checkAesKeyAndNotify();

            } else {
                Logger2.debug("ux.c", "PROVISIONING CALL :: Incomplete Data");
                notifyAesFailed();
                setState(ProvisioningState.PROVISIONING_ERROR);
            }
        } else if (response instanceof CreateDeviceResponseParser) {
            CreateDeviceResponseParser response1 = (CreateDeviceResponseParser) response;
            CreateDeviceResponse createResponse = response1.response;
            // Only the response and its customInfo are checked for null; the copied fields
            // themselves are not checked for emptiness.
            success = createResponse != null && createResponse.customInfo != null;
            if (success) {
                DeviceSetupState.instance.wifiPassword = createResponse.customInfo.transactionId;
                DeviceSetupState.instance.wifiSsid = createResponse.customInfo.provisioningUrl;
                DeviceSetupState.instance.cameraSerial = createResponse.customInfo.registrationId;
                DeviceSetupState.instance.deviceId = createResponse.customInfo.thumbprint;
                setState(ProvisioningState.PROVISIONING_SUCCESS);
                checkAesKeyAndNotify();
            } else {
                Logger2.debug("ux.c", "transactionID :: empty");
                notifyAesFailed();
                setState(ProvisioningState.PROVISIONING_ERROR);
            }

        } else {
            Logger2.debug("ux.c", "PROVISIONING CALL :: Response Model Null");
            notifyAesFailed();
            setState(ProvisioningState.PROVISIONING_ERROR);
        }
    }

    @Override
    public void onSuccess(HasReadableName request) {
    }

    @Override
    public void onBleError(WifiOperation error) {
        Logger2.debug("ux.c", "onBleError : " + error);
    }

    /**
     * Receives state names posted by setState and maps them back with valueOf; with no view
     * attached the update is dropped.
     */
    @Override
    public void onHandlerUtilitComplete(String data) {
        // Update the screen for the current state
        if (view == null) {
            return;
        }

        switch (ProvisioningState.valueOf(data)) {

            case CERTIFICATION_ERROR:
                CameraDiyScanQrFragment qrScreen = (CameraDiyScanQrFragment) view;
                // The numeric code passed here is the only thing that distinguishes this case from
                // BLE_PAIRING_ERROR below.
                qrScreen.handleCertificateResult(100);
                break;

            case BLE_PAIRING_ERROR:
                CameraDiyScanQrFragment qrScreen1 = (CameraDiyScanQrFragment) view;
                qrScreen1.handleCertificateResult(200);
                break;
            case TIMEOUT_QRCODE:
                String qrCodeReadFailedTitle = context.getString(R.string.qr_scanning_failed_title);
                String qrCodeReadFailedDesc = context.getString(R.string.qr_scanning_failed_desc);

                // The timeout is recorded with its duration and a FAIL end state before the error
                // dialog is shown.
                DiyCameraFlowEvent.getInstance().updateDuration();
                DiyCameraFlowEvent.getInstance().setEndState(PairingOutcome.FAIL.toString(), PairingOutcome.CAMERA_PAIRING_TIMEOUT.toString());
                ((CameraDiyScanQrFragment) view).showErrorDialog(qrCodeReadFailedTitle, qrCodeReadFailedDesc);
                break;

            case PHONE_PIN_ERROR:
                String qrCodeScanFailedTitle = context.getString(R.string.camera_qr_code_verification_title);
                String qrCodeScanFailedDesc = context.getString(R.string.camera_qr_code_verification_title);
                ((CameraDiyScanQrFragment) view).showErrorDialog(qrCodeScanFailedTitle, qrCodeScanFailedDesc);
                break;


            case GENERATE_QRCODE: {
                CameraDiyScanQrFragment qrFragment = (CameraDiyScanQrFragment) view;
                // The device type picks the illustration set, and the stored country code picks
                // the regional distance text.
                if (DeviceType2.Camera.getDeviceTypeValue().equalsIgnoreCase(DiySetupState.mSharedInstance.mDeviceType)) {
                    qrFragment.instructionsImage.setImageResource(R.drawable.camera_qr_illustration_c1);
                    if (CommonUtils.isNorthAmericanCountry(qrFragment.getContext(), SharedPrefManager.getInstance().getCountryCode())) {
                        qrFragment.distanceText.setText(R.string.camera_c1_na_distance);
                    } else {
                        qrFragment.distanceText.setText(R.string.camera_c1_emea_distance);
                    }
                } else {
                    qrFragment.instructionsImage.setImageResource(R.drawable.camera_qr_illustration_c2);
                    if (CommonUtils.isNorthAmericanCountry(qrFragment.getContext(), SharedPrefManager.getInstance().getCountryCode())) {
                        qrFragment.distanceText.setText(R.string.camera_c2_na_distance);
                    } else {
                        qrFragment.distanceText.setText(R.string.camera_c2_emea_distance);
                    }
                }
                qrFragment.qrcodeIcon.setImageBitmap(qrBitmap);
                qrFragment.headerText.setText(qrFragment.getString(R.string.label_qrcode_header));
                qrFragment.hideProgressBar();
                // Start polling the camera for the scan result
                qrFragment.flowLogic.readQrCode();

                // Closes the QR-generated analytics step, stamps its time, then resets the shared
                // tracker and starts the SCAN_QR step with placeholder tags.
                CameraSetupTracker.getInstance().reportQrGenerated(DiyFlowValue.SUCCESS.toString(), DiyFlowValue.NA.toString());
                CameraSetupTracker scanTracker = CameraSetupTracker.getInstance();
                DiyCameraFlowEvent.getInstance().addEventTime(scanTracker.currentTimestamp());
                scanTracker.reset();
                scanTracker.state = DiyCameraEvent.SCAN_QR;
                scanTracker.tags.put(DiyFlowKey.DEVICETYPE, DiyFlowValue.NA.toString());
                scanTracker.tags.put(DiyFlowKey.DURATION, String.valueOf(0));
                scanTracker.tags.put(DiyFlowKey.ENDSTATE, DiyFlowValue.NA.toString());
                scanTracker.tags.put(DiyFlowKey.SCANFAILEDRESPONSE, DiyFlowValue.NA.toString());
                scanTracker.tags.put(DiyFlowKey.NONETWORKRESPONSE, DiyFlowValue.NA.toString());
                QrCodeGeneratedEvent.getInstance().submitQrCodeStatus(CommonResponse.SUCCESS.toString(), CommonResponse.NOT_APPLICABLE.toString());
                break;
            }

            case SCAN_SUCCESS_QRCODE: {
                CameraDiyScanQrFragment scanFragment = (CameraDiyScanQrFragment) view;
                scanFragment.headerText.setVisibility(View.GONE);
                String registrationTitle = scanFragment.getString(R.string.camera_registration_title);
                scanFragment.loadingDescription.setText(registrationTitle);
                scanFragment.showProgressBar();
                // Registration starts only after the phone PIN check passed, with the progress bar
                // already shown.
                scanFragment.flowLogic.registerCamera();

                // Same tracker hand-over as for GENERATE_QRCODE, this time opening the
                // REGISTER_CAMERA step.
                CameraSetupTracker.getInstance().reportQrScanned(DiyFlowValue.SUCCESS.toString(), DiyFlowValue.NA.toString());
                CameraSetupTracker registrationTracker = CameraSetupTracker.getInstance();
                DiyCameraFlowEvent.getInstance().addEventTime(registrationTracker.currentTimestamp());
                registrationTracker.reset();
                registrationTracker.state = DiyCameraEvent.REGISTER_CAMERA;
                registrationTracker.tags.put(DiyFlowKey.DEVICETYPE, DiyFlowValue.NA.toString());
                registrationTracker.tags.put(DiyFlowKey.DURATION, String.valueOf(0));
                registrationTracker.tags.put(DiyFlowKey.ENDSTATE, DiyFlowValue.NA.toString());
                registrationTracker.tags.put(DiyFlowKey.REGISTRATIONFAILEDRESPONSE, DiyFlowValue.NA.toString());
                QrCodeValidatedEvent.getInstance().submitResult(CommonResponse.SUCCESS.toString(), CommonResponse.NOT_APPLICABLE.toString());
                break;
            }

            case PROVISIONING_SUCCESS: {
                CameraDiyScanQrFragment successFragment = (CameraDiyScanQrFragment) view;
                successFragment.hideProgressBar();
                // Hides progress and moves to the next setup screen, then records the provisioned
                // result.
                successFragment.navigateToNext();
                CameraSetupTracker.getInstance().reportProvisioned(DiyFlowValue.SUCCESS.toString(), DiyFlowValue.NA.toString());
                break;
            }

            case PROVISIONING_ERROR: {
                CameraDiyScanQrFragment errorFragment = (CameraDiyScanQrFragment) view;
                errorFragment.hideProgressBar();
                // Builds a non-cancelable dialog with OK and retry buttons, so the user must
                // choose one to leave the error.
                DialogParams params = new DialogParams();
                params.title = errorFragment.getString(R.string.camera_registration_title_error);
                params.message = errorFragment.getString(R.string.camera_registration_message);
                params.buttons = new DialogButton(errorFragment.getString(android.R.string.ok),
                        errorFragment.getString(R.string.global_button_retry), null);
                MessageDialogFragment dialog = MessageDialogFragment.newInstance(params);
                dialog.dialogListener = new DialogClickListener(errorFragment, dialog, 1);
                dialog.setCancelable(false);
                dialog.show(errorFragment.getActivity().getSupportFragmentManager(), "ERROR", true);
                break;
            }
        }

    }

    /**
     * Does nothing without aesHandler; otherwise it reports AES_SUCCESS when the shared secret was
     * stored in DeviceSetupState and AES_FAILED when it was not.
     */
    public void checkAesKeyAndNotify() {
        if (aesHandler != null) {
            if (DeviceSetupState.instance.sharedSecretBytes != null) {
                Logger2.info("onAESKeyGeneratedSuccessfully");
                ProvisionManager.onCallback((ProvisionManager) aesHandler.target, SetupState.AES_SUCCESS);
            } else {
                notifyAesFailed();
            }
        }
    }

    /**
     * Does nothing without aesHandler; the local state is used only for the log line, and the
     * handler receives AES_FAILED.
     */
    public void notifyAesFailed() {
        if (aesHandler != null) {
            ProvisioningState state = ProvisioningState.PROVISIONING_ERROR;
            Logger2.info("onError " + state);
            ProvisionManager.onCallback((ProvisionManager) aesHandler.target, SetupState.AES_FAILED);
        }
    }
}
