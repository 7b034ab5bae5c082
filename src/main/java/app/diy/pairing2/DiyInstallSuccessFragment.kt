/*
 * Shows the pairing-success screen and hides the cancel, previous and back controls. When its view
 * is created, it registers itself as the device-session listener on the shared communication
 * logic. A socket send failure or a Disconnected status then swaps the detail pane to
 * EvrilixReconnectFragment. Every other callback only logs.
 */
package app.diy.pairing2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import logging.Logger2
import socket.SocketError
import com.honeywell.android.lyric.R
import com.honeywell.granite.framework.diy.domain.network.common.CommonCommunicationLogic
import com.honeywell.granite.framework.diy.domain.network.common.DiySocketDeviceConfigurationMessageParser.RemoteConfiguration
import com.honeywell.granite.framework.diy.model.DiySetupState
import com.honeywell.granite.framework.diy.presentation.fragment.DiyStepFragment
import com.honeywell.granite.framework.presentation.activity.BaseActivity
import com.honeywell.granite.framework.presentation.views.LyricTextView
import diy.device.session.ConnectionState2
import diy.device.session.DeviceListener
import diy.device.session.Message2
import wifi.WifiStateEvent

/**
 * Final pairing screen. It stays registered as the device-session listener so that a later socket
 * send failure or disconnect still replaces the pane with EvrilixReconnectFragment.
 */
class DiyInstallSuccessFragment : DiyStepFragment(), DeviceListener {
    /**
     * Taken from the shared setup state when the fragment is constructed, before any view exists.
     */
    private val communicationLogic: CommonCommunicationLogic

    init {
        // The shared instance must already hold its communication logic at construction time,
        // because the field is never reassigned.
        communicationLogic = DiySetupState.mSharedInstance.getCommunicationLogic()
    }

    override fun getCancelButtonVisibility(): Boolean =
        false

    override fun getPreviousButtonVisibility(): Int =
        View.GONE

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The return value of super is discarded. Only the inflated diy_evrilix_install layout is
        // used as the view.
        super.onCreateView(inflater, container, savedInstanceState)
        val rootView = inflater.inflate(R.layout.diy_evrilix_install, container, false)
        val baseActivity: BaseActivity? = activity as BaseActivity?
        baseActivity?.setActionBarTitle(getString(R.string.dialog_success))
        // Each !! throws NullPointerException if the layout lacks the id, so these three ids must
        // stay in diy_evrilix_install.
        val subtitle = rootView.findViewById<LyricTextView>(R.id.header_view_subtitle)!!
        val footerTitle = rootView.findViewById<LyricTextView>(R.id.fragment_footer_text)!!
        val rightImage = rootView.findViewById<ImageView>(R.id.fragment_diy_image)!!
        subtitle.text = getText(R.string.evrilix_paring_success_title)
        footerTitle.visibility = View.VISIBLE
        footerTitle.text = getString(R.string.evrilix_paring_success_footer_title)
        rightImage.setBackgroundResource(R.drawable.ic_success)

        // Registration runs on every onCreateView. A recreated view registers the same fragment
        // again.
        communicationLogic.setDiySocketCommunicationListener(this)
        updateActivityUI()
        return rootView
    }

    override fun onDataSendFailed(error: SocketError) {
        Logger2.logError("[DIYREG-CloudConnection]", "Data send failure due to socket error: $error")
        Logger2.logInfo("[DIYREG-Configure]", "Callback -> onBleDisconnect")
        // Nothing to replace if the fragment is detached when the failure callback arrives.
        val activity = this.activity ?: return
        run {
            // Throws ClassCastException if the host activity is not a BaseActivity.
            val baseActivity = activity as BaseActivity
            val reconnectFragment = EvrilixReconnectFragment()
            baseActivity.updateDetailPane(reconnectFragment)
        }
    }

    override fun onDeviceStatus(state: ConnectionState2) {
        // Only Disconnected leads to the reconnect screen. All other connection states are ignored
        // here.
        if (state == ConnectionState2.Disconnected) {
            Logger2.logError("[DIYREG-CloudConnection]", "Socket communication failure, Reason: ${state.name}")
            Logger2.logInfo("[DIYREG-Configure]", "Callback -> onBleDisconnect")
            // Same guard as the send-failure path: a detached fragment makes no pane change.
            val activity = this.activity ?: return
            run {
                val baseActivity = activity as BaseActivity
                val reconnectFragment = EvrilixReconnectFragment()
                baseActivity.updateDetailPane(reconnectFragment)
            }
        }
    }

    /**
     * Messages are only logged. Their content, including a null message, is not read.
     */
    override fun onMessageReceived(message: Message2?) {
        Logger2.logInfo("[DIYREG-Configure]", "Callback -> Device message received")
    }

    /**
     * Network changes are only logged. They do not trigger the reconnect screen.
     */
    override fun onNetworkChange(networkStatus: WifiStateEvent) {
        Logger2.logInfo("[DIYREG-CloudConnection]", "Network change event received: ${networkStatus.name}")
    }

    /**
     * The remote configuration is only logged and is not applied or stored.
     */
    override fun onRemoteConfiguration(remoteConfiguration: RemoteConfiguration) {
        Logger2.logInfo("[DIYREG-CloudConnection]", "Callback -> onRemoteConfiguration")
    }

    /**
     * Returns false, where ConnectProgressFragment returns true.
     */
    override fun onBackPressed(): Boolean = false

    /**
     * Together with the hidden previous and cancel buttons, this leaves no way to step back from
     * the success screen.
     */
    override fun showBackButton(): Boolean = false
}
