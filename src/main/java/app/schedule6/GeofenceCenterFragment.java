/*
 * Runs a setup-wizard step that shows the selected location's geofence on a child map fragment and
 * moves on once the map reports chosen fence values. `onCreateView` seeds the map with the stored
 * latitude, longitude and radius, then sets the title and logs the screen. The map calls back
 * `setFenceValues`, which stores the result in the app session and moves to the next step. The
 * next-button path picks the following step by thermostat variant.
 */
package app.schedule6;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.FragmentManager;

import app.device.setup.SetupState;
import app.device.setup.StatVariant;
import app.diy.model2.DiyScreenState;
import app.geofence.FenceValuesListener;
import app.geofence.GeofenceViewFragment;
import app.integration.LocalyticsTracker;
import app.model.LocationManager2;
import app.thermostat.events.ThermostatSetupTracker;
import session.AppSession;
import app.diy.steps.SetupStep;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.diy.presentation.fragment.DiyStepFragment;
import com.honeywell.granite.framework.geofence.model.FenceViewValues;
import com.honeywell.granite.framework.model.geofence.LyricFenceValues;
import com.honeywell.granite.framework.presentation.activity.BaseActivity;

public class GeofenceCenterFragment extends DiyStepFragment implements FenceValuesListener {
    @Override
    public final boolean getCancelButtonVisibility() {
        return false;
    }

    @Override
    public final int getNextButtonVisibility() {
        // 8 is `View.GONE`; the next and previous buttons are hidden, so this step advances
        // through the map callback.
        return 8;
    }

    @Override
    public final int getPreviousButtonVisibility() {
        return 8;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View rootView = inflater.inflate(R.layout.diy_geofence_center, container, false);
        enableDisableMargin(true);
        // The selected location must have a geofence with values, or this line throws.
        LyricFenceValues fenceValues = LocationManager2.INSTANCE.getSelectedLocation().geofence.values;
        GeofenceViewFragment geofenceViewFragment = GeofenceViewFragment.newInstance(new FenceViewValues(fenceValues.mLatitude, fenceValues.mLongitude, fenceValues.mRadius, true), this, false);
        FragmentManager fragmentManager = getChildFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // The map is added with `replace` under the tag "MAP_FRAGMENT", so a second pass swaps the
        // map instead of stacking another on top.
        transaction.replace(R.id.fragment_container, geofenceViewFragment, "MAP_FRAGMENT");
        transaction.commit();
        ((BaseActivity) getActivity()).setActionBarTitle(getString(R.string.diy_geofence_radius_title));
        LocalyticsTracker.INSTANCE.trackEvent(getString(R.string.tag_screen_stat_diy_geofence_radius));
        updateActivityUI();
        return rootView;
    }

    @Override
    public final boolean onNextButtonClicked() {
        // The HoneyBadger variant marks the step as skipped; every other variant logs click counts
        // and stays on the geofence-center step.
        if (SetupState.INSTANCE.variant == StatVariant.HoneyBadger) {
            DiyScreenState.INSTANCE.statusItem = SetupStep.SKIP;
        } else {
            // Both calls post-increment the shared counter: if it is 3, the radius log gets 3, the
            // center log gets 4, and the counter ends at 5.
            ThermostatSetupTracker.getInstance().logGeofenceRadiusAdjustments(ThermostatSetupTracker.getInstance().geofenceClickCount++);
            ThermostatSetupTracker.getInstance().logCenterGeofenceClicks(ThermostatSetupTracker.getInstance().geofenceClickCount++);
            DiyScreenState.INSTANCE.statusItem = SetupStep.GEOFENCE_CENTER;
        }
        return super.onNextButtonClicked();
    }

    @Override
    public final void setFenceValues(FenceViewValues fence_result) {
        // The values are stored before `navigateToNext`, so the next step can read them from the
        // session.
        AppSession.instance.fenceValues = fence_result;
        DiyScreenState.INSTANCE.statusItem = SetupStep.GEOFENCE_CENTER;
        navigateToNext();
    }
}
