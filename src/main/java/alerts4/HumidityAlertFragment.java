/*
 * Edits the humidity alert settings of one water leak device: indoor, push and email switches and
 * above/below percentage spinners. onCreateView loads the device named by the "Device_Id"
 * argument, keeps its config as originalConfig and makes a copy, editedConfig, that the
 * AlertSwitchListener instances and the spinner listener write into. On back, if the copy differs
 * from the original, it sends a notification-state request, a threshold request or both, counting
 * them on one AlertSettingsCallback. onComplete then stores the copy on the device and closes the
 * screen, while onFailed posts the error on the EventBus.
 */
package alerts4;

import android.os.BaseBundle;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Spinner;

import androidx.appcompat.widget.SpinnerChoiceListener;

import app.alerts2.SensorType;
import app.geofence10.BaseLocationFragment;
import app.ui.progress.ProgressDialogs;
import alerts3.AlertSettingsCallback;
import support.Preconditions;
import events.EventBus;
import wld.AlertConfig;
import wld.DeviceRegistry;
import wld.WldDevice;
import waterleak.WaterLeakListener;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.model.errorhandling.LyricError;
import com.honeywell.granite.framework.presentation.activity.BaseActivity;
import com.honeywell.granite.framework.presentation.adapter.LyricSpinnerAdapter;
import com.honeywell.granite.framework.presentation.utils.ToastUtils;
import com.honeywell.granite.framework.presentation.views.LyricSwitch;
import com.honeywell.granite.framework.presentation.views.LyricTextView;
import com.honeywell.granite.restclient.base.GraniteRestFacade;

import java.util.ArrayList;

public class HumidityAlertFragment extends BaseLocationFragment implements WaterLeakListener {
    /**
     * Same value as the AlertSwitchListener type that drives the indoor switch and threshold
     * layout.
     */
    public static final int ALERT_TYPE_INDOOR = 0;


    /**
     * Types 0, 1 and 2 choose which editedConfig flag each switch writes; any type other than 0 or
     * 1 means email.
     */
    public final AlertSwitchListener indoorListener = new AlertSwitchListener(this, 0);

    public final AlertSwitchListener pushListener = new AlertSwitchListener(this, 1);

    public final AlertSwitchListener emailListener = new AlertSwitchListener(this, 2);

    public final SpinnerChoiceListener spinnerListener = new SpinnerChoiceListener(5, this);

    /**
     * A copy of originalConfig that every UI change writes to; originalConfig stays as loaded so
     * onBackPressed can tell whether anything changed.
     */
    public AlertConfig editedConfig;
    /**
     * Entries for the above spinner; selectSpinnerValues finds the current value by exact text
     * match against them.
     */
    public ArrayList aboveValues;
    public Spinner aboveSpinner;
    public Spinner belowSpinner;
    public ArrayList belowValues;
    public WldDevice device;
    public LyricSwitch indoorSwitch;
    public LinearLayout alertLayout;
    public AlertConfig originalConfig;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        BaseBundle args = super.getArguments();
        // The fragment needs the "Device_Id" argument: without it device and both configs stay
        // null, and editedConfig is read further down.
        if (args != null) {
            String deviceId = args.getString("Device_Id");
            device = (WldDevice)DeviceRegistry.instance.getDevice(deviceId);
            // originalConfig is the device's own alertConfig object, not a copy.
            originalConfig = (AlertConfig)device.alertConfig;
            editedConfig = new AlertConfig(originalConfig);
            aboveValues = Preconditions.buildRange(95, 10);
            belowValues = Preconditions.buildRange(90, 5);
        }
        ((BaseActivity)getActivity()).updateActionBar(getString(R.string.Humidity_alerts), null);
        // The temperature alert layout is reused; only the titles set below make it a humidity
        // screen.
        View view = inflater.inflate(R.layout.fragment_high_low_temperature_alerts, container, false);
        View indoorView = view.findViewById(R.id.temperature_alert_view);
        View pushView = view.findViewById(R.id.temperature_alert_push_view);
        View emailView = view.findViewById(R.id.temperature_alert_email_view);
        // The email row is made visible on this screen; the other rows keep their layout
        // visibility.
        emailView.setVisibility(View.VISIBLE);
        LyricTextView indoorTitle = (LyricTextView)indoorView.findViewById(R.id.list_item_lyric_switch_text);
        indoorTitle.setText(getResources().getString(R.string.fragment_high_low_alert_settings_humidity_indoor_alerts));

        LyricTextView pushTitle = (LyricTextView)pushView.findViewById(R.id.list_item_lyric_switch_text);
        pushTitle.setText(getResources().getString(R.string.push_notification));

        LyricTextView emailTitle = (LyricTextView)emailView.findViewById(R.id.list_item_lyric_switch_text);
        emailTitle.setText(getResources().getString(R.string.email));

        LyricSwitch pushSwitch = (LyricSwitch)pushView.findViewById(R.id.list_item_lyric_switch_view);
        indoorSwitch = (LyricSwitch)indoorView.findViewById(R.id.list_item_lyric_switch_view);
        LyricSwitch emailSwitch =  (LyricSwitch)emailView.findViewById(R.id.list_item_lyric_switch_view);

        pushSwitch.setOnCheckedChangeListener(pushListener);
        emailSwitch.setOnCheckedChangeListener(emailListener);
        indoorSwitch.setOnCheckedChangeListener(indoorListener);

        alertLayout = (LinearLayout)view.findViewById(R.id.temperature_alert_layout);
        aboveSpinner = (Spinner)view.findViewById(R.id.fragment_high_low_alert_setting_above_spinner);
        belowSpinner = (Spinner)view.findViewById(R.id.fragment_high_low_alert_setting_below_spinner);

        aboveSpinner.setAdapter(new LyricSpinnerAdapter(aboveValues));
        belowSpinner.setAdapter(new LyricSpinnerAdapter(belowValues));

        // Spinner selections are set before the spinner listener is attached at the lines below.
        selectSpinnerValues();

        // The switch listeners are already attached, so these setChecked calls can invoke them;
        // they only write back the value just read from editedConfig.
        pushSwitch.setChecked(editedConfig.pushEnabled);
        emailSwitch.setChecked(editedConfig.emailEnabled);
        belowSpinner.setOnItemSelectedListener(spinnerListener);
        aboveSpinner.setOnItemSelectedListener(spinnerListener);

        boolean indoorChecked = editedConfig.indoorEnabled;
        indoorSwitch.setChecked(indoorChecked);
        // Sets the initial visibility directly, since setChecked does not call the listener when
        // the state does not change.
        alertLayout.setVisibility(!indoorChecked ? View.GONE : View.VISIBLE);
        return view;
    }

    /**
     * Formats each threshold float with the humidity percent string resource and selects the entry
     * with the same text; indexOf returns -1 when no entry matches.
     */
    public final void selectSpinnerValues() {
        Spinner spinner = aboveSpinner;
        ArrayList strings = aboveValues;
        Object[] objArr = new Object[1];
        float f = editedConfig.aboveValue;
        objArr =  new Object[]{f};
        spinner.setSelection(strings.indexOf(getActivity().getString(R.string.fragment_high_low_alert_settings_humidity_percent, objArr)));
        Spinner spinner2 = belowSpinner;
        ArrayList strings2 = belowValues;
        Object[] objArr2 = new Object[1];
        f = editedConfig.belowValue;
        objArr2 =  new Object[]{f};
        spinner2.setSelection(strings2.indexOf(getActivity().getString(R.string.fragment_high_low_alert_settings_humidity_percent, objArr2)));
    }

    @Override
    public final boolean onBackPressed() {
        boolean retVal = false;
        // Nothing is sent and false is returned when the edited copy equals the original;
        // otherwise true is returned whether or not a request goes out.
        if ( !editedConfig.equals(originalConfig) ) {
            String progressText = getString(R.string.progress_saving);
            ProgressDialogs.show(getContext(), progressText, true);
            // deviceId holds the location id and deviceKey holds device.deviceId; each facade call
            // takes them in the order shown.
            String deviceId = device.category.locationId;
            String deviceKey = device.deviceId;
            AlertConfig config = editedConfig;
            AlertSettingsCallback callback = new AlertSettingsCallback();
            GraniteRestFacade facade = new GraniteRestFacade();
            callback.view = this;
            // Changes are measured against the config now held by the registry's device. When the
            // registry has no device for deviceKey, neither request is sent, although the progress
            // dialog is still shown.
            WldDevice wldDevice =  (WldDevice)DeviceRegistry.instance.getDevice(deviceKey);
            boolean flag = false;
            if(wldDevice != null) {
                AlertConfig current = (AlertConfig) wldDevice.alertConfig;
                // Any difference in the indoor, email or push flag sends all three flags in one
                // notification-state request.
                flag = current.indoorEnabled != config.indoorEnabled || config.emailEnabled != current.emailEnabled || current.pushEnabled != config.pushEnabled;
            }
            if (flag) {
                // Each request adds one to pendingRequests on the shared callback before it is
                // sent, so one change gives 1 and both kinds of change give 2.
                callback.pendingRequests++;
                facade.putNotificationConfigurationState(SensorType.HUMIDITY.getAlertValue(), deviceKey, config.pushEnabled, config.emailEnabled, config.indoorEnabled, deviceId, "", callback);
            }
            boolean flag2 = false;
            if(wldDevice != null) {
                AlertConfig current = (AlertConfig) wldDevice.alertConfig;
                // For example, changing only the above threshold sends just putWldSettings, with
                // both values and pendingRequests at 1.
                flag2 = current.belowValue != config.belowValue || config.aboveValue != current.aboveValue;
            }
            if (flag2) {
                callback.pendingRequests++;
                facade.putWldSettings(deviceId, deviceKey, true, config.belowValue, config.aboveValue, callback);
            }
            retVal = true;
        }
        return retVal;
    }

    @Override
    public final void onComplete() {
        ProgressDialogs.dismiss();
        // The edited copy becomes the device's config, so the next time the screen opens it starts
        // from these values.
        device.alertConfig = editedConfig;
        ToastUtils.showToast(R.string.wld_alert_user_changes_may_take_24_hours);
        close();
    }

    @Override
    public final void onFailed(LyricError lyricError) {
        ProgressDialogs.dismiss();

        // The progress dialog is dismissed and the error is posted on the EventBus; the screen
        // stays open and the device config is left as it was.
        EventBus.instance.post(lyricError);
    }
}
