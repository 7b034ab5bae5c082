/*
 * Shows and edits the inactive screen brightness for one thermostat, either its day or its night
 * setting as chosen by the SCREEN_TYPE argument. onCreateView only keeps the arguments and
 * inflates the layout. onViewCreated then looks up the device by DEVICE_ID, fills the spinner with
 * every brightness level's label, preselects the stored intensity and shows the night window
 * times. The click listener, the two time listeners and the spinner listener all work on this
 * fragment's public fields. getSelectedBrightness turns the spinner's label back into a level
 * value when saving.
 */
package app.airfilter;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;

import androidx.appcompat.widget.SpinnerChoiceListener;

import alerts.AlertsDataSource;
import app.geofence10.BaseLocationFragment;
import brightness.BrightnessLevel;
import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.presentation.activity.BaseActivity;
import com.honeywell.granite.framework.presentation.adapter.LyricSpinnerAdapter;
import com.honeywell.granite.framework.presentation.views.LyricButton;
import com.honeywell.granite.framework.presentation.views.LyricTextView;
import com.honeywell.granite.framework.utils.CalendarDate;
import com.honeywell.granite.framework.utils.LyricTime;
import devicecache.DeviceRegistry;
import device.settings.BackLightIntensityModel;
import thermostat.ThermostatDevice;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Locale;

public class InactiveBrightnessFragment extends BaseLocationFragment {
    /**
     * Labels of every BrightnessLevel in enum order, so a spinner position follows that order.
     */
    public ArrayList<String> brightnessOptions;
    public int selectedIndex;
    /**
     * Drives both the enabled and clickable state of the save button through updateSaveButton.
     */
    public boolean isSaveEnabled;
    /**
     * The last model built by a save click.
     */
    public BackLightIntensityModel schedule;
    public Bundle arguments;
    public ThermostatDevice device;
    public LyricTextView screenDescView;
    public LyricTextView nightStartView;
    public LyricTextView nightEndView;
    /**
     * True for the day screen; also false when the argument is absent.
     */
    public boolean isDayMode;
    public Spinner brightnessSpinner;
    /**
     * Start and end of the night window, parsed from the device or from the defaults set in
     * onViewCreated.
     */
    public CalendarDate startTime;
    public LyricButton saveButton;
    public CalendarDate endTime;

    /**
     * Types 0 and 1 tell the shared listener class which end of the window a picked time belongs
     * to.
     */
    public final TimePickerListener startTimeListener = new TimePickerListener(this, 0);
    public final TimePickerListener endTimeListener = new TimePickerListener(this, 1);

    public final SpinnerChoiceListener itemSelectedListener = new SpinnerChoiceListener(7, this);

    public final ModeCallback saveClickListener = new ModeCallback(this, 2);

    /**
     * Formats the time as "HH:mm" and converts it with LyricTime's toDisplayString for on-screen
     * text.
     */
    public static String formatTime(CalendarDate time) {
        return new LyricTime(new SimpleDateFormat("HH:mm", Locale.getDefault()).format(time != null ? Long.valueOf(time.getMillis()) : null)).toDisplayString();
    }

    /**
     * Enabled and clickable are set together so a disabled button also ignores taps; a missing
     * button is skipped.
     */
    public final void updateSaveButton() {
        LyricButton lyricButton = this.saveButton;
        if (lyricButton != null) {
            lyricButton.setEnabled(this.isSaveEnabled);
        }
        LyricButton lyricButton2 = this.saveButton;
        if (lyricButton2 != null) {
            lyricButton2.setClickable(this.isSaveEnabled);
        }
    }

    /**
     * Matches the spinner's label against each level's localized label and returns the first
     * fitting level's value; no selection or no matching label falls back to the OFF value.
     */
    public final Integer getSelectedBrightness() {
        Context requireContext = requireContext();
        Spinner spinner = this.brightnessSpinner;
        String valueOf = String.valueOf(spinner != null ? spinner.getSelectedItem() : null);
        for (BrightnessLevel brightnessLevel : BrightnessLevel.values()) {
            if (valueOf.equals(requireContext.getString(brightnessLevel.getUiValue()))) {
                return brightnessLevel.getValue();
            }
        }
        return BrightnessLevel.OFF.getValue();
    }

    @Override // androidx.fragment.app.Fragment
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // Arguments are read here because onViewCreated depends on them for the device and screen
        // type.
        this.arguments = getArguments();
        return getLayoutInflater().inflate(R.layout.fragment_in_active_brightness, viewGroup, false);
    }

    @Override // androidx.fragment.app.Fragment
    public final void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        Bundle bundle1 = this.arguments;
        // With no arguments the lookup key is null; every later use of device in this fragment
        // checks it for null.
        this.device = (ThermostatDevice) DeviceRegistry.instance.getByKey(bundle1 != null ? bundle1.getString("DEVICE_ID") : null);
        Bundle bundle2 = this.arguments;
        this.isDayMode = bundle2 != null && bundle2.getBoolean("SCREEN_TYPE");
        BaseActivity baseActivity = (BaseActivity) getActivity();
        if (baseActivity != null) {
            ThermostatDevice thermostatDevice = this.device;
            baseActivity.updateActionBar(this.isDayMode ? getString(R.string.inactive_day_brightness_str) : getString(R.string.inactive_night_brightness_str), thermostatDevice != null ? thermostatDevice.name : null);
        }
        this.screenDescView = (LyricTextView) view.findViewById(R.id.screen_desc);
        this.brightnessSpinner = (Spinner) view.findViewById(R.id.brightness_spinner);
        this.saveButton = (LyricButton) view.findViewById(R.id.save_btn);
        this.nightStartView = (LyricTextView) view.findViewById(R.id.night_time_start_text_view);
        this.nightEndView = (LyricTextView) view.findViewById(R.id.night_time_end_text_view);
        View findViewById = view.findViewById(R.id.night_brightness_view);
        // Visibility 8 is View.GONE and 0 is View.VISIBLE, so the night window row is hidden on
        // the day screen.
        findViewById.setVisibility(this.isDayMode ? 8 : 0);
        LyricTextView lyricTextView = this.screenDescView;
        if (lyricTextView != null) {
            lyricTextView.setText(this.isDayMode ? getString(R.string.in_active_brightness_day_title) : getString(R.string.in_active_brightness_night_title));
        }
        Context requireContext = requireContext();
        ArrayList<String> arrayList = new ArrayList<>();
        for (BrightnessLevel brightnessLevel : BrightnessLevel.values()) {
            arrayList.add(requireContext.getString(brightnessLevel.getUiValue()));
        }
        this.brightnessOptions = arrayList;
        Integer intensity = null;
        ThermostatDevice thermostatDevice = this.device;
        if (thermostatDevice != null && thermostatDevice.alertState != null) {
            intensity = this.isDayMode ? thermostatDevice.alertState.inactiveDayIntensity : thermostatDevice.alertState.inactiveNightIntensity;
        }
        // A missing device, alert state or intensity counts as 0.
        int intensityValue = intensity != null ? intensity : 0;
        // Values from 3 upwards that match no level are shown as the maximum
        BrightnessLevel selectedLevel = BrightnessLevel.OFF;
        for (BrightnessLevel brightnessLevel : BrightnessLevel.values()) {
            // For values below 3 the loop searches all levels for an equal value and keeps OFF if
            // none matches.
            if (brightnessLevel.getValue() == intensityValue) {
                selectedLevel = brightnessLevel;
                break;
            }
            if (intensityValue >= 3) {
                selectedLevel = BrightnessLevel.MAXIMUM;
                break;
            }
        }
        Spinner spinner = this.brightnessSpinner;
        if (spinner != null) {
            spinner.setAdapter(new LyricSpinnerAdapter(this.brightnessOptions));
        }
        Spinner spinner2 = this.brightnessSpinner;
        if (spinner2 != null) {
            spinner2.setOnItemSelectedListener(this.itemSelectedListener);
        }
        ArrayList<String> arrayList2 = this.brightnessOptions;
        if (arrayList2 != null) {
            // The position is found by label; a label not in the list gives -1.
            int indexOf = arrayList2.indexOf(getString(selectedLevel.getUiValue()));
            Spinner spinner3 = this.brightnessSpinner;
            if (spinner3 != null) {
                spinner3.setSelection(indexOf);
            }
        }
        ThermostatDevice thermostatDevice2 = this.device;
        // Without stored times the window defaults to 22:00:00 to 06:00:00, parsed in the same
        // "HH:mm:ss" form the save click writes back.
        String start = (thermostatDevice2 == null || thermostatDevice2.alertState == null || thermostatDevice2.alertState.startTime == null) ? "22:00:00" : thermostatDevice2.alertState.startTime;
        this.startTime = AlertsDataSource.parseTime(start, "HH:mm:ss");
        ThermostatDevice thermostatDevice3 = this.device;
        String end = (thermostatDevice3 == null || thermostatDevice3.alertState == null || thermostatDevice3.alertState.endTime == null) ? "06:00:00" : thermostatDevice3.alertState.endTime;
        this.endTime = AlertsDataSource.parseTime(end, "HH:mm:ss");
        LyricTextView lyricTextView2 = this.nightStartView;
        if (lyricTextView2 != null) {
            lyricTextView2.setText(formatTime(this.startTime));
        }
        LyricTextView lyricTextView3 = this.nightEndView;
        if (lyricTextView3 != null) {
            lyricTextView3.setText(formatTime(this.endTime));
        }
        // Sets the button's initial state from isSaveEnabled.
        updateSaveButton();
        LyricTextView lyricTextView4 = this.nightStartView;
        if (lyricTextView4 != null) {
            // Types 0, 1 and 2 select start picker, end picker and save in
            // InactiveBrightnessClickListener.
            lyricTextView4.setOnClickListener(new InactiveBrightnessClickListener(this, 0));
        }
        LyricTextView lyricTextView5 = this.nightEndView;
        if (lyricTextView5 != null) {
            lyricTextView5.setOnClickListener(new InactiveBrightnessClickListener(this, 1));
        }
        LyricButton lyricButton = this.saveButton;
        if (lyricButton != null) {
            lyricButton.setOnClickListener(new InactiveBrightnessClickListener(this, 2));
        }
    }
}
