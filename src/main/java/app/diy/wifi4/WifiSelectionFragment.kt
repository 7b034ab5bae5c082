/*
 * Gives the Wi-Fi connect screen the networks the device scanned and the supported security types,
 * then stores the network the user confirms in shared setup state. Pausing posts a RESUMED
 * lifecycle event and resuming posts PAUSED, through the same event bus the discovery screen uses.
 */
package app.diy.wifi4

import app.ble.state.BleSessionState
import app.wifi.model.SecurityType
import app.wifi.model.WifiNetwork
import com.honeywell.granite.framework.diy.common.connecttowifi.domain.ConnectToWifiLogic
import com.honeywell.granite.framework.diy.presentation.fragment.WifiConnectFragment
import com.honeywell.granite.framework.diy.model.DiySetupState
import com.honeywell.granite.framework.diy.util.WifiSecurityUtil
import events.EventBus
import lifecycle.LifecycleEvent
import lifecycle.LifecycleState
import util.ActivityUtils

class WifiSelectionFragment : WifiConnectFragment() {

    override fun getSecurityTypeItemList(): List<SecurityType> {
        return WifiSecurityUtil.getSupportedSecurityTypes()
    }

    override fun getWifiList(): List<WifiNetwork> {
        // Throws ClassCastException unless mViewLogic is a ConnectToWifiLogic.
        val viewLogic = mViewLogic as ConnectToWifiLogic
        // The logic's list is returned as it is, so the screen shows whatever the last
        // getDeviceNetworks scan stored there.
        return viewLogic.deviceNetworkList
    }

    override fun onDestroyView() {
        // ActivityUtils is told before the base class tears the view down.
        ActivityUtils.onViewDestroyed(activity)
        super.onDestroyView()
    }

    override fun onPause() {
        super.onPause()
        EventBus.instance.post(
            LifecycleEvent(LifecycleState.RESUMED)
        )
    }

    override fun onResume() {
        super.onResume()
        EventBus.instance.post(
            LifecycleEvent(LifecycleState.PAUSED)
        )
    }

    /**
     * Marks the BLE session set up and stores the chosen network as the home network.
     * DiyCaspianWifiConnectFragment reads it to send it to the device.
     */
    override fun updateWifiNetwork() {
        // With this set to true, DiyCaspianWifiDiscoveryFragment skips its 2.4 GHz dialog the next
        // time its view is created, until selecting a network there sets it false again.
        BleSessionState.setupComplete = true
        DiySetupState.mSharedInstance.mUserSelectedHomeNetwork = mBleWifiNetwork
    }
}
