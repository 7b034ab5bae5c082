package app.runtime;

import com.honeywell.granite.framework.model.errorhandling.LyricError;
import com.honeywell.granite.framework.utils.CalendarDate;
import com.honeywell.granite.framework.utils.CircularList;
import com.honeywell.granite.restclient.base.EmptyResponse;
import com.honeywell.granite.restclient.base.GraniteRestFacade;
import com.honeywell.granite.restclient.base.RequestCallback;
import com.honeywell.granite.restclient.common.SystemState;
import com.honeywell.granite.restclient.schedulingAPIs.scheduleAndAutomation.request.ThermostatVacationSetting;

import app.error.HasReadableName;
import app.model.DeviceType2;
import network.ErrorResponse;
import app.lyric.util.AppHelper;
import logging.Logger2;
import devicecache.DeviceRegistry;
import locationdata.LocationUpdateHolder;
import locationdata.TccVacationHoldRequest;
import app.analytics3.StatApiLayer;
import app.thermostat.model.PriorityType;
import app.model3.SystemMode;
import tasks.DeepLinkTask;
import thermostat.ThermostatDevice;
import dates.DateRange;

import java.util.Iterator;

/**
 * Sends one vacation-hold request and reports the result to the stored callback. Callback and
 * device are kept per instance, so a new request replaces those of the previous one.
 */
public final class VacationHoldLogic extends AppHelper implements RequestCallback {
    public VacationCallback callback;
    public ThermostatDevice device;

    public final void requestChangeVacationSettings(PriorityType priorityType, String str, DateRange dateRange, temperaturemodel.SetpointFormatter setpointFormatter, SystemState systemState, VacationCallback vacationCallback, GraniteRestFacade graniteRestFacade) {
        ThermostatVacationSetting vacationSetting;
        boolean z;
        // Stored before the device lookup. If the device is missing, the method reports an error
        // to it and returns.
        this.callback = vacationCallback;
        ThermostatDevice thermostatDevice = (ThermostatDevice) DeviceRegistry.instance.getByKey(str);
        this.device = thermostatDevice;
        if (thermostatDevice == null) {
            Logger2.log("StatVacationLogic", "requestChangeVacationSettings: Device is null");
            if (this.callback != null) {
                this.callback.onError(new LyricError("", "Device not found"));
            }
            return;
        }
        // For TCC devices the passed range is replaced by the device's own range, and the date
        // check below tests that replacement.
        if (DeviceType2.isTCCDevice(thermostatDevice.deviceType.getDeviceTypeValue())) {
            dateRange = this.device.dateRange;
        }
        // z tells the server whether vacationSetting carries setpoints. It is true only when a
        // formatter was given.
        if (setpointFormatter != null) {
            scheduling.model.ScheduleSettingsMapper scheduleSettingsMapper = (scheduling.model.ScheduleSettingsMapper) devices2.DeviceRegistry.instance.get(this.device.deviceType);
            ThermostatDevice thermostatDevice2 = this.device;
            vacationSetting = scheduleSettingsMapper.toVacationSetting(priorityType, thermostatDevice2, setpointFormatter);
            vacationSetting.systemState = systemState;
            z = true;
        } else {
            z = false;
            vacationSetting = null;
        }
        if ((dateRange.start) == null || (dateRange.end) == null) {
            this.callback.onError(new LyricError("", "Start date and end date is required"));
            return;
        }
        if (DeviceType2.isTCCDevice(this.device.deviceType.getDeviceTypeValue())) {
            SystemMode systemMode = StatApiLayer.toSystemMode(this.device.heatCoolMode);
            ThermostatDevice thermostatDevice3 = this.device;
            // The int cast truncates the setpoints, so 71.6 is sent as 71.
            int i = (int) thermostatDevice3.heatLowSetpoint.degrees;
            int i2 = (int) thermostatDevice3.coolLowSetpoint.degrees;
            graniteRestFacade.putTCCVacationHold(new TccVacationHoldRequest(thermostatDevice3.category.locationId, thermostatDevice3.deviceId, systemMode.name(), i, i2, dateRange.end.formatUtc("yyyy-MM-dd'T'HH:mm:ss")), this);
        } else {
            // category.id must parse as an integer, or NumberFormatException is thrown before any
            // request goes out.
            graniteRestFacade.putVacationHoldForDeviceV2(new LocationUpdateHolder(Integer.parseInt(this.device.category.locationId), this.device.deviceId, new DeepLinkTask(dateRange.start.formatUtc("yyyy-MM-dd'T'HH:mm:ss"), dateRange.end.formatUtc("yyyy-MM-dd'T'HH:mm:ss"), vacationSetting, Boolean.valueOf(z))), this);
        }
    }

    public VacationHoldLogic() {
        super(0);
    }

    @Override
    public final void onSuccess(HasReadableName hasReadableName) {
        // Relies on the device stored by the request that produced this response.
        if (DeviceType2.isTCCDevice(this.device.deviceType.getDeviceTypeValue())) {
            StatApiLayer.refreshStatDeviceStatus(this.device.deviceId);
        }
        VacationCallback vacationCallback = this.callback;
        if (vacationCallback != null) {
            vacationCallback.onSuccess2();
        }
    }

    @Override
    public final void onData(EmptyResponse emptyResponse) {
    }

    @Override
    public final void onError(HasReadableName hasReadableName, ErrorResponse errorResponse) {
        // Does nothing once reset() has cleared the callback.
        VacationCallback vacationCallback = this.callback;
        if (vacationCallback != null) {
            vacationCallback.onError(AppHelper.buildLyricError(errorResponse, false));
        }
    }

    @Override
    public final void reset() {
        this.callback = null;
    }

    public static CircularList filterThermostats(String str) {
        CircularList circularList = new CircularList();
        Iterator it = DeviceRegistry.instance.findByGroup(str).iterator();
        while (it.hasNext()) {
            ThermostatDevice thermostatDevice = (ThermostatDevice) it.next();
            DeviceType2 deviceType2 = thermostatDevice.deviceType;
            // Keeps only devices that are neither HoneyBadger nor TCC. Every entry in the group
            // must be a ThermostatDevice, or the cast throws.
            if (deviceType2 != DeviceType2.HoneyBadger && !DeviceType2.isTCCDevice(deviceType2.getDeviceTypeValue())) {
                circularList.add(thermostatDevice);
            }
        }
        return circularList;
    }

    public final void clearCachedSetting(String str, boolean z) {
        Iterator it = DeviceRegistry.instance.findByGroup(str).iterator();
        while (it.hasNext()) {
            ThermostatDevice thermostatDevice = (ThermostatDevice) it.next();
            // Same as !available || z: unavailable devices are always cleared, and available ones
            // only when z is true.
            if ((thermostatDevice.available && z) || !thermostatDevice.available) {
                thermostatDevice.status = null;
            }
        }
    }
}
