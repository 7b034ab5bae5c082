/*
 * Lets the user edit a thermostat's indoor temperature alerts with an on/off switch, a
 * push-notification switch and above/below temperature spinners. onCreate finds the device from
 * the "Device_Id" argument, keeps its TemperatureState as savedSettings and a new one built from
 * it as editedSettings, and builds both spinner lists from the device's unit and type. On back, a
 * changed state is rounded for the device and put to the server. The screen stays open until a
 * StatPostAlertSuccess arrives in onPostData, which converts Celsius values, stores the edited
 * state on the device and closes.
 */
package app.alerts3;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Spinner;

import androidx.appcompat.widget.SpinnerChoiceListener;

import app.model.DeviceType2;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.comfortsolution.model.settings.StatPostAlertSuccess;
import com.honeywell.granite.framework.model.errorhandling.LyricError;
import com.honeywell.granite.framework.presentation.activity.BaseActivity;
import com.honeywell.granite.framework.presentation.views.LyricSwitch;
import com.honeywell.granite.framework.presentation.views.LyricTextView;
import com.honeywell.granite.framework.utils.CircularList;
import com.honeywell.granite.framework.utils.Temperature;
import com.honeywell.granite.framework.utils.TemperatureUnit;
import com.honeywell.granite.restclient.base.GraniteRestFacade;

import devicecache.DeviceRegistry;

import events.EventBus;

import app.card.SortableCard;
import app.support.AppUtils;
import app.geofence10.BaseLocationFragment;
import app.ui.progress.ProgressDialogs;
import app.alert.ui.SelectableItemAdapter;
import alerts7.AlertSettingsRequest;
import alerts7.AlertSettingsWrapper;
import support.Preconditions;
import temperaturemodel.TemperatureState;
import thermostat.ThermostatDevice;

public class TemperatureAlertFragment extends BaseLocationFragment {
    public ThermostatDevice device;
    public Spinner aboveSpinner;
    public Spinner belowSpinner;
    /**
     * Both lists hold temperatures; aboveValues' last item is the value the above threshold resets
     * to when alerts are switched off.
     */
    public CircularList aboveValues;
    public CircularList belowValues;
    public TemperatureState editedSettings;
    public TemperatureState savedSettings;
    public LyricSwitch alertSwitch;
    public LinearLayout alertLayout;
    /**
     * Kind 0 serves the alert switch and kind 1 the push switch, matching
     * TemperatureAlertSwitchListener.
     */
    public final SpinnerChoiceListener spinnerListener = new SpinnerChoiceListener(3, this);
    public final TemperatureAlertSwitchListener switchListener = new TemperatureAlertSwitchListener(this, 0);
    public final TemperatureAlertSwitchListener switchListener1 = new TemperatureAlertSwitchListener(this, 1);
    public static final int ALERT_SWITCH_KIND = 0;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((BaseActivity) this.getActivity()).updateActionBar(this.getString(R.string.temperature_alerts), null);
        Bundle args = this.getArguments();
        // Nothing is loaded without arguments; DetailPaneClickListener supplies the device id
        // under this key.
        if (args != null) {
            String id = args.getString("Device_Id");
            this.device = (ThermostatDevice) DeviceRegistry.instance.getDevice(id);
            TemperatureState anObject = (TemperatureState) this.device.temperatureState;
            this.savedSettings = anObject;
            this.editedSettings = new TemperatureState(anObject);
            TemperatureUnit unit = this.device.temperatureUnit;
            // temp is the lower bound of the Celsius lists; it stays 1 only for the Blackbeard
            // type and becomes 4 for every other type.
            float temp = 1.0f;
            if (unit == TemperatureUnit.Celsius) {
                // Step, upper limit and lower limit depend on the device model
                DeviceType2 deviceType = this.device.deviceType;
                float delta;
                if (deviceType == DeviceType2.Blackbeard) {
                    delta = 1.0f;
                } else {
                    delta = 0.5f;
                }

                float maximum;
                if (deviceType == DeviceType2.Blackbeard) {
                    maximum = 45.0f;
                } else {
                    maximum = 37.0f;
                }

                if (deviceType != DeviceType2.Blackbeard) {
                    temp = 4.0f;
                }

                // The below list sits one step under the above list at both ends: for a
                // non-Blackbeard Celsius device the above list gets bounds 37 and 4.5 with step
                // 0.5, the below list 36.5 and 4.
                this.aboveValues = ProgressDialogs.buildTemperatureItems(maximum, temp + delta, delta, unit, false);
                this.belowValues = ProgressDialogs.buildTemperatureItems(maximum - delta, temp, delta, this.device.temperatureUnit, false);
            } else {
                // Every non-Celsius unit takes this 1-degree branch: a Blackbeard gets bounds 99
                // and 36 above and 98 and 35 below; other types get 99 and 40 above and 98 and 39
                // below.
                float minimum;
                if (this.device.deviceType == DeviceType2.Blackbeard) {
                    minimum = 35.0f;
                } else {
                    minimum = 39.0f;
                }

                this.aboveValues = ProgressDialogs.buildTemperatureItems(99.0f, minimum + 1.0f, 1.0f, unit, false);
                this.belowValues = ProgressDialogs.buildTemperatureItems(98.0f, minimum, 1.0f, this.device.temperatureUnit, false);
            }
        }

    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ((BaseActivity) this.getActivity()).updateActionBar(this.getString(R.string.temperature_alerts), null);
        // The same layout as the humidity screen, labelled here with temperature text.
        View view = inflater.inflate(R.layout.fragment_high_low_temperature_alerts, container, false);
        View switchView = view.findViewById(R.id.temperature_alert_view);
        View pushSwitch = view.findViewById(R.id.temperature_alert_push_view);
        LyricTextView switchText = switchView.findViewById(R.id.list_item_lyric_switch_text);
        switchText.setText(this.getResources().getString(R.string.fragment_high_low_alert_settings_temperature_indoor_alerts));
        LyricTextView pushSwitchText = pushSwitch.findViewById(R.id.list_item_lyric_switch_text);
        pushSwitchText.setText(this.getResources().getString(R.string.push_notification));
        LyricSwitch lyricPushSwitch = pushSwitch.findViewById(R.id.list_item_lyric_switch_view);
        // switchListener1 (kind 1) only records the push choice in heatSelected.
        lyricPushSwitch.setOnCheckedChangeListener(this.switchListener1);
        this.alertLayout = view.findViewById(R.id.temperature_alert_layout);
        this.alertSwitch = switchView.findViewById(R.id.list_item_lyric_switch_view);
        this.alertSwitch.setOnCheckedChangeListener(this.switchListener);
        this.aboveSpinner = view.findViewById(R.id.fragment_high_low_alert_setting_above_spinner);
        this.belowSpinner = view.findViewById(R.id.fragment_high_low_alert_setting_below_spinner);
        this.aboveSpinner.setAdapter(new SelectableItemAdapter(0, this.aboveValues));
        this.belowSpinner.setAdapter(new SelectableItemAdapter(0, this.belowValues));
        this.updateSpinnerSelection();
        lyricPushSwitch.setChecked(this.editedSettings.heatSelected);
        this.belowSpinner.setOnItemSelectedListener(this.spinnerListener);
        this.aboveSpinner.setOnItemSelectedListener(this.spinnerListener);
        // Setting the switch with its listener attached lets a change of checked state rerun
        // setAlertEnabled and write coolEnabled.
        this.setAlertEnabled(this.editedSettings.coolEnabled);
        EventBus eventBus = EventBus.instance;
        // Paired with onDestroyView's unregister so these events reach the fragment only while the
        // view exists.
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
        // true while a save is pending keeps the screen open; false means nothing was edited.
        if (!this.editedSettings.equals(this.savedSettings)) {
            String temperatureState = this.getString(R.string.dialog_progress_thermostatalerts);
            ProgressDialogs.show(this.getContext(), temperatureState, true);
            TemperatureState settings = this.editedSettings;
            ThermostatDevice device = this.device;
            // Rounding writes back into editedSettings, so the rounded values are what is sent and
            // later stored on the device.
            settings.coolTemp = ProgressDialogs.roundForDevice(device.deviceType, device.temperatureUnit, settings.coolTemp);
            settings = this.editedSettings;
            device = this.device;
            settings.heatTemp = ProgressDialogs.roundForDevice(device.deviceType, device.temperatureUnit, settings.heatTemp);
            SortableCard card = this.device;
            settings = this.editedSettings;
            // The above threshold (heatTemp) is passed first and the below threshold (coolTemp)
            // second, each as plain degrees, followed by the alert flag, the label and the push
            // flag.
            AlertSettingsRequest request = new AlertSettingsRequest(settings.heatTemp.degrees, settings.coolTemp.degrees, settings.coolEnabled, settings.label, settings.heatSelected);
            AlertSettingsWrapper alertSettings = new AlertSettingsWrapper(request);
            String category = card.category.locationId;
            GraniteRestFacade restFacade = new GraniteRestFacade();
            // The request is addressed by the device category's location id and the device id.
            restFacade.putTempAlertSettings(alertSettings, category, card.deviceId, new AppUtils(0));
            return true;
        } else {
            return false;
        }
    }

    @Override
    public final void onPostData(Object data) {
        super.onPostData(data);
        // Dismissed for any data, so an error also clears the progress dialog while the screen
        // stays open.
        ProgressDialogs.dismiss();
        if (data instanceof StatPostAlertSuccess) {
            // Only Celsius devices have both thresholds rebuilt from their degrees by
            // convertForDisplay before the state is stored; other units keep the rounded values.
            if (this.device.temperatureUnit == TemperatureUnit.Celsius) {
                TemperatureState settings = this.editedSettings;
                ThermostatDevice thermostat = this.device;
                settings.heatTemp = ProgressDialogs.convertForDisplay(thermostat.deviceType, thermostat.temperatureUnit, settings.heatTemp.degrees);
                settings = this.editedSettings;
                thermostat = this.device;
                settings.coolTemp = ProgressDialogs.convertForDisplay(thermostat.deviceType, thermostat.temperatureUnit, settings.coolTemp.degrees);
            }

            this.device.temperatureState = this.editedSettings;
            this.close();
        }

    }

    @Override
    public final void onResume() {
        super.onResume();
        Preconditions.setTitle(this.getActivity(), this.getString(R.string.temperature_alerts));
    }

    public final void updateSpinnerSelection() {
        // Math.max clamps any negative index to 0, the first entry.
        this.aboveSpinner.setSelection(Math.max(0, this.aboveValues.indexOf(this.editedSettings.heatTemp)));
        this.belowSpinner.setSelection(Math.max(0, this.belowValues.indexOf(this.editedSettings.coolTemp)));
    }

    /**
     * Turning alerts off also resets the above threshold to the list's last item and reselects the
     * spinners to match.
     */
    public final void setAlertEnabled(boolean enabled) {
        this.alertSwitch.setChecked(enabled);
        this.alertLayout.setVisibility(enabled ? View.VISIBLE : View.GONE);
        if (!enabled) {
            this.editedSettings.heatTemp = (Temperature) this.aboveValues.getLastItem();
            this.updateSpinnerSelection();
        }

    }
}
