/*
 * Screen for editing a thermostat's display brightness with a seek bar. It looks up the device and
 * its settings holder in the registry using the "Device_Id" argument. The bar runs from 1 to the
 * highest level the device reports, and the edited value is kept in brightness. On back, a changed
 * value is posted through the REST facade behind a progress dialog. When the PostBrightness event
 * arrives over the event bus, the stored value is updated and the screen closes. Event bus
 * registration in onCreateView is paired with unregistration in onDestroyView.
 */
package ui.settings;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.model.errorhandling.LyricError;
import com.honeywell.granite.framework.presentation.activity.BaseActivity;
import com.honeywell.granite.framework.presentation.views.LyricTextView;
import com.honeywell.granite.restclient.base.GraniteRestFacade;

import app.card.SortableCard;
import app.geofence10.BaseLocationFragment;
import app.provisioning.CommandRequest;
import app.diy6.SeekProgressListener;
import app.thermostat.model.ApiOperation;
import app.ui.progress.ProgressDialogs;
import devicecache.DeviceRegistry;
import events.EventBus;
import settings2.BrightnessVolumeSetting;
import settings2.ConfigHolder;
import support.Preconditions;
import temperaturemodel.SettingsHolder;
import thermostat.ThermostatDevice;

public class BrightnessSettingsFragment extends BaseLocationFragment {

    public final SeekProgressListener seekListener = new SeekProgressListener(this, 2);
    public SettingsHolder settings;
    public ThermostatDevice device;
    public String deviceId;
    /**
     * The edited value. It differs from the stored brightnessValue until a save succeeds.
     */
    public int brightness;
    public LyricTextView subtitleText;
    public LyricTextView maxText;
    public LyricTextView minText;
    public SeekBar brightnessSeekBar;

    @Override
    public final void onPostData(Object o) {
        super.onPostData(o);
        // The dialog is dismissed for any posted data, but only PostBrightness commits the value
        // and closes the screen.
        ProgressDialogs.dismiss();
        if (o instanceof ApiOperation) {
            if ((ApiOperation) o == ApiOperation.PostBrightness) {
                // The store is updated only here, so after a failed save a later back press still
                // sees a difference and posts again.
                settings.store.brightnessValue = brightness;
                close();
            }
        }
    }

    @Override
    public final boolean onBackPressed() {
        // Returning true consumes the back press and keeps the screen open until onPostData closes
        // it. An unchanged value returns false and lets the default back handling run.
        if (settings.store.brightnessValue != brightness) {
            final String message = getString(R.string.progress_saving);
            ProgressDialogs.show(getContext(), message, true);
            // The local config takes the new value once the request succeeds, in onPostData. The
            // request body is built from the edited value.
            SortableCard d = device;
            String type = d.category.type;
            String id = d.deviceId;
            SettingsHolder settings = this.settings;
            new GraniteRestFacade()
                    .updateStatBrightness(type, id, new ConfigHolder(new BrightnessVolumeSetting(
                                    brightness, 0, true)),
                            CommandRequest.getInstance());
            return true;
        }
        return false;
    }

    public final void loadDevice(Bundle arguments) {
        // Needs arguments with a Device_Id present in DeviceRegistry. With no arguments, device
        // and settings stay unset.
        if (arguments != null) {
            deviceId = arguments.getString("Device_Id");
            device = (ThermostatDevice)DeviceRegistry.instance.getByKey(deviceId);
            settings = device.statusHolder;
            BaseActivity activity = (BaseActivity) getActivity();
            activity.updateActionBar(getString(R.string.view_thermostat_advanced_settings_brightness), null);
        }
    }

    @Override
    public final View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        loadDevice(getArguments());
        BaseActivity activity = (BaseActivity) getActivity();
        // Replaces the brightness title set by loadDevice with the device's name; onResume later
        // sets the title again.
        activity.updateActionBar(((ThermostatDevice) DeviceRegistry.instance.getByKey(deviceId)).name, null);
        View root = inflater.inflate(R.layout.view_seekbar_type_settings,container, false);
        EventBus.EventBus.register(ApiOperation.class, this);
        EventBus.EventBus.register(LyricError.class, this);
        loadDevice(getArguments());
        subtitleText = (LyricTextView) root.findViewById(R.id.list_item_lyric_horizontal_text_view_subtext);
        maxText = (LyricTextView) root.findViewById(R.id.fragment_brightness_settings_max);
        minText = (LyricTextView) root.findViewById(R.id.fragment_brightness_settings_min);
        brightnessSeekBar = (SeekBar) root.findViewById(R.id.fragment_brightness_settings_seek_bar);
        brightnessSeekBar.setOnSeekBarChangeListener(seekListener);
        // The highest of the brightness levels the device reports.
        int max = java.util.Collections.max(settings.store.brightnessLevels);
        // The listener is detached so that setting max, min and progress is not reported as a user
        // edit, and it is reattached at the end.
        brightnessSeekBar.setOnSeekBarChangeListener(null);
        brightness = settings.store.brightnessValue;
        maxText.setText(String.valueOf(max));
        minText.setText(String.valueOf(1));
        subtitleText.setVisibility(ViewGroup.VISIBLE);
        subtitleText.setText(String.valueOf(brightness));
        brightnessSeekBar.setMax(max);
        // Example: levels [1, 3, 5] with a stored value of 3 give a bar from 1 to 5 at position 3,
        // labelled "1" and "5". SeekBar.setMin needs API level 26.
        brightnessSeekBar.setMin(1);
        brightnessSeekBar.setProgress(brightness);
        brightnessSeekBar.setOnSeekBarChangeListener(seekListener);
        return root;
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        EventBus.EventBus.unregister(ApiOperation.class, this);
        EventBus.EventBus.unregister(LyricError.class, this);
    }

    @Override
    public final void onResume() {
        super.onResume();
        Preconditions.setTitle(getActivity(), getString(R.string.view_thermostat_advanced_settings_brightness));
    }
}
