/*
 * Shows a grid of choices from a PromptConfig and returns the chosen SlotInfo to the caller under
 * "KEY_RESULT". onCreate reads the config from the launch extras or, after recreation, from the
 * bundle saved under "data". It copies the config's fields into flags and the item list and builds
 * a MultiTypeListAdapter. Picks come back through onResult, which re-marks the items and calls
 * updateSelectedItem to refresh the title, description and selectedItem. With saving off, leaving
 * by back or home goes through confirmSelection, which can ask for confirmation before
 * returnResult finishes the activity.
 */
package com.honeywell.granite.comfortsolution.presentation.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.model.PromptConfig;
import app.model.SlotInfo;

import app.diy.sensor.MultiTypeListAdapter;

import app.clicklisteners.PrimaryCardMenuClickListener;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.presentation.activity.BaseActivity;
import com.honeywell.granite.framework.presentation.adapter.ResultListener;
import com.honeywell.granite.framework.presentation.utils.ToastUtils;
import com.honeywell.granite.framework.presentation.views.LyricButton;
import com.honeywell.granite.framework.presentation.views.LyricTextView;
import com.honeywell.granite.restclient.integratedheatingsystem.response.ConfigData;

import dialog.DialogParams;

import renmevex.DismissListener;

import app.camera.overlay.DialogButton;
import app.camera.overlay.MessageDialogFragment;

import app.errors.ErrorException;
import app.errors.ErrorType;

import alerts.AlertsDataSource;

import java.util.ArrayList;

import logging.Logger;

import devicecache.DeviceRegistry;

import thermostat.ThermostatDevice;

import zones.ZoneReference;

public class PrimaryCardMenuListActivity extends BaseActivity implements ResultListener {
    public static final int DEFAULT_INDEX = 0;

    /**
     * Reference to this activity, passed to the adapter as its first argument.
     */
    public PrimaryCardMenuListActivity self;
    public Toolbar toolbar;

    public RecyclerView recyclerView;
    public LyricTextView itemTitleView;
    public LyricTextView itemDescriptionView;

    /**
     * Copied from actionSheetData.multiSelect; decides whether getToolbar returns the toolbar and
     * whether the info menu is inflated.
     */
    public boolean showInfo = false;
    public String title = null;
    public String subtitle;
    public String itemTitleFormat = null;
    public ArrayList<SlotInfo> items;
    public SlotInfo selectedItem;
    /**
     * Set only while it is still null, so it keeps the first selection seen; confirmSelection
     * compares later picks against it.
     */
    public SlotInfo firstEnabledItem;
    public MultiTypeListAdapter adapter;
    public PromptConfig actionSheetData;
    public Bundle savedArgs;
    /**
     * Copied from actionSheetData.required; makes setupToolbar replace the up arrow with a close
     * icon.
     */
    public boolean showCloseIcon;
    /**
     * Copied from actionSheetData.enabled; shows the save button and makes back skip
     * confirmSelection.
     */
    public boolean saveEnabled;

    /**
     * Acts on the first item whose selected flag is set and ignores the rest. An empty text hides
     * both views and leaves selectedItem unchanged. Otherwise the title is itemTitleFormat applied
     * to the item key, hidden when there is no format, and the description is the text in upper
     * case. Example: format "Mode %s" with key "Auto" gives "Mode Auto".
     */
    public final void updateSelectedItem() {
        for (SlotInfo item : items) {
            if (item.selected) {
                String text = item.text;
                if (TextUtils.isEmpty(text)) {
                    itemTitleView.setVisibility(View.GONE);
                    itemDescriptionView.setVisibility(View.GONE);
                } else {
                    if (TextUtils.isEmpty(itemTitleFormat)) {
                        itemTitleView.setVisibility(View.GONE);
                    } else {
                        itemTitleView.setVisibility(View.VISIBLE);
                        itemTitleView.setText(String.format(itemTitleFormat, item.key));
                    }
                    if (TextUtils.isEmpty(text)) {
                        itemDescriptionView.setVisibility(View.GONE);
                    } else {
                        itemDescriptionView.setVisibility(View.VISIBLE);
                        itemDescriptionView.setText(text.toUpperCase());
                    }
                    selectedItem = item;
                    if (firstEnabledItem == null) {
                        firstEnabledItem = item;
                    }
                }
                break;
            }
        }
    }

    public final void confirmSelection() {
        ThermostatDevice thermostat = (ThermostatDevice) DeviceRegistry.instance.receiver;
        // The check runs when the thermostat has a device config or the sheet title matches the
        // fan mode string, ignoring case; otherwise the choice is returned at once.
        if (thermostat.deviceConfig != null || getString(R.string.str_fan_mode).equalsIgnoreCase(title)) {
            boolean isHeatSystem = false;
            String spaceTempName = "";
            ZoneReference spaceTemp = thermostat.obbeDorState;
            // The central system name stays empty unless the referenced zone has an id; that id is
            // then looked up in DeviceRegistry as another thermostat.
            if (spaceTemp != null && spaceTemp.id != null) {
                ThermostatDevice spaceTempDevice = (ThermostatDevice) DeviceRegistry.instance.getDevice(spaceTemp.id);
                spaceTempName = AlertsDataSource.getCentralSystemName(getApplicationContext(), spaceTempDevice.devicePairMap);
            }
            // Only integrated systems whose central system name equals the heating string,
            // ignoring case, count as heat systems.
            if (AlertsDataSource.isIntegrated(thermostat)) {
                isHeatSystem = getString(R.string.central_system_heating).equalsIgnoreCase(spaceTempName);
            }
            ConfigData config = thermostat.deviceConfig;
            // The dialog appears only when the config is enabled, the system is a heat system and
            // the chosen key differs from the first one, ignoring case. Keeping the first choice
            // returns without asking. selectedItem and firstEnabledItem must both be set here.
            if (config != null && config.enabled && isHeatSystem &&
                !selectedItem.key.equalsIgnoreCase(firstEnabledItem.key)) {
                String title = getString(R.string.dialog_title_fan_mode_change_d6, thermostat.name);
                String msg = getString(R.string.dialog_message_setpoint_change_d6);
                String posBtnLbl = getString(R.string.alert_button_ok);
                String negBtnLbl = getString(R.string.alert_button_cancel);
                DialogParams params = new DialogParams();
                params.title = title;
                params.message = msg;
                params.buttons = new DialogButton(posBtnLbl, negBtnLbl, null);
                MessageDialogFragment dialog = MessageDialogFragment.newInstance(params);
                // The dialog is non-cancelable, so one of its two buttons must be pressed; the
                // DismissListener receives code 28 and this activity.
                dialog.dialogListener = new DismissListener(28, PrimaryCardMenuListActivity.this);
                dialog.setCancelable(false);
                dialog.show(getSupportFragmentManager(), "IHS_SET_POINT_CHANGE", true);
            } else {
                returnResult();
            }
        } else {
            returnResult();
        }
    }

    public final void returnResult() {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putSerializable("KEY_RESULT", selectedItem);
        intent.putExtras(bundle);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    @Override
    public final void onResult(SlotInfo selected) {
        // Matches by the end field, so every item that shares the picked item's end is marked
        // selected and all others are cleared; updateSelectedItem then uses the first of them.
        for (SlotInfo item : items) {
            item.selected = (item.end == selected.end);
        }
        updateSelectedItem();
        // The same list is handed back to the adapter and fully redrawn.
        adapter.items = items;
        adapter.notifyDataSetChanged();
    }

    @Override
    public final boolean isDialogOnTablet() {
        return true;
    }

    @Override
    public final Toolbar getToolbar() {
        return showInfo ? toolbar : null;
    }

    @Override
    public final void onBackPressed() {
        // With saving off, back commits the current choice through confirmSelection instead of
        // leaving without a result.
        if (!saveEnabled) {
            confirmSelection();
            return;
        }
        super.onBackPressed();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        Logger.debug("PrimaryCardMenuListActivity", "onCreate");
        // Errors from the base class are only logged here, and setup continues.
        try {
            super.onCreate(savedInstanceState);
        } catch (ErrorException e) {
            if (ErrorType.ModelsCleared == e.reason) {
                Logger.error("PrimaryCardMenuListActivity", "Models got cleared", e);
            }
            Logger.logError(e);
        }
        setContentView(R.layout.activity_action_sheet);
        self = this;
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        // A recreated activity reads the bundle that onSaveInstanceState stored under "data", so
        // it shows the same config as at launch.
        savedArgs = savedInstanceState == null ? getIntent().getExtras() : savedInstanceState.getBundle("data");
        if (savedArgs != null) {
            actionSheetData = (PromptConfig) savedArgs.getSerializable("BUNDLE_KEY_ACTION_SHEET_DATA");
        }
        // Finishes when there is no config or no choices; the toast appears only when a config was
        // found but its choices were null or empty.
        if (savedArgs == null || actionSheetData == null || actionSheetData.choices == null || actionSheetData.choices.isEmpty()) {
            if (savedArgs != null && actionSheetData != null) {
                ToastUtils.showToast(R.string.str_primarycard_menu_empty_items_message);
            }
            finish();
            return;
        }
        title = actionSheetData.key;
        subtitle = actionSheetData.label;
        items = (ArrayList<SlotInfo>) actionSheetData.choices;
        showInfo = actionSheetData.multiSelect;
        showCloseIcon = actionSheetData.required;
        saveEnabled = actionSheetData.enabled;
        itemTitleFormat = actionSheetData.hint;
        recyclerView = (RecyclerView) findViewById(R.id.action_sheet_recycler_view);
        itemTitleView = (LyricTextView) findViewById(R.id.action_sheet_item_title);
        itemDescriptionView = (LyricTextView) findViewById(R.id.action_sheet_item_description);
        LyricButton button = (LyricButton) findViewById(R.id.save_action_sheet_btn);
        button.setVisibility(saveEnabled ? View.VISIBLE : View.GONE);
        button.setOnClickListener(saveEnabled ? new PrimaryCardMenuClickListener(PrimaryCardMenuListActivity.this,
                1) : null);
        LyricTextView titleView = (LyricTextView) findViewById(R.id.action_sheet_activity_title);
        titleView.setText(title);
        LyricTextView subtitleView = (LyricTextView) findViewById(R.id.action_sheet_activity_sub_title);
        subtitleView.setText(subtitle);
        updateSelectedItem();
        // Up to four items get one column each, so 3 items give 3 columns; five or more use 3
        // columns, so 7 items fill 3 rows. An empty list never gets here because the check above
        // finishes first.
        int spanCount = items.size() <= 4 ? items.size() : 3;
        GridLayoutManager layoutManager = new GridLayoutManager(this, spanCount);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new MultiTypeListAdapter(self, items, this, 10);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        if (showInfo) {
            MenuInflater inflater = getMenuInflater();
            inflater.inflate(R.menu.action_sheet_info, menu);
            MenuItem info = menu.findItem(R.id.menu_info);
            // The info tap is handled by this listener on the action view, so
            // onOptionsItemSelected only consumes menu_info.
            info.getActionView().setOnClickListener(new PrimaryCardMenuClickListener(PrimaryCardMenuListActivity.this,
                    0));
        }
        return true;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.menu_info){
            return true;
        }
        // Home goes through onBackPressed, so it follows the same save and confirm rules as back.
        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Keeps the original arguments for recreation; onCreate reads them back under the same
        // key.
        outState.putBundle("data", savedArgs);
    }

    @Override
    public final void setupToolbar() {
        setSupportActionBar(toolbar);
        androidx.appcompat.app.ActionBar actionBar = getSupportActionBar();
        if (actionBar == null) {
            return;
        }
        if (showCloseIcon) {
            actionBar.setHomeAsUpIndicator(R.drawable.close_action_sheet);
        }
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setHomeButtonEnabled(true);
    }
}
