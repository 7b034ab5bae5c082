/*
 * Click handler for FaceEditFragment views, chosen by mode. Mode MODE_DELETE (0) only writes a
 * debug log. Any other mode opens the delete confirmation dialog.
 */
package app.face4;

import android.view.View;

import app.camera.overlay.DialogButton;
import app.camera.overlay.MessageDialogFragment;
import dialog.DialogParams;
import logging.Logger2;

import com.honeywell.android.lyric.R;

public final class FaceRecognitionClickListener implements View.OnClickListener {

    public final FaceEditFragment fragment;
    public final int mode;

    public FaceRecognitionClickListener(FaceEditFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        switch (mode) {
            // The fragment's iconClickListener uses this mode, so an icon tap only logs.
            case FaceEditFragment.MODE_DELETE: {
                Logger2.debug("c", "Update more photos(future");
                break;
            }
            // Reached by deleteClickListener (mode 1). The dialog title, text and OK/Cancel labels
            // come from the fragment's string resources.
            default: {
                FaceEditFragment fragment = this.fragment;
                DialogParams params = new DialogParams();
                params.title = fragment.getString(R.string.face_recognition_delete);
                params.message = fragment.getString(R.string.face_recognition_delete_face_confirmation_dialog_desc);
                params.buttons = new DialogButton(fragment.getString(R.string.alert_button_ok),
                        fragment.getString(R.string.fragment_alert_dialog_cancel_button), null);
                MessageDialogFragment dialogfrag = MessageDialogFragment.newInstance(params);
                // Mode 0 makes OK call deletePerson2 and makes Cancel do nothing.
                dialogfrag.dialogListener = new FaceDialogButtonListener(fragment, 0);
                // Not cancelable, so the dialog closes only through OK or Cancel.
                dialogfrag.setCancelable(false);
                dialogfrag.show(fragment.getActivity().getSupportFragmentManager(),
                        "DELETE_PERSON", true);
            }
        }
    }
}
