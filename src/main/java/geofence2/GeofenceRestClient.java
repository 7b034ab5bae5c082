/*
 * Sends geofence REST requests and hands the parsed results to a RequestCallback. Each public
 * method stores its GeofenceOperation in the inherited mApiType and the callback in
 * mCallBackObject. It then builds an ApiRequest, with this client as the completion receiver and
 * usually a parser for the expected body, and calls execute. onComplete reads mApiType back to
 * cast the result and to choose between onData and onSuccess. Because both fields live on the
 * instance, they describe only the most recent call; each new call replaces them.
 */
package geofence2;

import app.deviceflow.LogUtils;

import com.honeywell.granite.restclient.base.ApiRequest;
import com.honeywell.granite.restclient.base.BaseNetworkManger;
import com.honeywell.granite.restclient.base.RequestCallback;
import com.honeywell.granite.restclient.base.RestClientConfig;
import com.honeywell.granite.restclient.titan.geofence.request.GeofenceAlertRequest;
import com.honeywell.granite.restclient.titan.geofence.request.GeofenceRequest;

import http.HttpMethod;

import geofence3.DeviceGeofenceListParser;
import geofence3.GeofenceListParser;
import geofence3.GeofenceParser;

import json.elements.JsonParser;

/**
 * Class to handle all Geofencing service operations
 */
public final class GeofenceRestClient extends BaseNetworkManger {
    /**
     * Fetch Geofence details by user device
     *
     * @param callback callback
     */
    public final void getGeofencesByUserDevice(RequestCallback callback) {
        // Both fields are set before execute so that onComplete can route the response.
        mApiType = GeofenceOperation.GET_GEOFENCES_BY_USER_DEVICE;
        mCallBackObject = callback;

        // Only this request passes the titan base URL from RestClientConfig together with a
        // separate path. The others use the overload that takes a single URL string. The body is
        // empty for this GET.
        ApiRequest apiRequest =
                new ApiRequest(
                        RestClientConfig.getInstance().mTitanBaseUrl,
                        "api/geofence",
                        "",
                        HttpMethod.GET,
                        this,
                        null,
                        new DeviceGeofenceListParser(null));

        execute(apiRequest);
    }

    /**
     * Fetch Geofence details by location
     *
     * @param callback   callback
     * @param locationId location id
     */
    public final void getGeofencesByLocation(String locationId, RequestCallback callback) {
        mApiType = GeofenceOperation.GET_GEOFENCES_BY_LOCATION;
        mCallBackObject = callback;
        // The path is built by LogUtils.concatThree from the location id and the two fixed parts.
        // The GET carries an empty body.
        String url = LogUtils.concatThree("api/locations/", locationId, "/Geofence");

        ApiRequest apiRequest =
                new ApiRequest(
                        url,
                        "",
                        HttpMethod.GET,
                        this,
                        null,
                        new GeofenceListParser(null));

        execute(apiRequest);
    }

    /**
     * Fetch Geofence details by user
     *
     * @param callback callback
     */
    public final void getGeofencesByUser(RequestCallback callback) {
        // This fetch uses the same list parser as the by-location fetch, so onComplete handles
        // both in one case.
        mApiType = GeofenceOperation.GET_GEOFENCES_BY_USER;
        mCallBackObject = callback;
        String url = "api/Geofence";

        ApiRequest apiRequest =
                new ApiRequest(
                        url,
                        "",
                        HttpMethod.GET,
                        this,
                        null,
                        new GeofenceListParser(null));

        execute(apiRequest);
    }


    /**
     * Update Geofence details
     *
     * @param locationId     location id
     * @param geofenceId     geofence id
     * @param enabled        set geofence enabled or disabled
     * @param latitude       latitude
     * @param longitude      longitude
     * @param radius         radius
     * @param requestCallback Callback object
     */
    public final void updateGeofence(
            int locationId,
            String geofenceId,
            boolean enabled,
            float latitude,
            float longitude,
            int radius,
            RequestCallback requestCallback) {

        mApiType = GeofenceOperation.UPDATE_GEOFENCE;

        mCallBackObject = requestCallback;
        // The path embeds both ids; for example, locationId 7 and geofenceId "g1" give
        // "api/locations/7/Geofence/g1".
        String url = "api/locations/" + locationId + "/Geofence/" + geofenceId;

        // Only these four fields are set on the body. It is serialized to JSON and sent with PUT,
        // and the response is read by GeofenceParser.
        GeofenceRequest geofenceRequest = new GeofenceRequest();
        geofenceRequest.geoFenceEnabled = enabled;
        geofenceRequest.latitude = latitude;
        geofenceRequest.longitude = longitude;
        geofenceRequest.radius = radius;

        ApiRequest apiRequest =
                new ApiRequest(
                        url,
                        new JsonParser().toJson(geofenceRequest),
                        HttpMethod.PUT,
                        this,
                        null,
                        new GeofenceParser(null));

        execute(apiRequest);
    }

    /**
     * Set geofence notifications enabled or disabled
     *
     * @param locationId     location id
     * @param enabled        enabled or disabled
     * @param requestCallback Callback object
     */
    public final void updateGeofenceAlert(int locationId, boolean enabled, RequestCallback requestCallback) {

        mApiType = GeofenceOperation.UPDATE_GEOFENCE_ALERT;

        mCallBackObject = requestCallback;
        // This update uses the v2 NotificationConfiguration path for the location, built by
        // LogUtils.concatWithInt.
        String url = LogUtils.concatWithInt("api/v2/locations/", locationId, "/NotificationConfiguration");

        GeofenceAlertRequest geofenceAlertRequest = new GeofenceAlertRequest();
        geofenceAlertRequest.MessageTypeDesc = "Geofencing";
        // The flag becomes the state string carried in the body: true gives "Enabled" and false
        // gives "Disabled". The message type is always "Geofencing".
        if (enabled) {
            geofenceAlertRequest.selectedState = "Enabled";
        } else {
            geofenceAlertRequest.selectedState = "Disabled";
        }

        // No parser is passed, so no parsed body is expected. onComplete reports this operation
        // through onSuccess instead of onData.
        ApiRequest apiRequest =
                new ApiRequest(
                        url, new JsonParser().toJson(geofenceAlertRequest), HttpMethod.PUT, this);

        execute(apiRequest);
    }

    @Override
    public final void onComplete(Object result) {
        // super.onComplete runs before the result is routed here.
        super.onComplete(result);
        // The cast holds because every public method stores a GeofenceOperation before calling
        // execute. Each case casts result to the parser type its request supplied, and a null
        // callback drops the result.
        switch ((GeofenceOperation) mApiType) {
            case GET_GEOFENCES_BY_LOCATION:
            case GET_GEOFENCES_BY_USER:
                GeofenceListParser listParser = (GeofenceListParser) result;
                if (mCallBackObject != null) mCallBackObject.onData(listParser);
                break;
            case UPDATE_GEOFENCE:
                GeofenceParser parser = (GeofenceParser) result;
                if (mCallBackObject != null) mCallBackObject.onData(parser);
                break;
            case GET_GEOFENCES_BY_USER_DEVICE:
                DeviceGeofenceListParser deviceListParser = (DeviceGeofenceListParser) result;
                if (mCallBackObject != null) mCallBackObject.onData(deviceListParser);
                break;
            case UPDATE_GEOFENCE_ALERT:
                // onSuccess receives the operation constant itself, so the caller can tell which
                // call succeeded.
                if (mCallBackObject != null) mCallBackObject.onSuccess(mApiType);
            default:
                break;
        }
    }
}
