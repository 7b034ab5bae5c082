/*
 * Runs the app side of a device setup link: commands go out through the abstract sendData with a
 * type byte, and replies come back through parseRadioMessage and parseDeviceMessage. Radio traffic
 * may start with a system check, then an M1–M4 exchange that checks the device certificate,
 * derives an AES-CTR cipher from an ECDH secret and two nonces, and verifies a SHA-256 digest
 * before a PIN or connection request. Device-module commands arm a 30-second response timer and
 * record the last command so the isResponseFrom* checks can match replies, which may arrive in
 * fragments gathered in mCfgReceived.
 */
package com.honeywell.granite.framework.diy.domain.network.common;

import android.content.Context;
import android.util.Base64;


import app.context.AppContext;

import app.deviceflow.LogUtils;


import app.model.DeviceType2;

import app.util.fan.CommonUtils;

import app.wifi.model.WifiNetwork;

import com.honeywell.granite.framework.diy.model.Brand;
import com.honeywell.granite.framework.diy.model.DiySetupState;
import com.honeywell.granite.framework.diy.util.CtrCipher;
import com.honeywell.granite.framework.diy.util.WifiSecurityUtil;
import com.honeywell.granite.framework.domain.storage.SharedPrefManager;
import com.honeywell.granite.framework.utils.DelayedTaskScheduler;

import diy.device.session.ConfigCommand;
import diy.device.session.ConnectionState2;
import diy.device.session.DeviceListener;
import diy.device.session.CertificateBundle;
import diy.device.session.Payload;
import diy.device.session.PinPayload;
import diy.device.session.RemoteConfigMessage;
import diy.device.session.SignedDataPayload;
import diy.device.session.SystemStatus;
import diy.device.session.WifiSsidUtil;

import socket.SocketError;

import events.DiyEventType;

import app.features.FeatureFlags;

import logging.Logger2;

import java.security.MessageDigest;
import java.security.SecureRandom;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.security.interfaces.ECPrivateKey;
import java.security.interfaces.ECPublicKey;
import java.util.Arrays;
import java.util.Map;

/**
 * Subclasses provide the transport (sendData), the canCommunicate gate and onDisconnected; the
 * handshake, the timers and the reply assembly here all build on those three.
 */
@SuppressWarnings({"unused", "squid:MaximumInheritanceDepth", "squid:S134", "deprecation"})
public abstract class CommonCommunicationLogic {

    // Log tag used by the debug and warning lines, while most info lines use a fixed bracketed tag
    // instead.
    protected static final String TAG = "CommonCommunicationLogic";

    // Tag and delay in milliseconds (30,000 ms = 30 s) for the timer that sendDeviceModuleData
    // arms after each device-module command; handleStatCommandTimeout reacts only to this tag.
    private static final String STAT_CMD_TIMEOUT_TAG = "stat_cmd_timeout";
    private static final int STAT_CMD_TIMEOUT = 30000;

    // Time in milliseconds (15 s) that startSocketCommunication allows for the system-check reply
    // before handleSocketCommunicationTimeout reports an auth-required failure.
    private final int HANDSHAKE_TIMEOUT = 15000;
    // Delays before the connection or PIN request once M4 verifies: 2,000 ms when a system check
    // was required, otherwise 0 ms, which still goes through the scheduler rather than running
    // inline.
    private final int CONNECTION_REQUEST_DELAY_WITH_SYSTEM_CHECK = 2000;
    private final int CONNECTION_REQUEST_DELAY = 0;
    // Tags for the two kinds of task on handshakeHandler; handleSocketCommunicationTimeout tells
    // them apart by case-insensitive comparison, so they must stay distinct.
    private final String HANDLER_SYSTEM_CHECK_TIMEOUT = "m1_m4_timeout";
    private final String HANDLER_CONNECTION_REQUEST_DELAY = "connection_delay";

    // Type bytes passed to sendData with each payload. Worked values: radio-module encrypted
    // 0x80|0x01 = 0x81, handshake 0x40|0x01 = 0x41, device-module encrypted 0x80|0x00 = 0x80,
    // unencrypted radio 0x01.
    protected static final byte DEVICE_MESSAGE_TYPE_ENCP_ENCRYPTED_BIT = (byte) 0x80;
    protected static final byte DEVICE_MESSAGE_TYPE_ENCH_HANDSHAKE_BIT = (byte) 0x40;

    protected static final byte DEVICE_MESSAGE_TYPE_SINGLE_RADIO_MODULE_ENC = (byte) (DEVICE_MESSAGE_TYPE_ENCP_ENCRYPTED_BIT | 0x01);
    protected static final byte DEVICE_MESSAGE_TYPE_SINGLE_RADIO_MODULE_ENC_HANDSHAKE = (byte) (DEVICE_MESSAGE_TYPE_ENCH_HANDSHAKE_BIT | 0x01);
    protected static final byte DEVICE_MESSAGE_TYPE_SINGLE_DEVICE_MODULE_ENC = (byte) (DEVICE_MESSAGE_TYPE_ENCP_ENCRYPTED_BIT | 0x00);
    protected static final byte DEVICE_MESSAGE_TYPE_UNENCRYPTED_RADIO_MODULE_ENC = (byte) 0x01;

    // Length in bytes of the random nonce created in handleHandshakeM2Message and sent in M3.
    protected static final int CLIENT_NONCE_LENGTH = 16;
    // One parser instance both builds the outgoing device-module command strings and parses
    // incoming replies in parseDeviceMessage.
    protected final DiySocketDeviceConfigurationMessageParser mDiySocketDeviceConfigurationMessageParser;

    // Salt strings passed to CommonUtils.deriveAesKey so the same ECDH secret and nonces yield two
    // different outputs: the AES key and the counter IV.
    protected static final String SALT_AES_KEY = "AES-KEY";
    protected static final String SALT_AES_IV = "AES-IV";

    // Accumulates fragments of a device-module reply; null means no reply is in progress. Set by
    // the first fragment, extended with add, and cleared on completion or on an error reply.
    protected DiySocketDeviceConfigurationMessageParser.RemoteConfiguration mCfgReceived;
    // Raw certificate bytes from the last accepted M2; clearData leaves this untouched.
    private byte[] mCertificateByte;
    // Public key taken from the device certificate in M2; paired with mClientPrivateKey to compute
    // the ECDH secret in M4.
    protected ECPublicKey mServerPubKey;

    // Private half of the key pair carried by the M2 bundle; it and mClientPubKey come from
    // certificateBundle, not from key generation in this class.
    protected ECPrivateKey mClientPrivateKey;

    protected ECPublicKey mClientPubKey;

    // 64-byte raw key forms copied out of the encoded keys; concatenated with mMacId, their
    // SHA-256 is what the M4 payload must decrypt to.
    protected byte[] mServerPubKeyRaw;
    protected byte[] mClientPubKeyRaw;
    protected byte[] mMacId;
    // Per-handshake nonces: the client one is fresh random bytes made while handling M2, the
    // server one arrives in M2; both feed key and IV derivation.
    protected byte[] mClientNonce;
    protected byte[] mServerNonce;
    // Cipher created only once M4 derives the key; null before that and again after clearData.
    public CtrCipher mCtrCipher;

    // Last device-module command sent; each command sender sets it right after sending, and the
    // isResponseFrom* checks compare replies against it.
    protected ConfigCommand mJasperConfigCommandLastFired;
    public DeviceListener mDiySocketCommunicationListener;
    // Connection state only stored and returned here, for callers to read.
    private ConnectionState2 mIsConnectionAlive;

    // Whether the Wi-Fi scan and credentials messages carry band data; see
    // sendAvailableNetworksRequest and sendHomeWifiInfo.
    private boolean mBandDataRequired;
    // System-check state: required gates parseRadioMessage until done is true; timeout records
    // that the 15 s timer fired, after which a late ready reply is ignored.
    private boolean mSystemCheckRequired;
    private boolean mSystemCheckDone;
    private boolean mSystemCheckTimeout;
    // Open or closed state from the last session reply; false until one arrives.
    private boolean mSessionStatus;

    // Set in sendM1Message from the device type; while false, isValidateCertificate returns true
    // for any M2 certificate.
    private boolean mCertificateValidationRequired = false;

    // Schedulers for the per-command response timeout and for the handshake tasks; each is
    // replaced by a new instance after the old one's tasks are cancelled.
    private DelayedTaskScheduler statCommandTimeoutHandler;
    private DelayedTaskScheduler handshakeHandler;

    // Only the parser is built here; all handshake state starts null or false until the flow fills
    // it.
    public CommonCommunicationLogic() {
        mDiySocketDeviceConfigurationMessageParser = new DiySocketDeviceConfigurationMessageParser();
    }

    // True only for device type strings matching STORM, Jasper or FlyCatcher, ignoring case; any
    // other value, including null, gives false.
    private boolean certValidationRequired(String deviceType) {
        if (DeviceType2.STORM.getDeviceTypeValue().equalsIgnoreCase(deviceType) ||
                DeviceType2.Jasper.getDeviceTypeValue().equalsIgnoreCase(deviceType) ||
                DeviceType2.FlyCatcher.getDeviceTypeValue().equalsIgnoreCase(deviceType)) return true;
        return false;
    }

    // Loads the first set of four CA certificates (QA and production, intermediate and root) from
    // raw resources. Returns null after logging when a CertificateException is thrown.
    private EnvironmentCertificates getHoneywellCertificates(Context context) {
        try {
            CertificateFactory certificateFactory = CertificateFactory.getInstance("X.509");
            X509Certificate qaIntermediateCert = CommonUtils.loadCertificateFromRaw(context, "jasperthermostatqaca", certificateFactory);
            X509Certificate qaRootCert = CommonUtils.loadCertificateFromRaw(context, "honeywellproductqapki", certificateFactory);
            X509Certificate prodIntermediateCert = CommonUtils.loadCertificateFromRaw(context, "jasperthermostatca", certificateFactory);
            X509Certificate prodRootCert = CommonUtils.loadCertificateFromRaw(context, "honeywellproductpki", certificateFactory);
            return new EnvironmentCertificates(qaIntermediateCert, qaRootCert, prodIntermediateCert, prodRootCert);

        } catch (CertificateException e) {
            Logger2.error("[DIYREG-LOGIC]", "getHoneywellCertificates(): " + e.getMessage(), e);
        }

        return null;
    }

    // Same loading as the method above, for the second set of resource names; callers try it after
    // the first set rejects the certificate.
    private EnvironmentCertificates getSolnetroCertificates(Context context) {
        try {
            CertificateFactory certificateFactory = CertificateFactory.getInstance("X.509");
            X509Certificate qaIntermediateCert = CommonUtils.loadCertificateFromRaw(context, "resideoproductdevicesqaca", certificateFactory);
            X509Certificate qaRootCert = CommonUtils.loadCertificateFromRaw(context, "resideoproductqapki", certificateFactory);
            X509Certificate prodIntermediateCert = CommonUtils.loadCertificateFromRaw(context, "resideoproductdevicesca", certificateFactory);
            X509Certificate prodRootCert = CommonUtils.loadCertificateFromRaw(context, "resideoproductpki", certificateFactory);
            return new EnvironmentCertificates(qaIntermediateCert, qaRootCert, prodIntermediateCert, prodRootCert);

        } catch (CertificateException e) {
            Logger2.error("[DIYREG-LOGIC]", "getSolnetroCertificates(): " + e.getMessage(), e);
        }

        return null;
    }

    // Returns true without checking when mCertificateValidationRequired is false. Otherwise it
    // validates against the first CA set and, only if that fails, against the second; the final
    // boolean argument differs between the two calls (false, then true). The certificate passes if
    // either set accepts it.
    private boolean isValidateCertificate(X509Certificate certificate) {
        boolean isValidateCertificate = true;
        if (mCertificateValidationRequired) {
            final AppContext appContext = AppContext.instance;

            EnvironmentCertificates honeywellCertificates = getHoneywellCertificates(appContext.getContext());
            isValidateCertificate = CommonUtils.validateCertificateForEnvironment(certificate, honeywellCertificates.getQaIntermediate(), honeywellCertificates.getQaRoot(),
                    honeywellCertificates.getProdIntermediate(), honeywellCertificates.getProdRoot(), false);
            Logger2.trace("isValidateCertificate: HON Certificates : " + isValidateCertificate);

            if (!isValidateCertificate) {
                EnvironmentCertificates solnetroCertificates = getSolnetroCertificates(appContext.getContext());
                isValidateCertificate = CommonUtils.validateCertificateForEnvironment(certificate, solnetroCertificates.getQaIntermediate(), solnetroCertificates.getQaRoot(),
                        solnetroCertificates.getProdIntermediate(), solnetroCertificates.getProdRoot(), true);
                Logger2.trace("isValidateCertificate: REZI Certificates : " + isValidateCertificate);
            }
        }
        return isValidateCertificate;
    }

    // Callback for every task on handshakeHandler. The system-check tag marks the timeout and
    // reports an auth-required failure; the connection-delay tag, scheduled after M4 succeeds,
    // sends a PIN request for STORM devices when the PIN feature flag is on and a connection
    // request otherwise. Other tags are ignored.
    void handleSocketCommunicationTimeout(String tag) {
        if (HANDLER_SYSTEM_CHECK_TIMEOUT.equalsIgnoreCase(tag)) {
            // Set before notifying, so a ready reply that arrives later is logged and dropped in
            // parseRadioMessage.
            mSystemCheckTimeout = true;
            Logger2.debug(TAG, "timeout: System check acknowledgement didn't come");
            if (mDiySocketCommunicationListener != null) {
                mDiySocketCommunicationListener.onDataSendFailed(SocketError.CONNECTION_NOT_ESTABLISHED_AUTH_REQUIRED);
            }
        } else if (HANDLER_CONNECTION_REQUEST_DELAY.equalsIgnoreCase(tag)) {
            if (DeviceType2.STORM.getDeviceTypeValue().equalsIgnoreCase(DiySetupState.mSharedInstance.mDeviceType) && FeatureFlags.isPinRequestEnabled()) {
                sendPinRequest();
            } else {
                sendConnectionRequest();
            }
        }
    }

    // Runs 30 s after the last device-module command unless processConfiguration stopped the timer
    // first; reports a generic failure.
    void handleStatCommandTimeout(String tag) {
        if (STAT_CMD_TIMEOUT_TAG.equalsIgnoreCase(tag)) {
            Logger2.debug("[DIYREG-LOGIC]", "Command time up");
            if (mDiySocketCommunicationListener != null) {
                mDiySocketCommunicationListener.onDataSendFailed(SocketError.UNKNOW_FAILURE_TYPE);
            }
        }
    }

    // Called after each fragment is stored. Completion is judged on the fragment just parsed
    // (cfg), or skipped for BLE-enabled devices, while the listener receives a new
    // RemoteConfiguration built from the accumulated mCfgReceived.
    private void processConfiguration(DiySocketDeviceConfigurationMessageParser.RemoteConfiguration cfg) {
        if (cfg.isComplete() || DiySetupState.mSharedInstance.isBleEnabledDevice()) {
            Logger2.info("[DIYREG-LOGIC]", cfg.isComplete() ? "cfg.isComplete is true" : "cfg.isComplete is bypassed for BLE devices");

            // Session open and close replies update mSessionStatus, which isISUSessionOn returns.
            if (cfg.isSessionResponse()) {
                mSessionStatus = cfg.isSessionOpenResponse();
            }
            if (mDiySocketCommunicationListener != null) {
                // The stat timer is stopped only when a listener exists; with no listener the
                // reply is still discarded below but the timer is left running.
                stopCmdTimeoutTimer();
                DiySocketDeviceConfigurationMessageParser parser = new DiySocketDeviceConfigurationMessageParser();
                mDiySocketCommunicationListener.onRemoteConfiguration(new DiySocketDeviceConfigurationMessageParser.RemoteConfiguration(mCfgReceived));
            }

            // Reset so the next reply starts a fresh accumulation.
            mCfgReceived = null;
        } else {
            Logger2.info("[DIYREG-LOGIC]", "cfg.isComplete is false");
        }
    }

    // Cancels any pending timeout and arms a fresh 30,000 ms one, so a new command restarts the
    // window instead of adding a second timer.
    private void startStatCommandTimer() {
        if (statCommandTimeoutHandler != null) {
            statCommandTimeoutHandler.cancelAll();
        }
        //start the timer
        statCommandTimeoutHandler = new DelayedTaskScheduler(this::handleStatCommandTimeout);
        statCommandTimeoutHandler.schedule(STAT_CMD_TIMEOUT, STAT_CMD_TIMEOUT_TAG);
    }

    // Cancels all pending timeout tasks on the current scheduler; the next startStatCommandTimer
    // replaces that scheduler anyway.
    private void stopCmdTimeoutTimer() {
        if (statCommandTimeoutHandler != null) {
            statCommandTimeoutHandler.cancelAll();
            Logger2.debug("[DIYREG-LOGIC]", "Stat command timeout removed");
        } else {
            Logger2.debug("[DIYREG-LOGIC]", "Stat command timeout null");
        }
    }

    // Upper-case hex, two characters per byte. Example: {0x0A, (byte) 0xFF} gives v = 10 → '0','A'
    // and v = 255 → 'F','F', so "0AFF". A null array throws.
    public String bytesToHex(byte[] bytes) {
        char[] hexArray = "0123456789ABCDEF".toCharArray();
        char[] hexChars = new char[bytes.length * 2];
        for (int j = 0; j < bytes.length; j++) {

            // Masking with 0xFF turns a negative byte such as -1 into 255, so both nibble lookups
            // index 0 to 15.
            int v = bytes[j] & 0xFF;
            hexChars[j * 2] = hexArray[v >>> 4];
            hexChars[j * 2 + 1] = hexArray[v & 0x0F];
        }

        return new String(hexChars);

    }

    // Subclasses report whether the transport can send; the gated radio-module senders check it
    // and call onDisconnected when it is false.
    public abstract boolean canCommunicate();

    // Drops the handshake keys, nonces, cipher and listener. mCertificateByte, mCfgReceived, the
    // system-check flags and both timers are not reset here, so the key material exists again only
    // after a new M2 and M4.
    public void clearData() {
        mMacId = null;
        mServerPubKey = null;
        mServerPubKeyRaw = null;
        mClientPubKey = null;
        mClientPubKeyRaw = null;
        mClientPrivateKey = null;
        mClientNonce = null;
        mServerNonce = null;
        mCtrCipher = null;
        mDiySocketCommunicationListener = null;
    }

    public void closeConfigurationSession() {
        Logger2.info("[DIYREG-LOGIC]", "Sending session command: close");
        configureSession(false);
    }

    // Sends the session open or close command as a device-module message, which also arms the stat
    // timer; the reply's session state lands in mSessionStatus.
    public void configureSession(boolean isOpen) {
        Logger2.info("[DIYREG-LOGIC]", "Configure session, isOpen=" + isOpen);
        sendDeviceModuleData(mDiySocketDeviceConfigurationMessageParser.buildMsgSession(isOpen).getBytes());
        mJasperConfigCommandLastFired = ConfigCommand.CONFIG_COMMAND_BUILD_SESSION;
    }

    public byte[] getCertificateByte() {
        return mCertificateByte;
    }


    // Classifies a certificate by which CA set accepts it: Brand.HON for the first set, Brand.REZI
    // for the second, Brand.UNKNOWN if neither accepts it or both sets fail to load. Unlike
    // isValidateCertificate, it validates regardless of mCertificateValidationRequired and skips a
    // set that loaded as null.
    public Brand getDevicePkiType(X509Certificate clientCertificate) {
        boolean isValidateCertificate = false;
        Brand devicePkiType = Brand.UNKNOWN;
        final AppContext appContext = AppContext.instance;
        EnvironmentCertificates certificates = getHoneywellCertificates(appContext.getContext());
        if (certificates != null) {
            isValidateCertificate = CommonUtils.validateCertificateForEnvironment(clientCertificate, certificates.getQaIntermediate(), certificates.getQaRoot(),
                    certificates.getProdIntermediate(), certificates.getProdRoot(), false);
        }

        Logger2.info("[DIYREG-LOGIC]", "[PKI-LOGIC] getDevicePkiType: HON Certificates : " + isValidateCertificate);

        if (isValidateCertificate) {
            devicePkiType = Brand.HON;
        }

        // The second set is tried only after the first rejects, so a certificate accepted by both
        // is reported as HON.
        if (!isValidateCertificate) {
            EnvironmentCertificates solnetroCertificates = getSolnetroCertificates(appContext.getContext());
            if (solnetroCertificates != null) {
                isValidateCertificate = CommonUtils.validateCertificateForEnvironment(clientCertificate, solnetroCertificates.getQaIntermediate(), solnetroCertificates.getQaRoot(),
                        solnetroCertificates.getProdIntermediate(), solnetroCertificates.getProdRoot(), true);
            }
            Logger2.info("[DIYREG-LOGIC]", "[PKI-LOGIC] getDevicePkiType: REZI Certificates : " + isValidateCertificate);
            if (isValidateCertificate) {
                devicePkiType = Brand.REZI;
            }
        }
        Logger2.info("[DIYREG-LOGIC]", "[PKI-LOGIC] getDevicePkiType: devicePkiType : " + devicePkiType.getServerValue());
        return devicePkiType;
    }

    public DeviceListener getDiySocketCommunicationListener() {
        return mDiySocketCommunicationListener;
    }

    public ConnectionState2 getIsConnectionAlive() {
        return mIsConnectionAlive;
    }

    public ConfigCommand getJasperConfigCommandLastFired() {
        return mJasperConfigCommandLastFired;
    }

    // Second handshake step. If the certificate passes isValidateCertificate, stores the MAC id,
    // raw certificate, the certificate's public key and the server nonce, takes the bundle's key
    // pair as the client keys, creates a 16-byte random client nonce and sends M3. Otherwise the
    // listener gets CertificateValidationFailed and no M3 is sent.
    public void handleHandshakeM2Message(final CertificateBundle certificateBundle) {
        Logger2.info("[DIYREG-LOGIC]", "M2 received");
        X509Certificate clientCertificate = (X509Certificate) certificateBundle.getCertificate();

        if (isValidateCertificate(clientCertificate)) {
            mMacId = certificateBundle.getMacId();
            mCertificateByte = certificateBundle.getRawCertificate();
            mServerPubKey = (ECPublicKey) clientCertificate.getPublicKey();
            mServerNonce = certificateBundle.getServerNonce();
            // The fixed source offset means the encoded server key must be at least 27 + 64 = 91
            // bytes long, or arraycopy throws.
            mServerPubKeyRaw = new byte[64];
            // copy only the last 64 bytes because we're using ASN.1/DER and not radix-64
            System.arraycopy(mServerPubKey.getEncoded(), 27, mServerPubKeyRaw, 0, 64);
            mClientPubKey = certificateBundle.getPublicKey();
            mClientPrivateKey = certificateBundle.getPrivateKey();
            // A fresh nonce for each M2 means every handshake derives a different key and IV, even
            // with the same key pair.
            SecureRandom random = new SecureRandom();
            byte[] bytes = new byte[CommonCommunicationLogic.CLIENT_NONCE_LENGTH];
            random.nextBytes(bytes);

            mClientNonce = bytes;
            // Here the offset is counted from the end, so any encoding of at least 64 bytes works.
            mClientPubKeyRaw = new byte[64];
            // copy only the last 64 bytes because we're using ASN.1/DER and not radix-64
            System.arraycopy(mClientPubKey.getEncoded(), (mClientPubKey.getEncoded().length - 64), mClientPubKeyRaw, 0, 64);

            sendM3Message();
        } else {
            Logger2.warn("[DIYREG-LOGIC]", "Invalid M2 certificate!!");
            if (mDiySocketCommunicationListener != null) {
                mDiySocketCommunicationListener.onDeviceStatus(ConnectionState2.CertificateValidationFailed);
            }
        }
    }

    // Final handshake step. Derives an ECDH secret from mServerPubKey and mClientPrivateKey, turns
    // it and both nonces into an AES key and IV, decrypts the signed data with a new CtrCipher and
    // compares the result with SHA-256 over serverRaw, clientRaw and macId. Needs the M2 handling
    // to have filled those fields; any exception reports CertificateValidationFailed when a
    // listener is set.
    public void handleHandshakeM4Message(final SignedDataPayload signedDataPayload) {
        Logger2.info("[DIYREG-LOGIC]", "M4 received");
        try {
            byte[] signedDataReceived = signedDataPayload.getSignedData();
            // Find the derived key
            byte[] derivedKey = CommonUtils.computeEcdhSecret(mServerPubKey, mClientPrivateKey);
            // derive AES key and initialize the cipher
            byte[] derivedAesKey = CommonUtils.deriveAesKey(derivedKey, SALT_AES_KEY, mServerNonce, mClientNonce);
            // Key and IV come from the same secret and nonces and differ only by salt.
            byte[] iv = CommonUtils.deriveAesKey(derivedKey, SALT_AES_IV, mServerNonce, mClientNonce);
            mCtrCipher = new CtrCipher();
            mCtrCipher.init(derivedAesKey, iv);
            byte[] decryptedData = mCtrCipher.crypt(signedDataReceived);
            // Example: with two 64-byte raw keys and a 6-byte MAC id the buffer is 134 bytes, with
            // the server key at 0–63, the client key at 64–127 and the MAC id at 128–133.
            byte[] signatureData = new byte[mServerPubKeyRaw.length + mClientPubKeyRaw.length + mMacId.length];
            System.arraycopy(mServerPubKeyRaw, 0, signatureData, 0, mServerPubKeyRaw.length);
            System.arraycopy(mClientPubKeyRaw, 0, signatureData,
                    mServerPubKeyRaw.length, mClientPubKeyRaw.length);
            System.arraycopy(mMacId, 0, signatureData, mServerPubKeyRaw.length
                    + mClientPubKeyRaw.length, mMacId.length);
            MessageDigest messageDigest;
            messageDigest = MessageDigest.getInstance("SHA-256");
            messageDigest.update(signatureData);
            byte[] digest = messageDigest.digest();

            // Arrays.equals also compares lengths, so the decrypted data must be exactly the
            // 32-byte digest.
            if (Arrays.equals(decryptedData, digest)) {
                Logger2.info("[DIYREG-LOGIC]", "Handshake completed, handler: " + handshakeHandler);
                if (handshakeHandler != null) {
                    // With a scheduler from startSocketCommunication, the next request is deferred
                    // 2,000 ms when a system check is required (0 ms otherwise) and sent by
                    // handleSocketCommunicationTimeout; without one it is sent inline with the
                    // same STORM and PIN choice.
                    handshakeHandler.schedule(isSystemCheckRequired() ? CONNECTION_REQUEST_DELAY_WITH_SYSTEM_CHECK : CONNECTION_REQUEST_DELAY, HANDLER_CONNECTION_REQUEST_DELAY);
                } else {
                    Logger2.info("[DIYREG-LOGIC]", "Handshake completed");
                    if (DeviceType2.STORM.getDeviceTypeValue().equalsIgnoreCase(DiySetupState.mSharedInstance.mDeviceType) &&
                            FeatureFlags.isPinRequestEnabled()) {
                        sendPinRequest();
                    } else {
                        sendConnectionRequest();
                    }
                }
            } else {
                Logger2.info("[DIYREG-LOGIC]", "Handshake aborted, Reason: Signature mismatch");
                mDiySocketCommunicationListener.onDeviceStatus(ConnectionState2.CertificateValidationFailed);

            }
        } catch (Exception e) {
            Logger2.error("[DIYREG-LOGIC]", " onMesssageReceived(): " + e.getMessage(), e);
            if (mDiySocketCommunicationListener != null) {
                mDiySocketCommunicationListener.onDeviceStatus(ConnectionState2.CertificateValidationFailed);
            }
        }
    }

    // On success, clears the shared retry flag, stores the PIN Base64-encoded under
    // "SharedPrefManager.pin" and sends a connection request. On failure it still sends the
    // connection request if a PIN was stored earlier; only when none is stored, or it decodes to
    // zero bytes, is the payload passed to the listener.
    public void handlePinRequestResponse(PinPayload pinPayload) {
        if (pinPayload.isPinSent()) {
            Logger2.info("[DIYREG-PIN-AUTH]", "Pin Request Success");
            DiySetupState.mSharedInstance.mRetryPinRequest = false;
            SharedPrefManager sharedPrefManager = SharedPrefManager.getInstance();
            String pin = Base64.encodeToString(pinPayload.getPin(), Base64.DEFAULT);
            // apply() writes to disk asynchronously; the connection request that follows does not
            // wait for it.
            sharedPrefManager.preferences.edit().putString("SharedPrefManager.pin", pin).apply();
            sendConnectionRequest();
        } else {
            Logger2.info("[DIYREG-PIN-AUTH]", "Pin Request Failed");
            if (SharedPrefManager.getInstance().getPin() == null || Base64.decode(SharedPrefManager.getInstance().getPin(), Base64.DEFAULT).length == 0) {
                Logger2.info("[DIYREG-LOGIC]", "Pin Status >>>> Not Available");
                //pin not available locally
                if (mDiySocketCommunicationListener != null) {
                    Logger2.info("[DIYREG-PIN-AUTH]", "Pin generation failed, sending callback to ui");
                    mDiySocketCommunicationListener.onMessageReceived(pinPayload);
                }


            } else {
                Logger2.info("[DIYREG-LOGIC]", "Pin Status >>>> Available");
                sendConnectionRequest();
            }
        }
    }

    public boolean isBandDataRequired() {
        return mBandDataRequired;
    }

    public boolean isISUSessionOn() {
        return mSessionStatus;
    }

    // The Get checks require a complete reply, the matching last command and that the reply is not
    // a SetISU reply for sensorId; the Set checks below require that it is. Example: after
    // sendGetAll, a complete reply that is not a SetISU answer returns true here and false from
    // isResponseFromGetList.
    public boolean isResponseFromGetAll(DiySocketDeviceConfigurationMessageParser.RemoteConfiguration cfg,
                                        int sensorId) {
        return cfg.isComplete() && !cfg.isResponseFromSetISU(sensorId) &&
                mJasperConfigCommandLastFired == ConfigCommand.CONFIG_COMMAND_GET_ALL;
    }

    public boolean isResponseFromGetList(DiySocketDeviceConfigurationMessageParser.RemoteConfiguration cfg,
                                         int sensorId) {
        return cfg.isComplete() && !cfg.isResponseFromSetISU(sensorId) &&
                mJasperConfigCommandLastFired == ConfigCommand.CONFIG_COMMAND_GET_LIST;
    }

    public boolean isResponseFromGetNext(DiySocketDeviceConfigurationMessageParser.RemoteConfiguration cfg,
                                         int sensorId) {
        return cfg.isComplete() && !cfg.isResponseFromSetISU(sensorId) &&
                mJasperConfigCommandLastFired == ConfigCommand.CONFIG_COMMAND_GET_NEXT;
    }

    public boolean isResponseFromGetNextInterviewQues(DiySocketDeviceConfigurationMessageParser.RemoteConfiguration cfg,
                                                      int sensorId) {
        return cfg.isComplete() && !cfg.isResponseFromSetISU(sensorId) &&
                mJasperConfigCommandLastFired == ConfigCommand.CONFIG_COMMAND_GET_NEXT_INTERVIEW;
    }

    public boolean isResponseFromGetPrevious(DiySocketDeviceConfigurationMessageParser.RemoteConfiguration cfg,
                                             int sensorId) {
        return cfg.isComplete() && !cfg.isResponseFromSetISU(sensorId) &&
                mJasperConfigCommandLastFired == ConfigCommand.CONFIG_COMMAND_GET_PREVIOUS;
    }

    public boolean isResponseFromGetPreviousInterviewQues(DiySocketDeviceConfigurationMessageParser.RemoteConfiguration cfg,
                                                          int sensorId) {
        return cfg.isComplete() && !cfg.isResponseFromSetISU(sensorId) &&
                mJasperConfigCommandLastFired == ConfigCommand.CONFIG_COMMAND_GET_PREVIOUS_INTERVIEW;
    }

    // No sensor-id test here, only completeness and the last command.
    public boolean isResponseFromSensedTerminals(DiySocketDeviceConfigurationMessageParser.RemoteConfiguration cfg) {
        return cfg.isComplete() && mJasperConfigCommandLastFired == ConfigCommand.CONFIG_COMMAND_GET_SENSED_TERMINALS;
    }

    public boolean isResponseFromSetISU(DiySocketDeviceConfigurationMessageParser.RemoteConfiguration cfg,
                                        int sensorId) {
        return cfg.isComplete() && mJasperConfigCommandLastFired == ConfigCommand.CONFIG_COMMAND_SET_ISU &&
                cfg.isResponseFromSetISU(sensorId);
    }

    // Reuses the parser's SetISU check, with the question id in place of a sensor id.
    public boolean isResponseFromSetInterViewQues(DiySocketDeviceConfigurationMessageParser.RemoteConfiguration cfg, int quesId) {
        return cfg.isComplete() && mJasperConfigCommandLastFired == ConfigCommand.CONFIG_COMMAND_SET_INTERVIEW_QUES &&
                cfg.isResponseFromSetISU(quesId);
    }

    public boolean isResponseFromSetUserWiresTerminals(DiySocketDeviceConfigurationMessageParser.RemoteConfiguration cfg) {
        return cfg.isComplete() && mJasperConfigCommandLastFired == ConfigCommand.CONFIG_COMMAND_SET_USER_TERMINALS;
    }

    public boolean isSystemCheckRequired() {
        return mSystemCheckRequired;
    }

    // Subclass hook run when a canCommunicate-gated sender finds the link unusable.
    public abstract void onDisconnected();

    public void openConfigurationSession() {
        Logger2.info("[DIYREG-LOGIC]", "Sending session command: open");
        configureSession(true);
    }

    // Entry for device-module replies. A null parse result is logged and ignored; an error reply
    // goes straight to the listener as a RemoteConfigMessage and discards any partial reply;
    // otherwise the fragment starts or extends mCfgReceived and processConfiguration decides
    // whether it is finished.
    public void parseDeviceMessage(String message) {
        LogUtils.logWithValue(" parseDeviceMessage(), message: ", message, "[DIYREG-LOGIC]");
        DiySocketDeviceConfigurationMessageParser.RemoteConfiguration cfg = mDiySocketDeviceConfigurationMessageParser.parseResponse(message);
        if (cfg != null) {
            if (cfg.isResponseError()) {
                Logger2.warn("[DIYREG-LOGIC]", "cfg.isResponseError is true");
                if (mDiySocketCommunicationListener != null) {
                    mDiySocketCommunicationListener.onMessageReceived(new RemoteConfigMessage(cfg));
                }

                mCfgReceived = null;

            } else if (mCfgReceived == null) {
                Logger2.debug(TAG, " parseDeviceMessage(), mCfgReceived == null");
                mCfgReceived = cfg;
                processConfiguration(cfg);
            } else {
                Logger2.debug(TAG, " parseDeviceMessage(), mCfgReceived != null");
                mCfgReceived.add(cfg);
                processConfiguration(cfg);
            }
        } else {
            Logger2.warn("[DIYREG-LOGIC]", "message is empty");
        }
    }

    // Drops the last byte before decoding with the platform default charset. Example: for 5 bytes
    // only the first 4 are decoded; an empty array gives a count of -1 and the String constructor
    // throws.
    public void parseDeviceMessage(byte[] encryptIfNeeded) {
        Logger2.debug("[DIYREG-LOGIC]", "parseDeviceMessage() encryptIfNeeded : " + CommonUtils.bytesToHex(encryptIfNeeded));
        parseDeviceMessage(new String(encryptIfNeeded, 0, encryptIfNeeded.length - 1));
    }

    // Entry for radio-module replies, decoded by DiyMessageCodec. A ready SystemStatus before any
    // timeout ends the system check, cancels the handshake timer and sends M1. While a system
    // check is required and not done, every other payload is dropped. After that, M2, M4 and PIN
    // payloads feed the handshake and anything else goes to the listener.
    public void parseRadioMessage(byte[] data) {
        Logger2.info("[DIYREG-LOGIC]", "parseRadioMessage() encryptIfNeeded : " + Arrays.toString(data));
        Logger2.info("[DIYREG-LOGIC]", "parseRadioMessage() encryptIfNeeded bytesToHex: " + CommonUtils.bytesToHex(data));
        Payload parsedPayload = DiyMessageCodec.parseResponseMessage(data, data.length);

        if (parsedPayload instanceof SystemStatus) {
            if (mSystemCheckTimeout) {
                Logger2.info("[DIYREG-LOGIC]", "Received system check response after timeout");
            } else if (((SystemStatus) parsedPayload).isSystemReady()) {
                // system check handshake has been completed
                //remove the handshake timeout timer
                if (handshakeHandler != null) {
                    // Removes the pending 15 s task so handleSocketCommunicationTimeout does not
                    // report failure for a check that succeeded.
                    handshakeHandler.cancelAll();
                    Logger2.debug(TAG, " Handshake timeout-timer removed");
                } else {
                    Logger2.debug(TAG, " Handshake timeout-timer null");
                }
                mSystemCheckDone = true;
                sendM1Message();
                // Returning here keeps the SystemStatus from also being forwarded to the listener.
                return;
            }
        }
        // A non-ready SystemStatus, or a late one after the timeout, also stops here while the
        // check is still pending.
        if (isSystemCheckRequired() && !mSystemCheckDone) {
            Logger2.warning(TAG, " Handshake - system check not done !!");
            return;
        }

        if (parsedPayload instanceof CertificateBundle) {
            handleHandshakeM2Message((CertificateBundle) parsedPayload);
        } else if (parsedPayload instanceof SignedDataPayload) {
            handleHandshakeM4Message((SignedDataPayload) parsedPayload);
        } else if (parsedPayload instanceof PinPayload) {
            handlePinRequestResponse((PinPayload) parsedPayload);
        } else if (mDiySocketCommunicationListener != null) {
            Logger2.info("[DIYREG-LOGIC]", "send message to listener");
            mDiySocketCommunicationListener.onMessageReceived(parsedPayload);
        }
    }

    public void removeListener() {
        Logger2.debug("[DIYREG-LOGIC]", " removeListener() called in commonLogic");
        mDiySocketCommunicationListener = null;
    }

    // Radio-module request gated by canCommunicate; when it is false nothing is sent and
    // onDisconnected runs instead. The other gated senders below follow the same pattern.
    public void requestJasperDeviceInfo() {
        if (canCommunicate()) {
            Logger2.info("[DIYREG-LOGIC]", "Sending GET jasper device information request");

            byte[] message = DiyMessageCodec.buildGetDevInfoMessage();
            sendRadioModuleData(message);

        } else {
            Logger2.warn("[DIYREG-LOGIC]", "Socket communication failure");
            this.onDisconnected();
        }
    }

    // Device-module commands like this one build a string with the parser, send its bytes in the
    // platform default charset, arm the 30 s stat timer through sendDeviceModuleData, then record
    // the command for the isResponseFrom* checks.
    public void sendAssociateAccessoryCmd(String accDeviceId, Integer terminalId) {
        Logger2.debug("[DIYREG-LOGIC]", " Sending  associateAccessoryCmd");
        String tempHex = mDiySocketDeviceConfigurationMessageParser.buildMsgAssociateAccessoryCmd(accDeviceId, terminalId);
        sendDeviceModuleData(tempHex.getBytes());
        mJasperConfigCommandLastFired = ConfigCommand.CONFIG_COMMAND_ASSOCIATE_ACCESSORY;
    }

    public void sendAuthData(String authData) {
        if (canCommunicate()) {
            Logger2.info("[DIYREG-LOGIC]", "Sending auth data");

            byte[] message = DiyMessageCodec.buildConnectionAuthenticationMessage(authData);
            sendRadioModuleData(message);

        } else {
            Logger2.warn("[DIYREG-LOGIC]", "Socket communication failure");
            this.onDisconnected();
        }
    }

    public void sendAvailableNetworksRequest() {
        if (canCommunicate()) {
            Logger2.info("[DIYREG-LOGIC]", "Sending available networks message");

            // The flag set by setBandDataRequired is passed to the codec here and also decides the
            // band id in sendHomeWifiInfo.
            byte[] message = DiyMessageCodec.buildAvailableNetworksRequestMessage(isBandDataRequired());
            sendRadioModuleData(message);

        } else {
            Logger2.warn("[DIYREG-LOGIC]", "Socket communication failure");
            this.onDisconnected();
        }
    }

    public void sendCancelEnrollSensorCmd() {
        Logger2.debug("[DIYREG-LOGIC]", " Sending  cancelEnrollDeviceCmd");
        String tempHex = mDiySocketDeviceConfigurationMessageParser.buildMsgCancelSensorEnrollCmd();
        sendDeviceModuleData(tempHex.getBytes());
        mJasperConfigCommandLastFired = ConfigCommand.CONFIG_COMMAND_CANCEL_SENSOR_ENROL;
    }

    public void sendConfigurationDone() {
        if (canCommunicate()) {
            Logger2.info("[DIYREG-LOGIC]", "Sending configuration done message");

            // Same codec call and argument as sendWifiConfigurationDone; sendIsuConfigurationDone
            // passes 2 instead.
            byte[] message = DiyMessageCodec.buildConfigurationDoneMessage((byte) 3);
            sendRadioModuleData(message);

        } else {
            Logger2.warn("[DIYREG-LOGIC]", "Socket communication failure");
            this.onDisconnected();
        }
    }

    // Sent without the canCommunicate gate, like the other handshake and connection messages.
    public void sendConnectionAuthentication(byte[] pin) {
        Logger2.info("[DIYREG-PIN-AUTH]", "sendConnectionAuthentication after connection request");
        sendRadioModuleData(DiyMessageCodec.buildConnectionAuthenticationMessage(pin));
    }

    // Reached from handleSocketCommunicationTimeout, inline after M4 verification, or from
    // handlePinRequestResponse.
    public void sendConnectionRequest() {
        Logger2.info("[DIYREG-LOGIC]", "SendConnectionRequest after initial M1-M4 complete");
        sendRadioModuleData(DiyMessageCodec.buildConnectionRequestMessage());
    }

    // Subclass transport: sends the payload tagged with one of the type bytes above.
    public abstract void sendData(byte[] data, byte typeValue);

    public void sendDeviceId(String deviceId) {
        Logger2.debug("[DIYREG-LOGIC]", "Sending Device ID");
        String tempHex = mDiySocketDeviceConfigurationMessageParser.buildMsgDeviceId(deviceId);
        sendDeviceModuleData(tempHex.getBytes());
        mJasperConfigCommandLastFired = ConfigCommand.CONFIG_COMMAND_SET_DEVICEID;
    }

    // The only sender here that arms the stat timer; the radio-module, handshake and unencrypted
    // senders do not.
    public void sendDeviceModuleData(byte[] data) {
        Logger2.debug("[DIYREG-LOGIC]", "Sending tstat module data");
        sendData(data, DEVICE_MESSAGE_TYPE_SINGLE_DEVICE_MODULE_ENC);
        startStatCommandTimer();
    }

    public void sendDeviceRegistrationInformationRequest() {
        if (canCommunicate()) {
            byte[] message = DiyMessageCodec.buildDevRegisteredMessage();
            Logger2.info("[DIYREG-LOGIC]", "Sending device registration information request");
            Logger2.debug("[DIYREG-LOGIC]", "Sending device registration information Request to stat:" + message);
            sendRadioModuleData(message);

        } else {
            Logger2.warn("[DIYREG-LOGIC]", "Socket communication failure");
            this.onDisconnected();
        }
    }

    // Sends a status code through the DIY status command; each helper method below passes one
    // fixed code.
    public void sendDiyConfigStatus(int diyConfigStatus) {

        LogUtils.logWithNumber(" Sending DiyConfigStatus : ", diyConfigStatus, "[DIYREG-LOGIC]");
        String tempHex = mDiySocketDeviceConfigurationMessageParser.buildMsgConfigStatusCmd(diyConfigStatus);
        sendDeviceModuleData(tempHex.getBytes());
        mJasperConfigCommandLastFired = ConfigCommand.CONFIG_COMMAND_DIY_STATUS;
    }

    public void sendDiyConfigStatusDiyCancelled() {
        sendDiyConfigStatus(32);
    }

    public void sendDiyConfigStatusDiyCompleted() {
        sendDiyConfigStatus(64);
    }

    public void sendDiyConfigStatusISUDone() {
        sendDiyConfigStatus(2);
    }

    public void sendDiyConfigStatusReConfigDone() {
        sendDiyConfigStatus(128);
    }

    public void sendDiyConfigStatusSensorDone() {
        sendDiyConfigStatus(8);
    }

    public void sendDiyConfigStatusSensorSkip() {
        sendDiyConfigStatus(4);
    }

    public void sendDiyConfigStatusWifiDone() {
        sendDiyConfigStatus(1);
    }

    public void sendDiyConfigStatusWifiSkip() {
        sendDiyConfigStatus(16);
    }

    // Only logs; the event argument is not used here.
    public void sendDiyEventLog(DiyEventType eventTypeToCheckRxSuccess) {
        Logger2.info("[DIYREG-PIN-AUTH]", "sendDiyEventLog method called");
    }

    // Handshake messages M1 and M3 go out with type byte 0x41.
    public void sendEncryptionHandshakeRadioModuleData(byte[] data) {
        Logger2.info("[DIYREG-LOGIC]", "Sending handshake data");
        sendData(data, DEVICE_MESSAGE_TYPE_SINGLE_RADIO_MODULE_ENC_HANDSHAKE);
    }

    public void sendGetAccessoryInfoCmd() {
        Logger2.debug("[DIYREG-LOGIC]", " Sending  getAccessoryInfoCmd");
        String tempHex = mDiySocketDeviceConfigurationMessageParser.buildMsgGetAccessoryInfoCmd();
        sendDeviceModuleData(tempHex.getBytes());
        mJasperConfigCommandLastFired = ConfigCommand.CONFIG_COMMAND_GET_ACCESSORY_INFO;
    }

    public void sendGetAll() {
        Logger2.info("[DIYREG-LOGIC]", "Sending Get All ISUs");
        sendDeviceModuleData(mDiySocketDeviceConfigurationMessageParser.buildMsgGetAll().getBytes());
        mJasperConfigCommandLastFired = ConfigCommand.CONFIG_COMMAND_GET_ALL;
    }

    public void sendGetDateCode() {
        Logger2.debug("[DIYREG-LOGIC]", "Sending GetDateCode");
        sendDeviceModuleData(mDiySocketDeviceConfigurationMessageParser.buildMsgGetDateCode().getBytes());
        mJasperConfigCommandLastFired = ConfigCommand.CONFIG_COMMAND_GET_DATE_CODE;
    }

    public void sendGetDeviceInfo() {
        Logger2.info("[DIYREG-LOGIC]", "Sending GET device info request");
        sendDeviceModuleData(mDiySocketDeviceConfigurationMessageParser.buildMsgGetDeviceInfo().getBytes());
        mJasperConfigCommandLastFired = ConfigCommand.CONFIG_COMMAND_GET_DEVICE_INFO;
    }

    public void sendGetList(int[] sensorIds) {
        Logger2.info("[DIYREG-LOGIC]", "Sending GET List of ISU ids");
        Logger2.debug("[DIYREG-LOGIC]", String.format(" Sending GetList command for the IDs : '%s'", Arrays.toString(sensorIds)));
        sendDeviceModuleData(mDiySocketDeviceConfigurationMessageParser.buildMsgGetList(sensorIds).getBytes());
        mJasperConfigCommandLastFired = ConfigCommand.CONFIG_COMMAND_GET_LIST;
    }

    public void sendGetName() {
        Logger2.debug("[DIYREG-LOGIC]", "Sending GetName");
        sendDeviceModuleData(mDiySocketDeviceConfigurationMessageParser.buildMsgGetName().getBytes());
        mJasperConfigCommandLastFired = ConfigCommand.CONFIG_COMMAND_GET_NAME;
    }

    public void sendGetNext(int sensorId) {
        Logger2.info("[DIYREG-LOGIC]", "Sending GET Next for ID:" + sensorId + " request");
        sendDeviceModuleData(mDiySocketDeviceConfigurationMessageParser.buildMsgGetNext(sensorId).getBytes());
        mJasperConfigCommandLastFired = ConfigCommand.CONFIG_COMMAND_GET_NEXT;
    }

    public void sendGetNextInterViewQuestion(int interViewQueID) {
        Logger2.info("[DIYREG-LOGIC]", "Send GET next interview question");
        sendDeviceModuleData(mDiySocketDeviceConfigurationMessageParser.buildMsgGetNextInterviewQuestion(interViewQueID).getBytes());
        mJasperConfigCommandLastFired = ConfigCommand.CONFIG_COMMAND_GET_NEXT_INTERVIEW;
    }

    public void sendGetPreferences() {
        Logger2.debug("[DIYREG-LOGIC]", "Sending GetPreferences");
        sendDeviceModuleData(mDiySocketDeviceConfigurationMessageParser.buildMsgGetPreferences().getBytes());
        mJasperConfigCommandLastFired = ConfigCommand.CONFIG_COMMAND_GET_PREFERENCES;
    }

    public void sendGetPrevious(int sensorId) {
        Logger2.info("[DIYREG-LOGIC]", "Sending GET previous for ID:" + sensorId + " request");
        sendDeviceModuleData(mDiySocketDeviceConfigurationMessageParser.buildMsgGetPrevious(sensorId).getBytes());
        mJasperConfigCommandLastFired = ConfigCommand.CONFIG_COMMAND_GET_PREVIOUS;
    }

    public void sendGetPreviousInterViewQuestion(int interViewQueID) {
        Logger2.info("[DIYREG-LOGIC]", "Send GET previous interview question");
        sendDeviceModuleData(mDiySocketDeviceConfigurationMessageParser.buildMsgGetPreviousInterviewQuestion(interViewQueID).getBytes());
        mJasperConfigCommandLastFired = ConfigCommand.CONFIG_COMMAND_GET_PREVIOUS_INTERVIEW;
    }

    public void sendGetRoomInfoCmd() {
        Logger2.debug("[DIYREG-LOGIC]", " Sending  getRoomInfoCmd");
        String tempHex = mDiySocketDeviceConfigurationMessageParser.buildMsgGetRoomInfoCmd();
        sendDeviceModuleData(tempHex.getBytes());
        mJasperConfigCommandLastFired = ConfigCommand.CONFIG_COMMAND_GET_ROOM_INFO;
    }

    public void sendGetSensedTerminalsCmd() {
        Logger2.info("[DIYREG-LOGIC]", "Send GET sensed terminals");
        sendDeviceModuleData(mDiySocketDeviceConfigurationMessageParser.buildMsgGetWireSensed().getBytes());
        mJasperConfigCommandLastFired = ConfigCommand.CONFIG_COMMAND_GET_SENSED_TERMINALS;
    }

    // Builds the credentials message from the SSID display name, the password bytes, the server
    // code for the security type, and the band id or -1 when band data is not required.
    public void sendHomeWifiInfo(WifiNetwork homeNetwork) {
        if (canCommunicate()) {
            Logger2.info("[DIYREG-LOGIC]", "Sending Wi-Fi info message request");

            byte[] message = DiyMessageCodec.buildSetCredentialsMessage(
                    WifiSsidUtil.getSSIDDisplayName(homeNetwork.getSSID()).getBytes(),
                    homeNetwork.getPassword().getBytes(),
                    WifiSecurityUtil.getServerValuefromSecurityType(homeNetwork.getSecurityType()),
                    isBandDataRequired() ? homeNetwork.getBandId() : -1);
            sendRadioModuleData(message);

        } else {
            Logger2.warn("[DIYREG-LOGIC]", "Socket communication failure");
            this.onDisconnected();
        }
    }

    public void sendIsuConfigurationDone() {
        if (canCommunicate()) {
            Logger2.info("[DIYREG-LOGIC]", "Sending ISU configuration done message");
            byte[] message = DiyMessageCodec.buildConfigurationDoneMessage((byte) 2);
            sendRadioModuleData(message);

        } else {
            Logger2.warn("[DIYREG-LOGIC]", "Communication failure, send disconnect event");
            this.onDisconnected();
        }
    }

    // Starts the key exchange. Recomputes from the shared device type whether M2's certificate
    // must be validated, so it has to run before the M2 reply is handled.
    public void sendM1Message() {
        mCertificateValidationRequired = certValidationRequired(DiySetupState.mSharedInstance.mDeviceType);

        Logger2.info("[DIYREG-LOGIC]", "SendM1Message...");
        byte[] message = DiyMessageCodec.buildM1Message();
        sendEncryptionHandshakeRadioModuleData(message);
    }

    // Carries the client raw public key and nonce; in this class it is called from
    // handleHandshakeM2Message after both are set.
    public void sendM3Message() {
        Logger2.info("[DIYREG-LOGIC]", "SendM3Message...");
        byte[] message = DiyMessageCodec.buildM3Message(mClientPubKeyRaw, mClientNonce);
        sendEncryptionHandshakeRadioModuleData(message);
    }

    public void sendPinRequest() {
        Logger2.info("[DIYREG-PIN-AUTH]", "sendPinRequest");
        sendRadioModuleData(DiyMessageCodec.buildPinRequestMessage());
    }

    // Encrypted radio-module data goes out with type byte 0x81.
    public void sendRadioModuleData(byte[] data) {
        Logger2.info("[DIYREG-LOGIC]", "Sending radio module data");
        sendData(data, DEVICE_MESSAGE_TYPE_SINGLE_RADIO_MODULE_ENC);
    }

    public void sendRadioModuleStatusRequest() {
        Logger2.info("[DIYREG-LOGIC]", "Sending radio module status message");

        byte[] message = DiyMessageCodec.buildStatusRequestMessage();
        sendRadioModuleData(message);
    }

    public void sendRemoveAccessoryCmd(Integer accessoryId, Integer terminalId) {
        Logger2.debug("[DIYREG-LOGIC]", " Sending  removeAccessoryCmd");
        String tempHex = mDiySocketDeviceConfigurationMessageParser.buildMsgRemoveAccessoryCmd(accessoryId, terminalId);
        sendDeviceModuleData(tempHex.getBytes());
        mJasperConfigCommandLastFired = ConfigCommand.CONFIG_COMMAND_REMOVE_ACCESSORY;
    }

    public void sendSetISU(int sensorId, int sensorIdentifier) {
        Logger2.info("[DIYREG-LOGIC]", "Sending Set command for ISU");
        Logger2.debug("[DIYREG-LOGIC]", "Sending Set command for ISU :" + sensorId + "with value: %d" + sensorIdentifier);
        sendDeviceModuleData(mDiySocketDeviceConfigurationMessageParser.buildMsgSet(sensorId, sensorIdentifier).getBytes());
        mJasperConfigCommandLastFired = ConfigCommand.CONFIG_COMMAND_SET_ISU;
    }

    public void sendSetInterviewQuesResponse(int interviewQuesId, int intervieQuesResp) {
        Logger2.info("[DIYREG-LOGIC]", " Sending Set command for interview question :" + interviewQuesId + "with value: %d" + intervieQuesResp);
        sendDeviceModuleData(mDiySocketDeviceConfigurationMessageParser.buildMsgSetInterviewQues(interviewQuesId, intervieQuesResp).getBytes());
        mJasperConfigCommandLastFired = ConfigCommand.CONFIG_COMMAND_SET_INTERVIEW_QUES;
    }

    public void sendSetName(String jasperName) {
        Logger2.debug("[DIYREG-LOGIC]", "Sending SetName");
        sendDeviceModuleData(mDiySocketDeviceConfigurationMessageParser.buildMsgSetName(jasperName).getBytes());
        mJasperConfigCommandLastFired = ConfigCommand.CONFIG_COMMAND_SET_NAME;
    }

    public void sendSetPreferences(int scheduleType, int scheduleValue, int statusLight, int userSetting) {
        Logger2.debug("[DIYREG-LOGIC]", "Sending SetPreferences");
        sendDeviceModuleData(mDiySocketDeviceConfigurationMessageParser.buildMsgSetPreferences(scheduleType, scheduleValue, statusLight, userSetting).getBytes());
        mJasperConfigCommandLastFired = ConfigCommand.CONFIG_COMMAND_SET_PREFERENCES;
    }

    public void sendStartSensorEnrollCmd() {
        Logger2.debug("[DIYREG-LOGIC]", " Sending enrollDeviceCmd");
        String tempHex = mDiySocketDeviceConfigurationMessageParser.buildMsgStartSensorEnrollCmd();
        sendDeviceModuleData(tempHex.getBytes());
        mJasperConfigCommandLastFired = ConfigCommand.CONFIG_COMMAND_START_SENSOR_ENROL;
    }

    // Resets the system-check flags and sends the check unencrypted with type byte 0x01. Because
    // it sets mSystemCheckRequired, calling it before startSocketCommunication makes that method
    // arm the 15 s timeout; parseRadioMessage then holds other payloads until a ready reply
    // arrives.
    public void sendSystemCheckMessage() {
        mSystemCheckRequired = true;
        mSystemCheckDone = false;
        mSystemCheckTimeout = false;

        Logger2.info("[DIYREG-LOGIC]", "Sending system check msg in CommunicationLogic");
        byte[] message = DiyMessageCodec.buildSystemCheckMessage();
        sendUnencryptedRadioModuleData(message);
    }

    public void sendTimeSettingsToStat(String locale, int timeZoneOffset) {
        Logger2.info("[DIYREG-LOGIC]", "Sending time details to stat");
        sendDeviceModuleData(mDiySocketDeviceConfigurationMessageParser.buildMsgSetTimeSettings(locale, timeZoneOffset).getBytes());
        mJasperConfigCommandLastFired = ConfigCommand.CONFIG_COMMAND_GET_DEVICE_INFO;
    }

    public void sendUnencryptedRadioModuleData(byte[] data) {
        Logger2.info("[DIYREG-LOGIC]", "Sending unencrypted data");

        sendData(data, DEVICE_MESSAGE_TYPE_UNENCRYPTED_RADIO_MODULE_ENC);
    }

    public void sendWifiConfigurationDone() {
        if (canCommunicate()) {
            Logger2.info("[DIYREG-LOGIC]", "Sending Wi-Fi configuration done message");

            byte[] message = DiyMessageCodec.buildConfigurationDoneMessage((byte) 3);
            sendRadioModuleData(message);

        } else {
            Logger2.warn("[DIYREG-LOGIC]", "Socket communication failure");
            this.onDisconnected();
        }
    }

    // Affects only later sendAvailableNetworksRequest and sendHomeWifiInfo calls.
    public void setBandDataRequired(boolean isRequired) {
        mBandDataRequired = isRequired;
    }

    // Replaces the listener; removeListener and clearData set it back to null.
    public void setDiySocketCommunicationListener(DeviceListener diySocketCommunicationListener) {
        mDiySocketCommunicationListener = diySocketCommunicationListener;
    }

    public void setIsConnectionAlive(ConnectionState2 isConnectionAlive) {
        mIsConnectionAlive = isConnectionAlive;
    }

    public void setLastFiredCommand(ConfigCommand jasperConfigCommandLastFired) {
        mJasperConfigCommandLastFired = jasperConfigCommandLastFired;
    }

    // Read by startSocketCommunication when it runs and by the M4 delay choice; it gates
    // parseRadioMessage only while mSystemCheckDone is false.
    public void setSystemCheckRequired(boolean isRequired) {
        mSystemCheckRequired = isRequired;
    }

    public void setUserWireConfiguration(Map<String, Boolean> userWireConfiguration) {
        Logger2.info("[DIYREG-LOGIC]", "Set user wire configuration");
        String data = mDiySocketDeviceConfigurationMessageParser.buildMsgSetUserWireConfiguration(userWireConfiguration);
        sendDeviceModuleData(data.getBytes());
        mJasperConfigCommandLastFired = ConfigCommand.CONFIG_COMMAND_SET_USER_TERMINALS;
    }

    // Replaces the handshake scheduler with one routed to handleSocketCommunicationTimeout. With a
    // system check required it arms the 15 s timeout; otherwise it marks the check done and not
    // timed out, so parseRadioMessage passes payloads through at once. The same scheduler later
    // carries the post-M4 connection delay.
    public void startSocketCommunication() {
        if (handshakeHandler != null) {
            handshakeHandler.cancelAll();
        }
        handshakeHandler = new DelayedTaskScheduler(this::handleSocketCommunicationTimeout);
        if (isSystemCheckRequired()) {
            //schedule timeout for system check cmd response
            Logger2.debug(TAG, "System check timeout-timer added");
            handshakeHandler.schedule(HANDSHAKE_TIMEOUT, HANDLER_SYSTEM_CHECK_TIMEOUT);
        } else {
            //no system check needed
            mSystemCheckTimeout = false;
            mSystemCheckDone = true;
        }
    }

    // Left empty: calling it changes no state and cancels no timer.
    public void stopSocketCommunication() {
        //do nothing here
    }

}
