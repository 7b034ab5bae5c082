package app.devicesettings;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.presentation.activity.BaseActivity;
import com.honeywell.granite.framework.utils.TemperatureUnit;

import java.util.ArrayList;
import java.util.List;

import app.card.SortableCard;
import app.device.json.DeviceMenuViewedEvent;
import devices.FrequencyOption;
import wld.DeviceRegistry;
import wld.UpdateFrequency;
import wld.WldDevice;

/**
 * The settings menu of a first-generation water leak detector (plain WLD): its alert settings, its pro, the
 * battery level and the temperature unit toggle, all handled by BaseSettingsFragment.
 */
public class DeviceSettingsFragment extends BaseSettingsFragment {

    /** Read from the registry whenever the rows are built. */
    public WldDevice wldDevice;

    public DeviceSettingsFragment() {
        // The system re-creates the fragment with this constructor.
    }

    public DeviceSettingsFragment(String deviceId, boolean isCog) {
        super(deviceId, isCog);
    }

    @Override
    public List<FrequencyOption> buildOptions() {
        List<FrequencyOption> list = new ArrayList<>();
        SortableCard device = DeviceRegistry.instance.getDevice(deviceId);
        if (!(device instanceof WldDevice)) {
            return list;
        }
        wldDevice = (WldDevice) device;
        boolean enabled = wldDevice.getEnabled();
        list.add(new FrequencyOption(0, 0, getString(R.string.settings_headers_alert_title), "", enabled));
        // The My Pro row appears only for editable devices.
        if (wldDevice.editable) {
            list.add(new FrequencyOption(20, 0, getString(R.string.settings_item_my_pro), "", true));
        }
        list.add(new FrequencyOption(1, 0, getString(R.string.settings_battery_status),
                wldDevice.batteryLevel + "%", enabled));
        // The two-choice toggle row, checked when the unit is Fahrenheit.
        list.add(new FrequencyOption(getString(R.string.fragment_device_edit_temperature_unit),
                getString(R.string.settings_temperature_unit_fahrenheit),
                getString(R.string.settings_temperature_unit_celsius),
                temperatureUnit == TemperatureUnit.Fahrenheit, enabled));
        return list;
    }

    @Override
    public String frequencyLabel() {
        UpdateFrequency frequency = wldDevice != null ? wldDevice.updateFrequency : null;
        if (frequency == UpdateFrequency.THREE_TIMES) {
            return getString(R.string.str_three_times_daily);
        } else if (frequency == UpdateFrequency.TWICE) {
            return getString(R.string.str_twice_daily);
        } else if (frequency == UpdateFrequency.DAILY) {
            return getString(R.string.str_daily);
        }
        return "";
    }

    @Override
    public void onDeviceMenuViewed() {
        if (wldDevice == null) {
            return;
        }
        if (DeviceMenuViewedEvent.instance == null) {
            DeviceMenuViewedEvent.instance = new DeviceMenuViewedEvent();
        }
        DeviceMenuViewedEvent.instance.updateDeviceMenu(wldDevice);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        SortableCard device = DeviceRegistry.instance.getDevice(deviceId);
        // A device that is no longer registered closes the screen.
        if (!(device instanceof WldDevice)) {
            close();
            return view;
        }
        BaseActivity activity = (BaseActivity) getActivity();
        if (activity != null) {
            activity.updateActionBar(getString(R.string.settings_title), device.subtitle);
        }
        initViews(view);
        return view;
    }
}
