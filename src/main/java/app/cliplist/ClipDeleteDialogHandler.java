/*
 * Handles the button clicks of a message dialog on the clip list screen, with the action code
 * given at construction choosing what each button does. For action 1, a positive click deletes one
 * clip. It stops the player, shows a progress dialog, sends a delete request for the clip at the
 * activity's pending delete index, and reports the deleted clip's kind to analytics. For every
 * other action code, a positive click only dismisses the dialog. A negative click dismisses only
 * for action 1.
 */
package app.cliplist;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.videosolution.model.ClipType;
import com.honeywell.granite.videosolution.presentation.activity.ClipListActivity;

import app.analytics.ClipDeletedEvent;
import app.analytics.ClipKind;
import app.camera.api.CameraClipApi;
import app.camera.overlay.CameraOverlayProgressDialog;
import app.camera.overlay.MessageDialogFragment;
import clip.ClipItem;
import ui.dialog.DialogListener;

import java.util.ArrayList;

public final class ClipDeleteDialogHandler implements DialogListener {
    public final ClipListActivity activity ;
    public final MessageDialogFragment fragment;
    public final int action;

    public ClipDeleteDialogHandler(ClipListActivity activity, MessageDialogFragment fragment, int action) {
        this.action = action;
        this.activity = activity;
        this.fragment = fragment;
    }

    @Override
    public final void doNeutralClick() {

    }

    @Override
    public final void doPositiveClick() {
        // Action 0 and any code not listed fall through to a plain dismiss.
        switch (action){
            case 0:
                fragment.dismiss();
                return;
            case 1:
                fragment.dismiss();
                if (activity.videoPlayer != null) {
                    activity.videoPlayer.stopPlayback();
                }
                activity.pendingDeleteIndex = activity.pendingDeleteIndex;
                // The new progress dialog replaces whatever the activity's progressDialog field
                // held, and it is shown before the request is sent.
                activity.progressDialog = CameraOverlayProgressDialog.newInstance(activity.getString(R.string.camera_solution_card_deleting_video_text), false);
                activity.progressDialog.show(activity.getSupportFragmentManager(), "CameraOverlayProgressDialogFragment.TAG");
                ArrayList<String> arr = new ArrayList<>();
                // The request carries a one-element list holding the id of the clip at
                // pendingDeleteIndex, so that index must point at an existing entry in
                // activity.clips.
                arr.add(((ClipItem) activity.clips.get(activity.pendingDeleteIndex)).clipId);
                // The activity is passed as the request's callback target, and the returned task
                // is kept in activity.pendingTask.
                activity.pendingTask = CameraClipApi.deleteVideoClips(
                                activity.cameraId,
                                arr,
                                activity
                        );
                ArrayList<String> deletedClipTypes = new ArrayList<>();
                // Any clip type other than MOTION is reported as SOUND, and the count of 1 matches
                // the single id sent.
                if (ClipType.MOTION == ((ClipItem) activity.clips.get(activity.pendingDeleteIndex)).clipType) {
                    deletedClipTypes.add(ClipKind.MOTION.toString());
                } else {
                    deletedClipTypes.add(ClipKind.SOUND.toString());
                }
                ClipDeletedEvent.instance.reportClips(
                                activity.camera,
                    deletedClipTypes,
                                1
                        );
                return;
            default:
                fragment.dismiss();
        }
    }

    @Override
    public final void doNegativeClick() {
        // For any action other than 1, a negative click returns without dismissing, so the dialog
        // stays open.
        switch (action){
            case 1:
                fragment.dismiss();
                return;
            default:
                return;
        }
    }
}
