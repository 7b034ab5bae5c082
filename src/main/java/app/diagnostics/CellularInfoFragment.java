/*
 * Shows three read-only rows for one device: a cellular signal rating, the carrier name and
 * whether the SIM is activated. The device id comes from the fragment arguments and the values
 * from that device's registry entry. The rows are built once in onCreateView from the values read
 * at that moment and handed to a SettingsAdapter.
 */
package app.diagnostics;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.presentation.activity.BaseActivity;

import app.analytics3.LogEmitter;
import app.card.Card;
import app.devicestate2.DeviceRegistry;
import app.devicestate2.DeviceStateManager;
import app.adapter2.SettingsAdapter;
import app.geofence10.BaseLocationFragment;

import java.util.ArrayList;

public class CellularInfoFragment extends BaseLocationFragment {
    public String deviceId;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        boolean cellActivationStatus;
        int signalStrength;
        LogEmitter logEmitter;
        String cellularSignalStatus;
        String cellularActivationStatus;
        View view = inflater.inflate(R.layout.cellular_info_screen, container, false);
        ((BaseActivity) getActivity()).updateActionBar(getString(R.string.security_base_station_cellular_signal_settings), null);
        // Requires arguments holding the "DEV_ID" key; if getArguments() returned null, this line
        // would throw.
        this.deviceId = getArguments().getString("DEV_ID");
        RecyclerView optionsRecyclerView = (RecyclerView) view.findViewById(R.id.cellular_info_recycler_view);
        optionsRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The registry entry is cast to DeviceStateManager, so an entry of another type under this
        // id throws ClassCastException; a missing entry gives null and takes the fallback branch.
        DeviceStateManager device = (DeviceStateManager) DeviceRegistry.getInstance().getDevice(this.deviceId);
        // With no device or no log emitter, the rows fall back to no signal, an inactive SIM and
        // an empty carrier.
        if (device == null || device.deviceInfo.flowModel == null) {
            cellActivationStatus = false;
            logEmitter = null;
            // Integer.MIN_VALUE is below every threshold further down, so the fallback always
            // reads as no signal.
            signalStrength = Integer.MIN_VALUE;
        } else {
            // verbose supplies the activation flag, level the signal strength, and the object
            // itself the carrier text.
            boolean cellActivationStatus2 = device.deviceInfo.flowModel.verbose;
            int signalStrength2 = device.deviceInfo.flowModel.level;
            LogEmitter logEmitter2 = device.deviceInfo.flowModel;
            cellActivationStatus = cellActivationStatus2;
            signalStrength = signalStrength2;
            logEmitter = logEmitter2;
        }
        ArrayList<Card> recyclerItems2 = new ArrayList<>();
        String titleSignalStatus = getString(R.string.security_base_station_cellular_status);
        String cellularSignalStatus2 = getString(R.string.signal_strength_no_signal);
        // The thresholds are strict and checked from strongest down. For example, -55 is good, -60
        // is poor, -70 is bad, and -85 or lower, including the Integer.MIN_VALUE fallback, falls
        // through to no signal.
        if (signalStrength > -60) {
            cellularSignalStatus = getString(R.string.signal_strength_good);
        } else if (signalStrength > -70) {
            cellularSignalStatus = getString(R.string.signal_strength_poor);
        } else if (signalStrength > -85) {
            cellularSignalStatus = getString(R.string.signal_strength_bad);
        } else {
            cellularSignalStatus = cellularSignalStatus2;
        }
        recyclerItems2.add(new Card(0, 3, titleSignalStatus, "", cellularSignalStatus, true));
        // The carrier text is the emitter's logger field cast to String, so a value of another
        // type would throw ClassCastException; with no emitter the row is blank.
        recyclerItems2.add(new Card(1, 3, getString(R.string.security_base_station_cellular_carrier), "", logEmitter == null ? "" : (String) logEmitter.logger, true));
        String titleActivationStatus = getString(R.string.security_base_station_sim_activation_status);
        if (cellActivationStatus) {
            cellularActivationStatus = getString(R.string.cellular_sim_activated);
        } else {
            cellularActivationStatus = getString(R.string.cellular_sim_deactivated);
        }
        // The three cards get 0, 1 and 2 as their first argument and share 3 as the second.
        recyclerItems2.add(new Card(2, 3, titleActivationStatus, "", cellularActivationStatus, true));
        optionsRecyclerView.setAdapter(new SettingsAdapter(recyclerItems2, null));
        return view;
    }
}
