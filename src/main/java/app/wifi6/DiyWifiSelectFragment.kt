/*
 * A Wi-Fi selection step built on WifiConnectFragment. It lists the networks known to
 * ConnectToWifiLogic along with the supported security types. On update, it marks the BLE DIY
 * state as connected and stores the chosen network in the shared DIY setup state. Each lifecycle
 * callback is logged with the fragment tag, and pause and resume post lifecycle events on the
 * EventBus.
 */
package app.wifi6

import app.wifi.model.SecurityType
import app.wifi.model.WifiNetwork
import com.honeywell.granite.framework.diy.common.connecttowifi.domain.ConnectToWifiLogic
import com.honeywell.granite.framework.diy.model.DiySetupState
import com.honeywell.granite.framework.diy.presentation.fragment.WifiConnectFragment
import com.honeywell.granite.framework.diy.util.WifiSecurityUtil
import diy.ble2.BleDiyState
import events.EventBus
import lifecycle.LifecycleEvent
import lifecycle.LifecycleState
import logging.Logger2

class DiyWifiSelectFragment : WifiConnectFragment() {

    override fun getWifiList(): List<WifiNetwork> {
        return (this.mViewLogic as ConnectToWifiLogic).deviceNetworkList
    }

    override fun getSecurityTypeItemList(): List<SecurityType> {
        return WifiSecurityUtil.getSupportedSecurityTypes()
    }

    override fun onDestroyView() {
        Logger2.logTagged(this.tag, "onDestroyView")
        // Throws if the fragment is no longer attached to an activity, before the base teardown
        // runs.
        activity!!
        super.onDestroyView()
    }

    override fun onPause() {
        Logger2.logTagged(this.tag, "onPause")
        super.onPause()

        EventBus.post(LifecycleEvent(LifecycleState.RESUMED))
    }

    override fun onResume() {
        Logger2.logTagged(this.tag, "onResume")
        super.onResume()

        EventBus.post(LifecycleEvent(LifecycleState.PAUSED))
    }

    override fun updateWifiNetwork() {
        Logger2.logTagged(this.tag, "updateWifiNetwork")

        BleDiyState.isConnected = true

        // DiyWld3WifiConnectFragment.onResume reads this value to send the home Wi-Fi info over
        // BLE.
        DiySetupState.mSharedInstance.mUserSelectedHomeNetwork = mBleWifiNetwork
    }
}
