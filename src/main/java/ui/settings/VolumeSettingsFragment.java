/*
 * Screen for choosing a thermostat's sound level from three cards, Off, Low and Normal, shown in a
 * RecyclerView. Picking a card writes a sound value straight into the device's stored settings and
 * rebuilds the list. On back, the level read from the store is compared with the level captured
 * when the view was created, and a difference posts the current brightness and sound values
 * through the REST facade. A PostVolume event from the event bus closes the screen.
 */
package ui.settings;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.model.errorhandling.LyricError;
import com.honeywell.granite.framework.presentation.activity.BaseActivity;
import com.honeywell.granite.restclient.base.GraniteRestFacade;

import java.util.ArrayList;

import app.alert.ui.AlertSettingsAdapter;
import app.alert.ui.AlertUpdateListener;
import app.card.Card;
import app.card.SortableCard;
import app.geofence10.BaseLocationFragment;
import app.provisioning.CommandRequest;
import app.thermostat.model.ApiOperation;
import app.thermostat.model.VolumeMode;
import app.ui.progress.ProgressDialogs;
import devicecache.DeviceRegistry;
import events.EventBus;
import settings2.BrightnessVolumeSetting;
import settings2.ConfigHolder;
import temperaturemodel.SettingsHolder;
import thermostat.ThermostatDevice;

public class VolumeSettingsFragment extends BaseLocationFragment implements AlertUpdateListener {

    public RecyclerView recyclerView;
    public SettingsHolder settings;
    public ThermostatDevice device;
    /**
     * Level captured in onCreateView; onBackPressed uses it as the baseline.
     */
    public VolumeMode initialLevel;

    @Override
    public final void onPostData(Object o) {
        super.onPostData(o);
        ProgressDialogs.dismiss();
        if (o instanceof ApiOperation) {
            if ((ApiOperation) o == ApiOperation.PostVolume) {
                close();
            }
        }
    }

    @Override
    public final boolean onBackPressed() {
        // onAlertUpdate edits the store directly, so the store no longer holds the starting level
        // and the captured one is needed for this check.
        if (initialLevel != settings.store.getSoundLevel()) {
            final String message = getString(R.string.progress_saving);
            ProgressDialogs.show(getContext(), message, true);
            SortableCard d = device;
            String type = d.category.type;
            String id = d.deviceId;
            SettingsHolder settings = this.settings;
            CommandRequest instance = CommandRequest.getInstance();
            GraniteRestFacade app = new GraniteRestFacade();
            // Brightness is sent unchanged alongside the edited sound value. Example: choosing Low
            // from an initial Off posts a sound value of 5.
            int brightness = settings.store.brightnessValue;
            int level = settings.store.soundValue;
            app.updateStatVolume(type, id, new ConfigHolder(new BrightnessVolumeSetting(brightness, level, false)), instance);
            return true;
        }
        return false;
    }

    @Override
    public final View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        Bundle args = getArguments();
        // Requires a Device_Id argument. Without one, settings stays null and populateOptions
        // cannot read the level.
        if (args != null) {
            String deviceId = args.getString("Device_Id");
            device = (ThermostatDevice)DeviceRegistry.instance.getByKey(deviceId);
            SettingsHolder _settings = (settings = device.statusHolder);
            initialLevel = _settings.store.getSoundLevel();
            BaseActivity activity = (BaseActivity) getActivity();
            activity.updateActionBar(getString(R.string.fragment_hardware_settings_sound), null);
        }
        final View root = inflater.inflate(R.layout.fragment_settings,container, false);
        EventBus.EventBus.register(ApiOperation.class, this);
        EventBus.EventBus.register(LyricError.class, this);
        recyclerView = (RecyclerView) root.findViewById(R.id.fragment_settings_list);
        populateOptions();
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setHasFixedSize(true);
        return root;
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        EventBus.EventBus.unregister(ApiOperation.class, this);
        EventBus.EventBus.unregister(LyricError.class, this);
    }

    @Override
    public final void onAlertUpdate(Card alertCard) {
        // Sort orders 1, 2 and 3 match the cards built in populateOptions and map to sound values
        // 0, 5 and 10. Any other order leaves the value unchanged, but the list is still rebuilt.
        switch (alertCard.sortOrder) {
            case 1:
                settings.store.soundValue = 0;
                break;
            case 2:
                settings.store.soundValue = 5;
                break;
            case 3:
                settings.store.soundValue = 10;
                break;
        }
        // Rebuilding with a new adapter makes the checked card follow the new value.
        populateOptions();
    }

    public final void populateOptions() {
        ArrayList<Card> alertCards = new ArrayList<Card>();
        VolumeMode volumeMode = settings.store.getSoundLevel();
        Card alertCard;

        // The first argument is the sort order that onAlertUpdate switches on. A card is marked
        // selected when its mode equals the level currently read from the store.
        alertCard = new Card(1, 7, getString(VolumeMode.Off.getVisibleTextId()), "", (volumeMode == VolumeMode.Off), true);
        alertCards.add(alertCard);

        alertCard = new Card(2, 7, getString(VolumeMode.Low.getVisibleTextId()), "", (volumeMode == VolumeMode.Low), true);
        alertCards.add(alertCard);

        alertCard = new Card(3, 7, getString(VolumeMode.Normal.getVisibleTextId()), "", (volumeMode == VolumeMode.Normal), true);
        alertCards.add(alertCard);

        RecyclerView.Adapter adapter = new AlertSettingsAdapter(getContext(), alertCards, this);
        recyclerView.setAdapter(adapter);
    }
}
