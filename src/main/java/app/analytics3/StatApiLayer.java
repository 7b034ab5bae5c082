/*
 * Sends thermostat, hot-water, schedule and device-setup commands to the REST backend, and reads
 * cached thermostat state to derive status text, hold-until times and setpoint limits. Each
 * request method builds a new GraniteRestFacade and a new per-request handler (StatDeviceLogic,
 * ScheduleUpdater, CommandRequest, a presenter, and so on), wires any caller listener into that
 * handler, then makes one REST call whose response goes to that handler. Several methods first
 * change fields on the cached ThermostatDevice, so local state shows the change before the server
 * answers. FlyCatcher and STORM devices take hold-aware paths that attach a hold type and
 * hold-until text to setpoint, fan and priority changes. The static helpers look devices up in
 * DeviceRegistry, and a few interface methods only log or do nothing.
 */
package app.analytics3;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;

import com.google.android.gms.internal.measurement.TaggedPair;
import com.google.android.gms.internal.measurement.w6_2;
import com.google.android.gms.internal.measurement.y6_2;
import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.utils.CircularList;
import com.honeywell.granite.framework.utils.LyricTime;
import com.honeywell.granite.framework.utils.Temperature;
import com.honeywell.granite.framework.utils.TemperatureUnit;
import com.honeywell.granite.restclient.base.EmptyResponse;
import com.honeywell.granite.restclient.base.GraniteRestFacade;
import com.honeywell.granite.restclient.base.RequestCallback;
import com.honeywell.granite.restclient.common.Priority;
import com.honeywell.granite.restclient.common.StatFanSpeed;
import com.honeywell.granite.restclient.common.SystemState;
import com.honeywell.granite.restclient.common.TemperatureBalance;
import com.honeywell.granite.restclient.deviceAPIs.thermostatChangeableValues.request.Mode;
import com.honeywell.granite.restclient.diy.response.stat.StatDeviceResponse;
import com.honeywell.granite.restclient.hotWater.request.SystemSwitchRequest;
import com.honeywell.granite.restclient.schedulingAPIs.scheduleAndAutomation.request.ScheduleOnOffRequestModel;
import com.honeywell.granite.restclient.settings.request.AddRoomRequest;
import com.honeywell.granite.restclient.settings.request.SetPriorityRequest;
import com.honeywell.granite.restclient.settings.request.TimedVentilationSettings;
import com.honeywell.granite.services.model.GeofenceCardSelector;
import com.solnetro.granite.graniteui.presentation.activity.SettingsActivity;
import com.solnetro.granite.restclient.titan.devices.response.stat.StatTitanDeviceResponse;

import java.util.AbstractCollection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import app.airfilter.ModeCallback;
import app.alerts3.DeviceActionCallback;
import app.api.HomeApiFacade;
import app.binding.ComponentFactory;
import app.binding.EncoderRegistrar;
import app.callbacks.ResultListener;
import app.card.KeyValue;
import app.card.SortableCard;
import logging.Logger2;
import app.common.TitanDeviceMapper;
import app.context.AppContext;
import app.core.ValueTriple;
import app.dashboard.Analytics;
import app.device.setup.StatVariant;
import app.dispatch2.BaseReceiverHolder;
import app.api.demandresponse.request.OptOutRequest;
import app.error.HasReadableName;
import app.geofence9.ScreenEventHandler;
import app.lyric.util.AppHelper;
import app.lyric2.AlertSettingsHost;
import app.zallator.MegaGetController;
import app.model.DeviceType2;
import app.model.LocationModel;
import app.model3.HoldSetting;
import app.model3.SystemMode;
import app.model3.VentilationMode;
import app.priority.PriorityLeverSelection;
import app.provisioning.CommandRequest;
import app.reflect.types.AlertDialogData;
import app.requestparts.ApiRequestParts;
import app.runtime.ComfortRoomPresenter;
import app.runtime.DrEventStateUpdater;
import app.runtime.RuntimeCallbacks;
import app.runtime.ScheduleUpdater;
import app.runtime.StatDeviceLogic;
import app.runtime.VacationCallback;
import app.runtime.VacationHoldLogic;
import app.schedule.DrState;
import app.schedule.HoldType;
import locationdata.LocationIdHolder;
import locationdata.LocationNameIdHolder;
import app.tasks2.ThermostatFragment;
import app.thermostat.model.AutoOffSetting;
import app.thermostat.model.DayOfWeek;
import app.thermostat.model.FanMode;
import app.thermostat.model.PriorityType;
import app.thermostat.model.Region;
import app.thermostat.model.SensorType;
import app.thermostat.model.ServerField;
import app.thermostat.model.SwitchMode;
import app.thermostat.model.ThermostatMode;
import callback3.ObjectBiFunction;
import device.api.DeviceRequestSender;
import device.settings.BackLightIntensityModel;
import device.settings.EvrilixFilterReminderSettings;
import device.settings.DeviceState;
import devicecache.DeviceRegistry;
import dhw.DhwStatusPresenter;
import diy.registration.BrileTorFlow;
import network.ErrorResponse;
import events.EventBus;
import app.provisioning4.DiyProvisioningLogic;
import hold.mode.ComfortModeHandler;
import logging2.LogStore;
import model.sections.Section;
import model.sections.SectionGroup;
import providers.ValueProvider;
import app.messaging.ClientEventEncoder;
import app.messaging.ClientEventExtensionEncoder;
import push.encoding.MessageEnvelope;
import push.encoding.PushMessageEncoder;
import push.message.PushMessage;
import push.message.PushMessageWrapper;
import logmodel.LogStatus;
import emptystatus.EmptyLogStatus;
import results.ResultCallback;
import device2.RoomType;
import rx.internal.operators.SingleFromObservable;
import rx.internal.operators.SingleToObservable;
import rx.plugins.RxJavaPlugins;
import rx.plugins.RxJavaSingleExecutionHook;
import schedule5.ScheduleRecord;
import schedule5.ScheduleType;
import schedule5.ToggleState;
import settings2.FeelsLikeAirSetting;
import settings2.FreezeRequest;
import settings2.IntRange;
import settings2.SettingsHolder;
import settings2.StatusHolder;
import settings2.ValueHolder;
import setpoint.ModeHolder;
import temperaturemodel.SetpointFormatter;
import temperaturemodel.TemperatureState;
import thermostat.SyncStatus;
import thermostat.ThermostatDevice;
import ui.dialog.DialogListener;
import dates.DateRange;
import thermostat.ThermostatChecks;

public final class StatApiLayer implements FlagSupplier, RequestCallback,
        ObjectBiFunction, EncoderRegistrar, LogStore, ValueProvider, DialogListener, DeviceRequestSender {

    /**
     * The constructor stores nothing, so these five shared instances carry no state of their own
     * and behave alike whichever one a caller uses.
     */
    public static final StatApiLayer firstInstance = new StatApiLayer(0);
    public static final StatApiLayer secondInstance = new StatApiLayer(1);
    public static final StatApiLayer thirdInstance = new StatApiLayer(2);
    public static final StatApiLayer fourthInstance = new StatApiLayer(3);
    public static final StatApiLayer fifthInstance = new StatApiLayer(4);

    public StatApiLayer(int i) {}

    @Override
    public void sendSystemState(String deviceId, DateRange dateRange, SetpointFormatter temp, SystemState vacationSystemState, VacationCallback callback) {
        // PriorityType.NA is passed because this change comes from the vacation settings rather
        // than from a fan or priority change; the given callback receives the outcome.
        VacationHoldLogic vacationHoldLogic = new VacationHoldLogic();
        vacationHoldLogic.requestChangeVacationSettings(PriorityType.NA, deviceId, dateRange, temp, vacationSystemState, callback, new GraniteRestFacade());
    }

    @Override
    public void deleteDevice2(String parsedId) {
        // The string is parsed as an integer location id, so a non-numeric value throws
        // NumberFormatException before any request is made; the location's default schedule
        // templates are then fetched, and the new ScheduleUpdater handles the reply.
        ScheduleUpdater scheduleUpdater = new ScheduleUpdater();
        GraniteRestFacade restClient = new GraniteRestFacade();
        LocationIdHolder idHolder = new LocationIdHolder(Integer.parseInt(parsedId));
        restClient.getDefaultScheduleTemplatesV2(idHolder, scheduleUpdater);
    }

    @Override
    public AppHelper createRequest(String locationId, String deviceId, String systemSwitch, ResultListener presenter) {
        // The caller's listener is placed inside a DhwStatusPresenter, which receives the
        // hot-water switch response. The presenter is returned so the caller keeps hold of the
        // handler for this request.
        DhwStatusPresenter presenter2 = new DhwStatusPresenter();
        GraniteRestFacade restClient = new GraniteRestFacade();
        presenter2.presenter = presenter;
        SystemSwitchRequest request = new SystemSwitchRequest(systemSwitch);
        restClient.switchHotWaterSystem(locationId, deviceId, request, presenter2);
        return presenter2;
    }

    @Override
    public void subscribeDevice(ThermostatDevice device, Temperature setpoint, HoldType holdType, LyricTime holdUntil) {
        StatDeviceLogic logic = new StatDeviceLogic();
        GraniteRestFacade client = new GraniteRestFacade();
        // FlyCatcher and STORM devices send an ad hoc override that carries the hold type and a
        // hold-until text. All other device types go through StatDeviceLogic.sendSetpoint.
        if ((DeviceType2.FlyCatcher == (device.deviceType)) ||
                (DeviceType2.STORM == (device.deviceType))) {
            HoldSetting holdType2 = StatDeviceLogic.toHoldType(holdType);
            // An explicit hold-until time wins and is formatted with formatTime(true). When it is
            // null, the text is derived from the hold type and the device's current schedule.
            String holdUntilString = holdUntil != null ? holdUntil.formatTime(true) : logic.getHoldUntilText(holdType2, device);
            // The cached setpoints are updated before the request is sent, so the UI shows the new
            // value while the override is in flight.
            logic.updateSetpoints(device, setpoint, holdType, holdUntil);
            client.updateAdHocOverride(device.category.locationId, device.deviceId, holdType2, holdUntilString, logic);
        } else {
            logic.sendSetpoint(device, setpoint, holdType, holdUntil, client);
        }
        // Both branches record the change as a Setpoint change for this device.
        Analytics.instance.trackChange(device.deviceId, ServerField.Setpoint);
    }

    @Override
    public void sendAccountUpdate(String locationId, String jasperDeviceId,
                                  String displayName, String timeZone, String macAddress,
                                  BrileTorFlow brileTorFlow, HomeApiFacade restClient) {
        // Only logs; no account request is sent for this device family.
        Logger2.info("Evrilix device is titan device this code should net be executed");
    }

    @Override
    public void deleteSchedule(String locationId, String deviceId, String mode) {
        CommandRequest callBack = CommandRequest.create();
        GraniteRestFacade client = new GraniteRestFacade();
        // The device must already be in DeviceRegistry under this id. SwitchMode.valueOf throws
        // IllegalArgumentException for a mode name it does not know, and it does so before the
        // cached mask is changed or any request is sent.
        ThermostatDevice device = (ThermostatDevice) DeviceRegistry.instance.getByKey(deviceId);
        // The cached manufacturerMask is set from the mode before the ventilation-mode request
        // goes out, so local state changes even if the request later fails.
        device.statusHolder.model.manufacturerMask = SwitchMode.valueOf(mode);
        androidx.emoji2.text.t modeValue = new androidx.emoji2.text.t(mode, 2);
        SettingsHolder ventilationModeRequest = new SettingsHolder(modeValue);
        client.updateVentilationMode(locationId, deviceId, ventilationModeRequest, callBack);
    }

    @Override
    public void removeDevice(String locationId, String deviceName) {
        ScheduleUpdater scheduleUpdater = new ScheduleUpdater();
        GraniteRestFacade client = new GraniteRestFacade();
        // The schedule is fetched by the given name together with the location id parsed as an
        // integer; the reply goes to the new ScheduleUpdater.
        LocationNameIdHolder locationIdHolder = new LocationNameIdHolder(deviceName, Integer.parseInt(locationId));
        client.getSchedule(locationIdHolder, scheduleUpdater);
    }

    @Override
    public void sendRequest(ThermostatDevice deviceLocation, ThermostatFragment view) {
        DrEventStateUpdater presenterCancelDrEvent = new DrEventStateUpdater();
        GraniteRestFacade restClient = new GraniteRestFacade();
        // The view is attached as listener before the call, so the cancel-DR response reaches the
        // fragment.
        presenterCancelDrEvent.listener = view;
        // The opt-out request names the device's pendingRequestId, so the device must carry the id
        // of the running demand-response event.
        OptOutRequest request = new OptOutRequest(Integer.parseInt(deviceLocation.category.locationId), deviceLocation.deviceId, deviceLocation.pendingRequestId);
        restClient.cancelDREvent(request, presenterCancelDrEvent);
    }

    @Override
    public void sendStatusQuery(String locationId, String deviceId) {
        StatDeviceLogic logic = new StatDeviceLogic();
        GraniteRestFacade client = new GraniteRestFacade();
        // Sends timed-ventilation settings built from the fixed arguments 0 and true.
        // sendNotification uses the same endpoint with a caller value and false.
        TimedVentilationSettings settings = new TimedVentilationSettings(0, true);
        SettingsHolder request = new SettingsHolder(settings);
        client.updateTimedVentilationSettings(locationId, deviceId, request, logic);
    }

    @Override
    public void sendModeUpdate(ThermostatDevice device, ThermostatMode mode) {
        StatDeviceLogic logic = new StatDeviceLogic();
        GraniteRestFacade client = new GraniteRestFacade();
        // The SystemMode is picked by position, so SystemMode and ThermostatMode must declare
        // their constants in the same order. A mode whose ordinal is past the end of SystemMode
        // throws ArrayIndexOutOfBoundsException.
        SystemMode systemMode = SystemMode.values()[mode.ordinal()];
        if (mode == ThermostatMode.Auto) {
            // Auto is stored locally as AutoHeat when heatMode is Heat or the current heatCoolMode
            // is EmergencyHeat; in every other case it is stored as AutoCool. For example, a
            // device in EmergencyHeat switched to Auto becomes AutoHeat.
            device.heatCoolMode = ((device.heatMode == ThermostatMode.Heat) || (device.heatCoolMode == ThermostatMode.EmergencyHeat)) ? ThermostatMode.AutoHeat : ThermostatMode.AutoCool;
        } else {
            device.heatCoolMode = mode;
        }
        // The flag passed is true only when the new mode is EmergencyHeat, and false for every
        // other mode.
        device.setCoolingEnabled(mode == ThermostatMode.EmergencyHeat);
        // The location id is parsed as an integer for the mode request, so a non-numeric id throws
        // NumberFormatException after the local mode has already been changed.
        ModeHolder request = new ModeHolder(Integer.parseInt(device.category.locationId), device.deviceId, new Mode(systemMode));
        client.putMode(request, logic);
        Analytics.instance.trackChange(device.deviceId, ServerField.SystemSwitch);
    }

    @Override
    public void sendLocationUpdate(String supportedDeviceTypes, EvrilixFilterReminderSettings what, DeviceActionCallback who) {
        // Only logs a warning; no filter reminder request is sent.
        Logger2.warn("StatApiLayer", "changeFilterReminderSettings method should not be called");
    }

    @Override
    public void fetchData(String locationId, String deviceId, AutoOffSetting autoOffSetting) {
        CommandRequest callBack = CommandRequest.create();
        GraniteRestFacade client = new GraniteRestFacade();
        TemperatureBalance autoOffEvent = new TemperatureBalance();
        // The auto-off setting is sent as its toString() text in the temperature-balancing
        // switchPosition field.
        autoOffEvent.switchPosition = autoOffSetting.toString();
        client.updateTemperatureBalancing(locationId, deviceId, autoOffEvent, callBack);
    }

    @Override
    public void sendBulkUpdate(ThermostatDevice deviceLocation, Temperature temperature) {
        StatDeviceLogic logic = new StatDeviceLogic();
        GraniteRestFacade client = new GraniteRestFacade();
        // MegaGetController is started with the argument 30000 before the setpoint goes out.
        MegaGetController.startAfter(30000);
        // The hold type is resolved from the device's trigger state and current hold type. Passing
        // null as hold-until leaves that time to the setpoint logic.
        logic.sendSetpoint(deviceLocation, temperature, logic.resolveHoldType(deviceLocation.triggerState, deviceLocation.holdType), null, client);
    }

    /**
     * Maps device name to device id for the other visible devices in the same location group that
     * share this device's type. Devices are skipped when their name equals this device's name, and
     * two devices with the same name leave only the last one seen in the map.
     */
    public static HashMap getSameTypeDevicesMap(ThermostatDevice deviceLocation) {
        ScheduleUpdater scheduleUpdater = new ScheduleUpdater();
        String locationId = deviceLocation.category.locationId;
        AbstractCollection deviceLocations = scheduleUpdater.deviceRegistry.findByGroup(locationId);
        HashMap deviceMap = new HashMap();
        Iterator iterator = deviceLocations.iterator();
        while (iterator.hasNext()) {
            ThermostatDevice device = (ThermostatDevice) iterator.next();
            if (device.visible && !deviceLocation.name.equals(device.name) && deviceLocation.deviceType.equals(device.deviceType)) {
                deviceMap.put(device.name, device.deviceId);
            }
        }
        return deviceMap;
    }

    @Override
    public LogStatus getStatus() {
        // A new EmptyLogStatus is returned on each call.
        EmptyLogStatus status = new EmptyLogStatus();
        return status;
    }

    @Override
    public void sendIntegerValue(String locationId, String deviceId, int selector, ModeCallback who) {
        CommandRequest callBack = CommandRequest.create();
        GraniteRestFacade client = new GraniteRestFacade();
        // The caller's ModeCallback is attached to the command handler, so it receives the
        // freeze-protection response.
        callBack.callback = who;
        // The freeze request is built with its defaults; selector is not put into it.
        FreezeRequest fadRequest = new FreezeRequest();
        client.updateFreezeProtection(locationId, deviceId, fadRequest, callBack);
    }

    public static ThermostatMode resolveThermostatMode(ThermostatMode mode) {
        // Delegates to StatDeviceLogic.toBaseStatMode, which maps the given mode to its base stat
        // mode.
        return new StatDeviceLogic().toBaseStatMode(mode);
    }

    /**
     * The server's SystemMode of the same name; a _Trans mode, not yet confirmed by the device,
     * gives the mode it was asked for.
     */
    public static SystemMode toSystemMode(ThermostatMode mode) {
        return SystemMode.valueOf(mode.name().replace("_Trans", ""));
    }

    @Override
    public void putHoldSettings(String arg1, String arg2,
                                String arg3,
                                String arg4,
                                int weekDay, int hour, int minute,
                                int timePeriod, int fanFlag, int holdCycle,
                                String key3,
                                RequestCallback presenter, GraniteRestFacade restClient) {
        restClient.addBlackbeardDevice(arg1, arg2, arg4, weekDay, hour, minute, timePeriod, fanFlag, holdCycle, key3, presenter);
    }

    @Override
    public void sendNotification(int keypress, String locationId, String deviceId) {
        StatDeviceLogic logic = new StatDeviceLogic();
        GraniteRestFacade graniteRestClient = new GraniteRestFacade();
        TimedVentilationSettings ventilationSettings = new TimedVentilationSettings(keypress, false);
        SettingsHolder request = new SettingsHolder(ventilationSettings);
        graniteRestClient.updateTimedVentilationSettings(locationId, deviceId, request, logic);
    }

    @Override
    public void sendMultipleIds(ThermostatDevice deviceLocation, String[] bulkSchedule, SectionGroup sectionGroup) {
        ScheduleUpdater presenter = new ScheduleUpdater();
        GraniteRestFacade restClient = new GraniteRestFacade();
        presenter.restClient = restClient;
        presenter.schedule = sectionGroup;
        presenter.device = deviceLocation;
        Region filter = sectionGroup.getSorter();
        presenter.setSchedule(deviceLocation.category.locationId, bulkSchedule, sectionGroup.sections, filter, false);
    }

    @Override
    public Object getFlagValue() {
        List flags = FlagRegistry.flags;
        ((y6_2) w6_2.e.a()).getClass();
        // The value read is cast to Long, so it must be a Long or a ClassCastException follows; it
        // is returned boxed as Object.
        return ((Long) y6_2.m.b()).longValue();
    }

    @Override
    public Object call(Object first, Object second) {
        rx.Single single = (rx.Single) first;
        rx.Single.OnSubscribe onSubscribe = (rx.Single.OnSubscribe) second;
        RxJavaSingleExecutionHook hook = RxJavaPlugins.getInstance().getSingleExecutionHook();
        // Only a non-default hook gets the source wrapped
        // The library's default hook class is package-private, so it is recognised by its name.
        if (!"rx.plugins.RxJavaSingleExecutionHookDefault".equals(hook.getClass().getName())) {
            // Turning the OnSubscribe into an Observable-backed source and back gives a new
            // OnSubscribe that runs through the Observable path. With the default hook the
            // original OnSubscribe is returned unchanged.
            SingleToObservable localSource = new SingleToObservable<>(onSubscribe);
            hook.getClass();
            onSubscribe = new SingleFromObservable<>(localSource);
        }
        return onSubscribe;
    }

    public static void moveSensor(ThermostatDevice deviceLocation, int sensorId, int roomNumber, int targetRoom, RuntimeCallbacks rtCallback) {
        // The presenter is built with null, and every field the response handler needs is set
        // before the request is sent.
        ComfortRoomPresenter presenter = new ComfortRoomPresenter(null);
        GraniteRestFacade restClient = new GraniteRestFacade();
        presenter.view = rtCallback;
        presenter.roomStore = deviceLocation;

        // The request carries the primary schedule value, the room number, the sensor id and the
        // target room, in that order. It is also kept as pendingRequest so the presenter can
        // relate the reply to what was asked.
        IntRange rangeSpec = new IntRange(deviceLocation.getPrimarySchedule().value, roomNumber, sensorId, targetRoom);
        presenter.pendingRequest = rangeSpec;
        // No exclusion flags apply to a sensor move.
        presenter.exclusionFlags = 0;
        restClient.moveSensor(deviceLocation.category.locationId, deviceLocation.deviceId, rangeSpec, presenter);
    }

    @Override
    public void sendScheduleList(String locationId, ScheduleRecord record, List list) {
        ScheduleUpdater updater = new ScheduleUpdater();
        GraniteRestFacade client = new GraniteRestFacade();
        // updateSchedule sends through this facade, so it must be set before updateSchedule is
        // called.
        updater.restClient = client;
        updater.updateSchedule(locationId, record, list);
    }

    @Override
    public boolean isUpdateAllowed(AlertSettingsHost view, ThermostatDevice deviceLocation, AlertDialogData alerts, AlertDialogData localityList, ScreenEventHandler onScheduleResponse) {
        String deviceId = deviceLocation.deviceId;
        String locationId = deviceLocation.category.locationId;
        // The host must be a SettingsActivity; any other AlertSettingsHost throws
        // ClassCastException. The activity decides the result and sends the subscription update.
        SettingsActivity settingsActivity = (SettingsActivity) view;
        return settingsActivity.updateDeviceNotificationSubscriptions(deviceId, locationId, alerts, localityList, onScheduleResponse);
    }

    public static void addRoom(ThermostatDevice deviceLocation, String floor, RoomType units, RuntimeCallbacks rtCallback) {
        ComfortRoomPresenter presenter = new ComfortRoomPresenter(null);
        GraniteRestFacade restClient = new GraniteRestFacade();
        presenter.view = rtCallback;
        presenter.roomStore = deviceLocation;
        // The room is named by floor and by the room type's toString() under the device's primary
        // schedule value. The request is kept on the presenter so the reply can be applied to the
        // cached device.
        AddRoomRequest request = new AddRoomRequest(deviceLocation.getPrimarySchedule().value, floor, units.toString());
        presenter.pendingRequest = request;
        restClient.addRoom(deviceLocation.category.locationId, deviceLocation.deviceId, request, presenter);
    }

    /**
     * Returns null when the device id is not in the registry, and the offline text when the device
     * is present but not visible. For a visible device that is not TCC-capable it also returns
     * null. Otherwise the text comes from the device's hold type.
     */
    public static String getDeviceStatusText(String deviceId) {
        ThermostatDevice device = (ThermostatDevice) DeviceRegistry.instance.getByKey(deviceId);
        String realText = null;
        // Despite its name, this flag is true when the device exists in the registry.
        boolean offline = device != null;
        if (offline) {
            boolean online = device.visible;
            AppContext appContext = AppContext.instance;
            if (online) {
                if (ThermostatChecks.isTccCapable(device.deviceType)) {
                    HoldType deviceStatusEnum = device.holdType;
                    // The cached hold type is rewritten here. VACATION_HOLD and NO_SCHEDULE are
                    // kept. Any other hold type becomes SCHEDULE_OFF when the geofence trigger is
                    // OFF, so TEMPORARY_HOLD with the trigger OFF is stored and shown as
                    // SCHEDULE_OFF.
                    device.holdType = ((deviceStatusEnum == HoldType.VACATION_HOLD) || (deviceStatusEnum == HoldType.NO_SCHEDULE)) ? deviceStatusEnum : ((device.geofenceTrigger == ToggleState.OFF) ? HoldType.SCHEDULE_OFF : deviceStatusEnum);
                    // The partner text is built up front because several cases share it. It
                    // includes networkState.second when both the pair and its second value are
                    // present.
                    String trigger = device.networkState != null && device.networkState.second != null ? appContext.getContext().getString(R.string.view_status_partner_following_schedule, (device.networkState.second)) : appContext.getContext().getString(R.string.view_status_partner_following_schedule, "");
                    HoldType currentStatus = device.holdType;

                    switch (currentStatus) {

                        case FOLLOWING_SCHEDULE:
                            // Following a schedule gives three different texts depending on the
                            // trigger: the geofence text with the hold label, the shared partner
                            // text, or the plain time-schedule text.
                            if (device.triggerState == ScheduleType.Geofence) {
                                realText = appContext.getContext().getString(R.string.view_status_geofence_following_schedule, StatDeviceLogic.getHoldLabel(device));
                            } else if (device.triggerState == ScheduleType.Partner) {
                                realText = trigger;
                            } else {
                                realText = appContext.getContext().getString(R.string.view_status_time_following_schedule);
                            }
                            break;
                        case SCHEDULE_OFF:
                            if (device.triggerState == ScheduleType.Partner) {
                                realText = trigger;
                            } else {
                                Logger2.error("SCHEDULE_OFF" + device.triggerState);
                                realText = appContext.getContext().getString(R.string.view_status_schedule_off);
                            }
                            break;
                        case TEMPORARY_HOLD:
                            if (device.triggerState == ScheduleType.Partner) {
                                realText = trigger;
                            } else {
                                realText = appContext.getContext().getString(R.string.view_status_hold_geofence_temperature, device.getSelectedSetpoint().formatValue(), StatDeviceLogic.getHoldLabel(device));
                            }
                            break;
                        case NO_SCHEDULE:
                            realText = appContext.getContext().getString(R.string.view_status_no_schedule);
                            break;
                        case VACATION_HOLD:
                            // TCC devices keep their vacation range on the device, while the
                            // others use the location's weatherInfo range. The vacation text is
                            // given only when that range exists and is enabled; in any other case
                            // the result stays null.
                            DateRange vacationRange = DeviceType2.isTCCDevice(device.deviceType.getDeviceTypeValue()) ? device.dateRange : device.category.weatherInfo;
                            if ((vacationRange != null) && vacationRange.enabled) {
                                realText = appContext.getContext().getString(R.string.view_status_vacation_adhoc_text) + StatDeviceLogic.getHoldLabel(device);
                            }
                            break;
                        case HOLD_UNTIL:
                            if (device.triggerState == ScheduleType.Partner) {
                                realText = trigger;
                            } else {
                                realText = appContext.getContext().getString(R.string.view_status_hold_temperature_until, StatDeviceLogic.getHoldLabel(device));
                            }
                            break;
                        case PERMENANT_HOLD:
                            if (device.triggerState == ScheduleType.Partner) {
                                realText = trigger;
                            } else {
                                // A permanent hold in Off mode gets its own text without a
                                // setpoint. In any other mode the text shows the selected
                                // setpoint.
                                realText = device.heatCoolMode != ThermostatMode.Off ? appContext.getContext().getString(R.string.view_status_hold_temperature_permanently, device.getSelectedSetpoint().formatValue()) : appContext.getContext().getString(R.string.view_status_hold_temperature_permanently_off_mode);
                            }
                            break;


                    }

                }
            } else {
                // Device is not visible
                realText = appContext.getContext().getString(R.string.view_status_text_offline);
            }
        }
        return realText;
    }

    @Override
    public void onError(HasReadableName errorCode, ErrorResponse errorResponse) {
        Logger2.debug("r", "onFailure() errorResponse : " + errorResponse);
        throw new NullPointerException();
    }

    @Override
    public void onSuccess(HasReadableName result) {
        Logger2.debug("r", "onSuccess");
    }

    @Override
    public void onData(EmptyResponse result) {
        Logger2.debug("r", "onData");
    }


    /**
     * True only for a registered, visible device whose mode is not Off and whose DR state is one
     * of the four offset or duty-cycle states, including the NOT_OPTOUTABLE ones. A missing
     * device, a hidden device, Off mode or any other DR state returns false.
     */
    public static boolean isOptOutable(String deviceId) {
        ThermostatDevice deviceLocation = (ThermostatDevice) DeviceRegistry.instance.getByKey(deviceId);
        boolean z = true;
        if (deviceLocation != null && deviceLocation.visible && deviceLocation.heatCoolMode != ThermostatMode.Off) {
            DrState drState = deviceLocation.vacationSettings;
            boolean isOffsetEvent = drState == DrState.NOT_OPTOUTABLE_OFFSET || drState == DrState.OPTOUTABLE_OFFSET;
            boolean isDutyCycleEvent = drState == DrState.NOT_OPTOUTABLE_DUTY_CYCLE || drState == DrState.OPTOUTABLE_DUTY_CYCLE;
            if (isOffsetEvent || isDutyCycleEvent) {
                return z;
            }
        }
        return false;
    }

    /**
     * Returns the time a hold should end. A missing device gives 00:00, and a non-null
     * coolRangeLimits is used as it stands. Otherwise the next schedule period is worked out, and
     * a result of exactly 00:00 is replaced by heatRangeLimits when that is set.
     */
    public static LyricTime computeHoldUntil(String deviceId) {
        ThermostatDevice deviceLocation = (ThermostatDevice) new ScheduleUpdater().deviceRegistry.getByKey(deviceId);
        LyricTime holdUntil;
        if (deviceLocation == null) {
            holdUntil = new LyricTime(0, 0);
        } else if (deviceLocation.coolRangeLimits != null) {
            // value received from SignalR
            Logger2.info("used holdUntilTime to compute holdUntil (value received from SignalR)");
            holdUntil = deviceLocation.coolRangeLimits;
        } else {
            LyricTime nextPeriodStart;
            computeFromSchedule:
            {
                // For TCC devices a non-null heatRangeLimits skips the schedule walk and goes
                // straight to the 00:00 check at the end.
                if (DeviceType2.isTCCDevice(deviceLocation.deviceType.getDeviceTypeValue())) {
                    nextPeriodStart = deviceLocation.heatRangeLimits;
                    if (nextPeriodStart != null) {
                        break computeFromSchedule;
                    }
                    if (deviceLocation.alarmSettings == null) {
                        // When a TCC device has no current-period info, it gets a default of
                        // Monday, 14, "Unknown", so the schedule walk below can still run. That
                        // name normally finds no period, so the last period of Monday is used.
                        deviceLocation.alarmSettings = new ValueTriple(DayOfWeek.Monday, 14, "Unknown");
                    }
                }
                ValueTriple alarmSettings = deviceLocation.alarmSettings;
                // The schedule is walked only for a device on a Timed trigger whose active trigger
                // is a SectionGroup. Any other device gets 00:00, which then falls back to
                // heatRangeLimits.
                if (alarmSettings != null && deviceLocation.triggerState == ScheduleType.Timed && deviceLocation.activeTrigger instanceof SectionGroup) {
                    SectionGroup sectionGroup = (SectionGroup) deviceLocation.activeTrigger;
                    Section currentDay = sectionGroup.findSection((DayOfWeek) alarmSettings.data);
                    if (currentDay == null) {
                        Logger2.error("The current day schedule is not found");
                        nextPeriodStart = new LyricTime(0, 0);
                    } else {
                        String currentScheduleItem = deviceLocation.alarmSettings.state;
                        // A two-character period name is looked up without its first character, so
                        // "A2" searches for "2". Names of any other length are used as they are.
                        ScheduleRecord currentPeriod = currentDay.findItemByName(currentScheduleItem != null && currentScheduleItem.length() == 2 ? currentScheduleItem.substring(1) : currentScheduleItem);
                        if (currentPeriod == null) {
                            // When the named period is not found, the day's last period is taken
                            // as the current one.
                            currentPeriod = (ScheduleRecord) currentDay.items.getLastItem();
                        }

                        // next day that has any schedule periods
                        Section nextDay;
                        // Walks forward from the section after the current day, skipping sections
                        // that have no periods. The loop ends only when it reaches a section with
                        // at least one item.
                        for (nextDay = (Section) sectionGroup.sections.getNextItem(currentDay); nextDay.countItems() == 0; nextDay = (Section) sectionGroup.sections.getNextItem(nextDay)) {
                        }

                        CircularList dayItems = currentDay.items;
                        ScheduleRecord candidate = (ScheduleRecord) dayItems.getNextItem(currentPeriod);
                        if (currentPeriod == null) {
                            Logger2.error("The current schedule param is not found");
                            nextPeriodStart = new LyricTime(0, 0);
                        } else {
                            if (!dayItems.getLastItem().equals(currentPeriod)) {
                                // This scan runs only when the current period is not the day's
                                // last item. Going forward from the next item, it stops at the
                                // first inactive period and uses its start time, and it ends on
                                // reaching the current period again or a null item.
                                for (; !currentPeriod.equals(candidate) && candidate != null; candidate = (ScheduleRecord) dayItems.getNextItem(candidate)) {
                                    if (!candidate.active) {
                                        nextPeriodStart = candidate.startTime;
                                        break computeFromSchedule;
                                    }
                                }
                            }
                            // When the walk came back round to the current day, the current
                            // period's own start time is used.
                            if (currentDay.equals(nextDay)) {
                                nextPeriodStart = currentPeriod.startTime;
                            } else {
                                // On a different day, the first inactive period of that day is
                                // used. If every period there is active, the day's first period is
                                // used instead.
                                Iterator iterator = nextDay.items.iterator();
                                ScheduleRecord firstPeriod;
                                do {
                                    if (!iterator.hasNext()) {
                                        firstPeriod = (ScheduleRecord) nextDay.items.getFirstItem();
                                        break;
                                    }
                                    firstPeriod = (ScheduleRecord) iterator.next();
                                } while (firstPeriod.active);
                                nextPeriodStart = firstPeriod.startTime;
                            }
                        }
                    }
                } else {
                    nextPeriodStart = new LyricTime(0, 0);
                }
            }

            // A 00:00 result stands for "no time found", so a non-null heatRangeLimits replaces
            // it. An actual 00:00 period start is replaced the same way.
            if (nextPeriodStart.hour == 0 && nextPeriodStart.minute == 0) {
                holdUntil = deviceLocation.heatRangeLimits;
                if (holdUntil != null) {
                    Logger2.info("used nextPeriodTime to compute holdUntil");
                    return holdUntil;
                }
            }
            Logger2.info("used app logic to compute holdUntil");
            holdUntil = nextPeriodStart;
        }
        return holdUntil;
    }

    @Override
    public void fetchDevices(String[] bulkSchedule, ComfortModeHandler acn) {
        ScheduleUpdater presenter = new ScheduleUpdater();
        GraniteRestFacade client = new GraniteRestFacade();
        presenter.restClient = client;
        // The device is taken from the registry's receiver field rather than looked up by id, so a
        // ThermostatDevice must already be set there.
        ThermostatDevice deviceLocation = (ThermostatDevice) presenter.deviceRegistry.receiver;
        presenter.device = deviceLocation;
        presenter.schedule = acn;
        String locationId = deviceLocation.category.locationId;
        presenter.putGeofenceSchedule(locationId, bulkSchedule, acn);
    }

    /**
     * All three dialog button callbacks do nothing.
     */
    @Override
    public void doNegativeClick() {

    }

    @Override
    public void doPositiveClick() {

    }

    @Override
    public void doNeutralClick() {

    }

    @Override
    public void updateDeviceName(String bulkSchedule, String scheduleTemplate) {
        ScheduleUpdater presenter = new ScheduleUpdater();
        GraniteRestFacade client = new GraniteRestFacade();
        // The first argument is used as the registry key of the device. The request sends the
        // schedule on/off template for that one device at its location, and the location id must
        // be numeric or Integer.valueOf throws NumberFormatException.
        ThermostatDevice deviceLocation = (ThermostatDevice) presenter.deviceRegistry.getByKey(bulkSchedule);
        String locationId = deviceLocation.category.locationId;
        ArrayList<String> deviceIds = new ArrayList<>();
        deviceIds.add(deviceLocation.deviceId);
        int locId = Integer.valueOf(locationId);
        ScheduleOnOffRequestModel scheduleOnOffRequestModel = new ScheduleOnOffRequestModel(locId, deviceIds, scheduleTemplate);
        client.putScheduleOnOffSettings(scheduleOnOffRequestModel, presenter);
    }

    @Override
    public void sendEnvelope(BackLightIntensityModel backLightIntensityModel, ResultCallback resultCallback) {
        Logger2.warn("StatApiLayer", "changeBrightnessSettings method should not be called");
    }

    @Override
    public void putAccountSettings
            (String arg1,
             String arg2,
             String arg3,
             String arg4,
             String location,
             String name,
             String setupData,
             String q,
             RequestCallback presenter, GraniteRestFacade restClient) {
        // Forwards every argument unchanged to the FlyCatcher device-add call; the presenter
        // receives the reply.
        restClient.addFlyCatcherDevice(arg1, arg2, arg3, arg4, location, name, setupData, q, presenter);
    }

    @Override
    public void putDeviceSettings(String arg1,
                                  String arg2, String arg3,
                                  String arg4, String arg5,
                                  String arg6,
                                  DiyProvisioningLogic callback,
                                  GraniteRestFacade restClient) {
        // Forwards the six strings to the HB device-add call, with the provisioning logic as its
        // callback.
        restClient.addHBDevice(arg1, arg2, arg3, arg4, arg5, arg6, callback);
    }

    @Override
    public void putDeviceConfig(String arg1, String arg2, String arg3,
                                String arg4, String arg5,
                                String arg6, String arg7,
                                String arg8, RequestCallback presenter, GraniteRestFacade restClient) {
        // Forwards the eight strings to the Jasper device-add call.
        restClient.addJasperDevice(arg1, arg2, arg3, arg4, arg5, arg6, arg7, arg8, presenter);
    }

    @Override
    public void getDeviceStatus(String taskId, RequestCallback presenter, GraniteRestFacade restClient) {
        // Queries the state of a communication task by its id; the presenter receives the result.
        restClient.getCommTaskState(taskId, presenter);
    }

    @Override
    public Object get() {
        // Returns the platform's default Bluetooth adapter, which Android gives as null on
        // hardware without Bluetooth.
        return (BluetoothAdapter.getDefaultAdapter());
    }

    /**
     * Collects the editable cards of the active geofence card. The list is empty when there is no
     * active card, when its device items are null, or when no card is editable.
     */
    public static CircularList getFlaggedDevices() {
        CircularList devices = new CircularList();
        GeofenceCardSelector.INSTANCE.getClass();
        if (GeofenceCardSelector.getActiveCard() != null && GeofenceCardSelector.getActiveCard().devices.getItems() != null) {
            CircularList cards = GeofenceCardSelector.getActiveCard().devices.getItems();
            for (int i = 0; i < cards.size(); i++) {
                SortableCard card = (SortableCard) cards.get(i);
                if (card.editable) {
                    devices.add(card);
                }
            }
        }
        return devices;
    }

    @Override
    public void sendAlertSettings(String locationId, String deviceId, temperaturemodel.SettingsHolder settings) {
        CommandRequest callBack = CommandRequest.create();
        GraniteRestFacade client = new GraniteRestFacade();
        // The adaptive-recovery request is built from the cached adaptiveRecovery value, set
        // between the fixed flags false and true.
        FeelsLikeAirSetting alert = new FeelsLikeAirSetting(false, settings.cache.adaptiveRecovery, true);
        StatusHolder xBase = new StatusHolder(alert);
        client.updateAdaptiveRecoveryMode(locationId, deviceId, xBase, callBack);
    }

    @Override
    public void sendHeartbeat(ThermostatDevice deviceLocation, FanMode mode) {
        StatDeviceLogic logic = new StatDeviceLogic();
        GraniteRestFacade client = new GraniteRestFacade();
        // The fan mode is stored on the device before any request, so the UI reflects it at once.
        deviceLocation.hvacState = mode;
        LocationModel locationModel = deviceLocation.category;
        // A FlyCatcher or STORM device on vacation hold sends the fan change as a
        // vacation-settings change with PriorityType.FAN, using the location's vacation range and
        // the device status. No fan request is sent in that case.
        if (HoldType.VACATION_HOLD.equals(deviceLocation.holdType) && ThermostatChecks.isFlyCatcherOrStorm(deviceLocation)) {
            VacationHoldLogic vacationHoldLogic = new VacationHoldLogic();
            vacationHoldLogic.requestChangeVacationSettings(PriorityType.FAN, deviceLocation.deviceId, locationModel.weatherInfo, deviceLocation.status, null, null, client);
        } else {
            HoldSetting baseHoldType = null;
            // The fan mode is mapped to a VentilationMode by constant name, so both enums must
            // share names; otherwise valueOf throws IllegalArgumentException.
            VentilationMode ventilationMode = VentilationMode.valueOf(mode.name());
            String currentSchedulePeriod = null;
            // Only FlyCatcher and STORM devices that have a hold type send hold information with
            // the fan request. All other devices send null hold type and hold-until text.
            if (ThermostatChecks.isFlyCatcherOrStorm(deviceLocation) && deviceLocation.holdType != null) {
                HoldType statHoldType = logic.resolveHoldType(deviceLocation.triggerState, deviceLocation.holdType);
                baseHoldType = StatDeviceLogic.toHoldType(statHoldType);
                currentSchedulePeriod = logic.getHoldUntilText(baseHoldType, deviceLocation);
                // The cached setpoints are refreshed with the resolved hold, and the hold-until
                // text is parsed back into a LyricTime when there is one.
                logic.updateSetpoints(deviceLocation, deviceLocation.getSelectedSetpoint(), statHoldType, (currentSchedulePeriod != null ? new LyricTime(currentSchedulePeriod) : null));
            }
            ApiRequestParts updateFanRequest = new ApiRequestParts(ventilationMode, baseHoldType, currentSchedulePeriod);
            client.putFanMode(updateFanRequest, locationModel.locationId, deviceLocation.deviceId, logic);
        }
        // FlyCatcher devices record a Setpoint change; every other type, STORM included, records
        // OperationStatus.
        Analytics.instance.trackChange(deviceLocation.deviceId, (deviceLocation.deviceType == DeviceType2.FlyCatcher) ? ServerField.Setpoint : ServerField.OperationStatus);
    }

    @Override
    public void sendPointValue(String deviceId, int selector, ModeCallback who) {
        // Only logs a warning; no snooze request is sent.
        Logger2.warn("StatApiLayer", "snoozeFilterReminder method should not be called");
    }

    @Override
    public void setFanSpeed(ThermostatDevice deviceLocation, StatFanSpeed fanSpeed) {
        StatDeviceLogic logic = new StatDeviceLogic();
        GraniteRestFacade client = new GraniteRestFacade();
        // The fan speed is cached before the request; the server receives its fanSpeedDefinition.
        deviceLocation.fanSpeed = fanSpeed;
        client.putFanSpeed(fanSpeed.fanSpeedDefinition, deviceLocation.category.locationId, deviceLocation.deviceId, logic);
    }

    /**
     * Builds the alert-settings summary, starting from the "thermostat off" text. For the
     * temperature sensor type it shows the cool and heat values in the device's unit. For any
     * other sensor type it shows the max and min values, but only when heatEnabled is set.
     */
    public static String getHighLowAlertText(ThermostatDevice th, int scheduleTemplate) {
        Context context = AppContext.instance.getContext();
        String activateLabel = context.getString(R.string.fragment_high_low_alert_settings_thermostat_off);
        TemperatureState prevSetpoint = (TemperatureState) th.temperatureState;
        if (SensorType.TEMPERATURE.getServerTypeValue() == scheduleTemplate) {
            // This compares references. When both fields hold the same Temperature object, that
            // shared object is incremented, which changes the cached state.
            if (prevSetpoint.coolTemp == prevSetpoint.heatTemp) {
                prevSetpoint.heatTemp.increment();
            }
            float coolingToggleSetting = prevSetpoint.coolTemp.degrees;
            float heatToggle = prevSetpoint.heatTemp.degrees;
            // The values are shown only when cooling is enabled and both are above zero. For
            // example, a cool value of 0.0 keeps the "thermostat off" text.
            if (prevSetpoint.coolEnabled && coolingToggleSetting > 0.0f && heatToggle > 0.0f) {
                activateLabel = th.temperatureUnit == TemperatureUnit.Celsius ? context.getString(R.string.fragment_high_low_alert_settings_thermostat_current_temperature_celsius, coolingToggleSetting, heatToggle) : context.getString(R.string.fragment_high_low_alert_settings_thermostat_current_temperature_fahrenheit, coolingToggleSetting, heatToggle);
            }
        } else if (prevSetpoint.heatEnabled) {
            activateLabel = context.getString(R.string.fragment_high_low_alert_settings_thermostat_current_humidity_value, prevSetpoint.maxTemp, prevSetpoint.minTemp);
        }
        return activateLabel;
    }

    @Override
    public void configure(ComponentFactory binding) {
        // Registers the encoder for each push message class on the given factory: envelopes,
        // wrappers and plain messages each get their own encoder.
        binding.create(MessageEnvelope.class, ClientEventExtensionEncoder.INSTANCE);
        binding.create(PushMessageWrapper.class, ClientEventEncoder.INSTANCE);
        binding.create(PushMessage.class, PushMessageEncoder.INSTANCE);
    }

    public static void refreshStatDeviceStatus(String deviceId) {
        StatDeviceLogic logic = new StatDeviceLogic();
        GraniteRestFacade restClient = new GraniteRestFacade();
        ThermostatDevice device = (ThermostatDevice) DeviceRegistry.instance.getByKey(deviceId);
        // The device must be in the registry, because its location id is read for the status
        // request; the reply goes to StatDeviceLogic.
        String locationId = device.category.locationId;
        restClient.getStatDeviceStatus(locationId, deviceId, logic);
    }

    @Override
    public void sendScheduleUpdate(AlertSettingsHost view, ThermostatDevice deviceLocation, ScreenEventHandler onScheduleResponse) {
        String deviceId = deviceLocation.deviceId;
        String locationId = deviceLocation.category.locationId;
        SettingsActivity settingsActivity = (SettingsActivity) view;
        settingsActivity.getDeviceNotificationSettings(deviceId, locationId, onScheduleResponse);
    }

    /**
     * Outside offset DR events every temperature is allowed. During one, a cool-type mode allows
     * values at or above the cached cool setpoint, and a heat-type mode allows values at or below
     * the cached heat setpoint. For example, with a cool cache of 76, 78 passes and 74 is refused.
     */
    public static boolean isTemperatureAllowed(String deviceId, Temperature temperature) {
        ThermostatDevice th = (ThermostatDevice) DeviceRegistry.instance.getByKey(deviceId);
        DrState drState = th.vacationSettings;
        boolean z = false;
        // During an offset DR event the setpoint is limited by the cached setpoints
        if (drState == DrState.NOT_OPTOUTABLE_OFFSET || drState == DrState.OPTOUTABLE_OFFSET) {
            ThermostatMode mode = th.heatCoolMode;
            boolean coolMode = ((mode == ThermostatMode.Cool) || (mode == ThermostatMode.Cool_Trans)) || ((mode == ThermostatMode.AutoCool) || (mode == ThermostatMode.AutoCool_Trans));
            if (coolMode) {
                Temperature coolLimit = th.coolSetpointCache;
                if (coolLimit == null || temperature.degrees >= coolLimit.degrees) {
                    return true;
                }
            }
            // A cool-mode value below the cool limit ends up here. Since it is not a heat mode, it
            // returns false. Modes that are neither cool nor heat, Off for example, are also
            // refused during an offset event.
            boolean heatMode = ((mode == ThermostatMode.Heat) || (mode == ThermostatMode.Heat_Trans)) || ((mode == ThermostatMode.AutoHeat) || (mode == ThermostatMode.AutoHeat_Trans)) || ((mode == ThermostatMode.EmergencyHeat) || (mode == ThermostatMode.EmergencyHeat_Trans));
            if (!heatMode) {
                return z;
            }
            Temperature heatLimit = th.heatSetpointCache;
            // With a heat cache of 68, a request of 70 is refused and 66 passes; a missing cache
            // allows any value.
            if (heatLimit != null && !(temperature.degrees <= heatLimit.degrees)) {
                return z;
            }
        }
        return true;
    }

    /**
     * Like isTemperatureAllowed, but it uses the mode passed in. Only exactly Cool is checked
     * against the cool cache; every other mode, Cool_Trans and AutoCool included, is checked
     * against the heat cache.
     */
    public static boolean isSetpointAllowed(String deviceId, Temperature temperature, ThermostatMode heatCoolMode) {
        ThermostatDevice th = (ThermostatDevice) DeviceRegistry.instance.getByKey(deviceId);
        DrState drState = th.vacationSettings;
        boolean z = false;
        if (drState == DrState.NOT_OPTOUTABLE_OFFSET || drState == DrState.OPTOUTABLE_OFFSET) {
            if (ThermostatMode.Cool == heatCoolMode) {
                Temperature coolLimit = th.coolSetpointCache;
                if (coolLimit != null && !(temperature.degrees >= coolLimit.degrees)) {
                    return z;
                }
            } else {
                Temperature heatLimit = th.heatSetpointCache;
                if (heatLimit != null && !(temperature.degrees <= heatLimit.degrees)) {
                    return z;
                }
            }
        }
        return true;
    }

    public static boolean isDeviceOff(String deviceId) {
        ScheduleUpdater scheduleUpdater = new ScheduleUpdater();
        ThermostatDevice deviceLocation = (ThermostatDevice) scheduleUpdater.deviceRegistry.getByKey(deviceId);
        if (deviceLocation == null) {
            Logger2.error("Device is null.!!!!");
        }
        // A missing device is logged and treated as not off. Otherwise it counts as off only when
        // its geofence trigger is OFF.
        return deviceLocation != null && ToggleState.OFF == deviceLocation.geofenceTrigger;
    }

    public static void updateDehumidificationMode(String locationId, String deviceId, DeviceState settings) {
        CommandRequest callBack = CommandRequest.create();
        GraniteRestFacade client = new GraniteRestFacade();
        // The profile and the hold type value are sent with the fixed tag 18;
        // updateHumidificationMode below builds the same structure for its own endpoint.
        TaggedPair modeValue = new TaggedPair(settings.profile, 18, Integer.valueOf(settings.holdType));
        client.updateDeHumidificationMode(locationId, deviceId, new SettingsHolder(modeValue), callBack);
    }

    public static void updateHumidificationMode(String locationId, String deviceId, DeviceState settings) {
        CommandRequest callBack = CommandRequest.create();
        GraniteRestFacade client = new GraniteRestFacade();
        TaggedPair modeValue = new TaggedPair(settings.profile, 18, Integer.valueOf(settings.holdType));
        client.updateHumidificationMode(locationId, deviceId, new SettingsHolder(modeValue), callBack);
    }

    @Override
    public void sendSettingsUpdate(ThermostatDevice deviceLocation, PriorityLeverSelection sl) {
        StatDeviceLogic logic = new StatDeviceLogic();
        GraniteRestFacade client = new GraniteRestFacade();
        // The priority selection is cached on the device before the request is sent.
        deviceLocation.currentSchedule = sl;
        LocationModel locationModel = deviceLocation.category;
        // A FlyCatcher or STORM device on vacation hold sends the change as a vacation-settings
        // change with PriorityType.PRIORITY and skips the priority request. It still records a
        // Setpoint change.
        if (HoldType.VACATION_HOLD.equals(deviceLocation.holdType) && (DeviceType2.FlyCatcher == (deviceLocation.deviceType) || DeviceType2.STORM == (deviceLocation.deviceType))) {
            VacationHoldLogic vacationHoldLogic = new VacationHoldLogic();
            vacationHoldLogic.requestChangeVacationSettings(PriorityType.PRIORITY, deviceLocation.deviceId, locationModel.weatherInfo, deviceLocation.status, null, null, client);
            Analytics.instance.trackChange(deviceLocation.deviceId, ServerField.Setpoint);
            return;
        }
        SetPriorityRequest request = new SetPriorityRequest();
        // For FlyCatcher and STORM devices that have a hold type, the resolved hold and its
        // hold-until text go with the priority request. The cached setpoints are refreshed to
        // match.
        if ((DeviceType2.FlyCatcher == (deviceLocation.deviceType)) || (DeviceType2.STORM == (deviceLocation.deviceType))) {
            HoldType currentHoldType = deviceLocation.holdType;
            if (currentHoldType != null) {
                HoldType pendingHoldType = logic.resolveHoldType(deviceLocation.triggerState, currentHoldType);
                request.status = StatDeviceLogic.toHoldType(pendingHoldType);
                request.holdUntil = logic.getHoldUntilText(request.status, deviceLocation);
                Temperature currentSetpoint = deviceLocation.getSelectedSetpoint();
                logic.updateSetpoints(deviceLocation, currentSetpoint, pendingHoldType, request.holdUntil != null ? new LyricTime(request.holdUntil) : null);
            }
        }
        request.priority = new Priority();
        // The priority type takes the lever's API value, and the selected rooms come from
        // getRoomIdsOrDefault.
        request.priority.type = sl.priorityLever.getApiValue();
        request.priority.selectedRooms = sl.getRoomIdsOrDefault();
        client.updatePriority(locationModel.locationId, deviceLocation.deviceId, request, logic);
        Analytics.instance.trackChange(deviceLocation.deviceId, ServerField.Setpoint);
    }

    @Override
    public void sendReminder(String locationId, String deviceId, String name) {
        CommandRequest callBack = CommandRequest.create();
        GraniteRestFacade graniteRestClient = new GraniteRestFacade();
        // The new name is sent paired with the device id in the name-update request.
        ValueHolder request = new ValueHolder(new KeyValue(deviceId, name));
        graniteRestClient.updateStatDeviceName(locationId, deviceId, request, callBack);
    }

    /**
     * Builds or updates the cached thermostat from a card. A card with no payload leaves the cache
     * alone, but its device, possibly null, is still posted on the event bus. A new
     * ThermostatDevice is created from the card when none is cached.
     */
    public static ThermostatDevice updateStatDevice(SortableCard card) {
        BaseReceiverHolder deviceCache = DeviceRegistry.instance;
        ThermostatDevice deviceLocation = (ThermostatDevice) deviceCache.getByKey(card.deviceId);
        if (card.payload != null) {
            if (deviceLocation == null) {
                deviceLocation = new ThermostatDevice(card);
            }
            if (card.available) {
                // An available card carries a Titan response and is mapped by TitanDeviceMapper;
                // any other payload is read as a StatDeviceResponse.
                TitanDeviceMapper.applyTitanResponse(deviceLocation, (StatTitanDeviceResponse) card.payload);
                deviceLocation.available = true;
            } else {
                // The hidden flag changes only when isProvisioned is present, so a missing value
                // keeps the cached flag.
                if (((StatDeviceResponse) card.payload).isProvisioned != null) {
                    deviceLocation.hidden = ((StatDeviceResponse) card.payload).isProvisioned;
                }
                deviceLocation.productCode = ((StatDeviceResponse) card.payload).deviceModel;
                deviceLocation.isSyncing = ((StatDeviceResponse) card.payload).isAdaptiveRecoveryActive;
                deviceLocation.lowSetpointLimit = ((StatDeviceResponse) card.payload).outdoorHumidity;
                deviceLocation.deviceTag = ((StatDeviceResponse) card.payload).deviceOsVersion;
                deviceLocation.syncStatus = SyncStatus.getValueOf(((StatDeviceResponse) card.payload).dataSyncStatus);
                deviceLocation.subtitle = ((StatDeviceResponse) card.payload).deviceInternalID;
                deviceLocation.deviceVariant = StatVariant.getStatVariant(((StatDeviceResponse) card.payload).deviceVariant);
                deviceLocation.titleKey = ((StatDeviceResponse) card.payload).macID;

                StatDeviceLogic.applyStatDeviceResponse(deviceLocation, (StatDeviceResponse) card.payload);
            }
            deviceLocation.config = card.config;
            // The card config is copied and the device is added to the registry before the event
            // is posted, so listeners find it cached.
            deviceCache.addItem(deviceLocation);
        }
        Logger2.debug("StatDeviceLogic", "https:// BaseObserver UpdateDevice....");
        EventBus.instance.postDevice(deviceLocation);
        return deviceLocation;
    }

    @Override
    public ArrayList fetchEntries(int subject) {
        // Returns an empty list with the given initial capacity; a negative value makes ArrayList
        // throw IllegalArgumentException.
        return new ArrayList<>(subject);
    }

    @Override
    public void setBooleanValue(String deviceId, String locationId, boolean value) {
        CommandRequest callBack = CommandRequest.create();
        // The boolean is forwarded with the device and location ids to the delete call, and
        // CommandRequest handles the reply.
        new GraniteRestFacade().deleteDevice(deviceId, locationId, callBack, value);
    }
}
