package app.auth;

import androidx.appcompat.widget.x_2;
import androidx.recyclerview.widget.PartitionConfiguration;

import app.alarm.PanicType;
import app.chime.ChimeListItem;
import app.chime.ChimeStateEntry;
import app.devicestate2.DeviceRegistry;
import app.devicestate2.DeviceStateManager;
import app.security.PartitionStatus;

import com.google.android.gms.internal.measurement.PanelPartitionState;
import com.honeywell.granite.framework.utils.CircularList;
import com.honeywell.granite.restclient.deviceAPIs.security.devicedetails.partition.PartitionConfigResponse;
import com.honeywell.granite.restclient.deviceAPIs.security.devicedetails.partition.PartitionModeResponse;
import com.honeywell.granite.restclient.deviceAPIs.security.devicedetails.partition.PartitionResponse;
import com.honeywell.granite.restclient.deviceAPIs.security.devicedetails.partition.PartitionStateResponse;

import events.EventBus;
import json.elements.JsonParser;
import logging.Logger2;

import java.util.ArrayList;
import java.util.List;

/**
 * Two jobs under one name. An instance is a marker whose kind tells the role it was made for:
 * 25 the Bluetooth log sink the logger setup installs (BleGattLogger.sink; while one is set, the
 * Bluetooth code reports its failures instead of writing them to logcat), 27 the buffer pool a
 * CreativeDownloader keeps. The static methods keep a security panel's partitions
 * (DeviceStateManager.commandResults, one ChimeListItem per partition, its id as title) in step
 * with what the panel reports: the configuration (delays, arming modes) goes to the item's view,
 * the state (mode, delays running, alarm) to its analytics.
 */
public final class PartitionUpdater {

    private static final String TAG = "PartitionUpdater";

    public final int kind;

    public PartitionUpdater(int kind) {
        this.kind = kind;
    }

    /**
     * A Partition message pushed for the device with this id: the JSON text in message.f is one
     * partition. Ids not in the registry are ignored; the device is posted after the update.
     */
    public static void handlePartitionMessage(x_2 message, String deviceId) {
        DeviceStateManager device = (DeviceStateManager) DeviceRegistry.getInstance().getDevice(deviceId);
        if (device != null) {
            PartitionResponse partition = new JsonParser().parse(PartitionResponse.class, (String) message.f);
            updatePartition(device, partition);
            EventBus.INSTANCE.post(device);
        }
    }

    /**
     * Adds the partition to the device's partitions, or updates the one with the same id. A part
     * the response leaves out (configurations or state) keeps its previous values.
     */
    public static void updatePartition(DeviceStateManager device, PartitionResponse partition) {
        String partitionId = partition.getPartitionId();
        if (device.commandResults == null) {
            device.commandResults = new CircularList();
        }
        List items = device.commandResults;
        ChimeListItem item = null;
        for (Object candidate : items) {
            ChimeListItem existing = (ChimeListItem) candidate;
            if (existing.title != null && existing.title.equals(partitionId)) {
                item = existing;
                break;
            }
        }
        if (item == null) {
            item = new ChimeListItem();
            item.title = partitionId;
            item.description = device.deviceId;
            items.add(item);
        }
        PartitionConfigResponse config = partition.getPartitionConfigResponse();
        if (config != null) {
            item.view = toConfiguration(config, item.view);
        }
        PartitionStateResponse state = partition.getPartitionStateResponse();
        if (state != null) {
            item.analytics = toState(state, item.analytics);
        }
        if (item.view != null) {
            boolean exitDelayRunning = item.analytics != null && item.analytics.c;
            item.view.duration = exitDelayRunning ? item.view.exitDelay : item.view.entryDelay;
        }
        Logger2.debug(TAG, "updatePartition: " + partitionId + " of " + device.deviceId);
    }

    private static PartitionConfiguration toConfiguration(PartitionConfigResponse config, PartitionConfiguration previous) {
        PartitionConfiguration view = previous != null ? previous : new PartitionConfiguration();
        view.entryDelay = config.getEntryDelay();
        view.exitDelay = config.getExitDelay();
        view.deterrenceEnabled = config.isEnableDeterrence();
        com.honeywell.granite.restclient.deviceAPIs.security.request.DeterrenceActions deterrenceActions = config.getDeterrenceActions();
        view.chimeSettings = deterrenceActions != null ? new app.chime.ChimeSettings(deterrenceActions.getChimes()) : null;
        List<ChimeStateEntry> modes = new ArrayList<>();
        List modeResponses = config.getPartitionModeResponse();
        if (modeResponses != null) {
            for (Object response : modeResponses) {
                PartitionModeResponse mode = (PartitionModeResponse) response;
                try {
                    modes.add(new ChimeStateEntry(mode.getSetState(), mode.isEnableAlarm(), mode.isEnableCamera(),
                            mode.getChimeVolume(), mode.isEnableOsmv(), mode.isEnableInstantArm()));
                } catch (IllegalArgumentException e) {
                    Logger2.warn(TAG, "unknown arming mode " + mode.getSetState());
                }
            }
        }
        view.modes = modes;
        view.f = modes;
        return view;
    }

    private static PanelPartitionState toState(PartitionStateResponse response, PanelPartitionState previous) {
        PanelPartitionState state = previous != null ? previous : new PanelPartitionState();
        state.a = response.getLastUpdatedTime();
        state.b = response.getAlarmState();
        state.c = response.isInExitDelay();
        state.d = response.isInEntryDelay();
        state.f = response.isExitError();
        String panicType = response.getPanicAlarmType();
        state.i = panicType != null ? PanicType.getPanicResponseTypes(panicType) : null;
        PartitionStatus mode;
        try {
            mode = PartitionStatus.getSetStateByServerValue(response.getSetState());
        } catch (IllegalArgumentException e) {
            mode = PartitionStatus.UNKNOWN;
        }
        state.g = mode;
        return state;
    }
}
