/*
 * Setup step that shows the selected location's geofence on a map and advances when that map
 * reports fence values. onCreateView builds FenceViewValues from the stored latitude, longitude
 * and radius. It places a GeofenceViewFragment, with this fragment as its listener, in
 * fragment_container through its own child fragment manager. setFenceValues stores the reported
 * values in GeofenceSetupState and then moves to the next step. Next and previous are both hidden,
 * so moving on here happens through that callback.
 */
package app.geofence4;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.FragmentManager;

import app.geofence.FenceValuesListener;
import app.geofence.GeofenceViewFragment;
import app.geofencesetup.GeofenceSetupState;
import app.model.LocationManager2;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.diy.presentation.fragment.DiyStepFragment;
import com.honeywell.granite.framework.geofence.model.FenceViewValues;
import com.honeywell.granite.framework.model.geofence.LyricFenceValues;

public class MapGeofenceFragment extends DiyStepFragment implements FenceValuesListener {

    @Override
    public final int getNextButtonVisibility() {
        return View.GONE;
    }

    @Override
    public final int getNextButtonTextResId() {
        return R.string.next;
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
        enableDisableMargin(true);

        // The selected location and its geofence must be present, since the chain is dereferenced
        // without checks.
        LyricFenceValues geofenceValues = LocationManager2.INSTANCE.getSelectedLocation().geofence.values;
        FenceViewValues fenceViewValues = new FenceViewValues(geofenceValues.mLatitude, geofenceValues.mLongitude, geofenceValues.mRadius, true);
        GeofenceViewFragment geofenceFragment = GeofenceViewFragment.newInstance(fenceViewValues, this, false);
        FragmentManager fm = getChildFragmentManager();
        FragmentTransaction mFragmentTransaction = fm.beginTransaction();
        // The child manager ties the map fragment to this fragment's lifecycle, and the tag
        // "MAP_FRAGMENT" lets it be found again.
        mFragmentTransaction.replace(R.id.fragment_container, geofenceFragment, "MAP_FRAGMENT");
        mFragmentTransaction.commit();
        updateActivityUI();

        return view;
    }

    @Override
    public final void setFenceValues(FenceViewValues mFenceViewValues) {
        GeofenceSetupState.INSTANCE.fenceViewValues = mFenceViewValues;
        navigateToNext();
    }
}
