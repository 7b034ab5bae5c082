/*
 * Opens the air filter reminder screen for one device: it finds the device in
 * DeviceCache.registry, reuses the schedule layout and toolbar, and places the fragment in the
 * detail pane through updateDetailPane. onCreate returns early without a layout when base setup
 * reports that its models were cleared, and it finishes when no device matches the key.
 */
package com.solnetro.granite.comfortsolution.presentation.activity;

import app.airfilter.EvrilixAirFilterFragment;

import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.presentation.activity.BaseActivity;

import app.errors.ErrorException;
import app.errors.ErrorType;

import thermostat.ThermostatDevice;

import devicecache.DeviceCache;
import devicecache.DeviceRegistry;
import app.card.SortableCard;
import logging.Logger;

/**
 * Hosts EvrilixAirFilterFragment for the device whose key arrives in the "device_id" intent extra.
 */
public final class EvrilixAirFilterReminderActivity extends BaseActivity {
    /**
     * Bound to schedule_toolbar in onCreate; it stays null when onCreate returns before the layout
     * is set.
     */
    public Toolbar toolbar;
    public ThermostatDevice device1;

    @Override
    public final Toolbar getToolbar() {
        return this.toolbar;
    }

    @Override
    public final void onBackPressed() {
        // Back finishes the activity directly, without the inherited back handling.
        finish();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        ErrorType errorType = ErrorType.ModelsCleared;
        try {
            // An ErrorException of type ModelsCleared stops creation after logging; any other
            // ErrorException is logged and creation continues.
            super.onCreate(savedInstanceState);
        } catch (ErrorException exception) {
            if (exception.reason == errorType) {
                Logger.forErrorException("EvrilixAirFilterReminderActivity", "Models got cleared, Unable to proceed", exception);
                return;
            }
            Logger.logException(exception);
        }
        String stringExtra = getIntent().getStringExtra("device_id");
        DeviceRegistry registry = DeviceCache.registry;
        // A key with no registered device ends here: the error is logged and the activity finishes
        // before any layout is set.
        if (registry.getDevice(stringExtra) == null) {
            Logger.forError("EvrilixAirFilterReminderActivity", "current device can't be null closing the fragment");
            finish();
            return;
        }
        // Looked up again with the same key; the cast expects the registry to hold a
        // ThermostatDevice under it.
        this.device1 = (ThermostatDevice) registry.getDevice(stringExtra);
        setContentView(R.layout.activity_schedule);
        this.toolbar = (Toolbar) findViewById(R.id.schedule_toolbar);
        EvrilixAirFilterFragment evrilixAirFilterFragment = new EvrilixAirFilterFragment();
        Bundle bundle = new Bundle();
        SortableCard sortableCard = this.device1;
        // The fragment receives the device's id under "DEVICE_ID".
        bundle.putString("DEVICE_ID", sortableCard != null ? sortableCard.deviceId : null);
        evrilixAirFilterFragment.setArguments(bundle);
        updateDetailPane(evrilixAirFilterFragment);
    }
}
