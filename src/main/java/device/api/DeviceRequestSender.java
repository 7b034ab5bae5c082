/*
 * Declares the device command operations that ServiceSelector hands out for a device type, so
 * callers work against one type whichever implementation serves the device. Most members are void
 * commands without a body that each implementation must provide. createRequest and isUpdateAllowed
 * are the only ones that return a value, and load is the only one with a default body, which
 * implementations inherit unless they override it.
 */
package device.api;

import dates.DateRange;

import temperaturemodel.SetpointFormatter;

import com.honeywell.granite.framework.utils.LyricTime;
import com.honeywell.granite.framework.utils.Temperature;
import com.honeywell.granite.restclient.base.GraniteRestFacade;
import com.honeywell.granite.restclient.base.RequestCallback;
import com.honeywell.granite.restclient.common.StatFanSpeed;
import com.honeywell.granite.restclient.common.SystemState;

import thermostat.ThermostatDevice;

import app.priority.PriorityLeverSelection;

import java.util.List;

import app.tasks2.ThermostatFragment;

import app.thermostat.model.ThermostatMode;
import app.thermostat.model.AutoOffSetting;
import app.thermostat.model.FanMode;

import app.runtime.VacationCallback;

import app.lyric2.AlertSettingsHost;
import app.geofence9.ScreenEventHandler;
import app.airfilter.ModeCallback;
import results.ResultCallback;
import diy.registration.BrileTorFlow;
import app.api.HomeApiFacade;
import app.logic.ResponseCallback;
import schedule5.ScheduleRecord;
import device.settings.EvrilixFilterReminderSettings;
import app.alerts3.DeviceActionCallback;
import app.provisioning4.DiyProvisioningLogic;
import app.schedule.HoldType;
import app.reflect.types.AlertDialogData;
import app.lyric.util.AppHelper;
import app.callbacks.ResultListener;
import model.sections.SectionGroup;
import hold.mode.ComfortModeHandler;
import device.settings.BackLightIntensityModel;
import temperaturemodel.SettingsHolder;

/**
 * Device command surface. ServiceSelector returns either TitanStatDeviceLogic.defaultInstance or
 * StatApiLayer.firstInstance as this type, so every method here has to be supported by both.
 */
public interface DeviceRequestSender {
    /**
     * Parameters named by position (first, second and so on) carry no meaning in this declaration,
     * so callers must pass them in the order the implementations read them.
     */
    void updateDeviceName(String first, String second);

    /**
     * Takes the whole device object rather than an id, as sendModeUpdate, sendScheduleUpdate and
     * several others do.
     */
    void sendSettingsUpdate(ThermostatDevice device, PriorityLeverSelection selection);

    void deleteDevice2(String deviceId);

    void sendModeUpdate(ThermostatDevice device, ThermostatMode mode);

    void sendScheduleUpdate(AlertSettingsHost host, ThermostatDevice device, ScreenEventHandler handler);

    void sendPointValue(String deviceId, int value, ModeCallback callback);

    /**
     * This method, putDeviceSettings, getDeviceStatus, putHoldSettings and putAccountSettings take
     * a GraniteRestFacade from the caller; the other methods get none.
     */
    void putDeviceConfig(String first, String second, String third, String fourth, String fifth,
                         String sixth, String seventh, String eighth, RequestCallback callback, GraniteRestFacade facade);

    void sendAccountUpdate(String first, String second, String third, String fourth, String fifth,
                           BrileTorFlow registrationFlow, HomeApiFacade apiFacade);

    void sendScheduleList(String deviceId, ScheduleRecord schedule, List records);

    void sendLocationUpdate(String deviceId, EvrilixFilterReminderSettings settings, DeviceActionCallback callback);

    void putDeviceSettings(String first, String second, String third, String fourth, String fifth,
                           String sixth, DiyProvisioningLogic provisioningLogic, GraniteRestFacade facade);

    void getDeviceStatus(String deviceId, RequestCallback callback, GraniteRestFacade facade);

    void setBooleanValue(String first, String second, boolean value);

    void sendRequest(ThermostatDevice device, ThermostatFragment fragment);

    void fetchData(String first, String second, AutoOffSetting setting);

    void deleteSchedule(String first, String second, String third);

    /**
     * Six int values sit between the fourth and fifth strings, so argument order is easy to shift;
     * the callback and facade come last.
     */
    void putHoldSettings(String first, String second, String third, String fourth,
                         int firstValue, int secondValue, int thirdValue, int fourthValue, int fifthValue,
                         int sixthValue, String fifth, RequestCallback callback, GraniteRestFacade facade);

    void sendNotification(int value, String first, String second);

    void subscribeDevice(ThermostatDevice device, Temperature temperature, HoldType holdType, LyricTime time);

    void sendMultipleIds(ThermostatDevice device, String[] ids, SectionGroup sectionGroup);

    void fetchDevices(String[] ids, ComfortModeHandler handler);

    /**
     * One of only two methods with a result, here an AppHelper; the listener is passed in
     * alongside the three strings.
     */
    AppHelper createRequest(String first, String second, String third,
                            ResultListener listener);

    void sendIntegerValue(String first, String second, int value, ModeCallback callback);

    void sendSystemState(String deviceId, DateRange dateRange, SetpointFormatter formatter,
                         SystemState systemState, VacationCallback callback);

    void sendHeartbeat(ThermostatDevice device, FanMode fanMode);

    void sendEnvelope(BackLightIntensityModel model, ResultCallback callback);

    void removeDevice(String first, String second);

    void sendBulkUpdate(ThermostatDevice device, Temperature temperature);

    /**
     * Returns a boolean answer instead of issuing a command; it receives both AlertDialogData
     * values and the handler.
     */
    boolean isUpdateAllowed(AlertSettingsHost host, ThermostatDevice device,
                            AlertDialogData firstData, AlertDialogData secondData, ScreenEventHandler handler);
    void setFanSpeed(ThermostatDevice device, StatFanSpeed fanSpeed);

    void sendStatusQuery(String first, String second);

    void sendReminder(String first, String second, String third);

    void sendAlertSettings(String first, String second, SettingsHolder settings);

    /**
     * Loads the location's geofence (the same request for every device service): the response
     * is applied to the location as the geofence settings screen's load does.
     */
    default void load(String locationId) {
        // The callback is created with 2 and the location id; this goes through HomeApiFacade, not
        // GraniteRestFacade.
        new HomeApiFacade().getGeofenceByLocation(locationId, new ResponseCallback(2, locationId, null));
    }

    /**
     * Its parameter list has the same shape as putDeviceConfig: eight strings, a callback and a
     * facade.
     */
    void putAccountSettings(String first, String second, String third, String fourth, String fifth,
                            String sixth, String seventh, String eighth, RequestCallback callback, GraniteRestFacade facade);
}
