/*
 * Shows the settings page of a single sensor. onCreate reads the sensor id from the intent, and
 * every onResume builds a new SensorSettingsFragment with that id and makes it the detail pane, so
 * the page is rebuilt each time the activity comes back to the foreground.
 */
package com.honeywell.granite.comfortsolution.presentation.activity;

import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.presentation.activity.BaseActivity;

import app.errors.ErrorException;
import app.errors.ErrorType;

import app.sensor.ui.SensorSettingsFragment;

import logging.Logger2;

public class StatSensorDetailActivity extends BaseActivity {
    public Toolbar toolbar;
    public int sensorId;

    @Override
    public final Toolbar getToolbar() {
        return this.toolbar;
    }

    @Override
    public final void onCreate(Bundle bundle) {
        try {
            super.onCreate(bundle);
        } catch (ErrorException e) {
            if (e.reason == ErrorType.ModelsCleared) {
                Logger2.logTaggedError("StatSensorDetailActivity", "Models got cleared, Unable to proceed", e);
                return;
            }
            Logger2.logThrowable(e);
        }
        setContentView(R.layout.activity_sensors);
        this.toolbar = findViewById(R.id.schedule_toolbar);
        // Defaults to -1 when EXTRA_SENSOR_ID is absent. The value is read once here and reused by
        // each later onResume.
        this.sensorId = getIntent().getIntExtra("EXTRA_SENSOR_ID", -1);
    }

    @Override
    public final void onResume() {
        super.onResume();
        Bundle bundle = new Bundle();
        bundle.putInt("EXTRA_SENSOR_ID", this.sensorId);
        SensorSettingsFragment sensorSettingsFragment = new SensorSettingsFragment();
        sensorSettingsFragment.setArguments(bundle);
        updateDetailPane(sensorSettingsFragment);
    }
}
