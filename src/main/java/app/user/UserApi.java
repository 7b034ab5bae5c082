/*
 * Issues user and location requests (EULA, invited users, access removal, contractor lookup) and
 * passes results to a RequestCallback. Each call stores its UserApiType and callback in inherited
 * fields before execute, and onComplete dispatches on that stored type. Reads go to onData, cast
 * to the parser type supplied in the request, while updates go to onSuccess. Only the latest
 * call's type and callback are held, so responses are routed by the last call made.
 */
package app.user;

import app.deviceflow.LogUtils;

import com.honeywell.granite.restclient.base.ApiRequest;
import com.honeywell.granite.restclient.base.BaseNetworkManger;
import com.honeywell.granite.restclient.base.RequestCallback;

import http.HttpMethod;
import network.ErrorResponse;
import invitation.InvitationRequest;
import user.CreateUserResponseParser;
import eula2.EulaResponseParser;
import settings2.ContractorInfoParser;

public final class UserApi extends BaseNetworkManger {


    @Override
    public final void onComplete(Object obj) {
        super.onComplete(obj);
        // Each cast matches the parser object passed by the corresponding get method.
        switch ((UserApiType) this.mApiType) {
            case GET_EULA:
                this.mCallBackObject.onData((EulaResponseParser) obj);
                return;
            case GET_AVAILABLE_USERS:
                this.mCallBackObject.onData((CreateUserResponseParser) obj);
                return;
            case UPDATE_REMOVE_USER_ACCESS:
            case UPDATE_USER_INFO:
            case POST_INVITE_USER:
                this.mCallBackObject.onSuccess((UserApiType) this.mApiType);
                return;
            case REQUEST_CONTRACTOR_INFO:
                this.mCallBackObject.onData((ContractorInfoParser) obj);
                return;
            default:
                return;
        }
    }

    @Override
    public final void onError(ErrorResponse errorResponse) {
        // Only delegates to the inherited handler; the type-based routing applies to onComplete
        // alone.
        super.onError(errorResponse);
    }

    public final void getEula(String str, RequestCallback requestCallback) {
        this.mApiType = UserApiType.GET_EULA;
        this.mCallBackObject = requestCallback;
        execute(new ApiRequest(LogUtils.concatTwo("api/v2/EULA?localeId=", str), HttpMethod.GET, this, null, new EulaResponseParser(null)));
    }

    public final void getAvailableUsers(String str, RequestCallback requestCallback) {
        this.mApiType = UserApiType.GET_AVAILABLE_USERS;
        this.mCallBackObject = requestCallback;
        execute(new ApiRequest(LogUtils.concatThree("api/locations/", str, "?fields=users"), HttpMethod.GET, this, null, new CreateUserResponseParser(null)));
    }

    public final void inviteUser(String str, InvitationRequest invitationRequest, RequestCallback requestCallback) {
        this.mApiType = UserApiType.POST_INVITE_USER;
        this.mCallBackObject = requestCallback;
        LogUtils.concatThree("api/locations/", str, "/Invitation");
        invitationRequest.getClass();
        // Always fails with a NullPointerException; no request is sent.
        throw null;
    }

    public final void removeUserAccess(String str, Integer num, RequestCallback requestCallback) {
        this.mApiType = UserApiType.UPDATE_REMOVE_USER_ACCESS;
        this.mCallBackObject = requestCallback;
        // With str "5" and num 7 the request is DELETE api/locations/5/users/7, and success is
        // reported through onSuccess with UPDATE_REMOVE_USER_ACCESS.
        execute(new ApiRequest("api/locations/" + str + "/users/" + num, HttpMethod.DELETE, this));
    }

    public final void getContractorInfo(String str, int i, int i2, RequestCallback requestCallback) {
        this.mApiType = UserApiType.REQUEST_CONTRACTOR_INFO;
        this.mCallBackObject = requestCallback;
        // With "12345", 0 and 20 the URL is
        // api/Contractor?zipcode=12345&pageIndex=0&numberOfRecords=20; the two ints are passed
        // straight through.
        execute(new ApiRequest("api/Contractor?zipcode=" + str + "&pageIndex=" + i + "&numberOfRecords=" + i2, HttpMethod.GET, this, null, new ContractorInfoParser(null)));
    }
}
