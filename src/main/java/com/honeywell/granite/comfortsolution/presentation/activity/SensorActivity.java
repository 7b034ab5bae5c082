/*
 * Shows the sensor screen for the thermostat in DeviceRegistry.instance.receiver. onCreate only
 * inflates the layout and captures the thermostat. Each onResume dismisses any error dialog, shows
 * a loading dialog, clears ScheduleRegistry.registry and requests the comfort rooms with a
 * ComfortRoomPresenter that reports back to this activity through RoomsCallback. onRoomsLoaded
 * then dismisses the dialog and picks the detail fragment, while onRoomsError passes the error on
 * to onPostData.
 */
package com.honeywell.granite.comfortsolution.presentation.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.DialogFragment;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.model.errorhandling.LyricError;
import com.honeywell.granite.framework.presentation.activity.BaseActivity;
import com.honeywell.granite.restclient.base.GraniteRestFacade;

import devicecache.DeviceRegistry;

import app.camera.overlay.MessageDialogFragment;

import app.errors.ErrorException;
import app.errors.ErrorType;

import java.util.ArrayList;
import java.util.List;

import logging.Logger2;

import app.model.DeviceType2;

import app.ui.progress.ProgressDialogs;

import app.runtime.ComfortRoomPresenter;
import app.runtime.RoomsCallback;
import app.runtime.ScheduleRegistry;

import device2.SensorType;

import app.sensor.ui.DevicesAndSensorsFragment;
import app.sensor.ui.NoSensorFragment;
import app.sensor.ui.SensorListFragment;
import app.sensor.ui.SensorNotFoundFragment;

import thermostat.ThermostatDevice;
import android.app.Activity;

public class SensorActivity extends BaseActivity implements RoomsCallback {
    public Toolbar toolbar;
    public ThermostatDevice thermostat;
    public MessageDialogFragment errorDialog;

    @Override
    public final Toolbar getToolbar() {
        return this.toolbar;
    }

    /**
     * The pane depends on how many entries thermostat.deviceIds holds, each treated as a
     * SensorType. Exactly one opens SensorListFragment for that type, two or more open
     * DevicesAndSensorsFragment, and none opens NoSensorFragment for a STORM device or
     * SensorNotFoundFragment otherwise. For example, a list holding one SensorType yields a list
     * fragment whose arguments carry that type under EXTRA_SENSOR_TYPE.
     */
    @Override
    public final void onRoomsLoaded(ArrayList arrayList) {
        ProgressDialogs.dismiss();
        List sensorTypes = this.thermostat.deviceIds;
        int size = sensorTypes.size();
        if (size != 0) {
            if (size == 1) {
                SensorType sensorType = (SensorType) sensorTypes.get(0);
                Bundle arguments = new Bundle();
                arguments.putSerializable("EXTRA_SENSOR_TYPE", sensorType);
                SensorListFragment sensorListFragment = new SensorListFragment();
                sensorListFragment.setArguments(arguments);
                updateDetailPane(sensorListFragment);
            } else {
                updateDetailPane(new DevicesAndSensorsFragment());
            }
        } else if (DeviceType2.STORM.getDeviceTypeValue().equalsIgnoreCase(this.thermostat.deviceType.getDeviceTypeValue())) {
            updateDetailPane(new NoSensorFragment());
        } else {
            updateDetailPane(new SensorNotFoundFragment());
        }
    }

    @Override
    public final void onRoomsError(LyricError lyricError) {
        Logger2.logError("Failed fetching rooms: " + SensorActivity.class);
        onPostData(lyricError);
    }

    @Override
    public final void onActivityResult(int i, int i2, Intent intent) {
        super.onActivityResult(i, i2, intent);
        // Only request code 10 with RESULT_OK (-1) closes this screen, passing RESULT_OK on to the
        // caller; any other result leaves it open.
        if (10 == i && -1 == i2) {
            setResult(Activity.RESULT_OK);
            finish();
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        try {
            super.onCreate(bundle);
        } catch (ErrorException e) {
            if (e.reason == ErrorType.ModelsCleared) {
                Logger2.logTaggedError("SensorActivity", "Models got cleared, Unable to proceed", e);
                return;
            }
            Logger2.logThrowable(e);
        }
        setContentView(R.layout.activity_sensors);
        this.toolbar = findViewById(R.id.schedule_toolbar);
        this.thermostat = (ThermostatDevice) DeviceRegistry.instance.receiver;
    }

    @Override
    public final void onDestroy() {
        // The dialog is dismissed before super.onDestroy, so a load still running does not leave
        // it showing after the activity is gone.
        ProgressDialogs.dismiss();
        super.onDestroy();
    }

    @Override
    public final void onResume() {
        // This runs on every resume, so returning from another screen reloads the rooms and runs
        // the fragment choice in onRoomsLoaded again. It relies on thermostat having been set in
        // onCreate.
        super.onResume();
        DialogFragment fragment = this.errorDialog;
        if (fragment != null) {
            fragment.dismiss();
        }
        ProgressDialogs.show(this, getString(R.string.loading), true);
        ThermostatDevice thermostat = this.thermostat;
        ComfortRoomPresenter presenter = new ComfortRoomPresenter(this);
        GraniteRestFacade restFacade = new GraniteRestFacade();
        ScheduleRegistry.registry.clear();
        restFacade.getComfortRooms(thermostat.category.locationId, thermostat.deviceId, thermostat.getPrimarySchedule().value, presenter);
    }
}
