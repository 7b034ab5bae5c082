/*
 * Handles the buttons of the card's message dialogs, with the action number given by whoever built
 * the dialog choosing what each button does. On the positive button, actions 0 and 1 turn off main
 * status or night vision and push the settings, 4 forces Auto video quality and restarts the
 * stream, and 5 deletes the selected clips and reports them for analytics. The negative button
 * only dismisses for 0, 1 and 5, restarts the stream for 4, and leaves other dialogs open. The
 * neutral button does nothing.
 */
package app.camera2;

import androidx.fragment.app.DialogFragment;

import app.analytics.ClipDeletedEvent;
import app.camera.api.CameraClipApi;
import app.camera.overlay.CameraOverlayProgressDialog;
import app.camera.overlay.MessageDialogFragment;
import app.camera.settings2.CameraSettings;
import app.camera.settings2.CameraStatus;
import app.video.quality.VideoQuality;
import clip.ClipCollection;
import clip.ClipItem;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.videosolution.model.ClipType;

import java.util.ArrayList;

import ui.dialog.DialogListener;

public final class DialogButtonListener implements DialogListener {
    public final int action;
    public final CameraSolutionCardFragment fragment;
    public final MessageDialogFragment dialog;

    public DialogButtonListener(CameraSolutionCardFragment fragment, MessageDialogFragment dialog, int action) {
        this.action = action;
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void doPositiveClick() {
        int i = this.action;
        CameraSolutionCardFragment fragment = this.fragment;
        DialogFragment dialog = this.dialog;
        switch (i) {
            case 0:
                // Assumes fragment.camera is set; a null eventHandler skips the settings update
                // but the dialog is still dismissed.
                CameraSettings cameraSettings = fragment.camera.eventHandler;
                if (cameraSettings != null) {
                    cameraSettings.mainStatus = CameraStatus.OFF;
                    fragment.updateCameraSettings();
                }
                dialog.dismiss();
                return;
            case 1:
                CameraSettings cameraSettings2 = fragment.camera.eventHandler;
                if (cameraSettings2 != null) {
                    cameraSettings2.nightVisionStatus = CameraStatus.OFF;
                    fragment.updateCameraSettings();
                }
                dialog.dismiss();
                return;
            case 2:
                dialog.dismiss();
                return;
            case 3:
                dialog.dismiss();
                return;
            case 4:
                // How streaming restarts depends on connectDataModel: the live view retries when
                // it exists, and the privacy progress shows when it does not.
                fragment.camera.setVideoQuality(VideoQuality.Auto);
                if (fragment.connectDataModel != null) {
                    fragment.liveView.retryStreaming();
                } else {
                    fragment.showProgressForPrivacy();
                }
                dialog.dismiss();
                return;
            case 5:
                // The confirmation closes before the progress dialog opens, so the two are never
                // shown together.
                dialog.dismiss();
                String string = fragment.getString(R.string.camera_solution_card_deleting_video_text);
                int i2 = 0;
                fragment.deleteProgressDialog = CameraOverlayProgressDialog.newInstance(string, false);
                CameraOverlayProgressDialog cameraOverlayProgressDialog = fragment.deleteProgressDialog;
                cameraOverlayProgressDialog.show(fragment.getActivity().getSupportFragmentManager(), "CameraOverlayProgressDialogFragment.TAG");
                CameraClipApi cameraClipApi = CameraClipApi.instance;
                // The fragment receives the delete result, and the pending call is kept in
                // deleteCall.
                fragment.deleteCall = cameraClipApi.deleteVideoClips(fragment.deviceId, fragment.getSelectedClipIds(), fragment);
                ClipDeletedEvent clipDeletedEvent = ClipDeletedEvent.instance;
                ClipCollection clipCollection = fragment.camera;
                ArrayList arrayList = new ArrayList();
                // Builds one label per selected clip in selection order, "Motion" for MOTION and
                // "Sound" for any other type; for example, [MOTION, SOUND, MOTION] gives [Motion,
                // Sound, Motion].
                while (i2 < fragment.camera.selectedClips.size()) {
                    if (ClipType.MOTION == ((ClipItem) fragment.camera.selectedClips.get(i2)).clipType) {
                        arrayList.add("Motion");
                    } else {
                        arrayList.add("Sound");
                    }
                    i2++;
                }
                clipDeletedEvent.reportClips(clipCollection, arrayList, fragment.getSelectedClipIds().size());
                return;
            default:
                dialog.dismiss();
                return;
        }
    }

    @Override
    public void doNegativeClick() {
        int i = this.action;
        DialogFragment dialog = this.dialog;
        switch (i) {
            case 0:
                dialog.dismiss();
                return;
            case 1:
                dialog.dismiss();
                return;
            // Restarts streaming the same way as the positive button does, but leaves the video
            // quality unchanged.
            case 4:
                if (this.fragment.connectDataModel != null) {
                    this.fragment.liveView.retryStreaming();
                } else {
                    this.fragment.showProgressForPrivacy();
                }
                dialog.dismiss();
                return;
            case 5:
                dialog.dismiss();
                return;
            // For actions 2, 3 and any other value, the negative button leaves the dialog open.
            default:
                return;
        }
    }

    @Override
    public void doNeutralClick() {
    }
}
