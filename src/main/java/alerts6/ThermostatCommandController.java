/*
 * Turns setpoint, vacation-hold and ventilation changes for a thermostat into device-control
 * commands sent through a HomeApiFacade, and copies setpoint changes into the in-memory
 * ThermostatDevice. The controller passes itself as the RequestCallback for each command it sends,
 * so onSuccess and onError pass the result on to whichever of the public callback, listener and
 * responseCallback fields are set, then post an event on the EventBus. sendSetpoint is the main
 * entry. It sends vacation holds on to sendVacationHold. Otherwise it builds either one combined
 * heat-and-cool command or a single cool or heat command, depending on the device's mode. The
 * callback fields and the schedulePostPending flag are read only when a response arrives, so they
 * must be set before the command is sent, and sendVacationHold replaces responseCallback on every
 * call.
 */
package alerts6;

import app.api.HomeApiFacade;
import app.callbacks.ResultListener;
import app.error.HasReadableName;
import app.dashboard.Analytics;
import dates.DateRange;
import app.model.DeviceType2;
import devicecache.DeviceRegistry;
import network.ErrorResponse;
import events.EventBus;
import app.features.FeatureFlags;
import app.thermostat.hold.ThermostatRequest;
import logging.Logger2;
import app.ui.progress.ProgressDialogs;
import thermostat.request.GeofenceStateHolder;
import app.model3.HoldSetting;
import app.model3.SystemMode;
import results.ResultCallback;
import app.runtime.VacationCallback;
import app.schedule.HoldType;
import schedule5.ScheduleType;
import scheduling.model.ScheduleSettingsMapper;
import scheduling.model.TemperatureSetPoints;
import app.analytics3.StatApiLayer;
import temperaturemodel.SetpointFormatter;
import thermostat.ThermostatDevice;
import app.thermostat.model.PriorityType;
import app.thermostat.model.ServerField;
import app.thermostat.model.ThermostatMode;
import app.titan.DeviceCommandType;
import app.lyric.util.AppHelper;

import com.honeywell.granite.comfortsolution.model.schedule.uimodels.PostScheduleStateSuccess;
import com.honeywell.granite.framework.model.errorhandling.LyricError;
import com.honeywell.granite.framework.utils.CalendarDate;
import com.honeywell.granite.framework.utils.LyricTime;
import com.honeywell.granite.framework.utils.Temperature;
import com.honeywell.granite.framework.utils.TemperatureUnit;
import com.honeywell.granite.restclient.base.EmptyResponse;
import com.honeywell.granite.restclient.base.RequestCallback;
import com.honeywell.granite.restclient.common.Priority;
import com.honeywell.granite.restclient.common.SetpointWithStatus;
import com.honeywell.granite.restclient.common.SystemState;
import com.honeywell.granite.restclient.schedulingAPIs.scheduleAndAutomation.request.ThermostatVacationSetting;
import com.honeywell.granite.restclient.titan.cmdcontrol.request.DeviceCmdControlRequestModel;
import com.honeywell.granite.restclient.titan.cmdcontrol.request.Parameters;

import java.util.ArrayList;
import thermostat.ThermostatChecks;

/**
 * A set of utility methods to send setpoints or vacation holds to the server,
 * and update data in response.
 */
public final class ThermostatCommandController implements RequestCallback {
   /**
    * Receives onSuccess or onError for CONTROL responses; when null, that notification is skipped.
    */
   public ResultCallback callback;
   /**
    * Notified only on successful CONTROL responses, with the response key.
    */
   public ResultListener listener;
   /**
    * When true, the next successful CONTROL response posts a single PostScheduleStateSuccess event
    * and resets this flag to false.
    */
   public boolean schedulePostPending = false;
   /**
    * Replaced on every sendVacationHold call, even with null; the vacation path of sendSetpoint
    * passes null and so clears it.
    */
   public VacationCallback responseCallback;

   /**
    * Convert a Scheduling HoldType to a Thermostat HoldSetting.
    *
    * @param holdType
    *            the hold type
    */
   public static HoldSetting toHoldType(final HoldType holdType) {
      // A null hold type skips the switch and falls through to the HoldUntil result at the end.
      if (holdType != null) {
         switch (holdType) {
            case FOLLOWING_SCHEDULE:
               return HoldSetting.NoHold;
            case HOLD_UNTIL:
               return HoldSetting.HoldUntil;
            // Three scheduling types share PermanentHold, so this mapping cannot be reversed
            // one-to-one.
            case PERMENANT_HOLD:
            case NO_SCHEDULE:
            case SCHEDULE_OFF:
               return HoldSetting.PermanentHold;
            case TEMPORARY_HOLD:
               return HoldSetting.TemporaryHold;
            case VACATION_HOLD:
               return HoldSetting.ObbeDor;
            default:
               break;
         }
      }
      // Returned for a null hold type and for any HoldType not listed in the switch.
      return HoldSetting.HoldUntil; // just assume..
   }

   /**
    * Converts the Cool_Trans, Heat_Trans, AutoHeat, AutoCool modes to Heat and Cool
    */
   public static ThermostatMode normalizeMode(final ThermostatMode mode) {
      // Switching on a null enum throws NullPointerException, so mode must not be null. Unlike
      // toBasicMode, EmergencyHeat is not listed here and is returned unchanged.
      switch (mode) {
         case Heat:
         case AutoHeat:
         case AutoHeat_Trans:
         case Heat_Trans:
            return ThermostatMode.Heat;
         case Cool:
         case AutoCool:
         case Cool_Trans:
         case AutoCool_Trans:
            return ThermostatMode.Cool;
         default:
            return mode;
      }
   }

   /**
    * Vacation, no-schedule and schedule-off holds pass through unchanged. A permanent hold stays
    * permanent on a Timed schedule and becomes TEMPORARY_HOLD on a Geofence schedule. Every other
    * hold becomes HOLD_UNTIL on Timed and TEMPORARY_HOLD on Geofence. For example, (Geofence,
    * HOLD_UNTIL) gives TEMPORARY_HOLD. For any other schedule type, holdType is returned as given.
    */
   public final HoldType resolveHoldType(ScheduleType scheduleType, HoldType holdType) {
      HoldType newHoldType;
      switch (holdType) {
         case VACATION_HOLD:
            newHoldType = HoldType.VACATION_HOLD;
            break;
         case PERMENANT_HOLD:
            newHoldType = scheduleType == ScheduleType.Timed ? HoldType.PERMENANT_HOLD :
                    scheduleType == ScheduleType.Geofence ? HoldType.TEMPORARY_HOLD : holdType;
            break;
         case NO_SCHEDULE:
            newHoldType = HoldType.NO_SCHEDULE;
            break;
         case SCHEDULE_OFF:
            newHoldType = HoldType.SCHEDULE_OFF;
            break;
         default:
            newHoldType = scheduleType == ScheduleType.Timed ? HoldType.HOLD_UNTIL :
                    scheduleType == ScheduleType.Geofence ? HoldType.TEMPORARY_HOLD : holdType;
            break;
      }
      return newHoldType;
   }

   public final Temperature adjustSetpoints(ThermostatMode mode, Temperature heatSetpoint,
          Temperature coolSetpoint) {
      // Works on the device currently held in DeviceRegistry.instance.receiver, not on a
      // thermostat passed in. It returns null when there is none.
      final ThermostatDevice curThermostat = (ThermostatDevice) DeviceRegistry.instance.receiver;
      if (curThermostat == null) { return null; }
      // This value is the minimum gap kept between the heat and cool setpoints below. The
      // Temperature arguments are changed in place, and the opposite-side object is returned.
      final float intelliLimit = curThermostat.humidityTarget;
      mode = normalizeMode(mode);
      // In heat mode, when the schedule list also holds Cool, the cool setpoint is pushed up.
      // Example: heat 70, cool 71, gap 3: 71 - 3 = 68 < 70, so cool becomes 73.
      if (mode == ThermostatMode.Heat && curThermostat.scheduleList.contains(ThermostatMode.Cool)) {
         if ((coolSetpoint.degrees - intelliLimit) < heatSetpoint.degrees) {
            coolSetpoint.degrees = heatSetpoint.degrees + intelliLimit;
         }
         return coolSetpoint;
      }
      else if (normalizeMode(mode) == ThermostatMode.Cool && curThermostat.scheduleList.contains(ThermostatMode.Heat)) {
         if ((intelliLimit + heatSetpoint.degrees) > coolSetpoint.degrees) {
            heatSetpoint.degrees = coolSetpoint.degrees - intelliLimit;
         }
         return heatSetpoint;
      }
      else {
         // Reached for modes that are neither heat nor cool (EmergencyHeat included, since
         // normalizeMode keeps it) or when the opposite mode is not in the schedule list.
         return null;
      }
   }

   public final String getHoldUntilText(HoldSetting holdType, ThermostatDevice thermostat) {
      String text = null;
      // Only HoldUntil produces text. Any other setting, or a null computed time, gives null,
      // which callers treat as having no hold-until time.
      if (holdType == HoldSetting.HoldUntil) {
         LyricTime time = StatApiLayer.computeHoldUntil(thermostat.deviceId);
         if (time != null) { text = time.formatTime(true); }
      }
      return text;
   }

   /**
    * Send a new setpoint to the server, and update the local state.
    *
    * @param thermostat  the thermostat
    * @param temperature the new setpoint
    * @param holdType    Hold type
    * @param holdUntil   Hold-Until time, or null to derive it from the hold type
    * @param api         the API used to send the command
    */
   public final void sendSetpoint(final ThermostatDevice thermostat, Temperature temperature, HoldType holdType,
           LyricTime holdUntil, HomeApiFacade api) {
      // The check uses the device's current hold type, not the requested one. While the device is
      // on vacation, the requested temperature and hold type are ignored and the vacation hold is
      // sent again.
      final HoldType type = thermostat.holdType;
      if (type == HoldType.VACATION_HOLD) {
         final SetpointFormatter formatter = thermostat.status;
         // Copies the device's stored heat and cool setpoints into the formatter's model before
         // resending, with TEMP priority, no system state and no response callback.
         final TemperatureSetPoints model = (TemperatureSetPoints) formatter.model;
         model.heatSetPoint = thermostat.heatLowSetpoint;
         model.coolSetPoint = thermostat.coolLowSetpoint;
         sendVacationHold(PriorityType.TEMP, thermostat.deviceId, thermostat.dateRange,
                 formatter, null, null, api);
         return;
      }
      // Checked only after the vacation path, so a null temperature is still accepted while the
      // device is on vacation.
      if(temperature == null){
         Logger2.warn("Temperature can't be null");
         return;
      }
      // Any unit other than Fahrenheit is sent as Celsius.
      final app.model3.TemperatureUnit unit = thermostat.temperatureUnit == TemperatureUnit.Fahrenheit ?
              app.model3.TemperatureUnit.Fahrenheit : app.model3.TemperatureUnit.Celsius;
      final HoldSetting holdSetting = toHoldType(holdType);
      String holdUntilText;
      // An explicit holdUntil takes precedence; otherwise the time is computed only for HoldUntil
      // holds.
      if (holdUntil != null) {
         holdUntilText = holdUntil.formatTime(true);
      }
      else {
         holdUntilText = getHoldUntilText(holdSetting, thermostat);
      }

      // In this branch the command carries both setpoints as stored on the device; the temperature
      // argument only has to be non-null.
      if (FeatureFlags.isAutoSupported(thermostat.heatCoolMode)) {
         // sends heat and cool setpoints together in one command
         final String switchKey         = "homes.o.changethermostatsetpoint";
         final SystemMode systemMode    = SystemMode.Auto;
         final String holdType2         = holdSetting.name();
         final Temperature heatLowSetPoint    = thermostat.heatLowSetpoint;
         // Each setpoint is rounded for the device type and unit before being turned into text, so
         // the command carries device-precision values.
         final String heatSetPoint          =
                 Float.toString(ProgressDialogs.roundForDevice(thermostat.deviceType, thermostat.temperatureUnit,
                         heatLowSetPoint).degrees);
         final Temperature coolHighSetPoint = thermostat.coolLowSetpoint;
         final String coolSetPoint =
                 Float.toString(ProgressDialogs.roundForDevice(thermostat.deviceType, thermostat.temperatureUnit,
                         coolHighSetPoint).degrees);
         final String             unitName       = unit.toString();
         final ArrayList<Parameters> parameters = new ThermostatRequest(systemMode, holdType2, holdUntilText, heatSetPoint,
                                                                        coolSetPoint, unitName).getParameters();
         final DeviceCmdControlRequestModel thermoRequest =
                 new DeviceCmdControlRequestModel(switchKey, parameters);
         // Parsed back from the same text that goes into the command, so the local hold-until
         // value matches what was sent.
         final LyricTime holdUntil2        =
                 (holdUntilText == null) ? null : new LyricTime(holdUntilText);
         // may be null
         Boolean   remoteOverride = (Boolean) thermostat.statusHolder.model.serviceUuid;

         // The request body is already built at this point, so these adjustments change only the
         // local setpoints, not the values in the command.
         switch (toBasicMode(thermostat.heatCoolMode)) {
            case Cool:
               if (remoteOverride != null && remoteOverride) {
                  final Temperature heatLowSetpoint = adjustSetpoints(thermostat.heatCoolMode,
                          thermostat.heatLowSetpoint, thermostat.coolLowSetpoint);
                  if (heatLowSetpoint != null) { thermostat.heatLowSetpoint = heatLowSetpoint; }
                  break;
               }
            case Heat: {
               if (remoteOverride != null && remoteOverride) {
                  final Temperature coolLowSetpoint = adjustSetpoints(thermostat.heatCoolMode,
                          thermostat.heatLowSetpoint, thermostat.coolLowSetpoint);
                  if (coolLowSetpoint != null) { thermostat.coolLowSetpoint = coolLowSetpoint; }
               }
               break;
            }
            default:
               break;
         }

         // Records the requested hold type and hold-until time locally unless the device is in a
         // vacation hold, which this path must not replace.
         if (HoldType.VACATION_HOLD != thermostat.holdType) {
            thermostat.holdType = holdType;
            thermostat.coolRangeLimits = holdUntil2;
         }
         else {
            Logger2.warn("Adhoc State can't be Vacation Hold");
         }
         // Passing this controller as the callback routes the response to onSuccess or onError
         // below.
         api.controlDevice(thermostat.deviceId, thermoRequest, this,
                 DeviceType2.isTitanSupportedDevice(thermostat.deviceType));
      }
        else {
           // In single-setpoint modes the local state is written before the command is sent.
           // onError does not restore the earlier values.
           updateLocalState(thermostat, temperature, holdType,
                   (holdUntilText == null) ? null : new LyricTime(holdUntilText));
           final Float convertedTemperatur =
                   ProgressDialogs.roundForDevice(thermostat.deviceType, thermostat.temperatureUnit, temperature)
                           .degrees;
           SetpointWithStatus      restData = new SetpointWithStatus(convertedTemperatur, holdSetting,
                                                                     holdUntilText, unit);
         // The mode picks the cool or heat command key. Any other mode sends no command, even
         // though the local state above has already been updated.
         switch (toBasicMode(thermostat.heatCoolMode)) {
            case Cool: {
               final GeofenceStateHolder cModel = new GeofenceStateHolder(restData.thermostatSetpointStatus.toString(),
                       restData.holdUntil, Float.toString(restData.thermostatSetpoint.floatValue()),
                       restData.unit.name(), 1);
               api.controlDevice(thermostat.deviceId,
                       new DeviceCmdControlRequestModel("homes.o.changethermostatcoolsetpoint", cModel.parameters),
                       this, DeviceType2.isTitanSupportedDevice(thermostat.deviceType));
               break;
            }
            case Heat: {
               final GeofenceStateHolder hModel =
                       new GeofenceStateHolder(restData.thermostatSetpointStatus.toString(), restData.holdUntil,
                                               Float.toString(restData.thermostatSetpoint.floatValue()),
                                               restData.unit.name(), 2);
               api.controlDevice(thermostat.deviceId,
                       new DeviceCmdControlRequestModel("homes.o.changethermostatheatsetpoint", hModel.parameters),
                       this, DeviceType2.isTitanSupportedDevice(thermostat.deviceType));
               break;
            }
            default:
               break;
         }
      }
      // Tracked whenever a command path ran, including modes that send nothing. It is skipped only
      // by the vacation and null-temperature early returns.
      Analytics.instance.track(thermostat.deviceId, ServerField.Setpoint);
   }

   /**
    * Converts an advanced mode ({@link ThermostatMode}) into a basic version.
    * {@link ThermostatMode#Heat_Trans}, {@link ThermostatMode#Cool_Trans}, {@link ThermostatMode#AutoHeat_Trans},
    * {@link ThermostatMode#AutoCool_Trans}, {@link ThermostatMode#AutoHeat}, {@link ThermostatMode#AutoCool} and
    * {@link ThermostatMode#EmergencyHeat} will all be translated to {@link ThermostatMode#Heat} or
    * {@link ThermostatMode#Cool} depending on heat or cool.
    *
    * @param curMode the mode to convert
    * @return a {@link ThermostatMode} with the value Heat or Cool, or the given mode for any other mode
    */
   public final ThermostatMode toBasicMode(final ThermostatMode curMode) {
      // A null mode throws NullPointerException. This method maps EmergencyHeat to Heat, which
      // normalizeMode does not.
      switch (curMode) {
         case Cool_Trans:
         case Cool:
         case AutoCool_Trans:
         case AutoCool:
            return ThermostatMode.Cool;
         case Heat_Trans:
         case Heat:
         case AutoHeat_Trans:
         case AutoHeat:
         case EmergencyHeat:
            return ThermostatMode.Heat;
         default:
            return curMode;
      }
   }

   /**
    * Sends a vacation hold to the device, or turns it off when no setpoints are given.
    */
   public final void sendVacationHold(final PriorityType type, final String deviceId, final DateRange range,
           final SetpointFormatter setpoints, final SystemState systemState,
           final VacationCallback responseCallback, final HomeApiFacade api) {
      // Stored before validation, so both the date error below and the later server response reach
      // this callback.
      this.responseCallback = responseCallback;
      // The device found for this key is used without a null check.
      final ThermostatDevice thermostat = (ThermostatDevice) DeviceRegistry.instance.getByKey(deviceId);
      // If either end of the range is missing, the caller gets an error and no command is sent.
      if (((range.start == null) || (range.end == null))) {
         if (this.responseCallback != null) {
            this.responseCallback.onError(new LyricError("", "Start date and end date is required"));
         }
         return;
      }
      final DeviceCmdControlRequestModel requestBody;

      // Non-null setpoints enable a vacation hold; null setpoints disable it.
      if (setpoints != null) {
         // The settings mapper comes from a second registry keyed by device type and is cast
         // without a check.
         final ScheduleSettingsMapper dt = (ScheduleSettingsMapper) devices2.DeviceRegistry.instance.get(thermostat.deviceType);
         final ThermostatVacationSetting holdSettings = dt.toVacationSetting(type, thermostat, setpoints);
         holdSettings.systemState = systemState;
         // Both dates are formatted in UTC with no zone suffix.
         final ThermostatRequest model =
                 new ThermostatRequest(holdSettings.coolSetpoint, holdSettings.heatSetpoint,
                         range.start.formatUtc("yyyy-MM-dd'T'HH:mm:ss"),
                         range.end.formatUtc("yyyy-MM-dd'T'HH:mm:ss"),
                         holdSettings.fanSwitch.position.toString(), holdSettings.fanSwitch.speed);
         // Priority parameters are added only when ThermostatChecks.isFlyCatcherOrStorm is true. The
         // selected rooms are sent as an array.
         if(ThermostatChecks.isFlyCatcherOrStorm(thermostat)){
            final Priority priority = holdSettings.priority;
            final String priorityType = priority.type;
            final String[] selectedRooms = priority.selectedRooms.toArray(new String[] {});
            model.parameters.add(new Parameters("homes.p.priority.priorityType", priorityType));
            model.parameters.add(new Parameters("homes.p.priority.selectedRooms", selectedRooms));
         }
         final String key = "homes.o.enablevacationhold";
         requestBody = new DeviceCmdControlRequestModel(key, model.getParameters());
      }
      // when turning off vacation, cooling and heating setpoints parameters not required
      else {
         final String key = "homes.o.disablevacationhold";
         // The disable command is sent with null parameters.
         requestBody = new DeviceCmdControlRequestModel(key, null);
      }
      api.controlDevice(thermostat.deviceId, requestBody, this,
              DeviceType2.isTitanSupportedDevice(thermostat.deviceType));
   }

   /**
    * Writes the new temperature into the setpoint matching the basic mode. When the
    * remote-override flag is true, it first moves the opposite setpoint through adjustSetpoints.
    * Example: Heat mode, temperature 75, cool 76, gap 3: cool becomes 78, then heat is set to 75.
    * Modes that are neither heat nor cool change no setpoint.
    */
   public final void updateLocalState(final ThermostatDevice thermostat, Temperature temperature,
           HoldType type, LyricTime holdUntil) {
      final Boolean remoteOverride = (Boolean) thermostat.statusHolder.model.serviceUuid;
      // simplify modes
      switch (toBasicMode(thermostat.heatCoolMode)) {
         case Cool:
            if (remoteOverride != null && remoteOverride) {
               final Temperature aHeatLowSetPoint =
                       adjustSetpoints(thermostat.heatCoolMode, thermostat.heatLowSetpoint, temperature);
               if (aHeatLowSetPoint != null) { thermostat.heatLowSetpoint = aHeatLowSetPoint; }
            }
            thermostat.coolLowSetpoint = temperature;
            break;
         case Heat: {
            if (remoteOverride != null && remoteOverride) {
               final Temperature coolLowSetPoint =
                       adjustSetpoints(thermostat.heatCoolMode, temperature, thermostat.coolLowSetpoint);
               if (coolLowSetPoint != null) { thermostat.coolLowSetpoint = coolLowSetPoint; }
            }
            thermostat.heatLowSetpoint = temperature;
            break;
         }
         default:
            break;
      }
      // A vacation hold on the device is kept; only the warning is logged.
      if (HoldType.VACATION_HOLD != thermostat.holdType) {
         thermostat.holdType = type;
         thermostat.coolRangeLimits = holdUntil;
      }
      else {
         Logger2.warn("Adhoc State can't be Vacation Hold");
      }
   }

   public final void sendVentilationSetting(final String deviceId, final int settings, final HomeApiFacade api) {
       // The device is looked up by key and used without a null check. This path changes no local
       // state.
       final ThermostatDevice thermostat = (ThermostatDevice) DeviceRegistry.instance.getByKey(deviceId);
       final GeofenceStateHolder model = new GeofenceStateHolder(settings, 0);
       api.controlDevice(thermostat.deviceId, new DeviceCmdControlRequestModel("homes.o.changeventilationsettings",
               model.parameters), this, DeviceType2.isTitanSupportedDevice(thermostat.deviceType));
   }

   /**
    * Success handling is done in onSuccess, so the response body is not used.
    */
   @Override
   public final void onData(EmptyResponse data) {

   }

   @Override
   public final void onError(HasReadableName key, ErrorResponse error) {
      // Responses with any key other than CONTROL are ignored.
      if (key == DeviceCommandType.CONTROL) {
         // error
         final LyricError err = AppHelper.buildLyricError(error, false);
         Logger2.warn(err.mMessage);
         if (callback != null) {
            callback.onError(err);
         }
         if (responseCallback != null) {
            responseCallback.onError(err);
         }
         EventBus.instance.post(err);
      }
   }

   @Override
   public final void onSuccess(HasReadableName key) {
      if (key == DeviceCommandType.CONTROL) {
         // success
         if (schedulePostPending) {
             // Cleared before the event is posted, so one pending flag gives exactly one event.
             schedulePostPending = false;
             EventBus.instance.post(new PostScheduleStateSuccess());
         }
         if (listener != null) {
            listener.onResult(key);
         }
         if (callback != null) {
            callback.onSuccess();
         }
         if (responseCallback != null) {
            responseCallback.onSuccess2();
         }
         // notify listeners of change
         final ThermostatDevice device = (ThermostatDevice) DeviceRegistry.instance.receiver;
         EventBus.instance.post(device);
      }
   }
}
