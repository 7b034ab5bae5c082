/*
 * Sends geofence events and geofence logs as JSON POSTs through BaseNetworkManger. Per-call state
 * is kept in the inherited mApiType and mCallBackObject fields and in eventRequest. Each put
 * method sets that state before execute(), because updateHeader() reads eventRequest to decide on
 * the CorrelationID header and onComplete() passes the parsed GeofenceEventResponseParser to the
 * stored callback. One instance carries only the state of the last request it set up.
 */
package geofence;

import android.text.TextUtils;

import app.pelrotor.GeofenceEventResponseParser;
import com.honeywell.granite.restclient.base.ApiRequest;
import com.honeywell.granite.restclient.base.BaseNetworkManger;
import com.honeywell.granite.restclient.base.NetworkLog;
import com.honeywell.granite.restclient.base.NetworkRequestModel;
import com.honeywell.granite.restclient.base.RequestCallback;
import com.honeywell.granite.restclient.base.RestClientConfig;
import com.honeywell.granite.restclient.geofence.request.PutGeofenceEventRequestModel;
import com.honeywell.granite.restclient.geofence.request.PutGeofenceLogsRequestModel;

import java.util.Map;

import http.HttpMethod;
import json.elements.JsonParser;

/**
 * Posts geofence events and geofence logs.
 */
public final class GeofenceRequest2 extends BaseNetworkManger {
	// POST the event to api/locations/<locationId>/GeoFence/<geofenceId>/GangMember/<userId>/GeoFenceEvent.
	public final void putGeofenceEvent(PutGeofenceEventRequestModel event, RequestCallback callback) {
		mApiType = GeofenceApiType.PUT_GEOFENCE_EVENT;
		mCallBackObject = callback;
		this.eventRequest = event;  // store for updateHeader() correlationID
		String url = "api/locations/" + event.locationId + "/GeoFence/" + event.geofenceId + "/GangMember/" + event.userId + "/GeoFenceEvent";
		String body = new JsonParser().toJson(event.values);
		HttpMethod method = HttpMethod.POST;
		GeofenceEventResponseParser parser = new GeofenceEventResponseParser(null);
		ApiRequest request = new ApiRequest(url, body, method, this, null, parser);
		execute(request);
	}

	// POST the logs to api/User/<userId>/GeoFenceLog.
	public final void putGeofenceLogs(PutGeofenceLogsRequestModel requestModel, RequestCallback callback) {
		mApiType = GeofenceApiType.PUT_GEOFENCE_LOGS;
		mCallBackObject = callback;
		// Cleared so that a log request sent after an event request on the same instance carries
		// no CorrelationID header.
		this.eventRequest = null;
		String url = "api/User/" + requestModel.userId + "/GeoFenceLog";
		String body = new JsonParser().toJson(requestModel.values);
		HttpMethod method = HttpMethod.POST;
		GeofenceEventResponseParser parser = new GeofenceEventResponseParser(null);
		ApiRequest request = new ApiRequest(url, body, method, this, null, parser);
		execute(request);
	}

	@Override
	public final void onComplete(Object response) {
		super.onComplete(response);
		// The cast relies on the response being the GeofenceEventResponseParser given to
		// ApiRequest, and mCallBackObject must already have been set by one of the put methods.
		mCallBackObject.onData((GeofenceEventResponseParser) response);
	}

	// Adds RequestVerificationToken and, for an event request, its CorrelationID.
	@Override
	public final void updateHeader(Map header, NetworkRequestModel requestModel) {
		super.updateHeader(header, requestModel);
		String token;
		// The token comes from the session credentials only when both the session id and the
		// stored token are empty. If either one is set, the stored token is used, even when that
		// token is itself empty.
		if (TextUtils.isEmpty(RestClientConfig.getInstance().mSessionId) && TextUtils.isEmpty(RestClientConfig.getInstance().mVerificationToken)) {
			token = RestClientConfig.getInstance().getSessionCredentials().getVerificationToken();
		} else {
			token = RestClientConfig.getInstance().mVerificationToken;
		}
		// An empty token leaves the header out and only writes a debug log line; the request is
		// still sent.
		if (!TextUtils.isEmpty(token)) {
			header.put("RequestVerificationToken", token);
		} else {
			NetworkLog.logDebug("Verification token is empty..");
		}
		if (eventRequest != null) {
			header.put("CorrelationID", eventRequest.correlationID);
		}
	}

	public PutGeofenceEventRequestModel eventRequest;
}
