/*
 * Inflates the Z-Wave offline help layout and writes the help title into the host activity's
 * toolbar. It requires a ZwaveOfflineHelpInfoActivity host and reports that it should not join the
 * back stack.
 */
package app.ui.actions;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.honeywell.acs.securitycard.zwave.presentation.activity.ZwaveOfflineHelpInfoActivity;
import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.presentation.views.LyricTextView;

import app.geofence10.BaseLocationFragment;

public class ZwaveOfflineHelpFragment extends BaseLocationFragment {
    /**
     * Set in the static block, so it is not a compile-time constant.
     */
    public static final int DEFAULT_TYPE;

    static {
        DEFAULT_TYPE = 0;
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        View view = layoutInflater.inflate(R.layout.zwave_device_offline_layout, viewGroup, false);
        // Throws ClassCastException when hosted by another activity.
        ZwaveOfflineHelpInfoActivity zwaveOfflineHelpInfoActivity = (ZwaveOfflineHelpInfoActivity) getActivity();
        CharSequence toolbarTitle = getString(R.string.das_offline_help);
        LyricTextView lyricTextView = (LyricTextView) zwaveOfflineHelpInfoActivity.toolbar.findViewById(R.id.toolbar_title);
        // The title is set only when the toolbar has a title view.
        if (lyricTextView != null) {
            lyricTextView.setText(toolbarTitle);
        }
        return view;
    }

    @Override
    public final boolean isAddToBackStack() {
        return false;
    }
}
