/*
 * Reacts to the outcome of notification requests and writes demand-response event state onto a
 * thermostat device. A successful DISMISS_SMART_CUE_ALERTS request marks the pending alert whose
 * id equals alertId as read. Any other success clears the event state on the registry's current
 * thermostat, calls MegaGetController.startAfter and redraws the listener. Errors from requests
 * other than the dismiss request ask the listener to show its cancel dialog. applyDrEvent is the
 * shared writer: it stores the event's DrState in vacationSettings, its setpoint limits in the
 * setpoint caches, its ID in pendingRequestId and its formatted end time in firmwareVersion.
 */
package app.runtime;

import com.honeywell.granite.framework.utils.Temperature;
import com.honeywell.granite.framework.utils.TemperatureUnit;
import com.honeywell.granite.restclient.base.EmptyResponse;
import com.honeywell.granite.restclient.base.RequestCallback;
import com.honeywell.granite.restclient.common.DrEventInterval;
import com.honeywell.granite.restclient.common.DrEventResponse;

import app.error.HasReadableName;
import app.ui.progress.ProgressDialogs;
import alerts.AlertsDataSource;
import app.model.LocationManager2;
import app.model.SmartCueAlert;
import network.ErrorResponse;
import app.model3.NotificationStatus;
import notification.NotificationApiType;
import app.zallator.MegaGetController;
import devicecache.DeviceRegistry;
import app.schedule.DrState;
import thermostat.ThermostatDevice;
import app.tasks2.ThermostatFragment;

import java.util.TimeZone;

public final class DrEventStateUpdater implements RequestCallback {
    /**
     * Compared against each pending alert's id when the dismiss request succeeds.
     */
    public long alertId;
    /**
     * Cast to ThermostatFragment wherever it is used, so any other implementation throws
     * ClassCastException; null skips both the dialog and the UI refresh.
     */
    public temperaturemodel.UiListener listener;

    @Override
    public final void onData(EmptyResponse emptyResponse) {
    }

    @Override
    public final void onError(HasReadableName hasReadableName, ErrorResponse errorResponse) {
        if (!hasReadableName.equals(NotificationApiType.DISMISS_SMART_CUE_ALERTS) && this.listener != null) {
            ((ThermostatFragment) this.listener).showDrCancelDialog();
        }
    }

    @Override
    public final void onSuccess(HasReadableName hasReadableName) {
        if (hasReadableName.equals(NotificationApiType.DISMISS_SMART_CUE_ALERTS)) {
            // Stops at the first alert with a matching id; if none matches, nothing is changed.
            for (SmartCueAlert smartCueAlert : (Iterable<SmartCueAlert>) LocationManager2.INSTANCE.pendingQueue) {
                if (smartCueAlert.id == this.alertId) {
                    smartCueAlert.status = NotificationStatus.Read.toString();
                    return;
                }
            }
            return;
        }
        // Passing a null response takes applyDrEvent's reset path, clearing the event state before
        // startAfter is called with 30000.
        applyDrEvent((ThermostatDevice) DeviceRegistry.instance.receiver, null);
        MegaGetController.startAfter(30000);
        temperaturemodel.UiListener uiListener = this.listener;
        if (uiListener != null) {
            ((ThermostatFragment) uiListener).updateUI();
        }
    }

    /**
     * Selects the interval whose sequenceNumber equals currentActiveInterval; with value 2 and
     * intervals numbered 1 and 2, the second is chosen. A null response or no matching interval
     * falls through to the reset at the end. Each sequenceNumber is unboxed, so none may be null.
     */
    public static void applyDrEvent(ThermostatDevice thermostatDevice, DrEventResponse drEventResponse) {
        String str;
        if (drEventResponse != null) {
            int i = drEventResponse.currentActiveInterval;
            DrEventInterval drEventInterval = null;
            for (DrEventInterval drEventInterval2 : drEventResponse.intervals) {
                if (drEventInterval2.sequenceNumber.intValue() == i) {
                    drEventInterval = drEventInterval2;
                    break;
                }
            }
            if (drEventInterval != null) {
                if (drEventInterval.dutyCycleEnabled) {
                    if (drEventResponse.optOutable) {
                        thermostatDevice.vacationSettings = DrState.OPTOUTABLE_DUTY_CYCLE;
                    } else {
                        thermostatDevice.vacationSettings = DrState.NOT_OPTOUTABLE_DUTY_CYCLE;
                    }
                    // Duty-cycle events do not use the response's setpoint limits; both caches are
                    // zeroed in the device's own unit.
                    thermostatDevice.heatSetpointCache = new Temperature(0.0F, thermostatDevice.temperatureUnit);
                    thermostatDevice.coolSetpointCache = new Temperature(0.0F, thermostatDevice.temperatureUnit);
                } else {
                    if (drEventResponse.optOutable) {
                        thermostatDevice.vacationSettings = DrState.OPTOUTABLE_OFFSET;
                    } else {
                        thermostatDevice.vacationSettings = DrState.NOT_OPTOUTABLE_OFFSET;
                    }
                    // Offset events read the limits as Fahrenheit values and convert them to the
                    // device unit; a null limit leaves that cache at its previous value.
                    Float f = drEventResponse.heatSetpointLimitMax;
                    if (f != null) {
                        thermostatDevice.heatSetpointCache = ProgressDialogs.convertTo(new Temperature(f, TemperatureUnit.Fahrenheit), thermostatDevice.temperatureUnit);
                    }
                    Float f2 = drEventResponse.coolSetpointLimitMin;
                    if (f2 != null) {
                        thermostatDevice.coolSetpointCache = ProgressDialogs.convertTo(new Temperature(f2, TemperatureUnit.Fahrenheit), thermostatDevice.temperatureUnit);
                    }
                }
                thermostatDevice.pendingRequestId = drEventResponse.eventID;
                String str2 = drEventResponse.endTime;
                if (str2 != null) {
                    // endTime is parsed as UTC and rendered as a 12-hour clock time with an AM/PM
                    // marker; an absent end time stores an empty string.
                    str = AlertsDataSource.formatDate(AlertsDataSource.parseDate(str2, TimeZone.getTimeZone("UTC")), "hh:mm a");
                } else {
                    str = "";
                }
                thermostatDevice.firmwareVersion = str;
                return;
            }
        }
        // No active interval: reset the demand-response state
        thermostatDevice.vacationSettings = DrState.NOT_ACTIVE;
        thermostatDevice.heatSetpointCache = new Temperature(0.0F, thermostatDevice.temperatureUnit);
        thermostatDevice.coolSetpointCache = new Temperature(0.0F, thermostatDevice.temperatureUnit);
        thermostatDevice.firmwareVersion = "";
        thermostatDevice.pendingRequestId = 0;
    }
}
