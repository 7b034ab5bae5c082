/*
 * Settles a LocationServiceProducer's pending callback when a one-off fused current-location task
 * completes. A valid fix is only stored through updateLastLocation, and this method does not
 * notify the callback for it. An invalid fix or a task failure calls onLocationFetchFailed and
 * then clears the callback, so the caller hears about the failure at most once.
 */
package app.location2;

import android.location.Location;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;

import dial.PermissionUtils;
import renmevex.DismissListener;
import logging.Logger2;

public final class FusedLocationListener implements OnSuccessListener, OnFailureListener {
    public final LocationServiceProducer tracker;

    public FusedLocationListener(LocationServiceProducer tracker) {
        this.tracker = tracker;
    }

    @Override
    public final void onSuccess(Object object) {
        Location loc = (Location) object;
        LocationServiceProducer tracker = this.tracker;
        String TAG = "tn.e";
        StringBuilder append = new StringBuilder("getCurrentLocationAsync Fused location callback success - loc : ");
        append.append(loc);
        Logger2.debug(TAG, append.toString());
        if (PermissionUtils.isValidLocation(loc)) {
            tracker.updateLastLocation(loc);
            return;
        }
        // With nothing pending, an unusable fix is only logged and the method returns.
        if (tracker.callback == null) return;
        Logger2.error("tn.e", "onLocationFetchFailed");
        tracker.callback.onLocationFetchFailed();
        // Clearing after notifying keeps a later update or failure from reporting to the same
        // caller again.
        tracker.callback = null;
    }

    @Override
    public final void onFailure(Exception exception) {
        LocationServiceProducer tracker = this.tracker;
        String TAG = "tn.e";
        StringBuilder sb = new StringBuilder("getCurrentLocationAsync Fused location callback failure - ");
        sb.append(exception.getMessage());
        Logger2.error(TAG, sb.toString());
        DismissListener callback = tracker.callback;
        if (callback != null) {
            callback.onLocationFetchFailed();
            tracker.callback = null;
        }
    }
}
