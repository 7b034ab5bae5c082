/*
 * Dialog button handler for the geofence screen, with its behaviour chosen by kind. Kind 0 handles
 * the location-access prompt and records the choice with GeofenceTracker, but only when the
 * tracker's permitted flag is set. Kind 1 closes the screen on confirm. Any other kind treats
 * confirm as consent and asks for location permissions. Only kind 0 reacts to the negative button,
 * and the neutral button does nothing.
 */
package app.geofence;

import android.content.Intent;

import app.analytics7.GeofenceActionValue;
import app.analytics7.GeofenceTracker;

import com.honeywell.granite.framework.model.geofence.GeofenceType;

import ui.dialog.DialogListener;

public final class LocationPermissionDialogListener implements DialogListener {
    public final int kind;
    public final GeofenceViewFragment fragment;

    public LocationPermissionDialogListener(GeofenceViewFragment geofenceViewFragment, int i) {
        this.kind = i;
        this.fragment = geofenceViewFragment;
    }

    @Override
    public final void doNegativeClick() {
        switch (this.kind) {
            case 0:
                GeofenceTracker geofenceTracker = GeofenceTracker.getInstance();
                if (geofenceTracker.permitted) {
                    geofenceTracker.finishWithState(GeofenceActionValue.LocationAccessNotAllow);
                    geofenceTracker.trackDuration();
                }
                GeofenceViewFragment geofenceViewFragment = this.fragment;
                // A DIY fence leaves through the activity's back handling instead of closing the
                // fragment directly.
                if (GeofenceType.DIY.equals(geofenceViewFragment.radiusMode)) {
                    geofenceViewFragment.requireActivity().onBackPressed();
                } else {
                    geofenceViewFragment.close();
                }
                break;
        }
    }

    @Override
    public final void doNeutralClick() {
    }

    @Override
    public final void doPositiveClick() {
        switch (this.kind) {
            case 0:
                GeofenceTracker geofenceTracker = GeofenceTracker.getInstance();
                if (geofenceTracker.permitted) {
                    geofenceTracker.finishWithState(GeofenceActionValue.LocationAccessAllow);
                    geofenceTracker.trackDuration();
                }
                // Opens the system location settings with request code 1000, so the result returns
                // to the activity's onActivityResult.
                this.fragment.requireActivity().startActivityForResult(new Intent("android.settings.LOCATION_SOURCE_SETTINGS"), 1000);
                break;
            case 1:
                int defaultIndex = GeofenceViewFragment.DEFAULT_INDEX;
                this.fragment.close();
                break;
            default:
                // The flag is set before the permission request starts, so that code already sees
                // consent as shown.
                this.fragment.consentShown = true;
                this.fragment.requestLocationPermissions();
                break;
        }
    }
}
