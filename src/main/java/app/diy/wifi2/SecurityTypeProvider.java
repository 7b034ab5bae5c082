/*
 * Supplies the security types offered when adding a Wi-Fi network: it takes the base list from
 * WifiSecurityUtil and appends two WPA3 options to it.
 */
package app.diy.wifi2;

import app.wifi.model.SecurityType;

import app.diy.registration.AddWifiFragment;

import com.honeywell.granite.framework.diy.util.WifiSecurityUtil;

import java.util.List;

public final class SecurityTypeProvider extends AddWifiFragment {
    @Override
    public final List getSecurityTypeItemList() {
        List<SecurityType> statSecurityTypes = WifiSecurityUtil.getStatSecurityTypes();
        statSecurityTypes.add(SecurityType.WPA3_AES);
        statSecurityTypes.add(SecurityType.WPA3_WPA2_AES_PSK);
        return statSecurityTypes;
    }
}
