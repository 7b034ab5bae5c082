/*
 * Sends the GET request for the service status page through the base network manager, and forwards
 * the parsed KTStatusResponse to the registered callback's onData.
 */
package appstatus;

import http.HttpMethod;

import app.lyric.util.AppHelper;

import com.honeywell.granite.restclient.base.ApiRequest;
import com.honeywell.granite.restclient.base.BaseNetworkManger;
import com.honeywell.granite.restclient.base.NetworkRequestModel;
import com.honeywell.granite.restclient.base.RequestCallback;

import com.solnetro.granite.appstatus.response.KTStatusResponse;

import endpoint.ServerEndpoint;

import support.Preconditions;

import java.util.Map;

public final class AppStatusRequest extends BaseNetworkManger {
    /** System property that points the status page at another host (e.g. the stand-in server); the status service is the default. */
    public static final String STATUS_URL_PROPERTY = "lyric.status.url";

    public void requestAppStatus(RequestCallback requestCallback) {
        Preconditions.checkNotNullParameter(requestCallback, "callBackObject");
        // The type and callback are stored before execute, because onComplete reads both to decide
        // where the result goes.
        this.mApiType = AppStatusApiType.APP_STATUS;
        this.mCallBackObject = requestCallback;
        ServerEndpoint serverEndpoint = AppHelper.chilEndPoints;
        Preconditions.checkNotNullExpressionValue(serverEndpoint, "getChilEndPoints()");
        ServerEndpoint production = ServerEndpoint.PRODUCTION;
        // The path ends with the production or the staging page id, depending on the current
        // server endpoint.
        String concat = "v1/status/"
                .concat(serverEndpoint == production ? "PRODUCTION_STATUS_PAGE_ID" : "STAGING_STATUS_PAGE_ID");
        ServerEndpoint serverEndpoint2 = AppHelper.chilEndPoints;
        Preconditions.checkNotNullExpressionValue(serverEndpoint2, "getChilEndPoints()");
        // A value set for the system property wins; otherwise the host follows the same
        // production-or-staging choice as the path.
        String string = System.getProperty(STATUS_URL_PROPERTY, serverEndpoint2 == production ? "https://api.status.example/"
                : "https://staging-api.status.example/");
        HttpMethod httpMethod = HttpMethod.GET;
        // An empty response object is passed as the target the reply is parsed into.
        KTStatusResponse kTStatusResponse = new KTStatusResponse();
        execute(new ApiRequest(string, concat, "", httpMethod, this, null, kTStatusResponse));
    }

    @Override
    public void onComplete(Object obj) {
        super.onComplete(obj);
        // Only APP_STATUS completions are forwarded, and the cast assumes the completed object is
        // a KTStatusResponse.
        if (this.mApiType == AppStatusApiType.APP_STATUS) {
            KTStatusResponse kTStatusResponse = (KTStatusResponse) obj;
            this.mCallBackObject.onData(kTStatusResponse);
        }
    }

    @Override
    public void updateHeader(Map map, NetworkRequestModel networkRequestModel) {
        super.updateHeader(map, networkRequestModel);
        // The headers the base class just added are removed, so this request goes out with none of
        // them.
        if (map != null) {
            map.clear();
        }
    }
}
