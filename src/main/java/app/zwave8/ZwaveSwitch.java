/*
 * Represents a Z-Wave switch as a SyncRecord, exposing its location model, config and state
 * through the SyncRecord getters. The constructor fixes the card to Security and the device type
 * to ZWave. It reuses replaceId as both id and deviceId, and model as every name field. config5
 * and state are public and start null, and toString prints them together with the panel id.
 */
package app.zwave8;

import app.diy3.JsonUtils;
import app.model.DeviceType2;
import app.model.LocationModel;
import app.sync.SyncConfig;
import app.sync.SyncRecord;
import app.sync.SyncState;
import app.zwave.model.ZWaveDeviceConfig;

import com.honeywell.granite.basecard.CardType;

public final class ZwaveSwitch extends SyncRecord {
    public final String dasPanelId;
    public final LocationModel deviceSource;

    public ZwaveSwitchState state;
    public ZWaveDeviceConfig config5;

    public ZwaveSwitch(String locationId, String replaceId, String model, LocationModel deviceSource) {
        this.card = CardType.Security;
        // The locationId argument is stored as the DAS panel id, not as a location model.
        this.dasPanelId = locationId;
        this.deviceType = DeviceType2.ZWave;
        this.id = replaceId;
        this.deviceId = replaceId;
        this.recordName = model;
        this.resolvedName = model;
        this.name = model;
        this.deviceSource = deviceSource;
    }

    @Override
    public final LocationModel getCategory() {
        return this.deviceSource;
    }

    @Override
    public final SyncConfig getConfig() {
        return this.config5;
    }

    @Override
    public final SyncState getState() {
        return this.state;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("ZwaveSwitch{id='");
        sb.append(this.id);
        sb.append("', name='");
        sb.append(this.name);
        sb.append("', mDeviceName='");
        sb.append(this.recordName);
        sb.append("', config=");
        sb.append(this.config5);
        sb.append(", state=");
        sb.append(this.state);
        sb.append(", mDasPanelId='");
        return JsonUtils.appendAndBuild(sb, this.dasPanelId, "'}");
    }
}
