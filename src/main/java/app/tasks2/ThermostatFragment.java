/*
 * Shows one thermostat and sends the user's changes to it. onCreateView looks the device up in
 * DeviceRegistry and wires each control to a listener; the action code passed to each
 * ActionClickListener picks the action. onResume registers for ThermostatDevice posts on the
 * EventBus and redraws, and onPause unregisters. Setpoint, hold and sheet results go out through
 * the service that ServiceSelector picks for the device type and set needsRefresh. A posted copy
 * of the same device then replaces thermostat on the UI thread and redraws the screen through
 * updateUI.
 */
package app.tasks2;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ListView;
import android.widget.TextView;

import androidx.lifecycle.LiveData;

import alerts.AlertsDataSource;
import app.analytics3.StatApiLayer;
import app.camera.overlay.MessageDialogFragment;
import app.devicesetup2.HeroFeatureCallback;
import app.devicesetup2.SetupViewModel;
import app.diy.discovery.DialogClickListener;
import app.ghost.DeviceEventHandler;
import app.hold.HoldOption;
import app.runtime.DevicePairingCallback;
import app.runtime.StatDeviceLogic;
import app.runtime.VacationCallback;
import app.schedule.HoldType;
import app.schedule4.ActionSheetItemClickListener;
import app.model.DeviceType2;
import app.model.SlotInfo;
import app.thermostat.model.FanMode;
import app.thermostat.model.ThermostatFeature;
import app.thermostat.model.ThermostatMode;
import app.ui.adapter.ActionSheetAdapter;
import app.ui.progress.ProgressDialogs;
import app.api.HomeApiFacade;
import app.camera.overlay.DialogButton;
import dialog.DialogParams;
import device.api.DeviceRequestSender;
import device.api.ServiceSelector;
import devicecache.DeviceRegistry;
import devicepairing.DevicePairingApi;
import events.EventBus;
import feature.model.HeroFeatureRequest;
import logging.Logger2;
import support.Preconditions;
import temperaturemodel.UiListener;
import thermostat.ThermostatDevice;
import ui.dialog.DialogListener;
import ui.navigation.DismissableFragment;
import zwave3.DialogClickDispatcher;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.comfortsolution.presentation.activity.HeatingIntegrationHelpActivity;
import com.honeywell.granite.comfortsolution.presentation.activity.HeroFeatureFlowActivity;
import com.honeywell.granite.comfortsolution.presentation.view.AutoChangeOverview;
import com.honeywell.granite.comfortsolution.presentation.view.TemperatureWidgetView;
import com.honeywell.granite.framework.domain.storage.SharedPrefManager;
import com.honeywell.granite.framework.model.errorhandling.LyricError;
import com.honeywell.granite.framework.presentation.activity.BaseActivity;
import com.honeywell.granite.framework.presentation.adapter.ItemSource;
import com.honeywell.granite.framework.presentation.adapter.OptionValue;
import com.honeywell.granite.framework.utils.LyricTime;
import com.honeywell.granite.framework.utils.Temperature;
import com.honeywell.granite.restclient.common.StatFanSpeed;

import java.util.ArrayList;
import java.util.List;

/**
 * The thermostat screen: indoor temperature, the setpoint stepper, the auto changeover view, the
 * schedule/hold status with its hold options, the feature menu (mode, fan, schedule, ...) and the
 * demand-response (saving event) and integrated heating states. The device comes from the
 * "DEVICE_ID" argument; updates of it arrive as ThermostatDevice posts on the EventBus.
 */
public class ThermostatFragment extends DismissableFragment implements UiListener, ItemSource, app.ui.filter.DaysSelectionListener {

    private static final String TAG = "ThermostatFragment";

    /**
     * Read by loadThermostat, and also put on the hero feature flow intent under the same key.
     */
    public static final String ARG_DEVICE_ID = "DEVICE_ID";

    public static final String ARG_LOCATION_ID = "LOCATION_ID";

    public static final int initialValue = 0;

    public static final int DEFAULT_VALUE = 0;

    /**
     * Null until loadThermostat finds a ThermostatDevice, and replaced whole by onPostData; the
     * methods that need it return early while it is null, except applyHold and getEffectiveMode.
     */
    public ThermostatDevice thermostat;

    public TemperatureWidgetView temperatureWidget;

    public AutoChangeOverview autoChangeOverview;

    public TextView scheduleStatus;

    public View adhocButton;

    public ActionSheetAdapter actionSheetAdapter;

    /** The dimmed overlay behind the feature menu; a tap on it closes the menu. */
    public View actionSheetSelector;

    public View actionSheetContainer;

    public MessageDialogFragment popupFragment;

    /** The confirmation shown for a setpoint change while integrated heating is active. */
    public MessageDialogFragment integratedHeatDialog;

    /** Set when a change was sent; the next device update redraws the whole screen. */
    public boolean needsRefresh;

    /**
     * Ends a hold or vacation request: on success it closes the progress dialog, refreshes the
     * device status and redraws; on error it passes the error to the base class.
     */
    public final VacationCallback fetchCallbackListener = new HoldResultCallback();

    /**
     * Gets both the stepper's temperature changes and the feature menu's picks, as the feature's
     * enum name.
     */
    private final MenuActionHandler menuActionHandler = new MenuActionHandler(this);

    private TextView indoorTemperature;

    private TextView integratedHeatStatus;

    private View acoModeButtons;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_thermostat, container, false);
        // Runs before the views are bound, so thermostat may still be null here and the bindings
        // below must not depend on it.
        loadThermostat();
        indoorTemperature = (TextView) view.findViewById(R.id.thermostat_indoor_temperature);
        temperatureWidget = (TemperatureWidgetView) view.findViewById(R.id.thermostat_temperature_widget);
        // Stepper changes go to menuActionHandler rather than straight to onSetpointChanged.
        temperatureWidget.setOnTemperatureChangedListener(menuActionHandler);
        temperatureWidget.setOnLongClickListener(new LongClickHandler(this, 0));
        autoChangeOverview = (AutoChangeOverview) view.findViewById(R.id.thermostat_auto_changeover);
        acoModeButtons = view.findViewById(R.id.thermostat_aco_mode_buttons);
        // Codes 4 and 5 pick heat or cool in the auto changeover buttons, and code 3 closes them.
        view.findViewById(R.id.thermostat_aco_heat_button).setOnClickListener(new ActionClickListener(this, 4));
        view.findViewById(R.id.thermostat_aco_cool_button).setOnClickListener(new ActionClickListener(this, 5));
        view.findViewById(R.id.thermostat_aco_close_button).setOnClickListener(new ActionClickListener(this, 3));
        scheduleStatus = (TextView) view.findViewById(R.id.thermostat_schedule_status);
        adhocButton = view.findViewById(R.id.thermostat_adhoc_button);
        // The hold button builds its options from the current holdType on each tap.
        adhocButton.setOnClickListener(v -> showHoldOptions());
        integratedHeatStatus = (TextView) view.findViewById(R.id.thermostat_integrated_heat_status);
        view.findViewById(R.id.thermostat_menu_button).setOnClickListener(new ActionClickListener(this, 0));
        view.findViewById(R.id.thermostat_help_button).setOnClickListener(new ActionClickListener(this, 7));
        view.findViewById(R.id.thermostat_reset_wifi_button).setOnClickListener(new ActionClickListener(this, 6));

        actionSheetSelector = view.findViewById(R.id.thermostat_action_sheet_selector);
        // Code 2 on the dim overlay closes the feature menu.
        actionSheetSelector.setOnClickListener(new ActionClickListener(this, 2));
        actionSheetContainer = view.findViewById(R.id.thermostat_action_sheet_container);
        // The adapter reads its rows from getItems, since this fragment is its ItemSource.
        actionSheetAdapter = new ActionSheetAdapter(this);
        ListView actionSheetList = (ListView) view.findViewById(R.id.thermostat_action_sheet_list);
        actionSheetList.setAdapter(actionSheetAdapter);
        // Each row's payload is the ThermostatFeature that getItems stored; the sheet is hidden
        // before the feature's name goes to menuActionHandler.
        actionSheetList.setOnItemClickListener((parent, row, position, id) -> {
            OptionValue option = (OptionValue) actionSheetAdapter.getItem(position);
            hideActionSheet();
            menuActionHandler.onMenuItemClick(((ThermostatFeature) option.payload).name());
        });
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // fetchHeroFeatures reads thermostat.deviceId, so it is skipped when no device was found.
        if (thermostat != null) {
            fetchHeroFeatures();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registering here and unregistering in onPause means device posts arrive only while the
        // screen is resumed.
        EventBus.register(ThermostatDevice.class, this);
        // Reloads from the registry, which may hold a newer object than the one onCreateView
        // found.
        loadThermostat();
        updateUI();
        // Only thermostats with integrated heating ask for their pairing; DeviceEventHandler kind
        // 0 receives the answer for this screen.
        if (thermostat != null && AlertsDataSource.isIntegratedHeatingSupported(thermostat)) {
            DevicePairingCallback pairingCallback = new DevicePairingCallback();
            pairingCallback.screen = new DeviceEventHandler(0, this);
            new DevicePairingApi().getDevicePairing(pairingCallback, thermostat.category.locationId, thermostat.deviceId);
        }
    }

    @Override
    public void onPause() {
        EventBus.unregister(ThermostatDevice.class, this);
        super.onPause();
    }

    /**
     * A missing id, or one that maps to something other than a ThermostatDevice, keeps the
     * thermostat already held; the warning is logged only when there is none.
     */
    private void loadThermostat() {
        Bundle args = getArguments();
        String deviceId = args == null ? null : args.getString(ARG_DEVICE_ID);
        if (deviceId != null && DeviceRegistry.instance.getDevice(deviceId) instanceof ThermostatDevice) {
            thermostat = (ThermostatDevice) DeviceRegistry.instance.getDevice(deviceId);
        } else if (thermostat == null) {
            Logger2.warn(TAG, "No thermostat for device id " + deviceId);
        }
    }

    /**
     * A changed copy of this thermostat redraws the screen; anything else goes to the base class.
     */
    @Override
    public void onPostData(Object data) {
        // Posts for other devices are dropped here and never reach the base class. Posts also stop
        // once the activity is destroyed, because getActivity is used below.
        if (data instanceof ThermostatDevice) {
            ThermostatDevice device = (ThermostatDevice) data;
            if (thermostat != null && thermostat.deviceId != null && thermostat.deviceId.equals(device.deviceId)
                    && !isActivityDestroyed()) {
                // The swap and redraw run on the UI thread. needsRefresh is cleared because this
                // full redraw is the refresh it asked for.
                getActivity().runOnUiThread(() -> {
                    thermostat = device;
                    needsRefresh = false;
                    updateUI();
                });
            }
            return;
        }
        super.onPostData(data);
    }

    /**
     * Static route for other classes to hand an error to the base class's onPostData without going
     * through this class's override.
     */
    public static void callSuperOnPostData(ThermostatFragment fragment, LyricError error) {
        fragment.postToBase(error);
    }

    /**
     * Calls the base class directly, skipping the ThermostatDevice filter in onPostData.
     */
    private void postToBase(Object data) {
        super.onPostData(data);
    }

    /**
     * Redraws every part of the screen from the thermostat.
     */
    @Override
    public void updateUI() {
        // Device posts can arrive before the view exists or after it is gone; then nothing is
        // drawn.
        if (thermostat == null || getView() == null) {
            return;
        }
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).updateActionBar(thermostat.name, null);
        }
        // A value the user is still stepping through is not overwritten.
        if (temperatureWidget.userOperationFlag == 0) {
            temperatureWidget.setThermostat(thermostat);
        }
        // The stepper is editable only when all four hold: online, mode not Off, no vacation hold,
        // and integrated heating not active. For example, an online thermostat in Heat with a
        // vacation hold gets a disabled stepper.
        boolean online = thermostat.visible;
        boolean editable = online && thermostat.heatCoolMode != ThermostatMode.Off && !thermostat.isVacationHold()
                && !AlertsDataSource.isIhsActive(thermostat);
        temperatureWidget.setEnabled(editable);
        // The hold button depends only on the device being online.
        adhocButton.setEnabled(online);
        // Reset Wi-Fi (code 6) shows for a Storm alone, the only type its flow is given a variant for.
        getView().findViewById(R.id.thermostat_reset_wifi_button).setVisibility(
                DeviceType2.STORM.getDeviceTypeValue().equalsIgnoreCase(thermostat.deviceType.getDeviceTypeValue()) ? View.VISIBLE : View.GONE);
        // The three helpers each recheck their own view, so their order only decides which line is
        // drawn first.
        updateTemperatureViews();
        updateScheduleStatus();
        updateIntegratedHeatStatus();
    }

    /**
     * The indoor temperature and, in auto changeover, the heat and cool pair.
     */
    public void updateTemperatureViews() {
        // indoorTemperature is null until onCreateView has run.
        if (thermostat == null || indoorTemperature == null) {
            return;
        }
        // When online, the formatted heatSetpoint fills the indoor temperature text; offline shows
        // the offline text in its place.
        if (thermostat.visible) {
            indoorTemperature.setText(getString(R.string.thermostat_indoor_temperature,
                    thermostat.heatSetpoint.formatValue()));
        } else {
            indoorTemperature.setText(R.string.view_status_text_offline);
        }
        // The heat and cool pair is refreshed only while showAcoView has made it visible.
        if (autoChangeOverview.getVisibility() == View.VISIBLE) {
            autoChangeOverview.setThermostat(thermostat, getEffectiveMode());
        }
    }

    /**
     * The schedule line: following the schedule, a hold until a time, a permanent hold or a
     * vacation.
     */
    public void updateScheduleStatus() {
        if (thermostat == null || scheduleStatus == null) {
            return;
        }
        scheduleStatus.setVisibility(View.VISIBLE);
        adhocButton.setVisibility(View.VISIBLE);
        // A device that has not reported a hold type is shown as following the schedule.
        HoldType holdType = thermostat.holdType == null ? HoldType.FOLLOWING_SCHEDULE : thermostat.holdType;
        switch (holdType) {
            case VACATION_HOLD:
                scheduleStatus.setText(R.string.view_status_vacation_adhoc_text);
                break;
            case PERMENANT_HOLD:
                // In Off mode there is no setpoint to show, so the permanent hold uses its own Off
                // text.
                if (thermostat.heatCoolMode == ThermostatMode.Off) {
                    scheduleStatus.setText(R.string.view_status_hold_temperature_permanently_off_mode);
                } else {
                    scheduleStatus.setText(getString(R.string.view_status_hold_temperature_permanently,
                            thermostat.getSelectedSetpoint().formatValue()));
                }
                break;
            case TEMPORARY_HOLD:
            case HOLD_UNTIL:
                // applyHold stores the hold end in coolRangeLimits, and it is read back from
                // there; a null end fills the template with an empty string.
                LyricTime until = thermostat.coolRangeLimits;
                scheduleStatus.setText(getString(R.string.view_status_hold_temperature_until,
                        until == null ? "" : until.toTimeString()));
                break;
            default:
                scheduleStatus.setText(R.string.view_status_time_following_schedule);
                break;
        }
    }

    /**
     * Shows whether integrated heating is on, for thermostats that support it.
     */
    public void updateIntegratedHeatStatus() {
        if (thermostat == null || integratedHeatStatus == null) {
            return;
        }
        // The line is hidden both for thermostats without integrated heating and for those whose
        // deviceConfig has not arrived.
        if (!AlertsDataSource.isIntegratedHeatingSupported(thermostat) || thermostat.deviceConfig == null) {
            integratedHeatStatus.setVisibility(View.GONE);
            return;
        }
        integratedHeatStatus.setVisibility(View.VISIBLE);
        if (thermostat.deviceConfig.enabled) {
            integratedHeatStatus.setText(R.string.thermostat_integrated_heating_on);
        } else {
            integratedHeatStatus.setText(R.string.thermostat_integrated_heating_off);
        }
    }

    /**
     * The mode a single setpoint applies to: heating modes give Heat, the others Cool.
     */
    public ThermostatMode getEffectiveMode() {
        ThermostatMode mode = thermostat.heatCoolMode;
        // The five heating modes map to Heat; every other mode maps to Cool, including Off. For
        // example, AutoCool gives Cool and EmergencyHeat gives Heat.
        if (mode == ThermostatMode.Heat || mode == ThermostatMode.Heat_Trans || mode == ThermostatMode.AutoHeat
                || mode == ThermostatMode.AutoHeat_Trans || mode == ThermostatMode.EmergencyHeat) {
            return ThermostatMode.Heat;
        }
        return ThermostatMode.Cool;
    }

    /**
     * Sends a new setpoint picked in the stepper. A saving event that forbids it shows the saving
     * event popup, and active integrated heating asks first.
     */
    public void onSetpointChanged(Temperature temperature) {
        // A value equal to the selected setpoint is not sent; for example, 21 degrees selected and
        // 21 picked does nothing.
        if (thermostat == null || temperature == null
                || thermostat.getSelectedSetpoint().degrees == temperature.degrees) {
            return;
        }
        // The saving event check comes first, so a refused value shows the event popup and never
        // reaches the integrated heating question.
        if (StatApiLayer.isOptOutable(thermostat.deviceId)
                && !StatApiLayer.isSetpointAllowed(thermostat.deviceId, temperature, thermostat.heatCoolMode)) {
            showDrPopup(true);
            return;
        }
        // Nothing is sent here. The dialog cannot be cancelled, and its listener
        // (DialogClickDispatcher kind 13) carries the temperature so the answer can act on it.
        if (AlertsDataSource.isIhsActive(thermostat)) {
            DialogParams params = new DialogParams();
            params.title = getString(R.string.dialog_title_setpoint_change_d6, thermostat.name);
            params.message = getString(R.string.dialog_message_setpoint_change_d6);
            params.buttons = new DialogButton(getString(R.string.alert_button_ok), getString(R.string.alert_button_cancel), null);
            integratedHeatDialog = MessageDialogFragment.newInstance(params);
            integratedHeatDialog.dialogListener = new DialogClickDispatcher(this, 13, temperature);
            integratedHeatDialog.setCancelable(false);
            integratedHeatDialog.show(getActivity().getSupportFragmentManager(), "IHS_SET_POINT_CHANGE", true);
            return;
        }
        // The device object is updated locally before the request, so the status and temperature
        // lines redrawn below already show the new value. needsRefresh then waits for the device's
        // own post.
        new StatDeviceLogic().updateSetpoints(thermostat, temperature, thermostat.holdType, thermostat.coolRangeLimits);
        needsRefresh = true;
        ServiceSelector.instance.getServiceFor(thermostat.deviceType).sendBulkUpdate(thermostat, temperature);
        updateScheduleStatus();
        updateTemperatureViews();
    }

    /**
     * Sets the hold: follow the schedule, hold permanently, or hold until the given time.
     */
    public void applyHold(HoldType holdType, LyricTime holdUntil) {
        // thermostat must already be set, since it is written here without a check. The hold end
        // goes into coolRangeLimits, where updateScheduleStatus reads it.
        thermostat.holdType = holdType;
        thermostat.coolRangeLimits = holdUntil;
        needsRefresh = true;
        // The progress dialog goes up before the subscribe request and stays until something
        // dismisses it.
        ProgressDialogs.show(getContext(), getString(R.string.progress_saving), true);
        ServiceSelector.instance.getServiceFor(thermostat.deviceType)
                .subscribeDevice(thermostat, thermostat.getSelectedSetpoint(), holdType, holdUntil);
        updateScheduleStatus();
    }

    private void showHoldOptions() {
        if (thermostat == null || !(getActivity() instanceof BaseActivity)) {
            return;
        }
        List<OptionValue> options = new ArrayList<>();
        // A vacation offers only to end it. Otherwise the follow-schedule row appears only when a
        // hold is in force: a TEMPORARY_HOLD gives three rows, while a null or FOLLOWING_SCHEDULE
        // holdType gives two.
        if (thermostat.holdType == HoldType.VACATION_HOLD) {
            options.add(holdOption(R.string.thermostat_hold_end_vacation, HoldOption.END_VACATION));
        } else {
            if (thermostat.holdType != null && thermostat.holdType != HoldType.FOLLOWING_SCHEDULE) {
                options.add(holdOption(R.string.thermostat_hold_follow_schedule, HoldOption.REMOVE_HOLD));
            }
            options.add(holdOption(R.string.thermostat_hold_until_time, HoldOption.SPECIFIC_TIME));
            options.add(holdOption(R.string.thermostat_hold_permanently, HoldOption.PERMANENTLY));
        }
        ((BaseActivity) getActivity()).showActionSheet(options, new ActionSheetItemClickListener(this, 2));
    }

    /**
     * The HoldOption rides as the row's payload, so the sheet listener (kind 2) knows which row
     * was picked.
     */
    private OptionValue holdOption(int labelResId, HoldOption holdOption) {
        OptionValue option = new OptionValue(getString(labelResId));
        option.payload = holdOption;
        return option;
    }

    public void dismissHoldOptions() {
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).closeActionSheet();
        }
    }

    /**
     * The feature menu lists what the thermostat's screens offer.
     */
    @Override
    public List getItems() {
        List<OptionValue> items = new ArrayList<>();
        // One row per ThermostatFeature constant, in declaration order, labelled with its name
        // with underscores turned into spaces.
        for (ThermostatFeature feature : ThermostatFeature.values()) {
            OptionValue option = new OptionValue(feature.name().replace('_', ' '));
            option.payload = feature;
            items.add(option);
        }
        return items;
    }

    public void hideActionSheet() {
        // Only the overlay fades; the container disappears at once.
        Animation fadeOut = new AlphaAnimation(1f, 0f);
        fadeOut.setDuration(200L);
        actionSheetSelector.setAnimation(fadeOut);
        actionSheetSelector.setVisibility(View.GONE);
        actionSheetContainer.setVisibility(View.GONE);
    }

    /**
     * The auto changeover pair and its mode buttons replace the single stepper; hideAcoView swaps
     * them back.
     */
    public void showAcoView() {
        autoChangeOverview.setVisibility(View.VISIBLE);
        acoModeButtons.setVisibility(View.VISIBLE);
        temperatureWidget.setVisibility(View.GONE);
    }

    public void hideAcoView() {
        // hideAcoView may be called before the view exists, so it returns while the views are
        // null.
        if (autoChangeOverview == null) {
            return;
        }
        autoChangeOverview.setVisibility(View.GONE);
        acoModeButtons.setVisibility(View.GONE);
        temperatureWidget.setVisibility(View.VISIBLE);
    }

    /**
     * The saving event popup, offering to cancel the event. fromSetpointChange tells that a
     * setpoint change was refused by the event.
     */
    public void showDrPopup(boolean fromSetpointChange) {
        // Shown only while the device's saving event can still be opted out of.
        if (thermostat == null || !StatApiLayer.isOptOutable(thermostat.deviceId) || getActivity() == null) {
            return;
        }
        DialogParams params = new DialogParams();
        params.title = getString(R.string.thermostat_dr_popup_title);
        params.message = getString(fromSetpointChange
                ? R.string.thermostat_dr_popup_setpoint_message : R.string.thermostat_dr_popup_message);
        // Cancelling the event is the negative button, which DialogClickListener (10) acts on.
        params.buttons = new DialogButton(getString(R.string.str_cancel), getString(R.string.thermostat_dr_cancel_event), null);
        // The flag goes to the listener, so cancelling the event knows whether a setpoint change
        // was refused.
        showPopup(params, new DialogClickListener(this, fromSetpointChange, 10), "SHOW_DR_POPUP");
    }

    /**
     * Cancelling the saving event failed.
     */
    public void showDrCancelDialog() {
        if (getActivity() == null) {
            return;
        }
        DialogParams params = new DialogParams();
        params.title = getString(R.string.thermostat_dr_popup_title);
        params.message = getString(R.string.thermostat_dr_cancel_failed);
        params.buttons = new DialogButton(getString(R.string.str_ok), null, null);
        showPopup(params, null, "SHOW_DR_CANCEL_FAILED");
    }

    private void showPopup(DialogParams params, DialogListener listener, String tag) {
        // Only one popup is kept: a popup still added is dismissed before the new one replaces it
        // in popupFragment.
        if (popupFragment != null && popupFragment.isAdded()) {
            popupFragment.dismissDialog();
        }
        popupFragment = MessageDialogFragment.newInstance(params);
        popupFragment.setCancelable(false);
        popupFragment.dialogListener = listener;
        popupFragment.show(getActivity().getSupportFragmentManager(), tag, true);
    }

    /**
     * Help on the thermostat's heating integration.
     */
    public void openHelp() {
        startActivity(new Intent(getActivity(), HeatingIntegrationHelpActivity.class));
    }

    /**
     * The hold-until time picker (1) answers with the time; the sheets that the feature menu opens for a
     * result answer with the chosen row under "KEY_RESULT": the system mode (3), the fan mode (2), the
     * fan speed (4, the row's key is the speed's label) or the ventilation mode (5).
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled screen, missing data, or no thermostat is ignored for every request code.
        if (resultCode != Activity.RESULT_OK || data == null || thermostat == null) {
            return;
        }
        // Read before the switch, but the time picker (1) answers with a time extra and no slot,
        // so only the other codes use it.
        SlotInfo slot = (SlotInfo) data.getSerializableExtra("KEY_RESULT");
        DeviceRequestSender service = ServiceSelector.instance.getServiceFor(thermostat.deviceType);
        switch (requestCode) {
            case 1:
                // Returns rather than breaks: applyHold already redraws the status, and it sets
                // needsRefresh itself.
                applyHold(HoldType.HOLD_UNTIL, new LyricTime(data.getStringExtra("OSchedulerWizardTimeDialogFragment.holduntil")));
                return;
            case 2:
                service.sendHeartbeat(thermostat, FanMode.valueOf(slot.key));
                break;
            case 3:
                service.sendModeUpdate(thermostat, ThermostatMode.valueOf(slot.key));
                break;
            case 4:
                // zoneList entries are matched to the picked row by label; each entry whose label
                // matches is sent.
                for (Object speed : thermostat.zoneList) {
                    if (((StatFanSpeed) speed).label.equals(slot.key)) {
                        service.setFanSpeed(thermostat, (StatFanSpeed) speed);
                    }
                }
                break;
            case 5:
                service.deleteSchedule(thermostat.category.locationId, thermostat.deviceId, slot.key);
                break;
            // Unknown request codes return before needsRefresh and the redraw.
            default:
                return;
        }
        needsRefresh = true;
        updateUI();
    }

    private void fetchHeroFeatures() {
        // The per-device flag under this key stops the fetch once it is set.
        if (SharedPrefManager.getInstance().getBoolean("SharedPrefManager.shownHeroFeatures" + thermostat.deviceId)) {
            return;
        }
        SetupViewModel setupViewModel = new SetupViewModel();
        new HomeApiFacade().getHeroFeature(thermostat.deviceId, setupViewModel.deviceCategory,
                new HeroFeatureCallback(setupViewModel, 1), true);
        LiveData heroFeatureData = setupViewModel.liveData;
        if (heroFeatureData != null) {
            // The observer is tied to the view's lifecycle, so it stops when the view is
            // destroyed. Without live data nothing is observed.
            heroFeatureData.observe(getViewLifecycleOwner(), new HeroFeatureObserver(this, 0));
        }
    }

    /**
     * Offers the thermostat's hero features once: a non-empty list opens the feature flow.
     */
    public void handlePreferences(HeroFeatureRequest request) {
        // A null or empty request opens nothing.
        if (request == null || request.features.isEmpty() || getActivity() == null) {
            return;
        }
        // The request is kept in a static field, and the intent carries only the device id.
        Preconditions.heroFeatureRequest = request;
        Intent intent = new Intent(getActivity(), HeroFeatureFlowActivity.class);
        intent.putExtra(ARG_DEVICE_ID, thermostat.deviceId);
        startActivity(intent);
    }

    /**
     * Hears the end of a vacation or hold request.
     */
    private final class HoldResultCallback implements VacationCallback {

        @Override
        public void onSuccess2() {
            ProgressDialogs.dismiss();
            // The device status is refreshed after a successful hold or vacation request, and the
            // screen is redrawn at once from the object it already holds.
            StatApiLayer.refreshStatDeviceStatus(thermostat.deviceId);
            updateUI();
        }

        @Override
        public void onError(LyricError lyricError) {
            ProgressDialogs.dismiss();
            // Errors go to the base class's handling through postToBase rather than through this
            // class's onPostData.
            postToBase(lyricError);
        }
    }
}
