/*
 * Narrows a Wi-Fi scan list to networks the user may choose as the home network. Entries with a
 * null SSID are dropped, and so are names containing the device firmwareVersion. On older non-BLE
 * devices, only networks matching a configured network are kept. The result is deduplicated before
 * it is returned.
 */
package app.brivotro;

import com.honeywell.granite.framework.diy.model.DiySection;
import android.os.Build;

import com.honeywell.granite.framework.diy.common.connecttowifi.domain.ConnectToWifiLogic;
import com.honeywell.granite.framework.diy.model.DiySetupState;
import com.honeywell.granite.framework.diy.presentation.fragment.DiyStepFragment;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import app.device.setup.SetupState;
import diy.wifisetup.WifiNetworkListFragment;
import app.wifi.model.WifiNetwork;
import logging.Logger2;
import support.Preconditions;

public class WifiNetworkFilter extends ConnectToWifiLogic {

  /**
   * The HashSet relies on WifiNetwork's equals and hashCode and does not keep order. The same list
   * is cleared, refilled and returned.
   */
  public List removeDuplicates(List scanResultList) {
    // Remove duplicate entries
    Set<WifiNetwork> entrySet = new HashSet<>(scanResultList);
    scanResultList.clear();
    scanResultList.addAll(entrySet);
    return scanResultList;
  }

  @Override public final List filterConfiguredNetworks(List Networks) {
    List<WifiNetwork> filteredNetworks = new ArrayList<>();
    for (Object netObject : Networks) {
      WifiNetwork network = (WifiNetwork) netObject;
      Logger2.debug("[DIYREG-LOGIC]", "network: " + network.getSSID());

      if (!(network.getSSID() != null)) {
        continue;
      }
      Logger2.debug("[DIYREG-LOGIC]", "network: " + network.getSSID());

      // BLE devices and Android 10 (Q) or later keep every network whose SSID does not contain
      // firmwareVersion. If firmwareVersion is null, nothing is kept on either path.
      if ((DiySetupState.mSharedInstance.isBleEnabledDevice()) || Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
        if (SetupState.INSTANCE.firmwareVersion != null && !network.getSSID()
            .contains(SetupState.INSTANCE.firmwareVersion)) {
          filteredNetworks.add(network);
        }
      } else {
        List<WifiNetwork> configuredNetworks =
            DiySetupState.mSharedInstance.mWifiNetworkLogic
                .getConfiguredNetworks();

        // A network is kept when its SSID equals, ignoring case, the formatted SSID of a
        // configured network. The break stops the search at the first match, so each scan entry is
        // added at most once.
        for (WifiNetwork configNetwork : configuredNetworks) {
          boolean isSsidPresend =
              configNetwork != null && configNetwork.getSSID() != null ? true : false;

          if (isSsidPresend) {
            if (SetupState.INSTANCE.firmwareVersion != null && !configNetwork.getSSID()
                .contains(SetupState.INSTANCE.firmwareVersion)) {
              if (network.getSSID().equalsIgnoreCase(Preconditions.formatSsid(configNetwork.getSSID()))) {
                filteredNetworks.add(network);
                break;
              }
            }
          }
        }
      }
    }
    return removeDuplicates(filteredNetworks);
  }

  @Override public DiyStepFragment getUIFragment() {
    return new WifiNetworkListFragment();
  }

  @Override public void onStart() {
    // Must be set before super.onStart, which the constructor comment also requires.
    mCommunicationLogic = DiySetupState.mSharedInstance.getCommunicationLogic();
    super.onStart();
  }

  /**
   * Hands the step's section to the superclass. onStart sets mCommunicationLogic before super.onStart.
   */
  public WifiNetworkFilter(DiySection section) {
    super(section);
  }
}
