/*
 * One dialog listener reused for several host dialogs, with mode picking the behaviour. In mode 0
 * it answers the location-access prompt: negative records a denial and leaves the screen, and
 * positive records an approval and opens the system location settings. In mode 1 positive closes
 * the host; in other modes positive marks consent as shown and asks the host to enable saving.
 * Negative does nothing outside mode 0, and neutral does nothing in every mode.
 */
package app.geofence10;

import android.content.Intent;

import app.analytics7.GeofenceActionValue;
import app.analytics7.GeofenceTracker;

import com.honeywell.granite.framework.model.geofence.GeofenceType;

import ui.dialog.DialogListener;

public final class LocationPermissionDialogListener implements DialogListener {
    public final int mode;
    public final GeofenceMapFragment host;
    public LocationPermissionDialogListener(GeofenceMapFragment host, int mode) {
        this.mode = mode;
        this.host = host;
    }

    @Override
    public final void doNegativeClick() {
        switch (mode){
            case 0:
                GeofenceTracker geofenceTracker = GeofenceTracker.getInstance();
                // The analytics outcome is recorded only when the tracker is permitted; the host
                // is left either way.
                if (geofenceTracker.permitted) {
                    geofenceTracker.finishWithState(GeofenceActionValue.LocationAccessNotAllow);
                    geofenceTracker.trackDuration();
                }
                // Calling equals on the constant means a null geofenceType falls through to close.
                // DIY leaves through the activity's back navigation instead.
                if (GeofenceType.DIY.equals(host.geofenceType)) {
                    host.getActivity().onBackPressed();
                } else {
                    host.close();
                }
            break;
            default:
                 // no-op
            break;
        }
    }

    @Override
    public final void doPositiveClick() {
        switch (mode){
            case 0:
                GeofenceTracker geofenceTracker = GeofenceTracker.getInstance();
                if (geofenceTracker.permitted) {
                    geofenceTracker.finishWithState(GeofenceActionValue.LocationAccessAllow);
                    geofenceTracker.trackDuration();
                }
                // Opens the system location settings with request code 1000; since the activity
                // starts it, the result goes to the activity's onActivityResult.
                Intent intent = new Intent("android.settings.LOCATION_SOURCE_SETTINGS");
                host.requireActivity().startActivityForResult(intent, 1000);
            break;
            case 1:
                host.close();
            break;
            default:
                // Set before the attach check, so consent counts as shown even when the fragment
                // is detached.
                host.consentShown = true;
                // enableSaveIfPermitted runs only while the fragment is attached to an activity.
                if ((host.getActivity()) != null && host.isAdded()) {
                    host.enableSaveIfPermitted();
                }
            break;
        }
    }

    @Override
    public final void doNeutralClick() {
        switch (mode){
            default:
                // no-op
            break;
        }
    }
}
