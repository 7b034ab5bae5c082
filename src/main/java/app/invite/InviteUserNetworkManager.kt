package app.invite

import android.net.Uri
import app.invite2.InviteUserResponseParser
import com.honeywell.granite.restclient.base.ApiRequest
import com.honeywell.granite.restclient.base.BaseNetworkManger
import com.honeywell.granite.restclient.base.RequestCallback
import com.honeywell.granite.restclient.base.RestClientConfig
import com.solnetro.granite.restclient.titan.location.inviteuser.request.KTInviteUserRequestModel
import http.HttpMethod

/**
 * Network manager for invite user APIs
 */
class InviteUserNetworkManager : BaseNetworkManger() {

    companion object {

        /**
         * Base path for invite user
         */
        private const val PATH_LOCATIONS = "locations/"
    }

    /**
     * Get users who are invited to the location
     * @param locationID - location id
     * @param callBackObject - Callback request handler
     */
    fun getInviteUsers(locationID: Int, callBackObject: RequestCallback) {
        // onComplete reads mApiType and mCallBackObject to route the response, so a later call on
        // this same instance replaces the type and callback an earlier pending response will be
        // routed to.
        mApiType = InviteAction.GET_INVITE_USERS
        mCallBackObject = callBackObject

        // For locationID 42 this gives "locations/42/users?isGuestUsers=true".
        val path = PATH_LOCATIONS + locationID + "/users?isGuestUsers=true"
        // Only this request passes InviteUserResponseParser, which the GET_INVITE_USERS branch in
        // onComplete casts the result back to. POST and DELETE report just the action.
        val titanRequest = ApiRequest(
            RestClientConfig.getInstance().mTitanBaseUrl,
            path,
            "",
            HttpMethod.GET,
            this,
            null,
            InviteUserResponseParser()
        )

        this.execute(titanRequest)
    }

    /**
     * Send invite to the user
     * @param locationID - location id
     * @param inviteUserRequestModel - invite user request data
     * @param callBackObject - Callback request handler
     */
    fun inviteNewUser(
        locationID: Int,
        inviteUserRequestModel: KTInviteUserRequestModel,
        callBackObject: RequestCallback
    ) {
        mApiType = InviteAction.INVITE_USER
        mCallBackObject = callBackObject

        val path = PATH_LOCATIONS + locationID + "/manageusers"

        val postRequest = ApiRequest(
            RestClientConfig.getInstance().mTitanBaseUrl,
            path,
            inviteUserRequestModel.toJson(),
            HttpMethod.POST,
            this
        )
        this.execute(postRequest)
    }

    override fun onComplete(data: Any) {
        super.onComplete(data)

        // Assumes mApiType was set to an InviteAction by one of the request methods before
        // execute.
        val inviteAction = this.mApiType as InviteAction
        when (inviteAction) {
            InviteAction.INVITE_USER -> mCallBackObject.onSuccess(inviteAction)

            InviteAction.DELETE_USER -> mCallBackObject.onSuccess(inviteAction)

            InviteAction.GET_INVITE_USERS -> mCallBackObject.onData(data as InviteUserResponseParser)

            else -> {
            }
        }
    }

    /**
     * Remove user who is invited to the location
     *
     * @param locationID - location id
     * @param callBackObject - Callback request handler
     * @param userId - user id who is invited to the location
     * @param emailId - email-id of the invited user
     */
    fun removeInvitedUser(
        locationID: Int,
        userId: Int,
        emailId: String,
        callBackObject: RequestCallback
    ) {
        mApiType = InviteAction.DELETE_USER
        mCallBackObject = callBackObject

        // For locationID 42 and userId 7 this gives "locations/42/manageusers/7?email=" followed
        // by emailId URL-encoded, with @ kept.
        val path = (PATH_LOCATIONS
                + locationID
                + "/manageusers/"
                + userId + "?email=" + Uri.encode(emailId, "@"))

        val deleteRequest = ApiRequest(
            RestClientConfig.getInstance().mTitanBaseUrl,
            path,
            null,
            HttpMethod.DELETE,
            this
        )

        this.execute(deleteRequest)
    }
}
