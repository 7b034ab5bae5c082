package app.camera.overlay;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.a_2;
import androidx.fragment.app.s_2;
import androidx.fragment.app.z0_2;

import com.honeywell.android.lyric.R;

/**
 * Full-screen progress overlay. The message and key flag live in the arguments Bundle, so they are
 * still there when Android re-creates the fragment.
 */
public class CameraOverlayProgressDialog extends s_2 {

    public static final String TAG = "CameraOverlayProgressDialogFragment.TAG";
    public static final String MESSAGE_ARGS_KEY = "CameraOverlayProgressDialogFragment.Message";
    public static final String SHOULD_HANDLE_KEYS_KEY = "CameraOverlayProgressDialogFragment.Download";

    public TextView messageView;

    public MessageDialogFragment linkedDialog;

    public boolean shouldHandleKeyDownEvents;

    public DismissCallback cancelListener;


    /**
     * isDownloading is stored under SHOULD_HANDLE_KEYS_KEY and read back into
     * shouldHandleKeyDownEvents in onViewCreated.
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
    public final void b4(z0_2 manager, String tag) {

        // Lookup and add both use the TAG constant, not the tag parameter, so all instances share
        // one tag and the caller's tag has no effect.
        if (manager.C(TAG) != null) {
            a_2 ft = new a_2(manager);
            ft.h(manager.C(TAG));
            ft.d(true);
        }
        a_2 ft = new a_2(manager);
        ft.f(0, this, TAG, 1);
        ft.d(true);
    }

    /**
     * Both calls run only while this fragment is added. linkedDialog is optional and may be null.
     */
    public final void dismissLinkedDialogs() {
        if (isAdded()) {
            U3();
            if (linkedDialog != null) {
                linkedDialog.U3();
            }
        }
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        // cancelListener is optional; with none set, cancelling does nothing further here.
        if (cancelListener != null) {
            cancelListener.dismiss();
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Z3(0, R.style.LyricProgressOverlay);
    }


    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.full_screen_dialog, container, false);
        return view;
    }


    @Override
    public final void onResume() {
        super.onResume();
        // The view must be focusable in touch mode and hold focus, or it gets no key events. The
        // listener is attached again on every resume.
        if (getView() != null) {
            getView().setFocusableInTouchMode(true);
            getView().requestFocus();
            getView().setOnKeyListener(new CancelDownloadKeyListener(this));
        }
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // newInstance always sets the arguments, so getArguments() is not null on that path.
        if (getView() != null) {
            messageView = (TextView)getView().findViewById(com.honeywell.android.lyric.R.id.fragment_fullscreen_dialog_text);
            messageView.setText(getArguments().getString(MESSAGE_ARGS_KEY));

            shouldHandleKeyDownEvents = getArguments().getBoolean(SHOULD_HANDLE_KEYS_KEY);

            Y3(false);

            getView().setBackgroundColor(j0.b_2.a(getContext(), R.color.action_sheet_divider_color));

            // setTextSize(float) takes scaled pixels (sp), so 20 follows the user's font scale.
            messageView.setTextSize(20);
        }
    }
}
