/*
 * Supplies the Wi-Fi list from the presenter's pending list and records the chosen network in the
 * shared setup state.
 */
package app.wifisetup;

import java.util.List;

import app.diy.setup.SetupState;
import app.setup.WifiListPresenter;
import com.honeywell.granite.framework.diy.presentation.fragment.WifiConnectFragment;

public class WifiListFragment extends WifiConnectFragment {
    @Override
    public final List getWifiList() {
        return ((WifiListPresenter) mViewLogic).pendingList;
    }

    @Override
    public final void updateWifiNetwork() {
        // Marks the network as newly connected, which WifiProvisioningFragment reports as NEW
        // instead of EXISTING.
        SetupState setupState = SetupState.instance;
        setupState.connected = true;
        setupState.network = mBleWifiNetwork;
    }
}
