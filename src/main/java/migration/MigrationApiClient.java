/*
 * Issues three user-migration calls against RestClientConfig's base URL and delivers each result
 * to the caller's callback. Each public method first records its own MigrationApiType in mApiType
 * and the callback in mCallBackObject, and only then calls execute. onComplete reads those two
 * shared fields to decide how to cast the completion data and which callback method to invoke. As
 * a result, completions are routed by whichever method was called last on this instance.
 */
package migration;

import http.HttpMethod;

import com.honeywell.granite.restclient.base.ApiRequest;
import com.honeywell.granite.restclient.base.BaseNetworkManger;
import com.honeywell.granite.restclient.base.RequestCallback;
import com.honeywell.granite.restclient.base.RestClientConfig;
import com.honeywell.granite.restclient.migration.request.PostMigrationUserRequestModel;

import com.google.gson.Gson;

import migration2.MigrationConfigParser;
import migration2.MigrationUserDetailParser;

public final class MigrationApiClient extends BaseNetworkManger {

    public void getMigrationConfig(RequestCallback callback) {
        mApiType = MigrationApiType.GET_MIGRATION_CONFIG;
        mCallBackObject = callback;
        // This is a GET with an empty body. For this type, onComplete casts the completion data to
        // MigrationConfigParser.
        ApiRequest migrationRequest = new ApiRequest(RestClientConfig.getInstance().mTitanBaseUrl,
                "usersmigration/rezistatus", "", HttpMethod.GET, this, null, new MigrationConfigParser(null));

        execute(migrationRequest);
    }

    public void getSolnetroId(RequestCallback callback) {
        mApiType = MigrationApiType.GET_SOLNETRO_ID;
        mCallBackObject = callback;
        // This GET uses the same path as postUserData. For this type, onComplete casts the
        // completion data to MigrationUserDetailParser.
        ApiRequest migrationRequest = new ApiRequest(RestClientConfig.getInstance().mTitanBaseUrl,
                "usersmigration/users", "", HttpMethod.GET, this, null, new MigrationUserDetailParser(null));

        execute(migrationRequest);
    }

    public void postUserData(RequestCallback callback, String deviceId) {
        mApiType = MigrationApiType.POST_USER_DATA;
        mCallBackObject = callback;
        PostMigrationUserRequestModel requestModel = new PostMigrationUserRequestModel(deviceId);

        // The device id is wrapped in the request model and serialized by Gson as the POST body.
        // No parser is given, and onComplete does not pass the completion data on.
        ApiRequest postUserRequest = new ApiRequest(RestClientConfig.getInstance().mTitanBaseUrl,
                "usersmigration/users", new Gson().toJson(requestModel), HttpMethod.POST, this, null, null);

        execute(postUserRequest);
    }

    @Override
    public void onComplete(Object data) {
        // The base-class handling runs before any callback is invoked.
        super.onComplete(data);
        if (mApiType == MigrationApiType.GET_MIGRATION_CONFIG) {
            mCallBackObject.onData((MigrationConfigParser) data);
        } else if (mApiType == MigrationApiType.GET_SOLNETRO_ID) {
            mCallBackObject.onData((MigrationUserDetailParser) data);
        } else if (mApiType == MigrationApiType.POST_USER_DATA) {
            // The POST reports only its api type, not any response content.
            mCallBackObject.onSuccess(mApiType);
        }
    }
}
