/*
 * A Runnable that performs one step of DiyConfigureFragment, chosen by the integer action given by
 * the fragment's handlers and callbacks. It works directly on the fragment's public members (view
 * holders, cancelButtonVisible, showSocketErrorDialog, navigateToNext). For that reason it must
 * run on the main thread, which is where the fragment posts it.
 */
package app.diy.pairing4

import android.view.View
import com.honeywell.android.lyric.R
import com.honeywell.granite.framework.diy.common.connect_to_device.domain.InitiateConfigViewLogic
import com.honeywell.granite.framework.presentation.activity.BaseActivity
import diy.ble2.BleDiyState
import logging.Logger

/**
 * Runs the [DiyConfigureFragment] step selected by [action].
 */
class DiyConfigureTask (val owner: DiyConfigureFragment, val action: Int) : Runnable {
    override fun run() {
        when (action) {
            // Configuration timeout.
            0 -> {
                // showSocketErrorDialog repeats this check; either one stops the dialog once the
                // fragment is detached.
                if (owner.activity != null && owner.isAdded) {
                    owner.showSocketErrorDialog()
                }
            }

            // Start talking to the device.
            1 -> {
                (owner.mViewLogic as InitiateConfigViewLogic).initiateSocketCommunication()
            }

            // Enable cancel and show the connection confirmation; a device that answered within the 5 s has
            // moved the flow on already.
            2 -> {
                // Returns without touching views if the fragment was detached during the 5 s
                // delay.
                if (owner.activity == null || !owner.isAdded) return
                // Setting the flag before updateActivityUI makes the host read the new value from
                // getCancelButtonVisibility.
                owner.cancelButtonVisible = true
                owner.updateActivityUI()

                val activity = owner.activity as BaseActivity?
                activity?.setActionBarTitle(owner.getString(R.string.caspian_connect_valve_title))
                val string = owner.getString(R.string.wld3_confirm_connection)
                // A case-insensitive match on the listed variant string picks
                // paring_wld3_sub_header; any other value, including null, gets the _trade text.
                val browseAppLink = if (BleDiyState.deviceVariantType.equals(
                        "homes.dv.l1smartwatersensorretail", true
                    )
                ) owner.getString(R.string.paring_wld3_sub_header)
                else owner.getString(R.string.paring_wld3_sub_header_trade)

                owner.setHeaderProperties(
                    string,
                    browseAppLink,
                    false
                )
                // Replaces the progress view with the button container and footer that
                // onCreateView hid.
                owner.progressLoadingHolder?.visibility = View.GONE
                owner.progressBar?.visibility = View.GONE
                owner.buttonPressContainer?.visibility = View.VISIBLE
                owner.footerText?.visibility = View.VISIBLE
            }

            // Socket error.
            3 -> {
                owner.showSocketErrorDialog()
            }

            // System not ready.
            4 -> {
                owner.showSocketErrorDialog()
            }

            // Configuration initialized.
            5 -> {
                Logger.info("[DIYREG-Configure]", "Action -> Auto Next")
                owner.navigateToNext()
            }

            else -> {
                // Handles action 6 from onCertificateValidationFail and any other unlisted value.
                owner.showSocketErrorDialog()
            }
        }
    }
}
