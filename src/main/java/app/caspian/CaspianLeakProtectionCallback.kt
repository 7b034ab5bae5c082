/*
 * Turns leak protection request results into values posted to one MutableLiveData supplied by the
 * caller. callbackId picks the handling: id 1 builds a list of CaspianWldAssociation from the
 * associated device response in onData, while other ids forward the success model or the error
 * message. Posting is gated by ResultCallbacks.isTestMode(logic); otherwise the result is only
 * logged. Because postValue is used, the value reaches observers on the main thread, and if
 * several posts happen before delivery only the last one is seen.
 */
package app.caspian

import androidx.lifecycle.MutableLiveData

import app.error.HasReadableName
import app.waterleak.ErrorResult
import app.waterleak.SuccessResult
import app.caspian.convert.AssociatedDeviceResponse
import caspian.models.CaspianWldAssociation
import com.honeywell.granite.framework.utils.CircularList
import com.honeywell.granite.restclient.base.EmptyResponse
import com.honeywell.granite.restclient.base.RequestCallback
import network.ErrorResponse
import app.delegate.ResultCallbacks
import logging.Logger2

// callbackId 1 is the associated device request, which reports only through onData
class CaspianLeakProtectionCallback(val logic: ResultCallbacks, val liveData: MutableLiveData<Any?>, val callbackId: Int) :
        RequestCallback {

    /**
     * Id 1 does nothing on success because its result is built and posted in onData.
     */
    override fun onSuccess(baseModel: HasReadableName?) {
        when (callbackId) {
            0 -> {
                Logger2.debug(LOGTAG, "onSuccess")
                if (ResultCallbacks.isTestMode(logic)) {
                    liveData.postValue(SuccessResult(baseModel))
                }
                else {
                    Logger2.debug(LOGTAG, "in test mode do nothing")
                }
            }
            1 -> {

            }
            else -> {
                Logger2.debug(LOGTAG, "onSuccess")
                if (ResultCallbacks.isTestMode(logic)) {
                    liveData.postValue(SuccessResult(baseModel))
                }
                else {
                    Logger2.debug(LOGTAG, "in test mode do nothing")
                }

            }
        }
    }

    /**
     * Only id 1 is handled here; for any other id onData neither logs nor posts.
     */
    override fun onData(baseModel: EmptyResponse?) {
        when (callbackId) {
            1 -> {
                Logger2.debug(LOGTAG, "onData")

                // The body must be an AssociatedDeviceResponse, so this callback only fits the
                // associated device request.
                val response = baseModel as AssociatedDeviceResponse
                val deviceResponseModel = response.deviceResponseModel
                // A new list is made per response, so each post carries its own object; a missing
                // model or device list posts an empty list.
                val associatedDeviceList = CircularList<CaspianWldAssociation>()
                deviceResponseModel?.deviceList?.let {
                    associatedDeviceList.clear()
                    it.forEach {
                        val deviceId = it.deviceId
                        val deviceType = it.deviceType
                        val status = it.status
                        // Each device entry copies deviceId, deviceType and status, e.g. a
                        // response with two devices posts a list of two associations.
                        associatedDeviceList.add(CaspianWldAssociation(deviceId, deviceType, status))

                    }
                }

                if (ResultCallbacks.isTestMode(logic)) {
                    liveData.postValue(SuccessResult(associatedDeviceList))
                }
                else {
                    Logger2.debug(LOGTAG, "in test mode do nothing")
                }

            }

        }
    }

    /**
     * All three branches do the same work: log the message, then post its ErrorResult in test
     * mode.
     */
    override fun onError(baseModel: HasReadableName?, errorResponse: ErrorResponse?) {
        when (callbackId) {
            0 -> {
                Logger2.error(LOGTAG, "onError" + errorResponse?.message)

                if (ResultCallbacks.isTestMode(logic)) {
                    // Without an error message, null is posted to liveData instead of an
                    // ErrorResult.
                    liveData.postValue(errorResponse?.message?.let { ErrorResult(it) })
                }
            }
            1 -> {
                Logger2.error(LOGTAG, "onError" + errorResponse?.message)

                if (ResultCallbacks.isTestMode(logic)) {
                    liveData.postValue(errorResponse?.message?.let { ErrorResult(it) })
                }
            }
            else -> {
                Logger2.error(LOGTAG, "onError" + errorResponse?.message)
                if (ResultCallbacks.isTestMode(logic)) {
                    liveData.postValue(errorResponse?.message?.let { ErrorResult(it) })
                }
            }
        }
    }

    companion object {
        private const val LOGTAG = "CaspianLeakProtectionLogic"
    }
}
