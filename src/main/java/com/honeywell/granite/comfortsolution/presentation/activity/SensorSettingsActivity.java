/*
 * Opens one sensor settings page chosen by the intent. The SENSOR_OPTION extra selects the room
 * type, sensitivity, delete or identify page, and EXTRA_SENSOR_ID is passed on to that fragment.
 * All the work happens once in onCreate; the activity itself keeps only the option, the id and the
 * toolbar.
 */
package com.honeywell.granite.comfortsolution.presentation.activity;

import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.presentation.activity.BaseActivity;

import app.errors.ErrorException;
import app.errors.ErrorType;

import device2.CardAction;

import app.sensor.ui.DeleteSensorFragment;
import app.sensor.ui.IdentifySensorFragment;
import app.sensor.ui.RoomTypeFragment;
import app.sensor.ui.SensitivityFragment;

import logging.Logger2;

public class SensorSettingsActivity extends BaseActivity {
    /**
     * Defaults to -1 when the intent carries no EXTRA_SENSOR_ID, and that -1 is passed unchanged
     * to the chosen fragment.
     */
    public int sensorId;
    public CardAction sensorOption;
    public Toolbar toolbar;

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
                Logger2.logTaggedError("SensorSettingsActivity", "Models got cleared, Unable to proceed", e);
                return;
            }
            Logger2.logThrowable(e);
        }
        // Reuses the schedule layout and its schedule_toolbar view.
        setContentView(R.layout.activity_schedule);
        this.toolbar = findViewById(R.id.schedule_toolbar);
        // A missing SENSOR_OPTION gives null here, and a switch on a null enum throws
        // NullPointerException.
        this.sensorOption = (CardAction) getIntent().getSerializableExtra("SENSOR_OPTION");
        this.sensorId = getIntent().getIntExtra("EXTRA_SENSOR_ID", -1);
        // Each supported option builds a new fragment with the sensor id under EXTRA_SENSOR_ID and
        // makes it the detail pane. For example, MOVE with id 7 shows RoomTypeFragment with 7 in
        // its arguments.
        switch (this.sensorOption) {
            case MOVE:
                RoomTypeFragment roomTypeFragment = new RoomTypeFragment();
                Bundle bundle2 = new Bundle();
                bundle2.putInt("EXTRA_SENSOR_ID", this.sensorId);
                roomTypeFragment.setArguments(bundle2);
                updateDetailPane(roomTypeFragment);
                return;
            case SENSITIVITY:
                SensitivityFragment sensitivityFragment = new SensitivityFragment();
                Bundle bundle3 = new Bundle();
                bundle3.putInt("EXTRA_SENSOR_ID", this.sensorId);
                sensitivityFragment.setArguments(bundle3);
                updateDetailPane(sensitivityFragment);
                return;
            case DELETE:
                DeleteSensorFragment deleteSensorFragment = new DeleteSensorFragment();
                Bundle bundle4 = new Bundle();
                bundle4.putInt("EXTRA_SENSOR_ID", this.sensorId);
                deleteSensorFragment.setArguments(bundle4);
                updateDetailPane(deleteSensorFragment);
                return;
            case IDENTIFY:
                IdentifySensorFragment identifySensorFragment = new IdentifySensorFragment();
                Bundle bundle5 = new Bundle();
                bundle5.putInt("EXTRA_SENSOR_ID", this.sensorId);
                identifySensorFragment.setArguments(bundle5);
                updateDetailPane(identifySensorFragment);
                return;
            // Any other CardAction only logs an error, so the activity stays open with no detail
            // pane.
            default:
                Logger2.logError("SensorSettingsActivity: Unsupported sensor settings option");
                return;
        }
    }
}
