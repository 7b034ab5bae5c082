/*
 * Screen that embeds the geofence map in view-only mode and offers a save button. When no fence
 * values were assigned before onCreate, it seeds them from the selected location's stored
 * geofence. It passes itself to the map fragment as the FenceValuesListener, so edits written
 * there land in its fenceValues field.
 */
package app.geofence;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentManager;

import app.model.LocationManager2;
import app.dispatch2.ClickDispatcher;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.geofence.model.FenceViewValues;
import com.honeywell.granite.framework.model.geofence.LyricFenceValues;
import com.honeywell.granite.framework.presentation.views.LyricButton;

import app.geofence10.BaseLocationFragment;

public class GeofenceTestFragment extends BaseLocationFragment implements FenceValuesListener {
    public static final int DEFAULT_CODE = 0;

    /**
     * May be assigned directly before onCreate, as GeofenceViewFragment.returnWithValues does;
     * onCreate then keeps it instead of reloading the stored fence.
     */
    public FenceViewValues fenceValues;

    @Override
    public void setFenceValues(FenceViewValues fenceValues) {
        // Called by GeofenceViewFragment.returnWithValues after that fragment has copied latitude,
        // longitude and radius into the same object.
        this.fenceValues = fenceValues;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        LyricFenceValues currentFenceValues = LocationManager2.INSTANCE.getSelectedLocation().geofence.values;
        if (fenceValues == null) {
            // The final true is passed straight through to FenceViewValues. The location's current
            // fence becomes the starting point.
            fenceValues = new FenceViewValues(currentFenceValues.mLatitude, currentFenceValues.mLongitude, currentFenceValues.mRadius, true);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The true argument puts the child in view-only mode, which hides its save button and
        // gives its overlay a click listener instead of the drag listener.
        GeofenceViewFragment geofenceViewFragment = GeofenceViewFragment.newInstance(fenceValues,this, true);
        if (getActivity() != null) {
            FragmentManager fragmentManager = getChildFragmentManager();
            androidx.fragment.app.FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.replace(R.id.mapContainer, geofenceViewFragment, null);
            // The child transaction is committed asynchronously, so R.id.mapContainer in the view
            // inflated below exists by the time the child is attached.
            fragmentTransaction.commitAllowingStateLoss();
        }

        View geofenceTestView = inflater.inflate(R.layout.fragment_test_geo_fence, container, false);

        LyricButton saveButton = geofenceTestView.findViewById(R.id.horizontal_button_next);
        saveButton.setOnClickListener(new ClickDispatcher(27, this));

       return geofenceTestView;
    }
}
