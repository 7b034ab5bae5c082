/*
 * Drives the phone side of a BLE pairing handshake with a sensor, then shows a QR code and waits
 * for the device to confirm it read the code. startPairing must run first: it registers this
 * presenter as the BLE listener, stores the context, creates the shared SensorSetupData and
 * generates the key pair. Each completed BLE read or write arrives in onBleReadEvent or
 * onBleWriteStatus, which records the received value in setupData and starts the next read or
 * write. The chain runs through certificate, serial, nonce and shared-secret exchange, then device
 * PIN, QR display, verification polling and the phone PIN check. Outcomes are posted as status
 * strings through timeoutScheduler, which has this presenter as its listener and hands them back
 * to onHandlerUtilitComplete to update the fragment or errorHolder.
 */
package app.pairing;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.ParcelUuid;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.os.VibratorManager;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.diy.domain.DiyStepLogic;
import com.honeywell.granite.framework.diy.domain.network.ble.BleEventListener;
import com.honeywell.granite.framework.diy.domain.network.ble.BleMode;
import com.honeywell.granite.framework.diy.domain.network.ble.BleStatus2;
import com.honeywell.granite.framework.diy.domain.network.ble.BleWifiProvisioner;
import com.honeywell.granite.framework.diy.model.DiySection;
import com.honeywell.granite.framework.diy.model.DiySetupState;
import com.honeywell.granite.framework.diy.model.HeaderProperties;
import com.honeywell.granite.framework.diy.presentation.fragment.DiyStepFragment;
import com.honeywell.granite.framework.presentation.activity.BaseActivity;
import com.honeywell.granite.framework.utils.DelayedTaskScheduler;
import com.honeywell.granite.framework.utils.HandlerCompleteListener;

import app.diy.pairing.QrCodeScanFragment;

import app.event.rebate.CertificateValidatedEvent;
import app.event.rebate.CommonResponse;
import app.event.rebate.QrCodeGeneratedEvent;
import app.event.rebate.QrCodeValidatedEvent;

import activitylog.ProvisionController;
import activitylog.ProvisionEvent;

import wifi.provisioning.WifiOperation;

import security.certificate.CertificateHolder;

import app.setup4.ValidatingKey;
import app.setup4.ValidatingResult;
import app.setup4.ValidatingState;

import deeplink.DeepLinkTask;

import diy.setup2.ButtonStateDurationKey;
import diy.setup2.PromptNavigationChoice;
import diy.setup2.QrScreenState;

import diy.uuids.BleUuid;

import device.switchmap.BleSensorSession;
import device.switchmap.SensorSetupData;

import app.delegate.ResultCallbacks;
import app.diy3.JsonUtils;
import app.model.DeviceType2;

import logging.Logger;
import app.util.fan.CommonUtils;

import callbacks.ErrorHolder;

import app.provisioning6.PairingView;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.interfaces.ECPrivateKey;
import java.security.interfaces.ECPublicKey;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

public final class QrCodePairingPresenter extends DiyStepLogic implements BleEventListener, HandlerCompleteListener {

    /**
     * When set, pairing errors and the AES success event go here instead of to the fragment; its
     * controller is cast to ProvisionController.
     */
    public ErrorHolder errorHolder;

    /**
     * The screen that receives UI updates; every status branch except the timeout bookkeeping
     * checks it for null first.
     */
    public QrCodeScanFragment fragment;

    /**
     * Taken from the BleSensorSession singleton at construction; all reads and writes of the
     * handshake go through it.
     */
    public final BleWifiProvisioner bleProvisioner;

    /**
     * Set in startPairing; generateQrCode and loadCertificateChain need it, so pairing must start
     * before the key exchange reaches them.
     */
    public Context context;

    /**
     * Produced by generateQrCode and shown by the GENERATE_QRCODE branch.
     */
    public Bitmap qrBitmap;

    /**
     * Holds the EC key pair from startPairing; the public key is written to the device and the
     * private key feeds the shared-secret step.
     */
    public CertificateHolder certificateHolder;

    /**
     * Used both for zero-delay status posts and for the 60 s scan timeout, all keyed by status
     * string so that single tasks can be cancelled.
     */
    public final DelayedTaskScheduler timeoutScheduler;

    /**
     * Set when the 60 s scan timeout fires or a state read fails. While it is true, startQrScan
     * stops polling. It is cleared only when a QR code is shown again.
     */
    public boolean qrCodeRead = false;

    /**
     * Collects the certificate, serial, nonce, PIN, shared key and token across the handshake
     * steps; it is replaced on each startPairing.
     */
    public SensorSetupData setupData;

    /**
     * When false, the chain stops after the shared key is derived, and the device PIN is not read
     * here.
     */
    public boolean readDevicePinAfterKey = true;

    /**
     * The boolean sets readDevicePinAfterKey; the BLE device is fetched once here, so a session
     * change afterwards is not picked up.
     */
    public QrCodePairingPresenter(DiySection diySection, boolean val) {
        super(diySection);
        this.timeoutScheduler = new DelayedTaskScheduler(this);
        this.readDevicePinAfterKey = val;
        this.bleProvisioner = BleSensorSession.instance.getBleDevice();
    }

    /**
     * Loads four X.509 certificates from raw resources in a fixed order into one DeepLinkTask; a
     * parsing failure propagates as CertificateException to the caller.
     */
    public static DeepLinkTask loadCertificateChain(Context context) throws CertificateException {
        CertificateFactory instance = CertificateFactory.getInstance("X.509");
        return new DeepLinkTask(CommonUtils.loadCertificateFromRaw(context, "cameraica", instance),
                CommonUtils.loadCertificateFromRaw(context, "acsproductsca", instance),
                CommonUtils.loadCertificateFromRaw(context, "root", instance),
                CommonUtils.loadCertificateFromRaw(context, "rootprod", instance));
    }

    /**
     * Needs the token read from the device, the phone PIN in payloadText and the shared key in
     * payloadBytes, so it runs only after the device PIN has been decrypted.
     */
    public final void generateQrCode() {
        Logger.log("generateQR:start");
        try {
            SensorSetupData data = this.setupData;
            String token;
            switch (data.sensorType) {
                case 0:
                    token = data.token;
                    break;
                default:
                    token = data.token;
                    break;
            }

            // The token, PIN text and shared key are combined by encryptRoundTrip into the string
            // that the QR code encodes.
            String qrContent = CommonUtils.encryptRoundTrip(token, data.getPayloadText(), this.setupData.getPayloadBytes());
            Context context = this.context;
            // The bitmap's edge length comes from a dimension resource converted to pixels for the
            // current display.
            this.qrBitmap = ResultCallbacks.createQrCodeBitmap(context.getResources().getDimensionPixelOffset(R.dimen.das_qr_code_size), context, qrContent);
            this.postStatus("GENERATE_QRCODE");
        } catch (Exception e) {
            Logger.logError("generateQR()::failed!", e);
            this.postStatus("CERTIFICATION_ERROR");
        }
    }

    /**
     * One poll of the verification state; onBleReadEvent calls this again for states 00 and 02,
     * which makes a polling loop that the qrCodeRead flag ends.
     */
    public final void startQrScan() {
        if (!this.qrCodeRead) {
            Logger.log("Step-7 readQRCode");
            UUID uuid = BleUuid.UUID_QR_VERIFICATION_STATE.getUUID();
            this.bleProvisioner.readBleDeviceInfo(uuid);
        } else {
            Logger.log("Step-7 readQRCode timed out");
        }
    }

    @Override
    public DiyStepFragment getUIFragment() {
        return new QrCodeScanFragment();
    }

    /**
     * A delay of 0 still goes through the scheduler, so status handling happens later on the
     * scheduler's path rather than inside the BLE callback that posted it.
     */
    public final void postStatus(String status) {
        this.timeoutScheduler.schedule(0, status);
    }

    /**
     * Registers the listener before the first read so that the certificate read's result reaches
     * this presenter.
     */
    public final void startPairing(Context context) {
        BleWifiProvisioner bleProvisioner = this.bleProvisioner;
        bleProvisioner.setBleListener(this);
        this.context = context;
        // A fresh setupData per attempt keeps no values from an earlier run.
        this.setupData = new SensorSetupData(0);
        try {
            (this.certificateHolder = new CertificateHolder()).generateKeyPair();
            Logger.log("Step-2 readPublicCertificate");
            // The first read of the chain; its result continues in onBleReadEvent.
            bleProvisioner.readBleDeviceInfo(BleUuid.UUID_DEVICE_PUBLIC_CERTIFICATE.getUUID());
        } catch (IOException e) {
            Logger.logError("generateKeyPair()::Client key pair generation failed!", e);
            this.postStatus("CERTIFICATION_ERROR");
        }
    }

    @Override
    public void onComplete() {
        super.onComplete();
        this.timeoutScheduler.cancelAll();
        this.errorHolder = null;
        this.fragment = null;
    }

    @Override
    public void onHandlerUtilitComplete(String status) {
        Logger.logInfo("QR_CODE state : " + status);

        QrCodeScanFragment fragment;
        switch (status) {
            // Shows the bitmap, picks headers by device type and starts the 60 s scan window plus
            // the first verification poll.
            case "GENERATE_QRCODE":
                if (this.fragment != null) {
                    Bitmap bitmapCopy = this.qrBitmap;
                    fragment = this.fragment;
                    if (fragment.getActivity() != null) {
                        ((BaseActivity) fragment.getActivity()).setActionBarTitle(fragment.getString(R.string.das_str_register_base_station));
                    }

                    fragment.updateActivityUI();
                    fragment.qrCodeIcon.setImageBitmap(bitmapCopy);
                    // DASPRO devices get the pro header texts, all others the base station ones
                    DiySetupState setupState = DiySetupState.mSharedInstance;
                    // The type match is case-insensitive; for example, a stored mDeviceType in
                    // different letter case from the DASPRO value still gets the pro header texts.
                    int headerRes = DeviceType2.DASPRO.getDeviceTypeValue().equalsIgnoreCase(setupState.mDeviceType) ? R.string.diy_pro_qr_code_header : R.string.diy_qr_code_header;
                    String subHeader = fragment.getString(DeviceType2.DASPRO.getDeviceTypeValue().equalsIgnoreCase(setupState.mDeviceType) ? R.string.diy_pro_qr_code_header_subtext : R.string.diy_qr_code_header_subtext);
                    fragment.setHeaderProperties(new HeaderProperties(fragment.getString(headerRes), subHeader, false));
                    fragment.hideProgressBar();
                    QrCodePairingPresenter presenter = fragment.pairingLogic;
                    Logger.logInfo("readQRCode");
                    // Clear the flag first, or startQrScan would skip the poll after an earlier
                    // timeout.
                    presenter.qrCodeRead = false;
                    // Cancelling before scheduling means a regenerated QR code restarts the full
                    // 60000 ms window instead of stacking two timers.
                    DelayedTaskScheduler presenterScheduler = presenter.timeoutScheduler;
                    presenterScheduler.cancel("DASQRCodeScanTimeout");
                    presenterScheduler.schedule(60000, "DASQRCodeScanTimeout");
                    presenter.startQrScan();
                    QrCodeGeneratedEvent.getInstance().submitQrCodeStatus(CommonResponse.SUCCESS.toString(), CommonResponse.NOT_APPLICABLE.toString());
                    break;
                }
                break;
            // The device confirmed the QR code and the phone PIN matched; records success,
            // vibrates and moves to the next step only while an activity is attached.
            case "SCAN_SUCCESS_QRCODE":
                if (this.fragment != null) {
                    fragment = this.fragment;
                    ValidatingState validatingState = ValidatingState.getInstance();
                    ValidatingResult validatingResult = ValidatingResult.SUCCESS;
                    validatingState.tags.put(ValidatingKey.END_STATE, validatingResult.name);
                    validatingState.finish();
                    if (fragment.getActivity() != null) {
                        Vibrator vibrator;
                        // From Android 12 (API 31, Build.VERSION_CODES.S) the vibrator comes from
                        // VibratorManager; older versions use the plain vibrator service.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                            vibrator = ((VibratorManager) fragment.getActivity().getSystemService("vibrator_manager")).getDefaultVibrator();
                        } else {
                            vibrator = (Vibrator) fragment.getActivity().getSystemService("vibrator");
                        }

                        if (vibrator != null) {
                            // One 1000 ms pulse; -1 is the platform's default amplitude.
                            vibrator.vibrate(VibrationEffect.createOneShot(1000L, -1));
                        }

                        QrScreenState screenState = QrScreenState.getInstance();
                        PromptNavigationChoice navigationChoice = PromptNavigationChoice.NEXT;
                        screenState.tags.put(ButtonStateDurationKey.END_STATE, navigationChoice.toString());
                        screenState.recordDuration();
                        QrCodeValidatedEvent.getInstance().submitResult(CommonResponse.SUCCESS.toString(), CommonResponse.NOT_APPLICABLE.toString());
                        fragment.navigateToNext();
                    }
                }
                break;
            // A lost or timed-out BLE connection is reported with error code 200, to errorHolder
            // when set, otherwise to the fragment.
            case "BLE_PAIRING_ERROR":
                if (this.errorHolder != null) {
                    this.errorHolder.notifyError(200);
                } else {
                    fragment = this.fragment;
                    if (fragment != null) {
                        fragment.handlePairingFailure(200);
                    }
                }
                break;
            // Records a scanning error and shows the scan-failed dialog; it is reached from the 60
            // s timer or from a failed verification read.
            case "TIMEOUT_QRCODE":
                if (this.fragment != null) {
                    fragment = this.fragment;
                    ValidatingState validatingState = ValidatingState.getInstance();
                    ValidatingResult validatingResult = ValidatingResult.YES;
                    validatingState.tags.put(ValidatingKey.SCANNING_ERROR, validatingResult.toString());
                    Logger.log("onQrCodeTimeout::show popup");
                    fragment.showInfoDialog(fragment.getString(R.string.das_str_qr_code_scan_fail_title), fragment.getString(R.string.das_str_qr_code_scan_fail_msg), null, fragment.getString(android.R.string.ok), fragment.cancelScanListener);
                    QrCodeValidatedEvent.getInstance().submitResult(CommonResponse.ERROR.toString(), "Time Out");
                }
                break;
            case "PHONE_PIN_ERROR":
                if (this.fragment != null) {
                    fragment = this.fragment;
                    Logger.logWithTag("ab.c", "onPhonePinGenerationError::show popup");
                    fragment.showInfoDialog(fragment.getString(R.string.das_str_qr_code_scan_validation_failure), fragment.getString(R.string.das_str_qr_code_scan_validation_failure_msg), fragment.getString(android.R.string.ok), fragment.getString(R.string.global_button_retry), fragment.cancelScanListener);
                }
                break;
            // Tells the provisioning controller that the shared AES key exists; it does nothing
            // without an errorHolder.
            case "AES_KEY_SUCCESS":
                if (this.errorHolder != null) {
                    byte[] aesKey = BleSensorSession.instance.key;
                    Logger.log("onAESKeyGeneratedSuccessfully");
                    ProvisionController controller = (ProvisionController) this.errorHolder.controller;
                    ProvisionEvent event = ProvisionEvent.AES_SUCCESS;
                    ParcelUuid[] serviceUuids = ProvisionController.serviceUuids;
                    controller.dispatchEvent(event);
                }
                break;
            // Fires 60000 ms after the QR code was shown unless a valid state read cancelled it
            // first.
            case "DASQRCodeScanTimeout":
                Logger.logVerbose("QR_CODE::read timeout:TimeOutListener called");
                // The flag stops the startQrScan polling loop on its next pass.
                this.qrCodeRead = true;
                this.timeoutScheduler.cancel("DASQRCodeScanTimeout");
                this.postStatus("TIMEOUT_QRCODE");
                break;
            // Certificate, key or token failures use error code 100, which keeps them apart from
            // the connection errors (200).
            case "CERTIFICATION_ERROR":
                if (this.errorHolder != null) {
                    CertificateValidatedEvent.getInstance().submitCertificateStatus(CommonResponse.ERROR.toString(), "Certificate validationError");
                    this.errorHolder.notifyError(100);
                } else {
                    fragment = this.fragment;
                    if (fragment != null) {
                        fragment.handlePairingFailure(100);
                    }
                }
                break;
            default:
                break;
        }

    }

    @Override
    public void onServiceDiscovered() {

    }

    @Override
    public void onBleDeviceConnected(BleMode mode, BleStatus2 connectionStatus) {
        switch (connectionStatus) {
            case DisConnected:
            case Timeout:
                this.postStatus("BLE_PAIRING_ERROR");
                break;
            default:
                break;
        }
    }

    @Override
    public void onBleStateChange(int state) {

    }

    @Override
    public void onBleDeviceDisCovered(List devices) {

    }

    @Override
    public void onBleError(WifiOperation operation) {

    }

    @Override
    public void onBleAvailableNetworkList(ArrayList networks) {

    }

    @Override
    public void onBleWriteStatus(UUID uuid) {
        BleUuid bleUuid = BleUuid.fromString(uuid);
        if (bleUuid != null) {
            switch (bleUuid.ordinal()) {
                // After the device accepts the first write, a 28-byte random nonce is made, kept
                // in setupData for the key derivation and written to the device.
                case 3: {
                    Logger.log("Step-5 generateAndWritePhoneNonceKey::writing phone nonce");
                    SecureRandom random = new SecureRandom();
                    byte[] phoneNonce = new byte[28];
                    random.nextBytes(phoneNonce);
                    SensorSetupData data = this.setupData;
                    switch (data.sensorType) {
                        case 0:
                            data.nonce = phoneNonce;
                            break;
                        default:
                            data.nonce = phoneNonce;
                            break;
                    }
                    this.bleProvisioner.writeBleDeviceInfo(BleUuid.UUID_PHONE_NONCE.getUUID(), phoneNonce);
                    break;
                }
                // After the nonce write is confirmed, the phone PIN is drawn and the shared secret
                // is computed from the data gathered so far.
                case 4: {
                    SensorSetupData data = this.setupData;
                    Object[] formatArgs = new Object[1];
                    // Gives a value from 0 to 999999; "%06d" below pads it to six digits, so 42
                    // becomes "000042".
                    int randomPin = new SecureRandom().nextInt(1000000);
                    Locale locale = Locale.US;
                    formatArgs[0] = randomPin;
                    // Locale.US keeps the digits ASCII whatever the device locale is; this string
                    // is later compared with the PIN the device sends back.
                    String phonePin = String.format(locale, "%06d", formatArgs);
                    switch (data.sensorType) {
                        case 0:
                            data.payloadText = phonePin;
                            break;
                        default:
                            data.payloadText = phonePin;
                            break;
                    }

                    byte[] result;
                    try {
                        // lets the catch below name the checked UnsupportedEncodingException
                        if (false) {
                            throw (UnsupportedEncodingException) null;
                        }
                        // The secret combines the device serial, the phone private key, the device
                        // certificate, the phone nonce and the bundled certificate chain.
                        DeepLinkTask certificateChain = loadCertificateChain(this.context);
                        SensorSetupData keyData = this.setupData;
                        int sensorType = keyData.sensorType;
                        String serial;
                        switch (sensorType) {
                            case 0:
                                serial = keyData.serial;
                                break;
                            default:
                                serial = keyData.serial;
                                break;
                        }
                        ECPrivateKey privateKey = this.certificateHolder.privateKey;
                        byte[] certificate;
                        switch (sensorType) {
                            case 0:
                                certificate = keyData.certificate;
                                break;
                            default:
                                certificate = keyData.certificate;
                                break;
                        }
                        byte[] nonce;
                        switch (sensorType) {
                            case 0:
                                nonce = keyData.nonce;
                                break;
                            default:
                                nonce = keyData.nonce;
                                break;
                        }
                        result = Logger.generateSharedSecret(serial, privateKey, certificate, nonce, certificateChain);
                    } catch (CertificateException | UnsupportedEncodingException | NoSuchAlgorithmException | IllegalStateException | NullPointerException e) {
                        Logger.logError("Shared Secret key generation failed!", e);
                        result = null;
                    }

                    // A null result, from a caught exception, stops the chain here and reports
                    // error code 100.
                    if (result == null) {
                        this.postStatus("CERTIFICATION_ERROR");
                        break;
                    }

                    SensorSetupData keyData = this.setupData;
                    switch (keyData.sensorType) {
                        case 0:
                            keyData.payloadBytes = result;
                            break;
                        default:
                            keyData.payloadBytes = result;
                            break;
                    }

                    // The key is stored both in setupData, for decrypting later reads, and in the
                    // shared session for other steps.
                    BleSensorSession.instance.key = result;
                    this.postStatus("AES_KEY_SUCCESS");

                    // The device PIN read is what leads to the token and then the QR code, so with
                    // this flag off no QR code is produced here.
                    if (this.readDevicePinAfterKey) {
                        Logger.log("Step-6 readDevicePin");
                        this.bleProvisioner.readBleDeviceInfo(BleUuid.UUID_DEVICE_PIN.getUUID());
                    }
                    break;
                }
                default:
                    break;
            }
        }

    }

    @Override
    public void onBleReadEvent(UUID uuid, byte[] data) {
        DelayedTaskScheduler timeoutScheduler = this.timeoutScheduler;
        StringBuilder eventMessage = new StringBuilder();
        eventMessage.append("onBleReadEvent()::uuid = ");
        eventMessage.append(uuid);
        eventMessage.append(", byteLength = ");
        eventMessage.append(data.length);
        Logger.log(eventMessage.toString());
        BleUuid bleUuid = BleUuid.fromString(uuid);
        if (bleUuid != null) {
            String text;
            StringBuilder message;
            byte[] bytes;
            SensorSetupData setupData;
            switch (bleUuid.ordinal()) {
                // Stores the bytes read as the device certificate and answers with the phone
                // public key; the write's confirmation arrives in onBleWriteStatus.
                case 5:
                    setupData = this.setupData;
                    switch (setupData.sensorType) {
                        case 0:
                            setupData.certificate = data;
                            break;
                        default:
                            setupData.certificate = data;
                            break;
                    }
                    Logger.log("Step-4 generatePhonePublicKey::writing public key");
                    ECPublicKey publicKey = this.certificateHolder.publicKey;
                    bytes = CommonUtils.encodeEcPublicKey(publicKey);
                    JsonUtils.logKeyValue("PublicKey : ->", CommonUtils.bytesToHex(bytes), "z00.d");
                    this.bleProvisioner.writeBleDeviceInfo(BleUuid.UUID_PUBLIC_KEY.getUUID(), bytes);

                    Logger.log("onBleReadEvent: DeviceNonceReadEvent");
                    break;
                // Stores the bytes read, decoded with the platform charset, as the serial, then
                // asks for the next value.
                case 6:
                    text = new String(data);
                    setupData = this.setupData;
                    switch (setupData.sensorType) {
                        case 0:
                            setupData.serial = text;
                            break;
                        default:
                            setupData.serial = text;
                            break;
                    }

                    Logger.log("Step-3 readDeviceNonce");
                    this.bleProvisioner.readBleDeviceInfo(BleUuid.UUID_DEVICE_NONCE.getUUID());
                    Logger.log("onBleReadEvent: DevicePublicCertificateReadEvent");
                    return;
                // Decrypts the verification state and compares its hex form: a single byte 0x01
                // gives "01".
                case 7:
                    try {
                        bytes = this.setupData.getPayloadBytes();
                        bytes = CommonUtils.decryptAes(bytes, data);
                        text = CommonUtils.bytesToHex(bytes);
                        // A valid read stops the 60 s timer before asking the device for the phone
                        // PIN it received.
                        if (text.equals("01")) {
                            message = new StringBuilder();
                            message.append("QR_CODE::QrCodeState: ");
                            message.append(" QR_CODE_READ_STATE_VALID");
                            Logger.log(message.toString());
                            timeoutScheduler.cancel("DASQRCodeScanTimeout");
                            Logger.log("Step-8 readPhonePin");
                            this.bleProvisioner.readBleDeviceInfo(BleUuid.UUID_PHONE_PIN.getUUID());
                            return;
                        }

                        // "02" (read but invalid) and "00" (not yet read) both poll again, until
                        // the qrCodeRead flag ends the loop.
                        if (text.equals("02")) {
                            message = new StringBuilder();
                            message.append("QR_CODE::QrCodeState: ");
                            message.append(" QR_CODE_READ_STATE_NOT_VALID");
                            Logger.log(message.toString());
                            this.startQrScan();
                            return;
                        }

                        if (text.equals("00")) {
                            message = new StringBuilder();
                            message.append("QR_CODE::QrCodeState: ");
                            message.append(" QR_CODE_NOT_READ_STATE");
                            Logger.log(message.toString());
                            this.startQrScan();
                        }

                        // Any other decrypted value returns without another poll, leaving the 60 s
                        // timer to end the scan.
                        return;
                    } catch (Exception e) {
                        message = new StringBuilder();
                        message.append("onBleReadEvent:UUID_QR_VERIFICATION_STATE::failed::bytes received =");
                        message.append(new String(data));
                        Logger.logError(message.toString(), e);
                        this.qrCodeRead = true;
                        timeoutScheduler.cancel("DASQRCodeScanTimeout");
                        this.postStatus("TIMEOUT_QRCODE");
                        return;
                    }
                // Decrypts the device PIN response with the shared key; the plaintext becomes the
                // token that generateQrCode encodes.
                case 15:
                    try {
                        bytes = this.setupData.getPayloadBytes();
                        bytes = CommonUtils.decryptAes(bytes, data);
                        text = new String(bytes);
                        setupData = this.setupData;
                        switch (setupData.sensorType) {
                            case 0:
                                setupData.token = text;
                                break;
                            default:
                                setupData.token = text;
                                break;
                        }

                        String success = CommonResponse.SUCCESS.toString();
                        CertificateValidatedEvent.getInstance().submitCertificateStatus(success, CommonResponse.NOT_APPLICABLE.toString());
                        // Runs inside this try, so an exception thrown while setting up the QR
                        // code also reaches the ERROR report below.
                        this.generateQrCode();
                    } catch (Exception e) {
                        CertificateValidatedEvent.getInstance().submitCertificateStatus(CommonResponse.ERROR.toString(), e.getMessage());
                        Logger.logError("onDevicePinRead()::failed!", e);
                        this.postStatus("CERTIFICATION_ERROR");
                    }

                    Logger.log("onBleReadEvent: DevicePinReadEvent");
                    break;
                // Decrypts the phone PIN that the device got from the scanned QR code and checks
                // it against the PIN generated here.
                case 16:
                    try {
                        bytes = this.setupData.getPayloadBytes();
                        bytes = CommonUtils.decryptAes(bytes, data);
                        text = new String(bytes);
                        Logger.log("QR_CODE::Phone PIN READ");

                        // An exact, case-sensitive match is needed; for example, "000042" does not
                        // match "42".
                        if (text.equals(this.setupData.getPayloadText())) {
                            // jika berhasil
                            Logger.log("QR_CODE::ReadPhonePin: Success::Now start provisioning");
                            this.postStatus("SCAN_SUCCESS_QRCODE");
                        } else {
                            // jika gagal
                            Logger.log("QR_CODE::ReadPhonePin: Failed");
                            this.postStatus("PHONE_PIN_ERROR");
                        }
                    } catch (Exception e) {
                        StringBuilder stringBuilder = new StringBuilder();
                        stringBuilder.append("QR_CODE::Phone PIN READ::");
                        stringBuilder.append("failed::received bytes = ");
                        stringBuilder.append(new String(data));
                        Logger.logError(stringBuilder.toString(), e);
                        this.postStatus("PHONE_PIN_ERROR");
                    }
                    break;
                default:
                    break;
            }

        }

    }
}
