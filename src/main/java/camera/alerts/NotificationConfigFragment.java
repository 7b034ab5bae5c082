/*
 * Edits one alert type's settings for a camera through three switches: an active switch, plus push
 * and email switches whose rows show only while the active switch is on. onCreateView builds a new
 * AlertSettings from the device's stored entry for that type and binds each switch to an
 * AlertSwitchListener that writes straight into config. On back, config is compared with the
 * stored entry and, if it differs, sent with putNotificationConfigurationState while a loading
 * dialog shows. The device id and alert type arrive as the arguments set by newInstance.
 */
package camera.alerts;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.model.errorhandling.LyricError;
import com.honeywell.granite.framework.presentation.activity.BaseActivity;
import com.honeywell.granite.framework.presentation.views.LyricSwitch;
import com.honeywell.granite.framework.presentation.views.LyricTextView;
import com.honeywell.granite.restclient.base.GraniteRestFacade;

import app.ui.progress.ProgressDialogs;

import app.geofence10.BaseLocationFragment;

import app.alerts.AlertSettings;
import app.alerts.AlertType;
import app.camera.api.NotificationSettingsPresenter;
import app.tormerex.SplitConfirmationFragment;
import clip.ClipBinder;
import clip.ClipCollection;
import events.EventBus;
import notifications.NotificationConfigurationListener;
import app.view.DeviceAttachment;

/**
 * Device specific settings fragment
 */
public class NotificationConfigFragment extends BaseLocationFragment implements NotificationConfigurationListener, DeviceAttachment {

    public LyricSwitch emailSwitch;
    public LyricSwitch pushSwitch;

    public View emailRow;
    public View pushRow;
    public View separator;

    public ClipCollection device;

    public NotificationSettingsPresenter alertRequest;

    /**
     * Indices 0 and 1 select flagTwo and flagThree in AlertSwitchListener; 2 falls to its default
     * branch, which sets flagOne and toggles the detail rows.
     */
    public final AlertSwitchListener pushListener = new AlertSwitchListener(this, 0);
    public final AlertSwitchListener emailListener = new AlertSwitchListener(this, 1);
    public final AlertSwitchListener alertListener = new AlertSwitchListener(this, 2);

    public static final int NO_OP_FLAG = 0;

    private static final String ALERT_TYPE_TAG = "Alert_Type";

    /**
     * Replaced in onCreateView when arguments are present; the listeners always write into
     * whichever instance this field holds at the time.
     */
    public AlertSettings config = new AlertSettings();
    public String deviceId;
    public AlertType alertType;

    /**
     * alertType must be the name of an AlertType constant, since onCreateView converts it back
     * with AlertType.valueOf.
     */
    public static NotificationConfigFragment newInstance(String deviceId, String alertType) {

        NotificationConfigFragment frag = new NotificationConfigFragment();

        Bundle args = new Bundle();
        args.putString("Device_Id", deviceId);
        args.putString(ALERT_TYPE_TAG, alertType);
        frag.setArguments(args);

        return frag;

    }

    /**
     * Needs onCreateView to have run, since the three views are looked up there; the separator is
     * shown and hidden together with the two rows.
     */
    public void setDetailsVisible(boolean visible) {

            // set email & push visibility
            pushRow.setVisibility(visible ? View.VISIBLE : View.GONE);
            emailRow.setVisibility(visible ? View.VISIBLE : View.GONE);
            separator.setVisibility(visible ? View.VISIBLE : View.GONE);
        }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // alertRequest is set only after a back press has sent an update; clearing its view pairs
        // with request.view = this.
        if (alertRequest != null)
            alertRequest.view = null;
        EventBus.INSTANCE.unregister(LyricError.class, this);
    }

    @Override
    public void onResume() {
        super.onResume();

        BaseActivity act = (BaseActivity) getActivity();
        AlertType alertType = this.alertType;

        // Alert types other than the three leave the title null.
        String title = alertType == AlertType.STATUS_CHANGE
                ? getString(R.string.camera_status_alerts)
                : alertType == AlertType.SOUND_DETECTED
                ? getString(R.string.camera_sound_event_alerts)
                : alertType == AlertType.MOTION_DETECTED
                ? getString(R.string.camera_motion_event_alerts) : null;

        act.updateActionBar(title, null);
    }

    @Override
    public boolean onBackPressed() {

        // Compares the edited config with the stored entry for this alert type; when they are
        // equal nothing is sent.
        boolean changed = !config.equals(device.alertRequest.helper.get(alertType));

        if (changed) {
            String text = getString(R.string.str_loading);

            ProgressDialogs.show(getContext(), text, true);

            NotificationSettingsPresenter request = new NotificationSettingsPresenter();
            GraniteRestFacade restFacade = new GraniteRestFacade();
            request.view = this;
            // Sends flagTwo, flagThree and flagOne, which AlertSwitchListener fills from the push,
            // email and active switches.
            restFacade.putNotificationConfigurationState(config.alertType.getAlertTypeValue(), deviceId,
                    config.flagTwo, config.flagThree, config.flagOne, device.deviceId, "", request);
            alertRequest = request;
        }

            // A sent update consumes the back press; otherwise the result depends only on this
            // being a SplitConfirmationFragment.
            return changed || (Object) this instanceof SplitConfirmationFragment;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        Bundle arguments = getArguments();
        if (arguments != null) {
            deviceId = arguments.getString("Device_Id");
            // valueOf throws if the Alert_Type argument is missing or is not an AlertType name.
            alertType = AlertType.valueOf(arguments.getString(ALERT_TYPE_TAG));
            device = (ClipCollection) ClipBinder.INSTANCE.getByKey(deviceId);
            // Edits go to this new instance rather than the stored entry, so onBackPressed can
            // compare the two.
            config = new AlertSettings((AlertSettings) device.alertRequest.helper.get(alertType));
        }

        View root = inflater.inflate(R.layout.camera_notification_config, container, false);

        View isActive = root.findViewById(R.id.is_active);
        emailRow = root.findViewById(R.id.is_email_enabled);
        pushRow = root.findViewById(R.id.is_push_enabled);
        separator = root.findViewById(R.id.seperator_2);

        // Each row reuses the same child ids, so every lookup is scoped to its own row view.
        TextView activeTxt = (LyricTextView) isActive.findViewById(R.id.list_item_lyric_switch_text);
        TextView pushTxt = (LyricTextView) pushRow.findViewById(R.id.list_item_lyric_switch_text);
        TextView emailTxt = (LyricTextView) emailRow.findViewById(R.id.list_item_lyric_switch_text);

        AlertType alertType = this.alertType;

        activeTxt.setText(alertType == AlertType.STATUS_CHANGE
                ? getString(R.string.camera_status_fragment_title)
                : alertType == AlertType.SOUND_DETECTED
                ? getString(R.string.camera_sound_event_fragment_title)
                : alertType == AlertType.MOTION_DETECTED
                ? getString(R.string.camera_motion_event_fragment_title) : null
        );

        pushTxt.setText(getString(R.string.camera_push_notifications));
        emailTxt.setText(getString(R.string.camera_email_notifications));

        LyricSwitch activeSwitch = isActive.findViewById(R.id.list_item_lyric_switch_view);
        pushSwitch = pushRow.findViewById(R.id.list_item_lyric_switch_view);
        emailSwitch = emailRow.findViewById(R.id.list_item_lyric_switch_view);

        // Listeners are attached before the switches are set, so any setChecked that changes a
        // switch writes the same value back into config.
        activeSwitch.setOnCheckedChangeListener(alertListener);
        pushSwitch.setOnCheckedChangeListener(pushListener);
        emailSwitch.setOnCheckedChangeListener(emailListener);

        activeSwitch.setChecked(config.flagOne);
        pushSwitch.setChecked(config.flagTwo);
        emailSwitch.setChecked(config.flagThree);
        // Called directly because setChecked notifies only on an actual change: if flagOne is
        // false and the switch is already unchecked, the alert listener never runs to hide the
        // rows.
        setDetailsVisible(config.flagOne);

        EventBus.INSTANCE.register(LyricError.class, this);

        return root;
    }
}
