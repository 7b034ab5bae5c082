/*
 * Turns REST request results into values posted to the LiveData of a TestModeViewModel, with one
 * callback object per request kind chosen by callbackId. Each of onSuccess, onData and onError
 * branches on that id. Event-id lookups and event updates post typed events to detailData, while
 * id 0, email invitations and unknown ids post to statusData. Every post is gated by
 * TestModeViewModel.isTestMode(logic); when that is false the callback only logs. The email
 * invitation branch also rewrites the deviceEvents list held by the shared LeakAlertReceiver
 * receiver.
 */
package app.caspian

import app.devicestate.InvitationStatus
import app.error.HasReadableName
import app.notification.response.NotificationsResponse
import app.waterleak.ErrorResult
import app.waterleak.LeakAlertReceiver
import app.waterleak.SuccessResult
import app.waterleak.WaterLeakStatusViewModel
import alerts.serialization.CaspianEmailInvitationResponse
import caspian.models.EventGetError
import caspian.models.EventIdReceived
import caspian.models.EventUpdateError
import caspian.models.EventUpdateSuccess
import caspian.models.KtInvitedEmailUser
import com.honeywell.granite.framework.utils.CircularList
import com.honeywell.granite.restclient.base.EmptyResponse
import com.honeywell.granite.restclient.base.RequestCallback
import network.ErrorResponse
import logging.Logger2

// callbackId: 1 event id request, 2 email invitation request, 3 event update; other ids report to statusData
class CaspianAlertsCallback(val logic: TestModeViewModel, val callbackId: Int) :
    RequestCallback {

    /**
     * Ids 1 and 2 only log here; their results are handled in onData instead.
     */
    override fun onSuccess(baseModel: HasReadableName?) {
        when (callbackId) {
            0 -> {
                Logger2.debug(LOGTAG, "onSuccess")
                if (TestModeViewModel.isTestMode(logic)) {
                    logic.statusData.postValue(SuccessResult(baseModel))
                }
            }
            1 -> {
                Logger2.debug(LOGTAG, "onSuccess")
            }
            2 -> {
                Logger2.debug(LOGTAG, "onSuccess")
            }
            // An event update reports success as EventUpdateSuccess on detailData rather than as a
            // SuccessResult on statusData.
            3 -> {
                Logger2.debug(LOGTAG, "onSuccess")
                if (TestModeViewModel.isTestMode(logic)) {
                    logic.detailData.postValue(EventUpdateSuccess())
                }

            }
            else -> {
                Logger2.debug(LOGTAG, "onSuccess")
                if (TestModeViewModel.isTestMode(logic)) {
                    logic.statusData.postValue(SuccessResult(baseModel))
                }

            }
        }
    }

    /**
     * Only ids 1 and 2 read the body, and each casts it to its own response type, so the id must
     * match the request this callback was handed to.
     */
    override fun onData(baseModel: EmptyResponse?) {
        when (callbackId) {
            0 -> Logger2.debug(LOGTAG, "onData")
            1 -> {
                Logger2.debug(LOGTAG, "onData- EventID received from Alert Settings")
                val response = baseModel as NotificationsResponse

                // The body is cast before the test mode check, so the cast happens even when
                // nothing is posted.
                if (TestModeViewModel.isTestMode(logic)) {
                    // Only the first subscription is used; an empty list is reported as an error.
                    val notificationTypeSubscriptions = response.notifications.notificationTypeSubscriptions.firstOrNull()
                    if (notificationTypeSubscriptions == null) {
                        logic.detailData.postValue(EventGetError("No notification type subscriptions"))
                        return
                    }
                    val notificationTypeId = notificationTypeSubscriptions.notificationTypeId

                    // The first subscription's id is converted with toInt before posting, e.g. a
                    // notificationTypeId of 12 posts EventIdReceived(12).
                    val eventId = notificationTypeId.toInt()
                    logic.detailData.postValue(EventIdReceived(eventId))
                }

            }
            2 -> {
                Logger2.debug(LOGTAG, "onData")
                if (TestModeViewModel.isTestMode(logic)) {
                    (LeakAlertReceiver.INSTANCE.receiver as WaterLeakStatusViewModel).deviceEvents.clear()
                    // deviceEvents was emptied just above, so afterwards it holds exactly the
                    // users of this response; a null invitation list leaves it empty.
                    val receivedEmailUsers = CircularList<KtInvitedEmailUser>()
                    val response = baseModel as CaspianEmailInvitationResponse
                    response.caspianEmailInvitation?.forEach {
                        val emailId = it.emailId
                        val status = it.status

                        // unknown status values fall back to INVITED
                        receivedEmailUsers.add(KtInvitedEmailUser(
                                emailId, InvitationStatus.values().firstOrNull { it.status == status }
                                ?: InvitationStatus.INVITED
                        ))
                    }

                    (LeakAlertReceiver.INSTANCE.receiver as WaterLeakStatusViewModel).deviceEvents.addAll(
                            receivedEmailUsers)
                    // The result carries Unit, not the users; the invited users are only reachable
                    // through deviceEvents.
                    logic.statusData.postValue(SuccessResult(Unit))
                }
            }
            3 -> Logger2.debug(LOGTAG, "onData")
            else -> Logger2.debug(LOGTAG, "onData")
        }
    }

    /**
     * Ids 1 and 3 post typed error events to detailData that keep a null message as null; the
     * other ids post an ErrorResult to statusData.
     */
    override fun onError(baseModel: HasReadableName?, errorResponse: ErrorResponse?) {
        when (callbackId) {
            0 -> {
                // The message is appended to the log text as is, so a missing message is logged as
                // onErrornull.
                Logger2.error(LOGTAG, "onError" + errorResponse?.message)
                if (TestModeViewModel.isTestMode(logic)) {
                    // A null error message posts null to statusData instead of an ErrorResult.
                    logic.statusData.postValue(errorResponse?.message?.let {
                        ErrorResult(
                                it
                        )
                    })
                }
            }
            1 -> {
                Logger2.error(LOGTAG, "onError" + errorResponse?.message)

                if (TestModeViewModel.isTestMode(logic)) {
                    logic.detailData.postValue(EventGetError(errorResponse?.message))
                }
            }
            2 -> {
                Logger2.error(LOGTAG, "onError" + errorResponse?.message)
                if (TestModeViewModel.isTestMode(logic)) {
                    logic.statusData.postValue(errorResponse?.message?.let {
                        ErrorResult(
                                it
                        )
                    })
                }
            }
            3 -> {
                Logger2.error(LOGTAG, "onError" + errorResponse?.message)

                if (TestModeViewModel.isTestMode(logic)) {
                    logic.detailData.postValue(EventUpdateError(errorResponse?.message))
                }
            }
            else -> {
                Logger2.error(LOGTAG, "onError" + errorResponse?.message)
                if (TestModeViewModel.isTestMode(logic)) {
                    logic.statusData.postValue(errorResponse?.message?.let {
                        ErrorResult(
                                it
                        )
                    })
                }
            }
        }
    }

    companion object {
        private const val LOGTAG = "CaspianAlertsLogic"
    }
}
