/*
 * Hosts the ventilation mode and timer pages for a thermostat. onCreate restores a PromptConfig
 * and an app.state.Override, sets the title, subtitle and toolbar flags from the config, and
 * createDetailFragment chooses between a timer page and a mode page. The activity implements
 * VentilationHost and VentilationTimerHost for those fragments. saveTimer sends the chosen setting
 * to the device's service and, in Normal display mode, returns the chosen target to the caller.
 */
package com.honeywell.granite.comfortsolution.presentation.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import androidx.appcompat.app.ActionBar;
import app.diy.flow2.ClickDispatcher;

import colors.ColorResolver;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.presentation.activity.BaseActivity;
import com.honeywell.granite.framework.presentation.views.LyricTextView;

import devicecache.DeviceRegistry;

import app.errors.ErrorException;
import app.errors.ErrorType;

import app.thermostat.events.VentilationModeAdjustedEvent;

import app.geofence10.BaseLocationFragment;

import logging.Logger2;

import app.model.PromptConfig;

import app.thermostat.model.SwitchMode;

import device.api.ServiceSelector;

import thermostat.ThermostatDevice;

import app.state.DisplayMode;

import app.tasks2.VentilationHost;
import app.tasks2.VentilationModeFragment;
import app.tasks2.VentilationTimerFragment;
import app.tasks2.VentilationTimerHost;
import android.app.Activity;

/**
 * Ventilation action sheet. It needs both a PromptConfig and the ventilation data (app.state.Override), from the intent
 * or the saved state, or it closes.
 */
public class VentilationModeActivity extends BaseActivity implements VentilationHost, VentilationTimerHost {
    public static final int DEFAULT_VALUE = 0;
    public PromptConfig actionSheetData;
    public boolean showCloseIcon;
    public boolean showToolbar = false;
    /**
     * Holds the launching intent's extras or the copy saved under "data". onSaveInstanceState
     * writes it back, so a recreated activity rebuilds from the same values.
     */
    public Bundle sideData;
    public String subTitle;
    public LyricTextView subTitleView;
    public String title;
    public LyricTextView titleView;
    public Toolbar toolbar;
    /**
     * A positive count selects the timer page on a timer-capable device, and description is the
     * key passed to DeviceRegistry.getByKey.
     */
    public app.state.Override ventilationData;

    /**
     * True only for FlyCatcher, EVRILIX and STORM, the types offered a timer. The current device
     * must be a ThermostatDevice.
     */
    public static boolean isStormOrFlyCatcherDevice() {
        ThermostatDevice thermostatDevice = (ThermostatDevice) DeviceRegistry.instance.receiver;
        switch (thermostatDevice.deviceType) {
            case FlyCatcher:
            case EVRILIX:
            case STORM:
                return true;
            default:
                return false;
        }
    }

    /**
     * Keeps the override as the current data and copies count into the device model's
     * manufacturerId. It then sends count, name and description to the device type's service and
     * updates the ventilation event with that count and a SwitchMode named by the target key. Only
     * DisplayMode.Normal returns the target as KEY_RESULT with RESULT_OK and finishes; any other
     * mode leaves the activity open.
     */
    public final void saveTimer(final app.state.Override override) {
        Logger2.logTagged("VentilationModeActivity", " onSaveTimerClicked() called");
        this.ventilationData = override;
        // The device is looked up by the override's device id (description), not taken from the
        // current device.
        ThermostatDevice thermostatDevice = (ThermostatDevice) DeviceRegistry.instance.getByKey(override.description);
        // Written before the event update below, which reads the value back from the model.
        thermostatDevice.statusHolder.model.manufacturerId = override.count;
        ServiceSelector.instance.getServiceFor(thermostatDevice.deviceType).sendNotification(override.count, override.name, override.description);
        // SwitchMode.valueOf throws IllegalArgumentException when the slot key matches no constant
        // name.
        VentilationModeAdjustedEvent.getInstance().updateBoost(thermostatDevice.statusHolder.model.manufacturerId, SwitchMode.valueOf(override.target.key));
        if (DisplayMode.Normal.equals(override.mode)) {
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putSerializable("KEY_RESULT", override.target);
            intent.putExtras(bundle);
            setResult(Activity.RESULT_OK, intent);
            finish();
        }
    }

    /**
     * Picks the timer page only for a timer-capable device whose current count is positive.
     * Otherwise the mode page gets the prompt config, the override and whether timers are
     * supported. For example, a STORM device with count 0 gets VentilationModeFragment with
     * BUNDLE_KEY_SUPPORT_TIMER true, while with count 30 it gets VentilationTimerFragment holding
     * only the override.
     */
    public final BaseLocationFragment createDetailFragment() {
        if (isStormOrFlyCatcherDevice()) {
            app.state.Override ventilationData = this.ventilationData;
            if (ventilationData.count > 0) {
                VentilationTimerFragment timerFragment = new VentilationTimerFragment();
                Bundle bundle = new Bundle();
                bundle.putSerializable("BUNDLE_KEY_VENTILATION_DATA", ventilationData);
                timerFragment.setArguments(bundle);
                return timerFragment;
            }
        }
        PromptConfig actionSheetData = this.actionSheetData;
        app.state.Override ventilationData = this.ventilationData;
        boolean supportTimer = isStormOrFlyCatcherDevice();
        VentilationModeFragment modeFragment = new VentilationModeFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("BUNDLE_KEY_ACTION_SHEET_DATA", actionSheetData);
        bundle.putSerializable("BUNDLE_KEY_VENTILATION_DATA", ventilationData);
        bundle.putBoolean("BUNDLE_KEY_SUPPORT_TIMER", supportTimer);
        modeFragment.setArguments(bundle);
        return modeFragment;
    }

    @Override
    public final Toolbar getToolbar() {
        // Until onCreate sets showToolbar the field is false, so this returns null.
        if (this.showToolbar) {
            return this.toolbar;
        }
        return null;
    }

    @Override
    public final boolean isDialogOnTablet() {
        return true;
    }

    @Override
    public final void onBackPressed() {
        Logger2.logTagged("VentilationModeActivity", " onBackPressed()");
        BaseLocationFragment currentDetailFragment = getCurrentDetailFragment();
        // Finishes rather than going back when one back-stack entry is left or the mode page is
        // showing. Any other case goes to super.onBackPressed.
        if (getSupportFragmentManager().getBackStackEntryCount() == 1 || (currentDetailFragment instanceof VentilationModeFragment)) {
            finish();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        try {
            super.onCreate(bundle);
        } catch (ErrorException e) {
            if (e.reason == ErrorType.ModelsCleared) {
                Logger2.logTaggedError("VentilationModeActivity", "Models got cleared, Unable to proceed", e);
                return;
            }
            Logger2.logThrowable(e);
        }
        setContentView(R.layout.activity_ventilation_action_sheet);
        // A null bundle means a fresh launch, so the data comes from the intent extras. On
        // recreation it comes from the "data" entry written in onSaveInstanceState.
        if (bundle == null) {
            this.sideData = getIntent().getExtras();
        } else {
            this.sideData = bundle.getBundle("data");
        }
        if (this.sideData != null) {
            this.actionSheetData = (PromptConfig) this.sideData.getSerializable("BUNDLE_KEY_ACTION_SHEET_DATA");
            this.ventilationData = (app.state.Override) this.sideData.getSerializable("BUNDLE_KEY_VENTILATION_DATA");
        }
        // Both serialized values are required; if either is missing, the activity finishes before
        // any view is bound.
        if (this.sideData == null || this.actionSheetData == null || this.ventilationData == null) {
            finish();
            return;
        }
        // multiSelect drives the toolbar and info menu. required swaps the up arrow for a close
        // icon.
        this.showToolbar = this.actionSheetData.multiSelect;
        this.showCloseIcon = this.actionSheetData.required;
        this.title = this.actionSheetData.key;
        this.subTitle = this.actionSheetData.label;
        this.toolbar = findViewById(R.id.toolbar);
        this.titleView = findViewById(R.id.action_sheet_activity_title);
        this.subTitleView = findViewById(R.id.action_sheet_activity_sub_title);
        this.titleView.setText(this.title);
        this.subTitleView.setText(this.subTitle);
        // The event's thermostat is looked up by the override's description, the same key that
        // saveTimer uses.
        VentilationModeAdjustedEvent.getInstance().setThermostat((ThermostatDevice) DeviceRegistry.instance.getByKey(this.ventilationData.description));
        updateDetailPane(createDetailFragment());
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        // The info menu and its click handler exist only when showToolbar is set. Returning true
        // in every case lets the framework display whatever menu was inflated.
        if (this.showToolbar) {
            getMenuInflater().inflate(R.menu.action_sheet_info, menu);
            MenuItem findItem = menu.findItem(R.id.menu_info);
            findItem.getActionView().setOnClickListener(new ClickDispatcher(5, this));
            ((TextView) findItem.getActionView().findViewById(R.id.actionbar_textview)).setTextColor(ColorResolver.resolve(this, R.color.black));
        }
        return true;
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem menuItem) {
        int itemId = menuItem.getItemId();
        // The info item is consumed here with no action, because its action view has its own click
        // listener set in onCreateOptionsMenu.
        if (itemId == R.id.menu_info) {
            return true;
        }
        // The home button finishes the activity; other items go to the base handling.
        if (itemId != android.R.id.home) {
            return super.onOptionsItemSelected(menuItem);
        }
        finish();
        return true;
    }

    @Override
    public final void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        bundle.putBundle("data", this.sideData);
    }

    @Override
    public final void setupToolbar() {
        setSupportActionBar(this.toolbar);
        ActionBar supportActionBar = getSupportActionBar();
        if (supportActionBar != null) {
            // Both up flags below are set whether or not the close drawable is used, and presses
            // arrive as android.R.id.home in onOptionsItemSelected.
            if (this.showCloseIcon) {
                supportActionBar.setHomeAsUpIndicator(R.drawable.close_action_sheet);
            }
            supportActionBar.setDisplayHomeAsUpEnabled(true);
            supportActionBar.setDisplayShowHomeEnabled(true);
        }
    }
}
