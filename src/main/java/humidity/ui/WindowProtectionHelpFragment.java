/*
 * Shows the static window protection help page: it inflates its layout and sets the action bar to
 * the help title with the uppercased level name below it. WindowProtectionFragment opens it from
 * its help button through updateDetailPane.
 */
package humidity.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.presentation.activity.BaseActivity;

import app.geofence10.BaseLocationFragment;

public class WindowProtectionHelpFragment extends BaseLocationFragment {

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ((BaseActivity) getActivity()).updateActionBar(getString(R.string.window_protection_help), getString(R.string.window_protection_level).toUpperCase());
        View rootView = inflater.inflate(R.layout.fragment_window_protection_help, container, false);
        return rootView;
    }
}
