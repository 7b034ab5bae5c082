/*
 * Hosts the thermostat scheduling screen for the device held in DeviceRegistry.instance.receiver
 * and records analytics around it. onCreate takes one of two paths: when the intent flag
 * DiyActivity.FromDiy is set it shows a geofence schedule or triage fragment straight away;
 * otherwise it registers on EventBus for device and error posts, shows a progress dialog and
 * starts two service requests whose results come back through onPostData. The shared ScheduleEvent
 * singleton is stamped and given the thermostat in onCreate, and onBackPressed reads both to tag
 * the visit. onDestroy removes the EventBus registrations and, unless the trigger state is
 * Partner, issues one more service request.
 */
package com.honeywell.granite.comfortsolution.presentation.activity;

import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;

import app.analytics.device.AmplitudeEventBase;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.model.errorhandling.LyricError;
import com.honeywell.granite.framework.presentation.activity.BaseActivity;
import com.honeywell.granite.framework.presentation.views.LyricTextView;

import devicecache.DeviceRegistry;

import diagnostics.ExceptionLogger;

import app.dispatch.DispatchTask;

import app.errors.ErrorException;
import app.errors.ErrorType;

import events.EventBus;

import app.thermostat.events.CreateScheduleEvent;
import app.thermostat.events.CreateScheduleKey;
import app.thermostat.events.CreateScheduleValue;
import app.thermostat.events.ScheduleActionKey;
import app.thermostat.events.ScheduleEvent;
import app.thermostat.events.ScheduleResponse;

import app.features.FeatureFlags;

import app.geofence10.BaseLocationFragment;

import app.geofence9.GeofenceTriageFragment;

import app.schedule6.GeofenceScheduleFragment;

import logging.Logger2;

import ui.navigation.PaneListener;

import org.json.JSONException;

import app.ui.progress.ProgressDialogs;

import app.analytics5.ScheduleAttributeKey;
import app.analytics5.ScheduleStatus;
import app.analytics5.ViewedScheduleEvent;

import schedule5.ScheduleType;

import device.api.ServiceSelector;

import thermostat.ThermostatDevice;

import app.integration.LocalyticsTracker;

import app.diy3.JsonUtils;
import android.view.View;

public class ScheduleActivity extends BaseActivity implements PaneListener {
    public static final int DEFAULT_FLAG = 0;
    public BaseLocationFragment detailFragment;
    public Toolbar toolbar;

    /**
     * Builds and tracks a viewed-schedule analytics event on the shared
     * ViewedScheduleEvent.INSTANCE, so every property goes into that one userProperties object
     * before trackEventWithProperties sends it. The schedule type is always written, and the
     * running or paused status is added only when status is not SCHEDULE_NO. A JSONException from
     * either put is only logged, and the event is still tracked. The device in
     * DeviceRegistry.instance.receiver must be a non-null ThermostatDevice, because its name and
     * type are read without a check.
     */
    public static void saveScheduleState(ScheduleStatus status) {
        ThermostatDevice thermostatDevice = (ThermostatDevice) DeviceRegistry.instance.receiver;
        AmplitudeEventBase instance = ViewedScheduleEvent.INSTANCE;
        try {
            instance.userProperties.put(ScheduleAttributeKey.SCHEDULE_TYPE.toString(), status.toString());
        } catch (JSONException e) {
            ExceptionLogger.logWithPrefix(e, new StringBuilder("toJson():"), e);
        }
        AmplitudeEventBase instance2 = ViewedScheduleEvent.INSTANCE;
        instance2.putDeviceInfo(thermostatDevice.getDeviceName(), thermostatDevice.deviceType.getValue());
        if (ScheduleStatus.SCHEDULE_NO != status) {
            ScheduleStatus scheduleStatus;
            // Only a geofenceTrigger of ON counts as running; any other trigger value is reported
            // as paused.
            switch (thermostatDevice.geofenceTrigger) {
                case ON:
                    scheduleStatus = ScheduleStatus.STATUS_RUNNING;
                    break;
                default:
                    scheduleStatus = ScheduleStatus.STATUS_PAUSED;
                    break;
            }
            try {
                instance2.userProperties.put(ScheduleAttributeKey.SCHEDULE_STATUS.toString(), scheduleStatus.toString());
            } catch (JSONException e) {
                ExceptionLogger.logWithPrefix(e, new StringBuilder("toJson():"), e);
            }
        }
        AmplitudeEventBase instance3 = ViewedScheduleEvent.INSTANCE;
        instance3.trackEventWithProperties(instance3.userProperties);
    }

    @Override
    public final boolean isDialogOnTablet() {
        return true;
    }

    /**
     * Tags the scheduling event before leaving. The duration is measured from the timestamp set by
     * markTimestamp in onCreate, and the thermostat read here is the one onCreate stored. Any
     * exception while tagging is only logged, so super.onBackPressed still runs.
     */
    @Override
    public final void onBackPressed() {
        ScheduleEvent instance = ScheduleEvent.getInstance();
        try {
            instance.tags.put(ScheduleActionKey.LYRIC_DEVICE_TYPE, instance.thermostat.deviceType.getDeviceTypeValue());
            // time spent on the screen, in seconds
            int currentTimeMillis = (int) (System.currentTimeMillis() - instance.timestamp) / 1000;
            instance.tags.put(ScheduleActionKey.DURATION, String.valueOf(currentTimeMillis));
            instance.updateScheduleType();
            instance.updateTemperatureScale();
            instance.tagEvent();
        } catch (Exception e) {
            Logger2.logException("Cannot tag Scheduling event", e);
        }
        super.onBackPressed();
    }

    /**
     * A null str or str2 hides the matching text view rather than clearing its text. A title view
     * missing from the toolbar is skipped, and a missing device-name view ends the method early.
     */
    @Override
    public final void updateActionBar(String str, String str2) {
        LyricTextView lyricTextView = (LyricTextView) this.toolbar.findViewById(R.id.toolbar_title);
        if (lyricTextView != null) {
            if (str != null) {
                lyricTextView.setText(str);
                lyricTextView.setVisibility(View.VISIBLE);
            } else {
                lyricTextView.setVisibility(View.GONE);
            }
        }
        LyricTextView lyricTextView2 = (LyricTextView) this.toolbar.findViewById(R.id.toolbar_device_name);
        if (lyricTextView2 == null) {
            return;
        }
        if (str2 != null) {
            lyricTextView2.setText(str2);
            lyricTextView2.setVisibility(View.VISIBLE);
            return;
        }
        lyricTextView2.setVisibility(View.GONE);
    }

    @Override
    public final void onCreate(Bundle bundle) {
        // An ErrorException with reason ModelsCleared aborts creation before any view is set. Any
        // other ErrorException is logged and setup continues.
        try {
            super.onCreate(bundle);
        } catch (ErrorException e) {
            if (e.reason == ErrorType.ModelsCleared) {
                Logger2.logTaggedError("ScheduleActivity", "Models got cleared, Unable to proceed", e);
                return;
            }
            Logger2.logThrowable(e);
        }
        ThermostatDevice thermostatDevice = (ThermostatDevice) DeviceRegistry.instance.receiver;
        // With no device in the registry the activity finishes before inflating its layout, so
        // toolbar stays null.
        if (thermostatDevice == null) {
            Logger2.logMessage("thermostat is null so returning from schedule activity");
            finish();
            return;
        }
        setContentView(R.layout.activity_schedule);
        this.toolbar = findViewById(R.id.schedule_toolbar);
        // This defaults to false, so a launch without the extra takes the post-install path.
        boolean booleanExtra = getIntent().getBooleanExtra("DiyActivity.FromDiy", false);
        // Stamps the start time that onBackPressed subtracts to compute the duration tag.
        ScheduleEvent.getInstance().markTimestamp();
        ScheduleEvent instance = ScheduleEvent.getInstance();
        if (booleanExtra) {
            instance.tags.put(ScheduleActionKey.TIME_OF_ACTION, ScheduleResponse.DURING_INSTALL.toString());
        } else {
            instance.tags.put(ScheduleActionKey.TIME_OF_ACTION, ScheduleResponse.POST_INSTALL.toString());
        }
        ScheduleEvent.getInstance().thermostat = thermostatDevice;
        // The install path shows its fragment directly and returns, so it skips the EventBus
        // registration, the progress dialog and the service requests below.
        if (booleanExtra) {
            CreateScheduleEvent instance2 = CreateScheduleEvent.getInstance();
            CreateScheduleValue createScheduleValue = CreateScheduleValue.DURING_INSTALL;
            instance2.tags.put(CreateScheduleKey.START_STATE, String.valueOf(createScheduleValue));
            if (FeatureFlags.isGeofenceSchedulingEnabled()) {
                GeofenceScheduleFragment geofenceScheduleFragment = new GeofenceScheduleFragment();
                Bundle bundle2 = new Bundle();
                bundle2.putBoolean("FROM_DIY", true);
                geofenceScheduleFragment.setArguments(bundle2);
                geofenceScheduleFragment.addToBackStack = false;
                this.detailFragment = geofenceScheduleFragment;
            } else {
                this.detailFragment = GeofenceTriageFragment.newInstance(true);
            }
            updateDetailPane(this.detailFragment);
            LocalyticsTracker.INSTANCE.trackEvent(getString(R.string.tag_screen_stat_diy_stat_geofence_scheduling));
            return;
        }
        // Registered before the requests are started, so a reply that comes back quickly still
        // reaches this activity. onDestroy removes both registrations.
        EventBus.instance.register(ThermostatDevice.class, this);
        EventBus.instance.register(LyricError.class, this);
        ProgressDialogs.show(this, getString(R.string.progress_fetch_schedule), true);
        JsonUtils.appendAndLog(new StringBuilder("Fetch Schedule::mLocationID = ").append(thermostatDevice.category.locationId).append(" mDeviceID = "), thermostatDevice.deviceId);
        ServiceSelector serviceSelector = ServiceSelector.instance;
        // The device's schedule is fetched first, then the default schedule templates for the location.
        serviceSelector.getServiceFor(thermostatDevice.deviceType).removeDevice(thermostatDevice.category.locationId, thermostatDevice.getDeviceId());
        serviceSelector.getServiceFor(thermostatDevice.deviceType).deleteDevice2(thermostatDevice.category.locationId);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        ThermostatDevice thermostatDevice = (ThermostatDevice) DeviceRegistry.instance.receiver;
        // The schedule is fetched again on exit unless there is no device or its trigger state is
        // Partner.
        if (!(thermostatDevice == null || thermostatDevice.triggerState == ScheduleType.Partner)) {
            ServiceSelector.instance.getServiceFor(thermostatDevice.deviceType).removeDevice(thermostatDevice.category.locationId, thermostatDevice.getDeviceId());
        }
        EventBus.instance.unregister(ThermostatDevice.class, this);
        EventBus.instance.unregister(LyricError.class, this);
    }

    @Override
    public final void onPostData(Object obj) {
        super.onPostData(obj);
        runOnUiThread(new DispatchTask(this, 11, obj));
    }

    @Override
    public final void onResume() {
        super.onResume();
    }

    @Override
    public final Toolbar getToolbar() {
        return this.toolbar;
    }

    @Override
    public final void doPositiveClick() {
        finish();
    }
}
