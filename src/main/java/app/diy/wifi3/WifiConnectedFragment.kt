/*
 * Abstract setup step shown once the thermostat is on Wi-Fi. It shows the configured network and
 * asks a yes/no question through the step's previous (Yes) and next (No) buttons. Yes clears the
 * skip flag and moves on. No marks Wi-Fi as skipped, shows a progress dialog, reports the Wi-Fi
 * configuration as done and schedules a WIFI_CONFIG_TIMEOUT callback. mViewLogic must be a
 * CloudConnection, which onViewCreated binds to this fragment and its activity. Subclasses supply
 * the SSID, cancel handling, skip flag and error dialog texts.
 */
package app.diy.wifi3

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import app.diy.cloud.CloudConnection
import app.diy.cloud.CloudListener
import app.diy.cloud.ConfigEvent
import com.honeywell.android.lyric.R
import com.honeywell.granite.framework.diy.model.DiySetupState
import com.honeywell.granite.framework.diy.model.HeaderProperties
import com.honeywell.granite.framework.diy.presentation.fragment.DiyStepFragment
import com.honeywell.granite.framework.presentation.activity.BaseActivity
import com.honeywell.granite.framework.presentation.views.LyricTextView
import lifecycle.LifecycleEvent
import lifecycle.LifecycleState
import app.ui.progress.ProgressDialogs
import logging.Logger2
import events.EventBus

abstract class WifiConnectedFragment : DiyStepFragment(), CloudListener {
    final override fun getCancelButtonVisibility(): Boolean = true

    /**
     * Next shows the "No" label and previous shows "Yes", so next means skip Wi-Fi and previous
     * means continue it.
     */
    final override fun getNextButtonTextResId(): Int = R.string.dialog_no_button

    final override fun getPreviousButtonTextResId(): Int = R.string.dialog_yes_button

    final override fun getPreviousButtonVisibility(): Int = View.VISIBLE

    final override fun showBackButton(): Boolean = canMoveBackwards()

    /**
     * Backward navigation is always off, so showBackButton is false as well, and onBackPressed
     * returns true for every back press.
     */
    final override fun canMoveBackwards(): Boolean = false

    final override fun onBackPressed(): Boolean = true

    final override fun onCreateView(inflater: LayoutInflater, group: ViewGroup?, bundle: Bundle?): View? {
        super.onCreateView(inflater, group, bundle)
        val rootView =
            inflater.inflate(R.layout.fragment_connect_to_stat, group, false)
        val imageView =
            rootView.findViewById<ImageView>(R.id.fragment_diy_image_config)!!
        val textView =
            rootView.findViewById<LyricTextView>(R.id.fragment_diy_stat)!!
        (activity as BaseActivity?)?.setActionBarTitle(getString(R.string.device_wifi_connected_title))

        Logger2.log(
            TAG,
            "Screen -> " + Logger2.getAppContext().getString(R.string.device_wifi_connected_title)
        )

        val wifiName = getWifiSsid()
        val stat = DiySetupState.mSharedInstance.getStatConfiguredNetwork()
        // The header is formatted from the subclass SSID and the network stored on the shared
        // DiySetupState instance.
        val wifiHeader = getString(
            R.string.device_wifi_configured_msg
            , wifiName, stat
        )
        imageView.setImageResource(R.drawable.ic_device_wifi_connected)
        textView.setText(R.string.device_wifi_configured_msg_subtitle)
        textView.visibility = View.VISIBLE
        setHeaderProperties(HeaderProperties(wifiHeader, null, false))
        updateActivityUI()
        return rootView
    }

    final override fun onDIYCanceled() {
        // This dismisses any progress dialog left open by onNextButtonClicked before the subclass
        // and base cancel logic run.
        ProgressDialogs.dismiss()
        handleCancel()
        super.onDIYCanceled()
    }

    final override fun onNextButtonClicked(): Boolean {
        setWifiSkipped(true)
        val message = getString(R.string.dialog_updating_iri_values)

        val context: Context? = this.context
        ProgressDialogs.show(context, message, true)
        Logger2.log(TAG, "Action -> Auto Next, Wifi Skipped")
        // The cast throws ClassCastException if mViewLogic is not a CloudConnection.
        val cloudConnection = mViewLogic as CloudConnection
        cloudConnection.bleDisconnectEnabled = false
        cloudConnection.networkConnection
            .sendWifiConfigurationDone()
        // The timeout event is delivered after shortDelayMillis. The progress dialog shown above
        // stays open until it is dismissed, for example by onDIYCanceled.
        cloudConnection.sendCallbackWithDelay(
            ConfigEvent.WIFI_CONFIG_TIMEOUT,
            cloudConnection.shortDelayMillis
        )
        return true
    }

    abstract fun getWifiSsid(): String

    abstract fun handleCancel()

    abstract fun setWifiSkipped(skip: Boolean)

    abstract fun getErrorDialogMessage(): String

    abstract fun getErrorDialogTitle(): String

    final override fun onPause() {
        super.onPause()
        Logger2.log(TAG, "Action -> onPause")
        EventBus.defaultBus.post(LifecycleEvent(LifecycleState.RESUMED))
    }

    final override fun onPreviousButtonClicked(): Boolean {
        setWifiSkipped(false)
        Logger2.log(TAG, "Action -> Auto Next, Wifi setup")
        navigateToNext()
        return true
    }

    final override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val cloudConnection = mViewLogic as CloudConnection
        val context: Context? = this.activity
        // Target and context are set before super.onViewCreated, so the connection already points
        // at this fragment when base setup runs. The activity may be null if the fragment is
        // detached.
        cloudConnection.target = this
        cloudConnection.context = context
        super.onViewCreated(view, savedInstanceState)
    }

    companion object {
        private val TAG: String = "[DIYREG-CloudConnection]"
    }
}
