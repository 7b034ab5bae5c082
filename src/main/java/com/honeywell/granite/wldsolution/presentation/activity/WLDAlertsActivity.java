/*
 * Shows the current alert of one leak detector device, found in DeviceRegistry by the "DEVICE_ID"
 * intent extra, and closes itself once that device no longer reports an alarm. onCreate binds the
 * views and calls updateAlertViews. updateAlertViews fills the icon, texts, colours and dismiss or
 * mute button from the alert's AlarmType, then reports the alert through logAlertEvent and
 * sendAmplitudeEvent. While resumed, the activity is registered on the EventBus for WldDevice
 * posts, and onPostData redraws when the posted device equals the one shown. A back press first
 * closes an open troubleshoot fragment, and only otherwise finishes with DEFAULT_RESULT.
 */
package com.honeywell.granite.wldsolution.presentation.activity;

import renmevex.DismissListener;

import alert.AlertClickListener;
import alert.SirenAction;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import app.alerts2.AlarmType;
import app.analytics.device.AmplitudeEventBase;
import app.analytics10.AlertDetailKey;
import analytics.AlertEventKey;
import analytics.AlertLevel;
import app.analytics10.AlertReceivedEvent;
import app.analytics10.AlertType;
import analytics.HumidityAlertEvent;
import analytics.SimpleAlertEvent;
import analytics.TemperatureAlertEvent;
import app.analytics6.TaggedEvent;
import app.analytics9.AnalyticsEvent;
import app.device.json.AlertViewedEvent;
import app.device.json.WaterLeakLabel;
import app.device.json.WldAlertTypeKey;
import app.errors.ErrorException;
import diagnostics.ExceptionLogger;
import app.geofence10.BaseLocationFragment;
import app.devicesettings.TroubleshootFragment;
import app.model.DeviceType2;
import app.model.LocationManager2;
import app.model.LocationModel;
import alerts3.WldAlertsPresenter;
import app.wld.settings.WldTroubleshootFragment;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import alerts.AlertsDataSource;

import utils.WldDeviceUtils;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.basecard.CardType;
import com.honeywell.granite.framework.presentation.activity.BaseActivity;
import com.honeywell.granite.framework.presentation.views.LyricButton;
import com.honeywell.granite.framework.presentation.views.LyricTextView;
import com.honeywell.granite.framework.utils.CalendarDate;
import com.honeywell.granite.framework.utils.LyricTime;
import com.solnetro.granite.wldsolution.wld.presentation.activity.SettingsActivity;

import events.EventBus;

import org.json.JSONException;

import wld.DeviceAlert;
import wld.DeviceRegistry;
import wld.WldDevice;

import logging.Logger2;

public class WLDAlertsActivity extends BaseActivity {

    /**
     * Result code set when the back press finishes the activity and when the device id cannot be
     * resolved. It is also passed to DismissListener and to the dismiss button's
     * AlertClickListener.
     */
    public static final int DEFAULT_RESULT = 0;

    /**
     * Resolved once in onCreate. When it is null the activity finishes before any view is bound,
     * and the menu is never inflated.
     */
    public WldDevice device;

    public LyricButton dismissButton;

    public Toolbar toolbar;

    public LyricTextView firstView;

    public LyricTextView secondView;

    public LyricTextView alertText;

    public LyricTextView alertStatusText;

    public LyricTextView offlineHelpText;

    public LinearLayout alertContainer;

    public View tempHumidityView;

    /**
     * Reset and released in onDestroy when it is non-null.
     */
    public WldAlertsPresenter activeTask;

    public ImageView alertIcon;

    // Last alert type reported to Amplitude, so the same alert is not reported twice in a row
    public String lastAmpAlertName = "";
    public final DismissListener dismissListener = new DismissListener(DEFAULT_RESULT, this);

    /**
     * Builds the temperature text followed by the degree_symbol string. Temperature alarms show it
     * as the main reading; humidity alarms show it as the secondary one.
     */
    public final String getDegreeText() {
        StringBuilder sb = new StringBuilder();
        sb.append(WldDeviceUtils.getTemperatureText(device));
        sb.append(getString(R.string.degree_symbol));
        return sb.toString();
    }

    /**
     * Redraws the whole screen from device.getCurrentAlert(). When the device has no alarm or no
     * current alert, it sets RESULT_OK and finishes, which is how the screen closes after an alert
     * clears and a device update arrives through onPostData.
     */
    public final void updateAlertViews() {
        DeviceAlert alert = device.getCurrentAlert();
        if (!WldDeviceUtils.hasAlarm(device) || alert == null) {
            setResult(RESULT_OK);
            finish();
            return;
        }

        AlarmType alarmType = alert.type;

        // A -1 image id means the alarm type has no icon. INVISIBLE, unlike GONE, keeps the icon's
        // space so the layout does not shift.
        if (alarmType.getAlarmImageResId() != -1) {
            alertIcon.setImageResource(alarmType.getAlarmImageResId());
            alertIcon.setVisibility(View.VISIBLE);
        } else {
            alertIcon.setVisibility(View.INVISIBLE);
        }

        // Analytics are sent on every redraw, before the views are filled, so repeated device
        // posts for the same alert call logAlertEvent again.
        logAlertEvent(alarmType);

        // For temperature alarms the triggering reading goes first and takes the alarm colour,
        // while humidity is shown second and disabled. Humidity alarms swap the two.
        if (alarmType == AlarmType.HIGH_TEMPERATURE || alarmType == AlarmType.LOW_TEMPERATURE) {
            tempHumidityView.setVisibility(View.VISIBLE);
            firstView.setText(getDegreeText());
            secondView.setText(WldDeviceUtils.getHumidityText(device));
            secondView.setEnabled(false);
            secondView.setVisibility(View.VISIBLE);
        } else if (alarmType == AlarmType.HIGH_HUMIDITY || alarmType == AlarmType.LOW_HUMIDITY) {
            tempHumidityView.setVisibility(View.VISIBLE);
            firstView.setText(WldDeviceUtils.getHumidityText(device));
            secondView.setText(getDegreeText());
            secondView.setEnabled(false);
            secondView.setVisibility(View.VISIBLE);
        } else if (alarmType == AlarmType.CRITICAL_BATTERY || alarmType == AlarmType.LOW_BATTERY) {
            tempHumidityView.setVisibility(View.VISIBLE);
            firstView.setText(device.batteryLevel + getString(R.string.percentage_symbol));
            secondView.setVisibility(View.GONE);
        } else if (alarmType == AlarmType.MEMORY_ERROR) {
            tempHumidityView.setVisibility(View.VISIBLE);
            firstView.setText(getString(R.string.error));
            secondView.setVisibility(View.GONE);
        } else if (alarmType == AlarmType.WATER_LEAK) {
            tempHumidityView.setVisibility(View.VISIBLE);
            firstView.setText(getString(R.string.wld_leak_detected));
            secondView.setVisibility(View.GONE);
        } else {
            tempHumidityView.setVisibility(View.VISIBLE);
            firstView.setText(alarmType.getAlarmStringResId());
            secondView.setVisibility(View.GONE);
        }

        // Battery and memory errors show the bare type string, and offline uses a fixed text.
        // Every other type formats wld_alert_status with the type string and the device name.
        if (alarmType == AlarmType.CRITICAL_BATTERY || alarmType == AlarmType.LOW_BATTERY || alarmType == AlarmType.MEMORY_ERROR) {
            alertText.setText(getString(alarmType.getAlarmStringResId()));
        } else if (alarmType == AlarmType.DEVICE_OFFLINE) {
            alertText.setText(getString(R.string.wld_offline_alert_text));
        } else {
            alertText.setText(getString(R.string.wld_alert_status, getString(alarmType.getAlarmStringResId()), device.name));
        }
        alertStatusText.setText(WldDeviceUtils.formatAlertStatus(device.deviceId));

        // The colour comes from the alarm type's colour resource under the current theme. Offline
        // and memory error alerts leave alertText in its existing colour and tint only firstView.
        int textColor = getResources().getColor(alarmType.getAlarmColorResId(), getTheme());
        firstView.setTextColor(textColor);
        if (alarmType != AlarmType.DEVICE_OFFLINE && alarmType != AlarmType.MEMORY_ERROR)
            alertText.setTextColor(textColor);

        // An offline device cannot be dismissed, so the button is hidden and the help text shown
        // instead. Its click listener was set with code 1 in onCreate. For device types other than
        // DeviceType2.WLD, the alert text is also restyled as a centred padded card in the default
        // text colour, and the main reading is hidden.
        if (alarmType == AlarmType.DEVICE_OFFLINE) {
            dismissButton.setVisibility(View.GONE);
            offlineHelpText.setVisibility(View.VISIBLE);
            if (!device.deviceType.equals(DeviceType2.WLD)) {
            alertContainer.setGravity(Gravity.CENTER);
            offlineHelpText.setText(R.string.trouble_shoot_offline_title);
            alertText.setBackground(ContextCompat.getDrawable(this, R.drawable.dashbaord_offline_background));
            alertText.setText(device.getCurrentAlert().type.getAlarmStringResId());
            alertText.setTextColor(getColor(R.color.default_text_color));
            firstView.setVisibility(View.GONE);
            alertText.setPadding(getResources().getDimensionPixelOffset(R.dimen.dp_48), getResources().getDimensionPixelOffset(R.dimen.dp_20), getResources().getDimensionPixelOffset(R.dimen.dp_48), getResources().getDimensionPixelOffset(R.dimen.dp_20));
            }
        } else {
            dismissButton.setVisibility(View.VISIBLE);
            offlineHelpText.setVisibility(View.GONE);
        }

        // The button's tag is refreshed with the alert being shown on every redraw.
        dismissButton.setTag(alert);

        // The button says dismiss by default. Leak alarms toggle on device.muted instead: a muted
        // device gets the UNMUTE label, and an unmuted one gets MUTE.
        int dismissBtnText = SirenAction.DISMISS.mStringID;
        if (alarmType == AlarmType.WATER_LEAK) {
            SirenAction action = device.muted ? SirenAction.UNMUTE : SirenAction.MUTE;
            dismissBtnText = action.mStringID;
        }
        dismissButton.setText(dismissBtnText);
        sendAmplitudeEvent(alarmType);
    }

    /**
     * Sends an alert-viewed event only when the type maps to a non-empty name that differs from
     * lastAmpAlertName. This way redraws caused by repeated device posts for the same alert send
     * nothing. The lazily created shared AlertViewedEvent has the alert type written into its
     * userProperties, gets the device id and LeakDetector card type added, and is tracked with
     * those properties. A JSONException is logged and the event is still tracked. The name is
     * remembered only after tracking.
     */
    private void sendAmplitudeEvent(AlarmType alarmType) {
        String alertType = WaterLeakLabel.getAmpAlertName(alarmType);
        if (!TextUtils.isEmpty(alertType) && !alertType.equals(lastAmpAlertName)) {
            if (AlertViewedEvent.instance == null) {
                AlertViewedEvent.instance = new AlertViewedEvent();
            }
            AmplitudeEventBase alertTypeEvent = AlertViewedEvent.instance;
            try {
                alertTypeEvent.userProperties.put(WldAlertTypeKey.ALERT_TYPE.toString(), alertType);
            } catch (JSONException exception) {
                ExceptionLogger.logWithPrefix(exception, new StringBuilder("toJson():"), exception);
            }
            if (AlertViewedEvent.instance == null) {
                AlertViewedEvent.instance = new AlertViewedEvent();
            }
            AmplitudeEventBase viewedEvent = AlertViewedEvent.instance;
            viewedEvent.putDeviceInfo(device.getId(), CardType.LeakDetector.getValue());
            viewedEvent.trackEventWithProperties(viewedEvent.userProperties);
            lastAmpAlertName = alertType;
        }
    }

    /**
     * Event Logging
     */

    public final void logAlertEvent(AlarmType alarmType) {

        // Fetches the shared AlertReceivedEvent under a lock on its class, creating it on first
        // use. Because the instance is shared, its tags map carries values over from earlier
        // calls.
        TaggedEvent taggedEvent;
        synchronized (AlertReceivedEvent.class) {
            if (AlertReceivedEvent.instance == null) {
                AlertReceivedEvent.instance = new AlertReceivedEvent();
            }
            taggedEvent = AlertReceivedEvent.instance;
        }
        //Time log
        CalendarDate calendarDate;
        // The time is read from the registry's copy of the device, not from the field. If that
        // copy has an alarm, the current alert's createdTime is used; otherwise alertTimestamp is
        // parsed with the pattern "yyyy-MM-dd HH:mm:ss ZZZ".
        WldDevice registeredDevice = (WldDevice) DeviceRegistry.instance.getDevice(device.deviceId);
        if (WldDeviceUtils.hasAlarm(registeredDevice)) {
            DeviceAlert alert = registeredDevice.getCurrentAlert();
            calendarDate = alert.createdTime;
        } else {
            calendarDate = AlertsDataSource.parseDate("yyyy-MM-dd HH:mm:ss ZZZ", registeredDevice.alertTimestamp);
        }
        // Only the hour and minute feed LyricTime. The string is the "MMM d, yyyy" date, a space,
        // then the time in 24-hour or 12-hour form according to is24HourFormat.
        LyricTime alertTime = new LyricTime(calendarDate.getHourOfDay(),
                calendarDate.getMinute());
        String alertTimeString = calendarDate.format("MMM d, yyyy") + " " + alertTime.formatTime(LyricTime.is24HourFormat());

        //Alert type log
        switch (alarmType) {
            // Each listed AlarmType writes its AlertType name under EventType. Other types, such
            // as MEMORY_ERROR, write nothing here, so the tag keeps whatever the shared instance
            // already holds.
            case LOW_TEMPERATURE:
                taggedEvent.tags.put(AlertDetailKey.EventType, AlertType.Low_Temperature.toString());
                break;
            case HIGH_TEMPERATURE:
                taggedEvent.tags.put(AlertDetailKey.EventType, AlertType.High_Temperature.toString());
                break;
            case HIGH_HUMIDITY:
                taggedEvent.tags.put(AlertDetailKey.EventType, AlertType.High_Humidity.toString());
                break;
            case LOW_HUMIDITY:
                taggedEvent.tags.put(AlertDetailKey.EventType, AlertType.Low_Humidity.toString());
                break;
            case WATER_LEAK:
                taggedEvent.tags.put(AlertDetailKey.EventType, AlertType.Leak.toString());
                break;
            case LOW_BATTERY:
                taggedEvent.tags.put(AlertDetailKey.EventType, AlertType.Low_Battery.toString());
                break;
            case CRITICAL_BATTERY:
                taggedEvent.tags.put(AlertDetailKey.EventType, AlertType.Critical_Battery.toString());
                break;
            case DEVICE_OFFLINE:
                taggedEvent.tags.put(AlertDetailKey.EventType, AlertType.Offline.toString());
                break;
            default:
                break;
        }
        taggedEvent.tags.put(AlertDetailKey.Time, alertTimeString);
        // Logs the two tags just before the event is sent.
        Logger2.info("Localytics", "EventType:" + taggedEvent.tags.get(AlertDetailKey.EventType) + "  Time:" + taggedEvent.tags.get(AlertDetailKey.Time));
        taggedEvent.tagEvent();

        // A second, type-specific event is sent in addition to the general one above. Only
        // humidity, temperature and leak alarms have one.
        switch (alarmType) {
            // Humidity events
            case HIGH_HUMIDITY:
            case LOW_HUMIDITY: {
                TaggedEvent humidityEvent;
                synchronized (HumidityAlertEvent.class) {
                    if (HumidityAlertEvent.instance == null) {
                        HumidityAlertEvent.instance = new HumidityAlertEvent();
                    }
                    humidityEvent = HumidityAlertEvent.instance;
                }
                // The outer case admits only the two humidity types. The inner switch turns them
                // into the HIGH or LOW level tag, and its default cannot be reached.
                switch (alarmType) {
                    case HIGH_HUMIDITY:
                        humidityEvent.tags.put(AlertEventKey.ALERT_TYPE, AlertLevel.HIGH.toString());
                        break;
                    case LOW_HUMIDITY:
                        humidityEvent.tags.put(AlertEventKey.ALERT_TYPE, AlertLevel.LOW.toString());
                        break;
                    default:
                        break;
                }
                humidityEvent.tagEvent();
                break;
            }
            // Temperature events
            case LOW_TEMPERATURE:
            case HIGH_TEMPERATURE: {
                TemperatureAlertEvent temperatureEvent;
                synchronized (TemperatureAlertEvent.class) {
                    if (TemperatureAlertEvent.instance == null) {
                        TemperatureAlertEvent.instance = new TemperatureAlertEvent();
                    }
                    temperatureEvent = TemperatureAlertEvent.instance;
                }
                // Low temperature maps to WLDFreezeWarningDismissed and high temperature to
                // WLDHighTemperatureWarningDismissed. These are the only values assigned before
                // the null check below.
                switch (alarmType) {
                    case LOW_TEMPERATURE:
                        temperatureEvent.event = AnalyticsEvent.WLDFreezeWarningDismissed;
                        break;
                    case HIGH_TEMPERATURE:
                        temperatureEvent.event = AnalyticsEvent.WLDHighTemperatureWarningDismissed;
                        break;
                    default:
                        break;
                }
                if (temperatureEvent.event != null) {
                    temperatureEvent.tagEvent();
                }
                break;
            }
            // Other alert events
            case WATER_LEAK: {
                TaggedEvent leakEvent;
                synchronized (SimpleAlertEvent.class) {
                    if (SimpleAlertEvent.instance == null) {
                        SimpleAlertEvent.instance = new SimpleAlertEvent();
                    }
                    leakEvent = SimpleAlertEvent.instance;
                }
                // The leak event is sent with no tags set in this method.
                leakEvent.tagEvent();
                break;
            }
            default:
                break;
        }

    }

    @Override
    public void addToolbarView(View view) {
        // Hides the toolbar's own root content before the base class adds the new view.
        // removeToolbarView restores it, so the two calls must stay paired.
        toolbar.findViewById(R.id.toolbar_root).setVisibility(View.GONE);
        super.addToolbarView(view);
    }

    @Override
    public final Toolbar getToolbar() {
        return toolbar;
    }

    @Override
    public final void onBackPressed() {
        // When a troubleshoot fragment of either kind is showing, back closes it and hides the
        // detail container, which keeps the alert screen open. Any other state finishes with
        // DEFAULT_RESULT.
        BaseLocationFragment fragment = getCurrentDetailFragment();
        if ((fragment instanceof TroubleshootFragment)
                || (fragment instanceof WldTroubleshootFragment)){
            closeCurrentFragment();
            findViewById(R.id.activity_detail_container).setVisibility(View.GONE);
        } else {
            setResult(DEFAULT_RESULT);
            finish();
        }
    }

    @Override
    public final void onCreate(final Bundle savedInstanceState) {
       // An ErrorException from the base class is logged, and onCreate returns before any layout
       // is set, leaving device and all views null.
       try {
           super.onCreate(savedInstanceState);
       }catch (ErrorException exception){
           Logger2.warn("WLDAlertsActivity" , "Models got cleared : " + exception);
           return;
       }
        setContentView(R.layout.fragment_alerts_screen);
        toolbar = findViewById( R.id.toolbar );
        LocationModel location = LocationManager2.INSTANCE.getSelectedLocation();
        // A missing or unknown id gives a null device, which makes the else branch finish the
        // activity.
        String deviceId = getIntent().getStringExtra("DEVICE_ID");
        device = (WldDevice) DeviceRegistry.instance.getDevice(deviceId);
        if (device != null) {
            alertContainer = findViewById(R.id.linearLayoutContainer);
            tempHumidityView = findViewById(R.id.temp_humidity_view);
            firstView = findViewById(R.id.firstView);
            secondView = findViewById(R.id.secondView);
            alertText = findViewById(R.id.alert_text);
            alertStatusText = findViewById(R.id.alert_text_status);
            dismissButton = findViewById(R.id.alert_dismiss_btn);
            alertIcon = findViewById(R.id.alert_icon);
            offlineHelpText = findViewById(R.id.offline_help_text);
            // The dismiss button, offline help text and settings action view all use
            // AlertClickListener and are told apart by the codes DEFAULT_RESULT (0), 1 and 2.
            dismissButton.setOnClickListener(new AlertClickListener(this, DEFAULT_RESULT));
            toolbar = findViewById( R.id.toolbar );
            offlineHelpText.setOnClickListener(new AlertClickListener(this, 1));
            // Draws the first state. This can finish the activity at once if the device has no
            // alarm.
            updateAlertViews();
        } else {
            setResult(DEFAULT_RESULT);
            finish();
        }

        // For devices whose visible flag is false, the action bar shows the device name and the
        // selected location's name. onCreateOptionsMenu adds the settings item for those same
        // devices.
        if (device != null && !device.visible){
            updateActionBar(device.name, location.name);
        }

    }

    @Override
    public final boolean onCreateOptionsMenu(final Menu menu) {
        // Returning false shows no menu. The settings action view gets its own click listener with
        // code 2, while a plain item selection is handled in onOptionsItemSelected.
        if (device !=null && !device.visible) {
            getMenuInflater().inflate(R.menu.menu_settings, menu);
            // set up action bar view
                View menuActionSettingsView = menu.findItem(R.id.action_settings).getActionView();
                menuActionSettingsView.setOnClickListener(new AlertClickListener(this, 2));
            return true;
        }
        return false;
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        if (activeTask != null) {
            activeTask.reset();
            activeTask = null;
        }
    }

    @Override
    public final boolean onOptionsItemSelected(final MenuItem item) {
        int id = item.getItemId();
        // Opens SettingsActivity for the same device, passing its id under the same "DEVICE_ID"
        // key this activity reads.
        if (id == R.id.action_settings) {
            Intent intent = new Intent(this, SettingsActivity.class);
            intent.putExtra("DEVICE_ID", device.deviceId);
            startActivity(intent);
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Unregistering here, paired with registering in onResume, means device posts redraw the
        // screen only while it is in the foreground.
        EventBus.instance.unregister(WldDevice.class, this);
    }

    @Override
    public final void onPostData(final Object data) {
        // Posts for other devices are ignored. A matching post redraws the screen, which may
        // finish it if the alarm has cleared.
        if ((data instanceof WldDevice) && (data.equals(device))) {
            updateAlertViews();
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        EventBus.instance.register(WldDevice.class, this);
    }


    @Override
    public void removeToolbarView(View view) {
        toolbar.findViewById(R.id.toolbar_root).setVisibility(View.VISIBLE);
        super.removeToolbarView(view);
    }
}
