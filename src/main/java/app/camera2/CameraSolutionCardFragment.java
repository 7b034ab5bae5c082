/*
 * Drives the card screen for one camera: a live-stream player, a privacy switch, sound and motion
 * detection toggles, snapshot and talk buttons, and a bottom sheet listing the camera's clips with
 * filtering and multi-select deletion. onCreate looks up the camera by the DEVICE_ID argument.
 * onCreateView binds the views, registers for bus events and requests the first page of clips, and
 * onResume fetches the settings. The settings callbacks then call updateViewBasedOnDeviceMode,
 * which either requests a live-feed URI or reuses the stored connect model to start streaming.
 * Settings changes are written in place on camera.eventHandler and sent by updateCameraSettings,
 * while lastSettings holds the confirmed baseline that refreshSettingsView compares against and
 * onCancel restores; player callbacks switch controls on or off and feed analytics trackers that
 * onDestroy sums up.
 */
package app.camera2;

import android.content.Context;
import android.content.Intent;
import android.os.BaseBundle;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.view.LayoutInflater;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowInsets;
import android.view.WindowInsetsController;
import android.view.animation.AlphaAnimation;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import support.Preconditions;
import app.analytics.StatusValue;
import app.analytics.ViewedDeviceCardEvent;
import app.analytics.DeviceCardKey;
import app.analytics.ViewedActivityLogEvent;
import app.analytics.ViewedActivityLogKey;
import app.analytics.ViewedLiveStreamEvent;
import app.analytics.ViewedLiveStreamKey;
import app.analytics.TakenSnapshotEvent;
import app.analytics.device.AmplitudeEventBase;
import app.analytics.device.EventPropertyKey;
import camera.diy.flow.DiyCameraEvent;
import app.camera.status.ViewEventKey;
import app.camera.status.LiveStreamTracker;
import app.camera.status.ViewEventValue;
import app.camera.status.DeviceGeofenceKey;
import app.camera.status.CameraSettingsHolder;
import app.camera.status.GeofenceValue;
import app.camera.status.AnalyticsKey;
import app.camera.status.CameraStatusTracker;
import app.camera.status.AnalyticsValue;
import app.camera.status.MessageKey;
import app.camera.status.DeviceStateTracker;
import app.camera.status.DeviceTypeValue;
import app.event.rebate.YesNoValue;
import app.camera.api.CameraClipApi;
import app.camera.api.CameraResponseHandler;
import app.camera.api.CameraSettingsPresenter;
import listeners.CameraClipListener;
import listeners.ClipDeleteListener;
import listeners.SettingsListener;
import app.list2.ActivityLogViewHolder;
import app.list2.ItemAdapter;
import app.camera.settings4.DialogButtonHandler;
import app.camera.common.OfflineHelpCardFragment;
import clip.ClipItem;
import clip.ClipCollection;
import clip.ClipBinder;
import app.model.TokenHolder;
import app.camera.model.NewClipEvent;
import app.camera.model.SignalRCameraConfigEvent;
import app.airfilter.ModeCallback;
import app.camera.settings2.CameraMode;
import app.camera.settings2.CameraSettings;
import app.camera.settings2.DetectionType;
import app.camera.settings2.CameraStatus;
import app.model.CoachMarkType;
import app.model.CameraEvent;
import app.model.DeviceType2;
import app.card.KeyValue;
import app.card.SortableCard;
import dialog.DialogParams;
import app.liveview.DisconnectReason;
import app.liveview.PlayerCallback;
import app.liveview.PushToTalkFragment;
import app.liveview.SnapshotDownloadFragment;
import app.liveview.SnapshotErrorListener;
import app.liveview.StreamState;
import app.liveview.TickListener;
import logutil.LogHelper;
import app.lyric.callback.ActionListener;
import app.lyric.callback.DeviceListener;
import app.navigation.BackHandledScreen;
import app.crash.report.DeviceHelper;
import events.EventBus;
import orientation.DeviceOrientationListener;
import orientation.OrientationCallback;
import orientation.ScreenOrientation;
import dial.PermissionUtils;
import session.AppSession;
import app.geo.GeoUtils;
import app.analytics5.AnalyticsEventName;
import app.dispatch.DispatchTask;
import app.integration.LocalyticsTracker;
import app.camera.overlay.MessageDialogFragment;
import app.camera.overlay.CoachMarkFragment;
import app.camera.overlay.DialogButton;
import app.camera.overlay.CameraOverlayProgressDialog;
import ui.navigation.DismissableFragment;
import app.ui.progress.ProgressDialogs;
import app.ui.sheet.BottomSheetSlideCallback;
import logging.Logger2;
import app.video.quality.VideoQuality;
import app.livestream.GarmetraSdkWrapper;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.diy.common.connect_to_device.presentation.DispatchingClickListener;
import com.honeywell.granite.framework.model.ExplicitCoachMarkDismissEvent;
import com.honeywell.granite.framework.presentation.activity.BaseActivity;
import com.honeywell.granite.framework.presentation.utils.ToastUtils;
import com.honeywell.granite.framework.presentation.views.Camera.LiveView;
import com.honeywell.granite.framework.presentation.views.LyricTextView;
import com.honeywell.granite.framework.presentation.views.custom.OptionPaneItem;
import com.honeywell.granite.framework.presentation.views.custom.OptionPanePanel;
import com.honeywell.granite.framework.utils.DelayedTaskScheduler;
import com.honeywell.granite.framework.utils.ItemMap;
import com.honeywell.granite.videosolution.model.ClipType;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import android.app.Activity;
import android.view.WindowManager;
import android.graphics.Color;

public class CameraSolutionCardFragment extends DismissableFragment implements PlayerCallback, TickListener, SnapshotErrorListener, SettingsListener, ClipDeleteListener, CameraClipListener, DeviceListener, ActionListener, OrientationCallback {
    /**
     * Assigned 0 in the static initializer below rather than at the declaration, so it is not a
     * compile-time constant.
     */
    public static final int DEFAULT_PAGE_INDEX;
    public LinearLayout featuresLayout;
    /**
     * Set true when a clips request starts and when the last page has arrived; onClipsLoaded
     * clears it while more pages remain, and onClipsError clears it on failure.
     */
    public boolean pagingBlocked;
    public LinearLayout panicButtonLayout;
    public View settingsLayout;
    public LyricTextView selectButton;
    public ImageView upArrow;
    public RelativeLayout deleteLayout;
    public LyricTextView offlineHelpText;
    public ImageView deleteIcon;
    public View renderShadow;
    public TextView deleteCountText;
    public ImageView separator;
    public CameraOverlayProgressDialog downloadProgressDialog;
    public View toolbarView;
    public ImageView closeSelectionIcon;
    public LinearLayout bottomSheet;
    public CameraOverlayProgressDialog deleteProgressDialog;
    public String deviceId;
    public CameraResponseHandler messageClipRequest;
    public String locationId;
    public boolean fromPushNotification;
    /**
     * The camera model looked up by device id in onCreate. Its eventHandler holds the current
     * settings, and visible and active are read as liveness and firmware-upgrade state. Most
     * methods assume it is non-null, and onResume closes the card when it is null.
     */
    public ClipCollection camera;
    public LyricTextView panicLabel;
    public LiveView liveView;
    public LyricTextView snapshotLabel;
    public RecyclerView clipsRecyclerView;
    public LyricTextView voiceLabel;
    public ItemAdapter clipsAdapter;
    public View activityLogHeader;
    public LinearLayout clipsProgressLayout;
    public TextView activityLogHeaderText;
    public ProgressBar paginationProgressBar;
    /**
     * Index into clips of the first row, used by updateActivityLogHeader to pick the date for the
     * floating header; a negative value is clamped to 0 there.
     */
    public int firstVisiblePosition;
    public LyricTextView clipsErrorText;
    public CoachMarkFragment coachMarkDialog;
    /**
     * The filtered list currently shown in the sheet, replaced by filterClips on every
     * updateClipsList. It is null until the first clips response, and setNormalScreen and
     * onInitializing treat null as not loaded yet, as opposed to an empty result.
     */
    public ArrayList clips;
    /**
     * Created in onCreateView only for high-quality video on a slow network, and cancelled by key
     * whenever playing starts or the stream stops, fails or goes offline.
     */
    public DelayedTaskScheduler lowBandwidthTimer;
    /**
     * Set by onDeviceRemoved and cleared by onDeviceChanged. While set, updatePrivacyPanel pins
     * the switch to Off and disables it, and updateViewBasedOnDeviceMode takes its failure branch
     * when settings are also missing.
     */
    public boolean settingsFetchFailed;
    /**
     * Remembers a failed URI request so that a later NO_RETRY_STREAMING refresh can show the
     * live-feed retry message again instead of streaming.
     */
    public boolean liveFeedUriFailed;
    /**
     * Together with lastFirmwareUpgrading, the liveness and upgrade state seen at the last
     * baseline, compared by refreshSettingsView to detect a device coming back online or finishing
     * an upgrade.
     */
    public boolean lastDeviceAlive;
    public boolean lastFirmwareUpgrading;
    public BottomSheetBehavior bottomSheetBehavior;
    public TextView toolbarTitle;
    public TextView toolbarSubtitle;
    public PushToTalkFragment talkDialog;
    public SnapshotDownloadFragment snapshotDialog;
    public ImageView motionButton;
    /**
     * The active filter label; a null or unrecognised value makes filterClips show all clips.
     */
    public String clipFilter;
    public ImageView soundButton;
    public LinearLayout snapshotResultLayout;
    public LinearLayout retryLayout;
    public LyricTextView retryText;
    /**
     * The stream model returned by the live-feed request. When present,
     * updateViewBasedOnDeviceMode and onControlsHidden reuse it rather than asking for a new URI.
     */
    public CameraEvent connectDataModel;
    /**
     * A copy of the last confirmed settings. refreshSettingsView diffs against it and replaces it
     * after each refresh, and onCancel rebuilds camera.eventHandler from it when an update fails.
     */
    public CameraSettings lastSettings;
    public OptionPanePanel privacyPanel;
    public DeviceOrientationListener orientationListener;
    public GridLayout featuresGrid;
    public CameraSettingsPresenter settingsRequest;
    /**
     * While true, a landscape rotation does not switch to full screen; showSnapshotResult clears
     * it.
     */
    public boolean snapshotInProgress;
    /**
     * Failed second-factor attempts for the privacy toggle, reported with each failure.
     */
    public int retryAttempts;
    public CameraSettingsPresenter updateSettingsRequest;
    public CameraResponseHandler liveFeedRequest;
    public CameraResponseHandler clipsRequest;
    /**
     * The pending clip deletion, started from the delete confirmation.
     */
    public CameraResponseHandler deleteCall;
    public ImageView voiceButton;
    /**
     * Toggled only by setFullScreen and setNormalScreen, and read by onFullScreenClick,
     * onBackPressed and the live-stream analytics.
     */
    public boolean isFullScreen;
    public ImageView snapshotButton;
    public LinearLayout flashTextLayout;
    public ImageView panicAlarmButton;
    /**
     * The privacy option last picked by the user; onPrivacyChange reads its tag and
     * updateCameraSettings re-selects it before sending.
     */
    public OptionPaneItem selectedPrivacyItem;
    public RelativeLayout playerLayout;
    public LyricTextView systemAlertText;
    public MessageDialogFragment newCameraDialog;
    public LyricTextView firmwareUpgradeText;
    public LyricTextView snapshotResultText;
    public LinearLayoutManager layoutManager;
    public AlphaAnimation fadeAnimation;
    /**
     * The four filter labels in display order: all, new, viewed, downloaded. filterClips matches
     * the same strings without regard to case.
     */
    public final ArrayList filterOptions = new ArrayList<>();
    /**
     * A one-shot switch: when false, the next showSnapshotResult skips the fade and then sets it
     * back to true.
     */
    public boolean animateSnapshotResult = true;
    /**
     * True from the start of a settings, update or URI request until a result callback clears it.
     * onBackPressed refuses to leave the card while it is set.
     */
    public boolean requestInProgress = false;
    /**
     * When true, onClipsError leaves the current list and its views alone instead of showing the
     * error text.
     */
    public boolean loadingNextPage = false;
    /**
     * Page index sent with the first clips request; a result from another screen can replace it
     * and rebuild the list.
     */
    public int pageCount = 0;
    public int lastVisiblePosition = 0;
    /**
     * Created once per fragment so the same instance is attached to the adapter each time it is
     * built.
     */
    public final CameraToggleHandler clipClickListener = new CameraToggleHandler(this);
    /**
     * Kept as a field because updatePrivacyPanel detaches and then re-attaches this same listener
     * around every programmatic selection.
     */
    public final CameraToggleHandler privacyChangeListener = new CameraToggleHandler(this);
    public final ClipScrollListener clipsScrollListener = new ClipScrollListener(this);
    public final ActionClickListener deleteClickListener = new ActionClickListener(this, 0);

    static {
        DEFAULT_PAGE_INDEX = 0;
    }

    /**
     * Switches the card to a landscape, player-only layout. A detached fragment returns without
     * changing isFullScreen.
     */
    private void setFullScreen() {
        Logger2.logDebug("setFullScreen");
        if (getActivity() == null) {
            return;
        }
        // Value 6 is ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE, so either landscape
        // direction is allowed.
        getActivity().setRequestedOrientation(6);
        updateSystemBars(true);
        liveView.setMediaControllerVisible(true);
        bottomSheet.setVisibility(View.GONE);
        featuresLayout.setVisibility(View.GONE);
        settingsLayout.setVisibility(View.GONE);
        privacyPanel.setVisibility(View.GONE);
        renderShadow.setVisibility(View.GONE);
        // Removing the padding lets the player fill the window once the surrounding panels are
        // gone.
        playerLayout.setPadding(0, 0, 0, 0);
        isFullScreen = true;
        clipsErrorText.setVisibility(View.GONE);
    }

    /**
     * Restores the portrait layout. The bottom sheet and the no-clips text are set from the
     * current list, and the settings area is left invisible so it still keeps its space.
     */
    private void setNormalScreen() {
        Logger2.logDebug("setNormalScreen");
        if (getActivity() == null) {
            return;
        }
        // Value 1 is ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, which fixes the screen upright.
        getActivity().setRequestedOrientation(1);
        updateSystemBars(false);
        liveView.setMediaControllerVisible(true);
        // Three cases: a null list (not loaded yet) hides both the sheet and the text, a non-empty
        // list shows the sheet, and an empty list shows the no-clips text instead of the sheet.
        List list = clips;
        if (list == null) {
            bottomSheet.setVisibility(View.GONE);
            clipsErrorText.setVisibility(View.GONE);
        } else if (!list.isEmpty()) {
            bottomSheet.setVisibility(View.VISIBLE);
            clipsErrorText.setVisibility(View.GONE);
        } else {
            bottomSheet.setVisibility(View.GONE);
            clipsErrorText.setVisibility(View.VISIBLE);
        }
        // The feature buttons stay hidden while the privacy shutter is closed, since the player
        // then has nothing to act on.
        if (liveView.isShutterClosed) {
            featuresLayout.setVisibility(View.GONE);
        } else {
            featuresLayout.setVisibility(View.VISIBLE);
        }
        settingsLayout.setVisibility(View.INVISIBLE);
        privacyPanel.setVisibility(View.VISIBLE);
        renderShadow.setVisibility(View.VISIBLE);
        isFullScreen = false;
    }

    /**
     * Shows a single-button dialog that cannot be cancelled, used after a permission has been
     * denied with no further prompt possible.
     */
    private void showPermissionBlockedDialog(String message) {
        DialogParams params = new DialogParams();
        params.message = message;
        params.buttons = new DialogButton(getString(R.string.camera_button_ok), null, null);
        MessageDialogFragment dialog = MessageDialogFragment.newInstance(params);
        dialog.setCancelable(false);
        dialog.dialogListener = new DialogButtonListener(this, dialog, 2);
        dialog.show(getActivity().getSupportFragmentManager(), "jy.o", true);
    }

    /**
     * Cancels by the same key that onCreateView used to schedule the message, so other tasks on
     * the scheduler are left alone.
     */
    private void stopLowBandwidthTimer() {
        Logger2.logDebug("stop timer to show Low Bandwidth Message");
        DelayedTaskScheduler timer = lowBandwidthTimer;
        if (timer != null) {
            timer.cancel("MSG_LIVE_STREAM_TIMEOUT");
        }
    }

    /**
     * Hides or shows the action bar and status bar. API 30 and later use the
     * WindowInsetsController, and older releases fall back to window flags.
     */
    private void updateSystemBars(boolean hide) {
        androidx.appcompat.app.ActionBar supportActionBar = ((BaseActivity) getActivity()).getSupportActionBar();
        if (hide) {
            if (supportActionBar != null) {
                supportActionBar.hide();
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                WindowInsetsController insetsController = getActivity().getWindow().getInsetsController();
                if (insetsController != null) {
                    insetsController.hide(WindowInsets.Type.statusBars());
                }
            } else {
                // 1024 is WindowManager.LayoutParams.FLAG_FULLSCREEN; passing it as both value and
                // mask turns that flag on.
                getActivity().getWindow().setFlags(1024, 1024);
            }
        } else {
            if (supportActionBar != null) {
                supportActionBar.show();
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                WindowInsetsController insetsController = getActivity().getWindow().getInsetsController();
                if (insetsController != null) {
                    insetsController.show(WindowInsets.Type.statusBars());
                }
            } else {
                // The mask 1024 selects FLAG_FULLSCREEN and the value 2048 has no bit in that
                // mask, so this call clears full-screen mode.
                getActivity().getWindow().setFlags(2048, 1024);
            }
        }
        // Every layout switch re-syncs the privacy switch with the current settings.
        updatePrivacyPanel(isDeviceOn());
    }

    /**
     * Handles one bus event on the UI thread, choosing the branch by event type. A ClipCollection
     * only counts if it equals the bound receiver, while config, new-clip and token events must
     * carry this card's device id.
     */
    public static void handlePostData(CameraSolutionCardFragment fragment, Object data) {
        if (data instanceof ClipCollection) {
            // The bound receiver is the camera the rest of the app treats as current; updates for
            // any other camera are ignored.
            SortableCard currentDevice = (ClipCollection) ClipBinder.INSTANCE.receiver;
            ClipCollection updatedCamera = (ClipCollection) data;
            if (currentDevice != null && currentDevice.equals(updatedCamera)) {
                fragment.liveView.setDeviceAlive(updatedCamera.visible);
                fragment.liveView.setDeviceFirmwareUpgrading(updatedCamera.active);
                LiveView view = fragment.liveView;
                // clipCount is read here as a signal strength. Zero skips the signal update, a
                // value below 40 shows the weak-signal mark while playing, and for example 55
                // hides it and shows the normal strength indicator.
                int wifiStrength = updatedCamera.clipCount;
                if (wifiStrength != 0) {
                    if (view.getPlayerState() != null && view.getPlayerState().equals(StreamState.Playing.name())) {
                        if (wifiStrength < 40) {
                            view.showWeakSignal(true);
                        } else {
                            view.showWeakSignal(false);
                            view.setSignalStrengthVisible(true);
                        }
                    } else {
                        view.showWeakSignal(false);
                    }
                }
                Logger2.logInfo("jy.o", "onPostDataForCameraDevice - onPostSuccess");
                fragment.refreshSettingsView();
            }
        } else if (data instanceof SignalRCameraConfigEvent
                && ((SignalRCameraConfigEvent) data).config.deviceId.equals(fragment.deviceId)) {
            Logger2.logInfo("jy.o", "SignalRCameraConfig - onPostSuccess");
            fragment.refreshSettingsView();
        } else if (data instanceof NewClipEvent && ((NewClipEvent) data).deviceId.equals(fragment.deviceId)) {
            // A new clip triggers a fresh request with arguments 1 and page 0, instead of the 50
            // and pageCount used in onCreateView. Paging is blocked until that response arrives.
            String id = fragment.deviceId;
            fragment.pagingBlocked = true;
            fragment.loadingNextPage = false;
            fragment.clipsRequest = CameraClipApi.requestVideoClips(id, fragment, 1, 0, false, true, false, true);
        } else if (data instanceof TokenHolder
                && ((TokenHolder) data).token.equalsIgnoreCase(fragment.deviceId)) {
            fragment.close();
        } else if (data instanceof ExplicitCoachMarkDismissEvent) {
            Fragment dialog = fragment.coachMarkDialog;
            if (dialog != null && dialog.isVisible()) {
                fragment.coachMarkDialog.dismiss();
                fragment.coachMarkDialog = null;
            }
            // The base getDetectionType returns MOTION_SOUND, so the coach mark is recorded as
            // seen here only when a subclass returns MOTION.
            if (fragment.getDetectionType() == DetectionType.MOTION) {
                Logger2.markSeen(CoachMarkType.DASCamera);
            }
        }
    }

    /**
     * Static wrappers such as this one and refreshActivityLogHeader let other classes reach
     * private methods of the card.
     */
    public static boolean checkBottomSheetExpanded(CameraSolutionCardFragment fragment) {
        return fragment.isBottomSheetExpanded();
    }

    public static void refreshActivityLogHeader(CameraSolutionCardFragment fragment) {
        fragment.updateActivityLogHeader();
    }

    /**
     * Keeps the card in step with the sheet's drag position. Any offset below 1.0 restores the
     * normal toolbar and navigation, and exactly 1.0 (fully open) switches to the clips toolbar
     * and hides the navigation. Nothing happens once the fragment is detached.
     */
    public static void onBottomSheetSlide(CameraSolutionCardFragment fragment, float slideOffset) {
        BaseActivity activity = (BaseActivity) fragment.getActivity();
        if (activity != null) {
            // Below full expansion the floating date header is hidden, so the first row shows its
            // own header again.
            if (slideOffset < 1.0F) {
                fragment.activityLogHeader.setVisibility(View.INVISIBLE);
                List list = fragment.clips;
                if (list != null && !list.isEmpty()) {
                    int position = fragment.firstVisiblePosition;
                    // Only the row at position 0 has its own header restored; for any other first
                    // position the floating header's text is not repeated in a row.
                    if (position == 0) {
                        ActivityLogViewHolder holder = (ActivityLogViewHolder) fragment.clipsRecyclerView
                                .findViewHolderForAdapterPosition(position);
                        if (holder != null) {
                            View header = holder.eventHeader;
                            if (header != null && header.getVisibility() != View.VISIBLE) {
                                header.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                }
                // Leaving full expansion turns off the menu and removes the clips toolbar that the
                // expanded branch added.
                fragment.setHasOptionsMenu(false);
                activity.removeToolbarView(fragment.toolbarView);
                activity.changeToolBarColor(ContextCompat.getColor(activity, R.color.white));
                activity.showNavigationView();
                fragment.bottomSheet.setBackgroundColor(ContextCompat.getColor(activity, R.color.transparent));
                fragment.separator.setVisibility(View.VISIBLE);
                ItemAdapter adapter = fragment.clipsAdapter;
                // The adapter is refreshed only when isHome actually changes, which avoids
                // rebinding the list on every slide callback.
                if (adapter != null && adapter.isHome) {
                    adapter.isHome = false;
                    adapter.notifyDataSetChanged();
                }
            } else {
                // At full expansion the floating header shows the date of the first visible clip.
                fragment.updateActivityLogHeader();
                fragment.setHasOptionsMenu(true);
                // The toolbar view is removed before it is added, so each call at full expansion
                // starts from the same toolbar state.
                activity.removeToolbarView(fragment.toolbarView);
                activity.addToolbarView(fragment.toolbarView);
                activity.changeToolBarColor(ContextCompat.getColor(activity, R.color.bottom_sheet_background));
                activity.hideNavigationView();
                fragment.bottomSheet.setBackgroundColor(ContextCompat.getColor(activity, R.color.bottom_sheet_background));
                fragment.separator.setVisibility(View.INVISIBLE);
                ItemAdapter adapter = fragment.clipsAdapter;
                if (adapter != null && !adapter.isHome) {
                    adapter.isHome = true;
                    adapter.notifyDataSetChanged();
                }
                // Brings the delete bar, count and titles in line with the current selection.
                fragment.updateSelectionToolbar();
            }
            // The shadow is opaque black with alpha equal to the slide
            // offset. For example, 0.5 dims the player by half.
            fragment.renderShadow.setBackgroundColor(Color.BLACK);
            fragment.renderShadow.setAlpha(slideOffset);
        }
    }

    /**
     * Handles the sound-detection button. soundStatus is treated as the microphone and mainStatus
     * as sound detection: a microphone that is off gets an explanation dialog, detection that is
     * on asks for confirmation before it is turned off, and detection that is off is turned on at
     * once.
     */
    public static void onSoundButtonClick(CameraSolutionCardFragment fragment) {
        CameraSettings settings = fragment.camera.eventHandler;
        if (settings != null) {
            CameraStatus microphone = settings.soundStatus;
            if (microphone != null) {
                // With the microphone off, detection cannot work, so the dialog is shown instead
                // of any change.
                if (microphone == CameraStatus.OFF) {
                    fragment.showMicrophoneOffDialog(fragment.getString(R.string.camera_solution_card_sound_detection_microphone));
                    return;
                }
                CameraStatus soundDetection = settings.mainStatus;
                // Turning detection off goes through a dialog; its listener, built with this card,
                // carries out the rest.
                if (soundDetection != null && soundDetection == CameraStatus.ON) {
                    DialogParams params = new DialogParams();
                    params.title = fragment.getString(R.string.camera_sound_detection_off);
                    params.message = fragment.getString(R.string.camera_sound_detection_off_desc);
                    params.buttons = new DialogButton(fragment.getString(R.string.camera_button_ok),
                            fragment.getString(R.string.camera_push_to_talk_cancel), null);
                    MessageDialogFragment dialog = MessageDialogFragment.newInstance(params);
                    dialog.setCancelable(false);
                    dialog.dialogListener = new DialogButtonListener(fragment, dialog, 0);
                    dialog.show(fragment.getActivity().getSupportFragmentManager(), "jy.o", true);
                    return;
                }
                // Turning detection on is sent at once. updateCameraSettings sends the in-place
                // edit, and onCancel rolls it back if the request fails.
                settings.mainStatus = CameraStatus.ON;
                fragment.updateCameraSettings();
                return;
            }
        }
        // Reached when the settings or the microphone status are missing; the settings are fetched
        // again so the controls can recover.
        Logger2.logFailure("Update Settings Failed");
        ToastUtils.showLongToast(fragment.getString(R.string.camera_settings_update_error_title));
        fragment.getCameraSettings();
    }

    /**
     * Handles the motion-detection button, with nightVisionStatus as the motion state. When it is
     * ON, a confirmation dialog comes first; otherwise the value is set ON and sent at once.
     */
    public static void onMotionButtonClick(CameraSolutionCardFragment fragment) {
        CameraSettings settings = fragment.camera.eventHandler;
        if (settings != null) {
            CameraStatus motionDetection = settings.nightVisionStatus;
            CameraStatus on = CameraStatus.ON;
            if (motionDetection == on) {
                DialogParams params = new DialogParams();
                params.title = fragment.getString(R.string.camera_motion_detection_off);
                params.message = fragment.getString(R.string.camera_motion_detection_off_desc);
                params.buttons = new DialogButton(fragment.getString(R.string.camera_button_ok),
                        fragment.getString(R.string.camera_push_to_talk_cancel), null);
                MessageDialogFragment dialog = MessageDialogFragment.newInstance(params);
                dialog.setCancelable(false);
                dialog.dialogListener = new DialogButtonListener(fragment, dialog, 1);
                dialog.show(fragment.getActivity().getSupportFragmentManager(), "jy.o", true);
            } else {
                // The shared CameraStatus.ON value is written into the live settings object, which
                // updateCameraSettings then sends.
                settings.nightVisionStatus = on;
                fragment.updateCameraSettings();
            }
        } else {
            Logger2.logFailure("Update Settings Failed");
            ToastUtils.showLongToast(fragment.getString(R.string.camera_settings_update_error_title));
            fragment.getCameraSettings();
        }
    }

    /**
     * The retry overlay's text tells which request failed. The fetch-settings message starts a new
     * settings fetch with the controls disabled, and any other message, such as the live-feed
     * error, requests the stream URI again.
     */
    public static void onRetryClick(CameraSolutionCardFragment fragment) {
        if (fragment.retryText.getText().toString()
                .equalsIgnoreCase(fragment.getString(R.string.camera_fetch_settings_error_msg))) {
            fragment.disableSettingsControls();
            fragment.getCameraSettings();
        } else {
            fragment.initiateLiveFeed(fragment.deviceId);
        }
    }

    /**
     * Reacts to the privacy switch. Nothing happens unless the device is alive and the settings
     * carry a privacy status; missing settings show an error and trigger a refetch.
     */
    public static void onPrivacyChange(CameraSolutionCardFragment fragment) {
        // An offline device ignores the switch entirely, without a toast or a refetch.
        if (fragment.liveView.deviceAlive) {
            CameraSettings settings = fragment.camera.eventHandler;
            if (settings != null) {
                CameraStatus privacyMode = settings.alarmStatus;
                if (privacyMode != null) {
                    CameraStatus on = CameraStatus.ON;
                    // Only act when the switch position differs from the current mode
                    if (privacyMode == on && "On".equals(fragment.selectedPrivacyItem.getTag())
                            || fragment.camera.eventHandler.alarmStatus == CameraStatus.OFF
                            && "Off".equals(fragment.selectedPrivacyItem.getTag())) {
                        // alarmStatus ON means the camera is off by isDeviceOn, so picking "On"
                        // clears it; a progress overlay is shown while the stream comes back,
                        // unless the shutter is closed.
                        if ("On".equals(fragment.selectedPrivacyItem.getTag())) {
                            fragment.camera.eventHandler.alarmStatus = CameraStatus.OFF;
                            if (!fragment.isShutterClosed()) {
                                fragment.showProgressForPrivacy();
                            }
                        } else {
                            fragment.camera.eventHandler.alarmStatus = on;
                            // Turning privacy on disables snapshot and talk at once, without
                            // waiting for the server.
                            fragment.setFeaturesEnabled(false);
                        }
                        // The subclass hook runs before the update is sent, so it sees the new
                        // alarmStatus.
                        fragment.onPrivacyModeChanged(fragment.selectedPrivacyItem.getTag());
                        fragment.updateCameraSettings();
                        return;
                    }
                    Logger2.verbose("jy.o", "same status");
                    return;
                }
            }
            // Reached when settings or alarmStatus are null: the user sees an error and the
            // settings are fetched again.
            ToastUtils.showLongToast(fragment.getString(R.string.camera_settings_update_error_title));
            fragment.getCameraSettings();
        }
    }

    /**
     * Hands the stored connect model to the player; callers make sure connectDataModel is set
     * first.
     */
    private void connectWithGarmetra() {
        Logger2.logDebug("Connecting with Garmetra");
        liveView.startStreaming(connectDataModel);
    }

    /**
     * Starts a settings fetch for this location and device. requestInProgress stays true until a
     * callback such as onDeviceChanged or onDeviceRemoved clears it, and the handle is kept so
     * onPause and onDestroyView can reset it.
     */
    private void getCameraSettings() {
        Logger2.logInfo("jy.o", "Get Camera Settings");
        requestInProgress = true;
        String location = locationId;
        String device = deviceId;
        settingsRequest = CameraClipApi.requestCameraSettings(location, device, this);
    }

    /**
     * Requests a live-feed URI, but only for a live device that is switched on; otherwise it
     * dismisses any progress dialog and returns. The result arrives in onConnectDataModelReceived
     * or onCameraMessageLiveFeedUriFailedReceived.
     */
    private void initiateLiveFeed(String id) {
        if (!liveView.deviceAlive) {
            ProgressDialogs.dismiss();
            return;
        }
        if (!isDeviceOn()) {
            ProgressDialogs.dismiss();
            return;
        }
        // The player is marked as initiating before the request, so its UI reflects the wait.
        liveView.setPlayerState(StreamState.initiatingUri.name());
        Logger2.logInfo("jy.o", "getUpdateLiveFeedUri-ConnectDataModel");
        Logger2.logInfo("jy.o", "Get LiveFeed URI");
        requestInProgress = true;
        liveFeedRequest = CameraClipApi.updateLiveFeedUri(id, this);
    }

    /**
     * State 3 is BottomSheetBehavior.STATE_EXPANDED; a sheet that is not yet built counts as
     * collapsed.
     */
    private boolean isBottomSheetExpanded() {
        BottomSheetBehavior behavior = bottomSheetBehavior;
        return behavior != null && behavior.getState() == 3;
    }

    /**
     * True when settings exist and alarmStatus is anything but ON, including null. Without
     * settings the camera always counts as off.
     */
    private boolean isDeviceOn() {
        CameraSettings settings = camera.eventHandler;
        return settings != null && CameraStatus.ON != settings.alarmStatus;
    }

    /**
     * Shows the floating date header for the first visible clip when the adapter exists and the
     * list has items; in every other case only the header text is hidden.
     */
    private void updateActivityLogHeader() {
        if (clipsAdapter != null) {
            List list = clips;
            if (list != null && !list.isEmpty()) {
                // A negative position, such as RecyclerView.NO_POSITION, would make clips.get
                // fail, so it is clamped to the first item.
                if (firstVisiblePosition < 0) {
                    firstVisiblePosition = 0;
                }
                activityLogHeader.setVisibility(View.VISIBLE);
                activityLogHeaderText.setVisibility(View.VISIBLE);
                TextView view = activityLogHeaderText;
                ClipItem clip = (ClipItem) clips.get(firstVisiblePosition);
                view.setText(CameraClipApi.getClipTimeDisplayString2(clip));
                int position = firstVisiblePosition;
                // The row's own header is hidden only when its holder is bound; rows off screen
                // are rebound later.
                if ((ActivityLogViewHolder) clipsRecyclerView.findViewHolderForAdapterPosition(position) != null) {
                    int current = firstVisiblePosition;
                    ((ActivityLogViewHolder) clipsRecyclerView.findViewHolderForAdapterPosition(current)).eventHeader.setVisibility(View.GONE);
                }
                return;
            }
        }
        // No clips or no adapter: only the text is hidden, and the header layout keeps its
        // visibility.
        activityLogHeaderText.setVisibility(View.GONE);
    }

    /**
     * Empty hook called from onCreateView after all views are bound.
     */
    public void setupExtraViews() {}

    /**
     * Success path of a settings fetch. The first result (no baseline, or a baseline without a
     * cameraId) copies camera.eventHandler as the baseline and starts streaming; later results go
     * through the diff in refreshSettingsView.
     */
    @Override
    public final void onDeviceChanged(CameraSettings settings) {
        requestInProgress = false;
        if (isAdded()) {
            Logger2.logInfo("jy.o", "onGetCameraSettingSuccessReceived");
            settingsFetchFailed = false;
            retryLayout.setVisibility(View.GONE);
            // A baseline without a cameraId is treated as not yet received, so a placeholder copy
            // from onCreate does not suppress the first stream start.
            if (lastSettings == null || lastSettings.cameraId == null) {
                ClipCollection device = camera;
                if (device != null) {
                    CameraSettings currentSettings = device.eventHandler;
                    if (currentSettings != null) {
                        lastSettings = new CameraSettings(currentSettings);
                    }
                }
                Logger2.logInfo("jy.o", "Settings Received - Init update Settings View");
                updateViewBasedOnDeviceMode(StreamingRetryMode.INITIATE_STREAMING);
            } else {
                // With a baseline in place, only changes decide whether streaming restarts.
                refreshSettingsView();
            }
        }
    }

    /**
     * Shows the delete bar only in selection mode with at least one clip selected, and keeps the
     * count text and titles current.
     */
    public final void updateSelectionToolbar() {
        ItemAdapter adapter = clipsAdapter;
        if (adapter != null) {
            if (adapter.showCircles && camera.selectedClips.size() > 0) {
                deleteLayout.setVisibility(View.VISIBLE);
            } else {
                deleteLayout.setVisibility(View.GONE);
            }
            // Exactly one selection uses the singular text, and any other count uses the plural
            // text; for example 0 shows the plural text with 0 and 3 with 3.
            if (camera.selectedClips.size() == 1) {
                deleteCountText.setText(getString(R.string.one_clip_selected,
                        Integer.valueOf(camera.selectedClips.size())));
            } else {
                deleteCountText.setText(getString(R.string.selected_clips, Integer.valueOf(camera.selectedClips.size())));
            }
        } else {
            Logger2.warn("jy.o", "View is not yet loaded");
        }
        toolbarTitle.setText(R.string.camera_clip_display_title);
        toolbarSubtitle.setText(camera.name);
    }

    public void hideFlashText() {
        flashTextLayout.setVisibility(View.GONE);
    }

    /**
     * Stream-started callback. It records analytics, dismisses progress and the retry overlay, and
     * stops the low-bandwidth timer; it then either pauses again under an expanded sheet or
     * enables the features and keeps the screen on.
     */
    @Override
    public final void onPlaying() {
        // JSONException from the resolution tags is passed on unchecked
        try {
            Logger2.logDebug("LiveViewCallBacks:- onPlaying");
            AmplitudeEventBase event = ViewedLiveStreamEvent.instance;
            boolean fullScreen = isFullScreen;
            // The start time is stored before any other step, so onStopping can measure how long
            // this playback lasted.
            ViewedLiveStreamEvent.liveStreamStartTime = System.currentTimeMillis();
            try {
                event.userProperties.put(ViewedLiveStreamKey.FULLSCREEN.toString(), fullScreen ? YesNoValue.YES : YesNoValue.NO);
            } catch (JSONException e) {
                LogHelper.logJsonException(e, new StringBuilder("toJson():"), e);
            }
            ClipCollection device = camera;
            if (device != null) {
                GarmetraSdkWrapper streamConfig = GarmetraSdkWrapper.instance;
                VideoQuality quality = device.getVideoQuality();
                streamConfig.getSdpFileName(getActivity(), quality);
                VideoQuality currentQuality = camera.getVideoQuality();
                // The SDP file name sets the reported resolution: "ipcam_h264.sdp" is tagged VGA,
                // and every other name is tagged HD.
                if (streamConfig.getSdpFileName(getActivity(), currentQuality).equalsIgnoreCase("ipcam_h264.sdp")) {
                    AmplitudeEventBase streamEvent = ViewedLiveStreamEvent.instance;
                    streamEvent.userProperties.put(ViewedLiveStreamKey.RESOLUTION.toString(), "VGA");
                } else {
                    AmplitudeEventBase streamEvent = ViewedLiveStreamEvent.instance;
                    streamEvent.userProperties.put(ViewedLiveStreamKey.RESOLUTION.toString(), "HD");
                }
            }
            // Analytics are recorded even after detaching, but no view is touched then.
            if (!isAdded()) {
                return;
            }
            ProgressDialogs.dismiss();
            liveView.setContentDescription(getString(R.string.livestreaming_start_content_desc));
            retryLayout.setVisibility(View.GONE);
            Preconditions.announce(getActivity(), getString(R.string.livestreaming_start_content_desc));
            stopLowBandwidthTimer();
            // The clips sheet covers the player when fully open, so the stream is paused at once
            // and the remaining setup is skipped.
            if (isBottomSheetExpanded()) {
                liveView.onAppPaused();
                return;
            }
            // A new camera gets a guide dialog once, forced to portrait. The flag is cleared
            // afterwards, so a later onPlaying shows the panic coach mark path instead.
            if (camera.isNewCamera) {
                getActivity().setRequestedOrientation(1);
                DialogParams params = new DialogParams();
                params.title = getString(R.string.camera_settings_guide_new_camera_title);
                params.message = getString(R.string.camera_settings_guide_new_camera_message);
                params.buttons = new DialogButton(getString(R.string.alert_button_ok),
                        getString(R.string.alert_button_not_now), null);
                (this.newCameraDialog = MessageDialogFragment.newInstance(params)).setCancelable(false);
                MessageDialogFragment dialog = this.newCameraDialog;
                dialog.dialogListener = new ModeCallback(this, 1);
                dialog.show(getActivity().getSupportFragmentManager(), "newToLyricDialog", true);
                camera.isNewCamera = false;
            } else {
                showPanicCoachMarkIfNeeded();
            }
            // The screen stays awake while video plays; the stop, error, offline, off and upgrade
            // callbacks clear the flag again.
            keepScreenOn(true);
            setFeaturesEnabled(true);
            tagLiveStreamViewed();
            startLiveStreamTag();
            if (!camera.active) {
                firmwareUpgradeText.setVisibility(View.GONE);
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Explains that the microphone is off, picking the message by which feature asked: the
     * push-to-talk label or the sound-detection label, compared to the same localized strings. The
     * source is passed to the dialog's button handler as well.
     */
    public final void showMicrophoneOffDialog(String source) {
        int messageRes = source.equals(getContext()
                .getString(R.string.camera_solution_card_push_to_talk_microphone))
                ? R.string.camera_microphone_off_msg
                : source.equals(getContext()
                .getString(R.string.camera_solution_card_sound_detection_microphone))
                ? R.string.camera_microphone_off_msg_sound_detection : -1;
        DialogParams params = new DialogParams();
        params.title = getString(R.string.camera_microphone_off);
        params.message = getString(messageRes);
        params.buttons = new DialogButton(getString(R.string.camera_button_ok),
                getString(R.string.camera_push_to_talk_cancel), null);
        MessageDialogFragment dialog = MessageDialogFragment.newInstance(params);
        dialog.setCancelable(false);
        // The handler gets the source text, so its button action can depend on which feature
        // raised the dialog.
        dialog.dialogListener = new DialogButtonHandler(this, source, dialog, 10);
        dialog.show(getActivity().getSupportFragmentManager(), "jy.o", true);
    }

    /**
     * Returns false here, which keeps the panic button hidden, uses a two-column grid and skips
     * the panic coach mark; subclasses can override it.
     */
    public boolean isPanicAlarmSupported() {
        return false;
    }

    /**
     * Returns the dashboard icon for the camera model: C2 gets the C2 icon, and any other type, or
     * no camera, gets the C1 icon.
     */
    @Override
    public int onClipChannel(int position, String tag) {
        if (camera == null) {
            return R.drawable.ic_dashboard_c1;
        }
        if (DeviceType2.CameraC2.getDeviceTypeValue().equalsIgnoreCase(camera.deviceType.getDeviceTypeValue())) {
            return R.drawable.ic_dashboard_c2;
        }
        DeviceType2.Camera.getDeviceTypeValue().equalsIgnoreCase(camera.deviceType.getDeviceTypeValue());
        return R.drawable.ic_dashboard_c1;
    }

    /**
     * Shows the panic coach mark only when it has not been shown, panic is supported and its
     * button is visible; in every other case the mark is recorded as seen. With the base
     * isPanicAlarmSupported it is always recorded as seen.
     */
    public final void showPanicCoachMarkIfNeeded() {
        CoachMarkType type = CoachMarkType.DASCamera;
        if (!Logger2.isCoachMarkShown(type) && isPanicAlarmSupported() && panicButtonLayout.getVisibility() == View.VISIBLE) {
            View view = panicButtonLayout.findViewById(R.id.feature_panic_alarm);
            // Posting to the button's view defers the coach mark until the view has been handled
            // by its message queue, after the current layout pass.
            view.post(new DispatchTask(this, 24, view));
        } else {
            Logger2.markSeen(type);
        }
    }

    /**
     * Reports a finished voice message: how long it lasted, whether geofencing is on, and the
     * camera model. Both blocks fetch the same lazily created tracker singleton under the class
     * lock.
     */
    @Override
    public void onTalkComplete(long startTime) {
        Logger2.logDebug("onTalkComplete");
        DeviceStateTracker tagger;
        synchronized (DeviceStateTracker.class) {
            if (DeviceStateTracker.instance == null) {
                DeviceStateTracker.instance = new DeviceStateTracker();
            }
            tagger = DeviceStateTracker.instance;
        }
        ClipCollection device = camera;
        // Defaults are written first, with duration "0" and "NA". They are overwritten below only
        // if the tagger holds a camera with currentPage 1.
        if (device != null && device.currentPage == 1) {
            tagger.camera = device;
            tagger.state = DiyCameraEvent.VOICE_MESSAGE;
            tagger.tags.put(MessageKey.MESSAGE_DURATION, String.valueOf(0));
            DeviceTypeValue notAvailable = DeviceTypeValue.NA;
            tagger.tags.put(MessageKey.GEOFENCE_KEY, notAvailable.toString());
            tagger.tags.put(MessageKey.DEVICE_TYPE, notAvailable.toString());
        }
        DeviceStateTracker currentTagger;
        synchronized (DeviceStateTracker.class) {
            if (DeviceStateTracker.instance == null) {
                DeviceStateTracker.instance = new DeviceStateTracker();
            }
            currentTagger = DeviceStateTracker.instance;
        }
        ClipCollection taggedCamera = currentTagger.camera;
        if (taggedCamera != null && taggedCamera.currentPage == 1) {
            // The cast to int applies before the division, so elapsed time is truncated to whole
            // seconds; for example 12,800 ms since startTime gives duration 12.
            int duration = (int) (System.currentTimeMillis() - startTime) / 1000;
            currentTagger.tags.put(MessageKey.MESSAGE_DURATION, String.valueOf(duration));
            // Geofence is tagged ON only when the mode's server value is exactly "on"; any other
            // value is tagged NOT_ENABLED.
            if ("on".equals(currentTagger.camera.eventHandler.mode.getServerValue())) {
                currentTagger.tags.put(MessageKey.GEOFENCE_KEY, AnalyticsValue.ON.toString());
            } else {
                currentTagger.tags.put(MessageKey.GEOFENCE_KEY, DeviceTypeValue.NOT_ENABLED.toString());
            }
            // C1 and C2 cameras get their own device-type tag; any other type keeps the NA default
            // written above.
            if (DeviceType2.Camera.getDeviceTypeValue().equalsIgnoreCase(currentTagger.camera.deviceType.getDeviceTypeValue())) {
                currentTagger.tags.put(MessageKey.DEVICE_TYPE, DeviceTypeValue.DEVICE_TYPE_C1.toString());
            } else if (DeviceType2.CameraC2.getDeviceTypeValue().equalsIgnoreCase(currentTagger.camera.deviceType.getDeviceTypeValue())) {
                currentTagger.tags.put(MessageKey.DEVICE_TYPE, DeviceTypeValue.DEVICE_TYPE_C2.toString());
            }
            currentTagger.tagEvent();
        }
    }

    /**
     * Opens the snapshot dialog only while the card has a view. The dialog receives the current
     * height of the feature area and the width of the card as arguments.
     */
    public final void showSnapShotDialog() {
        if (getView() != null) {
            Logger2.logDebug("showSnapShotDialog");
            int height = featuresLayout.getHeight();
            int width = getView().getWidth();
            Bundle bundle = new Bundle();
            bundle.putInt("FeatureFrag.Height", height);
            bundle.putInt("FeatureFrag.Width", width);
            SnapshotDownloadFragment dialog = new SnapshotDownloadFragment();
            dialog.setArguments(bundle);
            snapshotDialog = dialog;
            dialog.show(getActivity().getSupportFragmentManager(), "SnapShotDialogFragment");
            snapshotDialog.listener = this;
        }
    }

    /**
     * Switches between full screen and normal layout. Only entering full screen is recorded for
     * analytics.
     */
    @Override
    public final void onFullScreenClick() {
        Logger2.logDebug("LiveViewCallBacks:- onFullScreenClick");
        if (!isAdded()) {
            return;
        }
        if (isFullScreen) {
            setNormalScreen();
        } else {
            setFullScreen();
            // Sets the tracker's full-screen value to YES, which tagLiveStreamEvent later reports.
            tagFullScreen();
        }
    }

    public void showSoundButton() {
        soundButton.setVisibility(View.VISIBLE);
    }

    /**
     * Same icon choice as onClipChannel: C2 cameras get the C2 icon, and all others, or no camera,
     * get the C1 icon.
     */
    @Override
    public int getRetryCount(int position, String tag) {
        if (camera == null) {
            return R.drawable.ic_dashboard_c1;
        }
        if (DeviceType2.CameraC2.getDeviceTypeValue().equalsIgnoreCase(camera.deviceType.getDeviceTypeValue())) {
            return R.drawable.ic_dashboard_c2;
        }
        DeviceType2.Camera.getDeviceTypeValue().equalsIgnoreCase(camera.deviceType.getDeviceTypeValue());
        return R.drawable.ic_dashboard_c1;
    }

    /**
     * Puts the player into a waiting state while privacy mode turns off: every status overlay, the
     * seek bar and the media controls are hidden, and the thumbnail and progress spinner are
     * shown.
     */
    public final void showProgressForPrivacy() {
        Logger2.logDebug("showingProgressForPrivacy");
        liveView.setLiveViewProgressVisible(true);
        liveView.setSignalStrengthVisible(false);
        liveView.setFirmwareStatusVisible(false);
        liveView.setOfflineLayoutVisible(false);
        liveView.setRetryVisible("", false);
        liveView.setRetryVisible("", false);
        liveView.hideSeekBarContainer();
        liveView.setMediaControllerVisible(false);
        liveView.setThumbnailVisible(true);
        liveView.setProgressVisible(true);
    }

    /**
     * Shows the retry overlay with a message. The text also serves as state: onRetryClick compares
     * it to decide what to retry.
     */
    public final void showRetryLayout(String message) {
        if (!isAdded()) {
            return;
        }
        retryText.setText(message);
        retryLayout.setVisibility(View.VISIBLE);
        Logger2.logDebug("showingRetryLayout");
    }

    public void refreshExtraFeatures() {}

    /**
     * The live-feed URI request succeeded; the model is kept for later reconnects and streaming
     * starts right away.
     */
    @Override
    public final void onConnectDataModelReceived(CameraEvent model) {
        requestInProgress = false;
        if (isAdded()) {
            Logger2.logInfo("jy.o", "onConnectDataModelReceived");
            liveFeedUriFailed = false;
            ProgressDialogs.dismiss();
            retryLayout.setVisibility(View.GONE);
            this.connectDataModel = model;
            connectWithGarmetra();
        }
    }

    /**
     * A clips request failed. Paging is unblocked so scrolling can try again, and the error views
     * are shown only when this was not a next-page load.
     */
    @Override
    public final void onClipsError() {
        if (!isAdded()) {
            return;
        }
        pagingBlocked = false;
        // During a next-page load the existing list stays as it is; only the first load shows the
        // error and hides the progress views.
        if (!loadingNextPage) {
            clipsErrorText.setVisibility(View.VISIBLE);
            clipsProgressLayout.setVisibility(View.GONE);
            paginationProgressBar.setVisibility(View.GONE);
            List list = clips;
            if (list == null || list.isEmpty()) {
                bottomSheet.setVisibility(View.GONE);
            }
        }
        Logger2.logDebug("onCameraVideoClipError");
    }

    /**
     * Sends the live-stream view event when the tracker holds a camera with currentPage 1. It
     * carries view length, full-screen flag, trigger, resolution, geofence and pause count from
     * the tracker.
     */
    public void tagLiveStreamEvent() {
        LiveStreamTracker tagger = LiveStreamTracker.getInstance();
        try {
            ClipCollection device = tagger.camera;
            if (device != null && device.currentPage == 1) {
                // The cast applies before the division, so whole seconds are reported; for example
                // 90,400 ms since tagger.timestamp gives 90.
                int viewLength = (int) (System.currentTimeMillis() - tagger.timestamp) / 1000;
                tagger.tags.put(ViewEventKey.VIEW_LENGTH, String.valueOf(viewLength));
                tagger.tags.put(ViewEventKey.FULL_SCREEN, tagger.confirmationValue);
                tagger.putDeviceType();
                tagger.tags.put(ViewEventKey.TRIGGER, tagger.trigger);
                String resolution = tagger.lastValue;
                tagger.tags.put(ViewEventKey.RESOLUTION, resolution);
                tagger.putGeofenceState();
                int pauseCount = tagger.pauseCount;
                tagger.tags.put(ViewEventKey.PAUSE_COUNT, String.valueOf(pauseCount));
                tagger.tagEvent();
            }
        } catch (NullPointerException e) {
            Logger2.logException("LocalyticsTag", "Cannot tag Live stream event", e);
        }
    }

    /**
     * Follows device rotation while a stream plays and auto-rotate is on. In every other case the
     * card returns to the normal layout, and it does nothing while a guide or coach mark dialog is
     * open, when detached, or without a camera.
     */
    @Override
    public final void onScreenOrientationChanged(ScreenOrientation orientation) {
        Logger2.verbose("jy.o", "onOrientationChange :" + orientation.name());
        MessageDialogFragment dialog = this.newCameraDialog;
        // An open guide or coach-mark dialog keeps the card in its current layout, so a rotation
        // does not rearrange the screen beneath it.
        if (!(dialog == null && coachMarkDialog == null && isAdded() && camera != null)) {
            return;
        }
        // The system setting "accelerometer_rotation" is 1 when the user allows auto-rotate; with
        // rotation locked the card stays in the portrait layout.
        if (isAdded() && Settings.System.getInt(getActivity().getContentResolver(), "accelerometer_rotation", 0) == 1) {
            LiveView view = liveView;
            if (view != null && view.getPlayerState() != null
                    && liveView.getPlayerState().equals(StreamState.Playing.name())) {
                switch (orientation) {
                    case PORTRAIT:
                    case REVERSED_PORTRAIT:
                        requireActivity().setRequestedOrientation(1);
                        setNormalScreen();
                        return;
                    case REVERSED_LANDSCAPE:
                    case LANDSCAPE:
                        // A snapshot in progress keeps the normal layout, so rotating during
                        // capture does not switch to full screen.
                        if (!snapshotInProgress) {
                            requireActivity().setRequestedOrientation(6);
                            setFullScreen();
                        }
                        return;
                    default:
                        return;
                }
            }
        }
        // Reached when auto-rotate is off or nothing is playing.
        setNormalScreen();
    }

    /**
     * Sends camera.eventHandler as it stands, after the click handlers edited it in place. Nothing
     * is sent without a camera or settings, and in that case requestInProgress stays as it was.
     */
    public final void updateCameraSettings() {
        Logger2.logInfo("jy.o", "Update Camera Settings");
        // Re-selects the user's choice, so the switch shows it while the update is pending.
        privacyPanel.selectItem(selectedPrivacyItem);
        ClipCollection device = camera;
        if (device != null) {
            CameraSettings settings = device.eventHandler;
            if (settings != null) {
                requestInProgress = true;
                String location = locationId;
                String id = deviceId;
                updateSettingsRequest = CameraClipApi.updateCameraSettings(location, id, settings, this);
            }
        }
    }

    /**
     * Stores ON or OFF on the status tracker; onDestroy reports it as the camera status.
     */
    public void setCameraStatusTag(boolean on) {
        CameraStatusTracker tagger = CameraStatusTracker.getInstance();
        if (on) {
            tagger.cameraStatus = AnalyticsValue.ON.toString();
        } else {
            tagger.cameraStatus = AnalyticsValue.OFF.toString();
        }
    }

    /**
     * Clears the request flag and, when attached, refreshes from the current settings through the
     * diff in refreshSettingsView.
     */
    @Override
    public final void onTimeout() {
        requestInProgress = false;
        if (!isAdded()) {
            return;
        }
        Logger2.logInfo("jy.o", "onPostCameraSettingSuccessReceived- onPostSuccess");
        refreshSettingsView();
    }

    /**
     * Enables or disables the snapshot and talk buttons together with their icons. The label
     * colours are changed only while attached, because the colour lookup needs the activity.
     */
    public final void setFeaturesEnabled(boolean enabled) {
        if (enabled) {
            snapshotButton.setEnabled(true);
            voiceButton.setEnabled(true);
            if (getActivity() != null) {
                TextView view = snapshotLabel;
                FragmentActivity activity = getActivity();
                view.setTextColor(ContextCompat.getColor(activity, R.color.dkgray));
                voiceLabel.setTextColor(ContextCompat.getColor(getActivity(), R.color.dkgray));
            }
            snapshotButton.setImageResource(R.drawable.ic_snapshot);
            voiceButton.setImageResource(R.drawable.ic_mic);
        } else {
            snapshotButton.setEnabled(false);
            voiceButton.setEnabled(false);
            if (getActivity() != null) {
                TextView view = snapshotLabel;
                FragmentActivity activity = getActivity();
                view.setTextColor(ContextCompat.getColor(activity, R.color.light_grey));
                voiceLabel.setTextColor(ContextCompat.getColor(getActivity(), R.color.light_grey));
            }
            snapshotButton.setImageResource(R.drawable.ic_snapshot_disable);
            voiceButton.setImageResource(R.drawable.ic_mic_disable);
        }
    }

    /**
     * Marks the current live-stream session as having used full screen; it is not reset here when
     * the user leaves full screen.
     */
    public void tagFullScreen() {
        LiveStreamTracker tagger = LiveStreamTracker.getInstance();
        tagger.confirmationValue = ViewEventValue.YES.toString();
    }

    /**
     * A clip download key request failed: the download progress is dismissed and the first row is
     * rebound.
     */
    @Override
    public final void onCameraClipKeyPairFailed() {
        requestInProgress = false;
        if (!isAdded()) {
            return;
        }
        downloadProgressDialog.dismiss();
        clipsAdapter.notifyItemChanged(0);
        Logger2.logDebug("onCameraMessageClipKeyFailedReceived");
    }

    /**
     * Recorded when a stream plays; onDestroy reports it as live-stream viewed.
     */
    public void tagLiveStreamViewed() {
        CameraStatusTracker tagger = CameraStatusTracker.getInstance();
        tagger.liveStreamViewed = AnalyticsValue.YES.toString();
    }

    /**
     * The pause is counted on both trackers: the card summary in onDestroy and the live-stream
     * event each report their own total.
     */
    public void incrementPauseCount() {
        CameraStatusTracker.getInstance().pauseCount++;
        LiveStreamTracker.getInstance().pauseCount++;
    }

    /**
     * Stream-stopped callback. Every reason disables the features, closes the talk and snapshot
     * dialogs, clears the screen-on flag and sends the live-stream event, while only a user pause
     * counts as a pause and sends the view-length event.
     */
    @Override
    public final void onStopping(DisconnectReason state) {
        Logger2.logDebug("LiveViewCallBacks:- onStopping");
        if (!isAdded()) {
            return;
        }
        liveView.setContentDescription(getString(R.string.play_video_content_desc));
        stopLowBandwidthTimer();
        // Only StreamingPaused counts as a pause; other stop reasons skip the pause counter and
        // the view event.
        if (state.equals(DisconnectReason.StreamingPaused)) {
            incrementPauseCount();
            AmplitudeEventBase event = ViewedLiveStreamEvent.instance;
            SortableCard device = camera;
            if (device != null) {
                event.putDeviceInfo(device.getDeviceName(), device.card.getValue());
                try {
                    // ViewedLiveStreamEvent.liveStreamStartTime is set in onPlaying, so this length covers the
                    // time since the stream last started playing.
                    int viewLength = (int) (System.currentTimeMillis() - ViewedLiveStreamEvent.liveStreamStartTime) / 1000;
                    event.userProperties.put(ViewedLiveStreamKey.VIEW_LENGTH.toString(), viewLength);
                } catch (JSONException e) {
                    LogHelper.logJsonException(e, new StringBuilder("toJson():"), e);
                }
            }
            event.trackEventWithProperties(event.userProperties);
            // Cleared after sending, so the next event starts with the restarted flag off until
            // onRetry sets it again.
            ViewedLiveStreamEvent.liveStreamRestarted = false;
        }
        Fragment coachMark = coachMarkDialog;
        if (coachMark != null && coachMark.isVisible()) {
            coachMarkDialog.dismiss();
            coachMarkDialog = null;
        }
        Preconditions.announce(getActivity(), getString(R.string.livestreaming_pause_content_desc));
        setFeaturesEnabled(false);
        dismissTalkDialog();
        // A snapshot that was still being captured is reported as failed, because the stream it
        // needed is gone.
        Fragment snapshot = this.snapshotDialog;
        if (snapshot != null && snapshot.isVisible()) {
            this.snapshotDialog.dismiss();
            showSnapshotResult(getString(R.string.camera_downloaded_snapshot_error));
        }
        SortableCard current;
        boolean showSettings;
        // The settings area is touched only when the device is on, alive and not upgrading.
        if (isDeviceOn() && (current = camera).visible && !current.active) {
            showSettings = true;
        } else {
            showSettings = false;
        }
        // Besides the state above, the layout must be portrait and the reason must not be an
        // upgrade.
        if (!state.equals(DisconnectReason.DeviceUpgrading) && getResources().getConfiguration().orientation == 1 && showSettings) {
            settingsLayout.setVisibility(View.INVISIBLE);
        }
        keepScreenOn(false);
        ClipCollection device = camera;
        if (device != null) {
            GarmetraSdkWrapper streamConfig = GarmetraSdkWrapper.instance;
            VideoQuality quality = device.getVideoQuality();
            streamConfig.getSdpFileName(getActivity(), quality);
            tagResolution();
        }
        // Called after tagResolution, so the event carries the resolution just worked out.
        tagLiveStreamEvent();
    }

    /**
     * Sets the privacy switch from the given state without calling onPrivacyChange. The change
     * listener is detached while the selection is made, and it is only re-attached on the normal
     * path.
     */
    public final void updatePrivacyPanel(boolean on) {
        privacyPanel.setOnChangeListener(null);
        boolean fetchFailed = settingsFetchFailed;
        String off = "Off";
        // After a failed settings fetch the switch is pinned to Off and disabled; the listener
        // stays detached until a later call takes the normal path.
        if (fetchFailed) {
            privacyPanel.selectByTag("Off");
            privacyPanel.setEnabled(false);
            return;
        }
        SortableCard device = camera;
        if (device != null) {
            // The switch can only be used while the device is visible (alive).
            privacyPanel.setEnabled(device.visible);
        } else {
            privacyPanel.setEnabled(false);
        }
        privacyPanel.selectByTag(on ? "On" : off);
        setCameraStatusTag(on);
        // The listener is attached only after the tag is selected, so the call above cannot reach
        // onPrivacyChange.
        privacyPanel.setOnChangeListener(privacyChangeListener);
    }

    /**
     * Player is connecting. The features are disabled until onPlaying, and in portrait the normal
     * panels are restored with the bottom-sheet rule used by setNormalScreen.
     */
    @Override
    public final void onInitializing() {
        Logger2.logDebug("LiveViewCallBacks:- onInitializing");
        if (!isAdded()) {
            return;
        }
        setFeaturesEnabled(false);
        if (!camera.active) {
            firmwareUpgradeText.setVisibility(View.GONE);
        }
        // Configuration.ORIENTATION_PORTRAIT is 1; landscape keeps the full-screen layout while
        // connecting.
        if (getResources().getConfiguration().orientation == 1) {
            List list = clips;
            if (list == null) {
                bottomSheet.setVisibility(View.GONE);
                clipsErrorText.setVisibility(View.GONE);
            } else if (!list.isEmpty()) {
                bottomSheet.setVisibility(View.VISIBLE);
                clipsErrorText.setVisibility(View.GONE);
            } else {
                bottomSheet.setVisibility(View.GONE);
                clipsErrorText.setVisibility(View.VISIBLE);
            }
            featuresLayout.setVisibility(View.VISIBLE);
            settingsLayout.setVisibility(View.INVISIBLE);
            privacyPanel.setVisibility(View.VISIBLE);
            renderShadow.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Closes the talk dialog only while it is visible and its state has not been saved, because
     * dismissing a fragment after state is saved makes the FragmentManager throw.
     */
    public final void dismissTalkDialog() {
        Fragment dialog = this.talkDialog;
        if (dialog != null && dialog.isVisible() && !this.talkDialog.isStateSaved()) {
            this.talkDialog.dismiss();
        }
    }

    /**
     * With a stored model, its stream URI is refreshed from the camera and handed to the player;
     * without one, a new live-feed URI is requested.
     */
    @Override
    public final void onControlsHidden() {
        Logger2.logDebug("LiveViewCallBacks:- getConnectDataModel");
        if (!isAdded()) {
            return;
        }
        if (connectDataModel != null) {
            // A null or empty URI on the camera leaves the stored model and the player untouched.
            if (camera.getStreamUri() != null && !camera.getStreamUri().isEmpty()) {
                connectDataModel.streamUri = camera.getStreamUri();
                liveView.setConnectDataModel(connectDataModel);
            }
        } else {
            initiateLiveFeed(deviceId);
        }
    }

    /**
     * Reapplies the current filter and refreshes the sheet. An empty result shows the no-clips
     * text and hides the sheet and select button; the adapter is built the first time and given
     * the new list afterwards.
     */
    public final void updateClipsList() {
        filterClips(clipFilter);
        clipsRecyclerView.setVisibility(View.VISIBLE);
        if (clips.isEmpty()) {
            clipsErrorText.setVisibility(View.VISIBLE);
            bottomSheet.setVisibility(View.GONE);
            selectButton.setVisibility(View.INVISIBLE);
        } else {
            clipsErrorText.setVisibility(View.GONE);
            bottomSheet.setVisibility(View.VISIBLE);
            selectButton.setVisibility(View.VISIBLE);
        }
        ItemAdapter adapter = clipsAdapter;
        // First call: the adapter and a vertical, non-reversed LinearLayoutManager are created and
        // the click listener is attached. Later calls keep the same adapter.
        if (adapter == null) {
            ArrayList list = clips;
            String id = deviceId;
            ItemAdapter newAdapter = clipsAdapter = new ItemAdapter(list, id);
            clipsRecyclerView.setAdapter(newAdapter);
            LinearLayoutManager manager = layoutManager = new LinearLayoutManager(getActivity(), 1, false);
            clipsRecyclerView.setLayoutManager(manager);
            clipsAdapter.listener = clipClickListener;
        } else {
            // The adapter gets the filtered list, which filterClips may have replaced with a new
            // one.
            ArrayList list = clips;
            if (list != null) {
                adapter.items = list;
                adapter.notifyDataSetChanged();
            }
        }
        updateSelectionToolbar();
    }

    /**
     * Maps the SDP file name to a resolution tag: "ipcam_h264.sdp" is VGA and "ipcam_h264s1.sdp"
     * is HD. Any other name keeps the previous value.
     */
    public void tagResolution() {
        LiveStreamTracker tagger = LiveStreamTracker.getInstance();
        GarmetraSdkWrapper streamConfig = GarmetraSdkWrapper.instance;
        VideoQuality quality = camera.getVideoQuality();
        String streamPath = streamConfig.getSdpFileName(getActivity(), quality);
        if (streamPath.equals("ipcam_h264.sdp")) {
            tagger.lastValue = ViewEventValue.RESOLUTION_VGA.toString();
        } else if (streamPath.equals("ipcam_h264s1.sdp")) {
            tagger.lastValue = ViewEventValue.RESOLUTION_HD.toString();
        }
    }

    /**
     * Deletion failed. The selection is cleared before the failure dialog, so the user starts over
     * rather than retrying the same set.
     */
    @Override
    public final void onDeleteFailed() {
        exitSelectionMode();
        CameraOverlayProgressDialog progress = deleteProgressDialog;
        if (progress != null) {
            progress.dismiss();
        }
        DialogParams params = new DialogParams();
        params.title = getString(R.string.clip_deletion_failure_header);
        params.message = getString(R.string.clip_deletion_failure_message);
        params.buttons = new DialogButton(getString(R.string.dialog_ok_button), null, null);
        MessageDialogFragment dialog = MessageDialogFragment.newInstance(params);
        dialog.dialogListener = new DialogButtonListener(this, dialog, 6);
        dialog.setCancelable(false);
        dialog.show(getActivity().getSupportFragmentManager(), "clipFailure", true);
    }

    /**
     * Central view update after settings change. It takes one of three paths: settings fetch
     * failed, device alive with complete settings, or offline and incomplete. The mode decides
     * whether streaming starts: INITIATE and RE_INITIATE start it, and NO_RETRY only shows a
     * remembered URI error.
     */
    public final void updateViewBasedOnDeviceMode(StreamingRetryMode mode) {
        if (!isAdded()) {
            return;
        }
        CameraSettings settings = camera.eventHandler;
        // 4 is View.INVISIBLE; in the on-device branch portrait uses it and other orientations use
        // 8, View.GONE.
        int hiddenVisibility = 4;
        // Failure path: there are no settings to show and the fetch failed. The view changes only
        // when no firmware upgrade is running.
        if (settings == null && settingsFetchFailed) {
            ProgressDialogs.dismiss();
            Logger2.logError("jy.o", "Fetch Settings Failed");
            // During an upgrade the upgrade callbacks own the layout, so this branch leaves it
            // alone.
            if (!camera.active) {
                String offDescription = String.format(getString(R.string.camera_off_content_description),
                        camera.name);
                Logger2.logDebug("whenSettingsFailed");
                if (getResources().getConfiguration().orientation == 1) {
                    settingsLayout.setVisibility(View.INVISIBLE);
                } else {
                    settingsLayout.setVisibility(View.GONE);
                }
                showOfflineHelp(false);
                soundButton.setImageResource(R.drawable.camera_icon_sound_disabled);
                motionButton.setImageResource(R.drawable.camera_icon_motion_disabled);
                updatePrivacyPanel(isDeviceOn());
                motionButton.setContentDescription(offDescription);
                soundButton.setContentDescription(offDescription);
                liveView.setContentDescription(offDescription);
                showRetryLayout(getString(R.string.camera_fetch_settings_error_msg));
            }
        } else {
            // From here settings are read directly, so this path expects camera.eventHandler to be
            // set whenever the fetch has not failed.
            Logger2.logInfo("jy.o", "updating the settings view");
            String offDescription = String.format(getString(R.string.camera_off_content_description),
                    camera.name);
            String onDescription = String.format(getString(R.string.camera_on_content_description),
                    camera.name);
            CameraSettings currentSettings = camera.eventHandler;
            boolean detectionKnown = currentSettings.mainStatus != null && currentSettings.nightVisionStatus != null;
            // The full view needs a live device with both detection statuses, alarmStatus and mode
            // known; anything less falls through to the offline handling below.
            if (liveView.deviceAlive && detectionKnown) {
                CameraSettings latestSettings = camera.eventHandler;
                CameraStatus privacyMode = latestSettings.alarmStatus;
                if (privacyMode != null && latestSettings.mode != null) {
                    // The option is selected by the enum's name, and updatePrivacyPanel then sets
                    // the final selection from isDeviceOn.
                    selectedPrivacyItem = privacyPanel.selectByTag(privacyMode.name());
                    updatePrivacyPanel(isDeviceOn());
                    showOfflineHelp(false);
                    liveView.setDeviceOn(isDeviceOn());
                    liveView.setIsShutterClosed(isShutterClosed());
                    boolean deviceOn = liveView.deviceOn;
                    int motionOffIcon = R.drawable.camera_icon_motion_off;
                    int soundOffIcon = R.drawable.camera_icon_sound_off;
                    // The device counts as on when privacy mode is not ON, as the player was just
                    // told above.
                    if (deviceOn) {
                        // Portrait keeps the settings area's space with INVISIBLE, and other
                        // orientations remove it with GONE.
                        int visibility = getResources().getConfiguration().orientation != 1 ? 8 : hiddenVisibility;
                        settingsLayout.setVisibility(visibility);
                        soundButton.setEnabled(true);
                        motionButton.setEnabled(true);
                        // NO_RETRY_STREAMING keeps the current stream as it is and shows the
                        // live-feed error again only if the last URI request failed. The two
                        // initiate modes start streaming.
                        if (mode != StreamingRetryMode.INITIATE_STREAMING && mode != StreamingRetryMode.RE_INITIATE_STREAMING) {
                            if (mode == StreamingRetryMode.NO_RETRY_STREAMING) {
                                Logger2.logInfo("jy.o", "No retry streaming");
                                if (liveFeedUriFailed) {
                                    Logger2.logInfo("jy.o", "updateViewBasedOnDeviceMode : liveFeed uri error");
                                    showRetryLayout(getString(R.string.camera_live_feed_uri_error_msg));
                                }
                            }
                        } else if (connectDataModel != null) {
                            Logger2.logInfo("jy.o", "connectWithGarmetra");
                            ProgressDialogs.dismiss();
                            connectWithGarmetra();
                        } else {
                            Logger2.logInfo("jy.o", "initiateLiveFeed");
                            initiateLiveFeed(deviceId);
                        }
                    } else {
                        String offText = String.format(getString(R.string.camera_off_content_description),
                                camera.name);
                        ProgressDialogs.dismiss();
                        Logger2.logInfo("jy.o", "Device OFF");
                        setFeaturesEnabled(false);
                        soundButton.setEnabled(false);
                        motionButton.setEnabled(false);
                        soundButton.setImageResource(R.drawable.camera_icon_sound_off);
                        motionButton.setImageResource(R.drawable.camera_icon_motion_off);
                        motionButton.setContentDescription(offText);
                        soundButton.setContentDescription(offText);
                        liveView.setContentDescription(offText);
                    }
                    String offText = String.format(getString(R.string.camera_off_content_description),
                            camera.name);
                    String onText = String.format(getString(R.string.camera_on_content_description),
                            camera.name);
                    CameraSettings shownSettings = camera.eventHandler;
                    // A microphone that is off always shows the sound-off icon, whatever sound
                    // detection is set to.
                    if (shownSettings.soundStatus == CameraStatus.OFF) {
                        soundButton.setImageResource(R.drawable.camera_icon_sound_off);
                        soundButton.setContentDescription(offText);
                    } else {
                        ImageView sound = soundButton;
                        CameraStatus soundDetection = shownSettings.mainStatus;
                        CameraStatus on = CameraStatus.ON;
                        // Sound detection ON shows the on icon, and any other value, null
                        // included, shows the off icon.
                        sound.setImageResource(soundDetection == on ? R.drawable.camera_icon_sound_on : soundOffIcon);
                        soundButton.setContentDescription(camera.eventHandler.mainStatus == on ? onText : offText);
                    }
                    ImageView motion = motionButton;
                    CameraStatus motionDetection = camera.eventHandler.nightVisionStatus;
                    CameraStatus on = CameraStatus.ON;
                    motion.setImageResource(motionDetection == on ? R.drawable.camera_icon_motion_on : motionOffIcon);
                    motionButton.setContentDescription(camera.eventHandler.nightVisionStatus == on ? onDescription : offDescription);
                    return;
                }
            }
            // Offline or incomplete settings: progress is dismissed, and offline help with
            // disabled controls is shown only when no upgrade is running.
            ProgressDialogs.dismiss();
            Logger2.logInfo("jy.o", "Camera OFF");
            if (!camera.active) {
                Logger2.logDebug("whenCameraIsOffline");
                String offText = String.format(getString(R.string.camera_off_content_description),
                        camera.name);
                showOfflineHelp(true);
                updatePrivacyPanel(isDeviceOn());
                soundButton.setEnabled(false);
                motionButton.setEnabled(false);
                soundButton.setImageResource(R.drawable.camera_icon_sound_disabled);
                motionButton.setImageResource(R.drawable.camera_icon_motion_disabled);
                motionButton.setContentDescription(offText);
                soundButton.setContentDescription(offText);
                liveView.setContentDescription(offText);
            }
        }
    }

    /**
     * Player retry callback. The restarted flag is set even when detached, and the new session is
     * tagged with the restart trigger.
     */
    @Override
    public final void onRetry() {
        Logger2.logDebug("LiveViewCallBacks:- onRetry");
        // onStopping reads and then clears this flag after a pause event.
        ViewedLiveStreamEvent.liveStreamRestarted = true;
        if (!isAdded()) {
            return;
        }
        keepScreenOn(true);
        startRetryStreamTag();
        LiveStreamTracker tagger = LiveStreamTracker.getInstance();
        tagger.trigger = ViewEventValue.TRIGGER_RESTART.toString();
    }

    /**
     * Leaves multi-select: the button text goes back to select, the delete bar hides, the
     * selection list is emptied and every adapter item is unmarked, followed by one full refresh.
     * Without an adapter only the button and delete bar change.
     */
    public final void exitSelectionMode() {
        selectButton.setText(R.string.select);
        deleteLayout.setVisibility(View.GONE);
        ItemAdapter adapter = clipsAdapter;
        if (adapter != null) {
            adapter.showCircles = false;
            ArrayList selectedClips = camera.selectedClips;
            if (selectedClips != null) {
                selectedClips.clear();
            }
            updateSelectionToolbar();
            ItemAdapter currentAdapter = clipsAdapter;
            currentAdapter.showCircles = false;
            // The loop clears each item's own selected flag, which the selection list alone does
            // not track.
            if (currentAdapter.items != null) {
                for (int i = 0; i < currentAdapter.items.size(); i++) {
                    ((ClipItem) currentAdapter.items.get(i)).selected = false;
                }
            }
            clipsAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Disables the privacy switch and both detection toggles while settings are being fetched; a
     * later settings result enables them again.
     */
    public final void disableSettingsControls() {
        privacyPanel.setEnabled(false);
        soundButton.setEnabled(false);
        soundButton.setImageResource(R.drawable.camera_icon_sound_disabled);
        motionButton.setEnabled(false);
        motionButton.setImageResource(R.drawable.camera_icon_motion_disabled);
    }

    /**
     * Picks the clips to show by comparing the filter with the localized labels, ignoring case. A
     * null filter matches none, since equalsIgnoreCase(null) is false, so it shows all clips.
     */
    public final void filterClips(String filter) {
        if (getResources().getString(R.string.camera_solution_card_viewed_clips)
                .equalsIgnoreCase(filter)) {
            clips = camera.getViewedClips();
        } else if (getResources().getString(R.string.camera_solution_card_new_clips)
                .equalsIgnoreCase(filter)) {
            clips = camera.getNewClips();
        } else if (getResources().getString(R.string.camera_clips_downloaded)
                .equalsIgnoreCase(filter)) {
            clips = camera.getDownloadedClips();
        } else {
            clips = camera.cameraClips.getItems();
        }
    }

    /**
     * Player error callback. Like onStopping it stops the timer, clears the screen-on flag,
     * disables the features and closes the dialogs, but it counts no pause and sends no analytics.
     */
    @Override
    public final void onError() {
        Logger2.logDebug("LiveViewCallBacks:- onError");
        if (!isAdded()) {
            return;
        }
        stopLowBandwidthTimer();
        keepScreenOn(false);
        setFeaturesEnabled(false);
        dismissTalkDialog();
        Fragment snapshot = this.snapshotDialog;
        if (snapshot != null && snapshot.isVisible()) {
            this.snapshotDialog.dismiss();
            showSnapshotResult(getString(R.string.camera_downloaded_snapshot_error));
        }
        SortableCard current;
        boolean showSettings;
        // The same test as in onStopping: the device is on and alive and no upgrade is running.
        if (isDeviceOn() && (current = camera).visible && !current.active) {
            showSettings = true;
        } else {
            showSettings = false;
        }
        if (camera != null && getResources().getConfiguration().orientation == 1 && showSettings) {
            settingsLayout.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Settings update failed. The progress dialog is dismissed, the settings are restored from the
     * baseline, the view is rebuilt with streaming started, a toast is shown and the settings are
     * fetched again to confirm the server state.
     */
    @Override
    public final void onCancel() {
        requestInProgress = false;
        if (!isAdded()) {
            return;
        }
        ProgressDialogs.dismiss();
        ClipCollection device = camera;
        if (device != null && device.eventHandler != null) {
            // The click handlers change camera.eventHandler in place before sending the update. When
            // the update fails, camera.eventHandler is rebuilt from lastSettings so the view shows the
            // last confirmed state, and then settings are fetched again.
            device.eventHandler = new CameraSettings(lastSettings);
        }
        Logger2.logInfo("jy.o", "Fetch Settings Failed  - Init update Settings View");
        updateViewBasedOnDeviceMode(StreamingRetryMode.INITIATE_STREAMING);
        Toast.makeText(getActivity(), getString(R.string.camera_update_settings_error), Toast.LENGTH_SHORT)
                .show();
        getCameraSettings();
    }

    /**
     * Explains Wi-Fi signal strength in a single-button dialog that cannot be cancelled.
     */
    @Override
    public final void getHelpOnWifiStrength() {
        Logger2.logDebug("getHelpOnWifiStrength");
        DialogParams params = new DialogParams();
        params.title = getResources().getString(R.string.wifi_strength_alert_title);
        params.message = getResources().getString(R.string.wifi_strength_alert_message);
        params.buttons = new DialogButton(getResources().getString(R.string.dialog_ok_button), null, null);
        MessageDialogFragment dialog = MessageDialogFragment.newInstance(params);
        dialog.dialogListener = new DialogButtonListener(this, dialog, 3);
        dialog.setCancelable(false);
        dialog.show(getActivity().getSupportFragmentManager(), "INFO", true);
    }

    /**
     * Collects the ids of the selected clips, in selection order.
     */
    public final ArrayList getSelectedClipIds() {
        ArrayList ids = new ArrayList<>();
        for (int i = 0; i < camera.selectedClips.size(); i++) {
            ids.add(((ClipItem) camera.selectedClips.get(i)).clipId);
        }
        return ids;
    }

    /**
     * Default detection type; the coach-mark dismissal in handlePostData checks it against MOTION.
     */
    public DetectionType getDetectionType() {
        return DetectionType.MOTION_SOUND;
    }

    /**
     * Camera-off callback. In portrait the features stay visible but disabled next to the privacy
     * switch, and in landscape the settings area is removed; any upgrade text is hidden.
     */
    @Override
    public final void onCameraOff() {
        Logger2.logDebug("LiveViewCallBacks:- onCameraOff");
        if (!isAdded()) {
            return;
        }
        stopLowBandwidthTimer();
        keepScreenOn(false);
        if (getResources().getConfiguration().orientation == 1) {
            settingsLayout.setVisibility(View.INVISIBLE);
            featuresLayout.setVisibility(View.VISIBLE);
            privacyPanel.setVisibility(View.VISIBLE);
            setFeaturesEnabled(false);
        } else {
            settingsLayout.setVisibility(View.GONE);
        }
        if (firmwareUpgradeText.getVisibility() == View.VISIBLE) {
            firmwareUpgradeText.setVisibility(View.GONE);
        }
    }

    /**
     * Empty hook in this class, like the other extra-feature hooks.
     */
    public void hideExtraFeatures() {}

    /**
     * Hooks of the panic, offline-help and activity-log features, which only a card with a
     * security panel has (SolutionCardFragment); a plain camera card does nothing on them.
     */
    public void onPanicLabelClick() {}

    public void onPanicAlarmClick() {}

    public void onBottomSheetClick() {}

    public void tagActivityLogEvent() {}

    /**
     * Only an OfflineHelpCardFragment can show the offline help text instead of the features grid;
     * every other card always shows the grid.
     */
    public final void showOfflineHelp(boolean offline) {
        if (this instanceof OfflineHelpCardFragment) {
            if (offline) {
                offlineHelpText.setVisibility(View.VISIBLE);
                featuresGrid.setVisibility(View.GONE);
            } else {
                offlineHelpText.setVisibility(View.GONE);
                featuresGrid.setVisibility(View.VISIBLE);
            }
        } else {
            offlineHelpText.setVisibility(View.GONE);
            featuresGrid.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Label shown under the panic button when isPanicAlarmSupported is true.
     */
    public int getPanicLabelRes() {
        return R.string.attention;
    }

    /**
     * Called by onPrivacyChange with the selected tag after alarmStatus has been changed and
     * before the update is sent; empty here.
     */
    public void onPrivacyModeChanged(Object tag) {}

    /**
     * Tells the user that the high quality stream is not available, using a short toast.
     */
    @Override
    public final void onHighQualityUnsupported() {
        Logger2.logDebug("sendLowBandwidthMessage");
        Toast.makeText(getActivity(), R.string.camera_video_quality_notification_message, Toast.LENGTH_SHORT)
                .show();
    }

    /**
     * Empty hook in this class.
     */
    public void resetExtraFeatures() {}

    @Override
    public final void onTalkStarted() {}

    /**
     * Starts a new live-stream tracking session for the camera after a retry, the same call that
     * startLiveStreamTag makes after playing starts.
     */
    public void startRetryStreamTag() {
        LiveStreamTracker.getInstance().startLiveStream(camera);
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // A page count returned with RESULT_OK for request 10001 is stored, and the list is
        // rebuilt.
        if ((requestCode != 1 || resultCode != Activity.RESULT_OK) && requestCode == 10001 && resultCode == Activity.RESULT_OK) {
            pageCount = intent.getIntExtra("pageCount", 0);
            updateClipsList();
        }
    }

    /**
     * The card opens in portrait; onDetach sets portrait again when it leaves.
     */
    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        getActivity().setRequestedOrientation(1);
    }

    /**
     * Back handling: each of these checks consumes the press. Selection mode is left first, then
     * an open sheet is collapsed, then full screen is left; a pending request blocks leaving.
     */
    @Override
    public final boolean onBackPressed() {
        // The low-bandwidth timer is cancelled on any back press, even one consumed below.
        stopLowBandwidthTimer();
        ItemAdapter adapter = clipsAdapter;
        if (adapter != null && adapter.showCircles) {
            exitSelectionMode();
            updateSelectionToolbar();
            return true;
        }
        if (isBottomSheetExpanded()) {
            // State 4 is BottomSheetBehavior.STATE_COLLAPSED.
            BottomSheetBehavior.from(bottomSheet).setState(4);
            return true;
        }
        if (isFullScreen) {
            setNormalScreen();
            return true;
        }
        // Leaving during a request would drop its result, so the user is asked to wait.
        if (requestInProgress) {
            ToastUtils.showLongToast(getString(R.string.data_sync_error_on_card));
            return true;
        }
        // Otherwise the result depends only on whether this instance is a BackHandledScreen.
        return (Object) this instanceof BackHandledScreen;
    }

    /**
     * Reads DEVICE_ID, LOCATION_ID and the push flag from the arguments and looks up the camera.
     * The baseline copy and liveness snapshot are made only when settings already exist.
     */
    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        BaseBundle arguments = getArguments();
        if (arguments != null) {
            deviceId = arguments.getString("DEVICE_ID");
            locationId = arguments.getString("LOCATION_ID");
            fromPushNotification = arguments.getBoolean("PushNotification");
            // The lookup can return null for an unknown id; onCreateView then binds nothing and
            // onResume closes the card.
            ClipCollection device = (ClipCollection) ClipBinder.INSTANCE.getByKey(deviceId);
            camera = device;
            if (device != null) {
                CameraSettings settings = device.eventHandler;
                if (settings != null) {
                    // The starting baseline for refreshSettingsView and for the rollback in
                    // onCancel.
                    lastSettings = new CameraSettings(settings);
                    SortableCard current = camera;
                    // Starting values for the online and upgrade change checks in
                    // refreshSettingsView.
                    lastDeviceAlive = current.visible;
                    lastFirmwareUpgrading = current.active;
                }
            }
        }
        (orientationListener = new DeviceOrientationListener(getActivity(), this)).enable();
    }

    /**
     * Inflates the card and, only when a camera exists, binds every view, registers the bus
     * listeners, wires the click handlers, requests the first 50 clips and sets the analytics
     * defaults. Without a camera the bare layout is returned.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup group, Bundle bundle) {
        View view = inflater.inflate(R.layout.fragment_camera, group, false);
        if (camera != null) {
            Logger2.logDebug("Registering Observer");
            // These five registrations match the unregistrations in onDestroyView.
            EventBus registry = EventBus.INSTANCE;
            registry.register(ClipCollection.class, this);
            registry.register(NewClipEvent.class, this);
            registry.register(SignalRCameraConfigEvent.class, this);
            registry.register(TokenHolder.class, this);
            registry.register(ExplicitCoachMarkDismissEvent.class, this);
            playerLayout = (RelativeLayout) view.findViewById(R.id.camera_home_solution_card_player);
            motionButton = (ImageView) view.findViewById(R.id.camera_motion_on_off);
            soundButton = (ImageView) view.findViewById(R.id.camera_sound_on_off);
            snapshotResultText = (LyricTextView) view.findViewById(R.id.camera_voice_snapshot_results);
            firmwareUpgradeText = (LyricTextView) view.findViewById(R.id.camera_firmware_upgrade_status_subtext);
            offlineHelpText = (LyricTextView) view.findViewById(R.id.offline_help_text);
            liveView = (LiveView) view.findViewById(R.id.live_view_container);
            featuresLayout = (LinearLayout) view.findViewById(R.id.camera_home_solution_card_features);
            retryLayout = (LinearLayout) view.findViewById(R.id.camera_retry_overlay);
            retryText = (LyricTextView) view.findViewById(R.id.camera_retry_text);
            if (camera != null) {
                Logger2.logDebug("Preparing Liveview");
                LiveView preparedView = liveView;
                boolean alive = camera.visible;
                String id = deviceId;
                preparedView.setDeviceAlive(alive);
                preparedView.streamId = id;
            }
            clipsRecyclerView = (RecyclerView) view.findViewById(R.id.camera_clips_recycler_view);
            layoutManager = new LinearLayoutManager(getActivity());
            clipsProgressLayout = (LinearLayout) view.findViewById(R.id.camera_root_clips_progress_bar);
            paginationProgressBar = (ProgressBar) view.findViewById(R.id.pagination_progress_bar);
            (clipsErrorText = (LyricTextView) view.findViewById(R.id.camera_clips_error_text))
                    .setText(getResources().getString(R.string.camera_no_clips));
            clipsErrorText.setVisibility(View.GONE);
            activityLogHeader = view.findViewById(R.id.activities_log_header_layout);
            activityLogHeaderText = (TextView) view.findViewById(R.id.activities_log_header_text);
            renderShadow = view.findViewById(R.id.camera_solution_card_render_shadow);
            separator = (ImageView) view.findViewById(R.id.camera_solution_card_seperator);
            (bottomSheet = (LinearLayout) view.findViewById(R.id.camera_home_solution_card_bottomsheet))
                    .setContentDescription(getString(R.string.bottom_sheet_content_desc));
            // The behavior is kept so isBottomSheetExpanded can read its state; the sheet starts
            // hidden until clips arrive.
            bottomSheetBehavior = BottomSheetBehavior.from(bottomSheet);
            bottomSheet.setVisibility(View.GONE);
            settingsLayout = view.findViewById(R.id.camera_root_settings);
            privacyPanel = (OptionPanePanel) view.findViewById(R.id.privacy_panel);
            featuresGrid = (GridLayout) view.findViewById(R.id.camera_features_container);
            voiceButton = (ImageView) view.findViewById(R.id.feature_voice);
            snapshotButton = (ImageView) view.findViewById(R.id.feature_snapshot);
            panicAlarmButton = (ImageView) view.findViewById(R.id.feature_panic_alarm);
            upArrow = (ImageView) view.findViewById(R.id.up_arrow);
            ((LinearLayout) view.findViewById(R.id.bottom_sheet_list)).setVisibility(View.VISIBLE);
            showSoundButton();
            flashTextLayout = (LinearLayout) view.findViewById(R.id.flash_text_ll);
            systemAlertText = (LyricTextView) view.findViewById(R.id.system_alert_text);
            panicButtonLayout = (LinearLayout) view.findViewById(R.id.panic_button_layout);
            snapshotResultLayout = (LinearLayout) view.findViewById(R.id.camera_voice_snapshot_results_ll);
            deleteIcon = (ImageView) view.findViewById(R.id.delete_icon_view);
            deleteCountText = (TextView) view.findViewById(R.id.delete_count);
            deleteLayout = (RelativeLayout) view.findViewById(R.id.custom_layout);
            closeSelectionIcon = (ImageView) view.findViewById(R.id.close_icon_view);
            panicLabel = (LyricTextView) view.findViewById(R.id.panic_label);
            snapshotLabel = (LyricTextView) view.findViewById(R.id.feature_snapshot_text);
            voiceLabel = (LyricTextView) view.findViewById(R.id.feature_voice_text);
            deleteIcon.setOnClickListener(deleteClickListener);
            closeSelectionIcon.setOnClickListener(new DispatchingClickListener(19, this));
            SortableCard device = camera;
            if (device != null) {
                voiceButton.setContentDescription(getString(R.string.accessibility_text_talk, device.name));
            }
            hideFlashText();
            // The subclass hook runs after the shared views are bound and before the listeners and
            // the clips request.
            setupExtraViews();
            settingsLayout.setVisibility(View.INVISIBLE);
            clipsRecyclerView.addOnScrollListener(clipsScrollListener);
            bottomSheetBehavior.addBottomSheetCallback(new BottomSheetSlideCallback(5, this));
            bottomSheet.setOnClickListener(new ActionClickListener(this, 8));
            String id = deviceId;
            int page = pageCount;
            // Paging stays blocked until the first page returns. onClipsLoaded compares the
            // received count with the 50 requested here.
            pagingBlocked = true;
            loadingNextPage = false;
            clipsRequest = CameraClipApi.requestVideoClips(id, this, 50, page, false, true, true, false);
            ((ImageView) (toolbarView = View.inflate(getContext(), R.layout.camera_toolbar, null))
                    .findViewById(R.id.close_btn)).setOnClickListener(new ActionClickListener(this, 9));
            (selectButton = (LyricTextView) toolbarView.findViewById(R.id.toolbar_btn))
                    .setOnClickListener(new ActionClickListener(this, 1));
            // The list is cleared first so that a second onCreateView does not repeat the labels.
            ArrayList options = this.filterOptions;
            options.clear();
            options.add(getResources().getString(R.string.camera_solution_card_all_clips));
            options.add(getResources().getString(R.string.camera_solution_card_new_clips));
            options.add(getResources().getString(R.string.camera_solution_card_viewed_clips));
            options.add(getString(R.string.camera_clips_downloaded));
            toolbarTitle = (TextView) toolbarView.findViewById(R.id.mainTitle);
            toolbarSubtitle = (TextView) toolbarView.findViewById(R.id.subTitle);
            soundButton.setOnClickListener(new ActionClickListener(this, 10));
            motionButton.setOnClickListener(new ActionClickListener(this, 2));
            privacyPanel.setOnChangeListener(null);
            retryLayout.setOnClickListener(new ActionClickListener(this, 3));
            voiceButton.setOnClickListener(new ActionClickListener(this, 4));
            snapshotButton.setOnClickListener(new ActionClickListener(this, 5));
            offlineHelpText.setOnClickListener(new ActionClickListener(this, 6));
            // A panic-capable card uses three grid columns; otherwise the panic button is removed
            // and two columns remain.
            if (isPanicAlarmSupported()) {
                featuresGrid.setColumnCount(3);
                panicButtonLayout.setVisibility(View.VISIBLE);
                panicLabel.setText(getResources().getString(getPanicLabelRes()));
                LyricTextView label = panicLabel;
                label.setContentDescription(label.getText());
                panicAlarmButton.setOnClickListener(new ActionClickListener(this, 7));
            } else {
                featuresGrid.setColumnCount(2);
                panicButtonLayout.setVisibility(View.GONE);
            }
            // The bandwidth check applies only to a live, on device set to high quality.
            if (liveView.deviceOn && liveView.deviceAlive && VideoQuality.High.equals(camera.getVideoQuality())) {
                Context context = getContext();
                // Warn about low bandwidth unless on 4G, 5G or Wi-Fi
                if (!DeviceHelper.getNetworkGeneration((TelephonyManager) context.getSystemService("phone"), context).equalsIgnoreCase("4G")
                        && !DeviceHelper.getNetworkGeneration((TelephonyManager) context.getSystemService("phone"), context)
                        .equalsIgnoreCase("5G") && !DeviceHelper.isWifiConnected(context)) {
                    Logger2.logDebug("Start timer to show Low Bandwidth Message");
                    // The message is scheduled 10,000 ms ahead under the key that
                    // stopLowBandwidthTimer cancels, so it only fires if playback has not started
                    // within 10 seconds.
                    CameraToggleHandler callbacks = new CameraToggleHandler(this);
                    (lowBandwidthTimer = new DelayedTaskScheduler(callbacks)).schedule(10000, "MSG_LIVE_STREAM_TIMEOUT");
                }
            }
            CameraStatusTracker tagger = CameraStatusTracker.getInstance();
            ClipCollection taggedCamera = camera;
            // For a camera with currentPage 1 the tracker is reset and given placeholder values;
            // onDestroy replaces them with real counts.
            if (taggedCamera != null && taggedCamera.currentPage == 1) {
                tagger.reset();
                tagger.camera = taggedCamera;
                ItemMap clipMap = taggedCamera.cameraClips;
                if (clipMap != null) {
                    tagger.clips = clipMap.getItems();
                }
                tagger.settings = DiyCameraEvent.SOLUTION_CARD_VIEWED;
                AnalyticsValue notAvailable = AnalyticsValue.NA;
                tagger.tags.put(AnalyticsKey.CAMERA_STATUS_KEY, notAvailable.toString());
                tagger.tags.put(AnalyticsKey.TOTAL_DURATION_KEY, String.valueOf(0));
                tagger.tags.put(AnalyticsKey.DETECTION_STATUS_KEY, notAvailable.toString());
                tagger.tags.put(AnalyticsKey.CAMERA_NAME_KEY, notAvailable.toString());
                tagger.tags.put(AnalyticsKey.LIVE_STREAM_PAUSE_COUNT_KEY, String.valueOf(0));
                tagger.tags.put(AnalyticsKey.LIVE_STREAM_VIEWED_KEY, notAvailable.toString());
                tagger.tags.put(AnalyticsKey.PUSH_DRIVEN, AnalyticsValue.NO.toString());
                tagger.tags.put(AnalyticsKey.SNAPSHOT_TAKEN_KEY, String.valueOf(0));
                tagger.tags.put(AnalyticsKey.CLIPS_VIEWED_KEY, notAvailable.toString());
                tagger.tags.put(AnalyticsKey.CLIPS_SAVED_KEY, notAvailable.toString());
                tagger.tags.put(AnalyticsKey.TOTAL_CLIPS_AVAILABLE_KEY, String.valueOf(0));
                tagger.tags.put(AnalyticsKey.MOTION_CLIPS_AVAILABLE_KEY, String.valueOf(0));
                tagger.tags.put(AnalyticsKey.SOUND_CLIPS_AVAILABLE_KEY, String.valueOf(0));
                tagger.tags.put(AnalyticsKey.SAVED_CLIPS_AVAILABLE_KEY, String.valueOf(0));
                tagger.tags.put(AnalyticsKey.GEOFENCE_KEY, notAvailable.toString());
                tagger.tags.put(AnalyticsKey.CLIPS_FILTERED_KEY, notAvailable.toString());
            }
            // A card opened from a push notification overrides the NO default for push-driven.
            if (fromPushNotification) {
                CameraStatusTracker.getInstance().tags.put(AnalyticsKey.PUSH_DRIVEN, AnalyticsValue.YES.toString());
            }
            // DAS cameras report their own appearance event name; all other types share the camera
            // one.
            LocalyticsTracker.INSTANCE.trackEvent(camera.deviceType == DeviceType2.DASCamera
                    ? getString(R.string.event_sol_card_appeared_das_camera)
                    : getString(R.string.event_sol_card_appeared_camera));
        }
        return view;
    }

    /**
     * Builds the card summary event from the status tracker: total duration, detection status,
     * name, status, snapshot count, clip counts, filter, pause count, live-stream viewed and
     * geofence. A null anywhere is logged and the event is skipped.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        Logger2.logInfo("jy.o", "onDestroy");
        CameraStatusTracker tagger = CameraStatusTracker.getInstance();
        try {
            ClipCollection device = tagger.camera;
            int motionClips = 0;
            if (device != null && device.currentPage == 1) {
                // The cast applies before the division, so for example 125,900 ms since
                // tagger.timestamp gives 125 seconds.
                int totalDuration = (int) (System.currentTimeMillis() - tagger.timestamp) / 1000;
                tagger.tags.put(AnalyticsKey.TOTAL_DURATION_KEY, String.valueOf(totalDuration));
                tagger.updateDetectionStatus();
                tagger.tags.put(AnalyticsKey.CAMERA_NAME_KEY, tagger.camera.name);
                String cameraStatus = tagger.cameraStatus;
                tagger.tags.put(AnalyticsKey.CAMERA_STATUS_KEY, cameraStatus);
                int snapshotCount = tagger.snapshotCount;
                tagger.tags.put(AnalyticsKey.SNAPSHOT_TAKEN_KEY, String.valueOf(snapshotCount));
                int viewedCount = tagger.camera.getViewedClips().size();
                tagger.tags.put(AnalyticsKey.CLIPS_VIEWED_KEY, String.valueOf(viewedCount));
                int savedCount = tagger.camera.getDownloadedClips().size();
                tagger.tags.put(AnalyticsKey.CLIPS_SAVED_KEY, String.valueOf(savedCount));
                int availableSavedCount = tagger.camera.getDownloadedClips().size();
                tagger.tags.put(AnalyticsKey.SAVED_CLIPS_AVAILABLE_KEY, String.valueOf(availableSavedCount));
                tagger.tags.put(AnalyticsKey.TOTAL_CLIPS_AVAILABLE_KEY, String.valueOf(tagger.camera.cameraClips.size()));
                // Motion clips are counted from the clip list stored on the tracker in
                // onCreateView, not from the current camera list.
                Iterator iterator = tagger.clips.iterator();
                while (iterator.hasNext()) {
                    if (((ClipItem) iterator.next()).clipType.equals(ClipType.MOTION)) {
                        motionClips++;
                    }
                }
                tagger.tags.put(AnalyticsKey.MOTION_CLIPS_AVAILABLE_KEY, String.valueOf(motionClips));
                tagger.updateSoundClipsCount();
                String clipsFilter = clipFilter;
                tagger.tags.put(AnalyticsKey.CLIPS_FILTERED_KEY, clipsFilter);
                int pauseCount = tagger.pauseCount;
                tagger.tags.put(AnalyticsKey.LIVE_STREAM_PAUSE_COUNT_KEY, String.valueOf(pauseCount));
                String liveStreamViewed = tagger.liveStreamViewed;
                tagger.tags.put(AnalyticsKey.LIVE_STREAM_VIEWED_KEY, liveStreamViewed);
                tagger.updateGeofenceStatus();
                tagger.tagEvent();
            }
        } catch (NullPointerException e) {
            Logger2.logException("LocalyticsTag", "Cannot tag camera solution card event", e);
        }
    }

    /**
     * Releases what the view created: pending requests are reset, bus listeners removed, dialogs
     * closed, the list cleared and the player's references dropped; the card is then marked
     * inactive in the session.
     */
    @Override
    public void onDestroyView() {
        Logger2.logInfo("jy.o", "onDestroyView");
        CameraSettingsPresenter getRequest = this.settingsRequest;
        if (getRequest != null) {
            getRequest.reset();
        }
        CameraSettingsPresenter updateRequest = this.updateSettingsRequest;
        if (updateRequest != null) {
            updateRequest.reset();
        }
        ProgressDialogs.dismiss();
        Logger2.logDebug("Unregistering Observer");
        // Without unregistering, the bus would keep calling onPostData on a card whose views are
        // gone.
        EventBus registry = EventBus.INSTANCE;
        registry.unregister(ClipCollection.class, this);
        registry.unregister(NewClipEvent.class, this);
        registry.unregister(SignalRCameraConfigEvent.class, this);
        registry.unregister(TokenHolder.class, this);
        registry.unregister(ExplicitCoachMarkDismissEvent.class, this);
        if (getActivity() != null) {
            ((BaseActivity) getActivity()).showNavigationView();
        }
        DialogFragment dialog = this.newCameraDialog;
        if (dialog != null) {
            dialog.dismiss();
        }
        CameraResponseHandler feedRequest = this.liveFeedRequest;
        if (feedRequest != null) {
            feedRequest.reset();
        }
        CameraResponseHandler listRequest = this.clipsRequest;
        if (listRequest != null) {
            listRequest.reset();
        }
        CameraResponseHandler messageRequest = messageClipRequest;
        if (messageRequest != null) {
            messageRequest.reset();
        }
        BottomSheetBehavior behavior = bottomSheetBehavior;
        if (behavior != null) {
            behavior.setBottomSheetCallback(null);
            bottomSheet.setOnClickListener(null);
        }
        // The list is cleared and then given back to the adapter, so the adapter shows an empty
        // list.
        List list = clips;
        if (list != null) {
            list.clear();
        }
        ItemAdapter adapter = clipsAdapter;
        if (adapter != null) {
            ArrayList currentClips = clips;
            if (currentClips != null) {
                adapter.items = currentClips;
                adapter.notifyDataSetChanged();
            }
        }
        // Every player reference is cleared and its scheduler is cancelled, so pending player
        // tasks cannot reach this card afterwards; liveView itself is set to null, which onPause
        // checks for.
        LiveView view = liveView;
        if (view != null) {
            view.liveViewCallbacks = null;
            view.connectDataModel = null;
            view.playButton = null;
            view.retryButton = null;
            view.fullscreenButton = null;
            view.progressBar = null;
            view.retryContainer = null;
            view.retryText = null;
            view.offlineLayout = null;
            view.signalStrengthLayout = null;
            view.firmwareStatusLayout = null;
            view.surfaceView = null;
            view.streamId = null;
            DelayedTaskScheduler timer = view.eventListener;
            if (timer != null) {
                timer.cancelAll();
                timer.handler = null;
                timer.listener = null;
                view.eventListener = null;
            }
            GarmetraSdkWrapper streamConfig = GarmetraSdkWrapper.instance;
            // The SDK wrapper is a shared instance, so its listener and view are cleared to drop
            // references back to this card.
            streamConfig.listener = null;
            streamConfig.view = null;
            liveView = null;
        }
        super.onDestroyView();
        // Set after super.onDestroyView, so the flag is cleared only after the view teardown is
        // done.
        AppSession.INSTANCE.cameraCardActive = false;
    }

    /**
     * Removes the clips toolbar view from the activity if it was added, and sets portrait, only
     * while an activity is still available.
     */
    @Override
    public final void onDetach() {
        super.onDetach();
        if (getActivity() != null) {
            if (toolbarView != null) {
                ((BaseActivity) getActivity()).removeToolbarView(toolbarView);
            }
            getActivity().setRequestedOrientation(1);
        }
    }

    /**
     * Resets the settings fetch, settings update and live-feed requests, pauses the player, and
     * stops orientation events; onResume starts them again.
     */
    @Override
    public final void onPause() {
        super.onPause();
        CameraSettingsPresenter getRequest = this.settingsRequest;
        if (getRequest != null) {
            getRequest.reset();
        }
        CameraSettingsPresenter updateRequest = this.updateSettingsRequest;
        if (updateRequest != null) {
            updateRequest.reset();
        }
        CameraResponseHandler feedRequest = this.liveFeedRequest;
        if (feedRequest != null) {
            feedRequest.reset();
        }
        if (liveView != null) {
            liveView.onAppPaused();
        }
        // The callback is cleared as well as disabled, so a late event cannot reach the paused
        // card.
        OrientationEventListener listener = this.orientationListener;
        if (listener != null) {
            listener.disable();
            this.orientationListener.callback = null;
        }
    }

    /**
     * Bus events can arrive off the main thread, so they are passed to the UI thread; an event
     * that arrives while detached is dropped.
     */
    @Override
    public void onPostData(Object data) {
        if (getActivity() != null) {
            getActivity().runOnUiThread(new DispatchTask(this, 23, data));
        }
    }

    /**
     * Handles permission results, choosing by request code: 7 is microphone, 11 is storage for
     * snapshots, and 13 is storage for a clip download. Nothing happens when detached.
     */
    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (!isAdded()) {
            return;
        }
        // Codes 7 and 11 first disable the features, then show the blocked dialog through
        // handlePermissionResult if the user chose not to be asked again.
        if (requestCode != 7) {
            if (requestCode != 11) {
                if (requestCode == 13) {
                    if (PermissionUtils.verifyPermissions(permissions, grantResults)) {
                        (downloadProgressDialog = CameraOverlayProgressDialog.newInstance(getString(R.string.camera_solution_card_downloading_video_text),
                                true))
                                .show(getActivity().getSupportFragmentManager(),
                                "CameraOverlayProgressDialogFragment.TAG");
                        // Always ends in a NullPointerException
                        throw null;
                    }
                    // shouldShowRequestPermissionRationale is false once the user has chosen not
                    // to be asked again, so the dialog points to app settings.
                    if (!ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), "android.permission.WRITE_EXTERNAL_STORAGE")) {
                        showPermissionBlockedDialog(String.format(getActivity()
                                .getString(R.string.camera_permission_message_storage_block),
                                getActivity()
                                .getString(R.string.camera_permission_message_on_block_app_settings)));
                    }
                }
            } else {
                // A storage denial for a snapshot disables the features before checking whether to
                // show the blocked dialog.
                setFeaturesEnabled(false);
                handlePermissionResult("android.permission.WRITE_EXTERNAL_STORAGE",
                        R.string.camera_permission_message_storage_block, grantResults, permissions);
            }
        } else {
            setFeaturesEnabled(false);
            handlePermissionResult("android.permission.RECORD_AUDIO",
                    R.string.camera_permission_message_record_audio_block, grantResults, permissions);
        }
    }

    /**
     * Re-enables orientation events, pushes camera state into the player and, unless the sheet is
     * fully open, fetches settings with the controls disabled. The clips adapter is refreshed at
     * the end.
     */
    @Override
    public void onResume() {
        super.onResume();
        Preconditions.trackScreen(getActivity(), "Camera Solution Card");
        // No camera means onCreateView bound nothing, so the card closes before any view is
        // touched.
        if (camera == null) {
            close();
            return;
        }
        // The callback is restored here because onPause cleared it.
        OrientationEventListener listener = this.orientationListener;
        if (listener != null) {
            listener.enable();
            this.orientationListener.callback = this;
        }
        LiveView view = liveView;
        if (view != null) {
            view.setVideoQualityType(camera.getVideoQuality());
            liveView.setDeviceFirmwareUpgrading(camera.active);
            liveView.setDeviceAlive(camera.visible);
            liveView.setOnLiveViewCallbacks(this);
            Logger2.logDebug("Setting of listener successful");
            // Settings with a cameraId are already known, so the view is built from them at once;
            // the fetch below confirms them.
            if (liveView.deviceAlive && camera.eventHandler != null && camera.eventHandler.cameraId != null) {
                liveView.setDeviceOn(isDeviceOn());
                liveView.setIsShutterClosed(isShutterClosed());
                showProgressForPrivacy();
                Logger2.logInfo("jy.o", "Settings Received - Init update Settings View");
                updateViewBasedOnDeviceMode(StreamingRetryMode.INITIATE_STREAMING);
            } else {
                updatePrivacyPanel(isDeviceOn());
            }
        }
        // With the sheet fully open the navigation stays hidden and no settings fetch is made.
        if (isBottomSheetExpanded()) {
            ((BaseActivity) getActivity()).hideNavigationView();
        } else {
            setFeaturesEnabled(false);
            disableSettingsControls();
            getCameraSettings();
        }
        RecyclerView.Adapter adapter = clipsAdapter;
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Starts a new live-stream tracking session for the current camera when playback begins.
     */
    public void startLiveStreamTag() {
        LiveStreamTracker.getInstance().startLiveStream(camera);
    }

    /**
     * Firmware-upgrade callback. The timer stops even when detached; otherwise the features and
     * dialogs are shut, and in portrait the upgrade text replaces the feature area.
     */
    @Override
    public final void onFirmwareUpgrading() {
        Logger2.logDebug("LiveViewCallBacks:- onFirmwareUpgrading");
        // This runs before the isAdded check so the low-bandwidth message cannot fire during an
        // upgrade.
        stopLowBandwidthTimer();
        if (!isAdded()) {
            return;
        }
        keepScreenOn(false);
        setFeaturesEnabled(false);
        dismissTalkDialog();
        Fragment snapshot = this.snapshotDialog;
        if (snapshot != null && snapshot.isVisible()) {
            this.snapshotDialog.dismiss();
        }
        featuresLayout.setVisibility(View.GONE);
        if (getResources().getConfiguration().orientation == 1) {
            firmwareUpgradeText.setVisibility(View.VISIBLE);
            settingsLayout.setVisibility(View.INVISIBLE);
        } else {
            firmwareUpgradeText.setVisibility(View.GONE);
            settingsLayout.setVisibility(View.GONE);
        }
        renderShadow.setVisibility(View.GONE);
    }

    @Override
    public final void onClipsEmpty() {}

    /**
     * A page of clips arrived. Two analytics events are sent even when detached, and when attached
     * the totals are stored, paging is reopened or blocked, and the list is rebuilt.
     */
    @Override
    public final void onClipsLoaded(int totalClips, int receivedCount, boolean moreAvailable) {
        LogHelper.logCount("TotalClips :", totalClips, "jy.o");
        AmplitudeEventBase screenEvent = ViewedDeviceCardEvent.instance;
        ClipCollection device = camera;
        boolean shutterClosed = isShutterClosed();
        if (device != null) {
            screenEvent.putDeviceInfo(device.getDeviceName(), device.card.getValue());
            CameraStatus on = CameraStatus.ON;
            CameraStatus privacyMode = device.eventHandler.alarmStatus;
            // Privacy ON is reported as ON, OFF as OFF, and any other value, null included, as
            // AUTO.
            String cameraStatus = on == privacyMode ? StatusValue.ON.toString()
                    : CameraStatus.OFF == privacyMode ? StatusValue.OFF.toString() : StatusValue.AUTO.toString();
            try {
                String id = device.deviceId;
                if (id != null) {
                    screenEvent.userProperties.put(EventPropertyKey.DEVICE_ID.toString(), id);
                }
                screenEvent.userProperties.put(DeviceCardKey.DEVICE_STATUS.toString(), device.visible ? StatusValue.ONLINE : StatusValue.OFFLINE);
                screenEvent.userProperties.put(DeviceCardKey.CAMERA_STATUS.toString(), cameraStatus);
                screenEvent.userProperties.put(DeviceCardKey.CLIPS_AVAILABLE.toString(), totalClips);
                screenEvent.userProperties.put(DeviceCardKey.GEOFENCING_ENABLED.toString(), CameraMode.GEOFENCE == device.eventHandler.mode ? YesNoValue.YES : YesNoValue.NO);
                screenEvent.userProperties.put(DeviceCardKey.PRIVACY_RING_STATUS.toString(), shutterClosed ? StatusValue.ON : StatusValue.OFF);
            } catch (JSONException e) {
                LogHelper.logJsonException(e, new StringBuilder("toJson():"), e);
            }
        }
        // The card event is sent whether or not a camera exists; without one it carries only its
        // earlier properties.
        screenEvent.trackEventWithProperties(screenEvent.userProperties);
        // The trigger time is in whole seconds since the epoch. For example, 1234567890123 ms gives
        // "1234567890".
        GeoUtils.addInAppTrigger(AnalyticsEventName.CAMERA_SCREEN_VIEWED.toString(),
                String.valueOf(Calendar.getInstance().getTimeInMillis() / 1000L));
        AmplitudeEventBase summaryEvent = ViewedActivityLogEvent.instance;
        ClipCollection summaryCamera = camera;
        if (summaryCamera != null) {
            summaryEvent.putDeviceInfo(summaryCamera.getDeviceName(), summaryCamera.card.getValue());
            try {
                summaryEvent.userProperties.put(ViewedActivityLogKey.TOTAL_CLIPS.toString(), totalClips);
                if (!summaryCamera.getNonMotionClips().isEmpty()) {
                    summaryEvent.userProperties.put(ViewedActivityLogKey.TOTAL_SOUND_CLIPS.toString(), summaryCamera.getNonMotionClips().size());
                }
                if (!summaryCamera.getMotionClips().isEmpty()) {
                    summaryEvent.userProperties.put(ViewedActivityLogKey.TOTAL_MOTION_CLIPS.toString(), summaryCamera.getMotionClips().size());
                }
                if (!summaryCamera.getDownloadedClips().isEmpty()) {
                    summaryEvent.userProperties.put(ViewedActivityLogKey.TOTAL_SAVED_CLIPS.toString(), summaryCamera.getDownloadedClips().size());
                }
                if (!summaryCamera.getViewedClips().isEmpty()) {
                    summaryEvent.userProperties.put(ViewedActivityLogKey.TOTAL_VIEWED_CLIPS.toString(), summaryCamera.getViewedClips().size());
                }
            } catch (JSONException e) {
                LogHelper.logJsonException(e, new StringBuilder("toJson():"), e);
            }
        }
        summaryEvent.trackEventWithProperties(summaryEvent.userProperties);
        // Only the analytics above run after the card is detached.
        if (!isAdded()) {
            return;
        }
        ClipCollection current = camera;
        String message = "setTotalCount : " + totalClips;
        String tag = ClipCollection.TAG;
        Logger2.verbose(tag, message);
        current.totalCount = totalClips;
        Logger2.verbose(tag, "resetClipApiSuccess : ");
        // The deleted-clip offset set by onClipsDeleted is reset here because this response is the
        // new count.
        current.excludedCount = 0;
        // Fewer than 50 clips with no more available means the last page. For example, 37 received
        // with moreAvailable false blocks paging, and 50 received keeps it open.
        if (receivedCount < 50 && !moreAvailable) {
            pagingBlocked = true;
        } else {
            pagingBlocked = false;
        }
        paginationProgressBar.setVisibility(View.GONE);
        clipsProgressLayout.setVisibility(View.GONE);
        clipsErrorText.setVisibility(View.GONE);
        Logger2.logDebug("onCameraVideoClipReceived");
        updateClipsList();
    }

    /**
     * Settings fetch failed. The failure flag is set and, unless an upgrade is running, the retry
     * overlay shows the fetch-settings message that onRetryClick recognises.
     */
    @Override
    public final void onDeviceRemoved() {
        requestInProgress = false;
        if (isAdded()) {
            Logger2.logInfo("jy.o", "onGetCameraSettingFailedReceived");
            settingsFetchFailed = true;
            ProgressDialogs.dismiss();
            if (!camera.active) {
                showRetryLayout(getString(R.string.camera_fetch_settings_error_msg));
            }
        }
    }

    /**
     * Device-offline callback. Features are disabled, offline help is shown, the dialogs close and
     * an open snapshot is reported as failed; the layout changes only when no upgrade is running.
     */
    @Override
    public final void onOffline() {
        Logger2.logDebug("LiveViewCallBacks:- onOffline");
        if (!isAdded()) {
            return;
        }
        stopLowBandwidthTimer();
        keepScreenOn(false);
        setFeaturesEnabled(false);
        showOfflineHelp(true);
        dismissTalkDialog();
        Fragment snapshot = this.snapshotDialog;
        if (snapshot != null && snapshot.isVisible()) {
            this.snapshotDialog.dismiss();
            showSnapshotResult(getString(R.string.camera_downloaded_snapshot_error));
        }
        if (!camera.active) {
            firmwareUpgradeText.setVisibility(View.GONE);
            if (getResources().getConfiguration().orientation == 1) {
                settingsLayout.setVisibility(View.INVISIBLE);
                featuresLayout.setVisibility(View.VISIBLE);
                privacyPanel.setVisibility(View.VISIBLE);
            } else {
                settingsLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Returns false here, so the progress overlay is shown, the player is told the shutter is
     * open, and analytics report the privacy ring as OFF; subclasses can override it.
     */
    public boolean isShutterClosed() {
        return false;
    }

    /**
     * Deletion succeeded. The selected clips are removed from the camera map and from the shown
     * list before exitSelectionMode clears the selection, so the selection must still be intact
     * while these loops run.
     */
    @Override
    public final void onClipsDeleted() {
        ClipCollection device = camera;
        // The number deleted is stored as an offset on the camera, and onClipsLoaded resets it to
        // 0.
        device.excludedCount = device.selectedClips.size();
        ClipCollection current = camera;
        ArrayList selectedClips = current.selectedClips;
        for (int i = 0; i < selectedClips.size(); i++) {
            // The map is checked before each removal, so a clip already gone is skipped.
            if (current.cameraClips.isExists(((ClipItem) selectedClips.get(i)).clipId)) {
                current.cameraClips.remove(((ClipItem) selectedClips.get(i)).clipId);
            }
        }
        ArrayList deletedClips = camera.selectedClips;
        for (int i = 0; i < deletedClips.size(); i++) {
            // The index is taken before removal for the item-removed notice; the full refresh that
            // follows rebinds the whole list anyway.
            int indexOf = clips.indexOf(deletedClips.get(i));
            clips.remove(deletedClips.get(i));
            clipsAdapter.notifyItemRemoved(indexOf);
            clipsAdapter.notifyDataSetChanged();
            if (clips.isEmpty()) {
                selectButton.setVisibility(View.INVISIBLE);
            } else {
                selectButton.setVisibility(View.VISIBLE);
            }
        }
        // Clears the selection and circles only after both removal loops are done.
        exitSelectionMode();
        CameraOverlayProgressDialog progress = deleteProgressDialog;
        if (progress != null) {
            progress.dismiss();
        }
        Toast.makeText(getActivity(), getString(R.string.clip_deleted_successfully), Toast.LENGTH_SHORT)
                .show();
    }

    /**
     * Adds or clears FLAG_KEEP_SCREEN_ON on the activity window; does nothing when detached.
     */
    public final void keepScreenOn(boolean keepOn) {
        if (!isAdded()) {
            return;
        }
        if (keepOn) {
            getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        } else {
            getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }

    /**
     * Returns false while the sheet is fully open, since the card has then put in its own clips
     * toolbar.
     */
    @Override
    public final boolean updateToolbar() {
        return !isBottomSheetExpanded();
    }

    @Override
    public final void onCameraClipKeyPairReceived(KeyValue keyPair) {
        Logger2.logDebug("onCameraClipKeyPairReceived");
        // Always ends in a NullPointerException
        throw null;
    }

    /**
     * Returns the camera name for every position and tag.
     */
    @Override
    public String onClipRegistered(int position, String tag) {
        return camera.name;
    }

    /**
     * Compares the current settings and device state with the last baseline to decide whether
     * streaming must restart. The baseline is then replaced, and nothing happens without a camera
     * or settings.
     */
    public final void refreshSettingsView() {
        ClipCollection device = camera;
        if (device != null) {
            CameraSettings settings = device.eventHandler;
            if (settings != null) {
                CameraSettings previous = this.lastSettings;
                // Mode and privacy are enum values, so identity comparison finds any change; for
                // example privacy going from OFF to ON selects RE_INITIATE_STREAMING.
                boolean streamingModeChanged = previous.mode != settings.mode;
                boolean privacyModeChanged = previous.alarmStatus != settings.alarmStatus;
                boolean cameOnline = !lastDeviceAlive && device.visible;
                // True when a firmware upgrade has just ended or the device has just come back
                // online. For example, lastFirmwareUpgrading true with active now
                // false, or lastDeviceAlive false with visible now true. An upgrade that is still
                // running, with no change in liveness, counts as no change.
                boolean deviceStateChanged = !((!lastFirmwareUpgrading || device.active) && !cameOnline);
                if (!streamingModeChanged && !privacyModeChanged && !deviceStateChanged) {
                    Logger2.logInfo("jy.o", "onPostSuccess (No change in settings)- Init update Settings View");
                    updateViewBasedOnDeviceMode(StreamingRetryMode.NO_RETRY_STREAMING);
                } else {
                    Logger2.logInfo("jy.o", "onPostSuccess (Settings changed) - Init update Settings View");
                    updateViewBasedOnDeviceMode(StreamingRetryMode.RE_INITIATE_STREAMING);
                }
                // The new baseline is taken after the view update, so the next call compares
                // against what was just shown.
                this.lastSettings = new CameraSettings(camera.eventHandler);
                SortableCard current = camera;
                lastDeviceAlive = current.visible;
                lastFirmwareUpgrading = current.active;
            }
        }
    }

    /**
     * Live-feed URI request failed. The flag lets NO_RETRY refreshes show the error again, and the
     * overlay text makes onRetryClick request the URI again.
     */
    @Override
    public final void onCameraMessageLiveFeedUriFailedReceived() {
        if (isAdded()) {
            Logger2.logInfo("jy.o", "onCameraMessageLiveFeedUriFailedReceived");
            liveFeedUriFailed = true;
            ProgressDialogs.dismiss();
            showRetryLayout(getString(R.string.camera_live_feed_uri_error_msg));
        }
    }

    /**
     * Empty hook in this class.
     */
    public void updateExtraFeatures() {}

    /**
     * Shows the blocked dialog only when the permission was denied and the system will no longer
     * ask, filling the message with the app-settings hint.
     */
    public final void handlePermissionResult(String permission, int messageRes, int[] grantResults, String[] permissions) {
        if (!PermissionUtils.verifyPermissions(permissions, grantResults) && !ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), permission)) {
            showPermissionBlockedDialog(String.format(getActivity().getString(messageRes),
                    getActivity()
                    .getString(R.string.camera_permission_message_on_block_app_settings)));
        }
    }

    /**
     * Shows a snapshot result that fades out. A success is recognised by the message text equal to
     * the saved string, and only then are the snapshot count and the analytics events recorded.
     */
    public final void showSnapshotResult(String message) {
        // Success is detected by comparing text, so callers must pass exactly this localized
        // string for a saved snapshot.
        if (message.equals(getActivity()
                .getString(R.string.camera_snapshot_saved_tap_to_capture_again))) {
            CameraStatusTracker.getInstance().snapshotCount++;
            CameraSettingsHolder tagger;
            // The settings-holder singleton is created lazily under the class lock, the same way
            // in both blocks below.
            synchronized (CameraSettingsHolder.class) {
                if (CameraSettingsHolder.instance == null) {
                    CameraSettingsHolder.instance = new CameraSettingsHolder();
                }
                tagger = CameraSettingsHolder.instance;
            }
            ClipCollection device = camera;
            if (device != null && device.currentPage == 1) {
                tagger.camera = device;
                tagger.settings = DiyCameraEvent.SNAPSHOT_EVENT;
                GeofenceValue notAvailable = GeofenceValue.NA;
                tagger.tags.put(DeviceGeofenceKey.GEOFENCE_KEY, notAvailable.toString());
                tagger.tags.put(DeviceGeofenceKey.DEVICE_TYPE, notAvailable.toString());
            }
            CameraSettingsHolder currentTagger;
            synchronized (CameraSettingsHolder.class) {
                if (CameraSettingsHolder.instance == null) {
                    CameraSettingsHolder.instance = new CameraSettingsHolder();
                }
                currentTagger = CameraSettingsHolder.instance;
            }
            ClipCollection taggedCamera = currentTagger.camera;
            if (taggedCamera != null && taggedCamera.currentPage == 1) {
                if ("on".equals(taggedCamera.eventHandler.mode.getServerValue())) {
                    currentTagger.tags.put(DeviceGeofenceKey.GEOFENCE_KEY, AnalyticsValue.ON.toString());
                } else {
                    currentTagger.tags.put(DeviceGeofenceKey.GEOFENCE_KEY, GeofenceValue.NOT_ENABLED.toString());
                }
                if (DeviceType2.Camera.getDeviceTypeValue().equalsIgnoreCase(currentTagger.camera.deviceType.getDeviceTypeValue())) {
                    currentTagger.tags.put(DeviceGeofenceKey.DEVICE_TYPE, GeofenceValue.DEVICE_TYPE_C1.toString());
                } else if (DeviceType2.CameraC2.getDeviceTypeValue().equalsIgnoreCase(currentTagger.camera.deviceType.getDeviceTypeValue())) {
                    currentTagger.tags.put(DeviceGeofenceKey.DEVICE_TYPE, GeofenceValue.DEVICE_TYPE_C2.toString());
                }
                currentTagger.tagEvent();
            }
            AmplitudeEventBase event = TakenSnapshotEvent.instance;
            SortableCard current = camera;
            if (current != null) {
                event.putDeviceInfo(current.getDeviceName(), current.card.getValue());
            }
            event.trackEventWithProperties(event.userProperties);
            Preconditions.announce(getActivity(),
                    getString(R.string.camera_snapshot_saved_tap_to_capture_again));
        }
        // Any result ends the snapshot, which lets a landscape rotation switch to full screen
        // again.
        snapshotInProgress = false;
        snapshotResultText.setText(message);
        snapshotResultLayout.setVisibility(View.VISIBLE);
        // The text fades from fully visible to invisible over 5000 ms, and the listener then
        // reacts when the animation ends.
        if (animateSnapshotResult) {
            (fadeAnimation = new AlphaAnimation(1.0F, 0.0F)).setDuration(5000L);
            fadeAnimation.setAnimationListener(new HideAnimationListener(this));
            snapshotResultText.startAnimation(fadeAnimation);
        }
        // Resets the one-shot switch, so skipping the fade affects only this call.
        animateSnapshotResult = true;
    }

    // Rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is inferred as RuntimeException at the call site, so no throws clause is needed;
        // writing throw sneakyThrow(...) tells the compiler the method ends there.
        throw (T) thrown;
    }
}
