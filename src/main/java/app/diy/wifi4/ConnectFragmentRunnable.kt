/*
 * Runs one of three UI updates on a DiyCaspianWifiDiscoveryFragment, picked by the action code
 * fixed at construction. Action 0 rebuilds the fragment's Wi-Fi list from the ConnectToWifiLogic
 * view logic and then refreshes the adapter and the screen. Action 1 shows a disconnection error
 * dialog that cannot be cancelled, and any other code only hides the progress bar. Action 0 and
 * the default case do nothing once the fragment's activity is destroyed. Action 1 skips the dialog
 * only when the activity or its fragment manager is null.
 */
package app.diy.wifi4

import app.analytics7.DiyHomeWifiTracker
import app.ble.state.BleSessionState
import app.camera.overlay.DialogButton
import app.camera.overlay.MessageDialogFragment
import app.diy.model.OptionItem2
import dialog.DialogParams
import com.honeywell.android.lyric.R
import contractor2.DialogClickHandler
import com.honeywell.granite.framework.diy.common.connecttowifi.domain.ConnectToWifiLogic

class ConnectFragmentRunnable(
    val fragment: DiyCaspianWifiDiscoveryFragment,
    val action: Int
) : Runnable {

    override fun run() {
        when (action) {
            0 -> {
                if (fragment.isActivityDestroyed) {
                    return
                }
                // The list is cleared first so that repeated runs do not pile up networks from
                // earlier results.
                fragment.mWifiList.clear()

                val viewLogic = fragment.mViewLogic as ConnectToWifiLogic
                val networkList = viewLogic.deviceNetworkList
                // Each network becomes one OptionItem2 whose label is the SSID with its quotes
                // stripped. An empty network list leaves the Wi-Fi list empty, though the
                // add-network option is still shown.
                for (wifiNetwork in networkList) {
                    fragment.mWifiList.add(
                        OptionItem2(
                            BleSessionState.stripQuotes(wifiNetwork.ssid),
                            wifiNetwork
                        )
                    )
                }

                fragment.hideProgressbar()
                // The adapter gets the rebuilt list before notifyDataSetChanged, so the redraw
                // uses the new entries.
                fragment.mWifiSelectionAdapter.setData(fragment.mWifiList)
                fragment.mWifiSelectionAdapter.notifyDataSetChanged()
                DiyHomeWifiTracker.getInstance().initHomeWifi()
                fragment.showAddNetworkOption()
                val size = fragment.mWifiList.size
                fragment.updateActivityUI()
            }
            1 -> {
                val params = DialogParams().apply {
                    title = fragment.getString(R.string.caspian_diy_ble_disconnection_error_title)
                    message = fragment.getString(R.string.caspian_diy_ble_disconnection_error_message)
                    buttons = DialogButton(fragment.getString(R.string.menu_diy_cancel),null,null)
                }

                MessageDialogFragment.newInstance(params).apply {
                    setCancelable(false)
                    dialogListener = DialogClickHandler(this@ConnectFragmentRunnable.fragment, 9)
                    this@ConnectFragmentRunnable.fragment.activity?.supportFragmentManager?.let {
                        show(it, "Socket_Error", true)
                    }
                }
            }
            else -> {
                if (fragment.isActivityDestroyed) {
                    return
                }

                fragment.hideProgressbar()
            }
        }
    }
}
