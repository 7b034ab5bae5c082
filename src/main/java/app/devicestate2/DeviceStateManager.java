/*
 * Holds one panel's state as a card: its Z-Wave devices in five per-kind lists (locks, switches,
 * thermostats, unknown devices, secondary controllers) plus pending items, the latest command and
 * status results, and the panel's device and Z-Wave status records. Lookups by id or name walk
 * those lists in a fixed order, compare ignoring case and stop at the first match. Status queries
 * read statusInfo and deviceInfo, which stay null until callers assign them. Timing helpers read
 * the first command result's partition state to decide alarm expiry and the seconds left of a
 * delay.
 */
package app.devicestate2;

import androidx.appcompat.widget.x_2;

import app.card.SortableCard;
import app.chime.ChimeListItem;
import app.chime.ChimeStateEntry;
import app.model.DeviceType2;
import app.model.LocationModel;
import app.security.PartitionStatus;
import app.sync.SyncRecord;
import app.sync.SyncState;
import app.zwave.lock.ZwaveLockDevice;
import app.zwave.model.ZWaveSecondaryController;
import app.zwave2.ZWaveMode;
import app.zwave8.ZwaveSwitch;
import com.google.android.gms.internal.measurement.PanelPartitionState;
import com.honeywell.granite.framework.utils.CircularList;
import com.honeywell.granite.restclient.veldevio.response.FRConfiguration;
import app.features.FeatureFlags;
import connection.ControllerRole;
import dial.PermissionUtils;
import logging.Logger2;
import app.messaging.MessageChannel;
import pairing.state.ControllerConfig;
import pairing.state.DeviceRecord;
import pairing.state.ZwaveState;
import statusenum.PanelStatus;
import zwave.device.ZwaveThermostatDevice;
import zwave.unknown.ZwaveUnknownDevice;

import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

public final class DeviceStateManager extends SortableCard {
    public final CircularList switchItems = new CircularList();
    public boolean busy;
    public final CircularList<app.request2.PendingRequest> lockItems = new CircularList<>();
    public final CircularList lockList = new CircularList();
    public x_2 toolbarHelper;
    public DeviceRecord deviceInfo;
    public ZwaveState statusInfo;
    public final CircularList switchList = new CircularList();
    /**
     * Element 0, read as a ChimeListItem, is what getFirstCommand returns and what the helpers
     * built on it read.
     */
    public List commandResults;
    public final CircularList unknownList = new CircularList();
    public final CircularList thermostatList = new CircularList();
    public final CircularList controllerList = new CircularList();
    public final CircularList pendingList = new CircularList();
    /**
     * Element 0, read as a ProfileCopy, is what getFirstStatus returns.
     */
    public CircularList statusResults;
    public String lastError;
    /** The security command the panel is carrying out; cleared when its device details come back. */
    public app.alarm.SecurityCommand currentCommand;

    public FRConfiguration frConfiguration;

    public PanelStatus sensorInfo;

    /** Whether the panel's geofencing is on, as the device response last gave it. */
    public boolean geoFenceEnabled;

    // The Z-Wave lists above, typed for the callers that walk them; each is the same list.
    public final List<ZwaveSwitch> switches = switchList;
    public final List<ZwaveLockDevice> locks = lockList;
    public final List<ZwaveThermostatDevice> thermostats = thermostatList;
    public final List<ZwaveUnknownDevice> unknownDevices = unknownList;
    public final List<ZWaveSecondaryController> controllers = controllerList;

    public DeviceStateManager(SortableCard card) {
        super(card);
    }

    /**
     * True only when a first command exists, has analytics, and that analytics' a() returns true;
     * false when commandResults is null or empty.
     */
    public final boolean hasValidCommand() {
        return getFirstCommand() != null && getFirstCommand().analytics != null && getFirstCommand().analytics.a();
    }

    public final boolean isFirmwareUpgrading() {
        Logger2.debug("Checking if firmware upgrade is in progress");
        // The flag alone decides the answer unless deviceInfo.config.third holds a parsable time
        // that, shifted to the default time zone, is already past; then false is returned. A
        // missing or unparsable time leaves the flag's value.
        boolean firmwareUpgrade = this.statusInfo != null && this.statusInfo.secureInclusion;
        if (firmwareUpgrade) {
            if (!(this.deviceInfo == null || this.deviceInfo.config == null)) {
                Logger2.debug("Firmware upgrading");
                String firmwareUpTime = this.deviceInfo.config.third;
                if (firmwareUpTime != null) {
                    Date firmwareDate = FeatureFlags.parseDate(firmwareUpTime);
                    Date currentDate = new Date();
                    Date expiryDate = firmwareDate != null ? FeatureFlags.toTimeZone(firmwareDate, TimeZone.getDefault().getID()) : null;
                    if (expiryDate != null && currentDate.after(expiryDate)) {
                        Logger2.warn("Upgrade time expired.");
                        return false;
                    }
                }
            }
        }
        return firmwareUpgrade;
    }

    /**
     * Online as the last system state reported it (kept in statusInfo.replaceMode); false before
     * any state arrived.
     */
    public final boolean isOnline() {
        return this.statusInfo != null && this.statusInfo.replaceMode;
    }

    /**
     * True when the panel's communication API (deviceInfo.commApiVersion, from its system config)
     * is major version 4 or later; false while the version is unknown or unreadable.
     */
    public final boolean supportsV4() {
        String version = this.deviceInfo != null ? this.deviceInfo.commApiVersion : null;
        if (version == null) {
            return false;
        }
        // The first run of digits is taken as the major version: "4.2" gives 4 and true, "3.10"
        // gives 3 and false, "v5" gives 5 and true, and text with no digits gives false.
        java.util.regex.Matcher major = java.util.regex.Pattern.compile("(\\d+)").matcher(version);
        return major.find() && Integer.parseInt(major.group(1)) >= 4;
    }

    public final String getId() {
        return this.deviceId;
    }

    public final boolean isDaspro() {
        return this.deviceType == DeviceType2.DASPRO;
    }

    public final boolean isSensor() {
        // True only once status has arrived and its controller mode is Sensor.
        return this.statusInfo != null && this.statusInfo.controllerInfo == ZWaveMode.Sensor;
    }

    public final boolean isFlagSet() {
        return this.statusInfo != null && this.statusInfo.busy;
    }

    public final boolean hasDeviceInfo() {
        // Reads deviceInfo without a null check, so deviceInfo must be set before calling; true
        // when its label is present.
        return this.deviceInfo.label != null;
    }

    /**
     * Whether the panel's sensor list has arrived (switchItems), so a new sensor's name can be
     * checked here against the names in use; until then the panel itself checks it.
     */
    public final boolean isReady() {
        return !this.switchItems.isEmpty();
    }

    public final boolean isLocked() {
        return this.statusInfo != null && this.statusInfo.dirty;
    }

    // True when no device in any list already uses the given name
    public final boolean isNameAvailable(String str) {
        // Names match ignoring case, so "Front Door" counts as taken if "front door" exists. Only
        // the five Z-Wave lists are checked; pendingList and switchItems are not.
        Iterator it = this.lockList.iterator();
        while (it.hasNext()) {
            if (((ZwaveLockDevice) it.next()).name.equalsIgnoreCase(str)) {
                return false;
            }
        }
        it = this.switchList.iterator();
        while (it.hasNext()) {
            if (((ZwaveSwitch) it.next()).name.equalsIgnoreCase(str)) {
                return false;
            }
        }
        it = this.thermostatList.iterator();
        while (it.hasNext()) {
            if (((ZwaveThermostatDevice) it.next()).name.equalsIgnoreCase(str)) {
                return false;
            }
        }
        it = this.unknownList.iterator();
        while (it.hasNext()) {
            if (((ZwaveUnknownDevice) it.next()).name.equalsIgnoreCase(str)) {
                return false;
            }
        }
        it = this.controllerList.iterator();
        while (it.hasNext()) {
            if (((ZWaveSecondaryController) it.next()).name.equalsIgnoreCase(str)) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final boolean equals(Object obj) {
        // Equality is the superclass's; this class adds no comparison of its own.
        return super.equals(obj);
    }

    public final void clearAll() {
        // Empties the five device lists and pendingList; switchItems, lockItems, commandResults
        // and statusResults keep their contents.
        this.lockList.clear();
        this.switchList.clear();
        this.unknownList.clear();
        this.thermostatList.clear();
        this.controllerList.clear();
        this.pendingList.clear();
    }

    public final void clearPending() {
        this.pendingList.clear();
    }

    public final SyncRecord findDevice(String str, DeviceType2 deviceType) {
        // Dispatches on the kind to the matching find method; any other kind yields null, as does
        // an id missing from that kind's list.
        switch (deviceType) {
            case ZUnknown:
                return findUnknown(str);
            case ZSwitch:
                return findSwitch(str);
            case ZLock:
                return findLock(str);
            case ZThermostat:
                return findThermostat(str);
            case ZController:
                return findController(str);
            default:
                return null;
        }
    }

    @Override
    public final int hashCode() {
        return super.hashCode();
    }

    public final int deviceCount() {
        // Counts the five device lists only; pending items are not included.
        return (((this.lockList.size() + this.switchList.size()) + this.unknownList.size()) + this.thermostatList.size()) + this.controllerList.size();
    }

    public final String getDeviceLabel(String str) {
        String str2 = null;
        // Search order is locks, switches, thermostats, unknown devices, then controllers; each
        // later list is searched only while no name has been found. Ids match ignoring case, and
        // the first match's name is returned, or null if none matches.
        Iterator it = this.lockList.iterator();
        while (it.hasNext()) {
            SyncRecord syncRecord = (ZwaveLockDevice) it.next();
            if (syncRecord.id.equalsIgnoreCase(str)) {
                str2 = syncRecord.name;
                break;
            }
        }
        if (str2 == null) {
            it = this.switchList.iterator();
            while (it.hasNext()) {
                SyncRecord syncRecord = (ZwaveSwitch) it.next();
                if (syncRecord.id.equalsIgnoreCase(str)) {
                    str2 = syncRecord.name;
                    break;
                }
            }
            if (str2 == null) {
                it = this.thermostatList.iterator();
                while (it.hasNext()) {
                    SyncRecord syncRecord = (ZwaveThermostatDevice) it.next();
                    if (syncRecord.id.equalsIgnoreCase(str)) {
                        str2 = syncRecord.name;
                        break;
                    }
                }
                if (str2 == null) {
                    it = this.unknownList.iterator();
                    while (it.hasNext()) {
                        SyncRecord syncRecord = (ZwaveUnknownDevice) it.next();
                        if (syncRecord.id.equalsIgnoreCase(str)) {
                            str2 = syncRecord.name;
                            break;
                        }
                    }
                    if (str2 == null) {
                        it = this.controllerList.iterator();
                        while (it.hasNext()) {
                            SyncRecord syncRecord = (ZWaveSecondaryController) it.next();
                            if (syncRecord.id.equalsIgnoreCase(str)) {
                                str2 = syncRecord.name;
                                break;
                            }
                        }
                    }
                }
            }
        }
        return str2;
    }

    public final SyncState getDeviceDetails(String str, DeviceType2 deviceType) {
        // Looks the id up in the list for the given kind and returns its state, or null when the
        // device is missing or has no state; each branch repeats the lookup, so a found device
        // costs up to three walks of its list.
        switch (deviceType) {
            case ZUnknown:
                return findUnknown(str) != null ? findUnknown(str).state != null ? findUnknown(str).state : null : null;
            case ZSwitch:
                return findSwitch(str) != null ? findSwitch(str).state != null ? findSwitch(str).state : null : null;
            case ZLock:
                return findLock(str) != null ? findLock(str).state != null ? findLock(str).state : null : null;
            case ZThermostat:
                return findThermostat(str) != null ? findThermostat(str).state != null ? findThermostat(str).state : null : null;
            case ZController:
                return findController(str) != null ? findController(str).state != null ? findController(str).state : null : null;
            default:
                return null;
        }
    }

    public final ChimeListItem getFirstCommand() {
        // Null when commandResults is null or empty; otherwise element 0 cast to ChimeListItem.
        return this.commandResults != null && this.commandResults.size() > 0 ? (ChimeListItem) this.commandResults.get(0) : null;
    }

    public final PartitionStatus getFirstPayload() {
        ChimeListItem firstCommand = getFirstCommand();
        // The g field of the first command's analytics, or null when there is no first command or
        // no analytics.
        return firstCommand != null && firstCommand.analytics != null ? firstCommand.analytics.g : null;
    }

    public final boolean isDasproAlarmExpired() {
        // Checks the Daspro type by comparing type values ignoring case, not by enum identity as
        // isDaspro does; false without a first command or analytics, otherwise the result of
        // isAlarmExpired.
        return DeviceType2.DASPRO.getDeviceTypeValue().equalsIgnoreCase(this.deviceType.getDeviceTypeValue()) && getFirstCommand() != null && getFirstCommand().analytics != null ? isAlarmExpired(getFirstCommand().analytics) : false;
    }

    public final String getUpdateTime() {
        // When visible, the time comes from the first command's analytics, so a first command must
        // exist; otherwise it comes from statusInfo.nodeName. A parsed time is shifted to the zone
        // named by the category's nickname and formatted there; if that shift yields null the raw
        // string is returned, and a null source returns null.
        String str = this.visible ? getFirstCommand().analytics.a : this.statusInfo.nodeName;
        if (str != null) {
            Date parseDate = FeatureFlags.parseDate(str);
            LocationModel location = this.category;
            Date toTimeZone = FeatureFlags.toTimeZone(parseDate, location.nickname);
            if (toTimeZone != null) {
                str = FeatureFlags.formatTime(location.nickname, toTimeZone);
            }
        }
        return str;
    }

    public final ChimeStateEntry findResultByType(PartitionStatus status) {
        ChimeListItem firstCommand = getFirstCommand();
        if (firstCommand != null && firstCommand.view != null && firstCommand.view.f != null) {
            // Returns the first entry of the first command's view.f whose setState is the given
            // status by identity; null when any link in that chain is missing or nothing matches.
            for (ChimeStateEntry device : (List<ChimeStateEntry>) firstCommand.view.f) {
                if (device.setState == status) {
                    return device;
                }
            }
        }
        return null;
    }

    public final ProfileCopy getFirstStatus() {
        return (this.statusResults != null && this.statusResults.size() > 0) ? (ProfileCopy) this.statusResults.get(0) : null;
    }

    public final int getConnectionType() {
        // The delay length comes from the first command's view.duration, so a first command with a
        // view must exist before calling.
        return getRemainingDelay(getFirstCommand().view.duration);
    }

    /**
     * Seconds left of a delay of delaySeconds that began when the partition's state last changed
     * (its lastUpdatedTime); the whole delay when that time is missing or unreadable, 0 once it
     * has run out.
     */
    public final int getRemainingDelay(int delaySeconds) {
        ChimeListItem firstCommand = getFirstCommand();
        PanelPartitionState state = firstCommand != null ? firstCommand.analytics : null;
        if (state == null || state.a == null) {
            return delaySeconds;
        }
        long startMillis;
        try {
            // A timestamp with an offset is tried first; only if that parse fails is the text read
            // without an offset.
            startMillis = java.time.OffsetDateTime.parse(state.a).toInstant().toEpochMilli();
        } catch (java.time.format.DateTimeParseException e) {
            try {
                // Without an offset the panel's time is taken as UTC.
                startMillis = java.time.LocalDateTime.parse(state.a).toInstant(java.time.ZoneOffset.UTC).toEpochMilli();
            } catch (java.time.format.DateTimeParseException e2) {
                return delaySeconds;
            }
        }
        // Example: a 30-second delay that started 12 seconds ago returns 18; one that started 45
        // seconds ago returns 0. A start time ahead of the device clock clamps elapsed to 0,
        // giving the full 30.
        long elapsedSeconds = Math.max(0L, (System.currentTimeMillis() - startMillis) / 1000L);
        return (int) Math.max(0L, delaySeconds - elapsedSeconds);
    }

    public final ZwaveLockDevice findLock(String str) {
        // Returns the first lock whose id matches ignoring case, or null; findSwitch,
        // findThermostat, findUnknown and findController below work the same way on their own
        // lists.
        Iterator it = this.lockList.iterator();
        while (it.hasNext()) {
            ZwaveLockDevice zwaveLockDevice = (ZwaveLockDevice) it.next();
            if (zwaveLockDevice.id.equalsIgnoreCase(str)) {
                return zwaveLockDevice;
            }
        }
        return null;
    }

    public final ZwaveSwitch findSwitch(String str) {
        Iterator it = this.switchList.iterator();
        while (it.hasNext()) {
            ZwaveSwitch zwaveSwitch = (ZwaveSwitch) it.next();
            if (zwaveSwitch.id.equalsIgnoreCase(str)) {
                return zwaveSwitch;
            }
        }
        return null;
    }

    public final ZwaveThermostatDevice findThermostat(String str) {
        Iterator it = this.thermostatList.iterator();
        while (it.hasNext()) {
            ZwaveThermostatDevice zwaveThermostatDevice = (ZwaveThermostatDevice) it.next();
            if (zwaveThermostatDevice.id.equalsIgnoreCase(str)) {
                return zwaveThermostatDevice;
            }
        }
        return null;
    }

    public final ZwaveUnknownDevice findUnknown(String str) {
        Iterator it = this.unknownList.iterator();
        while (it.hasNext()) {
            ZwaveUnknownDevice zwaveUnknownDevice = (ZwaveUnknownDevice) it.next();
            if (zwaveUnknownDevice.id.equalsIgnoreCase(str)) {
                return zwaveUnknownDevice;
            }
        }
        return null;
    }

    public final ZWaveSecondaryController findController(String str) {
        Iterator it = this.controllerList.iterator();
        while (it.hasNext()) {
            ZWaveSecondaryController zWaveSecondaryController = (ZWaveSecondaryController) it.next();
            if (zWaveSecondaryController.id.equalsIgnoreCase(str)) {
                return zWaveSecondaryController;
            }
        }
        return null;
    }

    public final boolean hasDevice(String str) {
        // Same id search as getDeviceLabel but starting with switches, then locks, thermostats,
        // unknown devices and controllers; it stops at the first match, and the order changes only
        // how long the search takes, not the answer.
        boolean z = false;
        Iterator it = this.switchList.iterator();
        while (it.hasNext()) {
            if (((ZwaveSwitch) it.next()).id.equalsIgnoreCase(str)) {
                z = true;
                break;
            }
        }
        if (!z) {
            it = this.lockList.iterator();
            while (it.hasNext()) {
                if (((ZwaveLockDevice) it.next()).id.equalsIgnoreCase(str)) {
                    z = true;
                    break;
                }
            }
            if (!z) {
                it = this.thermostatList.iterator();
                while (it.hasNext()) {
                    if (((ZwaveThermostatDevice) it.next()).id.equalsIgnoreCase(str)) {
                        z = true;
                        break;
                    }
                }
                if (!z) {
                    it = this.unknownList.iterator();
                    while (it.hasNext()) {
                        if (((ZwaveUnknownDevice) it.next()).id.equalsIgnoreCase(str)) {
                            z = true;
                            break;
                        }
                    }
                    if (!z) {
                        it = this.controllerList.iterator();
                        while (it.hasNext()) {
                            if (((ZWaveSecondaryController) it.next()).id.equalsIgnoreCase(str)) {
                                z = true;
                                break;
                            }
                        }
                    }
                }
            }
        }
        return z;
    }

    public final boolean isStandalone() {
        // deviceInfo must be set. With no network the panel counts as standalone; with one, its
        // config is cast to ControllerConfig and a Primary or Secondary role means it is not
        // standalone.
        MessageChannel network = this.deviceInfo.network;
        if (network != null) {
            Object payload = network.config;
            if (((ControllerConfig) payload).controllerType == ControllerRole.Secondary || ((ControllerConfig) payload).controllerType == ControllerRole.Primary) {
                return false;
            }
        }
        return true;
    }

    // An alarm times out 270 seconds after it was raised
    public static boolean isAlarmExpired(PanelPartitionState alarm) {
        long toSeconds;
        // Elapsed seconds are now minus the alarm time, truncated: 271 seconds returns true,
        // exactly 270 returns false. When the conversion yields no date the alarm is treated as
        // not expired.
        Date alarmDate = FeatureFlags.toTimeZone(FeatureFlags.parseDate(alarm.a), null);
        if (alarmDate != null) {
            toSeconds = TimeUnit.MILLISECONDS.toSeconds(Calendar.getInstance().getTime().getTime() - alarmDate.getTime());
            Logger2.log("ic.h", "Time elapsed after alarm is = " + toSeconds);
            if (toSeconds > 270) {
                Logger2.log("ic.h", "Alarm Time out");
                return true;
            }
            Logger2.log("ic.h", "Alarm Time out not over");
        }
        return false;
    }
}
