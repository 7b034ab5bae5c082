package app.wifi6

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.View
import android.view.ViewGroup
import diy.ble2.BleDiyState
import com.honeywell.android.lyric.R
import com.honeywell.granite.framework.diy.common.connecttowifi.domain.ConnectToWifiLogic as DiyCommonWifiDiscoveryViewLogic
import com.honeywell.granite.framework.diy.model.DiySetupState
import com.honeywell.granite.framework.diy.presentation.fragment.WifiDiscoveryFragment as BaseWifiDiscoveryFragment
import com.honeywell.granite.framework.diy.presentation.fragment.HeaderTextResources
import com.honeywell.granite.framework.presentation.activity.BaseActivity
import app.wifi.model.WifiNetwork as Network
import app.diy.wifi5.Wld3WifiDiscoveryLogic as DiyWld3WifiDiscoveryLogic
import app.errors.ErrorException
import events.EventBus
import lifecycle.LifecycleEvent
import lifecycle.LifecycleState
import app.airfilter.DispatchingClickListener
import logging.DiyLogger
import app.analytics7.DiyHomeWifiTracker as AddNetworkManager
import app.diy.model.OptionItem2 as BaseRowData
import socket.SocketError
import wifi.setup.WifiListener

class WifiDiscoveryFragment : BaseWifiDiscoveryFragment(), WifiListener {
    var isRefreshing = false
    var hasViewLogic: Boolean = false
    var diyCanceled = false

    override fun getRefreshButtonVisibility(): Boolean = true

    override fun getPreviousButtonVisibility(): Int = View.GONE

    override fun initUI(view: View) {
        super.initUI(view)
        mAddNetworkTxtView.setOnClickListener(DispatchingClickListener(25, this))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This is captured once so that onDestroy unregisters only a callback that onCreate
        // actually registered.
        hasViewLogic = isViewLogicExists
        if (hasViewLogic) {
            (mViewLogic as DiyCommonWifiDiscoveryViewLogic)
                .setDiyWifiDiscoveryCallback(this)
        }
        setHasOptionsMenu(true)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        val view = super.onCreateView(inflater, container, savedInstanceState)
        (activity as BaseActivity?)?.setActionBarTitle(getString(R.string.caspian_select_wifi_title))
        return view
    }

    override fun onDIYCanceled() {

        if (mViewLogic is DiyWld3WifiDiscoveryLogic) {
            val logic = mViewLogic as DiyWld3WifiDiscoveryLogic
            val bleLogic = BleDiyState.diyBleNetworkLogic
            if (bleLogic.isBlePaired) { bleLogic.stopBlePairing() }
            // This flag is set only for the Wld3 logic, the same case onSocketError checks, so
            // that error dialog is suppressed after a cancel.
            diyCanceled = true
        }
        super.onDIYCanceled()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Detaches the callback from onCreate under the same hasViewLogic check.
        if (hasViewLogic) {
            (mViewLogic as DiyCommonWifiDiscoveryViewLogic)
                .setDiyWifiDiscoveryCallback(null)
        }
    }

    override fun onItemSelected(baseRowDataList: BaseRowData) {
        if (baseRowDataList.rowData is Network) {
            BleDiyState.deviceName
            BleDiyState.isConnected = false
            val diySetupState = DiySetupState.mSharedInstance
            diySetupState.mUserSelectedHomeNetwork = baseRowDataList.rowData as Network
            // When the user picks the pre-selected network, matched by SSID only, its configNetId
            // is carried over. Otherwise the selection keeps its own.
            if ((diySetupState.mPreSelectedHomeNetwork != null)
                && (diySetupState.mUserSelectedHomeNetwork!!.ssid == diySetupState.mPreSelectedHomeNetwork!!.ssid)
            ) {
                diySetupState
                    .mUserSelectedHomeNetwork!!
                    .configNetId = diySetupState
                    .mPreSelectedHomeNetwork!!
                    .configNetId
            }

            isWifiNWSelected = true
            updateActivityUI()
            AddNetworkManager.getInstance().setAddNetwork(false)
        }
    }

    override fun onNextButtonClicked(): Boolean {
        BleDiyState.deviceName
        return super.onNextButtonClicked()
    }

    override fun onPause() {
        super.onPause()
        EventBus.instance.post(LifecycleEvent(LifecycleState.RESUMED))
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        menu
            .findItem(R.id.fragment_diy_refresh)
            .setVisible(true)
        super.onPrepareOptionsMenu(menu)
    }

    override fun onRefreshButtonClicked() {
        DiyLogger.LOGD("[DIYREG-CloudConnection]", "Action -> Refresh")
        if (activity != null) {
            showProgressbar()
            // isRefreshing blocks overlapping scans. It is cleared only by
            // onStatWifiConnectSuccess or onWifiConnectFailure, so a scan that never reports back
            // blocks later refreshes.
            if (!isRefreshing) {
                isWifiNWSelected = false
                isRefreshing = true
                updateActivityUI()
                (mViewLogic as DiyCommonWifiDiscoveryViewLogic).getDeviceNetworks()
            }

            // This runs even when a scan is already in flight, so a refresh always clears the
            // current selection.
            isWifiNWSelected = false
            updateActivityUI()
        }
    }

    override fun onResume() {
        try {
            // If this throws ErrorException, the error is logged and no scan is started for this
            // resume.
            super.onResume()
        } catch (e: ErrorException) {
            DiyLogger.LOGE(e.message, e)
            return
        }

        BleDiyState.isScanning = false
        EventBus.instance.post(LifecycleEvent(LifecycleState.PAUSED))
        showProgressbar()
        // The guard is the same as in onRefreshButtonClicked, so resuming during a running scan
        // does not start a second one.
        if (!isRefreshing) {
            isWifiNWSelected = false
            isRefreshing = true
            updateActivityUI()
            (mViewLogic as DiyCommonWifiDiscoveryViewLogic).getDeviceNetworks()
        }

    }

    override fun onSocketError(error: SocketError) {
        DiyLogger.LOGD("[DIYREG-CloudConnection]", "Callback --> onSocketError")

        if (mViewLogic is DiyWld3WifiDiscoveryLogic) {
            if (!diyCanceled) {
                hideProgressbar()
                BleDiyState.resetWld3Data()
                // Discovery callbacks are marshalled onto the main thread. Nothing is posted when
                // the fragment has no activity, though the progress bar and Wld3 data are still
                // reset.
                activity?.runOnUiThread(WifiDiscoveryTask(this, 2))
            }
        }
    }

    override fun onStatWifiConnectSuccess() {
        DiyLogger.LOGD("[DIYREG-CloudConnection]", "Callback --> onStatWifiConnectSuccess")
        // The flag is cleared before posting, so a refresh is allowed again even when no activity
        // is attached to receive the task.
        isRefreshing = false
        activity?.runOnUiThread(WifiDiscoveryTask(this, 0))
    }

    override fun onWifiConnectFailure() {
        DiyLogger.LOGD("[DIYREG-CloudConnection]", "Callback --> onWifiConnectFailure")
        isRefreshing = false
        activity?.runOnUiThread(WifiDiscoveryTask(this, 1))
    }

    override fun wifiPageTextResources(): HeaderTextResources {
        val headerTextResources = HeaderTextResources(this)
        headerTextResources.headerText = R.string.wld3_choose_network_title
        headerTextResources.headerSubtitle = 0
        return headerTextResources
    }

    companion object {
        @JvmField
        val DEFAULT_CODE = 0
    }

}
