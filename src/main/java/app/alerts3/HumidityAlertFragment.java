/*
 * Lets the user edit a thermostat's indoor humidity alerts through an on/off switch, a
 * push-notification switch and above/below percentage spinners. onCreate looks up the device from
 * the "Device_Id" argument and keeps its current TemperatureState as savedSettings, while edits go
 * to a new TemperatureState built from it. The switch listeners write into that edited object. On
 * back, a state that differs from the saved one is put to the server and the screen waits behind a
 * progress dialog. A StatPostAlertSuccess in onPostData stores the edited state on the device and
 * closes the screen.
 */
package app.alerts3;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Spinner;

import androidx.appcompat.widget.SpinnerChoiceListener;


import com.honeywell.android.lyric.R;
import com.honeywell.granite.comfortsolution.model.settings.StatPostAlertSuccess;
import com.honeywell.granite.framework.model.errorhandling.LyricError;
import com.honeywell.granite.framework.presentation.activity.BaseActivity;
import com.honeywell.granite.framework.presentation.adapter.LyricSpinnerAdapter;
import com.honeywell.granite.framework.presentation.views.LyricSwitch;
import com.honeywell.granite.framework.presentation.views.LyricTextView;
import com.honeywell.granite.restclient.base.GraniteRestFacade;

import devicecache.DeviceRegistry;

import events.EventBus;

import app.card.SortableCard;
import app.support.AppUtils;
import app.geofence10.BaseLocationFragment;
import app.ui.progress.ProgressDialogs;
import alerts7.AlertSettingsRequest;
import alerts7.AlertRequestWrapper;
import support.Preconditions;
import temperaturemodel.TemperatureState;
import thermostat.ThermostatDevice;

import java.util.ArrayList;

public class HumidityAlertFragment extends BaseLocationFragment {
    /**
     * Spinner entries for the above and below thresholds, built in onCreate;
     * updateSpinnerSelection finds the current values in them by equal text.
     */
    public ArrayList aboveValues;
    public ArrayList belowValues;
    public LinearLayout alertLayout;
    public Spinner aboveSpinner;
    public Spinner belowSpinner;
    /**
     * savedSettings is the device's own state object and serves only as the reference
     * onBackPressed compares against; all edits land in editedSettings.
     */
    public TemperatureState savedSettings;
    public TemperatureState editedSettings;
    public ThermostatDevice device;
    public String deviceId;
    public LyricSwitch alertSwitch;
    /**
     * Kind 0 drives the alert switch and kind 1 the push switch; they are created with the
     * fragment so onCreateView can attach them.
     */
    public final AlertSwitchListener switchListener = new AlertSwitchListener(this, 0);
    public final SpinnerChoiceListener spinnerListener = new SpinnerChoiceListener(2, this);
    public final AlertSwitchListener pushSwitchListener = new AlertSwitchListener(this, 1);
    public static final int ALERT_SWITCH_KIND = 0;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = this.getArguments();
        // Device and settings are loaded only when arguments were supplied, as
        // DetailPaneClickListener does.
        if (args != null) {
            this.deviceId = args.getString("Device_Id");
            this.device = (ThermostatDevice) DeviceRegistry.instance.getDevice(this.deviceId);
            TemperatureState alerts = (TemperatureState) this.device.temperatureState;
            this.savedSettings = alerts;
            // Edits go to this new object so savedSettings still holds the device's state to
            // compare against on back.
            this.editedSettings = new TemperatureState(alerts);
            this.aboveValues = Preconditions.buildRange(95, 10);
            this.belowValues = Preconditions.buildRange(90, 5);
        }

    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ((BaseActivity) HumidityAlertFragment.this.getActivity()).updateActionBar(HumidityAlertFragment.this.getString(R.string.Humidity_alerts), null);
        // The temperature alerts layout is reused; only its labels are set to the humidity text
        // below.
        View view = inflater.inflate(R.layout.fragment_high_low_temperature_alerts, container, false);
        View switchView = view.findViewById(R.id.temperature_alert_view);
        View pushSwitch = view.findViewById(R.id.temperature_alert_push_view);
        LyricTextView switchText = switchView.findViewById(R.id.list_item_lyric_switch_text);
        switchText.setText(this.getResources().getString(R.string.fragment_high_low_alert_settings_humidity_indoor_alerts));
        LyricTextView pushSwitchText = pushSwitch.findViewById(R.id.list_item_lyric_switch_text);
        pushSwitchText.setText(this.getResources().getString(R.string.push_notification));
        LyricSwitch lyricPushSwitch = pushSwitch.findViewById(R.id.list_item_lyric_switch_view);
        lyricPushSwitch.setOnCheckedChangeListener(this.pushSwitchListener);
        this.alertSwitch = switchView.findViewById(R.id.list_item_lyric_switch_view);
        this.alertSwitch.setOnCheckedChangeListener(this.switchListener);
        this.alertLayout = view.findViewById(R.id.temperature_alert_layout);
        this.aboveSpinner = view.findViewById(R.id.fragment_high_low_alert_setting_above_spinner);
        this.belowSpinner = view.findViewById(R.id.fragment_high_low_alert_setting_below_spinner);
        this.aboveSpinner.setAdapter(new LyricSpinnerAdapter(this.aboveValues));
        this.belowSpinner.setAdapter(new LyricSpinnerAdapter(this.belowValues));
        this.updateSpinnerSelection();
        lyricPushSwitch.setChecked(this.editedSettings.coolSelected);
        this.belowSpinner.setOnItemSelectedListener(this.spinnerListener);
        this.aboveSpinner.setOnItemSelectedListener(this.spinnerListener);
        // setAlertEnabled also sets the switch; since the switch listener is already attached, a
        // change of checked state runs it and writes heatEnabled with the same value.
        this.setAlertEnabled(this.editedSettings.heatEnabled);
        EventBus eventBus = EventBus.instance;
        // Registered here and unregistered in onDestroyView, so events of these types reach the
        // fragment only while its view exists.
        eventBus.register(StatPostAlertSuccess.class, this);
        eventBus.register(LyricError.class, this);
        return view;
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        EventBus eventBus = EventBus.instance;
        eventBus.unregister(StatPostAlertSuccess.class, this);
        eventBus.unregister(LyricError.class, this);
    }

    @Override
    public final boolean onBackPressed() {
        // Only an edited state triggers a save; true keeps the screen open until onPostData sees
        // the success event, false means nothing was changed.
        if (!this.editedSettings.equals(this.savedSettings)) {
            String temperatureState = this.getString(R.string.dialog_progress_thermostatalerts);
            ProgressDialogs.show(this.getContext(), temperatureState, true);
            SortableCard device = this.device;
            // The above and below percentages travel as minTemp and maxTemp, the alert switch as
            // heatEnabled and the push switch as coolSelected.
            AlertSettingsRequest postAlert = new AlertSettingsRequest(editedSettings.minTemp, editedSettings.maxTemp, editedSettings.coolSelected, editedSettings.heatEnabled, editedSettings.label);
            AlertRequestWrapper alertSettings = new AlertRequestWrapper(postAlert);
            // The location id of the device's category and the device id identify which location
            // and device the settings are put for.
            String category = device.category.locationId;
            GraniteRestFacade restFacade = new GraniteRestFacade();
            restFacade.putHumidityAlertSettings(alertSettings, category, device.deviceId, new AppUtils(0));
            return true;
        } else {
            return false;
        }
    }

    @Override
    public final void onPostData(Object data) {
        super.onPostData(data);
        // The progress dialog is dismissed for any data, so an error also clears it while the
        // screen stays open.
        ProgressDialogs.dismiss();
        if (data instanceof StatPostAlertSuccess) {
            // The device is fetched again from the registry before the edited state is stored on
            // it.
            this.device = (ThermostatDevice) DeviceRegistry.instance.getDevice(this.deviceId);
            this.device.temperatureState = this.editedSettings;
            this.close();
        }

    }

    /**
     * Checks the alert switch and shows the spinner layout for true; for false it also hides the
     * layout and resets minTemp.
     */
    public final void setAlertEnabled(boolean enabled) {
        this.alertSwitch.setChecked(enabled);
        this.alertLayout.setVisibility(enabled ? View.VISIBLE : View.GONE);
        if (!enabled) {
            // minTemp is derived from the above list's length: 18 entries, for example, give 18 ×
            // 5 + 5 = 95.
            editedSettings.minTemp = aboveValues.size() * 5.0f + 5.0f;
            updateSpinnerSelection();
        }

    }

    @Override
    public final void onResume() {
        super.onResume();
        Preconditions.setTitle(this.getActivity(), this.getString(R.string.Humidity_alerts));
    }

    public final void updateSpinnerSelection() {
        // Spinner entries are text, so each stored float is formatted with the same percent string
        // resource and located by equal text.
        aboveSpinner.setSelection(this.aboveValues.indexOf(this.getActivity().getString(R.string.fragment_high_low_alert_settings_humidity_percent, new Object[]{Float.valueOf(this.editedSettings.minTemp)})));
        this.belowSpinner.setSelection(this.belowValues.indexOf(this.getActivity().getString(R.string.fragment_high_low_alert_settings_humidity_percent, new Object[]{Float.valueOf(this.editedSettings.maxTemp)})));
    }
}
