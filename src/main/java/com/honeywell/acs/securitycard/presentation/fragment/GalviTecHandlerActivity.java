/*
 * Runs the alarm screen for one security device. It reads the device from DeviceRegistry and
 * switches the layout between a full-screen live view, an alarm-triggered view and an entry-delay
 * countdown. It also sends HOME, SLEEP, panic and police commands. While the activity is resumed,
 * device, sensor and camera updates come in through EventBus and reach onPostData. That method
 * either closes the screen when the partition has left the alarm, or calls updateUI and refreshes
 * the activity log. updateUI records the built layout in screenState, so each layout is set up
 * once and later updates only refresh the toolbar, push commands and analytics. Each command first
 * stores pendingCommand, which the success and failure callbacks read to choose which dialog to
 * close or which error to show. The camera feed is set up in stages: camera settings arrive first,
 * then a feed URI, then a connect model that initiateLiveFeed passes to the LiveView.
 */
package com.honeywell.acs.securitycard.presentation.fragment;

import android.content.Intent;
import android.os.BaseBundle;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.WindowInsets;
import android.view.WindowInsetsController;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.appcompat.widget.OptionItemClickListener;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import dialog.DialogParams;

import app.model.CameraEvent;
import app.model.DeviceType2;
import app.model.LocationModel;

import app.adapter2.ActivityListAdapter;
import app.adapter2.ActivityLogViewHolder;
import app.ui.adapter.ActionSheetAdapter;
import app.analytics.events2.AlarmEntryDelayKey;
import app.analytics.events2.AlarmEntryDelayState;
import app.analytics.events2.AlarmEventAttribute;
import app.analytics.events2.AlarmState;
import app.analytics.events2.AlertEventValue;
import app.camera.settings4.AlarmAction;
import app.camera.settings4.AlarmDialogClickListener;
import app.camera.settings4.SecurityScreen;
import app.alarm.analytics.AlarmEntryDelayAnalytics;
import app.alarm.analytics.AlarmEventField;
import app.alarm.analytics.AlarmNotificationText;
import app.alarm.analytics.AlarmScreenAnalytics;
import app.alarm.analytics.EntryDelayAction;
import app.alarm.analytics.EntryDelayField;
import app.analytics.device.AmplitudeEventBase;
import app.util.fan.CommonUtils;
import app.lyric.util.AppHelper;
import app.error.BleChangeListener;
import app.camera.api.CameraClipApi;
import app.camera.api.CameraResponseHandler;
import clip.ClipBinder;
import clip.ClipCollection;
import clip.ClipLabel;
import clip.ClipSource;
import listeners.SettingsListener;
import app.camera.settings2.CameraSettings;
import app.camera.settings2.CameraStatus;
import app.alarm.signal.DispatchClickListener;
import activitylog.CommandControl;
import activitylog.DialogActionCallback;
import activitylog.SecurityDeviceHandler;
import app.camera.CameraStreamState;
import app.lyric.callback.DeviceListener;
import app.card.SortableCard;
import app.crash.report.DeviceHelper;
import app.diy3.JsonUtils;
import app.errors.ErrorException;
import app.errors.ErrorType;
import events.EventBus;
import app.liveview.DisconnectReason;
import app.liveview.PlayerCallback;
import app.liveview.StreamState;
import logging.Logger2;
import app.deviceflow.LogUtils;
import app.camera.overlay.DialogButton;
import app.camera.overlay.MessageDialogFragment;
import orientation.DeviceOrientationListener;
import orientation.OrientationCallback;
import orientation.ScreenOrientation;
import statusenum.PanelStatus;
import app.dashboard.panic.PanicListener;
import app.dashboard.panic.PanicOptionsDialog;
import app.chime.ChimeListItem;
import app.security.PartitionStatus;
import app.ui.progress.ProgressDialogs;
import app.alarm.SecurityCommand;
import colors.ColorResolver;
import androidx.core.content.ContextCompat;
import app.event.rebate.CommonResponse;
import securitycallbacks.AlarmHandler;
import securitycallbacks.CommandCallback;
import callbacks.CoverTamperCallback;
import callbacks.SecurityCallback;
import app.devicestate2.DeviceRegistry;
import app.devicestate2.DeviceStateManager;
import app.devicestate2.KeyValue;
import app.devicestate2.ProfileCopy;
import app.devicestate2.ScheduleInfo;
import app.devicestate2.StateHolder;
import device.sensor.SensorDevice;
import device.sensor.SensorKind;
import sensor.SensorResponseType;
import sensor.SensorType;
import app.bottomsheet.BottomSheetHolder;
import app.camera.status.LiveStreamTracker;
import app.camera.status.ViewEventValue;
import androidx.appcompat.app.ActionBar;
import app.analytics6.TaggedEvent;
import dial.PermissionUtils;

import com.google.android.gms.internal.measurement.PanelPartitionState;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.honeywell.granite.framework.model.errorhandling.LyricError;
import com.honeywell.granite.framework.presentation.activity.BaseActivity;
import com.honeywell.granite.framework.presentation.adapter.ItemSource;
import com.honeywell.granite.framework.presentation.adapter.OptionValue;
import com.honeywell.granite.framework.presentation.views.Camera.LiveView;
import com.honeywell.granite.framework.presentation.views.Camera.VideoPlayer;
import com.honeywell.granite.framework.presentation.views.LyricButton;
import com.honeywell.granite.framework.presentation.views.LyricTextView;
import com.honeywell.granite.restclient.base.GraniteRestFacade;
import com.honeywell.granite.restclient.deviceAPIs.security.emergencyContactResponse.EmergencyContactInfo;

import java.util.AbstractCollection;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;

/**
 * One object serves as click handler, action-sheet item source, live-player callback, command and
 * device-fetch listener, orientation callback and panic-option listener. All of these callbacks
 * share the same fields. Most of them read securityDevice, cameraSettings and views that onCreate
 * binds. Bus events reach the activity only between the registrations in onResume and the matching
 * unregistrations in onPause or finishAlarmActivity.
 */
public class GalviTecHandlerActivity extends BaseActivity implements View.OnClickListener,
        ItemSource, SettingsListener, PlayerCallback, SecurityCallback, OrientationCallback,
        AlarmHandler, CommandCallback, DeviceListener, CoverTamperCallback, PanicListener {
    public static final int DEFAULT_VALUE = 0;
    public LinearLayoutManager eventLayoutManager;
    public LiveView liveView;
    /**
     * Connect model delivered by onConnectDataModelReceived. initiateLiveFeed streams from it only
     * when its uid exactly matches the camera's deviceId. onStreamUriRefreshed copies a refreshed
     * stream URI into it.
     */
    public CameraEvent connectDataModel;
    public VideoPlayer clipPlayerView;
    /**
     * Camera linked to the security device, taken in onCreate as the last entry of statusResults.
     * It stays null when the list is null or empty; onResume, onDeviceChanged,
     * onConnectDataModelReceived and the ClipSource branch of onPostData all check it before
     * starting feed setup.
     */
    public ProfileCopy cameraSettings;
    /**
     * Handle returned by the latest feed-URI request in initiateLiveFeed. onDestroy calls reset on
     * it if a request was ever made.
     */
    public CameraResponseHandler liveViewRequest;
    public ListView actionSheetList;
    public ActionSheetAdapter actionSheetAdapter;
    public Toolbar toolbar;
    public LyricTextView toolbarHeading;
    public LyricTextView toolbarSubHeading;

    public RelativeLayout dismissAlarmLayout;
    public LyricTextView alarmDescText;
    public LyricTextView alarmTitleText;
    public LyricTextView exitDelayText;
    public LyricButton switchToHomeButton;
    public LyricButton switchToNightButton;
    public LyricButton bottomButton;
    public LyricButton requestPoliceButton;
    public LyricButton dismissAlarmButton;
    public ProgressBar entryDelayProgressBar;
    public ProgressBar indefiniteProgressBar;
    public RecyclerView eventHistoryRecycler;
    public ActivityListAdapter activityLogAdapter;
    public LinearLayout bottomSheetLayout;
    public View activityLogHeaderLayout;
    public TextView activityLogHeaderText;
    /**
     * Behavior of the activity-log sheet, created in onCreate. Its state decides the toolbar
     * heading in updateToolbarTitle and the first step of onBackPressed.
     */
    public BottomSheetBehavior bottomSheetBehavior;

    /**
     * Parts of the contact action sheet. onBackPressed reads the selector's visibility to tell
     * whether the sheet is open.
     */
    public View actionSheetContainer;
    public View actionSheetSelector;
    public View actionSheetCancel;

    public LinearLayout peopleDetectionPanel;
    public ImageView bumpLineImage;
    public ImageView bottomSheetCaratImage;

    public LinearLayout entryDelayLayout;
    public LyricTextView alarmTimeText;

    public String deviceId;
    public DeviceStateManager securityDevice;
    /**
     * Confirmation dialog last created by showConfirmationDialog. dismissDialogs dismisses it and
     * sets the field to null. While it is visible, new confirmation requests are dropped.
     */
    public MessageDialogFragment alertDialogFragment;
    /**
     * Contacts that getItems turns into action-sheet options. While this is null, the call button
     * fetches the contacts instead of opening the sheet.
     */
    public ArrayList emergencyContacts;
    /**
     * Layout that updateUI built last. Each branch of updateUI redoes its view setup only when
     * this field differs, so repeated device updates do not reset visibility or restart the
     * countdown. onCreate starts it at NONE.
     */
    public SecurityScreen screenState;
    /**
     * The last action sent. onCommandSuccess reads it to decide whether to close the progress
     * dialog, onFetchDeviceFailed reads it to pick the error text, and onCommandFailure logs its
     * name. onCommandFailure calls name() on it, so it must hold a value; onCreate sets NONE.
     */
    public AlarmAction pendingCommand;
    /**
     * True from onResume until onPause. showErrorDialog shows nothing while it is false.
     */
    public boolean resumed;
    /**
     * Command taken from the intent extra DASCategoryKeyCommand. handlePushCommand dispatches it
     * and sets it to null on the next updateUI that shows the alarm or entry-delay layout.
     */
    public String pushCommand;

    /**
     * countdownSeconds is the entry delay left when the entry-delay layout was built, and every
     * entry-delay action reports it. alarmCode keeps the raw duration the device reports.
     */
    public int countdownSeconds, alarmCode;
    /**
     * Set when the first countdown tick is posted. Rebuilding the entry-delay layout then posts no
     * second runnable to uiHandler.
     */
    public boolean countdownRunning;
    public androidx.activity.PostedWork countdownRunnable;
    /**
     * Handler on the main looper, created lazily the first time the countdown starts.
     */
    public Handler uiHandler;

    /**
     * Set by onPlaying. Once it is true, reportAction and sendAlarmReport add LIVE_STREAM_STATUS
     * YES to their analytics properties.
     */
    public boolean liveStreamStarted;
    /**
     * Set by switchToNight while a contact sensor is open. While it is set, each sensor update in
     * onPostData retries switchToNight. updateUI clears it when it builds the alarm layout.
     */
    public boolean waitingForDoorClose;
    /**
     * While true, fetchActivityLog sends no new request. onActivityLogReceived and the door-close
     * retry in onPostData set it back to false.
     */
    public boolean logFetching;
    public boolean dismissSilenceFlag = false;

    /**
     * Chosen layout mode. setFullScreen and setNormalScreen set it before updateUI, which tests it
     * before any other layout condition.
     */
    public boolean fullScreen;
    public DeviceOrientationListener orientationListener;

    /**
     * Adapter position of the activity-log entry whose location updateActivityLogHeader shows in
     * the pinned header.
     */
    public int selectedEventPosition;

    public LinearLayout motionOptionLayout;

    /**
     * Sensor named in the entry-delay toolbar title; the non-DASPRO attention action also reads it
     * to pick the trigger value. updateToolbarTitle fills it from findOpenSensor when it is null,
     * then reuses it on later calls without searching again.
     */
    public SensorDevice activeContactSensor;
    /**
     * Open panic-options dialog, or null. The bottom button and the SHOW_PANIC_OPTIONS push
     * command create a dialog only when this is null. onCancelled resets it.
     */
    public PanicOptionsDialog panicDialog;

    /**
     * One click listener shared by the action sheet's container, selector and cancel views;
     * onCreate wires all three.
     */
    public final DispatchClickListener actionSheetClickListener =
        new DispatchClickListener(16, this);

    /**
     * Item click listener for the action-sheet list, attached in onCreate.
     */
    public final OptionItemClickListener actionSheetItemListener = new OptionItemClickListener(this, 1);

    /**
     * Builds an alarm-action analytics event on the shared AlarmState singleton. MONITOR_TYPE is
     * MONITOR_PRO for a DASPRO device and MONITOR_SELF otherwise. The event is tracked only when
     * both ACTION_TAKEN and TRIGGERED_BY differ from NOT_APPLICABLE; otherwise only the super
     * properties are refreshed. TRIGGERED_BY is not written here, so it holds whatever earlier
     * code left on the singleton.
     */
    public static void reportAction(GalviTecHandlerActivity activity, AlertEventValue action) {
        // JSONObject.get throws a checked JSONException, which is passed on unchecked
        try {
            String monitorBy = AlertEventValue.MONITOR_SELF.toString();
            if (DeviceType2.DASPRO == activity.securityDevice.deviceType) {
                monitorBy = AlertEventValue.MONITOR_PRO.toString();
            }

            AlarmState alarmState = AlarmState.INSTANCE;
            // Device type and card value go into the shared properties on every call, before the
            // action fields.
            alarmState.putDeviceInfo(activity.securityDevice.getDeviceType(), activity.securityDevice.card.getValue());
            boolean streaming = activity.liveStreamStarted;

            try {
                alarmState.userProperties.put(AlarmEventAttribute.ACTION_TAKEN.toString(),
                    action.toString());
                alarmState.userProperties.put(AlarmEventAttribute.MONITOR_TYPE.toString(),
                    monitorBy);
                // LIVE_STREAM_STATUS is only written here as YES. When no stream has played, any
                // value already on the singleton is left as it is.
                if (streaming) {
                    alarmState.userProperties.put(AlarmEventAttribute.LIVE_STREAM_STATUS.toString(),
                        CommonResponse.YES.toString());
                }
            } catch (JSONException e) {
                LogUtils.logJsonError(e, new StringBuilder("toJson():"), e);
            }

            Object actionTaken = alarmState.userProperties.get(AlarmEventAttribute.ACTION_TAKEN.toString());
            CommonResponse notApplicable = CommonResponse.NOT_APPLICABLE;
            // Example: if TRIGGERED_BY holds NOT_APPLICABLE, the else branch runs and nothing is
            // tracked, whatever the action. If ACTION_TAKEN and TRIGGERED_BY both hold other
            // values, the full property set is sent. A missing TRIGGERED_BY key makes get throw,
            // and that exception leaves the method unchecked through the outer catch.
            if (!actionTaken.equals(notApplicable.toString()) && !alarmState.userProperties.get(
                AlarmEventAttribute.TRIGGERED_BY.toString())
                .equals(notApplicable.toString())) {
                alarmState.trackEventWithProperties(alarmState.userProperties);
            } else {
                alarmState.updateSuperProperties();
            }
        } catch (Throwable thrown) {
            // The throw keyword only tells the compiler this path ends. sneakyThrow throws the
            // original Throwable itself, unchanged.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Streaming starts only when the view is ready and a connect model exists whose cameraId
     * matches cameraSettings.deviceId. In every other ready case a fresh feed URI is
     * requested from CameraClipApi. onConnectDataModelReceived stores a new model and calls back
     * here. Nothing happens while the view is not ready.
     */
    public final void initiateLiveFeed(String cameraId) {
        Logger2.info("GalviTecHandlerActivity", "initiateLiveFeed called");
        // The shutter state is pushed to the view on every call, even when the view is not ready
        // and nothing else happens.
        this.liveView.setIsShutterClosed(this.isShutterClosed());
        if (this.liveView.isReady()) {
            CameraEvent model = this.connectDataModel;
            if (model != null) {
                String currentCameraId = this.cameraSettings.deviceId;
                // compareTo equal to zero is an exact, case-sensitive match. A model for any other
                // camera falls through to a fresh feed-URI request below.
                if (model.uid.compareTo(currentCameraId) == 0) {
                    LiveView view = this.liveView;
                    String viewCameraId = this.cameraSettings.deviceId;
                    view.setDeviceAlive(true);
                    view.streamId = viewCameraId;
                    // Video quality is copied from the ClipCollection that ClipBinder holds under
                    // this deviceId, when there is one.
                    ClipCollection camera = (ClipCollection) ClipBinder.INSTANCE.getByKey(this.cameraSettings.deviceId);
                    if (camera != null) {
                        this.liveView.setVideoQualityType(camera.getVideoQuality());
                    }

                    StreamState initiatingUri = StreamState.initiatingUri;
                    // Streaming starts only when the player state is neither initiatingUri nor
                    // BeforeStreaming; names are compared ignoring case. Setting initiatingUri
                    // before startStreaming makes a second call that follows soon after take the
                    // skip branch. Such calls can come from onConnectDataModelReceived and
                    // onStreamUriRefreshed. Without that, the view could be asked to stream twice.
                    if (!initiatingUri.name().equalsIgnoreCase(this.liveView.getPlayerState())
                        && !StreamState.BeforeStreaming.name().equalsIgnoreCase(this.liveView.getPlayerState())) {
                        Logger2.log("initiating the connection.");
                        this.liveView.setPlayerState(initiatingUri.name());
                        Logger2.info("GalviTecHandlerActivity", "connectWith Streaming server");
                        this.liveView.setOnLiveViewCallbacks(this);
                        this.liveView.startStreaming(this.connectDataModel);
                        return;
                    }

                    Logger2.log("Skiping the connection already made a connection.");
                    return;
                }
            }

            // Reached when there is no model yet, or when the model is for another camera. The
            // answer returns through the callbacks on this activity, which call this method again
            // with the stored camera.
            this.liveViewRequest = CameraClipApi.updateLiveFeedUri(cameraId, this);
        }
    }

    /**
     * Only one confirmation dialog is shown at a time. While one is visible, a new request is
     * dropped and its listener is never attached. For DASPRO the positive label is "yes dismiss"
     * for an Intruder alarm still in its dismiss window, and "yes silence" otherwise (an alarm
     * past its 270 s window can only be silenced); other devices
     * get OK. onClick and onCreate use the same Intruder and dismiss-window test and must agree with
     * it.
     */
    public final void showConfirmationDialog(String title, String message, AlarmDialogClickListener listener, String tag) {
        DialogParams params = new DialogParams();
        params.title = title;
        params.message = message;
        String okText = this.getResources().getString(com.honeywell.android.lyric.R.string.alert_button_ok);
        String positiveText;
        // Device types are compared by their type values, ignoring case; the dismiss click and
        // onCreate use the same test.
        if (DeviceType2.DASPRO.getDeviceTypeValue().equalsIgnoreCase(this.securityDevice.deviceType.getDeviceTypeValue())) {
            if ("Intruder".equals(this.securityDevice.getFirstCommand().analytics.b) && !this.securityDevice.isDasproAlarmExpired()) {
                positiveText = this.getResources().getString(com.honeywell.android.lyric.R.string.yes_dismiss);
            } else {
                positiveText = this.getResources().getString(com.honeywell.android.lyric.R.string.yes_silence);
            }
        } else {
            positiveText = okText;
        }

        // The third button is null, so the dialog has only the positive label chosen above and a
        // cancel button.
        params.buttons = new DialogButton(positiveText, this.getResources().getString(com.honeywell.android.lyric.R.string.dialog_cancel_button), null);
        Fragment currentDialog = this.alertDialogFragment;
        if (currentDialog == null || !currentDialog.isVisible()) {
            MessageDialogFragment dialog = MessageDialogFragment.newInstance(params);
            this.alertDialogFragment = dialog;
            dialog.dialogListener = listener;
            dialog.show(this.getSupportFragmentManager(), tag, true);
        }
    }

    public final void showProgress(String message) {
        // Closes any confirmation dialog and earlier progress dialog first, so only the new
        // progress message remains on screen.
        this.dismissDialogs();
        ProgressDialogs.show(this, message, true);
    }

    public final void showErrorDialog(String title, String message) {
        // Errors that arrive while the activity is not resumed are dropped, not queued for later.
        if (this.resumed) {
            DialogParams params = new DialogParams();
            params.message = message;
            params.title = title;
            params.buttons = new DialogButton(this.getResources().getString(com.honeywell.android.lyric.R.string.err_dialog_ok), null, null);
            MessageDialogFragment dialog = MessageDialogFragment.newInstance(params);
            // Not cancelable, so the user must press the OK button, whose press goes to the
            // DialogActionCallback attached next.
            dialog.setCancelable(false);
            dialog.dialogListener = new DialogActionCallback(this, 17, dialog);
            dialog.show(this.getSupportFragmentManager(), "Alarm_Errors", true);
        }
    }

    public final void switchToHome() {
        // Sends HOME for this deviceId with this activity as command callback. onCommandSuccess
        // leaves the progress dialog and pendingCommand in place for DISARM_DEVICE. onPostData
        // closes both when the device reports the partition as disarmed.
        new CommandControl().updateDeviceStatus2(this.deviceId, PartitionStatus.HOME, null, this,
            new GraniteRestFacade(), true);
        this.showProgress(this.getResources().getString(com.honeywell.android.lyric.R.string.switching_to_home_mode));
        this.pendingCommand = AlarmAction.DISARM_DEVICE;
        // countdownSeconds holds the value stored when the entry-delay layout was built, not a
        // live figure.
        AlarmEntryDelayAnalytics.getInstance().recordEntryDelayAction(EntryDelayAction.SWITCH_TO_HOME, this.countdownSeconds);
        this.sendAlarmReport(app.analytics.events2.AlarmAction.ACTION_SWITCH_HOME);
    }

    /**
     * Returns the activity-log holder at an adapter position. It is null when that row is not laid
     * out or its holder is of another type. Callers must check for null.
     */
    public final ActivityLogViewHolder getViewHolder(int position) {
        ActivityLogViewHolder holder = null;
        if ((this.eventHistoryRecycler.findViewHolderForAdapterPosition(position) instanceof ActivityLogViewHolder)) {
            holder = (ActivityLogViewHolder) this.eventHistoryRecycler.findViewHolderForAdapterPosition(position);
        }

        return holder;
    }

    /**
     * The selector always fades out. On tablets the list container's visibility is left as it is,
     * so only phones slide it away.
     */
    public final void hideActionSheet() {
        Animation fadeOut = CommonUtils.createFadeOutAnimation();
        this.actionSheetSelector.setAnimation(fadeOut);
        this.actionSheetSelector.setVisibility(View.GONE);
        if (!AppHelper.isTablet()) {
            Animation slideOut = CommonUtils.createSlideOutBottomAnimation();
            this.actionSheetContainer.setAnimation(slideOut);
            this.actionSheetContainer.setVisibility(View.GONE);
        }

    }

    public final void showActionSheet() {
        // The adapter is refreshed before the selector fades in. On phones the container also
        // slides up from the bottom.
        this.actionSheetAdapter.refreshFromSource();
        Animation fadeIn = CommonUtils.createFadeInAnimation();
        this.actionSheetSelector.setAnimation(fadeIn);
        this.actionSheetSelector.setVisibility(View.VISIBLE);
        if (!AppHelper.isTablet()) {
            Animation slideIn = CommonUtils.createSlideInBottomAnimation();
            this.actionSheetContainer.setAnimation(slideIn);
            this.actionSheetContainer.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Hides the motion option row, the bottom button and the clip player. Each layout branch of
     * updateUI calls this first, then makes its own controls visible.
     */
    public final void hideMotionOptions() {
        this.motionOptionLayout.setVisibility(View.GONE);
        this.bottomButton.setVisibility(View.GONE);
        this.clipPlayerView.setVisibility(View.GONE);
    }

    /**
     * Hides every control of the alarm-triggered layout, the bottom sheet included. The
     * full-screen and entry-delay layouts call it so that no alarm control stays visible.
     */
    public final void hideAlarmViews() {
        this.requestPoliceButton.setVisibility(View.GONE);
        this.dismissAlarmButton.setVisibility(View.GONE);
        this.motionOptionLayout.setVisibility(View.GONE);
        this.bottomSheetLayout.setVisibility(View.GONE);
        this.alarmTitleText.setVisibility(View.GONE);
        this.alarmDescText.setVisibility(View.GONE);
    }

    /**
     * Returns true only when ClipBinder holds a ClipCollection under cameraSettings.deviceId whose
     * eventHandler has ledStatus ON. A missing camera or missing eventHandler gives false.
     */
    public final boolean isShutterClosed() {
        ClipCollection camera = (ClipCollection) ClipBinder.INSTANCE.getByKey(this.cameraSettings.deviceId);
        boolean closed = false;
        if (camera != null) {
            CameraSettings settings = camera.eventHandler;
            if (settings != null && CameraStatus.ON == settings.ledStatus) {
                closed = true;
            }
        }

        return closed;
    }

    /**
     * Pins the location of the selected entry above the list. Example: with three entries and
     * selectedEventPosition 1 laid out on screen, the header shows entry 1's location, and that
     * row's own header is hidden so the location does not appear twice. With an empty list, or
     * with the row off screen, only the header text is hidden; the header layout keeps its current
     * visibility.
     */
    public final void updateActivityLogHeader() {
        if (this.activityLogAdapter != null && this.activityLogAdapter.items !=
            null && !this.activityLogAdapter.items.isEmpty() && this.getViewHolder(this.selectedEventPosition)
            != null) {
            this.activityLogHeaderLayout.setVisibility(View.VISIBLE);
            this.activityLogHeaderText.setVisibility(View.VISIBLE);
            TextView headerText = this.activityLogHeaderText;
            String header = ((ScheduleInfo) this.activityLogAdapter.items.get
                (this.selectedEventPosition)).location;
            headerText.setText(header);
            ActivityLogViewHolder holder = this.getViewHolder(this.selectedEventPosition);
            if (holder != null) {
                holder.eventHeader.setVisibility(View.GONE);
            }
        } else {
            this.activityLogHeaderText.setVisibility(View.GONE);
        }

    }

    /**
     * Returns the first sensor, in switchItems order, that is active and not of type OSMV, or null
     * when there is none. Contact and motion sensors both qualify, which is why updateToolbarTitle
     * switches on the type of the result.
     */
    public final SensorDevice findOpenSensor() {
        for (Object item : this.securityDevice.switchItems) {
            SensorDevice sensor = (SensorDevice) item;
            if (sensor.sensorState.active && sensor.sensor.type != SensorType.OSMV) {
                return sensor;
            }
        }

        return null;
    }

    @Override
    public final void onFetchDeviceSuccess(DeviceStateManager stateManager) {
        // Only a device without a valid command is examined. When the g value of its first
        // partition is HOME, dialogs are closed and the screen finishes.
        if (!stateManager.hasValidCommand()) {
            ChimeListItem partition = stateManager.getFirstCommand();
            Logger2.debug("fetchDeviceSuccess: state: " + partition.analytics.g);
            if (partition.analytics.g == PartitionStatus.HOME) {
                this.dismissDialogs();
                this.finishAlarmActivity();
            }
        }

    }

    /**
     * Rebuilds the screen from the registry's copy of the device. The three layouts are left
     * untouched when the partition is null or the device has no valid command, but the
     * people-detection panel at the end is updated in every case. Layout choice: fullScreen is
     * tested first. Otherwise the alarm layout is built unless d is true and b equals None; in
     * that case the entry-delay layout is built. The labelled block lets the analytics loops exit
     * early and still reach updateToolbarTitle.
     */
    public final void updateUI() {
        Logger2.info("GalviTecHandlerActivity", "updateUI called");
        // The partition comes from DeviceRegistry, while later checks use securityDevice.
        // onPostData re-reads securityDevice from the same registry before calling here.
        ChimeListItem partition = ((DeviceStateManager) DeviceRegistry.getInstance().getDevice(this.deviceId)).getFirstCommand();
        if (partition != null && this.securityDevice.hasValidCommand()) {
            screenViews:
            {
                if (this.fullScreen) {
                    // Storing FULL_SCREEN means that, after full screen is left, the next updateUI
                    // finds a different screenState and rebuilds the alarm or entry-delay layout
                    // in full.
                    if (this.screenState != SecurityScreen.FULL_SCREEN) {
                        Logger2.log("Showing full screen mode");
                        this.dismissDialogs();
                        this.hideActionSheet();
                        this.hideMotionOptions();
                        this.entryDelayLayout.setVisibility(View.GONE);
                        this.switchToHomeButton.setVisibility(View.GONE);
                        this.switchToNightButton.setVisibility(View.GONE);
                        this.bottomButton.setVisibility(View.GONE);
                        this.alarmTimeText.setVisibility(View.GONE);
                        this.hideAlarmViews();
                        this.screenState = SecurityScreen.FULL_SCREEN;
                    }
                } else {
                    PanelPartitionState status = partition.analytics;
                    // Alarm layout when d is false or b holds anything but None.
                    // updateToolbarTitle uses the same test to choose its red alarm heading.
                    if (!status.d || status.b.compareTo("None") != 0) {
                        if (this.screenState != SecurityScreen.ALARM_TRIGGERED_VIEW) {
                            // Clearing waitingForDoorClose stops later sensor updates from
                            // retrying switchToNight once the alarm layout is showing.
                            this.waitingForDoorClose = false;
                            this.dismissDialogs();
                            Logger2.log("Showing alarm screen");
                            this.hideMotionOptions();
                            this.entryDelayLayout.setVisibility(View.GONE);
                            this.switchToHomeButton.setVisibility(View.GONE);
                            this.switchToNightButton.setVisibility(View.GONE);
                            this.bottomButton.setVisibility(View.GONE);
                            this.alarmTimeText.setVisibility(View.GONE);
                            this.requestPoliceButton.setVisibility(View.GONE);
                            this.dismissAlarmButton.setVisibility(View.VISIBLE);
                            this.motionOptionLayout.setVisibility(View.VISIBLE);
                            this.bottomSheetLayout.setVisibility(View.VISIBLE);
                            ChimeListItem current = this.securityDevice.getFirstCommand();
                            if (current != null) {
                                // Only DASPRO devices get an alarm title and description here;
                                // other devices hide both texts.
                                if (DeviceType2.DASPRO.getDeviceTypeValue().equalsIgnoreCase(this.securityDevice.deviceType.getDeviceTypeValue())) {
                                    // The Panic title formats emergeny_help_request with the
                                    // string resource whose id getResponseType returns from the i
                                    // field.
                                    if ("Panic".equals(current.analytics.b)) {
                                        this.alarmTitleText.setText(String.format(this.getResources().getString(com.honeywell.android.lyric.R.string.emergeny_help_request), this.getResources().getString(this.securityDevice.getFirstCommand().analytics.i.getResponseType())));
                                    } else if ("Fire".equals(current.analytics.b)) {
                                        // Fire and CarbonMonoxide use the same combo format and
                                        // differ only in the sensor title. The open sensor name
                                        // comes from the app.config2 DeviceStateManager singleton,
                                        // not from securityDevice.
                                        this.alarmTitleText.setText(String.format(this.getResources().getString(com.honeywell.android.lyric.R.string.combo_alarm_request), this.getResources().getString(com.honeywell.android.lyric.R.string.combo_smoke_sensor_title), app.config2.DeviceStateManager.getInstance().getOpenSensorName()));
                                        this.alarmDescText.setText(String.format(this.getResources().getString(com.honeywell.android.lyric.R.string.emergeny_alarm_desc), this.getResources().getString(com.honeywell.android.lyric.R.string.emergency_alarm_combo_desc)));
                                    } else if ("CarbonMonoxide".equals(current.analytics.b)) {
                                        this.alarmTitleText.setText(String.format(this.getResources().getString(com.honeywell.android.lyric.R.string.combo_alarm_request), this.getResources().getString(com.honeywell.android.lyric.R.string.combo_co_sensor_title), app.config2.DeviceStateManager.getInstance().getOpenSensorName()));
                                        this.alarmDescText.setText(String.format(this.getResources().getString(com.honeywell.android.lyric.R.string.emergeny_alarm_desc), this.getResources().getString(com.honeywell.android.lyric.R.string.emergency_alarm_combo_desc)));
                                    } else if ("Intruder".equals(current.analytics.b) && current.analytics.f) {
                                        TextView titleView = this.alarmTitleText;
                                        app.config2.DeviceStateManager helper = app.config2.DeviceStateManager.getInstance();
                                        String format = this.getResources().getString(com.honeywell.android.lyric.R.string.exit_error_desc);
                                        Object[] formatArgs = new Object[1];
                                        // Name of the first contact sensor flagged with an exit error
                                        int index = 0;
                                        String sensorName;
                                        while (true) {
                                            if (index >= helper.getDevice().switchItems.size()) {
                                                // When no active contact sensor exists, the name is
                                                // a single space, so the format still receives its
                                                // one argument.
                                                sensorName = " ";
                                                break;
                                            }

                                            SensorDevice sensor = (SensorDevice) helper.getDevice().switchItems.get(index);
                                            if (sensor.sensorState.active) {
                                                SensorType type = sensor.sensor.type;
                                                if (SensorType.MINI_CONTACT == type || SensorType.CONTACT == type) {
                                                    sensorName = sensor.name;
                                                    break;
                                                }
                                            }

                                            index++;
                                        }

                                        formatArgs[0] = sensorName;
                                        titleView.setText(String.format(format, formatArgs));
                                    } else if ("Intruder".equals(current.analytics.b)) {
                                        this.alarmTitleText.setText(app.config2.DeviceStateManager.getInstance().getStatusMessage(this));
                                    } else {
                                        this.alarmTitleText.setVisibility(View.GONE);
                                        this.alarmDescText.setVisibility(View.GONE);
                                    }

                                    this.alarmTitleText.setVisibility(View.VISIBLE);
                                    this.alarmDescText.setVisibility(View.VISIBLE);
                                    // (-1, -1) is MATCH_PARENT for width and height, and gravity
                                    // 80 is Gravity.BOTTOM. The 340 bottom padding is in pixels.
                                    // Together they fill the area with the dismiss layout and
                                    // place its content near the bottom.
                                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-1, -1);
                                    this.dismissAlarmLayout.setLayoutParams(layoutParams);
                                    this.dismissAlarmLayout.setVerticalGravity(80);
                                    this.dismissAlarmLayout.setPadding(0, 0, 0, 340);
                                    this.dismissAlarmButton.setBackgroundResource(com.honeywell.android.lyric.R.drawable.btn_normal_primary);
                                    this.dismissAlarmButton.setTextColor(ColorResolver.getColor(this, com.honeywell.android.lyric.R.color.text_button_primary));
                                } else {
                                    this.alarmTitleText.setVisibility(View.GONE);
                                    this.alarmDescText.setVisibility(View.GONE);
                                }
                            } else {
                                this.alarmTitleText.setVisibility(View.GONE);
                                this.alarmDescText.setVisibility(View.GONE);
                            }

                            this.screenState = SecurityScreen.ALARM_TRIGGERED_VIEW;
                        }

                        // The alarm layout shows the back carat, and back can leave the screen
                        // here. The entry-delay branch removes the icon, matching onBackPressed,
                        // which ignores back in that state.
                        if (this.toolbar != null) {
                            this.toolbar.setNavigationIcon(ContextCompat.getDrawable
                                (this, com.honeywell.android.lyric.R.drawable.ic_back_carat));
                        }

                        // This runs on every updateUI in both the alarm and entry delay screens,
                        // not only on a screen change. handlePushCommand clears pushCommand
                        // once dispatched, so each command is sent only once.
                        this.handlePushCommand();
                        AlarmScreenAnalytics screenAnalytics = AlarmScreenAnalytics.getInstance();
                        // alarmActive makes markTimestamp fire once per alarm, although updateUI
                        // runs on every device update.
                        if (!screenAnalytics.alarmActive) {
                            screenAnalytics.alarmActive = true;
                            screenAnalytics.markTimestamp();
                        }

                        // Records notification triggers from the sensors. The first tampered
                        // sensor decides the trigger: by type, and for contacts also by profile,
                        // where EntryExit gives the door value and Perimeter the window value. The
                        // scan stops at that sensor. Only when no sensor is tampered does the
                        // inner loop record WINDOW_SENSOR_OPEN, once for each active perimeter
                        // contact sensor. Example: the sensor list [open perimeter contact,
                        // tampered motion] yields only MOTION_VIEWER_TAMPER.
                        AlarmScreenAnalytics tracker = AlarmScreenAnalytics.getInstance();
                        DeviceStateManager device = this.securityDevice;
                        Iterator sensorIterator = device.switchItems.iterator();

                        while (true) {
                            if (!sensorIterator.hasNext()) {
                                for (Object item : device.switchItems) {
                                    SensorDevice openSensor = (SensorDevice) item;
                                    if (openSensor.sensorState.active) {
                                        SensorKind kind = openSensor.sensor;
                                        SensorType type = kind.type;
                                        // Skips every sensor except CONTACT or MINI_CONTACT with
                                        // the Perimeter profile; && binds tighter than ||.
                                        if (SensorType.CONTACT != type && SensorType.MINI_CONTACT != type
                                            || SensorResponseType.Perimeter != kind.profile) {
                                            continue;
                                        }

                                        tracker.recordTrigger(AlarmNotificationText.WINDOW_SENSOR_OPEN);
                                    }
                                }
                                break;
                            }

                            SensorDevice sensor = (SensorDevice) sensorIterator.next();
                            if (!sensor.sensorState.tamper) {
                                continue;
                            }

                            switch (sensor.sensor.type) {
                                case CONTACT:
                                case MINI_CONTACT:
                                    {
                                        SensorResponseType profile = sensor.sensor.profile;
                                        if (profile == SensorResponseType.EntryExit) {
                                            tracker.recordTrigger(AlarmNotificationText.DOOR_SENSOR_TAMPER);
                                            break;
                                        }

                                        if (profile == SensorResponseType.Perimeter) {
                                            tracker.recordTrigger(AlarmNotificationText.WINDOW_SENSOR_TAMPER);
                                        }
                                        break;
                                    }
                                case MOTION:
                                    tracker.recordTrigger(AlarmNotificationText.MOTION_VIEWER_TAMPER);
                                    break;
                                default:
                                    break;
                            }
                            // Leaves the scan after the first tampered sensor, whatever its type,
                            // including types the switch ignores.
                            break;
                        }

                        // Applies the same rule as the loop above to the AlarmState trigger. The
                        // do-while stops at the first tampered sensor. When none is found, break
                        // screenViews after the open-window loop skips the tamper switch below and
                        // still reaches updateToolbarTitle.
                        AlarmState alarmState = AlarmState.INSTANCE;
                        DeviceStateManager stateDevice = this.securityDevice;
                        AbstractCollection sensors = stateDevice.switchItems;
                        Iterator stateIterator = sensors.iterator();
                        SensorDevice tamperedSensor;
                        do {
                            if (!stateIterator.hasNext()) {
                                for (Object item : sensors) {
                                    SensorDevice openSensor = (SensorDevice) item;
                                    if (openSensor.sensorState.active) {
                                        SensorKind kind = openSensor.sensor;
                                        SensorType type = kind.type;
                                        if (SensorType.CONTACT != type && SensorType.MINI_CONTACT != type
                                            || SensorResponseType.Perimeter != kind.profile) {
                                            continue;
                                        }

                                        alarmState.setTriggeredBy(AlertEventValue.WINDOW_SENSOR_OPEN);
                                    }
                                }
                                break screenViews;
                            }

                            tamperedSensor = (SensorDevice) stateIterator.next();
                        } while (!tamperedSensor.sensorState.tamper);

                        // A tampered contact whose profile is neither EntryExit nor Perimeter sets
                        // no trigger.
                        SensorType tamperedType = tamperedSensor.sensor.type;
                        if (tamperedType != null) {
                            switch (tamperedType) {
                                case CONTACT:
                                case MINI_CONTACT:
                                    SensorResponseType profile = tamperedSensor.sensor.profile;
                                    if (profile == SensorResponseType.EntryExit) {
                                        alarmState.setTriggeredBy(AlertEventValue.DOOR_SENSOR_TAMPER);
                                    } else if (profile == SensorResponseType.Perimeter) {
                                        alarmState.setTriggeredBy(AlertEventValue.WINDOW_SENSOR_TAMPER);
                                    }
                                    break;
                                case MOTION:
                                    alarmState.setTriggeredBy(AlertEventValue.MOTION_VIEWER_TAMPER);
                                    break;
                                default:
                                    break;
                            }
                        }
                    } else {
                        // Built once each time this state is entered. Going to full screen and
                        // coming back builds it again, which also recomputes countdownSeconds.
                        if (this.screenState != SecurityScreen.ENTRY_DELAY_VIEW) {
                            Logger2.log("Showing entry delay screen");
                            this.dismissDialogs();
                            this.hideMotionOptions();
                            this.hideAlarmViews();
                            this.entryDelayLayout.setVisibility(View.VISIBLE);
                            this.bottomButton.setVisibility(View.VISIBLE);
                            this.switchToHomeButton.setVisibility(View.VISIBLE);
                            this.alarmTimeText.setVisibility(View.GONE);
                            if (DeviceType2.DASPRO.getDeviceTypeValue().equalsIgnoreCase(this.securityDevice.deviceType.getDeviceTypeValue
                                ())) {
                                // The tag set here must equal one of the strings that onClick
                                // compares for the bottom button: PANIC in upper case for DASPRO,
                                // attention_caps otherwise. If the text changed without a matching
                                // tag, the button would do nothing on tap.
                                this.bottomButton.setText(this.getResources().getString(com.honeywell.android.lyric.R.string.panic).toUpperCase());
                                this.bottomButton.setTag(this.getResources().getString(com.honeywell.android.lyric.R.string.panic).toUpperCase());
                                this.switchToHomeButton.setText(this.getResources().getString(com.honeywell.android.lyric.R.string.do_not_alarm_text));
                                this.switchToNightButton.setVisibility(View.GONE);
                            } else {
                                this.bottomButton.setText(this.getResources().getString(com.honeywell.android.lyric.R.string.attention_caps));
                                bottomButton.setTag(this.getResources().getString(com.honeywell.android.lyric.R.string.attention_caps));
                                this.switchToHomeButton.setText(this.getResources().getString(com.honeywell.android.lyric.R.string.security_alarms_switch_to_home));
                                this.switchToNightButton.setVisibility(View.VISIBLE);
                            }

                            // alarmCode keeps the raw duration, while countdownSeconds holds the
                            // seconds of it that are left for this device (getRemainingDelay).
                            this.alarmCode = securityDevice.getFirstCommand().view.duration;
                            DeviceStateManager device = this.securityDevice;
                            this.countdownSeconds = device.getRemainingDelay(device.getFirstCommand().view.duration);
                            if (!this.countdownRunning) {
                                // The handler and the runnable are created once and reused for any
                                // later countdown start; the first tick runs one second after
                                // posting.
                                if (this.uiHandler == null) {
                                    this.uiHandler = new Handler(this.getMainLooper());
                                }

                                if (this.countdownRunnable == null) {
                                    this.countdownRunnable = new androidx.activity.PostedWork(15, this);
                                }

                                this.uiHandler.postDelayed(this.countdownRunnable, 1000L);
                                this.countdownRunning = true;
                            }

                            TaggedEvent entryDelayEvent = AlarmEntryDelayAnalytics.getInstance();
                            int seconds = this.countdownSeconds;
                            // The tag stores the count as a decimal string; for example, 25
                            // seconds becomes "25".
                            entryDelayEvent.tags.put(EntryDelayField.COUNTDOWN, Integer.toString(seconds));
                            this.screenState = SecurityScreen.ENTRY_DELAY_VIEW;
                        }

                        if (this.toolbar != null) {
                            this.toolbar.setNavigationIcon(null);
                        }

                        // Push commands are also dispatched in the entry-delay state, after the
                        // buttons they mirror have been set up.
                        this.handlePushCommand();
                    }
                }
            }

            this.updateToolbarTitle();
        }

        // This part runs after every updateUI, even when the partition check above failed.
        ClipCollection camera = (ClipCollection) ClipBinder.INSTANCE.getByKey(this.cameraSettings.deviceId);
        if (camera != null && !this.isShutterClosed()) {
            CameraStreamState detectionState = camera.mediaPlayer;
            // The panel is shown only for a registered camera that is not shutter-closed and whose
            // mediaPlayer state equals On. Every other case hides it.
            if (detectionState != null && detectionState.equals(CameraStreamState.On)) {
                this.peopleDetectionPanel.setVisibility(View.VISIBLE);
                return;
            }
        }

        this.peopleDetectionPanel.setVisibility(View.GONE);
    }

    /**
     * Sets the toolbar heading, subheading and color for the current partition. Entry-delay state
     * (d true and b None): possible_error_text when f is true; otherwise a title built from
     * activeContactSensor, with a dark gray heading. Alarm state: the alarm heading in light red.
     * An expanded bottom sheet overrides either heading with alarm_history.
     */
    public final void updateToolbarTitle() {
        ChimeListItem partition = ((DeviceStateManager) DeviceRegistry.getInstance().getDevice(this.deviceId)).getFirstCommand();
        if (partition != null) {
            PanelPartitionState status = partition.analytics;
            if (status.d && status.b.compareTo("None") == 0) {
                if (partition.analytics.f) {
                    this.toolbarHeading.setText(com.honeywell.android.lyric.R.string.possible_error_text);
                } else {
                    TextView heading = this.toolbarHeading;
                    if (this.activeContactSensor == null) {
                        // Filled on first use. Once it is non-null, later calls reuse the same
                        // sensor without a new search.
                        this.activeContactSensor = this.findOpenSensor();
                    }

                    SensorDevice sensor = this.activeContactSensor;
                    String title;
                    if (sensor != null) {
                        switch (sensor.sensor.type) {
                            case CONTACT:
                            case MINI_CONTACT:
                                {
                                    SensorResponseType profile = this.activeContactSensor.sensor.profile;
                                    // Contacts with a profile other than EntryExit or Perimeter
                                    // get the generic entry-delay title.
                                    if (SensorResponseType.EntryExit != profile && SensorResponseType.Perimeter != profile) {
                                        title = this.getResources().getString(com.honeywell.android.lyric.R.string.status_entry_delay);
                                        break;
                                    }

                                    String format = this.getResources().getString(com.honeywell.android.lyric.R.string.contact_sensor_opened);
                                    if (this.activeContactSensor == null) {
                                        this.activeContactSensor = this.findOpenSensor();
                                    }

                                    BleChangeListener namedSensor = this.activeContactSensor;
                                    // An empty name goes into the format when no sensor is held,
                                    // so the format call never receives null.
                                    title = String.format(format, namedSensor != null ? namedSensor.name : "");
                                    break;
                                }
                            case MOTION:
                            case ISMV:
                                {
                                    String format = this.getResources().getString(com.honeywell.android.lyric.R.string.alarm_motion_detected);
                                    if (this.activeContactSensor == null) {
                                        this.activeContactSensor = this.findOpenSensor();
                                    }

                                    BleChangeListener namedSensor = this.activeContactSensor;
                                    title = String.format(format, namedSensor != null ? namedSensor.name : "");
                                    break;
                                }
                            default:
                                title = this.getResources().getString(com.honeywell.android.lyric.R.string.status_entry_delay);
                                break;
                        }
                    } else {
                        title = this.getResources().getString(com.honeywell.android.lyric.R.string.status_entry_delay);
                    }

                    heading.setText(title);
                }

                TextView subHeading = this.toolbarSubHeading;
                LocationModel location = this.securityDevice.category;
                // The subheading shows the location name of the security device, or empty text
                // when the device has no category.
                subHeading.setText(location != null ? location.name : "");
                this.toolbarSubHeading.setVisibility(View.VISIBLE);
                this.toolbarHeading.setTextColor(ColorResolver.getColor(this, com.honeywell.android.lyric.R.color.dark_gray));
            } else {
                this.toolbarHeading.setText(this.getResources().getString(com.honeywell.android.lyric.R.string.partition_status_alarm));
                this.toolbarSubHeading.setVisibility(View.VISIBLE);
                TextView subHeading = this.toolbarSubHeading;
                LocationModel location = this.securityDevice.category;
                subHeading.setText(location != null ? location.name : "");
                this.toolbarHeading.setTextColor(ColorResolver.getColor(this, com.honeywell.android.lyric.R.color.light_red));
            }

            BottomSheetBehavior behavior = this.bottomSheetBehavior;
            // State 3 is BottomSheetBehavior.STATE_EXPANDED. While the history sheet is open, the
            // heading names it and the subheading is hidden.
            if (behavior != null && behavior.getState() == 3) {
                this.toolbarHeading.setText(this.getResources().getString(com.honeywell.android.lyric.R.string.alarm_history));
                this.toolbarHeading.setTextColor(ColorResolver.getColor(this, com.honeywell.android.lyric.R.color.alarm_bottom_sheet_open_title_color));
                this.toolbarSubHeading.setVisibility(View.GONE);
            }

        }
    }

    /**
     * Unregisters the same five event types that onPause unregisters, then calls finish, so bus
     * events stop reaching the activity from this point.
     */
    public final void finishAlarmActivity() {
        Logger2.log("Finishing Alarm Activity");
        EventBus eventBus = EventBus.INSTANCE;
        eventBus.unregister(ChimeListItem.class, this);
        eventBus.unregister(DeviceStateManager.class, this);
        eventBus.unregister(SensorDevice.class, this);
        eventBus.unregister(ClipSource.class, this);
        eventBus.unregister(ClipLabel.class, this);
        this.finish();
    }

    /**
     * Dispatches pushCommand once: any value, known or unknown, is set to null after the switch.
     * Example: SET_TO_HOME calls switchToHome and leaves pushCommand null, so the next updateUI
     * dispatches nothing.
     */
    public final void handlePushCommand() {
        Logger2.log("PNF: checking for push notification command: ");
        if (this.pushCommand != null) {
            LogUtils.appendAndLogDebug(new StringBuilder("PNF: push notification command: "), this.pushCommand);
            switch (this.pushCommand) {
                case "SET_TO_NIGHT":
                    Logger2.log("Switching to night from push notification");
                    this.switchToNight();
                    break;
                case "SHOW_PANIC_OPTIONS":
                    Logger2.log("Show panic alarm options from push notification");
                    // panicDialog is null only while no panic dialog is open, because
                    // onCancelled resets it. Repeated dispatches therefore do not stack
                    // dialogs.
                    if (this.panicDialog == null) {
                        this.panicDialog = new PanicOptionsDialog();
                        this.panicDialog.show(this.getSupportFragmentManager(), "add_panic_dialog_fragment");
                        this.panicDialog.listener = this;
                    }
                    break;
                case "SET_TO_HOME":
                    Logger2.log("Switching to home from push notification");
                    this.switchToHome();
                    break;
                default:
                    break;
            }
            this.pushCommand = null;
        }

    }

    /**
     * Sends SLEEP only when no CONTACT or MINI_CONTACT sensor is active. Example: an open door
     * contact makes it show the waiting message with that sensor's name and set
     * waitingForDoorClose. Each later sensor event in onPostData, while d is true, calls this
     * again. Once no contact is active, the SLEEP command goes out with pendingCommand ARM_STAY.
     */
    public final void switchToNight() {
        Iterator iterator = this.securityDevice.switchItems.iterator();

        String openSensorName;
        while (true) {
            if (!iterator.hasNext()) {
                openSensorName = null;
                break;
            }

            SensorDevice sensor = (SensorDevice) iterator.next();
            SensorType contact = SensorType.CONTACT;
            SensorType type = sensor.sensor.type;
            if ((contact == type || SensorType.MINI_CONTACT == type) && sensor.sensorState.active) {
                openSensorName = sensor.name;
                break;
            }
        }

        if (openSensorName == null) {
            Logger2.log("Switching to night mode");
            new CommandControl().updateDeviceStatus2
                (this.deviceId, PartitionStatus.SLEEP, null, this,
                    new GraniteRestFacade(), true);
            this.showProgress(this.getResources().getString(com.honeywell.android.lyric.R.string.alarm_switch_to_night_mode));
            this.pendingCommand = AlarmAction.ARM_STAY;
            AlarmEntryDelayAnalytics.getInstance().recordEntryDelayAction(EntryDelayAction.SWITCH_TO_NIGHT, this.countdownSeconds);
            this.sendAlarmReport(app.analytics.events2.AlarmAction.ACTION_SWITCH_NIGHT);
        } else {
            Logger2.log("Waiting for door to close");
            this.showProgress(this.getResources().getString(com.honeywell.android.lyric.R.string.alarm_waiting_door_close_with_name, openSensorName));
            this.waitingForDoorClose = true;
        }

    }

    /**
     * On phones the orientation is locked to portrait (1, SCREEN_ORIENTATION_PORTRAIT). fullScreen
     * is cleared before updateUI so the alarm or entry-delay layout is chosen. Because screenState
     * still reads FULL_SCREEN, that layout is rebuilt in full.
     */
    public final void setNormalScreen() {
        Logger2.info("GalviTecHandlerActivity", "setNormalScreen called");
        if (!AppHelper.isTablet()) {
            this.setRequestedOrientation(1);
        }

        this.toggleScreen(false);
        this.liveView.setProgressVisible(true);
        this.fullScreen = false;
        this.updateUI();
    }

    /**
     * On phones the orientation is locked with 6, SCREEN_ORIENTATION_SENSOR_LANDSCAPE, so either
     * landscape side works. fullScreen is set before updateUI so the full-screen branch runs. The
     * progress indicator is set after updateUI here, but before it in setNormalScreen.
     */
    public final void setFullScreen() {
        Logger2.info("GalviTecHandlerActivity", "setFullScreen called");
        if (!AppHelper.isTablet()) {
            this.setRequestedOrientation(6);
        }

        this.toggleScreen(true);
        this.fullScreen = true;
        this.updateUI();
        this.liveView.setProgressVisible(true);
    }

    /**
     * Hides or shows the toolbar, the action bar and the status bar together, so the two screen
     * modes never mix them.
     */
    public final void toggleScreen(boolean isFullScreen) {
        Logger2.info("GalviTecHandlerActivity", "toggleScreen called");
        ActionBar ab = this.getSupportActionBar();
        if (isFullScreen) {
            this.hideToolbar();
            if (ab != null) {
                ab.hide();
            }

            // On API 30 (R) and later the insets controller hides only the status bars. A null
            // controller leaves them as they are.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                WindowInsetsController insetsController = this.getWindow().getInsetsController();
                if (insetsController != null) {
                    insetsController.hide(WindowInsets.Type.statusBars());
                }
            } else {
                // Below API 30 the window flags are used: setFlags(1024, 1024) sets
                // FLAG_FULLSCREEN, whose value is 1024.
                this.getWindow().setFlags(1024, 1024);
            }
        } else {
            this.showToolbar();
            if (ab != null) {
                ab.show();
            }

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                WindowInsetsController insetsController = this.getWindow().getInsetsController();
                if (insetsController != null) {
                    insetsController.show(WindowInsets.Type.statusBars());
                }
            } else {
                // Mask 1024 limits the change to FLAG_FULLSCREEN. 2048 has no bit inside that
                // mask, so the call clears FLAG_FULLSCREEN and leaves FLAG_FORCE_NOT_FULLSCREEN
                // (2048) unchanged.
                this.getWindow().setFlags(2048, 1024);
            }
        }

    }

    public final void dismissDialogs() {
        // Setting the field to null lets showConfirmationDialog create a new dialog next time. The
        // shared progress dialog is closed in the same call.
        DialogFragment dialog = this.alertDialogFragment;
        if (dialog != null) {
            dialog.dismiss();
            this.alertDialogFragment = null;
        }

        ProgressDialogs.dismiss();
    }

    @Override
    public final void onCommandSuccess(SecurityCommand requestType) {
        Logger2.debug("onCommandSuccess(), requestType" + requestType
            .name());
        // Only panic and police requests close the progress dialog here and reset pendingCommand.
        // For HOME or SLEEP requests both are left as they are, and onPostData closes them when
        // the device reports the new state.
        if (this.pendingCommand == AlarmAction.PANIC_ALARM || this.pendingCommand == AlarmAction.REQUEST_POLICE) {
            this.dismissDialogs();
            this.pendingCommand = AlarmAction.NONE;
        }

    }

    @Override
    public final void onDeviceChanged(CameraSettings settings) {
        Logger2.info("GalviTecHandlerActivity", "onGetCameraSettingSuccessReceived");
        // Restarts feed setup for the stored camera. The settings object passed in is not read.
        if (this.cameraSettings != null) {
            this.initiateLiveFeed(this.cameraSettings.deviceId);
        }

    }

    /**
     * The camera settings could not be fetched. Like the other camera failures of this screen it
     * is only logged: the alarm controls stay usable without the live view.
     */
    @Override
    public final void onDeviceRemoved() {
        Logger2.warn("GalviTecHandlerActivity", "onGetCameraSettingFailedReceived");
    }

    @Override
    public final void onCommandFailure(LyricError error) {
        Logger2.log("onCommandFailure: command = " + this.pendingCommand.name());
        // No error dialog is shown here. The device is refreshed with this activity passed as
        // listener.
        DeviceHelper.refreshDevice(this.deviceId, this);
    }

    @Override
    public final void onFetchDeviceFailed(LyricError error) {
        JsonUtils.logWithPrefix(new StringBuilder("fetchDeviceFailed: "), error.mMessage);
        AlarmAction command = this.pendingCommand;
        String unknownError = this.getResources().getString(com.honeywell.android.lyric.R.string.alarm_error_unknown);
        String message = unknownError;
        // Only a failed dismiss gets its own message; every other pending action, NONE included,
        // shows the unknown-error text. pendingCommand is reset afterwards, so a second failure
        // for the same action shows the generic text.
        if (command == AlarmAction.DISMISS_ALARM) {
            message = this.getResources().getString(com.honeywell.android.lyric.R.string.alarm_error_unable_to_dissmiss_alarm);
        }

        this.showErrorDialog(this.getResources().getString(com.honeywell.android.lyric.R.string.security_panic_alarm), message);
        this.pendingCommand = AlarmAction.NONE;
    }

    @Override
    public final void onActivityLogReceived(ArrayList activityLog) {
        Logger2.info("GalviTecHandlerActivity", "ActivityLog Received");
        this.logFetching = false;
        if (!this.activityLogAdapter.items.isEmpty()) {
            // A null first item is the loading row that onCreate or fetchActivityLog added, and it
            // is removed with an item animation. Otherwise the old entries are cleared before the
            // new ones are added.
            if ((this.activityLogAdapter.items.get(0) == null)) {
                this.activityLogAdapter.items.remove(0);
                this.activityLogAdapter.notifyItemRemoved(0);
            } else {
                this.activityLogAdapter.items.clear();
                this.activityLogAdapter.notifyDataSetChanged();
            }

            String firstNote = null;
            Iterator iterator = activityLog.iterator();

            while (true) {
                String note;
                while (iterator.hasNext()) {
                    ScheduleInfo entry = (ScheduleInfo) iterator.next();
                    // Filter: firstNote is the note of the first enabled entry, and from then on
                    // only entries whose note equals it exactly are kept. Entries before the first
                    // enabled one, and entries with a null note, are dropped. Example: notes A
                    // (disabled), B (enabled), B, C, B give three rows, all with note B.
                    if (firstNote == null && entry.enabled) {
                        firstNote = entry.note;
                    }

                    if (firstNote != null) {
                        note = entry.note;
                        if (note != null && note.compareTo(firstNote) == 0) {
                            this.activityLogAdapter.items.add(entry);
                        }
                    }
                }

                this.activityLogAdapter.notifyDataSetChanged();
                break;
            }
        }

    }

    /**
     * Routes taps by view id. For the bottom button the action comes from the tag, not the id: the
     * dismiss tag closes the screen. The attention or PANIC tag opens the panic options on DASPRO,
     * or sends a police panic request directly on other devices.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == com.honeywell.android.lyric.R.id.lyricButton_switch_to_home) {
            this.switchToHome();
        } else if (v.getId() == com.honeywell.android.lyric.R.id.lyricButton_switch_to_night) {
            this.switchToNight();
        } else {
            String tag;
            if (v.getId() == com.honeywell.android.lyric.R.id.alarms_bottom_button) {
                tag = (String) v.getTag();
                if (tag != null) {
                    if (tag.compareTo(this.getResources().getString(com.honeywell.android.lyric.R.string.security_alarms_dismiss_in_caps)) == 0) {
                        this.finishAlarmActivity();
                    } else if (tag.compareTo(this.getResources().getString(com.honeywell.android.lyric.R.string.attention_caps)) == 0 || tag.compareTo(this.getResources().getString(com.honeywell.android.lyric.R.string.panic).toUpperCase()) == 0) {
                        if (DeviceType2.DASPRO.getDeviceTypeValue().equalsIgnoreCase(this.securityDevice.deviceType.getDeviceTypeValue())) {
                            if (this.panicDialog == null) {
                                this.panicDialog = new PanicOptionsDialog();
                                this.panicDialog.show(this.getSupportFragmentManager(), "add_panic_dialog_fragment");
                                this.panicDialog.listener = this;
                            }
                        } else {
                            // Non-DASPRO attention sends a Police panic at once and sets
                            // pendingCommand to PANIC_ALARM, so onCommandSuccess closes the
                            // progress dialog. The trigger comes from activeContactSensor: MOTION
                            // gives the motion-viewer value, CONTACT or MINI_CONTACT gives the
                            // door value, and any other type, or a null sensor, records nothing.
                            DeviceHelper.requestPanicAlarm(this.deviceId, "Police", this);
                            this.pendingCommand = AlarmAction.PANIC_ALARM;
                            this.showProgress(this.getResources().getString(com.honeywell.android.lyric.R.string.progress_dialog_alarm_activity));
                            AlarmEntryDelayAnalytics.getInstance().recordEntryDelayAction(EntryDelayAction.ATTENTION, this.countdownSeconds);
                            this.sendAlarmReport(app.analytics.events2.AlarmAction.ACTION_ATTENTION);
                            AlarmScreenAnalytics tracker = AlarmScreenAnalytics.getInstance();
                            SensorDevice sensor = this.activeContactSensor;
                            if (sensor != null) {
                                SensorType type = sensor.sensor.type;
                                if (SensorType.MOTION == type) {
                                    tracker.recordTrigger(AlarmNotificationText.MOTION_VIEWER_ATTENTION);
                                } else if (SensorType.CONTACT == type || SensorType.MINI_CONTACT == type) {
                                    tracker.recordTrigger(AlarmNotificationText.DOOR_SENSOR_ATTENTION);
                                }
                            }

                            AlarmState alarmState = AlarmState.INSTANCE;
                            sensor = this.activeContactSensor;
                            if (sensor != null) {
                                SensorType type = sensor.sensor.type;
                                if (SensorType.MOTION == type) {
                                    alarmState.setTriggeredBy(AlertEventValue.MOTION_VIEWER_ATTENTION);
                                } else if (SensorType.CONTACT == type || SensorType.MINI_CONTACT == type) {
                                    alarmState.setTriggeredBy(AlertEventValue.DOOR_SENSOR_ATTENTION);
                                }
                            }
                        }
                    }
                }
            } else if (v.getId() == com.honeywell.android.lyric.R.id.alarm_make_call_button) {
                // Contacts are fetched on the first tap, and pendingCommand RPL_LIST marks the
                // request. The action sheet opens only on a later tap, once emergencyContacts has
                // been set.
                if (this.emergencyContacts == null) {
                    String id = this.deviceId;
                    SecurityDeviceHandler handler = new SecurityDeviceHandler();
                    GraniteRestFacade restFacade = new GraniteRestFacade();
                    handler.lastCommand = SecurityCommand.GetHelpContacts;
                    handler.commandListener = this;
                    DeviceStateManager device = (DeviceStateManager) DeviceRegistry.getInstance().getDevice(id);
                    handler.currentDevice = device;
                    handler.session = device.category;
                    // The request uses the locationId of the device's category and the device's
                    // own id. The handler reports back to this activity.
                    restFacade.getDASDeviceRPLContacts(handler.session.locationId, device.deviceId, handler);
                    this.showProgress(this.getResources().getString(com.honeywell.android.lyric.R.string.progress_dialog_alarm_activity));
                    this.pendingCommand = AlarmAction.RPL_LIST;
                } else {
                    this.showActionSheet();
                }
            } else if (v.getId() == com.honeywell.android.lyric.R.id.lyricButton_request_police) {
                // The confirmation uses the tag REQUEST_POLICE. Its positive label follows the
                // same DASPRO rule as every other confirmation.
                this.showConfirmationDialog(this.getResources().getString(com.honeywell.android.lyric.R.string.security_alarms_request_police), this.getResources().getString(com.honeywell.android.lyric.R.string.alarms_send_police_request_dialog_msg), new AlarmDialogClickListener(this, 0), "REQUEST_POLICE");
            } else if (v.getId() == com.honeywell.android.lyric.R.id.lyricButton_dismiss_alarm) {
                tag = this.getResources().getString(com.honeywell.android.lyric.R.string.security_alarms_dismiss_alarm_dialog);
                String message = this.getResources().getString(com.honeywell.android.lyric.R.string.alarms_dismiss_alarm_request_dialog_message);
                // The flag is reset on every tap and set only when the dialog offers silencing: a
                // DASPRO alarm that is not Intruder, or one past its dismiss window.
                this.dismissSilenceFlag = false;
                if (DeviceType2.DASPRO.getDeviceTypeValue().equalsIgnoreCase(this.securityDevice.deviceType.getDeviceTypeValue())) {
                    if ("Intruder".equals(this.securityDevice.getFirstCommand().analytics.b) && !this.securityDevice.isDasproAlarmExpired()) {
                        tag = this.getResources().getString(com.honeywell.android.lyric.R.string.security_alarms_dismiss_alarm_dialog);
                        message = this.getResources().getString(com.honeywell.android.lyric.R.string.alarms_dismiss_alarm_request_dialog_message);
                    } else {
                        message = this.getResources().getString(com.honeywell.android.lyric.R.string.alarms_dismiss_alarm_request_dialog_msg_katana);
                        tag = this.getResources().getString(com.honeywell.android.lyric.R.string.silence_alarm);
                        this.dismissSilenceFlag = true;
                    }
                }

                // Title and message default to the dismiss texts. DASPRO alarms that are not
                // Intruder, or that are past the window, switch to the silence texts; these match
                // the silence label that showConfirmationDialog then puts on the positive button.
                this.showConfirmationDialog(tag, message, new AlarmDialogClickListener(this, 1), "DISMISS_ALARM");
            }
        }

    }

    /**
     * Builds the screen once: it resolves deviceId and the device, binds the views, sets button
     * texts by device type, attaches listeners and starts the first activity-log fetch. The view
     * setup reads securityDevice, so a missing device finishes the activity before any view is
     * bound.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
        } catch (ErrorException e) {
            // With ModelsCleared the method returns before setContentView. Any other
            // ErrorException is logged, and setup continues.
            if (e.reason == ErrorType.ModelsCleared) {
                Logger2.error("GalviTecHandlerActivity", "Models got cleared, Unable to proceed", e);
                return;
            }

            Logger2.exception(e);
        }
        this.setContentView(com.honeywell.android.lyric.R.layout.security_alarm_handler_activity);
        StateHolder stateHolder = StateHolder.INSTANCE;
        stateHolder.secondaryItems.clear();
        stateHolder.primaryItems.clear();
        this.resumed = false;
        BaseBundle extras = this.getIntent().getExtras();
        if (extras != null) {
            // The command from the extras is only stored here; handlePushCommand dispatches it on
            // a later updateUI.
            this.deviceId = extras.getString("device_id");
            this.pushCommand = extras.getString("DASCategoryKeyCommand");
            LogUtils.appendAndLogDebug(new StringBuilder("PNF: Received push notification command: "), this.pushCommand);
        }

        if (this.deviceId == null) {
            // When no extra supplies the device id, the registry's receiver supplies it.
            this.deviceId = ((DeviceStateManager) DeviceRegistry.getInstance().receiver).deviceId;
        }

        this.securityDevice = (DeviceStateManager) DeviceRegistry.getInstance().getDevice(this.deviceId);
        if (this.securityDevice == null) {
            this.finishAlarmActivity();
            return;
        }

        if (!AppHelper.isTablet()) {
            // Orientation tracking runs only on phones, with this activity as its callback.
            // onPause disables it and onResume enables it again.
            this.orientationListener = new DeviceOrientationListener(this, this);
            this.orientationListener.enable();
        }

        stateHolder.secondaryItems.clear();
        stateHolder.primaryItems.clear();
        this.screenState = SecurityScreen.NONE;
        Logger2.log("Initializing live view");
        this.cameraSettings = null;
        List cameras = this.securityDevice.statusResults;
        if (cameras != null) {
            Iterator iterator = cameras.iterator();

            // Each entry overwrites the previous one, so the last camera in statusResults is used.
            // A null or empty list leaves cameraSettings null.
            while (iterator.hasNext()) {
                this.cameraSettings = (ProfileCopy) iterator.next();
            }
        }

        this.fullScreen = false;
        this.toolbar = (Toolbar) this.findViewById(com.honeywell.android.lyric.R.id.alarms_toolbar);
        this.toolbar.setNavigationIcon(ContextCompat.getDrawable
            (this, com.honeywell.android.lyric.R.drawable.ic_back_carat));
        this.toolbarHeading = (LyricTextView) this.toolbar.findViewById
            (com.honeywell.android.lyric.R.id.alarm_toolbar_heading);
        this.toolbarSubHeading = (LyricTextView) this.toolbar.findViewById
            (com.honeywell.android.lyric.R.id.alarm_toolbar_sub_heading);
        this.dismissAlarmLayout = (RelativeLayout)
            findViewById(com.honeywell.android.lyric.R.id.dismiss_alarm_layout);
        this.alarmDescText = (LyricTextView) this.findViewById
            (com.honeywell.android.lyric.R.id.alarm_text_desc);
        this.alarmTitleText = (LyricTextView) this.findViewById
            (com.honeywell.android.lyric.R.id.alarm_text_title);
        this.alarmTitleText.setTextColor(ColorResolver.getColor
            (this, com.honeywell.android.lyric.R.color.light_red));
        this.alarmTimeText = (LyricTextView) this.findViewById
            (com.honeywell.android.lyric.R.id.alarm_time_text);
        this.liveView = (LiveView) this.findViewById
            (com.honeywell.android.lyric.R.id.alarms_live_view);
        this.clipPlayerView = (VideoPlayer) this.findViewById
            (com.honeywell.android.lyric.R.id.alarm_clip_player_view);
        this.entryDelayLayout = (LinearLayout) this.findViewById
            (com.honeywell.android.lyric.R.id.entry_delay_timer_layout);
        this.motionOptionLayout = (LinearLayout) this.findViewById
            (com.honeywell.android.lyric.R.id.motion_alarm_option_layout);
        this.exitDelayText = (LyricTextView) this.findViewById
            (com.honeywell.android.lyric.R.id.exit_delay_timer_text);
        this.entryDelayProgressBar = (ProgressBar) this.findViewById
            (com.honeywell.android.lyric.R.id.entry_delay_timer_progress_bar);
        this.indefiniteProgressBar = (ProgressBar) this.findViewById
            (com.honeywell.android.lyric.R.id.alarm_indefinite_progress_bar);
        this.switchToHomeButton = (LyricButton) this.findViewById
            (com.honeywell.android.lyric.R.id.lyricButton_switch_to_home);
        this.switchToHomeButton.setOnClickListener(this);
        this.switchToNightButton = (LyricButton) this.findViewById
            (com.honeywell.android.lyric.R.id.lyricButton_switch_to_night);
        this.switchToNightButton.setOnClickListener(this);
        this.bottomButton = (LyricButton) this.findViewById
            (com.honeywell.android.lyric.R.id.alarms_bottom_button);
        this.bottomButton.setOnClickListener(this);
        this.requestPoliceButton = (LyricButton) this.findViewById
            (com.honeywell.android.lyric.R.id.lyricButton_request_police);
        this.requestPoliceButton.setOnClickListener(this);
        this.dismissAlarmButton = (LyricButton) this.findViewById
            (com.honeywell.android.lyric.R.id.lyricButton_dismiss_alarm);
        this.dismissAlarmButton.setOnClickListener(this);
        LyricButton callButton = (LyricButton) this.findViewById
            (com.honeywell.android.lyric.R.id.alarm_make_call_button);
        // This is the same Intruder and dismiss-window rule as in showConfirmationDialog and the
        // dismiss click. Only DASPRO hides the call button.
        if (DeviceType2.DASPRO.getDeviceTypeValue().equalsIgnoreCase(this.securityDevice.deviceType.getDeviceTypeValue())) {
            if ("Intruder".equals(this.securityDevice.getFirstCommand().analytics.b) && !this.securityDevice.isDasproAlarmExpired()) {
                this.alarmTitleText.setText(app.config2.DeviceStateManager.getInstance().getStatusMessage(this));
                this.dismissAlarmButton.setText(this.getResources().getString(com.honeywell.android.lyric.R.string.security_alarms_dismiss_alarm));
            } else {
                this.dismissAlarmButton.setText(this.getResources().getString(com.honeywell.android.lyric.R.string.silence_alarm));
            }

            callButton.setVisibility(View.GONE);
            this.bottomButton.setText(this.getResources().getString(com.honeywell.android.lyric.R.string.panic).toUpperCase());
        } else {
            this.bottomButton.setText(this.getResources().getString(com.honeywell.android.lyric.R.string.attention_caps));
            callButton.setVisibility(View.VISIBLE);
        }

        // The description starts with an empty format argument. updateUI replaces it for Fire and
        // CarbonMonoxide alarms.
        this.alarmDescText.setText(String.format(this.getResources().getString(com.honeywell.android.lyric.R.string.emergeny_alarm_desc), ""));
        callButton.setOnClickListener(this);
        this.activityLogHeaderLayout = this.findViewById
            (com.honeywell.android.lyric.R.id.activities_log_header_layout);
        this.activityLogHeaderText = (TextView) this.findViewById
            (com.honeywell.android.lyric.R.id.activities_log_header_text);
        this.bottomSheetLayout = (LinearLayout) this.findViewById
            (com.honeywell.android.lyric.R.id.security_alerts_bottomsheet);
        this.bottomSheetLayout.setContentDescription("bottomSheet");
        // The sheet callback set here is removed again in onDestroy.
        this.bottomSheetBehavior = BottomSheetBehavior.from(this.bottomSheetLayout);
        this.bottomSheetBehavior.setBottomSheetCallback(new BottomSheetHolder(2, this));
        this.bumpLineImage = (ImageView) this.findViewById
            (com.honeywell.android.lyric.R.id.bump_line_separator_image);
        this.bottomSheetCaratImage = (ImageView) this.findViewById
            (com.honeywell.android.lyric.R.id.bottom_sheet_carat_image);
        this.eventHistoryRecycler = (RecyclerView) this.findViewById
            (com.honeywell.android.lyric.R.id.event_history_recyclerview);
        this.eventLayoutManager = new LinearLayoutManager(this);
        this.eventHistoryRecycler.setLayoutManager(this.eventLayoutManager);
        this.activityLogAdapter = new ActivityListAdapter(this, this.cameraSettings);
        this.activityLogAdapter.selectionEnabled = false;
        this.eventHistoryRecycler.setAdapter(this.activityLogAdapter);
        this.eventHistoryRecycler.addOnScrollListener(new androidx.recyclerview.widget.ListScrollListener(2, this));
        this.actionSheetContainer = this.findViewById
            (com.honeywell.android.lyric.R.id.view_action_sheet_selector_list_container);
        this.actionSheetList = (ListView) this.findViewById
            (com.honeywell.android.lyric.R.id.view_action_sheet_selector_list);
        this.actionSheetList.setContentDescription("StatAdhocSheet");
        this.actionSheetSelector = this.findViewById
            (com.honeywell.android.lyric.R.id.view_action_sheet_selector);
        this.actionSheetCancel = this.findViewById
            (com.honeywell.android.lyric.R.id.view_action_sheet_selector_cancel);
        this.actionSheetCancel.setContentDescription("Cancel");
        // Only the shutter state and progress are set now. The feed itself starts after onResume
        // requests the camera settings.
        this.liveView.setIsShutterClosed(this.isShutterClosed());
        this.liveView.setLiveViewProgressVisible(true);
        this.liveView.setMediaControllerVisible(false);
        this.peopleDetectionPanel = (LinearLayout) this.findViewById
            (com.honeywell.android.lyric.R.id.people_detection_panel);
        this.actionSheetAdapter = new ActionSheetAdapter(this);
        this.actionSheetContainer.setOnClickListener(this.actionSheetClickListener);
        this.actionSheetSelector.setOnClickListener(this.actionSheetClickListener);
        this.actionSheetCancel.setOnClickListener(this.actionSheetClickListener);
        this.actionSheetList.setAdapter(this.actionSheetAdapter);
        this.actionSheetList.setOnItemClickListener(this.actionSheetItemListener);
        this.logFetching = true;
        // The null item is the loading row. logFetching stays true until onActivityLogReceived
        // replaces that row, so fetchActivityLog sends no second request in the meantime.
        this.activityLogAdapter.items.add(null);
        this.activityLogAdapter.notifyItemInserted(0);
        DeviceHelper.requestActivityLogs(this.deviceId, 0, "Alarm", this);
        // Set last; onCommandFailure calls name() on this field and needs a value.
        this.pendingCommand = AlarmAction.NONE;
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Closes the alarm analytics event and refreshes the shared super properties before
        // dialogs, the feed request and the sheet callback are released.
        AlarmScreenAnalytics.getInstance().finishAlarmEvent();
        AlarmState.INSTANCE.updateSuperProperties();
        this.dismissDialogs();
        if (this.liveViewRequest != null) {
            this.liveViewRequest.reset();
        }

        if (this.bottomSheetBehavior != null) {
            this.bottomSheetBehavior.setBottomSheetCallback(null);
        }

    }

    @Override
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later getIntent calls return the new intent. A new pushCommand is
        // dispatched on the next updateUI, which onResume calls.
        this.setIntent(intent);
        Logger2.debug("PNF: OnNewIntent Called.");
        BaseBundle extras = this.getIntent().getExtras();
        if (extras != null) {
            // deviceId and pushCommand keep their old values unless the new intent carries
            // them, and securityDevice is not re-read here.
            if (extras.getString("device_id") != null) {
                this.deviceId = extras.getString("device_id");
            }
            if (extras.getString("DASCategoryKeyCommand") != null) {
                this.pushCommand = extras.getString("DASCategoryKeyCommand");
            }

            LogUtils.appendAndLogDebug(new StringBuilder("PNF: Received push notification command in new intent: "), this.pushCommand);
        }

    }

    @Override
    public final void onPause() {
        super.onPause();
        // Mirrors onResume: orientation tracking, bus events and the player are paused. Setting
        // resumed to false stops showErrorDialog from showing anything.
        if (this.orientationListener != null && !AppHelper.isTablet()) {
            this.orientationListener.disable();
        }

        EventBus eventBus = EventBus.INSTANCE;
        eventBus.unregister(ChimeListItem.class, this);
        eventBus.unregister(DeviceStateManager.class, this);
        eventBus.unregister(SensorDevice.class, this);
        eventBus.unregister(ClipSource.class, this);
        eventBus.unregister(ClipLabel.class, this);
        this.liveView.onAppPaused();
        this.resumed = false;
    }

    @Override
    public final void onPostData(Object data) {
        super.onPostData(data);
        Logger2.debug("OnPostData");
        // Device and partition updates re-read the device from the registry each time. A missing
        // device closes the screen.
        if ((data instanceof DeviceStateManager) ||
            (data instanceof ChimeListItem)) {
            DeviceStateManager device = (DeviceStateManager) DeviceRegistry.getInstance().getDevice(this.deviceId);
            this.securityDevice = device;
            if (device == null) {
                this.dismissDialogs();
                this.finishAlarmActivity();
                return;
            }

            if (!device.hasValidCommand()) {
                PartitionStatus state = this.securityDevice.getFirstCommand().analytics.g;
                boolean disarmed = state == PartitionStatus.HOME || state == PartitionStatus.OFF;
                PanelStatus panelStatus = this.securityDevice.sensorInfo;
                // The screen closes when the partition is HOME or OFF, or when it matches the
                // panel mode: ArmAway with AWAY, or ArmStay with SLEEP; && binds tighter than ||.
                // Example: panel ArmStay with partition AWAY keeps the screen open. Either way the
                // method returns without calling updateUI.
                if (panelStatus == PanelStatus.ArmAway && state == PartitionStatus.AWAY || disarmed
                    || panelStatus == PanelStatus.ArmStay && state == PartitionStatus.SLEEP) {
                    this.dismissDialogs();
                    this.finishAlarmActivity();
                }
                return;
            }

            this.updateUI();
            this.fetchActivityLog();
        } else if (data instanceof SensorDevice) {
            // A door-close wait is retried on each sensor update while d is true. logFetching is
            // cleared, so the fetch below always sends a request in that case.
            if (this.waitingForDoorClose && this.securityDevice.getFirstCommand().analytics.d) {
                this.logFetching = false;
                this.switchToNight();
            }

            this.fetchActivityLog();
        } else if (data instanceof ClipSource) {
            ClipSource cameraData = (ClipSource) data;
            SortableCard camera = this.cameraSettings;
            // Only events whose name matches the camera's deviceId, ignoring case, restart the
            // feed.
            if (camera != null &&
                camera.deviceId.equalsIgnoreCase(cameraData.name)) {
                this.initiateLiveFeed(this.cameraSettings.deviceId);
            }
        }

    }

    @Override
    public final void onResume() {
        Logger2.info("GalviTecHandlerActivity", "onResume");
        super.onResume();
        // A device that could not be found leaves this null, and the screen closes instead of
        // registering for events.
        if (this.securityDevice == null) {
            this.finishAlarmActivity();
            return;
        }

        this.resumed = true;
        EventBus eventBus = EventBus.INSTANCE;
        // These five registrations are undone in onPause and in finishAlarmActivity.
        eventBus.register(ChimeListItem.class, this);
        eventBus.register(DeviceStateManager.class, this);
        eventBus.register(SensorDevice.class, this);
        eventBus.register(ClipSource.class, this);
        eventBus.register(ClipLabel.class, this);
        if (!AppHelper.isTablet()) {
            OrientationEventListener listener = this.orientationListener;
            if (listener != null) {
                listener.enable();
            }
        }

        LiveView view = this.liveView;
        if (view != null) {
            ClipCollection camera = this.cameraSettings;
            if (camera != null) {
                view.setVideoQualityType(camera.getVideoQuality());
                SortableCard cameraDevice = this.cameraSettings;
                String locationId = cameraDevice.category.locationId;
                String cameraId = cameraDevice.deviceId;
                Logger2.info("GalviTecHandlerActivity", "Get Live View Settings");
                this.liveView.setIsShutterClosed(this.isShutterClosed());
                this.liveView.setLiveViewProgressVisible(true);
                if (this.securityDevice != null) {
                    // The camera-settings request passes this activity as listener, and feed setup
                    // continues from its answer.
                    CameraClipApi.requestCameraSettings(locationId, cameraId, this);
                }
            }
        }

        // Runs on every resume, so a push command stored by onCreate or onNewIntent can be
        // dispatched here.
        this.updateUI();
    }

    @Override
    public final List getItems() {
        // Builds one option per contact, in list order, so an option's position matches its index
        // in emergencyContacts. A contact whose type equals police, ignoring case, shows
        // call_police instead of its name. Example: contacts of types POLICE and neighbor give two
        // options, call_police and the neighbor's name. Null contacts give an empty list.
        ArrayList items = new ArrayList();
        ArrayList contacts = this.emergencyContacts;
        if (contacts != null) {
            Iterator iterator = contacts.iterator();

            while (iterator.hasNext()) {
                EmergencyContactInfo contact = (EmergencyContactInfo) iterator.next();
                if (contact.type.compareToIgnoreCase("police") == 0) {
                    items.add(new OptionValue(
                        this.getResources().getString(com.honeywell.android.lyric.R.string.call_police)));
                } else {
                    items.add(new OptionValue(contact.name));
                }
            }
        }

        return items;
    }

    @Override
    public final void sendLowBandwidthMessage() {
        Logger2.info("GalviTecHandlerActivity", "sendLowBandwidthMessage");
    }

    @Override
    public final void onBackPressed() {
        // Back is handled in priority order. First an expanded sheet collapses (state 3 to 4,
        // STATE_COLLAPSED). Next full screen is left, then a visible action sheet closes. Only
        // after these does the screen exit. In ENTRY_DELAY_VIEW that last step does nothing, so
        // back cannot leave during the countdown.
        BottomSheetBehavior behavior = this.bottomSheetBehavior;
        if (behavior != null && behavior.getState() == 3) {
            BottomSheetBehavior.from
                (this.bottomSheetLayout).setState(4);
        } else if (this.fullScreen) {
            this.setNormalScreen();
        } else {
            View selector = this.actionSheetSelector;
            if (selector != null && selector.getVisibility() == View.VISIBLE) {
                this.hideActionSheet();
            } else if (this.screenState != SecurityScreen.ENTRY_DELAY_VIEW) {
                AlarmScreenAnalytics.getInstance().finishAlarmEvent();
                super.onBackPressed();
            }
        }

    }

    @Override
    public final Toolbar getToolbar() {
        return this.toolbar;
    }

    @Override
    public final void onFirmwareUpgrading() {
        Logger2.info("GalviTecHandlerActivity", "onFirmwareUpgrading");
    }

    @Override
    public final void onCameraMessageLiveFeedUriFailedReceived() {
        Logger2.warn("GalviTecHandlerActivity", "onCameraMessageLiveFeedUriFailedReceived");
    }

    @Override
    public final void onFullScreenClick() {
        Logger2.info("GalviTecHandlerActivity", "onFullScreenClick");
        if (this.fullScreen) {
            this.setNormalScreen();
        } else {
            this.setFullScreen();
            // Only entering full screen records the confirmation value YES.
            LiveStreamTracker tracker = LiveStreamTracker.getInstance();
            tracker.confirmationValue = ViewEventValue.YES.toString();
        }

    }

    /**
     * Explains the Wi-Fi strength shown on the live view, in the same OK-only dialog as the camera card.
     */
    @Override
    public final void getHelpOnWifiStrength() {
        Logger2.info("GalviTecHandlerActivity", "getHelpOnWifiStrength");
        DialogParams params = new DialogParams();
        params.title = this.getResources().getString(com.honeywell.android.lyric.R.string.wifi_strength_alert_title);
        params.message = this.getResources().getString(com.honeywell.android.lyric.R.string.wifi_strength_alert_message);
        params.buttons = new DialogButton(this.getResources().getString(com.honeywell.android.lyric.R.string.dialog_ok_button), null, null);
        MessageDialogFragment dialog = MessageDialogFragment.newInstance(params);
        dialog.setCancelable(false);
        // No dialogListener is set, and the dialog cannot be cancelled, so only its OK button
        // closes it.
        dialog.show(this.getSupportFragmentManager(), "INFO", true);
    }

    @Override
    public final void onCameraOff() {
        Logger2.info("GalviTecHandlerActivity", "onCameraOff");
    }

    @Override
    public final void onStopping(DisconnectReason reason) {
        Logger2.info("GalviTecHandlerActivity", "onStopping");
    }

    @Override
    public final void onPlaying() {
        Logger2.info("GalviTecHandlerActivity", "onPlaying");
        // Marks the stream as started, both for later action reports and for the screen analytics
        // tag.
        this.liveStreamStarted = true;
        TaggedEvent event = AlarmScreenAnalytics.getInstance();
        AlarmNotificationText value = AlarmNotificationText.YES;
        event.tags.put(AlarmEventField.LIVE_STREAM_STARTED, value.toString());
    }

    @Override
    public final void onInitializing() {
        Logger2.info("GalviTecHandlerActivity", "onInitializing");
    }

    @Override
    public final void onStreamUriRefreshed() {
        // With a model, only a non-empty refreshed URI is copied into it and handed to the view;
        // an empty or null URI leaves the model unchanged. Without a model, the full feed setup
        // starts.
        if (this.connectDataModel != null) {
            if (this.cameraSettings.getStreamUri() != null && !this.cameraSettings.getStreamUri().isEmpty()) {
                this.connectDataModel.streamUri = this.cameraSettings.getStreamUri();
                this.liveView.setConnectDataModel(this.connectDataModel);
            }
        } else {
            this.initiateLiveFeed(this.cameraSettings.deviceId);
        }

    }

    @Override
    public final void onConnectDataModelReceived(CameraEvent cameraEvent) {
        Logger2.info("GalviTecHandlerActivity", "onConnectDataModelReceived");
        // The model is stored even when cameraSettings is null, so later feed callbacks can use
        // it.
        this.connectDataModel = cameraEvent;
        if (this.cameraSettings != null) {
            this.initiateLiveFeed(this.cameraSettings.deviceId);
        }

    }

    @Override
    public final void onError() {
        Logger2.info("GalviTecHandlerActivity", "onError");
    }

    @Override
    public final void onScreenOrientationChanged(ScreenOrientation orientation) {
        Logger2.info("GalviTecHandlerActivity", "onOrientationChange :" + orientation.name());
        // The screen follows the device rotation only when the system setting
        // accelerometer_rotation is 1 and the player is Playing. Either landscape side goes to
        // full screen with orientation 6; either portrait side returns to normal with 1.
        // setFullScreen and setNormalScreen already call updateUI, and it runs once more after the
        // switch.
        if (Settings.System.getInt(this.getContentResolver(), "accelerometer_rotation", 0) == 1 && this.liveView
            .getPlayerState() != null && this.liveView.getPlayerState()
            .equals(StreamState.Playing.name())) {
            switch (orientation) {
                case LANDSCAPE:
                case REVERSED_LANDSCAPE:
                    this.setRequestedOrientation(6);
                    this.setFullScreen();
                    break;
                case PORTRAIT:
                case REVERSED_PORTRAIT:
                    this.setRequestedOrientation(1);
                    this.setNormalScreen();
                    break;
                default:
                    break;
            }

            this.updateUI();
        }

    }

    @Override
    public final void onCancelled() {
        // Setting this to null lets the bottom button or a push command open the panic options
        // again.
        this.panicDialog = null;
    }

    @Override
    public final void onOptionSelected(KeyValue option) {
        // The selected key is sent as the panic type. pendingCommand PANIC_ALARM makes
        // onCommandSuccess close the progress dialog. The trigger is recorded as base-station
        // camera attention for every option chosen.
        String panicType = option.key;
        Logger2.info("GalviTecHandlerActivity", "Panic alarm api called");
        this.showProgress(this.getResources().getString(com.honeywell.android.lyric.R.string.progress_dialog_alarm_activity));
        DeviceHelper.requestPanicAlarm(this.securityDevice.deviceId,
            panicType, this);
        this.pendingCommand = AlarmAction.PANIC_ALARM;
        AlarmScreenAnalytics.getInstance().recordTrigger(AlarmNotificationText.BASE_STATION_CAMERA_ATTENTION);
        AlarmState.INSTANCE.setTriggeredBy(AlertEventValue.BASE_STATION_CAMERA_ATTENTION);
    }

    /**
     * Request start and finish notices are ignored; showProgress and dismissDialogs manage the
     * progress display instead.
     */
    @Override
    public final void onRequestFinished() {
    }

    @Override
    public final void onRequestStarted() {
    }

    @Override
    public final void onRetry() {
        Logger2.info("GalviTecHandlerActivity", "onRetry");
    }

    @Override
    public final void refreshActivityLog() {
        // Redraws all rows without changing the items.
        RecyclerView.Adapter adapter = this.activityLogAdapter;
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }

    }

    @Override
    public final void onOffline() {
        Logger2.info("GalviTecHandlerActivity", "onOffline");
    }

    public final void fetchActivityLog() {
        // A request is sent only when none is marked in flight. The loading row is added only to
        // an empty list, so onActivityLogReceived finds it at index 0; a non-empty list is cleared
        // instead when the answer arrives.
        if (!this.logFetching) {
            this.logFetching = true;
            if (this.activityLogAdapter.items.isEmpty()) {
                this.activityLogAdapter.items.add(null);
            }

            DeviceHelper.requestActivityLogs(this.deviceId, 0, "Alarm", this);
        }

    }

    @Override
    public final void onActivityLogFetchFailed() {
        Logger2.warn("GalviTecHandlerActivity", "ActivityLog fetch failed");
        ArrayList items = this.activityLogAdapter.items;
        // Removes the loading row only when it is the last item, and real entries stay. Example: a
        // list holding only the null row becomes empty.
        if (!items.isEmpty() && items.get(items.size() - 1) == null) {
            items.remove(items.size() - 1);
            this.activityLogAdapter.notifyDataSetChanged();
        }

    }

    /**
     * SECOND_LEFT is countdownSeconds at the moment of the action, while ALARM_TIMER recomputes
     * the full timer. For example, with a 30 s delay and countdownSeconds holding 12,
     * the report carries 12 and 30. Properties persist on the singleton, so an earlier
     * LIVE_STREAM_STATUS stays.
     */
    public final void sendAlarmReport(app.analytics.events2.AlarmAction action) {
        AmplitudeEventBase analytics = AlarmEntryDelayState.INSTANCE;
        analytics.putDeviceInfo(this.securityDevice.getDeviceType(), this.securityDevice.card.getValue());
        int seconds = this.countdownSeconds;
        DeviceStateManager device = this.securityDevice;
        // ALARM_TIMER is the full duration the device reports, read again at send time.
        int alarmTimer = device.getFirstCommand().view.duration;
        boolean streaming = this.liveStreamStarted;
        try {
            analytics.userProperties.put(AlarmEntryDelayKey.ACTION_TAKEN.toString(),
                action.toString());
            analytics.userProperties.put(AlarmEntryDelayKey.SECOND_LEFT.toString(),
                seconds);
            analytics.userProperties.put(AlarmEntryDelayKey.ALARM_TIMER.toString(),
                alarmTimer);
            if (streaming) {
                analytics.userProperties.put(AlarmEntryDelayKey.LIVE_STREAM_STATUS.toString(),
                    CommonResponse.YES.toString());
            }
        } catch (JSONException e) {
            LogUtils.logJsonError(e, new StringBuilder("toJson():"), e);
        }

        // Unlike reportAction, this tracks the event on every call, with no NOT_APPLICABLE check.
        analytics.trackEventWithProperties(analytics.userProperties);
    }

    /**
     * The cast to T is unchecked and erased at run time, so the original Throwable is thrown
     * unchanged. Because T is inferred as RuntimeException at the call site, callers need not
     * declare checked exceptions. The RuntimeException return type lets callers write throw
     * sneakyThrow(...), though the method never returns normally.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
