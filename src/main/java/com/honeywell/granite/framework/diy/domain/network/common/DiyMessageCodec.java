/*
 * Encodes the byte frames the mobile app sends to a DIY gateway, and decodes the gateway's replies
 * into Payload subclasses. Each build method returns a new array that starts with a message type
 * byte, followed by fixed or length-prefixed fields. parseResponseMessage reads the first byte of
 * a received buffer and picks a branch by exact value or by bit masks. It records on the returned
 * payload how many bytes it consumed. Two class-wide flags link sending and receiving: one set by
 * buildAvailableNetworksRequestMessage says whether network entries carry a band byte, and one set
 * by buildPinRequestMessage marks a pending pin request. Each request must be built before its
 * reply is parsed.
 */
package com.honeywell.granite.framework.diy.domain.network.common;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.ArrayList;

import com.honeywell.granite.framework.diy.util.WifiSecurityUtil;
import app.deviceflow.LogUtils;
import logging.Logger2;
import security.certificate.CertificateHolder;
import diy.device.session.AuthRequiredPayload;
import diy.device.session.CertificateBundle;
import diy.device.session.DeviceInfo;
import diy.device.session.DeviceStatus;
import diy.device.session.DeviceStatusAck;
import diy.device.session.DisconnectPayload;
import diy.device.session.HeartbeatPayload;
import diy.device.session.NetworkListPayload;
import diy.device.session.Payload;
import diy.device.session.PinPayload;
import diy.device.session.PinResult;
import diy.device.session.ProtocolVersionPayload;
import diy.device.session.SignedDataPayload;
import diy.device.session.SystemStatus;
import diy.device.session.WifiSsidPayload;
import app.wifi.model.WifiNetwork;

/**
 * Class used to encode/decode information from messages between diy gateway and mobile app
 */
public final class DiyMessageCodec {

    /**
     * Tag passed to Logger2 for most log lines here; the connection and PIN steps log under
     * bracketed tags instead.
     */
    private static final String TAG = "com.honeywell.granite.framework.diy.domain.network.common.e";

    /**
     * Async error codes arrive as a big-endian short in bytes 1 and 2, after a type byte with all
     * bits of 0xD2 set. This code and the three Wi-Fi codes below map to DeviceStatus 15, 12, 13
     * and 14.
     */
    private static final short DIY_ASYNC_INFO_ERROR_CODE_UNSPECIFIED_ERROR = 0x0015; // 0x0015

    private static final short DIY_ASYNC_INFO_ERROR_CODE_WI_FI_CREDENTIALS_INVALID = 0x0012; // 0x0012
    private static final short DIY_ASYNC_INFO_ERROR_CODE_WI_FI_NOT_AVAILABLE = 0x0013; // 0x0013
    private static final short DIY_ASYNC_INFO_ERROR_CODE_WI_FI_PASSWORD_INVALID = 0x0014; // 0x0014

    /**
     * Of these public codes, parseResponseMessage maps only LCC_ALREADY_CONNECTED (0x0011), to
     * DeviceStatus(2); the other four are only logged and leave a plain Payload.
     */
    public static final short DIY_ASYNC_INFO_ERROR_CODE_PROV_CONN_FAILED = 0x0001;
    public static final short DIY_ASYNC_INFO_ERROR_CODE_MSCERT_CONN_FAILED = 0x0002;
    public static final short DIY_ASYNC_INFO_ERROR_CODE_TELE_OPEN_FAILED = 0x0004;
    public static final short DIY_ASYNC_INFO_ERROR_CODE_TSCERT_CONN_FAILED = 0x0010;
    public static final short DIY_ASYNC_INFO_ERROR_CODE_LCC_ALREADY_CONNECTED = 0x0011;

    /**
     * Values for the second byte of the frame built by buildConfigurationDoneMessage.
     */
    static final byte MESSAGE_VALUE_CONFIGURATION_DONE_TYPE_WIFI = 0x01;
    static final byte MESSAGE_VALUE_CONFIGURATION_DONE_TYPE_ISU = 0x02;

    /** Constant defining the connection request message type */
    private static final byte MESSAGE_TYPE_CONNECTION_REQUEST = 1;
    /** Constant defining message sent by diy gateway containing auth value: ok or invalid */
    private static final byte MESSAGE_TYPE_CONNECTION_AUTHENTICATION = 2;
    /** Constant defining message sent by diy gateway containing device info value */
    private static final byte MESSAGE_TYPE_GET_DEV_INFO = 3;
    /** Constant defining message request sent to diy gateway for a list of available wifi networks  */
    private static final byte MESSAGE_TYPE_AVAILABLE_NETWORKS_LIST = 10;
    /** Constant defining message request diy gateway for radio module status */
    private static final byte MESSAGE_TYPE_RADIO_MODULE_STATUS = 11;
    /** Constant defining the device registered message type */
    private static final byte MESSAGE_TYPE_DEV_REGISTERED_MSG = 13;
    /** Constant defining message request to diy gateway for configuration done */
    private static final byte MESSAGE_TYPE_CONFIGURATION_DONE = 14;
    /** Constant defining message sent by diy gateway containing an asynchronous device status */
    private static final byte MESSAGE_TYPE_ASYNC_DEVICE_STATUS_INFO = -47;
    /** Constant defining the acknowledge bits of a response */
    private static final byte MESSAGE_TYPE_ANY_ACK = (byte) 0xA0;

    /** Constant defining the not-acknowledge bits of a response */
    private static final byte MESSAGE_TYPE_ANY_NACK = (byte) 0xB0;
    /** Constant defining the value sent in the device registered message */
    public static final byte MESSAGE_VALUE_DEV_REGISTERED_TYPE_REGISTERED = 0x01;
    /** Constant used to retrieve the auth mode parameter (that indicates if pin is required or not)
     * from the auth required message sent by diy gateway */
    private static final byte MESSAGE_VALUE_NO_AUTH_REQUIRED = 0x00;
    /**
     * Shares 0xAA with MESSAGE_VALUE_AUTH_OK without conflict, because the two are read only under
     * different low-nibble cases: connection request (1) versus connection authentication (2).
     */
    private static final byte MESSAGE_VALUE_AUTH_REQUIRED = (byte) 0xAA;
    /** Constant used to retrieve the pin auth result value (ok or invalid) from the auth result
     * message sent by diy gateway */
    private static final byte MESSAGE_VALUE_AUTH_OK = (byte) 0xAA;
    /**
     * Authentication replies map 0xAA to PinResult(0), 0xBB to PinResult(1) and 0xEE to
     * PinResult(2); any other value leaves a plain Payload.
     */
    private static final byte MESSAGE_VALUE_AUTH_INVALID = (byte) 0xBB;
    private static final byte MESSAGE_VALUE_AUTH_TOO_MANY_ATTEMPTS = (byte) 0xEE;
    /** Constant defining message set credentials request sent to diy gateway containing the ssid of the selected home_router */
    private static final byte MESSAGE_TYPE_SET_CREDENTIALS = 12;
    /** Constant defining message request to diy gateway for a pin */
    private static final byte MESSAGE_TYPE_PIN_REQUEST =(byte)9;
    /** Constant defining async device status value: device created on LCC */
    private static final byte MESSAGE_DEVICE_STATUS_DEVICE_CREATED_ON_LCC = (byte)1 ;
    /** Constant defining async device status value: async message error */
    private static final byte MESSAGE_DEVICE_STATUS_ASYNC_MESSAGE_ERROR = (byte)-46 ;//0xD2
    /** Constant defining async device status value: telemetry channel open */
    private static final byte MESSAGE_DEVICE_STATUS_TELEMETRY_CHANNEL_OPEN = (byte)2 ;
    /** Constant defining async device status value: provisioning download ok */
    private static final byte MESSAGE_DEVICE_STATUS_PROV_DOWNLOAD_OK = (byte)4 ;

    /**
     * Async status values are read from byte 1 after the 0xD1 type byte; 0x08 becomes
     * DeviceStatus(8) and 0x10 becomes DeviceStatus(10).
     */
    private static final byte MESSAGE_DEVICE_STATUS_CONNECTED_TO_ROUTER = (byte)0x08 ;

    private static final byte MESSAGE_DEVICE_STATUS_WI_FI_CREDENTIALS_VALID = (byte)0x10 ;

    /** Constant defining the system check request message type */
    private static final byte MESSAGE_SYSTEM_CHECK=(byte)22;

    /**
     * Its upper nibble 0xB equals the NACK nibble, so parseResponseMessage tests this exact value
     * before the ACK/NACK branch. Without that order, low nibble 6 would fall to the unmapped
     * default case.
     */
    private static final byte MESSAGE_SYSTEM_CHECK_RESP = (byte) 0xB6;

    /** Masks to extract only the message type data */
    private static final byte MASK_MESSAGE_TYPE_ONLY =  0x0F;
    /**
     * Keeps the upper nibble, where replies carry ACK (0xA) or NACK (0xB); MASK_MESSAGE_TYPE_ONLY
     * keeps the lower nibble naming the request answered, so 0xA3 is an ACK to GET_DEV_INFO.
     */
    private static final byte MASK_MESSAGE_TYPE_ACK = (byte) 0xF0;


    /** Constants used to retrieve the protocol version number
     * from the status request message sent by diy gateway */
    private static final int PROTOCOL_VERSION_NUMBER = 1;

    /** Constant defining length of the pin */
    private static final int PIN_SIZE = 4;

    /** Constant specifying how many bytes should be processed after processing a Pin Request */
    private static final int PIN_BYTES_PROCESSED = 5;
    /** Constant defining the request bytes of the M1 message */
    private static final byte[] MESSAGE_M1_REQUEST = new byte[] {0x00, (byte) 0xDE, (byte) 0xBA, (byte) 0x7E};
    /** Constant defining M1 message
     * version in hex */
    private static final byte MESSAGE_M1_VERSION = 0x02;

    /**
     * Set by buildAvailableNetworksRequestMessage and read when the network list is parsed; when
     * true, each entry ends with one extra band byte. Building a new request with a different
     * value changes how any reply still pending is read.
     */
    private static boolean mBandDataRequired=false;

    /** flag used to indicate whether the pin request has been sent to dev */
    private static boolean isPinRequestSent = false;

    /**
     * Byte-array form of the authentication frame: type 2, the input length, then the input bytes.
     * The frame is fixed at 2 + PIN_SIZE = 6 bytes. Shorter input leaves trailing zeros, and input
     * longer than 4 bytes makes System.arraycopy throw IndexOutOfBoundsException.
     */
    public static byte[] buildConnectionAuthenticationMessage(byte[] auth) {
        byte[] pinBytesWithLength;
        byte[] messageData;

        pinBytesWithLength = new byte[auth.length];
        System.arraycopy(auth, 0, pinBytesWithLength, 0, auth.length);


        messageData = new byte[2 + PIN_SIZE];
        int pointer = 0;
        messageData[pointer++] = MESSAGE_TYPE_CONNECTION_AUTHENTICATION;
        // The length byte is the actual input length, not PIN_SIZE, so a 3-byte input gives [2, 3,
        // b0, b1, b2, 0].
        messageData[pointer++] = (byte) pinBytesWithLength.length;
        System.arraycopy(pinBytesWithLength, 0, messageData, pointer, pinBytesWithLength.length);
        return messageData;
    }

    /**
     * Builds the connection authentication message containing the pin
     * @param pinBytes - pin to send
     * @return - byte array message with auth message
     */
    public static byte[] buildConnectionAuthenticationMessage(String pinBytes) {
        byte[] pinBytesWithLength;
        byte[] messageData;


        // String.getBytes() uses the platform default charset, so the pin "1234" becomes the frame
        // [2, 4, '1', '2', '3', '4']. More than 4 encoded bytes make the copy below throw.
        pinBytesWithLength = pinBytes.getBytes();

        messageData = new byte[2 + PIN_SIZE];
        int pointer = 0;
        messageData[pointer++] = MESSAGE_TYPE_CONNECTION_AUTHENTICATION;
        messageData[pointer++] = (byte) pinBytesWithLength.length;
        System.arraycopy(pinBytesWithLength, 0, messageData, pointer, pinBytesWithLength.length);
        return messageData;
    }

    /**
     * Builds message to be sent to diy gateway to start the process of connecting the devices.
     *
     * @return byte array with the initial message
     */
    public static byte[] buildConnectionRequestMessage() {
        byte[] messageData;
        // The frame is the request type and PROTOCOL_VERSION_NUMBER, giving [1, 1]. A NACK reply
        // to it has its second byte wrapped in ProtocolVersionPayload.
        messageData=new byte[2];
        messageData[0] = MESSAGE_TYPE_CONNECTION_REQUEST;
        messageData[1] = (byte)PROTOCOL_VERSION_NUMBER;
        return messageData;
    }

    /**
     * Builds message to be sent to diy gateway to start the process of getting available wifi
     * networks
     *
     * @return byte array with the initial message
     */
    public static byte[] buildAvailableNetworksRequestMessage(boolean mIS_BAND_APPLICATION) {
        // Stores the flag before returning so the reply parser knows whether entries end with a
        // band byte; the flag itself is not placed in the frame.
        mBandDataRequired= mIS_BAND_APPLICATION;
        byte[] messageData;
        messageData=new byte[1];
        messageData[0] = MESSAGE_TYPE_AVAILABLE_NETWORKS_LIST;
        return messageData;
    }

    /**
     * Builds message to be sent to diy gateway to request the radio module status.
     *
     * @return byte array with the initial message
     */
    public static byte[] buildStatusRequestMessage() {
        byte[] messageData;
        messageData=new byte[1];
        // The ACK reply to type 11 carries a length-prefixed string, which parseResponseMessage
        // returns as WifiSsidPayload.
        messageData[0] = MESSAGE_TYPE_RADIO_MODULE_STATUS;
        return messageData;
    }

    /**
     * Single-byte request; the reply is a length-prefixed string that parseResponseMessage hands
     * to DeviceInfo.parseDataFromStat.
     */
    public static byte[] buildGetDevInfoMessage() {
        byte[] messageData;
        messageData=new byte[1];
        messageData[0] = MESSAGE_TYPE_GET_DEV_INFO;
        return messageData;
    }

    /**
     * Builds the set-credentials frame: type 12, SSID length and bytes, password length and bytes,
     * four bytes of accesspoint_id high byte first, and a security byte unless securityType is -1.
     * Each length is stored in one byte, so only its low 8 bits survive. Example: ssid "ab", a
     * 3-byte password and securityType 2 give 13 bytes: [12, 2, 'a', 'b', 3, p0, p1, p2, id>>24,
     * id>>16, id>>8, id low, 2].
     */
    public static byte[] buildSetCredentialsMessage(byte[] ssid,byte[] password,int accesspoint_id, int securityType) {
        int dataField;
        // The fixed bytes are type, SSID length, password length and four id bytes, which makes 7;
        // one more is added when a security byte is appended.
        if (securityType == -1) {
            dataField = 7;
        } else {
            dataField = 8;
        }
        byte[] messageData;
        // With no SSID, index 1 is an SSID length of 0, index 2 a password length of 0 and indexes
        // 3 to 6 a zero id, followed by the security byte if present. Neither the password nor
        // accesspoint_id is sent.
        if (ssid == null || ssid.length == 0) {
            messageData = new byte[dataField];
            messageData[0] = MESSAGE_TYPE_SET_CREDENTIALS;
            messageData[1] = (byte) 0x00;
            //Adding accesspoint id1,ap_id2,ap_id3,ap_id4, byte[2]=0;byte[3]=0;byte[4]=0;byte[5]=0;byte[6]=0;
            messageData[2] = (byte) (0x00);
            messageData[3] = (byte) (0x00);
            messageData[4] = (byte) (0x00);
            messageData[5] = (byte) (0x00);
            messageData[6] = (byte) (0x00);

            if (securityType != -1) {
                messageData[7] = (byte) securityType;
            }
        } else {

            // A non-null empty password adds nothing to the size, so it produces the same layout
            // as a null one.
            if(password!=null) {
                messageData = new byte[ssid.length + password.length + dataField];
            }else{
                messageData = new byte[ssid.length + dataField];
            }
            messageData[0] = MESSAGE_TYPE_SET_CREDENTIALS;
            messageData[1] = (byte) ssid.length;
            System.arraycopy(ssid, 0, messageData, 2, ssid.length);

            // accesspoint_id is written only in this branch; with a null or empty password, the id
            // slots stay zero whatever id was passed.
            if (password != null && password.length != 0) {

                messageData[2 + ssid.length] = (byte) password.length;
                System.arraycopy(password, 0, messageData, 3 + ssid.length, password.length);
                //Adding accesspoint id1,ap_id2,ap_id3,ap_id4
                messageData[3 + ssid.length + password.length] = (byte) (accesspoint_id >> 24);
                messageData[4 + ssid.length + password.length] = (byte) (accesspoint_id >> 16);
                messageData[5 + ssid.length + password.length] = (byte) (accesspoint_id >> 8);
                messageData[6 + ssid.length + password.length] = (byte) (accesspoint_id & 0x00ff);

                if (securityType != -1) {
                    messageData[7 + ssid.length + password.length] = (byte) securityType;
                }
            }else {

                // A zero password length follows the SSID, then four zero id bytes.
                messageData[2 + ssid.length] = (byte) 0x00;
                //Adding accesspoint id1,ap_id2,ap_id3,ap_id4, byte[2]=0;byte[3]=0;byte[4]=0;byte[5]=0;byte[6]=0;
                messageData[3 + ssid.length] = (byte) (0x00);
                messageData[4 + ssid.length] = (byte) (0x00);
                messageData[5 + ssid.length] = (byte) (0x00);
                messageData[6 + ssid.length] = (byte) (0x00);

                if (securityType != -1) {
                    messageData[7 + ssid.length] = (byte) securityType;
                }
            }

        }
        return messageData;
    }

    /**
     * Builds the pin request message and marks that a pin request has been sent.
     *
     * @return byte array with the message in hex value
     */
    public static  byte[] buildPinRequestMessage(){
        byte[] messageData;
        messageData=new byte[1];
        messageData[0] = MESSAGE_TYPE_PIN_REQUEST;
        // parseResponseMessage's default case reads this flag: an ACK or NACK with an unmapped low
        // nibble that arrives while it is set yields PinPayload(false). Within this class, only
        // that default case clears the flag.
        isPinRequestSent = true;
        return messageData;
    }

    /**
     * Two bytes: type 14 and a value such as MESSAGE_VALUE_CONFIGURATION_DONE_TYPE_WIFI; the ACK
     * reply is parsed as DeviceStatusAck.
     */
    public static  byte[] buildConfigurationDoneMessage(byte type){
        byte[] messageData;
        messageData=new byte[2];
        messageData[0] = MESSAGE_TYPE_CONFIGURATION_DONE;
        messageData[1] = type;
        return messageData;
    }

    /**
     * Two bytes, [13, 1]; the reply to this type is parsed as HeartbeatPayload.
     */
    public static byte[] buildDevRegisteredMessage(){
        byte[] messageData;
        messageData=new byte[2];
        messageData[0] = MESSAGE_TYPE_DEV_REGISTERED_MSG;
        messageData[1] = MESSAGE_VALUE_DEV_REGISTERED_TYPE_REGISTERED;
        return messageData;
    }

    /**
     * Single byte 22; the reply 0xB6 is matched exactly by parseResponseMessage and yields
     * SystemStatus(true).
     */
    public static byte[] buildSystemCheckMessage(){
        byte[] messageData;
        messageData=new byte[1];
        messageData[0] = MESSAGE_SYSTEM_CHECK;
        return messageData;
    }

    /**
     * The private constructor leaves only static use; there is no instance state.
     */
    private DiyMessageCodec() {
    }

    /**
     * Decodes one reply starting at data[0] and stores on the result how many bytes were consumed.
     * Branches are tested in this order: async error, async status, the exact system check reply,
     * ACK/NACK by upper nibble, M1 version, then a 36-byte signed-data frame. The order matters
     * because the mask tests overlap. trailingByteCount is the caller's count, and most length
     * guards consult it. A frame no branch recognises comes back as a plain Payload.
     */
    public static Payload parseResponseMessage(byte[] data, int trailingByteCount){

        Payload msg;

        // Only this path returns null, and a null result carries no byte count; every other path
        // reaches setBytesProcessed at the end.
        if ((data == null) || (data.length < 1) || (trailingByteCount < 1)){
            Logger2.warn(TAG, "message has zero length; data.length = "+(data==null?"null":Integer.valueOf(data.length))+"; size = "+trailingByteCount);
            return null;
        }

        msg = new Payload();
        // Starts at 1, the type byte alone; the ACKs to configuration done, set credentials and
        // device registered keep this value.
        int bytesProcessed = 1;
        byte messageType = data[0];
        byte messageValue = 0;
        String gatewaySsid="";
        byte[] pinBytes=null;
        // Tests whether all bits of 0xD2 are set, so types such as 0xD2, 0xD3 and 0xF6 land here.
        // The async status type 0xD1 does not: 0xD1 & 0xD2 is 0xD0, so it falls through to the
        // next test.
        if ((messageType & MESSAGE_DEVICE_STATUS_ASYNC_MESSAGE_ERROR) == MESSAGE_DEVICE_STATUS_ASYNC_MESSAGE_ERROR) {
            Logger2.debug(TAG,"Message type is Device ASyncDevicceError!!! so lets give a time to ACRM (Wi-Fi Radio) module to recover !!!");
            short shortASyncDeviceErrorCode;
            // Needs the type byte plus two code bytes, so trailingByteCount must be at least 3.
            if (trailingByteCount <= 2) {
                bytesProcessed = 0;
            } else {
                // The short cast drops the bits above 16, so the sign extension of data[1] has no
                // effect; bytes 0x00 0x12 give 0x0012 and then DeviceStatus(12).
                shortASyncDeviceErrorCode = (short)((data[1]<<8)|(data[2]&0xff));
                Logger2.debug(TAG, String.format("ASyncDeviceStatusErrorCode: \"0x%04X\"", shortASyncDeviceErrorCode));
                switch (shortASyncDeviceErrorCode){
                    case DIY_ASYNC_INFO_ERROR_CODE_WI_FI_CREDENTIALS_INVALID:
                        Logger2.debug(TAG, "Wifi credential invalid");
                        msg = new DeviceStatus(12);
                        break;
                    case DIY_ASYNC_INFO_ERROR_CODE_WI_FI_NOT_AVAILABLE:
                        Logger2.debug(TAG, "Wifi not available");
                        msg = new DeviceStatus(13);
                        break;
                    case DIY_ASYNC_INFO_ERROR_CODE_WI_FI_PASSWORD_INVALID:
                        Logger2.debug(TAG, "Wifi password invalid");
                        msg = new DeviceStatus(14);
                        break;
                    case DIY_ASYNC_INFO_ERROR_CODE_UNSPECIFIED_ERROR:
                        Logger2.debug(TAG, "Unspecified Error");
                        msg = new DeviceStatus(15);
                        break;

                    case DIY_ASYNC_INFO_ERROR_CODE_LCC_ALREADY_CONNECTED:
                        Logger2.debug(TAG, "Message type is Device already has the telemetry channel open !!!");
                        msg = new DeviceStatus(2);
                        break;
                    case DIY_ASYNC_INFO_ERROR_CODE_PROV_CONN_FAILED:
                        Logger2.debug(TAG, "Message type is Device status provisioning service failed");
                        break;
                    case DIY_ASYNC_INFO_ERROR_CODE_MSCERT_CONN_FAILED:
                        Logger2.debug(TAG, "Message type is Device status MS certificate (certificate of the MS AMQP endpoint) failed");
                        break;
                    case DIY_ASYNC_INFO_ERROR_CODE_TELE_OPEN_FAILED:
                        Logger2.debug(TAG, "Message type is Device telemetry channel towards MS IoT Hub failed");
                        break;
                    case DIY_ASYNC_INFO_ERROR_CODE_TSCERT_CONN_FAILED:
                        Logger2.debug(TAG, "Message type is Device Telemetry Service signing certificate failed");
                        break;

                    default:
                        break;
                }
                Logger2.debug(TAG, String.format("Async message value: \"0x%02X\"\"0x%02X\"", data[1], data[2]));
                // Both outcomes of this branch report 0 bytes processed, even after a code was
                // decoded.
                bytesProcessed = 0;
            }
        } else if ((messageType & MESSAGE_TYPE_ASYNC_DEVICE_STATUS_INFO) == MESSAGE_TYPE_ASYNC_DEVICE_STATUS_INFO) {
            // The branch matches when all bits of 0xD1 are set, since types with every 0xD2 bit
            // were already taken above; it needs one value byte after the type.
            if (trailingByteCount <= 1) {
                bytesProcessed = 0;
            } else {
                // The status is one byte; unlisted values keep the plain Payload but still report
                // 2 bytes processed.
                messageValue = data[1];
                if(messageValue == MESSAGE_DEVICE_STATUS_ASYNC_MESSAGE_ERROR){
                    Logger2.debug(TAG,"Message type is Device async message error");
                    msg = new DeviceStatus(4);
                }else if(messageValue == MESSAGE_DEVICE_STATUS_PROV_DOWNLOAD_OK){
                    Logger2.debug(TAG,"Message type is Device provisioning download OK");
                    msg = new DeviceStatus(3);
                }else if(messageValue == MESSAGE_DEVICE_STATUS_CONNECTED_TO_ROUTER){
                    Logger2.debug(TAG,"Message type is Device connected to home_router");
                    msg = new DeviceStatus(8);
                }else if(messageValue == MESSAGE_DEVICE_STATUS_WI_FI_CREDENTIALS_VALID) {
                    Logger2.debug(TAG, "Message type is WIFI Credential are valid");
                    msg = new DeviceStatus(10);
                }else if(messageValue == MESSAGE_DEVICE_STATUS_DEVICE_CREATED_ON_LCC){
                    Logger2.debug(TAG,"Message type is Device status created on LCC");
                    msg = new DeviceStatus(1);
                }else if(messageValue == MESSAGE_DEVICE_STATUS_TELEMETRY_CHANNEL_OPEN){
                    Logger2.debug(TAG,"Message type is Device status telemetry channel open");
                    msg = new DeviceStatus(2);
                }
                Logger2.debug(TAG, String.format("Async message value: \"0x%02X\"", data[1]));
                bytesProcessed = 2;
            }
        } else if (messageType == MESSAGE_SYSTEM_CHECK_RESP) {
            // Needs only the type byte and reports 0 bytes processed.
            msg = new SystemStatus(true);
            bytesProcessed = 0;
        } else if ((messageType & MASK_MESSAGE_TYPE_ACK) == MESSAGE_TYPE_ANY_ACK
                || (messageType & MASK_MESSAGE_TYPE_ACK) == MESSAGE_TYPE_ANY_NACK) {

            // Determine the type of ACK
            switch (messageType & MASK_MESSAGE_TYPE_ONLY) {
                // Connection Request
                case MESSAGE_TYPE_CONNECTION_REQUEST:
                    Logger2.info("[DIYREG-ConnectToDevice]","Message type is connection request");
                    // Needs the type byte and one value byte; an ACK then carries the auth mode
                    // and a NACK a version byte.
                    if (trailingByteCount < 2) {
                        bytesProcessed = 0;
                        break;
                    }
                    if((data[0] & MASK_MESSAGE_TYPE_ACK) == MESSAGE_TYPE_ANY_ACK) {
                        messageValue = data[1];
                        // 0xAA means a pin is needed and 0x00 means it is not; other values keep
                        // the plain Payload.
                        if (messageValue == MESSAGE_VALUE_AUTH_REQUIRED) {
                            Logger2.info("[DIYREG-ConnectToDevice]", "Message type is connection request, auth required");
                            msg = new AuthRequiredPayload(true);
                        } else if (messageValue == MESSAGE_VALUE_NO_AUTH_REQUIRED) {
                            Logger2.info("[DIYREG-ConnectToDevice]", "Message type is connection request, auth not required");
                            msg = new AuthRequiredPayload(false);
                        }
                    }else if ((data[0] & MASK_MESSAGE_TYPE_ACK) == MESSAGE_TYPE_ANY_NACK) {
                        messageValue = data[1];
                        // The byte after a NACK is wrapped unchanged in ProtocolVersionPayload.
                        msg = new ProtocolVersionPayload(messageValue);
                        Logger2.info(TAG,"VersionNotSupported");
                    }
                    bytesProcessed = 2;
                    break;

                // M2 message
                case MESSAGE_TYPE_CONNECTION_AUTHENTICATION:
                    Logger2.debug(TAG,"Message type is connection authentication");
                    // ACK and NACK of type 2 read byte 1 the same way; the upper nibble is not
                    // checked in this case.
                    if(trailingByteCount>=2) {
                        messageValue = data[1];
                        if (messageValue == MESSAGE_VALUE_AUTH_OK) {
                            Logger2.info("[DIYREG-PIN-AUTH]","Message type is connection authentication, auth ok");
                            msg = new PinResult(0);
                        } else if (messageValue == MESSAGE_VALUE_AUTH_INVALID) {
                            Logger2.info("[DIYREG-PIN-AUTH]","Message type is connection authentication, auth invalid");
                            msg = new PinResult(1);
                        } else if (messageValue == MESSAGE_VALUE_AUTH_TOO_MANY_ATTEMPTS) {
                            Logger2.info("[DIYREG-PIN-AUTH]","Message type is connection authentication, too many attempts");
                            msg = new PinResult(2);
                        }
                        bytesProcessed = 2;
                    } else {
                        bytesProcessed = 0;
                    }
                    break;

                case MESSAGE_TYPE_GET_DEV_INFO:
                    Logger2.debug(TAG,"Message type is get device info");
                    // Checks both counts and that the string fits: 2 + length must not exceed
                    // data.length. A negative length byte counts as 0 and yields an empty string.
                    // Example: [0xA3, 3, 'a', 'b', 'c'] gives "abc" with 5 bytes processed.
                    if(trailingByteCount>=2 && data.length >= 2 && 2 + Math.max(data[1], 0) <= data.length) {
                        messageValue = data[1];
                        if (messageValue > 0) {
                            byte[] stringBytes = new byte[data[1]];
                            System.arraycopy(data, 2, stringBytes, 0, data[1]);
                            // new String(bytes) decodes with the platform default charset.
                            gatewaySsid = new String(stringBytes);
                        }
                        bytesProcessed = 2 + Math.max(data[1], 0);
                        msg = DeviceInfo.parseDataFromStat(gatewaySsid);
                    } else {
                        bytesProcessed = 0;
                    }
                    break;

                case MESSAGE_TYPE_AVAILABLE_NETWORKS_LIST:

                    // The entry count comes from byte 1 and is signed, so a count byte of 0x80 or
                    // more is negative and no entries are read.
                    byte length = data.length > 1 ? data[1] : 0;
                    ArrayList<WifiNetwork> networks =  new ArrayList<WifiNetwork>();
                    Logger2.debug(TAG,"Message type is available networks list");
                    int indexNetwork;
                    indexNetwork = 2;
                    // Each entry holds an SSID length, the SSID, two signal bytes, four security
                    // bytes, then a band byte when mBandDataRequired is true. Example at index 2
                    // with length 3: SSID at 3 to 5, signal at 6 and 7, security at 8 to 11, band
                    // at 12, and the next entry at 12, or 13 with a band byte.
                    for (int i= 0; i<length; i++) {
                        // When the count exceeds the entries the buffer holds, each remaining
                        // iteration only logs and the index does not move.
                        if (indexNetwork < data.length) {
                            // each entry: ssid length, ssid, 2 bytes signal, 4 bytes security, optional band byte
                            int entryLength = data[indexNetwork];
                            int ssidEnd = indexNetwork + entryLength;
                            int securityEnd = ssidEnd + 6;
                            // A negative length, or an entry (band byte included) that would run
                            // past the buffer, stops the loop. trailingByteCount is then set to
                            // that entry's start, so bytesProcessed counts only the complete
                            // entries before it.
                            if (entryLength < 0 || securityEnd >= data.length
                                    || (mBandDataRequired && securityEnd + 1 >= data.length)) {
                                trailingByteCount = indexNetwork;
                                break;
                            }
                            byte[] ssid;
                            ssid = new byte[entryLength];
                            System.arraycopy(data, (indexNetwork + 1), ssid, 0, entryLength);

                            // The signal comes from the two bytes after the SSID, and the security
                            // value from the next four as a big-endian unsigned value;
                            // WifiSecurityUtil converts both.
                            int signal = ((((int) data[ssidEnd + 1]) << 8) | ((int) data[ssidEnd + 2]));
                            int security = ((((data[ssidEnd + 3] & 0xff) << 24) |
                                    ((data[ssidEnd + 4] & 0xff) << 16) |
                                    ((data[ssidEnd + 5] & 0xff) << 8)) |
                                    ((data[securityEnd] & 0xff)));

                            WifiNetwork network = new WifiNetwork();
                            network.setSSID(new String(ssid));
                            // gatewaySsid is reused here only to build the comma-separated list
                            // logged after the loop.
                            gatewaySsid = gatewaySsid.concat(network.getSSID() + ", ");
                            network.setSignalStrength(WifiSecurityUtil.getSignalStrengthFromServerValue(signal));
                            network.setSecurityType(WifiSecurityUtil.getSecurityTypeFromServerValue(security));
                            Logger2.verbose("SSID : "+network.getSSID());
                            Logger2.verbose("security : "+security);
                            Logger2.verbose("security type : "+WifiSecurityUtil.getSecurityTypeFromServerValue(security));

                            if(mBandDataRequired) {
                                ssidEnd += 7;//Move to band data
                                network.setBandId(data[ssidEnd]);
                                // entryLength grows from the SSID length to the whole entry size:
                                // the length byte, 2 signal bytes and 4 security bytes add 7, and
                                // a band byte adds 1 more.
                                entryLength += 8;
                            }else {
                                entryLength += 7;
                            }
                            indexNetwork = entryLength + indexNetwork;

                            // Networks whose security type converts to null are left out, but
                            // their bytes are still consumed.
                            if (network.getSecurityType() != null) {
                                networks.add(network);
                            }
                        }else{
                            Logger2.debug(TAG, "Condition not met indexNetwork < data.length. Can cause" +
                                    " a probable error! data received: ");
                        }
                    }
                    Logger2.debug(TAG, "Networks Jasper sees: " + gatewaySsid);
                    msg = new NetworkListPayload(networks);
                    // Unless the loop stopped at an incomplete entry, this is the caller's count
                    // unchanged, not the number of bytes actually read.
                    bytesProcessed = trailingByteCount;
                    break;

                case MESSAGE_TYPE_RADIO_MODULE_STATUS:
                    Logger2.debug(TAG,"Message type is radio module status");
                    // Uses the same length-prefixed string layout and guards as the device-info
                    // case, but returns the string in WifiSsidPayload.
                    if(trailingByteCount>=2 && data.length >= 2 && 2 + Math.max(data[1], 0) <= data.length) {
                        messageValue = data[1];
                        if (messageValue > 0) {
                            byte[] stringBytes = new byte[data[1]];
                            System.arraycopy(data, 2, stringBytes, 0, data[1]);
                            gatewaySsid = new String(stringBytes);
                        }
                        bytesProcessed = 2 + Math.max(data[1], 0);

                        msg = new WifiSsidPayload(gatewaySsid);
                    } else {
                        bytesProcessed = 0;
                    }
                    break;

                case MESSAGE_TYPE_PIN_REQUEST:
                    Logger2.info("[DIYREG-PIN-AUTH]","Message type is pin request");
                    // An ACK carries the four pin bytes at indexes 1 to 4; a NACK carries none.
                    if (trailingByteCount<2){
                        bytesProcessed = 0;
                        break;
                    }
                    if((data[0] & MASK_MESSAGE_TYPE_ACK) == MESSAGE_TYPE_ANY_ACK) {
                        // data.length must hold the type byte plus PIN_SIZE bytes.
                        if (data.length < 1 + PIN_SIZE) {
                            bytesProcessed = 0;
                            break;
                        }
                        Logger2.info("[DIYREG-PIN-AUTH]","Pin Generation Request Success,Pin Received");
                        msg = new PinPayload(true);
                        pinBytes=new byte[4];
                        System.arraycopy(data, 1, pinBytes, 0, PIN_SIZE);
                        ((PinPayload) msg).setPin(pinBytes);
                    }
                    else if((data[0] & MASK_MESSAGE_TYPE_ACK) == MESSAGE_TYPE_ANY_NACK) {
                        Logger2.info("[DIYREG-PIN-AUTH]","Pin Generation Request Failed");
                        msg = new PinPayload(false);
                    }

                    // Both ACK and NACK report 5 bytes (the type plus PIN_SIZE), even though a
                    // NACK carries no pin.
                    bytesProcessed = PIN_BYTES_PROCESSED;

                    break;

                case MESSAGE_TYPE_CONFIGURATION_DONE:
                    Logger2.debug(TAG,"Message type is configuration done");
                    if (trailingByteCount < 1) {
                        bytesProcessed = 0;
                        break;
                    }
                    // Nothing after the type byte is read for this reply.
                    msg = new DeviceStatusAck();
                    break;

                case MESSAGE_TYPE_SET_CREDENTIALS:
                    Logger2.debug(TAG,"Message type is set credentials");
                    if(trailingByteCount<1){
                        bytesProcessed = 0;
                        break;
                    }
                    // An ACK or NACK for set credentials becomes DisconnectPayload and consumes
                    // only the type byte.
                    msg = new DisconnectPayload();
                    break;
                case MESSAGE_TYPE_DEV_REGISTERED_MSG:
                    Logger2.debug(TAG,"Message type is device registered");
                    if(trailingByteCount<1){
                        bytesProcessed = 0;
                        break;
                    }
                    // The reply to the device-registered frame becomes HeartbeatPayload and
                    // consumes only the type byte.
                    msg = new HeartbeatPayload();
                    break;
                default:
                    // Reached for low nibbles 0, 4 to 8 and 15.
                    Logger2.info(TAG, "Message type is not mapped!");
                    // Clearing the flag means only the first unmapped reply after
                    // buildPinRequestMessage is turned into a pin failure.
                    if(isPinRequestSent){
                        Logger2.info("[DIYREG-PIN-AUTH]","Pin Generation Request Failed");
                        msg = new PinPayload(false);
                        isPinRequestSent=false;
                    }
                    bytesProcessed = 0;
                    break;
            }
        } else if (messageType == MESSAGE_M1_VERSION) {
            // Type 0x02 starts the M1 reply. Bytes 1 to 4 are skipped, 5 to 10 hold
            // btHasherPubKey, 11 to 26 hold X509_public_key, 27 to 30 hold a big-endian
            // certificate length, and the certificate starts at 31.
            if (trailingByteCount <= 32 || data.length < 31) {
                bytesProcessed = 0;
            } else {
                byte btHasherPubKey[] = new byte[6];
                byte X509_public_key[] = new byte[16];
                X509Certificate x509CertFromConfigUI = null;
                byte certificateByteArray[] = null;
                System.arraycopy(data, 5, btHasherPubKey, 0, 6);
                System.arraycopy(data, 11, X509_public_key, 0, 16);
                byte temp_len[] = new byte[4];
                System.arraycopy(data, 27, temp_len, 0, 4);

                ByteBuffer bb = ByteBuffer.wrap(temp_len);
                int len = bb.getInt();
                // Rejects a negative length or one longer than the bytes after offset 31; a
                // 600-byte buffer, for example, allows up to 569.
                if (len < 0 || len > data.length - 31) {
                    bytesProcessed = 0;
                } else {
                    certificateByteArray = new byte[len];

                    System.arraycopy(data, 31, certificateByteArray, 0, len);
                    ByteArrayInputStream in = new ByteArrayInputStream(certificateByteArray);
                    CertificateHolder certHolder = new CertificateHolder();
                    // certHolder.generateKeyPair() runs only when the certificate parses. On failure
                    // the error is logged and the bundle still carries the raw bytes with a null
                    // certificate.
                    try {
                        CertificateFactory cf = CertificateFactory.getInstance("X.509");
                        x509CertFromConfigUI = (X509Certificate) cf.generateCertificate(in);
                        certHolder.generateKeyPair();
                    } catch (CertificateException | IOException e) {
                        LogUtils.logExceptionWithStack(e, new StringBuilder("parseResponseMessage(): "), e);
                    }
                    msg = new CertificateBundle(btHasherPubKey, X509_public_key, x509CertFromConfigUI, certHolder, certificateByteArray);
                    // Consumes the 31-byte header plus the certificate, for example 531 for a
                    // 500-byte certificate.
                    bytesProcessed = 31 + len;
                }
            }
        } else if (trailingByteCount != 36 || data.length < 4) {
            bytesProcessed = 0;
        } else {
            // first 4 bytes hold the length of the data that follows
            byte[] lengthBytes = new byte[4];
            // Reached only for types matching no earlier test, with trailingByteCount exactly 36.
            // data[0] is then the top byte of the length, which is 0 for lengths under 2^24 and so
            // matches none of the earlier tests.
            System.arraycopy(data, 0, lengthBytes, 0, 4);
            // ByteBuffer reads big-endian by default, so bytes 00 00 00 20 give 32, with the data
            // filling bytes 4 to 35.
            int dataLength = ByteBuffer.wrap(lengthBytes).getInt();
            if (dataLength < 0 || dataLength > data.length - 4) {
                bytesProcessed = 0;
            } else {
                byte[] dataBytes = new byte[dataLength];
                System.arraycopy(data, 4, dataBytes, 0, dataLength);
                msg = new SignedDataPayload(dataBytes);
                // A successful frame always reports 36, whatever dataLength was.
                bytesProcessed = 36;
            }
        }
        // Branches that did not recognise the frame or lacked bytes arrive here with 0.
        msg.setBytesProcessed(bytesProcessed);
        return msg;
    }

    /**
     * Five bytes: MESSAGE_M1_VERSION, then the four MESSAGE_M1_REQUEST bytes. The reply starts
     * with the same version byte and is parsed into a CertificateBundle.
     */
    public static byte[] buildM1Message() {
        byte[] messageData;
        byte[] pinBytesWithLength;

        pinBytesWithLength = new byte[4];
        System.arraycopy(MESSAGE_M1_REQUEST, 0, pinBytesWithLength, 0, 4);

        messageData = new byte[1 + 4];
        int pointer = 0;
        messageData[pointer++] = MESSAGE_M1_VERSION;
        // The copy goes into a new array, so a caller that modifies the returned frame leaves the
        // constant unchanged.
        System.arraycopy(pinBytesWithLength, 0, messageData, pointer, 4);
        return messageData;
    }

    /**
     * Joins the first 64 bytes of encrypted_hasher_nonce and the first 16 of encrypted_session_key
     * into an 80-byte frame with no type byte. Shorter inputs make System.arraycopy throw, and
     * longer ones are cut.
     */
    public static byte[] buildM3Message(byte[] encrypted_hasher_nonce, byte[] encrypted_session_key) {
        byte[] m3Message_pt1 = new byte[80];
        System.arraycopy(encrypted_hasher_nonce, 0, m3Message_pt1, 0, 64);
        System.arraycopy(encrypted_session_key, 0, m3Message_pt1, 64, 16);
        return m3Message_pt1;
    }

}
