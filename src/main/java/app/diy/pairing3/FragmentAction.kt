/*
 * Dispatches on actionId to one step of DiyInitiateConfigFragment. Id 0 shows the pairing text and
 * progress, then starts socket communication. Id 2 dismisses progress, reports success and moves
 * on. Ids 1, 3, 4 and any other id call socketConnectionFailed.
 */
package app.diy.pairing3

import android.view.View
import com.honeywell.android.lyric.R
import com.honeywell.granite.framework.diy.common.connect_to_device.domain.InitiateConfigViewLogic as DiyCommonInitiateConfigurationViewLogic
import logging.Logger2

// Runs one of the owner fragment's UI steps, chosen by actionId.
class FragmentAction(private val owner:DiyInitiateConfigFragment, private val actionId:Int) :
    Runnable {
    /**
     * It changes the owner's views, so it has to run on the UI thread.
     */
    override fun run() {
        when (actionId) {
            1 -> owner.socketConnectionFailed()

            0 -> {
                owner.descriptionText?.visibility = View.VISIBLE
                owner.progressBar?.visibility = View.VISIBLE
                owner.descriptionText?.text = owner.getString(R.string.caspian_pairing_desc)
                (owner.mViewLogic as DiyCommonInitiateConfigurationViewLogic).initiateSocketCommunication()
            }

            3, 4 -> owner.socketConnectionFailed()

            2 -> {
                Logger2.logWithTag("[DIYREG-Configure]", "Action -> Auto Next")
                owner.dismissProgressbar()
                DiyInitiateConfigFragment.reportSuccess()
                owner.navigateToNext()
            }

            else -> owner.socketConnectionFailed()
        }
    }
}
