package app.request;

import com.honeywell.granite.restclient.base.GraniteRestFacade;

import activitylog.DeviceActionPresenter;
import callbacks.DeviceActionView;
import security.actions.SecuritySettingsAction;

/**
 * Requests that the sensor settings screens send about a security panel's sensors.
 */
public final class DeviceRequests {

    private DeviceRequests() {
    }

    /**
     * Deletes a sensor from a partition of the panel (with isGroupable, the sensor group it leads,
     * such as a combo detector). The returned presenter reports the outcome to view and can be reset.
     */
    public static DeviceActionPresenter deleteDevice(String locationId, String deviceId, String partitionId, String sensorId,
                                                     boolean isGroupable, DeviceActionView view) {
        DeviceActionPresenter presenter = new DeviceActionPresenter();
        presenter.action = SecuritySettingsAction.DELETE_SENSOR;
        presenter.deviceId = deviceId;
        presenter.view = view;
        // The facade hands its first four values on as the panel client's location, device,
        // partition and sensor ids.
        new GraniteRestFacade().deleteSensor(locationId, deviceId, partitionId, sensorId, isGroupable, presenter);
        return presenter;
    }
}
