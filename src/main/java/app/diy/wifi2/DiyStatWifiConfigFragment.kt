/*
 * Presents a setup step that reports whether the shared DIY setup state holds a configured Wi-Fi
 * network name, and turns the user's choice into calls on the DiyConfigLogic view logic. The
 * network string from DiySetupState.mSharedInstance picks the title, icon, body and analytics in
 * onCreateView. It also decides between skip and complete when the previous (Skip) button is
 * pressed. Next clears the online flag on SetupState and moves on, while Skip and a cancel over a
 * live BLE link show a progress dialog that onBleDisconnect and clearConfigurationData dismiss.
 */
package app.diy.wifi2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import app.camera.overlay.DialogButton
import app.camera.overlay.MessageDialogFragment
import app.device.setup.SetupState
import app.diy.wifi.DiyConfigLogic
import app.diy.wifi.DiyFragmentCallback
import app.editor.ActionDispatcher
import app.setup.analytics.CloudConnectionAnalytics
import app.setup.analytics.WifiSetupKey
import app.setup.analytics.WifiSetupResult
import app.ui.progress.ProgressDialogs
import com.honeywell.android.lyric.R
import com.honeywell.granite.framework.diy.model.DiySetupState
import com.honeywell.granite.framework.diy.model.HeaderProperties
import com.honeywell.granite.framework.diy.presentation.fragment.DiyStepFragment
import com.honeywell.granite.framework.presentation.activity.BaseActivity
import com.honeywell.granite.framework.presentation.views.LyricTextView
import app.diy.setup4.SetupState as ConfigDataStore
import dialog.DialogParams
import events.EventBus
import lifecycle.LifecycleEvent
import lifecycle.LifecycleState
import java.text.SimpleDateFormat
import java.util.Date
import logging.Logger2
import wifi2.WifiSession

/**
 * The view logic must be a DiyConfigLogic, because each cast of mViewLogic here throws
 * ClassCastException if it is another type.
 */
open class DiyStatWifiConfigFragment : DiyStepFragment(), DiyFragmentCallback {

    final override fun onBackPressed(): Boolean {
        return true
    }

    /**
     * Backward navigation is off for this step, and showBackButton returns this same value, so
     * changing it also shows the back button.
     */
    final override fun canMoveBackwards(): Boolean {
        return false
    }

    final override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        val view = inflater.inflate(R.layout.fragment_connect_to_stat, container, false)
        (mViewLogic as DiyConfigLogic).callback = this

        // Both views must exist in the inflated layout, because the !! turns a missing id into a
        // NullPointerException during view creation.
        val imageView = view.findViewById<ImageView>(R.id.fragment_diy_image_config)!!
        val statConfiguredEditText = view.findViewById<LyricTextView>(R.id.fragment_diy_stat)!!
        val iri = DiySetupState.mSharedInstance
        // An empty string means no network is configured, and a null value throws here because of
        // the !!.
        val configuration_values: String = iri.getStatConfiguredNetwork()!!
        var body: String
        // Example: "" takes this branch, giving the not-configured title and message, the
        // not-connected icon and a hidden subtitle. A name such as "HomeNet" takes the else
        // branch, where the body is stat_wifi_configured_msg formatted with "HomeNet" and the
        // subtitle is shown.
        if (configuration_values.isEmpty()) {
            (activity as BaseActivity?)?.setActionBarTitle(getString(R.string.stat_wifi_not_configured_title))
            body = getString(R.string.stat_wifi_not_configured_msg)
            Logger2.logTagged(CLOUD_CONNECTION_TAG, ("Screen -> " + (Logger2.getAppContext().getString(R.string.stat_wifi_not_configured_title))))
            // Set not connected icon.
            imageView.setImageResource(getNotConnectedIconResId())
            statConfiguredEditText.setVisibility(View.GONE)

            // Wifi for analytics.
            CloudConnectionAnalytics.getInstance().apply {
                // Only the not-configured path marks the analytics timestamp and stores an event
                // time, formatted day-first with a 24-hour clock in the default locale and time
                // zone.
                markTimestamp()
                // Tag for the time of event
                tags.put(
                    WifiSetupKey.EVENT_TIME_STAMP,
                    SimpleDateFormat("dd/MM/yyyy HH:mm:ss").format(Date())
                )
            }
        } else {
            (activity as BaseActivity?)?.let {
                it.setActionBarTitle(getString(R.string.device_wifi_connected_title))
            }
            Logger2.logTagged(CLOUD_CONNECTION_TAG, ("Screen -> " + (Logger2.getAppContext().getString(R.string.device_wifi_connected_title))))
            body = getString(R.string.stat_wifi_configured_msg, iri.getStatConfiguredNetwork())
            // Set connected wifi icon.
            imageView.setImageResource(getConnectedIconResId())
            statConfiguredEditText.setText(R.string.device_wifi_configured_msg_subtitle)
            statConfiguredEditText.setVisibility(View.VISIBLE)
        }

        // Set the header message from resource string.
        setHeaderProperties(HeaderProperties(body, null, false))
        updateActivityUI()
        return view
    }

    final override fun onNextButtonClicked(): Boolean {
        Logger2.logTagged(CLOUD_CONNECTION_TAG, "Action -> Auto Next, Wifi Setup Success")
        CloudConnectionAnalytics.getInstance().setWifiSetup(true)

        // Next sets the online flag to false before telling the logic the UI is ready and
        // navigating, so the flag is already false when the following step starts.
        SetupState.instance.isOnline = false
        (mViewLogic as DiyConfigLogic).onUiReady()
        navigateToNext()
        return true // Next button was clicked successfully.
    }

    final override fun onPreviousButtonClicked(): Boolean {
        // Skip sets the online flag to true, the reverse of Next, and shows a progress dialog that
        // this method never dismisses.
        SetupState.instance.isOnline = true
        var message: String = getString(R.string.dialog_updating_iri_values)
        ProgressDialogs.show(context, message, true)
        val iri = DiySetupState.mSharedInstance
        val configuration_values: String = iri.getStatConfiguredNetwork()!!
        // This is the same empty test as in onCreateView: no network sends skip, and a named
        // network sends complete.
        if (configuration_values.isEmpty()) {
            // Send Skipped.
            Logger2.logTagged(CLOUD_CONNECTION_TAG, "Action -> sendWifiSkipConfig")
            (mViewLogic as DiyConfigLogic).skipWifiConfig()
        } else {
            // Send completed.
            Logger2.logTagged(CLOUD_CONNECTION_TAG, "Action -> sendWifiDoneConfig")
            (mViewLogic as DiyConfigLogic).completeWifiConfig()
        }
        return true // Skip was clicked.
    }

    /**
     * These icon getters are open so a subclass can swap the drawables, since onCreateView is
     * final and reads the icons only through these two methods.
     */
    @DrawableRes
    open fun getConnectedIconResId(): Int = R.drawable.ic_device_wifi_connected

    @DrawableRes
    open fun getNotConnectedIconResId(): Int = R.drawable.ic_wifi_not_connected

    final override fun showBackButton(): Boolean {
        return canMoveBackwards()
    }

    final override fun getCancelButtonVisibility(): Boolean {
        return true
    }

    /**
     * Provides the resource id for label of previous button.
     */
    @StringRes
    public override fun getPreviousButtonTextResId(): Int {
        // Unlike the next-button label, this override is not final, so a subclass may relabel the
        // Skip button.
        return R.string.skip_text
    }

    /**
     * Provides the resource id for label of next button.
     */
    @StringRes
    public final override fun getNextButtonTextResId(): Int {
        return R.string.stat_wifi_configured_next_btn
    }

    /**
     * Provides the visibility of the previous button.
     * @return *View.VISIBLE*.
     */
    public final override fun getPreviousButtonVisibility(): Int {
        return View.VISIBLE
    }

    /**
     * Called when the BLE connection drops. Shows an error alert with title and description.
     */
    override fun onBleDisconnect() {
        Logger2.logTagged("[DIYREG-Configure]", "Callback -> onBleDisconnect")
        // The guard keeps getString and fragment-manager calls off a fragment that is no longer
        // attached, where getString would throw IllegalStateException.
        if (activity != null && isAdded()) {
            ProgressDialogs.dismiss()
            val params = DialogParams()
            params.title = (getString(R.string.ble_connection_error_title))
            params.message = (getString(R.string.ble_connection_error_message))
            params.buttons = (DialogButton(getString(R.string.err_dialog_ok), null, null))
            val dialogFragment: MessageDialogFragment = MessageDialogFragment.newInstance(params)
            // Because the dialog is not cancelable, it stays until one of its buttons is pressed,
            // and the press is handled through the ActionDispatcher listener built with this
            // fragment.
            dialogFragment.setCancelable(false)
            dialogFragment.dialogListener = ActionDispatcher(23, this)
            activity?.getSupportFragmentManager()?.let {
                dialogFragment.show(it, "bleErrorTag", true)
            }
        }
    }

    /**
     * This method clears the model for Configuration data.
     */
    fun clearConfigurationData() {
        // This method dismisses any progress dialog, resets both config stores and disconnects the
        // Wi-Fi session, then calls the base-class cancel. Calling super rather than onDIYCanceled
        // avoids re-entering the override, which with BLE down would call this method again
        // without end.
        Logger2.logTagged(CLOUD_CONNECTION_TAG, "Callback -> onDiyCancelledConfigSuccess")
        ProgressDialogs.dismiss()
        // Clears the Configuration Data Model instance.
        DiySetupState.mSharedInstance.resetData()
        ConfigDataStore.instance.reset()
        Logger2.log(" All config models/ble cleared.")
        WifiSession.instance.disconnect()
        // Cancels the DIY Flow.
        super.onDIYCanceled()
    }

    /**
     * This method initiates the process to clear BLE and all the
     * model instances for Configuration data.
     */
    final override fun onDIYCanceled() {
        Logger2.logTagged(CLOUD_CONNECTION_TAG, "Callback -> onDIYCanceled")
        // Wifi for analytics
        CloudConnectionAnalytics.getInstance().tags.put(WifiSetupKey.WIFI_SETUP, WifiSetupResult.CANCELLED.toString())
        CloudConnectionAnalytics.getInstance().recordCompletion()
        val bleDisconnected = (mViewLogic as DiyConfigLogic).bleDisconnected
        // When BLE is still connected, nothing is cleared here: this branch only shows progress
        // and asks the logic to send the cancel.
        if (bleDisconnected) {
            // Device not connected, so just clean the models.
            clearConfigurationData()
        } else {
            val message: String = getString(R.string.dialog_updating_iri_values)
            ProgressDialogs.show(context, message, true)
            Logger2.logTagged(CLOUD_CONNECTION_TAG, "Action -> sendDiyCancelledConfig")
            // Send cancelled.
            (mViewLogic as DiyConfigLogic).cancelDiyConfig()
        }
    }

    final override fun onPause() {
        super.onPause()
        Logger2.logTagged(CLOUD_CONNECTION_TAG, "Action -> onPause")
        EventBus.instance.post(LifecycleEvent(LifecycleState.RESUMED))
    }

    companion object {
        /**
         * Most log lines in this class share this tag, while onBleDisconnect uses its own tag and
         * the clear-models line is untagged.
         */
        private const val CLOUD_CONNECTION_TAG = "[DIYREG-CloudConnection]"
    }
}
