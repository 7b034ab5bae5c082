package app.diy.wifi4

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import app.airfilter.DispatchingClickListener
import app.analytics7.DiyHomeWifiTracker
import app.ble.MultiCallbackHandler
import app.camera.overlay.DialogButton
import app.camera.overlay.MessageDialogFragment
import app.diy.model.OptionItem2 as OptionItem
import app.errors.ErrorException
import app.wifi.model.WifiNetwork
import dialog.DialogParams
import com.honeywell.android.lyric.R
import com.honeywell.granite.framework.diy.common.connecttowifi.domain.ConnectToWifiLogic
import com.honeywell.granite.framework.diy.domain.network.ble.BleWifiProvisioner as IBleNetworkLogic
import com.honeywell.granite.framework.diy.model.DiySetupState
import com.honeywell.granite.framework.diy.presentation.fragment.HeaderTextResources
import com.honeywell.granite.framework.diy.presentation.fragment.WifiDiscoveryFragment
import com.honeywell.granite.framework.presentation.activity.BaseActivity
import app.ble.state.BleSessionState as CaspianDiySession
import diy.wifi.WifiDiscoveryViewLogic
import socket.SocketError
import events.EventBus
import lifecycle.LifecycleEvent
import lifecycle.LifecycleState
import wifi.setup.WifiListener
import logging.Logger2

class DiyCaspianWifiDiscoveryFragment : WifiDiscoveryFragment(), WifiListener {

    companion object {
        const val ZERO_VALUE = 0
        private const val TAG = "DiyCaspianDorviTixFragment"
        private const val TAG_CLOUD_CONNECTION = "[DIYREG-CloudConnection]"
    }

    private var mIsRefreshing = false
    private var mHasViewLogic = false
    private var mIsDiyCanceled = false

    override
    fun wifiPageTextResources(): HeaderTextResources {
        val headerTextResources = HeaderTextResources(this)
        headerTextResources.headerText = R.string.caspian_select_wifi_header
        // 0 is never a valid resource ID, so no real subtitle string is given.
        headerTextResources.headerSubtitle = ZERO_VALUE
        return headerTextResources
    }

    override
    fun getPreviousButtonVisibility(): Int {
        return View.GONE
    }

    override
    fun getRefreshButtonVisibility(): Boolean {
        return true
    }

    override
    fun initUI(baseView: View?) {
        super.initUI(baseView)
        mAddNetworkTxtView.setOnClickListener(
            DispatchingClickListener(
            20, this
        ))
    }

    override
    fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Cached so onDestroy clears the callback only when onCreate registered it.
        mHasViewLogic = isViewLogicExists()
        if (mHasViewLogic) {
            (mViewLogic as ConnectToWifiLogic).setDiyWifiDiscoveryCallback(this)
        }
        setHasOptionsMenu(true)
    }

    override
    fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view: View? = super.onCreateView(inflater, container, savedInstanceState)
        val baseActivity : BaseActivity? = activity as BaseActivity?
        baseActivity?.setActionBarTitle(getString(R.string.caspian_select_wifi_title))

        // The dialog is shown only while setup is not marked complete. Selecting a network sets
        // setupComplete back to false.
        if (CaspianDiySession.setupComplete) {
            Logger2.info(TAG, "Don't show the dialog")
        } else {
            // Prepare custom title and description strings
            val dialogParams = DialogParams()
            dialogParams.title = getString(R.string.fragment_diy_show_connect_to_ghz_network_title)
            dialogParams.message = getString(R.string.fragment_diy_show_connect_to_ghz_network_message)
            dialogParams.buttons =
                DialogButton(getString(R.string.err_dialog_ok), null, null)

            val dialog = MessageDialogFragment.newInstance(dialogParams)
            // Not cancelable, so the dialog closes only through its OK button.
            dialog.setCancelable(false)

            dialog.dialogListener = MultiCallbackHandler(1)
            val fragmentActivity: FragmentActivity? = activity

            if (fragmentActivity != null) {
                val fragmentManager : FragmentManager = fragmentActivity.supportFragmentManager
                if (fragmentManager != null) {
                    dialog.show(fragmentManager, "quick_start", true)
                }
            }
        }

        return view
    }

    override fun onDIYCanceled() {
        if (mViewLogic is WifiDiscoveryViewLogic) {
            val logic: WifiDiscoveryViewLogic = mViewLogic as WifiDiscoveryViewLogic
            val bleLogic: IBleNetworkLogic = CaspianDiySession.getBleNetworkLogic()
            // Stop BLE pairing if it is paired
            if (bleLogic.isBlePaired()) {
                bleLogic.stopBlePairing()
            }
            // Only set when the view logic is a WifiDiscoveryViewLogic, the same check
            // onSocketError makes before reading it.
            mIsDiyCanceled = true
        }
        // Runs even when the view logic is not a WifiDiscoveryViewLogic.
        super.onDIYCanceled()
    }

    override
    fun onDestroy() {
        super.onDestroy()
        // Clearing the callback stops the logic from calling back into a destroyed fragment.
        if (mHasViewLogic) (mViewLogic as ConnectToWifiLogic).setDiyWifiDiscoveryCallback(null)
    }

    override
    fun onItemSelected(baseRowDataList: OptionItem) {
        if (baseRowDataList.getRowData() is WifiNetwork) { // Save a selected home network
            CaspianDiySession.deviceAddress
            CaspianDiySession.setupComplete = false
            val setupStateIn = DiySetupState.mSharedInstance
            setupStateIn.mUserSelectedHomeNetwork = baseRowDataList.getRowData() as WifiNetwork
            // When the user picks the same SSID as the preselected network, its configNetId
            // carries over to the chosen network; any other SSID keeps its own value.
            if (setupStateIn.mPreSelectedHomeNetwork != null) {
                // Keep the config network ID of the preselected network with the same SSID
                if (setupStateIn.mUserSelectedHomeNetwork!!.ssid == setupStateIn.mPreSelectedHomeNetwork!!.ssid
                ) {
                    setupStateIn.mUserSelectedHomeNetwork!!.configNetId = setupStateIn.mPreSelectedHomeNetwork!!.configNetId
                }
            }
            isWifiNWSelected = true
            updateActivityUI()

            // A listed home wifi network was selected instead of adding a network
            DiyHomeWifiTracker.getInstance().setAddNetwork(false)
        }
    }

    override fun onNextButtonClicked(): Boolean {
        CaspianDiySession.deviceAddress
        // Cleared before the base class handles the next step.
        CaspianDiySession.registering = false
        return super.onNextButtonClicked()
    }

    override
    fun onPause() {
        super.onPause()
        EventBus.instance.post(LifecycleEvent(LifecycleState.RESUMED))
    }

    override
    fun onPrepareOptionsMenu(menu: Menu) {
        // Menu refresh option visibility control
        menu.findItem(R.id.fragment_diy_refresh).setVisible(true)
        super.onPrepareOptionsMenu(menu)
    }

    override// Called when the refresh button is clicked.
    fun onRefreshButtonClicked() {
        Logger2.info(TAG_CLOUD_CONNECTION, "Action -> Refresh")
        if (activity != null) {
            showProgressbar()
            // Only one device network request runs at a time. The flag is cleared by
            // onStatWifiConnectSuccess or onWifiConnectFailure, so further taps only show the
            // progress bar and reset the selection.
            if (!mIsRefreshing) {
                isWifiNWSelected = false
                mIsRefreshing = true
                updateActivityUI()
                (mViewLogic as ConnectToWifiLogic).getDeviceNetworks()
            }
            isWifiNWSelected = false
            updateActivityUI()
        }
    }

    override
    fun onResume() {
        try {
            super.onResume()
        } catch (e: ErrorException) {
            Logger2.error(e.message, e)
            return
        }
        CaspianDiySession.loading = false
        EventBus.instance.post(LifecycleEvent(LifecycleState.PAUSED))

        showProgressbar()
        // Same guard as refresh: resuming while a scan is still pending does not start a second
        // getDeviceNetworks call.
        if (!mIsRefreshing) {
            isWifiNWSelected = false
            mIsRefreshing = true
            updateActivityUI()
            (mViewLogic as ConnectToWifiLogic).getDeviceNetworks()
        }
    }

    override
    fun onSocketError(error: SocketError) {
        Logger2.info(TAG_CLOUD_CONNECTION, "Callback --> onSocketError")
        if (mViewLogic is WifiDiscoveryViewLogic) {
            // After the setup is canceled, socket errors are ignored: no progress change, no
            // session reset, no runnable posted.
            if (!mIsDiyCanceled) {
                hideProgressbar()
                CaspianDiySession.resetState()

                // The runnable runs on the UI thread. If the fragment has no activity, nothing is
                // posted.
                getActivity()?.runOnUiThread(ConnectFragmentRunnable(this@DiyCaspianWifiDiscoveryFragment, 1))
            }
        }
    }

    override
    fun onStatWifiConnectSuccess() {
        Logger2.info(TAG_CLOUD_CONNECTION, "Callback --> onStatWifiConnectSuccess")
        mIsRefreshing = false
        getActivity()?.runOnUiThread(ConnectFragmentRunnable(this@DiyCaspianWifiDiscoveryFragment, 0))
    }

    override
    fun onWifiConnectFailure() {
        Logger2.info(TAG_CLOUD_CONNECTION, "Callback --> onWifiConnectFailure")
        // network SSID connection failure
        mIsRefreshing = false
        getActivity()?.runOnUiThread(ConnectFragmentRunnable(this@DiyCaspianWifiDiscoveryFragment, 2))
    }
}
