package tasks;

import android.app.Activity;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;

import app.diy.connect.ConnectCallbacks;

import com.google.android.gms.location.LocationServices;
import com.honeywell.granite.framework.diy.model.DiySetupState;
import com.honeywell.granite.framework.model.errorhandling.LyricError;

import diy.location.CreateLocationViewLogic;
import logging.Logger2;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

/**
 * Creates the location being named in setup (DiySetupState's mLocationName) with the postal code of
 * the phone's last known position, so the zip code step can be skipped. The callers start it only
 * while location permission is held. When no position or postal code can be found, the listener
 * gets a validation error, which sends the flow on to the zip code step.
 */
public final class ZipCodeLocationTask {
    private static final String TAG = "[DIYREG-LocationNaming]";

    /** The id the caller starts the task under; it is logged with each step. */
    public final int taskId;

    public ZipCodeLocationTask(int taskId) {
        this.taskId = taskId;
    }

    @SuppressWarnings("MissingPermission")
    public void execute(Activity activity, ConnectCallbacks listener) {
        LocationServices.getFusedLocationProviderClient(activity).getLastLocation()
                .addOnCompleteListener(activity, task -> {
                    Location location = task.isSuccessful() ? task.getResult() : null;
                    if (location == null) {
                        Logger2.debug(TAG, "task " + taskId + ": no last known position");
                        listener.onValidationFailed(new LyricError(null, "No current location"));
                        return;
                    }
                    // The geocoder may block on the network: it runs off the main thread, and the
                    // result is handed back on it.
                    new Thread(() -> {
                        String postalCode = postalCodeOf(activity, location);
                        activity.runOnUiThread(() -> createLocation(listener, postalCode));
                    }).start();
                });
    }

    private void createLocation(ConnectCallbacks listener, String postalCode) {
        if (postalCode == null || postalCode.isEmpty()) {
            Logger2.debug(TAG, "task " + taskId + ": no postal code for the current position");
            listener.onValidationFailed(new LyricError(null, "No postal code for the current location"));
            return;
        }
        CreateLocationViewLogic viewLogic = (CreateLocationViewLogic) listener.getHost().mViewLogic;
        viewLogic.createLocation2(DiySetupState.mSharedInstance.mLocationName, postalCode, listener);
    }

    private static String postalCodeOf(Activity activity, Location location) {
        if (!Geocoder.isPresent()) {
            return null;
        }
        try {
            List<Address> addresses = new Geocoder(activity, Locale.getDefault())
                    .getFromLocation(location.getLatitude(), location.getLongitude(), 1);
            if (addresses != null && !addresses.isEmpty()) {
                return addresses.get(0).getPostalCode();
            }
        } catch (IOException | IllegalArgumentException e) {
            Logger2.debug(TAG, "geocoder failed: " + e.getMessage());
        }
        return null;
    }
}
