/*
 * Reloads comfort rooms when a handler completes, and ignores the result string. It clears the
 * shared schedule registry, then requests comfort rooms using the presenter's thermostat location
 * id, device id and primary schedule value, and passes the presenter along with the call.
 */
package app.rooms;

import app.auth.AppLogger;
import app.runtime.ComfortRoomPresenter;
import app.runtime.ScheduleRegistry;
import com.honeywell.granite.framework.utils.HandlerCompleteListener;
import com.honeywell.granite.restclient.base.GraniteRestFacade;

import thermostat.ThermostatDevice;

public final class RoomsLoadCallback implements HandlerCompleteListener {
    public final AppLogger service;
    public final ComfortRoomPresenter request;

    public RoomsLoadCallback(AppLogger service, ComfortRoomPresenter request) {
        this.service = service;
        this.request = request;
    }

    @Override
    public final void onHandlerUtilitComplete(String result) {
        // This throws NullPointerException if service is null; the logger is not otherwise used.
        this.service.getClass();
        ComfortRoomPresenter presenter = this.request;
        ThermostatDevice device = presenter.roomStore;
        GraniteRestFacade restFacade = new GraniteRestFacade();
        // The registry is cleared before the request is issued, so old entries are already gone
        // when the request starts.
        ScheduleRegistry.registry.clear();
        String locationId = device.category.locationId;
        String deviceId = device.deviceId;
        restFacade.getComfortRooms(locationId, deviceId, device.getPrimarySchedule().value, presenter);
    }
}
