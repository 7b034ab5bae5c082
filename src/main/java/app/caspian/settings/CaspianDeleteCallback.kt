/*
 * Handles DeviceState results for CaspianConfigFragment, with the flag given at construction
 * choosing the branch. Flag 0 refreshes the device's associations and then asks for partner data;
 * any other flag treats the state as the outcome of deleting the device. Used as a plain function,
 * invoke just forwards to handleEvent.
 */
package app.caspian.settings

import android.widget.Toast
import analytics.AnalyticsManager
import caspian.models.CaspianWldAssociation
import events.EventBus
import app.logic.ResponseCallback
import logging.Logger2
import app.model.LocationCollection
import app.model.TokenHolder
import app.ui.progress.ProgressDialogs
import app.waterleak.DeviceState
import app.waterleak.ErrorResult
import app.waterleak.SuccessResult
import app.event.rebate.CommonResponse
import com.honeywell.android.lyric.R
import com.honeywell.granite.framework.utils.CircularList

class CaspianDeleteCallback(private val fragment: CaspianConfigFragment, private val flag: Int) : (DeviceState) -> Unit {
    override fun invoke(state: DeviceState) {
        handleEvent(state)
    }

    fun handleEvent(event: DeviceState) {
        when (flag) {
            // Refreshes the associated devices, then requests the partner data
            0 -> {
                ProgressDialogs.dismiss()
                if (event is SuccessResult) {
                    val content = event.content
                    // The list is replaced only when the content is a CircularList; other content
                    // or an error keeps the old entries, and the partner request below runs in
                    // every case.
                    if (content is CircularList<*>) {
                        fragment.device?.userEvents?.clear()
                        for (item in content) {
                            fragment.device?.userEvents?.add(item as CaspianWldAssociation?)
                        }
                    }
                }
                val stringId = fragment.getString(R.string.loading)
                ProgressDialogs.show(fragment.context, stringId, true)
                val callback = ResponseCallback(7)
                callback.requestConnServicesPartners(fragment, fragment.device?.getDeviceId())
            }
            // Result of deleting the device
            else -> if (event is ErrorResult) {
                ProgressDialogs.dismiss()
                val deviceId = fragment.device?.deviceId
                deviceId?.let {
                    // This local event shadows the handleEvent parameter inside the let.
                    val event = AnalyticsManager.deletedDeviceEvent()
                    if (event != null) {
                        event.setDeletedDevice(deviceId, CommonResponse.ERROR.toString(), "Caspian Device Delete Failed")
                    }
                }
                val actTst2 = Toast.makeText(fragment.activity, fragment.getString(R.string.progress_try_again), Toast.LENGTH_SHORT)
                actTst2.show()
            } else if (event is SuccessResult) {
                Logger2.log("CaspianConfigurationFragment", "deleting caspian device is success ")
                val deviceId = fragment.device?.deviceId
                deviceId?.let {
                    val event = AnalyticsManager.deletedDeviceEvent()
                    if (event != null) {
                        event.setDeletedDevice(deviceId, CommonResponse.SUCCESS.toString(), CommonResponse.NOT_APPLICABLE.toString())
                    }

                }
                // The fragment subscribes to LocationCollection before the token with the deleted
                // device's id is posted, so it is registered when the post goes out; the progress
                // dialog is not dismissed in this branch.
                val token = TokenHolder(fragment.device?.deviceId)
                EventBus.instance.subscribe(LocationCollection::class.java, fragment)
                EventBus.instance.post(token)
            }
        }
    }

}
