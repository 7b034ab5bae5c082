/*
 * Shows a full-screen progress overlay whose message and key-handling flag travel in the fragment
 * arguments built by newInstance, so they are restored with the fragment. show swaps out any
 * fragment already registered under TAG. onViewCreated reads the arguments into messageView and
 * shouldHandleKeyDownEvents and turns off canceling. onResume focuses the root view so its key
 * listener receives events. dismissLinkedDialogs closes this overlay together with linkedDialog,
 * and onCancel forwards cancellation to cancelListener.
 */
package app.camera.overlay;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.honeywell.android.lyric.R;

public class CameraOverlayProgressDialog extends DialogFragment {

    public static final String TAG = "CameraOverlayProgressDialogFragment.TAG";
    public static final String MESSAGE_ARGS_KEY = "CameraOverlayProgressDialogFragment.Message";
    public static final String SHOULD_HANDLE_KEYS_KEY = "CameraOverlayProgressDialogFragment.Download";

    public TextView messageView;

    public MessageDialogFragment linkedDialog;

    public boolean shouldHandleKeyDownEvents;

    public DismissCallback cancelListener;


    /**
     * isDownloading is stored under SHOULD_HANDLE_KEYS_KEY and later becomes
     * shouldHandleKeyDownEvents; a null message is allowed and shows as empty text.
     */
    public static CameraOverlayProgressDialog newInstance(String message, boolean isDownloading) {

        Bundle args = new Bundle();
        args.putString(MESSAGE_ARGS_KEY, message);
        args.putBoolean(SHOULD_HANDLE_KEYS_KEY, isDownloading);

        CameraOverlayProgressDialog fragment = new CameraOverlayProgressDialog();
        fragment.setArguments(args);
        return fragment;
    }


    // Replaces any dialog already shown under the same tag.
    @Override
    public final void show(FragmentManager manager, String tag) {

        // Removal and add both key on the constant TAG; commitAllowingStateLoss avoids the
        // exception a plain commit throws after the host has saved its state.
        if (manager.findFragmentByTag(TAG) != null) {
            FragmentTransaction ft = manager.beginTransaction();
            ft.remove(manager.findFragmentByTag(TAG));
            ft.commitAllowingStateLoss();
        }
        FragmentTransaction ft = manager.beginTransaction();
        ft.add(this, TAG);
        ft.commitAllowingStateLoss();
    }

    public final void dismissLinkedDialogs() {
        // Nothing happens while the fragment is not added, so linkedDialog is left open in that
        // case too.
        if (isAdded()) {
            dismiss();
            if (linkedDialog != null) {
                linkedDialog.dismiss();
            }
        }
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        if (cancelListener != null) {
            cancelListener.dismiss();
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Style 0 is STYLE_NORMAL, combined with the overlay theme.
        setStyle(0, R.style.LyricProgressOverlay);
    }


    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.full_screen_dialog, container, false);
        return view;
    }


    @Override
    public final void onResume() {
        super.onResume();
        if (getView() != null) {
            // The root must be focusable in touch mode and hold focus, or the key listener would
            // not receive key presses.
            getView().setFocusableInTouchMode(true);
            getView().requestFocus();
            getView().setOnKeyListener(new CancelDownloadKeyListener(this));
        }
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        if (getView() != null) {
            messageView = (TextView)getView().findViewById(com.honeywell.android.lyric.R.id.fragment_fullscreen_dialog_text);
            messageView.setText(getArguments().getString(MESSAGE_ARGS_KEY));

            shouldHandleKeyDownEvents = getArguments().getBoolean(SHOULD_HANDLE_KEYS_KEY);

            // Back presses and outside touches no longer cancel the dialog.
            setCancelable(false);

            getView().setBackgroundColor(androidx.core.content.ContextCompat.getColor(getContext(), R.color.action_sheet_divider_color));

            messageView.setTextSize(20);
        }
    }
}
