/*
 * Turns the results of the Alexa linking REST calls into screen changes, log lines and analytics.
 * There are three routes: fetching linking details (GET), enabling the skill (POST) and unlinking
 * (DELETE). onData tells the GET and POST results apart by the parser's runtime type, while
 * onError and onSuccess go by apiType. Each route acts only if its callback field is set, and
 * casts it to a concrete screen class. On the screen side, the progress dialog is dismissed,
 * linking analytics are sent, and then the detail pane is swapped, an error dialog is shown or the
 * activity finishes.
 */
package dalrarex

import alexa.linking.AlexaApiType
import alexa.linking.response.GetDalraRexResponseParser
import alexa.linking.response.PostDalraRexResponseParser
import alexa.linking.ui.DalraRexFragment
import alexa.linking.ui.DalraRexSuccessFragment
import app.alexa.model.AlexaAccount
import app.alexa.model.AlexaAccountDetails
import app.alexa.model.AlexaEnablementCallback
import app.alexa.model.DalraRexCallback
import app.alexa.model.DalraRexDetails
import app.alexa.model.AlexaSkill
import app.alexa.model.AlexaUnlinkingCallback
import app.analytics.events.LinkingStatusAttr
import app.analytics.events.UpdatedDalraRexEvent
import app.error.HasReadableName
import app.lyric.util.AppHelper
import app.ui.progress.ProgressDialogs
import com.honeywell.android.lyric.R
import com.honeywell.granite.restclient.base.EmptyResponse
import com.honeywell.granite.restclient.base.RequestCallback
import com.solnetro.granite.graniteui.presentation.activity.dalrarex.DalraRexActivity
import network.ErrorResponse
import logging.Logger2
import app.deviceflow.LogUtils

class DalraRexLogic constructor() : AppHelper(0), RequestCallback {

    /**
     * Callback for the GET linking-details result. onData and onError cast it to DalraRexActivity,
     * so it must be that activity. If it is null, the result is only logged.
     */
    var linkingView: DalraRexCallback? = null
    /**
     * Callback for the POST skill-enablement result. It is also cast to DalraRexActivity, and if
     * it is null the outcome is only logged.
     */
    var enablementView: AlexaEnablementCallback? = null
    /**
     * Callback for the unlink result. It is cast to DalraRexFragment, and then its activity is
     * cast to DalraRexActivity. The fragment must therefore still be attached, because a null
     * activity makes the non-null cast throw.
     */
    var unlinkingView: AlexaUnlinkingCallback? = null

    override fun reset() {}

    /**
     * Response types other than the two parsers are ignored.
     */
    override fun onData(responseModel: EmptyResponse) {
        if (responseModel is GetDalraRexResponseParser) {
            // Every field is read with safe calls, so a missing dalraRexResponse yields a details
            // object full of nulls rather than an exception.
            val dalraRexDetails = DalraRexDetails(
                responseModel.dalraRexResponse?.alexaAppUrl,
                responseModel.dalraRexResponse?.lwaFallbackUrl,
                responseModel.dalraRexResponse?.apigeeUrl,
                responseModel.dalraRexResponse?.accountLinkingStatus
            )

            Logger2.info("LinkAlexaLogic","https://${dalraRexDetails}")

            linkingView?.let { callback ->
                val view = callback as DalraRexActivity
                // Details go on the activity before the pane is replaced, so they are already
                // there when DalraRexFragment is shown.
                view.dalraRexInfo=dalraRexDetails;

                //Analytics for Alexa linking
                view.sendLinkingAnalytics(true);

                ProgressDialogs.dismiss()
                view.updateDetailPane(DalraRexFragment())
            }
        }
        else if (responseModel is PostDalraRexResponseParser) {

            // As with the GET details, a missing postDalraRexResponse, skill or accountLink leaves
            // the matching fields null instead of failing.
            val alexaAccountDetails = AlexaAccountDetails(
                AlexaSkill(
                    responseModel.postDalraRexResponse?.skill?.id,
                    responseModel.postDalraRexResponse?.skill?.stage
                ),
                AlexaAccount(
                    responseModel.postDalraRexResponse?.accountLink?.status
                ),
                responseModel.postDalraRexResponse?.status
            )

            Logger2.info("LinkAlexaLogic","https://${alexaAccountDetails}")

            enablementView?.let { callback ->
                val view = callback as DalraRexActivity
                ProgressDialogs.dismiss()

                //Analytics for Alexa enablement
                UpdatedDalraRexEvent.INSTANCE.setStatus(LinkingStatusAttr.SUCCESS.toString())
                // The status is set before sendLinkingAnalytics, so the event sent carries
                // SUCCESS. Only the GET details path passes true here; every other outcome passes
                // false.
                view.sendLinkingAnalytics(false);

                view.updateDetailPane(DalraRexSuccessFragment())
                // Home buttons are turned off once the success pane is shown.
                view.setHomeButtonsEnabled(false)
            }
        }
    }

    override fun onError(apiType: HasReadableName, er: ErrorResponse) {
        // The error object feeds the logs and the analytics description. The dialog the user sees
        // uses fixed string resources instead of its message.
        val errorObj = buildLyricError(er, false)
        // An apiType that matches none of the three branches is ignored.
        if (apiType == AlexaApiType.GET_ALEXA_LINKING_DETAILS) {

            LogUtils.appendAndLog(
                StringBuilder("https:// Unable to fetch Alexa Linking details, "),
                errorObj.mMessage,
                "LinkAlexaLogic"
            )

            linkingView?.let{ callback ->
                val view = callback as DalraRexActivity
                ProgressDialogs.dismiss()
                Logger2.error("DalraRexActivity","Unable to fetch Alexa Linking details")
                val title =view.getString(R.string.error_title)
                val message =view.getString(R.string.platform_access_forbidden_msg)
                // Only the GET failure passes true as the last argument; the enablement and unlink
                // failures pass false.
                view.showErrorDialog(title,message,true)
            }
        } else if (apiType == AlexaApiType.POST_ALEXA_SKILL_ENABLEMENT) {

            LogUtils.appendAndLog(StringBuilder("https:// Unable to link Alexa, "), errorObj.mMessage, "LinkAlexaLogic")

            enablementView?.let{ callback ->
                val errorMessage: String = errorObj.mMessage
                val view = callback as DalraRexActivity

                ProgressDialogs.dismiss()
                Logger2.error("DalraRexActivity","Unable to link Alexa")

                //Analytics for Alexa enablement
                UpdatedDalraRexEvent.INSTANCE.setStatus(LinkingStatusAttr.ERROR.toString())
                // The status and the error description are set before sendLinkingAnalytics, so the
                // event carries both.
                UpdatedDalraRexEvent.INSTANCE.setErrorDescription(errorMessage)
                view.sendLinkingAnalytics(false);

                val title =view.getString(R.string.error_title)
                val message =view.getString(R.string.platform_access_forbidden_msg)
                view.showErrorDialog(title,message,false)
            }
        } else if (apiType == AlexaApiType.DELETE_ALEXA_LINKING_DETAILS) {

            LogUtils.appendAndLog(StringBuilder("https:// Unable to unlink Alexa, "), errorObj.mMessage, "LinkAlexaLogic")

            unlinkingView?.let{ callback ->
                val errorMessage: String = errorObj.mMessage
                val view = callback as DalraRexFragment

                ProgressDialogs.dismiss()
                // The dialog and the analytics go through the host activity, because the
                // registered callback is the fragment.
                val mActivity:DalraRexActivity = view.activity as DalraRexActivity
                ProgressDialogs.dismiss()


                UpdatedDalraRexEvent.INSTANCE.setStatus(LinkingStatusAttr.ERROR.toString())
                UpdatedDalraRexEvent.INSTANCE.setErrorDescription(errorMessage)
                mActivity.sendLinkingAnalytics(false);

                Logger2.error("DalraRexActivity","Alexa Unlinking Failed Completed.")

                val title = mActivity.getString(R.string.error_title)
                val message =mActivity.getString(R.string.platform_access_forbidden_msg)

                mActivity.showErrorDialog(title, message,false)
            }
        }

    }

    /**
     * Only a successful DELETE is handled here; the GET and POST successes arrive through onData.
     */
    override fun onSuccess(apiType: HasReadableName) {
        if (apiType == AlexaApiType.DELETE_ALEXA_LINKING_DETAILS) {
            unlinkingView?.let{callback ->
                val view = callback as DalraRexFragment
                ProgressDialogs.dismiss()
                val mActivity:DalraRexActivity = view.activity as DalraRexActivity
                ProgressDialogs.dismiss()

                UpdatedDalraRexEvent.INSTANCE.setStatus(LinkingStatusAttr.SUCCESS.toString())
                mActivity.sendLinkingAnalytics(false);

                Logger2.info("DalraRexActivity","Alexa Unlinking Successfully Completed.")

                // Closing the activity is the only screen change after a successful unlink.
                mActivity.finish()
            }
        }
    }
}
