/*
 * Routes provisioning result codes to this wifi-connect step on the UI thread: onSocketData posts
 * a DispatchTask to the activity's UI thread, and handleAction navigates forward on a wifi
 * reconfigure code and hands other codes to the inherited handler.
 */
package app.dispatch;

import app.diy.registration.ConnectToWifiFragment;
import app.provision.status.ProvisionResultCode;

public class ConfigActionFragment extends ConnectToWifiFragment {
    /**
     * Set after a RECONFIGURE_WIFI code and cleared by any other code, so repeated reconfigure
     * codes navigate only once.
     */
    public boolean wifiReconfigured = false;

    public static void handleAction(ConfigActionFragment cActionFragment, ProvisionResultCode provisionResultCode) {
        // Codes arriving after the activity is destroyed are dropped, leaving the flag unchanged.
        if (!cActionFragment.isActivityDestroyed()) {
            switch (provisionResultCode) {
                case RECONFIGURE_WIFI:
                    // For the sequence RECONFIGURE_WIFI, RECONFIGURE_WIFI, another code,
                    // RECONFIGURE_WIFI, navigation happens on the first and fourth only.
                    if (!cActionFragment.wifiReconfigured) {
                        cActionFragment.navigateToNext();
                    }
                    cActionFragment.wifiReconfigured = true;
                    break;
                default:
                    cActionFragment.wifiReconfigured = false;
                    cActionFragment.superOnSocketData(provisionResultCode);
                    break;
            }
        }
    }

    @Override
    public final void onSocketData(ProvisionResultCode provisionResultCode) {
        // getActivity() must be non-null here; the code itself is passed into the task unchanged.
        getActivity().runOnUiThread(new DispatchTask(this, 0, provisionResultCode));
    }

    // Invokes the inherited handler directly, skipping the UI-thread dispatch of the override.
    private void superOnSocketData(ProvisionResultCode provisionResultCode) {
        super.onSocketData(provisionResultCode);
    }
}
