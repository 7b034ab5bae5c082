/*
 * Dashboard card for a security base station. It lets the user switch the partition between modes
 * and shows alarm, offline, programming, firmware and system-test states. setupViews builds the
 * layout and the option panel. refreshDevice binds the device and renders its current state.
 * onOptionSelected turns a user pick into a status-change request through the CommandControl
 * model, sometimes after a tamper or faulty-sensor confirmation dialog. The model's callbacks
 * (showStatus, updateDelay, showExitDelay, onCommandFailure and others) then update the panel,
 * with selectedItem carrying the current choice between them. Dialogs need context to be a
 * BaseActivity.
 */
package com.honeywell.acs.securitycard.presentation.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import alarm.AlarmVerificationState;
import alarm.analytics.CancelStatusTracker;
import alarm.analytics.StatusChangeTracker;
import alarm.analytics.SwitchStatusKey;

import analytics2.DeviceAlertValue;

import app.alarm.SecurityCommand;
import app.analytics.device.AmplitudeEventBase;
import app.analytics6.TaggedEvent;
import app.camera.overlay.DialogButton;
import app.camera.overlay.MessageDialogFragment;
import app.camera.settings4.DialogButtonHandler;
import app.chime.ChimeListItem;
import app.crash.report.DeviceHelper;
import app.dashboard.panic.SecurityTamperDialogListener;
import app.devicestate2.DeviceRegistry;
import app.devicestate2.DeviceStateManager;
import app.event.rebate.TileCtaEvent;
import app.event.rebate.TileCtaValue;
import app.model.DeviceType2;
import app.security.PartitionStatus;
import app.ui.progress.ProgressDialogs;

import activitylog.ClearTroubleHandler;
import activitylog.CommandControl;
import activitylog.SensorManager;

import activitylog.ClearTroubleListener;
import callbacks.SecurityCallback;
import securityui.PartitionView;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.basecard.presentation.DashboardDeviceView;
import com.honeywell.granite.framework.model.ExplicitCoachMarkDismissEvent;
import com.honeywell.granite.framework.model.errorhandling.LyricError;
import com.honeywell.granite.framework.presentation.activity.BaseActivity;
import com.honeywell.granite.framework.presentation.utils.ToastUtils;
import com.honeywell.granite.framework.presentation.views.DashboardBaseDeviceView;
import com.honeywell.granite.framework.presentation.views.custom.OptionPaneItem;
import com.honeywell.granite.framework.presentation.views.custom.OptionPanePanel;
import com.honeywell.granite.restclient.base.GraniteRestFacade;

import dialog.DialogParams;

import events.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import logging.Logger2;

import ui.optionpane.OptionPaneCallback;

/**
 * Passed as the callback to the status-change request, as the listener to the clear-trouble
 * request, and as the change listener to the option panel.
 */
public class SecurityDasDeviceView extends DashboardDeviceView implements SecurityCallback,
        PartitionView, ClearTroubleListener, OptionPaneCallback {
    /**
     * Set in setupViews. Every rendering method writes through it, so setupViews must run before
     * any of them.
     */
    public DashboardBaseDeviceView baseDeviceView;
    public final String logTag = SecurityDasDeviceView.class.getSimpleName();
    /**
     * Typed copy of the inherited device. refreshDevice reassigns it, and showExitDelay reloads it
     * from the registry by deviceId.
     */
    public DeviceStateManager device2;
    /**
     * selectedItem is the panel option currently chosen. It is set both by a user pick in
     * onOptionSelected and by the programmatic sync in updateWidgetStatus2. previousItem holds the
     * option chosen before the latest user pick.
     */
    public OptionPaneItem selectedItem, previousItem;
    public OptionPanePanel statusOptionsPanel;
    /**
     * Label last chosen by updateQuaternaryText; an empty value hides the quaternary line.
     */
    public String issueText = "";
    /**
     * Created lazily in refreshDevice. updateQuaternaryText and onOptionSelected dereference it,
     * so refreshDevice must have run first.
     */
    public CommandControl systemIssueModel;
    public ClearTroubleHandler clearTroubleHandler;
    public String deviceId;
    /**
     * Held separately from the view's own context and replaceable through setContext. It is cast
     * to BaseActivity whenever a dialog is shown.
     */
    public Context context;

    public SecurityDasDeviceView(Context context) {
        super(context, null);
        this.context = context;
    }

    public SecurityDasDeviceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    /**
     * Shows a please-wait progress dialog, then asks the clear-trouble handler to clear trouble
     * for the device's location and id, with the view passed as the listener for the result. When
     * context is null, nothing is requested. The log line and the request read device2 and
     * clearTroubleHandler, so refreshDevice must have run.
     */
    public static void clearBaseStationTamper(SecurityDasDeviceView dasDeviceView) {
        Logger2.info(dasDeviceView.logTag, "clear base station tamper: "
                + dasDeviceView.device2.name);
        if (dasDeviceView.context != null) {
            synchronized (dasDeviceView) {
                // Dismissing first keeps a second progress dialog from stacking over one already
                // shown. Holding the view's lock keeps the dismiss-then-show pair together for
                // callers that lock the same view.
                ProgressDialogs.dismiss();
                String message = dasDeviceView.context.getString(R.string.diy_please_wait_message);
                ProgressDialogs.show(dasDeviceView.getContext(), message, true);
            }
            dasDeviceView.clearTroubleHandler.requestClearTrouble(
                    dasDeviceView.device2.category.locationId,
                    dasDeviceView.device2.deviceId, dasDeviceView);
        }
    }

    public OptionPanePanel getStatusOptionsPanel() {
        return statusOptionsPanel;
    }

    /**
     * Only completes the tracking that onOptionSelected started with startStatusChange.
     */
    @Override
    public void onCommandSuccess(SecurityCommand securityCommand) {
        StatusChangeTracker.getInstance().completeSuccess();
    }

    @Override
    public void onDeviceUpdated(DeviceStateManager device) {
        updateQuaternaryText(device);
    }

    /**
     * Both device-update callbacks only recompute the issue line; the mode panel is left
     * untouched.
     */
    @Override
    public void updateDaspro(DeviceStateManager device) {
        updateQuaternaryText(device);
    }

    /**
     * Renders the card from the current device state. An online device shows one of these: the
     * alarm state; system test when locked; the mode panel synced from the first command's
     * analytics g value; or, for a device that is upgrading or is a sensor, the firmware-update or
     * programming state. An offline device shows the offline label. The handler and model are
     * created once, here, and other methods rely on that.
     */
    @Override
    public void refreshDevice() {
        Logger2.debug(logTag, "updateDeviceView");
        this.device2 = (DeviceStateManager) this.device;
        this.deviceId = device2.deviceId;
        if (this.clearTroubleHandler == null) {
            this.clearTroubleHandler = new ClearTroubleHandler();
        }

        // The model is created and bound once. Later refreshes rebind only when a first command
        // with analytics exists and its c flag is false.
        if (this.systemIssueModel == null) {
            this.systemIssueModel = new CommandControl();
            systemIssueModel.bindView(this.deviceId, this);
        } else if (this.device2.getFirstCommand() != null && this.device2.getFirstCommand().analytics != null
                && !this.device2.getFirstCommand().analytics.c) {
            systemIssueModel.bindView(this.deviceId, this);
        }

        this.baseDeviceView.setDeviceName(this.device2.name);
        if (this.device2.isOnline()) {
            ChimeListItem item = this.device2.getFirstCommand();
            // A missing command or analytics gives an empty state. compareTo treats that as
            // different from "none", so hasValidCommand alone then decides whether a non-DASPRO
            // device enters the alarm branch.
            String analyticsState = (item != null && item.analytics != null) ?
                    item.analytics.b.toLowerCase() : "";
            if (this.device2.hasValidCommand() && analyticsState.compareTo(
                    "none") != 0 && !this.device2.isDaspro()) {
                updateStatus(DeviceAlertValue.ALARM.toString());
                baseDeviceView.showAlertError(context.getString(R.string.das_attention_text));
                updateDescriptionText2(context.getString(R.string.string_alarm), false);
            } else if (!this.device2.isFirmwareUpgrading() && !this.device2.isSensor()) {
                if (this.device2.isLocked()) {
                    updateStatus("Online");
                    baseDeviceView.setQuaternaryTextVisibility(View.GONE);
                    baseDeviceView.showInactiveModeStatus(context.getString(R.string.system_test_inprogress_text));
                    baseDeviceView.setSecondaryText("");
                } else if (item != null && item.analytics != null && !item.analytics.c) {
                    updateStatus("Online");
                    updateWidgetStatus2(item.analytics.g);
                }
            } else {
                updateStatus(this.device2.isFirmwareUpgrading() ? DeviceAlertValue.FIRMWARE_UPDATE.toString()
                        : DeviceAlertValue.PROGRAMMING_MODE.toString());
                baseDeviceView.setQuaternaryTextVisibility(View.GONE);
                baseDeviceView.showInactiveModeStatus(context.getString(R.string.string_programming));
                baseDeviceView.setSecondaryText("");
            }
            // Runs after every online branch so the issue line is recomputed. updateQuaternaryText
            // itself hides the line for locked, upgrading or sensor devices.
            updateQuaternaryText(this.device2);
        } else {
            updateStatus(DeviceAlertValue.DEVICE_OFFLINE.toString());
            baseDeviceView.showInactiveModeStatus(context.getString(R.string.dashboard_device_offline));
        }
        baseDeviceView.showOduHeaderTop();
    }

    /**
     * Closes any progress dialog, then shows the error code as the title and the error message as
     * the body in the retry dialog.
     */
    @Override
    public void showError(LyricError lyricError) {
        ProgressDialogs.dismiss();
        showFailureDialog(lyricError.mCode, lyricError.mMessage);
    }

    /**
     * Sets the issue line only for a DASPRO device that is not upgrading, not a sensor and not
     * locked; every other device hides it. The type and those flags are read from the device2
     * field. The verification state is read from the device argument. systemIssueModel must
     * already exist.
     */
    public void updateQuaternaryText(DeviceStateManager device) {
        if (DeviceType2.DASPRO.getDeviceTypeValue().equalsIgnoreCase(
                this.device2.deviceType.getDeviceTypeValue()) && (!this.device2.isFirmwareUpgrading() &&
                !this.device2.isSensor() && !this.device2.isLocked())) {
            issueText = "";
            final AlarmVerificationState verificationState = device.statusInfo.securityLevel;
            // Priority order. Any alert combined with a partially or not completed verification
            // gives the plural label. Otherwise exactly one alert gives the singular label and
            // more than one gives the plural. With no alerts, partially completed gives the
            // signal-issue label and not completed gives pending-test. Example: two alerts with a
            // completed verification reach the third branch and show the plural label. No alerts
            // and a completed verification leave issueText empty, so the line is hidden.
            if (!systemIssueModel.getSystemAlerts(context, deviceId).isEmpty() &&
                    (AlarmVerificationState.PARTIALLY_COMPLETED.equals(verificationState) ||
                            AlarmVerificationState.NOT_COMPLETED.equals(verificationState))) {
                issueText = context.getString(R.string.system_issues);
            } else if (!systemIssueModel.getSystemAlerts(context, deviceId).isEmpty() &&
                    systemIssueModel.getSystemAlerts(context, deviceId).size() == 1) {
                issueText = context.getString(R.string.system_issue_text);
            } else if (!systemIssueModel.getSystemAlerts(context, deviceId).isEmpty() &&
                    systemIssueModel.getSystemAlerts(context, deviceId).size() > 1) {
                issueText = context.getString(R.string.system_issues);
            } else if (AlarmVerificationState.PARTIALLY_COMPLETED.equals(verificationState)) {
                issueText = context.getString(R.string.signal_issue);
            } else if (AlarmVerificationState.NOT_COMPLETED.equals(verificationState)) {
                issueText = context.getString(R.string.pending_test);
            }

            if (!issueText.isEmpty()) {
                baseDeviceView.setQuaternaryTextVisibility(View.VISIBLE);
                baseDeviceView.setQuaternaryViewText(issueText);
            } else {
                baseDeviceView.setQuaternaryTextVisibility(View.GONE);
            }
        } else {
            baseDeviceView.setQuaternaryTextVisibility(View.GONE);
        }
    }
	
	@Override
    public void onPostData(Object obj) {

    }

    @Override
    public void onRefreshStarted() {

    }

    @Override
    public void onRefresh() {

    }

    /**
     * Inflates the dashboard frame, puts the security sub-layout inside the base device view, and
     * takes the status option panel from that sub-layout. The panel then reports user picks to
     * onOptionSelected.
     */
    @Override
    public void setupViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.security_device_dashboard_view, this);
        baseDeviceView = (DashboardBaseDeviceView) findViewById(R.id.base_device_view);
        View subViewLayout = View.inflate(getContext(), R.layout.layout_sec_device_view, null);
        baseDeviceView.setSubView(subViewLayout);
        statusOptionsPanel = subViewLayout.findViewById(R.id.status_options_panel);
        // The fourth child of the panel serves as its progress item and starts hidden
        statusOptionsPanel.progressItem = (OptionPaneItem) statusOptionsPanel.getChildAt(3);
        statusOptionsPanel.progressItem.setVisibility(View.GONE);
        statusOptionsPanel.setOnChangeListener(this);
    }

    /**
     * Handles a user pick on the status panel. It returns early in three cases: when something is
     * already selected and the pick's tag matches the device's first payload name; when the device
     * is offline, after asking the model to refresh the partition view; and when there are no
     * command results. Away and Sleep may stop at a tamper or sensor-bypass dialog. Every other
     * pick records the arming-mode event, sends the change and starts status-change tracking.
     */
    @Override
    public void onOptionSelected(OptionPaneItem item) {
        String methodName = "onSelectionChange()";
        Logger2.debug(logTag, methodName);
        if (selectedItem != null && device2.getFirstPayload().name().equalsIgnoreCase(item.getTag().toString())) {
            Logger2.debug(logTag, "onStateChange()::state not got changed.returning");
            return;
        }

        if (!device2.isOnline()) {
            Logger2.info(logTag, methodName + " device not alive");
            systemIssueModel.refreshPartitionView();
            return;
        } else if (device2.commandResults == null || device2.commandResults.isEmpty()) {
            String errorMsg = "This device does not have Partition!!";
            ToastUtils.showLongToast(errorMsg);
            return;
        }

        Logger2.info(logTag, "item tag: " + item.getTag());
        // Both fields are updated before any dialog appears. When a dialog is shown, the pick is
        // already stored as selectedItem and previousItem holds the earlier choice.
        previousItem = selectedItem;
        selectedItem = item;

        PartitionStatus desiredStatus = PartitionStatus.getPartitionStatusByTag((String) item.getTag());

        List<String> UDIDs = null;
        if (PartitionStatus.AWAY.name().equalsIgnoreCase((String) item.getTag()) ||
                PartitionStatus.SLEEP.name().equalsIgnoreCase((String) item.getTag())) {
            // A detected system tamper has to be cleared before arming
            if (device2.statusInfo.connected &&
                    DeviceType2.DASPRO.getDeviceTypeValue().equalsIgnoreCase(
                            device2.deviceType.getDeviceTypeValue())) {
                // Every connected DASPRO device takes this branch for Away or Sleep. Arming
                // therefore always stops at this confirmation dialog, and the method returns
                // without sending a command. The attached SecurityTamperDialogListener receives
                // the button press.
                String messageTitle = context.getString(R.string.clear_system_tamper_title);
                String messageDesc = context.getString(R.string.clear_system_tamper_desc);
                if (context == null) {
                    return;
                }
                Logger2.info(logTag, "showConfirmationDialog for System Tamper ");
                DialogParams confirmationDialogParams = new DialogParams();
                confirmationDialogParams.title = messageTitle;
                confirmationDialogParams.message = messageDesc;
                String positiveButtonText = context.getString(R.string.sensor_clear_tamper_action);
                String negativeButtonText = context.getString(R.string.dialog_cancel_button).toUpperCase();
                confirmationDialogParams.buttons = new DialogButton(positiveButtonText, negativeButtonText, null);
                MessageDialogFragment confirmationMessageDialog = MessageDialogFragment.newInstance(confirmationDialogParams);
                confirmationMessageDialog.setCancelable(false);
                confirmationMessageDialog.dialogListener = new SecurityTamperDialogListener(this, 1);
                confirmationMessageDialog.show(((BaseActivity) context).getSupportFragmentManager(),
                        "CLEAR_TAMPER_CONFIRMATION_DIALOG", true);
                return;
            }

            // When a sensor is alarming, the issue messages for the desired mode decide the path.
            // An empty list arms directly, using the filtered sensors as the bypass list. A
            // non-empty list makes the user confirm a bypass dialog that lists each message on its
            // own line.
            if (SensorManager.hasAlarmingSensor(deviceId)) {
                StringBuilder errorMessageFaultySensors = new StringBuilder();
                final ArrayList<String> sensorIssuesMessage = DeviceHelper.getSensorIssueMessages(desiredStatus, deviceId, context);
                if (sensorIssuesMessage.isEmpty()) {
                    Logger2.info(logTag, "Bypass dialog not shown if only motion sensor are at fault");
                    UDIDs = DeviceHelper.getSensorsByFilter(desiredStatus, deviceId);
                } else {
                    Logger2.info(logTag, "Bypass dialog: " + item.getTag());
                    for (String faultSensor : sensorIssuesMessage) {
                        errorMessageFaultySensors.append(faultSensor).append("\n");
                    }

                    // Removes the newline added after the last message. The list is non-empty
                    // here, so the length is at least one. Example: messages A and B build
                    // "A\nB\n", which becomes "A\nB".
                    errorMessageFaultySensors.deleteCharAt(errorMessageFaultySensors.length() - 1);
                    String messageTitle = String.format(context.getString(R.string.security_faulty_sensor_message_title),
                            context.getString(desiredStatus.getPartitionStatusDisplayTextResId()));
                    String messageDesc = errorMessageFaultySensors.toString();
                    final ArrayList<String> deviceUIDs = DeviceHelper.getSensorsByFilter(desiredStatus, deviceId);
                    Logger2.info(logTag, "showConfirmationDialog(), messageTitle: " + messageTitle);
                    Logger2.info(logTag, "showConfirmationDialog(), messageDesc: " + messageDesc);
                    DialogParams confirmationDialogParams = new DialogParams();
                    confirmationDialogParams.title = messageTitle;
                    confirmationDialogParams.message = messageDesc;
                    String positiveButtonText = context.getString(R.string.alert_button_ok);
                    String negativeButtonText = context.getString(R.string.dialog_cancel_button);
                    confirmationDialogParams.buttons = new DialogButton(positiveButtonText, negativeButtonText, null);
                    MessageDialogFragment confirmationMessageDialog = MessageDialogFragment.newInstance(confirmationDialogParams);
                    confirmationMessageDialog.setCancelable(false);
                    // The handler receives the desired status and the filtered sensor UIDs
                    // collected here, since the method returns before sending any command.
                    confirmationMessageDialog.dialogListener =
                            new DialogButtonHandler(this, desiredStatus, deviceUIDs, 5);
                    confirmationMessageDialog.show(((BaseActivity) context).getSupportFragmentManager(),
                            "CONFIRMATION_DIALOG", true);
                    return;
                }
            }
            // Reached only for Away or Sleep when no dialog was needed.
            CancelStatusTracker.getInstance().recordStatusChange(deviceId, desiredStatus, false);
        }

        // Home, Off and any other tag skip the checks above and come straight here.
        // storeArmingMode reads selectedItem, which was assigned a few lines earlier.
        storeArmingMode();
        initiatePartitionStatusChange2(desiredStatus, UDIDs);
        StatusChangeTracker.getInstance().startStatusChange(deviceId, desiredStatus, false, false);
    }

    /**
     * Countdown tick during a mode change, ignored while nothing is selected. The item's countdown
     * flag is true only when the first command's analytics h equals HOME or OFF. A positive
     * secondsLeft shows as two digits plus the seconds label: 7 becomes "07" in the default
     * locale. Zero or less hides the tertiary line.
     */
    @Override
    public void updateDelay(int secondsLeft, int delayTime) {
        String methodName = "onDelayTicker()";
        Logger2.debug(logTag, methodName);
        if (selectedItem != null) {
            Logger2.debug(logTag, methodName + "::Handled");
            if (device2.getFirstCommand().analytics.h != null && ((device2.getFirstCommand().analytics.h == PartitionStatus.HOME ||
                    device2.getFirstCommand().analytics.h == PartitionStatus.OFF))) {
                selectedItem.updateCountdown(secondsLeft, delayTime, true);
            } else {
                selectedItem.updateCountdown(secondsLeft, delayTime, false);
            }
            if (secondsLeft > 0) {
                baseDeviceView.setTertiaryText(String.format(Locale.getDefault(), "%02d", secondsLeft) + " " + context.getString(R.string.seconds));
            } else {
                baseDeviceView.setTertiaryTextVisibility(View.GONE);
            }
        }
    }

    /**
     * For HOME, syncs the panel to that status, replays the selection through onOptionSelected,
     * and tags the cancel tracker with the value of getConnectionType as seconds left before
     * sending it. For OFF, sends an Off change with no bypass list and hides the countdown. A null
     * or any other status does nothing.
     */
    @Override
    public void onDismissed() {
        if (device2.getFirstCommand().analytics.h != null) {
            if (PartitionStatus.HOME.equals(device2.getFirstCommand().analytics.h)) {
                updateWidgetStatus2(device2.getFirstCommand().analytics.h);
                if (selectedItem != null) {
                    onOptionSelected(selectedItem);
                    statusOptionsPanel.selectItem(selectedItem);
                }

                TaggedEvent cancelEvent = CancelStatusTracker.getInstance();
                int secondsLeft = device2.getConnectionType();
                cancelEvent.tags.put(SwitchStatusKey.SECONDS_LEFT, String.valueOf(secondsLeft));
                cancelEvent.tagEvent();
            } else if (PartitionStatus.OFF.equals(device2.getFirstCommand().analytics.h)) {
                initiatePartitionStatusChange2(PartitionStatus.OFF, null);
                baseDeviceView.setTertiaryTextVisibility(View.GONE);
            }
        }
    }

    /**
     * Highlights the current pick, sends the change through the model with this view as the
     * callback and a new REST facade, then shows the switching message. bypassSensors is null on
     * every path except the motion-sensor case in onOptionSelected.
     */
    public void initiatePartitionStatusChange2(PartitionStatus partitionStatus, List<String> bypassSensors) {
        Logger2.debug(logTag, "initiatePartitionStatusChange()");
        Logger2.info(logTag, "initiatePartitionStatusChange() desiredStatus : " + partitionStatus);
        if (selectedItem != null) {
            statusOptionsPanel.selectItem(selectedItem);
        }
        systemIssueModel.updateDeviceStatus2(deviceId, partitionStatus, bypassSensors,
                this, new GraniteRestFacade(), false);
        updateDescriptionText2(context.getString(partitionStatus.getPartitionStatusDisplayTextResId()), true);
    }

    /**
     * Marks the tracked status change as failed. A dialog with only an OK button appears only when
     * the error has a code or a message; with neither, the failure is just logged. The dialog body
     * is the error message.
     */
    @Override
    public void onCommandFailure(LyricError lyricError) {
        StatusChangeTracker.getInstance().completeFailure();
        String logTag = this.logTag;
        Logger2.warn(logTag, "onCommandFailure()");
        if (!TextUtils.isEmpty(lyricError.mCode) || !TextUtils.isEmpty(lyricError.mMessage)) {
            Logger2.warn(logTag, "onCommandFailure(), show command failure dialog");
            String messageTitle = context.getString(R.string.error_unable_to_switch_modes);
            String commandFailureErrorMessage = lyricError.mMessage;
            StringBuilder errorMessage = new StringBuilder();
            errorMessage.append(commandFailureErrorMessage).append("");
            String messageDesc = errorMessage.toString();
            String commandFailureError = lyricError.mCode;
            Logger2.info(logTag, "showCommandFailureDialog(), commandFailureError: " + commandFailureError);
            DialogParams errorDialogParams = new DialogParams();
            errorDialogParams.title = messageTitle;
            errorDialogParams.message = messageDesc;
            String positiveButtonText = context.getString(R.string.alert_button_ok);
            String negativeButtonText = null;
            errorDialogParams.buttons = new DialogButton(positiveButtonText, negativeButtonText, null);
            MessageDialogFragment errorAlertDialog = MessageDialogFragment.newInstance(errorDialogParams);
            errorAlertDialog.dialogListener = new SecurityTamperDialogListener(this, 0);
            errorAlertDialog.show(((BaseActivity) context).getSupportFragmentManager(),
                    "COMMAND_FAILURE_DIALOG", true);
        }
    }

    /**
     * Reloads device2 from the registry, so the state used here can be newer than the last
     * refresh. The panel is re-synced to the first command's analytics g status when nothing is
     * selected or the panel is not indeterminate. The switching message for that status then shows
     * and the panel is made visible again.
     */
    @Override
    public void showExitDelay() {
        Logger2.debug(logTag, "onExitDelay()");
        this.device2 = (DeviceStateManager) DeviceRegistry.getInstance().getDevice(deviceId);
        ChimeListItem chimeListItem = this.device2.getFirstCommand();
        if (selectedItem == null || !statusOptionsPanel.indeterminate) {
            updateWidgetStatus2(chimeListItem.analytics.g);
            statusOptionsPanel.selectItem(selectedItem);
        }
        updateDescriptionText2(context.getString((chimeListItem.analytics.g)
                .getPartitionStatusDisplayTextResId()), true);
        resetView2();
        EventBus.INSTANCE.post(new ExplicitCoachMarkDismissEvent());
    }

    @Override
    public void onIdle() {

    }

    /**
     * Applies a status reported for the partition. If the current pick differs from it, coach
     * marks are dismissed. A valid command whose state is not "none" (an empty state counts as not
     * "none") shows the alarm description; DASPRO devices also get the panel back, and other
     * devices get the attention error. Otherwise the status is written into the first command's
     * analytics h, the panel is synced and the description shows the status with its time. That
     * path needs a first command with analytics.
     */
    @Override
    public void showStatus(final PartitionStatus partitionStatus) {
        String logTag = this.logTag;
        Logger2.debug(logTag, "onStateChange()");
        if (selectedItem != null && !partitionStatus.name().equalsIgnoreCase(selectedItem.getTag().toString())) {
            Logger2.debug(logTag, "onStateChange()::state changed");
            EventBus.INSTANCE.post(new ExplicitCoachMarkDismissEvent());
        }
        String alive = device2.getFirstCommand() != null && device2.getFirstCommand().analytics != null ?
                device2.getFirstCommand().analytics.b.toLowerCase() : "";
        if (device2.hasValidCommand() && !"none".equalsIgnoreCase(alive)) {
            EventBus.INSTANCE.post(new ExplicitCoachMarkDismissEvent());
            if (device2.isDaspro()) {
                resetView2();
            } else {
                baseDeviceView.showAlertError(context.getString(R.string.das_attention_text));
            }
            updateDescriptionText2(context.getString(R.string.string_alarm), false);
        } else {
            device2.getFirstCommand().analytics.h = partitionStatus;
            updateWidgetStatus2(partitionStatus);
            resetView2();
            updateDescriptionText2(context.getString(partitionStatus.getPartitionStatusDisplayTextResId()), false);
        }
    }

    /**
     * Closes any progress dialog, such as the one clearBaseStationTamper shows, then shows the
     * retry/OK dialog with the tamper timeout text.
     */
    @Override
    public void onTamperCheckTimeout() {
        ProgressDialogs.dismiss();
        showFailureDialog(context.getString(R.string.base_station_tamper_title),
                context.getString(R.string.base_station_clear_tamper_timeout));
    }

    @Override
    public void showOffline() {
        String logTag = this.logTag;
        Logger2.debug(logTag, "updateOfflineView()");
        baseDeviceView.showInactiveModeStatus(context.getString(R.string.das_offline));
        statusOptionsPanel.setVisibility(View.GONE);
        updateDescriptionText2(context.getString(R.string.das_offline), false);
        Logger2.debug(logTag, "disableWidgetStatus()");
        // The listener is detached while the panel is disabled, so no change event raised
        // meanwhile reaches onOptionSelected. It is then reattached.
        statusOptionsPanel.setOnChangeListener(null);
        statusOptionsPanel.setEnabled(false);
        statusOptionsPanel.setOnChangeListener(this);
        baseDeviceView.setQuaternaryTextVisibility(View.GONE);
        EventBus.INSTANCE.post(new ExplicitCoachMarkDismissEvent());
    }

    public void resetView2() {
        Logger2.debug(logTag, "resetView() : ");
        baseDeviceView.showSubLayout();
        statusOptionsPanel.setVisibility(View.VISIBLE);
    }

    /**
     * While a change is in progress, the secondary text becomes the switching message, a space and
     * the status. Otherwise it becomes the status followed by the since-time text built from the
     * device's update time. When that time is null, the secondary text keeps its old value.
     */
    public void updateDescriptionText2(String deviceStatus, boolean statusChangeInProgress) {
        Logger2.debug(logTag, "updateDescriptionText()");
        String descriptionText;
        if (statusChangeInProgress) {
            StringBuilder description = new StringBuilder();
            description.append(context.getString(R.string.status_switching_message));
            description.append(" ").append(deviceStatus);
            descriptionText = description.toString();
            baseDeviceView.setSecondaryText(descriptionText);
        } else {
            String updatedTime = device2.getUpdateTime();
            if (updatedTime != null) {
                descriptionText = new StringBuilder().append(deviceStatus).append(" ")
                        .append(context.getString(R.string.since_time, updatedTime)).toString();
                baseDeviceView.setSecondaryText(descriptionText);
            }
        }
    }

    /**
     * Programmatic sync. The listener is removed while selecting by status name, so the selection
     * does not run onOptionSelected. selectedItem becomes whatever selectByTag returns. The panel
     * is enabled and the countdown line hidden.
     */
    public void updateWidgetStatus2(PartitionStatus deviceStatus) {
        String logTag = this.logTag;
        Logger2.debug(logTag, "updateWidgetStatus()");
        Logger2.info(logTag, "updateWidgetStatus(), deviceStatus: " + deviceStatus);
        statusOptionsPanel.setEnabled(true);
        statusOptionsPanel.setOnChangeListener(null);
        selectedItem = statusOptionsPanel.selectByTag(deviceStatus.toString());
        statusOptionsPanel.setOnChangeListener(this);
        baseDeviceView.setTertiaryTextVisibility(View.GONE);
    }

    /**
     * Each inactive mode (programming, firmware, system test) hides the panel, clears the
     * secondary text, hides the issue line and dismisses coach marks.
     */
    @Override
    public void showProgrammingMode() {
        String logTag = this.logTag;
        Logger2.debug(logTag, "updateDiscoveryModeView()");
        baseDeviceView.showInactiveModeStatus(context.getString(R.string.string_programming));
        statusOptionsPanel.setVisibility(View.GONE);
        baseDeviceView.setSecondaryText("");
        baseDeviceView.setQuaternaryTextVisibility(View.GONE);
        EventBus.INSTANCE.post(new ExplicitCoachMarkDismissEvent());
    }

    @Override
    public void showFirmwareUpgrading() {
        String logTag = this.logTag;
        Logger2.debug(logTag, "updateFirmwareUpgradingView()");
        // Uses the same programming label as showProgrammingMode.
        baseDeviceView.showInactiveModeStatus(context.getString(R.string.string_programming));
        statusOptionsPanel.setVisibility(View.GONE);
        baseDeviceView.setSecondaryText("");
        baseDeviceView.setQuaternaryTextVisibility(View.GONE);
        EventBus.INSTANCE.post(new ExplicitCoachMarkDismissEvent());
    }

    @Override
    public void showSystemTest() {
        String logTag = this.logTag;
        Logger2.debug(logTag, "updateSystemTestView()");
        baseDeviceView.showInactiveModeStatus(context.getString(R.string.system_test_inprogress_text));
        statusOptionsPanel.setVisibility(View.GONE);
        baseDeviceView.setSecondaryText("");
        baseDeviceView.setQuaternaryTextVisibility(View.GONE);
        EventBus.INSTANCE.post(new ExplicitCoachMarkDismissEvent());
    }

    /**
     * Replaces the context used for strings and dialogs. Dialogs cast it to BaseActivity, so it
     * must be one whenever a dialog can appear.
     */
    public void setContext(Context context) {
        this.context = context;
    }

    @Override
    public void onPartitionCleared() {

    }

    /**
     * Maps the selected tag to a tile call-to-action value. When a mapping exists, the shared
     * TileCtaEvent is filled with it, the device class and the device type, then tracked with its
     * user properties. Tags with no mapping send nothing. selectedItem must be non-null, which
     * onOptionSelected ensures by assigning it first.
     */
    public void storeArmingMode() {
        TileCtaValue tileCta = TileCtaValue.getValue((String) selectedItem.getTag());
        if (tileCta != null) {
            TileCtaEvent.getInstance().setCta(tileCta.toString());
            TileCtaEvent.getInstance().setDeviceClass(device2.card.getValue());
            TileCtaEvent.getInstance().setDeviceType(device2.deviceType, device2.getDeviceName());
            AmplitudeEventBase event = TileCtaEvent.getInstance();
            event.trackEventWithProperties(event.userProperties);
        }
    }

    /**
     * Non-cancelable dialog with Retry and OK buttons; the attached SecurityTamperDialogListener
     * receives the choice. showError and onTamperCheckTimeout use it.
     */
    public void showFailureDialog(final String messageTitle, final String messageDesc) {
        Logger2.verbose("Failure dialog displayed with messageTitle: " +
                messageTitle + ", messageDesc: " + messageDesc);
        DialogParams errorDialogParams = new DialogParams();
        errorDialogParams.title = messageTitle;
        errorDialogParams.message = messageDesc;
        String positiveButtonText = context.getString(R.string.dialog_retry_text);
        String negativeButtonText = context.getString(R.string.dialog_ok_button);
        errorDialogParams.buttons = new DialogButton(positiveButtonText, negativeButtonText, null);
        MessageDialogFragment errorAlertDialog = MessageDialogFragment.newInstance(errorDialogParams);
        errorAlertDialog.setCancelable(false);
        errorAlertDialog.dialogListener = new SecurityTamperDialogListener(this, 2);
        errorAlertDialog.show(((BaseActivity) context).getSupportFragmentManager(),
                "ERROR_DIALOG", true);
    }

    /**
     * Only closes the progress dialog; no view state changes here.
     */
    @Override
    public void onTroubleCleared() {
        ProgressDialogs.dismiss();
    }
}
