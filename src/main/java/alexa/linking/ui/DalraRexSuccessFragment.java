/*
 * Shows the confirmation screen after Alexa linking. onCreateView inflates the success layout and
 * applies the same window and action-bar setup as the link screen. It then wires the one button to
 * a DispatchingClickListener, and back presses are reported as handled without doing anything
 * else.
 */
package alexa.linking.ui;

import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import app.airfilter.DispatchingClickListener;
import app.geofence10.BaseLocationFragment;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.presentation.activity.BaseActivity;
import com.honeywell.granite.framework.presentation.views.LyricButton;

public final class DalraRexSuccessFragment extends BaseLocationFragment {

    public static final int INITIAL_ZERO = 0;

    @Override
    public boolean isAddToBackStack() {
        return false;
    }

    @Override
    public boolean onBackPressed() {
        // Returns true without finishing the activity, unlike DalraRexFragment.
        return true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.fragment_alexa_linking_success, container, false);
        // Same window handling as DalraRexFragment for API 30 and older.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            // On API 30 and newer the insets call is used, and below that the window resizes for
            // the soft keyboard. Either way the host activity's window is changed.
            androidx.window.layout.WindowApi30.setDecorFitsSystemWindows(requireActivity().getWindow());
        } else {
            requireActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }
        // The cast fails if the host is not a BaseActivity. A detached fragment gets null here and
        // skips the title.
        final BaseActivity baseActivity = (BaseActivity) getActivity();
        if (baseActivity != null) {
            baseActivity.updateActionBar(getString(R.string.link_with_alexa_menu_item_title), null);
        }
        // The button is looked up locally and not kept in a field. A missing id simply leaves the
        // screen without a click handler.
        LyricButton actionButton = view.findViewById(R.id.action_button);
        if (actionButton != null) {
            // Passes 9 where the link screen passes 8, with this fragment as the second argument.
            actionButton.setOnClickListener(new DispatchingClickListener(9, this));
        }
        return view;
    }
}
