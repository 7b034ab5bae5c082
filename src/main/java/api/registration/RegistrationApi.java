/*
 * Sends four account requests (create user, update user info, resend activation, change password)
 * as JSON bodies through the inherited network base class. Each public method records the pending
 * operation and the caller's callback in the inherited fields. It then serializes the payload held
 * in requestData.target with Gson and executes the request. When the reply arrives, onComplete
 * reports success for the operation that was recorded.
 */
package api.registration;

import com.honeywell.granite.restclient.Registration.request.ChangePasswordRequest;
import com.honeywell.granite.restclient.Registration.request.CreateUserRequest;
import com.honeywell.granite.restclient.Registration.request.UserInfoRequest;
import com.honeywell.granite.restclient.base.ApiRequest;
import com.honeywell.granite.restclient.base.BaseNetworkManger;
import com.honeywell.granite.restclient.base.RequestCallback;

import renmevex.DismissListener;

import app.geofence9.ScreenEventHandler;

import http.HttpMethod;

import com.google.gson.Gson;

public final class RegistrationApi extends BaseNetworkManger {

    @Override
    public void onComplete(Object data) {
        super.onComplete(data);
        mCallBackObject.onSuccess(mApiType);
    }

    public void createUser(DismissListener requestData, RequestCallback callback) {
        // Both fields must be set before execute, because onComplete reads them when the reply
        // arrives. A later call on the same instance replaces both values.
        mApiType = RegistrationOperation.CREATE_USER_REGISTRATION;
        mCallBackObject = callback;
        // target must hold a CreateUserRequest, otherwise the cast throws ClassCastException
        // before any request is sent.
        CreateUserRequest request = (CreateUserRequest) requestData.target;

        execute(new ApiRequest("api/user", new Gson().toJson(request),
                HttpMethod.POST, this));
    }

    public void updateUserInfo(ScreenEventHandler requestData, String locationId, RequestCallback callback) {
        mApiType = RegistrationOperation.UPDATE_USER_INFO;
        mCallBackObject = callback;
        // locationId goes into the query string as given, so "5" gives api/User?locationid=5.
        String path = "api/User?locationid=" + locationId;
        UserInfoRequest request = (UserInfoRequest) requestData.target;

        execute(new ApiRequest(path, new Gson().toJson(request),
                HttpMethod.PUT, this));

    }

    public void resendAccountActivation(DismissListener requestData, RequestCallback callback) {
        mApiType = RegistrationOperation.RESEND_ACCOUNT_ACTIVATION;
        mCallBackObject = callback;
        CreateUserRequest request = (CreateUserRequest) requestData.target;

        execute(new ApiRequest("api/UserActivation", new Gson().toJson(request), HttpMethod.POST, this));
    }

    public void changeUserPassword(ScreenEventHandler requestData, Integer userId, RequestCallback callback) {
        mApiType = RegistrationOperation.CHANGE_USER_PASSWORD;
        mCallBackObject = callback;
        // The user id is placed in the path, so userId 42 gives api/Users/42/changepassword.
        String path = "api/Users/" + userId + "/changepassword";
        ChangePasswordRequest request = (ChangePasswordRequest) requestData.target;

        execute(new ApiRequest(path, new Gson().toJson(request), HttpMethod.POST, this));
    }
}
