/*
 * Shows the screen for linking or unlinking Alexa. onCreateView inflates the layout, adjusts the
 * host window and sets the action bar title. It then fills the button and description with link
 * text, and swaps in unlink text when the host activity reports Alexa as already linked. Button
 * clicks go to a DispatchingClickListener built with this fragment, and a back press finishes the
 * host activity.
 */
package alexa.linking.ui;

import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import app.airfilter.DispatchingClickListener;
import app.alexa.model.AlexaUnlinkingCallback;
import app.geofence10.BaseLocationFragment;
import app.tormerex.SplitConfirmationFragment;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.presentation.activity.BaseActivity;
import com.honeywell.granite.framework.presentation.views.LyricButton;
import com.honeywell.granite.framework.presentation.views.LyricTextView;
import com.solnetro.granite.graniteui.presentation.activity.dalrarex.DalraRexActivity;

public final class DalraRexFragment extends BaseLocationFragment implements AlexaUnlinkingCallback {
    public static final int INITIAL_ZERO = 0;
    public LyricButton actionButton;
    public LyricTextView descriptionView;


    /**
     * Returns false, so this screen reports that it does not want a back-stack entry.
     */
    @Override
    public boolean isAddToBackStack() {
        return false;
    }

    @Override
    public boolean onBackPressed() {
        // Every back press finishes the host activity before returning. The returned flag is the
        // result of an instanceof test on this fragment itself.
        finishActivity();
        return (Object) this instanceof SplitConfirmationFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.link_with_alexa, container, false);
        // API 30 (R) and newer use the window-insets call, and older versions resize the window
        // for the soft keyboard instead. Both branches change the host activity's window, not only
        // this view.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            androidx.window.layout.WindowApi30.setDecorFitsSystemWindows(requireActivity().getWindow());
        } else {
            requireActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }
        // The cast throws if the host is not a BaseActivity. A detached fragment gets null here
        // and skips the title update.
        final BaseActivity baseActivity = (BaseActivity) getActivity();
        if (baseActivity != null) {
            baseActivity.updateActionBar(getString(R.string.link_with_alexa_menu_item_title), null);
        }
        actionButton = view.findViewById(R.id.action_button);
        descriptionView = view.findViewById(R.id.desc_view);
        actionButton = view.findViewById(R.id.action_button);
        // Link wording is the default and is replaced below only when the host reports a link. The
        // null checks stop a layout without these ids from crashing.
        if (actionButton != null) {
            actionButton.setText(R.string.link_with_alexa_link_action);
        }
        if (descriptionView != null) {
            descriptionView.setText(R.string.link_with_alexa_link_desc);
        }
        boolean isAlexaLinked = false;
        // The host must be an DalraRexActivity or this cast throws; with no activity, the
        // screen shows the link state.
        final DalraRexActivity activity = (DalraRexActivity) getActivity();
        if (activity != null) {
            isAlexaLinked = activity.isAlexaLinked();
        }

        // Example: isAlexaLinked() returns true, so the button shows the unlink action and the
        // description shows the unlink text.
        if (isAlexaLinked) {
            if (actionButton != null) {
                actionButton.setText(R.string.link_with_alexa_unlink_action);
            }
            if (descriptionView != null) {
                descriptionView.setText(R.string.link_with_alexa_unlink_desc);
            }
        }
        if (actionButton != null) {
            // Passes the constant 8 and this fragment to the listener, where the success screen
            // passes 9.
            actionButton.setOnClickListener(new DispatchingClickListener(8, this));
        }
        return view;
    }

}
