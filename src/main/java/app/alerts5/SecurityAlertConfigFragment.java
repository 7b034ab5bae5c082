/*
 * Edits the push, email and master flags of one security alert type for a device, and saves them
 * over REST on back press if they changed. newInstance stores the device id and an alert-type
 * number. onCreateView finds both, builds config from the device's FlagState, sets three switches
 * from that type's flag trio, attaches listeners and subscribes to LyricError events until
 * onDestroyView. applySwitchStates writes the switches back into config, and updateUI shows or
 * hides the push and email rows for motion alerts. onBackPressed compares config with
 * originalConfig and sends only the trio and value for the current type.
 */
package app.alerts5;

import android.content.Context;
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

import app.alarm.AlertType;
import events.EventBus;
import app.devicestate2.DeviceRegistry;
import app.devicestate2.DeviceStateManager;
import app.devicestate2.FlagState;
import app.geofence10.BaseLocationFragment;
import app.logic.ResponseCallback;
import alertsettings.SettingsPage;
import app.ui.progress.ProgressDialogs;

public class SecurityAlertConfigFragment extends BaseLocationFragment implements SettingsPage {

    public static final int DEFAULT_POSITION = 0;

    public DeviceStateManager device;

    /**
     * Chooses which flag trio (first, second, extra or third) is read, written and sent.
     */
    public AlertType alertType;

    /**
     * The device's flags as loaded. config is built from it and is the one the switches change;
     * onBackPressed saves only when the two are not equal.
     */
    public FlagState originalConfig;

    public FlagState config;

    /**
     * Stays false while onCreateView sets up the switches, so updateUI does not copy the master
     * state onto the push and email switches during loading.
     */
    public boolean initialized;

    /**
     * Holds pushSwitch and the push-notifications label, even though it is found by the
     * security_is_push_enabled id. pushContainer holds emailSwitch and the email label.
     */
    public View emailContainer;

    public View pushContainer;

    public View separator;

    public LyricTextView subText;

    public LyricTextView mainText;

    public LyricSwitch masterSwitch;

    public LyricSwitch pushSwitch;

    public LyricSwitch emailSwitch;

    /**
     * Each listener gets this fragment and a tag: 0 for push, 1 for email, 2 for master.
     */
    public final SwitchCheckedListener pushListener = new SwitchCheckedListener(this, 0);

    public final SwitchCheckedListener emailListener = new SwitchCheckedListener(this, 1);

    public final SwitchCheckedListener masterListener = new SwitchCheckedListener(this, 2);

    /**
     * For partition, sensor and status change, all three flags copy the push switch alone, because
     * onCreateView hides the master switch and the email row for those types. For example, push on
     * sets firstVisible, firstChecked and firstEnabled all to true. For motion alerts, master goes
     * to Visible, push to Checked and email to Enabled.
     */
    public final void applySwitchStates() {

        switch (alertType) {

            case PARTITION:

                config.firstVisible = pushSwitch.isChecked();
                config.firstChecked = pushSwitch.isChecked();
                config.firstEnabled = pushSwitch.isChecked();

                break;
            case SENSOR:

                config.secondVisible = pushSwitch.isChecked();
                config.secondChecked = pushSwitch.isChecked();
                config.secondEnabled = pushSwitch.isChecked();

                break;
            case STATUS_CHANGE:

                config.extraVisible = pushSwitch.isChecked();
                config.extraChecked = pushSwitch.isChecked();
                config.extraEnabled = pushSwitch.isChecked();

                break;
            case MOTION_DETECTED:

                config.thirdVisible = masterSwitch.isChecked();
                config.thirdChecked = pushSwitch.isChecked();
                config.thirdEnabled = emailSwitch.isChecked();

                break;
        }

        // The master switch is turned off whenever push and email are both off.
        if(!pushSwitch.isChecked() && !emailSwitch.isChecked()) {

            masterSwitch.setChecked(false);
        }
    }

    /**
     * The keys "Device_ID" and "Device_Type" are the ones onCreateView reads. The int is turned
     * back into a type by AlertType.getAlertType.
     */
    public static SecurityAlertConfigFragment newInstance(int alertTypeVal, String deviceId) {

        SecurityAlertConfigFragment fragment = new SecurityAlertConfigFragment();

        Bundle bundle = new Bundle();

        bundle.putString("Device_ID", deviceId);

        bundle.putInt("Device_Type", alertTypeVal);

        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    public final boolean onBackPressed() {

        // Stays false when nothing changed, so the back press is left to normal handling.
        boolean result = false;

        // Example: for a partition whose flags loaded as false, true, false, applySwitchStates in
        // onCreateView sets all three to the push value true. config then differs, and this saves
        // even if the user touched nothing.
        if(!config.equals(originalConfig)) {
            String title = getString(R.string.progress_saving);

            Context context = getContext();

            result = true;

            ProgressDialogs.show(context, title, true);

            String categoryId = device.category.locationId;

            String deviceId = device.deviceId;

            // The response callback, tagged 1, gets this fragment as its argument.
            ResponseCallback callback = new ResponseCallback(1);

            GraniteRestFacade restFacade = new GraniteRestFacade();

            callback.argument = this;

            // Each type sends its own value field (status change uses level), then Checked,
            // Enabled, Visible, the category id and a type string.
            switch (alertType) {

                case PARTITION:

                    // The argument positions line up with onCreateView: firstChecked is shown on the
                    // push switch, firstEnabled on the email switch and firstVisible on the master switch.
                    // They are sent in the same push, email, enabled order as the other types.
                    restFacade.putNotificationConfigurationState(config.firstValue, deviceId,
                            config.firstChecked, config.firstEnabled, config.firstVisible, categoryId, "Partition", callback);

                    break;
                case SENSOR:

                    restFacade.putNotificationConfigurationState(config.secondValue, deviceId,
                            config.secondChecked, config.secondEnabled, config.secondVisible, categoryId, "Sensor", callback);

                    break;
                case STATUS_CHANGE:

                    restFacade.putNotificationConfigurationState(config.level, deviceId,
                            config.extraChecked, config.extraEnabled, config.extraVisible, categoryId, "STATUSCHANGE", callback);

                    break;
                case MOTION_DETECTED:

                    restFacade.putNotificationConfigurationState(config.thirdValue, deviceId,
                            config.thirdChecked, config.thirdEnabled, config.thirdVisible, categoryId, "MOTIONDETECTED", callback);

                    break;
            }
        }

        return result;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Assumes arguments were set, as newInstance does.
        String deviceId = getArguments().getString("Device_ID");

        device = (DeviceStateManager) DeviceRegistry.getInstance().getDevice(deviceId);

        alertType = AlertType.getAlertType(getArguments().getInt("Device_Type"));

        // device.icon is cast to FlagState and kept as the baseline for the change check.
        originalConfig = (FlagState) device.icon;

        config = new FlagState(originalConfig);

        initialized = false;

        View view = inflater.inflate(R.layout.security_notification_alerts_config, container, false);

        // The lookups cross over: the push id gives emailContainer and the email id gives
        // pushContainer. The labels and switch names below follow the field names.
        View title = view.findViewById(R.id.security_config_alerts);
        emailContainer = view.findViewById(R.id.security_is_push_enabled);
        pushContainer = view.findViewById(R.id.security_is_email_enabled);
        separator = view.findViewById(R.id.seperator_2);

        mainText = (LyricTextView) title.findViewById(R.id.list_item_lyric_horizontal_text_view_subtext);

        subText = (LyricTextView) title.findViewById(R.id.list_item_lyric_horizontal_text_view_secondary_text);

        TextView switchText1 = (LyricTextView) emailContainer.findViewById(R.id.list_item_lyric_switch_text);

        TextView switchText2 = (LyricTextView) pushContainer.findViewById(R.id.list_item_lyric_switch_text);

        switchText1.setText(this.getString(R.string.security_push_notifications));

        switchText2.setText(this.getString(R.string.security_email_notifications));

        masterSwitch = (LyricSwitch) title.findViewById(R.id.list_item_lyric_switch_view);

        pushSwitch = (LyricSwitch) emailContainer.findViewById(R.id.list_item_lyric_switch_view);

        emailSwitch = (LyricSwitch) pushContainer.findViewById(R.id.list_item_lyric_switch_view);

        // For every type but motion, the master switch, the email row and the separator are
        // hidden, leaving only the push switch.
        switch (alertType) {

            case PARTITION:

                mainText.setText(R.string.alert_config_security_main_text);

                subText.setText(R.string.alert_config_security_sub_text);

                masterSwitch.setChecked(originalConfig.firstVisible);

                pushSwitch.setChecked(originalConfig.firstChecked);

                emailSwitch.setChecked(originalConfig.firstEnabled);

                masterSwitch.setVisibility(View.GONE);

                pushContainer.setVisibility(View.GONE);

                separator.setVisibility(View.GONE);

                break;
            case SENSOR:

                mainText.setText(R.string.alert_config_sensor_main_text);

                subText.setText(R.string.alert_config_sensor_sub_text);

                masterSwitch.setChecked(originalConfig.secondVisible);

                pushSwitch.setChecked(originalConfig.secondChecked);

                emailSwitch.setChecked(originalConfig.secondEnabled);

                masterSwitch.setVisibility(View.GONE);

                pushContainer.setVisibility(View.GONE);

                separator.setVisibility(View.GONE);

                break;
            case STATUS_CHANGE:

                mainText.setText(R.string.alert_config_status_main_text);

                subText.setVisibility(View.GONE);

                masterSwitch.setChecked(originalConfig.extraVisible);

                pushSwitch.setChecked(originalConfig.extraChecked);

                emailSwitch.setChecked(originalConfig.extraEnabled);

                masterSwitch.setVisibility(View.GONE);

                pushContainer.setVisibility(View.GONE);

                separator.setVisibility(View.GONE);

                break;
            case MOTION_DETECTED:

                mainText.setText(R.string.alert_config_motion_main_text);

                subText.setVisibility(View.GONE);

                masterSwitch.setChecked(originalConfig.thirdVisible);

                pushSwitch.setChecked(originalConfig.thirdChecked);

                emailSwitch.setChecked(originalConfig.thirdEnabled);

                break;
        }

        // The same rule as in applySwitchStates, applied here before any listener is attached.
        if(!pushSwitch.isChecked() && !emailSwitch.isChecked()) {

            masterSwitch.setChecked(false);
        }

        // Listeners are attached only after the setChecked calls above, so loading the values runs
        // before any listener is set.
        masterSwitch.setOnCheckedChangeListener(masterListener);

        pushSwitch.setOnCheckedChangeListener(pushListener);

        emailSwitch.setOnCheckedChangeListener(emailListener);

        // Brings config in line with the switches as loaded; see the partition example in
        // onBackPressed.
        applySwitchStates();

        // Because initialized is still false, this call only sets the motion rows' visibility.
        updateUI();

        //subscribe to error
        EventBus.INSTANCE.register(LyricError.class, this);

        // From here on, updateUI also copies the master state onto both switches.
        initialized = true;

        return view;
    }

    @Override
    public final void onDestroyView() {

        // Ends the LyricError subscription made in onCreateView before the view is torn down.
        EventBus.INSTANCE.unregister(LyricError.class, this);

        super.onDestroyView();
    }

    @Override
    public final void onResume() {
        super.onResume();

        if(getActivity() != null) {
            // Stays null when the type matches none of the four branches.
            String title = null;

            if (alertType == AlertType.PARTITION) {

                title = getString(R.string.security_alert_config_ab_partition_title);

            } else if(alertType == AlertType.SENSOR){

                title = getString(R.string.security_alert_config_ab_sensor_title);

            } else if(alertType == AlertType.STATUS_CHANGE){

                title = getString(R.string.security_alert_config_ab_cam_status_title);

            } else if(alertType == AlertType.MOTION_DETECTED){

                title = getString(R.string.security_alert_config_ab_motion_title);
            }

            ((BaseActivity)getActivity()).updateActionBar(title, null);
        }
    }

    /**
     * Does anything only for motion alerts. When master is on, the two rows and the separator are
     * VISIBLE; when it is off, they are INVISIBLE, so they keep their layout space.
     */
    public final void updateUI() {

        if(alertType == AlertType.MOTION_DETECTED) {
            if (masterSwitch.isChecked()) {
                emailContainer.setVisibility(View.VISIBLE);

                pushContainer.setVisibility(View.VISIBLE);

                separator.setVisibility(View.VISIBLE);
            } else {
                emailContainer.setVisibility(View.INVISIBLE);

                pushContainer.setVisibility(View.INVISIBLE);

                separator.setVisibility(View.INVISIBLE);
            }

            // Once set up, turning master on turns both push and email on, and turning it off
            // turns both off. The initialized check keeps this from overwriting the values loaded
            // in onCreateView.
            if(initialized && alertType == AlertType.MOTION_DETECTED) {

                pushSwitch.setChecked(masterSwitch.isChecked());

                emailSwitch.setChecked(masterSwitch.isChecked());
            }
        }
    }
}
