/*
 * Button handler for the dialogs that BaseLocationFragment shows. Type 0 is the location-services
 * dialog and any other value is the permission-denied dialog. The positive button opens the system
 * location settings for type 0 and this app's details page otherwise. The negative button only
 * acts for type 0, letting a GeofenceSettingsFragment redraw.
 */
package app.geofence10;

import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import androidx.fragment.app.Fragment;

import app.event.rebate.LocationAccessInfoViewedEvent;

import ui.dialog.DialogListener;

import app.analytics.device.AmplitudeEventBase;

public final class PermissionDialogListener implements DialogListener {

    public final int type;
    public final BaseLocationFragment target;

    public PermissionDialogListener(BaseLocationFragment owner, int type) {
        this.type = type;
        this.target = owner;
    }

    @Override
    public void doPositiveClick() {
        switch (type) {
            case 0:
                if (target.getActivity() != null) {
                    // Started on the activity, so the result reaches the activity with
                    // REQUEST_CHECK_SETTINGS. GeofenceSettingsFragment instead re-checks in
                    // onResume.
                    target.requireActivity()
                            .startActivityForResult(new Intent("android.settings.LOCATION_SOURCE_SETTINGS"), BaseLocationFragment.REQUEST_CHECK_SETTINGS);

                    if (target instanceof GeofenceSettingsFragment) {
                        ((GeofenceSettingsFragment) target).returnedFromLocationSettings = true;
                        AmplitudeEventBase infoViewedEvent;
                        // Creates the shared event on first use under the class lock.
                        synchronized (LocationAccessInfoViewedEvent.class) {
                            if (LocationAccessInfoViewedEvent.instance == null) {
                                LocationAccessInfoViewedEvent.instance = new LocationAccessInfoViewedEvent();
                            }
                            infoViewedEvent = LocationAccessInfoViewedEvent.instance;
                        }
                        infoViewedEvent.trackEvent();
                    }

                }
                break;
            // Covers type 1 and any value other than 0.
            default: {
                Fragment fragment = target;

                if (fragment.getActivity() != null) {
                    Intent launchSettings = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    // A package URI built from this app's name makes the settings intent open this
                    // app's own details page.
                    launchSettings.setData(Uri.fromParts("package", fragment.requireContext().getPackageName(), null));
                    fragment.startActivity(launchSettings);
                }
                break;
            }
        }
    }


    @Override
    public void doNeutralClick() {
    }

    @Override
    public void doNegativeClick() {
        switch (type) {
            case 0:
                // Restores isResumed, which requestLocationAccess cleared before showing this
                // dialog, so updateUi can redraw.
                if (target instanceof GeofenceSettingsFragment) {
                    ((GeofenceSettingsFragment) target).isResumed = true;
                    ((GeofenceSettingsFragment) target).updateUi();
                }
                break;
            default:
                break;
        }
    }
}
