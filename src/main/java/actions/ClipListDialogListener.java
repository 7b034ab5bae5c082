package actions;

import app.camera.api.CameraClipApi;
import app.camera.overlay.MessageDialogFragment;
import com.honeywell.granite.videosolution.presentation.activity.ClipListActivity;

import java.util.ArrayList;

import clip.ClipItem;
import ui.dialog.DialogListener;

/**
 * Buttons of ClipListActivity's dialogs. Kind 1 is the delete confirmation: OK deletes the clip at
 * pendingDeleteIndex (the answer comes back to onClipsDeleted or onDeleteFailed). Kinds 0 (storage
 * permission message) and 2 (delete failed) only close the dialog.
 */
public final class ClipListDialogListener implements DialogListener {
    public final ClipListActivity activity;
    public final MessageDialogFragment dialog;
    public final int kind;

    public ClipListDialogListener(ClipListActivity activity, MessageDialogFragment dialog, int kind) {
        this.activity = activity;
        this.dialog = dialog;
        this.kind = kind;
    }

    @Override
    public final void doPositiveClick() {
        if (kind == 1) {
            ArrayList clipIds = new ArrayList();
            clipIds.add(((ClipItem) activity.clips.get(activity.pendingDeleteIndex)).clipId);
            activity.pendingTask = CameraClipApi.deleteVideoClips(activity.cameraId, clipIds, activity);
        }
        dialog.dismiss();
    }

    @Override
    public final void doNegativeClick() {
        dialog.dismiss();
    }

    @Override
    public final void doNeutralClick() {
        dialog.dismiss();
    }
}
