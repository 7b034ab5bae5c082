/*
 * Handles clip loading and deletion results for an alerts detail fragment. When clips load, it
 * looks up the selected clip, binds its metadata and requests its key with the fragment's
 * downloadCallback, or shows an expired-clip dialog when no clip is selected. A successful delete
 * dismisses the progress dialog, shows a short toast and closes the fragment. A failed delete
 * dismisses the progress dialog and shows a message dialog that cannot be cancelled. Empty clips
 * also close the fragment; the status-code callbacks return 0 or null, and onClipsError does
 * nothing.
 */
package app.camera2;

import android.widget.Toast;

import app.camera.api.CameraClipApi;
import listeners.ClipDeleteListener;
import app.camera.overlay.DialogButton;
import app.camera.overlay.MessageDialogFragment;
import dialog.DialogParams;

import com.honeywell.android.lyric.R;

public final class ClipDeleteCallback implements ClipDeleteListener {
    public final AlertsDetailFragment fragment;

    public ClipDeleteCallback(AlertsDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public int onClipChannel(int statusCode, String responseMessage) {
        return 0;
    }

    @Override
    public int getRetryCount(int responseCode, String responseMessage) {
        return 0;
    }



    @Override
    public void onClipsEmpty() {
        AlertsDetailFragment fragment = this.fragment;
        fragment.downloadIcon.setEnabled(false);
        fragment.close();
    }

    @Override
    public void onDeleteFailed() {
        AlertsDetailFragment fragment = this.fragment;
        // progressDialog is assigned when the delete confirmation is accepted in
        // ClipDeleteDialogListener; the check skips dismissal when none was created.
        if (fragment.progressDialog != null) {
            fragment.progressDialog.dismissLinkedDialogs();
        }

        DialogParams p = new DialogParams();
        p.title = fragment.getString(R.string.clip_deletion_failure_header);
        p.message = fragment.getString(R.string.clip_deletion_failure_message);
        p.buttons = new DialogButton(fragment.getString(R.string.dialog_ok_button), null, null);
        MessageDialogFragment clipFailure = MessageDialogFragment.newInstance(p);
        // Action 1 makes the only button, OK, just dismiss the dialog.
        clipFailure.dialogListener = new ClipDeleteDialogListener(fragment, clipFailure, 1);
        clipFailure.setCancelable(false);
        clipFailure.show(fragment.getActivity().getSupportFragmentManager(), "clipFailure", true);
    }

    @Override
    public void onClipsError() {
    }

    @Override
    public void onClipsLoaded(int clipIndex, int selectedIndex, boolean doDeleteAction) {
        AlertsDetailFragment fragment = this.fragment;
        // Download stays off while the newly selected clip's key is requested below.
        fragment.downloadIcon.setEnabled(false);
        fragment.clipItem = fragment.findSelectedClipItem();

        if (fragment.clipItem != null) {
            fragment.bindClipInfo(fragment.clipItem.metadata, fragment.clipItem.clipType);
            String cameraId = fragment.clipData.deviceId;
            String clipPath = fragment.clipItem.clipPath;
            // The handle returned for the key request is kept in videoDownloader.
            fragment.videoDownloader = CameraClipApi.requestClipKey(cameraId, clipPath, fragment.downloadCallback);
        } else {
            fragment.showClipExpiredDialog();
        }

    }

    @Override
    public void onClipsDeleted() {
        AlertsDetailFragment fragment = this.fragment;
        if (fragment.progressDialog != null) {
            fragment.progressDialog.dismissLinkedDialogs();
        }

        String deleteSuccessMessage = fragment.getString(R.string.clip_deleted_successfully);
        Toast.makeText(fragment.getActivity(), deleteSuccessMessage, Toast.LENGTH_SHORT).show();
        fragment.close();
    }

    @Override
    public String onClipRegistered(int statusCode, String responseMessage) {
        return null;
    }
}
