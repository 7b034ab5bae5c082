/*
 * Issues location REST calls that list locations, fetch one, create one, update one and remove a
 * user from one. Each public method first records its LocationApiType and callback in the
 * inherited mApiType and mCallBackObject, then calls execute. onComplete switches on that stored
 * type to cast the result and pass it to onData, or calls onSuccess for the calls that supply no
 * parser. A new call overwrites both fields.
 */
package locations;

import com.honeywell.granite.restclient.base.ApiRequest;
import com.honeywell.granite.restclient.base.BaseNetworkManger;
import com.honeywell.granite.restclient.base.RequestCallback;

import app.location.request.CreateLocationHolder;
import app.location.request.EditLocationHolder;
import app.response.parser.LocationResponseParser;
import app.response.parser.LocationWithDevicesParser;
import app.response.parser.LocationsWithDevicesParser;

import http.HttpMethod;

import json.elements.JsonParser;

import requests.GeofenceRequestFactory;

public final class LocationApi extends BaseNetworkManger {
    public final void deleteUserFromLocation(String locationId, Integer userId, RequestCallback requestCallback) {
        this.mApiType = LocationApiType.DELETE_LOCATION;
        this.mCallBackObject = requestCallback;
        // String concatenation turns a null userId into the text null; locationId "7" with userId
        // 3 gives api/locations/7/users/3.
        execute(new ApiRequest("api/locations/" + locationId + "/users/" + userId, HttpMethod.DELETE, this));
    }

    public final void getLocationById(GeofenceRequestFactory geofenceRequestFactory, RequestCallback requestCallback) {
        this.mApiType = LocationApiType.GET_LOCATIONS_V3_BY_ID;
        this.mCallBackObject = requestCallback;
        // Only the factory's locationId field is used, and a LocationWithDevicesParser is supplied
        // so that onComplete can cast the result to it.
        execute(new ApiRequest("api/v4/locations/" + geofenceRequestFactory.locationId, HttpMethod.GET, this, null, new LocationWithDevicesParser()));
    }

    public final void getLocations(RequestCallback requestCallback) {
        this.mApiType = LocationApiType.GET_LOCATIONS_V3;
        this.mCallBackObject = requestCallback;
        execute(new ApiRequest("api/v4/locations", "", HttpMethod.GET, this, null, new LocationsWithDevicesParser()));
    }

    @Override
    public final void onComplete(Object result) {
        super.onComplete(result);
        LocationApiType locationApiType = (LocationApiType) this.mApiType;
        // mCallBackObject is called here without a null check, so every request made through this
        // class needs a non-null callback.
        switch (locationApiType) {
            case GET_LOCATIONS_V3:
                this.mCallBackObject.onData((LocationsWithDevicesParser) result);
                return;
            case GET_LOCATIONS_V3_BY_ID:
                this.mCallBackObject.onData((LocationWithDevicesParser) result);
                return;
            // These two calls supply no parser, so the callback gets only the type through
            // onSuccess and no data.
            case PUT_ID_V2:
            case DELETE_LOCATION:
                this.mCallBackObject.onSuccess(locationApiType);
                return;
            case POST_LOCATIONS_V2:
                this.mCallBackObject.onData((LocationResponseParser) result);
                return;
            // UPDATE_LOCATION and any unlisted type produce no callback at all.
            case UPDATE_LOCATION:
            default:
                return;
        }
    }

    public final void postLocations(CreateLocationHolder createLocationHolder, RequestCallback requestCallback) {
        this.mApiType = LocationApiType.POST_LOCATIONS_V2;
        this.mCallBackObject = requestCallback;
        // Only the holder's request object becomes the JSON body; the reply is parsed by
        // LocationResponseParser and delivered through onData.
        String body = new JsonParser().toJson(createLocationHolder.request);
        HttpMethod httpMethod = HttpMethod.POST;
        execute(new ApiRequest("api/v2/locations", body, httpMethod, this, null, new LocationResponseParser(null)));
    }

    public final void updateLocationId(EditLocationHolder editLocationHolder, RequestCallback requestCallback) {
        this.mApiType = LocationApiType.PUT_ID_V2;
        this.mCallBackObject = requestCallback;
        StringBuilder sb = new StringBuilder("api/v2/locations/");
        sb.append(editLocationHolder.locationId);
        // Appending an empty string changes nothing, so locationId 42 yields api/v2/locations/42.
        sb.append("");
        String url = sb.toString();
        String body = new JsonParser().toJson(editLocationHolder.request);
        HttpMethod httpMethod = HttpMethod.PUT;
        execute(new ApiRequest(url, body, httpMethod, this));
    }
}
