/*
 * Handles the end of a SignalR wait that got no reply by reloading data from the server. It picks
 * the reload by the code on the held geofencing request builder, whose payload is read as a device
 * id. Code 999 refreshes that device's status. Code 998 empties the shared schedule registry and
 * requests the device's comfort rooms with a new presenter. Any other code does nothing.
 */
package app.callback4;

import app.analytics3.StatApiLayer;
import app.runtime.ComfortRoomPresenter;
import app.runtime.ScheduleRegistry;
import app.util.GeofencingRequestBuilder;
import com.honeywell.granite.framework.utils.HandlerCompleteListener;
import com.honeywell.granite.restclient.base.GraniteRestFacade;
import devicecache.DeviceRegistry;
import logging.Logger2;
import thermostat.ThermostatDevice;

public final class CommandCallback implements HandlerCompleteListener {
    public final CallbackHolder holder;
    public final GeofencingRequestBuilder request;

    public CommandCallback(CallbackHolder holder, GeofencingRequestBuilder request) {
        this.holder = holder;
        this.request = request;
    }

    @Override
    public final void onHandlerUtilitComplete(String message) {
        Logger2.trace("SignalR callback timed out");
        CallbackHolder handler = this.holder;
        // A null holder fails here with a NullPointerException before any request field is read.
        handler.getClass();
        GeofencingRequestBuilder request = this.request;
        String deviceId = (String) request.payload;
        int code = request.code;
        if (code != 998) {
            if (code == 999) {
                StatApiLayer.refreshStatDeviceStatus(deviceId);
            }
        } else {
            ThermostatDevice device = (ThermostatDevice) DeviceRegistry.instance.getDevice(deviceId);
            ComfortRoomPresenter presenter = new ComfortRoomPresenter(null);
            GraniteRestFacade facade = new GraniteRestFacade();
            ScheduleRegistry.registry.clear();
            facade.getComfortRooms(device.category.locationId, device.deviceId, device.getPrimarySchedule().value, presenter);
        }
    }
}
