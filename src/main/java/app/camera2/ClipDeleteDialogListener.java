/*
 * Handles button clicks of message dialogs in the alerts detail flow, by an action code fixed at
 * construction. Action 0 is the delete confirmation: positive stops playback, shows a progress
 * dialog and asks the server to delete the fragment's clip on its camera through streamCallback,
 * while negative dismisses. Action 1, used for the deletion failure message, and any other code
 * only dismiss on a positive click.
 */
package app.camera2;

import app.camera.api.CameraClipApi;
import app.camera.overlay.CameraOverlayProgressDialog;
import app.camera.overlay.MessageDialogFragment;

import com.honeywell.android.lyric.R;

import java.util.ArrayList;

import ui.dialog.DialogListener;

public final class ClipDeleteDialogListener implements DialogListener {
    public final int action;
    public final AlertsDetailFragment fragment;
    public final MessageDialogFragment dialog;

    public ClipDeleteDialogListener(AlertsDetailFragment fragment, MessageDialogFragment dialog, int action) {
        this.action = action;
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void doNegativeClick() {
        // Only action 0 dismisses on a negative click; the empty default leaves other dialogs
        // open.
        switch (this.action) {
            case 0:
                this.dialog.dismissDialog();
            default:
        }
    }

    @Override
    public void doNeutralClick() {
    }

    @Override
    public void doPositiveClick() {
        switch (this.action) {
            case 0:
                this.dialog.dismissDialog();
                AlertsDetailFragment fragment = this.fragment;
                fragment.videoPlayer.stopPlayback();
                // The progress dialog is stored on the fragment, where ClipDeleteCallback's
                // success and failure handlers dismiss it.
                fragment.progressDialog = CameraOverlayProgressDialog.newInstance(fragment.getString(R.string.camera_solution_card_deleting_video_text), false);
                CameraOverlayProgressDialog progressDialog = fragment.progressDialog;
                progressDialog.show(fragment.getActivity().getSupportFragmentManager(), "CameraOverlayProgressDialogFragment.TAG");
                // deleteVideoClips takes a list; here it holds only this fragment's clip id.
                ArrayList clipIds = new ArrayList<>();
                clipIds.add(fragment.clipId);
                String cameraId = fragment.cameraId;
                CameraClipApi.deleteVideoClips(cameraId, clipIds, fragment.streamCallback);
                break;
            case 1:
                this.dialog.dismissDialog();
                break;
            default:
                this.dialog.dismissDialog();
        }
    }
}
