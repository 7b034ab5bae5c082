/*
 * Click handler for the geofence screen whose action depends on kind. Kind 0 returns the edited
 * values. Kind 1 replaces the screen in the detail pane with a new GeofenceViewFragment. Any other
 * kind switches the radius display between kilometres and miles. Every branch works on the
 * fragment passed to the constructor.
 */
package app.geofence;

import android.view.View;

import app.model.TransitionAnim;
import colors.ColorResolver;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.presentation.activity.BaseActivity;

public final class RadiusUnitClickListener implements View.OnClickListener {
    public final int kind;
    public final GeofenceViewFragment fragment;

    public RadiusUnitClickListener(GeofenceViewFragment geofenceViewFragment, int i) {
        this.kind = i;
        this.fragment = geofenceViewFragment;
    }

    @Override
    public final void onClick(View view) {
        int i = this.kind;
        GeofenceViewFragment geofenceViewFragment = this.fragment;
        switch (i) {
            case 0: {
                int defaultIndex = GeofenceViewFragment.DEFAULT_INDEX;
                geofenceViewFragment.returnWithValues();
                break;
            }
            case 1: {
                int defaultIndex = GeofenceViewFragment.DEFAULT_INDEX;
                // Runs only while the fragment has an activity and is added; otherwise the click
                // is ignored.
                if (geofenceViewFragment.getActivity() != null && geofenceViewFragment.isAdded()) {
                    // diyRadiusPending is set on the outgoing fragment first. A fresh fragment,
                    // built from the same fenceValues and listener with false, then replaces it in
                    // the detail pane using the SUB_MENU transition. The activity is cast to
                    // BaseActivity for this.
                    geofenceViewFragment.diyRadiusPending = true;
                    ((BaseActivity) geofenceViewFragment.getActivity()).updateDetailPane(GeofenceViewFragment.newInstance(geofenceViewFragment.fenceValues, geofenceViewFragment.listener, false), TransitionAnim.SUB_MENU);
                    break;
                }
                break;
            }
            default: {
                int defaultIndex = GeofenceViewFragment.DEFAULT_INDEX;
                // Colour lookup needs an activity; without one the click does nothing.
                if (geofenceViewFragment.getActivity() != null) {
                    // Any view other than kmButton is treated as a choice of miles.
                    if (view == geofenceViewFragment.kmButton) {
                        // The chosen unit is shown in black and the other in light grey. Only the
                        // chosen button's content description is set.
                        geofenceViewFragment.kmButton.setContentDescription(geofenceViewFragment.getResources().getString(R.string.radius_in_km));
                        geofenceViewFragment.kmButton.setTextColor(ColorResolver.getColor(geofenceViewFragment.getActivity(), R.color.black));
                        geofenceViewFragment.milesButton.setTextColor(ColorResolver.getColor(geofenceViewFragment.getActivity(), R.color.ltgray));
                        geofenceViewFragment.radiusOverlayView.setUnit(geofenceViewFragment.getResources().getString(R.string.radius_km_unit));
                    } else {
                        geofenceViewFragment.milesButton.setContentDescription(geofenceViewFragment.getResources().getString(R.string.radius_in_mi));
                        geofenceViewFragment.milesButton.setTextColor(ColorResolver.getColor(geofenceViewFragment.getActivity(), R.color.black));
                        geofenceViewFragment.kmButton.setTextColor(ColorResolver.getColor(geofenceViewFragment.getActivity(), R.color.ltgray));
                        geofenceViewFragment.radiusOverlayView.setUnit(geofenceViewFragment.getResources().getString(R.string.radius_mi_unit));
                    }
                    // The redraw makes the overlay show the new unit label.
                    geofenceViewFragment.radiusOverlayView.invalidate();
                    break;
                }
                break;
            }
        }
    }
}
