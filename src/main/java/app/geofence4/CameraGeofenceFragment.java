/*
 * Setup step that inflates the diy_camera_geofence layout and swaps a new
 * GeofenceGetStartedFragment into fragment_container through the activity's fragment manager,
 * showing only the next button.
 */
package app.geofence4;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.FragmentManager;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.diy.presentation.fragment.DiyStepFragment;

import geofence.ui.GeofenceGetStartedFragment;

public class CameraGeofenceFragment extends DiyStepFragment {

    @Override
    public final int getNextButtonVisibility() {
        return View.VISIBLE;
    }

    @Override
    public final int getPreviousButtonVisibility() {
        return View.GONE;
    }

    @Override
    public final boolean getCancelButtonVisibility() {
        return false;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        View view;

        view = inflater.inflate(R.layout.diy_camera_geofence, container, false);
        GeofenceGetStartedFragment f = new GeofenceGetStartedFragment();
        // Without an attached activity no swap is made, and only the inflated layout is returned.
        if (getActivity() != null) {
            FragmentManager fm = getActivity().getSupportFragmentManager();
            FragmentTransaction mFragmentTransaction = fm.beginTransaction();
            mFragmentTransaction.replace(R.id.fragment_container, f, null);
            // commitAllowingStateLoss lets the swap go through even after the activity has saved
            // its state, at the cost that this change may not be restored with it.
            mFragmentTransaction.commitAllowingStateLoss();
        }
        return view;
    }
}
