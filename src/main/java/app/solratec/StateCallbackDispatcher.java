/*
 * Routes callbacks from many listener interfaces to one of several screens or controllers, chosen
 * by the integer kind and held as an untyped target. Each callback either acts on target directly
 * or switches on kind, casts target to the class that branch expects, and updates that object's
 * state, dialogs, toasts and navigation; the default branch of each switch takes every kind not
 * listed. Several overloads forward to others, so a REST success or error, a completed or
 * cancelled command, or an ActionCallback error lands in the same branch as the matching result. A
 * few methods do arithmetic on a grid of 20, and sortAndGroupSchedules builds day-labelled groups
 * of schedule sections inside target.
 */
package app.solratec;

import app.error.HasReadableName;
import com.honeywell.granite.restclient.base.EmptyResponse;
import network.ErrorResponse;
import app.lyric.util.AppHelper;
import android.text.TextUtils;
import android.view.View;

import app.adapter2.SettingsAdapter;
import app.alarm.AlertCategory;
import app.reflect.types.AlertDialogData;
import app.alerts5.AlertSettingsFragment;
import app.lyric2.DisplayState;
import app.analytics6.TaggedEvent;
import command.CommandRequestType;
import app.devicetype.DeviceTypeResolver;
import app.context.AppContext;
import app.device.DeviceState;
import app.thermostat.model.DayOfWeek;
import app.editor.ZWaveInclusionFragment;
import app.editor.ZWaveNamingFragment;
import app.devicestate2.DeviceRegistry;
import app.devicestate2.DeviceStateManager;
import app.model.DeviceType2;
import callback.LyricCallback;
import lyric.callback.ZwaveSwitchStateListener;
import callback.QuiescentCallback;
import app.camera.overlay.DialogButton;
import app.camera.overlay.MessageDialogFragment;
import activitylog.DialogActionCallback;
import dialog.DialogParams;
import zwave3.DialogClickDispatcher;
import app.diy.fragment.DiscoveryFragment;
import app.setup.model.DiscoveryStatus;
import zwave.diy.DeviceProvisioningFragment;
import zwave.diy.ZWaveConfigureFragment;
import app.thermostat.events.DeviceDiscoveryResult;
import app.thermostat.events.MdnsEvent;
import app.thermostat.events.ThermostatEventKey;
import app.thermostat.events.ThermostatEditEvent;
import zwave.exclusion.ZWaveExclusionFragment;
import app.geofence10.BaseLocationFragment;
import app.device2.InclusionStatus;
import app.callbacks2.ProgressListener;
import logging.Logger2;
import app.naming.DeviceNamingFragment;
import zwave.events.DeviceNamingKey;
import zwave.events.DeviceNamingReport;
import zwave.events.DeviceNamingValue;
import app.namingmodel.NamingModel;
import ui.navigation.PaneListener;
import schedule5.ScheduleRecord;
import app.ui.widget.IndexMapper;
import comfort.ThermostatCallbacks;
import app.post.PostCallback;
import app.ui.progress.ProgressDialogs;
import app.ui.widget.GifFrameListener;
import com.honeywell.granite.restclient.base.RequestCallback;
import app.schedule.AutomationType;
import app.schedule.EditMode;
import app.schedule.ListRowType;
import app.schedule.ScheduleItem;
import app.schedule8.ScheduleCallback;
import app.schedule9.ScheduleEditFragment;
import app.schedule6.GeofenceScheduleFragment2;
import scheduling.model.ScheduleSettingsMapper;
import schedule3.EntryListener;
import schedule2.ScheduleRequestType;
import schedule4.ScheduleFragment;
import model.sections.Section;
import app.analytics3.StatApiLayer;
import app.event.rebate.CommonResponse;
import app.zwave5.ZwaveSwitchController;
import app.zwave3.ZWaveSwitchDomain;
import app.util.StringHelper;
import app.tasks2.ThermostatFragment;
import timepicker.TimeSetListener;
import toast.ToastHolder;
import app.sync.SyncRecord;
import zwave3.ZWaveDevicesFragment;
import zwave3.ZwaveDeviceDetailsFragment;
import app.zwave.diy.ZWaveLearnProgressFragment;
import app.zwave.diy.ZWaveRefreshModeFragment;
import zwave.fix.ZWaveFixErrorFragment;
import zwave.flow.ZwaveFlowStep;
import zwave.flow.OperationResult;
import zwave.flow.ZwaveModel;
import zwave4.ReplaceDeviceConfigFragment;
import zwave4.ReplaceDeviceFragment;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.comfortsolution.domestichotwater.presentation.schedule.DHWScheduleActivity;
import com.honeywell.granite.comfortsolution.presentation.view.TemperatureChooserLayout;
import com.honeywell.granite.framework.model.errorhandling.LyricError;
import com.honeywell.granite.framework.presentation.activity.BaseActivity;
import com.honeywell.granite.framework.presentation.utils.ToastUtils;
import com.honeywell.granite.framework.utils.CircularList;
import com.honeywell.granite.framework.utils.ItemMap;
import com.honeywell.granite.framework.utils.LyricTime;

import java.util.AbstractCollection;
import java.util.Collections;
import java.util.List;
import callback.ZWaveResultCallback;

/**
 * Dispatches callbacks to the target object selected by {@code kind}.
 */
public final class StateCallbackDispatcher
implements app.lyric2.LyricCallback, RequestCallback, LyricCallback, ThermostatCallbacks, TimeSetListener,
        ProgressListener, EntryListener, IndexMapper, PostCallback, GifFrameListener, ZWaveResultCallback,
        app.callback.FixAllCallback, app.common.ActionCallback {

    /**
     * Selects the branch in each switch. The shown code handles kinds 0, 1, 2 to 8, 9, 11, 12 to
     * 16, 23 and 25. Any other value falls to each switch's default branch, so a caller must pair
     * a kind with a target of the class that branch casts to, or a ClassCastException is thrown
     * when the callback fires.
     */
    public final int kind;
    /**
     * The object every branch acts on. It is cast again on each call rather than typed once, so
     * one dispatcher class can serve screens with no shared supertype. Methods without a switch,
     * such as onReady or onPostSuccess, cast it whatever kind holds.
     */
    public final Object target;

    /**
     * Neither argument is checked here; a mismatched kind and target only fails later, at the
     * first callback that casts target.
     */
    public StateCallbackDispatcher(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Kind 25 with an empty CircularList is the setup sortAndGroupSchedules needs, since it casts target to
     * CircularList.
     */
    public StateCallbackDispatcher() {
        this.kind = 25;
        this.target = new CircularList();
    }

    /**
     * Produces the label used in kind 14's log lines. The refresh fragment's flow model id is
     * compared, ignoring case, with the name of ZWAVE_CONTROLLER_ROLE_SHIFT; a match gives the
     * role-shift label and anything else, including any other flow step, gives the refresh label.
     */
    public final String getModeName() {
        return ((ZWaveRefreshModeFragment) target).mViewLogic.getDiyFlowModel().mId
                .equalsIgnoreCase(ZwaveFlowStep.ZWAVE_CONTROLLER_ROLE_SHIFT.name())
                ? "Controller role shift mode" : "Refresh mode";
    }

    /**
     * True for the six statuses in which the device ended up included, with or without a warning.
     * DeviceWarningS0 and DeviceWarningS2 count as included here, yet hasInclusionWarning does not
     * report them. target must be an InclusionStatus, the type toString also assumes for kind 11.
     */
    public final boolean isDeviceIncluded() {
        InclusionStatus status = (InclusionStatus) target;
        return status == InclusionStatus.DeviceIncluded || status == InclusionStatus.DeviceIncludedS0WithWarning
                || status == InclusionStatus.DeviceIncludedS2WithWarning
                || status == InclusionStatus.DeviceIncludedS2 || status == InclusionStatus.DeviceWarningS0
                || status == InclusionStatus.DeviceWarningS2;
    }

    /**
     * True for the four statuses in which inclusion is waiting on security input, such as a DSK or
     * a security class choice. None of these four appears in isDeviceIncluded, so the two checks
     * never both hold for one status.
     */
    public final boolean isAwaitingSecurityInput() {
        InclusionStatus status = (InclusionStatus) target;
        return status == InclusionStatus.DeviceS2SeekingDsk || status == InclusionStatus.DeviceS2SeekingDSKWithWarning
                || status == InclusionStatus.DeviceRequestingSecurityClassSelection
                || status == InclusionStatus.DeviceDisplayControllerKeyforCSA;
    }

    /**
     * Covers only the two included-with-warning statuses, so any status true here is also true in
     * isDeviceIncluded.
     */
    public final boolean hasInclusionWarning() {
        InclusionStatus status = (InclusionStatus) target;
        return status == InclusionStatus.DeviceIncludedS0WithWarning
                || status == InclusionStatus.DeviceIncludedS2WithWarning;
    }

    /**
     * Does not depend on kind: the shared progress dialog is dismissed before the alert settings
     * fragment closes, so the spinner does not outlive the screen.
     */
    @Override
    public final void onReady() {
        ProgressDialogs.dismiss();
        AlertSettingsFragment fragment = (AlertSettingsFragment) target;
        int defCode = AlertSettingsFragment.DEFAULT_POSITION;
        fragment.close();
    }

    @Override
    public final void onStart(CommandRequestType commandRequestType) {
        // Only a log line is written; the two branches differ just in the tag, the switch domain's
        // for kind 9 and the controller's for every other kind. onComplete forwards here too, so
        // both start and completion end in this log.
        switch (kind) {
            case 9:
                Logger2.debug(ZWaveSwitchDomain.TAG, "onCommandSuccess() in IdleState");
                return;
            default:
                Logger2.debug(ZwaveSwitchController.TAG, "onCommandSuccess() in IdleState");
                return;
        }
    }

    @Override
    public final void onError(CommandRequestType commandRequestType, LyricError lyricError) {
        // Same split as onStart: one log line, tag chosen by kind 9 versus the rest. The error is
        // not inspected and no state changes; onCancel forwards here as well.
        switch (kind) {
            case 9:
                Logger2.debug(ZWaveSwitchDomain.TAG, "onCommandFailed() in IdleState");
                return;
            default:
                Logger2.debug(ZwaveSwitchController.TAG, "onCommandFailed() in IdleState");
                return;
        }
    }

    @Override
    public final void onResult(Object param) {
        // param must be the DeviceStateManager that changed. Only an update whose deviceId matches
        // the watched device's id, ignoring case, is acted on; any other update is dropped after
        // the log line.
        switch (kind) {
            case 9: {
                Logger2.debug(ZWaveSwitchDomain.TAG, "onSecurityDeviceUpdateReceived() in IdleState");
                String updatedId = ((DeviceStateManager) param).deviceId;
                ZWaveSwitchDomain domain = (ZWaveSwitchDomain) target;
                if (updatedId.equalsIgnoreCase(domain.deviceId)) {
                    // The registry is queried again rather than trusting param: a null result
                    // means the device is gone, so the details screen is told of the removal and
                    // its activity is finished.
                    if (DeviceRegistry.getInstance().getDevice(domain.deviceId) == null) {
                        QuiescentCallback uiCallback = domain.uiCallback;
                        if (uiCallback != null) {
                            ZwaveDeviceDetailsFragment details = (ZwaveDeviceDetailsFragment) uiCallback;
                            Logger2.info(ZwaveDeviceDetailsFragment.TAG, "onSecurityDeviceRemoved()");
                            details.handleDeviceRemoved();
                            details.finishActivity();
                        }
                    } else {
                        // The domain's cached device is replaced with the registry's current
                        // object before the UI refresh, so refreshDeviceInfo reads the new data.
                        // The cache is updated even when no UI callback is attached.
                        domain.device = (DeviceStateManager) DeviceRegistry.getInstance().getDevice(domain.deviceId);
                        QuiescentCallback uiCallback = domain.uiCallback;
                        if (uiCallback != null) {
                            ZwaveDeviceDetailsFragment details = (ZwaveDeviceDetailsFragment) uiCallback;
                            Logger2.info(ZwaveDeviceDetailsFragment.TAG, "onSecurityDeviceUpdated()");
                            details.refreshDeviceInfo();
                        }
                    }
                }
                return;
            }
            default: {
                // Same flow as kind 9, but the controller reports through its
                // ZwaveSwitchStateListener rather than driving a details fragment. With no
                // listener attached, the cached device is still replaced in the update path.
                Logger2.debug(ZwaveSwitchController.TAG, "onSecurityDeviceUpdateReceived() in IdleState");
                String updatedId = ((DeviceStateManager) param).deviceId;
                ZwaveSwitchController controller = (ZwaveSwitchController) target;
                if (updatedId.equalsIgnoreCase(controller.deviceId)) {
                    if (DeviceRegistry.getInstance().getDevice(controller.deviceId) == null) {
                        ZwaveSwitchStateListener listener = controller.listener;
                        if (listener != null) {
                            listener.onSecurityDeviceRemoved();
                        }
                    } else {
                        controller.device = (DeviceStateManager) DeviceRegistry.getInstance().getDevice(controller.deviceId);
                        ZwaveSwitchStateListener listener = controller.listener;
                        if (listener != null) {
                            listener.onSecurityDeviceUpdated();
                        }
                    }
                }
                return;
            }
        }
    }

    /**
     * Reached from onError(LyricError) when kind is 1. The toast text is resolved through the
     * fragment before close is called, then the progress dialog goes and the fragment closes, the
     * same ending as onReady and onWarning.
     */
    public final void onUpdateFailed(LyricError lyricError) {
        ToastHolder holder = ToastUtils.toastHolder;
        AlertSettingsFragment fragment = (AlertSettingsFragment) target;
        ToastUtils.showLongToast(fragment.getString(R.string.update_alert_setting_str_error));
        ProgressDialogs.dismiss();
        int defCode = AlertSettingsFragment.DEFAULT_POSITION;
        fragment.close();
    }

    @Override
    public final void onStarted() {}

    @Override
    public final void onPostSuccess() {
        // After a successful post, the thermostat's status is refreshed by its device id. TCC
        // device types also get the ad hoc button hidden; other types leave its visibility as it
        // was.
        ThermostatFragment fragment = (ThermostatFragment) target;
        StatApiLayer.refreshStatDeviceStatus(fragment.thermostat.deviceId);
        if (DeviceType2.isTCCDevice(fragment.thermostat.deviceType.getDeviceTypeValue())) {
            fragment.adhocButton.setVisibility(View.GONE);
        }
    }

    /**
     * This 20 is the same step getItemState and getItemColor use to move between values, so the
     * three must change together.
     */
    @Override
    public final int getCount() {
        return 20;
    }

    /**
     * Stepping by 20 keeps no state between calls, so there is nothing to reset.
     */
    @Override
    public final void reset() {
    }

    /**
     * Handles a failed fetch of alert settings with the same steps as onUpdateFailed, differing
     * only in the fetch-error message, and ends with the fragment closed.
     */
    @Override
    public final void onWarning(LyricError lyricError) {
        ToastHolder holder = ToastUtils.toastHolder;
        AlertSettingsFragment fragment = (AlertSettingsFragment) target;
        ToastUtils.showLongToast(fragment.getString(R.string.fetch_alert_setting_str_error));
        ProgressDialogs.dismiss();
        int defCode = AlertSettingsFragment.DEFAULT_POSITION;
        fragment.close();
    }

    @Override
    public final void onPostFailed(LyricError lyricError) {
        // The dialog is dismissed first; the error then goes to the fragment's base handling
        // through callSuperOnPostData.
        ProgressDialogs.dismiss();
        ThermostatFragment.callSuperOnPostData((ThermostatFragment) target, lyricError);
    }

    /** The same outcome as onFailure, for the controllers that report through ActionCallback. */
    @Override
    public final void handleError(LyricError error) {
        onFailure(error);
    }

    @Override
    public final void onFailure(LyricError lyricError) {
        // Each branch mirrors the branch with the same kind in onSuccess, so the two switches must
        // be kept in step. UI work is guarded in three ways: by the fragment being added, visible
        // and having an activity (2, 6), by the activity not being destroyed (3, 7, 8), or by the
        // fragment being resumed (4, 5, 13 to 16 and default).
        switch (kind) {
            case 2: {
                // Dismissed before the visibility check, so the spinner goes even when the
                // fragment is no longer shown. If it is not added, not visible or has no activity,
                // nothing else happens, and no analytics event is sent.
                ProgressDialogs.dismiss();
                DeviceNamingFragment fragment = (DeviceNamingFragment) target;
                if (fragment.isAdded() && fragment.getActivity() != null && fragment.isVisible()) {
                    DeviceNamingFragment.logNamingResult(fragment, CommonResponse.ERROR.toString(), lyricError.mMessage);
                    Logger2.info(DeviceNamingFragment.TAG, "handleFailure");
                    ToastHolder holder = ToastUtils.toastHolder;
                    ToastUtils.showLongToast(fragment.getString(R.string.diy_device_naming_error_message));
                    TaggedEvent event = DeviceNamingReport.getInstance();
                    DeviceStateManager deviceStateManager = ZwaveModel.INSTANCE.device;
                    NamingModel namingModel = fragment.namingModel;
                    // The device record is looked up in the shared Z-Wave model by the naming
                    // model's device id and the resolved device type; its config supplies the
                    // type, manufacturer and product tags below.
                    SyncRecord zwaveDevice = deviceStateManager.findDevice(namingModel.deviceId,
                            DeviceTypeResolver.getDeviceType((app.device2.DeviceType2) namingModel.device.category));
                    event.tags.put(DeviceNamingKey.EndState, DeviceNamingValue.Failure.toString());
                    // Whole seconds since the naming event's timestamp, truncated by the integer
                    // division: a failure 12,750 ms after the timestamp records 12.
                    int duration = (int) ((System.currentTimeMillis() - event.timestamp) / 1000L);
                    event.tags.put(DeviceNamingKey.Duration, String.valueOf(duration));
                    event.tags.put(DeviceNamingKey.DeviceType, zwaveDevice.getConfig().getDeviceType());
                    event.tags.put(DeviceNamingKey.Name, zwaveDevice.name);
                    event.tags.put(DeviceNamingKey.Manufacturer, zwaveDevice.getConfig().manufacturerName);
                    event.tags.put(DeviceNamingKey.ProductID, zwaveDevice.getConfig().productId);
                    // The event is sent before finishNaming, so it carries the Failure end state
                    // while the fragment is still present.
                    event.tagEvent();
                    fragment.finishNaming();
                }
                return;
            }
            case 3: {
                ZWaveExclusionFragment fragment = (ZWaveExclusionFragment) target;
                String tag = ZWaveExclusionFragment.logTag;
                // The progress dialog is dismissed only while the activity exists, but the error
                // dialog below is built and shown in either case, through the fragment's activity.
                if (!fragment.isActivityDestroyed()) {
                    ProgressDialogs.dismiss();
                }

                DialogParams dialogDataParameters = new DialogParams();
                dialogDataParameters.title = fragment.getString(R.string.diy_nw_problem_during_device_polling_title);
                dialogDataParameters.message = fragment.getString(R.string.diy_device_exclusion_cancel_error_message);
                dialogDataParameters.buttons = new DialogButton(fragment.getString(R.string.err_dialog_ok), null, null);

                MessageDialogFragment dialog = MessageDialogFragment.newInstance(dialogDataParameters);
                // The listener is bound to this dispatcher with code 24, while kinds 7 and 8 bind
                // it to their fragment with 26 and 27. setCancelable(false) keeps the dialog up
                // until its button is pressed.
                dialog.dialogListener = new DialogActionCallback(this, 24, dialog);
                dialog.setCancelable(false);
                dialog.show(fragment.getActivity().getSupportFragmentManager(), "ERROR", true);
                return;
            }
            case 4: {
                Logger2.info(DeviceProvisioningFragment.logTag, "onFailure");
                DeviceProvisioningFragment fragment = (DeviceProvisioningFragment) target;
                // The outcome is stored on the fragment first. handleFailure runs now only if the
                // fragment is resumed; otherwise this method leaves the stored Failed state and
                // error on the fragment and does nothing more.
                fragment.inclusionState = OperationResult.Failed;
                fragment.lyricError = lyricError;
                if (fragment.resumed) {
                    fragment.handleFailure();
                }
                return;
            }
            case 5: {
                Logger2.info(ZWaveConfigureFragment.configureLogTag, "Inclusion failed");
                ZWaveConfigureFragment fragment = (ZWaveConfigureFragment) target;
                fragment.inclusionState = OperationResult.Failed;
                // Unlike kind 4, the progress dialog goes whether or not the fragment is resumed;
                // only the toast and handleFailure need it resumed.
                ProgressDialogs.dismiss();
                if (fragment.resumed) {
                    ToastHolder holder = ToastUtils.toastHolder;
                    ToastUtils.showLongToast(fragment.getString(R.string.diy_device_inclusion_mode_error_message));
                    fragment.handleFailure();
                }
                return;
            }
            case 6: {
                ProgressDialogs.dismiss();
                // Like kind 2 without the analytics event: the toast and finishNaming run only
                // while the fragment is added, visible and has an activity.
                ZWaveNamingFragment fragment = (ZWaveNamingFragment) target;
                if (fragment.isAdded() && fragment.getActivity() != null && fragment.isVisible()) {
                    int index = ZWaveNamingFragment.defaultRequestCode;
                    Logger2.info("e", "handleFailure");
                    ToastHolder holder = ToastUtils.toastHolder;
                    ToastUtils.showLongToast(fragment.getString(R.string.diy_device_naming_error_message));
                    fragment.finishNaming();
                }
                return;
            }
            case 7: {
                app.editor.ZWaveExclusionFragment fragment = (app.editor.ZWaveExclusionFragment) target;
                String tag = app.editor.ZWaveExclusionFragment.TAG;
                if (!fragment.isActivityDestroyed()) {
                    ProgressDialogs.dismiss();
                }

                DialogParams dialogDataParameters = new DialogParams();
                dialogDataParameters.title = fragment.getString(R.string.diy_nw_problem_during_device_polling_title);
                dialogDataParameters.message = fragment.getString(R.string.diy_device_exclusion_cancel_error_message);
                dialogDataParameters.buttons = new DialogButton(fragment.getString(R.string.err_dialog_ok), null, null);

                MessageDialogFragment dialog = MessageDialogFragment.newInstance(dialogDataParameters);
                // Same dialog as kind 3, but the listener is bound to the fragment itself with
                // code 26.
                dialog.dialogListener = new DialogActionCallback(fragment, 26, dialog);
                dialog.setCancelable(false);
                dialog.show(fragment.getActivity().getSupportFragmentManager(), "ERROR", true);
                return;
            }
            case 8: {
                ZWaveInclusionFragment fragment = (ZWaveInclusionFragment) target;
                String tag = ZWaveInclusionFragment.TAG;
                if (!fragment.isActivityDestroyed()) {
                    ProgressDialogs.dismiss();
                }

                DialogParams dialogDataParameters = new DialogParams();
                dialogDataParameters.title = fragment.getString(R.string.diy_nw_problem_during_device_polling_title);
                // Kind 8 differs from kind 7 in the inclusion-cancel message and in the listener's
                // code, 27.
                dialogDataParameters.message = fragment.getString(R.string.diy_device_inclusion_cancel_error_message);
                dialogDataParameters.buttons = new DialogButton(fragment.getString(R.string.err_dialog_ok), null, null);

                MessageDialogFragment dialog = MessageDialogFragment.newInstance(dialogDataParameters);
                dialog.dialogListener = new DialogActionCallback(fragment, 27, dialog);
                dialog.setCancelable(false);
                dialog.show(fragment.getActivity().getSupportFragmentManager(), "ERROR", true);
                return;
            }
            case 12:
                Logger2.info(ZWaveDevicesFragment.TAG, "Request failed");
                ProgressDialogs.dismiss();
                // An error with neither code nor message gets a generic toast. Otherwise a dialog
                // is built whose title joins the error text and the code, so code 500 gives a
                // title ending in " - 500". The dialog needs the fragment's activity; without one
                // the error is dropped after dismissal.
                if (TextUtils.isEmpty(lyricError.mCode) && TextUtils.isEmpty(lyricError.mMessage)) {
                    ToastHolder holder = ToastUtils.toastHolder;
                    ToastUtils.showLongToast(((ZWaveDevicesFragment) target)
                            .getString(R.string.zwave_controller_all_on_error_message));
                } else {
                    ZWaveDevicesFragment fragment = (ZWaveDevicesFragment) target;
                    if (fragment.getActivity() != null) {
                        DialogParams dialogDataParameters = new DialogParams();
                        dialogDataParameters.title = fragment.getString(R.string.error) + " - " + lyricError.mCode;
                        dialogDataParameters.message = StringHelper.concat(new StringBuilder(), lyricError.mMessage, "");
                        dialogDataParameters.buttons = new DialogButton(fragment.getString(R.string.alert_button_ok), null, null);

                        MessageDialogFragment dialog = MessageDialogFragment.newInstance(dialogDataParameters);
                        dialog.dialogListener = new DialogClickDispatcher(fragment, 24, dialog);
                        dialog.show(fragment.getActivity().getSupportFragmentManager(), "COMMAND_FAILURE_DIALOG", true);
                    }
                }
                return;
            case 13: {
                Logger2.info(ZWaveFixErrorFragment.TAG, "onFailure");
                ZWaveFixErrorFragment fragment = (ZWaveFixErrorFragment) target;
                // Stores the Failed status and the error; the error dialog is shown now only if
                // the fragment is resumed.
                fragment.fixStatus = OperationResult.Failed;
                fragment.error = lyricError;
                if (fragment.resumed) {
                    fragment.showErrorDialog();
                }
                return;
            }
            case 14: {
                // getModeName runs first and casts target itself, so even this log line needs a
                // ZWaveRefreshModeFragment as target.
                Logger2.info(ZWaveRefreshModeFragment.LOG_TAG, getModeName().concat(" failed"));
                ZWaveRefreshModeFragment fragment = (ZWaveRefreshModeFragment) target;
                fragment.requestState = OperationResult.Failed;
                ProgressDialogs.dismiss();
                // Only the navigation back to the device listing needs the fragment to be resumed;
                // the toast below is shown in either case.
                if (fragment.isResumed) {
                    fragment.goToDeviceListing();
                }
                ToastHolder holder = ToastUtils.toastHolder;
                ToastUtils.showLongToast(fragment.getString(R.string.device_fix_mode_error_message));
                return;
            }
            case 15: {
                Logger2.info(ZWaveLearnProgressFragment.LOG_TAG, "onFailure");
                ZWaveLearnProgressFragment fragment = (ZWaveLearnProgressFragment) target;
                // Same pattern as kind 13: status and error stored, the dialog shown now only when
                // resumed.
                fragment.requestState = OperationResult.Failed;
                fragment.error = lyricError;
                if (fragment.isResumed) {
                    fragment.showErrorDialog();
                }
                return;
            }
            case 16: {
                Logger2.info(ReplaceDeviceFragment.TAG, "onFailure");
                ReplaceDeviceFragment fragment = (ReplaceDeviceFragment) target;
                // Same pattern again, with the status kept in the fragment's status field.
                fragment.status = OperationResult.Failed;
                fragment.error = lyricError;
                if (fragment.resumed) {
                    fragment.showErrorDialog();
                }
                return;
            }
            default: {
                // Every kind not listed above lands here, so such a kind needs a
                // ReplaceDeviceConfigFragment as target. The toast is shown before the status is
                // set and the dialog dismissed.
                Logger2.info(ReplaceDeviceConfigFragment.TAG, "Replace mode failed");
                ToastHolder holder = ToastUtils.toastHolder;
                ReplaceDeviceConfigFragment fragment = (ReplaceDeviceConfigFragment) target;
                ToastUtils.showLongToast(fragment.getString(R.string.device_replace_mode_error_message));
                fragment.status = OperationResult.Failed;
                ProgressDialogs.dismiss();
                if (fragment.resumed) {
                    ((BaseActivity) fragment.getActivity()).showToolbar();
                    // The replace-flow flag in the shared ZwaveModel is cleared only when the
                    // fragment is resumed, together with showing the toolbar and going back.
                    ZwaveModel.INSTANCE.deviceReplaceFlow = false;
                    fragment.navigateToPrevious();
                }
                return;
            }
        }
    }

    @Override
    public final void onTimeSet(int hour, int minute, int second) {
        // Kind 23 handles the start-time picker and every other kind the end-time picker. Both
        // treat target as a ScheduleEditFragment, and seconds are dropped, since LyricTime is
        // built from hour and minute only.
        switch (kind) {
            case 23: {
                LyricTime time = new LyricTime(hour, minute);
                ScheduleEditFragment fragment = (ScheduleEditFragment) target;
                // A start the fragment rejects leaves the chooser text, the analytics tag and the
                // end time untouched.
                if (ScheduleEditFragment.validateTime(fragment, false, time.hour, time.minute)) {
                    fragment.startTimeChooser.setText(time.toDisplayString());
                    TaggedEvent event = ThermostatEditEvent.getInstance();
                    // The period tag is read from both choosers after the new start was written,
                    // so it holds the new start and the current end.
                    String period = fragment.startTimeChooser.getText().toString() + " - "
                            + fragment.endTimeChooser.getText().toString();
                    event.tags.put(ThermostatEventKey.PERIOD_TIME, period);
                    // Only TIMED_EMEA schedules adjust the end; other automation types keep the
                    // end as it is shown.
                    if (fragment.scheduleProvision == AutomationType.TIMED_EMEA) {
                        // The end is parsed back from the chooser's display text, so that text
                        // must stay in a form LyricTime's string constructor accepts.
                        LyricTime endTime = new LyricTime(fragment.endTimeChooser.getText().toString());
                        // scheduleModel is static on ScheduleEditFragment, so this is the item
                        // shared by all instances rather than a field of this fragment.
                        ScheduleItem item = ScheduleEditFragment.scheduleModel;
                        if (item.type == ListRowType.ADD_ITEM) {
                            ScheduleItem nextItem = fragment.draftModel;
                            // If there is no draft item or it has no source period, the flow falls
                            // through to the end-push check below instead of returning.
                            if (nextItem != null) {
                                ScheduleRecord nextPeriod = nextItem.source;
                                if (nextPeriod != null) {
                                    LyricTime nextStart = nextPeriod.startTime;
                                    LyricTime nextEnd = nextPeriod.endTime;
                                    // When the following period starts strictly after the new
                                    // start, the end stays editable and shows the current item's
                                    // own end. A new start of 08:00 with the next period at 09:00
                                    // keeps it editable; a start of 09:00 with the next at 09:00
                                    // takes the path below.
                                    if (!nextStart.isBefore(time) && !nextStart.equals(time)) {
                                        fragment.endTimeChooser.setEnabled(true);
                                        fragment.endTimeChooser.setText(ScheduleEditFragment.scheduleModel.source.endTime.toDisplayString());
                                        return;
                                    }
                                    // Otherwise the end is locked to the following period's end.
                                    // Both paths return, so the lockLevel push further down is
                                    // skipped.
                                    fragment.endTimeChooser.setEnabled(false);
                                    fragment.endTimeChooser.setText(nextEnd.toDisplayString());
                                    return;
                                }
                            }
                        }
                        // Applies only when the end was not set explicitly and the new start is
                        // not before the current end. The end is then pushed out by the device's
                        // time increment (lockLevel). For example, start 10:15 with 30 minutes gives
                        // LyricTime(10, 45). The minutes are passed as a raw sum.
                        if (!item.endTimeEdited && !time.isBefore(endTime)) {
                            LyricTime newEndTime = new LyricTime(time.hour,
                                    time.minute + fragment.thermostat.lockLevel);
                            fragment.endTimeChooser.setText(newEndTime.toDisplayString());
                        }
                    }
                }
                return;
            }
            default: {
                // The picker's seconds are dropped here as well.
                LyricTime time = new LyricTime(hour, minute);
                ScheduleEditFragment fragment = (ScheduleEditFragment) target;
                TemperatureChooserLayout layout = ScheduleEditFragment.temperatureChooser;
                // This branch sets the end time. New items skip validation; existing ones must
                // pass validateTime with the end flag.
                if (fragment.editMode == EditMode.NEW || ScheduleEditFragment.validateTime(fragment, true, time.hour, time.minute)) {
                    // Re-enables the end chooser, which kind 23 may have disabled while locking
                    // the end to a following period.
                    fragment.endTimeChooser.setEnabled(true);
                    fragment.endTimeChooser.setText(time.toDisplayString());
                    // Marks the end as set by the user on the static model, which turns off kind
                    // 23's automatic push of the end on later start changes.
                    ScheduleEditFragment.scheduleModel.endTimeEdited = true;
                    TaggedEvent event = ThermostatEditEvent.getInstance();
                    String period = fragment.startTimeChooser.getText().toString() + " - "
                            + fragment.endTimeChooser.getText().toString();
                    event.tags.put(ThermostatEventKey.PERIOD_TIME, period);
                }
                return;
            }
        }
    }

    @Override
    public final int getItemState(int value) {
        // Always steps strictly up to the next multiple of 20, capped at 180. For example, 45
        // gives 60, 40 gives 60 (an exact multiple still moves up a step), 175 gives 180, and 200
        // gives 180. The step of 20 matches getCount.
        return Math.min(180, value - value % 20 + 20);
    }

    @Override
    public final void onProgress(int position) {
        // position indexes fragment.listItems. The editor fragment comes from the mapper
        // registered in devices2.DeviceRegistry under the schedule's device type, and it must also
        // be a BaseLocationFragment, since that cast hands it to the activity's pane listener.
        GeofenceScheduleFragment2 fragment = (GeofenceScheduleFragment2) target;
        ScheduleItem item = (ScheduleItem) fragment.listItems.get(position);
        ScheduleCallback detailFragment;
        // A new schedule opens the tapped period in REVIEW and tells the screen's save callback of
        // its changes. Otherwise it opens in EDIT. The activity must implement PaneListener.
        if (fragment.isNew) {
            detailFragment = ((ScheduleSettingsMapper) devices2.DeviceRegistry.instance.get(fragment.schedule.deviceType)).createEditorFragment(fragment.schedule, item, null, EditMode.REVIEW,
                    fragment.geofenceSchedules);
            detailFragment.onScheduleChanged(fragment.saveCallback);
        } else {
            detailFragment = ((ScheduleSettingsMapper) devices2.DeviceRegistry.instance.get(fragment.schedule.deviceType)).createEditorFragment(fragment.schedule, item, null, EditMode.EDIT,
                    fragment.geofenceSchedules);
        }
        ((PaneListener) fragment.getActivity()).onFragmentSelected((BaseLocationFragment) detailFragment);
    }

    /**
     * The loading dialog shown before the animation is set goes once the GIF is decoded.
     */
    @Override
    public final void onGifDecoded() {
        ProgressDialogs.dismiss();
    }

    /** A REST request that reports through this object as a RequestCallback carries no data here. */
    @Override
    public final void onData(EmptyResponse response) {
    }

    /** The request's success goes to the same branch as a Z-Wave command's success. */
    @Override
    public final void onSuccess(HasReadableName apiType) {
        onSuccess();
    }

    /** The request's error goes to the same branch as a Z-Wave command's failure. */
    @Override
    public final void onError(HasReadableName apiType, ErrorResponse error) {
        // The ErrorResponse is turned into a LyricError by AppHelper.buildLyricError, so
        // onFailure's branches read its mCode and mMessage the same way as for a command error.
        onFailure(AppHelper.buildLyricError(error, false));
    }

    @Override
    public final void onSuccess() {
        // Kinds match the branches of onFailure, with the same guards on attachment, activity and
        // resumed state.
        switch (kind) {
            case 2: {
                // As in the failure path, the spinner goes before the visibility check; the result
                // is logged as success with no error message.
                ProgressDialogs.dismiss();
                DeviceNamingFragment fragment = (DeviceNamingFragment) target;
                if (fragment.isAdded() && fragment.getActivity() != null && fragment.isVisible()) {
                    DeviceNamingFragment.logNamingResult(fragment, CommonResponse.SUCCESS.toString(), null);
                    Logger2.info(DeviceNamingFragment.TAG, "handleSuccess");
                    TaggedEvent event = DeviceNamingReport.getInstance();
                    DeviceStateManager deviceStateManager = ZwaveModel.INSTANCE.device;
                    NamingModel namingModel = fragment.namingModel;
                    SyncRecord zwaveDevice = deviceStateManager.findDevice(namingModel.deviceId,
                            DeviceTypeResolver.getDeviceType((app.device2.DeviceType2) namingModel.device.category));
                    event.tags.put(DeviceNamingKey.EndState, DeviceNamingValue.Success.toString());
                    // Same whole-second duration as in the failure path, truncated: 3,400 ms
                    // records 3.
                    int duration = (int) ((System.currentTimeMillis() - event.timestamp) / 1000L);
                    event.tags.put(DeviceNamingKey.Duration, String.valueOf(duration));
                    event.tags.put(DeviceNamingKey.DeviceType, zwaveDevice.getConfig().getDeviceType());
                    event.tags.put(DeviceNamingKey.Name, zwaveDevice.name);
                    event.tags.put(DeviceNamingKey.Manufacturer, zwaveDevice.getConfig().manufacturerName);
                    event.tags.put(DeviceNamingKey.ProductID, zwaveDevice.getConfig().productId);
                    event.tagEvent();
                    fragment.finishNaming();
                }
                return;
            }
            case 3: {
                ZWaveExclusionFragment fragment = (ZWaveExclusionFragment) target;
                String tag = ZWaveExclusionFragment.logTag;
                // Dismissal depends on the activity being alive, but handleSuccess runs in
                // either case.
                if (!fragment.isActivityDestroyed()) {
                    ProgressDialogs.dismiss();
                }
                fragment.handleSuccess();
                return;
            }
            case 4: {
                Logger2.info(DeviceProvisioningFragment.logTag, "onSuccess");
                DeviceProvisioningFragment fragment = (DeviceProvisioningFragment) target;
                // The Success state is stored before the resumed check, so it is kept on the
                // fragment even when handleSuccess cannot run now.
                fragment.inclusionState = OperationResult.Success;
                if (fragment.resumed) {
                    fragment.handleSuccess();
                }
                return;
            }
            case 5: {
                Logger2.info(ZWaveConfigureFragment.configureLogTag, "Inclusion Success");
                ZWaveConfigureFragment fragment = (ZWaveConfigureFragment) target;
                // Dismissed before the state is set, whether or not the fragment is resumed; only
                // completeSuccess needs it resumed.
                ProgressDialogs.dismiss();
                fragment.inclusionState = OperationResult.Success;
                if (fragment.resumed) {
                    fragment.completeSuccess();
                }
                return;
            }
            case 6: {
                ProgressDialogs.dismiss();
                ZWaveNamingFragment fragment = (ZWaveNamingFragment) target;
                // Only finishNaming runs, with no toast and no analytics, and only while the
                // fragment is added, visible and has an activity.
                if (fragment.isAdded() && fragment.getActivity() != null && fragment.isVisible()) {
                    int index = ZWaveNamingFragment.defaultRequestCode;
                    Logger2.info("e", "handleSuccess");
                    fragment.finishNaming();
                }
                return;
            }
            case 7: {
                app.editor.ZWaveExclusionFragment fragment = (app.editor.ZWaveExclusionFragment) target;
                String tag = app.editor.ZWaveExclusionFragment.TAG;
                if (!fragment.isActivityDestroyed()) {
                    ProgressDialogs.dismiss();
                }
                // A successful cancel request ends with finishCancel, which runs even when the
                // activity is destroyed and the dialog was not dismissed.
                fragment.finishCancel();
                return;
            }
            case 8: {
                ZWaveInclusionFragment fragment = (ZWaveInclusionFragment) target;
                String tag = ZWaveInclusionFragment.TAG;
                if (!fragment.isActivityDestroyed()) {
                    ProgressDialogs.dismiss();
                }
                // Same as kind 7 for the inclusion fragment.
                fragment.finishCancel();
                return;
            }
            case 12:
                Logger2.info(ZWaveDevicesFragment.TAG, "Request Success");
                ProgressDialogs.dismiss();
                ((ZWaveDevicesFragment) target).updateDeviceList();
                return;
            case 13: {
                Logger2.info(ZWaveFixErrorFragment.TAG, "onSuccess");
                ZWaveFixErrorFragment fragment = (ZWaveFixErrorFragment) target;
                fragment.fixStatus = OperationResult.Success;
                if (fragment.resumed) {
                    fragment.showSuccessDialog();
                }
                return;
            }
            case 14: {
                String tag = ZWaveRefreshModeFragment.LOG_TAG;
                // Logged with the mode label from getModeName; navigateToNext runs only while the
                // fragment is resumed, though the Success state is stored either way.
                Logger2.info(tag, getModeName().concat(" Success"));
                ZWaveRefreshModeFragment fragment = (ZWaveRefreshModeFragment) target;
                ProgressDialogs.dismiss();
                fragment.requestState = OperationResult.Success;
                if (fragment.isResumed) {
                    Logger2.debug(tag, "Request Success.. wait for end of Refresh command ");
                    fragment.navigateToNext();
                }
                return;
            }
            case 15: {
                Logger2.info(ZWaveLearnProgressFragment.LOG_TAG, "onSuccess");
                ZWaveLearnProgressFragment fragment = (ZWaveLearnProgressFragment) target;
                // Stores Success and goes to the device listing only when resumed.
                fragment.requestState = OperationResult.Success;
                if (fragment.isResumed) {
                    fragment.goToDeviceListing();
                }
                return;
            }
            case 16: {
                Logger2.info(ReplaceDeviceFragment.TAG, "onSuccess");
                ReplaceDeviceFragment fragment = (ReplaceDeviceFragment) target;
                // Stores Success and shows the success dialog only when resumed.
                fragment.status = OperationResult.Success;
                if (fragment.resumed) {
                    fragment.showSuccessDialog();
                }
                return;
            }
            default: {
                // Shows the toolbar and moves forward when resumed; unlike the failure path, the
                // shared replace-flow flag is not touched here.
                Logger2.info(ReplaceDeviceConfigFragment.TAG, "Replace mode Success");
                ReplaceDeviceConfigFragment fragment = (ReplaceDeviceConfigFragment) target;
                ProgressDialogs.dismiss();
                fragment.status = OperationResult.Success;
                if (fragment.resumed) {
                    ((BaseActivity) fragment.getActivity()).showToolbar();
                    fragment.navigateToNext();
                }
                return;
            }
        }
    }

    @Override
    public final void onAnimationEnded() {}

    @Override
    public final int mapIndex(int value) {
        // The same color resource is returned for every input; value is ignored.
        return R.color.dark_grey;
    }

    @Override
    public final int getItemValue(int value) {
        // Only zero is replaced, and it becomes getItemState(0) = 20, the lowest step. Any other value,
        // including one off the 20 grid, is returned unchanged.
        return value == 0 ? getItemState(value) : value;
    }

    @Override
    public final void onResult(AlertDialogData alertDialogData) {
        // The received data replaces the fragment's settings. Its third field must be an ItemMap,
        // which every lookup below casts to.
        AlertSettingsFragment fragment = (AlertSettingsFragment) target;
        fragment.alertSettings = alertDialogData;

        // Each category present is copied into a new DisplayState; a category absent from the map
        // leaves the fragment's previous mode or sensor alert as it was.
        if (((ItemMap) fragment.alertSettings.third).isExists(AlertCategory.PARTITION)) {
            fragment.modeAlert = new DisplayState((DisplayState) (((ItemMap) fragment.alertSettings.third)
                    .get(AlertCategory.PARTITION)));
        }
        if (((ItemMap) fragment.alertSettings.third).isExists(AlertCategory.SENSOR)) {
            fragment.sensorAlert = new DisplayState((DisplayState) (((ItemMap) fragment.alertSettings.third)
                    .get(AlertCategory.SENSOR)));
        }

        ProgressDialogs.dismiss();

        // The adapter is created and attached only on the first result; later results reuse it and
        // replace its items through setListItems.
        if (fragment.callbacks == null) {
            fragment.callbacks = new SettingsAdapter(fragment.buildItems(), fragment);
            fragment.recyclerView.setAdapter(fragment.callbacks);
        } else {
            fragment.callbacks.setListItems(fragment.buildItems());
        }
    }

    @Override
    public final void onSuccess(ScheduleRequestType schedType) {
        switch (schedType) {
            case GET_SCHEDULE:
                // Only GET_SCHEDULE acts: each such call replaces the activity's scheduleModel
                // with a new ScheduleFragment and shows it in the detail pane. Every other request
                // type is ignored.
                ProgressDialogs.dismiss();
                ((DHWScheduleActivity) target).scheduleModel = new ScheduleFragment();
                ((DHWScheduleActivity) target).updateDetailPane(((DHWScheduleActivity) target).scheduleModel);
                break;
            default:
                break;
        }
    }

    @Override
    public final String toString() {
        switch (kind) {
            case 11:
                // Only kind 11 prints the inclusion status; every other kind gives Object's
                // default form of class name and hash.
                return "ZwaveDiscoveredDeviceState{currentInclusionState=" + ((InclusionStatus) target) + "}";
            default:
                return super.toString();
        }
    }

    /** A command that completes while idle is handled as a success in this state. */
    @Override
    public final void onComplete(CommandRequestType commandRequestType) {
        onStart(commandRequestType);
    }

    /** A command that is cancelled while idle is handled as a failure in this state. */
    @Override
    public final void onCancel(CommandRequestType commandRequestType, LyricError lyricError) {
        onError(commandRequestType, lyricError);
    }

    @Override
    public final boolean isActive() {
        // Reports false for every kind.
        return false;
    }

    /** Kind 1 (alert settings) reports a failed settings update; other kinds a DHW schedule error. */
    @Override
    public final void onError(LyricError lyricError) {
        if (kind == 1) {
            onUpdateFailed(lyricError);
            return;
        }
        // For every kind but 1, target must be a DHWScheduleActivity; the progress dialog is
        // dismissed before the activity handles the error.
        ProgressDialogs.dismiss();
        ((DHWScheduleActivity) target).onPostData(lyricError);
    }

    @Override
    public final int getItemColor(int value) {
        // Steps strictly down to the previous multiple of 20, with a floor of 20, the mirror of
        // getItemState. 45 gives 40; 40 gives 20, since an exact multiple moves down a step; 20
        // gives 20; 0 gives 20, because -1 / 20 truncates to 0.
        return Math.max(20, (value % 20 == 0 ? value - 1 : value) / 20 * 20);
    }

    @Override
    public final void stop() {
        // Kind 9 checks the domain's cached device for the switch by node id; other kinds check
        // the controller's cached device by switch id. Unlike onResult, the cache is not reloaded
        // from the registry here.
        switch (kind) {
            case 9: {
                Logger2.debug(ZWaveSwitchDomain.TAG, "onZwaveDeviceUpdateReceived() in IdleState");
                ZWaveSwitchDomain domain = (ZWaveSwitchDomain) target;
                // A missing switch is reported as removed; unlike the security path in onResult,
                // the activity is not finished here.
                if (domain.device.findSwitch(domain.nodeId) == null) {
                    QuiescentCallback uiCallback = domain.uiCallback;
                    if (uiCallback != null) {
                        ((ZwaveDeviceDetailsFragment) uiCallback).handleDeviceRemoved();
                    }
                } else {
                    QuiescentCallback uiCallback = domain.uiCallback;
                    if (uiCallback != null) {
                        domain.device.findDevice(domain.nodeId, domain.deviceType);
                        ZwaveDeviceDetailsFragment details = (ZwaveDeviceDetailsFragment) uiCallback;
                        Logger2.info(ZwaveDeviceDetailsFragment.TAG, "onZWaveDeviceUpdated()");
                        details.refreshDeviceInfo();
                    }
                }
                return;
            }
            default: {
                Logger2.debug(ZwaveSwitchController.TAG, "onZwaveDeviceUpdateReceived() in IdleState");
                ZwaveSwitchController controller = (ZwaveSwitchController) target;
                // A missing switch tells the listener of the removal; otherwise the listener
                // receives the switch found by switchId.
                if (controller.device.findSwitch(controller.switchId) == null) {
                    ZwaveSwitchStateListener listener = controller.listener;
                    if (listener != null) {
                        listener.onZwaveDeviceRemoved();
                    }
                } else {
                    ZwaveSwitchStateListener listener = controller.listener;
                    if (listener != null) {
                        listener.onZwaveDeviceUpdated(controller.device.findSwitch(controller.switchId));
                    }
                }
                return;
            }
        }
    }

    /**
     * Groups the sorted sections into day groups and builds each group's label.
     */
    public final void sortAndGroupSchedules(List sectionList) {
        // Sorts the caller's list in place, so Section must be Comparable and the caller sees the
        // sorted order afterwards.
        Collections.sort(sectionList);
        // Groups live in target between calls, so groups from an earlier call remain and new
        // sections can join them.
        AbstractCollection groups = (CircularList) target;
        for (Object entry : sectionList) {
            Section item = (Section) entry;
            DeviceState category = null;
            // A section joins the first group in which every stored section is contentEquals to
            // it; if no group matches, it starts a new group, which is added to target.
            loop: for (Object group : groups) {
                DeviceState cat = (DeviceState) group;
                for (Object stored : cat.store) {
                    if (!((Section) stored).contentEquals(item)) {
                        continue loop;
                    }
                }
                category = cat;
                break;
            }
            if (category == null) {
                category = new DeviceState();
                groups.add(category);
            }
            // Sections are added in sorted order, so each group's store keeps that order, which
            // the run detection below relies on.
            category.store.add(item);
        }

        for (Object group : (CircularList) target) {
            DeviceState category = (DeviceState) group;
            // Every group's label is rebuilt from scratch, including groups kept from an earlier
            // call.
            category.label = "";
            int iterator = 0;
            while (iterator < category.store.size()) {
                DayOfWeek endDay;
                endDay = ((Section) category.store.get(iterator)).kind;
                if (category.label.length() > 0) {
                    category.label = StringHelper.concat(new StringBuilder(), category.label, ",");
                }
                category.label += (((Section) category.store.get(iterator)).kind.toString());
                int p = iterator + 1;
                // From the run's first day, p advances while each next section's day isNextOf the
                // run's last day. For days A, B, C, E where B follows A and C follows B, the label
                // becomes "A - C,E".
                while (p < category.store.size() && ((Section) category.store.get(p)).kind.isNextOf(endDay)) {
                    endDay = ((Section) category.store.get(p)).kind;
                    p += 1;
                }
                // A run of one day leaves endDay at its starting day, so no range suffix is added.
                if (endDay != ((Section) category.store.get(iterator)).kind) {
                    category.label += ((" - ") + endDay.toString());
                }
                iterator = p;
            }
            // A label equal to the every-day check string, ignoring case, is replaced with the
            // every-day title. AppContext.instance must be set before this runs.
            if (category.label.equalsIgnoreCase(AppContext.instance.
                    getContext().getString(R.string.everday_schedule_title_check))) {
                category.label = AppContext.instance.getContext().getString(R.string.create_timed_schedule_everyday);
            }
        }
    }

    public final void onDeviceNotFound() {
        switch (kind) {
            // Kind 0 (ResetWifiPairingFragment's discovery listener) hides the fragment's loading
            // views and closes it. Any other kind records a no-device end state and refreshes the
            // discovery UI.
            case 0:
                ResetWifiPairingFragment parser = (ResetWifiPairingFragment) target;
                int value = ResetWifiPairingFragment.DEFAULT_CODE;
                parser.hideProgress();
                parser.close();
                Logger2.log("Device not found");
                break;
            default:
                Logger2.info("[DIYREG-Discovery]", "Device not found");
                DiscoveryFragment f = (DiscoveryFragment) target;
                // The loading views are hidden before the state is set, and the state is set
                // before updateUI, so the refresh sees NO_DEVICE.
                DiscoveryFragment.hideLoadingViews(f);
                f.discoveryState = DiscoveryStatus.NO_DEVICE;
                MdnsEvent.getInstance().logEndState(DeviceDiscoveryResult.NO_DEVICE.toString());
                f.updateUI();
                break;
        }
    }

}
