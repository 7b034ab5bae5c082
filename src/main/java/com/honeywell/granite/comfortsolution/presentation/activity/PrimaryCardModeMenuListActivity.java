/*
 * Shows a grid of SlotInfo choices taken from a PromptConfig passed in the intent, tracks which
 * choice is selected, and returns it to the caller under "KEY_RESULT". onCreate reads the config
 * from the intent, or from the saved state after recreation, and derives the info-menu, close-icon
 * and save-button flags. setupRecyclerView fills the grid, and updateSelectedItem shows the
 * selected slot's labels. Taps return through onResult to selectItem, which re-marks the selection
 * and refreshes the grid. When the user leaves without a save button, validateModeChange compares
 * the first and the current selection. It then opens HeatingIntegrationHelpActivity under request
 * code 6, shows a dialog, or finishes with the result. onActivityResult handles the help screen's
 * answer.
 */
package com.honeywell.granite.comfortsolution.presentation.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import alerts.AlertsDataSource;

import dialog.DialogParams;

import app.diy.sensor.MultiTypeListAdapter;

import app.model.PromptConfig;
import app.model.SlotInfo;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.presentation.activity.BaseActivity;
import com.honeywell.granite.framework.presentation.adapter.ResultListener;
import com.honeywell.granite.framework.presentation.utils.ToastUtils;
import com.honeywell.granite.framework.presentation.views.LyricButton;
import com.honeywell.granite.framework.presentation.views.LyricTextView;
import com.honeywell.granite.restclient.integratedheatingsystem.response.ConfigData;
import com.honeywell.granite.restclient.integratedheatingsystem.response.DevicePair;

import thermostat.ThermostatDevice;

import app.analytics5.OptOutIntegratedHeatingEvent;

import java.util.ArrayList;
import java.util.Map;

import app.clicklisteners.PrimaryCardModeMenuClickListener;

import app.thermostat.model.ThermostatMode;

import app.camera.overlay.DialogButton;
import app.camera.overlay.MessageDialogFragment;

import app.thermostat.events.IntegratedHeatingEvent;

import devicecache.DeviceRegistry;

import app.errors.ErrorException;
import app.errors.ErrorType;

import logging.Logger2;

import app.diy.discovery.DialogClickListener;

public class PrimaryCardModeMenuListActivity extends BaseActivity implements ResultListener {

    /**
     * Passed to the save button's click listener. The info menu view uses 1 instead.
     */
    public static final int DEFAULT_VALUE = 0;

    /**
     * Latest selected slot recorded by updateSelectedItem. finishWithResult returns this value.
     */
    public SlotInfo selectedItem;
    /**
     * First selected slot seen. It is set once and never cleared in this class, and the cancel
     * path restores it.
     */
    public SlotInfo initialItem;

    public RecyclerView recyclerView;

    /**
     * The config's choices list, shared by reference with the adapter. Each element is cast to
     * SlotInfo.
     */
    public ArrayList items;
    public LyricTextView itemTitleView;
    public LyricTextView itemDescriptionView;
    public MultiTypeListAdapter adapter;
    public Bundle intentData;
    /**
     * The activity itself, assigned in onCreate. validateModeChange reads the secondary-role
     * string through it.
     */
    public PrimaryCardModeMenuListActivity context;
    public PromptConfig actionSheetData;
    public Toolbar toolbar;
    /**
     * Copied from the config's multiSelect. It decides whether the info menu is inflated and
     * whether getToolbar hands out the toolbar.
     */
    public boolean showInfo = false;
    /**
     * Copied from the config's required flag. When set, setupToolbar swaps the up arrow for a
     * close drawable.
     */
    public boolean showCloseIcon;
    /**
     * Copied from the config's enabled flag. It shows the save button and makes back skip
     * validateModeChange.
     */
    public boolean showSaveButton;
    /**
     * Copied from the config's hint. It is a format string whose only argument is the selected
     * slot's key.
     */
    public String itemTitleFormat = null;

    public String title = null;
    public String subtitle;

    /**
     * Checks whether the thermostat is integrated and the selection moved from the first mode to the second.
     * @param newHeatCoolMode    mode the initial selection has to match
     * @param currentHeatCoolMode mode the current selection has to match
     * @return  true if the device is integrated and both selections match
     */
    public final boolean isModeChangeAllowed( String newHeatCoolMode, String currentHeatCoolMode) {
        // Returns false until initialItem and selectedItem are set. Only updateSelectedItem sets
        // them, and only for a selected slot with non-empty text.
        final ThermostatDevice device = (ThermostatDevice) DeviceRegistry.instance.receiver;
        // Example: if the initial key matches Heat and the selected key matches Cool, the call
        // (Heat, Cool) is true on an integrated device, while the reversed call (Cool, Heat) is
        // false. Keys are compared case-insensitively.
        return AlertsDataSource.isIntegrated(device) && initialItem != null
                && initialItem.key.equalsIgnoreCase(newHeatCoolMode)
                && selectedItem.key.equalsIgnoreCase(currentHeatCoolMode);
    }

    /**
     * Method used to Validate the Mode change(Switch) and starts corresponding
     * Scenario dialog Screens per Scenario e.g. Heat To off etc.
     */
    public final void validateModeChange() {
        final ThermostatDevice device = (ThermostatDevice) DeviceRegistry.instance.receiver;
        ConfigData configData = device.deviceConfig;
        // A missing or disabled deviceConfig skips every integration rule, and the selection is
        // returned at once.
        if (configData != null && configData.enabled) {
            if (AlertsDataSource.isHeatingIntegrated(device)) {
                // On a heating-integrated device, any move away from Heat, whether to Cool, Off,
                // Auto or EmergencyHeat, opens the help screen. Its answer arrives in
                // onActivityResult.
                if (isModeChangeAllowed(ThermostatMode.Heat.toString(), ThermostatMode.Cool.toString())
                        || isModeChangeAllowed(ThermostatMode.Heat.toString(), ThermostatMode.Off.toString())
                        || isModeChangeAllowed(ThermostatMode.Heat.toString(), ThermostatMode.Auto.toString())
                        || isModeChangeAllowed(ThermostatMode.Heat.toString(), ThermostatMode.EmergencyHeat.toString())) {
                    Intent intent = new Intent(this, HeatingIntegrationHelpActivity.class);
                    // Request code 6 is the only code that onActivityResult acts on.
                    startActivityForResult(intent, 6);
                } else if (isModeChangeAllowed(ThermostatMode.Cool.toString(), ThermostatMode.Heat.toString())) {
                    // Looks for an active secondary zone that is not in heat mode
                    boolean lDoubleZone = false;
                    Map<String, DevicePair> devicePairMap = device.devicePairMap;

                    for (Map.Entry<String, DevicePair> entry : devicePairMap.entrySet()) {
                        DevicePair devicePair = entry.getValue();
                        String deviceId = devicePair.deviceId;
                        String role = devicePair.deviceRole;
                        ThermostatDevice lCachedDevice = (ThermostatDevice) DeviceRegistry.instance.getByKey(deviceId);
                        // A pair whose id is not in the registry is skipped. The role is compared
                        // case-insensitively to the secondary-role string, and the first match
                        // ends the loop.
                        if (lCachedDevice != null && lCachedDevice.active && !lCachedDevice.heatCoolMode.equals(ThermostatMode.Heat) && role.equalsIgnoreCase(context.getString(R.string.device_role_secondary))) {
                            lDoubleZone = true;
                            break;
                        }
                    }
                    // Both dialogs use the same title and offer a cancel button. They differ only
                    // in the message: the second names the device and is used when no active
                    // non-heat secondary zone exists.
                    if(lDoubleZone) {
                        showConfirmDialog(getString(R.string.dialog_title_mode_to_heat_change_t6, device.name), getString(R.string.dialog_message_mode_to_heat_change_t6), true);
                    } else {
                        showConfirmDialog(getString(R.string.dialog_title_mode_to_heat_change_t6, device.name), getString(R.string.dialog_message_mode_to_heat_change_t6_d6_heat, device.name), true);
                    }
                } else {
                    // All other changes on a heating-integrated device pass straight through.
                    finishWithResult();
                }
            } else {
                // The central system name comes from the pairs of the device keyed by
                // obbeDorState.id. Without that id, the lookup is skipped.
                String systemName = "";
                // systemName stays empty when obbeDorState, its id, or the cached gateway is
                // missing. In that case the Off-to-Heat rule below never matches.
                if(null!= device.obbeDorState && null!=device.obbeDorState.id) {
                    final ThermostatDevice gatewayDevice = (ThermostatDevice) DeviceRegistry.instance.getByKey(device.obbeDorState.id);
                    if (gatewayDevice != null) {
                        Map<String, DevicePair> devicePairMap = gatewayDevice.devicePairMap;
                        systemName = AlertsDataSource.getCentralSystemName(getApplicationContext(), devicePairMap);
                    }
                }

                //Heat to Cool Scenario
                if (isModeChangeAllowed(ThermostatMode.Heat.toString(), ThermostatMode.Cool.toString())
                        //Heat  To Auto Scenario
                        || isModeChangeAllowed(ThermostatMode.Heat.toString(), ThermostatMode.Auto.toString()))
                {
                    Intent intent = new Intent(this, HeatingIntegrationHelpActivity.class);
                    startActivityForResult(intent, 6);
                } else if ((getString(R.string.central_system_heating).equalsIgnoreCase(systemName))
                        // Off To Heating Scenarios
                        && isModeChangeAllowed(ThermostatMode.Off.toString(), ThermostatMode.Heat.toString())) {
                    // The three blocking dialogs share one title and message and show only OK,
                    // because false is passed, so they give no cancel choice.
                    showConfirmDialog(getString(R.string.dialog_title_heat_to_off_title),
                            getString(R.string.dialog_title_ihs_change_not_allowed_message), false);
                }
                // Off To Cool Scenario
                else if (isModeChangeAllowed(ThermostatMode.Off.toString(), ThermostatMode.Cool.toString())) {
                    showConfirmDialog(getString(R.string.dialog_title_heat_to_off_title),
                            getString(R.string.dialog_title_ihs_change_not_allowed_message), false);
                }
                // Heat To Off Scenario
                else if (isModeChangeAllowed(ThermostatMode.Heat.toString(), ThermostatMode.Off.toString())) {
                    showConfirmDialog(getString(R.string.dialog_title_heat_to_off_title),
                            getString(R.string.dialog_title_ihs_change_not_allowed_message), false);
                } else {
                    // Changes that no rule covers return the selection.
                    finishWithResult();
                }
            }
        } else {
            // If not Integrated
            finishWithResult();
        }
    }

    /**
     * Sets up the grid adapter for the action sheet items.
     */
    public final void setupRecyclerView() {
        // Runs first so that selectedItem, initialItem and the labels are set before the grid is
        // built.
        updateSelectedItem();
        // Up to 4 items get one column each; more items use 3 columns. For example, 4 items make
        // one row of 4, and 5 items make rows of 3 and 2.
        int count = items.size() <= 4 ? items.size() : 3;
        RecyclerView.LayoutManager layoutManager = new GridLayoutManager(this, count);
        recyclerView.setLayoutManager(layoutManager);
        // Passing the activity as the ResultListener routes taps to onResult. The value 10 is
        // passed to the adapter as it stands.
        adapter = new MultiTypeListAdapter(context, items, this, 10);
        recyclerView.setAdapter(adapter);
    }

    /**
     * Updates Selected Item Title/subtitle based on Action Sheet Selection done by user
     */
    public final void updateSelectedItem() {
        // Only the first selected slot in list order is used, and the loop stops there. If no slot
        // is selected, the views and selectedItem keep their earlier state.
        for (Object lObject : items) {
            SlotInfo slot = (SlotInfo) lObject;
            if (slot.selected) {
                String subTitleString = slot.text;
                // Empty text hides both labels and skips recording the slot, so selectedItem and
                // initialItem keep their previous values.
                if (TextUtils.isEmpty(subTitleString)) {
                    itemTitleView.setVisibility(View.GONE);
                    itemDescriptionView.setVisibility(View.GONE);
                } else {
                    if (!TextUtils.isEmpty(itemTitleFormat)) {
                        itemTitleView.setVisibility(View.VISIBLE);
                        // For example, format "Mode: %s" with key "Heat" shows "Mode: Heat".
                        itemTitleView.setText(String.format(itemTitleFormat, slot.key));
                    } else {
                        itemTitleView.setVisibility(View.GONE);
                    }
                    if (!TextUtils.isEmpty(subTitleString)) {
                        itemDescriptionView.setVisibility(View.VISIBLE);
                        // The description is shown in upper case.
                        itemDescriptionView.setText(subTitleString.toUpperCase());
                    } else {
                        itemDescriptionView.setVisibility(View.GONE);
                    }
                    selectedItem = slot;
                    // Remember the first selection
                    if (initialItem == null) {
                        initialItem = slot;
                    }
                }
                break;
            }
        }
    }


    /**
     * Returns the selected item to the caller and closes the screen.
     */
    public final void finishWithResult() {
        Intent data = new Intent();
        Bundle bundle = new Bundle();
        bundle.putSerializable("KEY_RESULT", selectedItem);
        data.putExtras(bundle);
        setResult(RESULT_OK, data);
        finish();
    }
    /**
     * Shows the mode change dialog; a cancel button is added when isIhSelected is set.
     * @param dialogTitle dialog title
     * @param dialogMessage dialog message
     * @param isIhSelected whether a cancel button is shown
     */
    public final void showConfirmDialog(String dialogTitle, String dialogMessage, boolean isIhSelected) {

        String button2 = null;
        String button1 = getString(R.string.alert_button_ok);
        // Without the cancel option, button2 stays null and the dialog shows only OK.
        if(isIhSelected) {
            button2 = getString(R.string.alert_button_cancel);
        }
        final DialogParams dialogParams = new DialogParams();
        dialogParams.title = dialogTitle;
        dialogParams.message = dialogMessage;
        dialogParams.buttons = new DialogButton(button1, button2, null);
        MessageDialogFragment newFragment = MessageDialogFragment.newInstance(dialogParams);
        // The listener receives the same cancel flag and the value 9, and handles the button
        // presses.
        newFragment.dialogListener = new DialogClickListener(this, isIhSelected, 9);
        // Not cancelable, so the dialog closes only through one of its buttons.
        newFragment.setCancelable(false);
        newFragment.show(getSupportFragmentManager(), "IHS_SET_POINT_CHANGE", true);
    }

    public final void selectItem(SlotInfo slotInfo) {
        for (Object lObject : items) {
            SlotInfo item = (SlotInfo) lObject;
            // Slots are matched by their end value, not by identity. Every slot with the same end
            // becomes selected, and all others are cleared.
            if (item.end == slotInfo.end) {
                item.selected = true;
            } else {
                item.selected = false;
            }
        }
        updateSelectedItem();
        // The adapter gets the same list back and redraws every row.
        adapter.items = items;
        adapter.notifyDataSetChanged();
    }

    @Override
    public final void onResult(SlotInfo slot) {
        selectItem(slot);
    }


    @Override
    public final Toolbar getToolbar() {
        // The toolbar is handed to the base class only when the info menu is enabled; otherwise
        // null is returned.
        return showInfo ? toolbar : null;
    }

    @Override
    public final boolean isDialogOnTablet() {
        return true;
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than RESULT_OK is ignored, even for request code 6.
        if(resultCode != RESULT_OK) {
            return;
        }
        // An OK result that carries no data is logged and dropped.
        if(data != null) {
            String result;
            if (requestCode == 6) {
                IntegratedHeatingEvent.getInstance().setUserTrigger("mode_change");
                Bundle bundle = data.getExtras();
                result = bundle.getString("KEY_RESULT");
                Logger2.debug("PrimaryCardModeMenuListActivity", "Result:" + result);
                // The value comes from the help screen's "KEY_RESULT" extra. A value not listed
                // here causes no action.
                switch (result) {
                    // The user disabled integration, so an opt-out with true is recorded and the
                    // new selection is returned.
                    case "disable_success": {
                        OptOutIntegratedHeatingEvent.INSTANCE.populateOptOut("mode_change", true, (ThermostatDevice) DeviceRegistry.instance.receiver, null);
                        finishWithResult();
                        break;
                    }
                    case "disable_failure":
                    case "close": {
                        // Rebuilds the grid and adapter with the current selection, so the user
                        // can choose again.
                        setupRecyclerView();
                        break;
                    }
                    case "cancel": {
                        OptOutIntegratedHeatingEvent.INSTANCE.populateOptOut("mode_change", false, (ThermostatDevice) DeviceRegistry.instance.receiver, null);
                        // If the selection had moved, the initial slot is re-selected and
                        // returned. If it had not, the screen stays open.
                        if (!selectedItem.key.equalsIgnoreCase(initialItem.key)) {
                            selectItem(initialItem);
                            finishWithResult();
                        }
                        break;
                    }
                }
            }
        } else {
            Logger2.warn("data is null ");
            return;
        }

        // Reached only for OK results that carry data.
        if(requestCode != 6) {
            Logger2.debug("PrimaryCardModeMenuListActivity", "Not a valid Request_code");
        }
    }

    @Override
    public final void onBackPressed() {
        // With the save button shown, back skips validation. Otherwise validation runs instead of
        // the default back handling and closes the screen itself when allowed.
        if (!showSaveButton) {
            validateModeChange();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        Logger2.debug("PrimaryCardModeMenuListActivity", "onCreate");
        try {
            super.onCreate(savedInstanceState);
        } catch (ErrorException e) {
            if (e.reason == ErrorType.ModelsCleared) {
                Logger2.error("PrimaryCardModeMenuListActivity", "Models got cleared", e);
            }
            Logger2.logException(e);
        }
        setContentView(R.layout.activity_action_sheet);
        // Must be set before validateModeChange runs, because that method uses it for string
        // lookups.
        context = PrimaryCardModeMenuListActivity.this;
        toolbar = findViewById(R.id.toolbar);

        // On recreation, the original extras come back from the "data" bundle saved in
        // onSaveInstanceState.
        if (null == savedInstanceState) {
            intentData = getIntent().getExtras();
        } else {
            intentData = savedInstanceState.getBundle("data");
        }

        if (intentData != null) {
            actionSheetData = (PromptConfig) intentData.getSerializable("BUNDLE_KEY_ACTION_SHEET_DATA");
        }

        // Without extras or a config, the screen closes with no message.
        if (intentData == null || actionSheetData == null) {
            finish();
            return;
        }

        // A null or empty choice list shows a toast and closes the screen, so setupRecyclerView
        // never runs with zero items.
        if(null == actionSheetData.choices || actionSheetData.choices.isEmpty()) {
            ToastUtils.showToast(R.string.str_primarycard_menu_empty_items_message);
            finish();
            return;
        }
        subtitle = actionSheetData.label;
        title = actionSheetData.key;
        items = actionSheetData.choices;
        // Config fields are reused as screen flags: multiSelect controls the info menu, required
        // the close icon, enabled the save button, and hint the title format.
        showInfo = actionSheetData.multiSelect;
        showCloseIcon = actionSheetData.required;
        showSaveButton = actionSheetData.enabled;
        itemTitleFormat = actionSheetData.hint;

        recyclerView = findViewById(R.id.action_sheet_recycler_view);
        itemTitleView = findViewById(R.id.action_sheet_item_title);
        itemDescriptionView = findViewById(R.id.action_sheet_item_description);
        LyricButton saveButton = findViewById(R.id.save_action_sheet_btn);
        saveButton.setVisibility(showSaveButton ? View.VISIBLE : View.GONE);
        // The listener is attached only when the button is visible, and it receives DEFAULT_VALUE.
        saveButton.setOnClickListener(showSaveButton ? new PrimaryCardModeMenuClickListener(this, DEFAULT_VALUE) : null);
        ((LyricTextView) findViewById(R.id.action_sheet_activity_title)).setText(title);
        ((LyricTextView) findViewById(R.id.action_sheet_activity_sub_title)).setText(subtitle);
        // Runs last because it needs the items and the label views assigned above.
        setupRecyclerView();
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        if (showInfo) {
            getMenuInflater().inflate(R.menu.action_sheet_info, menu);
            // Clicks on the info action view go to this listener with 1, not through
            // onOptionsItemSelected.
            menu.findItem(R.id.menu_info).getActionView().setOnClickListener(new PrimaryCardModeMenuClickListener(this, 1));
        }
        return true;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        boolean consumed = false;
        // The info item is consumed with no further action here. Home goes through onBackPressed,
        // so it gets the same validation as the back key.
        if (id == R.id.menu_info) {
            consumed = true;
        } else if (id == android.R.id.home) {
            onBackPressed();
            consumed = true;
        }

        if (!consumed) {
            return super.onOptionsItemSelected(item);
        } else {
            return true;
        }
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Keeps the original extras so that onCreate can rebuild the screen after recreation.
        outState.putBundle("data", intentData);
    }

    @Override
    public final void setupToolbar() {
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        // Without an action bar, neither the up indicator nor the close icon is set.
        if(actionBar==null) {
            return;
        }
        if (showCloseIcon) {
            actionBar.setHomeAsUpIndicator(R.drawable.close_action_sheet);
        }
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowHomeEnabled(true);
    }
}
