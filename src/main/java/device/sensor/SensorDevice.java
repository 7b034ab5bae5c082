/*
 * Wraps one sensor for display by pairing a SensorKind (type and sort rank) with a SensorState
 * (live flags), then combining them with the partition mode to choose a status color, a status
 * text resource and a summary color. The mode comes from the DeviceRegistry entry found by
 * deviceId and location. OSMV sensors also read the device's HOME-mode result from
 * DeviceStateManager. Sorting is by kind rank, then state priority, while equality and hashing use
 * only the sensor id, ignoring case. Most methods dereference sensor and sensorState, so both must
 * be set first.
 */
package device.sensor;

import com.honeywell.android.lyric.R;

import app.chime.ChimeListItem;
import app.devicestate2.DeviceRegistry;
import app.devicestate2.DeviceStateManager;
import app.error.BleChangeListener;
import app.security.PartitionStatus;
import sensor.SensorType;

import java.util.List;
import java.util.Locale;

public final class SensorDevice extends BleChangeListener implements Comparable {
    public String bypassed;
    public SensorKind sensor;
    public SensorState sensorState;
    public boolean selected;
    public List<SensorTestResult> subItems;

    public SensorDevice(String str, String str2, String str3, String str4) {
        super(1);
        this.deviceId = str;
        this.id = str2;
        this.name = str3;
        this.location = str4;
    }

    /**
     * Orders by kind rank, then state priority, both ascending. For example, a contact (rank 0)
     * precedes a motion sensor (rank 1), and between two motion sensors an offline one (priority
     * 0) precedes a tampered one (priority 1).
     */
    @Override
    public final int compareTo(Object obj) {
        SensorDevice sensorDevice = (SensorDevice) obj;
        SensorKind sensorKind = this.sensor;
        SensorKind sensorKind2 = sensorDevice.sensor;
        int rank = sensorKind.getRank();
        int rank2 = sensorKind2.getRank();
        int i = rank < rank2 ? -1 : sensorKind.getRank() > sensorKind2.getRank() ? 1 : 0;
        if (i != 0) {
            return i;
        }
        SensorState sensorState = this.sensorState;
        SensorState sensorState2 = sensorDevice.sensorState;
        if (sensorState.getPriority() < sensorState2.getPriority()) {
            return -1;
        }
        return sensorState.getPriority() > sensorState2.getPriority() ? 1 : 0;
    }

    /**
     * Needs both objects to be exactly SensorDevice and this sensor to be set, then compares
     * sensor ids without regard to case.
     */
    @Override
    public final boolean equals(Object obj) {
        return obj != null && SensorDevice.class == obj.getClass() && this.sensor != null && this.sensor.id.equalsIgnoreCase(((SensorDevice) obj).sensor.id);
    }

    /**
     * Returns the mode stored on the matching registry entry, or UNKNOWN when none matches;
     * UNKNOWN passes none of the HOME, AWAY or SLEEP checks below.
     */
    public final app.security.PartitionStatus getSystemMode() {
        app.security.PartitionStatus partitionStatus = app.security.PartitionStatus.UNKNOWN;
        DeviceRegistry instance = DeviceRegistry.getInstance();
        String str = this.deviceId;
        String str2 = this.location;
        instance.getClass();
        ChimeListItem findEntryByName = DeviceRegistry.findEntryByName(str, str2);
        return findEntryByName != null ? findEntryByName.analytics.g : partitionStatus;
    }

    /**
     * Red when the sensor is offline, in trouble, tampered or low on battery; otherwise grey when
     * isStandbyNeeded, else green. For example, a healthy online sensor with low battery is red.
     */
    public final int getStatusColor() {
        return (this.sensorState.online && !this.sensorState.trouble && !this.sensorState.tamper ? 0 : 1) != 0 ? R.color.issues_red : (this.sensorState.online && !this.sensorState.trouble && !this.sensorState.tamper && !this.sensorState.isLowBattery() ? 0 : 1) != 0 ? R.color.issues_red : isStandbyNeeded() ? R.color.sensor_status_inactive_grey : R.color.green;
    }

    /**
     * Takes the first match in this order: offline, inactive, tamper, active (open for contacts,
     * active for smoke, CO and heat detectors, motion otherwise), trouble, idle contact, low
     * battery, standby, and finally active. When offline, the inactive choice inside priority
     * never applies, because isInactive needs hasIssue false and being offline counts as an issue.
     */
    public final int getStatusText() {
        int priority = this.sensorState.isInactive() ? R.string.sensor_status_priority_text_Inactive : R.string.sensor_status_priority_text_offline;
        // Standby covers triggerable sensors. An OSMV gets it unless the mode is AWAY, SLEEP, or
        // HOME with its HOME result enabled. Other types get it unless they are smoke, CO or heat
        // detectors or the mode is AWAY. Each getSystemMode call repeats the registry lookup.
        return !this.sensorState.online ? priority : this.sensorState.isInactive() ? R.string.sensor_status_priority_text_Inactive : this.sensorState.tamper ? R.string.sensor_status_priority_text_Tamper : this.sensorState.active ? (SensorType.CONTACT == this.sensor.type || SensorType.MINI_CONTACT == this.sensor.type) ? R.string.sensor_stauts_open_txt : (SensorType.SMOKE_DETECTOR == this.sensor.type || SensorType.CO_DETECTOR == this.sensor.type || SensorType.HEAT_DETECTOR == this.sensor.type) ? R.string.sensor_status_text_active : R.string.sensor_status_priority_text_Motion : this.sensorState.trouble ? R.string.sensor_status_priority_text_Trouble : ((SensorType.CONTACT == this.sensor.type || SensorType.MINI_CONTACT == this.sensor.type) && !this.sensorState.hasIssue() && !this.sensorState.isLowBattery() && !this.sensorState.inactive ? 1 : 0) != 0 ? R.string.sensor_status_priority_text_contact : this.sensorState.isLowBattery() ? R.string.sensor_status_priority_text_LowBattery : (isTriggerable() && (SensorType.OSMV == this.sensor.type ? !((getSystemMode() == app.security.PartitionStatus.HOME && ((DeviceStateManager) DeviceRegistry.getInstance().getDevice(this.deviceId)).findResultByType(app.security.PartitionStatus.HOME) != null && ((DeviceStateManager) DeviceRegistry.getInstance().getDevice(this.deviceId)).findResultByType(app.security.PartitionStatus.HOME).enabled) || getSystemMode() == app.security.PartitionStatus.AWAY || getSystemMode() == app.security.PartitionStatus.SLEEP) : !(SensorType.SMOKE_DETECTOR == this.sensor.type || SensorType.CO_DETECTOR == this.sensor.type || SensorType.HEAT_DETECTOR == this.sensor.type || getSystemMode() == app.security.PartitionStatus.AWAY)) ? 1 : 0) != 0 ? R.string.sensor_status_priority_text_standby : R.string.sensor_status_text_active;
    }

    /**
     * Red for any issue including low battery, since hasAnyIssue covers every hasIssue case; grey
     * when inactive or in standby; green otherwise.
     */
    public final int getSummaryColor() {
        return (this.sensorState.hasIssue() || this.sensorState.hasAnyIssue()) ? R.color.issues_red : (this.sensorState.isInactive() || isStandbyNeeded()) ? R.color.sensor_status_inactive_grey : R.color.green;
    }

    /**
     * Lower-cases the id in Locale.ROOT so ids differing only in case hash alike, as equals treats
     * them; a missing sensor hashes to 0.
     */
    @Override
    public final int hashCode() {
        return this.sensor != null ? this.sensor.id.toLowerCase(Locale.ROOT).hashCode() : 0;
    }

    /**
     * An OSMV needs standby only when its HOME result exists and is disabled, and the mode is
     * neither AWAY nor SLEEP. Smoke, CO and heat detectors never need it. Any other triggerable
     * type needs it whenever the mode is not AWAY, including UNKNOWN.
     */
    public final boolean isStandbyNeeded() {
        return isTriggerable() && (SensorType.OSMV == this.sensor.type ? (((DeviceStateManager) DeviceRegistry.getInstance().getDevice(this.deviceId)).findResultByType(app.security.PartitionStatus.HOME) != null && !((DeviceStateManager) DeviceRegistry.getInstance().getDevice(this.deviceId)).findResultByType(app.security.PartitionStatus.HOME).enabled && getSystemMode() != app.security.PartitionStatus.AWAY && getSystemMode() != app.security.PartitionStatus.SLEEP) : (SensorType.SMOKE_DETECTOR == this.sensor.type || SensorType.CO_DETECTOR == this.sensor.type || SensorType.HEAT_DETECTOR == this.sensor.type || getSystemMode() == app.security.PartitionStatus.AWAY) ? false : true);
    }

    /**
     * The ternary binds looser than the && chain, so contact and mini contact sensors are never
     * triggerable. Other types are triggerable only with no issue, no low battery and the inactive
     * flag clear.
     */
    public final boolean isTriggerable() {
        return (SensorType.CONTACT == this.sensor.type || SensorType.MINI_CONTACT == this.sensor.type) ? false : true && !this.sensorState.hasIssue() && !this.sensorState.isLowBattery() && !this.sensorState.inactive;
    }
}
