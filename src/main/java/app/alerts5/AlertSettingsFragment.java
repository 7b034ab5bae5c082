/*
 * Shows a list of up to two toggle cards for one device's security-mode and sensor alerts, and
 * saves any changes when the user goes back. onCreateView finds the device from the "Device_Id"
 * argument, shows a loading dialog and asks the hosting activity for the current settings, passing
 * settingsListener. buildItems turns the modeAlert and sensorAlert states into cards, and
 * onActionSelected copies a toggled card back into its state. onBackPressed packs both states and
 * the loaded alertSettings into a new request, hands it to the host and records an analytics
 * event. Nothing in this class assigns modeAlert, sensorAlert or alertSettings.
 */
package app.alerts5;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.presentation.activity.BaseActivity;
import com.honeywell.granite.framework.utils.ItemMap;
import com.solnetro.granite.graniteui.presentation.activity.SettingsActivity;

import app.alarm.AlertCategory;
import app.analytics.device.AmplitudeEventBase;
import app.analytics.events2.AlarmNotificationKey;
import app.analytics.events2.ManageAlertsJson;
import app.event.rebate.CommonResponse;
import app.card.Card;
import app.deviceflow.LogUtils;
import app.devicestate2.DeviceRegistry;
import app.devicestate2.DeviceStateManager;
import app.adapter2.ActivityActionCallback;
import app.adapter2.SettingsAdapter;
import app.geofence10.BaseLocationFragment;
import app.integration.LocalyticsTracker;
import app.lyric2.AlertSettingsHost;
import app.lyric2.DisplayState;
import app.navigation.BackHandledScreen;
import app.reflect.types.AlertDialogData;
import app.solratec.StateCallbackDispatcher;
import app.titles.ScreenTitleUpdater;
import app.ui.progress.ProgressDialogs;

import org.json.JSONException;

import java.util.ArrayList;

public class AlertSettingsFragment extends BaseLocationFragment implements ActivityActionCallback {

    /**
     * Used as the second Card argument for both cards built in buildItems.
     */
    public static final int DEFAULT_POSITION = 0;

    public View rootView;

    public RecyclerView recyclerView;

    public SettingsAdapter callbacks;

    public DisplayState modeAlert;

    public DisplayState sensorAlert;

    public DeviceStateManager device;

    public String deviceId;

    /**
     * The same list is returned on every buildItems call, so a caller that keeps the reference
     * sees its contents replaced each time.
     */
    public final ArrayList items = new ArrayList<>();

    public AlertDialogData alertSettings;

    /**
     * The one dispatcher, made with 1 and this fragment, goes to the host for both the settings
     * fetch and the settings update.
     */
    public final StateCallbackDispatcher settingsListener = new StateCallbackDispatcher(1, this);

    /**
     * Builds zero, one or two cards: a null state adds no card, so the list is empty until at
     * least one state is set. The leading 1 and 2 tag the mode and sensor cards, and
     * onActionSelected branches on those two sortOrder values.
     */
    public final ArrayList buildItems() {

        // Clearing first stops repeated calls from adding duplicate cards.
        items.clear();

        if(modeAlert != null) {

            // The card's toggle starts from the state's current enabled flag.
            items.add(new Card(1, DEFAULT_POSITION,
                    getString(R.string.settings_alert_security_mode_txt),
                    getString(R.string.settings_alert_security_mode_desc_txt),
                    modeAlert.enabled,
                    true));
        }

        if(sensorAlert != null) {

            items.add(new Card(2, DEFAULT_POSITION,
                    getString(R.string.settings_alert_security_sensor_txt),
                    getString(R.string.settings_alert_security_sensor_desc_txt),
                    sensorAlert.enabled,
                    true));

        }

        return items;
    }

    @Override
    public final void onActionSelected(Card item) {

        // item.visible holds the new toggle value and always goes into enabled, but goes into
        // visible only when the state is selected. Any other sortOrder is ignored. The matching
        // state must not be null, which holds for cards made by buildItems.
        switch(item.sortOrder) {

            case 1:

                modeAlert.enabled = item.visible;

                if(modeAlert.selected) {

                    modeAlert.visible = item.visible;
                }

                break;
            case 2:

                sensorAlert.enabled = item.visible;

                if(sensorAlert.selected) {

                    sensorAlert.visible = item.visible;
                }

                break;
        }
    }

    /**
     * Part of the callback interface; this screen does nothing with it.
     */
    @Override
    public final void onPeopleDetectionChanged(boolean status) {

    }

    @Override
    public final void onDeviceSelected(String id) {

    }

    /**
     * Returns true once an update has been handed to the host and the saving dialog is shown. On
     * every other path it returns whether this fragment is a BackHandledScreen.
     */
    @Override
    public final boolean onBackPressed() {

        if (getActivity() instanceof AlertSettingsHost) {

            ItemMap newSettings = new ItemMap();

            // Both states are added even when null; sensor goes under SENSOR and mode goes under
            // PARTITION.
            newSettings.add(AlertCategory.SENSOR, this.sensorAlert);
            newSettings.add(AlertCategory.PARTITION, this.modeAlert);

            // Keeps first and second from the loaded settings, but swaps in the current states and
            // the number 1.
            AlertDialogData alertData = new AlertDialogData((String) alertSettings.first, (String) alertSettings.second, newSettings, 1);

            AlertSettingsHost activity = (AlertSettingsHost) getActivity();

            String deviceId = this.deviceId;

            String categoryId = device.category.locationId;

            AlertDialogData originalSettings = this.alertSettings;

            StateCallbackDispatcher callback = this.settingsListener;

            // When the host's update call returns true, the method stops here, with no analytics
            // event and no dialog, and falls back to the BackHandledScreen check.
            if (((SettingsActivity) activity).updateDeviceNotificationSubscriptions(deviceId, categoryId, originalSettings, alertData, callback)) {

                return (Object) this instanceof BackHandledScreen;
            }

            // The event is a shared instance: device info and properties are written into it
            // before it is tracked.
            AmplitudeEventBase event = ManageAlertsJson.INSTANCE;

            event.putDeviceInfo(device.getDeviceName(), device.deviceType.getValue());

            DisplayState modeAlert = this.modeAlert;

            DisplayState sensorAlert = this.sensorAlert;

            try {
                // A state writes its enabled or disabled string only when it is present. A missing
                // state leaves its key as it was.
                if (modeAlert != null) {
                    event.userProperties.put(AlarmNotificationKey.MODE_CHANGE_ALERTS.toString(),
                            modeAlert.enabled ? CommonResponse.ENABLED.toString() : CommonResponse.DISABLED.toString());
                }
                if (sensorAlert != null) {
                    event.userProperties.put(AlarmNotificationKey.SENSOR_STATUS_ALERT.toString(),
                            sensorAlert.enabled ? CommonResponse.ENABLED.toString() : CommonResponse.DISABLED.toString());
                }
            } catch (JSONException e) {
                // A JSON failure is only logged; tracking and the saving dialog still go ahead.
                LogUtils.logError(e, new StringBuilder("toJson():"), e);
            }

            event.trackEventWithProperties(event.userProperties);

            ProgressDialogs.show(getContext(), getString(R.string.update_alert_setting_str), true);

            // Returning true tells the caller the back press was used up.
            return true;
        }

        return (Object) this instanceof BackHandledScreen;
    }

    @Override
    public final View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {

        // With no arguments, deviceId and device are left unchanged. The host call below reads
        // device.category, so device must be set by then.
        Bundle args = getArguments();

        if (args != null) {

            deviceId = args.getString("Device_Id");

            device = (DeviceStateManager) DeviceRegistry.getInstance().getDevice(deviceId);
        }

        rootView = inflater.inflate(R.layout.das_device_settings, container, false);

        recyclerView = rootView.findViewById(R.id.das_settings_recyclerview);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());

        recyclerView.setLayoutManager(layoutManager);

        // Lets the RecyclerView skip re-measuring itself when adapter contents change.
        recyclerView.setHasFixedSize(true);

        // The loading dialog is shown even when the activity is not an AlertSettingsHost.
        ProgressDialogs.show(getContext(), getString(R.string.fetch_alert_setting_str), true);

        if(getActivity() instanceof AlertSettingsHost) {

            AlertSettingsHost host = (AlertSettingsHost) getActivity();

            String deviceId = this.deviceId;

            String deviceCategory = device.category.locationId;

            StateCallbackDispatcher listener = this.settingsListener;

            ((SettingsActivity) host).getDeviceNotificationSettings(deviceId, deviceCategory, listener);
        }

        // Records a screen-view analytics event each time the view is created.
        LocalyticsTracker.INSTANCE.trackEvent(getString(R.string.tag_screen_manage_alerts));

        return rootView;
    }

    @Override
    public final void onResume() {
        super.onResume();

        // Skipped while the fragment is detached. The subtitle uses device.getName(), so device
        // must be set.
        if(getActivity() != null) {

            ((BaseActivity)getActivity()).updateActionBar(getString(R.string.settings_headers_alert_title),
                    device.getName());

            ScreenTitleUpdater.update(getActivity(), getString(R.string.settings_headers_alert_title));
        }
    }
}
