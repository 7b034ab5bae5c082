/*
 * Dispatches clicks from many controls of a CameraSolutionCardFragment through one listener class,
 * where the integer action fixed at construction picks the branch in onClick. Any action outside 0
 * to 9 falls through to the sound button handler. Branches read and change the fragment's fields
 * directly (clipsAdapter, camera, snapshotInProgress, the bottom sheet), so the fragment's views
 * and adapter must exist before the matching clicks arrive. Confirming a clip deletion builds a
 * MessageDialogFragment wired to a DialogButtonListener with action 5, so the deletion itself
 * starts in that listener's positive button handler.
 */
package app.camera2;

import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import app.analytics.PushToTalkEvent;
import app.analytics.device.AmplitudeEventBase;
import app.camera.overlay.DialogButton;
import app.camera.overlay.MessageDialogFragment;
import app.camera.settings2.CameraSettings;
import app.camera.settings2.CameraStatus;
import app.card.SortableCard;
import app.liveview.PushToTalkFragment;
import app.fenratia.FocusOrEnableRunnable;
import dialog.DialogParams;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.honeywell.android.lyric.R;

import logging.Logger2;

public final class ActionClickListener implements View.OnClickListener {
    /**
     * Selects the onClick branch and never changes, so each instance serves one kind of control.
     */
    public final int action;
    public final CameraSolutionCardFragment fragment;

    public ActionClickListener(CameraSolutionCardFragment fragment, int action) {
        this.action = action;
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        int i = this.action;
        CameraSolutionCardFragment fragment = this.fragment;
        switch (i) {
            case 0:
                // A null adapter means the clip list has not loaded yet, so the click is only
                // logged.
                if (fragment.clipsAdapter != null) {
                    Logger2.log("jy.o", "DELETE already enabled");
                    // The confirmation appears only in selection mode (showCircles) with at least
                    // one selected clip, but the selection toolbar is refreshed either way.
                    if (fragment.camera != null && fragment.camera.selectedClips.size() > 0 && fragment.clipsAdapter.showCircles) {
                        DialogParams dialogParams = new DialogParams();
                        dialogParams.title = fragment.getString(R.string.clip_deletion_header);
                        dialogParams.message = fragment.getString(R.string.clip_deletion_message);
                        dialogParams.buttons = new DialogButton(fragment.getString(R.string.dialog_ok_button), fragment.getString(R.string.dialog_cancel_button), null);
                        MessageDialogFragment newInstance = MessageDialogFragment.newInstance(dialogParams);
                        // Action 5 makes the dialog's positive button delete the selected clips
                        // and its negative button just dismiss.
                        newInstance.dialogListener = new DialogButtonListener(fragment, newInstance, 5);
                        // With cancel turned off, back or an outside tap cannot close the dialog,
                        // so the user must answer with a button.
                        newInstance.setCancelable(false);
                        newInstance.show(fragment.getActivity().getSupportFragmentManager(), "Confirmation", true);
                    }
                    fragment.updateSelectionToolbar();
                    return;
                }
                Logger2.log("jy.o", "still loaded");
                return;
            case 1:
                // Tapping while selection mode is already on, or before the adapter exists, leaves
                // selection mode; otherwise the button text becomes Cancel and the circles are
                // switched on.
                if (fragment.clipsAdapter == null || fragment.clipsAdapter.showCircles) {
                    fragment.exitSelectionMode();
                    Logger2.log("jy.o", "Already Delete Enable or view is not yet loaded");
                    return;
                }
                fragment.selectButton.setText(R.string.cancel_txt);
                fragment.clipsAdapter.showCircles = true;
                // Rebinds every row so that each one draws its selection circle.
                fragment.clipsAdapter.notifyDataSetChanged();
                return;
            case 2:
                CameraSolutionCardFragment.onMotionButtonClick(fragment);
                return;
            case 3:
                CameraSolutionCardFragment.onRetryClick(fragment);
                return;
            case 4:
                // The view is disabled and the delayed FocusOrEnableRunnable is posted before any
                // check, so taps during the next second are ignored whichever branch follows.
                fragment.snapshotInProgress = true;
                view.setEnabled(false);
                view.setClickable(false);
                new Handler(Looper.getMainLooper()).postDelayed(new FocusOrEnableRunnable(view, 1), 1000L);
                CameraSettings cameraSettings = fragment.camera != null ? fragment.camera.eventHandler : null;
                if (cameraSettings != null) {
                    // With sound off, a microphone-off dialog is shown instead of opening
                    // push-to-talk.
                    if (cameraSettings.soundStatus == CameraStatus.OFF) {
                        fragment.showMicrophoneOffDialog(fragment.getString(R.string.camera_solution_card_push_to_talk_microphone));
                        return;
                    } else if (fragment.checkAndRequestPermission("android.permission.RECORD_AUDIO", 7) && fragment.getView() != null) {
                        Logger2.trace("showPushToTalkFragment");
                        fragment.settingsLayout.setVisibility(View.INVISIBLE);
                        fragment.liveView.setHorizontalProgessDrawable(androidx.core.content.ContextCompat.getDrawable(fragment.getContext(), R.drawable.camera_progressbar_livestream_red));
                        // The features layout height, the fragment view width and the camera name
                        // reach the dialog through its arguments bundle under these keys.
                        int height = fragment.featuresLayout.getHeight();
                        int width = fragment.getView().getWidth();
                        String name = fragment.camera.name;
                        Bundle bundle = new Bundle();
                        bundle.putInt("FeatureFrag.Height", height);
                        bundle.putInt("FeatureFrag.Width", width);
                        bundle.putString("Camera.DeviceName", name);
                        PushToTalkFragment pushToTalkFragment = new PushToTalkFragment();
                        pushToTalkFragment.setArguments(bundle);
                        fragment.talkDialog = pushToTalkFragment;
                        pushToTalkFragment.show(fragment.getActivity().getSupportFragmentManager(), "PushToTalkDialogFragment");
                        // The fragment becomes the dialog's tickListener only after show has been
                        // called.
                        fragment.talkDialog.tickListener = fragment;
                        AmplitudeEventBase pushToTalkEvent = PushToTalkEvent.instance;
                        SortableCard sortableCard = fragment.camera;
                        // Device info is added only when a camera is present, but the event is
                        // tracked in both cases.
                        if (sortableCard != null) {
                            pushToTalkEvent.getClass();
                            pushToTalkEvent.putDeviceInfo(sortableCard.getDeviceName(), sortableCard.card.getValue());
                        }
                        pushToTalkEvent.trackEventWithProperties(pushToTalkEvent.userProperties);
                        return;
                    } else {
                        return;
                    }
                }
                return;
            case 5:
                fragment.snapshotInProgress = true;
                fragment.snapshotResultLayout.setVisibility(View.INVISIBLE);
                // From Android 10 (Q) on, the snapshot dialog opens without a permission check; on
                // earlier versions it opens only if WRITE_EXTERNAL_STORAGE is granted (request
                // code 11).
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    fragment.showSnapShotDialog();
                    return;
                } else if (fragment.checkAndRequestPermission("android.permission.WRITE_EXTERNAL_STORAGE", 11)) {
                    fragment.showSnapShotDialog();
                    return;
                } else {
                    return;
                }
            case 6:
                fragment.onBottomSheetClick();
                return;
            case 7:
                fragment.onPanicLabelClick();
                return;
            case 8:
                // State 3 is BottomSheetBehavior.STATE_EXPANDED and 4 is STATE_COLLAPSED, so this
                // click toggles the sheet between the two.
                if (BottomSheetBehavior.from(fragment.bottomSheet).getState() == 3) {
                    BottomSheetBehavior.from(fragment.bottomSheet).setState(4);
                    return;
                } else {
                    BottomSheetBehavior.from(fragment.bottomSheet).setState(3);
                    return;
                }
            case 9:
                // Unlike action 8, this only collapses the sheet.
                fragment.bottomSheetBehavior.setState(4);
                return;
            default:
                CameraSolutionCardFragment.onSoundButtonClick(fragment);
                return;
        }
    }
}
