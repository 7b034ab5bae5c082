/*
 * Intercepts the back key on the progress dialog and, while the owner allows key handling, opens a
 * non-cancelable yes/no confirmation instead of letting the key through. The confirmation is kept
 * on the owner as linkedDialog, and its button callbacks go to an ActionDispatcher built around
 * the owner.
 */
package app.camera.overlay;

import android.view.KeyEvent;
import android.view.View;

import androidx.fragment.app.FragmentManager;

import dialog.DialogParams;
import app.editor.ActionDispatcher;

import com.honeywell.android.lyric.R;

/**
 * This class asks for confirmation before cancelling a running download when back is released
 */

public final class CancelDownloadKeyListener implements View.OnKeyListener {

    public final CameraOverlayProgressDialog owner;

    public CancelDownloadKeyListener(CameraOverlayProgressDialog owner) {
        this.owner = owner;
    }

    @Override
    public final boolean onKey(View v, int keyCode, KeyEvent event) {
        boolean result = false;
        // 1 and 4 are the platform values of KeyEvent.ACTION_UP and KEYCODE_BACK, so only the
        // release of back is consumed. The press and every other key return false and stay
        // unhandled here.
        if (!owner.shouldHandleKeyDownEvents || event.getAction() != 1 || keyCode != 4) {
            return result;
        }else{
            DialogParams params = new DialogParams();
            String titleText = owner.getString(R.string.cancel_download_video_title);
            params.title = titleText;
            String messageText = owner.getString(R.string.cancel_download_video_desc);
            params.message = messageText;
            String yesText = owner.getString(R.string.dialog_yes_button);
            String noText = owner.getString(R.string.dialog_no_button);
            DialogButton buttonText = new DialogButton(yesText,noText,null);
            params.buttons = buttonText;
            (owner.linkedDialog = MessageDialogFragment.newInstance(params)).setCancelable(false);
            MessageDialogFragment dialog = owner.linkedDialog;
            dialog.dialogListener = new ActionDispatcher(3, owner);
            FragmentManager manager = owner.getActivity().getSupportFragmentManager();
            String tag = "Download.Dialog";
            dialog.show(manager, tag, true);
            return true;
        }
    }


}
