/*
 * Issues SignalR live-feed requests through the shared network base class: posting feed events,
 * deleting them by connection id, and activating them for a new device. Each entry method writes
 * mApiType and mCallBackObject before execute, and onComplete switches on mApiType to decide what
 * the callback gets. Starting a second request on the same instance before the first completes
 * overwrites both fields.
 */
package app.signalr5;

import renmevex.DismissListener;

import app.api.livefeed.LiveFeedAckApi;
import app.api.livefeed.LiveFeedPollApi;
import app.api.livefeed.SignalRLiveFeedResult;
import app.deviceflow.LogUtils;
import app.request3.RequestWrapper;

import com.honeywell.granite.restclient.base.ApiRequest;
import com.honeywell.granite.restclient.base.BaseNetworkManger;
import com.honeywell.granite.restclient.base.RequestCallback;

import http.HttpMethod;

import app.signalr.SignalREventPayload;

/*
 It is used to perform below operations
 1. post SignalR info to the server.
 2. delete SignalR Info from server.
 3. Activate the SignalR for new device.
 */
public final class SignalRFeedRequest extends BaseNetworkManger {

    // Post SignalR Info to Server ;
    public final void postLiveFeedEvents(final RequestWrapper request, final RequestCallback requestCallBack) {
        mApiType = SignalRApiType.POST_SIGNAL_R_LIVE_FEED_EVENTS;
        mCallBackObject = requestCallBack;

        final String urlRequest = "api/SignalRLiveFeedEvents";

        // Only this request supplies a response model, which is why onComplete can cast the result
        // to SignalRLiveFeedResult for this kind.
        final ApiRequest networkRequestModel =
                new ApiRequest(
                        urlRequest,
                        request.request.toJson(),
                        HttpMethod.POST,
                        this,
                        null,
                        new SignalRLiveFeedResult(null));

        execute(networkRequestModel);
    }

    //Delete a LiveFeed Event by using Connection Id from the Server.
    public final void deleteLiveFeedEvents(final DismissListener request, final RequestCallback requestCallBack) {
        mApiType = SignalRApiType.DELETE_SIGNAL_R_LIVE_FEED_EVENTS;
        mCallBackObject = requestCallBack;

        // request.target must be a SignalREventPayload, or the cast throws ClassCastException. Its
        // connection id goes into the query string, and the same payload is also sent as the JSON
        // body of the DELETE.
        final String urlRequest = LogUtils.concatThree("api/SignalRLiveFeedEvents?SignalRConnectionID=", ((SignalREventPayload) (request.target)).connectionId, "");

        final ApiRequest networkRequestModel =
                new ApiRequest(
                        urlRequest,
                        ((SignalREventPayload) (request.target)).toJson(),
                        HttpMethod.DELETE,
                        this);

        execute(networkRequestModel);
    }

    //Activate the SignalR for new Device
    public final void activateForNewDevice(final String locationId, final String deviceId, final RequestWrapper request, final RequestCallback requestCallBack) {
        mApiType = SignalRApiType.ACTIVATE_SIGNAL_R_FOR_NEW_DEVICE;
        mCallBackObject = requestCallBack;
        // The positional specifiers place locationId first and deviceId second; location 12 and
        // device 7 give api/locations/12/devices/7/SignalRLiveFeedEvents.
        final String urlRequest = String.format("api/locations/%1$s/devices/%2$s/SignalRLiveFeedEvents", locationId, deviceId);

        // No response model is passed, and onComplete does not read the reply for this kind.
        final ApiRequest networkRequestModel =
                new ApiRequest(
                        urlRequest,
                        request.request.toJson(),
                        HttpMethod.POST,
                        this);

        execute(networkRequestModel);
    }

    @Override
    public final void onComplete(final Object responseObject) {
        super.onComplete(responseObject);
        // A null mApiType would make this switch throw NullPointerException, so each entry method
        // sets it before execute.
        switch ((SignalRApiType) mApiType) {
            case POST_SIGNAL_R_LIVE_FEED_EVENTS:
                mCallBackObject.onData((SignalRLiveFeedResult) responseObject);
                break;
            case DELETE_SIGNAL_R_LIVE_FEED_EVENTS:
                // Delete and activate ignore the server reply and give the callback a freshly
                // built object instead.
                mCallBackObject.onData(new LiveFeedPollApi());
                break;
            case ACTIVATE_SIGNAL_R_FOR_NEW_DEVICE:
                mCallBackObject.onData(new LiveFeedAckApi());
                break;
            default:
                break;
        }
    }
}
