/*
 * Drives a security base station card: a status option panel for home, away, sleep and off, status
 * and timestamp text, a sensor issues list, a panic button, an alarm test label and a bottom sheet
 * of paged activity logs. A user choice goes through onOptionSelected, which may stop at a
 * confirmation dialog and otherwise reaches initiatePartitionStatusChange, which hands the request
 * to the CommandControl presenter and shows the switching layout. The presenter answers through
 * callbacks such as showStatus, showExitDelay, updateDelay, showOffline and onCommandFailure,
 * which redraw the card. Shared state includes securityDevice (re-read from DeviceRegistry by
 * deviceId), the panel's selectedOption, the statusChangeCancelled flag and the
 * activityLogFetchInProgress guard. onCreateView must run first, because it binds every view, the
 * presenter and the log adapter that these callbacks use.
 */
package app.camera.settings4;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.honeywell.acs.securitycard.presentation.fragment.GalviTecHandlerActivity;
import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.domain.tenant.TenantBundleManager;
import com.honeywell.granite.framework.domain.tenant.TenantId;
import com.honeywell.granite.framework.domain.tenant.TenantImageType;
import com.honeywell.granite.framework.model.errorhandling.LyricError;
import com.honeywell.granite.framework.presentation.activity.BaseActivity;
import com.honeywell.granite.framework.presentation.utils.ToastUtils;
import com.honeywell.granite.framework.presentation.views.LyricTextScrollerView;
import com.honeywell.granite.framework.presentation.views.LyricTextView;
import com.honeywell.granite.framework.presentation.views.custom.OptionPaneItem;
import com.honeywell.granite.framework.presentation.views.custom.OptionPanePanel;
import com.honeywell.granite.framework.utils.CircularList;
import com.honeywell.granite.restclient.base.GraniteRestFacade;
import com.solnetro.granite.graniteui.presentation.activity.dashboard.PrimaryCardActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import app.alarm.analytics.AlarmNotificationText;
import app.alarm.analytics.AlarmScreenAnalytics;
import app.analytics6.TaggedEvent;
import app.analytics.device.AmplitudeEventBase;
import app.analytics.device.EventPropertyKey;
import app.analytics.events2.AlarmState;
import app.analytics.events2.AlertEventValue;
import app.analytics.events2.CancelState;
import app.analytics.events2.DeviceCardState;
import app.analytics.events2.DeviceCardKey;
import app.analytics.events2.SystemStatusValue;
import app.analytics.events2.DeviceModeChangedAnalytic;
import app.integration.LocalyticsTracker;
import navigation.BackPressHandler;
import app.bottomsheet.BottomSheetHolder;
import app.chime.ChimeListItem;
import app.adapter2.ActivityListAdapter;
import app.adapter2.ActivityLogViewHolder;
import app.coachmark.PositionRunnable;
import app.context.AppContext;
import app.context.CardHostActivity;
import app.dispatch2.ClickDispatcher;
import app.diy3.JsonUtils;
import events.EventBus;
import app.model.CoachMarkType;
import app.model.DeviceType2;
import app.model.LocationManager2;
import app.model.ScrollItem;
import colors.ColorResolver;
import dialog.DialogParams;
import app.ui.progress.ProgressDialogs;
import logging.Logger2;
import app.deviceflow.LogUtils;
import app.camera.overlay.CoachMarkFragment;
import app.camera.overlay.DialogButton;
import app.camera.overlay.MessageDialogFragment;
import app.dashboard.panic.PanicListener;
import app.dashboard.panic.PanicOptionsDialog;
import app.security.callback.ActivityLogCallback;
import events.EventSubscriber;
import callbacks.SecurityCallback;
import securityui.PartitionView;
import app.alarm.SecurityCommand;
import app.devicestate2.DeviceStateManager;
import app.devicestate2.DeviceAlert;
import app.devicestate2.DeviceRegistry;
import app.devicestate2.KeyValue;
import app.devicestate2.ScheduleInfo;
import app.devicestate2.StateHolder;
import app.devicestate2.ProfileCopy;
import pairing.state.ZwaveState;
import alarm.AlarmVerificationState;
import device.sensor.SensorDevice;
import device.sensor.SensorState;
import app.crash.report.DeviceHelper;
import app.security.PartitionStatus;
import app.event.rebate.CommonResponse;
import ui.navigation.DismissableFragment;
import ui.optionpane.OptionPaneCallback;
import alarm.analytics.CancelStatusTracker;
import alarm.analytics.ModeValue;
import alarm.analytics.SolutionCardKey;
import alarm.analytics.StatusChangeTracker;
import alarm.analytics.SolutionCardTracker;
import alarm.analytics.SwitchStatusKey;
import activitylog.CommandControl;
import activitylog.SecurityDeviceHandler;
import activitylog.ClearTroubleHandler;
import activitylog.ClearTroubleListener;
import activitylog.SensorManager;

import org.json.JSONException;
import org.json.JSONObject;
import android.util.TypedValue;

public class CommandControlFragment extends DismissableFragment implements OptionPaneCallback, Animation.AnimationListener, ActivityLogCallback, SecurityCallback, PartitionView, PanicListener, EventSubscriber, ClearTroubleListener {
    /**
     * Index into securityDevice.commandResults whose exit delay is passed to the mode change
     * analytic in onOptionSelected.
     */
    public static final int INITIAL_INDEX = 0;
    public View rootView;
    /**
     * Read from the fragment arguments in onCreate. Every registry, sensor, log and status request
     * in the card uses it.
     */
    public String deviceId;
    /**
     * Command string passed in the arguments. When present, onCreateView and onRefresh may open
     * the alarm screen, and getPushDeviceStatus maps it to a partition status that the first
     * refresh applies.
     */
    public String pushCommand;
    /**
     * Looked up again from DeviceRegistry in onCreate, handleDeviceDeletion, showExitDelay and
     * onCreateView. A null lookup is treated as a deleted device and closes the card.
     */
    public DeviceStateManager securityDevice;
    public OptionPanePanel statusOptionsPanel;
    /**
     * Panel item last chosen, either by the user or by applyDeviceStatus. onOptionSelected moves
     * the old value to previousOption before storing the new one, even when a dialog then stops
     * the change.
     */
    public OptionPaneItem selectedOption;
    public OptionPaneItem previousOption;
    public LyricTextView statusText;
    public LyricTextView timestampText;
    public LyricTextView firmwareSubtext;
    public LinearLayout sensorIssuesButton;
    public LinearLayout panicButtonLayout;
    public LyricTextView offlineHelpText;
    public ImageView sensorImage;
    public LyricTextScrollerView issuesList;
    public LyricTextView switchMessage;
    public View metaText;
    /**
     * False from onCreateView until the first onRefresh. This makes the one-time work there run
     * once per created view: dismissing the wait dialog, push handling, coach marks and card
     * analytics tags.
     */
    public boolean deviceInfoReceived;
    /**
     * Loaded in onCreateView with an infinite repeat count. Each repeat calls onAnimationRepeat,
     * which shows the next power status message in timestampText.
     */
    public Animation slideOutAnimation;
    public LyricTextView alarmTestLabel;
    /**
     * Power status messages that onAnimationRepeat rotates through. alertIndex is the next one to
     * show and wraps back to zero after the last.
     */
    public final ArrayList alertMessages = new ArrayList();
    public int alertIndex = 0;
    public CoachMarkFragment confirmationDialog;
    public DialogParams dialogModel;
    static final String CONFIRMATION_DIALOG_TAG = "CONFIRMATION_DIALOG";
    static final String ERROR_DIALOG_TAG = "ERROR_DIALOG";
    static final String COMMAND_FAILURE_DIALOG_TAG = "COMMAND_FAILURE_DIALOG";
    /**
     * Rebuilt from scratch on each updateIssuesButton call and handed to issuesList as its
     * content.
     */
    public final ArrayList issueItems = new ArrayList();
    /**
     * Set by onDismissed before it replays a selection. While it is set, onOptionSelected skips
     * the off confirmation and the start analytic and sends a cancel event, and showStatus reports
     * a cancelled finish and then clears the flag.
     */
    public boolean statusChangeCancelled = false;
    /**
     * Makes reportDeviceStatus send its event only once for this fragment instance.
     */
    public boolean statusReported;
    /**
     * Created and bound in onCreateView. Its commandPending flag hides the bottom sheet and the
     * issues button while a status change is in flight.
     */
    public CommandControl statusPresenter;
    public ClearTroubleHandler activityLogController;
    public PanicOptionsDialog panicDialog;
    public MessageDialogFragment errorDialog;
    /**
     * onCreateView attaches sensorClickListener to both sensorImage and issuesList, panicListener
     * to panicButtonLayout, and offlineHelpListener to offlineHelpText.
     */
    public final ActionClickListener sensorClickListener = new ActionClickListener(this, 0);
    public final ClickDispatcher offlineHelpListener = new ClickDispatcher(10, this);
    public final ActionClickListener panicListener = new ActionClickListener(this, 1);
    public LinearLayout bottomSheetLayout;
    public BottomSheetBehavior bottomSheetBehavior;
    public ImageView bumpLineSeparator;
    public ImageView bottomSheetCarat;
    public View toolbarView;
    /**
     * Its items list holds the log entries. A trailing null entry stands for the loading row while
     * a page request is running.
     */
    public ActivityListAdapter activityAdapter;
    public RecyclerView eventHistoryRecycler;
    public View activityLogHeaderLayout;
    public TextView activityLogHeaderText;
    /**
     * Last element of securityDevice.statusResults at initBottomSheet time, passed to the
     * adapter's constructor.
     */
    public ProfileCopy latestActivityLog;
    /**
     * Adapter position whose location text updateActivityLogHeader copies into the fixed header
     * above the list.
     */
    public int currentLogIndex;
    /**
     * True from a log request until onFetchActivityLogsSuccess or onActivityLogFetchFailed clears
     * it. While it is true, fetchActivityLogs and updateActivityLogs send nothing, so only one log
     * request runs at a time.
     */
    public boolean activityLogFetchInProgress;
    /**
     * Reset in initBottomSheet and set when a received page leaves StateHolder.INSTANCE.counter
     * under 50.
     */
    public boolean endOfLogsReached;

    /**
     * Takes the fragment as a parameter. With the fragment attached, it shows the wait dialog and
     * asks the ClearTroubleHandler to clear the trouble for the device's location and id, with the
     * fragment as listener; onTroubleCleared or onTamperCheckTimeout then ends the wait. With no
     * activity, only the log line runs.
     */
    public static void clearBaseStationTamper(CommandControlFragment fragment) {
        Logger2.debug("CommandControl", "clear base station tamper: " + fragment.securityDevice.name);
        if (fragment.getActivity() != null) {
            fragment.showPleaseWaitDialog();
            DeviceStateManager device = fragment.securityDevice;
            fragment.activityLogController.requestClearTrouble(device.category.locationId, device.deviceId, fragment);
        }
    }

    /**
     * Only removes any progress dialog; nothing else of the card is torn down here.
     */
    @Override
    public final void dismissFragment() {
        ProgressDialogs.dismiss();
    }

    /**
     * Shows the failure dialog only while attached, and only when the error carries a code or a
     * message. The status change tracker and the mode change analytic are finished as failures in
     * that branch alone. The progress dialog is dismissed in every case, so a failure without text
     * still ends the wait.
     */
    @Override
    public final void onCommandFailure(LyricError result) {

        Logger2.warn("CommandControl", "onCommandFailure()");

        if (getActivity() != null && isAdded()) {
            if (!TextUtils.isEmpty(result.mCode) || !TextUtils.isEmpty(result.mMessage)) {
                Logger2.warn("CommandControl", "onCommandFailure(), show command failure dialog");
                StatusChangeTracker.getInstance().completeFailure();
                DeviceModeChangedAnalytic.INSTANCE.finishWithStatus(CommonResponse.ERROR.toString(), result.mMessage);

                // The dialog needs getActivity() for its fragment manager.
                if (this.getActivity() != null) {
                    Logger2.info("CommandControl", "showCommandFailureDialog(), commandFailureError: " + result.mCode);

                    DialogParams d = new DialogParams();
                    d.title = getString(R.string.error_unable_to_switch_modes);
                    d.message = JsonUtils.appendPair(new StringBuilder(), result.mMessage, "");
                    d.buttons = new DialogButton(getString(R.string.alert_button_ok), null, null);

                    MessageDialogFragment dialogFragment = MessageDialogFragment.newInstance(d);
                    // Kept as errorDialog, the dialog ConfirmationDialogListener dismisses.
                    errorDialog = dialogFragment;
                    dialogFragment.dialogListener = new ConfirmationDialogListener(this, 0);
                    dialogFragment.show(getActivity().getSupportFragmentManager(), CommandControlFragment.COMMAND_FAILURE_DIALOG_TAG, true);
                }
            }
        }
        ProgressDialogs.dismiss();
    }

    /**
     * Restores the panel to the device's last known status, the analytics.g of the first command.
     * When an item is then selected, it replays onOptionSelected with statusChangeCancelled set
     * and marks that item in the panel. Does nothing while no status is known.
     */
    @Override
    public final void onDismissed() {
        if (securityDevice.getFirstCommand().analytics.g != null) {
            applyDeviceStatus(securityDevice.getFirstCommand().analytics.g);

            if (selectedOption != null) {
                statusChangeCancelled = true;
                onOptionSelected(selectedOption);
                statusOptionsPanel.selectItem(selectedOption);
            }
        }
    }

    /**
     * The change listener is removed around selectByTag, so moving the selection in code does not
     * call onOptionSelected and send a command. The item is found by the enum name:
     * PartitionStatus.AWAY selects the item tagged "AWAY". reportDeviceStatus then sends its
     * one-time card event.
     */
    public final void applyDeviceStatus(PartitionStatus deviceStatus) {
        Logger2.debug("CommandControl", "updateWidgetStatus()");
        Logger2.info("CommandControl", "updateWidgetStatus(), deviceStatus: " + deviceStatus);

        statusOptionsPanel.setOnChangeListener((OptionPaneCallback) null);
        selectedOption = statusOptionsPanel.selectByTag(deviceStatus.name());
        statusOptionsPanel.setOnChangeListener(this);
        reportDeviceStatus();
    }

    /**
     * onIdle and onCancelled have no work here.
     */
    @Override
    public final void onIdle() {
    }

    @Override
    public final void onCancelled() {
    }

    /**
     * The checks run in order, and each can stop the change. A missing device closes the card, a
     * choice equal to the first payload's name is ignored once an item is selected, an offline
     * device only refreshes the view, and a device without partitions shows a toast and closes.
     * Away and sleep may then stop at the tamper or bypass dialog, and off at its confirmation.
     * Everything else starts analytics and calls initiatePartitionStatusChange.
     */
    @Override
    public final void onOptionSelected(OptionPaneItem item) {
        Logger2.debug("CommandControl", "onSelectionChange()");

        if (securityDevice == null) {
            Logger2.info("CommandControl", "onSelectionChange() device not available");
            handleDeviceDeletion();
            return;
        }

        // The comparison ignores case, so a tag "home" matches a payload named HOME. While no item
        // is selected yet, the choice passes this check.
        if (selectedOption != null && securityDevice.getFirstPayload().name().equalsIgnoreCase(item.getTag().toString())) {
            Logger2.debug("CommandControl", "onStateChange()::state not got changed.returning");
            return;
        }

        // Verify Device is alive
        if (!securityDevice.isOnline()) {
            Logger2.info("CommandControl", "onSelectionChange() device not alive");
            statusPresenter.refreshPartitionView();
            return;
        }

        // commandResults stands for the partitions. The exit delay below is read from its first
        // element, so an empty list must stop here.
        List partitions = securityDevice.commandResults;
        if (partitions == null || partitions.isEmpty()) {
            ToastUtils.showLongToast("This device does not have Partition!!");
            close();
            return;
        }

        Logger2.info("CommandControl", "item tag: " + item.getTag());
        // The selection is stored before any dialog opens, so onDismissed and later callbacks see
        // the pending choice in selectedOption.
        previousOption = selectedOption;
        selectedOption = item;
        // Maps the tag back to a status, whose display text and sensor filters are used below.
        PartitionStatus partitionStatus = PartitionStatus.getPartitionStatusByTag((String) item.getTag());
        List messages = null;

        if (PartitionStatus.AWAY.name().equalsIgnoreCase((String) item.getTag()) || PartitionStatus.SLEEP.name().equalsIgnoreCase((String) item.getTag())) {
            // On a connected DASPRO device, arming away or sleep shows a non-cancelable system
            // tamper dialog and returns without sending any command.
            if (securityDevice.statusInfo.connected && DeviceType2.DASPRO.getDeviceTypeValue().equalsIgnoreCase(securityDevice.deviceType.getDeviceTypeValue())) {
                String banner = getString(R.string.clear_system_tamper_title);
                String mainText = getString(R.string.clear_system_tamper_desc);

                if (getActivity() != null) {
                    Logger2.info("CommandControl", "showConfirmationDialog for System Tamper ");
                    DialogParams d = new DialogParams();
                    d.title = banner;
                    d.message = mainText;
                    String positiveButtonText = getString(R.string.sensor_clear_tamper_action);
                    String negativeButtonText = getString(R.string.dialog_cancel_button).toUpperCase();
                    d.buttons = new DialogButton(positiveButtonText, negativeButtonText, null);

                    MessageDialogFragment dialogFragment = MessageDialogFragment.newInstance(d);
                    dialogFragment.setCancelable(false);
                    // The tamper confirmation is answered by listener 1, the failure dialog by 0
                    // and the error dialog by 2.
                    // Kept as errorDialog, the dialog ConfirmationDialogListener dismisses.
                    errorDialog = dialogFragment;
                    dialogFragment.dialogListener = new ConfirmationDialogListener(this, 1);
                    dialogFragment.show(getActivity().getSupportFragmentManager(), CONFIRMATION_DIALOG_TAG, true);
                }
                return;
            }
            // Alarming sensors lead one of two ways. If getSensorIssueMessages returns messages, a
            // bypass confirmation lists them. If it returns none, the command goes out directly
            // with the filtered sensors attached.
            if (SensorManager.hasAlarmingSensor(deviceId)) {
                StringBuilder mesgBuilder = new StringBuilder();
                ArrayList<String> messageList = DeviceHelper.getSensorIssueMessages(partitionStatus, this.deviceId, this.getActivity());

                if (!messageList.isEmpty()) {
                    Logger2.info("CommandControl", "Bypass dialog: " + item.getTag());
                    for(String message: messageList) {
                        mesgBuilder.append(message);
                    }
                    String sensorString = getString(R.string.security_faulty_sensor_message_title);
                    String string = getString(partitionStatus.getPartitionStatusDisplayTextResId());
                    // The title is the faulty-sensor format string filled with the mode's display
                    // text. The message is the joined messages with their last six characters
                    // removed. The filtered sensors and the status go to the dialog's handler.
                    showConfirmationDialog(String.format(sensorString, string), mesgBuilder.substring(0, mesgBuilder.length() - 6), partitionStatus, DeviceHelper.getSensorsByFilter(partitionStatus, this.deviceId));
                    return;
                } else {
                    Logger2.info("CommandControl", "Bypass dialog not shown if only motion sensor are at fault");
                    messages = DeviceHelper.getSensorsByFilter(partitionStatus, this.deviceId);
                }
            }
        } else if (PartitionStatus.OFF.name().equalsIgnoreCase((String) item.getTag()) && !statusChangeCancelled) {
            // Off shows its confirmation and sends nothing until the dialog is answered. A
            // cancelled replay from onDismissed skips this branch.
            Logger2.info("CommandControl", "Off mode dialog shown");
            showConfirmationDialog(getString(R.string.turn_off_base_station_title), getString(R.string.turn_off_base_station_desc), partitionStatus, null);
            return;
        }
        // Runs for every change that gets this far, including cancelled replays; the start
        // analytic just below does not.
        StatusChangeTracker.getInstance().startStatusChange(deviceId, partitionStatus, false, true);
        if (!statusChangeCancelled) {
            // The reported exit delay comes from the view of the first command result.
            DeviceModeChangedAnalytic.INSTANCE.startModeChange(securityDevice.getId(), securityDevice.card.getValue(), deviceId, partitionStatus, ((ChimeListItem) securityDevice.commandResults.get(INITIAL_INDEX)).view.exitDelay);
        }
        // Only away and sleep are recorded with CancelStatusTracker, and never on a cancelled
        // replay.
        if ((PartitionStatus.AWAY.name().equalsIgnoreCase((String) item.getTag()) || PartitionStatus.SLEEP.name().equalsIgnoreCase((String) item.getTag()))
                && !statusChangeCancelled) {
            CancelStatusTracker.getInstance().recordStatusChange(deviceId, partitionStatus, true);
        }

        // A replay after onDismissed adds the value of securityDevice.getConnectionType() to the
        // cancel event as the seconds left, then sends the event.
        if (statusChangeCancelled) {
            TaggedEvent cancelTracker = CancelStatusTracker.getInstance();
            int secondsLeft = securityDevice.getConnectionType();
            cancelTracker.tags.put(SwitchStatusKey.SECONDS_LEFT, String.valueOf(secondsLeft));
            cancelTracker.tagEvent();
        }
        initiatePartitionStatusChange(partitionStatus, messages);
    }

    /**
     * Ignored when the fragment is detached or no item is selected. The countdown's third argument
     * is true when the device's last known status is HOME or OFF. While time remains, metaText
     * shows the seconds padded to two digits (7 becomes "07") followed by the upper-cased seconds
     * string in grey. At zero or below, metaText is hidden.
     */
    @Override
    public final void updateDelay(int secondsLeft, int totalSeconds) {
        if (getActivity() != null && isAdded() && selectedOption != null) {
            if (securityDevice.getFirstCommand().analytics.g != null
                    && (PartitionStatus.HOME.equals(securityDevice.getFirstCommand().analytics.g)
                    || PartitionStatus.OFF.equals(securityDevice.getFirstCommand().analytics.g))) {
                selectedOption.updateCountdown(secondsLeft, totalSeconds, true);
            } else {
                selectedOption.updateCountdown(secondsLeft, totalSeconds, false);
            }
            if (secondsLeft > 0) {
                metaText.setVisibility(View.VISIBLE);
                timestampText.setText(String.format(Locale.getDefault(), "%02d", Integer.valueOf(secondsLeft)) + " "
                        + getString(R.string.seconds).toUpperCase());
                timestampText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                timestampText.setTextColor(ColorResolver.resolve(getActivity(), R.color.sensor_status_inactive_grey));
            } else {
                metaText.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Re-marks the selected item in the panel, then sends the request. The wait dialog is
     * dismissed and the switching layout shown inside a block locked on this, the same monitor
     * that resetSwitchingLayout and showPleaseWaitDialog hold. The status text shows the desired
     * status before the device confirms it.
     */
    public final void initiatePartitionStatusChange(PartitionStatus desiredStatus, List messages) {

        Logger2.debug("CommandControl", "initiatePartitionStatusChange()");
        Logger2.info("CommandControl", "initiatePartitionStatusChange() desiredStatus : " + desiredStatus);
        if (selectedOption != null) {
            statusOptionsPanel.selectItem(selectedOption);
        }
        // The issues button and the bottom sheet are updated after this request because both read
        // statusPresenter.commandPending.
        statusPresenter.updateDeviceStatus2(deviceId, desiredStatus, messages, this, new GraniteRestFacade(), false);

        updateIssuesButton();
        updateBottomSheetVisibility();

        synchronized (this) {
            ProgressDialogs.dismiss();
            setSwitchingScreenVisibility(true);
        }
        // Display DESIRED:STATE
        updateStatusText(desiredStatus.getPartitionStatusDisplayTextResId());
    }

    /**
     * Merges a page of log entries into activityAdapter.items. An empty page only removes the
     * trailing loading row. If the page's first entry has a higher type than the list's first
     * entry, the page is treated as newer and prepended. Otherwise it replaces the loading row at
     * the end or fills an empty list; a non-empty list without a loading row keeps the page out.
     */
    @Override
    public final void onFetchActivityLogsSuccess(ArrayList items) {
        Logger2.debug("CommandControl", "onFetchActivityLogsSuccess()");

        if (this.getActivity() != null && isAdded()) {
            Logger2.info("CommandControl", "ActivityLog Received");
            activityLogFetchInProgress = false;

            // The bump line stays hidden while the sheet is expanded; the carat appears once any
            // result arrives.
            if (!isBottomSheetExpanded()) {
                bumpLineSeparator.setVisibility(View.VISIBLE);
            }
            bottomSheetCarat.setVisibility(View.VISIBLE);
            ArrayList secondaryItems = activityAdapter.items;
            if (items.isEmpty()) {
                if (!secondaryItems.isEmpty() && secondaryItems.get(secondaryItems.size() - 1) == null) {
                    secondaryItems.remove(secondaryItems.size() - 1);
                    activityAdapter.notifyItemRemoved(secondaryItems.size());
                }
            } else {
                ScheduleInfo csl = null;
                // A list holding only the loading row yields a null head, so the page takes the
                // append path below.
                if (!secondaryItems.isEmpty()) {
                    csl = (ScheduleInfo) secondaryItems.get(0);
                }

                if (csl != null) {
                    int comparinItemHeadderId = ((ScheduleInfo) items.get(0)).type;
                    if (csl.type < comparinItemHeadderId) {
                        // Newer entries are inserted at the top until the known ones are reached
                        for (int index = 0; index < items.size(); index++) {

                            int headderId1 = ((ScheduleInfo) secondaryItems.get(index)).type;
                            int headderId2 = ((ScheduleInfo) items.get(index)).type;

                            if (headderId1 == headderId2) {
                                break;
                            }
                            secondaryItems.add(index, items.get(index));
                        }
                        // The early return skips the append branch and the final notify; this
                        // single notifyDataSetChanged covers all the insertions.
                        activityAdapter.notifyDataSetChanged();
                        return;
                    }
                }
                // Replaces the loading row: the row is removed and announced first, then the page
                // is appended after the existing entries.
                if (!secondaryItems.isEmpty() && secondaryItems.get(secondaryItems.size() - 1) == null) {
                    secondaryItems.remove(secondaryItems.size() - 1);
                    activityAdapter.notifyItemRemoved(secondaryItems.size());
                    secondaryItems.addAll(items);

                    int count;
                    // The counter is read under StateHolder.INSTANCE's lock. A value under 50, for
                    // example 12, sets endOfLogsReached.
                    synchronized (StateHolder.INSTANCE) {
                        count = StateHolder.INSTANCE.counter;
                    }
                    if (count < 50) {
                        endOfLogsReached = true;
                    }
                } else if (secondaryItems.isEmpty()) {
                    // An empty list takes the page as it is, with the same end-of-logs test.
                    secondaryItems.addAll(items);

                    int count;
                    synchronized (StateHolder.INSTANCE) {
                        count = StateHolder.INSTANCE.counter;
                    }
                    if (count < 50) {
                        endOfLogsReached = true;
                    }
                }
            }
            // Redraws the list for the empty-page and append paths.
            activityAdapter.notifyDataSetChanged();
        }
    }

    /**
     * The tag is only logged. The listener is detached around setEnabled, following the same
     * pattern as applyDeviceStatus.
     */
    public final void enableWidgetStatus(String optionTag) {
        Logger2.debug("CommandControl", "enableWidgetStatus()");
        Logger2.info("CommandControl", "enableWidgetStatus(), optionTag: " + optionTag);
        statusOptionsPanel.setOnChangeListener((OptionPaneCallback) null);
        statusOptionsPanel.setEnabled(true);
        statusOptionsPanel.setOnChangeListener(this);
    }

    /**
     * Requests logs from index 0 without adding a loading row, so the answer is the newest page.
     * onFetchActivityLogsSuccess prepends it when it is newer than the list head. Skipped while
     * any log request is in flight.
     */
    public final void updateActivityLogs() {
        Logger2.debug("CommandControl", "updateActivityLogs()");
        if (!activityLogFetchInProgress) {
            Logger2.verbose("updateActivityLogs called");
            activityLogFetchInProgress = true;
            DeviceHelper.requestActivityLogs(deviceId, 0, null, this);
        }
    }

    /**
     * Returns null when the recycler has no holder laid out for the position, or when the holder
     * is of another type.
     */
    public final ActivityLogViewHolder findLogViewHolder(int position) {
        RecyclerView.ViewHolder viewHolder = eventHistoryRecycler.findViewHolderForAdapterPosition(position);
        ActivityLogViewHolder logViewHolder = null;
        if (viewHolder instanceof ActivityLogViewHolder) {
            viewHolder = eventHistoryRecycler.findViewHolderForAdapterPosition(position);
            logViewHolder = (ActivityLogViewHolder) viewHolder;
        }
        return logViewHolder;
    }

    /**
     * Locked on this like showPleaseWaitDialog, so dismissing the wait dialog and hiding the
     * switching message happen as one step.
     */
    public final synchronized void resetSwitchingLayout() {
        ProgressDialogs.dismiss();
        setSwitchingScreenVisibility(false);
    }

    /**
     * INVISIBLE, unlike GONE, keeps each view's space, so swapping metaText and switchMessage does
     * not shift the layout.
     */
    public final void setSwitchingScreenVisibility(boolean shouldDisplay) {
        Logger2.debug("CommandControl", "setSwitchingScreenVisibility(): " + shouldDisplay);

        int mainVisibility;
        int switchingVisibility;
        if (shouldDisplay) {
            mainVisibility = View.INVISIBLE;
            switchingVisibility = View.VISIBLE;
            Logger2.info("CommandControl", "setSwitchingScreenVisibility(), Switching layout displayed");
        } else {
            mainVisibility = View.VISIBLE;
            switchingVisibility = View.INVISIBLE;
            Logger2.info("CommandControl", "setSwitchingScreenVisibility(), Switching layout not displayed");
        }

        metaText.setVisibility(mainVisibility);
        switchMessage.setVisibility(switchingVisibility);
    }

    /**
     * onAnimationEnd and onAnimationStart have no work; only repeats matter.
     */
    @Override
    public final void onAnimationEnd(Animation animation) {
    }

    // Shows the next alert message on every repeat of the animation
    @Override
    public final void onAnimationRepeat(Animation animation) {
        // With three messages the order is 0, 1, 2; alertIndex then reaches 3, wraps to 0 and the
        // cycle repeats. The wrap check also covers a list that shrank since the last repeat. An
        // empty list leaves the text unchanged.
        if (!alertMessages.isEmpty()) {
            if (alertIndex >= alertMessages.size()) {
                alertIndex = 0;
            }
            setSystemAlertMessage(alertIndex);
            ++alertIndex;
        }
    }

    @Override
    public final void onAnimationStart(Animation animation) {
    }

    /**
     * An expanded sheet is collapsed (state 4 is BottomSheetBehavior.STATE_COLLAPSED) and the
     * press is consumed. Otherwise the result is whether this fragment is a BackPressHandler.
     */
    @Override
    public final boolean onBackPressed() {
        Logger2.debug("CommandControl", "onBackPressed()");

        if (isBottomSheetExpanded()) {
            BottomSheetBehavior.from(bottomSheetLayout).setState(4);
            Logger2.info("CommandControl", "onBackPressed(), bottom sheet collapsed.");
            return true;
        }
        return ((Object) this) instanceof BackPressHandler;
    }

    /**
     * Returns false while the sheet is expanded, the state in which onResume shows the bottom
     * sheet toolbar.
     */
    @Override
    public final boolean updateToolbar() {
        return !isBottomSheetExpanded();
    }

    /**
     * If the registry does not know the device id, securityDevice stays null, and
     * handleDeviceDeletion in onCreateView then closes the card.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        Logger2.debug("CommandControl", "onCreate()");
        super.onCreate(savedInstanceState);

        // Read passed device id
        Bundle bundle = this.getArguments();
        if (bundle != null) {
            deviceId = bundle.getString("com.honeywell.acs.securitycard.deviceId");
            pushCommand = bundle.getString("DASCategoryKeyCommand");
            securityDevice = (DeviceStateManager) DeviceRegistry.getInstance().getDevice(deviceId);
        }
    }

    /**
     * Applied only while attached, and only when the device has no valid command or is DASPRO. A
     * valid command on another device type only closes the confirmation dialog.
     */
    @Override
    public final void showStatus(PartitionStatus status) {
        Logger2.debug("CommandControl", "onStateChange()");

        // Verify card is active and the device is not in an alarm handled elsewhere
        if (getActivity() != null && isAdded() && (!securityDevice.hasValidCommand() || securityDevice.isDaspro())) {
            Logger2.info("CommandControl", "onStateChange(), handled");

            // Verify state actually did change before refreshing UI
            if (selectedOption != null && !status.name().equalsIgnoreCase(selectedOption.getTag().toString())) {
                Logger2.debug("CommandControl", "onStateChange()::state changed");
                closeConfirmationDialog();
            }
            // Refresh partition view with latest state
            applyDeviceStatus(status);

            // applyDeviceStatus has just set selectedOption from the reported status, so the view
            // is reset for that tag.
            resetView((String) selectedOption.getTag());

            updateStatusText(status.getPartitionStatusDisplayTextResId());

            resetSwitchingLayout();
            Logger2.debug("CommandControl", "displayTimeOrAlertMessage()");

            // DASPRO shows alarm or system issue text. Other types show their power status
            // messages, cycling them when there are several, or the last update time when there
            // are none.
            if (DeviceType2.DASPRO.getDeviceTypeValue().equalsIgnoreCase(securityDevice.deviceType.getDeviceTypeValue())) {
                updateAlarmText(securityDevice);
            } else if (!DeviceHelper.getPowerStatusMessages(getActivity(), deviceId).isEmpty()) {
                // Start cycle of messages
                alertMessages.clear();
                Animation anim = timestampText.getAnimation();
                if (anim != null && anim.hasStarted() && !anim.hasEnded()) {
                    timestampText.clearAnimation();
                }
                alertMessages.addAll(DeviceHelper.getPowerStatusMessages(getActivity(), deviceId));

                // In both branches the slide animation starts again. Messages then change on each
                // repeat through onAnimationRepeat, continuing from alertIndex.
                if (alertMessages.size() > 1) {
                    timestampText.setVisibility(View.VISIBLE);
                    anim = timestampText.getAnimation();
                    if (anim != null && anim.hasStarted() && !anim.hasEnded()) {
                        timestampText.clearAnimation();
                        timestampText.startAnimation(slideOutAnimation);
                    } else {
                        timestampText.startAnimation(slideOutAnimation);
                    }
                } else {
                    // Only got one message to display
                    setSystemAlertMessage(0);
                }

                // Prompt for last updated timestamp
            } else {
                Animation anim = timestampText.getAnimation();
                if (anim != null && anim.hasStarted() && !anim.hasEnded()) {
                    timestampText.clearAnimation();
                }
                setLastUpdatedTimestamp();
            }
            // Once the status lands, the log list, issues button and sheet visibility are
            // refreshed, and the text size returns to 48sp from the 30sp the test and discovery
            // views set.
            updateActivityLogs();
            updateIssuesButton();
            updateBottomSheetVisibility();

            statusText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 48.0F);
            // Closes the status change as a success, then reports either a cancelled or a
            // successful finish, depending on whether this was a replay from onDismissed.
            StatusChangeTracker.getInstance().completeSuccess();

            if(statusChangeCancelled) {
                DeviceModeChangedAnalytic.INSTANCE.finishWithStatus(CancelState.CANCELLED.toString(), null);
            } else {
                DeviceModeChangedAnalytic.INSTANCE.finishWithStatus(CommonResponse.SUCCESS.toString(), null);
            }

            // Stored as the device's last known status, which onDismissed, updateDelay and
            // showExitDelay read. This is the only place the cancel flag is cleared.
            securityDevice.getFirstCommand().analytics.g = status;
            statusChangeCancelled = false;
        } else if (securityDevice.hasValidCommand()) {
            closeConfirmationDialog();
        }
    }

    /**
     * Ignored when detached. Otherwise re-reads the device, restores the selection from its last
     * known status when nothing is marked, and shows the switching layout with the partition's
     * status text.
     */
    @Override
    public final void showExitDelay() {
        Logger2.debug("CommandControl", "onExitDelay()");
        if (getActivity() != null && isAdded()) {
            closeConfirmationDialog();
            Logger2.info("CommandControl", "onExitDelay(), handled");
            securityDevice = (DeviceStateManager) DeviceRegistry.getInstance().getDevice(deviceId);
            ChimeListItem partition = securityDevice.getFirstCommand();
            // A missing selection in either the field or the panel is filled from the partition's
            // analytics.g before resetView reads the selected tag.
            if (selectedOption == null || statusOptionsPanel.selectedItem == null) {
                applyDeviceStatus(partition.analytics.g);
                statusOptionsPanel.selectItem(selectedOption);
            }
            resetView((String) selectedOption.getTag());
            synchronized (this) {
                ProgressDialogs.dismiss();
                setSwitchingScreenVisibility(true);
            }
            updateStatusText(partition.analytics.g.getPartitionStatusDisplayTextResId());
            updateIssuesButton();
            updateBottomSheetVisibility();
        }
    }

    /**
     * While attached, refreshes the issues and the logs. A valid command on a non-DASPRO device
     * then opens the alarm screen and finishes the host activity.
     */
    @Override
    public final void onSensorStateChange() {

        if (getActivity() == null || !isAdded()) {
            return;
        } else {
            updateIssuesButton();
            updateActivityLogs();
        }

        if(securityDevice.hasValidCommand() && !securityDevice.isDaspro()){
            Logger2.debug("CommandControl", "PNF:onSensorStateChange() start alarm and call finish() in PCF");
            startAlarmActivity();
            this.finishActivity();
        }
    }

    /**
     * The error code becomes the dialog title and the error message its text.
     */
    @Override
    public final void showError(LyricError errorMessage) {
        ProgressDialogs.dismiss();
        showFailureDialog(errorMessage.mCode, errorMessage.mMessage);
    }

    /**
     * Unlike showError, the title and text come from resources rather than from an error.
     */
    @Override
    public final void onTamperCheckTimeout() {
        ProgressDialogs.dismiss();

        String errorTitle = getString(R.string.base_station_tamper_title);
        String errorDescription = getString(R.string.base_station_clear_tamper_timeout);

        showFailureDialog(errorTitle, errorDescription);
    }

    /** The base station reports its tamper cleared: the wait that clearBaseStationTamper showed ends. */
    @Override
    public final void onTroubleCleared() {
        ProgressDialogs.dismiss();
    }

    /**
     * Any earlier errorDialog is dismissed and replaced. The new dialog is non-cancelable, has
     * retry and OK buttons and is answered by listener 2. getActivity() is used without a check,
     * so the fragment must be attached.
     */
    public final void showFailureDialog(String messageTitle, String messageDesc) {
        Logger2.warnMessage("Failure dialog displayed with messageTitle: " + messageTitle + ", messageDesc: " + messageDesc);
        DialogParams d = new DialogParams();
        d.title = messageTitle;
        d.message = messageDesc;
        d.buttons = new DialogButton(getString(R.string.dialog_retry_text), getString(R.string.dialog_ok_button), null);
        if (errorDialog != null) {
            errorDialog.dismiss();
        }
        errorDialog = MessageDialogFragment.newInstance(d);
        errorDialog.setCancelable(false);
        errorDialog.dialogListener = new ConfirmationDialogListener(this, 2);
        errorDialog.show(getActivity().getSupportFragmentManager(), ERROR_DIALOG_TAG, true);
    }

    /**
     * Ignored when detached. Otherwise handleDeviceDeletion re-reads the registry and closes the
     * card only if the device is gone.
     */
    @Override
    public final void onDeviceDeleted() {
        // Verify card exists
        if (getActivity() == null || !isAdded()) {
            return;
        }
        // Chk for device deleted
        handleDeviceDeletion();
    }

    /**
     * Refreshes securityDevice. Returns true after closing when the registry no longer has the
     * device, and false otherwise; callers return early on true.
     */
    public final boolean handleDeviceDeletion() {
        Logger2.debug("CommandControl", "handleDeviceDeletion()");
        // Update ref for current device info
        securityDevice = (DeviceStateManager) DeviceRegistry.getInstance().getDevice(this.deviceId);
        if (securityDevice == null) {
            Logger2.warn("CommandControl", "handleDeviceDeletion");
            close();
            return true;
        }
        return false;
    }

    /**
     * The checks run in order. A deleted device returns at once. Offline shows the offline view
     * with both buttons hidden. Firmware upgrading, isSensor and isLocked each show their own
     * view. A valid command on a non-DASPRO device closes the card. Each of these returns before
     * the presenter refresh and the EventBus registration below.
     */
    @Override
    public final void onResume() {
        Logger2.debug("CommandControl", "onResume()");

        super.onResume();

        LocalyticsTracker.INSTANCE.trackEvent("DAS Solution Card");

        // Chk current device info
        if (handleDeviceDeletion()) {
            return;
        }

        if (securityDevice != null) {
            if(!securityDevice.isOnline()) {
                Logger2.info("CommandControl", "device offline");
                showOffline();
                setSensorButtonVisibility(false, false);
                return;
            } else if(securityDevice.isFirmwareUpgrading()) {
                Logger2.info("CommandControl", "updateFirmwareUpgradingView");
                updateFirmwareUpgradingView();
                return;
            } else if(securityDevice.isSensor()) {
                Logger2.info("CommandControl", "updateDiscoveryModeView");
                updateDiscoveryModeView();
                return;
            } else if(securityDevice.isLocked()) {
                Logger2.info("CommandControl", "updateSystemTestView");
                updateSystemTestView();
                return;
            }
            if(securityDevice.hasValidCommand() && !securityDevice.isDaspro()) {
                Logger2.info("CommandControl", "Device is in Alarm state");
                ProgressDialogs.dismiss();
                close();
                return;
            }
        }

        // Attempt resume
        if(statusPresenter == null) {
            // onCreateView creates the presenter; without one the card cannot refresh and is
            // closed.
            close();
            return;
        }
        // Resume status updates
        statusPresenter.refreshPartitionView();

        // The toolbar follows the sheet. When expanded, the sheet's toolbar view and menu are
        // shown; when collapsed, they are removed and the white bar is restored.
        if (isBottomSheetExpanded()) {
            setHasOptionsMenu(true);
            showBottomSheetToolbar();
        } else {
            setHasOptionsMenu(false);
            removeBottomSheetToolbar();
        }

        // Registers for TenantId posts, which are delivered to onPostData; onDestroyView
        // unregisters.
        EventBus.INSTANCE.register(TenantId.class, this);
        if (activityAdapter != null) {
            activityAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Only the first call after onCreateView does work. It ends the wait dialog that onCreateView
     * opened and then sets deviceInfoReceived.
     */
    @Override
    public final void onRefresh() {
        Logger2.trace("On new device info received");

        if (!deviceInfoReceived) {
            ProgressDialogs.dismiss();
            // A push command applies the status it maps to and replays the selection as if the
            // user chose it. The exception is a valid command on a non-DASPRO device, which goes
            // to the alarm screen instead.
            if (pushCommand != null) {
                if (securityDevice.hasValidCommand() && !securityDevice.isDaspro()) {
                    Logger2.verbose("PNF: Push notification = " + pushCommand);
                    startAlarmActivity();
                    close();
                    return;
                }
                PartitionStatus partitionArmingMode = getPushDeviceStatus();
                applyDeviceStatus(partitionArmingMode);

                if (selectedOption != null) {
                    onOptionSelected(selectedOption);
                }
            }
            // Coach marks are shown only once and only for a usable device
            if (!Logger2.isRecorded(CoachMarkType.DAS) && securityDevice.isOnline()
                    && !securityDevice.isSensor()
                    && !securityDevice.getFirstCommand().analytics.c
                    && !securityDevice.isFirmwareUpgrading() && !securityDevice.hasValidCommand()) {
                View homeBtn = statusOptionsPanel.findViewById(R.id.option_home);
                View awayBtn = statusOptionsPanel.findViewById(R.id.option_away);
                View nightBtn = statusOptionsPanel.findViewById(R.id.option_sleep);
                View offBtn = statusOptionsPanel.findViewById(R.id.option_off);
                // PositionRunnable is queued through homeBtn.post rather than run at once, and it
                // receives all four option buttons.
                homeBtn.post(new PositionRunnable(this, homeBtn, awayBtn, nightBtn, offBtn));

            } else {
                // When the coach marks do not apply, they are recorded as seen, so the isRecorded
                // check above skips them later.
                Logger2.record(CoachMarkType.DAS);
            }

            deviceInfoReceived = true;

            // The rest of this block fills the solution card tags: mode, power issues and sensor
            // issues. Each lookup creates a new SecurityDeviceHandler and sets its currentDevice
            // from the registry.
            TaggedEvent cardTracker = SolutionCardTracker.getInstance();
            String id = deviceId;
            if ((new SecurityDeviceHandler().currentDevice = (DeviceStateManager) DeviceRegistry.getInstance().getDevice(id)).isOnline()) {
                PartitionStatus currentStatus = (new SecurityDeviceHandler().currentDevice = (DeviceStateManager) DeviceRegistry.getInstance().getDevice(id)).getFirstCommand().analytics.g;
                String mode;
                // SLEEP is reported as NIGHT. Any status other than HOME, AWAY or SLEEP, including
                // UNKNOWN, is reported as OFF.
                switch (currentStatus) {
                    case HOME:
                        mode = ModeValue.HOME.toString();
                        break;
                    case AWAY:
                        mode = ModeValue.AWAY.toString();
                        break;
                    case SLEEP:
                        mode = ModeValue.NIGHT.toString();
                        break;
                    default:
                        mode = ModeValue.OFF.toString();
                        break;
                }
                cardTracker.tags.put(SolutionCardKey.STATUS, mode);
                // With exclusionActive, isEnabled selects low battery and otherwise running on
                // battery; without it, no system issue tag is set. An offline device gets OFFLINE
                // for both status and system issues.
                if ((new SecurityDeviceHandler().currentDevice = (DeviceStateManager) DeviceRegistry.getInstance().getDevice(id)).statusInfo.exclusionActive) {
                    if ((new SecurityDeviceHandler().currentDevice = (DeviceStateManager) DeviceRegistry.getInstance().getDevice(id)).statusInfo.isEnabled()) {
                        cardTracker.tags.put(SolutionCardKey.SYSTEM_ISSUES, ModeValue.POWER_DISCONNECTED_LOW_BATTERY.toString());
                    } else {
                        cardTracker.tags.put(SolutionCardKey.SYSTEM_ISSUES, ModeValue.POWER_DISCONNECTED_RUNNING_ON_BATTERY.toString());
                    }
                }
            } else {
                ModeValue offline = ModeValue.OFFLINE;
                cardTracker.tags.put(SolutionCardKey.STATUS, offline.toString());
                cardTracker.tags.put(SolutionCardKey.SYSTEM_ISSUES, offline.toString());
            }
            // Sensor issues is YES when the device has sensors and either one is alarming or any
            // switch item's sensorState is active. For example, one active sensor among five gives
            // YES.
            boolean alarmingSensor = SensorManager.hasAlarmingSensor(id);
            DeviceStateManager device = (DeviceStateManager) DeviceRegistry.getInstance().getDevice(id);
            boolean activeCondition = false;
            if (device != null) {
                Iterator sensorIterator = device.switchItems.iterator();
                while (sensorIterator.hasNext()) {
                    SensorState condition = ((SensorDevice) sensorIterator.next()).sensorState;
                    if (condition != null && condition.active) {
                        activeCondition = true;
                        break;
                    }
                }
            }
            if (!SensorManager.getSensors(id).isEmpty() && (alarmingSensor || activeCondition)) {
                cardTracker.tags.put(SolutionCardKey.SENSOR_ISSUES, ModeValue.YES.toString());
            } else {
                cardTracker.tags.put(SolutionCardKey.SENSOR_ISSUES, ModeValue.NO.toString());
            }
        }
    }

    /**
     * Case-insensitive mapping: SET_TO_HOME gives HOME, SET_TO_AWAY and CONFIRM give AWAY,
     * SET_TO_NIGHT gives SLEEP. Null or any other text gives UNKNOWN.
     */
    private PartitionStatus getPushDeviceStatus() {
        PartitionStatus deviceStatus;
        Logger2.debug("CommandControl", "getPushDeviceStatus()");
        JsonUtils.debugBuilder(new StringBuilder("getPushDeviceStatus(), mDeviceStatusFromPush: "), pushCommand, "CommandControl");

        if (pushCommand != null) {
            if ("SET_TO_HOME".equalsIgnoreCase(pushCommand)) {
                deviceStatus = PartitionStatus.HOME;
            } else if ("SET_TO_AWAY".equalsIgnoreCase(pushCommand)) {
                deviceStatus = PartitionStatus.AWAY;
            } else if ("SET_TO_NIGHT".equalsIgnoreCase(pushCommand)) {
                deviceStatus = PartitionStatus.SLEEP;
            } else if ("CONFIRM".equalsIgnoreCase(pushCommand)) {
                deviceStatus = PartitionStatus.AWAY;
            } else {
                deviceStatus = PartitionStatus.UNKNOWN;
            }
        } else {
            deviceStatus = PartitionStatus.UNKNOWN;
        }
        return deviceStatus;
    }

    /**
     * Only a tenant id equal to this device's location index reloads the card image. Every post is
     * still passed on to the superclass.
     */
    @Override
    public final void onPostData(Object data) {
        if (data instanceof TenantId) {
            if (LocationManager2.INSTANCE.findLocationIndex(deviceId) == ((TenantId) data).tenantId) {
                updatePrimaryCardImage();
            }
        }
        super.onPostData(data);
    }

    /**
     * Replaces the controls with a progress message: 30sp status text, subtext shown, timestamp
     * INVISIBLE, option panel GONE. The issues button and sheet visibility are then recomputed.
     */
    public final void updateSystemTestView() {
        Logger2.debug("CommandControl", "updateSystemTestView()");

        updateStatusText(R.string.system_test_inprogress_text);

        statusText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 30.0F);
        resetSwitchingLayout();
        firmwareSubtext.setText(R.string.system_test_inprogress_desc);
        firmwareSubtext.setVisibility(View.VISIBLE);

        timestampText.setVisibility(View.INVISIBLE);
        statusOptionsPanel.setVisibility(View.GONE);
        updateIssuesButton();
        offlineHelpText.setVisibility(View.GONE);
        alarmTestLabel.setVisibility(View.GONE);
        updateBottomSheetVisibility();
    }

    /**
     * Same layout as updateSystemTestView, but with the firmware update texts and a 48sp status
     * text.
     */
    public final void updateFirmwareUpgradingView() {
        Logger2.debug("CommandControl", "updateFirmwareUpgradingView()");

        statusText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 48.0F);
        updateStatusText(R.string.string_firmware_updating);

        resetSwitchingLayout();
        firmwareSubtext.setText(R.string.solution_card_camera_firmware_upgrade_status_sub_text);
        firmwareSubtext.setVisibility(View.VISIBLE);
        timestampText.setVisibility(View.INVISIBLE);
        statusOptionsPanel.setVisibility(View.GONE);
        updateIssuesButton();
        offlineHelpText.setVisibility(View.GONE);
        alarmTestLabel.setVisibility(View.GONE);
        updateBottomSheetVisibility();
    }

    /**
     * showFirmwareUpgrading, showSystemTest and showProgrammingMode redraw only while attached,
     * and each also closes the confirmation dialog.
     */
    @Override
    public final void showFirmwareUpgrading() {
        if (getActivity() != null && isAdded()) {
            updateFirmwareUpgradingView();
            closeConfirmationDialog();
        }
    }

    @Override
    public final void showSystemTest() {
        if (getActivity() != null && isAdded()) {
            updateSystemTestView();
            closeConfirmationDialog();
        }
    }

    /**
     * The panel stays visible but disabled, with its listener removed during the change. The last
     * update time and the help text are shown. The confirmation dialog is closed even when the
     * fragment is detached.
     */
    @Override
    public final void showOffline() {
        if (getActivity() != null && isAdded()) {
            Logger2.debug("CommandControl", "updateOfflineView()");

            firmwareSubtext.setVisibility(View.GONE);
            timestampText.setVisibility(View.VISIBLE);
            statusOptionsPanel.setVisibility(View.VISIBLE);
            statusText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 48.0F);
            alarmTestLabel.setVisibility(View.GONE);
            offlineHelpText.setVisibility(View.VISIBLE);

            updateStatusText(R.string.das_offline);

            resetSwitchingLayout();

            setLastUpdatedTimestamp();

            Logger2.debug("CommandControl", "disableWidgetStatus()");
            statusOptionsPanel.setOnChangeListener((OptionPaneCallback) null);
            statusOptionsPanel.setEnabled(false);
            statusOptionsPanel.setOnChangeListener(this);

            reportDeviceStatus();
        }
        closeConfirmationDialog();
    }

    /**
     * Closes the dialog only while it is visible, then records the DAS coach mark as seen;
     * onRefresh checks this same record before showing coach marks.
     */
    public final void closeConfirmationDialog() {
        if (this.confirmationDialog != null && this.confirmationDialog.isVisible()) {
            this.confirmationDialog.dismiss();
            this.confirmationDialog = null;
            Logger2.record(CoachMarkType.DAS);
        }
    }

    @Override
    public final void showProgrammingMode() {
        if (getActivity() != null && isAdded()) {
            updateDiscoveryModeView();
            closeConfirmationDialog();
        }
    }

    /**
     * Uses the firmware updating title with the discovery mode subtext, at 30sp.
     */
    public final void updateDiscoveryModeView() {
        Logger2.debug("CommandControl", "updateDiscoveryModeView()");

        updateStatusText(R.string.string_firmware_updating);

        statusText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 30.0F);
        resetSwitchingLayout();
        firmwareSubtext.setText(R.string.string_discovery_mode_primary_card_sub_text);
        firmwareSubtext.setVisibility(View.VISIBLE);
        timestampText.setVisibility(View.INVISIBLE);
        statusOptionsPanel.setVisibility(View.GONE);
        updateIssuesButton();
        offlineHelpText.setVisibility(View.GONE);
        alarmTestLabel.setVisibility(View.GONE);
        updateBottomSheetVisibility();
    }

    /**
     * State 3 is BottomSheetBehavior.STATE_EXPANDED. Before initBottomSheet runs the behaviour is
     * null, and the sheet counts as not expanded.
     */
    public final boolean isBottomSheetExpanded() {
        if (bottomSheetBehavior != null) {
            return bottomSheetBehavior.getState() == 3;
        }
        return false;
    }

    /**
     * Returns null without building the card when the device is gone, or when it has a valid
     * command while a push command is present (after starting the alarm screen). Otherwise it
     * wires views and listeners, builds the bottom sheet and requests the first log page. It then
     * binds the presenter and asks for the device status behind a wait dialog, which the first
     * onRefresh dismisses.
     */
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Logger2.debug("CommandControl", "onCreateView()");

        rootView = inflater.inflate(R.layout.security_primary_card, container, false);

        // Verify securityDevice exists
        if (handleDeviceDeletion()) {
            return null;

        } else if (securityDevice.hasValidCommand() && pushCommand != null) {

            Logger2.verbose("PNF: Push notification = " + pushCommand);
            startAlarmActivity();
            close();
            return null;
        }

        // Init local vars
        statusOptionsPanel = rootView.findViewById(R.id.status_options_panel);
        statusText = rootView.findViewById(R.id.text_status);
        timestampText = rootView.findViewById(R.id.text_timestamp);
        firmwareSubtext = rootView.findViewById(R.id.firmware_upgrade_status_subtext);
        sensorIssuesButton = rootView.findViewById(R.id.sensorIssues_button);
        panicButtonLayout = rootView.findViewById(R.id.panic_button_layout);
        panicButtonLayout.setOnClickListener(this.panicListener);
        offlineHelpText = rootView.findViewById(R.id.offline_help_text);
        offlineHelpText.setOnClickListener(this.offlineHelpListener);
        sensorImage = rootView.findViewById(R.id.sensor_image_view);
        sensorImage.setOnClickListener(this.sensorClickListener);
        issuesList = rootView.findViewById(R.id.issues_list_view);
        issuesList.setOnClickListener(this.sensorClickListener);
        switchMessage = rootView.findViewById(R.id.status_switch_message);
        metaText = rootView.findViewById(R.id.meta_text);

        statusOptionsPanel.setOnChangeListener(this);
        slideOutAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_out_up);
        // The infinite repeat drives the message rotation in onAnimationRepeat until the animation
        // is cleared.
        slideOutAnimation.setRepeatCount(Animation.INFINITE);
        alarmTestLabel = rootView.findViewById(R.id.alarmtest_label);

        if (DeviceType2.DASPRO.getDeviceTypeValue().equalsIgnoreCase(securityDevice.deviceType.getDeviceTypeValue())) {
            updateAlarmTestLabel(securityDevice);
        } else {
            alarmTestLabel.setVisibility(View.GONE);
        }
        updatePrimaryCardImage();
        // Init activity logs bottom sheet

        initBottomSheet(rootView);

        // The presenter is created after initBottomSheet. updateBottomSheetVisibility reads
        // statusPresenter, so it can only run from this point on.
        statusPresenter = new CommandControl();
        activityLogController = new ClearTroubleHandler();
        statusPresenter.bindView(deviceId, this);
        deviceInfoReceived = false;

        Logger2.debug("CommandControl", "getDeviceStatus(), invoked.");
        DeviceHelper.requestDeviceStatus(statusPresenter.deviceId, statusPresenter);

        showPleaseWaitDialog();

        // Update primary view
        Logger2.debug("CommandControl", "populateView()");
        // Set & get local vars
        securityDevice = (DeviceStateManager) DeviceRegistry.getInstance().getDevice(this.deviceId);
        // A device without a first command has no partition, so the panel is hidden, a toast shown
        // and the card closed.
        if (securityDevice.getFirstCommand() != null) {
            selectedOption = null;
            statusPresenter.refreshPartitionView();
        } else {
            statusOptionsPanel.setVisibility(View.GONE);
            ToastUtils.showLongToast("This device does not have Partition!!");
            close();
        }

        updateIssuesButton();
        updateBottomSheetVisibility();
        // onDestroyView subtracts the timestamp marked here to report how long the card was shown.
        SolutionCardTracker.getInstance().markTimestamp();
        LocalyticsTracker.INSTANCE.trackEvent(getString(R.string.event_sol_card_appeared_das));
        return rootView;
    }

    @Override
    public final void onDestroy() {
        Logger2.debug("CommandControl", "onDestroy()");
        super.onDestroy();
    }

    /**
     * Detaches the presenter, the sheet callback and the log controller callback, dismisses the
     * dialogs and clears the selection, then reports the duration. With 125,400 ms since
     * markTimestamp, integer division gives 125 seconds.
     */
    @Override
    public final void onDestroyView() {
        Logger2.debug("CommandControl", "onDestroyView()");
        super.onDestroyView();
        if (statusPresenter != null) {
            statusPresenter.reset();
        }
        if (bottomSheetBehavior != null) {
            bottomSheetBehavior.setBottomSheetCallback(null);
        }
        if (activityLogController != null) {
            activityLogController.callback = null;
        }
        if (errorDialog != null) {
            errorDialog.dismiss();
        }
        selectedOption = null;
        ProgressDialogs.dismiss();
        TaggedEvent cardTracker = SolutionCardTracker.getInstance();
        int durationSeconds = (int) ((System.currentTimeMillis() - cardTracker.timestamp) / 1000L);
        cardTracker.tags.put(SolutionCardKey.DURATION, String.valueOf(durationSeconds));
        cardTracker.tagEvent();
        EventBus.INSTANCE.unregister(TenantId.class, this);
    }

    @Override
    public final void onDetach() {
        super.onDetach();
        Logger2.debug("CommandControl", "onDetach()");
        // The toolbar view added by showBottomSheetToolbar is removed from the host when the
        // fragment detaches.
        if (getActivity() != null) {
            ((BaseActivity) getActivity()).removeToolbarView(toolbarView);
        }
    }

    /**
     * Builds the sheet's toolbar view, which showBottomSheetToolbar uses later, and attaches the
     * sheet callback and the paging scroll listener. It creates the adapter, hides the bump line
     * and carat until logs arrive, clears StateHolder's two lists and requests the first page.
     */
    private void initBottomSheet(View mainView) {
        Logger2.debug("CommandControl", "initBottomSheet()");

        activityLogHeaderLayout = mainView.findViewById(R.id.activities_log_header_layout);
        activityLogHeaderText = mainView.findViewById(R.id.activities_log_header_text);

        toolbarView = View.inflate(getContext(), R.layout.toolbar_security_bottom_sheet, null);
        LyricTextView toolbarTitle = toolbarView.findViewById(R.id.toolbar_title);
        LyricTextView toolbarSubtitle = toolbarView.findViewById(R.id.toolbar_subtitle);
        toolbarTitle.setText(getString(R.string.camera_clip_display_title));
        toolbarSubtitle.setText(securityDevice.name.toUpperCase());

        bottomSheetLayout = mainView.findViewById(R.id.security_activity_logs_bottomsheet);
        bottomSheetLayout.setContentDescription("bottomSheet");

        bottomSheetBehavior = BottomSheetBehavior.from(bottomSheetLayout);

        bottomSheetBehavior.setBottomSheetCallback(new BottomSheetHolder(3, this));

        bumpLineSeparator = mainView.findViewById(R.id.bump_line_separator_image);
        bottomSheetCarat = mainView.findViewById(R.id.bottom_sheet_carat_image);

        eventHistoryRecycler = mainView.findViewById(R.id.event_history_recyclerview);
        LinearLayoutManager activityLogLayoutManager = new LinearLayoutManager(getContext());

        eventHistoryRecycler.setLayoutManager(activityLogLayoutManager);
        endOfLogsReached = false;
        eventHistoryRecycler.addOnScrollListener(new ScrollPagingListener(this, activityLogLayoutManager, 0));

        List profiles = securityDevice.statusResults;

        if (profiles != null) {
            Iterator statusIterator = profiles.iterator();

            // The loop keeps only the last entry of statusResults. With a null or empty list,
            // latestActivityLog keeps its earlier value.
            while (statusIterator.hasNext()) {
                latestActivityLog = (ProfileCopy) statusIterator.next();
            }
        }
        Context context = getContext();
        activityAdapter = new ActivityListAdapter(context, latestActivityLog);
        eventHistoryRecycler.setAdapter(activityAdapter);

        bumpLineSeparator.setVisibility(View.INVISIBLE);
        bottomSheetCarat.setVisibility(View.INVISIBLE);
        StateHolder.INSTANCE.primaryItems.clear();
        StateHolder.INSTANCE.secondaryItems.clear();
        fetchActivityLogs();
    }

    /**
     * Shows a fixed header with the location of the item at currentLogIndex and hides that row's
     * own header, so the location appears once. When the list is empty or that row has no laid-out
     * holder, only the header text is hidden.
     */
    public final void updateActivityLogHeader() {
        if (activityAdapter != null) {
            ArrayList activityItems = activityAdapter.items;

            if (activityItems != null && !activityItems.isEmpty() && findLogViewHolder(currentLogIndex) != null) {
                activityLogHeaderLayout.setVisibility(View.VISIBLE);
                activityLogHeaderText.setVisibility(View.VISIBLE);
                activityLogHeaderText.setText(((ScheduleInfo) activityAdapter.items.get(currentLogIndex)).location);

                ActivityLogViewHolder viewHolder = findLogViewHolder(currentLogIndex);
                if (viewHolder != null) {
                    viewHolder.eventHeader.setVisibility(View.GONE);
                }
                return;
            }
        }
        activityLogHeaderText.setVisibility(View.GONE);
    }

    /**
     * Continues paging from the index of the last real entry and appends a null loading row unless
     * one is already there. Example: a list ending with index 170 requests from 170, while a list
     * ending in the loading row requests from 0. The count of 50 is only logged here.
     */
    public final void fetchActivityLogs() {
        Logger2.debug("CommandControl", "fetchActivityLogs()");
        if (!activityLogFetchInProgress) {
            Logger2.verbose("fetchActivityLogs called");
            activityLogFetchInProgress = true;
            int count = 50;
            int index = 0;
            List primaryList = activityAdapter.items;
            if (primaryList.size() > 0 && primaryList.get(primaryList.size() - 1) != null) {
                index = ((ScheduleInfo) primaryList.get(primaryList.size() - 1)).index;
            }
            // A null entry marks the loading row at the end of the list
            if (primaryList.size() == 0 || primaryList.get(primaryList.size() - 1) != null) {
                primaryList.add(null);
            }

            activityAdapter.notifyItemInserted(activityAdapter.items.size() - 1);
            Logger2.info("CommandControl", "fetchActivityLogs invoked with lastRef " + index + ", count " + count);
            DeviceHelper.requestActivityLogs(deviceId, index, null, this);
        }
    }

    /**
     * While a command is pending, the sheet is collapsed (if expanded and attached) and set
     * INVISIBLE; otherwise it is visible.
     */
    public final void updateBottomSheetVisibility() {
        boolean isStatusSwitching = statusPresenter.commandPending;
        if (isStatusSwitching) {
            if (isBottomSheetExpanded() && getActivity() != null) {
                bottomSheetBehavior.setState(4);
            }
            bottomSheetLayout.setVisibility(View.INVISIBLE);
        } else {
            bottomSheetLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Removing before adding keeps the toolbar view from being added twice on repeated resumes.
     */
    public final void showBottomSheetToolbar() {
        BaseActivity baseActivity = (BaseActivity) getActivity();
        if (baseActivity != null) {
            baseActivity.removeToolbarView(toolbarView);
            baseActivity.addToolbarView(toolbarView);
            baseActivity.changeToolBarColor(ColorResolver.resolve(getActivity(), R.color.bottom_sheet_background));
        }
    }

    /**
     * Restores the white toolbar color after removing the sheet's view.
     */
    public final void removeBottomSheetToolbar() {
        BaseActivity baseActivity = (BaseActivity) getActivity();
        if (baseActivity != null) {
            baseActivity.removeToolbarView(toolbarView);
            baseActivity.changeToolBarColor(ColorResolver.resolve(getActivity(), R.color.white));
        }
    }

    /**
     * A device update only redraws the alarm text, which itself ignores non-DASPRO devices.
     */
    @Override
    public final void onDeviceUpdated(DeviceStateManager securityDevice) {
        updateAlarmText(securityDevice);
    }

    /**
     * DASPRO only. With a valid command, the timestamp shows the alarm in red: Fire and
     * CarbonMonoxide name the type and the open sensor, Intruder uses the recent alarm text, and
     * other types use the recent alarm type text. Otherwise, one system alert shows a single issue
     * line whose click carries that alert, several alerts show their count, and none fall back to
     * the last update time unless the device is upgrading firmware or isSensor.
     */
    public final void updateAlarmText(DeviceStateManager securityDevice) {
        if (this.getActivity() == null
                || !DeviceType2.DASPRO.getDeviceTypeValue().equalsIgnoreCase(securityDevice.deviceType.getDeviceTypeValue())) {
            return;
        }

        // The type test above uses the device passed in, while the alarm state is read from
        // this.securityDevice.
        if (this.securityDevice.hasValidCommand() && this.securityDevice.isDaspro()) {
            if (this.getActivity() == null) {
                return;
            }
            String statusMessage = String.format(this.getString(R.string.recent_alarm_type), new Object[]{this.securityDevice.hasValidCommand() ? this.securityDevice.getFirstCommand().analytics.b : null});
            String alarmType = this.securityDevice.getFirstCommand().analytics.b;
            if (!"Fire".equals(alarmType) && !"CarbonMonoxide".equals(alarmType)) {
                if ("Intruder".equals(alarmType)) {
                    statusMessage = String.format(this.getString(R.string.recent_alarm), new Object[]{app.config2.DeviceStateManager.getInstance().getStatusMessage(this.getActivity())});
                }
            } else {
                statusMessage = String.format(this.getString(R.string.alarm_detected_at), new Object[]{alarmType, app.config2.DeviceStateManager.getInstance().getOpenSensorName()});
            }
            this.timestampText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            this.timestampText.setText(statusMessage);
            this.timestampText.setAllCaps(false);
            this.timestampText.setTextColor(ColorResolver.resolve(this.getActivity(), R.color.red));
        } else if (((ArrayList) this.statusPresenter.getSystemAlerts(this.getActivity(), securityDevice.deviceId)).size() == 1) {
            final DeviceAlert alert = (DeviceAlert) ((ArrayList) this.statusPresenter.getSystemAlerts(this.getActivity(), securityDevice.deviceId)).get(0);
            if (this.getActivity() == null) {
                return;
            }

            // Issue lines appear only for an online device without inclusionActive; otherwise the
            // text stays as it was.
            if (!this.securityDevice.statusInfo.inclusionActive && this.securityDevice.isOnline()) {
                this.timestampText.setText(this.getString(R.string.system_issue_text));
                this.timestampText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_alarm_partial, 0, 0, 0);
                this.timestampText.setTextColor(ColorResolver.resolve(this.getActivity(), R.color.issues_red));
                this.timestampText.setOnClickListener(new app.adapter2.ActionClickListener(this, 7, alert));
            }
        } else if (((ArrayList) this.statusPresenter.getSystemAlerts(this.getActivity(), securityDevice.deviceId)).size() > 1) {
            if (this.getActivity() == null) {
                return;
            }

            if (!this.securityDevice.statusInfo.inclusionActive && this.securityDevice.isOnline()) {
                this.timestampText.setText(String.format(this.getString(R.string.system_issues_text), new Object[]{((ArrayList) this.statusPresenter.getSystemAlerts(this.getActivity(), securityDevice.deviceId)).size()}));
                this.timestampText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_alarm_partial, 0, 0, 0);
                this.timestampText.setTextColor(ColorResolver.resolve(this.getActivity(), R.color.issues_red));
                this.timestampText.setOnClickListener(new ActionClickListener(this, 2));
            }
        } else if (!this.securityDevice.isFirmwareUpgrading() && !this.securityDevice.isSensor()) {
            this.setLastUpdatedTimestamp();
        }

    }

    /**
     * A DASPRO update redraws the alarm test label.
     */
    @Override
    public final void updateDaspro(DeviceStateManager device) {
        updateAlarmTestLabel(device);
    }

    /**
     * Only online, unlocked devices are considered. Partly completed and not completed tests each
     * get their own icon and text, and the click listener receives the same text. Other states
     * leave the label untouched. The label is hidden again when the panic layout is not visible.
     */
    public final void updateAlarmTestLabel(DeviceStateManager secDevice) {
        DeviceStateManager device = secDevice;
        if (device.isOnline() && !device.isLocked()) {
            AlarmVerificationState k = device.statusInfo.securityLevel;
            if (AlarmVerificationState.PARTIALLY_COMPLETED.equals(k)) {
                alarmTestLabel.setVisibility(View.VISIBLE);
                updateAlarmTestLabelView(R.drawable.ic_alarm_partial, getString(R.string.incomplete_alarm_signal_test));
                String alertText = getString(R.string.incomplete_alarm_signal_test);
                alarmTestLabel.setOnClickListener(new app.adapter2.ActionClickListener(this, 6, alertText));
            } else if (AlarmVerificationState.NOT_COMPLETED.equals(k)) {
                alarmTestLabel.setVisibility(View.VISIBLE);
                updateAlarmTestLabelView(R.drawable.ic_alarm_not_completed, getString(R.string.pending_alarm_signal_test));
                String alertText = getString(R.string.pending_alarm_signal_test);
                alarmTestLabel.setOnClickListener(new app.adapter2.ActionClickListener(this, 6, alertText));
            }
            if (panicButtonLayout.getVisibility() != View.VISIBLE) {
                alarmTestLabel.setVisibility(View.GONE);
            }
        }
    }

    public final void updateAlarmTestLabelView(int drawableResId, String alamTestText) {
        alarmTestLabel.setVisibility(View.VISIBLE);
        alarmTestLabel.setText(alamTestText);
        alarmTestLabel.setTextColor(ColorResolver.resolve(this.getActivity(), R.color.red));
        // -1 keeps the current drawables; any other id puts the icon on the right.
        if (drawableResId != -1) {
            alarmTestLabel.setCompoundDrawablesWithIntrinsicBounds(0, 0, drawableResId, 0);
        }
    }

    /**
     * Does nothing when detached. The OK/cancel dialog is non-cancelable, and its
     * DialogButtonHandler receives the desired status and the sensors.
     */
    public final void showConfirmationDialog(String messageTitle, String messageDesc, PartitionStatus desiredStatus, List sensors) {
        if (getActivity() == null) {
            return;
        }
        Logger2.info("CommandControl", "showConfirmationDialog(), messageTitle: " + messageTitle);
        Logger2.info("CommandControl", "showConfirmationDialog(), messageDesc: " + messageDesc);
        DialogParams d = new DialogParams();
        d.title = messageTitle;
        d.message = messageDesc;
        d.buttons = new DialogButton(getString(R.string.alert_button_ok), getString(R.string.dialog_cancel_button), null);
        MessageDialogFragment dialogFragment = MessageDialogFragment.newInstance(d);
        dialogFragment.setCancelable(false);
        dialogFragment.dialogListener = new DialogButtonHandler(this, desiredStatus, sensors, 2);
        dialogFragment.show(getActivity().getSupportFragmentManager(), CONFIRMATION_DIALOG_TAG, true);
    }

    /**
     * Decides in order. An offline device gets the offline view. A pending command, a firmware
     * upgrade or isSensor hides the issue, panic and help views and the partner logo. Otherwise,
     * if the device is not locked, the partner logo is shown and the issues list is rebuilt.
     */
    public final void updateIssuesButton() {
        Logger2.debug("CommandControl", "showOrHideIssuesButton()");
        if (!this.securityDevice.isOnline()) {
            this.showOffline();
            this.setSensorButtonVisibility(false, false);
        } else if (!this.statusPresenter.commandPending && !this.securityDevice.isFirmwareUpgrading() && !this.securityDevice.isSensor()) {
            if (this.getActivity() instanceof CardHostActivity) {
                ImageView partnerLogo = ((PrimaryCardActivity) this.getActivity()).getPartnerLogo();
                partnerLogo.setVisibility(View.VISIBLE);
            }

            Logger2.debug("CommandControl", "updateIssuesButton()");
            ArrayList sensors;

            if (!this.securityDevice.isFirmwareUpgrading() && !this.securityDevice.isSensor() && !this.securityDevice.isLocked()) {
                if (this.securityDevice.isOnline()) {
                    this.offlineHelpText.setVisibility(View.GONE);
                    sensors = SensorManager.getSensors(this.deviceId);
                    this.offlineHelpText.setVisibility(View.GONE);
                    this.issueItems.clear();
                    // With sensors present, the issue button is shown, and on DASPRO the panic
                    // layout too. The list then gets one line per issue sensor with the issue
                    // image, or a single neutral line with the no-issue image. Without sensors,
                    // the issue button is hidden but the panic layout may still show.
                    if (!sensors.isEmpty()) {
                        String devId = this.deviceId;
                        CircularList sensorsWithIssues = new CircularList();
                        DeviceStateManager device = (DeviceStateManager) DeviceRegistry.getInstance().getDevice(devId);
                        if (device != null) {
                            for (SensorDevice sensor : (Iterable<SensorDevice>) device.switchItems) {
                                SensorState state = sensor.sensorState;
                                // Only monitored (not bypassed) sensors with an issue are listed. They are sorted
                                // and shown as "name - status" in red.
                                if (!state.inactive && state.hasIssue()) {
                                    sensorsWithIssues.add(sensor);
                                }
                            }
                        }
                        this.setSensorButtonVisibility(true, true);
                        if (!sensorsWithIssues.isEmpty()) {
                            Collections.sort(sensorsWithIssues);
                            Iterator sensorIterator = sensorsWithIssues.iterator();

                            while (sensorIterator.hasNext()) {
                                SensorDevice sensor = (SensorDevice) sensorIterator.next();
                                String sensorDescription = sensor.name + " - " + this.getString(sensor.getStatusText());
                                int color = ColorResolver.resolve(this.getActivity(), R.color.red);
                                this.issueItems.add(new ScrollItem(sensorDescription, color));
                            }

                            this.sensorImage.setImageResource(R.drawable.ic_sensor_issue);
                        } else {
                            String noIssuesText = this.getString(R.string.security_card_issues_button_text);
                            this.issueItems.add(new ScrollItem(noIssuesText));
                            this.sensorImage.setImageResource(R.drawable.ic_sensor_no_issue);
                        }

                        this.issuesList.setContent(this.issueItems);
                        Logger2.info("CommandControl", "updateIssuesButton(), device alive and sensor button displayed");
                    } else {
                        this.setSensorButtonVisibility(false, true);
                        Logger2.info("CommandControl", "updateIssuesButton(), device alive and sensor button not displayed");
                    }

                } else {
                    this.setSensorButtonVisibility(false, false);
                    this.offlineHelpText.setVisibility(View.VISIBLE);
                    Logger2.info("CommandControl", "updateIssuesButton(), device not alive and sensor button not displayed");
                }
            } else {
                this.offlineHelpText.setVisibility(View.GONE);
                this.setSensorButtonVisibility(false, false);
                Logger2.info("CommandControl", "updateIssuesButton(), firmware upgrading or device in programming mode.");
            }
        } else {
            this.setSensorButtonVisibility(false, false);
            this.offlineHelpText.setVisibility(View.GONE);
            if (this.getActivity() instanceof CardHostActivity) {

                ImageView partnerLogo = ((PrimaryCardActivity) this.getActivity()).getPartnerLogo();
                partnerLogo.setVisibility(View.GONE);
            }
            Logger2.info("CommandControl", "showOrHideIssuesButton(), sensor button not displayed");

        }

    }

    /**
     * A successful command only ends the wait dialog.
     */
    @Override
    public final void onCommandSuccess(SecurityCommand event) {
        ProgressDialogs.dismiss();
    }

    /**
     * The chosen panic option's key is used as the panic type. The wait dialog stays open until a
     * later callback dismisses it.
     */
    @Override
    public final void onOptionSelected(KeyValue option) {
        String panicType = option.key;
        Logger2.info("CommandControl", "Panic alarm api called");
        DeviceHelper.triggerPanic(securityDevice.deviceId, panicType, this);
        showPleaseWaitDialog();
        AlarmScreenAnalytics.getInstance().recordTrigger(AlarmNotificationText.BASE_STATION_CAMERA_ATTENTION);
        AlarmState.INSTANCE.setTriggeredBy(AlertEventValue.BASE_STATION_CAMERA_ATTENTION);
    }

    /**
     * The panic layout and alarm test label appear only for DASPRO devices when showTriggerCapture
     * is true. The issue button follows showIssueButton alone.
     */
    public final void setSensorButtonVisibility(boolean showIssueButton, boolean showTriggerCapture) {
        if (showIssueButton) {
            sensorIssuesButton.setVisibility(View.VISIBLE);
        } else {
            sensorIssuesButton.setVisibility(View.GONE);
        }

        if (securityDevice.deviceType == DeviceType2.DASPRO && showTriggerCapture) {
            panicButtonLayout.setVisibility(View.VISIBLE);
            alarmTestLabel.setVisibility(View.VISIBLE);
        } else {
            panicButtonLayout.setVisibility(View.GONE);
            alarmTestLabel.setVisibility(View.GONE);
        }
    }

    /**
     * Locked on this and dismissing any existing dialog first, so at most one wait dialog from
     * this card is open.
     */
    public final synchronized void showPleaseWaitDialog() {
        ProgressDialogs.dismiss();
        String message = getString(R.string.diy_please_wait_message);
        ProgressDialogs.show(getContext(), message, true);
    }

    /**
     * Only for a CardHostActivity host. The tenant id is this device's location index, and the
     * image is placed using the footer height and the button spacing.
     */
    public final void updatePrimaryCardImage() {

        if (getActivity() instanceof CardHostActivity) {
            int tenantId = LocationManager2.INSTANCE.findLocationIndex(deviceId);
            Bitmap primaryCardImage = new TenantBundleManager().loadImage(tenantId, TenantImageType.PrimaryCard);

            // Set primary card image
            ((PrimaryCardActivity) getActivity()).positionPartnerLogo(primaryCardImage,
                    getResources().getDimensionPixelSize(R.dimen.security_card_footer_view),
                    getResources().getDimensionPixelSize(R.dimen.diy_buttons_spacing));
        }
    }

    // Sends the device card analytics event once per view
    public final void reportDeviceStatus() {
        // Builds the card state event. Device status is OFFLINE, ONLINE, or a battery value when
        // exclusionActive (low battery when isEnabled). It also adds the mode, the firmware flag,
        // the sensor count and the faulted sensor count. A JSON error is logged, and the event is
        // still sent with whatever was filled in.
        if (statusReported) {
            return;
        }
        statusReported = true;
        AmplitudeEventBase event = DeviceCardState.INSTANCE;
        DeviceStateManager device = securityDevice;
        event.putDeviceInfo(device.getId(), device.card.getValue());
        try {
            String externalId = device.deviceId;
            if (externalId != null) {
                event.userProperties.put(EventPropertyKey.DEVICE_ID.toString(), externalId);
            }
            JSONObject properties = event.userProperties;
            String statusKey = DeviceCardKey.DEVICE_STATUS.toString();
            String deviceStatus;
            if (device.isOnline()) {
                ZwaveState statusInfo = device.statusInfo;
                deviceStatus = statusInfo.exclusionActive ? statusInfo.isEnabled() ? SystemStatusValue.POWER_LOW_BATTERY.toString() : SystemStatusValue.POWER_BATTERY.toString()
                        : SystemStatusValue.ONLINE.toString();
            } else {
                deviceStatus = SystemStatusValue.OFFLINE.toString();
            }
            properties.put(statusKey, deviceStatus);
            event.userProperties.put(DeviceCardKey.DEVICE_MODE.toString(), DeviceCardState.getModeLabel(device));
            event.userProperties.put(DeviceCardKey.FW_STATUS.toString(), AmplitudeEventBase.toYesNo(device.isFirmwareUpgrading()));
            event.userProperties.put(DeviceCardKey.NUM_SENSOR.toString(), device.switchItems.size());
            event.userProperties.put(DeviceCardKey.NUM_FAULT_SENSOR.toString(), DeviceHelper.getFaultedSensors(device.deviceId).size());
        } catch (JSONException e) {
            LogUtils.logException(e, new StringBuilder("toJson():"), e);
        }
        event.trackEventWithProperties(event.userProperties);
    }

    // Shows secure alert messages on the view
    public final void setSystemAlertMessage(int position) {
        // position must be a valid index into alertMessages. The text is shown in capitals, and in
        // red while attached.
        LogUtils.logWithNumber("setSystemAlertMessage(), position: ", position, "CommandControl");
        timestampText.setVisibility(View.VISIBLE);
        timestampText.setText((CharSequence) alertMessages.get(position));
        timestampText.setAllCaps(true);

        if (this.getActivity() != null) {
            timestampText.setTextColor(ColorResolver.resolve(getActivity(), R.color.issues_red));
        }
    }

    /**
     * Re-enables the panel when the status text currently shows the firmware upgrade title or the
     * offline text. Then it restores the normal layout: subtext gone, timestamp and panel visible.
     */
    public final void resetView(String optionTag) {
        JsonUtils.debugPair("resetView() : ", optionTag, "CommandControl");
        if (!TextUtils.isEmpty(statusText.getText()) && statusText.getText()
                .equals(getString(R.string.solution_card_camera_firmware_upgrade_status_title))) {
            statusOptionsPanel.setVisibility(View.VISIBLE);
            enableWidgetStatus(optionTag);
        } else if (!TextUtils.isEmpty(statusText.getText())
                && statusText.getText().equals(getString(R.string.das_offline))) {
            enableWidgetStatus(optionTag);
        }
        firmwareSubtext.setVisibility(View.GONE);
        timestampText.setVisibility(View.VISIBLE);
        statusOptionsPanel.setVisibility(View.VISIBLE);
    }

    // Shows last updated time
    public final void setLastUpdatedTimestamp() {
        // When there is no update time, the text is only made visible and keeps its previous
        // content.
        Logger2.debug("CommandControl", "setLastUpdatedTimestamp()");
        timestampText.setVisibility(View.VISIBLE);
        String updateTime = securityDevice.getUpdateTime();
        if (updateTime != null) {
            timestampText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            String timeMessage = getString(R.string.since_time, updateTime);
            timestampText.setText(timeMessage);
            if (this.getActivity() != null) {
                timestampText.setTextColor(ColorResolver.resolve(getActivity(), R.color.sensor_status_inactive_grey));
            }
            timestampText.setAllCaps(true);
        }
    }

    /**
     * Built with the application context and started from the fragment. The alarm screen receives
     * the device id and the push command, which may be null.
     */
    public final void startAlarmActivity() {
        Logger2.debug("CommandControl", "PNF: startAlarmActivity()");
        Context context = AppContext.INSTANCE.getContext();
        Intent alarmIntent = new Intent(context, GalviTecHandlerActivity.class);
        alarmIntent.putExtra("device_id", securityDevice.deviceId);
        alarmIntent.putExtra("DASCategoryKeyCommand", pushCommand);
        startActivity(alarmIntent);
    }

    /**
     * Takes a string resource id, not text.
     */
    public final void updateStatusText(int statusStringResourceId) {
        Logger2.debug("CommandControl", "updateStatusText()");
        statusText.setText(getString(statusStringResourceId));
    }

    /**
     * Clears the in-progress flag and removes the loading row, so a later scroll or refresh can
     * request the page again.
     */
    @Override
    public final void onActivityLogFetchFailed() {
        Logger2.warn("CommandControl", "ActivityLog fetch failed");

        if (this.getActivity() != null && isAdded()) {
            activityLogFetchInProgress = false;

            List primaryList = activityAdapter.items;
            if (!primaryList.isEmpty() && primaryList.get(primaryList.size() - 1) == null) {
                primaryList.remove(primaryList.size() - 1);
                activityAdapter.notifyDataSetChanged();
            }
        }

    }

    /**
     * Redraws the log list once the adapter exists.
     */
    @Override
    public final void onDataChanged() {
        if (activityAdapter != null) {
            activityAdapter.notifyDataSetChanged();
        }
    }
}
