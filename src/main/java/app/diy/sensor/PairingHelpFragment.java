/*
 * Sensor pairing help page. It reuses the enrollment layout with the discovery progress section
 * hidden and puts the help title on both the action bar and the host toolbar's title view. The
 * options menu is turned on when the view is created and off on detach.
 */
package app.diy.sensor;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.geofence10.BaseLocationFragment;

import com.honeywell.acs.securitycard.presentation.SecurityInfoActivity;
import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.presentation.activity.BaseActivity;
import com.honeywell.granite.framework.presentation.views.LyricTextView;

/**
 * Page for getting help while pairing a sensor.
 */

public class PairingHelpFragment extends BaseLocationFragment
{

    @Override
    public boolean isAddToBackStack()
    {
        return false;
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.diy_sensor_enrollment_v3, container, false);
        ((BaseActivity) getActivity()).setActionBarTitle(getString(R.string.diy_sensor_pairing_help_page_title));
        // The discovery progress section of the shared layout has no use on a help page, so it is
        // hidden.
        LinearLayout progressLayout = (LinearLayout) view.findViewById(R.id.sensor_discovery_progress_layout);
        progressLayout.setVisibility(View.GONE);
        this.setHasOptionsMenu(true);
        // The host must be a SecurityInfoActivity, or the cast throws ClassCastException. The
        // toolbar title is set only when that view exists.
        SecurityInfoActivity activity = (SecurityInfoActivity) getActivity();
        String title = getString(R.string.diy_sensor_pairing_help_page_title);
        TextView toolbarTitle = (LyricTextView) activity.toolbar.findViewById(R.id.toolbar_title);
        if (toolbarTitle != null)
        {
            toolbarTitle.setText(title);
        }
        return view;
    }

    @Override
    public void onDetach()
    {
        super.onDetach();
        // Menu contribution is withdrawn and the extra toolbar view removed when the page
        // detaches.
        this.setHasOptionsMenu(false);
        ((BaseActivity) getActivity()).removeToolbarView(null);
    }

}
