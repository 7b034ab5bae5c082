/*
 * Sends thermostat commands, schedule and provisioning calls, and handles vacation-hold results,
 * through one class that implements several callback and sender interfaces. Most senders build a
 * fresh HomeApiFacade and a ThermostatCommandController for each call, wrap an operation name and
 * its parameters in a DeviceCmdControlRequestModel, and pass controlDevice a flag that says
 * whether the device type is Titan-supported. Vacation state travels as a DateRange held in a
 * ServiceRegistry's weatherInfo: applyVacationHold and onData write it from a
 * VacationHoldResponse, and buildVacationRequest reads it back into a request. stringToDate and
 * dateToString convert between the server's text dates and CalendarDate in UTC. The static
 * deviceModel is shared by the provisioning and account methods and must be set before they run.
 */
package app.analytics3;

import app.dashboard.DashboardProvider;
import androidx.lifecycle.MutableLiveData;
import app.reflect.types.AlertDialogData;
import app.alerts3.DeviceActionCallback;
import app.alerts4.AlertSubscriptions;
import alerts6.AlertSettingsLogic;
import alerts6.ResponseDispatcher;
import alerts6.ThermostatCommandController;
import app.api.HomeApiFacade;
import app.binding.EncoderRegistrar;
import app.binding.ComponentFactory;
import app.callbacks.ResultListener;
import app.card.SortableCard;
import app.dashboard.Analytics;
import app.deviceflow.LogUtils;
import app.devicesetup2.SetupViewModel;
import app.error.HasReadableName;
import app.geofence9.ScreenEventHandler;
import app.logic.ResponseCallback;
import app.lyric.util.AppHelper;
import app.lyric2.AlertSettingsHost;
import app.lyric2.DisplayState;
import app.zallator.MegaGetController;
import app.messaging.MessageChannel;
import app.model.DeviceType2;
import app.model3.HoldSetting;
import app.model3.VentilationMode;
import app.priority.PriorityLeverSelection;
import app.runtime.ScheduleUpdater;
import app.runtime.VacationCallback;
import app.schedule.HoldType;
import schedule5.ScheduleRecord;
import app.tasks2.ThermostatFragment;
import app.thermostat.hold.ThermostatRequest;
import app.thermostat.model.AutoOffSetting;
import app.thermostat.model.FanMode;
import app.thermostat.model.PriorityType;
import app.thermostat.model.Region;
import app.thermostat.model.ServerField;
import app.thermostat.model.SwitchMode;
import app.thermostat.model.ThermostatMode;
import app.ui.progress.ProgressDialogs;
import app.ixsario.VacationHoldParser;
import app.obbedor.VacationHoldApiType;
import cards.CardHandler;
import support.Preconditions;
import feature.model.FeaturesList;
import app.provisioning.CommandRequest;
import device.api.DeviceRequestSender;
import device.settings.BackLightIntensityModel;
import device.settings.EvrilixFilterReminderSettings;
import devicecache.DeviceRegistry;
import network.ErrorResponse;
import events.EventBus;
import hold.mode.ComfortModeHandler;
import app.provisioning4.DiyProvisioningLogic;
import registry.ServiceRegistry;
import logging.Logger2;
import providers.ValueProvider;
import dates.DateRange;
import app.airfilter.ModeCallback;
import results.ResultCallback;
import model.sections.SectionGroup;
import settings.AlertType;
import diy.registration.BrileTorFlow;
import telemetry.ApplicationScope;
import telemetry.BindingHolder;
import telemetry.FragmentScope;
import telemetry.ReceiverScope;
import telemetry.SystemHolder;
import telemetry.ViewScope;
import com.google.android.datatransport.cct.internal.AndroidClientInfo;
import com.google.android.datatransport.cct.internal.BatchedLogRequest;
import com.google.android.datatransport.cct.internal.ClientInfo;
import com.google.android.datatransport.cct.internal.LogEvent;
import com.google.android.datatransport.cct.internal.LogRequest;
import com.google.android.datatransport.cct.internal.NetworkConnectionInfo;
import temperaturemodel.SetpointFormatter;
import temperaturemodel.SettingsHolder;
import thermostat.ThermostatDevice;
import thermostat.request.GeofenceStateHolder;
import ui.dialog.DialogListener;
import locationdata.ValueHolder;
import com.google.android.gms.internal.measurement.w6_2;
import com.google.android.gms.internal.measurement.y6_2;
import com.honeywell.granite.basecard.CardType;
import com.honeywell.granite.services.model.GeofenceCacheSingleton;
import com.honeywell.granite.services.model.GeofenceCardSelector;
import com.honeywell.granite.framework.utils.CalendarDate;
import com.honeywell.granite.framework.utils.CircularList;
import com.honeywell.granite.framework.utils.ItemMap;
import com.honeywell.granite.framework.utils.LyricTime;
import com.honeywell.granite.framework.utils.Temperature;
import com.honeywell.granite.restclient.base.EmptyResponse;
import com.honeywell.granite.restclient.base.GraniteRestFacade;
import com.honeywell.granite.restclient.base.RequestCallback;
import com.honeywell.granite.restclient.common.StatFanSpeed;
import com.honeywell.granite.restclient.common.SystemState;
import com.honeywell.granite.restclient.schedulingAPIs.scheduleAndAutomation.request.ThermostatVacationSetting;
import com.honeywell.granite.restclient.titan.cmdcontrol.request.DeviceCmdControlRequestModel;
import com.honeywell.granite.restclient.titan.cmdcontrol.request.Parameters;
import com.honeywell.granite.restclient.titan.cmdcontrol.request.SubscribeRequestModel;
import com.honeywell.granite.restclient.titan.device.request.UpdateDeviceRequest;
import com.honeywell.granite.restclient.titan.diy.request.CreateDeviceIdentifierRequest;
import com.honeywell.granite.restclient.titan.diy.request.CreateDeviceRequest;
import com.honeywell.granite.restclient.vacationAPIs.response.VacationHoldResponse;
import com.honeywell.granite.services.model.settings.PostGetVacationError;
import com.honeywell.granite.services.model.settings.PostGetVacationSuccess;
import com.honeywell.granite.services.model.settings.PostUpdateVacationError;
import com.honeywell.granite.services.model.settings.PostUpdateVacationSuccess;
import com.solnetro.granite.restclient.titan.alerts.response.AlertsSubscription;
import com.solnetro.granite.restclient.titan.alerts.response.Notification;
import com.solnetro.granite.restclient.titan.devicefeatures.request.HeroFeaturesRequestModel;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.AbstractCollection;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import thermostat.ThermostatChecks;

/**
 * Instances hold no fields, so any of the static instances can serve any of the implemented
 * interfaces. Each call keeps its own state in the controllers and facades it creates.
 */
public final class TitanStatDeviceLogic implements FlagSupplier, RequestCallback, ValueProvider, EncoderRegistrar, DialogListener, DeviceRequestSender {
    /**
     * Mutable static shared by every instance. The provisioning, delete, rename and
     * adaptive-recovery methods pass it to isTitanSupportedDevice instead of reading a device's
     * own type, so it must hold the current model before those methods are called.
     */
    public static DeviceType2 deviceModel;
    /**
     * The four shared instances are all built by the private no-argument constructor and are the
     * same in behavior.
     */
    public static final TitanStatDeviceLogic defaultInstance = new TitanStatDeviceLogic();
    public static final TitanStatDeviceLogic secondInstance = new TitanStatDeviceLogic();
    public static final TitanStatDeviceLogic thirdInstance = new TitanStatDeviceLogic();
    public static final TitanStatDeviceLogic fourthInstance = new TitanStatDeviceLogic();

    private TitanStatDeviceLogic() {
    }

    public TitanStatDeviceLogic(int kind) {
    }

    /**
     * Does nothing for a null response. Otherwise it may push the per-device vacation setpoints
     * into that card's handler and then store the vacation range on the registry. The range is
     * stored as enabled only when at least one setpoint is present and the response is enabled
     * with both dates. For example, enabled true with both dates but no setpoints stores a
     * disabled range.
     */
    public static void applyVacationHold(ServiceRegistry registry, String deviceID, VacationHoldResponse response) {
        if (response != null) {
            Boolean enabled = response.enabled;
            boolean vacationEnabled = false;
            // A response without a complete date range counts as disabled here.
            boolean enabledWithRange = enabled != null && response.vacationStart != null && response.vacationEnd != null && enabled;
            // The card must exist. It is dereferenced at the visibility check whatever the
            // setpoints are, and also here when a setpoint is present.
            SortableCard card = registry.getByName(deviceID);
            Float coolSetpoint = response.coolSetpoint;
            // One setpoint is enough. The missing one goes into the setting as null, and the
            // setting is handed to the handler as Gson JSON.
            if (coolSetpoint != null || response.heatSetpoint != null) {
                ThermostatVacationSetting setting = new ThermostatVacationSetting(response.heatSetpoint, coolSetpoint, null, response.priority, response.fanSwitch);
                setting.deviceID = deviceID;
                ((CardHandler) GeofenceCacheSingleton.INSTANCE.get(card.card)).applySettingsJson(new com.google.gson.Gson().toJson(setting));
                // This is the only place vacationEnabled can become true, so a response without
                // setpoints is stored as a disabled range.
                vacationEnabled = enabledWithRange;
            }
            // The range is written only for visible cards whose type is not TCC. In every other
            // case registry.weatherInfo keeps its old value.
            if (card.visible && !DeviceType2.isTCCDevice(card.deviceType.getDeviceTypeValue())) {
                DateRange dateRange = new DateRange();
                dateRange.enabled = vacationEnabled;
                // When disabled, start, end and days are left as a new DateRange sets them.
                if (vacationEnabled) {
                    // stringToDate returns null for text it cannot parse, so an enabled range can
                    // still hold a null start or end.
                    dateRange.start = stringToDate(response.vacationStart);
                    dateRange.end = stringToDate(response.vacationEnd);
                    dateRange.days = response.vacationHoldDays;
                }
                registry.weatherInfo = dateRange;
            }
        }
    }

    public static ValueHolder buildVacationRequest(ServiceRegistry registry, ArrayList settingsList) {
        // The list is copied into a typed array of its exact size. An element that is not a
        // ThermostatVacationSetting throws ArrayStoreException here.
        ThermostatVacationSetting[] settings = (ThermostatVacationSetting[]) settingsList.toArray(new ThermostatVacationSetting[settingsList.size()]);
        // A disabled range has null dates, which are sent as null start and end.
        // registry.weatherInfo itself must be non-null.
        MessageChannel channel = new MessageChannel(dateToString(registry.weatherInfo.start), dateToString(registry.weatherInfo.end), settings, Boolean.valueOf(registry.weatherInfo.enabled));
        // registry.locationId must be a decimal integer. Otherwise parseInt throws NumberFormatException.
        return new ValueHolder(Integer.parseInt(registry.locationId), channel);
    }

    /**
     * Gathers the items of every card type for the active card's location into one list. With no
     * active card the list comes back empty. A handler that returns null or an empty collection
     * adds nothing.
     */
    public static CircularList collectActiveCardItems() {
        CircularList items = new CircularList();
        if (GeofenceCardSelector.getActiveCard() != null) {
            for (CardType type : ProgressDialogs.getCardTypes()) {
                CardHandler handler = (CardHandler) GeofenceCacheSingleton.INSTANCE.get(type);
                // getActiveCard is read again on each pass, so every card type is queried with
                // whatever location is active at that moment.
                AbstractCollection itemsForCard = handler.getItemsFor(GeofenceCardSelector.getActiveCard().locationId);
                if (itemsForCard != null && !itemsForCard.isEmpty()) {
                    items.addAll(itemsForCard);
                }
            }
        }
        return items;
    }

    /**
     * Gives the UTC text form that stringToDate reads back, "yyyy-MM-dd'T'HH:mm:ss" with no zone
     * suffix. Null input, or an exception while formatting (logged with its stack), gives null.
     */
    public static String dateToString(CalendarDate lyricDate) {
        if (lyricDate != null) {
            try {
                return lyricDate.formatUtc("yyyy-MM-dd'T'HH:mm:ss");
            } catch (Exception e) {
                LogUtils.logExceptionWithStack(e, new StringBuilder("parseDateToString(): "), e);
            }
        }
        return null;
    }

    /**
     * Sends one hero-feature change and returns the LiveData of a new SetupViewModel. That view
     * model is also handed to the ResponseCallback, which is how the result reaches the caller.
     * The request body is a JSON array holding one HeroFeaturesRequestModel.
     */
    public static MutableLiveData requestHeroFeatures(int featureType, String deviceId, int featureValue) {
        SetupViewModel setupViewModel = new SetupViewModel();
        HomeApiFacade apiFacade = new HomeApiFacade();
        Preconditions.checkNotNull(deviceId, "deviceId");
        ArrayList requestList = new ArrayList<>();
        requestList.add(new HeroFeaturesRequestModel(featureType, featureValue, null));
        String json = new com.google.gson.Gson().toJson(requestList);
        Preconditions.checkNotNullWithMessage(json, "Gson().toJson(requestList)");
        // The empty flag is true when the global feature list, or its items, is null or has no
        // entries. The flag is passed on to updateDeviceHeroFeatures.
        FeaturesList deviceFeatures = Preconditions.featuresList;
        ArrayList featuresList;
        boolean empty;
        if (deviceFeatures != null && (featuresList = deviceFeatures.items) != null) {
            empty = featuresList.isEmpty();
        } else {
            empty = true;
        }
        apiFacade.updateDeviceHeroFeatures(deviceId, setupViewModel.deviceCategory, json, empty, new ResponseCallback(8, deviceId, setupViewModel), true);
        return setupViewModel.liveData;
    }

    /**
     * Reads server text of the form yyyy-MM-ddTHH:mm:ss as GMT. Each "T" becomes a space and "
     * GMT" is appended, so the ZZZ field fixes the zone whatever the device's default zone is.
     * Null input, or a parse failure (logged), gives null.
     */
    public static CalendarDate stringToDate(String dateText) {
        if (dateText != null) {
            String gmtText = dateText.replace("T", " ").concat(" GMT");
            try {
                // A new SimpleDateFormat is made on every call. That class is not thread-safe, so
                // no instance is shared across threads.
                DateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss ZZZ", Locale.getDefault());
                return new CalendarDate(format.parse(gmtText));
            } catch (Exception e) {
                LogUtils.logExceptionWithStack(e, new StringBuilder("parseStringToDate(): "), e);
            }
        }
        return null;
    }

    @Override
    public void updateDeviceName(String deviceId, String scheduleAction) {
        ThermostatCommandController thermostatCommandController = new ThermostatCommandController();
        HomeApiFacade apiFacade = new HomeApiFacade();
        // The flag is set on the controller before the command goes out.
        thermostatCommandController.schedulePostPending = true;
        // The device must be registered and be a ThermostatDevice. Otherwise the cast or the
        // deviceId read fails before anything is sent.
        ThermostatDevice device = (ThermostatDevice) DeviceRegistry.instance.getDevice(deviceId);
        GeofenceStateHolder parameters = new GeofenceStateHolder("homes.p.scheduleenabled", "Resume".equals(scheduleAction));
        apiFacade.controlDevice(device.deviceId, new DeviceCmdControlRequestModel("homes.o.changethermostatschedulestatus", parameters.parameters), thermostatCommandController, DeviceType2.isTitanSupportedDevice(device.deviceType));
    }

    @Override
    public void deleteDevice2(String deviceId) {
        ScheduleUpdater scheduleUpdater = new ScheduleUpdater();
        HomeApiFacade apiFacade = new HomeApiFacade();
        SortableCard current = (SortableCard) scheduleUpdater.deviceRegistry.receiver;
        String countryCode = ((ThermostatDevice) current).category.countryCode;
        apiFacade.getDefaultScheduleTemplates(countryCode, new String[]{((ThermostatDevice) current).deviceType.getDeviceTypeValue()}, scheduleUpdater);
    }

    @Override
    public void deleteSchedule(String code, String systemMode, String isEmergencyHeat) {
        ThermostatCommandController thermostatCommandController = new ThermostatCommandController();
        HomeApiFacade apiFacade = new HomeApiFacade();
        ThermostatDevice device = (ThermostatDevice) DeviceRegistry.instance.getDevice(systemMode);
        // SwitchMode.valueOf throws IllegalArgumentException for text that is not a constant name,
        // and NullPointerException for null. Either one stops the call before any request is made.
        device.statusHolder.model.manufacturerMask = SwitchMode.valueOf(isEmergencyHeat);
        GeofenceStateHolder parameters = new GeofenceStateHolder("homes.p.ventilationmodesettings.mode", isEmergencyHeat);
        apiFacade.controlDevice(device.deviceId, new DeviceCmdControlRequestModel("homes.o.changeventilationmode", parameters.parameters), thermostatCommandController, DeviceType2.isTitanSupportedDevice(device.deviceType));
    }

    @Override
    public void subscribeDevice(ThermostatDevice device, Temperature temperature, HoldType holdType, LyricTime holdUntil) {
        new ThermostatCommandController().sendSetpoint(device, temperature, holdType, holdUntil, new HomeApiFacade());
        Analytics.tracker.track(device.deviceId, ServerField.Setpoint);
    }

    @Override
    public void sendRequest(ThermostatDevice device, ThermostatFragment fragment) {
        ThermostatCommandController thermostatCommandController = new ThermostatCommandController();
        HomeApiFacade apiFacade = new HomeApiFacade();
        ArrayList<Parameters> parameterList = new ArrayList<>();
        parameterList.add(new Parameters("homes.p.dreventid", device.pendingRequestId));
        DeviceCmdControlRequestModel deviceCmdControlRequestModel = new DeviceCmdControlRequestModel("homes.o.droptout", parameterList);
        Logger2.logDebug("TitanStatDeviceLogic", "cancelDREvent request model: " + new com.google.gson.Gson().toJson(deviceCmdControlRequestModel));
        // The ResponseDispatcher gets the controller, the fragment and the device, so the reply
        // can reach all three.
        apiFacade.controlDevice(device.getDeviceId(), deviceCmdControlRequestModel, new ResponseDispatcher((Object) thermostatCommandController, (Object) fragment, (Object) device, 0), DeviceType2.isTitanSupportedDevice(device.deviceType));
    }

    @Override
    public void doNegativeClick() {
    }

    @Override
    public void doNeutralClick() {
    }

    @Override
    public void doPositiveClick() {
    }

    @Override
    public Object getFlagValue() {
        List flags = FlagRegistry.flags;
        ((y6_2) w6_2.e.a()).getClass();
        // The returned Object is a Long. A value of another type would throw ClassCastException at
        // this cast.
        return ((Long) y6_2.f.b()).longValue();
    }

    @Override
    public void configure(ComponentFactory component) {
        // Each class of the CCT upload is bound to its one shared encoder.
        ApplicationScope application = ApplicationScope.INSTANCE;
        ComponentFactory componentRegistry = component;
        // Each call pairs one CCT model class with its encoder instance on the given factory.
        componentRegistry.create(BatchedLogRequest.class, application);
        componentRegistry.create(LogRequest.class, FragmentScope.INSTANCE);
        componentRegistry.create(ClientInfo.class, ReceiverScope.INSTANCE);
        componentRegistry.create(AndroidClientInfo.class, ViewScope.INSTANCE);
        componentRegistry.create(LogEvent.class, BindingHolder.INSTANCE);
        componentRegistry.create(NetworkConnectionInfo.class, SystemHolder.INSTANCE);
    }

    @Override
    public void removeDevice(String locationId, String deviceId) {
        ScheduleUpdater scheduleUpdater = new ScheduleUpdater();
        new HomeApiFacade().getSchedule(deviceId, scheduleUpdater);
    }

    @Override
    public AppHelper createRequest(String locationId, String deviceCategory, String deviceAttributeName, ResultListener resultListener) {
        DeviceType2 cameraType = DeviceType2.DASCamera;
        ThermostatCommandController thermostatCommandController = new ThermostatCommandController();
        HomeApiFacade apiFacade = new HomeApiFacade();
        thermostatCommandController.listener = resultListener;
        GeofenceStateHolder parameters = new GeofenceStateHolder("homes.p.dhw.state", deviceAttributeName);
        apiFacade.controlDevice(deviceCategory, new DeviceCmdControlRequestModel("homes.o.changedhwsystemswitch", parameters.parameters), thermostatCommandController, DeviceType2.isTitanSupportedDevice(((ThermostatDevice) DeviceRegistry.instance.getDevice(deviceCategory)).deviceType));
        return null;
    }

    @Override
    public void sendSystemState(String deviceId, DateRange dateRange, SetpointFormatter setpointFormatter, SystemState systemState, VacationCallback vacationCallback) {
        new ThermostatCommandController().sendVacationHold(PriorityType.NA, deviceId, dateRange, setpointFormatter, systemState, vacationCallback, new HomeApiFacade());
    }

    @Override
    public void onData(EmptyResponse emptyResponse) {
        Logger2.logInfo("s", "onPostData");
        if (emptyResponse instanceof VacationHoldParser) {
            ServiceRegistry registry = GeofenceCardSelector.getActiveCard();
            VacationHoldResponse response = ((VacationHoldParser) emptyResponse).response;
            if (response != null) {
                Boolean enabled = response.enabled;
                // Enabled only with a complete date range and per-thermostat settings.
                boolean isVacationHoldEnabled;
                if (enabled != null && response.vacationStart != null && response.vacationEnd != null
                        && response.thermostatVacationSettings != null) {
                    isVacationHoldEnabled = enabled;
                } else {
                    isVacationHoldEnabled = false;
                }
                DateRange dateRange = new DateRange();
                dateRange.enabled = isVacationHoldEnabled;
                // Dates are filled only when enabled. Unlike applyVacationHold, the hold day count
                // is not copied here.
                if (isVacationHoldEnabled) {
                    dateRange.start = stringToDate(response.vacationStart);
                    dateRange.end = stringToDate(response.vacationEnd);
                }
                ThermostatVacationSetting[] thermostatVacationSettings = response.thermostatVacationSettings;
                // With no settings array, no card handler is touched, and the range update below
                // still runs.
                if (thermostatVacationSettings != null) {
                    if (isVacationHoldEnabled) {
                        // Each setting goes to the handler of the card named by its device id. Ids
                        // with no matching card are skipped.
                        for (ThermostatVacationSetting setting : thermostatVacationSettings) {
                            SortableCard card = registry.getByName(setting.deviceID);
                            if (card != null) {
                                ((CardHandler) GeofenceCacheSingleton.INSTANCE.get(card.card)).applySettingsJson(new com.google.gson.Gson().toJson(setting));
                            }
                        }
                    } else {
                        // Disabled with settings present: vacation is cleared for this location in
                        // the handler of every card type.
                        String id = registry.locationId;
                        for (CardType cardType : ProgressDialogs.getCardTypes()) {
                            ((CardHandler) GeofenceCacheSingleton.INSTANCE.get(cardType)).setVacationEnabled(id, false);
                        }
                    }
                }
                // A disabled range replaces the stored one only while the Thermostat handler has
                // no vacation setting for this location id. An enabled range always replaces it.
                if (!dateRange.enabled) {
                    String id = registry.locationId;
                    if (((DashboardProvider) GeofenceCacheSingleton.INSTANCE.get(CardType.Thermostat)).getVacationSchedule(id) == null) {
                        registry.weatherInfo = dateRange;
                    }
                } else {
                    registry.weatherInfo = dateRange;
                }
                // Posted after weatherInfo is updated, so subscribers that read the registry see
                // the new range.
                EventBus.EventBus.post(new PostGetVacationSuccess());
            }
        }
    }

    @Override
    public void onError(HasReadableName apiType, ErrorResponse errorResponse) {
        EventBus eventBus = EventBus.EventBus;
        eventBus.post(AppHelper.buildLyricError(errorResponse, false));
        if (VacationHoldApiType.GET_VACATION_HOLD_V2.equals(apiType)) {
            eventBus.post(new PostGetVacationError());
        } else if (VacationHoldApiType.PUT_VACATION_HOLD_V2.equals(apiType)) {
            eventBus.post(new PostUpdateVacationError());
        }
    }

    @Override
    public void onSuccess(HasReadableName apiType) {
        Logger2.logInfo("s", "onSuccess");
        if (VacationHoldApiType.GET_VACATION_HOLD_V2.equals(apiType)) {
            EventBus.EventBus.post(new PostGetVacationSuccess());
        } else if (VacationHoldApiType.PUT_VACATION_HOLD_V2.equals(apiType) || obbedor.VacationHoldApiType.PUT_VACATION_HOLD_TITAN.equals(apiType)) {
            EventBus.EventBus.post(new PostUpdateVacationSuccess());
        }
    }

    @Override
    public void sendHeartbeat(ThermostatDevice device, FanMode fanMode) {
        ThermostatCommandController thermostatCommandController = new ThermostatCommandController();
        HomeApiFacade apiFacade = new HomeApiFacade();
        device.hvacState = fanMode;
        if (HoldType.VACATION_HOLD.equals(device.holdType) && ThermostatChecks.isFlyCatcherOrStorm(device)) {
            thermostatCommandController.sendVacationHold(PriorityType.FAN, device.deviceId, device.category.weatherInfo, device.status, null, null, apiFacade);
        } else {
            // Requires VentilationMode to have a constant with the same name as the fan mode.
            // Otherwise valueOf throws before any request.
            VentilationMode ventilationMode = VentilationMode.valueOf(fanMode.name());
            // For FlyCatcher or Storm with a current hold, the hold type is resolved again and the
            // local setpoint state updated before the command is sent. The fan command itself
            // carries no hold setting or end time.
            if (ThermostatChecks.isFlyCatcherOrStorm(device)) {
                HoldType currentHoldType = device.holdType;
                if (currentHoldType != null) {
                    HoldType resolvedHoldType = thermostatCommandController.resolveHoldType(device.triggerState, currentHoldType);
                    String holdUntilText = thermostatCommandController.getHoldUntilText(ThermostatCommandController.toHoldType(resolvedHoldType), device);
                    thermostatCommandController.updateLocalState(device, device.getSelectedSetpoint(), resolvedHoldType, holdUntilText != null ? new LyricTime(holdUntilText) : null);
                }
            }
            GeofenceStateHolder parameters = new GeofenceStateHolder(ventilationMode.name(), null, null);
            DeviceCmdControlRequestModel deviceCmdControlRequestModel = new DeviceCmdControlRequestModel("homes.o.changethermostatfan", parameters.parameters);
            apiFacade.controlDevice(device.deviceId, deviceCmdControlRequestModel, thermostatCommandController, DeviceType2.isTitanSupportedDevice(device.deviceType));
        }
        // Runs on both paths. A FlyCatcher is tracked under Setpoint and every other type under
        // OperationStatus.
        Analytics.tracker.track(device.deviceId, device.deviceType == DeviceType2.FlyCatcher ? ServerField.Setpoint : ServerField.OperationStatus);
    }

    @Override
    public void sendIntegerValue(String deviceId, String filterName, int days, ModeCallback reminderCallback) {
    }

    @Override
    public void sendLocationUpdate(String deviceId, EvrilixFilterReminderSettings reminderSettings, DeviceActionCallback deviceActionCallback) {
        ThermostatCommandController thermostatCommandController = new ThermostatCommandController();
        HomeApiFacade apiFacade = new HomeApiFacade();
        // The callback is attached before sending, so the controller can report the result to it.
        thermostatCommandController.callback = deviceActionCallback;
        // The device must be registered and its pendingCommands must be non-null.
        ThermostatDevice device = (ThermostatDevice) DeviceRegistry.instance.getDevice(deviceId);
        ArrayList<Parameters> parameterList = new ArrayList<>();
        JSONArray jSONArray = new JSONArray();
        try {
            // device.pendingCommands must be a list of filter reminder settings. An empty list sends
            // "[]".
            for (EvrilixFilterReminderSettings filter : (ArrayList<EvrilixFilterReminderSettings>) device.pendingCommands) {
                // With reset (the snooze flag) the array holds bare filter ids, for example [1, 2], instead
                // of objects.
                if (reminderSettings.reset) {
                    jSONArray.put(filter.filterId);
                    continue;
                }
                // Without reset, each filter becomes an object with its id, active flag and
                // remaining days.
                JSONObject jSONObject = new JSONObject();
                jSONObject.put("filterId", filter.filterId);
                jSONObject.put("active", filter.isActive);
                jSONObject.put("days", filter.remainingDays);
                // The calendar-days flag comes from reminderSettings and is the same for every
                // filter.
                jSONObject.put("iscalendartime", reminderSettings.isCalendarDays);
                jSONArray.put(jSONObject);
            }
        } catch (JSONException e) {
            LogUtils.logJsonErrorToRestClient(e, new StringBuilder("toJson(): "), e);
        }
        // The array goes over as its JSON text inside a single settings parameter.
        parameterList.add(new Parameters("homes.p.settings", jSONArray.toString()));
        DeviceCmdControlRequestModel deviceCmdControlRequestModel = new DeviceCmdControlRequestModel("homes.o.subscribefilterreminder", parameterList);
        Logger2.logDebug("TitanStatDeviceLogic", "change Filter Reminder Settings request model: " + new com.google.gson.Gson().toJson(deviceCmdControlRequestModel));
        apiFacade.controlDevice(device.getDeviceId(), deviceCmdControlRequestModel, thermostatCommandController, DeviceType2.isTitanSupportedDevice(device.deviceType));
    }

    @Override
    public void sendPointValue(String deviceId, int days, ModeCallback reminderCallback) {
        ThermostatCommandController thermostatCommandController = new ThermostatCommandController();
        HomeApiFacade apiFacade = new HomeApiFacade();
        // The callback is attached before the command is sent: success saves (closes the screen),
        // an error is shown by the screen.
        thermostatCommandController.callback = new results.ResultCallback() {
            @Override
            public void onSuccess() {
                reminderCallback.save();
            }

            @Override
            public void onError(com.honeywell.granite.framework.model.errorhandling.LyricError error) {
                reminderCallback.showError(error);
            }
        };
        // The device is looked up only for its id and Titan type, and it must be registered.
        ThermostatDevice device = (ThermostatDevice) DeviceRegistry.instance.getDevice(deviceId);
        ArrayList<Parameters> parameterList = new ArrayList<>();
        JSONArray jSONArray = new JSONArray();
        try {
            JSONObject jSONObject = new JSONObject();
            // Filter id 1 is fixed. For example, days 7 sends an array holding one object with
            // filterId 1 and days 7.
            jSONObject.put("filterId", 1);
            jSONObject.put("days", days);
            jSONArray.put(jSONObject);
        } catch (JSONException e) {
            LogUtils.logJsonErrorToRestClient(e, new StringBuilder("toJson(): "), e);
        }
        parameterList.add(new Parameters("homes.p.settings", jSONArray.toString()));
        DeviceCmdControlRequestModel deviceCmdControlRequestModel = new DeviceCmdControlRequestModel("homes.o.snoozefilterreminder", parameterList);
        Logger2.logDebug("TitanStatDeviceLogic", "change Snooze Filter Reminder Settings request model: " + new com.google.gson.Gson().toJson(deviceCmdControlRequestModel));
        apiFacade.controlDevice(device.getDeviceId(), deviceCmdControlRequestModel, thermostatCommandController, DeviceType2.isTitanSupportedDevice(device.deviceType));
    }

    @Override
    public void sendAccountUpdate(String identifier, String name, String deviceClass, String modelName, String locationId, BrileTorFlow statDeviceCallback, HomeApiFacade apiFacade) {
        // Uses the facade the caller passes in rather than a new one. The Titan flag comes from
        // the static deviceModel.
        apiFacade.addStatDevice(new CreateDeviceRequest(name, modelName, new CreateDeviceIdentifierRequest(identifier), deviceClass), locationId, statDeviceCallback, DeviceType2.isTitanSupportedDevice(deviceModel));
    }

    @Override
    public void sendBulkUpdate(ThermostatDevice device, Temperature temperature) {
        ThermostatCommandController thermostatCommandController = new ThermostatCommandController();
        HomeApiFacade apiFacade = new HomeApiFacade();
        // startAfter(30000) is called before the setpoint is sent.
        MegaGetController.startAfter(30000);
        // The hold type is resolved from the device's trigger state and current hold, and no end
        // time is given.
        thermostatCommandController.sendSetpoint(device, temperature, thermostatCommandController.resolveHoldType(device.triggerState, device.holdType), null, apiFacade);
    }

    @Override
    public void sendEnvelope(BackLightIntensityModel backLight, ResultCallback resultCallback) {
        ThermostatCommandController thermostatCommandController = new ThermostatCommandController();
        HomeApiFacade apiFacade = new HomeApiFacade();
        // The callback is attached before sending so that the controller reports the result to it.
        thermostatCommandController.callback = resultCallback;
        // backLight.deviceId must name a registered ThermostatDevice.
        ThermostatDevice device = (ThermostatDevice) DeviceRegistry.instance.getDevice(backLight.deviceId);
        ArrayList<Parameters> parameterList = new ArrayList<>();
        parameterList.add(new Parameters("homes.p.inactivedayintensity", backLight.inactiveDayIntensity));
        parameterList.add(new Parameters("homes.p.inactivenightintensity", backLight.inactiveNightIntensity));
        JSONObject jSONObject = new JSONObject();
        try {
            // StartTime and EndTime go into one JSON object that is sent as text under the night
            // configuration parameter. If a put throws, the partly filled object is still sent.
            jSONObject.put("StartTime", backLight.startTime);
            jSONObject.put("EndTime", backLight.endTime);
        } catch (JSONException e) {
            LogUtils.logJsonErrorToRestClient(e, new StringBuilder("toJson(): "), e);
        }
        parameterList.add(new Parameters("homes.p.nightconfiguration", jSONObject.toString()));
        parameterList.add(new Parameters("homes.p.enableremoteindication", backLight.enableRemoteIndication));
        DeviceCmdControlRequestModel deviceCmdControlRequestModel = new DeviceCmdControlRequestModel("homes.o.changebrightness", parameterList);
        Logger2.logDebug("TitanStatDeviceLogic", "change Brightness Settings request model: " + new com.google.gson.Gson().toJson(deviceCmdControlRequestModel));
        apiFacade.controlDevice(device.getDeviceId(), deviceCmdControlRequestModel, thermostatCommandController, DeviceType2.isTitanSupportedDevice(device.deviceType));
    }

    @Override
    public void sendNotification(int value, String locationId, String deviceId) {
        // Forwards value as the ventilation setting for deviceId. The locationId is not sent.
        new ThermostatCommandController().sendVentilationSetting(deviceId, value, new HomeApiFacade());
    }

    @Override
    public void sendModeUpdate(ThermostatDevice device, ThermostatMode mode) {
        ThermostatCommandController thermostatCommandController = new ThermostatCommandController();
        HomeApiFacade apiFacade = new HomeApiFacade();
        if (mode == ThermostatMode.Auto) {
            device.heatCoolMode = device.heatMode == ThermostatMode.Heat || device.heatCoolMode == ThermostatMode.EmergencyHeat ? ThermostatMode.AutoHeat : ThermostatMode.AutoCool;
        } else {
            device.heatCoolMode = mode;
        }
        // Set to true only when the new mode is EmergencyHeat, and to false for every other mode.
        device.setCoolingEnabled(mode == ThermostatMode.EmergencyHeat);
        GeofenceStateHolder parameters = new GeofenceStateHolder("homes.p.thermostatmode", mode.toString());
        DeviceCmdControlRequestModel deviceCmdControlRequestModel = new DeviceCmdControlRequestModel("homes.o.changethermostatmode", parameters.parameters);
        apiFacade.controlDevice(device.deviceId, deviceCmdControlRequestModel, thermostatCommandController, DeviceType2.isTitanSupportedDevice(device.deviceType));
        Analytics.tracker.track(device.deviceId, ServerField.SystemSwitch);
    }

    @Override
    public void fetchDevices(String[] deviceIds, ComfortModeHandler geofenceSchedule) {
        ScheduleUpdater scheduleUpdater = new ScheduleUpdater();
        scheduleUpdater.scheduleService = new HomeApiFacade();
        ThermostatDevice device = (ThermostatDevice) scheduleUpdater.deviceRegistry.receiver;
        scheduleUpdater.device = device;
        scheduleUpdater.schedule = geofenceSchedule;
        scheduleUpdater.putGeofenceSchedule(device.category.locationId, deviceIds, geofenceSchedule);
    }

    @Override
    public void sendMultipleIds(ThermostatDevice device, String[] deviceIds, SectionGroup settings) {
        ScheduleUpdater scheduleUpdater = new ScheduleUpdater();
        scheduleUpdater.scheduleService = new HomeApiFacade();
        scheduleUpdater.schedule = settings;
        scheduleUpdater.device = device;
        Region region = settings.getSorter();
        scheduleUpdater.setSchedule(device.category.locationId, deviceIds, settings.sections, region, false);
    }

    @Override
    public void fetchData(String configGroupId, String deviceId, AutoOffSetting autoOffSetting) {
    }

    @Override
    public void setBooleanValue(String deviceTypeInfo, String deviceId, boolean isActive) {
        // Deletes deviceId through a new facade. CommandRequest(2) receives the reply, and
        // isActive is passed through unchanged.
        CommandRequest commandRequest = new CommandRequest(2);
        new HomeApiFacade().deleteDevice(deviceId, commandRequest, DeviceType2.isTitanSupportedDevice(deviceModel), isActive);
    }

    @Override
    public void sendScheduleList(String scheduleId, ScheduleRecord scheduleRecord, List list) {
        // The updater is given a new facade before updateSchedule runs on the record and list.
        ScheduleUpdater scheduleUpdater = new ScheduleUpdater();
        scheduleUpdater.scheduleService = new HomeApiFacade();
        scheduleUpdater.updateSchedule(scheduleId, scheduleRecord, list);
    }

    @Override
    public void putAccountSettings(String identifier, String serialNumber, String name, String deviceClass, String modelName, String locationId, String groupId, String zoneId, RequestCallback requestCallback, GraniteRestFacade graniteRestFacade) {
        new HomeApiFacade().addStatDevice(new CreateDeviceRequest(name, deviceClass, new CreateDeviceIdentifierRequest(identifier)), locationId, requestCallback, DeviceType2.isTitanSupportedDevice(deviceModel));
    }

    @Override
    public void putDeviceConfig(String identifier, String serialNumber, String name, String deviceClass, String modelName, String groupId, String locationId, String zoneId, RequestCallback requestCallback, GraniteRestFacade graniteRestFacade) {
        new HomeApiFacade().addStatDevice(new CreateDeviceRequest(name, modelName, new CreateDeviceIdentifierRequest(identifier)), locationId, requestCallback, DeviceType2.isTitanSupportedDevice(deviceModel));
    }

    @Override
    public void putDeviceSettings(String identifier, String name, String deviceClass, String modelName, String locationId, String zoneId, DiyProvisioningLogic addDeviceListener, GraniteRestFacade graniteRestFacade) {
        new HomeApiFacade().addHBDevice(identifier, name, modelName, locationId, zoneId, addDeviceListener, DeviceType2.isTitanSupportedDevice(deviceModel));
    }

    @Override
    public void getDeviceStatus(String transactionId, RequestCallback requestCallback, GraniteRestFacade graniteRestFacade) {
        new HomeApiFacade().getTransactionDetails(transactionId, requestCallback, DeviceType2.isTitanSupportedDevice(deviceModel));
    }

    @Override
    public void putHoldSettings(String identifier, String name, String modelName, String locationId, int firstSetting, int secondSetting, int thirdSetting, int fourthSetting, int fifthSetting, int sixthSetting, String zoneId, RequestCallback requestCallback, GraniteRestFacade graniteRestFacade) {
        new HomeApiFacade().addBlackBeardDevice(identifier, name, modelName, locationId, firstSetting, secondSetting, thirdSetting, fourthSetting, requestCallback, DeviceType2.isTitanSupportedDevice(deviceModel));
    }

    @Override
    public void sendStatusQuery(String locationId, String deviceId) {
        // Sends a ventilation setting of 0 for deviceId.
        new ThermostatCommandController().sendVentilationSetting(deviceId, 0, new HomeApiFacade());
    }

    @Override
    public void sendAlertSettings(String locationId, String deviceId, SettingsHolder settingsHolder) {
        CommandRequest commandRequest = new CommandRequest(2);
        boolean adaptiveRecoveryEnabled = settingsHolder.cache.adaptiveRecovery;
        HomeApiFacade apiFacade = new HomeApiFacade();
        DeviceType2 type = deviceModel;
        commandRequest.operation = "homes.o.changeadaptiverecovery";
        GeofenceStateHolder parameters = new GeofenceStateHolder("homes.p.air", adaptiveRecoveryEnabled);
        apiFacade.controlDevice(deviceId, new DeviceCmdControlRequestModel("homes.o.changeadaptiverecovery", parameters.parameters), commandRequest, DeviceType2.isTitanSupportedDevice(type));
    }

    @Override
    public void sendReminder(String locationId, String deviceId, String deviceName) {
        CommandRequest commandRequest = new CommandRequest(2);
        HomeApiFacade apiFacade = new HomeApiFacade();
        DeviceType2 type = deviceModel;
        // Renames deviceId to deviceName. CommandRequest(2) receives the reply.
        apiFacade.updateDeviceName(deviceId, new UpdateDeviceRequest(deviceName), commandRequest, DeviceType2.isTitanSupportedDevice(type));
    }

    @Override
    public boolean isUpdateAllowed(AlertSettingsHost alertSettingsHost, ThermostatDevice device, AlertDialogData oldAlertData, AlertDialogData newAlertData, ScreenEventHandler screenEventHandler) {
        AlertSettingsLogic alertSettingsLogic = new AlertSettingsLogic();
        String deviceId = device.deviceId;
        HomeApiFacade apiFacade = new HomeApiFacade();
        alertSettingsLogic.view = screenEventHandler;
        boolean allowed = true;
        if (oldAlertData != null) {
            // When old data exists, the new data must also be non-null, and the third field of
            // each must be an ItemMap.
            ItemMap oldItems = (ItemMap) oldAlertData.third;
            ItemMap newItems = (ItemMap) newAlertData.third;
            Iterator iterator = oldItems.getItems().iterator();
            boolean changed = false;
            while (iterator.hasNext()) {
                DisplayState oldState = (DisplayState) iterator.next();
                // The loop stops at the first difference. For example, TEMPERATURE_CHANGE enabled
                // in the old data but disabled in the new data sets changed.
                if (!newItems.isExists(oldState.target)) {
                    continue;
                }
                DisplayState newState = (DisplayState) newItems.get(oldState.target);
                if (newState != null && !oldState.equals(newState)) {
                    changed = true;
                    break;
                }
            }
            if (changed) {
                AlertType temperatureChange = AlertType.TEMPERATURE_CHANGE;
                // The new map must hold both the TEMPERATURE_CHANGE and the HUMIDITY_CHANGE
                // states, each with a non-null index. Otherwise a NullPointerException is thrown
                // before anything is sent.
                DisplayState temperatureState = (DisplayState) newItems.get(temperatureChange);
                AlertType humidityChange = AlertType.HUMIDITY_CHANGE;
                DisplayState humidityState = (DisplayState) newItems.get(humidityChange);
                ArrayList<AlertsSubscription> subscriptions = new ArrayList<>();
                // The enabled flag is used for both Notification arguments.
                subscriptions.add(new AlertsSubscription(temperatureState.index.intValue(), new Notification(temperatureState.enabled, temperatureState.enabled)));
                subscriptions.add(new AlertsSubscription(humidityState.index.intValue(), new Notification(humidityState.enabled, humidityState.enabled)));
                apiFacade.putAlertsSubscription(deviceId, new AlertSubscriptions(subscriptions), alertSettingsLogic);
                HomeApiFacade settingsApiFacade = new HomeApiFacade();
                DisplayState temperatureSettings = (DisplayState) newItems.get(temperatureChange);
                DisplayState humiditySettings = (DisplayState) newItems.get(humidityChange);
                ThermostatRequest settingsUpdateRequest = new ThermostatRequest(new SubscribeRequestModel(temperatureSettings.enabled, temperatureSettings.posX, temperatureSettings.posY), new SubscribeRequestModel(humiditySettings.enabled, humiditySettings.posX, humiditySettings.posY));
                // The Titan flag is taken from the device held in
                // DeviceRegistry.instance.receiver, not from the device argument. Both requests
                // report to the same alertSettingsLogic.
                settingsApiFacade.controlDevice(deviceId, new DeviceCmdControlRequestModel("homes.o.changealertsettings", settingsUpdateRequest.getParameters()), alertSettingsLogic, DeviceType2.isTitanSupportedDevice(((ThermostatDevice) DeviceRegistry.instance.receiver).deviceType));
                allowed = false;
            }
        }
        return allowed;
    }

    @Override
    public void sendScheduleUpdate(AlertSettingsHost alertSettingsHost, ThermostatDevice device, ScreenEventHandler screenEventHandler) {
        AlertSettingsLogic alertSettingsLogic = new AlertSettingsLogic();
        HomeApiFacade apiFacade = new HomeApiFacade();
        alertSettingsLogic.device = device;
        alertSettingsLogic.view = screenEventHandler;
        apiFacade.getCHILAlertModel(device.category.locationId, device.deviceId, alertSettingsLogic);
    }

    @Override
    public void sendSettingsUpdate(ThermostatDevice device, PriorityLeverSelection selection) {
        ThermostatCommandController thermostatCommandController = new ThermostatCommandController();
        HomeApiFacade apiFacade = new HomeApiFacade();
        device.currentSchedule = selection;
        if (HoldType.VACATION_HOLD.equals(device.holdType)) {
            DeviceType2 deviceType = device.deviceType;
            if (DeviceType2.FlyCatcher == deviceType || DeviceType2.STORM == deviceType) {
                thermostatCommandController.sendVacationHold(PriorityType.PRIORITY, device.deviceId, device.category.weatherInfo, device.status, null, null, apiFacade);
                Analytics.tracker.track(device.deviceId, ServerField.Setpoint);
                return;
            }
        }
        DeviceType2 deviceType = device.deviceType;
        boolean isFlyCatcherFamily = DeviceType2.FlyCatcher == deviceType || DeviceType2.STORM == deviceType;
        String holdUntilText = null;
        HoldSetting holdSetting;
        HoldType currentHoldType;
        // Only FlyCatcher or STORM with a current hold type sends a hold setting and end time,
        // after updating the local state. Every other device sends both as null.
        if (isFlyCatcherFamily && (currentHoldType = device.holdType) != null) {
            HoldType resolvedHoldType = thermostatCommandController.resolveHoldType(device.triggerState, currentHoldType);
            holdSetting = ThermostatCommandController.toHoldType(resolvedHoldType);
            holdUntilText = thermostatCommandController.getHoldUntilText(holdSetting, device);
            thermostatCommandController.updateLocalState(device, device.getSelectedSetpoint(), resolvedHoldType, holdUntilText != null ? new LyricTime(holdUntilText) : null);
        } else {
            holdSetting = null;
        }
        // Room ids go as Arrays.toString text. For example, ids 1 and 2 become "[1, 2]".
        String roomIds = Arrays.toString(selection.copyRoomIds().toArray());
        ThermostatRequest priorityRequest = new ThermostatRequest(selection.priorityLever.getApiValue(), roomIds, holdUntilText, holdSetting);
        DeviceCmdControlRequestModel deviceCmdControlRequestModel = new DeviceCmdControlRequestModel("homes.o.changethermostatpriority", priorityRequest.getParameters());
        apiFacade.controlDevice(device.deviceId, deviceCmdControlRequestModel, thermostatCommandController, DeviceType2.isTitanSupportedDevice(device.deviceType));
        Analytics.tracker.track(device.deviceId, ServerField.Setpoint);
    }

    @Override
    public void setFanSpeed(ThermostatDevice device, StatFanSpeed fanSpeed) {
        ThermostatCommandController thermostatCommandController = new ThermostatCommandController();
        HomeApiFacade apiFacade = new HomeApiFacade();
        // The speed is stored on the device. The command that follows is built from the device's
        // current hvacState, which must be non-null and share a constant name with
        // VentilationMode.
        device.fanSpeed = fanSpeed;
        VentilationMode ventilationMode = VentilationMode.valueOf(device.hvacState.name());
        boolean isFlyCatcherFamily = ThermostatChecks.isFlyCatcherOrStorm(device);
        HoldSetting holdSetting = null;
        HoldType currentHoldType;
        String holdUntilText;
        // As in sendSettingsUpdate, only FlyCatcher or Storm with a current hold adds the resolved
        // hold setting and end time to the fan command.
        if (isFlyCatcherFamily && (currentHoldType = device.holdType) != null) {
            HoldType resolvedHoldType = thermostatCommandController.resolveHoldType(device.triggerState, currentHoldType);
            holdSetting = ThermostatCommandController.toHoldType(resolvedHoldType);
            holdUntilText = thermostatCommandController.getHoldUntilText(holdSetting, device);
            thermostatCommandController.updateLocalState(device, device.getSelectedSetpoint(), resolvedHoldType, holdUntilText != null ? new LyricTime(holdUntilText) : null);
        } else {
            holdUntilText = null;
        }
        GeofenceStateHolder parameters = new GeofenceStateHolder(ventilationMode.name(), holdSetting, holdUntilText);
        DeviceCmdControlRequestModel deviceCmdControlRequestModel = new DeviceCmdControlRequestModel("homes.o.changethermostatfan", parameters.parameters);
        apiFacade.controlDevice(device.deviceId, deviceCmdControlRequestModel, thermostatCommandController, DeviceType2.isTitanSupportedDevice(device.deviceType));
    }

    @Override
    public Object get() {
        ExecutorService service = Executors.newSingleThreadExecutor();
        Preconditions.checkNotNull(service);
        return service;
    }
}
