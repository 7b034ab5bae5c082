/*
 * Presents one thermostat as a dashboard card. refreshDevice copies the base class's device into
 * the name, secondary text, status and embedded TemperatureWidgetView, choosing among maintenance,
 * firmware-update, connected, data-sync and offline presentations. Setpoint changes go through
 * requestSetpointChange: while IHS is active it asks for confirmation in a dialog, and otherwise
 * it calls applySetpoint, which logs analytics, updates the model, re-syncs the widget and sends
 * the update through the service for the device type. init sends a widget setpoint that differs
 * from the device and clears the widget's pending timeout. setupViews must run before the other
 * methods because they use the views it finds, and thermostat must be set (refreshDevice does
 * this) before init or applySetpoint.
 */
package com.honeywell.granite.comfortsolution.presentation.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import alerts.AlertsDataSource;

import comfort.ThermostatTemperatureListener;

import model.ConnectionState2;
import app.model.DeviceServiceType;
import app.model.DeviceType2;
import app.model.LocationManager2;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.basecard.presentation.DashboardDeviceView;
import com.honeywell.granite.framework.presentation.views.DashboardBaseDeviceView;
import com.honeywell.granite.framework.utils.Temperature;
import com.honeywell.granite.framework.diy.model.Brand;
import com.honeywell.granite.framework.domain.storage.SharedPrefManager;

import app.analytics3.StatApiLayer;

import analytics2.DeviceAlertValue;

import events.EventBus;

import thermostat.ThermostatDevice;
import thermostat.SyncStatus;

import app.analytics5.ThermostatKey;
import app.analytics5.ThermostatStateValue;
import app.analytics5.ThermostatStatus;

import app.event.rebate.TileCtaValue;
import app.event.rebate.TileCtaEvent;

import app.analytics.device.AmplitudeEventBase;

import compat.ColorResources;

import java.util.HashSet;

import lombok.SneakyThrows;

import app.thermostat.model.ThermostatMode;

import app.camera.overlay.DialogButton;
import app.camera.overlay.MessageDialogFragment;

import app.thermostat.events.SetPointTracker;

import zwave3.DialogClickDispatcher;

import logging.Logger2;

import app.context.AppContext;

import devicecache.DeviceRegistry;

import app.dispatch.DispatchTask;

import app.runtime.StatDeviceLogic;

import app.zallator.MegaGetController;

import device.api.ServiceSelector;

import accessibility.AccessibilityHelper;

import app.dispatch2.ClickDispatcher;

import dialog.DialogParams;

public class ThermostatDeviceView extends DashboardDeviceView {
    public DashboardBaseDeviceView deviceView;
    public TemperatureWidgetView temperatureWidget;
    public View syncProgress;
    public ThermostatDevice thermostat;
    /**
     * Two separate listener instances, both bound to this card. One is set as the widget's
     * temperature listener and the other as its stepper listener.
     */
    public final ThermostatTemperatureListener temperatureChangedListener = new ThermostatTemperatureListener(this);
    public final ThermostatTemperatureListener stepperChangedListener = new ThermostatTemperatureListener(this);
    public String deviceName;
    /**
     * Holds the last setpoint given to applySetpoint.
     */
    public Temperature requestedTemp;
    public Context context;
    /**
     * Static, so it is shared by every card in the process. It holds the boxed zone numbers
     * (sortOrder) of Blackbeard cards already expanded, so each zone number is expanded only once,
     * even across card instances.
     */
    public static final HashSet shownBlackbeardIds = new HashSet<>();

    public ThermostatDeviceView(Context context, AttributeSet attr) {
        super(context, attr);
        this.context = context;
        // Subscribes for ThermostatDevice posts. onPostData filters them down to this card's
        // device.
        EventBus.INSTANCE.subscribe(ThermostatDevice.class, this);
    }

    private String getDRDisplayText() {
        // Formats the ad hoc text with the device's firmwareVersion as its argument.
        String drDisplayText = AppContext.instance.getContext().getString(R.string.dr_adhoc_text, thermostat.firmwareVersion);
        return drDisplayText;
    }

    /**
     * Returns the name of the first pending update whose code is 1, or the last entry's name when
     * none has code 1, or "" for an empty list. For example, codes [3, 1, 2] give the second
     * entry's name and codes [3, 2] also give the second entry's name.
     */
    private String getFaultText() {
        String faultText = "";
        for (int i = 0; i < thermostat.pendingUpdates.size(); i++) {
            if (1 == thermostat.pendingUpdates.get(i).code) {
                faultText = thermostat.pendingUpdates.get(i).name;
                break;
            }
            faultText = thermostat.pendingUpdates.get(i).name;
        }

        return faultText;
    }

    /**
     * Returns "" when there is no thermostat or heatSetpoint. Otherwise it formats heatSetpoint
     * into the Inside_Temperature string and appends a mode suffix: heating for the Heat_Trans
     * variants, cooling for the Cool_Trans variants, off for Off, and heating for EmergencyHeat
     * only when coolMode is EmergencyHeat_Trans. Heat, AutoCool and any other mode add nothing.
     */
    private String getIndoorTemperatureString() {
        String indoorTemperatureString = "";
        if (thermostat != null && thermostat.heatSetpoint != null)
        {
            indoorTemperatureString = getResources().getString(R.string.Inside_Temperature, thermostat.heatSetpoint.formatValue());
            ThermostatMode mode = thermostat.heatCoolMode;
            String appendingString = "";

            switch (mode) {
                case Heat:
                    break;
                case AutoHeat_Trans:
                case Heat_Trans:
                    appendingString = getResources().getString(R.string.heating_mode_dashboard);
                    break;
                case AutoCool:
                    break;
                case AutoCool_Trans:
                case Cool_Trans:
                    appendingString = getResources().getString(R.string.cooling_mode_dashboard);
                    break;
                case Off:
                    appendingString = getResources().getString(R.string.off_mode_dashboard);
                    break;
                case EmergencyHeat:
                    if (ThermostatMode.EmergencyHeat_Trans == thermostat.coolMode)
                        appendingString = getResources().getString(R.string.heating_mode_dashboard);
                    break;
            }
            indoorTemperatureString += appendingString;
        }
        return indoorTemperatureString;
    }

    @Override
    public final void init() {

        // Uses the same early return as TemperatureWidgetView.setThermostat, so both skip the same
        // devices.
        if (DeviceType2.isNewRegSupportedDevice(thermostat.deviceType)) {
            if(!thermostat.hidden) {
                return;
            }
        }
        // Send a setpoint that was changed in the widget but not applied yet
        if (!thermostat.getSelectedSetpoint().equals(temperatureWidget.getCurrentTemp())) {
            // For example, a widget value of 72 against a device setpoint of 70 sends 72, possibly
            // through the IHS dialog.
            requestSetpointChange(temperatureWidget.getCurrentTemp());
            // Clearing the flag lets refreshDevice update the card again. Removing the callback
            // stops the widget's delayed runnable from firing after this explicit send.
            temperatureWidget.userOperationFlag = 0; //Reset to allow UI updates.
            temperatureWidget.handler.removeCallbacks(temperatureWidget.timeoutRunnable);
        }
    }

    @Override
    public final void setupViews() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        // view_stat_device is attached to this card, while the thermostat layout is inflated
        // without a parent and handed to deviceView.setSubView, which is where the widget and
        // progress views are found.
        inflater.inflate(R.layout.view_stat_device, this);
        deviceView = (DashboardBaseDeviceView) findViewById(R.id.base_device_view);
        View topLayout = View.inflate(getContext(), R.layout.view_thermostat_device, null);
        deviceView.setSubView(topLayout);
        temperatureWidget = (TemperatureWidgetView) topLayout.findViewById(R.id.temp_up_down_view_parent);
        syncProgress = topLayout.findViewById(R.id.sync_progress);
    }

    @Override
    public final void refreshDevice() {
        // Skips the whole refresh during a user stepper operation so that device data cannot
        // overwrite the value being edited.
        if (!(temperatureWidget.userOperationFlag == 0)) {
            Logger2.debug("com.honeywell.granite.comfortsolution.presentation.view.ThermostatDeviceView", "UserOperationInProgress, UI NOT Updated");
            return;
        }

        thermostat = (ThermostatDevice) device;

        deviceName = thermostat.name;
        // STORM devices get a thermostat suffix appended to their name.
        if (DeviceType2.STORM == thermostat.deviceType) {
            deviceName = deviceName + getResources().getString(R.string.dashboard_thermostat_name);
        }
        deviceView.setDeviceName(deviceName);

        // Set early as a default. The status branches below may overwrite or clear it.
        deviceView.setSecondaryText(getIndoorTemperatureString());

        // The listeners are set again on every refresh, which restores the temperature listener
        // after an earlier vacation-hold refresh set it to null.
        temperatureWidget.setThermostat(thermostat);
        temperatureWidget.setOnTemperatureChangedListener(temperatureChangedListener);
        temperatureWidget.setOnStepperChangedListener(stepperChangedListener);

        Logger2.info("deviceName: " + thermostat.name + " : mIsAlive: " + thermostat.visible + " : isProvisioned:  " + thermostat.hidden + ": mDataSyncStatus:  " + thermostat.syncStatus);
        String contentDescription = "";
        // With accessibility on, the description is the device name; with it off, it is card, type
        // and id joined by commas. The offline branches append status text to it.
        boolean isAccessibilityOn = AccessibilityHelper.isAccessibilityEnabled(AppContext.instance.getContext());
        if (isAccessibilityOn) {
            contentDescription = device.name;
        } else {
            contentDescription = thermostat.card + "," + thermostat.deviceType + "," + thermostat.deviceId;
        }

        // The order of the branches sets the priority: service not up, then HON brand with
        // LocationManager2 initialised, then visible, then offline. Only the first matching branch
        // runs.
        if(thermostat.config != DeviceServiceType.DeviceServiceUp){
            updateStatus(DeviceAlertValue.SERVER_UNDER_MAINTENANCE.toString());
            deviceView.showInactiveModeStatus(
                    getResources().getString(R.string.under_maintenance_title));
            deviceView.setSecondaryText("");
            temperatureWidget.setEnabled(false);
        } else if (thermostat.diyType == Brand.HON && LocationManager2.INSTANCE.initialized) {
            deviceView.showInactiveModeStatus(
                    getResources().getString(R.string.pki_firmware_update_in_progress));
            deviceView.setSecondaryText(
                    getResources().getString(R.string.pki_firmware_updating));
            temperatureWidget.setEnabled(false);
        } else if (thermostat.visible) { //Connected

            // Devices of a new-registration type with hidden false show sync progress instead of
            // the widget while connected.
            if (DeviceType2.isNewRegSupportedDevice(thermostat.deviceType) && !thermostat.hidden) {
                thermostat.reportSyncStatus();
                showDataSyncProgress();
            } else {

                // A sort key that still says data sync is in progress is marked completed now that
                // the normal widget is shown.
                if (DeviceAlertValue.DATA_SYNC_IN_PROGRESS.toString().equalsIgnoreCase(device.sortKey)) {
                    updateStatus(DeviceAlertValue.DATA_SYNC_COMPLETED.toString());
                }
                temperatureWidget.setVisibility(VISIBLE);
                syncProgress.setVisibility(GONE);

                // Within the connected case, an active event bus takes priority, then an
                // opt-outable saving event, and only otherwise the Online status with its fault,
                // Off or normal layout.
                if (thermostat.eventBus != null && thermostat.eventBus.active) {
                    updateStatus(DeviceAlertValue.DE_HUM_AWAY_MODE.toString());
                    deviceView.showInactiveModeStatus(getResources().getString(R.string.enable_dehum_settings_title));
                } else if (StatApiLayer.isOptOutable(thermostat.deviceId)) {
                    updateStatus(DeviceAlertValue.SAVING_EVENT.toString());
                    deviceView.showAlert(ColorResources.getColor(context, R.color.green), getDRDisplayText());
                } else {
                    updateStatus("Online");
                    // Updated the thermostat fault details
                    if (!thermostat.pendingUpdates.isEmpty()) {
                        deviceView.showAlertError(getResources().getString(R.string.stat_fault_text));
                        temperatureWidget.setEnabled(false);
                        deviceView.setSecondaryText(getFaultText());
                        // Makes the fault alert clickable through a ClickDispatcher bound to this
                        // card.
                        deviceView.getDeviceAlertView().setOnClickListener(new ClickDispatcher(26, this));
                    } else if (thermostat.heatCoolMode == ThermostatMode.Off) {
                        deviceView.showSubLayout();
                        deviceView.setSecondaryText(getIndoorTemperatureString());
                        temperatureWidget.setEnabled(false);
                    } else {
                        deviceView.setSecondaryText(getIndoorTemperatureString());
                        deviceView.showSubLayout();
                    }
                }
                if (SharedPrefManager.getInstance().isDiyDrDevice(thermostat.deviceId)) {
                    EventBus.INSTANCE.post(new ConnectionState2(thermostat.deviceId));
                }
            }

        } else { //Not visible (offline)

            if (DeviceType2.isNewRegSupportedDevice(thermostat.deviceType) && !thermostat.hidden) {
                thermostat.reportSyncStatus();
                // A failed sync or a timed-out sync shows the cloud error and troubleshooting
                // text. Otherwise the sync progress stays on screen.
                if (SyncStatus.Failed == thermostat.syncStatus || thermostat.isDataSyncTimedOut()) {
                    Logger2.info("deviceName: " + thermostat.name + " DataSync Timeout 180 sec");
                    updateStatus(DeviceAlertValue.CLOUD_ERROR.toString());
                    deviceView.showInactiveModeStatus(getResources().getString(R.string.data_sync_troubleshoot));
                    deviceView.setSecondaryText(getResources().getString(R.string.data_sync_connection_error));
                    contentDescription = contentDescription + getResources().getString(R.string.data_sync_connection_error);
                } else {
                    showDataSyncProgress();
                }

            } else {
                updateStatus(DeviceAlertValue.DEVICE_OFFLINE.toString());
                deviceView.showInactiveModeStatus(getResources().getString(R.string.dashboard_device_offline));
                temperatureWidget.setEnabled(false);
                deviceView.setSecondaryText(getResources().getString(R.string.stat_offline_status));
                contentDescription = contentDescription + getResources().getString(R.string.view_status_text_offline);
            }

        }

        deviceView.setContentDescription(contentDescription);
        // A vacation hold overrides every branch above: the widget is disabled and its temperature
        // listener removed.
        if(thermostat.isVacationHold()){
            temperatureWidget.setEnabled(false);
            temperatureWidget.setOnTemperatureChangedListener(null);
        }

        // Non-Blackbeard devices always show the top header. Blackbeard zones numbered above 2
        // also show the outdoor unit's name when one is found.
        if (thermostat.deviceType != DeviceType2.Blackbeard) {
            deviceView.showOduHeaderTop();
        } else {
            int zoneNumber = ((ThermostatDevice)device).sortOrder;
            String oduName = StatDeviceLogic.getOutdoorUnitName(getContext(), thermostat);
            if(zoneNumber > 2) {
                if (oduName != null) {
                    deviceView.headerLabel.setText(oduName);
                    deviceView.headerLabel.setVisibility(View.VISIBLE);
                    deviceView.headerLabelDivider.setVisibility(View.VISIBLE);
                }
            }

            // Expand each zone the first time it is shown
            if (shownBlackbeardIds != null && !shownBlackbeardIds.contains(zoneNumber)) {
                // contains and add box the int zone number the same way, so lookups match entries
                // added here.
                shownBlackbeardIds.add(zoneNumber);
                thermostat.expanded = true;
                deviceView.showOduHeaderTop();
            }
        }
    }

    /**
     * Hides the temperature widget, shows the progress indicator and marks the status as data sync
     * in progress.
     */
    public final void showDataSyncProgress(){
        updateStatus(DeviceAlertValue.DATA_SYNC_IN_PROGRESS.toString());
        temperatureWidget.setVisibility(GONE);
        syncProgress.setVisibility(VISIBLE);
        deviceView.showSubLayout();
        deviceView.setSecondaryText(getResources().getString(R.string.syncing_with_thermostat));
    }


    /**
     * While IHS is active, it only shows a non-cancelable OK/Cancel dialog whose listener receives
     * this card and temp, and nothing is sent here. That path needs context to be a
     * FragmentActivity for the cast.
     */
    public final void requestSetpointChange(Temperature temp) {
        // for all devices, if IHS is yes, then special flow is required.
        if (AlertsDataSource.isIhsActive(thermostat)) {
            Logger2.debug("com.honeywell.granite.comfortsolution.presentation.view.ThermostatDeviceView", "During IHS, requested temp is " + temp.formatValue());
            String title = context.getString(R.string.dialog_title_setpoint_change_d6, thermostat.name);
            String message = context.getString(R.string.dialog_message_setpoint_change_d6);
            String postive = context.getString(R.string.alert_button_ok);
            String negative = context.getString(R.string.alert_button_cancel);

            DialogParams dialogParams = new DialogParams();
            dialogParams.title = title;
            dialogParams.message = message;
            dialogParams.buttons = new DialogButton(postive, negative, null);

            MessageDialogFragment dialog = MessageDialogFragment.newInstance(dialogParams);
            dialog.dialogListener = new DialogClickDispatcher(this, 20, temp);
            FragmentActivity activity = (FragmentActivity) context;
            dialog.setCancelable(false);
            dialog.show(activity.getSupportFragmentManager(), "IHS_SET_POINT_CHANGE", true);
        } else {
            applySetpoint(temp);
        }
    }

    public TemperatureWidgetView getmTemperatureWidgetView() {
        return temperatureWidget;
    }

    /**
     * SneakyThrows lets checked exceptions from the body propagate without being declared.
     */
    @SneakyThrows
    public final void applySetpoint(Temperature temp) {

        // Compares against the device's setpoint before updateSetpoints changes it. For example,
        // 70 to 72 is TEMP_UP, and equal values count as TEMP_DOWN.
        if (thermostat.getSelectedSetpoint().degrees < temp.degrees) {
            TileCtaEvent.getInstance().setCta(TileCtaValue.TEMP_UP.toString());
        } else {
            TileCtaEvent.getInstance().setCta(TileCtaValue.TEMP_DOWN.toString());
        }

        TileCtaEvent.getInstance().setDeviceClass(thermostat.card.getValue());
        TileCtaEvent.getInstance().setDeviceType(device.deviceType, device.getDeviceName());

        AmplitudeEventBase ctaEvent = TileCtaEvent.getInstance();
        ctaEvent.trackEventWithProperties(ctaEvent.userProperties);

        // Update set point tracker
        SetPointTracker.getInstance().logThermostatState(thermostat, true);
        SetPointTracker.getInstance().logSetPointChange(temp);
        SetPointTracker.getInstance().tagEvent();

        ThermostatStatus thermostatStatus = ThermostatStatus.INSTANCE;
        thermostatStatus.updateFromThermostat(thermostat);
        // Tags the status event's source as the dashboard.
        thermostatStatus.userProperties.put(ThermostatKey.SOURCE.toString(), ThermostatStateValue.SOURCE_DASHBOARD.toString());
        thermostatStatus.updateSetpoints(temp);

        requestedTemp = temp;

        // Registers this thermostat as the registry's receiver before the update is sent.
        DeviceRegistry.instance.receiver = thermostat;

        StatDeviceLogic devLogic = new StatDeviceLogic();
        // Updates the local model first, keeping the current holdType and coolRangeLimits, so that
        // the following setThermostat call shows the new setpoint.
        devLogic.updateSetpoints(thermostat, temp, thermostat.holdType, thermostat.coolRangeLimits);
        temperatureWidget.setThermostat(thermostat);

        Temperature finalTemp = requestedTemp;
        MegaGetController.startAfter(30 * 1000);
        // The bulk update goes through the service chosen for this device type.
        ServiceSelector.instance.getServiceFor(thermostat.deviceType).sendBulkUpdate(thermostat, finalTemp);

        String accmsg = getResources().getString(R.string.accessibility_text_temperature_set);
        // Announces the confirmation text followed by the formatted setpoint.
        AccessibilityHelper.announce(context,accmsg + temp.formatValue());
    }

    @Override
    public final void onPostData(Object object) {
        if (object instanceof ThermostatDevice) {
            if (device.equals(object))
                post(new DispatchTask(this, 13, object));
        }
    }

    /**
     * Replaces the context used for colours, strings and the dialog's FragmentActivity cast.
     */
    public void setContext(Context context) {
        this.context = context;
    }
}
