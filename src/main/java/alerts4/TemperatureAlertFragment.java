/*
 * Lets the user edit a WLD device's temperature alert: one master switch, push and email switches,
 * and above/below threshold spinners. On creation it takes the device's AlertConfig and works on a
 * second config, converting its thresholds to rounded Fahrenheit for Fahrenheit devices, and
 * records that state in shownSettings. On back, a changed config is saved through
 * GraniteRestFacade: one request for the switch flags and one for the thresholds, each sent only
 * when its part differs. onComplete writes the edited values, thresholds in Celsius, into the
 * registered device's config and closes the screen. onFailed only dismisses the progress dialog
 * and posts the error on the EventBus.
 */
package alerts4;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Spinner;

import androidx.appcompat.widget.SpinnerChoiceListener;

import alerts.AlertsDataSource;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.model.errorhandling.LyricError;
import com.honeywell.granite.framework.presentation.activity.BaseActivity;
import com.honeywell.granite.framework.presentation.utils.ToastUtils;
import com.honeywell.granite.framework.presentation.views.LyricSwitch;
import com.honeywell.granite.framework.presentation.views.LyricTextView;
import com.honeywell.granite.framework.utils.CircularList;
import com.honeywell.granite.framework.utils.Temperature;
import com.honeywell.granite.framework.utils.TemperatureUnit;
import com.honeywell.granite.restclient.base.GraniteRestFacade;

import app.geofence10.BaseLocationFragment;
import app.alert.ui.SelectableItemAdapter;
import app.ui.progress.ProgressDialogs;
import app.alerts2.SensorType;
import alerts3.AlertSettingsCallback;
import wld.AlertConfig;
import wld.DeviceRegistry;
import wld.WldDevice;
import support.Preconditions;
import waterleak.WaterLeakListener;
import logging.Logger2;
import events.EventBus;

/**
 * This class represents the temperature alert fragment. It lets the user enable/disable alerts for indoor temperature and set high/low threshold values.
 */
public class TemperatureAlertFragment extends BaseLocationFragment implements WaterLeakListener {
    /**
     * Spinner position used for both spinners when neither threshold is set.
     */
    public static final int DEFAULT_POSITION = 0;
    public Spinner aboveSpinner;
    public Spinner belowSpinner;
    public AlertConfig settings;
    /**
     * Options for each spinner come from AlertsDataSource for this device; indexOf on them maps a
     * threshold to a spinner position.
     */
    public CircularList aboveOptions;
    public CircularList belowOptions;
    public LyricSwitch temperatureSwitch;
    public LinearLayout alertLayout;
    public LyricSwitch pushSwitch;
    public LyricSwitch emailSwitch;
    public WldDevice device;
    /**
     * This is the config object held by the registered device, and settings is an editable copy of
     * it. Leaving the screen saves only when settings differs from shownSettings.
     */
    public AlertConfig originalSettings;
    /**
     * Taken after the Fahrenheit conversion, so a screen left untouched compares equal to settings
     * in onBackPressed.
     */
    private AlertConfig shownSettings;

    public final SpinnerChoiceListener spinnerListener = new SpinnerChoiceListener(6, this);
    /**
     * The three switch listeners differ only in the second argument, one per switch.
     */
    public final AlertToggleListener temperatureChangeListener = new AlertToggleListener(this, 0);
    public final AlertToggleListener pushChangeListener = new AlertToggleListener(this, 1);
    public final AlertToggleListener emailChangeListener = new AlertToggleListener(this, 2);

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle bundle = getArguments();
        // Without arguments device and settings stay null, and the code below reads both, so
        // Device_Id must be supplied.
        if (bundle != null) {
            String deviceId = bundle.getString("Device_Id");
            device = (WldDevice) DeviceRegistry.instance.getDevice(deviceId);
            originalSettings = (AlertConfig) device.alertConfig;
            settings = new AlertConfig(originalSettings);
            // Thresholds held in the device's config are treated as Celsius. For a Fahrenheit
            // device they are converted and rounded to whole degrees, so a converted 69.8 is shown
            // as 70.
            if (device.temperatureUnit == TemperatureUnit.Fahrenheit) {
                int a = Math.round(ProgressDialogs.toFahrenheit(settings.highThreshold.degrees));
                int b = Math.round(ProgressDialogs.toFahrenheit(settings.lowThreshold.degrees));
                settings.highThreshold = new Temperature(a, TemperatureUnit.Fahrenheit);
                settings.lowThreshold = new Temperature(b, TemperatureUnit.Fahrenheit);
            }
            shownSettings = new AlertConfig(settings);
        }
        ((BaseActivity) getActivity()).updateActionBar(getString(R.string.temperature_alerts), null);
        View root = inflater.inflate(R.layout.fragment_high_low_temperature_alerts, container, false);
        final View temperatureAlertView = root.findViewById(R.id.temperature_alert_view);
        final View pushAlertView = root.findViewById(R.id.temperature_alert_push_view);
        final View emailAlertView = root.findViewById(R.id.temperature_alert_email_view);
        LyricTextView lyricTextView = temperatureAlertView.findViewById(R.id.list_item_lyric_switch_text);
        lyricTextView.setText(getResources().getString(R.string.fragment_high_low_alert_settings_temperature_indoor_alerts));
        LyricTextView lyricTextViewPush = pushAlertView.findViewById(R.id.list_item_lyric_switch_text);
        lyricTextViewPush.setText(getResources().getString(R.string.push_notification));
        LyricTextView lyricTextViewEmail = emailAlertView.findViewById(R.id.list_item_lyric_switch_text);
        lyricTextViewEmail.setText(getResources().getString(R.string.email));
        emailAlertView.setVisibility(View.VISIBLE);
        pushSwitch = pushAlertView.findViewById(R.id.list_item_lyric_switch_view);
        alertLayout = root.findViewById(R.id.temperature_alert_layout);
        temperatureSwitch = temperatureAlertView.findViewById(R.id.list_item_lyric_switch_view);
        temperatureSwitch.setContentDescription(getString(R.string.fragment_high_low_alert_settings_temperature_indoor_alerts));
        emailSwitch = emailAlertView.findViewById(R.id.list_item_lyric_switch_view);
        aboveSpinner = root.findViewById(R.id.fragment_high_low_alert_setting_above_spinner);
        belowSpinner = root.findViewById(R.id.fragment_high_low_alert_setting_below_spinner);
        // Switch listeners are attached here, before the switches receive their initial checked
        // states below.
        pushSwitch.setOnCheckedChangeListener(pushChangeListener);
        temperatureSwitch.setOnCheckedChangeListener(temperatureChangeListener);
        emailSwitch.setOnCheckedChangeListener(emailChangeListener);
        // Both option lists must exist before updateSpinnerSelections runs, because it searches
        // them.
        belowOptions = AlertsDataSource.getBelowOptions(device);
        aboveOptions = AlertsDataSource.getAboveOptions(device);
        pushSwitch.setChecked(settings.pushEnabled);
        emailSwitch.setChecked(settings.emailEnabled);
        aboveSpinner.setAdapter(new SelectableItemAdapter(1, aboveOptions));
        belowSpinner.setAdapter(new SelectableItemAdapter(1, belowOptions));
        // The initial selections are made before the spinner listener is attached on the next two
        // lines.
        updateSpinnerSelections();
        belowSpinner.setOnItemSelectedListener(spinnerListener);
        aboveSpinner.setOnItemSelectedListener(spinnerListener);

        boolean isEnable = settings.alertEnabled;
        temperatureSwitch.setChecked(isEnable);
        // The threshold section is shown only while the master temperature alert is on.
        alertLayout.setVisibility(isEnable ? View.VISIBLE : View.GONE);
        return root;
    }

    /**
     * Positions come from indexOf, so each threshold must equal an entry of its option list, in
     * the same unit and degrees.
     */
    public final void updateSpinnerSelections() {
        // Only the case where both thresholds are null falls back to the default position; a
        // single null threshold still goes through indexOf.
        if (settings.highThreshold == null && settings.lowThreshold == null) {
            aboveSpinner.setSelection(DEFAULT_POSITION);
            belowSpinner.setSelection(DEFAULT_POSITION);
            return;
        }
        aboveSpinner.setSelection(aboveOptions.indexOf(settings.highThreshold));
        belowSpinner.setSelection(belowOptions.indexOf(settings.lowThreshold));
    }

    @Override
    public final void onComplete() {
        // The dialog is dismissed first so it goes away even when the device or its config is
        // missing.
        ProgressDialogs.dismiss();
        if (device != null) {
            // The registry's config object is the same one held in originalSettings, so these
            // writes update the device that other screens read.
            if (device.alertConfig != null) {
                // The Celsius branch copies the degrees as they are. The else branch covers
                // thresholds still held in Fahrenheit and converts them with toCelsius before
                // storing.
                if (settings.highThreshold.unit == TemperatureUnit.Celsius) {
                    Logger2.debug("No need conversion already in celsius");
                    ((AlertConfig) device.alertConfig).highThreshold = new Temperature(settings.highThreshold.degrees, TemperatureUnit.Celsius);
                    ((AlertConfig) device.alertConfig).lowThreshold = new Temperature(settings.lowThreshold.degrees, TemperatureUnit.Celsius);
                } else {
                    ((AlertConfig) device.alertConfig).highThreshold = new Temperature(ProgressDialogs.toCelsius(settings.highThreshold.degrees), TemperatureUnit.Celsius);
                    ((AlertConfig) device.alertConfig).lowThreshold = new Temperature(ProgressDialogs.toCelsius(settings.lowThreshold.degrees), TemperatureUnit.Celsius);
                }
                ((AlertConfig) device.alertConfig).alertEnabled = settings.alertEnabled;
                ((AlertConfig) device.alertConfig).pushEnabled = settings.pushEnabled;
                ((AlertConfig) device.alertConfig).emailEnabled = settings.emailEnabled;
            } else {
                Logger2.error("WLD device temp alert object is null");
            }
        } else {
            Logger2.error("WLD device is null");
        }
        // The toast and close run in every branch, including the two error branches above.
        ToastUtils.showToast(R.string.wld_alert_user_changes_may_take_24_hours);
        close();
    }

    @Override
    public final boolean onBackPressed() {
        // Returns true once a save has started, leaving close() to onComplete. Returns false when
        // nothing differs from what was first shown.
        if (!settings.equals(shownSettings)) {
            ProgressDialogs.show(getContext(), getString(R.string.progress_saving), true);
            WldDevice wldDevice = device;
            // The thresholds are converted back to Celsius in settings itself before the
            // comparisons below, so the threshold check at the server step compares Celsius with
            // Celsius.
            if (wldDevice.temperatureUnit == TemperatureUnit.Fahrenheit) {
                // temperature from f -> c
                if (settings.highThreshold.unit == TemperatureUnit.Fahrenheit) {
                    settings.highThreshold = new Temperature(ProgressDialogs.toCelsius(settings.highThreshold.degrees), TemperatureUnit.Celsius);
                }
                if (settings.lowThreshold.unit == TemperatureUnit.Fahrenheit) {
                    settings.lowThreshold = new Temperature(ProgressDialogs.toCelsius(settings.lowThreshold.degrees), TemperatureUnit.Celsius);
                }
            }
            // Each request sent below raises pendingRequests by one. Zero, one or two requests
            // may go out.
            AlertSettingsCallback callback = new AlertSettingsCallback();
            callback.view = this;
            GraniteRestFacade graniteService = new GraniteRestFacade();
            String categoryId = wldDevice.category.locationId;
            String deviceId = wldDevice.deviceId;
            boolean emailOrNotificationChanged = false;
            // The registry still holds the unedited config at this point, so comparing its three
            // flags with settings detects a change to any switch.
            WldDevice wldDevicePrev = (WldDevice) DeviceRegistry.instance.getDevice(deviceId);
            if (wldDevicePrev != null && (((AlertConfig) wldDevicePrev.alertConfig).alertEnabled != settings.alertEnabled || settings.emailEnabled != ((AlertConfig) wldDevicePrev.alertConfig).emailEnabled || ((AlertConfig) wldDevicePrev.alertConfig).pushEnabled != settings.pushEnabled)) {
                emailOrNotificationChanged = true;
            }
            // The flag request is sent only when at least one of the alert, push or email flags
            // differs.
            if (emailOrNotificationChanged) {
                callback.pendingRequests++;
                // Sends all three flags together, keyed by the temperature sensor's alert value,
                // the device id and the location id.
                graniteService.putNotificationConfigurationState(SensorType.TEMPERATURE.getAlertValue(), deviceId, settings.pushEnabled, settings.emailEnabled, settings.alertEnabled, categoryId, "", callback);
            }
            boolean isAlertingRequired = false;
            WldDevice nextWldDevice = (WldDevice) DeviceRegistry.instance.getDevice(deviceId);
            // For a device not in Fahrenheit, the threshold request goes out only if the high or
            // low threshold differs from the stored one. For a Fahrenheit device it is always sent
            // once the device is found.
            if (nextWldDevice != null && nextWldDevice.temperatureUnit != TemperatureUnit.Fahrenheit) {
                isAlertingRequired = (!((AlertConfig) nextWldDevice.alertConfig).highThreshold.equals(settings.highThreshold) || !((AlertConfig) nextWldDevice.alertConfig).lowThreshold.equals(settings.lowThreshold));
            } else if (nextWldDevice != null) {
                isAlertingRequired = true;
            }
            if (isAlertingRequired) {
                callback.pendingRequests++;
                // Degrees are passed low first, then high, both in Celsius at this point.
                graniteService.putWldSettings(categoryId, deviceId, false, settings.lowThreshold.degrees, settings.highThreshold.degrees, callback);
            }
            return true;
        } else {
            return false;
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Reports this screen under the same title used for the action bar.
        Preconditions.trackScreen(getActivity(), getString(R.string.temperature_alerts));
    }

    @Override
    public final void onFailed(LyricError error) {
        // Unlike onComplete, this leaves the screen open and does not touch the device's config.
        ProgressDialogs.dismiss();
        EventBus.instance.post(error);
    }
}
