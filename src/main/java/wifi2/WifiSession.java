/*
 * Shared Wi-Fi session item. Constructing the static instance installs a WifiReachabilityManager
 * into the shared setup state if none is set. disconnect detaches the socket listener, drops the
 * socket logic and the stored firmware version, and clears connected.
 */
package wifi2;

import app.device.setup.SetupState;
import com.honeywell.granite.framework.diy.domain.network.wifi.WifiReachability.WifiReachabilityManager;
import com.honeywell.granite.framework.diy.model.DiyItem;
import com.honeywell.granite.framework.diy.model.DiySetupState;

public final class WifiSession extends DiyItem {
  public static final WifiSession instance = new WifiSession();

  public boolean connected = false;

  public WifiSession() {
    DiySetupState setupState = DiySetupState.mSharedInstance;
    // Any network logic already present is kept, so creating another session does not replace it.
    if (setupState.mWifiNetworkLogic == null) {
      setupState.mWifiNetworkLogic = new WifiReachabilityManager();
    }
  }

  public final void disconnect() {
    DiySetupState setupState = DiySetupState.mSharedInstance;
    // The listener is removed before the socket logic is cleared, because the logic can't be
    // reached once it is set to null.
    setupState.getSocketCommLogic().removeListener();
    setupState.setSocketCommLogic(null);
    SetupState.INSTANCE.firmwareVersion = null;
    this.connected = false;
  }
}
