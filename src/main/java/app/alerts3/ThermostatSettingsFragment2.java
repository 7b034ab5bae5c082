/*
 * Reads the "Device_Id" argument, looks the thermostat up in DeviceRegistry, titles the action bar
 * with the device name and sends every row's clicks to onClick. onClick either shows the
 * dehumidify-away confirmation or builds the next settings screen with the same id and puts it in
 * the host's detail pane, so the host must be a BaseActivity.
 */
package app.alerts3;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import alerts.AlertsDataSource;

import dialog.DialogParams;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.presentation.activity.BaseActivity;

import app.camera.overlay.DialogButton;
import app.camera.overlay.MessageDialogFragment;
import app.editor.ActionDispatcher;
import app.geofence10.BaseLocationFragment;
import app.tormerex.IntegratedHeatingFragment;

import devicecache.DeviceRegistry;

import thermostat.ThermostatDevice;

/**
 * The thermostat's settings menu, built by DashboardProvider for the screen's cog and the solution card with the
 * "Device_Id" argument. Each row opens the screen that takes that same argument: alerts, integrated heating (for a
 * thermostat that supports it) and the configuration; the dehumidify-while-away row asks first, and
 * ActionDispatcher kind 0 sends the choice.
 */
public class ThermostatSettingsFragment2 extends BaseLocationFragment {
    public ThermostatDevice device;
    public String deviceId;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Fragment.getArguments() returns null when no bundle was set, so this screen must be
        // created with arguments that hold the id.
        this.deviceId = getArguments().getString("Device_Id");
        // The id must name a registered ThermostatDevice, because the next line reads its name for
        // the action bar subtitle.
        this.device = (ThermostatDevice) DeviceRegistry.instance.getByKey(this.deviceId);
        ((BaseActivity) getActivity()).updateActionBar(getString(R.string.str_thermostat_settings), this.device.name);
        View view = inflater.inflate(R.layout.fragment_thermostat_settings_menu, container, false);
        view.findViewById(R.id.thermostat_settings_alerts).setOnClickListener(this::onClick);
        view.findViewById(R.id.thermostat_settings_dehum_away).setOnClickListener(this::onClick);
        view.findViewById(R.id.thermostat_settings_configuration).setOnClickListener(this::onClick);
        View heating = view.findViewById(R.id.thermostat_settings_integrated_heating);
        // A GONE row cannot be clicked, so only thermostats that support integrated heating can
        // reach IntegratedHeatingFragment even though the listener is always attached.
        heating.setVisibility(AlertsDataSource.isIntegratedHeatingSupported(this.device) ? View.VISIBLE : View.GONE);
        heating.setOnClickListener(this::onClick);
        return view;
    }

    @Override
    public final void onClick(View view) {
        int id = view.getId();
        // The dehumidify-away row is handled first and returns, so it only shows the dialog and
        // never replaces the detail pane.
        if (id == R.id.thermostat_settings_dehum_away) {
            DialogParams params = new DialogParams();
            params.title = getString(R.string.thermostat_settings_dehum_away);
            params.message = getString(R.string.enable_dehum_settings_title);
            params.buttons = new DialogButton(getString(R.string.dialog_ok_button), getString(R.string.dialog_cancel_button), null);
            MessageDialogFragment dialog = MessageDialogFragment.newInstance(params);
            // The ActionDispatcher keeps this fragment, and it receives the button the user picks,
            // so the setting is sent only after confirmation.
            dialog.dialogListener = new ActionDispatcher(0, this);
            dialog.show(requireActivity().getSupportFragmentManager(), "DEHUM_AWAY", true);
            return;
        }
        BaseLocationFragment next;
        if (id == R.id.thermostat_settings_alerts) {
            next = new AlertSettingsFragment();
        } else if (id == R.id.thermostat_settings_integrated_heating) {
            next = new IntegratedHeatingFragment();
        } else {
            next = new ThermostatSettingsFragment();
        }
        // Each screen gets a new bundle that carries only the device id, so the next screen looks
        // the thermostat up again by that id.
        Bundle bundle = new Bundle();
        bundle.putString("Device_Id", this.deviceId);
        next.setArguments(bundle);
        ((BaseActivity) getActivity()).updateDetailPane(next);
    }
}
