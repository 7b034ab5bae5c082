package command;

import com.honeywell.granite.restclient.base.EmptyResponse;
import com.honeywell.granite.restclient.base.RequestCallback;

import app.error.HasReadableName;
import app.thermostat.model.ApiOperation;
import events.EventBus;
import logging.Logger2;
import network.ErrorResponse;

/**
 * Callback of a device control command that a settings screen sends (HomeApiFacade.controlDevice):
 * the outcome is posted on the EventBus as the ApiOperation the screen listens for. Kind 2: the
 * display options command (ScreenDisplayOptionFragment: PutScreenDisplayOptionSuccess/Failure), the
 * only kind built.
 * operationName is the command's operation id, for the log.
 */
public final class DeviceCommandCallback implements RequestCallback {
    public final int kind;
    public String operationName;

    public DeviceCommandCallback(int kind) {
        this.kind = kind;
    }

    @Override
    public final void onData(EmptyResponse response) {
        // A control command reports through onSuccess/onError; its parsed body carries nothing for the screen.
        Logger2.info("DeviceCommandCallback", operationName + " answered");
    }

    @Override
    public final void onError(HasReadableName apiType, ErrorResponse error) {
        Logger2.warn("DeviceCommandCallback", operationName + " failed: " + (error != null ? error.message : null));
        EventBus.instance.post(ApiOperation.PutScreenDisplayOptionFailure);
    }

    @Override
    public final void onSuccess(HasReadableName apiType) {
        EventBus.instance.post(ApiOperation.PutScreenDisplayOptionSuccess);
    }
}
