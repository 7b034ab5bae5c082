/*
 * Declares the device operations that DeviceApiRouter.selectApi hands out, backed either by
 * MultiCallbackHandler.deviceCallbacks or by DeviceHelper depending on device type. The REST-style
 * calls take a GraniteRestFacade and answer through a RequestCallback, while rename and state
 * changes take a view callback and return an AppHelper.
 */
package app.device.api;

import com.honeywell.granite.restclient.base.GraniteRestFacade;
import com.honeywell.granite.restclient.base.RequestCallback;
import com.honeywell.granite.restclient.deviceAPIs.security.request.RenameDeviceModel;

import app.camera.settings4.BaseStationConfigFragment;
import app.lyric.util.AppHelper;
import callbacks.DeviceActionView;

public interface DeviceApi {

    /**
     * Every identifier is passed as a string, and the outcome arrives on requestCallback rather
     * than as a return value.
     */
    void addDevice(String deviceId, String locationId, String groupId, String friendlyName,
                   String model, String manufactureCode, String thermostatId,
                   RequestCallback requestCallback, GraniteRestFacade rf);

    void fetchDevice(String deviceId, RequestCallback requestCallback, GraniteRestFacade rf);

    /** Asks for the state of a registration's communication task; the callback hears it. */
    void getCommTaskState(String commTaskId, RequestCallback requestCallback, GraniteRestFacade rf);


    AppHelper renameDevice(String deviceName, String cameraName,
                           RenameDeviceModel locationInfo, DeviceActionView requestCallback);

    AppHelper setDeviceState(BaseStationConfigFragment requestCallback,
                           String triggerAction, String state, boolean modifyForCountdown);

}
