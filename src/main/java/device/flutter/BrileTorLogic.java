/*
 * Drives a device configuration session by sending each command over a named Flutter
 * BasicMessageChannel. Each channel uses the messenger of the shared FlutterDeviceBridge.plugin
 * and StateMarker.INSTANCE as its codec. Every method that sends first asks the inherited
 * getIsConnectionAlive(). A Disconnected state is reported to mDiySocketCommunicationListener
 * instead of sending, and a missing plugin means nothing goes out. Many commands record a
 * ConfigCommand through setLastFiredCommand before sending, and every reply handler is wrapped in
 * an IndexedResultCallback. Inbound JSON is decoded with FlutterDeviceBridge.jsonParser in
 * handleConnectionReply and handleIsuResponse, and results reach the listener through
 * onDeviceStatus, onMessageReceived or the inherited parseDeviceMessage.
 */
package device.flutter;

import android.text.TextUtils;

import com.honeywell.granite.framework.diy.domain.network.common.CommonCommunicationLogic;
import com.honeywell.granite.framework.diy.util.WifiSecurityUtil;
import com.solnetro.granite.framework.diy.model.flutter.FlutterISUResModel;
import com.solnetro.granite.framework.diy.model.flutter.FlutterResponseModel;

import app.wifi.model.WifiNetwork;

import kotlin.Unit;

import events.DiyEventType;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import app.livefeed.DiyEventReplyHandler;
import app.provisioning.IndexedResultCallback;
import app.provisioning.StateMarker;
import io.flutter.plugin.common.BasicMessageChannel;
import io.flutter.plugin.common.BinaryMessenger;
import replies.PinReplyHandler;
import kotlin.text.StringsKt;
import logging.Logger2;
import diy.device.session.AuthRequiredPayload;
import diy.device.session.ConfigCommand;
import diy.device.session.ConnectionState2;
import diy.device.session.DeviceListener;
import diy.device.session.Payload;

/**
 * Declares no fields of its own. All mutable state lives in the base class (the listener, the
 * connection state and the last fired command) or in the static FlutterDeviceBridge, so any
 * instance created elsewhere sees the same plugin and parser.
 */
public final class BrileTorLogic extends CommonCommunicationLogic {
    // Handles the reply to sendConnectionRequest: an empty reply means the device is gone,
    // otherwise the certificate validation result is forwarded to the listener.
    public static void handleConnectionReply(BrileTorLogic logic, String reply) {
        Logger2.info("[DIYREG-LOGIC]", "sendConnectionRequest reply : " + reply);
        // TextUtils.isEmpty treats both null and "" as empty, so a missing reply and an empty
        // string both end in onDisconnected and never reach the JSON parser.
        if (TextUtils.isEmpty(reply)) {
            logic.onDisconnected();
        } else {
            FlutterResponseModel model = FlutterDeviceBridge.jsonParser.fromJson(FlutterResponseModel.class, reply);
            // Kotlin's equals with ignoreCase set to true matches the literal in any letter case,
            // so "CERTIFICATE_VALIDATION_FAILED" also takes this branch. A null code never matches
            // and falls through to the else branch.
            if (StringsKt.equals("certificate_validation_failed", model.getCode(), true)) {
                Logger2.error("[DIYREG-LOGIC]", "device certificate in valid");
                // The field is copied into a local before the null check, so the check and the
                // call use the same reference.
                DeviceListener mDiySocketCommunicationListener = logic.mDiySocketCommunicationListener;
                if (mDiySocketCommunicationListener != null) {
                    mDiySocketCommunicationListener.onDeviceStatus(ConnectionState2.CertificateValidationFailed);
                }
            } else {
                // Any other code is read as a boolean. Boolean.parseBoolean gives true only for
                // "true" in any letter case, so "True" yields true while "1", "yes" or a null code
                // all yield false.
                AuthRequiredPayload payload = new AuthRequiredPayload(Boolean.parseBoolean(model.getCode()));
                Logger2.info("[DIYREG-LOGIC]", "device certificate valid");
                // Delivery happens only if a listener is set at this moment; otherwise the payload
                // is dropped.
                logic.forwardMessageToListener(payload);
            }
        }
    }

    @Override
    public final void closeConfigurationSession() {
        // A Disconnected state stops the call: the listener is told and nothing is sent. The
        // return below is reached only when a listener exists. Without one the method still ends,
        // because the send lives in the else branch.
        if (ConnectionState2.Disconnected == this.getIsConnectionAlive()) {
            Logger2.error("[DIYREG-LOGIC]", "Socket communication failure");
            DeviceListener mDiySocketCommunicationListener = this.mDiySocketCommunicationListener;
            if (mDiySocketCommunicationListener != null) {
                mDiySocketCommunicationListener.onDeviceStatus(ConnectionState2.Disconnected);
                return;
            }
        } else {
            Logger2.info("[DIYREG-LOGIC]", "closeISUSession called");
            // The command is recorded before the message goes out, so it is already in place by
            // the time the asynchronous reply can arrive. Closing and opening record the same
            // CONFIG_COMMAND_BUILD_SESSION value.
            setLastFiredCommand(ConfigCommand.CONFIG_COMMAND_BUILD_SESSION);
            // With no plugin attached the request is dropped, and neither the listener nor any
            // reply handler hears about it.
            if (FlutterDeviceBridge.plugin != null) {
                // The message carries no arguments (null). The numbers given to
                // FlutterReplyHandler and IndexedResultCallback are passed through as they are and
                // are not interpreted in this class.
                new BasicMessageChannel((BinaryMessenger) FlutterDeviceBridge.plugin.messenger, "dev.flutter.pigeon.CommonLibApi.closeISUSession", StateMarker.INSTANCE)
                        .send(null, new IndexedResultCallback(new FlutterReplyHandler(this, 8), 14));
            }
        }
    }

    @Override
    public final void openConfigurationSession() {
        // Here the call is logged before the connection check, so it appears in the log even when
        // the device is already disconnected.
        Logger2.info("[DIYREG-LOGIC]", "openISUSession called");
        if (ConnectionState2.Disconnected == this.getIsConnectionAlive()) {
            Logger2.error("[DIYREG-LOGIC]", "Socket communication failure");
            DeviceListener mDiySocketCommunicationListener = this.mDiySocketCommunicationListener;
            if (mDiySocketCommunicationListener != null) {
                mDiySocketCommunicationListener.onDeviceStatus(ConnectionState2.Disconnected);
                return;
            }
        } else {
            // Records the same build-session command as closeConfigurationSession, so only the
            // channel name and the callback numbers tell the two requests apart.
            setLastFiredCommand(ConfigCommand.CONFIG_COMMAND_BUILD_SESSION);
            if (FlutterDeviceBridge.plugin != null) {
                new BasicMessageChannel((BinaryMessenger) FlutterDeviceBridge.plugin.messenger, "dev.flutter.pigeon.CommonLibApi.openISUSession", StateMarker.INSTANCE)
                        .send(null, new IndexedResultCallback(new FlutterReplyHandler(this, 18), 10));
            }
        }
    }

    @Override
    public final void requestJasperDeviceInfo() {
        Logger2.info("[DIYREG-LOGIC]", "getDeviceDetails called");
        if (ConnectionState2.Disconnected == this.getIsConnectionAlive()) {
            Logger2.error("[DIYREG-LOGIC]", "Socket communication failure");
            DeviceListener mDiySocketCommunicationListener = this.mDiySocketCommunicationListener;
            if (mDiySocketCommunicationListener != null) {
                mDiySocketCommunicationListener.onDeviceStatus(ConnectionState2.Disconnected);
                return;
            }
        } else if (FlutterDeviceBridge.plugin != null) {
            new BasicMessageChannel((BinaryMessenger) FlutterDeviceBridge.plugin.messenger, "dev.flutter.pigeon.CommonLibApi.getDeviceDetails", StateMarker.INSTANCE)
                    .send(null, new IndexedResultCallback(new FlutterReplyHandler(this, 2), 2));
        }
    }

    @Override
    public final void sendAuthData(String pin) {
        Logger2.info("[DIYREG-LOGIC]", "sendPinRequest called");
        if (ConnectionState2.Disconnected == this.getIsConnectionAlive()) {
            Logger2.error("[DIYREG-LOGIC]", "Socket communication failure");
            DeviceListener mDiySocketCommunicationListener = this.mDiySocketCommunicationListener;
            if (mDiySocketCommunicationListener != null) {
                mDiySocketCommunicationListener.onDeviceStatus(ConnectionState2.Disconnected);
                return;
            }
        } else if (FlutterDeviceBridge.plugin != null) {
            // The PIN is the only element of a mutable argument list. PinReplyHandler receives
            // this instance, the two literal strings and a number instead of a
            // FlutterReplyHandler. No command is recorded beforehand.
            new BasicMessageChannel((BinaryMessenger) FlutterDeviceBridge.plugin.messenger, "dev.flutter.pigeon.CommonLibApi.sendPinRequest", StateMarker.INSTANCE)
                    .send(new ArrayList<>(Arrays.asList(pin)), new IndexedResultCallback(new PinReplyHandler(this, "connected", "wrongPin", 9), 12));
        }
    }

    @Override
    public final void sendAvailableNetworksRequest() {
        Logger2.info("[DIYREG-LOGIC]", "startWiFiScan called");
        if (ConnectionState2.Disconnected == this.getIsConnectionAlive()) {
            Logger2.error("[DIYREG-LOGIC]", "Socket communication failure");
            DeviceListener mDiySocketCommunicationListener = this.mDiySocketCommunicationListener;
            if (mDiySocketCommunicationListener != null) {
                mDiySocketCommunicationListener.onDeviceStatus(ConnectionState2.Disconnected);
                return;
            }
        } else if (FlutterDeviceBridge.plugin != null) {
            // The scan request carries no arguments and records no command, so the last fired
            // command is left unchanged.
            new BasicMessageChannel((BinaryMessenger) FlutterDeviceBridge.plugin.messenger, "dev.flutter.pigeon.CommonLibApi.startWiFiScan", StateMarker.INSTANCE)
                    .send(null, new IndexedResultCallback(new FlutterReplyHandler(this, 17), 17));
        }
    }

    @Override
    public final void sendConfigurationDone() {
        Logger2.info("[DIYREG-LOGIC]", "sendConfigurationDone called");
        if (ConnectionState2.Disconnected == this.getIsConnectionAlive()) {
            Logger2.error("[DIYREG-LOGIC]", "Socket communication failure");
            DeviceListener mDiySocketCommunicationListener = this.mDiySocketCommunicationListener;
            if (mDiySocketCommunicationListener != null) {
                mDiySocketCommunicationListener.onDeviceStatus(ConnectionState2.Disconnected);
                return;
            }
        } else if (FlutterDeviceBridge.plugin != null) {
            // Shares its channel name and its IndexedResultCallback number with
            // sendWifiConfigurationDone. Only the number given to FlutterReplyHandler differs
            // between the two.
            new BasicMessageChannel((BinaryMessenger) FlutterDeviceBridge.plugin.messenger, "dev.flutter.pigeon.CommonLibApi.sendConfigurationDone", StateMarker.INSTANCE)
                    .send(null, new IndexedResultCallback(new FlutterReplyHandler(this, 4), 4));
        }
    }

    @Override
    public final void sendConnectionRequest() {
        // Logs through the untagged Logger2.log, unlike the tagged calls in the other methods.
        Logger2.log("sendConnectionRequest called");
        if (ConnectionState2.Disconnected == this.getIsConnectionAlive()) {
            Logger2.error("[DIYREG-LOGIC]", "Socket communication failure");
            DeviceListener mDiySocketCommunicationListener = this.mDiySocketCommunicationListener;
            if (mDiySocketCommunicationListener != null) {
                mDiySocketCommunicationListener.onDeviceStatus(ConnectionState2.Disconnected);
                return;
            }
        } else if (FlutterDeviceBridge.plugin != null) {
            // Also reached through startSocketCommunication, so any change to this request affects
            // session start-up too.
            new BasicMessageChannel((BinaryMessenger) FlutterDeviceBridge.plugin.messenger, "dev.flutter.pigeon.CommonLibApi.sendConnectionRequest", StateMarker.INSTANCE)
                    .send(null, new IndexedResultCallback(new FlutterReplyHandler(this, 5), 19));
        }
    }

    @Override
    public final void sendData(byte[] payload, byte requestCode) {
    }

    @Override
    public final void sendDiyEventLog(DiyEventType type) {
        // The base class handles the event first, without conditions, so its work still happens
        // when the connection check below stops the send.
        super.sendDiyEventLog(type);
        Logger2.info("[DIYREG-LOGIC]", "sendDiyEventLog CMD : " + type.getValue() + " called");
        if (ConnectionState2.Disconnected == this.getIsConnectionAlive()) {
            Logger2.error("[DIYREG-LOGIC]", "Socket communication failure");
            DeviceListener mDiySocketCommunicationListener = this.mDiySocketCommunicationListener;
            if (mDiySocketCommunicationListener != null) {
                mDiySocketCommunicationListener.onDeviceStatus(ConnectionState2.Disconnected);
                return;
            }
        } else if (FlutterDeviceBridge.plugin != null) {
            // Sends the event's value as the only argument. DiyEventReplyHandler receives the
            // DiyEventType itself alongside this instance and a number.
            new BasicMessageChannel((BinaryMessenger) FlutterDeviceBridge.plugin.messenger, "dev.flutter.pigeon.CommonLibApi.diyEvent", StateMarker.INSTANCE)
                    .send(new ArrayList<>(Arrays.asList(type.getValue())), new IndexedResultCallback(new DiyEventReplyHandler(this, 9, type), 18));
        }
    }

    @Override
    public final void sendGetAll() {
        if (ConnectionState2.Disconnected == this.getIsConnectionAlive()) {
            Logger2.error("[DIYREG-LOGIC]", "Socket communication failure");
            DeviceListener mDiySocketCommunicationListener = this.mDiySocketCommunicationListener;
            if (mDiySocketCommunicationListener != null) {
                mDiySocketCommunicationListener.onDeviceStatus(ConnectionState2.Disconnected);
                return;
            }
        } else {
            // Unlike most methods, the log line sits inside the connected branch, so a
            // disconnected call leaves only the failure message.
            Logger2.info("[DIYREG-LOGIC]", "getAll called");
            // Recorded before sending so the value is already set when the reply comes back.
            setLastFiredCommand(ConfigCommand.CONFIG_COMMAND_GET_ALL);
            if (FlutterDeviceBridge.plugin != null) {
                new BasicMessageChannel((BinaryMessenger) FlutterDeviceBridge.plugin.messenger, "dev.flutter.pigeon.CommonLibApi.getAll", StateMarker.INSTANCE)
                        .send(null, new IndexedResultCallback(new FlutterReplyHandler(this, 0), 13));
            }
        }
    }

    @Override
    public final void sendGetDeviceInfo() {
        Logger2.info("[DIYREG-LOGIC]", "getDeviceInfo called");
        if (ConnectionState2.Disconnected == this.getIsConnectionAlive()) {
            Logger2.error("[DIYREG-LOGIC]", "Socket communication failure");
            DeviceListener mDiySocketCommunicationListener = this.mDiySocketCommunicationListener;
            if (mDiySocketCommunicationListener != null) {
                mDiySocketCommunicationListener.onDeviceStatus(ConnectionState2.Disconnected);
                return;
            }
        } else {
            setLastFiredCommand(ConfigCommand.CONFIG_COMMAND_GET_DEVICE_INFO);
            if (FlutterDeviceBridge.plugin != null) {
                new BasicMessageChannel((BinaryMessenger) FlutterDeviceBridge.plugin.messenger, "dev.flutter.pigeon.CommonLibApi.getDeviceInfo", StateMarker.INSTANCE)
                        .send(null, new IndexedResultCallback(new FlutterReplyHandler(this, 7), 8));
            }
        }
    }

    @Override
    public final void sendGetList(int[] IDs) {
        // Widens each int to a Long; for example {3, 5} becomes the list [3, 5] of Long values. An
        // empty array gives an empty list that is still sent. A null array throws
        // NullPointerException in the loop before the connection check runs.
        ArrayList<Long> ids = new ArrayList<>();
        for (int id : IDs) ids.add((long) id);
        // Logged before the connection check, so the requested ids reach the log even when nothing
        // is sent.
        Logger2.info("[DIYREG-LOGIC]", "getList called ids: " + ids);
        if (ConnectionState2.Disconnected == this.getIsConnectionAlive()) {
            Logger2.error("[DIYREG-LOGIC]", "Socket communication failure");
            DeviceListener mDiySocketCommunicationListener = this.mDiySocketCommunicationListener;
            if (mDiySocketCommunicationListener != null) {
                mDiySocketCommunicationListener.onDeviceStatus(ConnectionState2.Disconnected);
                return;
            }
        } else {
            setLastFiredCommand(ConfigCommand.CONFIG_COMMAND_GET_LIST);
            if (FlutterDeviceBridge.plugin != null) {
                // Arrays.asList(ids) makes the whole id list a single argument. The channel
                // therefore receives a one-element list whose element is the id list, for example
                // [[3, 5]], not the ids spread out.
                new BasicMessageChannel((BinaryMessenger) FlutterDeviceBridge.plugin.messenger, "dev.flutter.pigeon.CommonLibApi.getList", StateMarker.INSTANCE)
                        .send(new ArrayList<>(Arrays.asList(ids)), new IndexedResultCallback(new FlutterReplyHandler(this, 1), 26));
            }
        }
    }

    @Override
    public final void sendGetNext(int id) {
        if (ConnectionState2.Disconnected == this.getIsConnectionAlive()) {
            Logger2.error("[DIYREG-LOGIC]", "Socket communication failure");
            DeviceListener mDiySocketCommunicationListener = this.mDiySocketCommunicationListener;
            if (mDiySocketCommunicationListener != null) {
                mDiySocketCommunicationListener.onDeviceStatus(ConnectionState2.Disconnected);
                return;
            }
        } else {
            // Logged only in the connected branch. The trailing space character ends the log
            // message.
            Logger2.info("[DIYREG-LOGIC]", "getNext called id :" + id + ' ');
            setLastFiredCommand(ConfigCommand.CONFIG_COMMAND_GET_NEXT);
            if (FlutterDeviceBridge.plugin != null) {
                // Long.valueOf boxes the int as a Long, so an id of 42 is sent as the one-element
                // list [42L].
                new BasicMessageChannel((BinaryMessenger) FlutterDeviceBridge.plugin.messenger, "dev.flutter.pigeon.CommonLibApi.getNext", StateMarker.INSTANCE)
                        .send(new ArrayList<>(Arrays.asList(Long.valueOf(id))), new IndexedResultCallback(new FlutterReplyHandler(this, 15), 3));
            }
        }
    }

    @Override
    public final void sendGetNextInterViewQuestion(int interviewId) {
        Logger2.info("[DIYREG-LOGIC]", "sendGetNextInterViewQuestion called");
        if (ConnectionState2.Disconnected == this.getIsConnectionAlive()) {
            Logger2.error("[DIYREG-LOGIC]", "Socket communication failure");
            DeviceListener mDiySocketCommunicationListener = this.mDiySocketCommunicationListener;
            if (mDiySocketCommunicationListener != null) {
                mDiySocketCommunicationListener.onDeviceStatus(ConnectionState2.Disconnected);
                return;
            }
        } else {
            setLastFiredCommand(ConfigCommand.CONFIG_COMMAND_GET_NEXT_INTERVIEW);
            if (FlutterDeviceBridge.plugin != null) {
                // The (long) cast followed by autoboxing gives a Long, the same result as
                // Long.valueOf in sendGetNext. For example, interview 4 is sent as [4L] on the
                // getNextInterviewID channel.
                new BasicMessageChannel((BinaryMessenger) FlutterDeviceBridge.plugin.messenger, "dev.flutter.pigeon.CommonLibApi.getNextInterviewID", StateMarker.INSTANCE)
                        .send(new ArrayList<>(Arrays.asList((long) interviewId)), new IndexedResultCallback(new FlutterReplyHandler(this, 11), 22));
            }
        }
    }

    @Override
    public final void sendGetPrevious(int id) {
        if (ConnectionState2.Disconnected == this.getIsConnectionAlive()) {
            Logger2.error("[DIYREG-LOGIC]", "Socket communication failure");
            DeviceListener mDiySocketCommunicationListener = this.mDiySocketCommunicationListener;
            if (mDiySocketCommunicationListener != null) {
                mDiySocketCommunicationListener.onDeviceStatus(ConnectionState2.Disconnected);
                return;
            }
        } else {
            Logger2.info("[DIYREG-LOGIC]", "getPrevious called id :" + id + ' ');
            setLastFiredCommand(ConfigCommand.CONFIG_COMMAND_GET_PREVIOUS);
            if (FlutterDeviceBridge.plugin != null) {
                // Mirrors sendGetNext: the same single Long argument, but a different channel, a
                // different recorded command and different callback numbers.
                new BasicMessageChannel((BinaryMessenger) FlutterDeviceBridge.plugin.messenger, "dev.flutter.pigeon.CommonLibApi.getPrevious", StateMarker.INSTANCE)
                        .send(new ArrayList<>(Arrays.asList(Long.valueOf(id))), new IndexedResultCallback(new FlutterReplyHandler(this, 10), 9));
            }
        }
    }

    @Override
    public final void sendGetPreviousInterViewQuestion(int interviewId) {
        Logger2.info("[DIYREG-LOGIC]", "sendGetPreviousInterViewQuestion called");
        if (ConnectionState2.Disconnected == this.getIsConnectionAlive()) {
            Logger2.error("[DIYREG-LOGIC]", "Socket communication failure");
            DeviceListener mDiySocketCommunicationListener = this.mDiySocketCommunicationListener;
            if (mDiySocketCommunicationListener != null) {
                mDiySocketCommunicationListener.onDeviceStatus(ConnectionState2.Disconnected);
                return;
            }
        } else {
            setLastFiredCommand(ConfigCommand.CONFIG_COMMAND_GET_PREVIOUS_INTERVIEW);
            if (FlutterDeviceBridge.plugin != null) {
                // Mirrors sendGetNextInterViewQuestion with the previous-interview command and
                // channel. The id is again widened to a Long.
                new BasicMessageChannel((BinaryMessenger) FlutterDeviceBridge.plugin.messenger, "dev.flutter.pigeon.CommonLibApi.getPreviousInterviewID", StateMarker.INSTANCE)
                        .send(new ArrayList<>(Arrays.asList((long) interviewId)), new IndexedResultCallback(new FlutterReplyHandler(this, 14), 0));
            }
        }
    }

    @Override
    public final void sendGetSensedTerminalsCmd() {
        Logger2.info("[DIYREG-LOGIC]", "sendGetSensedTerminalsCmd called");
        if (ConnectionState2.Disconnected == this.getIsConnectionAlive()) {
            Logger2.error("[DIYREG-LOGIC]", "Socket communication failure");
            DeviceListener mDiySocketCommunicationListener = this.mDiySocketCommunicationListener;
            if (mDiySocketCommunicationListener != null) {
                mDiySocketCommunicationListener.onDeviceStatus(ConnectionState2.Disconnected);
                return;
            }
        } else {
            setLastFiredCommand(ConfigCommand.CONFIG_COMMAND_GET_SENSED_TERMINALS);
            if (FlutterDeviceBridge.plugin != null) {
                // Requests the sensed terminals with no arguments after recording
                // CONFIG_COMMAND_GET_SENSED_TERMINALS.
                new BasicMessageChannel((BinaryMessenger) FlutterDeviceBridge.plugin.messenger, "dev.flutter.pigeon.CommonLibApi.sensedTerminals", StateMarker.INSTANCE)
                        .send(null, new IndexedResultCallback(new FlutterReplyHandler(this, 13), 20));
            }
        }
    }

    @Override
    public final void sendHomeWifiInfo(WifiNetwork network) {
        Logger2.info("[DIYREG-LOGIC]", "connectToWifiNetwork called");
        if (ConnectionState2.Disconnected == this.getIsConnectionAlive()) {
            Logger2.error("[DIYREG-LOGIC]", "Socket communication failure");
            DeviceListener mDiySocketCommunicationListener = this.mDiySocketCommunicationListener;
            if (mDiySocketCommunicationListener != null) {
                mDiySocketCommunicationListener.onDeviceStatus(ConnectionState2.Disconnected);
                return;
            }
            // This return is needed because the send below is not inside an else. Without it, a
            // disconnected call with no listener set would go on to send.
            return;
        }
        if (FlutterDeviceBridge.plugin != null) {
            // A null network makes getSSID throw before anything is sent.
            String s1 = network.getSSID();
            // The arguments are positional: the SSID with leading and trailing whitespace removed
            // by Kotlin's trim (so "  Home " becomes "Home"), the password exactly as given, and
            // the security type converted by WifiSecurityUtil. No command is recorded beforehand.
            new BasicMessageChannel((BinaryMessenger) FlutterDeviceBridge.plugin.messenger, "dev.flutter.pigeon.CommonLibApi.connectToWifiNetwork", StateMarker.INSTANCE)
                    .send(new ArrayList<>(Arrays.asList(StringsKt.trim(s1).toString(), network.getPassword(), WifiSecurityUtil.getFlutterSecurityTypeServerValue(network.getSecurityType()))),
                            new IndexedResultCallback(new FlutterReplyHandler(this, 6), 15));
        }
    }

    @Override
    public final void sendIsuConfigurationDone() {
        Logger2.info("[DIYREG-LOGIC]", "sendISUConfigurationDone called");
        if (ConnectionState2.Disconnected == this.getIsConnectionAlive()) {
            Logger2.error("[DIYREG-LOGIC]", "Socket communication failure");
            DeviceListener mDiySocketCommunicationListener = this.mDiySocketCommunicationListener;
            if (mDiySocketCommunicationListener != null) {
                mDiySocketCommunicationListener.onDeviceStatus(ConnectionState2.Disconnected);
                return;
            }
        } else if (FlutterDeviceBridge.plugin != null) {
            // Unlike the session and get commands, no command is recorded here, so the last fired
            // command keeps its earlier value.
            new BasicMessageChannel((BinaryMessenger) FlutterDeviceBridge.plugin.messenger, "dev.flutter.pigeon.CommonLibApi.sendISUConfigurationDone", StateMarker.INSTANCE)
                    .send(null, new IndexedResultCallback(new FlutterReplyHandler(this, 3), 25));
        }
    }

    @Override
    public final void sendRadioModuleStatusRequest() {
        Logger2.info("[DIYREG-LOGIC]", "fetchRadioStatus called");
        if (ConnectionState2.Disconnected == this.getIsConnectionAlive()) {
            Logger2.error("[DIYREG-LOGIC]", "Socket communication failure");
            DeviceListener mDiySocketCommunicationListener = this.mDiySocketCommunicationListener;
            if (mDiySocketCommunicationListener != null) {
                mDiySocketCommunicationListener.onDeviceStatus(ConnectionState2.Disconnected);
                return;
            }
        } else if (FlutterDeviceBridge.plugin != null) {
            // Sends the radio status request with no arguments and records no command.
            new BasicMessageChannel((BinaryMessenger) FlutterDeviceBridge.plugin.messenger, "dev.flutter.pigeon.CommonLibApi.fetchRadioStatus", StateMarker.INSTANCE)
                    .send(null, new IndexedResultCallback(new FlutterReplyHandler(this, 16), 16));
        }
    }

    @Override
    public final void sendSetISU(int id, int value) {
        if (ConnectionState2.Disconnected == this.getIsConnectionAlive()) {
            Logger2.error("[DIYREG-LOGIC]", "Socket communication failure");
            DeviceListener mDiySocketCommunicationListener = this.mDiySocketCommunicationListener;
            if (mDiySocketCommunicationListener != null) {
                mDiySocketCommunicationListener.onDeviceStatus(ConnectionState2.Disconnected);
                return;
            }
        } else {
            // The log line is built only on the connected path, so a disconnected call leaves just
            // the failure message.
            Logger2.info("[DIYREG-LOGIC]", "setISU called id :" + id + " , value: " + value);
            setLastFiredCommand(ConfigCommand.CONFIG_COMMAND_SET_ISU);
            if (FlutterDeviceBridge.plugin != null) {
                // Both id and value are boxed as Long and sent in that order, so setISU(12, 1)
                // sends [12L, 1L].
                new BasicMessageChannel((BinaryMessenger) FlutterDeviceBridge.plugin.messenger, "dev.flutter.pigeon.CommonLibApi.setISU", StateMarker.INSTANCE)
                        .send(new ArrayList<>(Arrays.asList(Long.valueOf(id), Long.valueOf(value))), new IndexedResultCallback(new FlutterReplyHandler(this, 19), 6));
            }
        }
    }

    @Override
    public final void sendSetInterviewQuesResponse(int interviewId, int answerId) {
        Logger2.info("[DIYREG-LOGIC]", "sendSetInterviewQuesResponse called");
        if (ConnectionState2.Disconnected == this.getIsConnectionAlive()) {
            Logger2.error("[DIYREG-LOGIC]", "Socket communication failure");
            DeviceListener mDiySocketCommunicationListener = this.mDiySocketCommunicationListener;
            if (mDiySocketCommunicationListener != null) {
                mDiySocketCommunicationListener.onDeviceStatus(ConnectionState2.Disconnected);
                return;
            }
        } else {
            setLastFiredCommand(ConfigCommand.CONFIG_COMMAND_SET_INTERVIEW_QUES);
            if (FlutterDeviceBridge.plugin != null) {
                // The order is interviewId then answerId, each widened to a Long. For example (2,
                // 5) is sent as [2L, 5L] on the setInterviewID channel.
                new BasicMessageChannel((BinaryMessenger) FlutterDeviceBridge.plugin.messenger, "dev.flutter.pigeon.CommonLibApi.setInterviewID", StateMarker.INSTANCE)
                        .send(new ArrayList<>(Arrays.asList((long) interviewId, (long) answerId)), new IndexedResultCallback(new FlutterReplyHandler(this, 21), 23));
            }
        }
    }

    @Override
    public final void sendTimeSettingsToStat(String timeZone, int offset) {
        Logger2.info("[DIYREG-LOGIC]", "Sending time details to stat");
        if (ConnectionState2.Disconnected == this.getIsConnectionAlive()) {
            Logger2.error("[DIYREG-LOGIC]", "Socket communication failure");
            DeviceListener mDiySocketCommunicationListener = this.mDiySocketCommunicationListener;
            if (mDiySocketCommunicationListener != null) {
                mDiySocketCommunicationListener.onDeviceStatus(ConnectionState2.Disconnected);
                return;
            }
        } else {
            setLastFiredCommand(ConfigCommand.CONFIG_COMMAND_GET_DEVICE_INFO);
            if (FlutterDeviceBridge.plugin != null) {
                // The time zone string goes first and the offset second as a Long, so ("UTC", 0)
                // sends ["UTC", 0L] on the setDateTime channel.
                new BasicMessageChannel((BinaryMessenger) FlutterDeviceBridge.plugin.messenger, "dev.flutter.pigeon.CommonLibApi.setDateTime", StateMarker.INSTANCE)
                        .send(new ArrayList<>(Arrays.asList(timeZone, (long) offset)), new IndexedResultCallback(new FlutterReplyHandler(this, 9), 7));
            }
        }
    }

    @Override
    public final void sendWifiConfigurationDone() {
        Logger2.info("[DIYREG-LOGIC]", "sendConfigurationDone called");
        if (ConnectionState2.Disconnected == this.getIsConnectionAlive()) {
            Logger2.error("[DIYREG-LOGIC]", "Socket communication failure");
            DeviceListener mDiySocketCommunicationListener = this.mDiySocketCommunicationListener;
            if (mDiySocketCommunicationListener != null) {
                mDiySocketCommunicationListener.onDeviceStatus(ConnectionState2.Disconnected);
                return;
            }
        } else if (FlutterDeviceBridge.plugin != null) {
            // Uses the same channel and the same IndexedResultCallback number as
            // sendConfigurationDone. The only difference is the FlutterReplyHandler number.
            new BasicMessageChannel((BinaryMessenger) FlutterDeviceBridge.plugin.messenger, "dev.flutter.pigeon.CommonLibApi.sendConfigurationDone", StateMarker.INSTANCE)
                    .send(null, new IndexedResultCallback(new FlutterReplyHandler(this, 20), 4));
        }
    }

    @Override
    public final void setUserWireConfiguration(Map<String, Boolean> wiresTerminalSettings) {
        Logger2.info("[DIYREG-LOGIC]", "setUserWireConfiguration called");
        if (ConnectionState2.Disconnected == this.getIsConnectionAlive()) {
            Logger2.error("[DIYREG-LOGIC]", "Socket communication failure");
            DeviceListener mDiySocketCommunicationListener = this.mDiySocketCommunicationListener;
            if (mDiySocketCommunicationListener != null) {
                mDiySocketCommunicationListener.onDeviceStatus(ConnectionState2.Disconnected);
                return;
            }
        } else {
            setLastFiredCommand(ConfigCommand.CONFIG_COMMAND_SET_USER_TERMINALS);
            if (FlutterDeviceBridge.plugin != null) {
                // The whole map is one argument, so the receiver gets a one-element list holding
                // the terminal-to-flag map. This code passes the map reference along and does not
                // copy it.
                new BasicMessageChannel((BinaryMessenger) FlutterDeviceBridge.plugin.messenger, "dev.flutter.pigeon.CommonLibApi.setUserWires", StateMarker.INSTANCE)
                        .send(new ArrayList<>(Arrays.asList(wiresTerminalSettings)), new IndexedResultCallback(new FlutterReplyHandler(this, 12), 1));
            }
        }
    }

    @Override
    public final void startSocketCommunication() {
        // Starting only issues the connection request, which runs the same disconnected check. If
        // the state is already Disconnected, the listener is told and nothing is sent.
        this.sendConnectionRequest();
    }

    @Override
    public final void stopSocketCommunication() {
    }

    @Override
    public final void onDisconnected() {
        // Concatenating the listener into the message prints "null" when none is set, which shows
        // in the log why no event followed.
        Logger2.info("[DIYREG-LOGIC]", "Send disconnection event to listener: " + this.mDiySocketCommunicationListener);
        DeviceListener mDiySocketCommunicationListener = this.mDiySocketCommunicationListener;
        // Without a listener the disconnection is only logged.
        if (mDiySocketCommunicationListener != null) {
            mDiySocketCommunicationListener.onDeviceStatus(ConnectionState2.Disconnected);
        }
    }

    @Override
    public final boolean canCommunicate() {
        return false;
    }

    /**
     * Handles a JSON response that carries an object list. The first object is passed on as text;
     * a missing list is treated as a lost device.
     */
    public final void handleIsuResponse(String response) {
        // Stays null when the response carried no object list
        Unit schemaStatus = null;
        // Decodes the response with the shared parser. A non-null list must hold at least one
        // element, because get(0) is read; any later elements are ignored.
        List<?> objectList = FlutterDeviceBridge.jsonParser
                .fromJson(FlutterISUResModel.class, response).getObjectList();
        if (objectList != null) {
            // The first element is turned back into text with toString and handed to the inherited
            // parseDeviceMessage, which does the actual interpretation.
            parseDeviceMessage(objectList.get(0).toString());
            schemaStatus = Unit.INSTANCE;
        }
        // The Unit value serves only as a flag. A null list leaves it null, and this path logs the
        // problem and reports a disconnection to the listener.
        if (schemaStatus == null) {
            Logger2.log("object list null for ISU response");
            onDisconnected();
        }
    }

    /**
     * Used by handleConnectionReply to deliver the AuthRequiredPayload; any other Payload can be
     * passed the same way.
     */
    public final void forwardMessageToListener(Payload event) {
        // The field is read again for the call, so delivery uses whatever listener is set at that
        // moment. With none set, the event is dropped without a log line.
        if (this.mDiySocketCommunicationListener != null) {
            Logger2.info("[DIYREG-LOGIC]", "send message to listener");
            this.mDiySocketCommunicationListener.onMessageReceived(event);
        }
    }
}
