/*
 * Extends the MAC-id check flow so that reaching the PostConnected Wi-Fi state sends
 * RECONFIGURE_WIFI to the listener instead of the inherited handling, and shows a
 * ConfigActionFragment as its step UI.
 */
package belbebex;

import app.dispatch.ConfigActionFragment;
import app.provision.status.ProvisionResultCode;
import app.wifi.flow2.MacIdCheckFlow;
import app.wifi.model.WifiNetwork;
import com.honeywell.granite.framework.diy.model.DiySection;
import com.honeywell.granite.framework.diy.presentation.fragment.DiyStepFragment;
import wifi.WifiStateEvent;

public final class WifiPostConnectedFlow extends MacIdCheckFlow {

    public WifiPostConnectedFlow(DiySection diySection) {
        super(diySection);
    }

    protected WifiPostConnectedFlow() {
        super(null);
    }

    @Override
    public final void onWifiNetworkChange(WifiStateEvent state, WifiNetwork wifiNetwork) {
        switch (state) {
            case PostConnected:
                // Once connected, ask the listener to reconfigure Wi-Fi.
                if (listener != null)
                    listener.onSocketData(ProvisionResultCode.RECONFIGURE_WIFI);
                break;
            default:
                // Every other state keeps the MacIdCheckFlow behaviour.
                super.onWifiNetworkChange(state, wifiNetwork);
                break;
        }
    }

    @Override
    public final DiyStepFragment getUIFragment() {
        // A new fragment is created on each call.
        return new ConfigActionFragment();
    }
}
