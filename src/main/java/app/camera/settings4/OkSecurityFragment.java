/*
 * Shows the OK Security voice-command screen for the security device named in the arguments. The
 * screen has one toggle card when that device is found, plus four static description cards.
 * Tapping an enabled toggle sends putOkSecuritySettings through a DeviceActionPresenter, records
 * analytics and shows a progress dialog. That dialog is closed by onActionComplete, by
 * onActionError (which rebuilds the list from the device's stored state), or by onPostData when a
 * matching DeviceStateManager update arrives over the EventBus. onDestroyView undoes the bus
 * registration made in onCreateView, resets the presenter and sends the voice-command tags
 * gathered in buildItems.
 */
package app.camera.settings4;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter2.ActivityActionCallback;
import app.adapter2.SettingsAdapter;
import app.analytics.device.AmplitudeEventBase;
import app.analytics.events2.VoiceCommandAttribute;
import app.analytics.events2.VoiceCommandUpdatedAnalytic;
import app.analytics.values.ToggleValue;
import app.card.Card;
import app.card.SortableCard;
import app.devicestate2.DeviceRegistry;
import app.devicestate2.DeviceStateManager;
import app.devicestate2.MenuItem2;
import app.geofence10.BaseLocationFragment;
import app.integration.LocalyticsTracker;
import app.security.PartitionStatus;
import app.security2.SwitchState;
import app.security2.VoiceCommandsViewedAction;
import app.security2.VoiceSettingKey;
import app.ui.progress.ProgressDialogs;
import events.EventBus;
import activitylog.DeviceActionPresenter;
import security.actions.SecuritySettingsAction;
import callbacks.DeviceActionView;
import app.deviceflow.LogUtils;
import support.Preconditions;
import logging.Logger2;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.model.errorhandling.LyricError;
import com.honeywell.granite.framework.presentation.activity.BaseActivity;
import com.honeywell.granite.framework.presentation.utils.ToastUtils;
import com.honeywell.granite.restclient.base.GraniteRestFacade;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class OkSecurityFragment extends BaseLocationFragment implements ActivityActionCallback, DeviceActionView {

    public RecyclerView sensorList;

    public SettingsAdapter adapter;

    public DeviceStateManager securityDevice;
    public DeviceActionPresenter deviceSettings;
    public String deviceId;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.security_settings_sensor_list_fragment, container, false);
        sensorList = (RecyclerView) v.findViewById(R.id.settings_sensor_list);

        // The list always holds at least the four static cards, so the empty-content layout is
        // hidden unconditionally.
        v.findViewById(R.id.no_content_layout).setVisibility(View.GONE);

        // Without arguments, deviceId and securityDevice stay null; the list then has only the
        // static cards, and taps on disabled cards only log an error.
        if (getArguments() != null) {
            deviceId = getArguments().getString("com.honeywell.acs.securitycard.deviceID");
            securityDevice = (DeviceStateManager) DeviceRegistry.getInstance().getDevice(deviceId);
        }

        sensorList.setVisibility(View.VISIBLE);
        ArrayList<Card> items = buildItems();
        adapter = new SettingsAdapter(items, this);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        sensorList.setLayoutManager(mLayoutManager);
        sensorList.setHasFixedSize(true);
        sensorList.setAdapter(adapter);
        if (getActivity() != null) {
            ((BaseActivity) getActivity()).updateActionBar(getString(R.string.ok_security_page_title), null);
        }
        // Registration routes DeviceStateManager posts to onPostData. It is paired with the
        // unregister in onDestroyView, so updates stop once the view is gone.
        EventBus.INSTANCE.register(DeviceStateManager.class, this);
        return v;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.INSTANCE.unregister(DeviceStateManager.class, this);
        if (deviceSettings != null) {
            deviceSettings.reset();
        }
        // The viewed event is sent once per view teardown, using whatever tags the last buildItems
        // call stored.
        VoiceCommandsViewedAction.getInstance().tagEvent();
    }

    @Override
    public void onDeviceSelected(String deviceId) {
    }

    @Override
    public void onPeopleDetectionChanged(boolean checked) {

    }

    public ArrayList<Card> buildItems() {
        ArrayList<Card> items = new ArrayList<>();
        if (securityDevice != null) {
            boolean active;
            // A missing deviceInfo or a missing "Alexa" extra counts as inactive.
            if (securityDevice.deviceInfo != null && securityDevice.deviceInfo.extras.get("Alexa") != null) {
                active = (Boolean) securityDevice.deviceInfo.extras.get("Alexa");
            } else {
                active = false;
            }

            // Every rebuild overwrites the same tag keys on the shared singleton, so the tags
            // reflect the most recent build.
            if (active) {
                VoiceCommandsViewedAction.getInstance().tags.put(VoiceSettingKey.VOICE_COMMAND, SwitchState.ON.toString());
            } else {
                VoiceCommandsViewedAction.getInstance().tags.put(VoiceSettingKey.VOICE_COMMAND, SwitchState.OFF.toString());
            }
            VoiceCommandsViewedAction.getInstance().tags.put(VoiceSettingKey.TRIGGER_PHRASE, "OK Security");
            VoiceCommandsViewedAction.getInstance().tags.put(VoiceSettingKey.AWAY_PHRASE, "OK Security, Away / OK Security, I'm Leaving");
            VoiceCommandsViewedAction.getInstance().tags.put(VoiceSettingKey.NIGHT_PHRASE, "OK Security, Bed Time");

            // The toggle is greyed out while the partition is AWAY, the device is offline, a
            // command is pending or firmware is upgrading. onActionSelected then shows a toast
            // instead of sending.
            boolean enabled = (securityDevice.getFirstPayload() != PartitionStatus.AWAY && securityDevice.isOnline() && !securityDevice.hasValidCommand() && !securityDevice.isFirmwareUpgrading());
            String title = getString(R.string.ok_security_list_item);
            String summary = getString(R.string.ok_security_list_item_desc);
            Card card = new Card(2, 0, title, summary, active, enabled);
            items.add(card);
        }

        // The static cards are built from pairs of string resources and are added whether or not a
        // device was found.
        MenuItem2 triggerPhraseCard = new MenuItem2(R.string.ok_security_trigger_phrases_desc, R.string.ok_security_trigger_phrases);
        items.add(triggerPhraseCard);

        MenuItem2 commandPhraseCard = new MenuItem2(R.string.ok_security_commands_desc, R.string.ok_security_commands);
        items.add(commandPhraseCard);

        MenuItem2 commandPhraseCardNight = new MenuItem2(R.string.ok_security_commands_desc_night, 0);
        items.add(commandPhraseCardNight);

        MenuItem2 cameraCommandPhraseCardNight = new MenuItem2(R.string.ok_security_camera_commands_desc,
                R.string.ok_security_camera_commands);
        items.add(cameraCommandPhraseCardNight);
        return items;
    }

    @Override
    public void onActionSelected(Card card) {
        // Any card with enabled false takes the else branch and shows a toast instead of sending a
        // request.
        if (card.enabled) {
            // Only a card whose sortOrder is 2 triggers the update; other enabled cards do nothing
            // when tapped.
            if (card.sortOrder == 2) {
                DeviceStateManager cellularSettingEnabled = securityDevice;
                String deviceId = this.deviceId;
                // The device category's location id is sent as the first argument of the settings
                // request.
                String userName = cellularSettingEnabled.category.locationId;
                // The value sent is read from card.visible on the card as the adapter hands it
                // over. The same value is reported to analytics below.
                boolean isAlexaSettingEnabled = card.visible;
                DeviceActionPresenter deviceSettingsPresenter = new DeviceActionPresenter();
                GraniteRestFacade graniteRestFacade = new GraniteRestFacade();
                deviceSettingsPresenter.action = SecuritySettingsAction.OK_SECURITY_SETTINGS;
                deviceSettingsPresenter.deviceId = deviceId;
                deviceSettingsPresenter.view = this;
                graniteRestFacade.putOkSecuritySettings(userName, deviceId, isAlexaSettingEnabled, deviceSettingsPresenter);
                // The presenter is kept so that onDestroyView can reset it; each tap replaces the
                // previous one.
                deviceSettings = deviceSettingsPresenter;

                AmplitudeEventBase analytic = VoiceCommandUpdatedAnalytic.INSTANCE;
                boolean alexaEnabled = card.visible;
                String deviceType = securityDevice.getDeviceType();
                String deviceClass = securityDevice.card.getValue();
                analytic.putDeviceInfo(deviceType, deviceClass);
                // A failure to add the toggle property is only logged; the event is still tracked,
                // just without it.
                try {
                    analytic.userProperties.put(VoiceCommandAttribute.VOICE_CMD_TOGGLE.toString(),
                            alexaEnabled ? ToggleValue.ENABLED.toString() : ToggleValue.DISABLED.toString());
                } catch (JSONException e) {
                    LogUtils.logError(e, new StringBuilder("toJson():"), e);
                }
                analytic.trackEventWithProperties(analytic.userProperties);

                String message = getString(R.string.settings_alert_progress_updating);
                // The progress dialog shown here is closed by onActionComplete, onActionError or a
                // matching onPostData, whichever comes first.
                ProgressDialogs.show(getContext(), message, true);
            }
        } else {
            if (securityDevice != null) {
                // A firmware upgrade gets its own message; every other disabled reason shares the
                // generic OK Security disabled text.
                ToastUtils.showLongToast(securityDevice.isFirmwareUpgrading() ?
                        getString(R.string.upgrade_in_progress) :
                        getString(R.string.setting_ok_security_disabled));
            } else {
                Logger2.error("Security Device null");
            }
        }
    }

    @Override
    public void onActionComplete() {
        Logger2.info("SignalR success");
        ProgressDialogs.dismiss();
    }

    @Override
    public void onActionError(LyricError error) {
        Logger2.error("SignalR failure");
        ProgressDialogs.dismiss();
        // The list is rebuilt from securityDevice, which has not changed on failure, so the toggle
        // again shows the device's stored Alexa value.
        ArrayList<Card> cards = buildItems();
        adapter.setListItems(cards);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onPostData(Object data) {
        // The base class gets the data first; the local refresh follows.
        super.onPostData(data);
        if (data instanceof DeviceStateManager) {
            DeviceStateManager device = (DeviceStateManager) data;

            // Ids are compared case-insensitively. If securityDevice was never found, all updates
            // are ignored, because this fragment never looks the device up again.
            if (securityDevice != null && device.deviceId.equalsIgnoreCase(securityDevice.deviceId)) {
                // The posted object replaces the held device, so later toggles and rebuilds use
                // the fresh state.
                securityDevice = device;
                ArrayList<Card> items = buildItems();
                adapter.setListItems(items);
                adapter.notifyDataSetChanged();
                ProgressDialogs.dismiss();
            }
        }
    }

    public void onResume() {
        super.onResume();
        // The tracking event fires on every resume, not only on the first display.
        LocalyticsTracker.INSTANCE.trackEvent("OK Security Voice Commands");
        if (getActivity() != null) {
            Preconditions.updateTitle(getActivity(), getString(R.string.ok_security_page_title));
        }
    }

    @Override
    public void onRequestStarted() {

    }
}
