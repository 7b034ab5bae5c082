/*
 * Builds a list of three alert rows (temperature, humidity, email) from one shared row layout.
 * Each row gets a label and has its subtext hidden, and every row's clicks go to one shared
 * handler. The device is looked up in DeviceRegistry by the "Device_Id" argument, and its name
 * becomes the action bar title. Building the view also shows a loading dialog and asks
 * GraniteRestFacade for the notification subscription of the device's location, passing an
 * AlertSettingsCallback that holds this fragment. The temperature and humidity secondary texts are
 * kept in fields, while the email row's is hidden.
 */
package alerts4;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.presentation.activity.BaseActivity;
import com.honeywell.granite.framework.presentation.views.LyricTextView;
import com.honeywell.granite.restclient.base.GraniteRestFacade;

import app.geofence10.BaseLocationFragment;
import app.devicecard.ViewCallback;
import app.ui.progress.ProgressDialogs;
import app.ui.widget.ClickHandler;
import alerts3.AlertSettingsCallback;
import wld.DeviceRegistry;
import wld.WldDevice;

/**
 * This fragment shows the temperature, humidity and email alert settings of a WLD device.
 */
public class AlertSettingsFragment2 extends BaseLocationFragment implements ViewCallback {
    public WldDevice device;
    public String deviceId;
    public LyricTextView temperatureText;
    public LyricTextView humidityText;
    /**
     * Attached as the click listener of all three rows in onCreateView.
     */
    public final ClickHandler onAlertClickListener = new ClickHandler(22, this);

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle bundle = getArguments();
        // Without arguments device stays null, yet it is read below when the subscription request
        // is built, so callers must pass Device_Id.
        if (bundle != null) {
            deviceId = bundle.getString("Device_Id");
            // The registry must hold a WldDevice under this id, or the cast throws
            // ClassCastException.
            device = (WldDevice) DeviceRegistry.instance.getDevice(deviceId);
            ((BaseActivity) getActivity()).updateActionBar(device.name, null);
        }
        View root = inflater.inflate(R.layout.view_settings_alerts, container, false);
        final View temperatureAlertView = root.findViewById(R.id.temperature_alerts);
        final View humidityAlertView = root.findViewById(R.id.humidity_alerts);
        final View emailAlertView = root.findViewById(R.id.email_alerts);
        // The email and humidity rows are made visible here whatever the layout's initial
        // visibility is.
        emailAlertView.setVisibility(View.VISIBLE);

        LyricTextView emailText = emailAlertView.findViewById(R.id.list_item_lyric_horizontal_text_view_secondary_text);
        emailText.setVisibility(View.GONE);
        temperatureText = temperatureAlertView.findViewById(R.id.list_item_lyric_horizontal_text_view_secondary_text);
        humidityText = humidityAlertView.findViewById(R.id.list_item_lyric_horizontal_text_view_secondary_text);
        // Only the two secondary texts kept in fields are shrunk; the email row's is gone anyway.
        temperatureText.setTextSize(12.0f);
        humidityText.setTextSize(12.0f);

        LyricTextView emailAlertText = emailAlertView.findViewById(R.id.list_item_lyric_horizontal_text_view_primary_text);
        emailAlertText.setText(getResources().getString(R.string.view_notification_setting_email_contact_info));
        LyricTextView temperatureAlertText = temperatureAlertView.findViewById(R.id.list_item_lyric_horizontal_text_view_primary_text);
        temperatureAlertText.setText(getResources().getString(R.string.fragment_notification_high_low_alert_settings_temperature));
        LyricTextView humidityAlertText = humidityAlertView.findViewById(R.id.list_item_lyric_horizontal_text_view_primary_text);
        humidityAlertText.setText(getResources().getString(R.string.fragment_notification_high_low_alert_settings_humidity));
        humidityAlertView.setVisibility(View.VISIBLE);
        emailAlertView.setOnClickListener(onAlertClickListener);
        temperatureAlertView.setOnClickListener(onAlertClickListener);
        humidityAlertView.setOnClickListener(onAlertClickListener);
        temperatureAlertView.findViewById(R.id.list_item_lyric_horizontal_text_view_subtext).setVisibility(View.GONE);
        humidityAlertView.findViewById(R.id.list_item_lyric_horizontal_text_view_subtext).setVisibility(View.GONE);
        emailAlertView.findViewById(R.id.list_item_lyric_horizontal_text_view_subtext).setVisibility(View.GONE);
        // The dialog is shown before the request goes out; nothing in this method dismisses it.
        ProgressDialogs.show(getContext(), getString(R.string.str_loading), true);
        // The subscription is requested by the location id of the device's category, not by the
        // device id.
        String categoryId = device.category.locationId;
        AlertSettingsCallback callback = new AlertSettingsCallback();
        // Links the response back to this fragment through the callback's fragmentView field.
        callback.fragmentView = this;
        GraniteRestFacade graniteService = new GraniteRestFacade();
        graniteService.getNotificationSubscription(categoryId, callback);
        return root;
    }
}
