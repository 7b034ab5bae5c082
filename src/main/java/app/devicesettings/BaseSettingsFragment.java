package app.devicesettings;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.domain.storage.SharedPrefManager;
import com.honeywell.granite.framework.presentation.activity.BaseActivity;
import com.honeywell.granite.framework.utils.TemperatureUnit;

import java.util.List;

import alerts4.AlertSettingsFragment;
import app.alerts.ui.AlertChangeListener;
import app.card.Card;
import app.card.SortableCard;
import app.geofence10.BaseLocationFragment;
import app.geofence10.ProDetailsFragment;
import app.ui.adapter.MultiTypeAdapter;
import devices.FrequencyOption;
import wld.DeviceRegistry;
import wld.WldDevice;

/**
 * The settings menu of one device: the rows that buildOptions gives, shown by MultiTypeAdapter; a tapped or toggled
 * row comes back to onAlertChanged. A subclass handles its own rows and hands the shared ones here: 0 the device's
 * alert settings, 20 its pro, the temperature unit toggle (sortOrder 202). The battery row (1) opens nothing.
 */
public abstract class BaseSettingsFragment extends BaseLocationFragment implements AlertChangeListener {

    public String deviceId;
    /** As the caller gives it: whether the device is the dual kind (the subclass' second argument). */
    public boolean isDual;
    /** The unit the device's temperatures are shown in; the toggle row changes it. */
    public TemperatureUnit temperatureUnit;
    public RecyclerView optionsList;
    public MultiTypeAdapter optionsAdapter;

    public BaseSettingsFragment() {
        // The system re-creates the fragment with this constructor.
    }

    public BaseSettingsFragment(String deviceId, boolean isDual) {
        this.deviceId = deviceId;
        this.isDual = isDual;
        Bundle arguments = new Bundle();
        arguments.putString("DEVICE_ID", deviceId);
        arguments.putBoolean("IS_DUAL", isDual);
        setArguments(arguments);
    }

    /** The rows of the menu, in order. */
    public abstract List<FrequencyOption> buildOptions();

    /** The text of the update frequency row. */
    public abstract String frequencyLabel();

    /** Reports that the menu was shown. */
    public abstract void onDeviceMenuViewed();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A fragment that the system re-created gets its device back from the arguments.
        deviceId = requireArguments().getString("DEVICE_ID");
        isDual = requireArguments().getBoolean("IS_DUAL");
        SortableCard device = DeviceRegistry.instance.getDevice(deviceId);
        // The unit starts as the one the device is shown in; Celsius when it has none yet.
        temperatureUnit = device instanceof WldDevice && ((WldDevice) device).temperatureUnit != null
                ? ((WldDevice) device).temperatureUnit : TemperatureUnit.Celsius;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_settings, container, false);
    }

    /** Fills the list with buildOptions and reports the menu as viewed. */
    public void initViews(View view) {
        optionsList = view.findViewById(R.id.fragment_settings_list);
        optionsAdapter = new MultiTypeAdapter(buildOptions(), this);
        optionsList.setLayoutManager(new LinearLayoutManager(getActivity()));
        optionsList.setAdapter(optionsAdapter);
        onDeviceMenuViewed();
    }

    @Override
    public void onAlertChanged(Card changed) {
        if (changed == null) {
            return;
        }
        BaseActivity activity = (BaseActivity) getActivity();
        switch (changed.sortOrder) {
            case 0:
                if (activity != null) {
                    activity.updateDetailPane(new AlertSettingsFragment(deviceId));
                }
                return;
            case 20: {
                // A device without a pro record opens nothing.
                SortableCard device = DeviceRegistry.instance.getDevice(deviceId);
                if (activity != null && device != null && device.getImage() != null) {
                    activity.updateDetailPane(ProDetailsFragment.newInstance(device.getImage().key, false));
                }
                return;
            }
            case 202: {
                // The toggle is checked for Fahrenheit. The choice is kept per device, under the key the alert
                // presenter reads the unit from, and the device shows it at once.
                temperatureUnit = changed.visible ? TemperatureUnit.Fahrenheit : TemperatureUnit.Celsius;
                SharedPrefManager.getInstance().putString("SharedPrefManager.TemperatureUnit_" + deviceId, temperatureUnit.name());
                SortableCard device = DeviceRegistry.instance.getDevice(deviceId);
                if (device instanceof WldDevice) {
                    ((WldDevice) device).temperatureUnit = temperatureUnit;
                }
                if (optionsAdapter != null) {
                    optionsAdapter.items = buildOptions();
                    optionsAdapter.notifyDataSetChanged();
                }
                return;
            }
            default:
                // The battery row and any other row open nothing.
                return;
        }
    }
}
