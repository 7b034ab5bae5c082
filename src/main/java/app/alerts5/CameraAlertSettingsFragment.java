/*
 * Alert settings screen for a camera device. onCreateView looks up the device from the Device_Id
 * argument and asks the hosting SettingsActivity for its notification settings through
 * settingsCallback. Card taps arrive in onActionSelected and update the three DisplayState fields.
 * onBackPressed sends those states back through updateDeviceNotificationSubscriptions and records
 * them as analytics user properties. buildAlertItems turns the current states into the card list,
 * reusing one ArrayList each time. The host activity must be both an AlertSettingsHost and a
 * SettingsActivity for the fetch and the save to run.
 */
package app.alerts5;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter2.ActivityActionCallback;
import app.adapter2.SettingsAdapter;
import app.analytics.device.AmplitudeEventBase;
import app.analytics.device.DeviceTypeName;
import app.analytics.events2.AlertType;
import app.analytics.events2.NotificationSettingsJson;
import app.card.Card;
import app.delegate.TaggedDelegate;
import app.deviceflow.LogUtils;
import app.devicestate2.DeviceRegistry;
import app.devicestate2.DeviceStateManager;
import app.geofence10.BaseLocationFragment;
import app.lyric2.AlertSettingsHost;
import app.lyric2.DisplayState;
import app.reflect.types.AlertDialogData;
import app.ui.progress.ProgressDialogs;
import app.alarm.AlertCategory;
import support.Preconditions;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.presentation.activity.BaseActivity;
import com.honeywell.granite.framework.utils.ItemMap;
import com.solnetro.granite.graniteui.presentation.activity.SettingsActivity;

import app.tormerex.SplitConfirmationFragment;

import org.json.JSONException;

import java.util.ArrayList;

/**
 *  Alert settings page for DAS camera devices.
 */
public class CameraAlertSettingsFragment extends BaseLocationFragment implements ActivityActionCallback
{
    public View rootView;
    public String deviceId;
    public DeviceStateManager device;
    /**
     * Its first and second values are copied into the new request built in onBackPressed, so it
     * must be non-null by then, because both are read without a check.
     */
    public AlertDialogData settingsRequest;
    
    /**
     * Status-change, motion and face-detection states; buildAlertItems skips the face and motion
     * cards when their state is null.
     */
    public DisplayState statusSetting, motionSetting, faceSetting;

    /**
     * One list instance that buildAlertItems clears and refills, so the adapter and any caller
     * holding it see the same object after every rebuild.
     */
    public final ArrayList items = new ArrayList();
    public RecyclerView recyclerView;
    public SettingsAdapter adapter;

    /**
     * Passed to both the settings fetch and the subscription update, so results of either call
     * come back through this one delegate.
     */
    public final TaggedDelegate settingsCallback = new TaggedDelegate(25, this);
    
    public static final int DEFAULT_FLAG = 0;
    
   
    @Override
    public final void onDeviceSelected(String deviceId) {
    }
    
    @Override
    public final void onActionSelected(Card item) {
        // Routes a tapped card by its sort order. The values 5, 2 and 3 match the first Card
        // argument used in buildAlertItems for the face, motion and email cards. The card's
        // visible flag carries the new value, and unmatched orders are ignored.
        switch (item.sortOrder) {
            case 1:
                statusSetting.enabled = item.visible;
                // visible follows enabled only while the setting is selected; otherwise just
                // enabled changes.
                if (statusSetting.selected) {
                    statusSetting.visible = item.visible;
                }
                break;

            case 2:
                motionSetting.enabled = item.visible;
                if (motionSetting.selected) {
                    motionSetting.visible = item.visible;
                }
                // Rebuilds the list because the email card depends on motionSetting.enabled. For
                // example, turning motion off while expanded is set drops the list from three
                // cards (face, motion, email) to two.
                adapter.setListItems(buildAlertItems());
                break;

            case 3:
                // locked carries the email-notification choice: it is the email card's state in
                // buildAlertItems and the MOTION_EMAIL property in onBackPressed.
                motionSetting.locked = item.visible;
                break;

            case 4:
                motionSetting.visible = item.visible;
                break;

            case 5:
                faceSetting.enabled = item.visible;
                if (faceSetting.selected) {
                    faceSetting.visible = item.visible;
                }
                break;
        }
    }

    @Override
    public final void onPeopleDetectionChanged(boolean enabled) {

    }

    /**
     * Builds the list of alert setting cards.
     * @return the refreshed card list
     */
    public final ArrayList buildAlertItems() {
        ArrayList items = this.items;

        // Clearing first keeps repeated rebuilds from stacking duplicate cards.
        items.clear();

        // Face detection alert card.
        if (device.frConfiguration != null && faceSetting != null)
            items.add(new Card(5, 0, getString(R.string.das_camera_face_detection_alerts_title),
                    getString(R.string.camera_face_detection_alerts_desc), faceSetting.enabled, true));

        // statusSetting never gets a card here, so its state changes only through onActionSelected
        // and is sent on back press.
        if (motionSetting != null) {
            items.add(new Card(2, 0, getString(R.string.das_camera_motion_event_alerts_title),
                    getString(R.string.camera_motion_event_alerts_desc), motionSetting.enabled, true));

            // Email notification card.
            if (motionSetting.enabled && motionSetting.expanded) {
                // Shown only while motion alerts are on and the motion setting is expanded. With
                // enabled true and expanded false, the list holds just the motion card, plus the
                // face card if present.
                items.add(new Card(3, 0, getString(R.string.das_camera_email_notifications),
                        getString(R.string.das_camera_email_notifications_sub_text), motionSetting.locked, true));
            }
        }

        return items;
    }

    @Override
    public final boolean onBackPressed() {
        // Without the expected host, nothing is saved and the result comes only from the
        // instanceof check at the end.
        if (getActivity() instanceof AlertSettingsHost) {
            // Collect the current alert settings.
            ItemMap currentSettings = new ItemMap();
            currentSettings.add(AlertCategory.STATUS_CHANGE, statusSetting);
            currentSettings.add(AlertCategory.MOTION_DETECTED, motionSetting);
            currentSettings.add(AlertCategory.PEOPLE_DETECTION, faceSetting);

            AlertDialogData request = settingsRequest;
            // Builds the updated request with the same first and second values and the current
            // settings map; the unchanged settingsRequest is still passed alongside it.
            request = new AlertDialogData((String) request.first, (String) request.second, currentSettings, 1);

            AlertSettingsHost host = (AlertSettingsHost) getActivity();
            String deviceId = this.deviceId;
            String locationId = device.getCategory().locationId;
            AlertDialogData settingsRequest = this.settingsRequest;
            TaggedDelegate callback = settingsCallback;

            // When the update call returns true, no progress dialog or analytics step runs and the
            // result depends on the instanceof check. When it returns false, the dialog is shown,
            // analytics are recorded and the press is consumed.
            if (((SettingsActivity) host).updateDeviceNotificationSubscriptions(
                    deviceId, locationId, settingsRequest, request,
                    callback))
            {
                return (Object) this instanceof SplitConfirmationFragment;
            }
            ProgressDialogs.show(getContext(), getString(R.string.update_alert_setting_str), true);
            // Shared event instance; device info and yes/no user properties are set on it before
            // tracking.
            AmplitudeEventBase notificationSettingsJson = NotificationSettingsJson.INSTANCE;
            notificationSettingsJson.putDeviceInfo(DeviceTypeName.DAS_CAMERA.toString(),
                    device.deviceId);
            DisplayState faceSetting = this.faceSetting;
            DisplayState motionSetting = this.motionSetting;
            try {
                if (faceSetting != null) {
                    notificationSettingsJson.userProperties
                            .put(AlertType.FACE_ALERT.toString(), AmplitudeEventBase.toYesNo(faceSetting.enabled));
                }
                if (motionSetting != null) {
                    notificationSettingsJson.userProperties
                            .put(AlertType.MOTION_ALERT.toString(), AmplitudeEventBase.toYesNo(motionSetting.enabled));
                    // The email property is recorded only while motion alerts are enabled.
                    if (motionSetting.enabled){
                        notificationSettingsJson.userProperties
                                .put(AlertType.MOTION_EMAIL.toString(), AmplitudeEventBase.toYesNo(motionSetting.locked));
                    }
                }
            } catch (JSONException e) {
                // A JSON failure is logged, and the event is still tracked with whatever
                // properties were put before it.
                LogUtils.logJsonError(e, new StringBuilder("toJson():"), e);
            }
            notificationSettingsJson.trackEventWithProperties(notificationSettingsJson.userProperties);
            return true;
        }

        return (Object) this instanceof SplitConfirmationFragment;
    }
    
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The arguments must carry Device_Id naming a registered device, because
        // device.getCategory() is called below whenever the host matches.
        Bundle arguments = getArguments();
        if (arguments != null) {
            this.deviceId = arguments.getString("Device_Id");
            this.device = (DeviceStateManager) DeviceRegistry.getInstance().getDevice(this.deviceId);
        }

        rootView = inflater.inflate(R.layout.das_device_settings, container, false);
        RecyclerView recyclerView = (RecyclerView) rootView.findViewById(R.id.das_settings_recyclerview);

        this.recyclerView = recyclerView;

        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // A fixed size lets RecyclerView skip re-measuring itself when the card list changes.
        recyclerView.setHasFixedSize(true);

        // The dialog is shown even when the host check below fails and no fetch is made.
        ProgressDialogs.show(getContext(), getString(R.string.fetch_alert_setting_str), true);

        if (getActivity() instanceof AlertSettingsHost) {
            AlertSettingsHost host = (AlertSettingsHost) getActivity();
            String deviceId = this.deviceId;
            String locationId = device.getCategory().locationId;
            TaggedDelegate callback = settingsCallback;

            ((SettingsActivity) host).getDeviceNotificationSettings(deviceId, locationId, callback);
        }

        return rootView;
    }

    @Override
    public final void onResume() {
        super.onResume();

        // getActivity is null once the fragment is detached, so the title update is skipped then.
        if (getActivity() != null) {
            ((BaseActivity) getActivity()).updateActionBar(this.getString(R.string.settings_headers_alert_title),
                    getString(R.string.camera_settings));
            Preconditions.setScreenTitle(getActivity(), this.getString(R.string.settings_headers_alert_title));
        }
    }
}
