/*
 * Activity that shows SensorStatusListFragment2 for the device id passed in the intent, under its
 * own toolbar.
 */
package com.honeywell.acs.securitycard.presentation;

import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.presentation.activity.BaseActivity;

import app.errors.ErrorType;

import app.camera.settings4.SensorStatusListFragment2;

import app.errors.ErrorException;

import logging.Logger2;

/**
 *         Sensor alert activity. Displays the sensor status list for a device
 */

public class SensorAlertActivity extends BaseActivity {

    public static final int DEFAULT_VALUE = 0;
    public Toolbar toolbar;

    @Override
    public final Toolbar getToolbar() {
        return toolbar;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
        } catch (ErrorException e) {
            // Only ModelsCleared stops onCreate; any other failure is logged, and the layout and
            // fragment are still set up.
            if (e.reason == ErrorType.ModelsCleared) {
                Logger2.logError("SensorAlertActivity", "Models got cleared, Unable to proceed", e);
                // The activity is not finished here, and neither the layout nor the toolbar is
                // set.
                return;
            } else {
                Logger2.logException(e);
            }
        }

        setContentView(R.layout.activity_sensor_status);
        toolbar = findViewById(R.id.toolbar);

        // A missing extra gives a null id, which is still placed in the fragment's arguments.
        String deviceId = getIntent().getStringExtra("com.honeywell.acs.securitycard.deviceId");

        Bundle arguments = new Bundle();
        arguments.putString("com.honeywell.acs.securitycard.deviceId", deviceId);
        SensorStatusListFragment2 sensorStatusFragment = new SensorStatusListFragment2();
        sensorStatusFragment.setArguments(arguments);
        updateDetailPane(sensorStatusFragment);
    }
}
