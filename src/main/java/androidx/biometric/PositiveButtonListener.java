package androidx.biometric;

import android.content.DialogInterface;

import app.geofence10.GeofenceMapFragment;
import app.wifisetup.WifiNetworkFragment;

/**
 * Project class under a shrunk name: the positive button of a screen's dialog; its kind picks
 * the screen.
 * <ul>
 *   <li>2: GeofenceMapFragment's "update the geofence center" dialog: the map is set up again on
 *       the center that the current-location request wrote, and Save is offered.</li>
 *   <li>3: WifiNetworkFragment's server error dialog: Retry scans for networks again, as the
 *       refresh button does.</li>
 * </ul>
 */
public final class PositiveButtonListener implements DialogInterface.OnClickListener {

    public final Object a;
    public final int b;

    public PositiveButtonListener(Object target, int kind) {
        this.a = target;
        this.b = kind;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (this.b) {
            case 2: {
                GeofenceMapFragment fragment = (GeofenceMapFragment) this.a;
                if (fragment.googleMap != null) {
                    fragment.onMapReady(fragment.googleMap);
                }
                fragment.enableSaveIfPermitted();
                break;
            }
            case 3: {
                WifiNetworkFragment fragment = (WifiNetworkFragment) this.a;
                fragment.showProgressbar();
                fragment.startWifiScan();
                break;
            }
            default:
                break;
        }
        dialog.dismiss();
    }
}
