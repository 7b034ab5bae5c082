/*
 * Defers one callback so it can be posted as a Runnable. The constructor stores an integer
 * payload, a selector and a receiver object. run() casts the receiver according to the selector
 * and routes the payload to it. Selectors 1 and 2 treat the payload as a save result code for a
 * sensor-enrollment screen. Selectors 4 to 6 treat it as a download percentage that drives a
 * progress dialog, and 4 also records clip-saved analytics when it reaches 100. Selectors 0, 3 and
 * any other value simply hand the payload to the receiver.
 */
package app.util;

import android.content.Context;
import android.widget.TextView;
import android.widget.Toast;

import io.flutter.plugin.platform.v_2;
import androidx.fragment.app.DialogFragment;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.presentation.utils.ToastUtils;
import com.honeywell.granite.videosolution.model.ClipType;
import com.honeywell.granite.videosolution.presentation.activity.ClipListActivity;

import app.analytics.ClipKind;
import app.analytics.ClipSavedEvent;
import app.analytics.ClipSavedKey;
import app.analytics.device.AmplitudeEventBase;
import app.camera.overlay.CameraOverlayProgressDialog;
import app.camera.status.ClipEventKey;
import app.camera.status.ClipSaveEvent;
import app.camera.status.ClipValue;
import app.camera2.AlertsDetailFragment;
import app.camera2.CameraSolutionCardFragment;
import app.camera2.ClipFragmentListener;
import app.card.SortableCard;
import logging.Logger2;
import app.deviceflow.LogUtils;
import renmevex.DismissListener;
import app.engine.EngineBinding;
import app.welsalin.CustomRoomNameFragment;
import app.welsalin.MultipleSensorFragment;
import app.welsalin.SensorSearchFragment;
import support.Preconditions;
import app.ui.progress.ProgressDialogs;
import camera.diy.flow.DiyCameraEvent;
import clip.ClipCollection;
import clip.ClipItem;
import clip.ClipStatus;

import java.util.Arrays;
import java.util.HashMap;

import org.json.JSONException;

public final class CallbackTask implements Runnable {

    /**
     * Receiver of the callback; its runtime type must match the class listed for kind, or run()
     * throws ClassCastException.
     */
    public final Object target;

    /**
     * 0 : [Preconditions]
     * 1 : [MultipleSensorFragment]
     * 2 : [CustomRoomNameFragment]
     * 3 : [SensorSearchFragment]
     * 4 : [DismissListener]
     * 5 : [ClipFragmentListener]
     * 6 : [CameraSolutionCardFragment]
     * other : [io.flutter.plugin.platform.b_2]
     */
    public final int kind;

    /**
     * Payload handed to the receiver: a result code for kinds 1 and 2, a percentage from 0 to 100
     * for kinds 4 to 6, a flag set for the default branch, and passed on unchanged for kinds 0 and
     * 3.
     */
    public final int value;

    /**
     * Argument order is value, kind, target, unlike the field order; swapping the two ints still
     * compiles but routes the payload to the wrong branch.
     */
    public CallbackTask(final int value, final int kind, final Object target) {
        this.kind = kind;
        this.target = target;
        this.value = value;
    }

    @Override
    public final void run() {
        // Fields are copied into locals once so every branch reads the same snapshot.
        final int kind = this.kind;
        final int value = this.value;
        final Object target = this.target;

        // Each branch casts target without a check, so a mismatched kind and target pair fails
        // here rather than when the task is built.
        switch (kind) {
            case 0: {
                final Preconditions task = (Preconditions) target;
                task.handleResult(value);
                break;
            }
            case 1: {
                final MultipleSensorFragment task = (MultipleSensorFragment) target;
                // The progress dialog is closed before the code is inspected, so it disappears on
                // success and on every error.
                ProgressDialogs.dismiss();
                // 0 means the room name was saved and the flow advances; any code other than 0 and
                // 101 only shows a generic error toast and stays on the screen.
                if (value != 0) {
                    // 101 signals a socket disconnection
                    if (value != 101) {
                        Logger2.debug("[DIYREG-SensorEnrollment]", "View -> handleUnknownError");
                        ToastUtils.showLongToast(task.getString(R.string.error_something_went_wrong));
                    } else {
                        Logger2.debug("[DIYREG-SensorEnrollment]", "View -> handleSocketDisconnection");
                        // This repeats the dismiss above; with 101 the flow still advances, just
                        // as on success.
                        ProgressDialogs.dismiss();
                        task.navigateToNext();
                    }
                } else {
                    Logger2.debug("[DIYREG-SensorEnrollment]", "Action -> Room name saved , Auto Next");
                    task.navigateToNext();
                }
                break;
            }
            case 2: {
                // Same result handling as kind 1, except that on 101 the fragment's dialog, if one
                // is held, is also dismissed before moving on.
                final CustomRoomNameFragment task = (CustomRoomNameFragment) target;
                ProgressDialogs.dismiss();
                if (value != 0) {
                    // 101 signals a socket disconnection
                    if (value != 101) {
                        Logger2.debug("[DIYREG-SensorEnrollment]", "View -> handleUnknownError");
                        ToastUtils.showLongToast(task.getString(R.string.error_something_went_wrong));
                    } else {
                        Logger2.debug("[DIYREG-SensorEnrollment]", "View -> handleSocketDisconnection");
                        ProgressDialogs.dismiss();
                        final DialogFragment dialog = task.dialogController;
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                        task.navigateToNext();
                    }
                } else {
                    Logger2.debug("[DIYREG-SensorEnrollment]", "Action -> Room name saved , Auto Next");
                    task.navigateToNext();
                }
                break;
            }
            case 3: {
                final SensorSearchFragment task = (SensorSearchFragment) target;
                // The enrollment status is forwarded unchanged; the fragment decides what each
                // value means.
                task.onEnrolStatusChanged(value);
                break;
            }
            case 4: {
                final DismissListener task = (DismissListener) target;
                // A payload of 0 leaves the message untouched; for example, 45 sets it to the
                // downloading text followed by " 45%". The text is set only when the dialog has a
                // message view.
                if (value != 0) {
                    final CameraOverlayProgressDialog progressDialog = ((ClipListActivity) task.target).progressDialog;
                    final String progressText = ((ClipListActivity) task.target).getString(R.string.camera_solution_card_downloading_video_text) + " " + value + "%";
                    final TextView messageView = progressDialog.messageView;
                    if (messageView != null) {
                        messageView.setText(progressText);
                    }
                }
                // Completion runs only when the payload is exactly 100. The clip at
                // pendingDownloadIndex is marked DOWNLOADED, linked dialogs close, a toast
                // confirms, and two analytics events are sent.
                if (value == 100) {
                    final ClipItem downloadedClip = (ClipItem) ((ClipListActivity) task.target).clips.get(((ClipListActivity) task.target).pendingDownloadIndex);
                    ((ClipListActivity) task.target).camera.updateClipStatus(downloadedClip.clipId, ClipStatus.DOWNLOADED);
                    ((ClipListActivity) task.target).progressDialog.dismissLinkedDialogs();
                    final ClipListActivity activity = (ClipListActivity) task.target;
                    final String completeText = activity.getString(R.string.camera_solution_card_download_complete);
                    Toast.makeText((Context) activity, completeText, Toast.LENGTH_SHORT).show();
                    final ClipSaveEvent savedEvent;
                    // Lazily creates the shared ClipSaveEvent under a class lock, so concurrent
                    // callers get one instance; the same pattern repeats below.
                    synchronized (ClipSaveEvent.class) {
                        if (ClipSaveEvent.instance == null) {
                            ClipSaveEvent.instance = new ClipSaveEvent();
                        }
                        savedEvent = ClipSaveEvent.instance;
                    }
                    final ClipCollection camera = ((ClipListActivity) task.target).camera;
                    // Only page 1 of the collection is tracked. The event is then reset and filled
                    // with NA placeholders and a length of "0", which the block below overwrites
                    // with real values.
                    final boolean isTrackedPage = camera != null && camera.currentPage == 1;
                    if (isTrackedPage) {
                        savedEvent.reset();
                        savedEvent.clip = downloadedClip;
                        savedEvent.camera = camera;
                        savedEvent.eventType = DiyCameraEvent.CLIP_SAVED;
                        final HashMap attributes = savedEvent.tags;
                        final ClipEventKey triggerKey = ClipEventKey.CLIP_TRIGGER_KEY;
                        final ClipValue notAvailable = ClipValue.NA;
                        attributes.put(triggerKey, notAvailable.toString());
                        final HashMap lengthAttributes = savedEvent.tags;
                        final ClipEventKey lengthKey = ClipEventKey.CLIP_LENGTH_KEY;
                        final String zeroLength = String.valueOf(0);
                        lengthAttributes.put(lengthKey, zeroLength);
                        savedEvent.tags.put(ClipEventKey.TIME_RECORDED_KEY, notAvailable.toString());
                        savedEvent.tags.put(ClipEventKey.DEVICE_TYPE, notAvailable.toString());
                        savedEvent.tags.put(ClipEventKey.GEOFENCE_KEY, notAvailable.toString());
                        savedEvent.tags.put(ClipEventKey.SAVE_METHOD_KEY, notAvailable.toString());
                    }
                    final ClipSaveEvent saveEvent;
                    // Fetches the same singleton again; when the block above ran, its camera and
                    // clip are the ones just stored.
                    synchronized (ClipSaveEvent.class) {
                        if (ClipSaveEvent.instance == null) {
                            ClipSaveEvent.instance = new ClipSaveEvent();
                        }
                        saveEvent = ClipSaveEvent.instance;
                    }
                    final String saveMethod = ClipValue.CLIP_SAVE_METHOD_VIEWING_SCREEN.toString();
                    try {
                        final ClipCollection eventCamera = saveEvent.camera;
                        final boolean isEventTracked = eventCamera != null && eventCamera.currentPage == 1;
                        // Real values replace the placeholders before the event is tagged: clip
                        // length from the clip timestamp, recording time as 12-hour time with
                        // AM/PM, and the viewing-screen save method.
                        if (isEventTracked) {
                            saveEvent.setClipTrigger();
                            saveEvent.tags.put(ClipEventKey.CLIP_LENGTH_KEY, String.valueOf(saveEvent.clip.timestamp));
                            saveEvent.tags.put(ClipEventKey.TIME_RECORDED_KEY, saveEvent.clip.metadata.format("hh:mm a"));
                            saveEvent.tags.put(ClipEventKey.SAVE_METHOD_KEY, saveMethod);
                            saveEvent.setDeviceType();
                            saveEvent.setGeofence();
                            saveEvent.tagEvent();
                        }
                    } catch (final NullPointerException exception) {
                        Logger2.error("LocalyticsTag", "Cannot tag clip saved event", exception);
                    }
                    final ClipListActivity currentActivity = (ClipListActivity) task.target;
                    String clipKind;
                    // The clip type is read at currentPosition, not at the pendingDownloadIndex
                    // used above; any type other than MOTION is reported as SOUND.
                    if (ClipType.MOTION == ((ClipItem) currentActivity.clips.get(currentActivity.currentPosition)).clipType) {
                        clipKind = ClipKind.MOTION.toString();
                    } else {
                        clipKind = ClipKind.SOUND.toString();
                    }
                    final AmplitudeEventBase clipSavedEvent = ClipSavedEvent.instance;
                    final SortableCard device = currentActivity.camera;
                    final long clipLength = ((ClipItem) currentActivity.clips.get(currentActivity.currentPosition)).timestamp;
                    // Checks the camera before its device id and card value are read for the
                    // event.
                    Preconditions.checkNotNull(device, "cameraDevice");
                    final String deviceId = device.getDeviceId();
                    final String cardValue = device.card.getValue();
                    clipSavedEvent.putDeviceInfo(deviceId, cardValue);
                    // A JSONException from either put is logged, and the event is still tracked
                    // with whatever properties were set.
                    try {
                        clipSavedEvent.userProperties.put(ClipSavedKey.CLIP_LENGTH.toString(), clipLength);
                        if (clipKind != null) {
                            clipSavedEvent.userProperties.put(ClipSavedKey.CLIP_TYPE.toString(), clipKind);
                        }
                    } catch (final JSONException exception) {
                        LogUtils.logException(exception, new StringBuilder("toJson():"), exception);
                    }
                    clipSavedEvent.trackEventWithProperties(clipSavedEvent.userProperties);
                }
                break;
            }
            case 5: {
                final ClipFragmentListener task = (ClipFragmentListener) target;
                final AlertsDetailFragment fragment = task.fragment;
                // Skips all updates once the fragment has no activity or is not added, so progress
                // arriving after the screen closes does nothing.
                if (fragment.getActivity() != null && fragment.isAdded()) {
                    if (value != 0) {
                        final CameraOverlayProgressDialog progressDialog = fragment.progressDialog;
                        final String progressText = fragment.getActivity().getString(R.string.camera_solution_card_downloading_video_text) + " " + value + "%";
                        final TextView messageView = progressDialog.messageView;
                        if (messageView != null) {
                            messageView.setText(progressText);
                        }
                    }
                    // At 100 the clip shown by this fragment is marked DOWNLOADED in its clip data
                    // before the dialogs close and the toast appears.
                    if (value == 100) {
                        fragment.clipData.updateClipStatus(fragment.clipItem.clipId, ClipStatus.DOWNLOADED);
                        fragment.progressDialog.dismissLinkedDialogs();
                        Toast.makeText(fragment.getActivity(), fragment.getActivity().getString(R.string.camera_solution_card_download_complete), Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            }
            case 6: {
                final CameraSolutionCardFragment cardFragment = (CameraSolutionCardFragment) target;
                // Same progress handling as the alerts fragment, but gated only on isAdded(), and
                // completion updates no clip status.
                if (cardFragment.isAdded()) {
                    if (value != 0) {
                        final CameraOverlayProgressDialog progressDialog = cardFragment.downloadProgressDialog;
                        final String progressText = cardFragment.getActivity().getString(R.string.camera_solution_card_downloading_video_text) + " " + value + "%";
                        final TextView messageView = progressDialog.messageView;
                        if (messageView != null) {
                            messageView.setText(progressText);
                        }
                    }
                    if (value == 100) {
                        cardFragment.downloadProgressDialog.dismissLinkedDialogs();
                        Toast.makeText(cardFragment.getActivity(), cardFragment.getActivity().getString(R.string.camera_solution_card_download_complete), Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            }
            default: {
                final io.flutter.plugin.platform.b_2 task = (io.flutter.plugin.platform.b_2) target;
                final int flags = value;
                final v_2 holder = task.b;
                // The 4 bit of the flags picks the boolean sent over the engine channel: clear
                // sends true, set sends false. For example, flags 6 has that bit set and sends
                // false, while flags 2 sends true.
                if ((flags & 4) == 0) {
                    (((EngineBinding) holder.o).channel).invoke("SystemChrome.systemUIChange", Arrays.asList(new Boolean[]{true}), null);
                } else {
                    (((EngineBinding) holder.o).channel).invoke("SystemChrome.systemUIChange", Arrays.asList(new Boolean[]{false}), null);
                }
            }
        }
    }
}
