/*
 * Device record for a Z-Wave lock on a security panel. The constructor fixes the card type to
 * Security and the device type to ZWave, copies the id into both id and deviceId, and copies the
 * name into name, recordName and resolvedName. The overridden getters expose the location, config
 * and state through the SyncRecord base types.
 */
package app.zwave.lock;

import app.model.DeviceType2;
import app.model.LocationModel;
import app.sync.SyncConfig;
import app.sync.SyncRecord;
import app.sync.SyncState;

import com.honeywell.granite.basecard.CardType;

final public class ZwaveLockDevice extends SyncRecord {
    public final String dasPanelId;

    public final LocationModel location;

    public ZwaveLockDevice(String dasPanelId, String id, String deviceName, ZwaveLockConfig config, ZwaveLockState state,
                    LocationModel mLocation) {

        this.card = CardType.Security;
        this.deviceType = DeviceType2.ZWave;
        this.dasPanelId = dasPanelId;

        this.id = id;
        // id and deviceId start out equal; later code reading either gets the same value unless
        // one is reassigned.
        this.deviceId = id;
        this.name = deviceName;
        this.config2 = config;
        this.state = state;
        this.recordName = deviceName;
        this.location = mLocation;
        this.resolvedName = deviceName;
    }

    @Override
    public LocationModel getCategory() {
        return location;
    }

    /**
     * The field is public and not final, so getConfig always returns whatever config was last
     * assigned.
     */
    public ZwaveLockConfig config2;

    @Override
    public SyncConfig getConfig() {
        return config2;
    }

    /**
     * Reassigning this field changes what getState returns.
     */
    public ZwaveLockState state;

    @Override
    public SyncState getState() {
        return state;
    }

    @Override
    public String toString() {
        // config and state are printed through their own toString methods.
        return "ZwaveLock{" +
                "id='" + id + '\'' +
                ", name='" + name + '\'' +
                ", config=" + config2 +
                ", state=" + state +
                ", mDeviceName='" + recordName + '\'' +
                ", mDasPanelId='" + dasPanelId + '\'' +
                '}';
    }
}
