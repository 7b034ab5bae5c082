/*
 * Shows the ventilation mode choices from a PromptConfig in a grid and keeps selectedItem and the
 * description text in step with the marked choice. The run-now button is offered only for
 * timer-capable devices in Auto or Off mode. Lifecycle order matters: onAttach stores the host and
 * context, onCreate loads items from the arguments, and onCreateView builds the views that
 * updateViews and the adapter depend on. When the boost dialog returns with request code 1,
 * onActivityResult writes the mode and boost count to the thermostat, notifies the device service
 * and the boost event, and swaps the detail pane to VentilationTimerFragment.
 */
package app.tasks2;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.diy.sensor.MultiTypeListAdapter;
import devicecache.DeviceRegistry;
import app.thermostat.events.VentilationModeAdjustedEvent;
import app.geofence10.BaseLocationFragment;
import logging.Logger2;
import app.model.PromptConfig;
import app.model.SlotInfo;
import app.thermostat.model.SwitchMode;
import device.api.ServiceSelector;
import temperaturemodel.SettingsHolder;
import device.settings.BluetoothScanFilterBuilder;
import thermostat.ThermostatDevice;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.comfortsolution.presentation.activity.VentilationModeActivity;
import com.honeywell.granite.framework.presentation.adapter.ResultListener;
import com.honeywell.granite.framework.presentation.views.LyricButton;
import com.honeywell.granite.framework.presentation.views.LyricTextView;

import java.util.ArrayList;
import java.util.Iterator;
import android.app.Activity;

public class VentilationModeFragment extends BaseLocationFragment implements ResultListener {
    public LyricTextView descriptionView;
    /**
     * Set only when the attached context implements VentilationHost, and cleared in onDetach, so
     * every use checks it for null.
     */
    public VentilationHost host;
    public LyricButton saveButton;
    public LyricButton runNowButton;
    public SlotInfo selectedItem;
    public boolean supportTimer;
    public app.state.Override ventilationData;
    public Context context = null;
    public PromptConfig actionSheetData = null;
    public MultiTypeListAdapter adapter = null;
    /**
     * SlotInfo choices taken from actionSheetData. They stay null when the fragment has no
     * arguments, and updateViews and onCreateView would then fail.
     */
    public ArrayList items = null;
    public RecyclerView recyclerView = null;

    public final void updateViews() {
        // The loop stops at the first selected item, so the run-now button reflects that item's
        // mode, or the last item's mode when none is selected.
        Iterator it = this.items.iterator();
        while (it.hasNext()) {
            SlotInfo slotInfo = (SlotInfo) it.next();
            if (!this.supportTimer) {
                this.runNowButton.setVisibility(View.GONE);
                this.runNowButton.setOnClickListener(null);
            } else {
                SwitchMode switchMode = SwitchMode.valueOf(slotInfo.key);
                // The run-now button is shown only for the Auto and Off modes. Any other mode
                // hides it and removes its listener.
                if (SwitchMode.Auto.equals(switchMode) || SwitchMode.Off.equals(switchMode)) {
                    this.runNowButton.setVisibility(View.VISIBLE);
                    this.runNowButton.setOnClickListener(new VentilationClickListener(this, 1));
                } else {
                    this.runNowButton.setVisibility(View.GONE);
                    this.runNowButton.setOnClickListener(null);
                }
            }
            if (slotInfo.selected) {
                String text = slotInfo.text;
                this.selectedItem = slotInfo;
                if (TextUtils.isEmpty(text)) {
                    this.descriptionView.setVisibility(View.GONE);
                } else {
                    if (TextUtils.isEmpty(text)) {
                        this.descriptionView.setVisibility(View.GONE);
                    } else {
                        this.descriptionView.setVisibility(View.VISIBLE);
                        this.descriptionView.setText(text.toUpperCase());
                    }
                    this.selectedItem = slotInfo;
                }
                return;
            }
        }
    }

    @Override
    public final void onResult(SlotInfo slotInfo) {
        Iterator it = this.items.iterator();
        while (it.hasNext()) {
            SlotInfo item = (SlotInfo) it.next();
            // Items are matched by their end value rather than by identity. Every item sharing
            // that end becomes selected, and updateViews then takes the first of them.
            item.selected = item.end == slotInfo.end;
        }
        updateViews();
        MultiTypeListAdapter multiTypeListAdapter = this.adapter;
        // The adapter is handed the same list it already shows, and the full refresh redraws each
        // cell's selected state.
        multiTypeListAdapter.items = this.items;
        multiTypeListAdapter.notifyDataSetChanged();
    }

    @Override
    public final boolean isAddToBackStack() {
        return false;
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent intent) {
        VentilationHost ventilationHost;
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        // Request code 1 comes from the run-now dialog. A selected item is required here, because
        // its key is read without a null check.
        if (requestCode == 1 && (ventilationHost = this.host) != null) {
            SlotInfo slotInfo = this.selectedItem;
            app.state.Override data = this.ventilationData;
            VentilationModeActivity ventilationModeActivity = (VentilationModeActivity) ventilationHost;
            if (data == null) {
                Logger2.warn("No valid Ventilation Bundle available...");
                return;
            }
            // Applies the chosen mode and boost time, then shows the timer screen
            ThermostatDevice thermostatDevice = (ThermostatDevice) DeviceRegistry.instance.getDevice(ventilationModeActivity.ventilationData.description);
            String key = slotInfo.key;
            SwitchMode switchMode = SwitchMode.valueOf(key);
            SettingsHolder settingsHolder = thermostatDevice.statusHolder;
            SwitchMode currentMode = (SwitchMode) settingsHolder.model.manufacturerMask;
            ServiceSelector serviceSelector = ServiceSelector.instance;
            SwitchMode changedMode = null;
            // The mode is written and the service is called only when it changed. Otherwise
            // changedMode stays null and is passed to updateBoost as null.
            if (!switchMode.equals(currentMode)) {
                settingsHolder.model.manufacturerMask = SwitchMode.valueOf(key);
                changedMode = SwitchMode.valueOf(key);
                serviceSelector.getServiceFor(thermostatDevice.deviceType).deleteSchedule(thermostatDevice.category.locationId, thermostatDevice.deviceId, key);
            }
            // manufacturerId holds the boost count, so the value from the dialog becomes the
            // device's boost count before it is sent.
            settingsHolder.model.manufacturerId = data.count;
            BluetoothScanFilterBuilder bluetoothScanFilterBuilder = settingsHolder.model;
            serviceSelector.getServiceFor(thermostatDevice.deviceType).sendNotification(bluetoothScanFilterBuilder.manufacturerId, data.name, data.description);
            VentilationModeAdjustedEvent.getInstance().updateBoost(bluetoothScanFilterBuilder.manufacturerId, changedMode);
            // VentilationTimerFragment reads target.key to build its description, so target must
            // be set before the hand-off.
            data.target = slotInfo;
            VentilationTimerFragment ventilationTimerFragment = new VentilationTimerFragment();
            Bundle bundle = new Bundle();
            bundle.putSerializable("BUNDLE_KEY_VENTILATION_DATA", data);
            ventilationTimerFragment.setArguments(bundle);
            ventilationModeActivity.updateDetailPane(ventilationTimerFragment);
        }
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof VentilationHost) {
            this.host = (VentilationHost) context;
        }
        this.context = context;
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        Bundle arguments = getArguments();
        if (arguments != null) {
            this.actionSheetData = (PromptConfig) arguments.getSerializable("BUNDLE_KEY_ACTION_SHEET_DATA");
            this.ventilationData = (app.state.Override) arguments.getSerializable("BUNDLE_KEY_VENTILATION_DATA");
            this.supportTimer = arguments.getBoolean("BUNDLE_KEY_SUPPORT_TIMER");
            this.items = this.actionSheetData.choices;
        }
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View inflate = layoutInflater.inflate(R.layout.fragment_ventilation_mode, viewGroup, false);
        this.recyclerView = (RecyclerView) inflate.findViewById(R.id.action_sheet_recycler_view);
        this.descriptionView = (LyricTextView) inflate.findViewById(R.id.action_sheet_item_description);
        this.saveButton = (LyricButton) inflate.findViewById(R.id.save_action_sheet_btn);
        LyricButton lyricButton = (LyricButton) inflate.findViewById(R.id.btn_run_ventilation_now);
        this.runNowButton = lyricButton;
        lyricButton.setVisibility(View.GONE);
        this.saveButton.setOnClickListener(new VentilationClickListener(this, 0));
        updateViews();
        // The grid uses at most 4 columns: 3 items give 3 columns and 6 items give 4. An empty
        // list gives 0, which GridLayoutManager rejects.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this.context, Math.min(this.items.size(), 4));
        this.recyclerView.setLayoutManager(gridLayoutManager);
        // The adapter shares the items list with this fragment and reports taps back through
        // onResult.
        MultiTypeListAdapter multiTypeListAdapter = new MultiTypeListAdapter(this.context, this.items, this, 10);
        this.adapter = multiTypeListAdapter;
        this.recyclerView.setAdapter(multiTypeListAdapter);
        return inflate;
    }

    @Override
    public final void onDetach() {
        super.onDetach();
        this.context = null;
        this.host = null;
    }
}
