/*
 * Fills the lock offline help screen: inflates its layout, puts the help header into the host
 * activity's toolbar title, and sets the title and description text views from string resources.
 */
package vellatra;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.honeywell.acs.securitycard.zwave.presentation.activity.ZwaveLockOfflineHelpInfoActivity;
import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.presentation.views.LyricTextView;

import app.geofence10.BaseLocationFragment;

public class OfflineHelpFragment extends BaseLocationFragment {

    public static final int DEFAULT_VALUE = 0;
    public LyricTextView titleView;
    public LyricTextView descView;


    @Override
    public final boolean isAddToBackStack() {
        // Tells the host not to add this fragment to the back stack.
        return false;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.zwave_device_offline_layout, container, false);
        titleView = rootView.findViewById(R.id.offline_help_title);
        descView = rootView.findViewById(R.id.offline_help_desc);
        // The cast requires the host to be ZwaveLockOfflineHelpInfoActivity; any other host throws
        // ClassCastException here.
        ZwaveLockOfflineHelpInfoActivity zwaveScreenActivity = (ZwaveLockOfflineHelpInfoActivity) getActivity();

        String headerRStr = getString(R.string.das_offline_help);

        LyricTextView title = zwaveScreenActivity.toolbar.findViewById(R.id.toolbar_title);
        // The toolbar title view may be absent, so it is set only when found.
        if (title != null) {
            title.setText(headerRStr);
        }

        titleView.setText(getString(R.string.zwave_lock_offline_help_title));
        descView.setText(getString(R.string.zwave_lock_offline_help_desc));
        return rootView;
    }
}
