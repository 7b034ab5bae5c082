/*
 * Issues the app-upgrade REST calls through the inherited execute. Each method records its
 * AppUpgradeApiType and callback in the shared mApiType and mCallBackObject fields, and onComplete
 * switches on that type to hand the parsed result to the callback. Because those fields are
 * shared, starting a second call before the first completes changes how the first result is
 * routed.
 */
package app.upgrade2;

import com.honeywell.granite.restclient.appupgrade.request.PostAppMetaDataRequest;
import com.honeywell.granite.restclient.base.ApiRequest;
import com.honeywell.granite.restclient.base.BaseNetworkManger;
import com.honeywell.granite.restclient.base.RequestCallback;

import http.HttpMethod;
import app.upgrade3.AppMetaDataResponseParser;
import app.upgrade3.AppUpgradeInfoParser;
import app.upgrade3.LearnMoreResponseParser;

public final class AppUpgradeClient extends BaseNetworkManger {

    public final void fetchContentData(RequestCallback callback) {

        mApiType = AppUpgradeApiType.GET_APP_UPGRADE_CONTENT_DATA;
        mCallBackObject = callback;

        execute(new ApiRequest("api/LearnMore",
                HttpMethod.GET,
                this,
                null,
                new LearnMoreResponseParser(null)));
    }

    public final void fetchUpgradeInfo(RequestCallback callback) {

        mApiType = AppUpgradeApiType.GET_APP_UPGRADE_INFO;
        mCallBackObject = callback;

        execute(new ApiRequest("api/AppMetaData",
                HttpMethod.GET,
                this,
                null,
                new AppUpgradeInfoParser(null)));
    }

    /**
     * The three strings are serialized into a JSON body by PostAppMetaDataRequest and posted with
     * an AppMetaDataResponseParser to read the reply.
     */
    public final void postAppMetaData(String buildCurrent, String buildAvailable, String recommendedDate, RequestCallback callback) {

        mApiType = AppUpgradeApiType.POST_APP_META_DATA;
        mCallBackObject = callback;

        execute(new ApiRequest("api/MobileChangeValues",
                new PostAppMetaDataRequest(buildCurrent, buildAvailable, recommendedDate).toJson(),
                HttpMethod.POST,
                this,
                null,
                new AppMetaDataResponseParser(null)));
    }

    @Override
    public final void onComplete(Object data) {
        super.onComplete(data);
        // Each case casts data to the parser created by the matching request method, so data must
        // be that parser type.
        switch ((AppUpgradeApiType) mApiType) {
            case GET_APP_UPGRADE_CONTENT_DATA:
                mCallBackObject.onData((LearnMoreResponseParser) data);
                break;

            case POST_APP_META_DATA:
                mCallBackObject.onData((AppMetaDataResponseParser) data);
                break;

            case GET_APP_UPGRADE_INFO:
                mCallBackObject.onData((AppUpgradeInfoParser) data);
                break;
        }
    }
}
