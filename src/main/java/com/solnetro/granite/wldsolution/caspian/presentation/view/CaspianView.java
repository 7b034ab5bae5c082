/*
 * Renders the dashboard card for a water-leak device. setupViews inflates the card layout, nests a
 * second dashboard layout inside the base device view, and keeps references to its status text and
 * sync-progress views. refreshDevice treats the bound device as a WaterLeakStatusViewModel and
 * picks one display: sync finished and registered leads to leak, firmware, normal or offline
 * states, and anything else leads to a cloud error or a syncing spinner. updateDeviceStatus turns
 * the model's built UI state into alert or normal text and sets the status colour from the valve
 * position. onPostData receives models from the EventBus registration made in the constructors and
 * posts updates only for the bound device.
 */
package com.solnetro.granite.wldsolution.caspian.presentation.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import app.caspian.WaterLeakViewModel;
import app.devicestate.RegistrationStatus;
import app.devicestate.TaskStatus;
import app.devicestate.ValvePosition;
import app.diy.compatibility.DispatchRunnable;
import app.model.DeviceType2;
import app.waterleak.ValueStatusUiModel;
import app.waterleak.WaterLeakStatusViewModel;

import analytics2.DeviceAlertValue;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.basecard.presentation.DashboardDeviceView;
import com.honeywell.granite.framework.presentation.views.DashboardBaseDeviceView;
import com.honeywell.granite.framework.presentation.views.LyricTextView;
import com.honeywell.granite.framework.utils.CalendarDate;

import events.EventBus;

import colors.ColorResolver;
import compat.ColorResources;

import support.Preconditions;

import app.util.fan.CommonUtils;

import logging.Logger2;

import text.StringUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class CaspianView extends DashboardDeviceView {

    public static final int DEFAULT_VALUE = 0;
    /***********************************************
     * Properties
     ***********************************************/
    public DashboardBaseDeviceView deviceView;

    /**
     * Status line inside the nested dashboard layout. It is null when that layout or id is not
     * found, so every use is null-checked.
     */
    public LyricTextView statusText;
    /**
     * Spinner that swaps visibility with statusText: it is shown while syncing and hidden once
     * sync completes.
     */
    public View syncProgressView;
    public View dashboardView;
    /**
     * Context kept from construction and used for string and colour lookups in the update methods.
     */
    public Context context;


    /***********************************************
     * Constructors
     ***********************************************/
    public CaspianView(Context context) {
        // Delegates with null attributes, so the two-argument constructor's setup also runs here.
        this(context, null);
        this.context = context;
        EventBus.INSTANCE.register(WaterLeakStatusViewModel.class, this);
    }

    public CaspianView(Context context, AttributeSet attrs) {
        super(context, attrs);

        this.context = context;
        // Registers this view for WaterLeakStatusViewModel events, which arrive in onPostData.
        EventBus.INSTANCE.register(WaterLeakStatusViewModel.class, this);
    }

    /***********************************************
     * Override Methods
     ***********************************************/
    @Override
    public final void setupViews() {
        // Passing this as the root attaches the inflated card directly to this view.
        LayoutInflater.from(getContext()).inflate(R.layout.view_caspian_device, this);
        deviceView = findViewById(R.id.base_device_view);

        // Inflated with no parent, so it stays detached until setSubView places it in the base
        // device view.
        dashboardView = View.inflate(getContext(), R.layout.view_dashboard_caspian, null);
        statusText = dashboardView != null ? dashboardView.findViewById(R.id.dashboard_value_status) : null;
        syncProgressView = dashboardView != null ? dashboardView.findViewById(R.id.sync_progres) : null;

        if (null != deviceView) {
            deviceView.setSubView(dashboardView);
        }
    }

    @Override
    public final void refreshDevice() {
        // Timestamp parsing below can throw ParseException. The override cannot declare it, so the
        // catch logs it and the rest of the update is skipped.
        try {
            // The bound device must be a WaterLeakStatusViewModel, or this cast throws.
            WaterLeakStatusViewModel waterLeakStatusViewModel = (WaterLeakStatusViewModel) device;
            // Comma-joined card, type and id, for example "card,type,id". A null model yields
            // "null,null,null". It becomes the content description on non-tablets.
            String description = (waterLeakStatusViewModel != null ? waterLeakStatusViewModel.card : null) + ","
                    + (waterLeakStatusViewModel != null ? waterLeakStatusViewModel.deviceType : null) + ","
                    + (waterLeakStatusViewModel != null ? waterLeakStatusViewModel.deviceId : null);

            if (null != deviceView) {
                deviceView.setDeviceName(waterLeakStatusViewModel != null ? waterLeakStatusViewModel.name : null);
            }
            if (null != deviceView) {
                deviceView.showOduHeaderTop();
            }

            // Completed display needs all three: a type supported by new registration, sync state
            // COMPLETED, and state REGISTERED. Failing any one leads to the error or syncing
            // branch.
            if (DeviceType2.isNewRegSupportedDevice(waterLeakStatusViewModel != null ? waterLeakStatusViewModel.deviceType : null)
                    && TaskStatus.COMPLETED == (waterLeakStatusViewModel != null ? waterLeakStatusViewModel.syncState : null) &&
                    RegistrationStatus.REGISTERED == waterLeakStatusViewModel.registrationState) {
                Logger2.info("Data sync is in completed!!");
                if (syncProgressView != null) {
                    syncProgressView.setVisibility(View.GONE);
                }
                if (statusText != null) {
                    statusText.setVisibility(View.VISIBLE);
                }
                // Moves the status from in-progress to completed only when the sort key still
                // reads in-progress, compared ignoring case.
                if (StringUtils.equalsIgnoreCase(DeviceAlertValue.DATA_SYNC_IN_PROGRESS.toString(),
                        device.sortKey, true)) {
                    updateStatus(DeviceAlertValue.DATA_SYNC_COMPLETED.toString());
                }
                // Precedence: a leak wins, then a visible device that is active shows firmware
                // update, then a visible device shows normal status, and a device that is not
                // visible is treated as offline.
                if (waterLeakStatusViewModel.hasAnyLeak()) {
                    updateDeviceStatus(waterLeakStatusViewModel);
                } else if (waterLeakStatusViewModel.visible) {
                    if (waterLeakStatusViewModel.active) {
                        if (statusText != null) {
                            statusText.setText(context != null ? context.getString(R.string.value_status_firmware_upgrade) : null);
                        }
                        updateStatus(DeviceAlertValue.FIRMWARE_UPDATE.toString());
                    } else {
                        updateDeviceStatus(waterLeakStatusViewModel);
                    }

                } else {

                    // Offline path: deviceId3 must match the pattern, with milliseconds and an
                    // offset such as +01:00. A mismatch leaves the last status time unshown.
                    if (waterLeakStatusViewModel.lastStatusTime != null) {
                        Locale current = Locale.getDefault();
                        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSXXX", current);
                        String deviceTs = waterLeakStatusViewModel.lastStatusTime;
                        Preconditions.checkNotNull(deviceTs);
                        Date date = null;
                        try {
                            // A parse failure here is only logged, so date stays null and the
                            // secondary text is left unchanged. The offline status below is still
                            // set.
                            date = format.parse(deviceTs);
                        } catch (ParseException parseException) {
                            Logger2.debug("CaspianView", "last status time not parsed");
                        }

                        CalendarDate current2 = date != null ? new CalendarDate(date) : null;

                        if (deviceView != null && current2 != null) {
                            Context context = getContext();
                            Preconditions.checkNotNullExpressionValue(context, "context");
                            deviceView.setSecondaryText(WaterLeakStatusViewModel.formatTimeStamp(context, current2));
                        }
                    }
                    // Offline status is reported whether or not the timestamp was parsed.
                    updateStatus(DeviceAlertValue.DEVICE_OFFLINE.toString());
                    if (deviceView != null) {
                        deviceView.showInactiveModeStatus(context != null ? context.getString(R.string.alert_type_offline) : null);
                    }

                }
            } else {
                Logger2.info("Data sync is in progress");
                Boolean bool = waterLeakStatusViewModel != null ? waterLeakStatusViewModel.visible : null;
                Preconditions.checkNotNull(bool);
                // The cloud-error view needs the device to be not visible and either failed
                // registration or a pending sync. Every other case falls through to the syncing
                // display.
                if (!bool && (RegistrationStatus.FAILED == waterLeakStatusViewModel.registrationState
                        || waterLeakStatusViewModel.isDataSyncPending())) {
                    // Falls back to "Not available" when there is no sync state or it has no
                    // status text, so the log lines never print null.
                    String dataSyncStatus = (waterLeakStatusViewModel.syncState != null && null != waterLeakStatusViewModel.syncState.getStatus()) ? waterLeakStatusViewModel.syncState.getStatus() :
                            "Not available";
                    Logger2.verbose("[DIYREG-DataSyncStatus]", "Data sync status -> " +
                            ", device: " + waterLeakStatusViewModel.deviceId + " , alive: " + waterLeakStatusViewModel.visible + ", " +
                            "provisioned: " + waterLeakStatusViewModel.registrationState + " , status: " + dataSyncStatus +
                            ", timeout: " + waterLeakStatusViewModel.isDataSyncPending());

                    // The error is reported only for a sync that actually FAILED, not one still
                    // pending.
                    if (!waterLeakStatusViewModel.isDataSyncPending() && waterLeakStatusViewModel.syncState != null && waterLeakStatusViewModel.syncState == TaskStatus.FAILED) {
                        CommonUtils.getErrorMessageOrOffline("Data sync status -> " +
                                ", device: " + waterLeakStatusViewModel.deviceId + " , alive: " + waterLeakStatusViewModel.visible + ", " +
                                "provisioned: " + waterLeakStatusViewModel.registrationState + " , Reason: Data sync " +
                                dataSyncStatus + " ");
                    }
                    Logger2.info("deviceName: " + waterLeakStatusViewModel.name + " DataSync Timeout 180 sec");

                    // Error mode shows the troubleshooting headline with the connection error as
                    // the secondary text.
                    if (deviceView != null) {
                        deviceView.showInactiveModeStatus(getContext().getString(R.string.data_sync_troubleshoot_error));
                    }
                    if (deviceView != null) {
                        deviceView.setSecondaryText(getContext().getString(R.string.data_sync_connection_error));
                    }
                    updateStatus(DeviceAlertValue.CLOUD_ERROR.toString());
                } else {
                    Logger2.info("deviceName: " + waterLeakStatusViewModel.name + " DataSync is in progress");
                    // The reverse of the completed path: the spinner is shown and the status text
                    // is hidden.
                    if (syncProgressView != null) {
                        syncProgressView.setVisibility(View.VISIBLE);
                    }
                    if (statusText != null) {
                        statusText.setVisibility(View.GONE);
                    }
                    if (deviceView != null) {
                        deviceView.setSecondaryText(getResources().getString(R.string.syncing_with_valve));
                    }
                    updateStatus(DeviceAlertValue.DATA_SYNC_IN_PROGRESS.toString());
                }
            }
            if (deviceView != null) {
                // Tablets announce only the device name; other devices announce the longer
                // description.
                deviceView.setContentDescription(Preconditions.isTablet(context) ? waterLeakStatusViewModel.name : description);
            }
        } catch (ParseException exception) {
            Logger2.logException("CaspianView", "device time not parsed", exception);
        }
    }

    @Override
    public final void onPostData(Object data) {
        Preconditions.checkNotNullParameter(data, "data");
        if (data instanceof WaterLeakStatusViewModel) {
            // Models for other devices are dropped. post runs the update later on the view's UI
            // thread.
            if (Preconditions.areEqual(device, data)) {
                post(new DispatchRunnable(this, 11, data));
            }
        }
    }

    /*
     * Coach mark view is not shown for Caspian.
     */
    public final void setCoachMarkView(boolean b) {

    }

    /**
     * Chooses among three outcomes by showAsAlert: TRUE gives the alert display, FALSE the normal
     * display, and null (including a null context, which leaves uiModel null) only logs. The text
     * colour is updated afterwards in every case.
     */
    public final void updateDeviceStatus(WaterLeakStatusViewModel vm) throws ParseException {
        ValueStatusUiModel uiModel = context != null ? vm.buildState(context) : null;
        if (Preconditions.areEqual((uiModel != null) ? uiModel.showAsAlert : null, Boolean.TRUE)) {
            if (vm.hasAnyLeak()) {
                if (deviceView != null) {

                    // An empty risenTime clears the secondary text to "" instead of parsing.
                    boolean timeText = uiModel.risenTime.length() > 0;
                    String str2 = "";
                    if (timeText) {
                        Context context = getContext();
                        Preconditions.checkNotNullExpressionValue(context, "context");
                        new WaterLeakViewModel();
                        Locale current = Locale.getDefault();
                        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSXXX", current);
                        String risenTimeStamp = uiModel.risenTime;
                        // Unlike the offline path, a malformed risenTime throws here out of the
                        // method.
                        Date date = format.parse(risenTimeStamp);
                        CalendarDate current2 = new CalendarDate(date);
                        str2 = WaterLeakStatusViewModel.formatTimeStamp(context, current2);
                    }

                    deviceView.setSecondaryText(str2);
                }

                if (deviceView != null) {
                    deviceView.showAlertError(uiModel.title);
                }

            } else if (vm.isNotOpenOrClose()) {
                if (deviceView != null) {
                    deviceView.showAlertError(context != null ? context.getString(R.string.value_status_error) : null);
                }

                if (deviceView != null) {
                    deviceView.setSecondaryText(uiModel.title);
                }
            }
            // Both alert branches, and an alert with neither condition, report the model's event
            // value.
            updateStatus(uiModel.ampEventValue.toString());
        } else if (Preconditions.areEqual((uiModel != null) ? uiModel.showAsAlert : null, Boolean.FALSE)) {
            updateStatus(onlineStatus);
            if (statusText != null) {
                statusText.setText(uiModel.title);
            }

            if (deviceView != null) {
                // Without a last alert time, the secondary text is set to null, which clears any
                // earlier timestamp.
                CalendarDate secondaryEvent = vm.lastAlertTime;
                String secondaryText = null;
                if (secondaryEvent != null) {
                    Context context = getContext();
                    Preconditions.checkNotNullExpressionValue(context, "context");
                    secondaryText = WaterLeakStatusViewModel.formatTimeStamp(context, secondaryEvent);
                }
                deviceView.setSecondaryText(secondaryText);
            }
        } else {
            Logger2.debug("CaspianView", "do nothing");
        }

        if (statusText != null) {
            Context context = this.context;
            Preconditions.checkNotNull(context);
            Object colorLock = ColorResources.LOCK;
            // A CLOSE valve uses the destructive text colour; every other position uses the
            // default colour.
            statusText.setTextColor(ColorResolver.getColor(context, vm.valveState ==
                    ValvePosition.CLOSE ? R.color.destructive_text_color_normal : R.color.default_text_color));
        }
    }
}
