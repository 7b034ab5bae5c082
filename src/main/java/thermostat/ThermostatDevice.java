/*
 * Holds the state of one thermostat card on top of SortableCard, mostly as public mutable fields
 * for setpoints, modes, schedules, zones and sync status. Setpoint getters choose between paired
 * heat and cool fields from the resolved heatCoolMode, with systemMode as the fallback, and
 * getSelectedSetpoint also caches its pick in selectedSetpoint. setTrigger keeps activeTrigger and
 * triggerState in step, and isTriggerMatched checks that pairing. creationTime opens a
 * three-minute window that isDataSyncTimedOut checks and reportSyncStatus uses to log, report and
 * record sync state in the inherited tags map. Zones, programs and schedules are looked up through
 * Integer-keyed maps.
 */
package thermostat;

import androidx.activity.result.ThermostatPartnerInfo;
import androidx.biometric.u_2;

import app.card.KeyValue;
import app.card.SortableCard;
import app.core.ValueTriple;
import app.dhw.DhwSettings;
import app.device.setup.StatVariant;
import app.diy.sensor.SensorSortComparator;
import away.AwayModeState;
import app.model.DeviceType2;
import app.analytics3.StatApiLayer;
import app.analytics.device.DeviceModel;
import app.priority.PriorityLever;
import app.priority.PriorityLeverSelection;
import app.schedule.DrState;
import app.schedule.HoldType;
import app.thermostat.model.AutoOffSetting;
import app.thermostat.model.FanMode;
import app.thermostat.model.HumiditySensorStatus;
import app.thermostat.model.SystemType;
import app.thermostat.model.ThermostatMode;
import device.settings.BackLightIntensityModel;
import device.settings.FreezeProtectionSettings;
import device2.Room2;
import device2.SensorId;
import device2.SensorInfo;
import device2.SensorType;
import devicecache.DeviceKey;
import devicecache.DeviceRegistry;
import hold.mode.ComfortModeHandler;
import logging.Logger2;
import model.sections.SectionGroup;
import settings2.FeelsLikeAirSetting;
import schedule5.SchedulePolicy;
import schedule5.ScheduleType;
import schedule5.ToggleState;
import temperaturemodel.SettingsHolder;
import app.util.fan.CommonUtils;

import dates.DateRange;

import com.google.android.gms.internal.clearcut.InBuiltSensorRoom;
import com.honeywell.granite.framework.utils.LyricTime;
import com.honeywell.granite.framework.utils.Temperature;
import com.honeywell.granite.framework.utils.TemperatureUnit;
import com.honeywell.granite.restclient.common.StatFanSpeed;
import com.honeywell.granite.restclient.integratedheatingsystem.response.ConfigData;
import com.honeywell.granite.restclient.integratedheatingsystem.response.DevicePair;

import zones.ZoneReference;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public final class ThermostatDevice extends SortableCard {
    public DrState vacationSettings;
    public Temperature heatSetpoint;
    public Temperature coolSetpoint;
    public String productCode;
    public Integer pendingRequestId;
    public DhwSettings zoneConfig;
    public AwayModeState eventBus;
    public FeelsLikeAirSetting deviceProfile;
    public StatVariant deviceVariant;
    public String firmwareVersion;
    public boolean hasRemoteOverride;
    public float humidityTarget;
    public float measuredTemperature;
    /**
     * Cache written by getSelectedSetpoint; an earlier pick survives whenever the current mode's
     * low setpoint is not above zero.
     */
    public Temperature selectedSetpoint;
    /**
     * Read by reportSyncStatus; when it is null nothing is logged or recorded unless the sync
     * window has already expired.
     */
    public SyncStatus syncStatus;
    public TemperatureUnit temperatureUnit;
    public PriorityLeverSelection currentSchedule;
    public Temperature heatSetpointCache;
    public Temperature coolSetpointCache;
    public HumiditySensorStatus measurementMode;
    public KeyValue networkState;
    public boolean isSyncing;
    public ZoneReference obbeDorState;
    public SystemType systemMode;
    public ConfigData deviceConfig;
    public FanMode hvacState;
    /**
     * Source of the model prefix for getDeviceName; null falls back to the inherited name.
     */
    public String deviceTag;
    public DateRange dateRange;
    public StatFanSpeed fanSpeed;
    public int heatStage;
    public ThermostatMode heatMode;
    public int coolStage;
    public ThermostatMode coolMode;
    public BackLightIntensityModel alertState;
    public float lowSetpointLimit;
    public u_2 biometricAuth;
    /**
     * isLockedOut is true only for the value 10.
     */
    public int lockLevel;
    public ToggleState geofenceTrigger;
    public AutoOffSetting deviceInfo;
    public Temperature heatLowSetpoint;
    public Temperature coolLowSetpoint;
    public Temperature heatBaseSetpoint;
    public Temperature coolBaseSetpoint;
    public Temperature heatHighSetpoint;
    public Temperature coolHighSetpoint;
    public LyricTime heatRangeLimits;
    public HoldType holdType;
    public LyricTime coolRangeLimits;
    public ValueTriple alarmSettings;
    public InBuiltSensorRoom programFile;
    public Temperature heatAutoSetpoint;
    public Temperature coolAutoSetpoint;
    /** The account that owns the device; the runtime report screen hands it to CurrentSession. */
    public String owner;
    /**
     * Starts as Off, so getActiveSetpoint returns null until a heat or cool mode is set.
     */
    public ThermostatMode heatCoolMode = ThermostatMode.Off;
    public ArrayList pendingCommands = new ArrayList();
    public ArrayList programList = new ArrayList();
    public ArrayList scheduleList = new ArrayList();
    /**
     * Set together with activeTrigger by setTrigger; YetToFetch is only the start value, and with
     * activeTrigger null it still counts as matched.
     */
    public ScheduleType triggerState = ScheduleType.YetToFetch;
    public final ArrayList<DeviceKey> pendingUpdates = new ArrayList<>();
    public SchedulePolicy activeTrigger = null;
    /**
     * Key 0 holds the primary schedule, which getPrimarySchedule creates on demand.
     */
    public Map scheduleMap = new HashMap();
    public Map programMap = new HashMap();
    /**
     * Keyed by Integer; getZoneById boxes its int argument, so a key stored as another numeric
     * type such as Long never matches.
     */
    public Map zoneMap = new HashMap();
    public List<SensorType> deviceIds = new ArrayList<>();
    /**
     * Primary key in compareTo; every device starts at -1, so untouched devices tie and fall
     * through to the SortableCard ordering.
     */
    public int sortOrder = -1;
    public final ThermostatPartnerInfo updateLock = new ThermostatPartnerInfo();
    /**
     * Rebuilt from scratch by setDevicePairs and keyed by each pair's deviceId.
     */
    public final HashMap devicePairMap = new HashMap();
    public final ArrayList zoneList = new ArrayList();
    public boolean autoUpdate = true;
    public FreezeProtectionSettings activeCallback = null;
    public final SettingsHolder statusHolder = new SettingsHolder();
    // Display option indexes chosen on the screen display options screen
    public int dayScreenOption;
    public int nightScreenOption;
    // The temperature or humidity alert settings last saved for this device
    public Object temperatureState;

    // Start of the data sync window checked by isDataSyncTimedOut()
    public final long creationTime = System.currentTimeMillis();

    public ThermostatDevice(SortableCard sortableCard) {
        super(sortableCard);
    }

    /**
     * Derives triggerState from the policy's class: ComfortModeHandler gives Geofence,
     * SectionGroup gives Timed, and anything else, null included, gives None.
     */
    public final void setTrigger(SchedulePolicy schedulePolicy) {
        activeTrigger = schedulePolicy;
        triggerState = schedulePolicy instanceof ComfortModeHandler ? ScheduleType.Geofence
                : schedulePolicy instanceof SectionGroup ? ScheduleType.Timed : ScheduleType.None;
    }

    @Override
    public final String getDeviceName() {
        // Only the retail and trade EVRILIX variants are named here; other EVRILIX variants go on
        // to the tag prefix checks.
        if (DeviceType2.EVRILIX == this.deviceType) {
            StatVariant retail = StatVariant.EVRILIX_RETAIL;
            StatVariant model = deviceVariant;
            if (retail == model)
                return DeviceModel.FOCUS_PRO_RETAIL.toString();
            if (StatVariant.EVRILIX_TRADE == model)
                return DeviceModel.FOCUS_PRO_TRADE.toString();
        }

        final String str = this.deviceTag;
        if (str == null) {
            return super.getDeviceName();
        }
        // Prefix order matters: "RCHT9" is tested before the shorter "RCHT", so a tag such as
        // "RCHT9610" names the T9 model rather than the T5.
        if (str.startsWith("RCHT9")) {
            return DeviceModel.FLY_CATCHER_NA_T9.toString();
        }
        if (str.startsWith("THX")) {
            return DeviceModel.FLY_CATCHER_NA_T10.toString();
        }
        if (str.startsWith("RCHT")) {
            return DeviceModel.JASPER_T5.toString();
        }
        if (str.startsWith("TH6")) {
            return DeviceModel.JASPER_T6_PRO.toString();
        }
        if (str.startsWith("T6H6")) {
            return DeviceModel.JASPER_T6_WIRED.toString();
        }
        if (str.startsWith("T6H7")) {
            return DeviceModel.JASPER_T6_WIRELESS.toString();
        }
        if (str.startsWith("DC6")) {
            return DeviceModel.BLACKBEARD.toString();
        }
        return super.getDeviceName();
    }

    @Override
    public final int compareTo(Object obj) {
        if (obj instanceof ThermostatDevice) {
            ThermostatDevice thermostat = (ThermostatDevice) obj;
            // Lower sortOrder sorts first, e.g. 2 before 5; equal values or a non-thermostat
            // argument use the SortableCard comparison.
            int compare = Integer.compare(sortOrder, thermostat.sortOrder);
            if (compare != 0) {
                return compare;
            }
        }
        return super.compareTo(obj);
    }

    public final ArrayList<SensorInfo> getSortedZones() {
        // Sorts a new list copied from the map's values, so zoneMap itself is left untouched and
        // each call pays for a fresh sort.
        ArrayList<SensorInfo> arrayList = new ArrayList<SensorInfo>(zoneMap.values());
        Collections.sort(arrayList, new SensorSortComparator(1));
        return arrayList;
    }

    public final SensorInfo getZoneById(int i) {
        // Returns null when no zone is stored under that id.
        return (SensorInfo) zoneMap.get(i);
    }

    public final String getDisplayIdentifier() {
        // Titan-supported types show subtitle; every other type shows deviceId.
        return DeviceType2.isTitanSupportedDevice(this.deviceType) ? subtitle : deviceId;
    }

    public final Temperature getSelectedSetpoint() {
        switch (StatApiLayer.resolveThermostatMode(heatCoolMode)) {
            case Heat:
                Temperature temperature = heatLowSetpoint;
                // Only a low setpoint above zero replaces the cached value, e.g. 20.5 is taken
                // while 0.0 leaves the earlier selection in place.
                if (temperature.degrees > 0.0f) {
                    selectedSetpoint = temperature;
                    break;
                }
                break;
            case Cool:
                Temperature temperature2 = coolLowSetpoint;
                if (temperature2.degrees > 0.0f) {
                    selectedSetpoint = temperature2;
                    break;
                }
                break;
            case Off:
                if (!(ThermostatMode.Heat == null || ThermostatMode.AutoHeat == null)) {
                    if (!(ThermostatMode.Cool == null || ThermostatMode.AutoCool == null)) {
                        break;
                    }
                    selectedSetpoint = coolLowSetpoint;
                    break;
                }
                selectedSetpoint = heatLowSetpoint;
                break;
            default:
                break;
        }
        // The fallback applies only while nothing has been cached: HeatSystem takes
        // heatLowSetpoint and any other systemMode, null included, takes coolLowSetpoint, either
        // of which may itself be null.
        if (selectedSetpoint == null) {
            selectedSetpoint = systemMode == SystemType.HeatSystem ? heatLowSetpoint : coolLowSetpoint;
        }
        return selectedSetpoint;
    }

    public final SensorId getPrimarySchedule() {
        // Creates an empty SensorId under key 0 only when the map holds nothing; a non-empty map
        // with no key 0 makes this method return null.
        if (scheduleMap.isEmpty()) {
            Map map = scheduleMap;
            Integer num = (Integer) 0;
            map.put(num, new SensorId());
        }
        return (SensorId) scheduleMap.get((Integer) 0);
    }

    public final StatVariant getModelVariant() {
        // A STORM device with no recorded variant is reported as STORM_7000_RETRO; any other type
        // returns deviceVariant as is, possibly null.
        if (DeviceType2.STORM == this.deviceType && deviceVariant == null) {
            return StatVariant.STORM_7000_RETRO;
        }
        return deviceVariant;
    }

    public final int getMeasuredValue() {
        int i;
        switch (this.deviceType) {
            case HoneyBadger:
            case Blackbeard:
            case FlyCatcher:
            case STORM:
            case EVRILIX:
                i = 1;
                break;
            default:
                i = 0;
                break;
        }
        // Returns -1 unless the type is one of the five listed or a TCC type, and measurementMode
        // is MEASURED; both conditions must hold.
        if (i == 0 && !DeviceType2.isTCCDevice(this.deviceType.getDeviceTypeValue()) || measurementMode != HumiditySensorStatus.MEASURED) {
            return -1;
        }
        // Math.round rounds half up, so 21.5 gives 22 and 21.4 gives 21.
        return Math.round(measuredTemperature);
    }

    public final Temperature getBaseSetpoint() {
        switch (StatApiLayer.resolveThermostatMode(heatCoolMode)) {
            case Heat:
                return heatBaseSetpoint;
            case Cool:
                return coolBaseSetpoint;
            case Off:
                if (!(ThermostatMode.Heat == null || ThermostatMode.AutoHeat == null)) {
                    if (!(ThermostatMode.Cool == null || ThermostatMode.AutoCool == null)) {
                        break;
                    }
                    return coolBaseSetpoint;
                }
                return heatBaseSetpoint;
            default:
                break;
        }
        // Any resolved mode that does not return above uses systemMode: HeatSystem gives the heat
        // value and every other system mode gives the cool value.
        return systemMode == SystemType.HeatSystem ? heatBaseSetpoint : coolBaseSetpoint;
    }

    public final float getSetpointLimit() {
        if (systemMode == SystemType.HeatSystem) {
            // Any unit other than Celsius gets the Fahrenheit value: a heat system returns 4.5 in
            // Celsius or 40 otherwise, and any other system returns 10 or 50.
            return temperatureUnit == TemperatureUnit.Celsius ? 4.5f : 40.0f;
        }
        return temperatureUnit == TemperatureUnit.Celsius ? 10.0f : 50.0f;
    }

    public final Temperature getHighSetpoint() {
        switch (StatApiLayer.resolveThermostatMode(heatCoolMode)) {
            case Heat:
                return heatHighSetpoint;
            case Cool:
                return coolHighSetpoint;
            case Off:
                if (!(ThermostatMode.Heat == null || ThermostatMode.AutoHeat == null)) {
                    if (!(ThermostatMode.Cool == null || ThermostatMode.AutoCool == null)) {
                        break;
                    }
                    return coolHighSetpoint;
                }
                return heatHighSetpoint;
            default:
                break;
        }
        return systemMode == SystemType.HeatSystem ? heatHighSetpoint : coolHighSetpoint;
    }

    public final PriorityLever getScheduleEntry() {
        PriorityLeverSelection priorityLeverSelection = currentSchedule;
        // Null-safe: with no current selection the result is null rather than an exception.
        return priorityLeverSelection != null ? priorityLeverSelection.priorityLever : null;
    }

    public final Temperature getActiveSetpoint() {
        Temperature temperature;
        // Switches on the raw heatCoolMode rather than the resolved mode used by the other
        // setpoint getters, so the transitional and emergency modes are listed here explicitly.
        switch (heatCoolMode) {
            case Heat:
            case AutoHeat:
            case AutoHeat_Trans:
            case Heat_Trans:
            case EmergencyHeat:
                DeviceType2 deviceType = this.deviceType;
                // HoneyBadger and STORM devices read the low setpoint fields, while every other
                // type reads the auto setpoint fields; Off and unlisted modes return null.
                return (deviceType == DeviceType2.HoneyBadger || deviceType == DeviceType2.STORM) ? heatLowSetpoint : heatAutoSetpoint;
            case Cool:
            case AutoCool:
            case AutoCool_Trans:
            case Cool_Trans:
                DeviceType2 deviceType2 = this.deviceType;
                return (deviceType2 == DeviceType2.HoneyBadger || deviceType2 == DeviceType2.STORM) ? coolLowSetpoint : coolAutoSetpoint;
            default:
                temperature = null;
                return temperature;
        }
    }

    public final Room2 getProgramById(int i) {
        return (Room2) programMap.get(i);
    }

    // The data sync is considered timed out three minutes after this device was created
    public final boolean isDataSyncTimedOut() {
        // Measured against the fixed creationTime, e.g. a device created at t reports timed out
        // from t + 180001 ms onward and logs on every such call.
        if (System.currentTimeMillis() - creationTime > 180000) {
            Logger2.log("[DIYREG-DataSyncStatus]", "Data sync start time " + creationTime);
            return true;
        }
        return false;
    }

    /** Whether this is the registry's current thermostat, the one the settings screens work on. */
    public final boolean isDefaultThermostat() {
        // Compares by reference, so an equal but separate instance of the same device is not the
        // default.
        return DeviceRegistry.instance.receiver == this;
    }

    public final boolean isLockedOut() {
        return 10 == lockLevel;
    }

    public final boolean isLinked() {
        ZoneReference zoneReference = obbeDorState;
        // With no obbeDorState the device counts as not linked.
        if (zoneReference != null) {
            return zoneReference.enabled;
        }
        return false;
    }

    public final boolean isTriggerMatched() {
        // True when no trigger is held, when the state is None, or when the state agrees with the
        // trigger's class; after setTrigger the pair always agrees, so a false result needs the
        // public fields to be written directly.
        return ScheduleType.None == triggerState || activeTrigger == null || (ScheduleType.Timed == triggerState && (activeTrigger instanceof SectionGroup)) || (ScheduleType.Geofence == triggerState && (activeTrigger instanceof ComfortModeHandler));
    }

    public final boolean isVacationHold() {
        // Both conditions must hold: a vacation hold on a non-TCC type returns false.
        return DeviceType2.isTCCDevice(this.deviceType.getDeviceTypeValue()) && HoldType.VACATION_HOLD == holdType;
    }

    /**
     * Records the sync status of this device in the tags, once per status; failed, unknown and
     * completed statuses are reported as well.
     */
    public final void reportSyncStatus() {
        // Once the window has expired only the Failed tag is recorded, with no log line or report,
        // and syncStatus itself is ignored.
        if (isDataSyncTimedOut()) {
            SyncStatus syncStatus = SyncStatus.Failed;
            if (!hasTag(syncStatus.name())) {
                tags.put(deviceId, syncStatus.name());
                return;
            }
            return;
        }
        String str = deviceId;
        // A null deviceId or syncStatus leaves the tags unchanged.
        if (str != null && syncStatus != null) {
            Logger2.log("[DIYREG-DataSyncStatus]", "Data sync status -> , device: " + titleKey + ", alive: " + visible + ", provisioned:  " + hidden + ", status:  " + syncStatus.name() + ", timeout: " + isDataSyncTimedOut());
            SyncStatus syncStatus2 = syncStatus;
            // Failed and UnKnown are reported once: if the tag already matches the status the
            // method returns before reporting or recording.
            if (syncStatus2.equals(SyncStatus.Failed) || syncStatus2.equals(SyncStatus.UnKnown)) {
                if (!hasTag(syncStatus2.name())) {
                    CommonUtils.getErrorMessageOrOffline("Data sync status -> , device: " + titleKey + ", alive: " + visible + ", provisioned:  " + hidden + ", Reason: Data sync " + syncStatus.name());
                } else {
                    return;
                }
            } else if (syncStatus2.equals(SyncStatus.Completed)) {
                if (hasTag(syncStatus2.name())) {
                    return;
                }
                CommonUtils.getErrorMessageOrOffline("Data sync status -> , device: " + titleKey + ", alive: " + visible + ", provisioned:  " + hidden + ", Reason: Data sync " + syncStatus.name());
            }
            // The tag for the device is overwritten with the current status, so a later status
            // replaces an earlier one.
            tags.put(str, syncStatus.name());
        }
    }

    public final void setCoolingEnabled(boolean z) {
        // statusHolder is final, so every call writes into the same holder's model.
        statusHolder.model.masterUuid = z;
    }

    public final void setDevicePairs(List list) {
        // Clearing first means pairs missing from the new list are dropped; a null list throws
        // after the map has already been emptied.
        devicePairMap.clear();
        Iterator it = list.iterator();
        while (it.hasNext()) {
            DevicePair devicePair = (DevicePair) it.next();
            // A later pair with the same deviceId replaces an earlier one, so the map keeps the
            // last pair for each id.
            devicePairMap.put(devicePair.deviceId, devicePair);
        }
    }
}
