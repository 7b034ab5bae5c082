/*
 * Runs the location REST calls and routes each parsed result back to the caller's callback. Each
 * request method first stores its LocationApiType in mApiType and the callback in mCallBackObject,
 * then builds an ApiRequest with this object as listener and calls execute. When the request
 * finishes, onComplete switches on whichever type was stored last. It either casts the parsed
 * object to the parser type that request was built with and passes it to onData, or calls
 * onSuccess for a delete or an update.
 */
package app.location3;

import com.honeywell.granite.restclient.base.ApiRequest;
import com.honeywell.granite.restclient.base.BaseNetworkManger;
import com.honeywell.granite.restclient.base.RequestCallback;
import com.honeywell.granite.restclient.base.RestClientConfig;

import analytics2.DashboardTimingEvent;
import analytics2.SessionTimingAttribute;

import app.location.request2.LabeledLocationRequest;
import app.location.request2.LocationRequestHolder;
import app.response.parser.LocationResponseParser;
import app.response.parser.StateCodesParser;

import http.HttpMethod;

import alerts.AlertsDataSource;

import com.google.gson.Gson;

import location.CreateLocationParser;
import location.LocationMetaDataParser;

public final class LocationApiCalls extends BaseNetworkManger {

  @Override public void onComplete(Object obj) {
    super.onComplete(obj);
    // The cast needs mApiType to hold a LocationApiType, and every request method here stores one
    // before execute. Types with no case here, such as GET_LOCATION_BY_ID, fall to default and
    // notify no one.
    switch ((LocationApiType) mApiType) {
      case GET_ALL_LOCATION_ON_FIRST_LAUNCH:
        LocationMetaDataParser allLocationOnFirstLaunch = (LocationMetaDataParser) obj;
        // Record how long the first location fetch took
        long timeTaken = AlertsDataSource.elapsedMillis(
          DashboardTimingEvent.locationStartTime, System.currentTimeMillis());
        // The start time is set in getAllLocationsOnFirstLaunch just before execute, so this
        // covers execute up to completion.
        // Stored with the other call timings in the event's userProperties, as recordSessionTime
        // does for the sessions call.
        try {
          DashboardTimingEvent.INSTANCE.userProperties.put(
            SessionTimingAttribute.TIME_TAKEN_BY_LOCATION_CALL.toString(), timeTaken);
        } catch (org.json.JSONException e) {
          // The timing is left out; the fetch result is still delivered below.
        }
        // Marks this result as the first-launch fetch; the plain fetch below sets false on the
        // same parser type, so a receiver can tell the two apart.
        allLocationOnFirstLaunch.updated = true;
        if (mCallBackObject != null) {
          mCallBackObject.onData(allLocationOnFirstLaunch);
        }
        break;
      case GET_ALL_LOCATION:
        LocationMetaDataParser allLocation = (LocationMetaDataParser) obj;
        allLocation.updated = false;
        if (mCallBackObject != null) {
          mCallBackObject.onData(allLocation);
        }
        break;
      case CREATE_LOCATION:
        CreateLocationParser parser = (CreateLocationParser) obj;

        if (mCallBackObject != null) {
          mCallBackObject.onData(parser);
        }
        break;
      case DELETE_LOCATION:
      case UPDATE_LOCATION:
        // These requests hand back the type instead of a parsed body, so the caller learns which
        // of the two finished.
        mCallBackObject.onSuccess(mApiType);
        break;
      case GET_STATE_CODES:
        mCallBackObject.onData((StateCodesParser) obj);
        break;
      default:
        break;
    }
  }

  public void getAllLocationsOnFirstLaunch(RequestCallback callback) {
    mApiType = LocationApiType.GET_ALL_LOCATION_ON_FIRST_LAUNCH;
    String relativeUrl = "locations";
    mCallBackObject = callback;
    ApiRequest fetchAllLocation =
      new ApiRequest(RestClientConfig.getInstance().mTitanBaseUrl, relativeUrl, "", HttpMethod.GET,
        this, null, new LocationMetaDataParser(null));
    DashboardTimingEvent.locationStartTime = System.currentTimeMillis();
    fetchAllLocation.shouldLogResponse(false);
    execute(fetchAllLocation);
  }

  public void getAllLocations(RequestCallback callback) {
    mApiType = LocationApiType.GET_ALL_LOCATION;
    String relativeUrl = "locations";
    mCallBackObject = callback;
    ApiRequest fetchAllLocation =
      new ApiRequest(RestClientConfig.getInstance().mTitanBaseUrl, relativeUrl, "", HttpMethod.GET,
        this, null, new LocationMetaDataParser(null));
    fetchAllLocation.shouldLogResponse(false);
    execute(fetchAllLocation);
  }

  public void createLocation(LocationRequestHolder locationRequestHolder,
    RequestCallback callback) {
    mApiType = LocationApiType.CREATE_LOCATION;

    String relURL = "locations";

    mCallBackObject = callback;
    ApiRequest request =
      new ApiRequest(RestClientConfig.getInstance().mTitanBaseUrl, relURL, new Gson().toJson(
        locationRequestHolder.request), HttpMethod.POST, this, null, new CreateLocationParser(null));
    execute(request);
  }

  public void deleteLocation(String locationID, Integer accountID, RequestCallback callback) {
    mApiType = LocationApiType.DELETE_LOCATION;

    // Builds the path from both ids, e.g. locationID "12" and accountID 34 give
    // "locations/12/manageusers/34". No body and no parser are passed, since onComplete needs only
    // mApiType to answer a delete.
    String relURL = "locations/" + locationID + "/manageusers/" + accountID;

    mCallBackObject = callback;
    ApiRequest request =
      new ApiRequest(RestClientConfig.getInstance().mTitanBaseUrl, relURL, null, HttpMethod.DELETE,
        this);
    execute(request);
  }

  public void updateLocation(LabeledLocationRequest locationRequestHolder,
    RequestCallback callback) {
    mApiType = LocationApiType.UPDATE_LOCATION;

    // The label becomes the path segment, e.g. label "12" gives "locations/12". The
    // LocationResponseParser result is not read, because onComplete answers an update with
    // onSuccess alone.
    String relURL = "locations/" + locationRequestHolder.label;
    mCallBackObject = callback;
    ApiRequest updateLocation =
      new ApiRequest(RestClientConfig.getInstance().mTitanBaseUrl, relURL, new Gson().toJson(
        locationRequestHolder.request), HttpMethod.PUT, this, null, new LocationResponseParser(null));
    execute(updateLocation);
  }

  public void getStateCodes(String countryCode, RequestCallback callback) {
    mApiType = LocationApiType.GET_STATE_CODES;

    String relURL = "api/LyricSupportedStates/" + countryCode;
    mCallBackObject = callback;
    // Unlike the other requests here, this one is built from the relative path alone, without
    // mTitanBaseUrl; e.g. country code "US" gives "api/LyricSupportedStates/US".
    ApiRequest updateLocation = new ApiRequest(relURL, HttpMethod.GET, this, null, new StateCodesParser(null));
    execute(updateLocation);
  }
}
