/*
 * Callback that receives the matching SSIDs found by each polling scan.
 */
package com.honeywell.granite.framework.diy.domain.network.wifi.WifiReachability;

import java.util.List;

public interface WacableDevicesListener {
    void getWacableDevicesList(List<String> wacableDevicesList);
}
