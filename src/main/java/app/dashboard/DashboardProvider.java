/*
 * Builds the thermostat side of a card-based dashboard: dashboard views, alert rows, vacation
 * rows, settings fragments and DIY setup step lists, all from devices held in
 * DeviceRegistry.instance. Many methods look a device up by key in that registry, read or replace
 * fields on the ThermostatDevice found, and pass it to views or to StatApiLayer. Vacation work
 * goes through VacationHoldLogic and the per-type ScheduleSettingsMapper taken from
 * devices2.DeviceRegistry. Those mappers convert between a device's SetpointFormatter in status
 * and a ThermostatVacationSetting, which also travels as JSON. The object keeps state across
 * calls: cached ThermostatDeviceView objects by device id, DHW widget lists per device and the
 * last card list built; buildSetupFlow also writes the shared SetupState.INSTANCE.
 */
package app.dashboard;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.activity.result.ActivityResultLauncher;
import androidx.fragment.app.FragmentActivity;

import dates.DateRange;
import utils.WldDeviceUtils;

import comfort.TemperatureStepperView;

import app.model.DeviceServiceType;
import app.model.DeviceType2;
import app.model.LocationManager2;
import app.model.LocationModel;
import app.model.ScheduleState;
import app.model.SmartCueAlert;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.basecard.CardFeature;
import com.honeywell.granite.basecard.presentation.AlertsDeviceView;
import com.honeywell.granite.basecard.presentation.DashboardDeviceView;
import com.honeywell.granite.basecard.presentation.ListItemDeviceView;
import com.honeywell.granite.comfortsolution.presentation.view.DHWDeviceView;
import com.honeywell.granite.comfortsolution.presentation.view.StatAlertDeviceView;
import com.honeywell.granite.comfortsolution.presentation.view.StatVacationSettingsDeviceView;
import com.honeywell.granite.comfortsolution.presentation.view.TemperatureWidgetView;
import com.honeywell.granite.comfortsolution.presentation.view.ThermostatDeviceView;
import com.honeywell.granite.framework.diy.domain.DiyFlowLogic;
import com.honeywell.granite.framework.diy.model.DiySection;
import com.honeywell.granite.framework.diy.model.FlowStep;
import com.honeywell.granite.framework.diy.model.FlowType;
import com.honeywell.granite.framework.domain.storage.SharedPrefManager;
import com.honeywell.granite.framework.utils.CalendarDate;
import com.honeywell.granite.framework.utils.CircularList;
import com.honeywell.granite.framework.utils.ItemMap;
import com.honeywell.granite.framework.utils.KeyedCircularList;
import com.honeywell.granite.framework.utils.Temperature;
import com.honeywell.granite.framework.utils.TemperatureUnit;
import com.honeywell.granite.restclient.base.EmptyResponse;
import com.honeywell.granite.restclient.common.Priority;
import com.honeywell.granite.restclient.common.Properties;
import com.honeywell.granite.restclient.common.SystemState;
import com.honeywell.granite.restclient.schedulingAPIs.scheduleAndAutomation.request.ThermostatVacationSetting;
import com.solnetro.granite.comfortsolution.diy.drenrollment.settings.presentation.JalvaTixActivity;

import app.airfilter.AirFilterReminderFragment;
import app.diy.airplanemode.AirplaneModeOffFlow;
import app.diy.airplanemode.AirplaneModeOnFlow;
import app.support.AppUtils;
import settings.AlertType;
import app.context.AppContext;
import norvitro.BleFlowLogic;
import app.evbevia.BluetoothModeCheckLogic;
import diy.subbranding.SubBrandingPresenter;
import events.EventBus;
import app.card.CardConfig;
import app.card.KeyValue;
import app.card.SortableCard;
import app.card.TimedEvent;
import app.devicetype.DeviceTypeResolver;
import app.ui.widget.LayoutInfo;
import app.fragments.UiFragmentFactory;
import app.peltavio.ConnectDeviceFlow;
import app.diy.select.SelectConnectModeStep;
import connectnav.NavigableFlowLogic;
import app.diy.flow.ConnectToDeviceFlow;
import app.diy.flow.ContractFlow;
import alerts.AlertsDataSource;
import wifi.connect.ConnectToDeviceStep;
import app.analytics.device.DeviceModel;
import devicecache.DeviceRegistry;
import app.config.ScanSettings2;
import app.state.Tag;
import app.dhw.DhwSettings;
import app.callbacks.SharedServiceHolder;
import app.diy3.JsonUtils;
import diydata.DiyDataStore;
import app.diy.provision.DiyFlowViewLogic;
import app.diy.entry.DiyFragmentDomain;
import app.support2.AppEnvironment;
import app.util.fan.CommonUtils;
import app.features.FeatureFlags;
import app.diy.flow4.DiyFlowManager;
import app.geofence10.BaseLocationFragment;
import app.geofence10.ProDetailsFragment;
import geofence6.GeofenceFlowLogic;
import cards.CardHandler;
import app.callback2.PostDataHandler;
import app.diy.wifi.DiyWifiConnectLogic;
import app.evrilix.EvrilixConfiguredViewLogic;
import app.evrilix.InterviewQuestionFlowLogic;
import app.diy.connect.EvrilixConnectStep;
import app.diy.install.InstallConnectLogic;
import app.diy.install.InstallSetupLogic;
import namingdomain.DiyEvrilixDeviceNamingViewLogic;
import cynotra.StatFlowLogic;
import diy.flow.DiyFlowNavigator;
import setup3.WifiSetupFlow;
import app.diy5.IriFlowViewLogic;
import logging.Logger2;
import diy.statname.StatNameSuggestions;
import ui.navigation.DismissableFragment;
import app.flowlogic.OnboardingFlowLogic;
import app.diy.flow5.PairingFlowNavigator;
import app.diy.pki.PkiFlowLogic;
import app.thermostat.setup.ThermostatPrepareLogic;
import pro.consent.MyProListDataModel;
import app.provisioning4.DiyProvisioningLogic;
import app.provisioning4.BrileTorVariant;
import diy.registration.BrileTorViewLogic;
import app.dispatch2.BaseReceiverHolder;
import device.settings.EvrilixFilterReminderSettings;
import scheduling.model.ScheduleSettingsMapper;
import scheduling.model.TemperatureSetPoints;
import fenralix.SensorAddFlow;
import enrollment.SensorEnrollmentLogic;
import app.device.setup.SetupState;
import app.device.setup.StatType;
import app.device.setup.StatVariant;
import app.analytics3.StatApiLayer;
import app.thermostat.model.PriorityType;
import app.thermostat.model.SystemType;
import app.model3.OnOffState;
import app.alerts3.AlertSettingsFragment;
import app.alerts3.ThermostatSettingsFragment2;
import app.ui.progress.ProgressDialogs;
import app.flow4.StepFragmentFactory;
import app.setup.flow.StormFlowLogic;
import util.Hashing;
import thermostat.ThermostatDevice;
import app.tasks2.ThermostatFragment;
import app.runtime.StatDeviceLogic;
import app.runtime.VacationHoldLogic;
import app.runtime.VacationHoldSwitchMap;
import temperaturemodel.SetpointFormatter;
import app.brivotro.WifiViewLogic;
import wifisetup2.WifiConfigFlow;
import app.wifi.flow2.WifiDiscoveryFlow;
import app.diy.flow7.ConfigFlowLogic;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.AbstractCollection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

/**
 * CardHandler implementation for thermostat and DHW cards; callers normally reach it through
 * INSTANCE, so the maps below are shared by every caller of that instance.
 */
public final class DashboardProvider extends CardHandler {
    /**
     * Creating this instance runs the constructor, so the EventBus registrations below happen when
     * the class is first initialised.
     */
    public static final DashboardProvider INSTANCE = new DashboardProvider();
    /**
     * Log tag used by the Logger2 calls in this class.
     */
    public static final String TAG = DashboardProvider.class.getCanonicalName();
    /**
     * Result of the latest getDashboardCards call; it is overwritten on each call, so it is only
     * meaningful right after that call returns.
     */
    public ArrayList<LayoutInfo> cards;
    /**
     * Dashboard views cached by device id so getDashboardViews can reuse a view and only rebind
     * its context; clearViews empties it and unregisters each view from EventBus.
     */
    public final HashMap<String, ThermostatDeviceView> views = new HashMap<>();
    /**
     * DHW widget views per device id, filled by getDashboardViews and returned as-is by
     * getDashboardViewMap, so callers see later changes to it.
     */
    public final HashMap<String, List<DashboardDeviceView>> widgetsByDevice = new HashMap<>();

    /**
     * Registers the shared PostDataHandler on EventBus for two event classes. The constructor is
     * public, so each new instance registers the same handler again.
     */
    public DashboardProvider() {
        PostDataHandler useCase = PostDataHandler.INSTANCE;
        EventBus eventBus = EventBus.INSTANCE;
        eventBus.register(CommonUtils.class, useCase);
        eventBus.register(EvrilixFilterReminderSettings.class, useCase);
    }

    /**
     * Opens JalvaTixActivity with the two flags as extras; with a launcher the activity is started
     * for a result, without one it is started directly from the app context.
     */
    @Override
    public final void startDrEnrollment(ActivityResultLauncher launcher, boolean fromDashboard, boolean showInfo) {
        // The log text only records which entry point was used: true gives "via Dashboard", false
        // gives "via Settings".
        String message = "initiateRenreVanFlow via ".concat(fromDashboard ? "Dashboard" : "Settings");
        Logger2.info(TAG, message);
        Context context = AppContext.INSTANCE.getContext();
        // The explicit intent is built on the app context from AppContext, not on a caller's
        // Activity, so the direct start below has to add task flags.
        Intent intent = new Intent(context, JalvaTixActivity.class);
        intent.putExtra("FromDashboard", fromDashboard);
        // The extra keys "FromDashboard" and "ShowInfo" must match what JalvaTixActivity reads.
        intent.putExtra("ShowInfo", showInfo);
        // A launcher lets the caller get the activity's result back; a null launcher means a plain
        // start with no result.
        if (launcher != null) {
            launcher.launch(intent);
        } else {
            // FLAG_ACTIVITY_NEW_TASK allows the start from a context that may not be an Activity,
            // and SINGLE_TOP reuses the activity if it is already on top instead of stacking a
            // second copy.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            context.startActivity(intent);
        }
    }

    /**
     * True only when the location exists, holds at least one non-TCC device, and its locale or
     * country code is supported. Example: a location with one TCC and one non-TCC device and a
     * listed country sets devicesFound to 2 and returns true.
     */
    public final boolean hasCountryEligibleDevice(String locationId) {
        LocationModel locationModel = LocationManager2.INSTANCE.findLocation(locationId);
        int devicesFound = 0;
        if (locationModel != null) {
            AbstractCollection findByGroup = DeviceRegistry.instance.findByGroup(locationId);
            // The locale joins the app language from ProgressDialogs with the location's
            // countryCode, so the same location can pass or fail depending on the language in use.
            Locale locale = new Locale(ProgressDialogs.getLanguage(), locationModel.countryCode);
            boolean hasNonTccDevice = false;
            // Stops at the first device whose type is not TCC; a location with only TCC devices
            // leaves hasNonTccDevice false and the method returns false.
            Iterator it = findByGroup.iterator();
            while (it.hasNext()) {
                if (!DeviceType2.isTCCDevice(((ThermostatDevice) it.next()).deviceType.getDeviceTypeValue())) {
                    hasNonTccDevice = true;
                    break;
                }
            }
            // Either check is enough: the full locale may be supported, or just its country may be
            // in SUPPORTED_COUNTRY_CODES.
            if (hasNonTccDevice && (LocationModel.isSupportedLocale(locale) || LocationModel.SUPPORTED_COUNTRY_CODES.contains(locale.getCountry()))) {
                devicesFound = findByGroup.size();
            }
        }
        // devicesFound is the group size and is set only after a non-TCC device was found, so the
        // group is not empty there and the test gives true whenever both checks passed.
        return devicesFound > 0;
    }

    /**
     * Inverse of DeviceType2.isTCCDevice on the entry's type value; the same test is inlined in
     * hasCountryEligibleDevice.
     */
    public final boolean isNonTccDevice(DeviceType2 entry) {
        return !DeviceType2.isTCCDevice(entry.getDeviceTypeValue());
    }

    /**
     * Writes the given values onto the registry's existing device and passes it to
     * StatApiLayer.updateStatDevice, returning what that call returns. An unknown key returns null
     * and changes nothing.
     */
    @Override
    public final SortableCard updateDevice(String deviceKey, boolean isVisible, boolean isAvailable, String subTitle, EmptyResponse reasons, DeviceServiceType config) {
        SortableCard thermostatDevice = (ThermostatDevice) DeviceRegistry.instance.getByKey(deviceKey);
        if (thermostatDevice == null) {
            return null;
        }
        // The subTitle argument is stored as the device's name, and reasons is stored as its
        // payload.
        thermostatDevice.name = subTitle;
        thermostatDevice.visible = isVisible;
        thermostatDevice.available = isAvailable;
        thermostatDevice.payload = reasons;
        thermostatDevice.config = config;
        return StatApiLayer.updateStatDevice(thermostatDevice);
    }

    /**
     * Breaks the link between each cached view and its Activity context and stops its
     * ThermostatDevice events before dropping the cache, so a later getDashboardViews builds fresh
     * views.
     */
    @Override
    public final void clearViews() {
        for (ThermostatDeviceView device : this.views.values()) {
            // Nulling the context lets the cached views stop holding the Activity they were last
            // bound to.
            device.context = null;
            EventBus.INSTANCE.unregister(ThermostatDevice.class, device);
        }
        this.views.clear();
    }

    /**
     * Logging out only clears the device registry; the view caches in this object are released
     * separately by clearViews.
     */
    @Override
    public final void onLogout() {
        DeviceRegistry.instance.clear2();
    }

    /**
     * Removes a known device from the registry and announces it; a missing id only logs a warning,
     * so calling this twice is harmless.
     */
    @Override
    public final void removeDevice(String deviceId) {
        BaseReceiverHolder registry = DeviceRegistry.instance;
        if (registry.getByKey(deviceId) != null) {
            registry.removeItem((ThermostatDevice) registry.getByKey(deviceId));
            // The Tag event carries the removed id so EventBus subscribers can drop anything tied
            // to that device.
            EventBus.INSTANCE.post(new Tag(deviceId));
        } else {
            Logger2.warn(TAG, "RemoveDevice::Device already removed!");
        }
    }

    /**
     * Records the tapped card as the current receiver. Cards of other types leave both receivers
     * unchanged.
     */
    @Override
    public final void onCardSelected(SortableCard dev) {
        if (dev instanceof ThermostatDevice) {
            DeviceRegistry.instance.receiver = (ThermostatDevice) dev;
        } else if (dev instanceof DhwSettings) {
            SharedServiceHolder.instance.receiver = (DhwSettings) dev;
            DeviceRegistry.instance.receiver = DeviceRegistry.instance.getDevice(dev.deviceId);
        }
    }

    /**
     * With show true, rebuilds the vacation setpoints on every thermostat VacationHoldLogic
     * returns for the selected location; with show false, clears the cached vacation setting for
     * that location. No selected location means no work.
     */
    @Override
    public final void setVacationEnabled(boolean show) {
        VacationHoldLogic holdLogic = new VacationHoldLogic();
        LocationModel locationModel = LocationManager2.INSTANCE.getSelectedLocation();
        if (locationModel != null) {
            if (show) {
                // filterThermostats decides which devices take part; an empty result leaves every
                // device's status as it was.
                AbstractCollection thermostats = VacationHoldLogic.filterThermostats(locationModel.locationId);
                if (!thermostats.isEmpty()) {
                    for (SortableCard card : (AbstractCollection<SortableCard>) thermostats) {
                        ThermostatDevice device = (ThermostatDevice) DeviceRegistry.instance.getByKey(card.deviceId);
                        // status is replaced with new setpoints made by the ScheduleSettingsMapper
                        // that devices2.DeviceRegistry holds for this device type, keyed by the
                        // device id.
                        SetpointFormatter setPoints = device.status = new SetpointFormatter(device.deviceId,
                                ((ScheduleSettingsMapper) devices2.DeviceRegistry.instance.get(device.deviceType)).createSetPoints(device));
                        DhwSettings zone = device.zoneConfig;
                        // flagged (hot water off) is true only for a device that has a DHW zone that is currently
                        // off. Devices without a zone always get false.
                        setPoints.flagged = zone != null && zone.dhwActive;
                        AppContext.INSTANCE.getContext();
                    }
                }
            } else {
                // The true argument is passed through to clearCachedSetting;
                // setVacationEnabled(String, boolean) makes the same call with a caller-chosen
                // flag.
                holdLogic.clearCachedSetting(locationModel.locationId, true);
            }
        }
    }

    /**
     * Hands the notification key-value straight to analytics tracking; nothing else is done with
     * it here.
     */
    @Override
    public final void handleNotification(KeyValue kv) {
        Analytics.instance.track(kv);
    }

    /**
     * Parses a ThermostatVacationSetting from JSON and stores its setpoints on the matching
     * device's status, in the unit the JSON names or else the device's own unit.
     */
    @Override
    public final void applySettingsJson(String setting) {
        VacationHoldLogic holdLogic = new VacationHoldLogic();
        // The JSON must carry a deviceID that is in the registry; the device is read through it
        // right away.
        ThermostatVacationSetting vacationSetting = JsonUtils.fromJson(ThermostatVacationSetting.class, setting);
        TemperatureUnit deviceUnit = (holdLogic.device = (ThermostatDevice) DeviceRegistry.instance.getByKey(vacationSetting.deviceID)).temperatureUnit;
        // The JSON units enum is mapped to TemperatureUnit by ordinal, so both enums must list
        // their constants in the same order. Example: units absent gives the device's
        // temperatureUnit.
        TemperatureUnit tempUnit = vacationSetting.units != null ? TemperatureUnit.values()[vacationSetting.units.ordinal()] : deviceUnit;
        ScheduleSettingsMapper mapper = (ScheduleSettingsMapper) devices2.DeviceRegistry.instance.get(holdLogic.device.deviceType);
        ThermostatDevice device = holdLogic.device;
        // The new SetpointFormatter is keyed by the device id; getVacationSetting later turns this
        // status back into a ThermostatVacationSetting.
        device.status = new SetpointFormatter(device.deviceId, mapper.toVacationSetPoints(device, vacationSetting, tempUnit));
    }

    /**
     * Adding and updating go through the same StatApiLayer call, so a new device is stored the
     * same way an update is.
     */
    @Override
    public final SortableCard addDevice(SortableCard dev) {
        return StatApiLayer.updateStatDevice(dev);
    }

    /**
     * Clears the cached vacation setting for one location, passing status through unchanged.
     */
    @Override
    public final void setVacationEnabled(String locationId, boolean status) {
        new VacationHoldLogic().clearCachedSetting(locationId, status);
    }

    /**
     * Maps the raw alert string with AlertType.getAlertType.
     */
    @Override
    public final AlertType getAlertType(String rawValue) {
        return AlertType.getAlertType(rawValue);
    }

    /**
     * Builds one alert row: picks an icon, start time, title and subtitle by alert type and stores
     * them as a TimedEvent on a new StatAlertDeviceView. Types not handled below keep an empty
     * TimedEvent with icon 0, time 0 and null texts.
     */
    @Override
    public final AlertsDeviceView createAlertView(Context context, SmartCueAlert alert) {
        // The row is built on the caller's context, while the texts come from the app context from
        // AppContext.
        AlertsDeviceView rowView = new StatAlertDeviceView(context, null);
        app.thermostat.model.AlertType valueEnum = app.thermostat.model.AlertType.getValue(alert.alertType);
        AppUtils appUtils = new AppUtils(0);
        TimedEvent eventModel = new TimedEvent(0, 0L, null, null);
        // "0.#" keeps at most one decimal and drops a trailing zero. Example: 72.46 gives "72.5"
        // and 70.0 gives "70".
        NumberFormat df = new DecimalFormat("0.#");
        AppContext appContext = AppContext.INSTANCE;
        Context uiContext = appContext.getContext();
        // Temperature and humidity cases share one shape: a formatted value inside a string
        // resource, the alert start time, and the device label from AppUtils as the subtitle.
        switch (valueEnum) {
            case TEMPERATURE_HIGHER_LIMIT: {
                // The degree symbol is appended to the number before it is placed into the string
                // resource.
                String text = uiContext.getString(R.string.temperature_higher_alert_text,
                        df.format(alert.currentValue) + uiContext.getString(R.string.degree_symbol));
                eventModel = new TimedEvent(R.drawable.ic_notification_temperature, alert.alertStartTime, text, appUtils.formatDeviceLabel(alert));
                break;
            }
            case TEMPERATURE_LOWER_LIMIT: {
                String text = uiContext.getString(R.string.temperature_lower_alert_text,
                        df.format(alert.currentValue) + uiContext.getString(R.string.degree_symbol));
                eventModel = new TimedEvent(R.drawable.ic_notification_temperature, alert.alertStartTime, text, appUtils.formatDeviceLabel(alert));
                break;
            }
            case HUMIDITY_HIGHER_LIMIT: {
                // Humidity values are formatted by WldDeviceUtils rather than by the "0.#" format
                // used for temperatures.
                String text = uiContext.getString(R.string.humidity_higher_alert_text, WldDeviceUtils.formatHumidity(alert.currentValue));
                eventModel = new TimedEvent(R.drawable.ic_notification_humidity, alert.alertStartTime, text, appUtils.formatDeviceLabel(alert));
                break;
            }
            case HUMIDITY_LOWER_LIMIT: {
                String text = uiContext.getString(R.string.humidity_lower_alert_text, WldDeviceUtils.formatHumidity(alert.currentValue));
                eventModel = new TimedEvent(R.drawable.ic_notification_humidity, alert.alertStartTime, text, appUtils.formatDeviceLabel(alert));
                break;
            }
            // DR event rows get a title from the alert sub-type and a subtitle from the event
            // times, location and device name.
            case DR_EVENT: {
                Context context2 = appContext.getContext();
                Properties properties = alert.properties;
                String str;
                // Without properties there is no sub-type to read, so the title stays empty.
                if (properties != null) {
                    // alertSubType is matched against the exact names of the ScheduleState
                    // constants. Any other string, null, and names that are valid but not listed
                    // fall to the "updated" title.
                    ScheduleState titleType = ScheduleState.fromName(properties.alertSubType);
                    if (titleType == null) {
                        str = context2.getResources().getString(R.string.dr_event_alert_title_updated);
                    } else switch (titleType) {
                        case Scheduled:
                            str = context2.getResources().getString(R.string.dr_event_alert_title_schedule);
                            break;
                        case Started:
                            str = context2.getResources().getString(R.string.dr_event_alert_title_started);
                            break;
                        case Ended:
                            str = context2.getResources().getString(R.string.dr_event_alert_title_ended);
                            break;
                        case Aborted:
                            str = context2.getResources().getString(R.string.dr_event_alert_title_aborted);
                            break;
                        case Cancelled:
                            str = context2.getResources().getString(R.string.dr_event_alert_title_canceled);
                            break;
                        default:
                            str = context2.getResources().getString(R.string.dr_event_alert_title_updated);
                            break;
                    }
                } else {
                    // An empty title still lets a TimedEvent be built, with the subtitle built
                    // below.
                    str = "";
                }
                long startTime = alert.alertStartTime;
                Context context3 = appContext.getContext();
                // Location and device names are fetched in both subtitle branches, even when
                // properties are null.
                String locationName = AppUtils.getLocationName(alert);
                String deviceName = AppUtils.getDeviceName(alert);
                Properties eventProperties = alert.properties;
                String subtitle;
                if (eventProperties != null) {
                    // startTime is parsed as UTC here and read only by the Scheduled and Started
                    // cases; Ended parses endTime itself.
                    CalendarDate start = AlertsDataSource.parseDate(eventProperties.startTime, TimeZone.getTimeZone("UTC"));
                    String detail;
                    ScheduleState detailType = ScheduleState.fromName(alert.properties.alertSubType);
                    if (detailType == null) {
                        detail = alert.body;
                    } else switch (detailType) {
                        case Scheduled:
                            // Scheduled picks three texts: today shows the time, tomorrow shows
                            // the time, any other day shows "MM/dd/yy" and the time. Times use the
                            // 12-hour "hh:mm a" form, for example 02:30 PM.
                            detail = AlertsDataSource.isToday(start.getMillis(), null)
                                    ? context3.getString(R.string.dr_event_alert_schedule_sub_title_today,
                                    AlertsDataSource.format(start, "hh:mm a"))
                                    : AlertsDataSource.isTomorrow(start.getMillis())
                                    ? context3.getString(R.string.dr_event_alert_schedule_sub_title_tomorrow,
                                    AlertsDataSource.format(start, "hh:mm a"))
                                    : context3.getString(R.string.dr_event_alert_schedule_sub_title_date,
                                    AlertsDataSource.format(start, "MM/dd/yy"), AlertsDataSource.format(start, "hh:mm a"));
                            break;
                        // Started has no tomorrow text: a start on any day but today shows the
                        // date and time.
                        case Started:
                            detail = AlertsDataSource.isToday(start.getMillis(), null)
                                    ? context3.getString(R.string.dr_event_alert_start_sub_title_today,
                                    AlertsDataSource.format(start, "hh:mm a"))
                                    : context3.getString(R.string.dr_event_alert_start_sub_title_date,
                                    AlertsDataSource.format(start, "MM/dd/yy"), AlertsDataSource.format(start, "hh:mm a"));
                            break;
                        // Ended reports the end time, so it parses properties.endTime; its today
                        // test also uses that end time.
                        case Ended: {
                            CalendarDate end = AlertsDataSource.parseDate(alert.properties.endTime, TimeZone.getTimeZone("UTC"));
                            detail = AlertsDataSource.isToday(end.getMillis(), null)
                                    ? context3.getString(R.string.dr_event_alert_end_sub_title_today,
                                    AlertsDataSource.format(end, "hh:mm a"))
                                    : context3.getString(R.string.dr_event_alert_end_sub_title_date,
                                    AlertsDataSource.format(end, "MM/dd/yy"), AlertsDataSource.format(end, "hh:mm a"));
                            break;
                        }
                        case Aborted:
                            detail = context3.getString(R.string.dr_event_alert_abort_sub_title);
                            break;
                        case Cancelled:
                            detail = context3.getString(R.string.dr_event_alert_cancel_sub_title);
                            break;
                        default:
                            detail = alert.body;
                            break;
                    }
                    // With properties, the subtitle has two lines: the event detail, then
                    // "location : device".
                    subtitle = detail + "\n" + locationName + " : " + deviceName;
                } else {
                    // Without properties there is no detail line, only the location and device
                    // joined by " : ".
                    subtitle = JsonUtils.join(locationName, " : ", deviceName);
                }
                // The title from the sub-type and the subtitle built above go into the row with
                // the alert start time.
                eventModel = new TimedEvent(R.drawable.ic_notification_demand_response, startTime, str, subtitle);
                break;
            }
            default:
                break;
        }
        // Runs for every alert type, so an unhandled type still gets a row, with empty content.
        rowView.setBaseAlertModel(eventModel);
        return rowView;
    }

    /**
     * Returns the cards to show for one device, or null. DHW devices get one card and other
     * devices get two: the device view and the temperature stepper. Each branch needs the registry
     * copy of the device to exist and be visible.
     */
    @Override
    public final List getDashboardCards(Context context, SortableCard device) {
        // Resetting the field first keeps an earlier call's list from being returned when neither
        // branch builds one.
        cards = null;
        ThermostatDevice current = (ThermostatDevice) DeviceRegistry.instance.getByKey(device.deviceId);
        // The device type from the argument picks the branch, but the device state is read from
        // the registry copy in current.
        if (device.deviceType.equals(DeviceType2.DHW)) {
            if (current != null && current.visible) {
                DhwSettings payload = current.zoneConfig;
                if (payload != null) {
                    ArrayList<LayoutInfo> list = new ArrayList<>();
                    DHWDeviceView dhwView = new DHWDeviceView(context, null);
                    dhwView.setDevice(payload);
                    // The switch is disabled so the card cannot change the hot-water state.
                    dhwView.optionPanel.setEnabled(false);
                    LayoutInfo itemSetup = new LayoutInfo();
                    itemSetup.container = dhwView;
                    itemSetup.titleRes = R.string.cm_dashboard_title;
                    itemSetup.descriptionRes = R.string.cm_dashboard_desc;
                    list.add(itemSetup);
                    cards = list;
                }
            }
        } else if (current != null && current.visible && current.pendingUpdates.isEmpty()
                && !StatApiLayer.isOptOutable(current.deviceId)
                && (current.hidden || !DeviceType2.isNewRegSupportedDevice(current.deviceType))) {
            // Thermostat cards need a visible device with no pending updates that StatApiLayer
            // does not mark opt-outable, and that is either hidden or of a type not supported for
            // new registration.
            AppEnvironment app2 = new AppEnvironment(context);
            ArrayList<LayoutInfo> views2 = new ArrayList<>();
            ThermostatDeviceView statDeviceView = new ThermostatDeviceView(app2.context, null);
            statDeviceView.setDevice(current);
            TemperatureWidgetView widget = statDeviceView.getmTemperatureWidgetView();
            // Both temperature arrows are disabled, like the DHW switch above, so the card does
            // not change the setpoint.
            widget.upButton.setEnabled(false);
            widget.downButton.setEnabled(false);
            LayoutInfo deviceInfo = new LayoutInfo();
            deviceInfo.container = statDeviceView;
            deviceInfo.titleRes = R.string.cm_dashboard_title;
            deviceInfo.descriptionRes = R.string.cm_dashboard_desc;
            views2.add(deviceInfo);
            LayoutInfo widgetInfo = new LayoutInfo();
            // The second card holds a separate stepper view bound to the same device.
            TemperatureStepperView stepperView = new TemperatureStepperView(app2.context);
            stepperView.setDevice(current);
            widgetInfo.container = stepperView;
            // anchorId ties this card to the view with id temp_up_down_view_parent; the first card
            // sets no anchor.
            widgetInfo.anchorId = R.id.temp_up_down_view_parent;
            widgetInfo.titleRes = R.string.cm_dashboard_widget_title;
            widgetInfo.descriptionRes = R.string.cm_dashboard_widget_desc_thermostat;
            views2.add(widgetInfo);
            cards = views2;
        }
        // cards is a field that is reset at the start of each call, so when neither branch builds
        // a list this returns null.
        return cards;
    }

    /**
     * Returns the live map, not a copy, so entries written by later getDashboardViews calls are
     * visible through it.
     */
    @Override
    public final Map getDashboardViewMap() {
        return this.widgetsByDevice;
    }

    /**
     * Picks the drawable for a device image; any type not listed returns 0. Jasper and EVRILIX
     * choose by comparing the device name with DeviceModel names.
     */
    public final int getDeviceImageRes(SortableCard dev) {
        DeviceType2 type = dev.deviceType;
        int res;
        if (DeviceType2.HoneyBadger == type) {
            res = R.drawable.springboard_lyric_round;
        } else if (DeviceType2.Blackbeard == type) {
            res = R.drawable.springboard_blackbeard_black_celsius;
        } else if (DeviceType2.FlyCatcher == type) {
            res = R.drawable.fly_diy_na_small_thermostat;
        } else if (DeviceType2.STORM == type) {
            res = R.drawable.ic_storm_add_device_retro;
        } else if (DeviceType2.Jasper == type) {
            // Jasper names are tested in turn against four models; a name that matches none gets
            // the family icon.
            String name = dev.getDeviceName();
            res = DeviceModel.JASPER_T5.toString().equals(name) ? R.drawable.springboard_jasper_black_fahrenheit
                    : DeviceModel.JASPER_T6_PRO.toString().equals(name) ? R.drawable.springboard_jasper_white_fahrenheit
                    : DeviceModel.JASPER_T6_WIRED.toString().equals(name) ? R.drawable.springboard_jasper_black_celsius
                    : DeviceModel.JASPER_T6_WIRELESS.toString().equals(name)
                    ? R.drawable.springboard_jasper_black_celsius_wireless : R.drawable.ic_jasper_family_icon;
        } else if (DeviceType2.EVRILIX == type) {
            // Only the FOCUS_PRO_TRADE name gets the trade image; every other EVRILIX name gets
            // the retail image.
            String name = dev.getDeviceName();
            res = DeviceModel.FOCUS_PRO_TRADE.toString().equals(name) ? R.drawable.ic_add_device_evrilix_trade
                    : R.drawable.ic_add_device_evrilix_retail;
        } else {
            res = 0;
        }
        return res;
    }

    /**
     * Passes the store's three values to DeviceTypeResolver. third may be null and is then sent as
     * 0; second is cast to String.
     */
    @Override
    public final CardConfig getAddDeviceItem(DiyDataStore store) {
        int third = store.third == null ? 0 : (Integer) store.third;
        String second = (String) store.second;
        return DeviceTypeResolver.resolve(store.first, third, second);
    }

    /**
     * Chooses the device to show by default for the selected location, or returns null when no
     * location is selected or the registry is empty.
     */
    public final SortableCard findDefaultDevice() {
        LocationModel selectedLocation = LocationManager2.INSTANCE.getSelectedLocation();
        SortableCard bestMatch = null;
        if (selectedLocation != null) {
            // A visible device in the selected location first, then any visible device.
            Iterator it = DeviceRegistry.instance.findByGroup(selectedLocation.locationId).iterator();
            // hasExisting becomes 1 once any device has been seen, visible or not; with anyDevice
            // it decides whether the fallback below runs.
            int hasExisting = 0;
            int anyDevice;
            // Scans the location's devices and stops at the first visible one.
            while (true) {
                boolean hasNext = it.hasNext();
                anyDevice = 1;
                if (!hasNext) {
                    break;
                }
                SortableCard candidate = (ThermostatDevice) it.next();
                if (candidate.visible) {
                    bestMatch = candidate;
                    hasExisting = 1;
                    break;
                }
                hasExisting = 1;
            }
            // If the location had no visible device, every device in the registry is scanned; a
            // visible one ends the block early and leaves anyDevice at 1.
            searchAll: {
                if (bestMatch == null) {
                    Iterator allDevices = ((ItemMap) DeviceRegistry.instance.store).getItems().iterator();
                    while (allDevices.hasNext()) {
                        SortableCard candidate = (ThermostatDevice) allDevices.next();
                        if (candidate.visible) {
                            bestMatch = candidate;
                            break searchAll;
                        }
                        // A device that is not visible still counts as existing for the fallback.
                        hasExisting = 1;
                    }
                }
                // Reached only if no visible device was found in the full scan, or that scan was
                // skipped because the first loop already found one; anyDevice then shows whether
                // any device was seen at all.
                anyDevice = hasExisting;
            }
            // Nothing visible: fall back to the first device of the location, then the first device at all.
            if (bestMatch == null && anyDevice != 0) {
                BaseReceiverHolder registry = DeviceRegistry.instance;
                CircularList inLocation = registry.findByGroup(selectedLocation.locationId);
                // The first device of the location wins over the first device of the whole
                // registry, even when neither is visible.
                if (!inLocation.isEmpty()) {
                    bestMatch = (ThermostatDevice) inLocation.getFirstItem();
                }
                if (bestMatch == null) {
                    CircularList items = ((ItemMap) registry.store).getItems();
                    if (!items.isEmpty()) {
                        bestMatch = (ThermostatDevice) items.getFirstItem();
                    }
                }
            }
        }
        return bestMatch;
    }

    /**
     * Builds one vacation row per thermostat VacationHoldLogic returns for the selected location,
     * with the device name as title and its setpoints, missing-setting text or offline text as
     * subtitle. A selected location is required, since its locationId is read without a check.
     */
    @Override
    public final CircularList getVacationItems(FragmentActivity context) {
        CircularList views2 = new CircularList();
        // This iterator decides which devices get a row; devices it leaves out get none.
        Iterator iterator = VacationHoldLogic.filterThermostats(LocationManager2.INSTANCE.getSelectedLocation().locationId).iterator();
        while (iterator.hasNext()) {
            ThermostatDevice it = (ThermostatDevice) (SortableCard) iterator.next();
            StatVacationSettingsDeviceView rowView = new StatVacationSettingsDeviceView(context, null);
            boolean visible = it.visible;
            ArrayList pendingUpdates = it.pendingUpdates;
            String offlineText;
            // Only a visible device with no pending updates shows setpoints; otherwise the
            // subtitle is the offline text.
            if (visible && pendingUpdates.isEmpty()) {
                SetpointFormatter formatter = it.status;
                if (formatter != null) {
                    ThermostatDevice deviceZone = (ThermostatDevice) DeviceRegistry.instance.getByKey(formatter.key);
                    // The values 85.0 and 55.0 are converted with the device's type and unit and
                    // passed to formatSetpointLabel with the cool and heat setpoints.
                    Temperature coolUsr = ProgressDialogs.toTemperature(deviceZone.deviceType, deviceZone.temperatureUnit, 85.0F);
                    Temperature heatUsr = ProgressDialogs.toTemperature(deviceZone.deviceType, deviceZone.temperatureUnit, 55.0F);
                    TemperatureSetPoints pt = (TemperatureSetPoints) formatter.model;
                    // Heat mode shows only the heat setpoint and cool mode only the cool one; any
                    // other mode shows "cool , heat" with both.
                    switch (deviceZone.systemMode) {
                        case HeatSystem:
                            offlineText = SetpointFormatter.formatSetpointLabel(R.string.vacation_heat_to, heatUsr, pt.heatSetPoint);
                            break;
                        case CoolSystem:
                            offlineText = SetpointFormatter.formatSetpointLabel(R.string.vacation_cool_to, coolUsr, pt.coolSetPoint);
                            break;
                        default:
                            offlineText = SetpointFormatter.formatSetpointLabel(R.string.vacation_cool_to, coolUsr, pt.coolSetPoint) + " , "
                                    + SetpointFormatter.formatSetpointLabel(R.string.vacation_heat_to, heatUsr, pt.heatSetPoint);
                            break;
                    }
                    // A device with a DHW zone gets ", " and a DHW state appended. The state text
                    // is chosen from zoneConfig.dhwActive, the same field setVacationEnabled
                    // copies into flagged.
                    if (deviceZone.zoneConfig != null) {
                        StringBuilder sb = Hashing.newBuilder(offlineText, ", ");
                        boolean off = deviceZone.zoneConfig.dhwActive;
                        AppContext appContext = AppContext.INSTANCE;
                        offlineText = sb.append(off ? appContext.getContext().getString(R.string.dhw_state_off)
                                : appContext.getContext().getString(R.string.dhw_state_on)).toString();
                    }
                } else {
                    // A visible device with no status has no vacation setting yet, so it shows the
                    // "no setting" text.
                    offlineText = context.getString(R.string.vacation_device_no_setting);
                }
            } else {
                offlineText = context.getString(R.string.view_status_text_offline);
            }
            SetpointFormatter pt2 = it.status;
            // For any device with a status, resolveDisplayTemp is applied to each setpoint that
            // its system mode uses and that is not null, with 55.0 for heat and 85.0 for cool.
            if (pt2 != null) {
                TemperatureSetPoints points = (TemperatureSetPoints) pt2.model;
                SystemType mode = it.systemMode;
                // HeatCool mode goes through both the heat block and the cool block.
                if (mode == SystemType.HeatSystem || mode == SystemType.HeatCoolSystem) {
                    Temperature temperature = points.heatSetPoint;
                    if (temperature != null) {
                        pt2.resolveDisplayTemp(55.0F, temperature);
                    }
                }
                SystemType coolMode = it.systemMode;
                if ((coolMode == SystemType.CoolSystem || coolMode == SystemType.HeatCoolSystem) && points.coolSetPoint != null) {
                    SetpointFormatter hi = it.status;
                    hi.resolveDisplayTemp(85.0F, ((TemperatureSetPoints) hi.model).coolSetPoint);
                }
            }
            String label = it.name;
            // A device with pending updates is marked active on its row.
            boolean pending = !pendingUpdates.isEmpty();
            rowView.device = it;
            rowView.title = label;
            rowView.subTitle = offlineText;
            rowView.active = pending;
            rowView.refresh();
            views2.add(rowView);
        }
        return views2;
    }

    /**
     * Returns the dashboard views for one device: its thermostat view, followed by any DHW
     * widgets. The result is empty when the device is missing or has no selected setpoint.
     */
    @Override
    public final ArrayList getDashboardViews(FragmentActivity context, SortableCard device) {
        ArrayList<Object> views2 = new ArrayList<>();
        ArrayList<DashboardDeviceView> widgets = new ArrayList<>();
        ThermostatDevice currentDeviceTemp = (ThermostatDevice) DeviceRegistry.instance.getByKey(device.deviceId);
        if (currentDeviceTemp != null && currentDeviceTemp.getSelectedSetpoint() != null) {
            ThermostatDeviceView body;
            // A cached view is reused and only given the new Activity context; setDevice below
            // then rebinds it to the current device data.
            if (this.views.containsKey(currentDeviceTemp.deviceId)) {
                body = this.views.get(currentDeviceTemp.deviceId);
                body.setContext(context);
            } else {
                // New views are cached under the argument's deviceId, which is also the key this
                // device was looked up by.
                body = new ThermostatDeviceView(context, null);
                this.views.put(device.deviceId, body);
            }
            body.setDevice(currentDeviceTemp);
            views2.add(body);
            DhwSettings zone = currentDeviceTemp.zoneConfig;
            // DHW widgets come from ZwaveCardFactory; they are added to the returned list and also
            // stored per device for getDashboardViewMap.
            if (zone != null) {
                for (DashboardDeviceView it : (ArrayList<DashboardDeviceView>) ZwaveCardFactory.INSTANCE.getDashboardViews(context, zone)) {
                    views2.add(it);
                    widgets.add(it);
                }
                // The per-device widget list is written only for devices with a DHW zone, and each
                // call replaces the earlier list for that device.
                this.widgetsByDevice.put(currentDeviceTemp.deviceId, widgets);
            }
        }
        return views2;
    }

    /**
     * Returns the ordered DIY steps for a device type and flow type, each keyed by its FlowStep
     * name. It also records the variant and stat type in the shared SetupState.INSTANCE for later
     * steps to read. Unknown input gives an empty list.
     */
    @Override
    public final KeyedCircularList buildSetupFlow(DiyFlowLogic logic, FlowType type, String deviceType, String stepId) {
        KeyedCircularList elements = new KeyedCircularList();
        // The M5 sensor check runs first and returns a single Add_SENSOR step without touching
        // SetupState.
        if (DeviceType2.M5_SENSOR.getDeviceTypeValue().equalsIgnoreCase(deviceType)) {
            String stepName = FlowStep.Add_SENSOR.name();
            elements.putKeyed(new SensorAddFlow(new DiySection(logic, FlowStep.Add_SENSOR.name(), FlowStep.Add_SENSOR.name()), null), stepName);
        } else {
            // A deviceType equal to ScanSettings2.DEVICE_TYPE forces the BlackBeard variant
            // whatever stepId says.
            boolean isBlackBeard = ScanSettings2.DEVICE_TYPE.equalsIgnoreCase(deviceType);
            SetupState setupState = SetupState.INSTANCE;
            if (isBlackBeard) {
                setupState.variant = StatVariant.BlackBeard;
                setupState.statType = StatType.BlackBeard;
            } else {
                // A null stepId or deviceType returns the empty list right away, without logging
                // and without changing SetupState.
                if (stepId == null || deviceType == null) {
                    return elements;
                }
                // Here the variant comes from stepId and the stat type from deviceType; either can
                // be null for an unknown string, which leads to the log line at the end.
                setupState.variant = StatVariant.getStatVariant(stepId);
                setupState.statType = StatType.getStatType(deviceType);
            }
            // Both the stat type and the variant must resolve; otherwise no step is added and the
            // unsupported input is logged.
            if (setupState.statType != null) {
                StatVariant variant = setupState.variant;
                if (variant != null) {
                    // Every case returns from its inner switch, so one variant never falls into
                    // the next, and a flow type a variant does not handle returns an empty list
                    // without logging.
                    switch (variant) {
                        case HoneyBadger:
                            // HoneyBadger has only pre-login and post-login flows;
                            // InstallDeviceFlow gives an empty list for this variant.
                            switch (type) {
                                case PreLoginFlow:
                                    elements.putKeyed(new StatFlowLogic(new DiySection(logic, FlowStep.Install.name(), FlowStep.Install.name())), FlowStep.Install.name());
                                    elements.putKeyed(new AirplaneModeOnFlow(new DiySection(logic, FlowStep.AirplaneModeOn.name(), FlowStep.AirplaneModeOn.name())), FlowStep.AirplaneModeOn.name());
                                    elements.putKeyed(new ConnectToDeviceStep(new DiySection(logic, FlowStep.ConnectToDevice.name(), FlowStep.ConnectToDevice.name())), FlowStep.ConnectToDevice.name());
                                    elements.putKeyed(new IriFlowViewLogic(new DiySection(logic, FlowStep.Configure.name(), FlowStep.Configure.name())), FlowStep.Configure.name());
                                    elements.putKeyed(new WifiDiscoveryFlow(new DiySection(logic, FlowStep.CloudConnection.name(), FlowStep.CloudConnection.name())), FlowStep.CloudConnection.name());
                                    return elements;
                                case PostLoginFlow:
                                    elements.putKeyed(new StatNameSuggestions(new DiySection(logic, FlowStep.ObreTor.name(), FlowStep.ObreTor.name())), FlowStep.ObreTor.name());
                                    elements.putKeyed(new DiyProvisioningLogic(new DiySection(logic, FlowStep.Provisioning.name(), FlowStep.Provisioning.name())), FlowStep.Provisioning.name());
                                    elements.putKeyed(new AirplaneModeOffFlow(new DiySection(logic, FlowStep.AirplaneModeOff.name(), FlowStep.AirplaneModeOff.name())), FlowStep.AirplaneModeOff.name());
                                    // The feature flag picks the personalisation logic, but the
                                    // step key stays Personalisation either way, so navigation by
                                    // key does not change.
                                    if (FeatureFlags.useNewPersonalisation()) {
                                        elements.putKeyed(new OnboardingFlowLogic(new DiySection(logic, FlowStep.Personalisation.name(), "Geofence personalisation")), FlowStep.Personalisation.name());
                                    } else {
                                        elements.putKeyed(new GeofenceFlowLogic(new DiySection(logic, FlowStep.Personalisation.name(), "Geofence personalisation")), FlowStep.Personalisation.name());
                                    }
                                    elements.putKeyed(new DiyFragmentDomain(new DiySection(logic, FlowStep.DREnrollment.name(), "Setup Complete")), FlowStep.DREnrollment.name());
                                    return elements;
                                default:
                                    return elements;
                            }
                        // BlackBeard also supports InstallDeviceFlow, which reuses the connect,
                        // configure and cloud steps of the pre-login flow without the Install
                        // step.
                        case BlackBeard:
                            switch (type) {
                                case PreLoginFlow:
                                    elements.putKeyed(new DiyFlowNavigator(new DiySection(logic, FlowStep.Install.name(), FlowStep.Install.name())), FlowStep.Install.name());
                                    elements.putKeyed(new ConnectDeviceFlow(new DiySection(logic, FlowStep.ConnectToDevice.name(), FlowStep.ConnectToDevice.name())), FlowStep.ConnectToDevice.name());
                                    elements.putKeyed(new IriFlowViewLogic(new DiySection(logic, FlowStep.Configure.name(), FlowStep.Configure.name())), FlowStep.Configure.name());
                                    elements.putKeyed(new WifiViewLogic(new DiySection(logic, FlowStep.CloudConnection.name(), FlowStep.CloudConnection.name())), FlowStep.CloudConnection.name());
                                    return elements;
                                case PostLoginFlow:
                                    elements.putKeyed(new StatNameSuggestions(new DiySection(logic, FlowStep.ObreTor.name(), FlowStep.ObreTor.name())), FlowStep.ObreTor.name());
                                    // The first argument of BrileTorVariant is 0 here and 1 for
                                    // the Jasper variants; it is passed through as given.
                                    elements.putKeyed(new BrileTorVariant(0, new DiySection(logic, FlowStep.Provisioning.name(), FlowStep.Provisioning.name())), FlowStep.Provisioning.name());
                                    elements.putKeyed(new PkiFlowLogic(new DiySection(logic, FlowStep.PKI_SETTING.name(), FlowStep.PKI_SETTING.name())), FlowStep.PKI_SETTING.name());
                                    elements.putKeyed(new UiFragmentFactory(12, new DiySection(logic, FlowStep.ConfigurationComplete.name(), FlowStep.ConfigurationComplete.name())), FlowStep.ConfigurationComplete.name());
                                    if (FeatureFlags.useNewPersonalisation()) {
                                        elements.putKeyed(new OnboardingFlowLogic(new DiySection(logic, FlowStep.Personalisation.name(), "Geofence personalisation")), FlowStep.Personalisation.name());
                                    } else {
                                        elements.putKeyed(new GeofenceFlowLogic(new DiySection(logic, FlowStep.Personalisation.name(), "Geofence personalisation")), FlowStep.Personalisation.name());
                                    }
                                    elements.putKeyed(new DiyFragmentDomain(new DiySection(logic, FlowStep.DREnrollment.name(), "Setup Complete")), FlowStep.DREnrollment.name());
                                    return elements;
                                // InstallDeviceFlow begins directly at ConnectToDevice, so the
                                // same step objects are built without the Install entry.
                                case InstallDeviceFlow:
                                    elements.putKeyed(new ConnectDeviceFlow(new DiySection(logic, FlowStep.ConnectToDevice.name(), FlowStep.ConnectToDevice.name())), FlowStep.ConnectToDevice.name());
                                    elements.putKeyed(new IriFlowViewLogic(new DiySection(logic, FlowStep.Configure.name(), FlowStep.Configure.name())), FlowStep.Configure.name());
                                    elements.putKeyed(new WifiViewLogic(new DiySection(logic, FlowStep.CloudConnection.name(), FlowStep.CloudConnection.name())), FlowStep.CloudConnection.name());
                                    return elements;
                                default:
                                    return elements;
                            }
                        // All four Jasper variants share one flow, and each call resets the shared
                        // SetupState step counter to 0 first.
                        case Jasper_T6_Wired:
                        case Jasper_T6R_Wireless:
                        case Jasper_T5:
                        case Jasper_T6_Pro:
                            // The counter is reset before the flow type is checked, so even an
                            // unhandled flow type clears it.
                            setupState.step = 0;
                            switch (type) {
                                case PreLoginFlow:
                                    elements.putKeyed(new DiyFlowNavigator(new DiySection(logic, FlowStep.Install.name(), FlowStep.Install.name())), FlowStep.Install.name());
                                    elements.putKeyed(new SelectConnectModeStep(new DiySection(logic, FlowStep.SELECT_CONNECT_MODE.name(), FlowStep.SELECT_CONNECT_MODE.name())), FlowStep.SELECT_CONNECT_MODE.name());
                                    elements.putKeyed(new PairingFlowNavigator(new DiySection(logic, FlowStep.ConnectToDevice.name(), FlowStep.ConnectToDevice.name())), FlowStep.ConnectToDevice.name());
                                    elements.putKeyed(new IriFlowViewLogic(new DiySection(logic, FlowStep.Configure.name(), FlowStep.Configure.name())), FlowStep.Configure.name());
                                    elements.putKeyed(new WifiViewLogic(new DiySection(logic, FlowStep.CloudConnection.name(), FlowStep.CloudConnection.name())), FlowStep.CloudConnection.name());
                                    return elements;
                                case PostLoginFlow:
                                    elements.putKeyed(new StatNameSuggestions(new DiySection(logic, FlowStep.ObreTor.name(), FlowStep.ObreTor.name())), FlowStep.ObreTor.name());
                                    elements.putKeyed(new BrileTorVariant(1, new DiySection(logic, FlowStep.Provisioning.name(), FlowStep.Provisioning.name())), FlowStep.Provisioning.name());
                                    elements.putKeyed(new PkiFlowLogic(new DiySection(logic, FlowStep.PKI_SETTING.name(), FlowStep.PKI_SETTING.name())), FlowStep.PKI_SETTING.name());
                                    elements.putKeyed(new UiFragmentFactory(12, new DiySection(logic, FlowStep.PROVISIONING_COMPLETE.name(), FlowStep.PROVISIONING_COMPLETE.name())), FlowStep.PROVISIONING_COMPLETE.name());
                                    // Jasper adds a Personalisation step only when its type is not
                                    // supported for new registration; otherwise post-login skips
                                    // straight to sub-branding.
                                    if (!DeviceType2.isNewRegSupportedDevice(DeviceType2.Jasper)) {
                                        if (FeatureFlags.useNewPersonalisation()) {
                                            elements.putKeyed(new OnboardingFlowLogic(new DiySection(logic, FlowStep.Personalisation.name(), "Geofence personalisation")), FlowStep.Personalisation.name());
                                        } else {
                                            elements.putKeyed(new GeofenceFlowLogic(new DiySection(logic, FlowStep.Personalisation.name(), "Geofence personalisation")), FlowStep.Personalisation.name());
                                        }
                                    }
                                    elements.putKeyed(new SubBrandingPresenter(new DiySection(logic, FlowStep.PRO_SUB_BRANDING.name(), FlowStep.PRO_SUB_BRANDING.name())), FlowStep.PRO_SUB_BRANDING.name());
                                    elements.putKeyed(new StepFragmentFactory(new DiySection(logic, FlowStep.PRO_DATA_SHARING.name(), FlowStep.PRO_DATA_SHARING.name()), 23), FlowStep.PRO_DATA_SHARING.name());
                                    elements.putKeyed(new DiyFragmentDomain(new DiySection(logic, FlowStep.DREnrollment.name(), "Setup Complete")), FlowStep.DREnrollment.name());
                                    return elements;
                                case InstallDeviceFlow:
                                    elements.putKeyed(new PairingFlowNavigator(new DiySection(logic, FlowStep.ConnectToDevice.name(), FlowStep.ConnectToDevice.name())), FlowStep.ConnectToDevice.name());
                                    elements.putKeyed(new IriFlowViewLogic(new DiySection(logic, FlowStep.Configure.name(), FlowStep.Configure.name())), FlowStep.Configure.name());
                                    elements.putKeyed(new WifiViewLogic(new DiySection(logic, FlowStep.CloudConnection.name(), FlowStep.CloudConnection.name())), FlowStep.CloudConnection.name());
                                    return elements;
                                default:
                                    return elements;
                            }
                        // FlyCatcher pre-login adds only the ContractInvitation step, and only in
                        // contractor mode; the install and connect steps come after login.
                        case FlyCatcher_NA:
                        case FlyCatcher_NA_T9:
                        case FlyCatcher_NA_T10_PLUS:
                            switch (type) {
                                case PreLoginFlow:
                                    // Outside contractor mode the pre-login list for FlyCatcher is
                                    // empty.
                                    if (SharedPrefManager.getInstance().isContractorMode()) {
                                        elements.putKeyed(new ContractFlow(new DiySection(logic, FlowStep.ContractInvitation.name(), FlowStep.ContractInvitation.name())), FlowStep.ContractInvitation.name());
                                    }
                                    return elements;
                                case PostLoginFlow:
                                    elements.putKeyed(new ThermostatPrepareLogic(new DiySection(logic, FlowStep.Install.name(), FlowStep.Install.name())), FlowStep.Install.name());
                                    elements.putKeyed(new NavigableFlowLogic(new DiySection(logic, FlowStep.SELECT_CONNECT_MODE.name(), FlowStep.SELECT_CONNECT_MODE.name())), FlowStep.SELECT_CONNECT_MODE.name());
                                    elements.putKeyed(new ConnectToDeviceFlow(new DiySection(logic, FlowStep.ConnectToDevice.name(), FlowStep.ConnectToDevice.name())), FlowStep.ConnectToDevice.name());
                                    elements.putKeyed(new PkiFlowLogic(new DiySection(logic, FlowStep.PKI_SETTING.name(), FlowStep.PKI_SETTING.name())), FlowStep.PKI_SETTING.name());
                                    elements.putKeyed(new UiFragmentFactory(15, new DiySection(logic, FlowStep.PROVISIONING_COMPLETE.name(), FlowStep.PROVISIONING_COMPLETE.name())), FlowStep.PROVISIONING_COMPLETE.name());
                                    // As with Jasper, Personalisation is added only when
                                    // FlyCatcher is not supported for new registration.
                                    if (!DeviceType2.isNewRegSupportedDevice(DeviceType2.FlyCatcher)) {
                                        if (FeatureFlags.useNewPersonalisation()) {
                                            elements.putKeyed(new OnboardingFlowLogic(new DiySection(logic, FlowStep.Personalisation.name(), "Geofence personalisation")), FlowStep.Personalisation.name());
                                        } else {
                                            elements.putKeyed(new GeofenceFlowLogic(new DiySection(logic, FlowStep.Personalisation.name(), "Geofence personalisation")), FlowStep.Personalisation.name());
                                        }
                                    }
                                    elements.putKeyed(new SubBrandingPresenter(new DiySection(logic, FlowStep.PRO_SUB_BRANDING.name(), FlowStep.PRO_SUB_BRANDING.name())), FlowStep.PRO_SUB_BRANDING.name());
                                    elements.putKeyed(new StepFragmentFactory(new DiySection(logic, FlowStep.PRO_DATA_SHARING.name(), FlowStep.PRO_DATA_SHARING.name()), 23), FlowStep.PRO_DATA_SHARING.name());
                                    elements.putKeyed(new DiyFragmentDomain(new DiySection(logic, FlowStep.DREnrollment.name(), "Setup Complete")), FlowStep.DREnrollment.name());
                                    return elements;
                                default:
                                    return elements;
                            }
                        // TCC uses one BleFlowLogic step in each flow, with 0 for pre-login
                        // Install and 1 for post-login Import.
                        case TCC:
                            switch (type) {
                                case PreLoginFlow:
                                    elements.putKeyed(new BleFlowLogic(0, new DiySection(logic, FlowStep.Install.name(), FlowStep.Install.name())), FlowStep.Install.name());
                                    return elements;
                                case PostLoginFlow:
                                    elements.putKeyed(new BleFlowLogic(1, new DiySection(logic, FlowStep.Import.name(), FlowStep.Import.name())), FlowStep.Import.name());
                                    return elements;
                                default:
                                    return elements;
                            }
                        // MANHATTAN uses diy.statflow.StatFlowLogic, a different class from the
                        // imported StatFlowLogic, with 0 for pre-login and 1 for post-login.
                        case MANHATTAN:
                            switch (type) {
                                case PreLoginFlow:
                                    elements.putKeyed(new diy.statflow.StatFlowLogic(0, new DiySection(logic, FlowStep.Install.name(), FlowStep.Install.name())), FlowStep.Install.name());
                                    return elements;
                                case PostLoginFlow:
                                    elements.putKeyed(new StatNameSuggestions(new DiySection(logic, FlowStep.ObreTor.name(), FlowStep.ObreTor.name())), FlowStep.ObreTor.name());
                                    elements.putKeyed(new diy.statflow.StatFlowLogic(1, new DiySection(logic, FlowStep.Provisioning.name(), FlowStep.Provisioning.name())), FlowStep.Provisioning.name());
                                    return elements;
                                default:
                                    return elements;
                            }
                        // The STORM 7000 variants only have a post-login flow; pre-login and any
                        // other flow type give an empty list.
                        case STORM_7000_RETRO:
                        case STORM_7000_PREMIUM:
                            switch (type) {
                                case PostLoginFlow:
                                    elements.putKeyed(new BluetoothModeCheckLogic(new DiySection(logic, FlowStep.BLUETOOTH_MODE_CHECK.name(), FlowStep.BLUETOOTH_MODE_CHECK.name()), DeviceType2.STORM), FlowStep.BLUETOOTH_MODE_CHECK.name());
                                    elements.putKeyed(new WifiSetupFlow(new DiySection(logic, FlowStep.INSTALL_HELP.name(), FlowStep.INSTALL_HELP.name())), FlowStep.INSTALL_HELP.name());
                                    elements.putKeyed(new DiyFlowManager(new DiySection(logic, FlowStep.Install.name(), FlowStep.Install.name())), FlowStep.Install.name());
                                    elements.putKeyed(new StormFlowLogic(new DiySection(logic, FlowStep.ConnectToDevice.name(), FlowStep.ConnectToDevice.name())), FlowStep.ConnectToDevice.name());
                                    elements.putKeyed(new app.diy.setup5.DiyFlowManager(new DiySection(logic, FlowStep.Personalisation.name(), FlowStep.Personalisation.name())), FlowStep.Personalisation.name());
                                    elements.putKeyed(new ConfigFlowLogic(new DiySection(logic, FlowStep.WireSensing.name(), FlowStep.WireSensing.name())), FlowStep.WireSensing.name());
                                    elements.putKeyed(new SensorEnrollmentLogic(new DiySection(logic, FlowStep.SENSOR_ENROLLMENT.name(), FlowStep.SENSOR_ENROLLMENT.name())), FlowStep.SENSOR_ENROLLMENT.name());
                                    // ContractInvitation is added between sensor enrollment and
                                    // cloud connection only in contractor mode.
                                    if (SharedPrefManager.getInstance().isContractorMode()) {
                                        elements.putKeyed(new ContractFlow(new DiySection(logic, FlowStep.ContractInvitation.name(), FlowStep.ContractInvitation.name())), FlowStep.ContractInvitation.name());
                                    }
                                    elements.putKeyed(new WifiConfigFlow(new DiySection(logic, FlowStep.CloudConnection.name(), FlowStep.CloudConnection.name())), FlowStep.CloudConnection.name());
                                    elements.putKeyed(new DiyFlowViewLogic(new DiySection(logic, FlowStep.Provisioning.name(), FlowStep.Provisioning.name())), FlowStep.Provisioning.name());
                                    elements.putKeyed(new SubBrandingPresenter(new DiySection(logic, FlowStep.PRO_SUB_BRANDING.name(), FlowStep.PRO_SUB_BRANDING.name())), FlowStep.PRO_SUB_BRANDING.name());
                                    elements.putKeyed(new StepFragmentFactory(new DiySection(logic, FlowStep.PRO_DATA_SHARING.name(), FlowStep.PRO_DATA_SHARING.name()), 23), FlowStep.PRO_DATA_SHARING.name());
                                    elements.putKeyed(new UiFragmentFactory(27, new DiySection(logic, FlowStep.SETUP_COMPLETE.name(), FlowStep.SETUP_COMPLETE.name())), FlowStep.SETUP_COMPLETE.name());
                                    return elements;
                                default:
                                    return elements;
                            }
                        // Both Evrilix variants build the same post-login list; any other flow
                        // type logs and returns it empty.
                        case EVRILIX_RETAIL:
                        case EVRILIX_TRADE:
                            // Evrilix flows also reset the shared step counter to 0, even when no
                            // steps are added.
                            setupState.step = 0;
                            if (type == FlowType.PostLoginFlow) {
                                elements.putKeyed(new DiyEvrilixDeviceNamingViewLogic(new DiySection(logic, FlowStep.ObreTor.name(), FlowStep.ObreTor.name())), FlowStep.ObreTor.name());
                                // The Bluetooth mode check is kept unless the test_mode system
                                // property is set to something other than "false". Example: an
                                // unset property reads as "false" and keeps the step, while
                                // -Dtest_mode=true leaves it out.
                                if ("false".equalsIgnoreCase(System.getProperty("test_mode", "false"))) {
                                    elements.putKeyed(new BluetoothModeCheckLogic(new DiySection(logic, FlowStep.BLUETOOTH_MODE_CHECK.name(), FlowStep.BLUETOOTH_MODE_CHECK.name()), DeviceType2.STORM), FlowStep.BLUETOOTH_MODE_CHECK.name());
                                }
                                elements.putKeyed(new InstallConnectLogic(new DiySection(logic, FlowStep.INSTALL_HELP.name(), FlowStep.INSTALL_HELP.name())), FlowStep.INSTALL_HELP.name());
                                elements.putKeyed(new InstallSetupLogic(new DiySection(logic, FlowStep.Install.name(), FlowStep.Install.name())), FlowStep.Install.name());
                                elements.putKeyed(new EvrilixConnectStep(new DiySection(logic, FlowStep.ConnectToDevice.name(), FlowStep.ConnectToDevice.name())), FlowStep.ConnectToDevice.name());
                                elements.putKeyed(new StepFragmentFactory(19, new DiySection(logic, FlowStep.CONFIGURATION_DONE.name(), FlowStep.CONFIGURATION_DONE.name())), FlowStep.CONFIGURATION_DONE.name());
                                elements.putKeyed(new EvrilixConfiguredViewLogic(new DiySection(logic, FlowStep.CONFIGURATION_INTRO.name(), FlowStep.CONFIGURATION_INTRO.name())), FlowStep.CONFIGURATION_INTRO.name());
                                elements.putKeyed(new InterviewQuestionFlowLogic(new DiySection(logic, FlowStep.Configure.name(), FlowStep.Configure.name())), FlowStep.Configure.name());
                                elements.putKeyed(new DiyWifiConnectLogic(new DiySection(logic, FlowStep.CloudConnection.name(), FlowStep.CloudConnection.name())), FlowStep.CloudConnection.name());
                                elements.putKeyed(new BrileTorViewLogic(new DiySection(logic, FlowStep.Provisioning.name(), FlowStep.Provisioning.name())), FlowStep.Provisioning.name());
                                elements.putKeyed(new SubBrandingPresenter(new DiySection(logic, FlowStep.PRO_SUB_BRANDING.name(), FlowStep.PRO_SUB_BRANDING.name())), FlowStep.PRO_SUB_BRANDING.name());
                                elements.putKeyed(new StepFragmentFactory(new DiySection(logic, FlowStep.PRO_DATA_SHARING.name(), FlowStep.PRO_DATA_SHARING.name()), 23), FlowStep.PRO_DATA_SHARING.name());
                                elements.putKeyed(new DiyFragmentDomain(new DiySection(logic, FlowStep.DREnrollment.name(), "Setup Complete")), FlowStep.DREnrollment.name());
                                return elements;
                            }
                            // Reached for Evrilix flows other than post-login; the step counter
                            // has already been reset.
                            Logger2.debug("do nothing");
                            return elements;
                        default:
                            return elements;
                    }
                }
            }
            // Reached when the stat type or variant did not resolve, or for the forced BlackBeard
            // path if its stat type were null; the log shows the inputs that failed.
            Logger2.info("[DIYREG-META]", type + " , received non support variant : " + stepId + ", devicetype : " + deviceType);
        }
        return elements;
    }

    /**
     * Opens the device screen: DHW cards go to ZwaveCardFactory, and every other card gets a
     * ThermostatFragment with its device and location ids as arguments.
     */
    @Override
    public final DismissableFragment createDeviceFragment(SortableCard dev) {
        // The DHW check must come first because DHW cards use their own fragment type.
        if (dev.deviceType.equals(DeviceType2.DHW)) {
            return ZwaveCardFactory.INSTANCE.createDeviceFragment(dev);
        }
        // The card's category must exist, since its locationId is read without a check.
        String uid2 = dev.deviceId;
        String locationId = dev.getCategory().locationId;
        ThermostatFragment devFragment = new ThermostatFragment();
        Bundle bundle = new Bundle();
        // The keys "DEVICE_ID" and "LOCATION_ID" are upper case here, while createFragment uses
        // "Device_Id"; each reading fragment has to use the matching spelling.
        bundle.putString("DEVICE_ID", uid2);
        bundle.putString("LOCATION_ID", locationId);
        devFragment.setArguments(bundle);
        return devFragment;
    }

    /**
     * Counts dashboard devices as the registry's countMatching result plus one for each device in
     * the selected location with a DHW zone. Example: 3 matching devices, one with a zone, gives
     * 4.
     */
    @Override
    public final int getDeviceCount() {
        BaseReceiverHolder registry = DeviceRegistry.instance;
        // countMatching decides the base count; this method only adds the DHW zones.
        int count = registry.countMatching();
        // A selected location is required, since its locationId is read without a check.
        Iterator it = registry.findByGroup(LocationManager2.INSTANCE.getSelectedLocation().locationId).iterator();
        while (it.hasNext()) {
            if (((ThermostatDevice) it.next()).zoneConfig != null) {
                count++;
            }
        }
        return count;
    }

    /**
     * Maps a card feature to a fragment; the cases that test card return null for a card of the
     * wrong type, and every unlisted feature also returns null.
     */
    @Override
    public final BaseLocationFragment createFragment(CardFeature feature, SortableCard card) {
        switch (feature) {
            // card instanceof SortableCard is false only for a null card, so a null card returns
            // null in the Vacation, SolutionCard and CogIcon cases.
            case Vacation:
                if (card instanceof SortableCard) {
                    return ((ScheduleSettingsMapper) devices2.DeviceRegistry.instance.get(card.deviceType)).toScheduleRequest((ThermostatDevice) card, card.getCategory().weatherInfo);
                }
                break;
            case Alerts:
                // The card is cast through Object because ListItemDeviceView is not a SortableCard
                // type here; the device id comes from the list item's device.
                if ((Object) card instanceof ListItemDeviceView) {
                    String did = ((ListItemDeviceView) (Object) card).getDevice().deviceId;
                    AlertSettingsFragment orderFragment = new AlertSettingsFragment();
                    Bundle bundle = new Bundle();
                    bundle.putString("Device_Id", did);
                    orderFragment.setArguments(bundle);
                    return orderFragment;
                }
                break;
            case SolutionCard:
                if (card instanceof SortableCard) {
                    String deviceId = card.deviceId;
                    ThermostatSettingsFragment2 thermostatOrderFragment = new ThermostatSettingsFragment2();
                    Bundle bundle2 = new Bundle();
                    bundle2.putString("Device_Id", deviceId);
                    thermostatOrderFragment.setArguments(bundle2);
                    return thermostatOrderFragment;
                }
                break;
            case CogIcon:
                // CogIcon builds the same settings fragment as SolutionCard, with the extra
                // cog_icon flag set to true.
                if (card instanceof SortableCard) {
                    String deviceId2 = card.deviceId;
                    ThermostatSettingsFragment2 thermostatSettingFragment = new ThermostatSettingsFragment2();
                    Bundle bundle3 = new Bundle();
                    bundle3.putString("Device_Id", deviceId2);
                    bundle3.putBoolean("cog_icon", true);
                    thermostatSettingFragment.setArguments(bundle3);
                    return thermostatSettingFragment;
                }
                break;
            // The air filter reminder fragment is returned for any card, including null.
            case AirFilterReminder:
                return new AirFilterReminderFragment();
            case ContactProInformation:
                // Contact-pro cards carry a proId; the second argument of newInstance is passed as
                // true.
                if ((Object) card instanceof MyProListDataModel) {
                    return ProDetailsFragment.newInstance(((MyProListDataModel) (Object) card).proId, true);
                }
                break;
            default:
                break;
        }
        // Features whose check failed, and features not listed, end here with no fragment.
        return null;
    }

    /**
     * Returns the device's lockLevel; the id must be in the registry, because an unknown id makes
     * the cast value null and reading lockLevel then throws NullPointerException.
     */
    @Override
    public final int getDeviceState(String deviceId) {
        return ((ThermostatDevice) DeviceRegistry.instance.getByKey(deviceId)).lockLevel;
    }

    /**
     * Returns the dateRange of the first linked thermostat that has one, among the devices
     * VacationHoldLogic returns for the location; it returns null when there are none or none has
     * a range.
     */
    public final DateRange getVacationSchedule(String locationId) {
        AbstractCollection thermostats = VacationHoldLogic.filterThermostats(locationId);
        if (thermostats.isEmpty()) {
            return null;
        }
        // Devices that are not linked are skipped even when they have a dateRange.
        for (SortableCard zone : (AbstractCollection<SortableCard>) thermostats) {
            if (zone instanceof ThermostatDevice && ((ThermostatDevice) zone).isLinked()) {
                DateRange result = ((ThermostatDevice) zone).dateRange;
                if (result != null) {
                    return result;
                }
            }
        }
        return null;
    }

    /**
     * Serialises the device's current vacation setpoints to JSON with Gson, or returns null when
     * the device has no status yet. The id must be in the registry.
     */
    @Override
    public final String getVacationSetting(String deviceId) {
        ThermostatDevice deviceWorking = (ThermostatDevice) DeviceRegistry.instance.getByKey(deviceId);
        SetpointFormatter workingSetpoint = deviceWorking.status;
        String json = null;
        SystemState state = null;
        // status is set by setVacationEnabled(true) or applySettingsJson; without it there is
        // nothing to serialise.
        if (workingSetpoint != null) {
            Priority previousState = new Priority();
            if (deviceWorking.currentSchedule != null && deviceWorking.getScheduleEntry() != null) {
                previousState.type = deviceWorking.getScheduleEntry().getApiValue();
                previousState.selectedRooms = deviceWorking.currentSchedule.roomIds;
            }
            // The per-type mapper builds the setting from the device and its status, with priority
            // type NA.
            ThermostatVacationSetting vacationSetting = ((ScheduleSettingsMapper) devices2.DeviceRegistry.instance.get(deviceWorking.deviceType))
                    .toVacationSetting(PriorityType.NA, deviceWorking, workingSetpoint);
            // systemState is set only for devices with a DHW zone, On or Off from flagged (hot water off). For
            // other devices it stays null.
            vacationSetting.systemState = deviceWorking.zoneConfig != null
                    ? workingSetpoint.flagged ? new SystemState(OnOffState.Off) : new SystemState(OnOffState.On)
                    : state;
            // For a linked device the id sent is taken from obbeDorState instead of the device's
            // own id.
            if (deviceWorking.isLinked()) {
                vacationSetting.deviceID = deviceWorking.obbeDorState.id;
            }
            // Gson writes the same ThermostatVacationSetting type that applySettingsJson reads
            // back.
            json = new com.google.gson.Gson().toJson(vacationSetting);
        }
        return json;
    }

    /**
     * Returns the vacation status text for the first matching device in the selected location, or
     * null when none matches. A selected location is required.
     */
    public final String findActiveVacationText() {
        String text;
        for (SortableCard card : (Iterable<SortableCard>) DeviceRegistry.instance.findByGroup(LocationManager2.INSTANCE.getSelectedLocation().locationId)) {
            // Devices with no hold type and invisible devices are skipped.
            if (((ThermostatDevice) card).holdType == null || !(card instanceof ThermostatDevice) || !card.visible) {
                continue;
            }
            DeviceType2 type = card.deviceType;
            // HoneyBadger and TCC devices are excluded from this text.
            if (type == DeviceType2.HoneyBadger || DeviceType2.isTCCDevice(type.getDeviceTypeValue())) {
                continue;
            }
            // VacationHoldSwitchMap turns the hold type's ordinal into a case number; only hold
            // types mapped to case 1 can produce text.
            int[] holdCases = VacationHoldSwitchMap.$SwitchMap$states$HoldType;
            ThermostatDevice device = (ThermostatDevice) card;
            switch (holdCases[device.holdType.ordinal()]) {
                case 1: {
                    DateRange range = card.getCategory().weatherInfo;
                    // The category's weatherInfo range must exist and be enabled; otherwise the
                    // loop moves on to the next device.
                    if (range != null && range.enabled) {
                        text = AppContext.INSTANCE.getContext().getString(R.string.view_status_vacation_adhoc_text) + StatDeviceLogic.getHoldLabel(device);
                        break;
                    }
                    continue;
                }
                default:
                    continue;
            }
            // Only reached after case 1 set the text, so the first qualifying device decides the
            // result.
            return text;
        }
        // No device qualified, so there is no vacation text.
        text = null;
        return text;
    }

    /**
     * Returns the same device list VacationHoldLogic uses for vacation rows and setpoints in this
     * class.
     */
    @Override
    public final CircularList getItemsFor(String locaionId) {
        return VacationHoldLogic.filterThermostats(locaionId);
    }
}
