package app.provisioning;

import com.honeywell.granite.restclient.base.EmptyResponse;
import com.honeywell.granite.restclient.base.RequestCallback;

import app.airfilter.ModeCallback;
import app.geo.ErrorListenerImpl;
import app.rx.blocking.ConnectAction;
import calls.IncomingCallHandler;
import app.error.HasReadableName;
import app.lyric.util.AppHelper;
import app.thermostat.model.ApiOperation;
import app.thermostat2.ThermostatRequestType;
import events.EventBus;
import logging.Logger2;
import network.ErrorResponse;

/**
 * The answer side of a device settings command (volume, brightness, names, modes, rebates,
 * integrations). An owner that is itself a RequestCallback gets the answer handed on; otherwise the
 * answer goes to the event bus: the response, the LyricError of a failure, or the api type of a
 * success, for the screens subscribed to them. A screen's callback, when set, is told the outcome
 * as well: saved, or the error. Kind 5 is the handler of the Flutter navigation channel (the owner is
 * its MessengerIpcClient).
 */
public final class CommandRequest implements RequestCallback, IncomingCallHandler {

    private static final String TAG = "CommandRequest";
    private static final CommandRequest INSTANCE = new CommandRequest(0);

    public final int kind;
    public final Object owner;
    /** The screen told of the outcome; null when none waits. */
    public ModeCallback callback;
    /** The device operation this command sends, for the log; null when not named. */
    public String operation;

    public CommandRequest(int kind) {
        this(kind, null);
    }

    public CommandRequest(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    /** The shared answer side for commands whose answer only goes to the event bus. */
    public static CommandRequest getInstance() {
        return INSTANCE;
    }

    /** A new answer side for one command. */
    public static CommandRequest create() {
        return new CommandRequest(1);
    }

    @Override
    public void onData(EmptyResponse response) {
        if (owner instanceof RequestCallback) {
            ((RequestCallback) owner).onData(response);
        } else if (response != null) {
            EventBus.INSTANCE.post(response);
        }
    }

    @Override
    public void onError(HasReadableName apiType, ErrorResponse error) {
        Logger2.warn(TAG, "command failed: " + apiType + (operation != null ? " (" + operation + ")" : ""));
        if (callback != null) {
            callback.showError(AppHelper.buildLyricError(error, false));
        }
        if (owner instanceof RequestCallback) {
            ((RequestCallback) owner).onError(apiType, error);
        } else {
            EventBus.INSTANCE.post(AppHelper.buildLyricError(error, false));
        }
    }

    @Override
    public void onSuccess(HasReadableName apiType) {
        if (callback != null) {
            callback.save();
        }
        if (owner instanceof RequestCallback) {
            ((RequestCallback) owner).onSuccess(apiType);
        } else if (apiType == ThermostatRequestType.PUT_DEVICE_NAME) {
            // The thermostat's settings screen waits for the rename as the operation it names.
            EventBus.INSTANCE.post(ApiOperation.UpdateDeviceName);
        } else if (apiType != null) {
            EventBus.INSTANCE.post(apiType);
        }
    }

    /**
     * 5: a call on the navigation channel. The app keeps no routes of its own on that channel, so
     * each call is answered with an empty success, as the channel's platform side does.
     */
    @Override
    public void handleMethodCall(ConnectAction call, ErrorListenerImpl result) {
        result.success(null);
    }
}
