/*
 * Hosts the time-schedule creation fragment for the thermostat held in DeviceRegistry. onCreate
 * stops early without a layout if the base class reports cleared models or no thermostat is
 * registered. Other base-class errors are logged and setup continues. Pressing back finishes with
 * result code 2022.
 */
package com.honeywell.granite.comfortsolution.presentation.activity;

import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.presentation.activity.BaseActivity;

import app.errors.ErrorException;
import app.errors.ErrorType;

import app.geofence10.BaseLocationFragment;

import logging.Logger;

import ui.navigation.PaneListener;

import devicecache.DeviceRegistry;

import app.schedule11.CreateTimeScheduleFragment;

import thermostat.ThermostatDevice;

public class ModifyScheduleActivity extends BaseActivity implements PaneListener {

    /**
     * Null until onCreate binds it, so getToolbar returns null before then or when onCreate
     * returned early.
     */
    public Toolbar scheduleToolbar;

    @Override
    public final Toolbar getToolbar() {
        return scheduleToolbar;
    }

    @Override
    public final void onFragmentSelected(BaseLocationFragment fragment) {
        // Intentionally empty.
    }

    @Override
    public final void onBackPressed() {
        // Sets 2022 as the result instead of calling super, so the caller receives that code on
        // back.
        setResult(2022);
        finish();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
        } catch (ErrorException e) {
            // Returns without setContentView or finish, leaving the activity without a layout.
            if (ErrorType.ModelsCleared == e.reason) {
                Logger.error("ModifyScheduleActivity", "Models got cleared, Unable to proceed", e);
                return;
            } else {
                Logger.logError(e);
            }
        }

        ThermostatDevice thermostat = (ThermostatDevice) DeviceRegistry.instance.receiver;
        if (thermostat == null) {
            // No thermostat found, so navigate back
            Logger.info("thermostat is null so returning from schedule activity");
            finish();
            return;
        }

        setContentView(R.layout.activity_schedule);
        scheduleToolbar = (Toolbar) findViewById(R.id.schedule_toolbar);
        updateDetailPane(CreateTimeScheduleFragment.newInstance(true, false, true));
    }

}
