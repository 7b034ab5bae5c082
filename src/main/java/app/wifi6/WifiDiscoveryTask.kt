package app.wifi6

import app.camera.overlay.DialogButton
import app.camera.overlay.MessageDialogFragment
import diy.ble2.BleDiyState
import com.honeywell.android.lyric.R
import com.honeywell.granite.framework.diy.common.connecttowifi.domain.ConnectToWifiLogic as DiyCommonWifiDiscoveryViewLogic
import dialog.DialogParams
import contractor2.DialogClickHandler
import app.diy.model.OptionItem2 as BaseRowData

/**
 * UI work that [WifiDiscoveryFragment] posts to the main thread:
 * 0 fills the network list, 1 hides the progress bar, anything else shows the socket error dialog.
 */
class WifiDiscoveryTask(val fragment: WifiDiscoveryFragment, val action: Int) : Runnable {
    override fun run() {
        // The UI-changing steps only run when the task runs on the main thread, which is why the
        // fragment posts it with runOnUiThread.
        if (action != 0) {
            if (action != 1) {
                val dialogParams = DialogParams()
                dialogParams.title = fragment.getString(R.string.caspian_diy_ble_disconnection_error_title)
                dialogParams.message = fragment.getString(R.string.wld3_network_disconnection_error, fragment.getString(BleDiyState.getVariantTitleResId()))
                dialogParams.buttons = DialogButton(fragment.getString(R.string.menu_diy_cancel), null, null)
                val newInstance = MessageDialogFragment.newInstance(dialogParams)
                newInstance.setCancelable(false)
                newInstance.dialogListener = DialogClickHandler(fragment, 15)
                val parentFragmentManager = fragment.getActivity()?.getSupportFragmentManager()
                // The dialog is dropped silently if the fragment is no longer attached to an
                // activity.
                if (parentFragmentManager != null) newInstance.show(parentFragmentManager, "Socket_Error", true)
            } else {
                if (!fragment.isActivityDestroyed()) fragment.hideProgressbar()
            }
        } else {
            // Nothing is touched once the activity is destroyed, so a late scan result is
            // discarded.
            if (fragment.isActivityDestroyed()) {
                return
            }
            val mWifiList = fragment.mWifiList
            // The list is cleared before refilling so that repeated refreshes never duplicate
            // rows.
            mWifiList.clear()
            val wifiDiscoveryLogic = fragment.mViewLogic as DiyCommonWifiDiscoveryViewLogic
            val deviceNetworkList = wifiDiscoveryLogic.deviceNetworkList
            for (deviceNetwork in deviceNetworkList) {
                // Only the label has quotes stripped; the full Network is kept as row data for
                // onItemSelected.
                fragment.mWifiList.add(BaseRowData(BleDiyState.stripQuotes(deviceNetwork.ssid), deviceNetwork))
            }
            fragment.hideProgressbar()
            fragment.mWifiSelectionAdapter.setData(fragment.mWifiList)
            fragment.mWifiSelectionAdapter.notifyDataSetChanged()
            fragment.showAddNetworkOption()
            fragment.mWifiList.size
            fragment.updateActivityUI()
        }
    }
}
