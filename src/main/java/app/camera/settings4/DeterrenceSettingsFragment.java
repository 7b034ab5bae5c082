/*
 * Shows the deterrence settings list for one device and keeps a working copy of the device's chime
 * settings in originalSettings. onCreateView looks the device up in DeviceRegistry, copies its
 * chime settings and reads deterrenceEnabled, then builds the adapter. buildItems turns that state
 * into rows. The action callbacks rebuild the list and dismiss the progress dialog. On success the
 * working copy is written into the device; on error or timeout it is replaced by a fresh copy from
 * the device.
 */
package app.camera.settings4;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import activitylog.DeviceActionPresenter;
import app.chime.ChimeSettings;
import app.devicestate2.DeviceRegistry;
import app.devicestate2.DeviceStateManager;
import app.devicestate2.MenuItem2;
import app.diy.sensor.MultiTypeListAdapter;
import app.adapter2.DeterrenceListener;
import app.geofence10.BaseLocationFragment;
import app.ui.progress.ProgressDialogs;
import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.model.errorhandling.LyricError;
import com.honeywell.granite.framework.presentation.activity.BaseActivity;
import logging.Logger2;
import app.security.ChimeType;
import callbacks.DeviceActionView;

import java.util.ArrayList;

public class DeterrenceSettingsFragment extends BaseLocationFragment implements DeterrenceListener, DeviceActionView {

    public RecyclerView sensorList;
    public MultiTypeListAdapter adapter;
    public DeviceStateManager device;
    public String deviceId;
    public boolean deterrenceEnabled;
    public DeviceActionPresenter pollTimer;
    /**
     * A separate object from the registry's settings, so edits stay local until onActionComplete
     * writes this object back into the device.
     */
    public ChimeSettings originalSettings;

    /**
     * Uses the ChimeSettings copy constructor on the first command's view, or returns null when
     * that view has no chime settings. A null device throws here.
     */
    public static ChimeSettings copySettings(DeviceStateManager device) {
        return device.getFirstCommand().view.chimeSettings != null ? new ChimeSettings(device.getFirstCommand().view.chimeSettings) : null;
    }

    @Override
    public void onActionComplete() {
        Logger2.log("SignalR success");
        DeviceStateManager deviceState = (DeviceStateManager) DeviceRegistry.getInstance().getDevice(deviceId);
        // The working copy replaces the device's settings before the list is rebuilt, so the rows
        // reflect what was just applied.
        deviceState.getFirstCommand().view.chimeSettings = originalSettings;
        refreshAdapter();
        ProgressDialogs.dismiss();
        if (pollTimer != null) {
            pollTimer.reset();
        }
    }

    @Override
    public void onActionError(LyricError error) {
        // On failure the local edits are discarded by copying the device's current settings again.
        originalSettings = copySettings((DeviceStateManager) DeviceRegistry.getInstance().getDevice(deviceId));
        Logger2.log("SignalR Failure");
        refreshAdapter();
        ProgressDialogs.dismiss();
        if (pollTimer != null) {
            pollTimer.reset();
        }
    }

    @Override
    public void onTimeout() {
        Logger2.log("SignalR TimeOut");
        // As on error, local edits are replaced by a new copy of the device's settings. Unlike the
        // other two callbacks, pollTimer is not reset on this path.
        originalSettings = copySettings((DeviceStateManager) DeviceRegistry.getInstance().getDevice(deviceId));
        refreshAdapter();
        ProgressDialogs.dismiss();
    }

    @Override
    public void onSignalRClosed() {

    }

    /**
     * Swaps the adapter's list for a freshly built one and redraws everything. If no adapter
     * exists yet, setupAdapter creates one and attaches it instead.
     */
    public final void refreshAdapter() {
        if (adapter != null) {
            ArrayList items = buildItems(device);
            adapter.items.clear();
            adapter.items = items;
            adapter.notifyDataSetChanged();
        } else {
            setupAdapter();
        }
    }

    /**
     * Returns an empty list for a null state manager. Otherwise the first row (id 100, type 1) is
     * the deterrence switch. When deterrence is on, a header row (id 101, type 2) follows, then
     * one type-3 row per chime type other than DEFAULT and NO_CHIME, each using the enum ordinal
     * as its id. For example, with deterrence off only the switch row is returned.
     */
    public final ArrayList buildItems(DeviceStateManager stateManager) {
        ArrayList items = new ArrayList();
        if (stateManager != null) {
            items.add(new MenuItem2(100, 1, getString(R.string.deterrence_settings_title), getString(R.string.deterrence_settings_switch_subtitle), deterrenceEnabled));
            if (deterrenceEnabled) {
                items.add(new MenuItem2(101, 2, getString(R.string.deterrence_settings_select_chime), " ", true));
                // When originalSettings is null, no chime rows are added.
                if (originalSettings != null && originalSettings.chimesByServerText != null && !originalSettings.chimesByServerText.isEmpty()) {
                    ArrayList<ChimeType> filteredItems = new ArrayList<>();
                    // originalSettings only decides whether chime rows appear. Each row's checked
                    // state comes from ChimeType.isEnabled().
                    for (ChimeType type : ChimeType.getChimeTypes()) {
                        if (ChimeType.DEFAULT != type && ChimeType.NO_CHIME != type) {
                            filteredItems.add(type);
                        }
                    }
                    for (ChimeType chimeType : filteredItems) {
                        items.add(new MenuItem2(chimeType.ordinal(), 3, chimeType.getDisplayText(), "", chimeType.isEnabled()));
                    }
                }
            }
        }
        return items;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.security_settings_sensor_list_fragment, container, false);
        sensorList = rootView.findViewById(R.id.settings_sensor_list);
        rootView.findViewById(R.id.no_content_layout).setVisibility(View.GONE);
        // Without arguments, device stays null, so buildItems returns an empty list and the screen
        // shows no rows.
        if (getArguments() != null) {
            deviceId = getArguments().getString("com.honeywell.acs.securitycard.deviceID");
            this.device = (DeviceStateManager) DeviceRegistry.getInstance().getDevice(deviceId);
            this.originalSettings = copySettings(device);
            // Read once here. buildItems depends on this flag for the header and chime rows.
            this.deterrenceEnabled = device.getFirstCommand().view.deterrenceEnabled;
        }
        sensorList.setVisibility(View.VISIBLE);
        setupAdapter();
        if (getActivity() != null) {
            ((BaseActivity) getActivity()).updateActionBar(getString(R.string.deterrence_settings_title), getString(R.string.deterrence_settings_toolbar_subtitle));
        }
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // pollTimer is reset here as well as after completion or error, when one is present.
        if (pollTimer != null) {
            pollTimer.reset();
        }
    }

    public final void setupAdapter() {
        ArrayList items = buildItems(device);
        adapter = new MultiTypeListAdapter(items, this);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        sensorList.setLayoutManager(layoutManager);
        sensorList.setHasFixedSize(true);
        sensorList.setAdapter(adapter);
    }


    @Override
    public void onResume() {
        super.onResume();
        // Rebuilds on every resume, so rows follow any change to the device or to originalSettings
        // made while the screen was away.
        refreshAdapter();
    }
}
