/*
 * Picks which discovered Wi-Fi networks the setup step offers and supplies the fragment that shows
 * them. Filtering depends on the Android release: below Q a network is kept only if it matches a
 * configured network, while on Q and later every network is kept unless its SSID contains "VALVE".
 * The kept networks then have duplicates removed.
 */
package app.wifi2;

import com.honeywell.granite.framework.diy.model.DiySection;
import android.os.Build;

import app.diy.wifi4.DiyCaspianWifiDiscoveryFragment;
import app.wifi.model.WifiNetwork;
import com.honeywell.granite.framework.diy.common.connecttowifi.domain.ConnectToWifiLogic;
import com.honeywell.granite.framework.diy.model.DiySetupState;
import com.honeywell.granite.framework.diy.presentation.fragment.DiyStepFragment;
import diy.device.session.WifiSsidUtil;
import support.Preconditions;
import text.StringUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public final class WifiNetworkFilter extends ConnectToWifiLogic {
    @Override
    public final List filterConfiguredNetworks(List networkList) {
        Preconditions.checkNotNullParameter(networkList, "networkList");
        List list = new ArrayList();
        for (WifiNetwork availableNetwork : (List<WifiNetwork>) networkList) {
            // The release check runs per network; below Q each available network is compared with
            // the configured networks until one matches.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                // Older releases only offer networks that are already configured on the device
                for (WifiNetwork conNetwork : DiySetupState.mSharedInstance.mWifiNetworkLogic.getConfiguredNetworks()) {
                    String ssid = conNetwork.getSSID();
                    Preconditions.checkNotNullExpressionValue(ssid, "conNetwork.ssid");
                    // Here "VALVE" is looked for in the configured network's SSID, and the
                    // available SSID is compared with the configured one's display name.
                    if (!StringUtils.contains(ssid, "VALVE", false) && StringUtils.equals(availableNetwork.getSSID(), WifiSsidUtil.getSSIDDisplayName(conNetwork.getSSID()), true)) {
                        list.add(availableNetwork);
                        break;
                    }
                }
            } else {
                String ssid = availableNetwork.getSSID();
                Preconditions.checkNotNullExpressionValue(ssid, "availableNetwork.ssid");
                if (!StringUtils.contains(ssid, "VALVE", false)) {
                    list.add(availableNetwork);
                }
            }
        }
        // Drop duplicates
        Set set = new HashSet();
        // Duplicates are judged by WifiNetwork's equals and hashCode, and passing through a
        // HashSet discards the original order.
        set.addAll(list);
        list.clear();
        list.addAll(set);
        return list;
    }

    @Override
    public final DiyStepFragment getUIFragment() {
        // Builds a new fragment on each call.
        return new DiyCaspianWifiDiscoveryFragment();
    }

    public WifiNetworkFilter(DiySection section) {
        super(section);
    }
}
