/*
 * Builds and sends the camera REST requests: image fetch, dashboard snapshots, app access token,
 * clip key, clip lists, live-feed URL and clip deletion. Each public method first stores its
 * request kind in mApiType and the caller's callback in mCallBackObject. It then hands the network
 * layer a request that carries the response model to fill. When the reply arrives, onComplete runs
 * the superclass handling and then switches on mApiType to give the parsed model to onData, or to
 * call onSuccess for deletion. onError reports three kinds straight to the callback and passes the
 * rest to the superclass. Both fields are single values, so a later call replaces the kind and
 * callback that an earlier, still-pending request will be routed with.
 */
package app.camera;

import network.ErrorResponse;
import http.HttpMethod;
import networking.NetworkManager;
import networking.NetworkRequest2;

import app.camera.request.AccessTokenRequest;
import app.camera.request.BitmapRequest;
import app.camera.request.ClipkeyRequest;
import app.camera.request.DashboardSnapshotRequest;
import app.camera.request.LiveFeedStreamingRequest;
import app.camera.request.VideoClipRequest;
import app.deviceflow.LogUtils;
import com.honeywell.granite.restclient.base.ApiRequest;
import com.honeywell.granite.restclient.base.BaseNetworkManger;
import com.honeywell.granite.restclient.base.RequestCallback;
import com.honeywell.granite.restclient.base.RestClientConfig;
import com.honeywell.granite.restclient.deviceAPIs.camera.request.GetCameraClipKeyRequestModel;
import model.ConfigEntry;
import model.ItemList;

import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Class to implement camera APIs
 * 
 * 
 */
public final class CameraApiClient extends BaseNetworkManger {



    /**
     * Fetch the image
     * @param serverUrl image url
     * @param requestCallback RequestCallback
     * @param enableCharset boolean to trigger Header
     * @param cameraWidth int value
     * @param cameraHeight int value
     */
    public final void fetchImage(final String serverUrl,
                                 final RequestCallback requestCallback,
                                 final boolean enableCharset,
                                 final int cameraWidth,
                                 final int cameraHeight) {
        // Unlike the other methods, this one builds a NetworkRequest2 and enqueues it on the
        // shared network context instead of calling execute, so serverUrl is sent as passed; the
        // BitmapRequest model carries cameraWidth and cameraHeight.
        mApiType = CameraApiRequest.FETCH_IMAGE;
        mCallBackObject = requestCallback;
        final HttpMethod httpMethod = HttpMethod.GET;
        final HashMap<String, String> header = new HashMap<>();
        if (enableCharset) {
            // The header value is just "charset=utf-8", with no media type before it, and it is
            // only added when enableCharset is true.
            header.put("Content-Type", String.format("charset=%s", "utf-8"));
        }
        // A GET sends no payload, so the body is an empty string.
        final String bodyStr = "";
        final NetworkRequest2 networkRequest = new NetworkRequest2(serverUrl,
                header,bodyStr,httpMethod,this,10000,1, null, new BitmapRequest(cameraWidth,cameraHeight));
        NetworkManager.enqueue(RestClientConfig.getInstance().mNetworkContext,networkRequest);
    }


    /**
     * Get the dashboard Image view
     * @param cameraEntry ConfigEntry
     * @param requestCallback RequestCallback
     * @param cameraKind int
     */
    public final void getDashboardCameraView(final ConfigEntry cameraEntry,
            final RequestCallback requestCallback, final int cameraKind) {
            mApiType = CameraApiRequest.GET_DASHBOARD_CAMERA_VIEW;
            mCallBackObject = requestCallback;
            // The ConfigEntry fields are reused here: sortOrder gives the image limit, level the
            // channel and label the camera id; for example label "C1", level 2, cameraKind 1 and
            // sortOrder 5 give "api/Cameras/C1/Clips?channel=2&cameraKind=1&limit=5".
            final Integer defaultNumberDashboardImages = cameraEntry.sortOrder;
            final int channel = cameraEntry.level;
            final String eId = cameraEntry.label;
            String serverUrl = "api/Cameras/" + eId + "/Clips?channel=" + channel
                    + "&cameraKind=" + cameraKind + "&limit=" + defaultNumberDashboardImages;
            ApiRequest apiRequest = new ApiRequest(
                    serverUrl, HttpMethod.GET, this, null, new DashboardSnapshotRequest());
            execute(apiRequest);
    }

    /**
     * Get the App Access Token
     * @param eId String
     * @param requestCallback RequestCallback
     * @param cameraKind int
     */
    public final void getAppAccessToken(final String eId, final RequestCallback requestCallback, final int cameraKind) {
        mApiType = CameraApiRequest.GET_APP_ACCESS_TOKEN;
        mCallBackObject = requestCallback;
        // For example eId "C1" and cameraKind 3 give "api/Cameras/C1/AppAccessToken?cameraKind=3",
        // and the reply is parsed into an AccessTokenRequest.
        String serverUrl = "api/Cameras/" + eId + "/AppAccessToken?cameraKind=" + cameraKind;
        ApiRequest apiRequest = new ApiRequest(
                serverUrl, HttpMethod.GET, this, null, new AccessTokenRequest());
        execute(apiRequest);
    }



    /**
     * getClipKey
     * @param eId String
     * @param requestModel GetCameraClipKeyRequestModel
     * @param requestCallback RequestCallback
     * @param cameraKind int value
     */
    public final void getClipKey(final String eId, final GetCameraClipKeyRequestModel requestModel, final RequestCallback requestCallback, final int cameraKind) {
        mApiType = CameraApiRequest.GET_CLIP_KEY;
        mCallBackObject = requestCallback;
        // Unlike most paths here, this one starts with a slash; the POST body is a single-field
        // object {"ClipKey": requestModel.mClipKey}.
        String serverUrl = "/api/Cameras/" + eId + "/ClipKeys?cameraKind=" + cameraKind;

        String requestBody;
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("ClipKey", requestModel.mClipKey);
            requestBody = jsonObject.toString();
        } catch (JSONException ex) {
            LogUtils.logJsonErrorToRestClient(ex, new StringBuilder("toJson(): "), ex);
            requestBody = null;
        }
        HttpMethod httpMethod = HttpMethod.POST;
        // The reply is parsed into a ClipkeyRequest, which onComplete casts back for GET_CLIP_KEY.
        ClipkeyRequest textResponse = new ClipkeyRequest();
        ApiRequest apiRequest = new ApiRequest(
                serverUrl, requestBody, httpMethod, this, null, textResponse);
        execute(apiRequest);
    }


    /**
     * get camera video clips
     *
     * @param entry ConfigEntry
     * @param callback RequestCallback
     * @param cameraKind int
     */
    public final void getCameraVideoClips(final ConfigEntry entry, final RequestCallback callback,
            final int cameraKind) {
        mApiType = CameraApiRequest.GET_CAMERA_VIDEO_CLIPS;
        mCallBackObject = callback;
        // Here visible switches paging on and enabled drops the channel parameter; limit is the
        // skip offset and sortOrder the page size. For example visible true, enabled false, label
        // "X", level 1, limit 20, sortOrder 10 and cameraKind 3 give
        // "api/Cameras/X/Clips?channel=1&camerakind=3&skip=20&limit=10".
        final boolean isChannelEnabled = entry.visible;
        final int channel = entry.level;
        final String eId = entry.label;
        final boolean isDeviceEnabled = entry.enabled;
        String serverUrl;
        if (isChannelEnabled) {
            final Integer count = entry.sortOrder;
            final Integer fromPosition = entry.limit;
            if (isDeviceEnabled) {
                serverUrl = "api/Cameras/" + eId + "/Clips?cameraKind=" + cameraKind
                        + "&skip=" + fromPosition + "&limit=" + count;
            } else {
                serverUrl = "api/Cameras/" + eId + "/Clips?channel=" + channel + "&camerakind=" + cameraKind
                        + "&skip=" + fromPosition + "&limit=" + count;
            }
        } else {
            if (isDeviceEnabled) {
                serverUrl = "api/Cameras/" + eId + "/Clips?cameraKind=" + cameraKind;
            } else {
                serverUrl = "api/Cameras/" + eId + "/Clips?channel=" + channel + "&camerakind=" + cameraKind;
            }
        }
        ApiRequest apiRequest = new ApiRequest(
                serverUrl, HttpMethod.GET, this, null, new VideoClipRequest());
        execute(apiRequest);
    }
    
    /**
     * Get the live feed url
     * @param eId String
     * @param requestCallback RequestCallback
     * @param cameraKind int
     */
    public final void getLiveFeedUri(final String eId, final RequestCallback requestCallback, final int cameraKind) {
        mApiType = CameraApiRequest.GET_LIVE_FEED_URI;
        mCallBackObject = requestCallback;
        String serverUrl = "api/Cameras/" + eId + "/StreamingOn?cameraKind=" + cameraKind;
        ApiRequest apiRequest = new ApiRequest(
                serverUrl, HttpMethod.GET, this, null, new LiveFeedStreamingRequest());
        execute(apiRequest);
    }


    /**
     * Delete camera video clips
     *
     * @param eId String
     * @param request ItemList
     * @param requestCallback RequestCallback
     * @param cameraKind int value
     */
    public final void deleteVideoClips(final String eId, final ItemList request, final
    RequestCallback requestCallback,final int cameraKind) {
        mApiType = CameraApiRequest.DELETE_VIDEO_CLIPS;
        mCallBackObject = requestCallback;
        String serverUrl = "/api/Cameras/" + eId + "/Clips/Remove?cameraKind=" + cameraKind;
        String requestBody;
        try {
            JSONObject jsonObject = new JSONObject();
            // The ids from request.items become the JSON array under "clipIds", e.g.
            // {"clipIds":["a","b"]}.
            jsonObject.put("clipIds", new JSONArray(request.items));
            requestBody = jsonObject.toString();
        } catch (JSONException ex) {
            LogUtils.logJsonErrorToRestClient(ex, new StringBuilder("toJson(): "), ex);
            requestBody = null;
        }
        HttpMethod httpMethod = HttpMethod.POST;
        // No response model is passed, so completion only signals success through onSuccess in
        // onComplete.
        ApiRequest apiRequest = new ApiRequest(
                serverUrl, requestBody, httpMethod, this, null, null);
        execute(apiRequest);
    }

    /**
     * get Activity Log clips
     *
     * @param entry ConfigEntry
     * @param callback RequestCallback
     * @param cameraKind int
     * @param clipIds list of clip ids
     */
    public final void getActivityLogClips(final ConfigEntry entry, final RequestCallback callback,
            final int cameraKind,final List<String> clipIds) {

        // clip ids as repeated url parameters
        StringBuilder clipIdString = new StringBuilder();
        // Each id is added as its own repeated query parameter; for example ["a","b"] with
        // cameraKind 1 ends the URL with "?cameraKind=1&clipIDs=a&clipIDs=b", and an empty list
        // adds nothing.
        for(int i = 0 ; i < clipIds.size() ; i++){
            clipIdString.append("&clipIDs=" + clipIds.get(i));
        }
        mApiType = CameraApiRequest.GET_ACTIVITY_LOG_CLIPS;
        mCallBackObject = callback;
        String eid = entry.label;
       
        String serverUrl;
      
        serverUrl = "api/Cameras/" + eid + "/Clips?cameraKind=" + cameraKind + clipIdString;
        
        // Activity-log clips share VideoClipRequest with getCameraVideoClips, so both kinds pass
        // the same model type to onData.
        ApiRequest apiRequest = new ApiRequest(
                serverUrl, HttpMethod.GET, this, null, new VideoClipRequest());
        execute(apiRequest);
    }


     /**
     * onComplete
     * @param data Object
     */
    @Override
    public final void onComplete(final Object data) {
        // The superclass runs first, then the kind stored by the last request picks the cast; each
        // cast must match the model passed when that request was built, or a ClassCastException is
        // thrown.
        super.onComplete(data);
        CameraApiRequest apiType = (CameraApiRequest) mApiType;
        switch (apiType) {
            case FETCH_IMAGE:
                mCallBackObject.onData((BitmapRequest) data);
                break;
            case GET_DASHBOARD_CAMERA_VIEW:
                mCallBackObject.onData((DashboardSnapshotRequest) data);
                break;
            case GET_CLIP_KEY:
                mCallBackObject.onData((ClipkeyRequest) data);
                break;
            case GET_APP_ACCESS_TOKEN:
                mCallBackObject.onData((AccessTokenRequest) data);
                break;
            case GET_LIVE_FEED_URI:
                mCallBackObject.onData((LiveFeedStreamingRequest) data);
                break;
            case GET_CAMERA_VIDEO_CLIPS:
                mCallBackObject.onData((VideoClipRequest) data);
                break;
            case GET_ACTIVITY_LOG_CLIPS:
                mCallBackObject.onData((VideoClipRequest) data);
                break;
            case DELETE_VIDEO_CLIPS:
                // Deletion has no response model, so the callback receives only the request kind.
                mCallBackObject.onSuccess(
                        CameraApiRequest.DELETE_VIDEO_CLIPS);
                break;
            // Kinds with no case here, such as test, produce no callback at all.
            default:
                break;
        }
    }

    @Override
    public final void onError(final ErrorResponse errorResponse) {
        // Only FETCH_IMAGE, GET_LIVE_FEED_URI and DELETE_VIDEO_CLIPS report their own kind with
        // the error; every other kind falls through to the superclass handling.
        if (CameraApiRequest.FETCH_IMAGE.equals(mApiType)) {
            mCallBackObject.onError(CameraApiRequest.FETCH_IMAGE,
                    errorResponse);
        } else if (CameraApiRequest.GET_LIVE_FEED_URI.equals(mApiType)) {
            mCallBackObject.onError(CameraApiRequest.GET_LIVE_FEED_URI,
                errorResponse);
        } else if (CameraApiRequest.DELETE_VIDEO_CLIPS.equals(mApiType)) {
            mCallBackObject.onError(CameraApiRequest.DELETE_VIDEO_CLIPS,
                    errorResponse);
        } else {
            super.onError(errorResponse);
        }
    }

}
