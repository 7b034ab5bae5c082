/*
 * Builds a camera's alert settings as a card list, one section per alert category (status change,
 * sound, motion), and sends the edited settings back through the host activity when the user
 * leaves. onCreateView fetches the current settings through the host's
 * getDeviceNotificationSettings with settingsListener; the three DisplayState fields hold each
 * category's state and buildItems turns whichever are non-null into cards. onItemSelected maps a
 * toggled card back onto those states by its sortOrder and rebuilds the list when a category
 * switch changes. onBackPressed packs the three states into a modified AlertDialogData, tracks an
 * analytics event and asks the host to apply the change.
 */
package camera.alerts;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.camera.settings.NotificationAttr;
import app.camera.settings.ManageAlertsSettings;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.presentation.activity.BaseActivity;
import com.honeywell.granite.framework.utils.ItemMap;
import com.solnetro.granite.graniteui.presentation.activity.SettingsActivity;

import java.util.ArrayList;

import app.ui.progress.ProgressDialogs;

import org.json.JSONException;

import app.geofence10.BaseLocationFragment;

import app.event.rebate.CommonResponse;
import app.lyric2.AlertSettingsHost;
import app.lyric2.DisplayState;
import app.alerts.AlertCategory;
import app.reflect.types.AlertDialogData;
import app.analytics.device.AmplitudeEventBase;
import app.card.Card;
import app.ui.adapter.MultiTypeAdapter;
import app.securitypin.callback.PinCallbackHandler;
import app.list2.OnItemSelectedListener;
import app.geofence9.ScreenEventHandler;
import app.integration.LocalyticsTracker;
import app.tormerex.SplitConfirmationFragment;
import app.deviceflow.LogUtils;
import support.Preconditions;
import clip.ClipBinder;
import clip.ClipCollection;

/**
 * Device specific settings fragment
 */
public class CameraDeviceAlertsFragment extends BaseLocationFragment implements
        OnItemSelectedListener {

    public ClipCollection device;
    public PinCallbackHandler subscription;

    /**
     * Reused across rebuilds: buildItems clears and refills this same list and returns it, so the
     * adapter always receives this one instance.
     */
    public final ArrayList items = new ArrayList<>();

    public RecyclerView recyclerView;
    public View rootView;
    public MultiTypeAdapter adapter;
    public AlertDialogData configuration;

    public String deviceId;

    public static final int DEFAULT_SWITCH_INDEX = 0;

    /**
     * Any of these may be null; buildItems then leaves out that category's cards and onBackPressed
     * reports both of its flags as OFF.
     */
    public DisplayState statusConfig;
    public DisplayState soundConfig;
    public DisplayState motionConfig;

    /**
     * Handed to both the settings fetch in onCreateView and the update in onBackPressed.
     */
    public final ScreenEventHandler settingsListener = new ScreenEventHandler(22, this);

    /**
     * Adds the email card only when the category is both enabled and expanded; the card carries
     * config.locked, which onItemSelected writes back for ids 3, 7 and 11.
     */
    public final void addEmailItemIfEnabled(DisplayState config, int index) {
        if (config.enabled && config.expanded)
            items.add(new Card(index, 1,
                    getString(R.string.camera_email_notifications), "", config.locked, true));
    }

    @Override
    public boolean onBackPressed() {

        // Without an AlertSettingsHost activity nothing is saved or tracked and the back press
        // falls through to the final return.
        if (getActivity() instanceof AlertSettingsHost) {

            ItemMap map = new ItemMap();

            map.add(AlertCategory.STATUS_CHANGED, statusConfig);
            map.add(AlertCategory.SOUND_DETECTED, soundConfig);
            map.add(AlertCategory.MOTION_DETECTED, motionConfig);

            // Keeps the first and second values of the current configuration and swaps in the map
            // of the three live states; both old and new are passed to the host below.
            AlertDialogData modified = new AlertDialogData((String) configuration.first,
                    (String) configuration.second, map, 1);

            // Each category reports enabled as its alert flag and locked as its email flag.
            boolean statusA = false;
            boolean statusB = false;
            DisplayState config = getConfig(AlertCategory.STATUS_CHANGED);
            if (config != null) {
                statusA = config.enabled;
                statusB = config.locked;
            }

            boolean soundA = false;
            boolean soundB = false;
            if ((config = getConfig(AlertCategory.SOUND_DETECTED)) != null) {
                soundA = config.enabled;
                soundB = config.locked;
            }

            boolean motionA = false;
            boolean motionB = false;
            if ((config = getConfig(AlertCategory.MOTION_DETECTED)) != null) {
                motionA = config.enabled;
                motionB = config.locked;
            }

            // The event's userProperties are filled here and then sent by trackEventWithProperties
            // below.
            AmplitudeEventBase evt = ManageAlertsSettings.instance;
            if (device != null) {
                evt.putDeviceInfo(device.getDeviceId(), device.deviceType.getValue());
            }
            // A JSONException is only logged; the event is still tracked with whatever properties
            // were put before the failure.
            try {
                evt.userProperties.put(NotificationAttr.CAMERA_STATUS_ALERT_NOTIFICATION.toString(),
                        statusA ? CommonResponse.ON : CommonResponse.OFF);
                evt.userProperties.put(NotificationAttr.CAMERA_STATUS_EMAIL_NOTIFICATION.toString(),
                        statusB ? CommonResponse.ON : CommonResponse.OFF);

                evt.userProperties.put(NotificationAttr.SOUND_EVENT_ALERT_NOTIFICATION.toString(),
                        soundA ? CommonResponse.ON : CommonResponse.OFF);
                evt.userProperties.put(NotificationAttr.SOUND_EVENT_EMAIL_NOTIFICATION.toString(),
                        soundB ? CommonResponse.ON : CommonResponse.OFF);

                evt.userProperties.put(NotificationAttr.MOTION_EVENT_ALERT_NOTIFICATION.toString(),
                        motionA ? CommonResponse.ON : CommonResponse.OFF);
                evt.userProperties.put(NotificationAttr.MOTION_EVENT_EMAIL_NOTIFICATION.toString(),
                        motionB ? CommonResponse.ON : CommonResponse.OFF);
            } catch (JSONException e) {
                LogUtils.logJsonError(e, new StringBuilder("toJson():"), e);
            }

            evt.trackEventWithProperties(evt.userProperties);

            // The activity must also be a SettingsActivity, since it is cast to one, and
            // device.deviceId is read here. A true result returns the same value as the non-host
            // path; a false result shows the updating dialog and consumes the back press.
            if (((SettingsActivity) (AlertSettingsHost) getActivity()).updateDeviceNotificationSubscriptions(deviceId,
                    device.deviceId, configuration, modified, settingsListener))

            return (Object) this instanceof SplitConfirmationFragment;

            // show the progress dialog for the update
            else {
                String text = getString(R.string.update_alert_setting_str);
                ProgressDialogs.show(getContext(), text, true);
                return true;
            }
        }

        return (Object) this instanceof SplitConfirmationFragment;
    }

    /**
     * Returns null for any category other than the three handled, and also when that category's
     * state is unset.
     */
    public final DisplayState getConfig(AlertCategory alertCategory) {

        DisplayState config = null;

        switch(alertCategory) {

            case STATUS_CHANGED:
                config = this.statusConfig;
                break;

            case MOTION_DETECTED:
                config = this.motionConfig;
                break;

            case SOUND_DETECTED:
                config = this.soundConfig;
                break;

            default:
                break;
        }

        return config;
    }

    /**
     * Ids run in blocks of four: the header takes the base, the category switch base + 1, and
     * after two increments index is base + 2, so the email card gets base + 3. Status uses 0, 1,
     * 3; sound 4, 5, 7; motion 8, 9, 11.
     */
    public final ArrayList buildItems() {

        items.clear();

        AlertCategory alertType = AlertCategory.STATUS_CHANGED;
        DisplayState status = getConfig(alertType);
        if (status != null) {

            int index = 0;

            // The header card (type 6) has empty description and state text; the following type 1
            // card carries status.enabled.
            items.add(new Card(index++, 6,
                    getSectionTitle(alertType), "", "", true));

            items.add(new Card(index++, 1,
                    getTitle(alertType), getDescription(alertType),
                    status.enabled, true));

            // index is 2 here, so the email card gets 3, the id onItemSelected maps to
            // statusConfig.locked.
            addEmailItemIfEnabled(status, index + 1);

        }

        alertType = AlertCategory.SOUND_DETECTED;
        DisplayState sound = getConfig(alertType);
        if (sound != null) {

            int index = 4;

            items.add(new Card(index++, 6,
                    getSectionTitle(alertType), "", "", true));

            items.add(new Card(index++, 1,
                    getTitle(alertType), getDescription(alertType),
                    sound.enabled, true));

            addEmailItemIfEnabled(sound, index + 1);
        }

        alertType = AlertCategory.MOTION_DETECTED;
        DisplayState motion = getConfig(alertType);
        if (motion != null) {

            int index = 8;

            items.add(new Card(index++, 6,
                    getSectionTitle(alertType), "", "", true));

            items.add(new Card(index++, 1,
                    getTitle(alertType), getDescription(alertType),
                    motion.enabled, true));

            addEmailItemIfEnabled(motion, index + 1);
        }

        return items;
    }

    /**
     * Any category outside the three yields null; getDescription and getSectionTitle behave the
     * same way.
     */
    public final String getTitle(AlertCategory alertType) {
        String title = null;
        switch(alertType) {

            case STATUS_CHANGED:
                title = getString(R.string.camera_status_on_off);
                break;

            case SOUND_DETECTED:
                title = getString(R.string.camera_sound_event_fragment_title);
                break;

            case MOTION_DETECTED:
                title = getString(R.string.camera_motion_event_fragment_title);
                break;

            default:
                break;
        }

        return title;
    }

    public final String getDescription(AlertCategory alertType) {
        String description = null;

        switch(alertType) {

            case STATUS_CHANGED:
                description = getString(R.string.camera_status_alerts_desc);
                break;

            case SOUND_DETECTED:
                description = getString(R.string.camera_sound_event_alerts_desc);
                break;

            case MOTION_DETECTED:
                description = getString(R.string.camera_motion_event_alerts_desc);
                break;

            default:
                break;
        }

        return description;
    }

    /**
     * Uses the same three strings that CameraAlertSettingsFragment and NotificationConfigFragment
     * show for these categories.
     */
    public final String getSectionTitle(AlertCategory alertType) {

        String description = null;

        switch(alertType) {

            case STATUS_CHANGED:
                description = getString(R.string.camera_status_alerts);
                break;

            case SOUND_DETECTED:
                description = getString(R.string.camera_sound_event_alerts);
                break;

            case MOTION_DETECTED:
                description = getString(R.string.camera_motion_event_alerts);
                break;

            default:
                break;
        }

        return description;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the fetch handle taken in onCreateView; it stays null when the activity is not
        // an AlertSettingsHost.
        if (subscription != null)
            subscription.reset();
    }

    /**
     * Category switch ids (1, 5, 9) set both visible and enabled and rebuild the list so the email
     * card appears or disappears; email ids (3, 7, 11) only set locked and need no rebuild. For
     * example, turning id 5 off sets soundConfig.enabled to false, and buildItems then drops card
     * 7.
     */
    @Override
    public void onItemSelected(Card card) {
        // ids match the ones given in buildItems()
        switch(card.sortOrder) {

            case 9:
                motionConfig.visible = motionConfig.enabled = card.visible;
                adapter.setItems(buildItems());
                break;

            case 10:
                motionConfig.visible = card.visible;
                break;

            case 11:
                motionConfig.locked = card.visible;
                break;

            case 5:
                soundConfig.visible = soundConfig.enabled = card.visible;
                adapter.setItems(buildItems());
                break;

            case 6:
                soundConfig.visible = card.visible;
                break;

            case 7:
                soundConfig.locked = card.visible;
                break;

            case 1:
                statusConfig.visible = statusConfig.enabled = card.visible;
                adapter.setItems(buildItems());
                break;

            case 2:
                statusConfig.visible = card.visible;
                break;

            case 3:
                statusConfig.locked = card.visible;
                break;

            default:
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Requires device to be set, since its name becomes the action bar subtitle below.
        LocalyticsTracker.INSTANCE.trackEvent("Manage Alerts");
        ((BaseActivity) getActivity()).updateActionBar(getString(
                R.string.settings_headers_alert_title), device.name);
        Preconditions.announce(getContext(), getString(R.string.settings_headers_alert_title));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        Bundle arguments = getArguments();
        // Device_Id is needed in practice: device.deviceId is read in the host request below and
        // device.name in onResume.
        if (arguments != null) {
            deviceId = arguments.getString("Device_Id");
            device = (ClipCollection) ClipBinder.INSTANCE.getByKey(deviceId);
        }

        rootView = inflater.inflate(R.layout.camera_device_settings, container, false);
        recyclerView = rootView.findViewById(R.id.camera_settings_recyclerview);

        String fetching = getString(R.string.fetch_alert_setting_str);
        // The fetching dialog is shown whether or not the host branch below runs.
        ProgressDialogs.show(getContext(), fetching, true);
        if (getActivity() instanceof AlertSettingsHost) {
            // The activity is cast to SettingsActivity as well; the returned handle is kept so
            // onDestroyView can reset it.
            subscription = ((SettingsActivity) (AlertSettingsHost) getActivity()).getDeviceNotificationSettings(
                    deviceId, device.deviceId, settingsListener);
        }

        return rootView;
    }
}
