package app.diy.wifi2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.diy.pairing2.EvrilixReconnectFragment
import com.honeywell.granite.framework.diy.presentation.fragment.WifiDiscoveryFragment
import com.honeywell.android.lyric.R
import com.honeywell.granite.framework.diy.common.connect_to_device.presentation.DispatchingClickListener
import com.honeywell.granite.framework.presentation.activity.BaseActivity
import logging.Logger
import socket.SocketError

/**
 * The network list step. Every socket error leads to the reconnect screen.
 */
class DiyEvrilixWifiDiscoveryFragment : WifiDiscoveryFragment() {

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        val view = super.onCreateView(inflater, container, savedInstanceState)
        (activity as BaseActivity?)?.setActionBarTitle(getString(R.string.evrilix_wifi_discovery_title))
        return view
    }

    override fun initUI(view: View) {
        super.initUI(view)
        // The add-network tap goes through the shared dispatching listener, with this fragment as
        // its target.
        mAddNetworkTxtView.setOnClickListener(
            DispatchingClickListener(25, this)
        )
    }

    override fun onSocketError(error: SocketError) {
        // Only the error name is logged; every SocketError is handled the same way.
        Logger.error("[DIYREG-CloudConnection]", "Callback -> Received socket error: ${error.name}")
        error.name
        (requireActivity() as BaseActivity).updateDetailPane(EvrilixReconnectFragment())
    }
}
