/*
 * Lets the user choose how often a leak detector checks in: daily, twice or three times. onCreate
 * resolves the device from the constructor id, saved state or the DEVICE_ID argument, and copies
 * its current frequency into updateFrequency as a pending choice. Taps on a row come back through
 * onAlertChanged, which changes the pending choice and rebuilds the options so the selected row
 * follows. Nothing is sent until back is pressed; if the choice then differs, the device is
 * updated locally, the check-in period goes to the home API and an analytics event records the new
 * frequency.
 */
package app.devicesettings;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.basecard.CardType;
import com.honeywell.granite.framework.presentation.activity.BaseActivity;
import com.honeywell.granite.framework.presentation.utils.ToastUtils;
import com.honeywell.granite.framework.presentation.views.LyricTextView;

import app.alerts.ui.AlertChangeListener;
import app.analytics.device.AmplitudeEventBase;
import app.api.HomeApiFacade;
import app.card.Card;
import app.card.SortableCard;
import app.deviceflow.LogUtils;
import app.device.json.FrequencyKey;
import app.device.json.FrequencyLabel;
import app.device.json.FrequencyUpdatedEvent;
import app.geofence10.BaseLocationFragment;
import app.integration.LocalyticsTracker;
import app.tormerex.SplitConfirmationFragment;
import app.ui.adapter.MultiTypeAdapter;
import alerts3.WldAlertsPresenter;

import events.EventBus;
import devices.FrequencyOption;
import wld.UpdateFrequency;
import wld.WldDevice;
import wld.DeviceRegistry;

import support.Preconditions;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class UpdateFrequencyFragment extends BaseLocationFragment implements AlertChangeListener {

    public String deviceId;
    public WldDevice device;
    /**
     * Pending choice; it equals device.updateFrequency until a row is tapped.
     */
    public UpdateFrequency updateFrequency;
    public MultiTypeAdapter frequencyAdapter;
    public RecyclerView frequencyList;
    public LyricTextView titleText;
    public LyricTextView subtitleText;

    public UpdateFrequencyFragment() {
    }

    public UpdateFrequencyFragment(String deviceId) {
        this.deviceId = deviceId;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.INSTANCE.register(WldDevice.class, this);
        Bundle args = getArguments();
        // Saved state is used only when the constructor gave no id, as happens when the fragment
        // is recreated through the no-arg constructor; onSaveInstanceState writes this key.
        if (deviceId == null && savedInstanceState != null) {
            deviceId = savedInstanceState.getString("DEVICE_ID");
        }
        if (deviceId != null) {
            device = (WldDevice) DeviceRegistry.instance.getDevice(deviceId);
            updateFrequency = device.updateFrequency;
        }
        // When arguments exist, their DEVICE_ID replaces any device found above. Both branches
        // read updateFrequency from a device that must be registered.
        if (args != null) {
            device = (WldDevice) DeviceRegistry.instance.getDevice(args.getString("DEVICE_ID"));
            updateFrequency = device.updateFrequency;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        ((BaseActivity) getActivity())
                .updateActionBar(getString(R.string.str_update_freq), null);
        View v = inflater.inflate(R.layout.fragment_update_frequency, container, false);
        initViews(v);
        return v;
    }

    public List buildFrequencyOptions() {
        List models = new ArrayList();
        // With no device the list is empty. Each option is selected only when it equals
        // updateFrequency, so at most one is selected; for example, TWICE selects only the second
        // row.
        if (device != null) {

            FrequencyOption daily = new FrequencyOption(7, 3,
                    getString(R.string.settings_update_frequency_daily),
                    getString(R.string.settings_update_frequency_daily_desc),
                    UpdateFrequency.DAILY == updateFrequency, 0);

            models.add(daily);
            FrequencyOption twice = new FrequencyOption(8, 3,
                    getString(R.string.settings_update_frequency_twice),
                    getString(R.string.settings_update_frequency_twice_desc),
                    UpdateFrequency.TWICE == updateFrequency, 0);

            models.add(twice);
            FrequencyOption thrice = new FrequencyOption(9, 3,
                    getString(R.string.settings_update_frequency_thrice),
                    getString(R.string.settings_update_frequency_thrice_desc),
                    UpdateFrequency.THREE_TIMES == updateFrequency, 0);

            models.add(thrice);
        }
        return models;
    }

    public final void initViews(View view) {
        frequencyList = view.findViewById(R.id.update_freq_list);
        // The fragment is the adapter's change listener, which is how taps reach onAlertChanged.
        frequencyAdapter = new MultiTypeAdapter(buildFrequencyOptions(), this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        frequencyList.setLayoutManager(layoutManager);
        frequencyList.setHasFixedSize(true);
        frequencyList.setAdapter(frequencyAdapter);
        titleText = view.findViewById(R.id.list_item_lyric_subtext_primary_text_view);
        subtitleText = view.findViewById(R.id.list_item_lyric_subtext_sub_text_view);

        titleText.setText(R.string.fragment_device_edit_update_frequency_title);
        subtitleText.setText(R.string.fragment_device_edit_update_frequency_description);
    }

    @Override
    public final void onAlertChanged(Card newCard) {
        // Option ids 7, 8 and 9 are the ones given in buildFrequencyOptions.
        switch (newCard.sortOrder) {
            // Any other sortOrder leaves the choice as it was, but the list below is still
            // rebuilt.
            case 8:
                updateFrequency = UpdateFrequency.TWICE;
                break;
            case 9:
                updateFrequency = UpdateFrequency.THREE_TIMES;
                break;
            case 7:
                updateFrequency = UpdateFrequency.DAILY;
                break;
        }
        // New option objects are built so that every selected flag is recomputed from the updated
        // choice.
        frequencyAdapter.items = buildFrequencyOptions();
        frequencyAdapter.notifyDataSetChanged();
        frequencyAdapter.notifyDataSetChanged();
    }

    @Override
    public final void onResume() {
        super.onResume();
        LocalyticsTracker.INSTANCE.trackEvent("Update Frequency");
        Preconditions.announceScreen(getActivity(), getString(R.string.str_update_freq));
    }

    @Override
    public final boolean onBackPressed() {
        // Only a changed choice triggers the request, toast and analytics; otherwise the method
        // just returns.
        if (device.updateFrequency != updateFrequency) {
            // The local copy changes at once, without waiting for a server reply.
            device.updateFrequency = updateFrequency;
            new HomeApiFacade().updateFrequencySettings(device.responseDeviceId,
                    updateFrequency.getCheckinPeriod(), new WldAlertsPresenter());
            ToastUtils.showToast(R.string.wld_alert_user_changes_may_take_24_hours);
            // Lazily creates the shared event on the first change and reuses it afterwards.
            if (FrequencyUpdatedEvent.instance == null) {
                FrequencyUpdatedEvent.instance = new FrequencyUpdatedEvent();
            }
            AmplitudeEventBase frequencyEvent = FrequencyUpdatedEvent.instance;
            SortableCard baseDevice = device;
            UpdateFrequency frequency = updateFrequency;
            try {
                frequencyEvent.putDeviceInfo(baseDevice.getDeviceName(), CardType.LeakDetector.getValue());
                JSONObject properties = frequencyEvent.userProperties;
                String key = FrequencyKey.FREQUENCY.toString();
                String label;
                // THREE_TIMES and TWICE get their own labels; every other value, DAILY included,
                // gets the daily label.
                switch (frequency) {
                    case THREE_TIMES:
                        label = FrequencyLabel.FREQ_THREE_TIMES_DAILY.toString();
                        break;
                    case TWICE:
                        label = FrequencyLabel.FREQ_TWICE_DAILY.toString();
                        break;
                    default:
                        label = FrequencyLabel.FREQ_DAILY.toString();
                        break;
                }
                properties.put(key, label);
            } catch (JSONException e) {
                LogUtils.logException(e, new StringBuilder("toJson():"), e);
            }
            frequencyEvent.trackEventWithProperties(frequencyEvent.userProperties);
        }
       // Returns false unless this is also a SplitConfirmationFragment, leaving the back press to
       // the caller.
       return (Object) this instanceof SplitConfirmationFragment;
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Keeps the constructor id so that onCreate can recover it after recreation.
        outState.putString("DEVICE_ID", deviceId);
    }
}
