/*
 * Turns the device's scan reply into a list of Wi-Fi networks and tells the optional WifiListener
 * whether the scan succeeded or failed. Replies arrive through the DeviceNetworkListener
 * callbacks. The converted list is kept in the public networks field, which is already updated
 * when the success callback runs.
 */
package app.wifi.flow2;

import network.ErrorResponse;
import com.honeywell.granite.framework.diy.presentation.fragment.WifiDiscoveryFragment;
import app.network.DeviceNetworkListener;
import app.network.RequestTypeInterface;
import wifi.response.ScanDeviceNetworkResult;
import wifi.setup.WifiListener;

import com.honeywell.granite.framework.diy.domain.DiyStepLogic;
import com.honeywell.granite.framework.diy.model.DiySection;
import com.honeywell.granite.framework.diy.model.network.wifi.wapi.Request.DeviceNetworkInfo;
import com.honeywell.granite.framework.diy.model.network.wifi.wapi.Response.ScanDeviceNetworkResponse;
import com.honeywell.granite.framework.diy.presentation.fragment.DiyStepFragment;
import com.honeywell.granite.framework.diy.util.WifiSecurityUtil;
import com.honeywell.granite.restclient.base.EmptyResponse;

import java.util.ArrayList;
import java.util.List;

public class ScanNetworksFlow extends DiyStepLogic implements DeviceNetworkListener
{
    /**
     * Replaced with a fresh list on each scan reply; it holds app.wifi.model.WifiNetwork items
     * despite the raw type.
     */
    public ArrayList networks;
    public WifiListener callback;

    public ScanNetworksFlow(final DiySection model)
    {
        super(model);
    }

    protected ScanNetworksFlow()
    {
        super(null);
    }

    @Override
    public DiyStepFragment getUIFragment()
    {
        return new WifiDiscoveryFragment();
    }

    @Override
    public void onDeviceNetworkData(final EmptyResponse response)
    {
        if (response instanceof ScanDeviceNetworkResult)
        {
            ScanDeviceNetworkResult result = (ScanDeviceNetworkResult) response;
            ScanDeviceNetworkResponse scanDeviceNetworkResponse = result.mScanDeviceNetworkResponse;
            // The list built below replaces this one at the end of the loop, so entries from a
            // previous scan are never merged in.
            networks = new ArrayList<app.wifi.model.WifiNetwork>();

            List<DeviceNetworkInfo> wifiNetworks = scanDeviceNetworkResponse.getDeviceNetworkList();
            ArrayList<app.wifi.model.WifiNetwork> wifiNetwork_ = new ArrayList<app.wifi.model.WifiNetwork>();

            for (DeviceNetworkInfo network : wifiNetworks)
            {
                // Networks whose SSID contains the fixed substring are left out. Each remaining
                // entry keeps its SSID and password and has its server security and signal values
                // converted by WifiSecurityUtil.
                if (!network.mSSID.contains("Lyric"))
                {
                    app.wifi.model.SecurityType securityType = WifiSecurityUtil.getSecurityTypeFromServerValue(network.mSecurity);
                    app.wifi.model.SignalStrength signalStrength = WifiSecurityUtil.getSignalStrengthFromServerValue(network.mSignalStrength);
                    app.wifi.model.WifiNetwork wifiNetwork = new app.wifi.model.WifiNetwork(network.mSSID, network.mPassword, securityType, signalStrength);
                    wifiNetwork_.add(wifiNetwork);
                }
            }
            networks = wifiNetwork_;

            // The success callback fires after networks is updated, even when every entry was
            // filtered out and the list is empty.
            if (null != callback)
            {
                callback.onStatWifiConnectSuccess();
            }

        }
    }

    @Override
    public void onDeviceNetworkError(final RequestTypeInterface type, final ErrorResponse error)
    {
        // Any scan error, whatever its type or code, is reported as a connect failure.
        if (null != callback)
        {
            callback.onWifiConnectFailure();
        }
    }

    @Override
    public void onDeviceNetworkSuccess(final RequestTypeInterface type)
    {
        // No-op
    }
}
