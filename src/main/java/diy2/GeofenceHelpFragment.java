package diy2;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentTransaction;

import app.lyric.LyricHelper;
import app.model.LocationManager2;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.diy.presentation.fragment.DiyStepFragment;
import com.honeywell.granite.framework.model.geofence.GeofenceAlert;
import com.honeywell.granite.framework.model.geofence.GeofenceType;
import com.honeywell.granite.framework.presentation.activity.BaseActivity;

/**
 * The "Select Geofence" step of the geofence guide flow (StepFragmentFactory step 12): shows the
 * selected location's geofence on the map, where it can be moved and resized, then Next goes on.
 */
public class GeofenceHelpFragment extends DiyStepFragment {
    public app.geofence10.GeofenceMapFragment mapFragment;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.diy_camera_geofence, container, false);
        // The map starts from the selected location's current geofence.
        GeofenceAlert geofenceAlert = new GeofenceAlert(GeofenceType.DIY, LocationManager2.INSTANCE.getSelectedLocation().geofence.values, "");
        this.mapFragment = app.geofence10.GeofenceMapFragment.newInstance(geofenceAlert, new LyricHelper());
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        transaction.replace(R.id.fragment_container, this.mapFragment, "MAP_FRAGMENT");
        transaction.commit();
        updateActivityUI();
        return view;
    }

    @Override
    public final void onResume() {
        super.onResume();
        if (getActivity() != null) {
            ((BaseActivity) getActivity()).setActionBarTitle(getString(R.string.diy_geofence_center_title));
        }
    }
}
